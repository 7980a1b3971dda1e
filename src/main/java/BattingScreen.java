/*
 * Runs the innings in which the opposing side bats and the player bowls. A loader thread builds
 * the batting team, palettes and sprites; after that, each tick update() reads the key masks left
 * by setKeyDown/setKeyUp and steps a phase machine, and paint() draws whatever that same phase
 * selects. One delivery goes through aim and swing selection, the bowler animation with a
 * computer-chosen shot, a random outcome, an outcome screen, and finally nextBall(), which starts
 * the next ball or closes the over or the innings. The score, wickets, overs and target are
 * statics that resetMatch() sets; loading leaves them unchanged.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

/**
 * Implements Runnable so that start2(0) can run the slow resource loading on its own thread while
 * update() keeps polling the done flag on the game thread.
 */
public final class BattingScreen implements Runnable {

    /**
     * paint() translates by this amount in scene state 1, so every y that should stay in screen
     * coordinates subtracts it. For example, the pitch drawn at 0 - 30 after a translate of +30
     * lands at screen row 0.
     */
    private int screenOffset = 30;
    /**
     * Static, and incremented once per paint() call. Blinking text hides on every fourth value
     * (frame % 4 == 0), and advanceFielderFrame only steps on even values.
     */
    private static int frame;
    /**
     * Written by the loader thread at the end of run() and read by update() on the game thread;
     * volatile makes that write visible to the polling side.
     */
    private volatile boolean done = false;
    /**
     * Index into the eight loading-ball images. It advances on three frames out of four and wraps
     * from 7 back to 0.
     */
    private int loadingFrame;
    /**
     * Always points at firstBat or secondBat. Outcome code compares it by identity to decide
     * whether batIndex[0] or batIndex[1] receives the runs or the dismissal.
     */
    private BatsmanAnimation currentBatsman;
    private BatsmanAnimation firstBat;
    private BatsmanAnimation secondBat;
    /**
     * Screen x per batsman index or flip value. With only two entries, Batsman.index and flip must
     * be 0 or 1 wherever they index this array.
     */
    private static int[] batsmanX = {110, 135};
    /**
     * Counts drawHud calls, not time. It drives the banner cycle, resets to 0 at 200 and stays
     * true to its counting across phases.
     */
    private int introFrame = 0;
    boolean bannerShown = false;
    /**
     * Set to -1 by setState(1) to mean the batsman has not yet read the delivery. Phase 1 then
     * sets it to 0, 1 or 2, and chooseShot uses it to pick a shot set.
     */
    private byte bowlerRand = 1;
    /**
     * Holds the argument of the last chooseShot call (0 or 1) and selects the run table when a hit
     * resolves. A script entry of 0 sets shot type 1 without calling chooseShot, so prev keeps its
     * previous value.
     */
    private byte prev = 0;
    /**
     * Outcomes of the deliveries in the current over as the HUD shows them: runs, 0 for a dot, -1
     * for a wicket. Only the first runsCount entries are drawn, and nextBall clears the first six
     * at each over end.
     */
    private int[] lastSixBalls = new int[100];
    /**
     * Number of entries written to lastSixBalls. It is incremented before each write and drops
     * back to 0 once it passes 6, so at most seven entries stack up before it restarts.
     */
    private int runsCount;
    /**
     * Replaced by genNewBowler at the start of the innings and after each completed over; ballSel
     * ranges depend on its type and facing.
     */
    private Bowler bowler;
    /**
     * Indexed by the batsman's shot type: the centre {x, y} passed to bowler.launch after a hit,
     * jittered by up to 2 either way. Shot types run to 8, hence nine rows.
     */
    private static int[][] fieldPositions = {
        {-10, -2}, {0, 10}, {20, -8}, {-10, 6}, {4, 10}, {20, -8}, {-10, -5}, {0, 10}, {0, 0}
    };
    /**
     * Runs of the last scoring hit. Phase 2 swaps the striker when this is odd, so a 1 or 3
     * changes ends and a 2 does not.
     */
    private int lastRuns;
    /**
     * 0 draws the standing stumps; 1 draws the broken-stumps image after a bowled dismissal.
     * setState(0) puts it back to 0.
     */
    private byte stumpsPose;
    /**
     * 0 to 3 selects which umpireImages entry drawUmpire shows: 1 after a bowled dismissal, 2 for
     * an extra, 0 between balls.
     */
    private byte umpirePose;
    /**
     * Per batting position, picks the dismissal label on the scorecard: 0 prints "catch out", 1
     * prints "bowled". It is only read for positions whose batsmanStatus is 2.
     */
    private int[] outPlayers = new int[13];
    /**
     * Assigned in run() to one of the fourteen palette arrays by team index, so it shares that
     * array rather than holding a copy. A team index outside 0 to 13 leaves the previous value.
     */
    private static int[] kitColors;
    /**
     * Always palette7 after loading. It is handed to the PNG loader with kitColors so that colours
     * matching the base entries are swapped for the team's kit.
     */
    private static int[] baseColors;
    /**
     * Eleven colours per team index 0 to 13, in the same slot order as baseColors, since the
     * loader pairs the two arrays entry by entry.
     */
    private static final int[] palette0 = {12641069, 8361483, 11850260, 11057202, 15464218, 15792148, 16379730, 16770863, 16704404, 16637051, 16637051};
    private static final int[] palette1 = {173836, 21252, 31492, 1346323, 889856, 953088, 4702506, 3062272, 10476667, 8966748, 12576415};
    private static final int[] palette2 = {4934475, 2894892, 4210752, 4276545, 5855577, 4868682, 5987163, 5460819, 7303023, 6842472, 7829367};
    private static final int[] palette3 = {5254627, 2231190, 3282130, 4338360, 2497271, 1840376, 5402617, 3104767, 16770566, 16111872, 16766747};
    private static final int[] palette4 = {15671587, 10420744, 14550800, 12658997, 16716340, 16715061, 16735351, 16615066, 2132821, 1999183, 2332252};
    private static final int[] palette5 = {14891053, 9834251, 13768724, 12071476, 16194091, 16258090, 16279927, 16287377, 1513239, 1381653, 1579032};
    private static final int[] palette6 = {4626486, 2515479, 3770916, 4685109, 5350189, 5350185, 7763060, 5986649, 3355443, 1579032, 5789784};
    private static final int[] palette7 = {5189091, 2231190, 3216594, 4338360, 2431735, 1774840, 5397497, 3098623, 9744126, 8100861, 11717631};
    private static final int[] palette8 = {3305592, 999236, 1662050, 3565417, 2126961, 1732973, 5674637, 3507573, 9945267, 8302752, 11850438};
    private static final int[] palette9 = {2233186, 984385, 1378651, 1840719, 1051499, 788843, 2303851, 1318766, 16722747, 16717866, 15866940};
    private static final int[] palette10 = {11414854, 7211809, 10163251, 9515595, 11999822, 11932749, 13193862, 12791672, 14652611, 14121909, 15315673};
    private static final int[] palette11 = {3768385, 1264664, 1993252, 4026686, 2784294, 2455839, 6856030, 5147708, 14680067, 13041669, 16449560};
    private static final int[] palette12 = {2487674, 52282, 57914, 9104009, 8187392, 8317440, 12844969, 11468032, 2304870, 1252710, 3555174};
    private static final int[] palette13 = {16738833, 10565632, 15093248, 15353344, 16730642, 16728589, 16736844, 16727599, 2831178, 2370889, 3423050};
    private static int[][][][] table = {
        {{{0, 0, 0}, {1, 0, 0}}},
        {{{0, 0, 0}, {2, 0, 0}}},
        {{{0, 0, 0}, {3, 0, 0}}},
        {{{0, 0, 0}, {4, 0, 0}}}
    };
    /**
     * Per keeper pose, per frame of that pose's frameSequences row: extra x offset. Row lengths
     * (1, 2, 1, 1, 1) match frameSequences so that count can index both.
     */
    private byte[][] keeperFrameOffsetX = {{0}, {0, 0}, {0}, {0}, {0}};
    private byte[][] keeperFrameOffsetY = {{0}, {0, 0}, {0}, {0}, {0}};
    /**
     * Whole-pose offsets for poses 0 to 4. drawFielders adds offX for normal poses and subtracts
     * it for mirrored ones, so pose 2 sits 10 px right of x 75 and its mirror 10 px left.
     */
    private byte[] offX = {0, 0, 10, 5, 0};
    private byte[] offY = {0, 0, 0, 0, 0};
    /**
     * For each keeper pose, the keeperImages indices it plays in order. Only pose 1 animates, with
     * two frames; the rest hold one image.
     */
    private static byte[][] frameSequences = {{0}, {0, 1}, {2}, {3}, {4}};
    /**
     * The five keeper frames, recoloured through the palette chosen in run(), loaded from files
     * keeper0 to keeper4.
     */
    private Image[] keeperImages;
    /**
     * Current keeper pose: 0 to 4 are drawn directly, 5 and above reuse pose fieldIndex - 5
     * mirrored. count is the frame within that pose and count2 its last frame.
     */
    private byte fieldIndex;
    private byte count;
    private byte count2;
    /**
     * Batting positions of the two batsmen at the crease. Slot 0 always belongs to firstBat and
     * slot 1 to secondBat, which is what the identity checks on currentBatsman rely on.
     */
    private byte[] batIndex;
    /**
     * True once the bat has met the ball in this delivery. It routes the end of the delivery to
     * the run table, and a hit clears isExtra.
     */
    private boolean ballCross;
    /**
     * Set when contact happens on bowler frame 14; it switches to the run tables with fours and
     * sixes and is cleared as soon as they are used.
     */
    private boolean perfectHit;
    private boolean bowledOut;
    private boolean isExtra;
    private boolean runOut;
    /**
     * Phase within scene state 1, set only through setState: 0 aim, 1 delivery, 2 runs shown, 3
     * bowled, 4 caught, 5 four, 6 six, 7 extra, 9 scorecard.
     */
    byte phase = 0;
    /**
     * One Byte per ball of the current over: runs, 0 for a dot, -1 for a wicket, -2 for an extra.
     * nextBall swaps in a fresh Vector when an over ends.
     */
    private Vector ballLog = new Vector();
    private int oppTeam;
    /**
     * Built in run() from the opposing team's row of the names table. The array has eleven slots,
     * and a shorter row leaves the remaining slots null.
     */
    private Batsman[] players;
    /**
     * Runs per batting position shown on the scorecard. A value of -1 hides the number; run()
     * starts them all at 0.
     */
    private int[] displayRuns;
    /**
     * Per batting position: 0 yet to bat, 1 at the crease, 2 out. The scorecard picks its button
     * image and text colour from this.
     */
    private byte[] batsmanStatus;
    /**
     * Package-visible static innings totals and limits. resetMatch sets them, and extras add to
     * totalRuns through setState(7).
     */
    static int totalRuns;
    private static int extraBalls;
    static int wickets;
    private static int overs;
    /**
     * -1 before the first legal ball of an over, then 0 to 5 after each one. Extras do not move
     * it, and nextBall resets it to -1 after the sixth.
     */
    private static int balls;
    /**
     * The batting side must score more than this, so every screen shows target + 1. A target of 0
     * marks a first innings on the HUD.
     */
    static int target;
    static int maxOvers;
    /**
     * Runs of the last hit for the outcome overlays. setState(0) clears it.
     */
    private static int lastBallRuns;
    /**
     * Index of the chosen delivery row in the bowler's sequence tables. Before release it stays
     * within the bowler's range (0-11, 12-30, 31-44 or 45-62); the swing choice may then add 69 or
     * 132.
     */
    private int ballSel;
    /**
     * Script drawn at random when the shot is chosen: seven 1s call chooseShot(0), five 2s call
     * chooseShot(1), and two 0s play shot type 1.
     */
    private byte[] shotScript = {1, 1, 2, 1, 0, 1, 2, 2, 1, 2, 1, 0, 1, 2};
    /**
     * Bowler animation frame, 8 to 11, at which the batsman commits to a shot. It is -1 until the
     * delivery has been read.
     */
    private byte myShotSelect;
    /**
     * Countdown in ticks used by several phases: 8 before a bowled dismissal is shown, 40 after a
     * miss, 1000 on the bowled screen, 48 after an extra.
     */
    private int timer;
    private MainCanvas midlet;
    /**
     * ballDone is raised by nextBall. While it is set, the scorecard counts painted frames in
     * idleTicks and ignores taps until 30 have passed, so a tap carried over from the last ball
     * does not skip the card.
     */
    private boolean ballDone = false;
    private boolean meterDone = false;
    private int idleTicks = 0;
    /**
     * Position of the ball on the swing meter, 0 to 30, matching the 31 entries of meterX/meterY.
     * It is -1 until the meter first runs and keeps its last value between deliveries.
     */
    private int meterIndex = -1;
    /**
     * Screen coordinates of the meter ball for each meterIndex. paint() adds 45 to the y value
     * when drawing.
     */
    private int[] meterX = {192, 197, 201, 203, 205, 207, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 208, 209, 212, 215, 217, 220};
    private int[] meterY = {231, 234, 238, 243, 248, 253, 257, 260, 264, 268, 272, 276, 280, 284, 288, 288, 288, 289, 284, 280, 275, 271, 267, 263, 258, 250, 244, 239, 235, 231, 227};
    /**
     * Steps of the aim input: 0 choosing the pitch spot, 1 swing meter running, 2 after release.
     * setState(0) brings it back to 0.
     */
    private int batState;
    /**
     * 0, 1 or 2 from the meter position at release. A meterIndex outside 0 to 30 leaves the
     * previous zone in place.
     */
    private int swingZone;
    /**
     * The aim chosen at the first tap. ballSel is then altered by the swing offset, and
     * setState(0) restores ballSel from this value so the marker returns to the same spot next
     * ball.
     */
    private int selectedTarget;
    /**
     * Once-only guards: each outcome phase plays its sound on the first paint while the counter is
     * 0 and then bumps it. setState and the hit code reset them to 0.
     */
    private int fourSoundCount;
    private int sixSoundCount;
    private int hitSoundCount;
    private Image meterImage;
    private Image meterBallImage;
    private static int maxWickets;
    /**
     * keyPresses holds the mask of the key pressed since the previous tick. keysHeld adds presses
     * and removes releases. keyMask and releaseMask are filled by setKeyDown/setKeyUp and cleared
     * by update().
     */
    private int keyPresses = 0;
    private int keysHeld = 0;
    int keyMask = 0;
    private int releaseMask = 0;
    /**
     * One shared generator for all of the random() helper's draws.
     */
    private static Random random = new Random();

    /**
     * Only stores the owner; every resource is loaded later by run() after start2(0).
     */
    public BattingScreen(MainCanvas pmidlet) {
        this.midlet = pmidlet;
    }

    /**
     * Switches the shared scene state and keeps the old one in previousSceneState. For state 0 it
     * clears done before starting the loader thread, so update() waits for the new load instead of
     * seeing an old true.
     */
    public final void start2(byte state) {
        MainCanvas.previousSceneState = MainCanvas.sceneState;
        MainCanvas.sceneState = state;
        timer = 0;
        switch (MainCanvas.sceneState) {
            case 0:
                done = false;
                (new Thread(this)).start();
                break;
        }
        return;
    }

    /**
     * Loads everything the innings needs in one pass. The loop body sets done at the end, so it
     * runs once; if the scene state is not 0 it just marks done.
     */
    public final void run() {
        int i = 0;
        while (!done) {
            switch (MainCanvas.sceneState) {
                case 0:
                    // Clears all thirteen dismissal labels, giving every position the "catch out"
                    // value until a bowled dismissal writes 1.
                    for (i = 0; i < 13; i++) {
                        outPlayers[i] = 0;
                    }
                    oppTeam = midlet.midlet.gameScreen.opponentTeam;
                    // Loads the names table, where each row is one team; the opposing team's row
                    // supplies the batsmen in order.
                    String[][] teamNames = loadTable("/other_11032010/playernames.txt");
                    players = new Batsman[11];
                    for (i = 0; i < teamNames[oppTeam].length; i++) {
                        players[i] = new Batsman(teamNames[oppTeam][i]);
                    }
                    // Any exception while loading pitch, outcome, keeper or meter images skips the
                    // rest of this block silently, and the batting setup below still runs.
                    try {
                        midlet.midlet.gameScreen.loadPitchImages();
                        MainCanvas.outcomeScene.loadImages(midlet.midlet.gameScreen.myTeam, midlet.midlet.gameScreen.gameMode);
                        PngLoader loader = new PngLoader();

                        // In game mode 0 the kit palette follows the player's own team, in mode 1
                        // the opponent's. For example, myTeam 3 in mode 0 selects palette3.
                        if (midlet.midlet.gameScreen.gameMode == 0) {

                            if (midlet.midlet.gameScreen.myTeam == 0) {
                                kitColors = new int[palette0.length];
                                kitColors = palette0;
                            } else if (midlet.midlet.gameScreen.myTeam == 1) {
                                kitColors = new int[palette1.length];
                                kitColors = palette1;
                            } else if (midlet.midlet.gameScreen.myTeam == 2) {
                                kitColors = new int[palette2.length];
                                kitColors = palette2;
                            } else if (midlet.midlet.gameScreen.myTeam == 3) {
                                kitColors = new int[palette3.length];
                                kitColors = palette3;
                            } else if (midlet.midlet.gameScreen.myTeam == 4) {
                                kitColors = new int[palette4.length];
                                kitColors = palette4;
                            } else if (midlet.midlet.gameScreen.myTeam == 5) {
                                kitColors = new int[palette5.length];
                                kitColors = palette5;
                            } else if (midlet.midlet.gameScreen.myTeam == 6) {
                                kitColors = new int[palette6.length];
                                kitColors = palette6;
                            } else if (midlet.midlet.gameScreen.myTeam == 7) {
                                kitColors = new int[palette7.length];
                                kitColors = palette7;
                            } else if (midlet.midlet.gameScreen.myTeam == 8) {
                                kitColors = new int[palette8.length];
                                kitColors = palette8;
                            } else if (midlet.midlet.gameScreen.myTeam == 9) {
                                kitColors = new int[palette9.length];
                                kitColors = palette9;
                            } else if (midlet.midlet.gameScreen.myTeam == 10) {
                                kitColors = new int[palette10.length];
                                kitColors = palette10;
                            } else if (midlet.midlet.gameScreen.myTeam == 11) {
                                kitColors = new int[palette11.length];
                                kitColors = palette11;
                            } else if (midlet.midlet.gameScreen.myTeam == 12) {
                                kitColors = new int[palette12.length];
                                kitColors = palette12;
                            } else if (midlet.midlet.gameScreen.myTeam == 13) {
                                kitColors = new int[palette13.length];
                                kitColors = palette13;
                            }
                            baseColors = new int[palette7.length];
                            baseColors = palette7;
                        } else if (midlet.midlet.gameScreen.gameMode == 1) {
                            if (midlet.midlet.gameScreen.opponentTeam == 0) {
                                kitColors = new int[palette0.length];
                                kitColors = palette0;
                            } else if (midlet.midlet.gameScreen.opponentTeam == 1) {
                                kitColors = new int[palette1.length];
                                kitColors = palette1;
                            } else if (midlet.midlet.gameScreen.opponentTeam == 2) {
                                kitColors = new int[palette2.length];
                                kitColors = palette2;
                            } else if (midlet.midlet.gameScreen.opponentTeam == 3) {
                                kitColors = new int[palette3.length];
                                kitColors = palette3;
                            } else if (midlet.midlet.gameScreen.opponentTeam == 4) {
                                kitColors = new int[palette4.length];
                                kitColors = palette4;
                            } else if (midlet.midlet.gameScreen.opponentTeam == 5) {
                                kitColors = new int[palette5.length];
                                kitColors = palette5;
                            } else if (midlet.midlet.gameScreen.opponentTeam == 6) {
                                kitColors = new int[palette6.length];
                                kitColors = palette6;
                            } else if (midlet.midlet.gameScreen.opponentTeam == 7) {
                                kitColors = new int[palette7.length];
                                kitColors = palette7;
                            } else if (midlet.midlet.gameScreen.opponentTeam == 8) {
                                kitColors = new int[palette8.length];
                                kitColors = palette8;
                            } else if (midlet.midlet.gameScreen.opponentTeam == 9) {
                                kitColors = new int[palette9.length];
                                kitColors = palette9;
                            } else if (midlet.midlet.gameScreen.opponentTeam == 10) {
                                kitColors = new int[palette10.length];
                                kitColors = palette10;
                            } else if (midlet.midlet.gameScreen.opponentTeam == 11) {
                                kitColors = new int[palette11.length];
                                kitColors = palette11;
                            } else if (midlet.midlet.gameScreen.opponentTeam == 12) {
                                kitColors = new int[palette12.length];
                                kitColors = palette12;
                            } else if (midlet.midlet.gameScreen.opponentTeam == 13) {
                                kitColors = new int[palette13.length];
                                kitColors = palette13;
                            }
                            baseColors = new int[palette7.length];
                            baseColors = palette7;
                        }
                        // The palette must be set before the keeper images are loaded, because the
                        // loader applies it while decoding each PNG.
                        loader.setPalette(baseColors, kitColors, false);
                        keeperImages = new Image[5];
                        // Each of the five keeper images is built from keeper0.png to keeper4.png
                        // through the palette loader; the null check always passes because the
                        // slot is cleared just before.
                        for (i = 0; i < keeperImages.length; i++) {
                            keeperImages[i] = null;
                            if (keeperImages[i]
                                    == null) {
                                keeperImages[i] = loader.loadImage(new StringBuffer("/keeper_11032010/keeper").append(i).append(".png").toString());
                            }

                        }
                        // Meter images are created only when still null, so they survive later
                        // innings without being reloaded.
                        if (meterImage == null) {
                            meterImage = Image.createImage("/other_11032010/bowlingmeter.png");
                        }
                        if (meterBallImage == null) {
                            meterBallImage = Image.createImage("/other_11032010/bowlingmeterball.png");
                        }

                    } catch (Exception ex) {
                    }
                    // Fresh per-position arrays: every batsman starts with 0 runs and status 0,
                    // not yet batting.
                    displayRuns = new int[11];
                    batsmanStatus = new byte[11];
                    for (i = 0; i < 11; i++) {
                        displayRuns[i] = 0;
                        batsmanStatus[i] = 0;
                    }
                    // The openers are positions 0 and 1; both are marked as at the crease, and the
                    // next batsman will be position wickets + 2.
                    batIndex = new byte[2];
                    batIndex[0] = 0;
                    batIndex[1] = 1;
                    batsmanStatus[batIndex[0]] = 1;
                    batsmanStatus[batIndex[1]] = 1;
                    // Kit indexes are set before the sprite images load so the batsmen take the
                    // right colours. If the pitch was already loaded, the old images are released
                    // first.
                    BatsmanAnimation.setKitIndexes(midlet.midlet.gameScreen.opponentTeam, midlet.midlet.gameScreen.gameMode);
                    if (midlet.midlet.gameScreen.pitchLoaded) {
                        BatsmanAnimation.releaseImages();
                    }
                    BatsmanAnimation.loadImages();
                    // Both batsmen start at y 48, with x from batsmanX chosen by each player's
                    // index; firstBat takes strike first.
                    firstBat = new BatsmanAnimation(batsmanX[players[batIndex[0]].index], 48, players[batIndex[0]].index);
                    secondBat = new BatsmanAnimation(batsmanX[players[batIndex[1]].index], 48, players[batIndex[1]].index);
                    currentBatsman = firstBat;
                    bowlerRand = 1;
                    // Bowler sprites are configured for the player's team and mode, and released
                    // first on a reload, before genNewBowler builds the first bowler.
                    Bowler.configure(midlet.midlet.gameScreen.myTeam, midlet.midlet.gameScreen.gameMode);
                    if (midlet.midlet.gameScreen.pitchLoaded) {
                        Bowler.releaseImages();
                    }
                    Bowler.loadImages();
                    // Must come before setState(0), which calls bowler.reset() and needs a bowler
                    // to exist.
                    this.genNewBowler();
                    setUmpirePose((byte) 0);
                    setFielderIndex((byte) 0);
                    stumpsPose = 0;
                    setState((byte) 0);
                    break;
                default:
                    break;
            }
            // Ends the loop and tells update(), which is polling, that loading has finished.
            done = true;
        }
    }

    /**
     * One game tick. It latches the keys, moves from loading to play once the loader is done, and
     * runs the current phase. Some branches leave the innings by handing the display to the game
     * screen.
     */
    public final void update() {
        // The key pressed since the last tick becomes this tick's press. Both masks are cleared so
        // a press acts on only one tick.
        keyPresses = keyMask;
        keysHeld |= keyMask;
        keysHeld &= ~releaseMask;
        keyMask = 0;
        releaseMask = 0;
        switch (MainCanvas.sceneState) {
            case 0:
                // Polls the loader thread; as soon as done is seen, play starts in scene state 1.
                if (done) {
                    start2((byte) 1);
                }
                break;
            case 1:
                // The ±6 keys open the pause submenu on the game screen, and the phase below still
                // runs for this tick.
                if ((keyPresses & 0x8000) != 0) {
                    midlet.midlet.gameScreen.selection = 0;
                    midlet.midlet.gameScreen.screenState = "submenu";
                    Cricket11_S_240_400_TS.display.setCurrent(midlet.midlet.gameScreen);
                }
                switch (phase) {
                    case 0:
                        // Fire (codes ±5 or the 5 key, both containing a bit of 0x4020) advances
                        // the aim input.
                        if ((keyPresses & 0x4020) != 0) {
                            // The first tap fixes the pitch spot, keeps it in selectedTarget and
                            // starts the meter.
                            if (batState == 0) {
                                selectedTarget = ballSel;
                                batState++;
                            } else if (batState == 1) {
                                isExtra = false;
                                runOut = false;
                                // Meter positions map to swing zones: 0 to 6 is zone 0, 7 to 23
                                // zone 1, 24 to 30 zone 2. For example, meterIndex 10 gives zone
                                // 1.
                                if (meterIndex >= 0 && meterIndex <= 6) {
                                    swingZone = 0;
                                } else if (meterIndex >= 7 && meterIndex <= 23) {
                                    swingZone = 1;
                                } else if (meterIndex >= 24 && meterIndex <= 30) {
                                    swingZone = 2;
                                }
                                // Zone 0 shifts rows in the spans 0-4, 12-22, 31-38 and 55-62 by
                                // 69 and leaves the other spans as they are. For example, ballSel
                                // 15 with meterIndex 3 becomes 84.
                                if (swingZone == 0) {
                                    if (ballSel >= 0 && ballSel <= 4 || ballSel >= 31 && ballSel <= 38
                                            || ballSel >= 12 && ballSel <= 22 || ballSel >= 55 && ballSel <= 62) {
                                        ballSel += 69;
                                    } else if (ballSel >= 5 && ballSel <= 11 || ballSel >= 39 && ballSel <= 44
                                            || ballSel >= 23 && ballSel <= 30 || ballSel >= 45 && ballSel <= 54) {
                                    }
                                } else if (swingZone == 1) {
                                    // Zone 1 shifts any aim row by 132. For example, ballSel 15
                                    // with meterIndex 10 becomes 147.
                                    if (ballSel <= 62) {
                                        ballSel += 132;
                                    }
                                } else if (swingZone == 2) {
                                    // Zone 2 is the reverse of zone 0: rows in 5-11, 23-30, 39-44
                                    // and 45-54 move by 69 and the others stay. For example, 15
                                    // stays 15 and 40 becomes 109.
                                    if (ballSel >= 0 && ballSel <= 4 || ballSel >= 31 && ballSel <= 38
                                            || ballSel >= 12 && ballSel <= 22 || ballSel >= 55 && ballSel <= 62) {
                                    } else if (ballSel >= 5 && ballSel <= 11 || ballSel >= 39 && ballSel <= 44
                                            || ballSel >= 23 && ballSel <= 30 || ballSel >= 45 && ballSel <= 54) {
                                        ballSel += 69;
                                    }
                                }
                                // Whether the final row is an extra depends on which way the
                                // batsman stands. Each flip value has its own list, so row 70 is
                                // an extra for both and row 17 only for flip 0.
                                if (currentBatsman.flip == 0) {
                                    if (ballSel == 17 || ballSel == 36 || ballSel == 57 || ballSel == 60 || ballSel == 62 || ballSel == 70
                                            || ballSel == 72 || ballSel == 74 || ballSel == 75 || ballSel == 79 || ballSel == 87
                                            || ballSel == 92 || ballSel == 102 || ballSel == 104 || ballSel == 108 || ballSel == 109
                                            || ballSel == 111 || ballSel == 114 || ballSel == 117 || ballSel == 120 || ballSel == 171) {
                                        isExtra = true;
                                    }
                                } else if (currentBatsman.flip == 1) {
                                    if (ballSel == 0 || ballSel == 28 || ballSel == 30 || ballSel == 53
                                            || ballSel == 70 || ballSel == 71 || ballSel == 72 || ballSel == 78
                                            || ballSel == 82 || ballSel == 85 || ballSel == 87 || ballSel == 88
                                            || ballSel == 89 || ballSel == 101 || ballSel == 102 || ballSel == 104
                                            || ballSel == 128 || ballSel == 133 || ballSel == 135) {
                                        isExtra = true;
                                    }
                                }
                                // Starts the bowler on the final row and sets the batsman to shot
                                // 8, the waiting state. setState(1) marks the shot as not yet
                                // chosen, and batState 2 blocks further aim input.
                                bowler.start(ballSel);
                                currentBatsman.setShotType(8);
                                setState((byte) 1);
                                batState++;
                            }
                        } else if ((keyPresses & 0x1010) != 0) {
                            if (batState == 0) {

                                if (bowler.type == 0) {
                                    if (bowler.facing == 0) {
                                        ballSel--;
                                        if (ballSel < 0) {
                                            ballSel = 11;
                                        }
                                    } else {
                                        ballSel--;
                                        if (ballSel < 31) {
                                            ballSel = 44;
                                        }
                                    }
                                } else if (bowler.type == 1) {
                                    if (bowler.facing == 0) {
                                        ballSel--;
                                        if (ballSel < 12) {
                                            ballSel = 30;
                                        }
                                    } else {
                                        ballSel--;
                                        if (ballSel < 45) {
                                            ballSel = 62;
                                        }
                                    }
                                }
                            }
                        } else if ((keyPresses & 0x2040) != 0) {
                            if (batState == 0) {
                                if (bowler.type == 0) {
                                    if (bowler.facing == 0) {
                                        ballSel++;
                                        if (ballSel > 11) {
                                            ballSel = 0;
                                        }
                                    } else {
                                        ballSel++;
                                        if (ballSel > 44) {
                                            ballSel = 31;
                                        }
                                    }
                                } else if (bowler.type == 1) {
                                    if (bowler.facing == 0) {
                                        ballSel++;
                                        if (ballSel > 30) {
                                            ballSel = 12;
                                        }
                                    } else {
                                        ballSel++;
                                        if (ballSel > 62) {
                                            ballSel = 45;
                                        }
                                    }

                                }

                            }
                        }
                        // The batsman and keeper keep animating while the player aims.
                        currentBatsman.advance();
                        advanceFielderFrame();

                        break;
                    case 1:
                        // Reads the delivery once, on the first tick after the bowler's delay
                        // starts. An aim marker at or left of the batsman's x gives shot set 0 or
                        // 1, one to the right gives 1 or 2.
                        if (currentBatsman.shotType == 8 && bowler.delay > 0 && bowlerRand == -1) {
                            if (bowler.frames.sequenceInfo[ballSel][4] <= currentBatsman.x) {
                                bowlerRand = (byte) random(0, 1, true);
                            } else {
                                bowlerRand = (byte) random(1, 2, true);
                            }
                            // Picks the bowler frame, 8 to 11, at which the batsman will commit to
                            // a shot.
                            myShotSelect = (byte) random(8, 11, true);
                        }

                        // When the bowler reaches that frame, a random script entry picks the
                        // shot: entry 0 plays shot type 1, entries 1 and 2 call chooseShot with 0
                        // or 1, which also sets the run table.
                        if (bowler.frames.frameIndex == myShotSelect) {
                            byte pick = (byte) random(0, shotScript.length - 1, true);
                            if (shotScript[pick] == 0) {
                                currentBatsman.setShotType(1);
                            } else if (shotScript[pick] == 1) {
                                currentBatsman.setShotType(chooseShot((byte) 0));
                            } else if (shotScript[pick] == 2) {
                                currentBatsman.setShotType(chooseShot((byte) 1));
                            }
                        }

                        currentBatsman.advance();
                        // Moves the keeper to pose 1 at the point where the bowler's delay counter
                        // reads 4.
                        if (bowler.delay == 4) {
                            setFielderIndex((byte) 1);
                        }

                        // switch the keeper pose a few frames before the delivery animation ends
                        if (bowler.frames.frameIndex == bowler.frames.xPositions[bowler.frames.sequence].length - 1 - 4
                                && fieldIndex != (byte) Bowler.table[bowler.frames.sequence][1]) {
                            setFielderIndex((byte) Bowler.table[bowler.frames.sequence][1]);
                        }

                        // The bowler is stepped after the batsman and keeper poses, so the checks
                        // below see the state and frame just reached.
                        bowler.update();
                        // State 3 ends the delivery: the result is settled by whether the ball was
                        // hit, bowled, an extra, or missed.
                        if (bowler.state == 3) {
                            // A hit counts as a legal ball and draws a random result from one of
                            // the tables below.
                            if (ballCross) {
                                balls++;
                                int gain = 0;
                                int[] gainRandom;
                                // prev 0 or 1 chooses the table and perfectHit chooses the richer
                                // row. For example, prev 1 without a perfect hit gives -1 (caught)
                                // with chance 2 in 6.
                                switch (prev) {
                                    case 0:
                                        if (perfectHit) {
                                            gainRandom = new int[]{4, 4, 3, 4, 6, 6, 6};
                                        } else {
                                            gainRandom = new int[]{1, 1, -1, 2, 1, 2};
                                        }
                                        System.out.println("iiiiiiiiiiiiiiiiiiiiiiiiiiiiiii");
                                        break;
                                    case 1:
                                        if (perfectHit) {
                                            gainRandom = new int[]{4, 4, 3, 4, 6, 6, 6};
                                        } else {
                                            gainRandom = new int[]{2, 1, 1, 2, -1, -1};
                                        }
                                        break;
                                    default:
                                        if (perfectHit) {
                                            gainRandom = new int[]{4, 1, 3, 4, 2, 2, 6};
                                        } else {
                                            gainRandom = new int[]{0, 0, 1, 1, 1, 1};
                                        }
                                        break;
                                }
                                perfectHit = false;
                                // For example, with prev 0 and no perfect hit, index 2 picks -1, a
                                // catch; index 3 picks 2 runs.
                                int inningRuns = gainRandom[random(0, gainRandom.length - 1, true)];
                                // Records the ball for the HUD strip. The counter drops to 0 after
                                // passing six.
                                runsCount++;
                                lastSixBalls[runsCount - 1] = inningRuns;
                                if (runsCount > 6) {
                                    runsCount = 0;
                                }
                                // Marks the striker's position with the "catch out" label; the
                                // wicket itself is counted later by advanceBatsman in phase 4.
                                if (inningRuns == -1) {
                                    if (currentBatsman == firstBat) {
                                        outPlayers[batIndex[0]] = 0;
                                        System.out.println("00000000000000000000000000000000000");
                                    } else if (currentBatsman == secondBat) {
                                        outPlayers[batIndex[1]] = 0;
                                        System.out.println("1111111111111111111111111111111111111");
                                    }
                                }

                                // Maps the result to the next phase: -1 to 4 (caught), 0 to a dot
                                // handled at once, 1 to 3 to 2 (runs), 4 to 5 and 6 to 6. Positive
                                // runs also go to the team total, the batsman and the scorecard.
                                if (inningRuns == -1) {
                                    gain = 4;
                                } else if (inningRuns == 0) {
                                    gain = 0;
                                } else if (inningRuns > 0) {
                                    lastBallRuns = inningRuns;
                                    totalRuns += inningRuns;
                                    if (inningRuns < 4) {
                                        gain = 2;
                                    } else if (inningRuns == 4) {
                                        gain = 5;
                                    } else if (inningRuns == 6) {
                                        gain = 6;
                                    }
                                    currentBatsman.runs += inningRuns;
                                    if (currentBatsman == firstBat) {
                                        displayRuns[batIndex[0]] += inningRuns;
                                    } else if (currentBatsman == secondBat) {
                                        displayRuns[batIndex[1]] += inningRuns;
                                    }
                                    lastRuns = inningRuns;
                                }

                                // A dot skips any outcome screen: it is logged and the next ball
                                // starts right away.
                                if (gain == 0) {
                                    ballLog.addElement(new Byte((byte) 0));
                                    nextBall();
                                } else {
                                    setState((byte) gain);
                                }
                            } else if (bowledOut) {
                                if (timer > 0) {
                                    timer--;
                                } else {
                                    balls++;
                                    midlet.midlet.gameScreen.danceTicks = 0;
                                    midlet.midlet.gameScreen.danceFrame = 0;
                                    setState((byte) 3);
                                }
                                if (timer == 1) {
                                    runsCount++;
                                    lastSixBalls[runsCount - 1] = -1;
                                    if (runsCount > 6) {
                                        runsCount = 0;
                                    }
                                    if (currentBatsman == firstBat) {
                                        outPlayers[batIndex[0]] = 1;
                                    } else if (currentBatsman == secondBat) {
                                        outPlayers[batIndex[1]] = 1;
                                    }
                                }
                            } else if (isExtra) {
                                setState((byte) 7);
                            } else {
                                if (timer > 0) {
                                    timer--;
                                } else {
                                    balls++;
                                    ballLog.addElement(new Byte((byte) 0));
                                    nextBall();
                                }
                                if (timer == 1) {
                                    runsCount++;
                                    lastSixBalls[runsCount - 1] = 0;
                                    if (runsCount > 6) {
                                        runsCount = 0;
                                    }
                                }
                            }
                            // Rewinds the bowler animation every tick while in state 3, so the
                            // frame checks above cannot fire again for this delivery.
                            bowler.frames.frameIndex = 0;
                        } else if (bowler.state == 1 && !ballCross) {
                            if (bowler.frames.frameIndex != 14 && bowler.frames.frameIndex != 13 && bowler.frames.frameIndex != 12) {
                                // Reaching frame 15 without contact ends the ball: the bowler's
                                // table row decides bowled (1, timer 8, broken stumps) or a miss
                                // (timer 40). An extra is left to the frame-18 check instead.
                                if (bowler.frames.frameIndex == 15 && !isExtra) {
                                    if (Bowler.table[bowler.frames.sequence][0] == 1) {
                                        bowledOut = true;
                                        ballCross = false;
                                        isExtra = false;
                                        perfectHit = false;
                                        timer = 8;
                                        stumpsPose = 1;
                                        bowler.state = 3;

                                    } else {
                                        bowledOut = false;
                                        ballCross = false;
                                        isExtra = false;
                                        perfectHit = false;
                                        timer = 40;
                                        bowler.state = 3;
                                    }
                                }
                            } else if (currentBatsman.frameIndex == BatsmanAnimation.shotLayers[currentBatsman.shotType][0]) {
                                // Launch target is the shot's field position plus up to 2 either
                                // way. For example, shot 2 from {20, -8} gives x 18 to 22 and y
                                // -10 to -6.
                                int hitX = random(fieldPositions[currentBatsman.shotType][0] - 2, fieldPositions[currentBatsman.shotType][0] + 2, false);
                                int hitY = random(fieldPositions[currentBatsman.shotType][1] - 2, fieldPositions[currentBatsman.shotType][1] + 2, false);
                                bowler.launch(hitX, hitY, currentBatsman.flip);
                                ballCross = true;
                                hitSoundCount = 0;
                                isExtra = false;
                                // Contact on frame 14 is the perfect timing that selects the
                                // boundary-heavy tables. MainCanvas.onKey is called with 200
                                // instead of 100 in that case.
                                if (bowler.frames.frameIndex == 14) {
                                    perfectHit = true;
                                    MainCanvas.onKey(200);
                                } else {
                                    MainCanvas.onKey(100);
                                }
                            }
                            // An extra that was not hit ends at bowler frame 18 with every other
                            // flag cleared, so the end-of-delivery code takes the extra path.
                            if (isExtra && bowler.frames.frameIndex == 18) {
                                bowledOut = false;
                                ballCross = false;
                                perfectHit = false;
                                bowler.state = 3;
                            }
                        }

                        advanceFielderFrame();
                        break;
                    // Runs screen: a tap swaps the striker for odd runs, checks whether a chasing
                    // side has passed the target, then moves on.
                    case 2:
                        if ((keyPresses & 0x4020) != 0) {
                            if (lastRuns % 2 != 0) {
                                if (currentBatsman == firstBat) {
                                    currentBatsman = secondBat;
                                } else {
                                    currentBatsman = firstBat;
                                }
                            }
                            // When the opponent is chasing, going past the target ends the match
                            // as a loss for the player. The wicket margin is 10 minus wickets
                            // lost, for example 10 - 3 = 7.
                            if (!midlet.midlet.gameScreen.opponentBatsFirst) {
                                if (totalRuns > target) {
                                    midlet.midlet.gameScreen.screenState = "loosematch";
                                    midlet.midlet.gameScreen.totalScore += target;
                                    midlet.midlet.gameScreen.byRuns = false;
                                    midlet.midlet.gameScreen.wicketMargin = 10 - wickets;
                                    for (int i = 0; i < 6; i++) {
                                        lastSixBalls[i] = 0;
                                    }
                                    runsCount = 0;
                                    Cricket11_S_240_400_TS.display.setCurrent(midlet.midlet.gameScreen);
                                } else {
                                    System.out.println("ddddddddd");
                                }
                            }
                            nextBall();
                        }
                        break;
                    // Bowled screen: a tap or the 1000-tick timer brings in the next batsman,
                    // which counts the wicket, then moves on.
                    case 3:
                        if ((keyPresses & 0x4020) != 0) {
                            advanceBatsman();
                            nextBall();
                        }
                        if (timer > 0) {
                            timer--;
                        } else {
                            advanceBatsman();
                            nextBall();
                        }
                        currentBatsman.advance();
                        advanceFielderFrame();
                        break;
                    // Caught screen: waits for a tap only, then brings in the next batsman and
                    // counts the wicket.
                    case 4:
                        if ((keyPresses & 0x4020) != 0) {
                            advanceBatsman();
                            nextBall();
                        }
                        break;
                    // Four screen: a tap checks whether the chase is complete before the next
                    // ball; fours never change the striker.
                    case 5:
                        if ((keyPresses & 0x4020) != 0) {
                            if (!midlet.midlet.gameScreen.opponentBatsFirst) {
                                if (totalRuns > target) {
                                    midlet.midlet.gameScreen.screenPhase = 6;
                                    midlet.midlet.gameScreen.screenState = "loosematch";
                                    midlet.midlet.gameScreen.totalScore += target;
                                    midlet.midlet.gameScreen.byRuns = false;
                                    midlet.midlet.gameScreen.wicketMargin = 10 - wickets;

                                    for (int i = 0; i < 6; i++) {
                                        lastSixBalls[i] = 0;
                                    }
                                    runsCount = 0;
                                    Cricket11_S_240_400_TS.display.setCurrent(midlet.midlet.gameScreen);
                                }
                            }
                            nextBall();
                        }



                        break;
                    // Six screen: the same chase check as a four on tap, then the next ball.
                    case 6:
                        if ((keyPresses & 0x4020) != 0) {
                            if (!midlet.midlet.gameScreen.opponentBatsFirst) {
                                if (totalRuns > target) {
                                    midlet.midlet.gameScreen.screenPhase = 6;
                                    midlet.midlet.gameScreen.screenState = "loosematch";
                                    midlet.midlet.gameScreen.totalScore += target;
                                    midlet.midlet.gameScreen.byRuns = false;
                                    midlet.midlet.gameScreen.wicketMargin = 10 - wickets;

                                    for (int i = 0; i < 6; i++) {
                                        lastSixBalls[i] = 0;
                                    }
                                    runsCount = 0;
                                    Cricket11_S_240_400_TS.display.setCurrent(midlet.midlet.gameScreen);
                                }

                            }
                            nextBall();

                        }

                        break;
                    // Extra screen: a tap or the end of the 48-tick timer runs the chase check,
                    // since the extra run alone can pass the target.
                    case 7:
                        if ((keyPresses & 0x4020) != 0) {
                            if (!midlet.midlet.gameScreen.opponentBatsFirst) {
                                if (totalRuns > target) {
                                    midlet.midlet.gameScreen.screenPhase = 6;
                                    midlet.midlet.gameScreen.screenState = "loosematch";
                                    midlet.midlet.gameScreen.totalScore += target;
                                    midlet.midlet.gameScreen.byRuns = false;
                                    midlet.midlet.gameScreen.wicketMargin = 10 - wickets;

                                    for (int i = 0; i < 6; i++) {
                                        lastSixBalls[i] = 0;
                                    }
                                    runsCount = 0;
                                    Cricket11_S_240_400_TS.display.setCurrent(midlet.midlet.gameScreen);
                                }
                            }
                            nextBall();
                        }
                        if (timer > 0) {
                            timer--;
                        } else {
                            if (!midlet.midlet.gameScreen.opponentBatsFirst) {
                                if (totalRuns > target) {
                                    midlet.midlet.gameScreen.screenPhase = 6;
                                    midlet.midlet.gameScreen.screenState = "loosematch";
                                    midlet.midlet.gameScreen.totalScore += target;
                                    midlet.midlet.gameScreen.byRuns = false;
                                    midlet.midlet.gameScreen.wicketMargin = 10 - wickets;

                                    for (int i = 0; i < 6; i++) {
                                        lastSixBalls[i] = 0;
                                    }
                                    runsCount = 0;
                                    Cricket11_S_240_400_TS.display.setCurrent(midlet.midlet.gameScreen);
                                }
                            }
                            nextBall();
                        }
                        currentBatsman.advance();
                        break;
                    case 8:
                        if (timer > 0) {
                            timer--;
                        }
                        currentBatsman.advance();
                        break;
                    // Scorecard: acts on a tap once at least 30 frames have been painted since the
                    // ball ended, then decides between the next innings, a result, or the next
                    // over.
                    case 9:
                        if ((keyPresses & 0x4020) != 0) {
                            if ((keyPresses & 0x4020) != 0) {
                                if (ballDone) {
                                    if (idleTicks >= 30) {
                                        // All out. In screen phase 7 the toss decides which
                                        // innings this was; otherwise the player wins at once.
                                        if (wickets == maxWickets) {
                                            if (midlet.midlet.gameScreen.screenPhase == 7) {
                                                // If the player's side bowled first, this ends the
                                                // first innings: the batting scene gets its targets,
                                                // mode 1 is set, and the owning canvas is shown for
                                                // the player's innings.
                                                if ((midlet.midlet.gameScreen.wonToss == 0 && midlet.midlet.gameScreen.choseBowl == 0) || (midlet.midlet.gameScreen.wonToss == 1 && midlet.midlet.gameScreen.battingChoice == 1)) {
                                                    MainCanvas.battingScene.initMatchTargets();
                                                    midlet.midlet.gameScreen.gameMode = 1;

                                                    if (!midlet.midlet.gameScreen.pitchLoaded) {
                                                        midlet.midlet.gameScreen.pitchLoaded = true;
                                                    }
                                                    midlet.setState((byte) 1, (byte) 0);
                                                    Cricket11_S_240_400_TS.display.setCurrent(midlet);
                                                } else if ((midlet.midlet.gameScreen.wonToss == 0 && midlet.midlet.gameScreen.choseBowl == 1) || (midlet.midlet.gameScreen.wonToss == 1 && midlet.midlet.gameScreen.battingChoice == 0)) {
                                                    midlet.midlet.gameScreen.screenPhase = 100;
                                                    midlet.midlet.gameScreen.stage++;
                                                    midlet.midlet.gameScreen.screenState = "winmatch";
                                                    midlet.midlet.gameScreen.runMargin = target - totalRuns;
                                                    midlet.midlet.gameScreen.byRuns = true;
                                                    System.out.println("wwwwwwwwwwwwwwwwwwwww");
                                                    midlet.midlet.gameScreen.totalScore += target;
                                                    for (int i = 0; i < 6; i++) {
                                                        lastSixBalls[i] = 0;
                                                    }
                                                    runsCount = 0;
                                                    System.out.println("yyyyyyyyyyyyyyyyyyyyyyyyy");

                                                    Cricket11_S_240_400_TS.display.setCurrent(midlet.midlet.gameScreen);
                                                }
                                            } else {
                                                midlet.midlet.gameScreen.screenPhase = 5;
                                                midlet.midlet.gameScreen.screenState = "winmatch";
                                                midlet.midlet.gameScreen.runMargin = target - totalRuns;
                                                midlet.midlet.gameScreen.byRuns = true;
                                                System.out.println("wwwwwwwwwwwwwwwwwwwww");
                                                midlet.midlet.gameScreen.totalScore += target;
                                                for (int i = 0; i < 6; i++) {
                                                    lastSixBalls[i] = 0;
                                                }
                                                runsCount = 0;
                                                System.out.println("yyyyyyyyyyyyyyyyyyyyyyyyy");
                                                Cricket11_S_240_400_TS.display.setCurrent(midlet.midlet.gameScreen);
                                            }



                                        } else if (totalRuns > target && balls == 6) {
                                            midlet.midlet.gameScreen.screenPhase = 6;
                                            midlet.midlet.gameScreen.screenState = "loosematch";
                                            midlet.midlet.gameScreen.totalScore += target;
                                            for (int i = 0; i < 6; i++) {
                                                lastSixBalls[i] = 0;
                                            }
                                            runsCount = 0;
                                            midlet.midlet.gameScreen.byRuns = false;
                                            midlet.midlet.gameScreen.wicketMargin = 10 - wickets;
                                            System.out.println("fffffffffffffffffffffffffffffffff");
                                            Cricket11_S_240_400_TS.display.setCurrent(midlet.midlet.gameScreen);
                                        } else if (overs == maxOvers) {
                                            if (midlet.midlet.gameScreen.screenPhase == 7) {
                                                if ((midlet.midlet.gameScreen.wonToss == 0 && midlet.midlet.gameScreen.choseBowl == 0) || (midlet.midlet.gameScreen.wonToss == 1 && midlet.midlet.gameScreen.battingChoice == 1)) {
                                                    MainCanvas.battingScene.initMatchTargets();
                                                    midlet.midlet.gameScreen.gameMode = 1;

                                                    if (!midlet.midlet.gameScreen.pitchLoaded) {
                                                        midlet.midlet.gameScreen.pitchLoaded = true;
                                                    }
                                                    midlet.setState((byte) 1, (byte) 0);
                                                    Cricket11_S_240_400_TS.display.setCurrent(midlet);
                                                } else if ((midlet.midlet.gameScreen.wonToss == 0 && midlet.midlet.gameScreen.choseBowl == 1) || (midlet.midlet.gameScreen.wonToss == 1 && midlet.midlet.gameScreen.battingChoice == 0)) {

                                                    // The chase went past the target, so the player
                                                    // loses by wickets, margin 10 minus wickets lost.
                                                    if (totalRuns > target) {
                                                        midlet.midlet.gameScreen.screenState = "loosematch";
                                                        midlet.midlet.gameScreen.byRuns = false;
                                                        midlet.midlet.gameScreen.wicketMargin = 10 - wickets;
                                                    } else if (totalRuns == target) {
                                                        // scores level: decided by wickets lost
                                                        midlet.midlet.gameScreen.bowlingWickets = wickets;
                                                        midlet.midlet.gameScreen.battingWickets = BattingScene.wickets;
                                                        // When the scores are level, the player wins if
                                                        // their own innings lost no more wickets. For
                                                        // example, 3 lost against the opponent's 5 is a win.
                                                        if (midlet.midlet.gameScreen.battingWickets <= midlet.midlet.gameScreen.bowlingWickets) {
                                                            midlet.midlet.gameScreen.byWicketDifference = true;
                                                            midlet.midlet.gameScreen.stage++;
                                                            midlet.midlet.gameScreen.screenState = "winmatch";
                                                            midlet.midlet.gameScreen.byRuns = true;
                                                        } else {
                                                            midlet.midlet.gameScreen.byWicketDifference = true;
                                                            midlet.midlet.gameScreen.screenState = "loosematch";
                                                            midlet.midlet.gameScreen.byRuns = false;
                                                            midlet.midlet.gameScreen.wicketMargin = 10 - wickets;
                                                        }
                                                    } else {
                                                        midlet.midlet.gameScreen.stage++;
                                                        midlet.midlet.gameScreen.screenState = "winmatch";
                                                        midlet.midlet.gameScreen.runMargin = target - totalRuns;
                                                        midlet.midlet.gameScreen.byRuns = true;
                                                    }
                                                    midlet.midlet.gameScreen.screenPhase = 100;
                                                    midlet.midlet.gameScreen.totalScore += target;

                                                    for (int i = 0; i < 6; i++) {
                                                        lastSixBalls[i] = 0;
                                                    }
                                                    runsCount = 0;
                                                    System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
                                                    Cricket11_S_240_400_TS.display.setCurrent(midlet.midlet.gameScreen);

                                                }

                                            } else {
                                                midlet.midlet.gameScreen.screenPhase = 5;
                                                midlet.midlet.gameScreen.screenState = "loosematch";
                                                midlet.midlet.gameScreen.byRuns = false;
                                                midlet.midlet.gameScreen.wicketMargin = 10 - wickets;
                                                midlet.midlet.gameScreen.totalScore += target;
                                                System.out.println("hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
                                                for (int i = 0; i < 6; i++) {
                                                    lastSixBalls[i] = 0;
                                                }
                                                runsCount = 0;
                                                Cricket11_S_240_400_TS.display.setCurrent(midlet.midlet.gameScreen);
                                            }
                                        } else {
                                            setState((byte) 0);
                                        }

                                        // Re-arms the tap delay for the next time the scorecard
                                        // appears.
                                        ballDone = false;
                                        idleTicks = 0;

                                    }
                                }
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Draws the current scene state and phase, clearing to white each frame. Any exception during
     * drawing is swallowed, so a missing image leaves that frame partly drawn.
     */
    public final void paint(Graphics g) {
        try {
            frame++;
            g.setColor(0xffffff);
            g.fillRect(0, 0, 240, 400);
            switch (MainCanvas.sceneState) {
                // Loading screen: background, grid, title, the spinning ball and a blinking label,
                // with anchors such as 20 (top-left), 17 (top-centre) and 3 (centred).
                case 0:
                    g.setClip(0, 0, 240, 400);
                    g.setColor(0);
                    g.fillRect(0, 0, 240, 400);
                    g.drawImage(midlet.midlet.gameScreen.menuBackground, 0, 0, 20);
                    g.drawImage(midlet.midlet.gameScreen.menuGrid, 0, 400, 36);
                    g.drawImage(midlet.midlet.gameScreen.menuTitle, 120, 25, 17);

                    g.setColor(0xffffff);
                    g.drawImage(midlet.midlet.gameScreen.glowImage, 120, 200, 3);

                    // The ball advances on three frames out of four and wraps after image 7.
                    if (frame % 4 != 0) {
                        loadingFrame++;
                    }
                    if (loadingFrame > 7) {
                        loadingFrame = 0;
                    }
                    g.drawImage(midlet.midlet.gameScreen.loadingBalls[loadingFrame], 120, 200, 3);
                    if (frame % 4 != 0) {
                        BitmapFont.drawText(g, "LOADING", 120, 280, 20, 0, BitmapFont.fontSheet1, 0);
                        g.setClip(0, 0, 240, 400);
                    }
                    g.setClip(0, 0, 240, 400);
                    break;
                case 1:
                    // Every play phase draws after shifting by screenOffset, so coordinates below
                    // subtract it to keep screen positions.
                    g.translate(0, screenOffset);
                    switch (phase) {
                        // Aiming: layers run pitch, keeper, batsman icon, far stumps, batsman,
                        // near stumps, bowler, then HUD, so the batsman sits between the two sets
                        // of stumps.
                        case 0:
                            g.drawImage(midlet.midlet.gameScreen.pitchImage, 0, 0 - screenOffset, 20);
                            g.drawImage(midlet.midlet.gameScreen.pauseImage, 3, 375 - screenOffset, 36);
                            drawTargetLabel(g);

                            drawFielders(g);
                            this.drawBatsmanIcon(g);
                            this.drawTopStumps(g);

                            currentBatsman.paint(g);
                            this.drawBottomStumps(g);
                            bowler.paint(g);
                            drawPitchMarker(g, bowler.facing);
                            drawUmpire(g);
                            this.drawHud(g);

                            // The aim marker is centred on the delivery row's pitch point, columns
                            // 4 and 5 of sequenceInfo, by stepping back 3 px.
                            g.drawImage(bowler.frames.markerImage, bowler.frames.sequenceInfo[ballSel][4] - 3, bowler.frames.sequenceInfo[ballSel][5] - 3, 20);


                            // The meter sits 2 px from the right edge and 25 px above the bottom,
                            // measured against the shifted origin.
                            g.drawImage(meterImage, 240 - meterImage.getWidth() - 2, 400 - meterImage.getHeight() - 25 - screenOffset, 20);
                            if (batState == 1) {
                                // swing meter ball moves back and forth along the meter
                                if (meterIndex < 30 && !meterDone) {
                                    meterIndex++;
                                    if (meterIndex == 30) {
                                        meterDone = true;
                                    }
                                } else if (meterIndex > 0 && meterDone) {
                                    meterIndex--;
                                    if (meterIndex == 0) {
                                        meterDone = false;
                                    }
                                }
                                // Drawn 45 px below the table y, which adds 50 and takes 5 away.
                                g.drawImage(meterBallImage, meterX[meterIndex], meterY[meterIndex] - 5 + 50, 20);

                            }
                            // Hints depend on the aim step: pitch arrows and the choose-pitch text
                            // first, then the swing prompt while the meter runs.
                            if (batState == 0) {
                                g.drawImage(midlet.midlet.gameScreen.offSideImage, 2, 197 - 3 * screenOffset, 20);
                                g.drawImage(midlet.midlet.gameScreen.legSideImage, 238, 197 - 3 * screenOffset, 24);
                                BitmapFont.drawCompactText(g, "Choose ball pitch", 136, 349 - screenOffset, 20, BitmapFont.whiteSprite, 0);
                                BitmapFont.drawCompactText(g, "and tap to proceed", 136, 362 - screenOffset, 20, BitmapFont.whiteSprite, 0);
                                g.setClip(0, 0 - screenOffset, 240, 400 + screenOffset);
                            } else if (batState == 1) {

                                BitmapFont.drawCompactText(g, "Tap to Choose", 136, 349 - screenOffset, 20, BitmapFont.whiteSprite, 0);
                                BitmapFont.drawCompactText(g, "ball swing", 136, 362 - screenOffset, 20, BitmapFont.whiteSprite, 0);
                                g.setClip(0, 0 - screenOffset, 240, 400 + screenOffset);

                            }
                            break;
                        // During delivery the meter ball stays frozen at the index where the
                        // player tapped.
                        case 1:
                            g.drawImage(midlet.midlet.gameScreen.pitchImage, 0, 0 - screenOffset, 20);
                            g.drawImage(midlet.midlet.gameScreen.pauseImage, 3, 375 - screenOffset, 36);
                            drawTargetLabel(g);
                            drawFielders(g);
                            this.drawBatsmanIcon(g);
                            this.drawTopStumps(g);

                            currentBatsman.paint(g);
                            this.drawBottomStumps(g);
                            bowler.paint(g);
                            drawPitchMarker(g, bowler.facing);
                            drawUmpire(g);
                            this.drawHud(g);

                            g.drawImage(bowler.frames.markerImage, bowler.frames.sequenceInfo[ballSel][4] - 3, bowler.frames.sequenceInfo[ballSel][5] - 3, 20);


                            g.drawImage(meterImage, 240 - meterImage.getWidth() - 2, 400 - meterImage.getHeight() - 25 - screenOffset, 20);
                            g.drawImage(meterBallImage, meterX[meterIndex], meterY[meterIndex] - 5 + 50, 20);
                            // On the first frame after contact, any run sound still playing is
                            // stopped and the hit sound starts. hitSoundCount keeps it to once per
                            // hit.
                            if (ballCross) {
                                if (hitSoundCount == 0) {
                                    if (midlet.midlet.runPlayer.getState() == Player.STARTED) {
                                        midlet.midlet.gameScreen.stopSound(midlet.midlet.runPlayer);
                                    }
                                    midlet.midlet.gameScreen.playSound(midlet.midlet.ballHitPlayer);
                                    hitSoundCount++;
                                }
                            }
                            break;
                        // Runs screen: the field is covered by a tile wash before the runs
                        // overlay.
                        case 2:

                            g.drawImage(midlet.midlet.gameScreen.pitchImage, 0, 0 - screenOffset, 20);
                            g.drawImage(midlet.midlet.gameScreen.pauseImage, 3, 375 - screenOffset, 36);
                            this.drawFielders(g);
                            this.drawBatsmanIcon(g);
                            this.drawTopStumps(g);
                            currentBatsman.paint(g);
                            this.drawBottomStumps(g);

                            // Thirteen by twenty-five tiles of 20 px cover 260 by 500, more than
                            // the 240 by 400 screen even with the 30 px shift.
                            for (int k = 0; k < 13; k++) {
                                for (int l = 0; l < 25; l++) {
                                    g.drawImage(midlet.midlet.gameScreen.transTileImage, k * 20, l * 20 - screenOffset, 20);
                                }
                            }
                            MainCanvas.outcomeScene.drawRuns(g, lastBallRuns, frame);
                            this.drawTargetLabel(g);
                            this.drawHud(g);
                            break;
                        // Bowled screen: the full field with broken stumps and the umpire's pose,
                        // under the wash and the dance overlay, with a blinking prompt.
                        case 3:
                            g.drawImage(midlet.midlet.gameScreen.pitchImage, 0, 0 - screenOffset, 20);
                            g.drawImage(midlet.midlet.gameScreen.pauseImage, 3, 375 - screenOffset, 36);
                            this.drawTargetLabel(g);

                            this.drawFielders(g);
                            this.drawBatsmanIcon(g);
                            this.drawTopStumps(g);
                            currentBatsman.paint(g);
                            this.drawBottomStumps(g);
                            bowler.paint(g);
                            drawPitchMarker(g, bowler.facing);
                            drawUmpire(g);
                            for (int k = 0; k < 13; k++) {
                                for (int l = 0; l < 25; l++) {
                                    g.drawImage(midlet.midlet.gameScreen.transTileImage, k * 20, l * 20 - screenOffset, 20);
                                }
                            }
                            MainCanvas.outcomeScene.drawDance(g, frame);
                            g.setColor(0);
                            if (frame % 4 != 0) {
                                BitmapFont.drawCompactText(g, "Tap to continue", 136, 355 - screenOffset, 20, BitmapFont.whiteSprite, 0);
                                g.setClip(0, 0 - screenOffset, 240, 400 + screenOffset);
                            }
                            this.drawHud(g);
                            break;
                        // Caught screen: only the pitch and batsman are drawn under the wash
                        // before the caught overlay.
                        case 4:
                            g.drawImage(midlet.midlet.gameScreen.pitchImage, 0, 0 - screenOffset, 20);
                            g.drawImage(midlet.midlet.gameScreen.pauseImage, 3, 375 - screenOffset, 36);
                            currentBatsman.paint(g);

                            for (int k = 0; k < 13; k++) {
                                for (int l = 0; l < 25; l++) {
                                    g.drawImage(midlet.midlet.gameScreen.transTileImage, k * 20, l * 20 - screenOffset, 20);
                                }
                            }
                            MainCanvas.outcomeScene.drawCaught(g, frame);
                            this.drawTargetLabel(g);
                            this.drawHud(g);
                            break;
                        // Four screen: the full field with the four overlay. The hit sound is cut
                        // and the run sound played once.
                        case 5:
                            g.drawImage(midlet.midlet.gameScreen.pitchImage, 0, 0 - screenOffset, 20);
                            g.drawImage(midlet.midlet.gameScreen.pauseImage, 3, 375 - screenOffset, 36);

                            this.drawFielders(g);
                            this.drawBatsmanIcon(g);
                            this.drawTopStumps(g);

                            currentBatsman.paint(g);
                            this.drawBottomStumps(g);
                            drawPitchMarker(g, bowler.facing);
                            bowler.paint(g);
                            drawUmpire(g);
                            MainCanvas.outcomeScene.drawFour(g, lastBallRuns, frame);

                            this.drawTargetLabel(g);
                            this.drawHud(g);
                            if (fourSoundCount == 0) {
                                if (midlet.midlet.ballHitPlayer.getState() == Player.STARTED) {
                                    midlet.midlet.gameScreen.stopSound(midlet.midlet.ballHitPlayer);
                                }
                                midlet.midlet.gameScreen.playSound(midlet.midlet.runPlayer);
                                fourSoundCount++;
                            }
                            break;
                        case 6:
                            g.drawImage(midlet.midlet.gameScreen.pitchImage, 0, 0 - screenOffset, 20);
                            g.drawImage(midlet.midlet.gameScreen.pauseImage, 3, 375 - screenOffset, 36);

                            this.drawFielders(g);
                            this.drawBatsmanIcon(g);
                            this.drawTopStumps(g);
                            currentBatsman.paint(g);
                            this.drawBottomStumps(g);
                            drawPitchMarker(g, bowler.facing);
                            bowler.paint(g);
                            drawUmpire(g);
                            MainCanvas.outcomeScene.drawSix(g, lastBallRuns, frame);

                            this.drawTargetLabel(g);
                            this.drawHud(g);
                            if (sixSoundCount == 0) {
                                if (midlet.midlet.ballHitPlayer.getState() == Player.STARTED) {
                                    midlet.midlet.gameScreen.stopSound(midlet.midlet.ballHitPlayer);
                                }
                                midlet.midlet.gameScreen.playSound(midlet.midlet.runPlayer);
                                sixSoundCount++;
                            }
                            break;
                        // Extra (and phase 8) screens show the field with the umpire's signal and
                        // a blinking continue prompt.
                        case 7:
                        case 8:
                            g.drawImage(midlet.midlet.gameScreen.pitchImage, 0, 0 - screenOffset, 20);
                            g.drawImage(midlet.midlet.gameScreen.pauseImage, 3, 375 - screenOffset, 36);

                            this.drawTargetLabel(g);
                            this.drawFielders(g);
                            this.drawBatsmanIcon(g);
                            this.drawTopStumps(g);
                            currentBatsman.paint(g);
                            this.drawBottomStumps(g);
                            bowler.paint(g);
                            drawPitchMarker(g, bowler.facing);
                            drawUmpire(g);

                            this.drawHud(g);
                            g.setColor(0);
                            if (frame % 4 != 0) {
                                BitmapFont.drawCompactText(g, "Tap to continue", 136, 355 - screenOffset, 20, BitmapFont.whiteSprite, 0);
                                g.setClip(0, 0 - screenOffset, 240, 400 + screenOffset);
                            }
                            break;
                        // Scorecard: one row per batting position, then the target or innings
                        // label, the total, extras and overs.
                        case 9:
                            g.drawImage(midlet.midlet.gameScreen.menuBackground, 0, 0 - screenOffset, 20);
                            g.drawImage(midlet.midlet.gameScreen.headImage, 0, 5, 20);
                            BitmapFont.drawCompactText(g, new StringBuffer("Batting    :    ").append(midlet.midlet.gameScreen.teamNames[midlet.midlet.gameScreen.opponentTeam]).toString(), 5, 11, 0, BitmapFont.blackSprite, 0);
                            g.setClip(0, 0 - screenOffset, 240, 400 + screenOffset);
                            // Rows start at y 55 and are 21 px apart, so position 11 sits at 265.
                            // Text is offset 4 px into each button.
                            for (int a = 1; a <= players.length; a++) {
                                // Out batsmen get the out button, black text and a dismissal
                                // label; batsmen at the crease get the selected button with white
                                // text; the rest get the plain button.
                                if (batsmanStatus[a - 1] == 2) {
                                    g.drawImage(midlet.midlet.gameScreen.nameOutButton, 240 - midlet.midlet.gameScreen.nameOutButton.getWidth(), 55 + (a - 1) * 21, 20);
                                    BitmapFont.drawCompactText(g, players[a - 1].name.toString(), 30, 55 + (a - 1) * 21 + 4, 0, BitmapFont.blackSprite, 0);
                                    if (displayRuns[a - 1] != -1) {
                                        BitmapFont.drawCompactText(g, new StringBuffer().append(displayRuns[a - 1]).toString(), 210, 55 + (a - 1) * 21 + 4, 0, BitmapFont.blackSprite, 0);
                                    }
                                    if (outPlayers[a - 1] == 0) {
                                        BitmapFont.drawCompactText(g, "catch out", 125, 55 + (a - 1) * 21 + 4, 0, BitmapFont.blackSprite, 0);
                                    }
                                    if (outPlayers[a - 1] == 1) {
                                        BitmapFont.drawCompactText(g, "bowled", 125, 55 + (a - 1) * 21 + 4, 0, BitmapFont.blackSprite, 0);
                                    }

                                } else if (batsmanStatus[a - 1] == 1) {
                                    g.drawImage(midlet.midlet.gameScreen.nameSelButton, 240 - midlet.midlet.gameScreen.nameSelButton.getWidth(), 55 + (a - 1) * 21, 20);
                                    BitmapFont.drawCompactText(g, players[a - 1].name.toString(), 30, 55 + (a - 1) * 21 + 4, 0, BitmapFont.whiteSprite, 0);
                                    if (displayRuns[a - 1] != -1) {
                                        BitmapFont.drawCompactText(g, new StringBuffer().append(displayRuns[a - 1]).toString(), 210, 55 + (a - 1) * 21 + 4, 0, BitmapFont.whiteSprite, 0);
                                    }
                                } else {
                                    g.drawImage(midlet.midlet.gameScreen.nameButton, 240 - midlet.midlet.gameScreen.nameButton.getWidth(), 55 + (a - 1) * 21, 20);
                                    BitmapFont.drawCompactText(g, players[a - 1].name.toString(), 30, 55 + (a - 1) * 21 + 4, 0, BitmapFont.blackSprite, 0);
                                    if (displayRuns[a - 1] != -1) {
                                        BitmapFont.drawCompactText(g, new StringBuffer().append(displayRuns[a - 1]).toString(), 210, 55 + (a - 1) * 21 + 4, 0, BitmapFont.blackSprite, 0);
                                    }
                                }
                                g.setClip(0, 0 - screenOffset, 240, 400 + screenOffset);

                            }

                            g.drawImage(midlet.midlet.gameScreen.greyBigButton, 18, 336, 20);

                            // A chasing side sees target + 1, the runs needed to win; otherwise
                            // the first-innings label.
                            if (!midlet.midlet.gameScreen.opponentBatsFirst) {
                                BitmapFont.drawCompactText(g, new StringBuffer("Target : ").append(target + 1).toString(), 30, 341, 0, BitmapFont.blackSprite, 0);
                            } else {
                                BitmapFont.drawCompactText(g, "1st INNING", 30, 341, 0, BitmapFont.blackSprite, 0);
                            }
                            BitmapFont.drawCompactText(g, new StringBuffer("TOTAL ").append(totalRuns).append(" - ").append(wickets).toString(), 125, 341, 0, BitmapFont.blackSprite, 0);
                            BitmapFont.drawCompactText(g, new StringBuffer("EXTRAS : ").append(extraBalls).toString(), 30, 356, 0, BitmapFont.blackSprite, 0);
                            // Shows balls + 1, so the -1 used before the first ball reads as 0.
                            BitmapFont.drawCompactText(g, new StringBuffer("OVERS : ").append(overs).append(" . ").append(balls + 1).toString(), 125, 356, 0, BitmapFont.blackSprite, 0);
                            g.setClip(0, 0 - screenOffset, 240, 400 + screenOffset);

                            // Counts painted frames since the ball ended; update() needs 30 before
                            // a tap acts.
                            if (ballDone) {
                                idleTicks++;
                            }
                            break;
                    }
                    break;
            }

        } catch (Exception ex) {
        }
    }


    /**
     * Stores the umpire pose that drawUmpire reads.
     */
    private void setUmpirePose(byte pose) {
        umpirePose = pose;
        int[][][][] poses = table;
    }

    /**
     * Values 0 to 3 each draw the matching umpire image centred at x 120; any other value draws
     * nothing.
     */
    private void drawUmpire(Graphics g) {
        if (umpirePose == 0) {
            g.drawImage(midlet.midlet.gameScreen.umpireImages[0], 120, 210, 17);
        } else if (umpirePose == 1) {
            g.drawImage(midlet.midlet.gameScreen.umpireImages[1], 120, 210, 17);
        } else if (umpirePose == 2) {
            g.drawImage(midlet.midlet.gameScreen.umpireImages[2], 120, 210, 17);
        } else if (umpirePose == 3) {
            g.drawImage(midlet.midlet.gameScreen.umpireImages[3], 120, 210, 17);
        }
    }

    /**
     * Draws a two-frame image beside the pitch, switching on the bowler's shared frame counter at
     * 6. Facing 0 draws it at x 150, other facings mirror it at x 55.
     */
    private static void drawPitchMarker(Graphics g, byte type) {
        if (type == 0) {
            if (Bowler.frame < 6) {
                g.drawImage(BatsmanAnimation.runImage, 150, 152, 20);
            } else {
                g.drawImage(BatsmanAnimation.runImage1, 150, 152, 20);
            }
        } else if (Bowler.frame < 6) {
            g.drawRegion(BatsmanAnimation.runImage, 0, 0, BatsmanAnimation.runImage.getWidth(), BatsmanAnimation.runImage.getHeight(), Sprite.TRANS_MIRROR, 55, 152, 20);
        } else {
            g.drawRegion(BatsmanAnimation.runImage1, 0, 0, BatsmanAnimation.runImage.getWidth(), BatsmanAnimation.runImage.getHeight(), Sprite.TRANS_MIRROR, 55, 152, 20);
        }
    }

    /**
     * Starts a keeper pose from its first frame. count2 is the last frame of the pose's sequence,
     * using index - 5 for mirrored poses. For example, pose 6 gets count2 = 1 from sequence {0,
     * 1}.
     */
    private void setFielderIndex(byte index) {
        fieldIndex = index;
        count = 0;
        if (fieldIndex < 5) {
            count2 = (byte) (frameSequences[fieldIndex].length - 1);
        } else {
            count2 = (byte) (frameSequences[fieldIndex - 5].length - 1);
        }
    }

    /**
     * Steps the keeper pose on even frames only and stops on its last frame; the pose holds until
     * setFielderIndex starts another.
     */
    private void advanceFielderFrame() {
        if (frame % 2 == 0) {
            if (count < count2) {
                count++;

            }
        }
    }

    /**
     * Flip 0 draws the indicator at the top left; flip 1 draws it mirrored at x 175.
     */
    private void drawBatsmanIcon(Graphics g) {
        switch (currentBatsman.flip) {
            case 0:
                g.drawImage(MainCanvas.outcomeScene.sleep, 7, 2, 20);
                break;
            case 1:
                g.drawRegion(MainCanvas.outcomeScene.sleep, 0, 0, MainCanvas.outcomeScene.sleep.getWidth(), MainCanvas.outcomeScene.sleep.getHeight(), Sprite.TRANS_MIRROR, 175, 2, 20);
                break;
        }
    }

    /**
     * Draws the keeper frame for the current pose and step at base x 75, y -10. Mirrored poses
     * apply their x offsets with the sign reversed.
     */
    private void drawFielders(Graphics g) {
        if (fieldIndex < 5) {
            g.drawImage(keeperImages[frameSequences[fieldIndex][count]], 75 + keeperFrameOffsetX[fieldIndex][count] + offX[fieldIndex], -10 + keeperFrameOffsetY[fieldIndex][count] + offY[fieldIndex], 20);
        } else {
            // indexes from 5 up reuse the first five poses, mirrored
            g.drawRegion(keeperImages[frameSequences[fieldIndex - 5][count]], 0, 0, keeperImages[frameSequences[fieldIndex - 5][count]].getWidth(), keeperImages[frameSequences[fieldIndex - 5][count]].getHeight(), Sprite.TRANS_MIRROR, 75 - offX[fieldIndex - 5] - keeperFrameOffsetX[fieldIndex - 5][count], -10 + offY[fieldIndex - 5] + keeperFrameOffsetY[fieldIndex - 5][count], 20);
        }
    }

    /**
     * Pose 0 draws the standing stumps; pose 1 draws the broken image 5 px up and left, since the
     * two images differ in size.
     */
    private void drawTopStumps(Graphics g) {
        switch (stumpsPose) {
            case 0:
                g.drawImage(midlet.midlet.gameScreen.stumpsImages[0], 120, 69, 20);
                break;
            case 1:
                g.drawImage(midlet.midlet.gameScreen.stumpsImages[2], 115, 64, 20);
                break;
        }
    }

    private void drawBottomStumps(Graphics g) {
        g.drawImage(midlet.midlet.gameScreen.stumpsImages[1], 105, 210, 20);
    }

    /**
     * Shows target + 1 unless this is the mode-0 innings with instruction kind 1, or no target is
     * set yet.
     */
    private void drawTargetLabel(Graphics g) {
        if ((midlet.midlet.gameScreen.gameMode != 0 || midlet.midlet.gameScreen.instructionKind != 1) && target != 0) {
            BitmapFont.drawText(g, new StringBuffer("Target ").append(target + 1).toString(), 1, 400 - midlet.midlet.gameScreen.lowerScoreBar.getHeight() + 8, 0, 0, BitmapFont.fontSheet2, 1);
        }
    }

    /**
     * Draws the score bars, team score, over count, the strip of recent balls and the periodic
     * banner, then restores the clip.
     */
    private void drawHud(Graphics g) {
        g.drawImage(midlet.midlet.gameScreen.upperScoreBar, 240, 0 - screenOffset, 24);
        g.drawImage(midlet.midlet.gameScreen.lowerScoreBar, 240, 400 - midlet.midlet.gameScreen.lowerScoreBar.getHeight() - screenOffset, 24);
        BitmapFont.drawCompactText(g, new StringBuffer().append(midlet.midlet.gameScreen.teamShortNames[midlet.midlet.gameScreen.opponentTeam]).append("   ").append(totalRuns).append("-").append(wickets).toString(), 170, 2 - screenOffset, 0, BitmapFont.whiteSprite, 0);

        // After the sixth ball and before nextBall resets balls, balls + 1 is 6, so the over reads
        // as the next whole over. For example, overs 2 with balls 5 shows "Over 3 . 0".
        if (balls + 1 == 6) {
            BitmapFont.drawCompactText(g, new StringBuffer("Over ").append(overs + 1).append(" . 0").toString(), 170, 14 - screenOffset, 0, BitmapFont.whiteSprite, 0);
        } else {
            BitmapFont.drawCompactText(g, new StringBuffer("Over ").append(overs).append(" . ").append(balls + 1).toString(), 170, 14 - screenOffset, 0, BitmapFont.whiteSprite, 0);
        }
        // Same condition as drawTargetLabel, reversed: practice-style or targetless innings show
        // "1st Inning".
        if ((midlet.midlet.gameScreen.gameMode == 0 && midlet.midlet.gameScreen.instructionKind == 1) || target == 0) {
            BitmapFont.drawCompactText(g, "1st Inning", 7, 400 - midlet.midlet.gameScreen.lowerScoreBar.getHeight() + 8 - screenOffset, 0, BitmapFont.whiteSprite, 0);
        } else {
            BitmapFont.drawCompactText(g, new StringBuffer("Target ").append(target + 1).toString(), 1, 400 - midlet.midlet.gameScreen.lowerScoreBar.getHeight() + 8 - screenOffset, 0, BitmapFont.whiteSprite, 0);
        }
        // Each recorded ball is drawn 24 px apart; wickets appear as W, 3 px to the left of where
        // the numbers start.
        for (int kk = 0; kk < runsCount; kk++) {
            if (lastSixBalls[kk] == -1) {
                BitmapFont.drawCompactText(g, "W", 99 + kk * 24, 400 - midlet.midlet.gameScreen.lowerScoreBar.getHeight() + 7 - screenOffset, 0, BitmapFont.whiteSprite, 0);
            } else {
                BitmapFont.drawCompactText(g, new StringBuffer().append(lastSixBalls[kk]).toString(), 102 + kk * 24, 400 - midlet.midlet.gameScreen.lowerScoreBar.getHeight() + 7 - screenOffset, 0, BitmapFont.whiteSprite, 0);
            }
        }
        g.setClip(0, 0 - screenOffset, 240, 400 + screenOffset);

        try {
            // Undoes the play-phase shift so the banner is drawn from the real top edge. The
            // second translate puts the shift back.
            g.translate(0, -30);
            introFrame++;
            // banner shown from frame 100 to 200 of each cycle, scaled to at most 240x40
            if (introFrame >= 100) {
                // Width and height are clamped separately. For example, a 300 by 30 image is
                // scaled to 240 by 30.
                if (midlet.midlet.gameScreen.adItem.getImage().getHeight() > 40) {
                    midlet.midlet.gameScreen.adHeight = 40;
                } else {
                    midlet.midlet.gameScreen.adHeight = midlet.midlet.gameScreen.adItem.getImage().getHeight();
                }
                if (midlet.midlet.gameScreen.adItem.getImage().getWidth() > 240) {
                    midlet.midlet.gameScreen.adWidth = 240;
                } else {
                    midlet.midlet.gameScreen.adWidth = midlet.midlet.gameScreen.adItem.getImage().getWidth();
                }
                g.drawImage(CricketCanvas.scaleImage(midlet.midlet.gameScreen.adItem.getImage(), midlet.midlet.gameScreen.adWidth, midlet.midlet.gameScreen.adHeight), 120, 0, 17);

                if (introFrame == 200) {
                    introFrame = 0;
                    bannerShown = false;
                } else {
                    bannerShown = true;
                }

            }
            g.translate(0, 30);
        } catch (Exception ex) {
            System.out.println(new StringBuffer("eeeeeeeeeee ").append(ex).toString());
        }
    }

    /**
     * Sets the innings limits and target for the next innings and zeroes the score. It reads the
     * toss result in screen phase 7 and the game mode otherwise.
     */
    public final void resetMatch() {
        // In screen phase 7 the player's side bowling first gives a first innings with no target;
        // bowling second copies the batting scene's overs and runs as the target.
        if (midlet.midlet.gameScreen.screenPhase == 7) {
            if ((midlet.midlet.gameScreen.wonToss == 0 && midlet.midlet.gameScreen.choseBowl == 0) || (midlet.midlet.gameScreen.wonToss == 1 && midlet.midlet.gameScreen.battingChoice == 1)) {
                maxOvers = midlet.midlet.gameScreen.overs;
                target = 0;
                maxWickets = 10;
            } else if ((midlet.midlet.gameScreen.wonToss == 0 && midlet.midlet.gameScreen.choseBowl == 1) || (midlet.midlet.gameScreen.wonToss == 1 && midlet.midlet.gameScreen.battingChoice == 0)) {
                maxOvers = BattingScene.maxOvers;
                target = BattingScene.totalRuns;
                maxWickets = 10;
            }
        } else {
            if (midlet.midlet.gameScreen.gameMode == 0 && midlet.midlet.gameScreen.instructionKind == 1) {
                // Mode 0 with instruction kind 1 gets limits so large that the innings effectively
                // never ends by overs, wickets or target.
                maxOvers = 500;
                target = 5000;
                maxWickets = 500;
            } else {
                maxOvers = 10;
                // Other matches get 10 overs and a target of 90 plus 5 to 15, so 95 to 105, which
                // shows as 96 to 106 needed.
                target = 9 * maxOvers + random(5, 15, true);
                maxWickets = 10;
            }
        }

        totalRuns = 0;
        wickets = 0;
        overs = 0;
        // -1 means no ball of the over bowled yet, which the HUD shows as ". 0".
        balls = -1;
        extraBalls = 0;
    }

    /**
     * Enters a phase and does its one-time setup: logging the ball, poses, timers and
     * outcome-scene flags.
     */
    private void setState(byte s) {
        phase = s;
        switch (phase) {
            // Readies the next delivery: keeper, batsman position and idle shot, stumps, umpire
            // and bowler are reset and every per-ball flag is cleared.
            case 0:
                setFielderIndex((byte) 0);
                currentBatsman.setPosition(batsmanX[currentBatsman.flip], 48, currentBatsman.flip);
                currentBatsman.setShotType(10);
                stumpsPose = 0;
                setUmpirePose((byte) 0);
                bowler.reset();
                ballCross = false;
                perfectHit = false;
                isExtra = false;
                runOut = false;
                bowledOut = false;
                lastBallRuns = 0;
                // If a ball was just bowled, the aim step goes back to 0 and ballSel drops the
                // swing offset by restoring the saved aim.
                if (batState != 0) {
                    batState = 0;
                    ballSel = selectedTarget;
                    System.out.println(new StringBuffer("ggggggggggg  ").append(ballSel).toString());
                }
                break;
            // Starts the delivery with the batsman waiting. -1 in both fields means the shot has
            // not been read or timed yet.
            case 1:
                currentBatsman.setShotType(8);
                bowlerRand = -1;
                myShotSelect = -1;
                break;
            // Logs the runs and resets the outcome scene so its runs overlay animates from the
            // start.
            case 2:
                ballLog.addElement(new Byte((byte) lastBallRuns));
                MainCanvas.outcomeScene.phase = 0;
                MainCanvas.outcomeScene.outcome = 0;
                MainCanvas.outcomeScene.step = 0;
                MainCanvas.outcomeScene.initialized = false;
                break;
            // Logs a wicket, raises the umpire, sets keeper pose 4 and gives the bowled screen
            // 1000 ticks before it moves on by itself.
            case 3:
                ballLog.addElement(new Byte((byte) -1));
                setUmpirePose((byte) 1);
                setFielderIndex((byte) 4);
                timer = 1000;
                MainCanvas.outcomeScene.initialized = false;
                break;
            // Logs a wicket for the catch; the count itself happens in advanceBatsman on tap.
            case 4:
                ballLog.addElement(new Byte((byte) -1));
                MainCanvas.outcomeScene.outcome = 0;
                MainCanvas.outcomeScene.initialized = false;
                break;
            case 5:
                ballLog.addElement(new Byte((byte) 4));
                MainCanvas.outcomeScene.outcome = 0;
                MainCanvas.outcomeScene.initialized = false;
                fourSoundCount = 0;
                break;
            case 6:
                ballLog.addElement(new Byte((byte) 6));
                MainCanvas.outcomeScene.outcome = 0;
                MainCanvas.outcomeScene.initialized = false;
                sixSoundCount = 0;
                break;
            // The extra costs the bowler one run and one extra without a legal ball, and the
            // umpire signals for 48 ticks.
            case 7:
                ballLog.addElement(new Byte((byte) -2));
                totalRuns++;
                extraBalls++;
                setUmpirePose((byte) 2);
                timer = 48;
                break;
            case 8:
                setUmpirePose((byte) 3);
                timer = 48;
                break;
            case 9:
                break;
        }
    }

    /**
     * Retires the striker and brings in the next position, then counts the wicket. Nothing changes
     * once ten wickets are down.
     */
    private void advanceBatsman() {

        if (wickets < 10) {
            if (currentBatsman == firstBat) {
                batsmanStatus[batIndex[0]] = 2;
                if (wickets < 9) {
                    // The next position is wickets + 2 because positions 0 and 1 opened. For
                    // example, the first wicket (wickets 0) brings in position 2, and the ninth
                    // brings in position 10.
                    batIndex[0] = (byte) (wickets + 2);
                }
                batsmanStatus[batIndex[0]] = 1;
                firstBat.setDirection(players[batIndex[0]].index);
                firstBat.runs = 0;
            } else if (currentBatsman == secondBat) {
                batsmanStatus[batIndex[1]] = 2;
                if (wickets < 9) {
                    batIndex[1] = (byte) (wickets + 2);
                }
                batsmanStatus[batIndex[1]] = 1;
                secondBat.setDirection(players[batIndex[1]].index);
                secondBat.runs = 0;
            }
            wickets++;
        }
    }

    /**
     * Moves on after a ball: the scorecard if the innings is over, end-of-over handling after the
     * sixth legal ball, otherwise the next delivery. It also arms the scorecard tap delay.
     */
    private void nextBall() {

        if (wickets == maxWickets) {
            setState((byte) 9);
        } else if (totalRuns > target && balls == 6) {
            setState((byte) 9);
        } else if (balls == 5) {
            ballLog = null;
            ballLog = new Vector();
            for (int i = 0; i < 6; i++) {
                lastSixBalls[i] = 0;
            }
            runsCount = 0;
            balls = -1;
            // Reaching maxOvers ends the innings on the scorecard. Otherwise a new bowler comes on
            // and the batsmen change ends.
            if (++overs == maxOvers) {
                setState((byte) 9);
            } else {
                genNewBowler();
                if (currentBatsman == firstBat) {
                    currentBatsman = secondBat;
                } else if (currentBatsman == secondBat) {
                    currentBatsman = firstBat;
                }
                // Outside instruction kind 1, the scorecard appears between overs; with it, play
                // continues straight into the next ball.
                if (midlet.midlet.gameScreen.instructionKind != 1) {
                    setState((byte) 9);
                } else {
                    setState((byte) 0);
                }
            }
        } else {
            setState((byte) 0);
        }
        if (!ballDone) {
            ballDone = true;
        }
    }

    /**
     * Picks a random bowler type and facing; strength is only random for type 0. ballSel starts at
     * the first row of the matching range.
     */
    private void genNewBowler() {
        byte btype = (byte) random(0, 1, true);
        byte strength = 0;
        byte facing = 0;
        if (btype == 0) {
            strength = (byte) random(0, 1, true);
            facing = (byte) random(0, 1, true);
        } else if (btype == 1) {
            facing = (byte) random(0, 1, true);
        }
        bowler = null;
        bowler = new Bowler(btype, strength, facing);
        // Range starts: type 0 facing 0 at 0, type 0 facing 1 at 31, type 1 facing 0 at 12, type 1
        // facing 1 at 45. selectedTarget copies it so the first setState(0) keeps this aim.
        if (bowler.type == 0) {
            if (bowler.facing == 0) {
                ballSel = 0;
            } else {
                ballSel = 31;
            }
        } else if (bowler.type == 1) {
            if (bowler.facing == 0) {
                ballSel = 12;
            } else {
                ballSel = 45;
            }
        }
        selectedTarget = ballSel;
        System.out.println(new StringBuffer("genNewBowler.. bBallSel = ").append(ballSel).toString());
    }

    /**
     * Picks a shot type from the delivery reading and the batsman's stance, and records shtype in
     * prev for the run table.
     */
    private byte chooseShot(byte shtype) {
        this.prev = shtype;
        // 8, the waiting shot, is kept when bowlerRand is not 0 to 2, for example -1 before the
        // delivery is read.
        int idx = 8;
        // Set 0 and set 2 mirror each other by stance: flip 0 draws from {0, 3, 4} for set 0 and
        // {2, 4, 5} for set 2, and flip 1 the reverse. Set 1 is always shot 7.
        if (bowlerRand == 0) {
            if (currentBatsman.flip == 0) {
                int nextInt = random(0, 2, true);
                if (nextInt == 0) {
                    idx = 0;
                } else if (nextInt == 1) {
                    idx = 3;
                } else if (nextInt == 2) {
                    idx = 4;
                }
            } else {
                int nextInt = random(0, 2, true);
                if (nextInt == 0) {
                    idx = 2;
                } else if (nextInt == 1) {
                    idx = 4;
                } else if (nextInt == 2) {
                    idx = 5;
                }
            }
        } else if (bowlerRand == 1) {
            idx = 7;
        } else if (bowlerRand == 2) {
            if (currentBatsman.flip == 0) {
                int nextInt = random(0, 2, true);
                if (nextInt == 0) {
                    idx = 2;
                } else if (nextInt == 1) {
                    idx = 4;
                } else if (nextInt == 2) {
                    idx = 5;
                }
            } else {
                int nextInt = random(0, 2, true);
                if (nextInt == 0) {
                    idx = 0;
                } else if (nextInt == 1) {
                    idx = 3;
                } else if (nextInt == 2) {
                    idx = 4;
                }

            }
        }
        return (byte) idx;
    }

    /**
     * Replaces rather than adds to the pending mask, so only the last key pressed between two
     * ticks reaches update().
     */
    public final void setKeyDown(int code) {
        keyMask = keyToMask(code);
    }

    /**
     * Releases are recorded the same way and cleared from keysHeld on the next tick.
     */
    public final void setKeyUp(int code) {
        releaseMask = keyToMask(code);
    }

    /**
     * Maps a key code to an input bit. Signed codes share a bit with their positive twins, for
     * example -5 and 5 both give 0x4000. Unknown codes give 0.
     */
    private static int keyToMask(int code) {
        switch (code) {
            case -1:
            case 1:
                return 0x400;
            case -2:
            case 2:
                return 0x800;
            case -3:
            case 3:
                return 0x1000;
            case -4:
            case 4:
                return 0x2000;
            case -5:
            case 5:
                return 0x4000;
            case -6:
            case 6:
                return 0x8000;
            case -7:
            case 7:
                return 0x10000;
            case Canvas.KEY_STAR:
                return 0x40000;
            // The number keys 4, 5 and 6 return two bits each, one shared with the ±3, ±5 or ±4
            // codes. That is why update() tests 0x1010, 0x4020 and 0x2040.
            case Canvas.KEY_NUM5:
                return 0x4020;
            case Canvas.KEY_NUM9:
                return 0x200;
            case Canvas.KEY_NUM8:
                return 0x100;
            case Canvas.KEY_NUM7:
                return 0x80;
            case Canvas.KEY_NUM6:
                return 0x2040;
            case Canvas.KEY_NUM4:
                return 0x1010;
            case Canvas.KEY_NUM3:
                return 0x8;
            case Canvas.KEY_NUM2:
                return 0x4;
            case Canvas.KEY_NUM1:
                return 0x2;
            case Canvas.KEY_NUM0:
                return 0x1;
            case Canvas.KEY_POUND:
                return 0x80000;

        }
        return 0;
    }

    /**
     * Reads a text table: a row count line, then for each row a line with its length followed by
     * that many lines. On any error it prints the URL and returns what was built so far, or null.
     */
    private static String[][] loadTable(String url) {
        String[][] cppArr = null;
        try {
            // The resource is looked up through the class named BattingScene; the leading slash
            // makes the path absolute.
            InputStream in = Class.forName("BattingScene").getResourceAsStream(url);
            DataInputStream dis = new DataInputStream(in);
            String tmp = readLine(dis);
            int len = Integer.parseInt(tmp);
            System.out.println(new StringBuffer("totLen = ").append(len).toString());
            cppArr = new String[len][];
            for (int i = 0; i < cppArr.length; i++) {
                tmp = readLine(dis);
                len = Integer.parseInt(tmp);
                System.out.println("Main");
                cppArr[i] = new String[len];
                for (int j = 0; j < cppArr[i].length; j++) {
                    cppArr[i][j] = readLine(dis);
                }
            }
            dis.close();
        } catch (Exception ex) {
            System.out.println(new StringBuffer("readCopyFromFile(String url) error :- url =").append(url).append(", error = ").append(ex).toString());
        }
        return cppArr;
    }

    /**
     * Reads bytes up to a newline or end of stream and casts each to a char, so only single-byte
     * text survives. At end of stream it returns what was read, possibly empty.
     */
    private static String readLine(DataInputStream dis) {
        StringBuffer str;
        str = new StringBuffer();
        int ch;
        try {
            while ((ch = dis.read()) != '\n' && ch != -1) {
                str.append((char) ch);
            }

        } catch (Exception ex) {
            System.out.println(new StringBuffer("Error in readLineFromFile(DataInputStream dis) = ").append(ex).toString());
        }
        // Trimming also drops a trailing carriage return from files with CRLF line ends.
        return str.toString().trim();
    }

    /**
     * Returns a value from start to end inclusive; when positive is true the result is passed
     * through Math.abs.
     */
    private static int random(int start, int end, boolean positive) {
        // For example, random(18, 22, false) takes a non-negative draw modulo 5 and adds 18,
        // giving 18 to 22.
        int res = start + (Math.abs(random.nextInt()) % ((end - start) + 1));
        if (positive) {
            return Math.abs(res);
        }
        return res;
    }
}
