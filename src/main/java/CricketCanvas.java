/*
 * Drives every menu and pre-match screen of the cricket game from one canvas. The string in
 * screenState picks what paint draws and how keyPressed and pointerPressed react, and the input
 * handlers mostly move selection, set match fields and switch that string. After a staged image
 * load, the flow runs through sound choice, intro, main menu, venue, own team, opponent,
 * commentary, bat-or-bowl or coin toss, overs and instructions. Only then do the handlers reset a
 * match object through static MainCanvas fields, call setState on midlet.appContext and hand the
 * display to it. The winmatch and loosematch screens either advance a four-round tournament with a
 * freshly drawn opponent or route to the high-score check. Key and tap handlers repeat the same
 * transitions, so a change to one flow has to be mirrored in both.
 */
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public final class CricketCanvas extends Canvas implements Runnable
{
    /**
     * Index into teamNames and teamShortNames, from 0 to 13, of the player's side. It is copied
     * from selection when the team screen is confirmed. After that the opponent screen keeps it
     * out of reach, and every pickOpponent method rejects it.
     */
    int myTeam;
    /**
     * Opponent for the current match. The player picks it on the oppteam screen at stage 0, and
     * the winmatch handlers overwrite it with stage1Opponent, stage2Opponent or stage3Opponent as
     * the tournament advances. The commentary and toss screens read the stage fields directly for
     * stages 1 to 3 rather than this one.
     */
    int opponentTeam;
    int playerScore;
    int opponentScore;
    /**
     * Name of the current screen. paint, keyPressed and pointerPressed each compare it with string
     * literals through equals, so a new screen needs a branch in all three. A name that matches no
     * branch just gets the black background from paint and no reaction to input.
     */
    String screenState;
    /**
     * Owning MIDlet passed to the constructor. It supplies the intro player and the display
     * targets appContext, gameScreen, scorecardForm and topScoreForm, and the handlers assign some
     * of these fields before showing them.
     */
    private Cricket11_S_240_400_TS midlet;
    /**
     * Set to the fixed values 240 and 400 in the constructor rather than read from the canvas.
     * Most centring, soft-button placement and bottom-edge hit tests are computed from these two
     * numbers, while the list rows use literal y values that assume the same size.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Gates playSound and stopSound. The sound screen sets it, and the fourth submenu item flips
     * it together with that item's label.
     */
    private boolean soundOn;
    /**
     * Highlighted entry on whichever list screen is showing, used by paint as an index into that
     * screen's array. Transitions to a new list reset it, usually to 0, because a value left over
     * from a longer list would index past the end of a shorter one.
     */
    int selection;
    private Image loadingImage;
    private Image introImage;
    Image legSideImage;
    Image offSideImage;
    Image straightImage;
    private Image unselectedButton;
    private Image selectedButton;
    private Image looseImage;
    private Image wonImage;
    private Image soundImage;
    private Image selectImage;
    private Image proceedImage;
    private Image sideButtons;
    private Image sideButtonRight;
    private Image arrowLeft;
    private Image arrowRight;
    private Image touchControlImage;
    /**
     * Three stadium pictures indexed like countryNames. They are loaded at loading step 50, and
     * the location screen shows the one at selection.
     */
    private Image[] stadiumImages = new Image[3];
    Image upperScoreBar;
    Image[] loadingBalls;
    Image headImage;
    Image nameButton;
    private Image nameButtonFocus;
    private Image groupGreyButton;
    private Image groupGreyButtonFocus;
    Image nameSelButton;
    private Image nameSelButtonFocus;
    Image nameOutButton;
    Image sixBackground;
    Image menuGrid;
    Image menuTitle;
    Image menuBackground;
    Image greyBigButton;
    int runs;
    int balls;
    /**
     * byRuns, runMargin, wicketMargin and byWicketDifference only feed the result line of winmatch
     * and loosematch. If byWicketDifference is true a fixed text wins; otherwise byRuns chooses
     * between the run margin and the wicket margin.
     */
    boolean byRuns;
    /**
     * True for a single bowling or batting game started from batorball, false for MATCH MODE. It
     * decides whether a result returns to the menu or continues into the next round or the
     * high-score check.
     */
    boolean practiceMatch;
    int runMargin;
    int wicketMargin;
    boolean byWicketDifference;
    /**
     * Reused counter. On the loading screen it rises by 5 per paint and doubles as the progress
     * bar width in pixels out of 100. On the intro screen it rises by 1 per paint to blink the
     * prompt. It is set back to 0 when loading ends and whenever the intro is left for the menu.
     */
    private int loadProgress;
    /**
     * Incremented once at the start of every paint. Taken modulo 6 it bobs the toss arrows, modulo
     * 10 it blinks headings, and modulo 3 it paces the coin animation to every third frame.
     */
    private int frameCounter;
    private String[] menuItems;
    private String[] subMenuItems;
    private String[] countryNames;
    private int locationIndex;
    /**
     * Tournament round. drawToss labels 0 as pre-quarter final, 1 as quarter final, 2 as semi
     * final and 3 as final. Starting a game from the menu resets it to 0, and it decides which
     * opponent field the commentary and toss screens show.
     */
    int stage;
    private String[] batOrBallItems;
    Image pauseImage;
    private String[] modeItems;
    /**
     * 0 when the player bowls and 1 when the player bats, as the handlers pair them. Mode 0 goes
     * with battingScreen.resetMatch and setState byte 2, mode 1 with battingScene.initMatchTargets
     * and byte 1. It also picks the instruction and help text.
     */
    int gameMode;
    private String[] overItems;
    /**
     * Overs chosen on the overs screen: 5, 10 or 20 for selections 0, 1 and 2. It stays at 0 until
     * that screen has been confirmed once.
     */
    int overs;
    /**
     * The player's call, 0 for HEADS and 1 for TAILS. Either arrow flips it, and the toss is won
     * when the random result equals it.
     */
    private int tossCall;
    /**
     * Set by an arrow key or an arrow tap before the toss starts, then cleared by drawToss four
     * paints later, which is when the call actually flips. While set, the arrow is drawn pushed
     * outward.
     */
    private boolean tossRightPressed;
    private boolean tossLeftPressed;
    private boolean tossStarted;
    /**
     * coinPos, flipCount and coinDir animate the coin. coinPos moves between 0 and 5 in direction
     * coinDir, bounces at the ends, and flipCount counts the bounces until the toss resolves.
     */
    private int coinPos;
    private int flipCount;
    private int coinDir;
    /**
     * Paints since an arrow was pressed. Both arrows share it, and it resets to 0 once the call
     * has flipped.
     */
    private int animTimer;
    private boolean tossDone;
    private int tossResult;
    /**
     * 1 if the player's call matched the random side, 0 otherwise. It only means something once
     * tossDone is true. The commentary and instruction handlers read it with choseBowl or
     * battingChoice to decide who bats first.
     */
    int wonToss;
    /**
     * Drawn only when the player loses the toss. 0 shows the opponent choosing to bat, which later
     * sets gameMode 0 so the player bowls. 1 shows the opponent choosing to bowl, which sets
     * gameMode 1 so the player bats.
     */
    int choseBowl;
    /**
     * Index chosen on selectbatball after winning the toss, using selectBatBallLabels. 0 (BATTING)
     * later becomes gameMode 1, and 1 (BOWLING) becomes gameMode 0 with opponentBatsFirst true.
     */
    int battingChoice;
    private String[] selectBatBallLabels;
    Image leftArrowImage;
    Image rightArrowImage;
    Image midArrowImage;
    /**
     * Set by the match-mode start in the instruction handlers: true when the player bowls first,
     * false when the player bats first. resetToss clears it.
     */
    boolean opponentBatsFirst;
    String[] teamNames;
    String[] teamShortNames;
    /**
     * Score that showMatchResult compares with the stored high scores. Both menu entries that
     * start a new game reset it to 0.
     */
    int totalScore;
    Image lowerScoreBar;
    Image glowImage;
    /**
     * Once true, loadPitchImages returns at once. The submenu's New Game entry sets it.
     */
    boolean pitchLoaded;
    Image pitchImage;
    Image[] stumpsImages;
    Image[] umpireImages;
    Image scoreboardImage;
    Image[] scoreDigitImages;
    Image runImage;
    Image runOneImage;
    Image transTileImage;
    private Random random;
    Submitter soundEffects;
    /**
     * Opponent chosen on the oppteam screen, kept separately so the random draws for later rounds
     * can exclude it even after opponentTeam has been overwritten.
     */
    private int savedOpponent;
    /**
     * Opponents drawn for stages 1, 2 and 3. Each later draw also excludes the earlier ones, so
     * one tournament run never meets the same side twice.
     */
    private int stage1Opponent;
    private int stage2Opponent;
    private int stage3Opponent;
    /**
     * Chooses the commentary text and where its Proceed leads. 0 is the fixture intro, 1 the
     * opponent's target, 2 the batting target, 7 the match-mode preamble and 100 game over. Phases
     * 5 and 6 return to the menu, and phase 4 does nothing on Proceed.
     */
    int screenPhase;
    /**
     * Banner holder drawn at the top of every paint. It is built with a null image, so until an
     * image is set the drawing attempt throws inside paint's try block and only a log line
     * results.
     */
    ImageItem adItem;
    /**
     * Banner size used for the current paint, clamped to at most 40 high and 240 wide before
     * scaling.
     */
    int adHeight;
    int adWidth;
    int danceTicks;
    int danceFrame;
    int battingWickets;
    int bowlingWickets;
    /**
     * configHashTable, vservMidlet and isEndInstanceRunning are static, so they outlive this
     * canvas. The flag makes exitGame build the end-of-session manager at most once per class
     * load.
     */
    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    static boolean isEndInstanceRunning;
    /**
     * Row count that the up and down keys wrap on the mode screen. paint sets it to
     * modeItems.length each time that screen is drawn.
     */
    private int modeCount;
    /**
     * Paired with gameMode to pick the instruction and help text. Kinds 0, 1 and 4 show the
     * bowling controls when gameMode is 0; kinds 2, 3 and 5 show the batting controls when
     * gameMode is 1. Any other pairing draws the heading and Proceed button with no body text.
     */
    int instructionKind;

    // Each pick retries until it finds a team allowed in that round.
    private int pickOpponent1()
    {
        // The remainder keeps the sign of nextInt, so it lies in -13..13, and Math.abs turns it
        // into a valid teamNames index from 0 to 13. For example a draw of -30 gives -2 and then
        // 2.
        stage1Opponent = Math.abs(random.nextInt() % 14);
        // Only the player's team and the stage-0 opponent are barred here, so at least 12 of the
        // 14 indices are accepted and a retry is rarely needed.
        if(stage1Opponent == myTeam || stage1Opponent == savedOpponent)
        {
            // The retry stores its own draw in stage1Opponent. When it returns, this frame returns
            // that same field, so the caller sees the value accepted by the deepest call, not the
            // rejected one.
            pickOpponent1();
        }
        return stage1Opponent;
    }

    private int pickOpponent2()
    {
        stage2Opponent = Math.abs(random.nextInt() % 14);
        // Besides the player's team, the stage-0 opponent and the stage-1 opponent, indices 5, 6
        // and 13 (Canada, Kenya and Holland in teamNames) are barred. That leaves 11 fixed
        // candidates minus up to three earlier teams, so at least 8 remain.
        if(stage2Opponent == myTeam || stage2Opponent == savedOpponent || stage2Opponent == stage1Opponent || stage2Opponent == 5 || stage2Opponent == 6 || stage2Opponent == 13)
        {
            pickOpponent2();
        }
        return stage2Opponent;
    }

    private int pickOpponent3()
    {
        stage3Opponent = Math.abs(random.nextInt() % 14);
        // Six fixed indices are barred: 4, 5, 6, 11, 12 and 13, which are Zimbabwe, Canada, Kenya,
        // Bangladesh, Ireland and Holland. The allowed pool is therefore 0, 1, 2, 3, 7, 8, 9 and
        // 10. After removing up to four earlier teams at least 4 remain, so in the worst case
        // about one draw in three or four is accepted.
        if(stage3Opponent == myTeam || stage3Opponent == savedOpponent || stage3Opponent == stage1Opponent || stage3Opponent == stage2Opponent || stage3Opponent == 4 || stage3Opponent == 5 || stage3Opponent == 6 || stage3Opponent == 11 || stage3Opponent == 12 || stage3Opponent == 13)
        {
            pickOpponent3();
        }
        return stage3Opponent;
    }

    /**
     * Called from paint for the tosscoin screen, and it changes state as well as drawing. Each
     * call moves the coin, settles the result after enough bounces and applies a pending arrow
     * press after its delay, so the toss only advances while paints keep arriving.
     */
    private void drawToss(Graphics g)
    {
        g.drawImage(menuBackground, 0, 0, 20);
        g.drawImage(menuGrid, 0, screenHeight, 36);
        g.drawImage(menuTitle, 20, 24, 20);
        if(!tossStarted)
        {
            if(tossStarted) {}
        }
        else
        if(!tossDone)
        {
            // Rising phase: coinPos climbs one step on every third frame. Once it reaches 5 it
            // jumps back to 3 and the direction reverses, counting one flip, so the positions run
            // 0, 1, 2, 3, 4, then 3 and downward.
            if(coinDir == 0)
            {
                if(frameCounter % 3 == 0)
                {
                    coinPos++;
                }
                if(coinPos >= 5)
                {
                    coinPos = 3;
                    coinDir = 1;
                    flipCount++;
                    // From a count of 0, the fourth reversal is the first to pass the test. The
                    // outcome is a fresh random 0 or 1 drawn now, separate from wherever the
                    // animation happened to stop.
                    if(flipCount > 3)
                    {
                        tossDone = true;
                        tossResult = Math.abs(random.nextInt() % 2);
                        // wonToss is 1 only when the random side equals the player's call, 0 for
                        // heads and 1 for tails. For example a call of TAILS (1) and a result of 0
                        // loses the toss.
                        if(tossResult == tossCall)
                        {
                            wonToss = 1;
                        } else
                        {
                            wonToss = 0;
                        }
                        // On a loss the opponent's bat-or-bowl choice is drawn here. That way the
                        // text below and the later instruction handler read the same choseBowl
                        // value.
                        if(wonToss == 0)
                        {
                            choseBowl = Math.abs(random.nextInt() % 2);
                        }
                    }
                }
            } else
            if(coinDir == 1)
            {
                if(frameCounter % 3 == 0)
                {
                    coinPos--;
                }
                if(coinPos < 0)
                {
                    coinPos = 1;
                    coinDir = 0;
                    flipCount++;
                    // Resolves the same way as the rising branch, so the toss can end on either
                    // direction of travel.
                    if(flipCount > 3)
                    {
                        tossDone = true;
                        tossResult = Math.abs(random.nextInt() % 2);
                        if(tossResult == tossCall)
                        {
                            wonToss = 1;
                        } else
                        {
                            wonToss = 0;
                        }
                        if(wonToss == 0)
                        {
                            choseBowl = Math.abs(random.nextInt() % 2);
                        }
                    }
                }
            }
        } else
        if(tossDone)
        {
            // The Proceed button only appears once the result exists, matching the handlers that
            // ignore the bottom tap while the coin is still spinning.
            g.drawImage(proceedImage, screenWidth / 2, screenHeight - proceedImage.getHeight() - 5, 17);
            BitmapFont.drawBoldText(g, "PROCEED", screenWidth / 2 - 4, (screenHeight - proceedImage.getHeight()) + 2, 20, BitmapFont.outlineSprite, 0);
        }
        // The idle left arrow bobs by two pixels: x 50 for frames 0 to 2 and x 48 for frames 3 to
        // 5 of each six-frame cycle. Anchor 6 is VCENTER|LEFT, so y 255 is the arrow's vertical
        // centre.
        if(!tossLeftPressed)
        {
            if(frameCounter % 6 < 3)
            {
                g.drawImage(arrowLeft, 50, 255, 6);
            } else
            {
                g.drawImage(arrowLeft, 48, 255, 6);
            }
        } else
        if(tossLeftPressed)
        {
            // A press is held for four paints (animTimer 1 to 4) before it takes effect. Then the
            // call flips and the coin start is matched to it: heads starts at position 0 rising,
            // tails at 5 falling. flipCount also restarts at 0, so the next spin needs its full
            // four bounces.
            animTimer++;
            if(animTimer > 3)
            {
                if(tossCall == 0)
                {
                    tossCall = 1;
                } else
                if(tossCall == 1)
                {
                    tossCall = 0;
                }
                if(tossCall == 0)
                {
                    coinPos = 0;
                    coinDir = 0;
                } else
                if(tossCall == 1)
                {
                    coinPos = 5;
                    coinDir = 1;
                }
                flipCount = 0;
                animTimer = 0;
                tossLeftPressed = false;
            }
            // While a press is pending, the arrow is drawn 10 pixels further left than its idle
            // spot at x 50, as visible feedback.
            g.drawImage(arrowLeft, 40, 255, 6);
        }
        if(!tossRightPressed)
        {
            if(frameCounter % 6 < 3)
            {
                // Anchor 10 is VCENTER|RIGHT, so x is the arrow's right edge: screenWidth - 50 =
                // 190 at rest, 188 on the other half of the bob, and 200 while pressed.
                g.drawImage(arrowRight, screenWidth - 50, 255, 10);
            } else
            {
                g.drawImage(arrowRight, (screenWidth - 50) - 2, 255, 10);
            }
        } else
        if(tossRightPressed)
        {
            // The right arrow does exactly what the left does. With only two sides, both arrows
            // simply toggle the call.
            animTimer++;
            if(animTimer > 3)
            {
                if(tossCall == 0)
                {
                    tossCall = 1;
                } else
                if(tossCall == 1)
                {
                    tossCall = 0;
                }
                if(tossCall == 0)
                {
                    coinPos = 0;
                    coinDir = 0;
                } else
                if(tossCall == 1)
                {
                    coinPos = 5;
                    coinDir = 1;
                }
                flipCount = 0;
                animTimer = 0;
                tossRightPressed = false;
            }
            g.drawImage(arrowRight, (screenWidth - 50) + 10, 255, 10);
        }
        // The current call is drawn at y 250, just above the arrows centred at 255, so the choice
        // reads between them.
        if(tossCall == 0)
        {
            BitmapFont.drawBoldText(g, "HEADS", screenWidth / 2, 250, 20, BitmapFont.outlineSprite, 0);
        } else
        if(tossCall == 1)
        {
            BitmapFont.drawBoldText(g, "TAILS", screenWidth / 2, 250, 20, BitmapFont.outlineSprite, 0);
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        // This prompt disappears once the toss begins, and the Proceed button replaces it after
        // the result. The toss-starting tap is handled anywhere in the bottom 40 pixels.
        if(!tossStarted)
        {
            BitmapFont.drawBoldText(g, "TAP HERE FOR TOSS", screenWidth / 2 - 10, (screenHeight - proceedImage.getHeight()) + 2, 20, BitmapFont.outlineSprite, 0);
        }
        // Round title by stage. Values above 3 draw no title.
        if(stage == 0)
        {
            BitmapFont.drawCompactText(g, "PRE-QUARTER FINAL", screenWidth / 2, 100, 20, BitmapFont.whiteSprite, 0);
        } else
        if(stage == 1)
        {
            BitmapFont.drawCompactText(g, "QUARTER FINAL", screenWidth / 2, 100, 20, BitmapFont.whiteSprite, 0);
        } else
        if(stage == 2)
        {
            BitmapFont.drawCompactText(g, "SEMI FINAL", screenWidth / 2, 100, 20, BitmapFont.whiteSprite, 0);
        } else
        if(stage == 3)
        {
            BitmapFont.drawCompactText(g, "FINAL", screenWidth / 2, 100, 20, BitmapFont.whiteSprite, 0);
        }
        // The fixture shows the player's team against the opponent for this stage: the chosen
        // opponentTeam at stage 0, then stage1Opponent, stage2Opponent or stage3Opponent.
        if(stage == 0)
        {
            BitmapFont.drawCompactText(g, teamNames[myTeam], screenWidth / 2 + 6, 136, 20, BitmapFont.whiteSprite, 0);
            BitmapFont.drawCompactText(g, "v/s", screenWidth / 2 + 6, 151, 20, BitmapFont.whiteSprite, 1);
            BitmapFont.drawCompactText(g, teamNames[opponentTeam], screenWidth / 2 + 6, 166, 20, BitmapFont.whiteSprite, 0);
        } else
        if(stage == 1)
        {
            BitmapFont.drawCompactText(g, teamNames[myTeam], screenWidth / 2 + 6, 136, 20, BitmapFont.whiteSprite, 0);
            BitmapFont.drawCompactText(g, "v/s", screenWidth / 2 + 6, 151, 20, BitmapFont.whiteSprite, 1);
            BitmapFont.drawCompactText(g, teamNames[stage1Opponent], screenWidth / 2 + 6, 166, 20, BitmapFont.whiteSprite, 0);
        } else
        if(stage == 2)
        {
            BitmapFont.drawCompactText(g, teamNames[myTeam], screenWidth / 2 + 6, 136, 20, BitmapFont.whiteSprite, 0);
            BitmapFont.drawCompactText(g, "v/s", screenWidth / 2 + 6, 151, 20, BitmapFont.whiteSprite, 1);
            BitmapFont.drawCompactText(g, teamNames[stage2Opponent], screenWidth / 2 + 6, 166, 20, BitmapFont.whiteSprite, 0);
        } else
        if(stage == 3)
        {
            BitmapFont.drawCompactText(g, teamNames[myTeam], screenWidth / 2 + 6, 136, 20, BitmapFont.whiteSprite, 0);
            BitmapFont.drawCompactText(g, "v/s", screenWidth / 2 + 6, 151, 20, BitmapFont.whiteSprite, 1);
            BitmapFont.drawCompactText(g, teamNames[stage3Opponent], screenWidth / 2 + 6, 166, 20, BitmapFont.whiteSprite, 0);
        }
        // The result text only appears after the toss. choseBowl 0 reads as the opponent batting,
        // which matches the instruction handler that then sets gameMode 0 and opponentBatsFirst
        // true.
        if(tossDone)
        {
            if(wonToss == 1)
            {
                BitmapFont.drawCompactText(g, "YOU WON THE TOSS", screenWidth / 2 - 6, 202, 20, BitmapFont.whiteSprite, 0);
            } else
            if(wonToss == 0)
            {
                if(choseBowl == 0)
                {
                    BitmapFont.drawCompactText(g, "Opponent selected to Bat", screenWidth / 2 + 26, 202, 20, BitmapFont.whiteSprite, 0);
                } else
                if(choseBowl == 1)
                {
                    BitmapFont.drawCompactText(g, "Opponent selected to Bowl", screenWidth / 2 + 26, 202, 20, BitmapFont.whiteSprite, 0);
                }
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Puts every toss and batting-order field back to its start, with the call on HEADS. The menu
     * entries that begin a new game call it. The commentary and submenu handlers clear only some
     * of these fields, so flipCount and the result fields keep their old values there.
     */
    private void resetToss()
    {
        tossCall = 0;
        tossRightPressed = false;
        tossLeftPressed = false;
        tossStarted = false;
        coinPos = 0;
        flipCount = 0;
        coinDir = 0;
        animTimer = 0;
        tossDone = false;
        tossResult = 0;
        wonToss = 0;
        choseBowl = 0;
        battingChoice = 0;
        opponentBatsFirst = false;
    }

    /**
     * Loads the in-match pitch, stumps, umpire, ball and scoreboard images from their folders. A
     * failure logs one line and abandons the rest of the list, so images after the failing one
     * stay null.
     */
    public final void loadPitchImages()
    {
        try
        {
            // This method never sets the flag itself. Once the submenu's New Game sets it, later
            // calls return here without touching any image.
            if(pitchLoaded)
            {
                return;
            }
            if(pitchImage == null)
            {
                pitchImage = Image.createImage("/pitch_11032010/pitch.png");
            }
            // A new array is made on each call past the guard, so all three stumps images are
            // loaded again each time, while pitchImage keeps its first successful load.
            stumpsImages = new Image[3];
            if(stumpsImages[0] == null)
            {
                stumpsImages[0] = Image.createImage("/pitch_11032010/stumpsTop.png");
            }
            if(stumpsImages[1] == null)
            {
                stumpsImages[1] = Image.createImage("/pitch_11032010/stumpsBottom.png");
            }
            if(stumpsImages[2] == null)
            {
                stumpsImages[2] = Image.createImage("/pitch_11032010/stumpsBowled.png");
            }
            // Four umpire frames, umpire0.png to umpire3.png, built with a StringBuffer the same
            // way as the other numbered resources.
            umpireImages = new Image[4];
            int i;
            for(i = 0; i < umpireImages.length; i++)
            {
                if(umpireImages[i] == null)
                {
                    umpireImages[i] = Image.createImage((new StringBuffer()).append("/umpire_11032010/umpire").append(i).append(".png").toString());
                }
            }
            // The ball image lives in a static of FrameSequence, so it is shared through that
            // class and only loaded while it is still null.
            if(FrameSequence.ballImage == null)
            {
                FrameSequence.ballImage = Image.createImage("/other_11032010/ball.png");
            }
            if(scoreboardImage == null)
            {
                scoreboardImage = Image.createImage("/scoreboard_11032010/scr_img.png");
            }
            if(runImage == null)
            {
                runImage = Image.createImage("/scoreboard_11032010/runimg.png");
            }
            if(runOneImage == null)
            {
                runOneImage = Image.createImage("/scoreboard_11032010/runoneimg.png");
            }
            // scoreDigitImages gets 8 slots in the constructor, so this loop loads s0.png to
            // s7.png.
            for(i = 0; i < scoreDigitImages.length; i++)
            {
                if(scoreDigitImages[i] == null)
                {
                    scoreDigitImages[i] = Image.createImage((new StringBuffer()).append("/scoreboard_11032010/s").append(i).append(".png").toString());
                }
            }

        }
        catch(Exception ex)
        {
            System.out.println("s[i]..s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]s[i]");
        }
    }

    /**
     * Fills the menu and team tables, fixes the 240x400 layout, loads the images the loading,
     * sound and early screens need, then starts the Submitter. The remaining screen images are
     * loaded later during paint's loading steps.
     */
    CricketCanvas(Cricket11_S_240_400_TS m)
    {
        loadProgress = 0;
        frameCounter = 0;
        String as[] = {
            "Australia", "West Indies", "South Africa", "Pakistan"
        };
        menuItems = (new String[] {
            "LOCATION", "TEAM", "EXIT"
        });
        subMenuItems = (new String[] {
            "Continue", "New Game", "Help", "Sound(On)", "High Score", "Exit"
        });
        countryNames = (new String[] {
            "India", "SriLanka", "Bangladesh"
        });
        batOrBallItems = (new String[] {
            "BOWLING", "BATTING", "MATCH MODE"
        });
        modeItems = (new String[] {
            "Challenge Mode", "Practice Mode"
        });
        overItems = (new String[] {
            "5 Overs", "10 Overs", "20 Overs"
        });
        selectBatBallLabels = (new String[] {
            "BATTING", "BOWLING"
        });
        // teamNames and teamShortNames are parallel arrays indexed 0 to 13. The team screens put
        // indices 0 to 6 in the left column headed Group A and 7 to 13 in the right column headed
        // Group B.
        teamNames = (new String[] {
            "Australia", "Pakistan", "New Zealand", "Sri Lanka", "Zimbabwe", "Canada", "Kenya", "India", "South Africa", "England", 
            "West Indies", "Bangladesh", "Ireland", "Holland"
        });
        teamShortNames = (new String[] {
            "Aus", "Pak", "NZ", "SLK", "Zim", "Can", "Ken", "Ind", "SA", "Eng", 
            "WDS", "Bng", "Ire", "Hol"
        });
        // Must exist before loadPitchImages runs, because that method loops over this array's
        // length to load the digit images.
        scoreDigitImages = new Image[8];
        new StringItem("", "");
        // Banner holder with no image yet. paint reads its image every frame, and the pointer
        // handlers treat the top strip as a banner tap whenever this reference is non-null.
        adItem = new ImageItem("", null, ImageItem.LAYOUT_DEFAULT, "");
        // The first paint sees the loading screen, which starts the staged image loading.
        screenState = "loading";
        selection = 0;
        midlet = m;
        setFullScreenMode(true);
        screenWidth = 240;
        screenHeight = 400;
        // Font images are loaded up front because every screen draws its text through BitmapFont.
        BitmapFont.loadImages();
        random = new Random();
        soundOn = true;
        screenPhase = 0;
        gameMode = 0;
        locationIndex = 0;
        modeCount = 0;
        overs = 0;
        instructionKind = 0;
        pitchLoaded = false;
        // A failure anywhere in this block is logged once. Images after the failing one stay null,
        // including those the loading and sound screens draw.
        try
        {
            loadingImage = Image.createImage("/loading.png");
            sideButtons = Image.createImage("/UI_11032010/side-buttons.png");
            sideButtonRight = Image.createImage("/UI_11032010/side-button-r.png");
            looseImage = Image.createImage("/loose.png");
            wonImage = Image.createImage("/won.png");
            glowImage = Image.createImage("/loading/loadingball_glow.png");
            // Eight loading-ball frames named loadingball0 to loadingball7, read in a plain
            // counting loop.
            loadingBalls = new Image[8];
            int i = 0;
            while(i < 8)
            {
                loadingBalls[i] = Image.createImage((new StringBuffer()).append("/loading/loadingball").append(i).append(".png").toString());
                i++;
            }
            if(pauseImage == null)
            {
                pauseImage = Image.createImage("/pause.png");
            }
            legSideImage = Image.createImage("/legside.png");
            offSideImage = Image.createImage("/offside.png");
            straightImage = Image.createImage("/stright.png");
        }
        catch(Exception ex)
        {
            System.out.println((new StringBuffer()).append("Exception caught (logo)").append(ex).toString());
        }
        // Created with this canvas and the MIDlet and started only after every other field has its
        // value. paint and the handlers then pass it small integer codes through submit: 1 on
        // confirms, 3 when loading ends and 5 on banner taps.
        soundEffects = new Submitter(this, m);
        soundEffects.start();
    }

    public final void run() {
    }

    public final void showNotify()
    {
    }

    public final void hideNotify()
    {
    }

    /**
     * Clears to black, counts the frame, draws the branch named by screenState, then tries to draw
     * the ad banner on top. Several branches also change state, such as the loading steps, the
     * intro sound and the toss, so paint is part of the control flow and not only drawing.
     */
    public final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        frameCounter++;
        if(screenState.equals("loading"))
        {
            g.drawImage(loadingImage, screenWidth / 2, screenHeight / 2, 3);
            int i = 0;
            // Only the first loading paint sees 0 here, because the counter is raised to 5 a few
            // lines below.
            if(loadProgress == 0)
            {
                (new Thread(this)).start();
            }
            g.setColor(255, 255, 255);
            // A white track 100 pixels wide sits 16 pixels above the bottom edge, with a blue fill
            // as wide as loadProgress. The fill grows 5 pixels per paint and covers the track at
            // 100.
            g.fillRect(screenWidth / 2 - 50, screenHeight - 16, 100, 4);
            g.setColor(0, 0, 255);
            g.fillRect(screenWidth / 2 - 50, screenHeight - 16, loadProgress, 4);
            // Each paint adds 5, and the loads below fire only on exact values. Images therefore
            // arrive at 10, 15, 20, 25, 30, 35, 45, 50, 65, 90 and 95, spread over 21 loading
            // paints in all.
            loadProgress += 5;
            // Images are loaded a few at a time while the progress bar advances.
            try
            {
                // The range tests only group the exact-value checks. Values such as 5, 40, 55, 60,
                // 70, 75, 80, 85 and 100 load nothing and just move the bar.
                if(loadProgress <= 20)
                {
                    i = loadProgress;
                    if(loadProgress == 10)
                    {
                        if(introImage == null)
                        {
                            introImage = Image.createImage("/UI_11032010/intro.png");
                        }
                        if(greyBigButton == null)
                        {
                            greyBigButton = Image.createImage("/UI_11032010/grey_bigbtn.png");
                        }
                    }
                    if(loadProgress == 15)
                    {
                        if(menuBackground == null)
                        {
                            menuBackground = Image.createImage("/UI_11032010/menubg.png");
                        }
                        if(menuTitle == null)
                        {
                            menuTitle = Image.createImage("/UI_11032010/menutitle.png");
                        }
                    }
                    if(loadProgress == 20)
                    {
                        if(touchControlImage == null)
                        {
                            touchControlImage = Image.createImage("/touchcontrol.png");
                        }
                        if(menuGrid == null)
                        {
                            menuGrid = Image.createImage("/menu_grid.png");
                        }
                    }
                } else
                if(loadProgress <= 40)
                {
                    if(loadProgress == 25)
                    {
                        if(unselectedButton == null)
                        {
                            unselectedButton = Image.createImage("/UI_11032010/unselbttn.png");
                        }
                        if(selectedButton == null)
                        {
                            selectedButton = Image.createImage("/UI_11032010/selbttn.png");
                        }
                        if(soundImage == null)
                        {
                            soundImage = Image.createImage("/UI_11032010/sound.png");
                        }
                    }
                    if(loadProgress == 30 && selectImage == null)
                    {
                        selectImage = Image.createImage("/UI_11032010/select.png");
                    }
                    if(loadProgress == 35)
                    {
                        if(proceedImage == null)
                        {
                            proceedImage = Image.createImage("/UI_11032010/proceed.png");
                        }
                        if(transTileImage == null)
                        {
                            transTileImage = Image.createImage("/trans_tile.png");
                        }
                        // A failure in the cut-scene images is caught here, so the proceed and
                        // tile images loaded just above are kept. These assignments write into
                        // MainCanvas.outcomeScene, and any exception on the way, including a null
                        // outcomeScene, ends up in this handler.
                        try
                        {
                            MainCanvas.outcomeScene.background = Image.createImage("/cutscene_box.png");
                            MainCanvas.outcomeScene.eventImage = Image.createImage("/fourline_cutscene.png");
                        }
                        catch(Exception exception)
                        {
                            System.out.println("canvas canvas canvas canvas");
                        }
                    }
                } else
                if(loadProgress <= 60)
                {
                    if(loadProgress == 45)
                    {
                        if(arrowLeft == null)
                        {
                            arrowLeft = Image.createImage("/UI_11032010/arrleft.png");
                        }
                        if(arrowRight == null)
                        {
                            arrowRight = Image.createImage("/UI_11032010/arrright.png");
                        }
                    }
                    if(loadProgress == 50)
                    {
                        // All three stadium pictures load in one step, named stadium0 to stadium2
                        // to match the countryNames order.
                        for(int j = 0; j < stadiumImages.length; j++)
                        {
                            if(stadiumImages[j] == null)
                            {
                                stadiumImages[j] = Image.createImage((new StringBuffer()).append("/UI_11032010/stadium").append(j).append(".png").toString());
                            }
                        }

                    }
                } else
                if(loadProgress <= 80)
                {
                    if(loadProgress == 65)
                    {
                        if(midArrowImage == null)
                        {
                            midArrowImage = Image.createImage("/other_11032010/arrow_mid.png");
                        }
                        if(leftArrowImage == null)
                        {
                            leftArrowImage = Image.createImage("/other_11032010/arrow_left.png");
                        }
                        if(rightArrowImage == null)
                        {
                            rightArrowImage = Image.createImage("/other_11032010/arrow_right.png");
                        }
                        if(lowerScoreBar == null)
                        {
                            lowerScoreBar = Image.createImage("/other_11032010/hud.png");
                        }
                        if(upperScoreBar == null)
                        {
                            upperScoreBar = Image.createImage("/upper-scorebar.png");
                        }
                        if(sixBackground == null)
                        {
                            sixBackground = Image.createImage("/six_bg.png");
                        }
                        // The ball-shadow marker is another FrameSequence static, loaded only
                        // while it is still null.
                        if(FrameSequence.markerImage == null)
                        {
                            FrameSequence.markerImage = Image.createImage("/other_11032010/ballshadow.png");
                        }
                    }
                    if(loadProgress == 70)
                    {
                    }
                } else
                if(loadProgress <= 100)
                {
                    i = loadProgress;
                    if(loadProgress == 90)
                    {
                        if(headImage == null)
                        {
                            headImage = Image.createImage("/UI_11032010/head.png");
                        }
                        if(nameButton == null)
                        {
                            nameButton = Image.createImage("/UI_11032010/namebtn.png");
                        }
                        if(nameButtonFocus == null)
                        {
                            nameButtonFocus = Image.createImage("/UI_11032010/namebtn_f.png");
                        }
                        if(groupGreyButtonFocus == null)
                        {
                            groupGreyButtonFocus = Image.createImage("/UI_11032010/groupgrey_btn_f.png");
                        }
                        if(groupGreyButton == null)
                        {
                            groupGreyButton = Image.createImage("/UI_11032010/groupgrey_btn.png");
                        }
                    }
                    if(loadProgress == 95)
                    {
                        if(nameSelButton == null)
                        {
                            nameSelButton = Image.createImage("/UI_11032010/nameselbtn.png");
                        }
                        if(nameSelButtonFocus == null)
                        {
                            nameSelButtonFocus = Image.createImage("/UI_11032010/nameselbtn_f.png");
                        }
                        if(nameOutButton == null)
                        {
                            nameOutButton = Image.createImage("/UI_11032010/nameoutbtn.png");
                        }
                    }
                }
            }
            catch(Exception ex)
            {
                // A failed load logs the step it happened at and the exception. The bar keeps
                // advancing, and the image stays null for later checks to retry only if some later
                // step tests it again.
                System.out.println((new StringBuffer()).append("ex at count = ").append(loadProgress).append(" ").append(ex).toString());
            }
            // At 105, one paint after the bar is full, the Submitter gets code 3, the sound screen
            // takes over and loadProgress goes back to 0 for the intro's own use.
            if(loadProgress >= 105)
            {
                soundEffects.submit(3);
                screenState = "sound";
                loadProgress = 0;
            }

        } else
        if(screenState.equals("intro"))
        {
            // First intro paint only, since loadProgress is 0 on entry. It drops the loading
            // picture and starts the intro player if sound is on.
            if(loadProgress == 0)
            {
                loadingImage = null;
                if(soundOn)
                {
                    playSound(midlet.introPlayer);
                }
            }
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);
            loadProgress++;
            g.drawImage(introImage, 0, 0, 20);
            // The prompt blinks on a ten-paint cycle: it is shown while loadProgress % 10 is 0 to
            // 4 and hidden for 5 to 9.
            if(loadProgress % 10 < 5)
            {
                BitmapFont.drawBoldText(g, "Tap To Continue", screenWidth / 2 + 10, screenHeight - 20, 20, BitmapFont.outlineSprite, 2);
            }
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        if(screenState.equals("sound"))
        {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);
            // The left soft area is labelled ON and the right OFF. The star key and a left tap
            // choose ON, and the pound key and a right tap choose OFF, matching this layout.
            g.drawImage(soundImage, screenWidth / 2, screenHeight / 2 + 10, 3);
            g.drawImage(sideButtons, screenWidth - 60, screenHeight - sideButtons.getHeight() - 1, 20);
            g.drawImage(sideButtonRight, -46, screenHeight - sideButtonRight.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "ON", 10, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            BitmapFont.drawBoldText(g, "OFF", screenWidth - 38, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
        } else
        if(screenState.equals("submenu"))
        {
            // Submenu rows start at y 130, 27 pixels apart. They match the tap bands 130-157
            // through 265-292 in pointerPressed.
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
            // Unselected rows are drawn first and the selected row last, so its highlighted button
            // always ends up on top.
            for(int i = 0; i < subMenuItems.length; i++)
            {
                if(i != selection)
                {
                    g.drawImage(unselectedButton, 1, 130 + i * 27, 20);
                    BitmapFont.drawBoldText(g, subMenuItems[i], 7, 130 + i * 27 + 6, 0, BitmapFont.outlineSprite, 0);
                }
                g.setClip(0, 0, screenWidth, screenHeight);
            }

            g.drawImage(selectedButton, 1, 130 + selection * 27, 20);
            BitmapFont.drawBoldText(g, subMenuItems[selection], 7, 130 + selection * 27 + 6, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtonRight, -25, screenHeight - sideButtonRight.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "SELECT", 2, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        if(screenState.equals("menu"))
        {
            // Runs on every menu paint. It releases the intro image and stops the intro player, so
            // however the intro is left, its music ends once the menu appears.
            introImage = null;
            stopSound(midlet.introPlayer);
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
            // Rows sit at 162 + 27 * i, so items 0, 1 and 2 span 162-189, 189-216 and 216-243.
            // pointerPressed tests the same bands.
            for(int i = 0; i < menuItems.length; i++)
            {
                if(i != selection)
                {
                    g.drawImage(unselectedButton, 1, 162 + i * 27, 20);
                    BitmapFont.drawBoldText(g, menuItems[i], 7, 162 + i * 27 + 6, 0, BitmapFont.outlineSprite, 0);
                }
                g.setClip(0, 0, screenWidth, screenHeight);
            }

            g.drawImage(selectedButton, 1, 162 + selection * 27, 20);
            BitmapFont.drawBoldText(g, menuItems[selection], 7, 162 + selection * 27 + 6, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtonRight, -25, screenHeight - sideButtonRight.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "SELECT", 2, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        if(screenState.equals("location"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            BitmapFont.drawBoldText(g, "LOCATION", screenWidth / 2 - 5, screenHeight / 2 - 65, 20, BitmapFont.outlineSprite, 2);
            g.setClip(0, 0, screenWidth, screenHeight);
            // The arrows hide at either end of countryNames because the location choice does not
            // wrap.
            if(selection > 0)
            {
                g.drawImage(arrowLeft, 13, screenHeight / 2 - 25 + 40, 20);
            }
            if(selection < countryNames.length - 1)
            {
                g.drawImage(arrowRight, (screenWidth - arrowRight.getWidth()) - 13, screenHeight / 2 - 25 + 40, 20);
            }
            // Anchor 17 is TOP|HCENTER, so the stadium is centred with its top at screenHeight / 2
            // - 25 = 175. The country name sits 25 pixels below the picture's bottom edge.
            g.drawImage(stadiumImages[selection], screenWidth / 2, screenHeight / 2 - 25, 17);
            BitmapFont.drawBoldText(g, (new StringBuffer()).append(countryNames[selection]).toString(), screenWidth / 2, ((screenHeight / 2 - 25) + stadiumImages[selection].getHeight()) + 25, 20, BitmapFont.outlineSprite, 2);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtonRight, -25, screenHeight - sideButtonRight.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "SELECT", 2, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtons, screenWidth - 70, screenHeight - sideButtons.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "BACK", screenWidth - 50, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
        } else
        if(screenState.equals("topscore"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            int j = screenHeight / 2 - 30;
            BitmapFont.drawBoldText(g, "High Score", screenWidth / 2 - 5, screenHeight / 2 - 65, 20, BitmapFont.outlineSprite, 2);
            // The stored scores are reloaded on every paint of this screen, so the table reflects
            // whatever ScoreStore last saved.
            ScoreStore.loadScores(ScoreStore.playerNames, ScoreStore.playerScores);
            g.setColor(255, 255, 255);
            // Rows are 20 pixels apart from y 170 (screenHeight / 2 - 30), with names at x 60 and
            // scores at x 170. The loop stops one entry short of playerScores.length.
            for(int k = 0; k < ScoreStore.playerScores.length - 1; k++)
            {
                BitmapFont.drawBoldText(g, (new StringBuffer()).append(ScoreStore.playerNames[k]).toString(), 60, k * 20 + j, 20, BitmapFont.outlineSprite, 2);
                BitmapFont.drawBoldText(g, (new StringBuffer()).append(ScoreStore.playerScores[k]).toString(), 170, k * 20 + j, 20, BitmapFont.outlineSprite, 2);
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtons, screenWidth - 70, screenHeight - sideButtons.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "BACK", screenWidth - 50, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
        } else
        if(screenState.equals("team"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
            int i = 0;
            // y of the first team row: 50 plus the title height plus 75. For a 40-pixel title that
            // is 165. pointerPressed recomputes the same value for its hit bands, so both must
            // change together.
            i = 50 + menuTitle.getHeight();
            i += 75;
            if(frameCounter % 10 < 5)
            {
                // The heading blinks on a ten-frame cycle, shown for frames 0 to 4.
                BitmapFont.drawCompactText(g, "Select Team", screenWidth / 2 + 3, i - 75, 20, BitmapFont.whiteSprite, 0);
            }
            g.drawImage(groupGreyButtonFocus, 0, i - 50, 20);
            g.drawImage(groupGreyButton, screenWidth - 88, i - 50, 20);
            BitmapFont.drawCompactText(g, "Group A", 5, i - 45, 0, BitmapFont.blackSprite, 0);
            BitmapFont.drawCompactText(g, "Group B", 172, i - 45, 0, BitmapFont.blackSprite, 0);
            // The left column holds teams 0 to 6, drawn 23 pixels apart with the button image
            // placed at x -120 so only its right part shows. The selected entry gets the selected
            // button and black text, the others white text.
            for(int j = 0; j < 7; j++)
            {
                if(j == selection)
                {
                    g.drawImage(nameSelButtonFocus, -120, (i + j * 23) - 1, 20);
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[j]).toString(), 5, i + j * 23 + 3, 0, BitmapFont.blackSprite, 0);
                } else
                {
                    g.drawImage(nameButtonFocus, -120, (i + j * 23) - 1, 20);
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[j]).toString(), 5, i + j * 23 + 3, 0, BitmapFont.whiteSprite, 0);
                }
            }

            // The right column holds teams 7 to 13 at row j - 7, so team 10 shares a row with team
            // 3. This is why the left and right keys jump by 7.
            for(int j = 7; j < teamNames.length; j++)
            {
                if(j == selection)
                {
                    g.drawImage(nameSelButton, screenWidth - 120, (i + (j - 7) * 23) - 1, 20);
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[j]).toString(), 145, i + (j - 7) * 23 + 3, 0, BitmapFont.blackSprite, 0);
                } else
                {
                    g.drawImage(nameButton, screenWidth - 120, (i + (j - 7) * 23) - 1, 20);
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[j]).toString(), 145, i + (j - 7) * 23 + 3, 0, BitmapFont.whiteSprite, 0);
                }
            }

            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtonRight, -25, screenHeight - sideButtonRight.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "SELECT", 2, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtons, screenWidth - 70, screenHeight - sideButtons.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "BACK", screenWidth - 50, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
        } else
        if(screenState.equals("oppteam"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
            int i = 0;
            i = 50 + menuTitle.getHeight();
            i += 75;
            if(frameCounter % 10 < 5)
            {
                BitmapFont.drawCompactText(g, "Select Opponent Team", screenWidth / 2 + 5, i - 75, 20, BitmapFont.whiteSprite, 0);
            }
            g.drawImage(groupGreyButtonFocus, 0, i - 50, 20);
            g.drawImage(groupGreyButton, screenWidth - 88, i - 50, 20);
            BitmapFont.drawCompactText(g, "Group A", 5, i - 45, 0, BitmapFont.blackSprite, 0);
            BitmapFont.drawCompactText(g, "Group B", 172, i - 45, 0, BitmapFont.blackSprite, 0);
            for(int j = 0; j < 7; j++)
            {
                if(j == selection)
                {
                    g.drawImage(nameSelButtonFocus, -120, (i + j * 23) - 1, 20);
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[j]).toString(), 5, i + j * 23 + 3, 0, BitmapFont.blackSprite, 0);
                } else
                {
                    g.drawImage(nameButtonFocus, -120, (i + j * 23) - 1, 20);
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[j]).toString(), 5, i + j * 23 + 3, 0, BitmapFont.whiteSprite, 0);
                }
            }

            for(int j = 7; j < teamNames.length; j++)
            {
                if(j == selection)
                {
                    g.drawImage(nameSelButton, screenWidth - 120, (i + (j - 7) * 23) - 1, 20);
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[j]).toString(), 145, i + (j - 7) * 23 + 3, 0, BitmapFont.blackSprite, 0);
                } else
                {
                    g.drawImage(nameButton, screenWidth - 120, (i + (j - 7) * 23) - 1, 20);
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[j]).toString(), 145, i + (j - 7) * 23 + 3, 0, BitmapFont.whiteSprite, 0);
                }
            }

            // Drawn after both columns so the player's own team is overlaid with the selected
            // button and white text. That marks it as taken while the highlight moves over the
            // other teams.
            if(myTeam < 7)
            {
                g.drawImage(nameSelButtonFocus, -120, (i + myTeam * 23) - 1, 20);
                BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[myTeam]).toString(), 5, i + myTeam * 23 + 3, 0, BitmapFont.whiteSprite, 0);
            } else
            {
                g.drawImage(nameSelButton, screenWidth - 120, (i + (myTeam - 7) * 23) - 1, 20);
                BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[myTeam]).toString(), 145, i + (myTeam - 7) * 23 + 3, 0, BitmapFont.whiteSprite, 0);
            }
            g.drawImage(sideButtonRight, -25, screenHeight - sideButtonRight.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "SELECT", 2, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtons, screenWidth - 70, screenHeight - sideButtons.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "BACK", screenWidth - 50, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
        } else
        if(screenState.equals("commentry"))
        {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            // Phase 0 names the venue from countryNames[locationIndex] and the fixture. The
            // opponent shown follows stage, the same way as in drawToss.
            if(screenPhase == 0)
            {
                BitmapFont.drawCompactText(g, "It<s a pleasant day in", screenWidth / 2 + 30, screenHeight / 2 - 20, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, (new StringBuffer()).append(countryNames[locationIndex]).toString(), screenWidth / 2 + 4, screenHeight / 2, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "", screenWidth / 2 + 6, screenHeight / 2 + 20, 20, BitmapFont.whiteSprite, 0);
                if(stage == 0)
                {
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[myTeam]).append(" v/s ").append(teamNames[opponentTeam]).toString(), screenWidth / 2 + 16, screenHeight / 2 + 60, 20, BitmapFont.whiteSprite, 0);
                } else
                if(stage == 1)
                {
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[myTeam]).append(" v/s ").append(teamNames[stage1Opponent]).toString(), screenWidth / 2 + 16, screenHeight / 2 + 60, 20, BitmapFont.whiteSprite, 0);
                } else
                if(stage == 2)
                {
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[myTeam]).append(" v/s ").append(teamNames[stage2Opponent]).toString(), screenWidth / 2 + 16, screenHeight / 2 + 60, 20, BitmapFont.whiteSprite, 0);
                } else
                if(stage == 3)
                {
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append(teamNames[myTeam]).append(" v/s ").append(teamNames[stage3Opponent]).toString(), screenWidth / 2 + 16, screenHeight / 2 + 60, 20, BitmapFont.whiteSprite, 0);
                }
            } else
            if(screenPhase == 1)
            {
                // Phase 1 is reached on the bowling start, right after battingScreen.resetMatch,
                // and quotes BattingScreen.target as the total to defend.
                BitmapFont.drawCompactText(g, "Opponent has scored", screenWidth / 2 + 6, screenHeight / 2 - 40, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, (new StringBuffer()).append(BattingScreen.target).append(" runs.").toString(), screenWidth / 2 + 6, screenHeight / 2 - 20, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "It<s time to", screenWidth / 2 + 6, screenHeight / 2, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "win the game", screenWidth / 2 + 6, screenHeight / 2 + 20, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "by taking all the", screenWidth / 2 + 16, screenHeight / 2 + 40, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "wickets.", screenWidth / 2 + 6, screenHeight / 2 + 60, 20, BitmapFont.whiteSprite, 0);
            } else
            if(screenPhase == 2)
            {
                // Phase 2 is reached on the batting start, right after
                // battingScene.initMatchTargets, and quotes BattingScene.target and maxOvers.
                BitmapFont.drawCompactText(g, "To win this", screenWidth / 2 + 6, screenHeight / 2 - 40, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "crucial match you", screenWidth / 2 + 6, screenHeight / 2 - 20, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "need to score", screenWidth / 2 + 6, screenHeight / 2, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, (new StringBuffer()).append(BattingScene.target).append(" runs in ").toString(), screenWidth / 2 + 6, screenHeight / 2 + 20, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, (new StringBuffer()).append(BattingScene.maxOvers).append(" overs.").toString(), screenWidth / 2 + 6, screenHeight / 2 + 40, 20, BitmapFont.whiteSprite, 0);
            } else
            if(screenPhase == 7)
            {
                BitmapFont.drawCompactText(g, "Today<s the big match", screenWidth / 2 + 26, screenHeight / 2 - 80, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "of the Cricket 2011.", screenWidth / 2 + 26, screenHeight / 2 - 60, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "The atmosphere is all charged", screenWidth / 2 + 26, screenHeight / 2 - 40, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "up in the dressing room", screenWidth / 2 + 26, screenHeight / 2 - 20, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "as well as the stands.", screenWidth / 2 + 26, screenHeight / 2, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "Get ready for a nail-biting", screenWidth / 2 + 26, screenHeight / 2 + 20, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "experience. The players are", screenWidth / 2 + 26, screenHeight / 2 + 40, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "leaving the pavilion and", screenWidth / 2 + 26, screenHeight / 2 + 60, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "taking up positions.", screenWidth / 2 + 26, screenHeight / 2 + 80, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "May the best team win.", screenWidth / 2 + 26, screenHeight / 2 + 100, 20, BitmapFont.whiteSprite, 0);
            } else
            if(screenPhase == 100)
            {
                // Phase 100 uses the larger font sheet instead of the compact text used by the
                // other phases.
                BitmapFont.drawText(g, "GAME", screenWidth / 2, screenHeight / 2 - 10, 20, 0, BitmapFont.fontSheet1a, 2);
                BitmapFont.drawText(g, "OVER !!", screenWidth / 2, screenHeight / 2 + 10, 20, 0, BitmapFont.fontSheet1a, 2);
            }
            g.setClip(0, 0, screenWidth, screenHeight);
            // The Proceed button is drawn for every phase. A tap anywhere outside the top 40
            // pixels acts on it, as does the confirm key.
            g.drawImage(proceedImage, screenWidth / 2, screenHeight - proceedImage.getHeight() - 5, 17);
            BitmapFont.drawBoldText(g, "PROCEED", screenWidth / 2 - 4, (screenHeight - proceedImage.getHeight()) + 2, 20, BitmapFont.outlineSprite, 0);
        } else
        if(screenState.equals("batorball"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
            // Same 162 + 27 * i row layout as the main menu, so pointerPressed reuses its three
            // bands for this screen.
            for(int i = 0; i < batOrBallItems.length; i++)
            {
                if(i != selection)
                {
                    g.drawImage(unselectedButton, 1, 162 + i * 27, 20);
                    BitmapFont.drawCompactText(g, batOrBallItems[i], 7, 162 + i * 27 + 6, 0, BitmapFont.whiteSprite, 0);
                }
                g.setClip(0, 0, screenWidth, screenHeight);
            }

            g.drawImage(selectedButton, 1, 162 + selection * 27, 20);
            BitmapFont.drawCompactText(g, batOrBallItems[selection], 7, 162 + selection * 27 + 6, 0, BitmapFont.whiteSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtonRight, -25, screenHeight - sideButtonRight.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "SELECT", 2, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        if(screenState.equals("mode"))
        {
            // Both modes give the same count. modeCount is only read by the up and down keys,
            // which need it set before they are pressed here.
            if(gameMode == 0)
            {
                modeCount = modeItems.length;
            } else
            if(gameMode == 1)
            {
                modeCount = modeItems.length;
            }
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
            for(int i = 0; i < modeItems.length; i++)
            {
                if(i != selection)
                {
                    g.drawImage(unselectedButton, 1, 122 + i * 27, 20);
                    BitmapFont.drawText(g, modeItems[i], 7, 122 + i * 27 + 2, 0, 0, BitmapFont.fontSheet1, 0);
                }
                g.setClip(0, 0, screenWidth, screenHeight);
            }

            g.drawImage(selectedButton, 1, 122 + selection * 27, 20);
            BitmapFont.drawText(g, modeItems[selection], 7, 122 + selection * 27 + 2, 0, 0, BitmapFont.fontSheet1, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtonRight, -25, screenHeight - sideButtonRight.getHeight() - 1, 20);
            BitmapFont.drawText(g, "SELECT", 4, (screenHeight - sideButtons.getHeight()) + 3, 0, 0, BitmapFont.fontSheet1, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        if(screenState.equals("instruction"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            BitmapFont.drawCompactText(g, "INSTRUCTIONS", screenWidth / 2 - 2, screenHeight / 2 - 80, 20, BitmapFont.whiteSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            // Bowling controls need gameMode 0 with kind 0, 1 or 4. Batting controls need gameMode
            // 1 with kind 2, 3 or 5.
            if(gameMode == 0 && (instructionKind == 0 || instructionKind == 1 || instructionKind == 4))
            {
                BitmapFont.drawCompactText(g, "Take wickets, save runs", screenWidth / 2 + 26, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "with the help of", screenWidth / 2 + 26, screenHeight / 2 - 30, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "the following controls.", screenWidth / 2 + 26, screenHeight / 2 - 10, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "", screenWidth / 2 + 26, screenHeight / 2, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "Tap the left,right arrow", screenWidth / 2 + 26, screenHeight / 2 + 20, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "button to select", screenWidth / 2 + 26, screenHeight / 2 + 40, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "the position of the pitch.", screenWidth / 2 + 26, screenHeight / 2 + 60, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "", screenWidth / 2 + 26, screenHeight / 2 + 50, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "Tap to select", screenWidth / 2 + 20, screenHeight / 2 + 90, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "the type of delivery.", screenWidth / 2 + 26, screenHeight / 2 + 110, 20, BitmapFont.whiteSprite, 0);
            } else
            if(gameMode == 1 && (instructionKind == 2 || instructionKind == 3 || instructionKind == 5))
            {
                BitmapFont.drawCompactText(g, "Score runs and avoid wickets", screenWidth / 2 + 26, screenHeight / 2 - 50 + 5, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "", screenWidth / 2 + 16, (screenHeight / 2 - 40) + 5, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "Tap on screen", screenWidth / 2 + 16, (screenHeight / 2 - 20) + 5, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "to choose the", screenWidth / 2 + 16, screenHeight / 2 + 5, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "direction of the shot.", screenWidth / 2 + 26, (screenHeight / 2 + 20) + 5, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "", screenWidth / 2 + 26, (screenHeight / 2 + 30) + 5, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "Tap left,right arrow button", screenWidth / 2 + 26, (screenHeight / 2 + 50) + 5, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "    to hit the ball with low,", screenWidth / 2 + 26, (screenHeight / 2 + 70) + 5, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "medium and high intensity.", screenWidth / 2 + 26, (screenHeight / 2 + 90) + 5, 20, BitmapFont.whiteSprite, 0);
            }
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(proceedImage, screenWidth / 2, screenHeight - proceedImage.getHeight() - 5, 17);
            BitmapFont.drawBoldText(g, "PROCEED", screenWidth / 2 - 4, (screenHeight - proceedImage.getHeight()) + 2, 20, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        if(screenState.equals("overs"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            for(int i = 0; i < overItems.length; i++)
            {
                if(i != selection)
                {
                    g.drawImage(unselectedButton, 1, 162 + i * 27, 20);
                    BitmapFont.drawCompactText(g, overItems[i], 7, 162 + i * 27 + 6, 0, BitmapFont.whiteSprite, 0);
                }
                g.setClip(0, 0, screenWidth, screenHeight);
            }

            g.drawImage(selectedButton, 1, 162 + selection * 27, 20);
            BitmapFont.drawCompactText(g, overItems[selection], 7, 162 + selection * 27 + 6, 0, BitmapFont.whiteSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtonRight, -25, screenHeight - sideButtonRight.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "SELECT", 2, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        if(screenState.equals("tosscoin"))
        {
            // All drawing and toss-state updates for this screen live in drawToss.
            drawToss(g);
        } else
        if(screenState.equals("selectbatball"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            for(int i = 0; i < selectBatBallLabels.length; i++)
            {
                if(i != selection)
                {
                    g.drawImage(unselectedButton, 1, 162 + i * 27, 20);
                    BitmapFont.drawCompactText(g, selectBatBallLabels[i], 7, 162 + i * 27 + 6, 0, BitmapFont.whiteSprite, 0);
                }
                g.setClip(0, 0, screenWidth, screenHeight);
            }

            g.drawImage(selectedButton, 1, 162 + selection * 27, 20);
            BitmapFont.drawCompactText(g, selectBatBallLabels[selection], 7, 162 + selection * 27 + 6, 0, BitmapFont.whiteSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtonRight, -25, screenHeight - sideButtonRight.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "SELECT", 2, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        if(screenState.equals("help"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            // Help reuses the instruction test, so it shows the controls of the last mode set.
            // With the starting values, gameMode 0 and instructionKind 0, it shows the bowling
            // text.
            if(gameMode == 0 && (instructionKind == 0 || instructionKind == 1 || instructionKind == 4))
            {
                BitmapFont.drawCompactText(g, "Tap the left,right arrow", screenWidth / 2 + 26, (screenHeight / 2 + 20) + 5 - 40, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "button to select", screenWidth / 2 + 21, (screenHeight / 2 + 40) + 5 - 40, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "the position of the pitch.", screenWidth / 2 + 26, (screenHeight / 2 + 60) + 5 - 40, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "", screenWidth / 2 + 26, (screenHeight / 2 + 70) + 5 - 40, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "Tap to select", screenWidth / 2 + 16, (screenHeight / 2 + 90) + 5 - 40, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "the type of delivery.", screenWidth / 2 + 26, (screenHeight / 2 + 110) + 5 - 40, 20, BitmapFont.whiteSprite, 0);
            } else
            if(gameMode == 1 && (instructionKind == 2 || instructionKind == 3 || instructionKind == 5))
            {
                BitmapFont.drawCompactText(g, "Tap on screen", screenWidth / 2 + 9, (screenHeight / 2 - 20) + 5 - 10, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "to choose the", screenWidth / 2 + 9, screenHeight / 2 + 5 - 10, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "direction of the shot.", screenWidth / 2 + 26, (screenHeight / 2 + 20) + 5 - 10, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "", screenWidth / 2 + 26, (screenHeight / 2 + 30) + 5 - 10, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "Tap left,right arrow button", screenWidth / 2 + 26, (screenHeight / 2 + 50) + 5 - 10, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "    to hit the ball with low,", screenWidth / 2 + 46, (screenHeight / 2 + 70) + 5 - 10, 20, BitmapFont.whiteSprite, 0);
                BitmapFont.drawCompactText(g, "medium and high intensity.", screenWidth / 2 + 26, (screenHeight / 2 + 90) + 5 - 10, 20, BitmapFont.whiteSprite, 0);
            }
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtons, screenWidth - 70, screenHeight - sideButtons.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "BACK", screenWidth - 50, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            // The HELP heading is drawn at y screenHeight / 2 + 80 - 160 = 120.
            BitmapFont.drawBoldText(g, "HELP", screenWidth / 2 - 15, (screenHeight / 2 + 80) - 160, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        if(screenState.equals("story"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            BitmapFont.drawText(g, "STORY", screenWidth / 2, screenHeight / 2 - 85, 20, 0, BitmapFont.fontSheet1a, 2);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        if(screenState.equals("info"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            BitmapFont.drawText(g, "INFO", screenWidth / 2, screenHeight / 2 - 85, 20, 0, BitmapFont.fontSheet1a, 2);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        if(screenState.equals("winmatch"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            g.drawImage(wonImage, 31, 112, 20);
            // Practice results just say the match was won. Tournament results name a round
            // instead.
            if(practiceMatch)
            {
                BitmapFont.drawCompactText(g, "YOU WON THE MATCH", screenWidth / 2 - 6, screenHeight / 2 - 70, 20, BitmapFont.whiteSprite, 0);
                // Margin line. byWicketDifference forces the fixed text; otherwise byRuns chooses
                // runs or wickets. For example byRuns true with runMargin 12 prints BY 12 RUNS,
                // and byRuns false with wicketMargin 3 prints BY 3 WKTS.
                if(byRuns)
                {
                    if(!byWicketDifference)
                    {
                        BitmapFont.drawCompactText(g, (new StringBuffer()).append("BY ").append(runMargin).append(" RUNS").toString(), screenWidth / 2, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
                    } else
                    {
                        BitmapFont.drawCompactText(g, "ON WICKET DIFEERENCE.", screenWidth / 2, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
                    }
                } else
                if(!byWicketDifference)
                {
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append("BY ").append(wicketMargin).append(" WKTS").toString(), screenWidth / 2, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
                } else
                {
                    BitmapFont.drawCompactText(g, "ON WICKET DIFEERENCE.", screenWidth / 2, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
                }
            } else
            {
                // Names the round just won from stage: 1 is the pre-quarter final, 2 the quarter,
                // 3 the semi and 4 the final. This is one step ahead of drawToss's numbering for
                // the round about to be played, so stage already points at the next round here.
                if(stage == 1)
                {
                    BitmapFont.drawCompactText(g, "YOU WON THE PRE-QUARTER FINAL", screenWidth / 2 - 6, screenHeight / 2 - 70, 20, BitmapFont.whiteSprite, 0);
                } else
                if(stage == 2)
                {
                    BitmapFont.drawCompactText(g, "YOU WON THE QUARTER FINAL", screenWidth / 2 - 6, screenHeight / 2 - 70, 20, BitmapFont.whiteSprite, 0);
                } else
                if(stage == 3)
                {
                    BitmapFont.drawCompactText(g, "YOU WON THE SEMI FINAL", screenWidth / 2 - 6, screenHeight / 2 - 70, 20, BitmapFont.whiteSprite, 0);
                } else
                if(stage == 4)
                {
                    BitmapFont.drawCompactText(g, "YOU WON THE WORLD CUP FINAL", screenWidth / 2 - 6, screenHeight / 2 - 70, 20, BitmapFont.whiteSprite, 0);
                }
                if(byRuns)
                {
                    if(!byWicketDifference)
                    {
                        BitmapFont.drawCompactText(g, (new StringBuffer()).append("BY ").append(runMargin).append(" RUNS").toString(), screenWidth / 2, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
                    } else
                    {
                        BitmapFont.drawCompactText(g, "ON WICKET DIFEERENCE.", screenWidth / 2, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
                    }
                } else
                if(!byWicketDifference)
                {
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append("BY ").append(wicketMargin).append(" WKTS").toString(), screenWidth / 2, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
                } else
                {
                    BitmapFont.drawCompactText(g, "ON WICKET DIFEERENCE.", screenWidth / 2, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
                }
            }
        } else
        if(screenState.equals("loosematch"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            // Losses use the same margin rules as wins.
            BitmapFont.drawCompactText(g, "YOU LOST THE MATCH", screenWidth / 2 - 6, screenHeight / 2 - 70, 20, BitmapFont.whiteSprite, 0);
            if(byRuns)
            {
                if(!byWicketDifference)
                {
                    BitmapFont.drawCompactText(g, (new StringBuffer()).append("BY ").append(runMargin).append(" RUNS").toString(), screenWidth / 2, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
                } else
                {
                    BitmapFont.drawCompactText(g, "ON WICKET DIFEERENCE.", screenWidth / 2, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
                }
            } else
            if(!byWicketDifference)
            {
                BitmapFont.drawCompactText(g, (new StringBuffer()).append("BY ").append(wicketMargin).append(" WKTS").toString(), screenWidth / 2, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
            } else
            {
                BitmapFont.drawCompactText(g, "ON WICKET DIFEERENCE.", screenWidth / 2, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
            }
            // Anchor 36 is BOTTOM|LEFT, so the picture hangs up from the bottom edge at y 400.
            g.drawImage(looseImage, 0, screenHeight, 36);
        } else
        if(screenState.equals("wannacompete"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            // Yes is on the left soft area and No on the right, the same sides as the exit
            // prompts.
            BitmapFont.drawCompactText(g, "Submit your score to", screenWidth / 2 + 26, screenHeight / 2 - 50, 20, BitmapFont.whiteSprite, 0);
            BitmapFont.drawCompactText(g, "compete with gamers", screenWidth / 2 + 26, screenHeight / 2 - 30, 20, BitmapFont.whiteSprite, 0);
            BitmapFont.drawCompactText(g, "all round the globe.", screenWidth / 2 + 26, screenHeight / 2 - 10, 20, BitmapFont.whiteSprite, 0);
            BitmapFont.drawCompactText(g, "(This feature will", screenWidth / 2 + 26, screenHeight / 2 + 10, 20, BitmapFont.whiteSprite, 0);
            BitmapFont.drawCompactText(g, "depend on carrier", screenWidth / 2 + 26, screenHeight / 2 + 30, 20, BitmapFont.whiteSprite, 0);
            BitmapFont.drawCompactText(g, "networks and handset", screenWidth / 2 + 26, screenHeight / 2 + 50, 20, BitmapFont.whiteSprite, 0);
            BitmapFont.drawCompactText(g, "compatibility.)", screenWidth / 2 + 26, screenHeight / 2 + 70, 20, BitmapFont.whiteSprite, 0);
            g.drawImage(sideButtonRight, -25, screenHeight - sideButtonRight.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "YES", 12, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtons, screenWidth - 70, screenHeight - sideButtons.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "NO", screenWidth - 35, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        if(screenState.equals("exit"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            BitmapFont.drawCompactText(g, "Do You Want Exit ?", screenWidth / 2 + 26, screenHeight / 2 - 5, 20, BitmapFont.whiteSprite, 0);
            g.drawImage(sideButtonRight, -25, screenHeight - sideButtonRight.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "YES", 12, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtons, screenWidth - 70, screenHeight - sideButtons.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "NO", screenWidth - 35, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        if(screenState.equals("subexit"))
        {
            g.drawImage(menuBackground, 0, 0, 20);
            g.drawImage(menuGrid, 0, screenHeight, 36);
            g.drawImage(menuTitle, 20, 24, 20);
            BitmapFont.drawCompactText(g, "Do You Want Exit ?", screenWidth / 2 + 26, screenHeight / 2 - 5, 20, BitmapFont.whiteSprite, 0);
            g.drawImage(sideButtonRight, -25, screenHeight - sideButtonRight.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "YES", 12, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(sideButtons, screenWidth - 70, screenHeight - sideButtons.getHeight() - 1, 20);
            BitmapFont.drawBoldText(g, "NO", screenWidth - 35, (screenHeight - sideButtons.getHeight()) + 7, 0, BitmapFont.outlineSprite, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        // The clip is set to 240x320 before the banner, which is drawn from y 0 and is at most 40
        // pixels tall, so the banner falls inside it.
        g.setClip(0, 0, 240, 320);
        // Ad banner at the top, scaled down to at most 240x40.
        try
        {
            // Height and width are clamped separately, so the aspect ratio only survives when
            // neither or both limits apply. A 300x50 image becomes 240x40, and a 200x30 one keeps
            // its size but is still copied through scaleImage.
            if (adItem.getImage().getHeight()>40)
            {
                adHeight = 40;
            }
            else
            {
                adHeight=(adItem.getImage().getHeight());
            }

            if (adItem.getImage().getWidth()>240)
            {
                adWidth = 240;
            }
            else
            {
                adWidth=(adItem.getImage().getWidth());
            }
            // The scaled copy is rebuilt on every paint and drawn with anchor 17 (TOP|HCENTER),
            // centred at the top edge.
            g.drawImage(scaleImage(adItem.getImage(), adWidth, adHeight), screenWidth / 2,0, 17);
        }
        catch (Exception e)
        {
            System.out.println("eeeeeeeeeee "+e);
        }
    }

    /**
     * Starts a player only while sound is on. A null player is skipped, and exceptions from
     * prefetch, realize or start are logged rather than thrown, so a bad player does not break the
     * paint that calls this.
     */
    public final void playSound(Player p)
    {
        if(soundOn)
        {
            try
            {
                if(p != null)
                {
                    p.prefetch();
                    p.realize();
                    p.start();
                }
            }
            catch(Exception ex)
            {
                System.out.println((new StringBuffer()).append("Exception in playing sound ").append(ex).toString());
            }
        }
    }

    /**
     * Nothing happens while sound is off. Otherwise only a player in the STARTED or REALIZED state
     * is stopped and deallocated, other states are left alone, and exceptions are logged.
     */
    public final void stopSound(Player p)
    {
        if(soundOn)
        {
            try
            {
                if(p != null && (p.getState() == Player.STARTED || p.getState() == Player.REALIZED))
                {
                    p.stop();
                    p.deallocate();
                }
            }
            catch(Exception ex)
            {
                System.out.println((new StringBuffer()).append("Exception in stopping sound ").append(ex).toString());
            }
        }
    }

    /**
     * Each case pairs a raw negative code with a keypad constant. 5 or -5 confirms. Star or -6
     * also confirms and answers ON or YES. Pound or -7 goes back or answers OFF or NO. 6/-4 and
     * 4/-3 move right and left, and 8/-2 and 2/-1 move down and up. The confirm and star branches
     * cover different screens, so not every screen answers both keys.
     */
    public final void keyPressed(int keyCode)
    {
        switch(keyCode)
        {
        case -5:
        case KEY_NUM5:
            // Confirming on the intro clears loadProgress before the menu, so the intro logic
            // finds 0 if the intro is shown again.
            if(screenState.equals("intro"))
            {
                loadProgress = 0;
                screenState = "menu";
            } else
            if(screenState.equals("menu"))
            {
                // LOCATION starts a new game at stage 0 with score and toss reset. TEAM does the
                // same but picks a random venue from 0 to 2 and skips the location screen.
                if(selection == 0)
                {
                    selection = 0;
                    stage = 0;
                    totalScore = 0;
                    screenState = "location";
                    resetToss();
                } else
                if(selection == 1)
                {
                    selection = 0;
                    stage = 0;
                    totalScore = 0;
                    locationIndex = Math.abs(random.nextInt() % 3);
                    screenState = "team";
                    resetToss();
                } else
                if(selection == 2)
                {
                    screenState = "exit";
                }
            } else
            if(screenState.equals("submenu"))
            {
                if(selection == 0)
                {
                    // Continue resumes the match canvas in the current mode. The second setState
                    // argument is 1 here and 0 on the fresh starts in the instruction handler.
                    if(gameMode == 0)
                    {
                        midlet.appContext.setState((byte)2, (byte)1);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                    } else
                    if(gameMode == 1)
                    {
                        midlet.appContext.setState((byte)1, (byte)1);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                    }
                } else
                if(selection == 1)
                {
                    // New Game marks the pitch images as loaded, which makes loadPitchImages
                    // return at once. It clears the toss flags and coin position and returns to
                    // the main menu.
                    if(!pitchLoaded)
                    {
                        pitchLoaded = true;
                    }
                    tossStarted = false;
                    tossDone = false;
                    coinPos = 0;
                    screenState = "menu";
                    selection = 0;
                } else
                if(selection == 2)
                {
                    screenState = "help";
                } else
                if(selection == 3)
                {
                    // The label string doubles as the sound state, so the item text and soundOn
                    // always flip together. The sound screen sets both the same way.
                    if(subMenuItems[3] == "Sound(On)")
                    {
                        subMenuItems[3] = "Sound(Off)";
                        soundOn = false;
                    } else
                    if(subMenuItems[3] == "Sound(Off)")
                    {
                        subMenuItems[3] = "Sound(On)";
                        soundOn = true;
                    }
                } else
                if(selection == 4)
                {
                    screenState = "topscore";
                } else
                if(selection == 5)
                {
                    screenState = "subexit";
                }
            } else
            if(screenState.equals("location"))
            {
                // The venue is the highlighted stadium index, 0 to 2, into countryNames.
                locationIndex = selection;
                selection = 0;
                screenState = "team";
            } else
            if(screenState.equals("team"))
            {
                // Fixes the player's team. The opponent list then opens on team 1 if the player
                // took 0, otherwise on 0, so its highlight never starts on the player's own side.
                myTeam = selection;
                if(myTeam == 0)
                {
                    selection = 1;
                } else
                {
                    selection = 0;
                }
                int i = selection;
                screenPhase = 0;
                screenState = "oppteam";
            } else
            if(screenState.equals("oppteam"))
            {
                // Confirms the opponent and remembers it as savedOpponent for the exclusions in
                // later rounds. Phase 0 commentary follows.
                opponentTeam = selection;
                savedOpponent = opponentTeam;
                screenPhase = 0;
                screenState = "commentry";
            } else
            if(screenState.equals("winmatch"))
            {
                // In a tournament, stage already names the next round. Stages 1 to 3 draw that
                // round's opponent and return to the phase-0 commentary, while stage 4 means the
                // final was won and goes to the high-score check instead.
                if(!practiceMatch)
                {
                    screenPhase = 0;
                    screenState = "commentry";
                    if(stage == 1)
                    {
                        pickOpponent1();
                        opponentTeam = stage1Opponent;
                    } else
                    if(stage == 2)
                    {
                        pickOpponent2();
                        opponentTeam = stage2Opponent;
                    } else
                    if(stage == 3)
                    {
                        pickOpponent3();
                        opponentTeam = stage3Opponent;
                    } else
                    if(stage == 4)
                    {
                        showMatchResult();
                    }
                } else
                {
                    selection = 0;
                    screenState = "menu";
                }
                // Cleared after any result so the next margin line falls back to runs or wickets
                // unless it is set again.
                byWicketDifference = false;
                System.out.println((new StringBuffer()).append("opptea222222222222222222  ").append(opponentTeam).toString());
            } else
            if(screenState.equals("loosematch"))
            {
                // A tournament loss ends the run and goes to the high-score check. A practice loss
                // just returns to the menu.
                if(!practiceMatch)
                {
                    showMatchResult();
                } else
                {
                    selection = 0;
                    screenState = "menu";
                }
                byWicketDifference = false;
            } else
            if(screenState.equals("commentry"))
            {
                if(screenPhase == 0)
                {
                    // Stage 0 goes to the bowl, bat or match choice. Later rounds are match mode
                    // only and go straight to a fresh toss, clearing its started and done flags.
                    if(stage == 0)
                    {
                        selection = 0;
                        screenState = "batorball";
                    } else
                    if(stage > 0)
                    {
                        System.out.println((new StringBuffer()).append("oppteamqwqw  ").append(opponentTeam).toString());
                        screenState = "tosscoin";
                        tossStarted = false;
                        tossDone = false;
                        selection = 0;
                    }
                } else
                if(screenPhase == 1 || screenPhase == 2 || screenPhase == 7)
                {
                    if(screenPhase == 1)
                    {
                        instructionKind = 0;
                    } else
                    if(screenPhase == 2)
                    {
                        instructionKind = 3;
                    } else
                    if(screenPhase == 7)
                    {
                        // Phase 7 settles who bowls first. Losing with choseBowl 0, or winning and
                        // choosing BOWLING, gives gameMode 0 with instruction kind 4. The mirror
                        // cases give gameMode 1 with kind 5.
                        if((wonToss == 0 && choseBowl == 0) || (wonToss == 1 && battingChoice == 1))
                        {
                            gameMode = 0;
                            instructionKind = 4;
                        } else
                        if((wonToss == 0 && choseBowl == 1) || (wonToss == 1 && battingChoice == 0))
                        {
                            gameMode = 1;
                            instructionKind = 5;
                        }
                    }
                    screenState = "instruction";
                } else
                if(screenPhase == 4)
                {
                } else
                if(screenPhase == 5 || screenPhase == 6)
                {
                    screenState = "menu";
                }
            } else
            if(screenState.equals("batorball"))
            {
                // BOWLING and BATTING start a practice game by resetting the relevant match object
                // and showing the target commentary. MATCH MODE goes to the toss with
                // practiceMatch false.
                if(selection == 0)
                {
                    gameMode = 0;
                    selection = 0;
                    screenPhase = 1;
                    MainCanvas.battingScreen.resetMatch();
                    screenState = "commentry";
                    practiceMatch = true;
                } else
                if(selection == 1)
                {
                    gameMode = 1;
                    screenPhase = 2;
                    MainCanvas.battingScene.initMatchTargets();
                    screenState = "commentry";
                    practiceMatch = true;
                } else
                if(selection == 2)
                {
                    practiceMatch = false;
                    screenState = "tosscoin";
                    selection = 0;
                }
            } else
            if(screenState.equals("mode"))
            {
                // Option 0 replaces midlet.appContext with a new MainCanvas before resetting the
                // match for the current gameMode. Option 1 goes to the instructions and creates a
                // MainCanvas only if none exists yet.
                if(selection == 0)
                {
                    midlet.appContext = new MainCanvas(midlet);
                    if(gameMode == 0)
                    {
                        screenPhase = 1;
                        MainCanvas.battingScreen.resetMatch();
                    } else
                    if(gameMode == 1)
                    {
                        screenPhase = 2;
                        MainCanvas.battingScene.initMatchTargets();
                    }
                    screenState = "commentry";
                } else
                if(selection == 1)
                {
                    if(gameMode == 0)
                    {
                        instructionKind = 1;
                        if(midlet.appContext == null)
                        {
                            midlet.appContext = new MainCanvas(midlet);
                        }
                        MainCanvas.battingScreen.resetMatch();
                        screenState = "instruction";
                    } else
                    if(gameMode == 1)
                    {
                        instructionKind = 2;
                        if(midlet.appContext == null)
                        {
                            midlet.appContext = new MainCanvas(midlet);
                        }
                        MainCanvas.battingScene.initMatchTargets();
                        screenState = "instruction";
                    }
                }
            } else
            if(screenState.equals("tosscoin"))
            {
                // The first confirm starts the spin, and confirms during the spin do nothing.
                // After the result, a loss goes to the overs choice and a win to choosing bat or
                // bowl.
                if(!tossStarted)
                {
                    tossStarted = true;
                } else
                if(tossStarted && tossDone)
                {
                    if(wonToss == 0)
                    {
                        selection = 0;
                        screenState = "overs";
                    } else
                    if(wonToss == 1)
                    {
                        screenState = "selectbatball";
                    }
                }
            } else
            if(screenState.equals("instruction"))
            {
                // Outside match mode, where the phase is not 7, the mode already set goes straight
                // to the match canvas. In match mode the toss fields pick the mode, set
                // opponentBatsFirst and reset the match object before the display switches.
                if(gameMode == 0 && screenPhase != 7)
                {
                    midlet.appContext.setState((byte)2, (byte)0);
                    Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                    System.out.println("fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff");
                } else
                if(gameMode == 1 && screenPhase != 7)
                {
                    midlet.appContext.setState((byte)1, (byte)0);
                    Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                } else
                if(wonToss == 0)
                {
                    // Lost toss: choseBowl 0 means the opponent bats, so the player bowls (mode
                    // 0). choseBowl 1 means the player bats (mode 1).
                    if(choseBowl == 0)
                    {
                        gameMode = 0;
                        opponentBatsFirst = true;
                        MainCanvas.battingScreen.resetMatch();
                        midlet.appContext.setState((byte)2, (byte)0);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                        System.out.println("ttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttt");
                    } else
                    if(choseBowl == 1)
                    {
                        gameMode = 1;
                        opponentBatsFirst = false;
                        MainCanvas.battingScene.initMatchTargets();
                        midlet.appContext.setState((byte)1, (byte)0);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                        System.out.println("6666666666666666666666666666666666");
                    }
                } else
                if(wonToss == 1)
                {
                    // Won toss: battingChoice 0 (BATTING) gives mode 1, and 1 (BOWLING) gives mode
                    // 0 with the opponent batting first.
                    if(battingChoice == 0)
                    {
                        opponentBatsFirst = false;
                        gameMode = 1;
                        MainCanvas.battingScene.initMatchTargets();
                        midlet.appContext.setState((byte)1, (byte)0);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                    } else
                    if(battingChoice == 1)
                    {
                        opponentBatsFirst = true;
                        gameMode = 0;
                        MainCanvas.battingScreen.resetMatch();
                        midlet.appContext.setState((byte)2, (byte)0);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                    }
                }
            } else
            if(screenState.equals("overs"))
            {
                // Overs selections 0, 1 and 2 map to 5, 10 and 20, and then the match-mode
                // preamble, phase 7, is shown.
                if(selection == 0)
                {
                    overs = 5;
                } else
                if(selection == 1)
                {
                    overs = 10;
                } else
                if(selection == 2)
                {
                    overs = 20;
                }
                screenPhase = 7;
                screenState = "commentry";
            } else
            if(screenState.equals("ballerlist"))
            {
            } else
            if(screenState.equals("selectbatball"))
            {
                if(selection != 0)
                {
                    int i = selection;
                }
                // The chosen index is stored as is, 0 for BATTING and 1 for BOWLING, and the overs
                // choice comes next.
                battingChoice = selection;
                selection = 0;
                screenState = "overs";
            }
            break;

        case -6:
        case KEY_STAR:
            // Star on the sound screen answers ON, matching the left soft area that carries that
            // label, and the submenu label is set to agree.
            if(screenState.equals("sound"))
            {
                soundOn = true;
                selection = 0;
                subMenuItems[3] = "Sound(On)";
                screenState = "intro";
            } else
            if(screenState.equals("menu"))
            {
                if(selection == 0)
                {
                    selection = 0;
                    stage = 0;
                    totalScore = 0;
                    screenState = "location";
                    resetToss();
                } else
                if(selection == 1)
                {
                    selection = 0;
                    stage = 0;
                    totalScore = 0;
                    locationIndex = Math.abs(random.nextInt() % 3);
                    screenState = "team";
                    resetToss();
                } else
                if(selection == 2)
                {
                    screenState = "exit";
                }
            } else
            if(screenState.equals("submenu"))
            {
                if(selection == 0)
                {
                    if(gameMode == 0)
                    {
                        midlet.appContext.setState((byte)2, (byte)1);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                    } else
                    if(gameMode == 1)
                    {
                        midlet.appContext.setState((byte)1, (byte)1);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                    }
                } else
                if(selection == 1)
                {
                    if(!pitchLoaded)
                    {
                        pitchLoaded = true;
                    }
                    tossStarted = false;
                    tossDone = false;
                    coinPos = 0;
                    screenState = "menu";
                    selection = 0;
                } else
                if(selection == 2)
                {
                    screenState = "help";
                } else
                if(selection == 3)
                {
                    if(subMenuItems[3] == "Sound(On)")
                    {
                        subMenuItems[3] = "Sound(Off)";
                        soundOn = false;
                    } else
                    if(subMenuItems[3] == "Sound(Off)")
                    {
                        subMenuItems[3] = "Sound(On)";
                        soundOn = true;
                    }
                } else
                if(selection == 4)
                {
                    screenState = "topscore";
                } else
                if(selection == 5)
                {
                    screenState = "subexit";
                }
            } else
            if(screenState.equals("location"))
            {
                locationIndex = selection;
                selection = 0;
                screenState = "team";
            } else
            if(screenState.equals("team"))
            {
                myTeam = selection;
                if(myTeam == 0)
                {
                    selection = 1;
                } else
                {
                    selection = 0;
                }
                int j = selection;
                screenPhase = 0;
                screenState = "oppteam";
            } else
            if(screenState.equals("oppteam"))
            {
                opponentTeam = selection;
                savedOpponent = opponentTeam;
                screenPhase = 0;
                screenState = "commentry";
            } else
            if(screenState.equals("batorball"))
            {
                if(selection == 0)
                {
                    gameMode = 0;
                    selection = 0;
                    screenPhase = 1;
                    MainCanvas.battingScreen.resetMatch();
                    screenState = "commentry";
                    practiceMatch = true;
                } else
                if(selection == 1)
                {
                    gameMode = 1;
                    screenPhase = 2;
                    MainCanvas.battingScene.initMatchTargets();
                    screenState = "commentry";
                    practiceMatch = true;
                } else
                if(selection == 2)
                {
                    practiceMatch = false;
                    screenState = "tosscoin";
                    selection = 0;
                }
            } else
            if(screenState.equals("mode"))
            {
                if(selection == 0)
                {
                    midlet.appContext = new MainCanvas(midlet);
                    if(gameMode == 0)
                    {
                        screenPhase = 1;
                        MainCanvas.battingScreen.resetMatch();
                    } else
                    if(gameMode == 1)
                    {
                        screenPhase = 2;
                        MainCanvas.battingScene.initMatchTargets();
                    }
                    screenState = "commentry";
                } else
                if(selection == 1)
                {
                    if(gameMode == 0)
                    {
                        instructionKind = 1;
                        if(midlet.appContext == null)
                        {
                            midlet.appContext = new MainCanvas(midlet);
                        }
                        MainCanvas.battingScreen.resetMatch();
                        screenState = "instruction";
                    } else
                    if(gameMode == 1)
                    {
                        instructionKind = 2;
                        if(midlet.appContext == null)
                        {
                            midlet.appContext = new MainCanvas(midlet);
                        }
                        MainCanvas.battingScene.initMatchTargets();
                        screenState = "instruction";
                    }
                }
            } else
            if(screenState.equals("overs"))
            {
                if(selection == 0)
                {
                    overs = 5;
                } else
                if(selection == 1)
                {
                    overs = 10;
                } else
                if(selection == 2)
                {
                    overs = 20;
                }
                screenPhase = 7;
                screenState = "commentry";
            } else
            if(screenState.equals("ballerlist"))
            {
            } else
            if(screenState.equals("selectbatball"))
            {
                battingChoice = selection;
                selection = 0;
                screenState = "overs";
            } else
            if(screenState.equals("wannacompete"))
            {
                // YES builds a new GlobalScorecardForm every time and shows it in place of this
                // canvas.
                midlet.scorecardForm = new GlobalScorecardForm(midlet);
                Cricket11_S_240_400_TS.display.setCurrent(midlet.scorecardForm);
            } else
            if(screenState.equals("exit"))
            {
                // Both exit prompts call exitGame on YES. Only the NO answer differs: exit returns
                // to the menu and subexit to the submenu.
                exitGame();
            } else
            if(screenState.equals("subexit"))
            {
                exitGame();
            }
            break;

        case -7:
        case KEY_POUND:
            if(screenState.equals("sound"))
            {
                // Pound on the sound screen answers OFF, matching the right soft area's label.
                soundOn = false;
                subMenuItems[3] = "Sound(Off)";
                selection = 0;
                screenState = "intro";
            } else
            if(screenState.equals("location") || screenState.equals("team") || screenState.equals("oppteam") || screenState.equals("wannacompete"))
            {
                selection = 0;
                screenState = "menu";
            } else
            if(screenState.equals("mode"))
            {
                selection = 0;
                screenState = "batorball";
            } else
            if(screenState.equals("help") || screenState.equals("story") || screenState.equals("info") || screenState.equals("topscore"))
            {
                selection = 0;
                screenState = "submenu";
            } else
            if(screenState.equals("exit"))
            {
                selection = 0;
                screenState = "menu";
            } else
            if(screenState.equals("subexit"))
            {
                selection = 0;
                screenState = "submenu";
            }
            break;

        case -4:
        case KEY_NUM6:
            // The location moves right without wrapping and stops at the last country.
            if(screenState.equals("location"))
            {
                if(selection < countryNames.length - 1)
                {
                    selection++;
                }
            } else
            if(screenState.equals("team"))
            {
                // Right jumps from a left-column team j to j + 7 in the same row. A selection
                // already in the right column stays put.
                if(selection == 0)
                {
                    selection = 7;
                } else
                if(selection == 1)
                {
                    selection = 8;
                } else
                if(selection == 2)
                {
                    selection = 9;
                } else
                if(selection == 3)
                {
                    selection = 10;
                } else
                if(selection == 4)
                {
                    selection = 11;
                } else
                if(selection == 5)
                {
                    selection = 12;
                } else
                if(selection == 6)
                {
                    selection = 13;
                }
            } else
            if(screenState.equals("oppteam"))
            {
                // Same jump, but never onto the player's own team. When that target is blocked the
                // chain finds no other match and the highlight stays. For example, with myTeam 7,
                // pressing right on team 0 leaves selection at 0.
                if(selection == 0 && myTeam != 7)
                {
                    selection = 7;
                } else
                if(selection == 1 && myTeam != 8)
                {
                    selection = 8;
                } else
                if(selection == 2 && myTeam != 9)
                {
                    selection = 9;
                } else
                if(selection == 3 && myTeam != 10)
                {
                    selection = 10;
                } else
                if(selection == 4 && myTeam != 11)
                {
                    selection = 11;
                } else
                if(selection == 5 && myTeam != 12)
                {
                    selection = 12;
                } else
                if(selection == 6 && myTeam != 13)
                {
                    selection = 13;
                }
            } else
            if(screenState.equals("tosscoin"))
            {
                // Arrows only register before the toss starts. The call flips a few paints later
                // inside drawToss.
                if(!tossStarted)
                {
                    tossRightPressed = true;
                }
            }
            break;

        case -3:
        case KEY_NUM4:
            if(screenState.equals("location"))
            {
                if(selection > 0)
                {
                    selection--;
                }
            } else
            if(screenState.equals("team"))
            {
                // Left jumps back from a right-column team j to j - 7.
                if(selection == 7)
                {
                    selection = 0;
                } else
                if(selection == 8)
                {
                    selection = 1;
                } else
                if(selection == 9)
                {
                    selection = 2;
                } else
                if(selection == 10)
                {
                    selection = 3;
                } else
                if(selection == 11)
                {
                    selection = 4;
                } else
                if(selection == 12)
                {
                    selection = 5;
                } else
                if(selection == 13)
                {
                    selection = 6;
                }
            } else
            if(screenState.equals("oppteam"))
            {
                // The mirror of the right jump, blocked when the left-column target is the
                // player's own team.
                if(selection == 7 && myTeam != 0)
                {
                    selection = 0;
                } else
                if(selection == 8 && myTeam != 1)
                {
                    selection = 1;
                } else
                if(selection == 9 && myTeam != 2)
                {
                    selection = 2;
                } else
                if(selection == 10 && myTeam != 3)
                {
                    selection = 3;
                } else
                if(selection == 11 && myTeam != 4)
                {
                    selection = 4;
                } else
                if(selection == 12 && myTeam != 5)
                {
                    selection = 5;
                } else
                if(selection == 13 && myTeam != 6)
                {
                    selection = 6;
                }
            } else
            if(screenState.equals("tosscoin"))
            {
                if(!tossStarted)
                {
                    tossLeftPressed = true;
                }
            }
            break;

        case -2:
        case KEY_NUM8:
            if(screenState.equals("menu"))
            {
                // Down wraps from the last item back to the first on every simple list.
                selection++;
                if(selection > menuItems.length - 1)
                {
                    selection = 0;
                }
            } else
            if(screenState.equals("submenu"))
            {
                selection++;
                if(selection > subMenuItems.length - 1)
                {
                    selection = 0;
                }
            } else
            if(screenState.equals("team"))
            {
                selection++;
                if(selection > teamNames.length - 1)
                {
                    selection = 0;
                }
            } else
            if(screenState.equals("oppteam"))
            {
                // Down skips the player's own team. Past the end it wraps to 0, or to 1 when the
                // player is team 0. Example: with myTeam 13 and selection 12, it goes to 13, skips
                // to 14 and wraps to 0.
                selection++;
                if(myTeam == selection)
                {
                    selection++;
                }
                if(selection > teamNames.length - 1 && myTeam != 0)
                {
                    selection = 0;
                } else
                if(selection > teamNames.length - 1 && myTeam == 0)
                {
                    selection = 1;
                }
            } else
            if(screenState.equals("batorball"))
            {
                selection++;
                if(selection > batOrBallItems.length - 1)
                {
                    selection = 0;
                }
            } else
            if(screenState.equals("mode"))
            {
                selection++;
                // Wraps on modeCount, which paint sets to the number of mode items.
                if(selection > modeCount - 1)
                {
                    selection = 0;
                }
            } else
            if(screenState.equals("overs"))
            {
                selection++;
                if(selection > overItems.length - 1)
                {
                    selection = 0;
                }
            } else
            if(screenState.equals("ballerlist"))
            {
            } else
            if(screenState.equals("selectbatball"))
            {
                selection++;
                if(selection > selectBatBallLabels.length - 1)
                {
                    selection = 0;
                }
            }
            if(screenState.equals("instruction"))
            {
                return;
            }
            break;

        case -1:
        case KEY_NUM2:
            if(screenState.equals("menu"))
            {
                // Up wraps from the first item to the last on every simple list.
                selection--;
                if(selection < 0)
                {
                    selection = menuItems.length - 1;
                }
            } else
            if(screenState.equals("submenu"))
            {
                selection--;
                if(selection < 0)
                {
                    selection = subMenuItems.length - 1;
                }
            } else
            if(screenState.equals("team"))
            {
                selection--;
                if(selection < 0)
                {
                    selection = teamNames.length - 1;
                }
            } else
            if(screenState.equals("oppteam"))
            {
                // Up skips the player's team the same way. Below 0 it wraps to 13, or to 12 when
                // the player is team 13. Example: with myTeam 0 and selection 1, it goes to 0,
                // skips to -1 and wraps to 13.
                selection--;
                if(myTeam == selection)
                {
                    selection--;
                }
                if(selection < 0 && myTeam != teamNames.length - 1)
                {
                    selection = teamNames.length - 1;
                } else
                if(selection < 0 && myTeam == teamNames.length - 1)
                {
                    selection = teamNames.length - 2;
                }
            } else
            if(screenState.equals("batorball"))
            {
                selection--;
                if(selection < 0)
                {
                    selection = batOrBallItems.length - 1;
                }
            } else
            if(screenState.equals("mode"))
            {
                selection--;
                if(selection < 0)
                {
                    selection = modeCount - 1;
                }
            } else
            if(screenState.equals("overs"))
            {
                selection--;
                if(selection < 0)
                {
                    selection = overItems.length - 1;
                }
            } else
            if(screenState.equals("ballerlist"))
            {
            } else
            if(screenState.equals("selectbatball"))
            {
                selection--;
                if(selection < 0)
                {
                    selection = selectBatBallLabels.length - 1;
                }
            }
            if(screenState.equals("instruction"))
            {
                return;
            }
            break;
        }
    }

    /**
     * Tap version of keyPressed. On list screens a tap inside a row's band only highlights it, and
     * the bottom-left 70x40 area confirms the highlight. The bottom-right 70x40 area goes back,
     * and a tap in the top 40 pixels with adItem present sends code 5 to the Submitter. Confirms
     * send code 1 and then follow the same transitions as the keys.
     */
    public final void pointerPressed(int x, int y)
    {
        if(screenState.equals("menu"))
        {
            // The bands use strict comparisons, so a tap exactly on a boundary such as y 189 or x
            // 0 selects nothing.
            if(x > 0 && x < 110 && y > 162 && y < 189)
            {
                selection = 0;
            }
            else if(x > 0 && x < 110 && y > 189 && y < 216)
            {
                selection = 1;
            }
            else if(x > 0 && x < 110 && y > 216 && y < 243)
            {
                selection = 2;
            }
            else if(x > 0 && x < 70 && y > (screenHeight - 40) && y < screenHeight)
            {
                if(selection == 0)
                {
                    soundEffects.submit(1);
                    selection = 0;
                    stage = 0;
                    totalScore = 0;
                    screenState = "location";
                    resetToss();
                }
                else if(selection == 1)
                {
                    soundEffects.submit(1);
                    selection = 0;
                    stage = 0;
                    totalScore = 0;
                    locationIndex = Math.abs(random.nextInt() % 3);
                    screenState = "team";
                    resetToss();
                }
                else if(selection == 2)
                {
                    soundEffects.submit(1);
                    screenState = "exit";
                }
            }
            else if(x > 0 && x < screenWidth && y > 0 && y < 40 && adItem!=null)
            {
                soundEffects.submit(5);
            }
            
        }
        else if(screenState.equals("submenu"))
        {
            // Six submenu bands from y 130 to 292, each 27 pixels tall, matching the rows paint
            // draws from 130.
            if(x > 0 && x < 110 && y > 130 && y < 157)
            {
                selection = 0;
            }
            else if(x > 0 && x < 110 && y > 157 && y < 184)
            {
                selection = 1;
            }
            else if(x > 0 && x < 110 && y > 184 && y < 211)
            {
                selection = 2;
            }
            else if(x > 0 && x < 110 && y > 211 && y < 238)
            {
                selection = 3;
            }
            else if(x > 0 && x < 110 && y > 238 && y < 265)
            {
                selection = 4;
            }
            else if(x > 0 && x < 110 && y > 265 && y < 292)
            {
                selection = 5;
            }
            else if(x > 0 && x < 70 && y > (screenHeight - 40) && y < screenHeight)
            {
                if(selection == 0)
                {
                    soundEffects.submit(1);
                    if(gameMode == 0)
                    {
                        midlet.appContext.setState((byte)2, (byte)1);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                    }
                    else if(gameMode == 1)
                    {
                        midlet.appContext.setState((byte)1, (byte)1);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                    }
                }
                else if(selection == 1)
                {
                    soundEffects.submit(1);
                    if(!pitchLoaded)
                    {
                        pitchLoaded = true;
                    }
                    tossStarted = false;
                    tossDone = false;
                    coinPos = 0;
                    screenState = "menu";
                    selection = 0;
                }
                else if(selection == 2)
                {
                    soundEffects.submit(1);
                    screenState = "help";
                }
                else if(selection == 3)
                {
                    soundEffects.submit(1);
                    if(subMenuItems[3] == "Sound(On)")
                    {
                        subMenuItems[3] = "Sound(Off)";
                        soundOn = false;
                    }
                    else if(subMenuItems[3] == "Sound(Off)")
                    {
                        subMenuItems[3] = "Sound(On)";
                        soundOn = true;
                    }
                }
                else if(selection == 4)
                {
                    soundEffects.submit(1);
                    screenState = "topscore";
                }
                else if(selection == 5)
                {
                    soundEffects.submit(1);
                    screenState = "subexit";
                }
            }
            else if(x > 0 && x < screenWidth && y > 0 && y < 40 && adItem!=null)
            {
                soundEffects.submit(5);
            }
        }
        else if(screenState.equals("sound"))
        {
            // The sound screen sends code 1 for any tap. Then the right corner means OFF and the
            // left means ON, and a tap anywhere else stays on this screen.
            soundEffects.submit(1);
            if(x > (screenWidth - 70) && x < screenWidth && y > (screenHeight - 40) && y < screenHeight)
            {
                soundOn = false;
                subMenuItems[3] = "Sound(Off)";
                selection = 0;
                screenState = "intro";
            }
            else if(x > 0 && x < 70 && y > (screenHeight - 40) && y < screenHeight)
            {
                soundOn = true;
                selection = 0;
                subMenuItems[3] = "Sound(On)";
                screenState = "intro";
            }
        }
        else if(screenState.equals("wannacompete"))
        {
            // On the compete prompt the right corner returns to the menu and the left opens a new
            // scorecard form, the same as the star key.
            if(x > (screenWidth - 70) && x < screenWidth && y > (screenHeight - 40) && y < screenHeight)
            {
                selection = 0;
                screenState = "menu";
            }
            else if(x > 0 && x < 70 && y > (screenHeight - 40) && y < screenHeight)
            {
                midlet.scorecardForm = new GlobalScorecardForm(midlet);
                Cricket11_S_240_400_TS.display.setCurrent(midlet.scorecardForm);
            }
        }
        else if(screenState.equals("exit"))
        {
            if(x > (screenWidth - 70) && x < screenWidth && y > (screenHeight - 40) && y < screenHeight)
            {
                selection = 0;
                screenState = "menu";
            }
            else if(x > 0 && x < 70 && y > (screenHeight - 40) && y < screenHeight)
            {
                exitGame();
            }
            else if(x > 0 && x < screenWidth && y > 0 && y < 40 && adItem!=null)
            {
                soundEffects.submit(5);
            }
        }
        else if(screenState.equals("subexit"))
        {
            if(x > (screenWidth - 70) && x < screenWidth && y > (screenHeight - 40) && y < screenHeight)
            {
                selection = 0;
                screenState = "submenu";
            }
            else if(x > 0 && x < 70 && y > (screenHeight - 40) && y < screenHeight)
            {
                exitGame();
            }
            else if(x > 0 && x < screenWidth && y > 0 && y < 40 && adItem!=null)
            {
                soundEffects.submit(5);
            }
        }
        else if(screenState.equals("intro"))
        {
            // Any tap on the intro goes to the menu and clears loadProgress, like the confirm key.
            soundEffects.submit(1);
            loadProgress = 0;
            screenState = "menu";
        }
        else if(screenState.equals("location"))
        {
            if(x > 0 && x < 70 && y > (screenHeight - 40) && y < screenHeight)
            {
                soundEffects.submit(1);
                locationIndex = selection;
                selection = 0;
                screenState = "team";
            }
            else if(x > (screenWidth - 70) && x < screenWidth && y > (screenHeight - 40) && y < screenHeight)
            {
                soundEffects.submit(1);
                selection = 0;
                screenState = "menu";
            }
            else if(x > 0 && x < 70 && y > (screenHeight / 2 - 25) && y < ((screenHeight / 2 - 25) + 102))
            {
                if(selection > 0)
                {
                    selection--;
                }
            }
            else if(x > (screenWidth - 40) && x < screenWidth && y > (screenHeight / 2 - 25) && y < ((screenHeight / 2 - 25) + 102))
            {
                if(selection < countryNames.length - 1)
                {
                    selection++;
                }
            }
            else if(x > 0 && x < screenWidth && y > 0 && y < 40 && adItem!=null)
            {
                soundEffects.submit(5);
            }
        }
        else if(screenState.equals("team"))
        {
            int i = 0;
            i = 50 + menuTitle.getHeight();
            i += 75;
            // Columns split at the screen middle: x below 115 is the left column and x above 120
            // the right. Row k covers y from i + 23k - 1 to i + 23k + 22, matching the rows drawn
            // in paint.
            if(x > 0 && x < screenWidth / 2 - 5 && y > i - 1 && y < (i + 23) - 1)
            {
                selection = 0;
            }
            else if(x > 0 && x < screenWidth / 2 - 5 && y > (i + 23) - 1 && y < (i + 46) - 1)
            {
                selection = 1;
            }
            else if(x > 0 && x < screenWidth / 2 - 5 && y > (i + 46) - 1 && y < (i + 69) - 1)
            {
                selection = 2;
            }
            else if(x > 0 && x < screenWidth / 2 - 5 && y > (i + 69) - 1 && y < (i + 92) - 1)
            {
                selection = 3;
            }
            else if(x > 0 && x < screenWidth / 2 - 5 && y > (i + 92) - 1 && y < (i + 115) - 1)
            {
                selection = 4;
            }
            else if(x > 0 && x < screenWidth / 2 - 5 && y > (i + 115) - 1 && y < (i + 138) - 1)
            {
                selection = 5;
            }
            else if(x > 0 && x < screenWidth / 2 - 5 && y > (i + 138) - 1 && y < (i + 161) - 1)
            {
                selection = 6;
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > i - 1 && y < (i + 23) - 1)
            {
                selection = 7;
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > (i + 23) - 1 && y < (i + 46) - 1)
            {
                selection = 8;
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > (i + 46) - 1 && y < (i + 69) - 1)
            {
                selection = 9;
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > (i + 69) - 1 && y < (i + 92) - 1)
            {
                selection = 10;
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > (i + 92) - 1 && y < (i + 115) - 1)
            {
                selection = 11;
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > (i + 115) - 1 && y < (i + 138) - 1)
            {
                selection = 12;
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > (i + 138) - 1 && y < (i + 161) - 1)
            {
                selection = 13;
            }
            else if(x > 0 && x < 70 && y > (screenHeight - 40) && y < screenHeight)
            {
                soundEffects.submit(1);
                myTeam = selection;
                if(myTeam == 0)
                {
                    selection = 1;
                }
                else
                {
                    selection = 0;
                }
                int j = selection;
                screenPhase = 0;
                screenState = "oppteam";
            }
            else if(x > (screenWidth - 70) && x < screenWidth && y > (screenHeight - 40) && y < screenHeight)
            {
                soundEffects.submit(1);
                selection = 0;
                screenState = "location";
            }
            else if(x > 0 && x < screenWidth && y > 0 && y < 40 && adItem!=null)
            {
                soundEffects.submit(5);
            }
        }
        else if(screenState.equals("oppteam"))
        {
            int i = 0;
            i = 50 + menuTitle.getHeight();
            i += 75;
            // Taps on the player's own team are ignored and the previous highlight stays, so the
            // confirm below can never pick the player's side.
            if(x > 0 && x < screenWidth / 2 - 5 && y > i - 1 && y < (i + 23) - 1)
            {
                if(myTeam != 0)
                {
                    selection = 0;
                }
            }
            else if(x > 0 && x < screenWidth / 2 - 5 && y > (i + 23) - 1 && y < (i + 46) - 1)
            {
                if(myTeam != 1)
                {
                    selection = 1;
                }
            }
            else if(x > 0 && x < screenWidth / 2 - 5 && y > (i + 46) - 1 && y < (i + 69) - 1)
            {
                if(myTeam != 2)
                {
                    selection = 2;
                }
            }
            else if(x > 0 && x < screenWidth / 2 - 5 && y > (i + 69) - 1 && y < (i + 92) - 1)
            {
                if(myTeam != 3)
                {
                    selection = 3;
                }
            }
            else if(x > 0 && x < screenWidth / 2 - 5 && y > (i + 92) - 1 && y < (i + 115) - 1)
            {
                if(myTeam != 4)
                {
                    selection = 4;
                }
            }
            else if(x > 0 && x < screenWidth / 2 - 5 && y > (i + 115) - 1 && y < (i + 138) - 1)
            {
                if(myTeam != 5)
                {
                    selection = 5;
                }
            }
            else if(x > 0 && x < screenWidth / 2 - 5 && y > (i + 138) - 1 && y < (i + 161) - 1)
            {
                if(myTeam != 6)
                {
                    selection = 6;
                }
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > i - 1 && y < (i + 23) - 1)
            {
                if(myTeam != 7)
                {
                    selection = 7;
                }
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > (i + 23) - 1 && y < (i + 46) - 1)
            {
                if(myTeam != 8)
                {
                    selection = 8;
                }
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > (i + 46) - 1 && y < (i + 69) - 1)
            {
                if(myTeam != 9)
                {
                    selection = 9;
                }
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > (i + 69) - 1 && y < (i + 92) - 1)
            {
                if(myTeam != 10)
                {
                    selection = 10;
                }
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > (i + 92) - 1 && y < (i + 115) - 1)
            {
                if(myTeam != 11)
                {
                    selection = 11;
                }
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > (i + 115) - 1 && y < (i + 138) - 1)
            {
                if(myTeam != 12)
                {
                    selection = 12;
                }
            }
            else if(x > screenWidth / 2 && x < screenWidth && y > (i + 138) - 1 && y < (i + 161) - 1)
            {
                if(myTeam != 13)
                {
                    selection = 13;
                }
            }
            else if(x > 0 && x < 70 && y > (screenHeight - 40) && y < screenHeight)
            {
                soundEffects.submit(1);
                opponentTeam = selection;
                savedOpponent = opponentTeam;
                screenPhase = 0;
                screenState = "commentry";
            }
            else if(x > (screenWidth - 70) && x < screenWidth && y > (screenHeight - 40) && y < screenHeight)
            {
                soundEffects.submit(1);
                selection = 0;
                screenState = "team";
            }
            else if(x > 0 && x < screenWidth && y > 0 && y < 40 && adItem!=null)
            {
                soundEffects.submit(5);
            }
        }

        else if (screenState.equals("help") || screenState.equals("story") || screenState.equals("info") || screenState.equals("topscore"))
        {
            // These read-only screens only react to their BACK corner and the banner strip.
            if(x > (screenWidth - 70) && x < screenWidth && y > (screenHeight - 40) && y < screenHeight)
            {
                selection = 0;
                soundEffects.submit(1);
                screenState = "submenu";
            }
            else if (x > 0 && x < screenWidth && y > 0 && y < 40 && adItem!=null)
            {
                soundEffects.submit(5);
            }
        }

        else if(screenState.equals("commentry"))
        {
            // The top strip is checked first, so a banner tap never counts as Proceed. Every other
            // tap proceeds from the current phase.
            if(x > 0 && x < screenWidth && y > 0 && y < 40)
            {
                if (adItem!=null)
                {
                    soundEffects.submit(5);
                }
            }
            else if(screenPhase == 0)
            {
                if(stage == 0)
                {
                    soundEffects.submit(1);
                    selection = 0;
                    screenState = "batorball";
                }
                else if(stage > 0)
                {
                    soundEffects.submit(1);
                    System.out.println((new StringBuffer()).append("oppteamqwqw  ").append(opponentTeam).toString());
                    screenState = "tosscoin";
                    tossStarted = false;
                    tossDone = false;
                    selection = 0;
                }
            }
            else if(screenPhase == 1 || screenPhase == 2 || screenPhase == 7)
            {
                soundEffects.submit(1);
                if(screenPhase == 1)
                {
                    instructionKind = 0;
                }
                else if(screenPhase == 2)
                {
                    instructionKind = 3;
                }
                else if(screenPhase == 7)
                {
                    if((wonToss == 0 && choseBowl == 0) || (wonToss == 1 && battingChoice == 1))
                    {
                        gameMode = 0;
                        instructionKind = 4;
                    }
                    else if((wonToss == 0 && choseBowl == 1) || (wonToss == 1 && battingChoice == 0))
                    {
                        gameMode = 1;
                        instructionKind = 5;
                    }
                }
                screenState = "instruction";
            }
            else if(screenPhase == 4)
            {
            }
            else if(screenPhase == 5 || screenPhase == 6)
            {
                screenState = "menu";
            }
        }
        else if(screenState.equals("batorball"))
        {
            // Uses the same three row bands as the main menu; the SELECT corner then starts
            // practice bowling, practice batting or match mode.
            if(x > 0 && x < 110 && y > 162 && y < 189)
            {
                selection = 0;
            }
            else if(x > 0 && x < 110 && y > 189 && y < 216)
            {
                selection = 1;
            }
            else if(x > 0 && x < 110 && y > 216 && y < 243)
            {
                selection = 2;
            }
            else if(x > 0 && x < 70 && y > (screenHeight - 40) && y < screenHeight)
            {
                if(selection == 0)
                {
                    soundEffects.submit(1);
                    gameMode = 0;
                    selection = 0;
                    screenPhase = 1;
                    MainCanvas.battingScreen.resetMatch();
                    screenState = "commentry";
                    practiceMatch = true;
                }
                else if(selection == 1)
                {
                    soundEffects.submit(1);
                    gameMode = 1;
                    screenPhase = 2;
                    MainCanvas.battingScene.initMatchTargets();
                    screenState = "commentry";
                    practiceMatch = true;
                }
                else if(selection == 2)
                {
                    soundEffects.submit(1);
                    practiceMatch = false;
                    screenState = "tosscoin";
                    selection = 0;
                }
            }
            else if(x > 0 && x < screenWidth && y > 0 && y < 40 && adItem!=null)
            {
                soundEffects.submit(5);
            }
        }
        else if(screenState.equals("tosscoin"))
        {
            // The arrow hit strips are 75 pixels wide and only cover y 250-265, around the arrows
            // drawn at y 255.
            if(x > 0 && x < 75 && y > 250 && y < 265)
            {
                if(!tossStarted)
                {
                    tossLeftPressed = true;
                }
            }
            else if(x > screenWidth - 75 && x < screenWidth && y > 250 && y < 265)
            {
                if(!tossStarted)
                {
                    tossRightPressed = true;
                }
            }
            else if(x > 0 && x < screenWidth && y > (screenHeight - 40) && y < screenHeight)
            {
                if(!tossStarted)
                {
                    tossStarted = true;
                }
                else if(tossStarted && tossDone)
                {
                    if(wonToss == 0)
                    {
                        soundEffects.submit(1);
                        selection = 0;
                        screenState = "overs";
                    }
                    else if(wonToss == 1)
                    {
                        soundEffects.submit(1);
                        screenState = "selectbatball";
                    }
                }
            }
            else if(x > 0 && x < screenWidth && y > 0 && y < 40 && adItem!=null)
            {
                soundEffects.submit(5);
            }
        }
        else if(screenState.equals("overs"))
        {
            // Same three bands as the main menu. The SELECT corner maps them to 5, 10 or 20 overs
            // and moves to the phase-7 preamble.
            if(x > 0 && x < 110 && y > 162 && y < 189)
            {
                selection = 0;
            }
            else if(x > 0 && x < 110 && y > 189 && y < 216)
            {
                selection = 1;
            }
            else if(x > 0 && x < 110 && y > 216 && y < 243)
            {
                selection = 2;
            }
            else if(x > 0 && x < 70 && y > (screenHeight - 40) && y < screenHeight)
            {
                if(selection == 0)
                {
                    overs = 5;
                }
                else if(selection == 1)
                {
                    overs = 10;
                }
                else if(selection == 2)
                {
                    overs = 20;
                }
                soundEffects.submit(1);
                screenPhase = 7;
                screenState = "commentry";
                System.out.println((new StringBuffer()).append("noofovers    ").append(overs).toString());
            }
            else if(x > 0 && x < screenWidth && y > 0 && y < 40 && adItem!=null)
            {
                soundEffects.submit(5);
            }
        }
        else if(screenState.equals("selectbatball"))
        {
            // Two bands for BATTING and BOWLING. The SELECT corner stores the choice in
            // battingChoice and moves to the overs list.
            if(x > 0 && x < 110 && y > 162 && y < 189)
            {
                selection = 0;
            }
            else if(x > 0 && x < 110 && y > 189 && y < 216)
            {
                selection = 1;
            }
            else if(x > 0 && x < 70 && y > (screenHeight - 40) && y < screenHeight)
            {
                if(selection != 0)
                {
                    int i = selection;
                }
                battingChoice = selection;
                selection = 0;
                soundEffects.submit(1);
                screenState = "overs";
            }
            else if(x > 0 && x < screenWidth && y > 0 && y < 40 && adItem!=null)
            {
                soundEffects.submit(5);
            }
        }
        else if(screenState.equals("instruction"))
        {
            // Apart from the banner strip, any tap on the instruction screen proceeds, using the
            // same mode and toss rules as the confirm key.
            if(x > 0 && x < screenWidth && y > 0 && y < 40)
            {
                if (adItem!=null)
                {
                    soundEffects.submit(5);
                }
            }
            else if(gameMode == 0 && screenPhase != 7)
            {
                soundEffects.submit(1);
                midlet.appContext.setState((byte)2, (byte)0);
                Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                System.out.println("fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff");
            }
            else if(gameMode == 1 && screenPhase != 7)
            {
                soundEffects.submit(1);
                midlet.appContext.setState((byte)1, (byte)0);
                Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
            }
            else
            {
                soundEffects.submit(1);
                if(wonToss == 0)
                {
                    if(choseBowl == 0)
                    {
                        gameMode = 0;
                        soundEffects.submit(1);
                        opponentBatsFirst = true;
                        MainCanvas.battingScreen.resetMatch();
                        midlet.appContext.setState((byte)2, (byte)0);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                        System.out.println("ttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttt");
                    }
                    else if(choseBowl == 1)
                    {
                        soundEffects.submit(1);
                        gameMode = 1;
                        opponentBatsFirst = false;
                        MainCanvas.battingScene.initMatchTargets();
                        midlet.appContext.setState((byte)1, (byte)0);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                        System.out.println("6666666666666666666666666666666666");
                    }
                }
                else if(wonToss == 1)
                {
                    if(battingChoice == 0)
                    {
                        soundEffects.submit(1);
                        opponentBatsFirst = false;
                        gameMode = 1;
                        MainCanvas.battingScene.initMatchTargets();
                        midlet.appContext.setState((byte)1, (byte)0);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                    }
                    else if(battingChoice == 1)
                    {
                        soundEffects.submit(1);
                        opponentBatsFirst = true;
                        gameMode = 0;
                        MainCanvas.battingScreen.resetMatch();
                        midlet.appContext.setState((byte)2, (byte)0);
                        Cricket11_S_240_400_TS.display.setCurrent(midlet.appContext);
                    }
                }
            }
        }
        else if(screenState.equals("winmatch"))
        {
            // Any tap on the win screen continues, with no button test, following the same stage
            // rules as the confirm key.
            if(!practiceMatch)
            {
                screenPhase = 0;
                soundEffects.submit(1);
                screenState = "commentry";
                if(stage == 1)
                {
                    pickOpponent1();
                    opponentTeam = stage1Opponent;
                }
                else if(stage == 2)
                {
                    pickOpponent2();
                    opponentTeam = stage2Opponent;
                }
                else if(stage == 3)
                {
                    pickOpponent3();
                    opponentTeam = stage3Opponent;
                }
                else if(stage == 4)
                {
                    showMatchResult();
                }
            }
            else
            {
                selection = 0;
                screenState = "menu";
            }
            byWicketDifference = false;
            System.out.println((new StringBuffer()).append("opptea222222222222222222  ").append(opponentTeam).toString());
        }
        else if(screenState.equals("loosematch"))
        {
            // Any tap on the loss screen continues: a tournament run goes to the high-score check
            // and practice goes to the menu.
            soundEffects.submit(1);
            if(!practiceMatch)
            {
                showMatchResult();
            }
            else
            {
                selection = 0;
                screenState = "menu";
            }
            byWicketDifference = false;
        }
    }

    // Goes back to the menu unless the score beats one of the top five high scores.
    private void showMatchResult()
    {
        ScoreStore.loadScores(ScoreStore.playerNames, ScoreStore.playerScores);
        // Qualifies only by beating at least one of the first five stored scores; a tie with the
        // lowest is not enough. For example, with 50, 40, 30, 20 and 10 stored, a score of 15
        // opens TopScoreForm while 10 returns to the menu.
        if(totalScore <= ScoreStore.playerScores[0] && totalScore <= ScoreStore.playerScores[1] && totalScore <= ScoreStore.playerScores[2] && totalScore <= ScoreStore.playerScores[3] && totalScore <= ScoreStore.playerScores[4])
        {
            screenState = "menu";
            // screenState is set to menu here, but the display is handed to midlet.gameScreen
            // rather than explicitly to this canvas.
            Cricket11_S_240_400_TS.display.setCurrent(midlet.gameScreen);
        } else
        {
            // A new TopScoreForm is built each time a score qualifies, and the display switches to
            // it.
            midlet.topScoreForm = new TopScoreForm(midlet);
            Cricket11_S_240_400_TS.display.setCurrent(midlet.topScoreForm);
        }
    }

    public final void keyReleased(int keyCode)
    {
        switch(keyCode)
        {
        case -2:
        case KEY_NUM8:
            if(!screenState.equals("instruction") && !screenState.equals("about") && !screenState.equals("setcountry") && !screenState.equals("wannacompete") && !screenState.equals("introtxt"))
            {
                screenState.equals("introtxt1");
            }
            break;

        case -1:
        case KEY_NUM2:
            if(screenState.equals("instruction"))
            {
                break;
            }
            if(screenState.equals("about"))
            {
                break;
            }
            if(screenState.equals("setcountry"))
            {
                break;
            }
            if(screenState.equals("wannacompete"))
            {
                break;
            }
            if(screenState.equals("introtxt"))
            {
                break;
            }
            if(!screenState.equals("introtxt1"))
            {
            }
            break;
        }
    }

    // Closes the MIDlet and shows the end-of-session ad once.
    private void exitGame()
    {
        // destroyApp runs before any ad setup. The MIDlet reference is then kept in a static for
        // the manager built below.
        midlet.destroyApp(false);
        vservMidlet = midlet;
        // Static guard: a second exit request returns here, after destroyApp, without building
        // another manager.
        if(isEndInstanceRunning)
        {
            return;
        }
        isEndInstanceRunning = true;
        // A new table each time the guard is passed. Every value is a string; supportedScreens
        // lists five width x height sizes separated by vertical bars, and showAt is both.
        configHashTable = new Hashtable();
        configHashTable.put("cache", "YOUR_ZONE_ID");
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("viewMandatory", "false");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("showAt", "both");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("showAds", "true");
        VservManager vservmanager = new VservManager(vservMidlet, configHashTable);
        // The manager is built from the MIDlet and the table, and showAtEnd is its only call here.
        vservmanager.showAtEnd();
    }

    // Nearest-neighbour scaling to the given size.
    public static Image scaleImage(Image image, int width, int height)
    {
        // getRGB copies the source pixels into a flat array row by row, with the scan length equal
        // to the width, so pixel (x, y) sits at y * width + x.
        int[] srcData = new int[image.getWidth() * image.getHeight()];
        image.getRGB(srcData, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        int srcW = image.getWidth();
        int srcH = image.getHeight();
        int[] dstData = new int[width * height];
        for(int yD = 0; yD < height; yD++)
        {
            // Each destination row reads source row yD * srcH / height, rounded down. For a
            // 50-pixel source and a 40-pixel target, row 39 reads row 48.
            int yS = yD * srcH / height;
            for(int xD = 0; xD < width; xD++)
            {
                // Columns map the same way. Since xD < width, the result stays below srcW; for
                // example 239 * 300 / 240 = 298 for a 300-pixel source shrunk to 240.
                dstData[width * yD + xD] = srcData[srcW * yS + xD * srcW / width];
            }
        }
        // processAlpha true keeps the alpha channel, so transparent banner pixels stay transparent
        // when drawn over the screen.
        return Image.createRGBImage(dstData, width, height, true);
    }

}
