/*
 * Checks that losing a tournament match with a new top score opens the top-score form, which
 * rejects an empty name with an alert. Once a name is entered, the form stores the score in the
 * record store and hands back to the game screen, which then asks about competing. The helper
 * reaches the result screen by setting game-screen fields directly instead of playing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class TopScoreTest {

    /** From the start to the result screen of a lost tournament match with this score, then a tap on it. */
    static void loseAMatch(Phone phone, Cricket11_S_240_400_TS game, int score) {
        // The tap and key press below only act on the sound question once it is on screen.
        Phone.waitUntil("the sound question", () -> "sound".equals(game.gameScreen.screenState));
        phone.tap(30, 390); // ON
        phone.key(-5);
        assertEquals("menu", game.gameScreen.screenState);
        // These fields jump straight to the lost-match screen; stage 2 with practiceMatch false
        // marks it as a tournament match.
        game.gameScreen.totalScore = score;
        game.gameScreen.stage = 2;
        game.gameScreen.practiceMatch = false;
        game.gameScreen.screenState = "loosematch";
        phone.tap(120, 200);
    }

    static void enter(Phone phone, int field, String text) {
        ((TextField) ((Form) phone.current()).get(field)).setString(text);
    }

    @Test
    public void aNewTopScoreIsSavedSortedIntoTheRecordStoreThenTheGameAsksToCompete() throws Exception {
        Phone phone = Phone.start();
        Cricket11_S_240_400_TS game = phone.midlet();
        loseAMatch(phone, game, 42);
        assertTrue(phone.current() instanceof TopScoreForm);

        // Confirming with the name field still empty must raise the alert.
        phone.command("OK");
        assertEquals("Please enter your name.", ((Alert) phone.current()).getString());
        Phone.waitUntil("the alert to go back to the form", () -> phone.current() instanceof TopScoreForm);

        enter(phone, 0, "Ravi");
        phone.command("OK");
        assertEquals(game.gameScreen, phone.current());
        assertEquals("wannacompete", game.gameScreen.screenState);

        // Record 1 holds six score and name pairs; 42 must land first, ahead of the five zero
        // entries.
        RecordStore store = RecordStore.openRecordStore("rms06", false);
        DataInputStream saved = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        StringBuilder table = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            table.append(saved.readInt()).append(' ').append(saved.readUTF()).append(", ");
        }
        assertEquals("42 Ravi, 0 Ann, 0 Max, 0 Eve, 0 Sam, 0 Tom, ", table.toString());
    }
}
