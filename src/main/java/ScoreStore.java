/*
 * Keeps a six-entry high-score table in a device record store named rms06, as one record of score
 * and name pairs. saveScores sorts the caller's arrays by descending score in place, then writes
 * each pair as an int followed by a UTF string, overwriting record 1 or adding it when the store
 * is empty. loadScores reads the pairs back into the caller's arrays in the same order, one pair
 * per names element, so both calls need arrays of the length that was saved.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore {

    private static ByteArrayInputStream inputBuffer;
    private static ByteArrayOutputStream outputBuffer;
    private static DataInputStream dataInput;
    private static DataOutputStream dataOutput;
    /**
     * Parallel with playerScores: index i of one array belongs to index i of the other.
     */
    static String[] playerNames = {"Tom", "Ann", "Max", "Eve", "Sam", "Lee"};
    static int[] playerScores = {0, 0, 0, 0, 0, 0};
    private static RecordStore recordStore;
    private static byte[] recordBytes;

    /**
     * Exchange sort in descending order that swaps only on a strictly higher later score, moving
     * the name with it; e.g. {5, 9, 7} becomes {9, 5, 7}, then {9, 7, 5}.
     */
    private static void sortByScore(String[] names, int[] scores) {
        int tmpInt;
        String tmpStr;
        for (int i = 0; i < (scores.length - 1); i++) {
            for (int j = i + 1; j < scores.length; j++) {
                if (scores[i] < scores[j]) {
                    tmpInt = scores[i];
                    scores[i] = scores[j];
                    scores[j] = tmpInt;
                    tmpStr = names[i];
                    names[i] = names[j];
                    names[j] = tmpStr;
                }
            }
        }
    }

    static void saveScores(String[] names, int[] scores) {
        try {
            recordStore = RecordStore.openRecordStore("rms06", true);
            outputBuffer = new ByteArrayOutputStream();
            dataOutput = new DataOutputStream(outputBuffer);
            sortByScore(names, scores);

            for (int i = 0; i < names.length; i++) {
                dataOutput.writeInt(scores[i]);
                dataOutput.writeUTF(names[i]);
            }
            recordBytes = outputBuffer.toByteArray();
            // Record IDs start at 1, so once added the table is always record 1.
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, recordBytes, 0, recordBytes.length);
            } else {
                recordStore.addRecord(recordBytes, 0, recordBytes.length);
            }
            recordStore.closeRecordStore();
            dataOutput = null;
            outputBuffer = null;

        } catch (Exception exce) {
            System.out.println("Exception caught " + exce);
        }
    }

    static void loadScores(String[] names, int[] scores) {
        try {
            recordStore = RecordStore.openRecordStore("rms06", true);
            // An empty store leaves the arrays untouched; a record that is too short throws
            // partway and keeps the entries already read.
            if (recordStore.getNumRecords() > 0) {
                recordBytes = recordStore.getRecord(1);

                inputBuffer = new ByteArrayInputStream(recordBytes);
                dataInput = new DataInputStream(inputBuffer);
                for (int i = 0; i < names.length; i++) {
                    scores[i] = dataInput.readInt();
                    names[i] = dataInput.readUTF();
                }
                dataInput = null;
                inputBuffer = null;
            }
            recordStore.closeRecordStore();
        } catch (Exception exce) {
            System.out.println("Exception caught " + exce);
        }

    }
}
