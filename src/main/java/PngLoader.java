import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Loads PNG resources and can rewrite PLTE colours (mapped or grayscale) before decoding. Because
 * the chunk CRC covers the changed bytes, it is rewritten as well.
 */
final public class PngLoader {

    private InputStream inputStream;
    private boolean grayscale;
    private int[] fromColors;
    private int[] toColors;
    private int paletteSize;
    private int[] crcTable;

    public final Image loadImage(String imageName) {
        byte[] imageData = new byte[0];

        try {
            // Reads the resource in one go, using available() as its size. If the resource is
            // missing, imageData stays empty and createImage below throws to the caller.
            inputStream = this.getClass().getResourceAsStream(imageName);
            imageData = new byte[inputStream.available()];
            new DataInputStream(inputStream).readFully(imageData);
            inputStream.close();
        } catch (Exception e) {
        }

        // If a palette mapping was defined
        paletteMapping:
        if (paletteSize > 0 || grayscale) {
            byte pngChunkName[] = "PLTE".getBytes();
            int index = -1;

            chunkLoop:
            for (int i = 0; i < imageData.length; i++) {
                for (int j = 0;; j++) {
                    if (imageData[i + j] != pngChunkName[j]) {
                        break; // try the next position
                    }

                    if (j == pngChunkName.length - 1) // match found
                    {
                        index = i; // start of PLTE chunk
                        break chunkLoop;
                    }
                }
            }

            if (index < 0) {
                break paletteMapping; // no palette chunk: a truecolor image keeps its colours
            }

            // A PNG chunk is a 4-byte big-endian length, then the type, the data and the CRC.
            // Counting from the type, the length sits 4 bytes before it and the first entry 4
            // bytes after it.
            index -= 4; // go on to the chunk length
            int chunkLength = readInt32(imageData, index);
            int entries = chunkLength / 3;
            index += 8; // go on to the first palette entry

            for (int i = 0; i < entries; i++) {
                int rgb = readInt32(imageData, index); // lowest byte belongs to the next entry
                // Bytes 12 34 56 78 read as 0x12345678, and the shift leaves 0x123456, one RGB
                // entry.
                rgb >>>= 8;
                boolean found = false;

                innerLoop:
                for (int j = 0; j < paletteSize; j++) {
                    int oldRgb = fromColors[j];

                    if (rgb == oldRgb) {
                        found = true;
                        int newRgb = toColors[j];
                        imageData[index] = (byte) (newRgb >>> 16); // mask out the uppermost byte
                        imageData[index + 1] = (byte) (newRgb >>> 8);
                        imageData[index + 2] = (byte) newRgb;

                        break innerLoop;
                    }
                }

                // Only unmatched entries turn gray. For example, (200, 100, 30) sums to 330 and
                // becomes 110 in each channel.
                if (!found && grayscale) {
                    int avg = ((rgb >>> 16) & 0xff) + ((rgb >>> 8) & 0xff) + (rgb & 0xff);
                    avg /= 3;
                    imageData[index] = (byte) avg;
                    imageData[index + 1] = (byte) avg;
                    imageData[index + 2] = (byte) avg;
                }

                index += 3;
            }

            // Calculate the new checksum over the chunk type and palette entries
            int crc = 0xffffffff;

            // This is the PNG CRC-32 over the chunk type and data. index now points just past the
            // last entry, so the offset steps back to the type. The result is written big-endian
            // right after the data.
            for (int i = 0; i < (entries * 3 + 4); i++) {
                crc = crcTable[(crc ^ imageData[i + index - entries * 3 - 4]) & 0xff] ^ (crc >>> 8);
            }

            crc = ~crc;
            index = index - entries * 3 - 4; // go back to the chunk type

            // Write the new checksum
            imageData[index + 4 + entries * 3 + 3] = (byte) crc;
            imageData[index + 4 + entries * 3 + 2] = (byte) (crc >> 8);
            imageData[index + 4 + entries * 3 + 1] = (byte) (crc >> 16);
            imageData[index + 4 + entries * 3] = (byte) (crc >>> 24);
        }

        // Create an image from the named data buffer
        Image sourceImage = Image.createImage(imageData, 0, imageData.length);

        // Attempt to garbage collect
        System.gc();
        return sourceImage;
    }

    /**
     * from and to are copied, so later changes to the caller's arrays do not reach this loader. to
     * needs at least from.length entries. The CRC table (reflected polynomial 0xedb88320) is
     * rebuilt on every call.
     */
    public final void setPalette(int[] from, int[] to, boolean grayscaleConvert) {
        // Reset the previous palette
        fromColors = null;
        toColors = null;
        paletteSize = 0;
        crcTable = null;
        grayscale = grayscaleConvert;
        // Generate the CRC lookup table
        crcTable = new int[256];

        for (int i = 0; i < 256; i++) {
            int n = i;

            for (int j = 0; j < 8; j++) {
                if ((n & 1) == 1) {
                    n = (0xedb88320 ^ (n >>> 1));
                } else {
                    n >>>= 1;
                }
            }

            crcTable[i] = n;
        }

        paletteSize = from.length;

        if (fromColors == null) {
            fromColors = new int[paletteSize];
            toColors = new int[paletteSize];
        }

        for (int i = 0; i < paletteSize; i++) {
            fromColors[i] = from[i];
            toColors[i] = to[i];
        }
    }

    private static int readInt32(byte[] d, int offset) {
        return (d[offset] & 0xff) << 24 | (d[offset + 1] & 0xff) << 16 | (d[offset + 2] & 0xff) << 8 | d[offset + 3] & 0xff;
    }
}
