/*
 * Starts one phone for the class and runs two tests. The first follows the loading screen to the
 * sound question, the intro and the menu. It then checks that a pause and resume keep both the
 * intro Player and the screen, and that confirming Exit ends the MIDlet. The second measures
 * BitmapFont's centring through a Graphics subclass that records the clip the font sets around
 * each glyph.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest {
    static Phone phone;
    static Cricket11_S_240_400_TS game;

    @BeforeClass
    public static void start() {
        // One phone per class, since the emulator keeps its state in statics.
        phone = Phone.start();
        game = phone.midlet();
    }

    @Test
    public void loadingScreenRunsToTheSoundQuestionAResumeKeepsTheGameThenExitYesEndsTheMidlet() throws Exception {
        Phone.waitUntil("the sound question", () -> "sound".equals(game.gameScreen.screenState));
        assertEquals(game.gameScreen, phone.current());
        phone.tap(30, 390); // ON
        assertEquals("intro", game.gameScreen.screenState);
        // FIRE skips the intro.
        phone.key(-5);
        assertEquals("menu", game.gameScreen.screenState);
        Player intro = game.introPlayer;
        MIDletAccess access = MIDletBridge.getMIDletAccess(game);
        // MIDletAccess calls pauseApp then startApp as the emulator would; assertSame shows the
        // Player object was not replaced.
        access.pauseApp(); // a call comes in
        access.startApp();
        assertSame(intro, game.introPlayer);
        assertEquals(game.gameScreen, phone.current());
        phone.tap(50, 230); // EXIT
        phone.tap(30, 390);
        assertEquals("exit", game.gameScreen.screenState);
        // Only the press is sent: YES acts on the pointer press alone.
        phone.pointerPress(30, 390); // YES
        assertTrue(phone.destroyed());
    }

    /** The x of each glyph drawn, read from the clip that the font sets for it. */
    static class Glyphs extends Graphics {
        final List<int[]> clips = new ArrayList<>();

        @Override
        public void setClip(int x, int y, int width, int height) {
            // Clips 800 or more wide are not recorded, so only the narrow clips the font sets
            // around glyphs are recorded.
            if (width < 800) clips.add(new int[] {x, width});
        }

        @Override
        public void drawImage(Image img, int x, int y, int anchor) {
        }

        int left() {
            return clips.get(0)[0];
        }

        int right() {
            // Right edge of the last glyph is its x plus its width.
            int[] last = clips.get(clips.size() - 1);
            return last[0] + last[1];
        }
    }

    @Test
    public void compactAndBoldTextIsCentredOnItsOwnGlyphsAndTheApostropheHasOne() {
        Glyphs compact = new Glyphs();
        BitmapFont.drawCompactText(compact, "Tap to continue", 136, 355, 20, null, 0);
        // Centred when left plus right equals twice the centre within 1: for centre 136, left 80
        // and right 192 give 272.
        assertTrue(compact.left() + "-" + compact.right(), Math.abs(compact.left() + compact.right() - 2 * 136) <= 1);
        Glyphs bold = new Glyphs();
        BitmapFont.drawBoldText(bold, "TAP HERE FOR TOSS", 110, 360, 20, null, 0);
        assertTrue(bold.left() + "-" + bold.right(), Math.abs(bold.left() + bold.right() - 2 * 110) <= 1);

        Glyphs marks = new Glyphs();
        BitmapFont.drawCompactText(marks, "'", 0, 0, 0, null, 0);
        // A lone apostrophe must draw exactly one glyph.
        assertEquals(1, marks.clips.size());
    }
}
