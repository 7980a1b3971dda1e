import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Innings and match results, played as a player plays them: through the menus by taps or keys, each innings
 * on MainCanvas as the game sets it up. Only the score is moved on to the last balls, so that a test plays
 * one ball per innings.
 */
public class MatchTest {
    /**
     * Key codes as the phone reports the game keys and the soft keys.
     */
    static final int FIRE = -5, LEFT = -3, UP = -1, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static Phone phone;
    static Cricket11_S_240_400_TS game;
    static CricketCanvas menus;

    @BeforeClass
    public static void start() {
        phone = Phone.start();
        game = phone.midlet();
        menus = game.gameScreen;
        // One phone serves every test, so the sound question and intro are passed only once.
        Phone.waitUntil("the sound question", () -> "sound".equals(menus.screenState));
        phone.tap(30, 390); // ON
        phone.key(FIRE);    // past the intro
    }

    @Before
    public void backToTheMenu() {
        // Sets the state directly rather than navigating, so each test starts from the menu
        // wherever the previous one left the game. Statics such as the scores carry over from test
        // to test.
        menus.screenState = "menu";
        menus.selection = 0;
        Cricket11_S_240_400_TS.display.setCurrent(menus);
        Phone.waitUntil("the menu", () -> phone.current() == menus);
    }

    @Test
    public void battingByTapsTheRunThatPassesTheTargetWins() throws Exception {
        chooseTeams();
        phone.tap(50, 200); // BATTING
        phone.tap(30, 390);
        // Batting leads to phase 2, bowling (below) to phase 1.
        assertEquals(2, menus.screenPhase);
        startInnings(false);
        BattingScene.totalRuns = BattingScene.target; // level with the target
        // Plays until the game leaves the innings canvas, so dot balls are played through until a
        // run passes the target.
        play(false, () -> phone.current() != game.appContext);
        assertEquals("winmatch", menus.screenState);
        int runs = BattingScene.totalRuns - BattingScene.target;
        assertTrue("runs off the last ball: " + runs, runs >= 1 && runs <= 6);
        // The margin is the wickets still in hand out of ten.
        assertEquals(10 - BattingScene.wickets, menus.wicketMargin);
        phone.tap(120, 300);
        assertEquals("menu", menus.screenState);
    }

    @Test
    public void bowlingByTapsAfterAMatchTheOpponentPassingTheTargetLoses() throws Exception {
        menus.opponentBatsFirst = true; // as a match in which the opponent batted first leaves it
        chooseTeams();
        phone.tap(50, 175); // BOWLING
        phone.tap(30, 390);
        assertEquals(1, menus.screenPhase);
        startInnings(false);
        BattingScreen.totalRuns = BattingScreen.target; // level with the target
        play(false, () -> phone.current() != game.appContext);
        assertEquals("loosematch", menus.screenState);
        int runs = BattingScreen.totalRuns - BattingScreen.target;
        assertTrue("runs off the last ball: " + runs, runs >= 1 && runs <= 6);
        assertEquals(10 - BattingScreen.wickets, menus.wicketMargin);
        phone.tap(120, 300);
        assertEquals("menu", menus.screenState);
    }

    @Test
    public void bowlingSecondTakingTheTenthWicketWinsOneRoundAndGoesToTheNextToss() throws Exception {
        int opponent = toTheLastScorecardBowlingSecond();
        // The innings ends with the opponent short of the target, so the win is by runs.
        BattingScreen.wickets = 10; // the tenth wicket fell with the last ball
        play(false, () -> phone.current() != game.appContext);
        assertEquals("winmatch", menus.screenState);
        assertEquals(1, menus.stage);
        assertTrue(menus.byRuns);
        assertEquals(BattingScreen.target - BattingScreen.totalRuns, menus.runMargin);
        phone.tap(120, 300);
        assertEquals("commentry", menus.screenState);
        // The next opponent is neither the one just beaten nor the player's own team.
        assertTrue(menus.opponentTeam != opponent && menus.opponentTeam != menus.myTeam);
        phone.tap(120, 300);
        assertEquals("tosscoin", menus.screenState); // the QUARTER FINAL's toss
        assertEquals(1, menus.stage);
    }

    @Test
    public void bowlingSecondATieIsDecidedOnWicketsAndWinsExactlyOneRound() throws Exception {
        toTheLastScorecardBowlingSecond();
        BattingScreen.totalRuns = BattingScreen.target; // level on runs
        // Level on runs, the side that lost fewer wickets wins, here the player with three.
        BattingScreen.wickets = 6;                     // the opponent lost six wickets,
        BattingScene.wickets = 3;                      // the player three
        play(false, () -> phone.current() != game.appContext);
        assertEquals("winmatch", menus.screenState);
        assertTrue(menus.byWicketDifference);
        assertEquals(1, menus.stage);
    }

    @Test
    public void battingSecondByKeysWinningTheFinalEndsTheTournament() throws Exception {
        menus.practiceMatch = true; // as a practice innings leaves it
        Arrays.fill(ScoreStore.playerScores, Integer.MAX_VALUE); // no top score: the result goes to the menu
        phone.key(DOWN); // TEAM; the left soft key selects as FIRE does
        phone.key(LEFT_SOFT);
        phone.key(LEFT_SOFT);
        phone.key(LEFT_SOFT);
        phone.key(FIRE);
        assertEquals("batorball", menus.screenState);
        phone.key(UP); // MATCH MODE
        phone.key(LEFT_SOFT);
        assertFalse("a match of the tournament", menus.practiceMatch);
        // A win here raises stage to 4, which has no round after it.
        menus.stage = 3; // the tournament is at its final
        toss(true, 1);   // bowl first
        setStatic(BattingScreen.class, "overs", 4);
        setStatic(BattingScreen.class, "balls", 4);
        BattingScreen.totalRuns = 20;
        play(true, () -> loaded(1));
        // The target is the first innings total itself, so the chaser has to pass it.
        assertEquals(BattingScreen.totalRuns, BattingScene.target);
        // The 5 overs picked at the toss carry over to the second innings.
        assertEquals(5, BattingScene.maxOvers);
        BattingScene.totalRuns = BattingScene.target; // level with the target
        play(true, () -> phone.current() != game.appContext);
        assertEquals("winmatch", menus.screenState);
        assertEquals(4, menus.stage);
        assertTrue(BattingScene.totalRuns > BattingScene.target);
        assertEquals(10 - BattingScene.wickets, menus.wicketMargin);
        phone.key(FIRE); // no fifth round
        assertEquals("menu", menus.screenState);
        assertEquals(menus, phone.current());
    }

    @Test
    public void theGroundChosenStopsAtTheLastAndIsKeptToTheBriefing() throws Exception {
        phone.tap(30, 390); // LOCATION
        assertEquals("location", menus.screenState);
        for (int i = 0; i < 3; i++) {
            phone.tap(220, 200); // the right arrow, once past the last of three grounds
        }
        assertEquals(2, menus.selection);
        // Back one from the last ground before confirming.
        phone.key(LEFT);
        phone.key(FIRE);
        assertEquals("team", menus.screenState);
        phone.tap(30, 390);
        phone.tap(30, 390);
        assertEquals("commentry", menus.screenState);
        assertEquals("SriLanka", ((String[]) field(menus, "countryNames"))[(Integer) field(menus, "locationIndex")]);
    }

    /**
     * The timeout fails the test rather than hanging if a reader loops on a last line without a
     * newline.
     */
    @Test(timeout = 10000)
    public void bothInningsReadTheTeamsNamesToALastLineWithoutANewline() throws Exception {
        for (Class<?> innings : new Class<?>[] {BattingScene.class, BattingScreen.class}) {
            // The two innings classes name their reader differently; both are static, hence the
            // null receiver.
            Method read = innings.getDeclaredMethod(innings == BattingScene.class ? "readNameTable" : "loadTable", String.class);
            read.setAccessible(true);
            String[][] teams = (String[][]) read.invoke(null, "/lastline.txt");
            assertEquals(Arrays.asList("Tom Lee,1", "Ali Khan,0"), Arrays.asList(teams[0]));
        }
    }

    @Test
    public void theKitRecolouringTurnsUnmappedColoursGreyAndLeavesTruecolourImages() {
        PngLoader loader = new PngLoader();
        // Only 0x00ff00 is mapped, to 0x0000ff, so a red palette image has nothing mapped.
        loader.setPalette(new int[] {0x00ff00}, new int[] {0x0000ff}, true);
        int[] pixel = new int[1];
        loader.loadImage("/red-palette.png").getRGB(pixel, 0, 1, 0, 0, 1, 1);
        // The mask drops alpha before comparing.
        assertEquals(0x555555, pixel[0] & 0xffffff);
        loader.loadImage("/truecolour.png").getRGB(pixel, 0, 1, 0, 0, 1, 1);
        assertEquals(0x123456, pixel[0] & 0xffffff);
    }

    /** Menu TEAM, the first team and the first opponent by taps, then past the commentary. */
    static void chooseTeams() {
        phone.tap(50, 200); // TEAM
        phone.tap(30, 390);
        phone.tap(30, 390); // Australia
        phone.tap(30, 390); // Pakistan
        phone.tap(120, 300);
        assertEquals("batorball", menus.screenState);
    }

    /** Past the briefing and the instruction to the innings, loaded. */
    static void startInnings(boolean keys) {
        assertEquals("commentry", menus.screenState);
        press(keys, 120, 300);
        assertEquals("instruction", menus.screenState);
        press(keys, 120, 300);
        // sceneState 1 marks the innings as loaded.
        Phone.waitUntil("the innings", () -> phone.current() == game.appContext && MainCanvas.sceneState == 1);
    }

    /** The toss is flipped and won; the player bats (0) or bowls (1) first, over 5 overs. */
    static void toss(boolean keys, int batOrBowl) throws Exception {
        assertEquals("tosscoin", menus.screenState);
        press(keys, 120, 390);
        // Waits for the flip to finish before forcing the result.
        Phone.waitUntil("the coin to land", () -> (Boolean) field(menus, "tossDone"));
        // Forces a won toss, so the player always gets to choose to bat or bowl.
        menus.wonToss = 1;
        press(keys, 120, 390);
        assertEquals("selectbatball", menus.screenState);
        if (keys) {
            // Keys: DOWN moves to bowling, the first soft key confirms it, the second takes the
            // first overs option, 5.
            if (batOrBowl == 1) phone.key(DOWN);
            phone.key(LEFT_SOFT);
            phone.key(LEFT_SOFT);
        } else {
            // Bat and bowl rows are 27 pixels apart.
            phone.tap(50, 175 + 27 * batOrBowl);
            phone.tap(30, 390);
            phone.tap(50, 175); // 5 overs
            phone.tap(30, 390);
        }
        assertEquals(5, menus.overs);
        startInnings(keys);
    }

    /** A match by taps: the player bats first to his last ball, then bowls the opponent's last ball. */
    static int toTheLastScorecardBowlingSecond() throws Exception {
        chooseTeams();
        int opponent = menus.opponentTeam;
        phone.tap(50, 230); // MATCH MODE
        phone.tap(30, 390);
        toss(false, 0);
        BattingScene.overs = 4;
        BattingScene.ballsThisOver = 4;
        BattingScene.totalRuns = 30;
        BattingScene.wickets = 2;
        play(false, () -> loaded(2));
        assertEquals(BattingScene.totalRuns, BattingScreen.target);
        assertEquals(5, BattingScreen.maxOvers);
        setStatic(BattingScreen.class, "overs", 4);
        setStatic(BattingScreen.class, "balls", 4);
        // Stops at phase 9, before the result, so the caller can set the final score and wickets.
        play(false, () -> MainCanvas.battingScreen.phase == 9);
        assertTrue(BattingScreen.totalRuns < BattingScreen.target);
        return opponent;
    }

    /** Plays the innings on MainCanvas ball by ball, by taps or keys, until the condition holds. */
    static void play(boolean keys, Callable<Boolean> until) throws Exception {
        // Each call gets 180 seconds to reach its condition.
        long end = System.currentTimeMillis() + 180000;
        while (!until.call()) {
            assertTrue("the innings reaches its end", System.currentTimeMillis() < end);
            if (loaded(1)) {
                bat(keys);
            } else if (loaded(2)) {
                bowl(keys);
            }
            Thread.sleep(5);
        }
    }

    /** MainCanvas shows the batting (1) or bowling (2) innings, loaded. */
    static boolean loaded(int mode) throws Exception {
        return phone.current() == game.appContext && MainCanvas.sceneState == 1
                && (Byte) field(game.appContext, "mode") == mode;
    }

    /** Faces a ball with a defensive shot as it reaches the bat; or goes on from the outcome or scorecard. */
    static void bat(boolean keys) throws Exception {
        BattingScene bat = MainCanvas.battingScene;
        // 0 waits for a ball, 1 is the ball in flight, any other is the outcome or scorecard.
        if (bat.subState == 0) {
            press(keys, 120, 200);
            Phone.waitUntil("the ball", () -> bat.subState != 0);
            Phone.waitUntil("the ball at the bat", () -> bat.subState != 1
                    || bat.delivery.delay == 0 && Bowler.frame >= 7 && bat.delivery.frames.frameIndex >= 10);
            if (bat.subState == 1) {
                if (keys) {
                    phone.key(LEFT);
                    Phone.waitUntil("the shot", () -> bat.currentBatter.shotType == 1 || bat.subState != 1);
                } else {
                    phone.tap(60, 200);
                    // A tap plays the shot at once; a key only when the key is handled, so that
                    // case waits.
                    assertEquals("the tap plays the shot", 1, bat.currentBatter.shotType);
                }
            }
            Phone.waitUntil("the ball played", () -> bat.subState != 1);
        } else if (bat.subState != 1) {
            press(keys, 120, 200);
            // pendingPress goes back to 0 once the game has taken the press.
            Phone.waitUntil("the press taken", () -> bat.pendingPress == 0);
            Thread.sleep(100);
        }
    }

    /** Bowls a ball: the pitch, then the swing; or goes on from the outcome or scorecard. */
    static void bowl(boolean keys) throws Exception {
        BattingScreen bowl = MainCanvas.battingScreen;
        if (bowl.phase == 0) {
            press(keys, 120, 300);
            // Two presses per ball, the pitch and then the swing, each waited for by keyMask.
            Phone.waitUntil("the pitch chosen", () -> bowl.keyMask == 0);
            press(keys, 120, 300);
            Phone.waitUntil("the ball bowled", () -> bowl.phase != 0);
        } else if (bowl.phase != 1) {
            press(keys, 120, 300);
            Phone.waitUntil("the press taken", () -> bowl.keyMask == 0);
            Thread.sleep(100);
        }
    }

    static void press(boolean keys, int x, int y) {
        if (keys) {
            phone.key(FIRE);
        } else {
            phone.tap(x, y);
        }
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the runtime class, not inherited ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void setStatic(Class<?> owner, String name, int value) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(null, value);
    }
}
