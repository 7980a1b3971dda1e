/*
 * Animates one batsman figure: per-shot tables give, for each animation step, which image to show,
 * when to move on and how far to shift the picture from the batsman's position. The frame images
 * are static and shared by every instance. setKitIndexes picks the kit palette, and loadImages
 * then builds every frame through PngLoader recoloured with it, so both must run before paint.
 * Each instance keeps its own position, facing and current shot: setShotType restarts a sequence,
 * advance steps it once per call, and paint draws the current step, mirrored when flip is 1.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BatsmanAnimation {
    // Frame indexes and animation offsets

    private int tick = 0;
    /**
     * One row per shot type, filled by loadImages; the run row (index 9) is left null there, while
     * the run pictures are loaded into runImage and runImage1.
     */
    private static Image[][] frameImages = new Image[11][];
    /**
     * Run pictures held outside frameImages; loadImages reloads them on every call.
     */
    static Image runImage;
    static Image runImage1;
    /**
     * Horizontal anchor: paint adds the x offsets to it when flip is 0 and subtracts them when
     * flip is 1.
     */
    int x;
    /**
     * Stored 7 pixels above the Y passed to setPosition; paint adds both y offsets to it in either
     * facing.
     */
    private int y;
    /**
     * 0 draws frames as stored and 1 draws them mirrored; paint draws nothing for any other value.
     */
    byte flip;
    /**
     * Counts advance calls since the shot was set and is not reset when the step changes, so
     * frameDurations must hold cumulative thresholds.
     */
    private int frameTime;
    /**
     * Row index into every per-shot table, one of the shot constants 0 to 10.
     */
    int shotType;
    /**
     * Current animation step, the column used in frameOrder, offsetX, offsetY and frameDurations.
     */
    int frameIndex;
    /**
     * Number of steps in the current shot, copied from the length of its frameOrder row by
     * setShotType.
     */
    private int frameCount;
    /**
     * Set by advance once the last step has been shown; only setShotType clears it.
     */
    private boolean finished;
    /**
     * Maps each animation step to an image index within frameImages[shot], and repeated values
     * hold a picture for several steps, e.g. cut shows image 3 for its last two steps. For every
     * shot this row has the same length as its rows in offsetX, offsetY and frameDurations, and
     * its values stay below the number of images loadImages allocates for that shot.
     */
    private byte frameOrder[][]
            = {{0, 1, 2, 3, 3}, {0, 1, 1}, {0, 1, 2, 3, 3}, {0, 1, 2, 2}, {0, 1, 2, 2}, {0, 1, 2, 3, 3}, {0, 1, 2, 2}, {0, 1, 2, 2}, {0, 1, 0, 1, 0, 1}, {0, 1, 0, 1}, {0, 1, 1}};
    /**
     * Per-step horizontal shift on top of offsetXBase; e.g. cut step 3 facing 0 draws at x - 4 - 7
     * = x - 11.
     */
    private byte offsetX[][]
            = {{0, -2, -2, -7, -7}, {0, 0, 0}, {0, 0, -1, -1, -1}, {0, -1, -1, -1}, {0, 2, 2, 2}, {0, 0, -8, -4, -4}, {0, -1, 0, 0}, {0, -1, 1, 1}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0}, {0, -3, -3}};
    /**
     * Per-step vertical shift on top of offsetYBase, the same in both facings; cut step 3 draws at
     * y - 11 + 2 = y - 9.
     */
    private byte offsetY[][]
            = {{0, 1, 1, 2, 2}, {0, -1, -1}, {0, 8, 8, 8, 8}, {0, 11, 8, 8}, {0, 14, 6, 6}, {0, 3, 3, 2, 2}, {0, 14, 10, 10}, {0, 10, 5, 5}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0}, {0, 3, 3}};
    /**
     * Horizontal shift shared by every step of a shot, indexed by shot type.
     */
    private byte offsetXBase[]
            = {-4, 2, 1, 0, -3, -3, 0, 1, 0, 0, -3};
    /**
     * Vertical shift shared by every step of a shot, indexed by shot type.
     */
    private byte offsetYBase[]
            = {-11, -5, -13, -11, -10, -10, -11, -10, 0, 0, -7};
    /**
     * Cumulative frameTime values at which advance leaves each step; only entries before a row's
     * last are compared. For cut, step 1 begins on the 4th advance call, step 2 on the 6th, step 3
     * on the 8th and the last step on the 10th, and the 11th call marks the shot finished.
     */
    private byte frameDurations[][]
            = {{3, 5, 7, 9, 29}, {3, 5, 25}, {3, 5, 7, 9, 29}, {3, 5, 7, 27}, {3, 5, 7, 27}, {3, 5, 7, 9, 29}, {3, 5, 7, 27}, {3, 5, 7, 27}, {6, 22, 28, 36, 44, 64}, {5, 10, 15, 20}, {4, 8, 12}};

    // Shot types, used as indexes into the frame tables
    private static final int cut = 0;
    private static final int defence = 1;
    private static final int hook = 2;
    private static final int offDrive = 3;
    private static final int onDrive = 4;
    private static final int pull = 5;
    private static final int sqDrive = 6;
    private static final int stDrive = 7;
    /**
     * The shot setPosition resets to, and the one alert falls back to when it finishes.
     */
    private static final int stance = 8;
    /**
     * The only shot advance restarts on finishing.
     */
    private static final int run = 9;
    /**
     * Hands over to stance when its steps have played.
     */
    private static final int alert = 10;

    // One entry per shot type
    public static final int[][] shotLayers = {
        {2}, {1}, {1}, {1}, {1}, {1}, {1}, {1}, {0}, {0}, {0}
    };

    // For image recoloring
    private static int[] activePalette;
    /**
     * Colours looked for in each frame's PNG palette, with activePalette giving the replacement at
     * the same position. loadImages sets it to kitPalette7 for both kit styles, so kitIndex 7 maps
     * every colour to itself.
     */
    private static int[] activeSecondaryPalette;
    /**
     * The fourteen replacement palettes, chosen by kitIndex 0 to 13. Each holds 11 colours as
     * packed 0xRRGGBB ints, the same length as kitPalette7, because setPalette reads to[i] for
     * every index of the from array.
     */
    private static int[] kitPalette0 = {
        12641069, 8361483, 11850260, 11057202, 15464218, 15792148, 16379730, 16770863, 16704404,
        16637051, 16637051
    };

    private static int[] kitPalette1 = {
        173836, 21252, 31492, 1346323, 889856, 953088, 4702506, 3062272, 10476667, 8966748,
        12576415
    };

    private static int[] kitPalette2 = {
        4934475, 2894892, 4210752, 4276545, 5855577, 4868682, 5987163, 5460819, 7303023, 6842472,
        7829367
    };

    private static int[] kitPalette3 = {
        5254627, 2231190, 3282130, 4338360, 2497271, 1840376, 5402617, 3104767, 16770566,
        16111872, 16766747
    };

    private static int[] kitPalette4 = {
        15671587, 10420744, 14550800, 12658997, 16716340, 16715061, 16735351, 16615066, 2132821,
        1999183, 2332252
    };

    private static int[] kitPalette5 = {
        14891053, 9834251, 13768724, 12071476, 16194091, 16258090, 16279927, 16287377, 1513239,
        1381653, 1579032
    };

    private static int[] kitPalette6 = {
        4626486, 2515479, 3770916, 4685109, 5350189, 5350185, 7763060, 5986649, 3355443, 1579032,
        5789784
    };

    private static int[] kitPalette7 = {
        5189091, 2231190, 3216594, 4338360, 2431735, 1774840, 5397497, 3098623, 9744126, 8100861,
        11717631
    };

    private static int[] kitPalette8 = {
        3305592, 999236, 1662050, 3565417, 2126961, 1732973, 5674637, 3507573, 9945267, 8302752,
        11850438
    };

    private static int[] kitPalette9 = {
        2233186, 984385, 1378651, 1840719, 1051499, 788843, 2303851, 1318766, 16722747, 16717866,
        15866940
    };

    private static int[] kitPalette10 = {
        11414854, 7211809, 10163251, 9515595, 11999822, 11932749, 13193862, 12791672, 14652611,
        14121909, 15315673
    };
    private static int[] kitPalette11 = {
        3768385, 1264664, 1993252, 4026686, 2784294, 2455839, 6856030, 5147708, 14680067,
        13041669, 16449560
    };


    private static int[] kitPalette12 = {
        2487674, 52282, 57914, 9104009, 8187392, 8317440, 12844969, 11468032, 2304870, 1252710,
        3555174
    };

    private static int[] kitPalette13 = {
        16738833, 10565632, 15093248, 15353344, 16730642, 16728589, 16736844, 16727599, 2831178,
        2370889, 3423050
    };

    int runs;
    /**
     * Selects kitPalette0 to kitPalette13 in loadImages. Other values leave activePalette as it
     * was; on a first load that leaves it null, so setPalette throws and loadImages ends without
     * loading any image.
     */
    private static int kitIndex;
    /**
     * Styles 0 and 1 pick palettes the same way; any other value skips palette selection entirely.
     */
    private static int kitStyle;

    /**
     * Starts in stance with y at 41, which is 48 less the 7 that setPosition subtracts.
     */
    public BatsmanAnimation(int X, int Y, byte direction) {

        // Position the batsman at a fixed height
        setPosition(X, 48, direction);
    }

    /**
     * Sets the batsman position
     *
     * @param X the x-coordinate -
     * @param Y the y-coordinate -
     * @param direction the direction of the batsman
     */
    public final void setPosition(int X, int Y, byte direction) {
        x = X;
        y = Y - 7;
        // Moving the batsman also restarts the idle stance sequence, because the shot is reset
        // right after.
        flip = direction;

        // Reset the shot type
        setShotType(8);
    }

    /**
     * Sets the batsman facing direction
     *
     * @param Y the direction of the batsman -
     */
    public final void setDirection(byte Y) {
        // Takes effect on the next paint, while the current shot and step carry on.
        flip = Y;
    }

    /**
     * Only records the choice; frames are recoloured when loadImages next runs, so call this
     * first.
     */
    public static void setKitIndexes(int kitIndexH, int kitStyleH) {
        kitIndex = kitIndexH;
        kitStyle = kitStyleH;
    }

    /**
     * Loads all images
     *
     */
    public static void loadImages() {
        // Rows are reallocated on every call, so each call reloads every frame with the current
        // palette. One catch covers the whole load: an exception from setPalette or any image ends
        // the method silently and leaves the remaining slots null.
        try {
            // Set frames to use for each sequence images
            frameImages[cut] = new Image[4];
            frameImages[defence] = new Image[2];
            frameImages[hook] = new Image[4];
            frameImages[offDrive] = new Image[3];
            frameImages[onDrive] = new Image[3];
            frameImages[pull] = new Image[4];
            frameImages[sqDrive] = new Image[3];
            frameImages[stDrive] = new Image[3];
            frameImages[stance] = new Image[2];
            // Row sizes equal one more than the highest image index in the shot's frameOrder row,
            // e.g. cut uses images 0 to 3 and gets 4 slots.
            frameImages[alert] = new Image[2];

            // Create a PngLoader object to load PNG images loading
            PngLoader loader = new PngLoader();

            // Both styles choose activePalette from kitIndex identically and pair it with
            // kitPalette7 as the colours to replace.
            if (kitStyle == 0) {
                if (kitIndex == 0) {// 1
                    activePalette = new int[kitPalette0.length];

                    activePalette = kitPalette0;
                } else if (kitIndex == 1) { //2
                    activePalette = new int[kitPalette1.length];

                    activePalette = kitPalette1;
                } else if (kitIndex == 2) { //3
                    activePalette = new int[kitPalette2.length];

                    activePalette = kitPalette2;
                } else if (kitIndex == 3) { //4
                    activePalette = new int[kitPalette3.length];

                    activePalette = kitPalette3;
                } else if (kitIndex == 4) { //5
                    activePalette = new int[kitPalette4.length];

                    activePalette = kitPalette4;
                } else if (kitIndex == 5) { //6
                    activePalette = new int[kitPalette5.length];

                    activePalette = kitPalette5;
                } else if (kitIndex == 6) { //7
                    activePalette = new int[kitPalette6.length];

                    activePalette = kitPalette6;
                } else if (kitIndex == 7) { //8
                    activePalette = new int[kitPalette7.length];

                    activePalette = kitPalette7;
                } else if (kitIndex == 8) { //9
                    activePalette = new int[kitPalette8.length];

                    activePalette = kitPalette8;
                } else if (kitIndex == 9) { //10
                    activePalette = new int[kitPalette9.length];

                    activePalette = kitPalette9;
                } else if (kitIndex == 10) { //11
                    activePalette = new int[kitPalette10.length];

                    activePalette = kitPalette10;
                } else if (kitIndex == 11) { //12
                    activePalette = new int[kitPalette11.length];

                    activePalette = kitPalette11;
                } else if (kitIndex == 12) { //13
                    activePalette = new int[kitPalette12.length];

                    activePalette = kitPalette12;
                } else if (kitIndex == 13) { //14
                    activePalette = new int[kitPalette13.length];

                    activePalette = kitPalette13;
                }
                // A frame palette entry equal to kitPalette7[j] becomes activePalette[j].
                activeSecondaryPalette = new int[kitPalette7.length];

                activeSecondaryPalette = kitPalette7;
            } else if (kitStyle == 1) {
                if (kitIndex == 0) {// 1
                    activePalette = new int[kitPalette0.length];

                    activePalette = kitPalette0;
                } else if (kitIndex == 1) { //2
                    activePalette = new int[kitPalette1.length];

                    activePalette = kitPalette1;
                } else if (kitIndex == 2) { //3
                    activePalette = new int[kitPalette2.length];

                    activePalette = kitPalette2;
                } else if (kitIndex == 3) { //4
                    activePalette = new int[kitPalette3.length];

                    activePalette = kitPalette3;
                } else if (kitIndex == 4) { //5
                    activePalette = new int[kitPalette4.length];

                    activePalette = kitPalette4;
                } else if (kitIndex == 5) { //6
                    activePalette = new int[kitPalette5.length];

                    activePalette = kitPalette5;
                } else if (kitIndex == 6) { //7
                    activePalette = new int[kitPalette6.length];

                    activePalette = kitPalette6;
                } else if (kitIndex == 7) { //8
                    activePalette = new int[kitPalette7.length];

                    activePalette = kitPalette7;
                } else if (kitIndex == 8) { //9
                    activePalette = new int[kitPalette8.length];

                    activePalette = kitPalette8;
                } else if (kitIndex == 9) { //10
                    activePalette = new int[kitPalette9.length];

                    activePalette = kitPalette9;
                } else if (kitIndex == 10) { //11
                    activePalette = new int[kitPalette10.length];

                    activePalette = kitPalette10;
                } else if (kitIndex == 11) { //12
                    activePalette = new int[kitPalette11.length];

                    activePalette = kitPalette11;
                } else if (kitIndex == 12) { //13
                    activePalette = new int[kitPalette12.length];

                    activePalette = kitPalette12;
                } else if (kitIndex == 13) { //14
                    activePalette = new int[kitPalette13.length];

                    activePalette = kitPalette13;
                }
                activeSecondaryPalette = new int[kitPalette7.length];

                activeSecondaryPalette = kitPalette7;
            }
            // Set a selected palette
            loader.setPalette(activeSecondaryPalette, activePalette, false);

            // Load cut images
            for (int i = 0; i < frameImages[cut].length; i++) {
                if (frameImages[cut][i] == null) // Not loaded
                {
                    // Frame files are numbered from 0, matching the image indexes used in
                    // frameOrder.
                    frameImages[cut][i] = loader.loadImage("/batsman_11032010/cut/cut" + i + ".png");
                }
            }

            // Load defence images
            for (int i = 0; i < frameImages[defence].length; i++) {
                if (frameImages[defence][i] == null) // Not loaded
                {
                    frameImages[defence][i] = loader.loadImage("/batsman_11032010/defense/defense" + i + ".png");
                }
            }

            // Load hook images
            for (int i = 0; i < frameImages[hook].length; i++) {
                if (frameImages[hook][i] == null) // Not loaded
                {
                    frameImages[hook][i] = loader.loadImage("/batsman_11032010/hook/hook" + i + ".png");
                }
            }
            // Load off drive images
            for (int i = 0; i < frameImages[offDrive].length; i++) {
                if (frameImages[offDrive][i] == null) // Not loaded
                {
                    frameImages[offDrive][i] = loader.loadImage("/batsman_11032010/off_drive/offdrive" + i + ".png");
                }
            }

            // Load on drive images
            for (int i = 0; i < frameImages[onDrive].length; i++) {
                if (frameImages[onDrive][i] == null) // Not loaded
                {
                    frameImages[onDrive][i] = loader.loadImage("/batsman_11032010/on_drive/ondrive" + i + ".png");
                }
            }

            // Load pull images
            for (int i = 0; i < frameImages[pull].length; i++) {
                if (frameImages[pull][i] == null) // Not loaded
                {
                    frameImages[pull][i] = loader.loadImage("/batsman_11032010/pull/pull" + i + ".png");
                }
            }

            // Load square drive images
            for (int i = 0; i < frameImages[sqDrive].length; i++) {
                if (frameImages[sqDrive][i] == null) // Not loaded
                {
                    frameImages[sqDrive][i] = loader.loadImage("/batsman_11032010/square_drive/sqdrive" + i + ".png");
                }
            }

            // Load straight drive images
            for (int i = 0; i < frameImages[stDrive].length; i++) {
                if (frameImages[stDrive][i] == null) // Not loaded
                {
                    frameImages[stDrive][i] = loader.loadImage("/batsman_11032010/straight_drive/stdrive" + i + ".png");
                }
            }
            for (int i = 0; i < frameImages[stance].length; i++) {
                if (frameImages[stance][i] == null) // Not loaded
                {
                    frameImages[stance][i] = loader.loadImage("/batsman_11032010/stance/stance" + i + ".png");
                }
            }
            for (int i = 0; i < frameImages[alert].length; i++) {
                if (frameImages[alert][i] == null) // Not loaded
                {
                    frameImages[alert][i] = loader.loadImage("/batsman_11032010/alert/alert" + i + ".png");
                }
            }
            runImage = loader.loadImage("/batsman_11032010/run.png");
            runImage1 = loader.loadImage("/batsman_11032010/run1.png");
        } catch (Exception e) {
        }
    }

    /**
     * Drops the frame references so the images can be collected. loadImages must have run first,
     * because these loops read the rows it allocates and the first one fails on a null row
     * otherwise.
     */
    public static void releaseImages() {
        // Release cut images
        for (int i = 0; i < frameImages[cut].length; i++) {
            if (frameImages[cut][i] != null) // Loaded
            {
                frameImages[cut][i] = null;
            }
        }

        // Release defence images
        for (int i = 0; i < frameImages[defence].length; i++) {
            if (frameImages[defence][i] != null) // Loaded
            {
                frameImages[defence][i] = null;
            }
        }

        // Release hook images
        for (int i = 0; i < frameImages[hook].length; i++) {
            if (frameImages[hook][i] != null) // Loaded
            {
                frameImages[hook][i] = null;
            }
        }
        // Release off drive images
        for (int i = 0; i < frameImages[offDrive].length; i++) {
            if (frameImages[offDrive][i] != null) // Loaded
            {
                frameImages[offDrive][i] = null;
            }
        }

        // Release on drive images
        for (int i = 0; i < frameImages[onDrive].length; i++) {
            if (frameImages[onDrive][i] != null) // Loaded
            {
                frameImages[onDrive][i] = null;
            }
        }

        // Release pull images
        for (int i = 0; i < frameImages[pull].length; i++) {
            if (frameImages[pull][i] != null) // Loaded
            {
                frameImages[pull][i] = null;
            }
        }

        // Release square drive images
        for (int i = 0; i < frameImages[sqDrive].length; i++) {
            if (frameImages[sqDrive][i] != null) // Loaded
            {
                frameImages[sqDrive][i] = null;
            }
        }

        // Release straight drive images
        for (int i = 0; i < frameImages[stDrive].length; i++) {
            if (frameImages[stDrive][i] != null) // Loaded
            {
                frameImages[stDrive][i] = null;
            }
        }

        for (int i = 0; i < frameImages[stance].length; i++) {
            if (frameImages[stance][i] != null) // Loaded
            {
                frameImages[stance][i] = null;
            }
        }
        for (int i = 0; i < frameImages[alert].length; i++) {
            if (frameImages[alert][i] != null) // Loaded
            {
                frameImages[alert][i] = null;
            }
        }
        if (runImage != null) {
            runImage = null;
        }
    }

    /**
     * Sets the shot type
     *
     * @param type the type of shot played
     */
    public final void setShotType(int type) {
        // Restarting at step 0 with frameTime 0 also clears finished, so setting the same shot
        // again replays it from the start.
        shotType = type;
        frameIndex = 0;
        frameTime = 0;
        finished = false;

        // Every case amounts to frameOrder[shotType].length. A type outside 0 to 10 matches no
        // case and keeps the previous frameCount, and later table reads in advance or paint then
        // throw ArrayIndexOutOfBoundsException.
        switch (shotType) {
            case cut:
                frameCount = frameOrder[cut].length;
                break;

            case defence:
                frameCount = frameOrder[defence].length;
                break;

            case hook:
                frameCount = frameOrder[hook].length;
                break;

            case offDrive:
                frameCount = frameOrder[offDrive].length;
                break;

            case onDrive:
                frameCount = frameOrder[onDrive].length;
                break;

            case pull:
                frameCount = frameOrder[pull].length;
                break;

            case sqDrive:
                frameCount = frameOrder[sqDrive].length;
                break;

            case stDrive:
                frameCount = frameOrder[stDrive].length;
                break;

            case stance:
                frameCount = frameOrder[stance].length;
                break;

            case run:
                frameCount = frameOrder[run].length;
                break;

            case alert:
                frameCount = frameOrder[alert].length;
                break;
        }
    }

    /**
     * Updates the animation frame
     *
     */
    public final void advance() {
        // Counts calls modulo 1000, separately from the shot timing below.
        tick++;
        if (tick >= 1000) {
            tick = 0;
        }

        // The threshold is tested before frameTime is incremented, so the step changes on the call
        // that starts with frameTime at the threshold, and at most one step is taken per call.
        if (frameIndex < frameCount - 1) {
            if (frameTime >= frameDurations[shotType][frameIndex]) {
                frameIndex++;
            }
        } else {
            // Reached on the first call after the last step appears, so that step is shown for one
            // call before run or alert restart.
            finished = true;
        }

        frameTime++;

        // Any other shot stays on its last step with finished set until setShotType is called,
        // while frameTime keeps growing.
        if (finished) { // If the animation is complete

            switch (shotType) {
                case run:
                    // With thresholds 5, 10 and 15, each of the first three run steps lasts five
                    // calls and the fourth lasts one before the cycle restarts.
                    this.setShotType(run); // Keep repeating the run
                    break;

                case alert:
                    // alert falls back to the idle stance once its three steps have played.
                    this.setShotType(stance); // Set the shot type
                    break;
            }
        }
    }

    /**
     * Draws the batsman
     *
     * @param g the graphics object
     */
    public final void paint(Graphics g) {
        switch (flip) {
            // Anchor 20 is TOP|LEFT: the image's top-left corner goes to x plus both x offsets.
            case 0:
                // Draw the required batsman frame
                g.drawImage(BatsmanAnimation.frameImages[shotType][frameOrder[shotType][frameIndex]],
                        x + offsetXBase[shotType] + offsetX[shotType][frameIndex],
                        y + offsetYBase[shotType] + offsetY[shotType][frameIndex], 20);
                break;

            // Anchor 24 is TOP|RIGHT with the x offsets subtracted, so the mirrored image's right
            // edge lands at the reflection about x of where the unmirrored left edge would be.
            case 1:
                // Draw the required batsman frame flipped horizontally
                g.drawRegion(BatsmanAnimation.frameImages[shotType][frameOrder[shotType][frameIndex]], 0, 0,
                        BatsmanAnimation.frameImages[shotType][frameOrder[shotType][frameIndex]].getWidth(),
                        BatsmanAnimation.frameImages[shotType][frameOrder[shotType][frameIndex]].getHeight(),
                        Sprite.TRANS_MIRROR, x - offsetXBase[shotType] - offsetX[shotType][frameIndex],
                        y + offsetYBase[shotType] + offsetY[shotType][frameIndex], 24);
                break;
        }
    }
}
