/*
 * Runs the batting side of a cricket innings on a 240 by 400 screen, from loading through each
 * ball to the scorecard and the match result. changeState(0) starts a thread on run(), which reads
 * the team sheet, sets the palettes, loads the images, and builds the two batters and the bowler
 * before it sets finished. After that, each handleInput call first takes in the buffered key masks
 * from pressKey and releaseKey, then steps a subState machine: 0 aiming, 1 ball live, 2 to 8
 * outcome displays, 9 scorecard. render draws the frame that matches that state. endBall decides
 * after every ball whether to bowl again, close the over or show the scorecard, and the scorecard
 * settles the result on gameScreen. Score counters are static fields that other screens also read.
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

public class BattingScene implements Runnable
{
	/**
	 * Index into gameScreen.loadingBalls for the loading spinner; render wraps it back to 0 after
	 * 7, so that array needs at least eight images.
	 */
	private int spinFrame;

	/**
	 * Counts drawScoreboard calls; the banner is drawn while it is between 100 and 200 and it
	 * returns to 0 at 200, so one cycle is 200 calls long.
	 */
	private int logoTimer=0;

	/**
	 * Set true while the banner is being drawn and false when logoTimer wraps; it is
	 * package-visible so other classes can read it.
	 */
	boolean showBanner=false;
	
	/**
	 * Incremented once per render call and shared by all instances. It paces the blinking texts
	 * (hidden when divisible by 4), the keeper animation (even ticks) and the automatic aim sweep
	 * (every seventh tick).
	 */
	private static int	frameTick;

	/**
	 * Written by the loader thread at the end of run() and read by handleInput on the caller's
	 * thread; volatile makes that write visible so the scene can leave the loading state.
	 */
	private volatile boolean finished;

	/**
	 * Runs from the latest scoring ball; subState 2 swaps the striker when this is odd.
	 */
	private int lastRuns;

	/**
	 * Points at leftBatter or rightBatter; handleInput and newDelivery compare it by identity to
	 * pick which batterIndices slot gets the runs or the dismissal.
	 */
	BatsmanAnimation		 currentBatter;

	private BatsmanAnimation leftBatter;

	private BatsmanAnimation rightBatter;


	/**
	 * Batter x coordinate, indexed by a 0 or 1 value (a player's index field or the batter's
	 * flip), so those values must stay 0 or 1.
	 */
	private static int[]	batterXPositions	= {110, 135};

	/**
	 * render translates by this amount and most draws subtract it again, so those images land at
	 * plain screen coordinates; drawScoreboard cancels it with translate(0, -30) for the banner.
	 */
	private int 	scrollOffset		= 30;

	/**
	 * Aim direction from 0 to 2. In subState 0 the left and right keys step it with wrap-around
	 * and drawAimMeter also advances it every seventh tick; chooseShot turns it into a shot type
	 * once the ball is live.
	 */
	private byte	shotChoice			= 1;
	
	/**
	 * Last flip value passed to chooseShot. When a hit ball finishes it selects which run table is
	 * sampled: cases 0, 1 and 3 have their own tables and any other value uses the default table.
	 */
	private byte	stance				= 0;

	/**
	 * Per-ball marks for the scoreboard strip, with -1 for a wicket. Only the first historyCount
	 * entries are drawn, and the first six are zeroed at each over's end.
	 */
	private int[]	runsHistory			= new int[100];
	/**
	 * Dismissal kind per batting-order slot, filled with -2 by the loader; the scorecard prints 0
	 * as a catch and 1 as bowled.
	 */
	private int[] outTypes = new int[13];

	/**
	 * Number of valid runsHistory entries. It is incremented before the write, so the new mark
	 * lands at historyCount-1.
	 */
	private int historyCount;

	/**
	 * Bowler for the current over. chooseDelivery replaces it, and it must exist before
	 * prepareBall or setSubState(0) runs.
	 */
	Bowler delivery;

	/**
	 * For each shot type 0 to 8, the centre x and y handed to Bowler.launch; the launch code adds
	 * a random plus or minus 2 to each. Example: shot type 2 gives x in 18..22 and y in -10..-6.
	 */
	private static int[][]	aimTable			= {{-10, -2}, {0, +10}, {+20, -8}, {-10, +6}, {+4, +10}, {+20, -8}, {-10, -5}, {0, +10}, {0, 0}};

	/**
	 * stumpsPose 0 draws the first stumps image and 1 (set when bowled) the third; umpirePose 0 to
	 * 3 picks an umpireImages entry.
	 */
	private byte	stumpsPose, umpirePose;

	
	/**
	 * Palettes passed to PngLoader.setPalette before the keeper frames load; both game modes set
	 * altColors to palette7 and choose teamColors by team number.
	 */
	private static int[] teamColors;
	private static int[] altColors;
	
	/**
	 * Fourteen tables of eleven ints each, selected by team numbers 0 to 13 in run(); a team
	 * number outside that range leaves teamColors as it was.
	 */
	private static int[] palette0= {12641069, 8361483, 11850260, 11057202, 15464218, 15792148, 16379730, 16770863, 16704404, 16637051, 16637051};
	private static int[] palette1= {173836, 21252, 31492, 1346323, 889856, 953088, 4702506, 3062272, 10476667, 8966748, 12576415};
	private static int[] palette2= {4934475, 2894892, 4210752, 4276545, 5855577, 4868682, 5987163, 5460819, 7303023, 6842472, 7829367};
	private static int[] palette3= {5254627, 2231190, 3282130, 4338360, 2497271, 1840376, 5402617, 3104767, 16770566, 16111872, 16766747};
	private static int[] palette4= {15671587, 10420744, 14550800, 12658997, 16716340, 16715061, 16735351, 16615066, 2132821, 1999183, 2332252};
	private static int[] palette5= {14891053, 9834251, 13768724, 12071476, 16194091, 16258090, 16279927, 16287377, 1513239, 1381653, 1579032};
	private static int[] palette6= {4626486, 2515479, 3770916, 4685109, 5350189, 5350185, 7763060, 5986649, 3355443, 1579032, 5789784};
	private static int[] palette7= {5189091, 2231190, 3216594, 4338360, 2431735, 1774840, 5397497, 3098623, 9744126, 8100861, 11717631};
	private static int[] palette8= {3305592, 999236, 1662050, 3565417, 2126961, 1732973, 5674637, 3507573, 9945267, 8302752, 11850438};
	private static int[] palette9= {2233186, 984385, 1378651, 1840719, 1051499, 788843, 2303851, 1318766, 16722747, 16717866, 15866940};
	private static int[] palette10={11414854, 7211809, 10163251, 9515595, 11999822, 11932749, 13193862, 12791672, 14652611, 14121909, 15315673};
	private static int[] palette11={3768385, 1264664, 1993252, 4026686, 2784294, 2455839, 6856030, 5147708, 14680067, 13041669, 16449560};
	private static int[] palette12={2487674, 52282, 57914, 9104009, 8187392, 8317440, 12844969, 11468032, 2304870, 1252710, 3555174};
	private static int[] palette13={16738833, 10565632, 15093248, 15353344, 16730642, 16728589, 16736844, 16727599, 2831178, 2370889, 3423050};

	private boolean inningsFinished;

	
	private static int[][][][]	sceneLayout			=  {{{{0, 0, 0}, {1, 0, 0}}},
														{{{0, 0, 0}, {2, 0, 0}}},
														{{{0, 0, 0}, {3, 0, 0}}},
														{{{0, 0, 0}, {4, 0, 0}}}};

	/**
	 * Per-frame pixel offsets for each keeper animation id, shaped like frameSequences so a frame
	 * index valid in one is valid in the other; baseOffsetX and baseOffsetY add one more offset
	 * per animation.
	 */
	private byte[][]			keeperFrameOffsetX		= {{0}, {0, 0}, {0}, {0}, {0}};
	private byte[][]			keeperFrameOffsetY		= {{0}, {0, 0}, {0}, {0}, {0}};
	private byte[]				baseOffsetX			= {0, 0, 10, 5, 0};
	private byte[]				baseOffsetY			= {0, 0, 0, 0, 0};

	/**
	 * For each keeper animation 0 to 4, the keeperFrames indices shown in order; animation 1 plays
	 * frame 0 then frame 1, and the others hold a single frame.
	 */
	private static byte[][]		frameSequences		= {{0}, {0, 1}, {2}, {3}, {4}};
	/**
	 * Five images, keeper0 to keeper4, loaded through the PngLoader after its palettes are set.
	 */
	private Image[]				keeperFrames;
	/**
	 * Ids 0 to 4 draw their sequence as is; ids 5 to 9 reuse sequence id-5 drawn mirrored.
	 */
	private byte				keeperAnimId;
	/**
	 * Position within the current sequence, capped at keeperFrameMax, which is the sequence's last
	 * index.
	 */
	private byte				keeperFrame;
	private byte				keeperFrameMax;


	/**
	 * Batting-order positions in players of the left and right batters; the openers are 0 and 1,
	 * and newDelivery replaces the one dismissed.
	 */
	private byte[] batterIndices;
	
	/**
	 * Per-ball outcome flags, cleared by setSubState(0). ballInFlight is set after the bat
	 * connects, bigHit for contact on ball frame 14, bowledOut when frame 15 passes unplayed on a
	 * stumps-hitting sequence, and isExtra for a delivery that prepareBall marked as an extra.
	 */
	private boolean ballInFlight;
	private boolean bigHit;
	private boolean bowledOut;
	private boolean isExtra;
	private boolean isSpecialDelivery;
	/**
	 * Extras chosen so far in this over. Once it exceeds 2, prepareBall rerolls any further extra;
	 * it is reset at each over's end.
	 */
	private byte badDeliveryCount;


	/**
	 * Phase within the batting state: 0 aiming, 1 ball live, 2 runs, 3 bowled, 4 caught, 5 four, 6
	 * six, 7 extra, 8 a timed umpire signal, 9 scorecard.
	 */
	byte subState=0;

	/**
	 * One Byte per ball of the current over: the runs, 0 for a dot, -1 for a wicket, -2 for an
	 * extra. endBall replaces it with an empty Vector at each over's end.
	 */
	private Vector	ballLog		= new Vector();

	boolean pendingRestart;

	private int selectedTeam;

	/**
	 * Team sheet read from the name table, with per-player runs and a status of 0 (yet to bat), 1
	 * (batting) or 2 (out); the scorecard picks its button and text colour from the status.
	 */
	private Batsman[] players;
	private int[] playerRuns;
	private byte[]	playerStatus;
	/**
	 * Score state is static so other screens can read it; initMatchTargets resets it before an
	 * innings.
	 */
	static int totalRuns;
	private static int extras;
	static int wickets;
	static int overs;
	/**
	 * -1 before an over's first ball and incremented when a ball that is not an extra completes.
	 * The sixth such ball leaves it at 5, which is when endBall closes the over.
	 */
	static int ballsThisOver;
	/**
	 * The batting side wins once totalRuns is greater than this, so the screens display target+1
	 * as the runs needed.
	 */
	static int target;
	static int maxOvers;
	private static int lastRunsScored;
	/**
	 * Countdown shared by the bowled, missed, extra and signal phases; changeState clears it.
	 */
	private int timer;

	private MainCanvas			game;
	private Image				meterImage;
	private Image				meterBallImage;

	/**
	 * endBall sets ballDone and render then counts waitFrames; the scorecard accepts fire only
	 * after 30 rendered frames.
	 */
	private boolean ballDone;
	private int waitFrames;
	/**
	 * Each counter is zeroed when its outcome begins and bumped after the sound starts, so render
	 * starts each sound once per outcome.
	 */
	private int fourSoundCount;
	private int sixSoundCount;
	private int hitSoundCount;
	/**
	 * Keys pressed since the previous handleInput call; heldKeys tracks keys that are currently
	 * down.
	 */
	private int keyPressMask;
	private int heldKeys;
	private int pendingRelease;

	private static Random		random				= new Random();
	/**
	 * Set by pressKey and consumed by handleInput. pressKey assigns rather than ORs, so of several
	 * presses between two handleInput calls only the latest is kept.
	 */
	int pendingPress;

	/**
	 * Only clears the input and scorecard-wait fields; nothing loads until changeState(0) starts
	 * the loader thread.
	 */
	public BattingScene(MainCanvas game)
	{
		ballDone = false;
		waitFrames = 0;
		keyPressMask = 0;
		heldKeys = 0;
		pendingPress = 0;
		pendingRelease = 0;
		this.game = game;
	}

	/**
	 * Records the old state for MainCanvas and clears timer before switching. Entering state 0
	 * clears finished first and then starts a thread on run(), so handleInput stays on the loading
	 * screen until that load completes; state 1 needs no setup here.
	 */
	public final void changeState(byte targetState)
	{
		MainCanvas.previousSceneState = MainCanvas.sceneState;
		MainCanvas.sceneState = targetState;
		timer = 0;

		switch (MainCanvas.sceneState)
		{
			case 0:
				finished = false;
				new Thread(this).start();
				break;
			case 1:
				break;
		}
	}

	/**
	 * The loop body runs once: for state 0 it loads, and either way it then sets finished, which
	 * also ends the loop. If sceneState is not 0 when the thread gets here, it finishes without
	 * loading anything.
	 */
	public void run()
	{
		while (!finished)
		{
			switch (MainCanvas.sceneState)
			{
				case 0:
					// Clears the six history slots that one over can fill.
					for (int u=0; u<6; u++)
					{
						runsHistory[u] = 0;
					}
					historyCount = 0;
					for (int u=0; u<13; u++)
					{
						outTypes[u] = -2;
					}
					selectedTeam = game.midlet.gameScreen.myTeam;
					// The team's row fills players in order. A row with more than eleven names
					// would overrun the array, and a shorter row leaves the later slots null.
					String[][] tempPlayers = readNameTable("/other_11032010/playernames.txt");
					players = new Batsman[11];

					for (int i = 0; i < tempPlayers[selectedTeam].length; i++)
					{
						players[i] = new Batsman(tempPlayers[selectedTeam][i]);
					}
					// Everything from here to the meter images shares one try block; an exception
					// stops the rest and is ignored, leaving the later images null.
					try {
						game.midlet.gameScreen.loadPitchImages();
						game.outcomeScene.loadImages(game.midlet.gameScreen.opponentTeam, game.midlet.gameScreen.gameMode);
						PngLoader P = new PngLoader();
						// In gameMode 0 the keeper palette follows myTeam; in gameMode 1 it
						// follows opponentTeam.
						if (game.midlet.gameScreen.gameMode == 0 ) {
							if (game.midlet.gameScreen.myTeam == 0) {
								teamColors = new int[palette0.length];
								teamColors = palette0;
							}
							else if (game.midlet.gameScreen.myTeam == 1) {
								teamColors = new int[palette1.length];
								teamColors = palette1;
							}
							else if (game.midlet.gameScreen.myTeam == 2) {
								teamColors = new int[palette2.length];
								teamColors = palette2;
							}
							else if (game.midlet.gameScreen.myTeam == 3) {
								teamColors = new int[palette3.length];
								teamColors = palette3;
							}
							else if (game.midlet.gameScreen.myTeam == 4) {
								teamColors = new int[palette4.length];
								teamColors = palette4;
							}
							else if (game.midlet.gameScreen.myTeam == 5) {
								teamColors = new int[palette5.length];
								teamColors = palette5;
							}
							else if (game.midlet.gameScreen.myTeam == 6) {
								teamColors = new int[palette6.length];
								teamColors = palette6;
							}
							else if (game.midlet.gameScreen.myTeam == 7) {
								teamColors = new int[palette7.length];
								teamColors = palette7;
							}
							else if (game.midlet.gameScreen.myTeam == 8) {
								teamColors = new int[palette8.length];
								teamColors = palette8;
							}
							else if (game.midlet.gameScreen.myTeam == 9) {
								teamColors = new int[palette9.length];
								teamColors = palette9;
							}
							else if (game.midlet.gameScreen.myTeam == 10) {
								teamColors = new int[palette10.length];
								teamColors = palette10;
							}
							else if (game.midlet.gameScreen.myTeam == 11) {
								teamColors = new int[palette11.length];
								teamColors = palette11;
							}
							else if (game.midlet.gameScreen.myTeam == 12) {
								teamColors = new int[palette12.length];
								teamColors = palette12;
							}
							else if (game.midlet.gameScreen.myTeam == 13) {
								teamColors = new int[palette13.length];
								teamColors = palette13;
							}
							altColors = new int[palette7.length];
							altColors = palette7;
						}
						else if (game.midlet.gameScreen.gameMode == 1) {
							if (game.midlet.gameScreen.opponentTeam == 0) {
								teamColors = new int[palette0.length];
								teamColors = palette0;
							}
							else if (game.midlet.gameScreen.opponentTeam == 1) {
								teamColors = new int[palette1.length];
								teamColors = palette1;
							}
							else if (game.midlet.gameScreen.opponentTeam == 2) {
								teamColors = new int[palette2.length];
								teamColors = palette2;
							}
							else if (game.midlet.gameScreen.opponentTeam == 3) {
								teamColors = new int[palette3.length];
								teamColors = palette3;
							}
							else if (game.midlet.gameScreen.opponentTeam == 4) {
								teamColors = new int[palette4.length];
								teamColors = palette4;
							}
							else if (game.midlet.gameScreen.opponentTeam == 5) {
								teamColors = new int[palette5.length];
								teamColors = palette5;
							}
							else if (game.midlet.gameScreen.opponentTeam == 6) {
								teamColors = new int[palette6.length];
								teamColors = palette6;
							}
							else if (game.midlet.gameScreen.opponentTeam == 7) {
								teamColors = new int[palette7.length];
								teamColors = palette7;
							}
							else if (game.midlet.gameScreen.opponentTeam == 8) {
								teamColors = new int[palette8.length];
								teamColors = palette8;
							}
							else if (game.midlet.gameScreen.opponentTeam == 9) {
								teamColors = new int[palette9.length];
								teamColors = palette9;
							}
							else if (game.midlet.gameScreen.opponentTeam == 10) {
								teamColors = new int[palette10.length];
								teamColors = palette10;
							}
							else if (game.midlet.gameScreen.opponentTeam == 11) {
								teamColors = new int[palette11.length];
								teamColors = palette11;
							}
							else if (game.midlet.gameScreen.opponentTeam == 12) {
								teamColors = new int[palette12.length];
								teamColors = palette12;
							}
							else if (game.midlet.gameScreen.opponentTeam == 13) {
								teamColors = new int[palette13.length];
								teamColors = palette13;
							}
							altColors = new int[palette7.length];
							altColors = palette7;
						}
						// The loader gets its palettes before it loads any keeper frame; the meter
						// images go through Image.createImage instead.
						P.setPalette(altColors, teamColors, false);
						keeperFrames = new Image[5];
						for (int i = 0; i < keeperFrames.length; i++)
			            {
							keeperFrames[i] = null;
			                if (keeperFrames[i] == null)
			                {
			                    keeperFrames[i] = P.loadImage("/keeper_11032010/keeper" + i + ".png");
			                }
			            }
						// The meter images load only when they are null, so they are kept between
						// innings.
						if (meterImage == null) {
							meterImage = Image.createImage("/other_11032010/meter.png");
						}
						if (meterBallImage == null) {
							meterBallImage = Image.createImage("/other_11032010/meterball.png");
						}
					}
					catch (Exception e)
					{
					}
					// Fresh run and status arrays are built on every load; the openers in slots 0
					// and 1 start with status 1.
					playerRuns = new int[11];
					playerStatus = new byte[11];
					for (int i = 0; i < 11; i++)
					{
						playerRuns[i] = 0;
						playerStatus[i] = 0;
					}
					batterIndices = new byte[2];
					batterIndices[0] = 0;
					batterIndices[1] = 1;
					playerStatus[batterIndices[0]] = 1;
					playerStatus[batterIndices[1]] = 1;
					// The kit index is set before the images load; when the pitch was already
					// loaded, the earlier images are released first.
					BatsmanAnimation.setKitIndexes(game.midlet.gameScreen.myTeam, game.midlet.gameScreen.gameMode);
					if (game.midlet.gameScreen.pitchLoaded)
					BatsmanAnimation.releaseImages();
					BatsmanAnimation.loadImages();
					// Both batters stand at y 48, with x taken from batterXPositions by the
					// player's index field.
					leftBatter = new BatsmanAnimation(batterXPositions[players[batterIndices[0]].index], 48, players[batterIndices[0]].index);
					rightBatter = new BatsmanAnimation(batterXPositions[players[batterIndices[1]].index], 48, players[batterIndices[1]].index);
					currentBatter = leftBatter;
					shotChoice = 1;
					Bowler.configure(game.midlet.gameScreen.opponentTeam, game.midlet.gameScreen.gameMode);
					if (game.midlet.gameScreen.pitchLoaded) 
					Bowler.releaseImages();
					Bowler.loadImages();
					// Order matters here. prepareBall reads the Bowler that chooseDelivery builds,
					// and setSubState(0) resets both delivery and currentBatter, so all three must
					// exist first.
					chooseDelivery();
					prepareBall();
					setUmpirePose((byte) 0);
					setKeeperAnim((byte) 0);
					stumpsPose = 0;					setSubState((byte) 0);
					frameTick = 0;
					break;
			}
			// Ends the single pass; handleInput sees this and moves the scene to state 1.
			finished = true;
		}
	}

	public final void handleInput()
	{
		// Latches the input: keyPressMask holds only this call's new presses, heldKeys adds
		// presses and drops releases, and the pending fields are cleared so each event is handled
		// once.
		keyPressMask = pendingPress;
		heldKeys |= pendingPress;
		heldKeys &= ~pendingRelease;
		pendingPress = 0;
		pendingRelease = 0;
		switch (MainCanvas.sceneState)
		{
			// While loading, the scene only waits for finished and then moves to state 1.
			case 0:
				if (finished)
				{
					changeState((byte) 1);
				}
				break;
			case 1:
				// right soft key opens the sub menu
				if((keyPressMask & 0x8000)!=0) {
					// 0x8000 is the bit keyToMask returns for key codes -6 and 6. The submenu
					// selection restarts at its first entry and gameScreen takes the display.
					game.midlet.gameScreen.selection=0;
					game.midlet.gameScreen.screenState="submenu";
					game.midlet.display.setCurrent(game.midlet.gameScreen);
				}
				switch (subState)
				{
					case 0:
						// fire or key 5
						if ((keyPressMask & 0x4020) != 0)
						{
							if (ballsThisOver == -1)
							{
								int currentOvers = overs;
							}
							// Fire moves to subState 1. The mask 0x4020 matches codes 5 and -5
							// (bit 0x4000) as well as key 5, which sets both bits.
							setSubState((byte) 1);
						}
						// left or key 4
						else if ((keyPressMask & 0x1010) != 0)
						{
							// Aim changes only while the batter waits (shot type 8) and the
							// bowler's delay is still positive; stepping below 0 wraps to 2, and
							// stepping above 2 wraps to 0.
							if (currentBatter.shotType == 8)
							{
								if (delivery.delay>0) {
									shotChoice--;
									if (shotChoice < 0) shotChoice = 2;
								}
							}
						}
						// right or key 6
						else if ((keyPressMask & 0x2040) != 0)
						{
							if (currentBatter.shotType == 8)
							{
								if (delivery.delay>0) {
									shotChoice++;
									if (shotChoice > 2) shotChoice = 0;
								}
							}
						}
						// The batter and keeper keep animating while the player aims.
						currentBatter.advance();
						advanceKeeperFrame();
						break;
					case 1:
						// A shot can be picked only once the bowler's delay reaches 0 and only
						// while the batter still waits. Left picks shot type 1 directly, fire uses
						// chooseShot(0) and right uses chooseShot(1), whose argument becomes
						// stance for the run table.
						if ((keyPressMask & 0x1010) != 0)
						{
							if (currentBatter.shotType == 8)
							{
								if (delivery.delay==0)
								currentBatter.setShotType(1);
							}
						}
						else if ((keyPressMask & 0x4020) != 0)
						{
							if (currentBatter.shotType == 8)
							{
								if (delivery.delay==0)
								currentBatter.setShotType(chooseShot((byte) 0));
							}
						}
						else if ((keyPressMask & 0x2040) != 0)
						{
							if (currentBatter.shotType == 8)
							{
								if (delivery.delay==0)
								currentBatter.setShotType(chooseShot((byte) 1));
							}
						}
						currentBatter.advance();
						// The keeper starts animation 1 when the bowler's delay reaches 4.
						if (delivery.delay==4) {
							setKeeperAnim((byte) 1);
						}
						// Four frames before the end of the current ball sequence, the keeper
						// switches to the animation in column 1 of Bowler.table. The id check
						// keeps setKeeperAnim from restarting it at frame 0 on every call.
						if (delivery.frames.frameIndex==delivery.frames.xPositions[delivery.frames.sequence].length - 1 - 4) {
							if (keeperAnimId!=(byte) Bowler.table[delivery.frames.sequence][1]) {
								setKeeperAnim((byte) Bowler.table[delivery.frames.sequence][1]);
							}
						}
						delivery.update();
						// state 3: the ball is done
						if (delivery.state == 3) {
							if (ballInFlight)
							{
								ballsThisOver++;
								int[] res = new int[1];
								res[0] = 0;
								// Runs come from a table chosen by stance and bigHit, and
								// randomBetween picks each index equally. Example: stance 0
								// without a big hit samples {1, 1, -1, 2, 1, 2}, so a catch comes
								// one time in six.
								switch(stance) {
									case 0: if (bigHit) {
										res = new int[] {4,4,3,4,6,6,6};
									}
									else {
										res = new int[] {1, 1, -1, 2, 1, 2};
									} break;
									case 1: if (bigHit) {
										res = new int[] {4,4,3,4,6,6,6};
									}
									else {
										res = new int[] {2, 1, 1, 2, -1, -1};
									} break;
									case 3: res = new int[] {0, 0, 0, 0, 0, 0}; break;
									default: if (bigHit) {
										res = new int[] {4, 1, 3, 4, 2, 2,6};
									}
									else {
										res = new int[] {0, 0, 1, 1, 1, 1};
									} System.out.println("defaultdefaultdefaultdefaultdefaultdefaultdefault"); break;
								}
								bigHit = false;
								int runs = res[randomBetween(0, res.length - 1, true)];
								// -1 means caught, so the striker's slot gets dismissal kind 0.
								if (runs==-1) {
									if (currentBatter == leftBatter) {
										outTypes[batterIndices[0]] = 0;
										System.out.println("00000000000000000000000000000000000");
									} else if (currentBatter == rightBatter) {
										outTypes[batterIndices[1]] = 0;
										System.out.println("1111111111111111111111111111111111111");
									}
								}
								// The ball is added to the strip; the count drops back to 0 once
								// it exceeds six.
								historyCount++;
								runsHistory[historyCount-1] = runs;
								if (historyCount > 6) historyCount=0;
								System.out.println("runs  "+runs);
								int next = 0;
								// Caught leads to subState 4 and a dot ball ends at once; 1 to 3
								// runs show subState 2, a four subState 5 and a six subState 6.
								if (runs == -1)
								{
									game.outcomeScene.imageX = 195;
									next = 4;
								}
								else if (runs == 0)
								{
									next = 0;
								}
								else if (runs > 0)
								{
									// Runs go to the match total, the batter animation and the
									// striker's player slot; lastRunsScored feeds the outcome
									// drawing and lastRuns the strike swap.
									lastRunsScored = runs;
									totalRuns += runs;
									if (runs < 4)
									{
										next = 2;
									}
									else if (runs == 4)
									{
										next = 5;
									}
									else if (runs == 6)
									{
										next = 6;
									}
									currentBatter.runs += runs;
									if (currentBatter == leftBatter) {
										playerRuns[batterIndices[0]] += runs;
									}
									else if (currentBatter == rightBatter) {
										playerRuns[batterIndices[1]] += runs;
									}
									lastRuns = runs;
								}
								// A dot ball is logged here and finishes now; every other outcome
								// is logged by setSubState and finished from its own phase.
								if (next == 0)
								{
									ballLog.addElement(new Byte((byte) 0));
									endBall();
								}
								else
								{
									setSubState((byte) next);
								}
							}
							else if (bowledOut)
							{
								// Bowled: timer starts at 8. It counts down to 1 on the seventh
								// call, which records the W; the next call brings it to 0, and the
								// one after counts the ball and enters subState 3 with the dance
								// reset. The mark is therefore written once.
								if (timer > 0) timer--;
								else {
									ballsThisOver++;
									game.midlet.gameScreen.danceTicks=0;
									game.midlet.gameScreen.danceFrame=0;
									setSubState((byte) 3);
								}
								if (timer==1) {
									historyCount++;
								runsHistory[historyCount-1] = -1;
								if (historyCount > 6) historyCount=0;
								if (currentBatter == leftBatter) {
									outTypes[batterIndices[0]] = 1;
								} else if (currentBatter == rightBatter) {
									outTypes[batterIndices[1]] = 1;
								}
							}
							}
							else if (isExtra)
							{
								// An extra goes to subState 7 without counting a ball;
								// setSubState(7) scores it as one run.
								setSubState((byte) 7);
							}
							else {
								// A missed ball waits out its 40-frame timer, writing 0 to the
								// strip when the timer reaches 1, and then counts the ball and
								// logs a dot.
								if (timer > 0) timer--;
								else {
									ballsThisOver++;
									ballLog.addElement(new Byte((byte) 0));
									endBall();
								}
								if (timer==1) {
									historyCount++;
								runsHistory[historyCount-1] = 0;
								if (historyCount > 6) historyCount=0;
							}
							}
							delivery.frames.frameIndex = 0;
						}
						// state 1: the ball is on its way to the batter
						else if (delivery.state == 1 && !ballInFlight)
						{
							// Contact needs ball frames 12 to 14 with the batter on the first
							// contact frame that shotLayers lists for its shot. The launch target
							// is the shot's aimTable entry with 2 pixels of jitter each way, where
							// absValue false keeps negative offsets. Contact on frame 14 counts as
							// a big hit.
							if (delivery.frames.frameIndex == 14 || delivery.frames.frameIndex == 13 || delivery.frames.frameIndex == 12)
							{
								if (currentBatter.frameIndex == BatsmanAnimation.shotLayers[currentBatter.shotType][0])
								{
									int tX = randomBetween(aimTable[currentBatter.shotType][0] - 2, aimTable[currentBatter.shotType][0] + 2, false);
									int tY = randomBetween(aimTable[currentBatter.shotType][1] - 2, aimTable[currentBatter.shotType][1] + 2, false);
									delivery.launch(tX, tY, currentBatter.flip);
									ballInFlight = true;
									hitSoundCount = 0;
									isExtra = false;
									if (delivery.frames.frameIndex == 14)
									{
										bigHit = true;
										MainCanvas.onKey(200);
									}
									else {
										MainCanvas.onKey(100);
									}
								}
							}
							else if (delivery.frames.frameIndex == 15 && !isExtra)
							{
								// When frame 15 passes without contact on a ball that is not an
								// extra, column 0 of Bowler.table decides. A 1 hits the stumps
								// (8-frame wait, stumps pose 1); anything else is a miss with a
								// 40-frame wait. Either way the ball is forced to state 3.
								if (Bowler.table[delivery.frames.sequence][0] == 1)
								{
									bowledOut = true;
									ballInFlight = false;
									isExtra = false;
									bigHit = false;
									timer = 8;
									stumpsPose = 1;
									delivery.state = 3;
								}
								else {
									bowledOut = false;
									ballInFlight = false;
									isExtra = false;
									bigHit = false;
									timer = 40;
									delivery.state = 3;
								}
							}
							// An extra runs on to frame 18 before it is forced done, because the
							// frame-15 check above excludes it.
							if (isExtra) {
								if (delivery.frames.frameIndex == 18) {
									bowledOut = false;
									ballInFlight = false;
									bigHit = false;
									delivery.state = 3;
								}
							}
						}
						advanceKeeperFrame();
						break;
					case 2:
						if ((keyPressMask & 0x4020) != 0)
						{
							// Odd runs swap the striker. Example: 1 or 3 runs hand over the
							// strike, while 2 keeps it.
							if (lastRuns %2 != 0) {
								if (currentBatter == leftBatter) {
									currentBatter = rightBatter;
								} else {
									currentBatter = leftBatter;
								}
							}
							// When chasing (the opponent batted first, or a practice match),
							// passing target ends the match at once. A win by 10-wickets wickets
							// is recorded, the score added, the strip cleared and gameScreen
							// shown; endBall still runs afterwards.
							if (game.midlet.gameScreen.opponentBatsFirst || game.midlet.gameScreen.practiceMatch) {
							System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
							if(totalRuns>target) {
								game.midlet.gameScreen.screenPhase=6;
								game.midlet.gameScreen.stage++;
								game.midlet.gameScreen.screenState="winmatch";
								game.midlet.gameScreen.wicketMargin=10-wickets;
								game.midlet.gameScreen.totalScore+=totalRuns;
								game.midlet.gameScreen.byRuns=false;
								for (int u=0; u<6; u++)
								{
									runsHistory[u] = 0;
								}
								historyCount=0;
								game.midlet.display.setCurrent(game.midlet.gameScreen);
							}
						}
							endBall();
						}
						break;
					// Bowled phase: fire or the end of the 1000-frame timer brings in the next
					// batter and ends the ball.
					case 3:
						if ((keyPressMask & 0x4020) != 0)
						{
							newDelivery();
							endBall();
						}
						if (timer > 0) timer--;
						else {
							newDelivery();
							endBall();
						}
						currentBatter.advance();
						advanceKeeperFrame();
						break;
					// The caught phase waits for fire only, then brings in the next batter.
					case 4:
						if ((keyPressMask & 0x4020) != 0)
						{
							newDelivery();
							endBall();
						}
						break;
					// Four: the same chase check as subState 2, then the run sound is stopped.
					// There is no strike swap here.
					case 5:
						if ((keyPressMask & 0x4020) != 0)
						{
							if(game.midlet.gameScreen.opponentBatsFirst || game.midlet.gameScreen.practiceMatch) {
								System.out.println("bbbbbbbbbbbbbbbbbbbbb");
								if((totalRuns>target)) {
									game.midlet.gameScreen.screenPhase=6;
									game.midlet.gameScreen.stage++;
									game.midlet.gameScreen.screenState="winmatch";
									game.midlet.gameScreen.wicketMargin=10-wickets;
									game.midlet.gameScreen.totalScore+=totalRuns;
									for (int u=0; u<6; u++)
									{
										runsHistory[u] = 0;
									}
									historyCount=0;
									game.midlet.gameScreen.byRuns=false;
									game.midlet.display.setCurrent(game.midlet.gameScreen);
								}
							}
							endBall();
							game.midlet.gameScreen.stopSound(game.midlet.runPlayer);
						}
						break;
					case 6:
						if ((keyPressMask & 0x4020) != 0)
						{
							if(game.midlet.gameScreen.opponentBatsFirst || game.midlet.gameScreen.practiceMatch) {
								System.out.println("cccccccccccccccccccccc");
								if((totalRuns>target)) {
									game.midlet.gameScreen.screenPhase=6;
									game.midlet.gameScreen.stage++;
									game.midlet.gameScreen.screenState="winmatch";
									game.midlet.gameScreen.wicketMargin=10-wickets;
									game.midlet.gameScreen.totalScore+=totalRuns;
									for (int u=0; u<6; u++)
									{
										runsHistory[u] = 0;
									}
									historyCount=0;
									game.midlet.gameScreen.byRuns=false;
									game.midlet.display.setCurrent(game.midlet.gameScreen);
								}
								else {
									System.out.println("ddddddddd");
								}
							}
							endBall();
							game.midlet.gameScreen.stopSound(game.midlet.runPlayer);
						}
						break;
					// Extra: fire or the end of the 48-frame timer applies the chase check and
					// ends the ball; the extra run was already added when this phase began.
					case 7:
						if ((keyPressMask & 0x4020) != 0)
						{
							if(game.midlet.gameScreen.opponentBatsFirst || game.midlet.gameScreen.practiceMatch) {
								System.out.println("ddddddddddddddddd");
								if((totalRuns>target)) {
									game.midlet.gameScreen.screenPhase=6;
									game.midlet.gameScreen.stage++;
									game.midlet.gameScreen.screenState="winmatch";
									game.midlet.gameScreen.wicketMargin=10-wickets;
									game.midlet.gameScreen.totalScore+=totalRuns;
									game.midlet.gameScreen.byRuns=false;
									for (int u=0; u<6; u++)
									{
										runsHistory[u] = 0;
									}
									historyCount=0;
									game.midlet.display.setCurrent(game.midlet.gameScreen);
								}
							}
							endBall();
						}
						if (timer > 0) timer--;
						else {
							if(game.midlet.gameScreen.opponentBatsFirst || game.midlet.gameScreen.practiceMatch) {
								System.out.println("eeeeeeeeeeeeeeeeeeeee");
								if((totalRuns>target)) {
									game.midlet.gameScreen.screenPhase=6;
									game.midlet.gameScreen.stage++;
									game.midlet.gameScreen.screenState="winmatch";
									game.midlet.gameScreen.wicketMargin=10-wickets;
									game.midlet.gameScreen.totalScore+=totalRuns;
									game.midlet.gameScreen.byRuns=false;
									for (int u=0; u<6; u++)
									{
										runsHistory[u] = 0;
									}
									historyCount=0;
									game.midlet.display.setCurrent(game.midlet.gameScreen);
								}
							}
							endBall();
						}
						currentBatter.advance();
						break;
					// Only counts down and animates; this phase handles no keys.
					case 8:
						if (timer > 0) timer--;
						currentBatter.advance();
						break;
					case 9:
						if ((keyPressMask & 0x4020) != 0)
						{
							// The scorecard takes fire only after endBall has set ballDone and
							// render has counted 30 frames.
							if (ballDone && waitFrames>=30) {
								// All out. In screenPhase 7 the toss values decide what follows.
								// The pair that initMatchTargets gives target 0 hands over to the
								// other scene through resetMatch and setState(2, 0). The chasing
								// pair records a loss by target-totalRuns runs. Outside phase 7
								// the result is a loss in phase 5.
								if (wickets==10) {
									if(game.midlet.gameScreen.screenPhase==7) {
										if ( (game.midlet.gameScreen.wonToss==0 && game.midlet.gameScreen.choseBowl==1) || ( game.midlet.gameScreen.wonToss==1 && game.midlet.gameScreen.battingChoice==0)  ) {
											game.battingScreen.resetMatch();
											game.midlet.gameScreen.gameMode=0;
											if ( !game.midlet.gameScreen.pitchLoaded)
											game.midlet.gameScreen.pitchLoaded=true;
											game.setState((byte)2,(byte)0);
											game.midlet.display.setCurrent(game);
										}
										else if ( (game.midlet.gameScreen.wonToss==0 && game.midlet.gameScreen.choseBowl==0) || ( game.midlet.gameScreen.wonToss==1 && game.midlet.gameScreen.battingChoice==1)  ) {
											game.midlet.gameScreen.screenPhase=100;
											game.midlet.gameScreen.screenState="loosematch";
											game.midlet.gameScreen.totalScore+=target;
											game.midlet.gameScreen.byRuns=true;
											game.midlet.gameScreen.runMargin=target-totalRuns;
											game.midlet.display.setCurrent(game.midlet.gameScreen);
System.out.println("1111111111111111111");
										}
									}
									else {
										game.midlet.gameScreen.screenPhase=5;
										game.midlet.gameScreen.screenState="loosematch";
										game.midlet.gameScreen.runMargin=target-totalRuns;
										game.midlet.gameScreen.byRuns=true;
										game.midlet.display.setCurrent(game.midlet.gameScreen);
									}
								}
								else if ((totalRuns>target) && ballsThisOver==6) {
									// Target passed with ballsThisOver at 6, the same test endBall
									// makes: a win by wickets in phase 6.
									game.midlet.gameScreen.screenPhase=6;
									game.midlet.gameScreen.stage++;
									game.midlet.gameScreen.screenState="winmatch";
									game.midlet.gameScreen.totalScore+=totalRuns;
									for (int u=0; u<6; u++)
									{
										runsHistory[u] = 0;
									}
									historyCount=0;
									game.midlet.gameScreen.byRuns=false;
									game.midlet.gameScreen.wicketMargin=10-wickets;
									
								}
								else if (overs==maxOvers )
								{
									// Overs used up. In phase 7 the first-innings pair hands over
									// as above, and the chasing pair compares totals. On equal
									// runs, the side that lost no more wickets than battingScreen
									// wins. Example: both on 120, with 3 wickets down here against
									// 5 there, is a win.
									if(game.midlet.gameScreen.screenPhase==7) {
										if ( (game.midlet.gameScreen.wonToss==0 && game.midlet.gameScreen.choseBowl==1) || ( game.midlet.gameScreen.wonToss==1 && game.midlet.gameScreen.battingChoice==0)  ) {
											game.battingScreen.resetMatch();
											game.midlet.gameScreen.gameMode=0;
											if ( !game.midlet.gameScreen.pitchLoaded)
											game.midlet.gameScreen.pitchLoaded=true;
											game.setState((byte)2,(byte)0);
											game.midlet.display.setCurrent(game);
										}
										else if ( (game.midlet.gameScreen.wonToss==0 && game.midlet.gameScreen.choseBowl==0) || ( game.midlet.gameScreen.wonToss==1 && game.midlet.gameScreen.battingChoice==1)  ) {
											game.midlet.gameScreen.battingWickets=wickets;
											game.midlet.gameScreen.bowlingWickets=MainCanvas.battingScreen.wickets;
											if ( (totalRuns) == target) {
												if(game.midlet.gameScreen.battingWickets <= game.midlet.gameScreen.bowlingWickets) {
													game.midlet.gameScreen.byWicketDifference=true;
													game.midlet.gameScreen.stage++;
													game.midlet.gameScreen.screenState="winmatch";
													game.midlet.gameScreen.byRuns=false;
													game.midlet.gameScreen.wicketMargin=10-wickets;
													game.midlet.display.setCurrent(game.midlet.gameScreen);
												}
												else if(game.midlet.gameScreen.battingWickets > game.midlet.gameScreen.bowlingWickets) {
													game.midlet.gameScreen.byWicketDifference=true;
													game.midlet.gameScreen.screenState="loosematch";
													game.midlet.gameScreen.runMargin=target-totalRuns;
													game.midlet.gameScreen.byRuns=true;
System.out.println("eeeeeeeeeeeeeeeeeeeeee");
													game.midlet.display.setCurrent(game.midlet.gameScreen);
												}
											}
											else {
												game.midlet.gameScreen.screenPhase=100;
												game.midlet.gameScreen.screenState="loosematch";
												game.midlet.gameScreen.totalScore+=target;
												game.midlet.gameScreen.byRuns=true;
												game.midlet.gameScreen.runMargin=target-totalRuns;
System.out.println("yyyyyyyyyyyyyyyyyyyyyyyyyy1111");
												game.midlet.display.setCurrent(game.midlet.gameScreen);
											}
										}
									}
									else {
										// Outside phase 7 the same tie rule applies and a higher
										// total wins; target is added to totalScore whatever the
										// result.
										game.midlet.gameScreen.screenPhase=5;
										if (totalRuns>target) {
											game.midlet.gameScreen.stage++;
											game.midlet.gameScreen.screenState="winmatch";
											game.midlet.gameScreen.byRuns=false;
											game.midlet.gameScreen.wicketMargin=10-wickets;
										}
										else {
											game.midlet.gameScreen.battingWickets=wickets;
											game.midlet.gameScreen.bowlingWickets=MainCanvas.battingScreen.wickets;
											if ( (totalRuns) == target) {
												if(game.midlet.gameScreen.battingWickets <= game.midlet.gameScreen.bowlingWickets) {
													game.midlet.gameScreen.byWicketDifference=true;
													game.midlet.gameScreen.stage++;
													game.midlet.gameScreen.screenState="winmatch";
													game.midlet.gameScreen.byRuns=false;
													game.midlet.gameScreen.wicketMargin=10-wickets;
												}
												else if(game.midlet.gameScreen.battingWickets > game.midlet.gameScreen.bowlingWickets) {
													game.midlet.gameScreen.byWicketDifference=true;
													game.midlet.gameScreen.screenState="loosematch";
													game.midlet.gameScreen.runMargin=target-totalRuns;
													game.midlet.gameScreen.byRuns=true;
System.out.println("eeeeeeeeeeeeeeeeeeeeee");
												}
											}
											else {
												game.midlet.gameScreen.screenState="loosematch";
												game.midlet.gameScreen.runMargin=target-totalRuns;
												game.midlet.gameScreen.byRuns=true;
System.out.println("zzzzzzzzzzzzzzzzzzzzzzzzzzz");
											}
										}
										game.midlet.gameScreen.totalScore+=target;
										game.midlet.display.setCurrent(game.midlet.gameScreen);
									}
								}
								else
								{
									// Otherwise the next over starts: a new ball is prepared and
									// aiming resumes.
									prepareBall();
									setSubState((byte) 0);
								}
								// Clearing both makes the next scorecard wait its 30 frames again.
								ballDone=false;
								waitFrames=0;
							}
							
						}
						break;
				}
				break;
		}
	}

	/**
	 * Draws one frame for the current state and subState. The whole body sits in a try block, so
	 * an exception skips the rest of that frame. frameTick is counted here rather than in
	 * handleInput.
	 */
	public final void render(Graphics g)
	{

		try {
		frameTick++;
		// Fills the whole 240 by 400 screen white before each state draws.
		g.setColor(0xffffff);
		g.fillRect(0, 0, 240, 400);
		switch (MainCanvas.sceneState)
		{
			case 0:
				// Loading screen. Anchor 20 is TOP|LEFT, 36 is BOTTOM|LEFT, 17 is TOP|HCENTER and
				// 3 centres in both directions.
				g.setClip(0, 0, 240, 400);
				g.setColor(0x000000);
				g.fillRect(0, 0, 240, 400);
				g.drawImage(game.midlet.gameScreen.menuBackground, 0, 0, 20);
				g.drawImage(game.midlet.gameScreen.menuGrid, 0, 400, 36);
				g.drawImage(game.midlet.gameScreen.menuTitle, 120, 25, 17);
				g.setColor(0xffffff);
				g.drawImage(game.midlet.gameScreen.glowImage, 120, 200, 3);
				// The spinner advances on three ticks out of every four and wraps after frame 7;
				// the LOADING text hides on every fourth tick, so it blinks.
				if (frameTick % 4 != 0) spinFrame++;
				if (spinFrame > 7) spinFrame = 0;
				
				g.drawImage(game.midlet.gameScreen.loadingBalls[spinFrame], 120, 200, 3);
				if (frameTick % 4 != 0) {
					BitmapFont.drawText(g, "LOADING", 120, 280, 20, 0, BitmapFont.fontSheet1, 0);
					g.setClip(0, 0, 240, 400);
				}
				g.setClip(0, 0, 240, 400);
				break;
			case 1:
				// Translating by scrollOffset while subtracting it from y keeps the pitch, bars
				// and text at screen coordinates. Items drawn without the subtraction (keeper,
				// stumps, umpire, icons) sit 30 pixels lower. Example: the pitch drawn at 0 - 30
				// lands at y 0, and the keeper at -10 lands at 20.
				g.translate(0, scrollOffset);
				switch (subState)
				{
					case 0:
						// Layers go back to front: pitch, keeper, badge, far stumps, batter, aim
						// meter, near stumps, ball, icon, umpire.
						g.drawImage(game.midlet.gameScreen.pitchImage, 0, 0 - scrollOffset, 20);
						g.drawImage(game.midlet.gameScreen.pauseImage, 3, 375 - scrollOffset, 36);
						drawKeeper(g);
						drawBadge(g);
						drawTopStumps(g);
						currentBatter.paint(g);
						if (currentBatter.shotType==8)
						drawAimMeter(g);
						drawBottomStumps(g);
						delivery.paint(g);
						drawDeliveryIcon(g, delivery.facing);
						drawUmpire(g);
						
						if (!((game.midlet.gameScreen.gameMode == 1 && game.midlet.gameScreen.instructionKind==2)
								|| (game.midlet.gameScreen.wonToss == 0 && game.midlet.gameScreen.choseBowl == 1) || (game.midlet.gameScreen.wonToss == 1 && game.midlet.gameScreen.battingChoice == 0))) g.setClip(0, 0 - scrollOffset, 240, 400 + scrollOffset );
						drawScoreboard(g);
						BitmapFont.drawCompactText(g, "Tap to", 126, 350 - scrollOffset, 20, BitmapFont.whiteSprite, 0);
						BitmapFont.drawCompactText(g, "select the angle", 136, 363 - scrollOffset, 20, BitmapFont.whiteSprite, 0);
						g.setClip(0, 0 - scrollOffset, 240, 400 + scrollOffset );
						break;
					case 1:
						g.drawImage(game.midlet.gameScreen.pitchImage, 0, 0 - scrollOffset, 20);
						g.drawImage(game.midlet.gameScreen.pauseImage, 3, 375 - scrollOffset, 36);
					    drawKeeper(g);
						drawBadge(g);
						drawTopStumps(g);
						currentBatter.paint(g);
						if (currentBatter.shotType==8)
						drawAimMeter(g);
						drawBottomStumps(g);
						delivery.paint(g);
						drawDeliveryIcon(g, delivery.facing);
						drawUmpire(g);
					
						if (!((game.midlet.gameScreen.gameMode == 1 && game.midlet.gameScreen.instructionKind==2)
								|| (game.midlet.gameScreen.wonToss == 0 && game.midlet.gameScreen.choseBowl == 1) || (game.midlet.gameScreen.wonToss == 1 && game.midlet.gameScreen.battingChoice == 0))) g.setClip(0, 0 - scrollOffset, 240, 400 + scrollOffset );
						// The side labels use 3*scrollOffset, so after the translation they sit at
						// y 147.
						g.drawImage(game.midlet.gameScreen.offSideImage, 2, 207 - 3*scrollOffset, 20);
						g.drawImage(game.midlet.gameScreen.legSideImage, 238, 207 - 3*scrollOffset, 24);
						g.drawImage(game.midlet.gameScreen.straightImage, 120, 340 - scrollOffset, 17);
						g.setClip(0, 0 - scrollOffset, 240, 400 + scrollOffset );
						// The hit sound plays once per hit: launch zeroes hitSoundCount and this
						// block bumps it, stopping the run sound first if it is playing.
						if (ballInFlight && hitSoundCount == 0) {
							if(game.midlet.runPlayer.getState() == Player.STARTED) {
								game.midlet.gameScreen.stopSound(game.midlet.runPlayer);
							}
							game.midlet.gameScreen.playSound(game.midlet.ballHitPlayer);
							hitSoundCount++;
						}
						drawScoreboard(g);
						break;
					case 2:
						g.drawImage(game.midlet.gameScreen.pitchImage, 0, 0 - scrollOffset, 20);
						g.drawImage(game.midlet.gameScreen.pauseImage, 3, 375 - scrollOffset, 36);
						drawKeeper(g);
						drawBadge(g);
						drawTopStumps(g);
						currentBatter.paint(g);
						drawUmpire(g);
						// Thirteen by twenty-five tiles of 20 pixels span 260 by 500, so the
						// overlay covers the whole screen despite the translation; the outcome
						// graphics are drawn over it.
						for (int u=0; u<13; u++)
						{
							for (int e=0; e<25; e++)
							{
								g.drawImage(game.midlet.gameScreen.transTileImage, u*20, e*20- scrollOffset, 20);
							}
						}
						game.outcomeScene.drawRuns(g, lastRunsScored, frameTick);
						drawScoreboard(g);
						break;
					case 3:
						g.drawImage(game.midlet.gameScreen.pitchImage, 0, 0 - scrollOffset, 20);
						g.drawImage(game.midlet.gameScreen.pauseImage, 3, 375 - scrollOffset, 36);
						drawKeeper(g);
						drawBadge(g);
						drawTopStumps(g);
						currentBatter.paint(g);
						drawBottomStumps(g);
						drawDeliveryIcon(g, delivery.facing);
						delivery.paint(g);
						drawUmpire(g);
						for (int u=0; u<13; u++)
						{
							for (int e=0; e<25; e++)
							{
								g.drawImage(game.midlet.gameScreen.transTileImage, u*20, e*20- scrollOffset, 20);
							}
						}
						// Bowled: the dance animation under a blinking tap prompt.
						game.outcomeScene.drawDance(g, frameTick);
						g.setColor(0x000000);
						if (frameTick % 4 != 0) {
							BitmapFont.drawCompactText(g, "Tap to continue", 136, 355- scrollOffset, 20, BitmapFont.whiteSprite, 0);
							g.setClip(0, 0 - scrollOffset, 240, 400 + scrollOffset );
						}
						drawScoreboard(g);
						break;
					// Caught leaves out the keeper, stumps and umpire, so only the pitch and
					// batter lie under the overlay.
					case 4:
						g.drawImage(game.midlet.gameScreen.pitchImage, 0, 0 - scrollOffset, 20);
						g.drawImage(game.midlet.gameScreen.pauseImage, 3, 375 - scrollOffset, 36);
						currentBatter.paint(g);
						for (int u=0; u<13; u++)
						{
							for (int e=0; e<25; e++)
							{
								g.drawImage(game.midlet.gameScreen.transTileImage, u*20, e*20- scrollOffset, 20);
							}
						}
						game.outcomeScene.drawCaught(g, frameTick);
						drawScoreboard(g);
						g.setColor(0x000000);
						break;
					case 5:
						g.drawImage(game.midlet.gameScreen.pitchImage, 0, 0 - scrollOffset, 20);
						g.drawImage(game.midlet.gameScreen.pauseImage, 3, 375 - scrollOffset, 36);
						drawKeeper(g);
						drawBadge(g);
						drawTopStumps(g);
						currentBatter.paint(g);
						drawBottomStumps(g);
						drawDeliveryIcon(g, delivery.facing);
						delivery.paint(g);
						drawUmpire(g);
					    for (int u=0; u<13; u++)
						{
							for (int e=0; e<25; e++)
							{
								g.drawImage(game.midlet.gameScreen.transTileImage, u*20, e*20- scrollOffset, 20);
							}
						}
						game.outcomeScene.drawFour(g, lastRunsScored, frameTick);
						drawScoreboard(g);
						g.setColor(0x000000);
						// The run sound starts once per four, because setSubState(5) zeroes
						// fourSoundCount.
						if (fourSoundCount == 0)
						{
							if(game.midlet.ballHitPlayer.getState() == Player.STARTED) {
								game.midlet.gameScreen.stopSound(game.midlet.ballHitPlayer);
							}
							game.midlet.gameScreen.playSound(game.midlet.runPlayer);
							fourSoundCount++;
						}
						break;
					case 6:
						g.drawImage(game.midlet.gameScreen.pitchImage, 0, 0 - scrollOffset, 20);
						g.drawImage(game.midlet.gameScreen.pauseImage, 3, 375 - scrollOffset, 36);
						drawKeeper(g);
						drawBadge(g);
						drawTopStumps(g);
						currentBatter.paint(g);
						drawBottomStumps(g);
						drawDeliveryIcon(g, delivery.facing);
						delivery.paint(g);
						drawUmpire(g);
						for (int u=0; u<13; u++)
						{
							for (int e=0; e<25; e++)
							{
								g.drawImage(game.midlet.gameScreen.transTileImage, u*20, e*20- scrollOffset, 20);
							}
						}
						game.outcomeScene.drawSix(g, lastRunsScored, frameTick);
						drawScoreboard(g);
						if (sixSoundCount == 0)
						{
							if(game.midlet.ballHitPlayer.getState() == Player.STARTED) {
								game.midlet.gameScreen.stopSound(game.midlet.ballHitPlayer);
							}
							game.midlet.gameScreen.playSound(game.midlet.runPlayer);
							sixSoundCount++;
						}
						break;
					case 7:
						g.drawImage(game.midlet.gameScreen.pitchImage, 0, 0 - scrollOffset, 20);
						g.drawImage(game.midlet.gameScreen.pauseImage, 3, 375 - scrollOffset, 36);
						drawKeeper(g);
						drawBadge(g);
						drawTopStumps(g);
						currentBatter.paint(g);
						drawBottomStumps(g);
						delivery.paint(g);
						drawDeliveryIcon(g, delivery.facing);
						drawUmpire(g);
						drawScoreboard(g);
						g.setColor(0x000000);
						if (frameTick % 4 != 0) {
							BitmapFont.drawCompactText(g, "Tap to continue", 136, 355- scrollOffset, 20, BitmapFont.whiteSprite, 0);
							g.setClip(0, 0 - scrollOffset, 240, 400 + scrollOffset );
						}
						break;
					case 8:
						g.drawImage(game.midlet.gameScreen.pitchImage, 0, 0 - scrollOffset, 20);
						g.drawImage(game.midlet.gameScreen.pauseImage, 3, 375 - scrollOffset, 36);
						drawKeeper(g);
						drawBadge(g);
						drawTopStumps(g);
						currentBatter.paint(g);
						drawBottomStumps(g);
						delivery.paint(g);
						drawDeliveryIcon(g, delivery.facing);
						drawUmpire(g);
						drawScoreboard(g);
						g.setColor(0x000000);
						if (frameTick % 4 != 0) {
							BitmapFont.drawCompactText(g, "Tap to continue", 136, 355- scrollOffset, 20, BitmapFont.whiteSprite, 0);
							g.setClip(0, 0 - scrollOffset, 240, 400 + scrollOffset );
						}
						break;
					case 9:
						// Scorecard: row i sits at y 55 + (i-1)*21, so the eleventh row is at 265.
						// Button and text colour follow playerStatus, and out players also show
						// their dismissal from outTypes.
						g.drawImage(game.midlet.gameScreen.menuBackground, 0, 0 - scrollOffset, 20);
						// The header and the bottom lines are drawn without subtracting
						// scrollOffset, so they appear 30 pixels below their coordinates.
						g.drawImage(game.midlet.gameScreen.headImage, 0,5, 20);
						BitmapFont.drawCompactText(g,"Batting    :    "+game.midlet.gameScreen.teamNames[game.midlet.gameScreen.myTeam] ,5,11,0,BitmapFont.blackSprite, 0);
						g.setClip(0, 0 - scrollOffset, 240, 400 + scrollOffset );
						for (int i = 1; i <= players.length; i++)
						{
							if (playerStatus[i - 1] == 2)
							{
								g.drawImage(game.midlet.gameScreen.nameOutButton, 240 - game.midlet.gameScreen.nameOutButton.getWidth(), 55 + ((i - 1) * 21), 20);

								// A score of -1 is not printed.
								if (playerRuns[i - 1] != -1) {
									BitmapFont.drawCompactText(g, playerRuns[i - 1] + "", 210, 55 + ((i - 1) * 21) + 4, 0, BitmapFont.blackSprite, 0);
								}
								BitmapFont.drawCompactText(g, players[i - 1].name.toString(), 30, 55 + ((i - 1) * 21) + 4, 0, BitmapFont.blackSprite, 0);
								if (outTypes[i - 1] == 0) {
									BitmapFont.drawCompactText(g, "catch out", 125, 55 + ((i - 1) * 21) + 4, 0, BitmapFont.blackSprite, 0);
								}
								if (outTypes[i - 1] == 1) {
									BitmapFont.drawCompactText(g, "bowled", 125, 55 + ((i - 1) * 21) + 4, 0, BitmapFont.blackSprite, 0);
								}

							}
							else if (playerStatus[i - 1] == 1)
							{
								g.drawImage(game.midlet.gameScreen.nameSelButton, 240 - game.midlet.gameScreen.nameSelButton.getWidth(), 55 + ((i - 1) * 21), 20);

								if (playerRuns[i - 1] != -1) {
									BitmapFont.drawCompactText(g, playerRuns[i - 1] + "", 210, 55 + ((i - 1) * 21) + 4, 0, BitmapFont.whiteSprite, 0);
								}
								BitmapFont.drawCompactText(g, players[i - 1].name.toString(), 30, 55 + ((i - 1) * 21) + 4, 0, BitmapFont.whiteSprite, 0);

							}
							else
							{
								g.drawImage(game.midlet.gameScreen.nameButton, 240 - game.midlet.gameScreen.nameButton.getWidth(), 55 + ((i - 1) * 21), 20);

								if (playerRuns[i - 1] != -1) {
									BitmapFont.drawCompactText(g, playerRuns[i - 1] + "", 210, 55 + ((i - 1) * 21) + 4, 0, BitmapFont.blackSprite, 0);
								}
								BitmapFont.drawCompactText(g, players[i - 1].name.toString(), 30, 55 + ((i - 1) * 21) + 4, 0, BitmapFont.blackSprite, 0);
							}
							g.setClip(0, 0 - scrollOffset, 240, 400 + scrollOffset );
						}
						g.drawImage(game.midlet.gameScreen.greyBigButton, 8,336, 20);
						
						// When chasing, the needed total target+1 is shown; otherwise a
						// first-innings label.
						if ( game.midlet.gameScreen.opponentBatsFirst) BitmapFont.drawCompactText(g,"Target : " +(target+1) ,30,341,0,BitmapFont.blackSprite, 0);
						else BitmapFont.drawCompactText(g,"1st INNING",30,341,0,BitmapFont.blackSprite, 0);
						
						BitmapFont.drawCompactText(g,"TOTAL " +totalRuns+" - "+wickets ,125,341,0,BitmapFont.blackSprite, 0);
						
						BitmapFont.drawCompactText(g,"EXTRAS : " +extras ,30,356,0,BitmapFont.blackSprite, 0);
						// The ball number shown is ballsThisOver+1, so the over's first ball reads
						// as 1.
						BitmapFont.drawCompactText(g,"OVERS : " +overs+" . "+(ballsThisOver+1) ,125,356,0,BitmapFont.blackSprite, 0);
						g.setClip(0, 0 - scrollOffset, 240, 400 + scrollOffset );
						// waitFrames counts only once endBall has set ballDone; handleInput's
						// scorecard branch needs it to reach 30.
						if (ballDone)
							waitFrames++;
						break;
				}
				break;
		}
		}
		catch (Exception e) {
		}
	}

	private void setUmpirePose(byte pose)
	{
		umpirePose = pose;
	}

	/**
	 * Facing 0 draws the run image at x 150, and facing 1 mirrors it at x 55; the second image
	 * takes over once Bowler.frame reaches 6.
	 */
	private static void drawDeliveryIcon(Graphics g, byte facing)
	{
		if (facing==0) {
			if (Bowler.frame<6) g.drawImage(BatsmanAnimation.runImage, 150, 152, 20);
			else g.drawImage(BatsmanAnimation.runImage1, 150, 152, 20);
		}
		else {
			if (Bowler.frame<6) g.drawRegion(BatsmanAnimation.runImage, 0, 0, BatsmanAnimation.runImage.getWidth(), BatsmanAnimation.runImage.getHeight(), Sprite.TRANS_MIRROR, 55, 152,   20);
			else g.drawRegion(BatsmanAnimation.runImage1, 0, 0, BatsmanAnimation.runImage.getWidth(), BatsmanAnimation.runImage.getHeight(), Sprite.TRANS_MIRROR, 55, 152,   20);
		}
	}
	
	/**
	 * An umpirePose outside 0 to 3 draws nothing.
	 */
	private void drawUmpire(Graphics g)
	{
		if ( umpirePose==0) {
			g.drawImage(game.midlet.gameScreen.umpireImages[0], 120, 210, 17);
		}
		else if ( umpirePose==1) {
			g.drawImage(game.midlet.gameScreen.umpireImages[1], 120, 210, 17);
		}
		else if ( umpirePose==2) {
			g.drawImage(game.midlet.gameScreen.umpireImages[2], 120, 210, 17);
		}
		else if ( umpirePose==3) {
			g.drawImage(game.midlet.gameScreen.umpireImages[3], 120, 210, 17);
		}
	}
	
	/**
	 * The badge sits at the left (x 7) for flip 0 and mirrored at the right (x 175) for flip 1;
	 * other flip values draw nothing.
	 */
	private void drawBadge(Graphics g)
	{
		switch (currentBatter.flip)
		{
			case 0:
				g.drawImage(game.outcomeScene.sleep, 7, 2, 20);
				break;
			case 1:
				g.drawRegion(game.outcomeScene.sleep, 0, 0, game.outcomeScene.sleep.getWidth(), game.outcomeScene.sleep.getHeight(), Sprite.TRANS_MIRROR, 175,   2, 20);
		}
	}

	/**
	 * Starts a keeper animation from its first frame, so calling it with the current id restarts
	 * it; keeperFrameMax is the last index. Example: id 6 uses sequence 1, whose length is 2, so
	 * the max is 1.
	 */
	private void setKeeperAnim(byte id)
	{
		keeperAnimId = id;
		keeperFrame = 0;
		// ids from 5 on reuse the sequences of id - 5, drawn mirrored
		if (keeperAnimId < 5) keeperFrameMax = (byte) (frameSequences[keeperAnimId].length - 1);
		else keeperFrameMax = (byte) (frameSequences[keeperAnimId - 5].length - 1);
	}

	/**
	 * Moves at most one frame per even tick and stops on the last frame instead of looping;
	 * because frameTick counts renders, the pace depends on the render rate.
	 */
	private void advanceKeeperFrame()
	{
		if (frameTick % 2 == 0)
		{
			if (keeperFrame < keeperFrameMax)
			{
				keeperFrame++;
			}
		}
	}

	/**
	 * The keeper sits at x 75 and y -10 plus its offsets; mirrored ids subtract the x offsets and
	 * add the y offsets. Example: id 3 draws at x 75+5 = 80, and id 8 mirrors it at x 75-5 = 70.
	 */
	private void drawKeeper(Graphics g)
	{
		if (keeperAnimId < 5)
		g.drawImage(keeperFrames[frameSequences[keeperAnimId][keeperFrame]], 75 + keeperFrameOffsetX[keeperAnimId][keeperFrame] +  baseOffsetX[keeperAnimId], -10 + keeperFrameOffsetY[keeperAnimId][keeperFrame] +  baseOffsetY[keeperAnimId], 20);
		else g.drawRegion(keeperFrames[frameSequences[keeperAnimId-5][keeperFrame]], 0,0, keeperFrames[frameSequences[keeperAnimId-5][keeperFrame]].getWidth(), keeperFrames[frameSequences[keeperAnimId-5][keeperFrame]].getHeight() , Sprite.TRANS_MIRROR, 75 - baseOffsetX[keeperAnimId-5]-keeperFrameOffsetX[keeperAnimId - 5][keeperFrame] , - 10+baseOffsetY[keeperAnimId-5]+keeperFrameOffsetY[keeperAnimId - 5][keeperFrame] ,20);
	}

	/**
	 * Pose 1 uses the third stumps image, placed 5 pixels up and left of pose 0; other poses draw
	 * nothing.
	 */
	private void drawTopStumps(Graphics g)
	{
		switch (stumpsPose)
		{
			case 0:
				g.drawImage(game.midlet.gameScreen.stumpsImages[0], 120, 69, 20);
				break;
			case 1:
				g.drawImage(game.midlet.gameScreen.stumpsImages[2], 115, 64, 20);
				break;
		}
	}

	private void drawBottomStumps(Graphics g)
	{
		g.drawImage(game.midlet.gameScreen.stumpsImages[1], 105, 210, 20);
	}

	/**
	 * In subState 0 the aim sweeps on its own, advancing every seventh tick and wrapping after 2;
	 * in subState 1 it stops, so the direction shown when fire was pressed is the one chooseShot
	 * reads. For flip 1 the outer arrows swap sides, so choice 0 shows the right arrow and choice
	 * 2 the left.
	 */
	private void drawAimMeter(Graphics g)
	{
		switch (currentBatter.flip)
		{
			case 0:
				if (subState == 0) 
				{
					if (frameTick%7==0) shotChoice++;
					if (shotChoice > 2) shotChoice = 0;
				}
				if (shotChoice == 0)
				{
					g.drawImage(game.midlet.gameScreen.leftArrowImage,90, 110, 20);
				}
				else if (shotChoice == 1)
				{
					g.drawImage(game.midlet.gameScreen.midArrowImage, 125, 115, 17);
				}
				else if (shotChoice == 2)
				{
					g.drawImage(game.midlet.gameScreen.rightArrowImage,145, 109, 20);
				}
				g.drawImage(meterImage,125, 102, 17);
				break;
			case 1:
				if (subState == 0) 
				{
					if (frameTick%7==0) shotChoice++;
					if (shotChoice > 2) shotChoice = 0;
				}
				g.drawImage(meterImage,125, 102, 17);
				if (shotChoice == 0)
				{
					g.drawImage(game.midlet.gameScreen.rightArrowImage,145, 109, 20);
				}
				else if (shotChoice == 1)
				{
					g.drawImage(game.midlet.gameScreen.midArrowImage, 125, 115, 17);
				}
				else if (shotChoice == 2)
				{
					g.drawImage(game.midlet.gameScreen.leftArrowImage,90, 110, 20);
				}
				g.drawImage(meterImage,125, 102, 17);
				break;
		}
	}

	/**
	 * Draws the top and bottom bars with the score, the over counter, the innings label and the
	 * strip for this over, then the banner on its timer.
	 */
	private void drawScoreboard(Graphics g)
	{
		g.drawImage(game.midlet.gameScreen.upperScoreBar, 240, 0 - scrollOffset, 24);
		g.drawImage(game.midlet.gameScreen.lowerScoreBar, 240, 400 - game.midlet.gameScreen.lowerScoreBar.getHeight() - scrollOffset, 24);
		BitmapFont.drawCompactText(g, game.midlet.gameScreen.teamShortNames[game.midlet.gameScreen.myTeam] + "   " + totalRuns + "-" +wickets , 170, 2 - scrollOffset, 0, BitmapFont.whiteSprite, 0);
		// When ballsThisOver is 5 the counter reads as the next over. Example: overs 3 with
		// ballsThisOver 5 reads "Over 4 . 0", while ballsThisOver 2 reads "Over 3 . 3".
		if ((ballsThisOver + 1) == 6)
			BitmapFont.drawCompactText(g, "Over "+String.valueOf((overs+1) + " . " + 0), 170, 14 - scrollOffset, 0, BitmapFont.whiteSprite, 0);
		else 
			BitmapFont.drawCompactText(g, "Over "+String.valueOf(overs + " . " + (ballsThisOver + 1)), 170, 14 - scrollOffset, 0, BitmapFont.whiteSprite, 0);
		// The first-innings label shows for gameMode 1 with instructionKind 2 and for the toss
		// pairs that bat first; other cases show target+1.
		if ((game.midlet.gameScreen.gameMode==1 && game.midlet.gameScreen.instructionKind==2) || (game.midlet.gameScreen.wonToss == 0 && game.midlet.gameScreen.choseBowl == 1) || (game.midlet.gameScreen.wonToss == 1 && game.midlet.gameScreen.battingChoice == 0)) {
			BitmapFont.drawCompactText(g, "1st Inning", 7, 400 - game.midlet.gameScreen.lowerScoreBar.getHeight() + 8 - scrollOffset, 0, BitmapFont.whiteSprite, 0);
			g.setClip(0, 0 - scrollOffset, 240, 400 + scrollOffset );
		}
		else {
			BitmapFont.drawCompactText(g, "Target " + (target+1), 1, 400 - game.midlet.gameScreen.lowerScoreBar.getHeight() + 8 - scrollOffset, 0, BitmapFont.whiteSprite, 0);
			g.setClip(0, 0 - scrollOffset, 240, 400 + scrollOffset );
		}
		// Strip entries sit 24 pixels apart starting at x 102, and a W is drawn 3 pixels further
		// left.
		for (int i=0; i<historyCount; i++) {
			if (runsHistory[i]==-1) BitmapFont.drawCompactText(g, "W" , 99+i*24, 400 - game.midlet.gameScreen.lowerScoreBar.getHeight() + 7 - scrollOffset, 0, BitmapFont.whiteSprite, 0);
			else BitmapFont.drawCompactText(g, runsHistory[i]+"", 102+i*24, 400 - game.midlet.gameScreen.lowerScoreBar.getHeight() + 7 - scrollOffset, 0, BitmapFont.whiteSprite, 0);
		}
		g.setClip(0, 0 - scrollOffset, 240, 400 + scrollOffset );
		
		try {
			
			
				// translate(0, -30) cancels scrollOffset so the banner sits at screen y 0; the
				// matching +30 afterwards puts the translation back.
				g.translate(0, -30);
				logoTimer++;
				
				// the banner shows from tick 100 until tick 200, then the timer restarts
				if (logoTimer>=100)
				{
					// The banner is scaled to at most 240 by 40 pixels; a side already within that
					// limit keeps its size.
					if (game.midlet.gameScreen.adItem.getImage().getHeight() > 40)
					{
						game.midlet.gameScreen.adHeight = 40;
					}
					else
					{
						game.midlet.gameScreen.adHeight = game.midlet.gameScreen.adItem.getImage().getHeight();
					}
					if (game.midlet.gameScreen.adItem.getImage().getWidth() > 240)
					{
						game.midlet.gameScreen.adWidth = 240;
					}
					else
					{
						game.midlet.gameScreen.adWidth = game.midlet.gameScreen.adItem.getImage().getWidth();
					}
					g.drawImage(game.midlet.gameScreen.scaleImage(game.midlet.gameScreen.adItem.getImage(), game.midlet.gameScreen.adWidth, game.midlet.gameScreen.adHeight), 120, 0, 17);
					if (logoTimer==200) {
						logoTimer=0;
						showBanner=false;
					}
					else showBanner=true;
				}
				g.translate(0, 30);
			}catch(Exception e)
			{
				System.out.println("eeeeeeeeeee "+e);
			}
		
	}

	/**
	 * Sets target and overs for a new innings and zeroes the static counters. In screenPhase 7 the
	 * chasing toss pair takes its overs and target from battingScreen, and the other pair bats
	 * first with target 0. gameMode 1 with instructionKind 2 gets 500 overs and a target of 5000;
	 * any other case gets 10 overs and a random target.
	 */
	public final void initMatchTargets()
	{
		inningsFinished = false;
		if(game.midlet.gameScreen.screenPhase==7) {
			if ( (game.midlet.gameScreen.wonToss==0 && game.midlet.gameScreen.choseBowl==0) || ( game.midlet.gameScreen.wonToss==1 && game.midlet.gameScreen.battingChoice==1)  ) {
				maxOvers = MainCanvas.battingScreen.maxOvers;
				target = MainCanvas.battingScreen.totalRuns;
System.out.println("0,0 or 1,1 .. initgammode of GS..");
			}
			else if ( (game.midlet.gameScreen.wonToss==0 && game.midlet.gameScreen.choseBowl==1) || ( game.midlet.gameScreen.wonToss==1 && game.midlet.gameScreen.battingChoice==0)  ) {
				maxOvers = game.midlet.gameScreen.overs;
				target = 0;
System.out.println("0,1 or 1,0 .. initgamemode of GS..");
			}
		}
		else if ((game.midlet.gameScreen.gameMode == 1 && game.midlet.gameScreen.instructionKind==2)) { maxOvers = 500; target = 5000; }
		else
		{
			maxOvers = 10;
			// 9 * 10 + randomBetween(5, 15) gives a value from 95 to 105. Example: a roll of 7
			// makes target 97, so 98 runs are needed.
			target = 9 * maxOvers + randomBetween(5, 15, true);
		}
		totalRuns = 0;
		wickets = 0;
		overs = 0;
		// Starts at -1 so the first completed ball makes it 0.
		ballsThisOver = -1;
		extras = 0;
	}


	/**
	 * Enters a subState and runs its entry actions; the per-frame handling lives in handleInput
	 * and the drawing in render.
	 */
	public final void setSubState(byte newState)
	{
		subState = newState;
		switch (subState)
		{
			case 0:
				// A new ball: keeper, batter, stumps, umpire and Bowler return to rest, the batter
				// gets shot type 10, and all outcome flags are cleared.
				setKeeperAnim((byte) 0);
				currentBatter.setPosition(batterXPositions[currentBatter.flip], 48, currentBatter.flip);
				currentBatter.setShotType(10);
				stumpsPose = 0;
				setUmpirePose((byte) 0);
				delivery.reset();

				ballInFlight = false;
				bigHit = false;
				isExtra = false;
				isSpecialDelivery = false;
				bowledOut = false;
				lastRunsScored = 0;
				break;
			case 1:
				// Shot type 8 marks the batter as waiting; handleInput accepts a shot only while
				// it holds.
				currentBatter.setShotType(8);
				break;
			case 2:
				// Runs outcome: logs the runs and restarts the outcome scene's animation fields.
				ballLog.addElement(new Byte((byte) lastRunsScored));
				game.outcomeScene.phase = 0;
				game.outcomeScene.outcome = 0;
				game.outcomeScene.step = 0;
				game.outcomeScene.initialized = false;
				break;
			case 3:
				// Bowled: logs a wicket, raises the umpire, plays keeper animation 4 and allows up
				// to 1000 frames before moving on.
				ballLog.addElement(new Byte((byte) -1));
				setUmpirePose((byte) 1);
				setKeeperAnim((byte) 4);
				timer = 1000;
				game.outcomeScene.initialized = false;
				break;
			case 4:
				ballLog.addElement(new Byte((byte) -1));
				game.outcomeScene.outcome = 0;
				game.outcomeScene.initialized = false;
				break;
			case 5:
				ballLog.addElement(new Byte((byte) 4));
				game.outcomeScene.outcome = 0;
				game.outcomeScene.initialized = false;
				fourSoundCount = 0;
				break;
			case 6:
				ballLog.addElement(new Byte((byte) 6));
				game.outcomeScene.outcome = 0;
				game.outcomeScene.initialized = false;
				sixSoundCount = 0;
				break;
			case 7:
				// An extra is logged as -2 and adds one run both to the total and to extras.
				ballLog.addElement(new Byte((byte) -2));
				totalRuns++;
				extras++;
				setUmpirePose((byte) 2);
				timer=48;
				break;
			case 8:
				setUmpirePose((byte) 3);
				timer=48;
				break;
			case 9:
				break;
		}
	}

	/**
	 * Brings in the next batter for the dismissed striker and counts the wicket; nothing changes
	 * once 10 wickets have fallen. The incoming batter is order slot 2 + wickets, taken before the
	 * increment. Example: the first wicket brings in slot 2, and the eighth (wickets 7) brings in
	 * slot 9.
	 */
	private void newDelivery()
	{
		if (wickets < 10)
		{
			if (currentBatter == leftBatter) {
				playerStatus[batterIndices[0]] = 2;
				if (wickets< 9) batterIndices[0] = (byte) (2 + wickets);
				playerStatus[batterIndices[0]] = 1;
				leftBatter.setDirection(players[batterIndices[0]].index);
				leftBatter.runs=0;
			}
			else if (currentBatter == rightBatter) {
				playerStatus[batterIndices[1]] = 2;
				if (wickets< 9) batterIndices[1] = (byte) (2 + wickets);
				playerStatus[batterIndices[1]] = 1;
				rightBatter.setDirection(players[batterIndices[1]].index);
				rightBatter.runs=0;
			}
			wickets++;
		}
	}

	/**
	 * Decides what follows a finished ball, in this order. All out, or a passed target at
	 * ballsThisOver 6, goes to the scorecard; ballsThisOver at 5 closes the over; otherwise the
	 * next ball is prepared. In every case ballDone ends up set, so the scorecard starts counting
	 * frames.
	 */
	private void endBall()
	{
		inningsFinished=false;

		if(wickets==10) {
			setSubState((byte)9);
		}
		
		else if ((totalRuns>target) && ballsThisOver==6) {
			setSubState((byte)9);
		}
		else if (ballsThisOver == 5)
		{
			// Over end: the ball log, strip, extras counter and ball counter start afresh and
			// overs goes up by one; the last over goes straight to the scorecard.
			ballLog = null;
			ballLog = new Vector();
			for (int u=0; u<6; u++)
			{
				runsHistory[u] = 0;
			}
			historyCount = 0;
			badDeliveryCount=0;
			ballsThisOver = -1;
			overs++;
			if (overs == maxOvers)
			{
				setSubState((byte) 9);
			}
			else
			{
				// For another over, a new Bowler and ball are set up and the strike changes ends;
				// with instructionKind 2 play continues at once, otherwise the scorecard shows
				// between overs.
				chooseDelivery();
				prepareBall();
				if(currentBatter == leftBatter)
				currentBatter = rightBatter;
				else if(currentBatter == rightBatter)
					currentBatter = leftBatter;
				if (game.midlet.gameScreen.instructionKind==2)
				setSubState((byte) 0);
				else setSubState((byte) 9);
			}
		}
		else
		{
System.out.println("gggggggggggggggggggggggggggggggggggggggggggggg");
			prepareBall();
			setSubState((byte) 0);
		}
		if(!ballDone ) {
			ballDone=true;
		}
	}

	/**
	 * Picks a random Bowler type (0 or 1) and facing; side is random only for type 0 and stays 0
	 * for type 1.
	 */
	private void chooseDelivery()
	{
		byte type = (byte) randomBetween(0, 1, true);
		byte side = 0;
		byte facing = 0;
		if (type == 0)
		{
			side = (byte) randomBetween(0, 1, true);
			facing = (byte) randomBetween(0, 1, true);
		}
		else if (type == 1)
		{
			facing = (byte) randomBetween(0, 1, true);
		}
		delivery = null;
		delivery = new Bowler(type, side, facing);
	}

	/**
	 * Picks a ball index for Bowler.start from a range set by type, side and facing. Type 0 side 0
	 * uses 0..4 or 31..38, type 0 side 1 uses 5..11 or 39..44, and type 1 uses 12..30 or 45..62.
	 * Indices 11, 21, 28 and 62 mark an extra.
	 */
	private void prepareBall()
	{
		isExtra = false;
		isSpecialDelivery = false;
		byte ball=0;
		if (delivery.type == 0 && delivery.side == 0)
		{
			if (delivery.facing == 0)
			{
				ball= (byte) randomBetween(0, 4, true);
			}
			else ball = (byte) randomBetween(31, 38, true);
		}
		else if (delivery.type == 0 && delivery.side == 1)
		{
			if (delivery.facing == 0)
			{
				// Example: badDeliveryCount goes 1, 2, 3 over the first three extras of an over.
				// The third exceeds 2, so that ball is rerolled until it is not an extra and
				// isExtra is cleared.
				ball= (byte) randomBetween(5, 11, true);
				// after more than two extras the extra ball is rerolled
				if (ball==11) {
					isExtra = true;
					badDeliveryCount++;
					if (badDeliveryCount>2) {
						do {
						ball= (byte) randomBetween(5, 11, true); }
						while (ball==11);
						isExtra = false;
					}
				}
			}
			else ball = (byte) randomBetween(39, 44, true);
		}
		else if (delivery.type == 1)
		{
			if (delivery.facing == 0)
			{
				ball = (byte) randomBetween(12, 30, true);
				if (ball==21 || ball==28) {
					isExtra = true;
					badDeliveryCount++;
					if (badDeliveryCount>2) {
						do {
							ball = (byte) randomBetween(12, 30, true); }
							while (ball==21 || ball==28);
							isExtra = false;
						}
				}
			}
			else {
				ball = (byte) randomBetween(45, 62, true); 
				if (ball==62) {
				isExtra = true;
				badDeliveryCount++;
				if (badDeliveryCount>2) {
					do {
				ball = (byte) randomBetween(45, 62, true);  }
				while (ball==62);
				isExtra = false;
				}
				}
			}
		}
		delivery.start(ball);
		// The batter returns to waiting for the new ball.
		currentBatter.setShotType(8);
	}

	/**
	 * Returns a shot type for the current aim and records flip as stance. shotChoice 1 gives 7,
	 * while the outer choices pick at random from {0, 3, 4} or {2, 4, 5}, with the set swapped by
	 * the batter's flip. Example: choice 0 with flip 0 and a roll of 1 gives 3. If shotChoice is
	 * outside 0 to 2, 8 is returned.
	 */
	public final byte chooseShot(byte flip) {
		stance=flip;

		byte res;
		res= 8;
		int k=0;
		if (shotChoice==0) {
			if (currentBatter.flip==0) {
			if ( (k=randomBetween(0, 2, true))  ==0) res=0;
			else if (k==1) res=3;
			else if (k==2) res=4;
			}
			else {
				if ((k=randomBetween(0, 2, true)) ==0) res=2;
			else if (k==1) res=4;
			else if (k==2) res=5;
			}
		}
		else if (shotChoice==1) {
			res=7;
		}
		else if (shotChoice==2) {
			if (currentBatter.flip==0) {
				if ((k=randomBetween(0, 2, true)) ==0) res=2;
			else if (k==1) res=4;
			else if (k==2) res=5;
			}
			else {
				if ((k=randomBetween(0, 2, true))==0) res=0;
			else if (k==1) res=3;
			else if (k==2) res=4;
			}
		}
		return res;
	}

	
	/**
	 * Buffers a press for the next handleInput call; a key with no mapping stores 0.
	 */
	public final void pressKey(int key)
	{
		pendingPress = keyToMask(key);
	}

	/**
	 * Buffers a release; handleInput clears its bit from heldKeys.
	 */
	public final void releaseKey(int key)
	{
		pendingRelease = keyToMask(key);

	}


	// maps a key code to its bit in the key masks
	private static int keyToMask(int keyCode)
	{
		// Number keys 4, 5 and 6 return the bit for codes 3, 5 and 4 plus a bit of their own, so
		// handleInput's masks 0x1010, 0x4020 and 0x2040 catch either key. Example: 4112 is 4096 +
		// 16. Unlisted codes return 0 and trigger nothing.
		switch (keyCode)
		{
			case -7: case 7: return 65536;
			case -6: case 6: return 32768;
			case -5: case 5: return 16384;
			case -4: case 4: return 8192;
			case -3: case 3: return 4096;
			case -2: case 2: return 2048;
			case -1: case 1: return 1024;
			case Canvas.KEY_POUND: return 524288;
			case Canvas.KEY_STAR: return 262144;
			case Canvas.KEY_NUM0: return 1;
			case Canvas.KEY_NUM1: return 2;
			case Canvas.KEY_NUM2: return 4;
			case Canvas.KEY_NUM3: return 8;
			case Canvas.KEY_NUM4: return 4112;
			case Canvas.KEY_NUM5: return 16416;
			case Canvas.KEY_NUM6: return 8256;
			case Canvas.KEY_NUM7: return 128;
			case Canvas.KEY_NUM8: return 256;
			case Canvas.KEY_NUM9: return 512;
		}
		return 0;
	}

	/**
	 * Reads a class-path text resource: a team count, then for each team a name count followed by
	 * that many names, one per line. On any error it prints the message and returns what was built
	 * so far, or null if the first count could not be read.
	 */
	private static String[][] readNameTable(String filePath)
	{
		String[][] names = null;
		try
		{
			InputStream is = Class.forName("BattingScene").getResourceAsStream(filePath);
			DataInputStream dis = new DataInputStream(is);
			names = new String[Integer.parseInt(readLine(dis))][];
			for (int i = 0; i < names.length; i++)
			{
				names[i] = new String[Integer.parseInt(readLine(dis))];
				for (int j = 0; j < names[i].length; j++)
					names[i][j] = readLine(dis);
			}
			dis.close();
		}
		catch (Exception exception)
		{
			System.out.println("Factory.readCopyFromFile(String url) error :- url =" + filePath + ", error = " + exception);
		}
		return names;
	}


	/**
	 * Reads bytes up to a newline or the end of the stream, taking each byte as one char, and
	 * trims the result, which also drops a trailing carriage return. At the end of the stream it
	 * returns an empty string, which Integer.parseInt rejects; a read error prints and returns
	 * what was read.
	 */
	private static String readLine(DataInputStream dataInputStream)
	{
		int c;
		StringBuffer stringBuffer = new StringBuffer();
		try
		{
			while ((c = dataInputStream.read()) != '\n' && c != -1)
				stringBuffer.append((char) c);
		}
		catch (Exception exception)
		{
			System.out.println("Error in Factory.readLineFromFile(DataInputStream dis) = " + exception);
		}
		return stringBuffer.toString().trim();
	}
	
	/**
	 * Returns min + |nextInt| % (max-min+1), a value from min to max inclusive. Example: (5, 15)
	 * spans 11 values, 5 to 15. absValue makes the result non-negative, so the aim offsets, which
	 * can be negative, pass false.
	 */
	private static int randomBetween(int min, int max, boolean absValue)
	{
		int res = min + Math.abs(random.nextInt()) % (max - min + 1);
		if (absValue) return Math.abs(res);
		else return res;
	}

}
