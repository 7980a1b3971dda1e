/*
 * Animates one bowler's run-up and delivery, then the ball flying from the release point. The
 * static configure call picks the team palette and mode, and loadImages then loads the spin or
 * pace frames recoloured through that palette, so configure must run first. After construction,
 * start begins a delivery, update is called once per game tick to advance the state machine,
 * launch hands the ball a straight-line velocity, and paint draws the ball and the bowler. The
 * animation frame is static, so every Bowler instance shares it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Bowler {

    /**
     * Holds the ball path sequences: update steps its frameIndex along the chosen sequence once
     * the release frame is reached, and launch reads the current point from it.
     */
    FrameSequence frames = new FrameSequence();
    /**
     * Counts update calls from 0 to 999 and then wraps; the frame advances only when it is a
     * multiple of frameInterval[type].
     */
    private int tick = 0;
    /**
     * Static, so start or reset on any instance rewinds the animation of every instance.
     */
    static int frame;
    /**
     * Last valid frame index: with type 0 and frameCount 11 this is 10, so frame stays within
     * images[0].
     */
    private int maxFrame;
    /**
     * Indexed [type][frame]: slot 0 holds the spin frames and slot 1 the pace frames; slot 2 is
     * never filled.
     */
    private static Image[][] images;
    /**
     * Second index into positions: 1 selects the mirrored layout and applies only to type 1 facing
     * away from 0.
     */
    private byte drawMode = 0;
    byte type = -1;
    byte side = -1;
    /**
     * Ticks per frame step by type: spin steps every 2nd tick and pace every 3rd, so the pace
     * run-up plays more slowly.
     */
    private static byte[] frameInterval = new byte[]{2, 3};
    /**
     * Frame at which the ball path starts to play; update resets the path index there and paint
     * starts drawing the ball.
     */
    private static byte[] releaseFrame = new byte[]{7, 7};
    /**
     * Frames per type, which must match both the image files loaded and the length of each
     * positions row.
     */
    private static byte[] frameCount = new byte[]{11, 10};
    /**
     * Indexed [type][drawMode][0 for x, 1 for y][frame]; type 0 has only drawMode 0, while type 1
     * has two identical layouts for drawModes 0 and 1.
     */
    private static int[][][][] positions = new int[][][][]
            { {{{17,20, 20, 24, 34, 36, 38,  49,  52,  57,  60},
                {165,163, 160, 159, 156, 155, 148, 147, 148, 137, 142}}},
           { {{39, 39, 40, 42, 43, 45, 44, 52, 56, 56}, {205, 206, 196, 184, 170, 161, 148, 130, 118, 124}},
               {{39, 39, 40, 42, 43, 45, 44, 52, 56, 56}, {205, 206, 196, 184, 170, 161, 148, 130, 118, 124}}}
        };

	public static final int[][] table = new int[][] {
		 { 1, 3},
		 { 1, 3},
		 { 1, 3},
		 { 0, 3},
		 { 1, 3},
		 { 1, 8},
		 { 1, 8},
		 { 0, 8},
		 { 0, 7},
		 { 1, 8},
		 { 1, 8},
		 { 0, 8},
		 { 1, 3},
		 { 0, 3},
		 { 0, 2},
		 { 1, 3},
		 { 0, 3},
		 { 0, 2},
		 { 0, 3},
		 { 0, 3},
		 { 0, 3},
		 { 0, 2},
		 { 1, 3},
		 { 1, 8},
		 { 1, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 7},
		 { 1, 3},
		 { 1, 3},
		 { 0, 3},
		 { 1, 3},
		 { 0, 3},
		 { 0, 3},
		 { 1, 3},
		 { 1, 3},
		 { 1, 8},
		 { 0, 8},
		 { 1, 8},
		 { 0, 8},
		 { 0, 8},
		 { 1, 8},
		 { 0, 7},
		 { 1, 7},
		 { 0, 7},
		 { 0, 7},
		 { 0, 8},
		 { 0, 7},
		 { 0, 8},
		 { 0, 8},
		 { 0, 7},
		 { 1, 8},
		 { 1, 3},
		 { 1, 3},
		 { 0, 2},
		 { 0, 2},
		 { 0, 3},
		 { 0, 2},
		 { 0, 3},
		 { 0, 2},
		 { 0, 0},
		 { 0, 0},
		 { 0, 0},
		 { 0, 0},
		 { 0, 0},
		 { 0, 0},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 1, 8},
		 { 0, 3},
		 { 0, 3},
		 { 1, 3},
		 { 1, 2},
		 { 0, 3},
		 { 0, 3},
		 { 1, 3},
		 { 0, 8},
		 { 0, 8},
		 { 1, 7},
		 { 0, 8},
		 { 0, 8},
		 { 0, 7},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 7},
		 { 1, 8},
		 { 0, 3},
		 { 1, 3},
		 { 1, 3},
		 { 0, 3},
		 { 0, 3},
		 { 0, 3},
		 { 0, 3},
		 { 0, 2},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 1, 8},
		 { 1, 8},
		 { 0, 3},
		 { 0, 3},
		 { 1, 3},
		 { 0, 3},
		 { 0, 3},
		 { 1, 3},
		 { 0, 2},
		 { 0, 2},
		 { 0, 2},
		 { 0, 2},
		 { 0, 3},
		 { 0, 2},
		 { 0, 3},
		 { 0, 3},
		 { 0, 2},
		 { 1, 3},
		 { 1, 8},
		 { 0, 8},
		 { 0, 7},
		 { 0, 7},
		 { 0, 8},
		 { 0, 7},
		 { 0, 8},
		 { 0, 7},
		 { 0, 3},
		 { 0, 3},
		 { 0, 3},
		 { 0, 3},
		 { 1, 3},
		 { 0, 8},
		 { 0, 8},
		 { 1, 8},
		 { 0, 8},
		 { 1, 8},
		 { 1, 8},
		 { 0, 8},
		 { 0, 3},
		 { 0, 3},
		 { 1, 3},
		 { 1, 3},
		 { 0, 3},
		 { 0, 3},
		 { 0, 3},
		 { 0, 3},
		 { 0, 3},
		 { 0, 3},
		 { 1, 3},
		 { 1, 8},
		 { 1, 8},
		 { 1, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 1, 3},
		 { 1, 3},
		 { 0, 3},
		 { 1, 3},
		 { 0, 3},
		 { 1, 3},
		 { 1, 3},
		 { 1, 3},
		 { 0, 8},
		 { 0, 8},
		 { 1, 8},
		 { 0, 8},
		 { 1, 8},
		 { 1, 8},
		 { 0, 8},
		 { 1, 8},
		 { 1, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 0, 8},
		 { 1, 8},
		 { 1, 3},
		 { 1, 3},
		 { 0, 3},
		 { 0, 3},
		 { 0, 3},
		 { 0, 3},
		 { 0, 3},
		 { 0, 3},
     };


    /**
     * 0 is idle, 1 is the run-up with the ball drawn on its path after release, 2 is the ball in
     * free flight after launch, and 3 is reached when the flight ends; nothing is drawn for the
     * ball in state 3.
     */
    byte state = 0;
    private int posX;
    private int posY;
    /**
     * Per-update velocity set by launch, with the x part negated for right-handed deliveries.
     */
    private int dx;
    private int dy;
    /**
     * Updates left in free flight; launch sets 10, so dx of 3 carries the ball 30 pixels before
     * state becomes 3.
     */
    private byte remaining = 0;
    /**
     * Number of updates skipped before any animation runs; start resets it to 40.
     */
    byte delay = 40;
    /**
     * Only 0 and 1 draw the bowler; any other value leaves the bowler undrawn by paint.
     */
    byte facing;

    /**
     * Team colours chosen by loadImages from palette0 to palette13 according to selector.
     */
    private static int[] palette;
    /**
     * Always palette7 in both modes; passed to the loader with the team palette, entry for entry.
     */
    private static int[] basePalette;
    /**
     * Each palette holds 11 RGB colours so it lines up index by index with palette7.
     */
    private static int[] palette0 =
    {12641069, 8361483, 11850260, 11057202,
        15464218, 15792148, 16379730, 16770863, 16704404, 16637051, 16637051};

    private static int[] palette1 =
        {173836, 21252, 31492, 1346323,
         889856, 953088, 4702506, 3062272, 10476667, 8966748, 12576415};

    private static int[] palette2 =
        {4934475, 2894892, 4210752, 4276545,
         5855577, 4868682, 5987163, 5460819, 7303023, 6842472, 7829367};

    private static int[] palette3 =
        {5254627, 2231190, 3282130, 4338360,
         2497271, 1840376, 5402617, 3104767, 16770566, 16111872, 16766747};

    private static int[] palette4 =
        {15671587, 10420744, 14550800, 12658997,
         16716340, 16715061, 16735351, 16615066, 2132821, 1999183, 2332252};

    private static int[] palette5 =
        {14891053, 9834251, 13768724, 12071476,
         16194091, 16258090, 16279927, 16287377, 1513239, 1381653, 1579032};

    private static int[] palette6 =
        {4626486, 2515479, 3770916, 4685109,
         5350189, 5350185, 7763060, 5986649, 3355443, 1579032, 5789784};

    private static int[] palette7 =
        {5189091, 2231190, 3216594, 4338360,
         2431735, 1774840, 5397497, 3098623, 9744126, 8100861, 11717631};

    private static int[] palette8 =
        {3305592, 999236, 1662050, 3565417,
         2126961, 1732973, 5674637, 3507573, 9945267, 8302752, 11850438};

    private static int[] palette9 =
        {2233186, 984385, 1378651, 1840719,
         1051499, 788843, 2303851, 1318766, 16722747, 16717866, 15866940};

    private static int[] palette10 =
        {11414854, 7211809, 10163251, 9515595,
         11999822, 11932749, 13193862, 12791672, 14652611, 14121909, 15315673};

    private static int[] palette11 =
        {3768385, 1264664, 1993252, 4026686,
         2784294, 2455839, 6856030, 5147708, 14680067, 13041669, 16449560};

    private static int[] palette12 =
        {2487674, 52282, 57914, 9104009,
         8187392, 8317440, 12844969, 11468032, 2304870, 1252710, 3555174};

    private static int[] palette13 =
        {16738833, 10565632, 15093248, 15353344,
         16730642, 16728589, 16736844, 16727599, 2831178, 2370889, 3423050};



    /**
     * Team index set by configure; a value outside 0 to 13 leaves palette at whatever it held
     * before.
     */
    private static int selector;
    private static int mode;


    /**
     * Type must be 0 or 1, since frameCount[type] throws for any other value; only a type 1 bowler
     * whose facing is not 0 uses the mirrored drawing.
     */
    public Bowler(byte type, byte side, byte facing) {
        this.type = type;
        this.side = side;
        this.facing = facing;
        if(this.type == 1 && this.facing != 0){
            this.drawMode = 1;
        }else{
            this.drawMode = 0;
        }
        maxFrame = frameCount[type] - 1;
    }

   /**
    * Begins a delivery: the 40 update delay runs down before the first frame step, and the shared
    * frame restarts at 0.
    */
   public final void start(int n) {
        state = 1;
        delay = 40;
        frame = 0;
        maxFrame = frameCount[type] - 1;
        // Picks which ball path the FrameSequence will play after the release frame.
        frames.start(n);
    }


    /**
     * Rewinds the shared frame and the ball path index without changing state or delay.
     */
    public final void reset() {
        frame = 0;

		frames.frameIndex = 0;
    }

	/**
	 * Must be called before loadImages, which reads both values to choose the palette.
	 */
	public static void configure(int team, int gameMode) {
          selector = team;
          mode = gameMode;

    }

    /**
     * Chooses the team palette, gives it with palette7 to the loader, then loads spin0 to spin10
     * and pace0 to pace9; any exception is swallowed, leaving later frames null.
     */
    public static void loadImages() {
        try {
            PngLoader loader = new PngLoader();

            if(mode ==0){
                if(selector ==0){
                    palette = new int[palette0.length];
                    palette =palette0;
                }
                else if(selector ==1){
                    palette = new int[palette1.length];
                    palette =palette1;
                }
                else if(selector ==2){
                    palette = new int[palette2.length];
                    palette =palette2;
                }
                else if(selector ==3){
                    palette = new int[palette3.length];
                    palette =palette3;
                }
                else if(selector ==4){
                    palette = new int[palette4.length];
                    palette =palette4;
                }
                else if(selector ==5){
                    palette = new int[palette5.length];
                    palette =palette5;
                }

                else if(selector ==6){
                    palette = new int[palette6.length];
                    palette =palette6;
                }
                else if(selector ==7){
                    palette = new int[palette7.length];
                    palette =palette7;
                }
                else if(selector ==8){
                    palette = new int[palette8.length];
                    palette =palette8;
                }
                else if(selector ==9){
                    palette = new int[palette9.length];
                    palette =palette9;
                }
                else if(selector ==10){
                    palette = new int[palette10.length];
                    palette =palette10;
                }
                else if(selector ==11){
                    palette = new int[palette11.length];
                    palette =palette11;
                }
                 else if(selector ==12){
                    palette = new int[palette12.length];
                    palette =palette12;
                }
                else if(selector ==13){
                    palette = new int[palette13.length];
                    palette =palette13;
                }
                basePalette = new int[palette7.length];
                basePalette =palette7;
            }
            else if(mode ==1){
                if(selector ==0){
                    palette = new int[palette0.length];
                    palette =palette0;
                }
                else if(selector ==1){
                    palette = new int[palette1.length];
                    palette =palette1;
                }
                else if(selector ==2){
                    palette = new int[palette2.length];
                    palette =palette2;
                }
                else if(selector ==3){
                    palette = new int[palette3.length];
                    palette =palette3;
                }
                else if(selector ==4){
                    palette = new int[palette4.length];
                    palette =palette4;
                }
                else if(selector ==5){
                    palette = new int[palette5.length];
                    palette =palette5;
                }

                else if(selector ==6){
                    palette = new int[palette6.length];
                    palette =palette6;
                }
                else if(selector ==7){
                    palette = new int[palette7.length];
                    palette =palette7;
                }
                else if(selector ==8){
                    palette = new int[palette8.length];
                    palette =palette8;
                }
                else if(selector ==9){
                    palette = new int[palette9.length];
                    palette =palette9;
                }
                else if(selector ==10){
                    palette = new int[palette10.length];
                    palette =palette10;
                }
                else if(selector ==11){
                    palette = new int[palette11.length];
                    palette =palette11;
                }
                 else if(selector ==12){
                    palette = new int[palette12.length];
                    palette =palette12;
                }
                 else if(selector ==13){
                    palette = new int[palette13.length];
                    palette =palette13;
                }
                basePalette = new int[palette7.length];
                basePalette =palette7;
            }
            
            
            // Set before the loops below, so every frame loaded afterwards uses this palette pair.
            loader.setPalette(basePalette,palette,false);

            // Allocated fresh on each call, so earlier frames are replaced rather than reused.
            images = new Image[3][];
            images[0] = new Image[frameCount[0]];
            images[1] = new Image[frameCount[1]];

            for (int i = 0; i < images[0].length; ++i) {
                if (images[0][i] == null) {
                    images[0][i] = loader.loadImage("/bowler_11032010/spin/spin" + i + ".png");
                }
            }
                for(int i=0;i<images[1].length;++i){
                    if(images[1][i] == null){
                    images[1][i]  = loader.loadImage("/bowler_11032010/pace/pace" + i + ".png");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears both frame arrays; images must already exist, so loadImages has to have run first.
     */
    public static void releaseImages() {
        for (int i = 0; i < images[0].length; ++i) {
            if (images[0][i] != null) {
                images[0][i] = null;
            }
        }
        for (int i = 0; i < images[1].length; ++i) {
            if (images[1][i] != null) {
                images[1][i] = null;
            }
        }
    }

    /**
     * Once per game tick: counts down the start delay, then moves the ball in flight or advances
     * the run-up and the ball path.
     */
    public final void update() {
        ++tick;
        // Wrapping keeps tick small; 1000 is a multiple of 2, so spin timing lines up across the
        // wrap.
        if (tick == 1000) {
            tick = 0;
        }
        // Returning here also holds the ball in flight until the delay reaches zero.
        if (delay > 0) {
            --delay;
            return;
        }
        if (state == 0) {
            return;
        }
		// Any state other than 1 only moves a launched ball; state 3 falls through and does
		// nothing.
		if (state != 1) {
			if (state == 2) {
			    posX += dx;
			    posY += dy;
			    remaining--;
			    if (remaining == 0) {
			        state = 3;
			    }
			}
			return;
		}

		// For pace with interval 3, frame steps on ticks 3, 6 and 9 and holds at maxFrame after
		// that.
		if (tick % frameInterval[type] == 0) {
			if (frame < maxFrame) {
			    ++frame;
			}
			// Entering the release frame restarts the ball path from its first point in the same
			// tick.
			if (frame == releaseFrame[type]) {
				frames.frameIndex = 0;
			}
		}
		// Before the release frame the ball path is frozen; from it onward the path index moves
		// one point per update, while frames move only every few ticks.
		if (state == 2 || frame < releaseFrame[type]) {
			return;
		}
		if (frame >= releaseFrame[type]) {
			FrameSequence seq = this.frames;
			// Stops at the last point of the sequence, so the ball rests there until launch takes
			// over.
			if (seq.frameIndex < seq.xPositions[seq.sequence].length - 1) {
				++seq.frameIndex;
			}
		}
    }

    /**
     * Starts free flight from the ball's current path point, so it must be called while the path
     * is set; state 2 lasts 10 updates.
     */
    public final void launch(int dx, int dy, byte rightHanded) {
        posX = frames.xPositions[frames.sequence][frames.frameIndex];
        posY = frames.yPositions[frames.sequence][frames.frameIndex];
        this.dx = dx;
        this.dy = dy;

        // Mirrors the horizontal motion: with dx 4 and rightHanded 1 the ball moves 4 pixels left
        // per update.
        if(rightHanded == 1)
            this.dx = -this.dx;
       
        state = 2;
        remaining = 10;
    }

    /**
     * Draws the ball first, then the bowler over it, all with anchor 20, which is TOP plus LEFT in
     * Graphics.
     */
    public final void paint(Graphics g) {
        if (state == 1) {
            // The marker is offset by 3 pixels up and left from the point in sequenceInfo columns
            // 4 and 5.
            g.drawImage(frames.markerImage, frames.sequenceInfo[frames.sequence][4] - 3, frames.sequenceInfo[frames.sequence][5] - 3, 20);
            if (frame >= releaseFrame[type]) {
				FrameSequence seq = this.frames;
                g.drawImage(seq.ballImage, seq.xPositions[seq.sequence][seq.frameIndex], seq.yPositions[seq.sequence][seq.frameIndex], 20);
            }
        } else if (state == 2) {
            g.drawImage(frames.ballImage, posX, posY, 20);
        }

		// Both type branches draw the same image at the same spot; only drawMode 1 differs, by
		// mirroring.
		if (facing == 0) {
			switch (drawMode) {
                case 0:
                    if(type ==1){
                        g.drawImage(images[type][frame], positions[type][drawMode][0][frame], positions[type][drawMode][1][frame], 20);
                    }
                    else{
                        g.drawImage(images[type][frame], positions[type][drawMode][0][frame], positions[type][drawMode][1][frame], 20);
                    }
                    break;
                case 1:
                    // Draws the whole frame mirrored with TRANS_MIRROR, placed by the drawMode 1
                    // position row.
                    g.drawRegion(images[type][frame], 0, 0, images[type][frame].getWidth(), images[type][frame].getHeight(), Sprite.TRANS_MIRROR, positions[type][drawMode][0][frame], positions[type][drawMode][1][frame], 20);
                    break;

            }
        } else if (facing == 1) {
            // the other end of the pitch is drawn 84 pixels to the right
            switch (drawMode) {
                case 0:
                     if(type ==1){
                        g.drawImage(images[type][frame], positions[type][drawMode][0][frame]+84, positions[type][drawMode][1][frame], 20);
                    }
                    else{
                        g.drawImage(images[type][frame], positions[type][drawMode][0][frame]+84, positions[type][drawMode][1][frame], 20);
                    }
                    break;
                case 1:
                    g.drawRegion(images[type][frame], 0, 0, images[type][frame].getWidth(), images[type][frame].getHeight(), Sprite.TRANS_MIRROR, positions[type][drawMode][0][frame]+84, positions[type][drawMode][1][frame], 20);
                    break;

            }
        }
    }
}
