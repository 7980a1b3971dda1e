/*
 * Tests the pause submenu in one long test. The score is first set to 2 overs, 3 balls and 17
 * runs, so that Continue can be shown to keep it. The submenu is then opened from a practice
 * batting innings by both the left soft key and the corner tap, and each of its items is checked.
 * The menus are set up by MatchTest.start: sound on and past the intro.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The submenu that pauses an innings, by keys and by taps, on the phone MatchTest starts. */
public class PauseTest {
    @BeforeClass
    public static void start() {
        MatchTest.start();
    }

    @Test
    public void theSubmenuContinuesTheInningsAndLeadsToHelpSoundScoresNewGameAndExit() throws Exception {
        Phone phone = MatchTest.phone;
        CricketCanvas menus = MatchTest.menus;
        practiceBatting();
        // These values are checked again after Continue as 2 3 17.
        BattingScene.overs = 2;
        BattingScene.ballsThisOver = 3;
        BattingScene.totalRuns = 17;
        phone.key(MatchTest.LEFT_SOFT);
        paused();
        // Items sit 27 pixels apart from y 143: Continue 0, New Game 1, Help 2, Sound 3, High
        // Score 4, Exit 5; a tap picks a row, and the tap at 30,390 selects it.
        phone.tap(50, 143); // Continue
        phone.tap(30, 390);
        Phone.waitUntil("the innings", () -> phone.current() == MatchTest.game.appContext);
        assertEquals(1, MainCanvas.sceneState);
        assertEquals(0, MainCanvas.battingScene.subState);
        assertEquals("2 3 17", BattingScene.overs + " " + BattingScene.ballsThisOver + " " + BattingScene.totalRuns);

        phone.tap(15, 380); // the pause corner
        paused();
        // Two DOWNs from Continue reach item 2, Help.
        phone.key(MatchTest.DOWN);
        phone.key(MatchTest.DOWN);
        phone.key(MatchTest.FIRE);
        assertEquals("help", menus.screenState);
        phone.key(MatchTest.RIGHT_SOFT); // BACK
        assertEquals("submenu", menus.screenState);
        // Read once: the later assertions rely on the game rewriting items[3] in this same array
        // when the sound is toggled.
        String[] items = (String[]) MatchTest.field(menus, "subMenuItems");
        phone.tap(50, 224); // Sound
        phone.tap(30, 390);
        assertEquals("Sound(Off) false", items[3] + " " + MatchTest.field(menus, "soundOn"));
        // A second select turns the sound back on.
        phone.tap(30, 390);
        assertEquals("Sound(On) true", items[3] + " " + MatchTest.field(menus, "soundOn"));
        phone.tap(50, 251); // High Score
        phone.tap(30, 390);
        assertEquals("topscore", menus.screenState);
        phone.tap(200, 390); // BACK
        assertEquals("submenu", menus.screenState);
        // New Game returns to the main menu, where practiceBatting can start again.
        phone.tap(50, 170); // New Game
        phone.tap(30, 390);
        assertEquals("menu", menus.screenState);

        practiceBatting();
        phone.key(MatchTest.LEFT_SOFT);
        paused();
        phone.tap(50, 278); // Exit
        phone.tap(30, 390);
        assertEquals("subexit", menus.screenState);
        phone.tap(200, 390); // NO
        assertEquals("submenu", menus.screenState);
        // UP from the first item wraps round to the last, Exit.
        phone.key(MatchTest.UP); // round to Exit
        phone.key(MatchTest.LEFT_SOFT);
        assertEquals("subexit", menus.screenState);
        phone.key(MatchTest.LEFT_SOFT); // YES
        assertTrue(phone.destroyed());
    }

    /** From the main menu, a practice batting innings as far as its first ball. */
    static void practiceBatting() {
        MatchTest.chooseTeams();
        MatchTest.phone.tap(50, 200); // BATTING
        MatchTest.phone.tap(30, 390);
        MatchTest.startInnings(false);
    }

    static void paused() {
        // The pause sets the menus canvas as current, and that may happen after the key has been
        // handled.
        Phone.waitUntil("the submenu", () -> MatchTest.phone.current() == MatchTest.menus);
        assertEquals("submenu", MatchTest.menus.screenState);
    }
}
