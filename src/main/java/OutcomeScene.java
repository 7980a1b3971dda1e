/*
 * Plays the short animated cutscenes shown after a delivery: one to three runs, a four, a six, a
 * catch and a dance, each ending with a scoreboard panel that slides in, a line or two of
 * commentary and a blinking "Tap to continue". loadImages must run first. It chooses the team
 * palette, hands it to a PngLoader and loads the fielder, dive, dance and box images that the draw
 * methods index. Each draw method is meant to be called once per frame; the first call, while
 * initialized is false, sets up positions and picks commentary at random. Later calls advance a
 * step counter until finished is set, after which drawFieldView slides and scrolls the score. The
 * draw methods share slideX, baseY, scrollX, scrollY, finished and initialized, and nothing here
 * sets initialized back to false.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public final class OutcomeScene {

	/**
	 * Used to reach gameScreen and the midlet for the scoreboard and score digit images, the sound
	 * players, opponentBatsFirst and the dance counters.
	 */
	private MainCanvas game; // Reference to our main game class

	/**
	 * Top-left of the ball image; the value -50,-50 places it off screen for steps where the ball
	 * is not yet in view.
	 */
	private int spriteX;
	private int spriteY;

	/**
	 * Only its ballImage is drawn; start picks the sequence, and drawCaught reads the length of
	 * that sequence's xPositions to tell when it has ended.
	 */
	private FrameSequence ballSprite = new FrameSequence();
	private FrameSequence effectSprite = new FrameSequence();

	private int screenWidth; // Horizontal screen resolution
	private int screenHeight; // Vertical screen resolution

	/**
	 * Commentary chosen on the first draw call; each entry is drawn 20 pixels below the last,
	 * starting at y 25.
	 */
	private String lines[];

	/**
	 * Every draw call paints this centered on the screen with anchor 3, which is HCENTER|VCENTER
	 * in MIDP.
	 */
	Image background; // Scene background image
	Image eventImage;

	/**
	 * In drawRuns, values 0 and 1 take the same path; in drawCaught, 0 runs the stepped throw and
	 * 1 waits for the ball sequence to end before sliding.
	 */
	int phase; // Zero for intro, one for second part

	int step; // Current animation step

	boolean initialized; // Phase and other variables initialized

	/**
	 * Only slots 0 to 4 are loaded, and drawCaught's step never goes past 4.
	 */
	private Image caughtImages[] = new Image[7]; // Fielder catching frames

	private Image danceImages[] = new Image[3]; // Dance frames

	/**
	 * Chooses the backImages frame, 0 to 7, for the current runs step.
	 */
	private int frameIndex; // Index to the fielder back images
	/**
	 * Counts drawCaught calls once step has reached 4; more than 8 ends the animation.
	 */
	private int holdTicks; // Ticks shown after the catch
	int imageX; // Position of fielder image
	private int imageY;
	private boolean animating; // True while animating
	private int elapsed; // Elapsed animation ticks
	/**
	 * Starts at 360, one and a half screen widths, and moves 40 left per frame until it clamps at
	 * the 120 center: 360, 320, 280, 240, 200, 160, 120.
	 */
	private int slideX; // X position of slide window
	/**
	 * Set to 260 (half of 320, plus 100); drawFieldView subtracts 100, so the panel settles at the
	 * screen center.
	 */
	private int baseY; // Y position of window base
	private boolean finished; // True when the animation is done
	/**
	 * Score image x inside the clipped panel window, moved left 8 per drawFieldView call and
	 * wrapped back to the right.
	 */
	private int scrollX; // Current scroll offset X
	private int scrollY; // Current scroll offset Y

	/**
	 * Eight running frames: loadImages fills 0 to 6 in a loop and 7 on its own.
	 */
	private Image backImages[] = new Image[8]; // Fielder running frames

	private boolean sixanimating;
	/**
	 * Moves the six animation on by one for every fourth frameTick; past 13 the animation ends.
	 */
	private int sixframeIndex;

	/**
	 * Counts drawFour calls; step moves up on each even count.
	 */
	private int tickCount;

	private int diveIndex;
	private Image diveImages[] = new Image[6];

	/**
	 * Palette for the chosen team, picked by loadImages and passed to the loader; shared static
	 * state.
	 */
	private static int[] palette;
	/**
	 * Fourteen team color tables of eleven entries each, picked by team number 0 to 13.
	 */
	private static int[] palette0 = { 12641069, 8361483, 11850260, 11057202, 15464218, 15792148, 16379730, 16770863,
			16704404, 16637051, 16637051 };
	private static int[] palette1 = { 173836, 21252, 31492, 1346323, 889856, 953088, 4702506, 3062272, 10476667,
			8966748, 12576415 };
	private static int[] palette2 = { 4934475, 2894892, 4210752, 4276545, 5855577, 4868682, 5987163, 5460819, 7303023,
			6842472, 7829367 };
	private static int[] palette3 = { 5254627, 2231190, 3282130, 4338360, 2497271, 1840376, 5402617, 3104767, 16770566,
			16111872, 16766747 };
	private static int[] palette4 = { 15671587, 10420744, 14550800, 12658997, 16716340, 16715061, 16735351, 16615066,
			2132821, 1999183, 2332252 };
	private static int[] palette5 = { 14891053, 9834251, 13768724, 12071476, 16194091, 16258090, 16279927, 16287377,
			1513239, 1381653, 1579032 };
	private static int[] palette6 = { 4626486, 2515479, 3770916, 4685109, 5350189, 5350185, 7763060, 5986649, 3355443,
			1579032, 5789784 };
	private static int[] palette7 = { 5189091, 2231190, 3216594, 4338360, 2431735, 1774840, 5397497, 3098623, 9744126,
			8100861, 11717631 };
	private static int[] palette8 = { 3305592, 999236, 1662050, 3565417, 2126961, 1732973, 5674637, 3507573, 9945267,
			8302752, 11850438 };
	private static int[] palette9 = { 2233186, 984385, 1378651, 1840719, 1051499, 788843, 2303851, 1318766, 16722747,
			16717866, 15866940 };
	private static int[] palette10 = { 11414854, 7211809, 10163251, 9515595, 11999822, 11932749, 13193862, 12791672,
			14652611, 14121909, 15315673 };
	private static int[] palette11 = { 3768385, 1264664, 1993252, 4026686, 2784294, 2455839, 6856030, 5147708,
			14680067, 13041669, 16449560 };
	private static int[] palette12 = { 2487674, 52282, 57914, 9104009, 8187392, 8317440, 12844969, 11468032, 2304870,
			1252710, 3555174 };
	private static int[] palette13 = { 16738833, 10565632, 15093248, 15353344, 16730642, 16728589, 16736844, 16727599,
			2831178, 2370889, 3423050 };

	/**
	 * Set to palette7 in both game modes and given to the loader as the first palette argument.
	 */
	private static int[] secondaryPalette;

	int outcome;
	/**
	 * One shared generator for every randomInt call.
	 */
	private static Random random = new Random();

	/** Construct a new outcome scene */
	OutcomeScene(MainCanvas mainGame) {
		game = mainGame;
		// The scene is laid out for a fixed 240 by 320 area, whatever the real screen size.
		screenWidth = 240; // Horizontal screen resolution
		screenHeight = 320; // Vertical screen resolution

	}

	/**
	 * Both game modes choose the same palette for each team; a team outside 0 to 13, or a mode
	 * other than 0 or 1, leaves the static palette fields as they were.
	 */
	public final void loadImages(int team, int gameMode) {
		PngLoader pngLoader = new PngLoader();
		if (gameMode == 0) {

			if (team == 0) {
				palette = new int[palette0.length];
				palette = palette0;
			} else if (team == 1) {
				palette = new int[palette1.length];
				palette = palette1;
			} else if (team == 2) {
				palette = new int[palette2.length];
				palette = palette2;
			} else if (team == 3) {
				palette = new int[palette3.length];
				palette = palette3;
			} else if (team == 4) {
				palette = new int[palette4.length];
				palette = palette4;
			} else if (team == 5) {
				palette = new int[palette5.length];
				palette = palette5;
			} else if (team == 6) {
				palette = new int[palette6.length];
				palette = palette6;
			} else if (team == 7) {
				palette = new int[palette7.length];
				palette = palette7;
			} else if (team == 8) {
				palette = new int[palette8.length];
				palette = palette8;
			} else if (team == 9) {
				palette = new int[palette9.length];
				palette = palette9;
			} else if (team == 10) {
				palette = new int[palette10.length];
				palette = palette10;
			} else if (team == 11) {
				palette = new int[palette11.length];
				palette = palette11;
			} else if (team == 12) {
				palette = new int[palette12.length];
				palette = palette12;
			} else if (team == 13) {
				palette = new int[palette13.length];
				palette = palette13;
			}
			secondaryPalette = new int[palette7.length];
			secondaryPalette = palette7;
		} else if (gameMode == 1) {

			if (team == 0) {
				palette = new int[palette0.length];
				palette = palette0;
			} else if (team == 1) {
				palette = new int[palette1.length];
				palette = palette1;
			} else if (team == 2) {
				palette = new int[palette2.length];
				palette = palette2;
			} else if (team == 3) {
				palette = new int[palette3.length];
				palette = palette3;
			} else if (team == 4) {
				palette = new int[palette4.length];
				palette = palette4;
			} else if (team == 5) {
				palette = new int[palette5.length];
				palette = palette5;
			} else if (team == 6) {
				palette = new int[palette6.length];
				palette = palette6;
			} else if (team == 7) {
				palette = new int[palette7.length];
				palette = palette7;
			} else if (team == 8) {
				palette = new int[palette8.length];
				palette = palette8;
			} else if (team == 9) {
				palette = new int[palette9.length];
				palette = palette9;
			} else if (team == 10) {
				palette = new int[palette10.length];
				palette = palette10;
			} else if (team == 11) {
				palette = new int[palette11.length];
				palette = palette11;
			} else if (team == 12) {
				palette = new int[palette12.length];
				palette = palette12;
			} else if (team == 13) {
				palette = new int[palette13.length];
				palette = palette13;
			}
			secondaryPalette = new int[palette7.length];
			secondaryPalette = palette7;
		}
		// The palettes are set on the loader before any image goes through it.
		pngLoader.setPalette(secondaryPalette, palette, false);
		// Any exception ends the remaining loads; images loaded before it stay in their arrays,
		// and the exception is only printed.
		try {

			// One pass loads running frames 0 to 6 and, for h below 5, catching frames 0 to 4.
			for (int h = 0; h < 7; ++h) {
				{
					// The slot is cleared first, so the null check always passes and the frame is
					// reloaded on every call.
					backImages[h] = null;
					if (backImages[h] == null)
						backImages[h] = pngLoader.loadImage("/fielder_11032010/back/back" + h + ".png");

					if (h < 5) {
						caughtImages[h] = null;
						if (caughtImages[h] == null) {
							caughtImages[h] = pngLoader.loadImage("/fielder_11032010/caught/caught" + h + ".png");
						}
					}

				}
			}

			for (int l = 0; l < danceImages.length; l++) {

				danceImages[l] = null;
				if (danceImages[l] == null) {

					danceImages[l] = pngLoader.loadImage("/dance/shreesanthdance" + l + ".png");
				}
			}

			backImages[7] = null;
			if (backImages[7] == null) {
				backImages[7] = pngLoader.loadImage("/fielder_11032010/back/back7.png");
			}

			for (int k = 0; k < diveImages.length; k++) {

				diveImages[k] = null;
				if (diveImages[k] == null) {

					diveImages[k] = pngLoader.loadImage("/fielder_11032010/four/dive" + k + ".png");
				}
			}
			sleep = null;
			if (sleep == null) {
				sleep = pngLoader.loadImage("/fielder_11032010/sleep.png");
			}

			// Loaded only once and straight through Image.createImage, not through the palette
			// loader.
			if (background == null) {
				background = Image.createImage("/cutscene_box.png");
			}
		} catch (Exception ex) {
			System.out.println("back image ex=> " + ex);

		}
	}

	/** Draw the runs (one to three) outcome cutscene */
	public final void drawRuns(Graphics g, int outcome, int frameTick) {
		// On the first call this stores the outcome and picks a ball sequence, a phase and one of
		// two commentary sets; positions set here are replaced by the step table on the first
		// frame.
		if (!initialized) { // Initialize on first call
			this.outcome = outcome;
			// An outcome of 0 takes the one-run branch too.
			if (this.outcome <= 1) {

				ballSprite.start(63);
				ballSprite.frameIndex = 0;
				effectSprite.start(63);
				effectSprite.frameIndex = 0;

				phase = 1;
				step = 0;

				imageX = 117;
				imageY = 175;

				String chosenLine0[] = { "That was quick.", "One run." };
				String chosenLine1[] = { "Good presence of", "mind. One run." };

				int result;
				// randomInt(0, 1, ...) gives 0 or 1, each picking one of the two commentary
				// arrays.
				result = randomInt(0, 1, true); /* Get random integer */
				if (result == 0) {
					lines = new String[chosenLine0.length];
					lines = chosenLine0;
				} else if (result == 1) {
					lines = new String[chosenLine1.length];
					lines = chosenLine1;
				}

			} else if (this.outcome == 2) {

				ballSprite.start(64);
				ballSprite.frameIndex = 0;
				effectSprite.start(66);
				effectSprite.frameIndex = 0;
				phase = 1;
				step = 2;

				imageX = 55;
				imageY = 286;

				String chosenLine0[] = { "They'll come back", "for the second.", "Two runs." };
				String chosenLine1[] = { "Great running", "between the wickets.", "Two runs." };

				int result;
				result = randomInt(0, 1, true); /* Get random integer */
				if (result == 0) {
					lines = new String[chosenLine0.length];
					lines = chosenLine0;
				} else if (result == 1) {
					lines = new String[chosenLine1.length];
					lines = chosenLine1;
				}

			} else if (outcome == 3) {

				ballSprite.start(65);
				ballSprite.frameIndex = 0;
				effectSprite.start(67);
				effectSprite.frameIndex = 0;
				phase = 0;
				step = 0;
				imageX = 117;
				imageY = 175;

				String chosenLine0[] = { "They'll come back", "for the third.", "Three runs." };
				String chosenLine1[] = { "Great running", "between the wickets.", "Three runs." };

				int result;
				result = randomInt(0, 1, true); /* Get random integer */
				if (result == 0) {
					lines = new String[chosenLine0.length];
					lines = chosenLine0;
				} else if (result == 1) {
					lines = new String[chosenLine1.length];
					lines = chosenLine1;
				}

			}

			// Puts the panel off to the right (slideX 360) and sets its final height (baseY 260).
			slideX = screenWidth + screenWidth / 2;
			baseY = screenHeight / 2 + 100;
			finished = false;
			animating = false;
			elapsed = 0;
			// step is reset here whatever the branch chose, so every runs outcome starts its table
			// at 0.
			step = 0;
			initialized = true;

		}
		// Both phases play the same running animation.
		if (phase == 1 || phase == 0) {
			if (!finished) {
				animating = true;
				if (animating) {

					{
						elapsed++;
						// Each step sets the fielder position and running frame; the ball stays
						// off screen until step 6, then follows its own path.
						if (step == 0) {
							imageX = 168;
							imageY = 121;
							spriteX = -50;
							spriteY = -50;
							frameIndex = 0;
						} else if (step == 1) {
							imageX = 170;
							imageY = 121;
							spriteX = -50;
							spriteY = -50;
							frameIndex = 1;
						} else if (step == 2) {
							imageX = 158;
							imageY = 129;
							spriteX = -50;
							spriteY = -50;
							frameIndex = 2;
						} else if (step == 3) {
							imageX = 139;
							imageY = 130;
							spriteX = -50;
							spriteY = -50;
							frameIndex = 1;
						} else if (step == 4) {
							imageX = 121;
							imageY = 133;
							spriteX = -50;
							spriteY = -50;
							frameIndex = 0;
						} else if (step == 5) {
							imageX = 119;
							imageY = 131;
							spriteX = -50;
							spriteY = -50;
							frameIndex = 1;
						} else if (step == 6) {
							imageX = 107;
							imageY = 130;
							spriteX = 34;
							spriteY = 216;
							frameIndex = 2;
						} else if (step == 7) {
							imageX = 93;
							imageY = 142;
							spriteX = 103;
							spriteY = 204;
							frameIndex = 3;
						} else if (step == 8) {
							imageX = 98;
							imageY = 131;
							spriteX = 115;
							spriteY = 160;
							frameIndex = 4;
						} else if (step == 9) {
							imageX = 95;
							imageY = 138;
							spriteX = 124;
							spriteY = 137;
							frameIndex = 5;
						} else if (step == 10) {
							imageX = 90;
							imageY = 140;
							spriteX = 65;
							spriteY = 151;
							frameIndex = 6;
						} else if (step == 11) {
							imageX = 81;
							imageY = 149;
							spriteX = 18;
							spriteY = 167;
							frameIndex = 7;
						}

						// Drawing order is box, then fielder, then ball; 0x14 is TOP|LEFT, and
						// both images are raised 15 pixels.
						g.drawImage(background, screenWidth / 2, screenHeight / 2, 3);

						g.drawImage(backImages[frameIndex], imageX, imageY - 15, 0x14);
						g.drawImage(ballSprite.ballImage, spriteX, spriteY - 15, 0x14);

						// Step 0 is shown for one call only; after that step rises on each even
						// elapsed. Step k is drawn on calls 2k-1 and 2k, so step 11 shows on calls
						// 21 and 22, and call 22 reaches 12 and finishes.
						if (step == 0)
							step = 1;
						if (elapsed % 2 == 0) {
							step++;
							if (step >= 12) {
								finished = true;
								animating = false;
								elapsed = 0;
								// Starts the score image at 320, off the right edge of the
								// 240-wide area.
								scrollX = 320;
								scrollY = baseY - 16;
							}
						}
					}
				}
			} else if (finished) {
				slideX -= 40;
				if (slideX <= screenWidth / 2)
					slideX = screenWidth / 2;
			}
			// The panel is drawn in the same call that sets finished, at slideX 360, and slides on
			// from the next call.
			if (finished)
				drawFieldView(slideX, baseY, this.outcome, g);
		}
		if (finished) {

			int cx = screenWidth / 2;

			for (int i = 0; i < lines.length; i++) {
				BitmapFont.drawText(g, lines[i], cx, 25 + (i * 20), 0x14, 0, BitmapFont.fontSheet1, 0);
			}


			// The clip covers the whole area plus the 30-pixel top margin so the prompt below is
			// not cut off.
			g.setClip(0, 0 - (topMargin), screenWidth, 400 + (topMargin));
			// The prompt is skipped on every fourth frameTick, which makes it blink.
			if (frameTick % 4 != 0) {
				BitmapFont.drawCompactText(g, "Tap to continue", screenWidth / 2 + 16, 359 - (topMargin), 0x14, BitmapFont.whiteSprite, 0);
				g.setClip(0, 0 - (topMargin), screenWidth, 400 + (topMargin));
			}
		}
	}

	/* Draw field view: */
	private void drawFieldView(int centerX, int centerY, int scoreIndex, Graphics g) {

		// Fill with background:
		g.drawImage(background, screenWidth / 2, screenHeight / 2, 3);

		// Black box of 210 by 134 centered on the screen, spanning x 15 to 225 and y 93 to 227.
		g.setColor(0, 0, 0);
		g.fillRect(screenWidth / 2 - 105, screenHeight / 2 - 67, 210, 134);
		// Once centerX reaches 120 and centerY is 260, the scoreboard sits at the screen center
		// (120, 160).
		g.drawImage(game.midlet.gameScreen.scoreboardImage, centerX, centerY - 100, 3);

		// Scroll the score image across, wrapping around:
		if (scrollX > -100) {
			// From 320 it takes 52 moves to reach -96, and the 53rd reaches -104, which wraps it
			// back to 320.
			scrollX -= 8; // (Speed of scroll)
			if (scrollX <= -100)
				scrollX = 320;
		}

		// Limits the score image to a 150 by 42 window centered on the scoreboard, so it appears
		// to scroll through it.
		g.setClip(centerX - 75, centerY - 21 - 100, 150, 42);
		if (game.midlet.gameScreen.scoreDigitImages != null) {
			// The digit slot is scoreIndex minus one: a six passes 5 (slot 4), a catch 7 (slot 6),
			// a dance 8 (slot 7).
			g.drawImage(game.midlet.gameScreen.scoreDigitImages[scoreIndex - 1], scrollX, scrollY - 100, 0x11);

			// Both images use anchor 0x11 (TOP|HCENTER), so the label's center sits half the digit
			// width plus half the label width plus 15 pixels right of the digit's center; scores 7
			// and 8 get no label.
			if (scoreIndex > 0 && scoreIndex < 7) {
				if (scoreIndex == 1)
					g.drawImage(game.midlet.gameScreen.runOneImage, scrollX + game.midlet.gameScreen.scoreDigitImages[scoreIndex - 1].getWidth() / 2 + game.midlet.gameScreen.runImage.getWidth() / 2 + 15, scrollY - 100, 0x11);
				else
					g.drawImage(game.midlet.gameScreen.runImage, scrollX + game.midlet.gameScreen.scoreDigitImages[scoreIndex - 1].getWidth() / 2 + game.midlet.gameScreen.runImage.getWidth() / 2 + 15, scrollY - 100, 0x11);
			}

		}
		// Restores the full clip, margin included, for whatever is drawn next.
		g.setClip(0, 0 - (topMargin), screenWidth, 400 + (topMargin));
	}

	/** Draw scene SIX outcome cutscene */
	public final void drawSix(Graphics g, int outcome, int frameTick) {
		// Unlike the other draw methods, outcome is overwritten on every call.
		this.outcome = outcome;
		if (!initialized) { // Initialize on first call
			slideX = screenWidth + screenWidth / 2;
			baseY = screenHeight / 2 + 100;
			finished = false;
			scrollX = 320;
			scrollY = baseY - 16;
			sixanimating = true;
			sixframeIndex = 0;

			String chosenLine0[] = { "That's gone over the", "head of the fielder.", "That's a six." };
			String chosenLine1[] = { "Has that gone all", "the way?...It has!!!...", "It's a six." };
			String chosenLine2[] = { "That's gone out of", "the stadium. Six!" };
			String chosenLine3[] = { "That's a huuuge shot...", "that's a six." };
			int result;
			// randomInt(0, 3, ...) gives 0 to 3, one value per commentary array.
			result = randomInt(0, 3, true); /* Get random integer */
			if (result == 0) {
				lines = new String[chosenLine0.length];
				lines = chosenLine0;
			} else if (result == 1) {
				lines = new String[chosenLine1.length];
				lines = chosenLine1;
			} else if (result == 2) {
				lines = new String[chosenLine2.length];
				lines = chosenLine2;
			} else if (result == 3) {
				lines = new String[chosenLine3.length];
				lines = chosenLine3;
			}

			initialized = true;
		}
		// Ball positions are listed for frames 0 to 7; frames 8 to 13 hold it at (120, 190).
		if (sixanimating) {

			if (sixframeIndex == 0) {
				spriteX = 17;
				spriteY = 97;
			} else if (sixframeIndex == 1) {
				spriteX = 76;
				spriteY = 135;
			} else if (sixframeIndex == 2) {
				spriteX = 120;
				spriteY = 162;
			} else if (sixframeIndex == 3) {
				spriteX = 168;
				spriteY = 187;
			} else if (sixframeIndex == 4) {
				spriteX = 180;
				spriteY = 178;
			} else if (sixframeIndex == 5) {
				spriteX = 185;
				spriteY = 176;
			} else if (sixframeIndex == 6) {
				spriteX = 165;
				spriteY = 188;
			} else if (sixframeIndex == 7) {
				spriteX = 135;
				spriteY = 176;
			} else {
				spriteX = 120;
				spriteY = 190;
			}

			g.drawImage(background, screenWidth / 2, screenHeight / 2, 3);

			// The six backdrop from gameScreen goes over the box, then the ball on top.
			g.drawImage(game.midlet.gameScreen.sixBackground, screenWidth / 2, screenHeight / 2, 3);

			g.drawImage(ballSprite.ballImage, spriteX, spriteY, 0x14);

			// Progress follows the caller's frameTick rather than a count of calls here, so 14
			// advances take at least 56 ticks.
			if (frameTick % 4 == 0) {
				sixframeIndex++;

			}

			if (sixframeIndex > 13) {
				finished = true;
				sixanimating = false;
				sixframeIndex = 0;
				// The call that ends the animation draws nothing more; the slide starts on the
				// next call.
				return;
			}
		} else if (finished) {
			slideX -= 40;
			if (slideX <= screenWidth / 2)
				slideX = screenWidth / 2;
			g.drawImage(background, screenWidth / 2, screenHeight / 2, 3);
			// Always passes 5, so a six uses digit slot 4 with the plural label.
			drawFieldView(slideX, baseY, 5, g);
			for (int i = 0; i < lines.length; i++) {
				BitmapFont.drawText(g, lines[i], screenWidth / 2, 25 + (i * 20), 0x14, 0, BitmapFont.fontSheet1, 0);
			}
			if (frameTick % 4 != 0) {
				BitmapFont.drawCompactText(g, "Tap to continue", screenWidth / 2 + 16, 355 - (topMargin), 0x14, BitmapFont.whiteSprite, 0);
				g.setClip(0, 0 - (topMargin), screenWidth, 400 + (topMargin));
			}
		}

	}

	/** Draw scene FOUR outcome cutscene */
	public final void drawFour(Graphics g, int outcome, int frameTick) {

		// Sets up the dive: fielder at the left, ball off screen, panel off to the right and one
		// of four commentary sets.
		if (!initialized) { // Initialize on first call
			this.outcome = outcome;

			ballSprite.start(65);
			ballSprite.frameIndex = 0;
			effectSprite.start(67);
			effectSprite.frameIndex = 0;
			slideX = screenWidth + screenWidth / 2;
			baseY = screenHeight / 2 + 100;
			finished = false;
			scrollX = 320;
			scrollY = baseY - 16;
			step = 0;
			tickCount = 0;
			diveIndex = 0;

			String chosenLine0[] = { "That's a magnificent", "shot. Four runs." };
			String chosenLine1[] = { "That's come of the", "middle of the bat.", "Four!" };
			String chosenLine2[] = { "That'll race away to", "the boundary. No chance", "for the fielder. Four runs." };
			String chosenLine3[] = { "Exquisite shot.", "Sheer use of ", "timing Four runs!" };
			int result;
			result = randomInt(0, 3, true); /* Get random integer */
			if (result == 0) {
				lines = new String[chosenLine0.length];
				lines = chosenLine0;
			} else if (result == 1) {
				lines = new String[chosenLine1.length];
				lines = chosenLine1;
			} else if (result == 2) {
				lines = new String[chosenLine2.length];
				lines = chosenLine2;
			} else if (result == 3) {
				lines = new String[chosenLine3.length];
				lines = chosenLine3;
			}

			initialized = true;

		}
		if (!finished) {
			// tickCount rises before the table is read, so step 0 appears on the first call only;
			// step k shows on calls 2k and 2k+1, and call 16 reaches step 8 and finishes.
			tickCount++;

			if (tickCount % 2 == 0) {
				step += 1;
			}
			if (step == 0) {
				spriteX = -50;
				spriteY = -50;
				imageX = -3;
				imageY = 135;
				diveIndex = 0;
			} else if (step == 1) {
				imageX = 32;
				imageY = 136;
				spriteX = -50;
				spriteY = -50;
				diveIndex = 1;
			} else if (step == 2) {
				imageX = 50;
				imageY = 132;
				spriteX = 126;
				spriteY = 216;
				diveIndex = 2;
			} else if (step == 3) {
				imageX = 63;
				imageY = 139;
				spriteX = 125;
				spriteY = 186;
				diveIndex = 3;
			} else if (step == 4) {
				imageX = 84;
				imageY = 140;
				spriteX = 126;
				spriteY = 167;
				diveIndex = 4;
			} else if (step == 5) {
				imageX = 102;
				imageY = 140;
				spriteX = 125;
				spriteY = 146;
				diveIndex = 5;
			} else if (step == 6) {
				imageX = 118;
				imageY = 140;
				spriteX = 126;
				spriteY = 130;
				diveIndex = 5;
			} else if (step == 7) {
				imageX = 144;
				imageY = 140;
				spriteX = 113;
				spriteY = 130;
				diveIndex = 5;
			}
			if (step < 8) {
				g.drawImage(background, screenWidth / 2, screenHeight / 2, 3);
				g.drawImage(eventImage, screenWidth / 2, screenHeight / 2, 3);
				// Clips to the black box so the dive frames and ball stay inside it.
				g.setClip(screenWidth / 2 - 105, screenHeight / 2 - 67, 210, 134);
				g.drawImage(diveImages[diveIndex], imageX, imageY, 0x14);
				g.drawImage(ballSprite.ballImage, spriteX, spriteY, 0x14);

				g.setClip(0, 0 - (topMargin), screenWidth, 400 + (topMargin));
			} else
				finished = true;

		} else if (finished) {
			slideX -= 40;
			if (slideX <= screenWidth / 2)
				slideX = screenWidth / 2;
		}

		if (finished) {

			g.drawImage(background, screenWidth / 2, screenHeight / 2, 3);

			// Uses the stored outcome for the digit slot, outcome minus one.
			drawFieldView(slideX, baseY, this.outcome, g);
		}
		if (finished) {

			int cx = screenWidth / 2;

			for (int i = 0; i < lines.length; i++) {
				BitmapFont.drawText(g, lines[i], cx, 25 + (i * 20), 0x14, 0, BitmapFont.fontSheet1, 0);
			}


			g.setClip(0, 0 - (topMargin), screenWidth, 400 + (topMargin));
			if (frameTick % 4 != 0) {
				BitmapFont.drawCompactText(g, "Tap to continue", screenWidth / 2 + 16, 366 - (topMargin), 0x14, BitmapFont.whiteSprite, 0);
				g.setClip(0, 0 - (topMargin), screenWidth, 400 + (topMargin));
			}
		}
	}

	/**
	 * The clip rectangles extend this far above the origin, and prompt y values subtract it.
	 */
	private int topMargin = 30;

	/** Draw the caught (out) outcome cutscene */
	public final void drawCaught(Graphics g, int frameTick) {
		// Starts the fielder off screen at x 250 and the score image at 410, and uses one fixed
		// commentary line.
		if (!initialized) { // Initialize on first call

			ballSprite.start(68);
			ballSprite.frameIndex = 0;
			slideX = screenWidth + screenWidth / 2;
			baseY = screenHeight / 2 + 100;
			finished = false;
			scrollX = 410;
			scrollY = baseY - 16;
			imageX = 250;
			imageY = 150;
			phase = 0;
			step = 0;
			String chosenLine0[] = { "That's in the", "air. Out! " };
			lines = new String[chosenLine0.length];
			lines = chosenLine0;
			initialized = true;

		}
		if (phase == 0) {
			// The catch moves on only on even frameTick values, so five advances take at least ten
			// ticks.
			if (frameTick % 2 == 0) {
				if (step == 0) {
					holdTicks = 0;
					spriteX = -50;
					spriteY = -50;
					imageX = 176;
					imageY = 123;
				} else if (step == 1) {
					imageX = 163;
					imageY = 124;
					spriteX = -50;
					spriteY = -50;
				} else if (step == 2) {
					imageX = 150;
					imageY = 118;
					spriteX = 158;
					spriteY = 110;
				} else if (step == 3) {
					imageX = 131;
					imageY = 121;
					spriteX = 148;
					spriteY = 120;
				}

				else if (step == 4) { // Catch taken, play the crowd sound
					imageX = 99;
					imageY = 125;
					spriteX = 113;
					spriteY = 130;
					// At step 4, a running ball-hit sound is stopped, then the boo sound plays if
					// opponentBatsFirst and the run sound if not.
					if (game.midlet.gameScreen.opponentBatsFirst) {

						if (game.midlet.ballHitPlayer.getState() == Player.STARTED)
							game.midlet.gameScreen.stopSound(game.midlet.ballHitPlayer);
						game.midlet.gameScreen.playSound(game.midlet.booPlayer);
					} else {
						if (game.midlet.ballHitPlayer.getState() == Player.STARTED)
							game.midlet.gameScreen.stopSound(game.midlet.ballHitPlayer);
						game.midlet.gameScreen.playSound(game.midlet.runPlayer);
					}
				}
				// step is clamped at 4, the last loaded catching frame, and phase 1 takes over.
				if (step >= 4) {
					phase = 1;
					step = 4;
				} else
					step += 1;
			}
		} else if (phase == 1) {
			if (!finished) {
				// Phase 1 ends when the ball's frameIndex reaches the last entry of its sequence's
				// x positions.
				if (ballSprite.frameIndex >= ballSprite.xPositions[ballSprite.sequence].length - 1) {
					finished = true;
				}
			} else if (finished) {
				slideX -= 40;
				if (slideX <= screenWidth / 2) {
					slideX = screenWidth / 2;
				}
			}
		}

		if (step >= 4) {
			holdTicks++;
			// holdTicks is 1 on the call that reaches step 4, so the ninth such call passes 8 and
			// finishes even if the ball sequence has not ended.
			if (holdTicks > 8) {
				finished = true;

			}
		}

		g.drawImage(background, screenWidth / 2, screenHeight / 2, 3);

		// Drawn after step has moved on, so the frame shown is the one for the new step value.
		g.drawImage(caughtImages[step], imageX, imageY, 0x14);
		g.drawImage(ballSprite.ballImage, spriteX, spriteY, 0x14);

		if (finished) {
			// Passes 7, so the digit slot is 6 and no run label is drawn.
			drawFieldView(slideX, baseY, 7, g);
		}
		if (finished) {

			int cx = screenWidth / 2;
			for (int i = 0; i < lines.length; i++) {
				BitmapFont.drawText(g, lines[i], cx, 25 + (i * 20), 0x14, 0, BitmapFont.fontSheet1, 0);
			}


			g.setClip(0, 0 - (topMargin), screenWidth, 400 + (topMargin));
			if (frameTick % 4 != 0) {
				BitmapFont.drawCompactText(g, "Tap to continue", screenWidth / 2 + 16, 364 - (topMargin), 0x14, BitmapFont.whiteSprite, 0);
				g.setClip(0, 0 - (topMargin), screenWidth, 400 + (topMargin));
			}

		}
	}

	/** Draw the dance cutscene */
	public final void drawDance(Graphics g, int frameTick) {

		// The dance length is counted on gameScreen, not here: the first 39 calls dance, and later
		// calls slide in the panel.
		game.midlet.gameScreen.danceTicks++;
		if (game.midlet.gameScreen.danceTicks < 40) {

			if (!initialized) { // Initialize on first call

				slideX = screenWidth + screenWidth / 2;
				baseY = screenHeight / 2 + 100;

				scrollX = 420;
				scrollY = baseY - 17;

				initialized = true;
			}

			// danceFrame rises on even frameTick values and wraps after 2, cycling frames 0, 1 and
			// 2.
			if (frameTick % 2 == 0)
				game.midlet.gameScreen.danceFrame++;
			if (game.midlet.gameScreen.danceFrame > 2)
				game.midlet.gameScreen.danceFrame = 0;

			g.drawImage(background, screenWidth / 2, screenHeight / 2, 3);
			g.drawImage(danceImages[game.midlet.gameScreen.danceFrame], screenWidth / 2, screenHeight / 2, 3);

			// The crowd sound is requested on every dance call, after any running ball-hit sound
			// is stopped.
			if (game.midlet.gameScreen.opponentBatsFirst) {

				if (game.midlet.ballHitPlayer.getState() == Player.STARTED)
					game.midlet.gameScreen.stopSound(game.midlet.ballHitPlayer);
				game.midlet.gameScreen.playSound(game.midlet.booPlayer);
			} else {
				if (game.midlet.ballHitPlayer.getState() == Player.STARTED)
					game.midlet.gameScreen.stopSound(game.midlet.ballHitPlayer);
				game.midlet.gameScreen.playSound(game.midlet.runPlayer);
			}
		} else {
			g.drawImage(background, screenWidth / 2, screenHeight / 2, 3);
			// The panel is drawn before slideX moves, so the first slide frame shows it at the
			// start position.
			drawFieldView(slideX, baseY, 8, g);
			slideX -= 40;

			if (slideX <= screenWidth / 2) {
				slideX = screenWidth / 2;
			}
		}

	}

	/**
	 * Returns base plus a value from 0 to range: for base 0 and range 3, a nextInt of -7 gives 7 %
	 * 4 = 3. If nextInt is Integer.MIN_VALUE, Math.abs leaves it negative, but it divides evenly
	 * by 2 and 4, so the result is still 0.
	 */
	private static int randomInt(int base, int range, boolean signed) {

		int number; // Generated random integer
		number = base; // Add in range base
		number += Math.abs(random.nextInt()) % (range + 1); // Get actual integer
		return Math.abs(number);
	} // randomInt()

	/**
	 * Filled by loadImages.
	 */
	Image sleep;

}
