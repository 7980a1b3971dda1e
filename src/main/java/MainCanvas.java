/*
 * Runs a full-screen canvas that hosts two game modes and sends drawing, key and touch input to
 * whichever mode is active. A background thread started by the constructor calls repaint about
 * every 60 ms. Each paint first advances the active object (handleInput or update) and then draws
 * it, with a flag that blocks re-entry. setState switches the mode and passes a state byte to the
 * object for that mode. Touches are matched against fixed rectangles of a 240 by 400 layout and
 * turned into sound effects and into values written to pendingPress, keyMask or the batter's shot
 * type.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The canvas is its own Runnable, so the thread created in the constructor runs this class's run
 * loop.
 */
public final class MainCanvas extends Canvas implements Runnable
{
    /**
     * Kept so pointerPressed can reach gameScreen, whose soundEffects and adItem are used in every
     * touch branch.
     */
    Cricket11_S_240_400_TS midlet;
    /**
     * run keeps looping only while this field refers to the running thread, so assigning another
     * thread or null ends the loop after its current pass.
     */
    private Thread renderThread;
    /**
     * The three scene objects are static and are created once in the constructor, each given this
     * canvas.
     */
    static BattingScene battingScene;
    static BattingScreen battingScreen;
    static OutcomeScene outcomeScene;
    /**
     * Selects the routing: 1 sends paint and input to battingScene, 2 to battingScreen; 0 and any
     * other value draw nothing and ignore keys.
     */
    private byte mode;
    static byte previousSceneState;
    /**
     * This class only reads sceneState; touch input is handled only while it equals 1.
     */
    static byte sceneState;
    /**
     * True while a paint pass is running; a nested paint call sees it and returns at once.
     */
    private boolean painting;

    //constructor definition
    public MainCanvas(Cricket11_S_240_400_TS midlet){
        // Mode 2 is set first, so the first frames and keys go to battingScreen until setState
        // picks another mode.
        mode = 2;
        painting = false;
        // If any step throws, the remaining steps are skipped, so later scene fields stay
        // unassigned and the render thread is not started; the exception is only printed.
        try {
            this.midlet = midlet;
            super.setFullScreenMode(true);
            battingScene = new BattingScene(this);
            battingScreen = new BattingScreen(this);
            outcomeScene = new OutcomeScene(this);
            // The thread is created and started after all three scenes are assigned, so the first
            // repaint it requests finds them set.
            renderThread = new Thread(this);
            renderThread.start();
        } catch(Exception exception) {exception.printStackTrace();}
        return;
    }

    //size changed method definition
    public final void sizeChanged(int w, int h) {
        // Full-screen mode is applied again on every size change, not just once in the
        // constructor.
        super.setFullScreenMode(true);
        return;
    }

    //setState method definition
    public final void setState(byte newMode, byte state) {
        // The mode is stored before dispatching, so later paints and input use it even when it is
        // not 1 or 2. For example, setState(1, 3) sets mode 1 and calls
        // battingScene.changeState(3), while setState(0, 3) only silences input and drawing.
        mode = newMode;
        switch(mode) {
        case 1:
            battingScene.changeState(state); return;
        case 2:
            battingScreen.start2(state); return;
        default:
            return;
        }
    }

    //paint method definition
    public final void paint(Graphics graphics) {
        // Stops a second paint from starting while one is still running; without the check, logic
        // could be advanced twice for one frame.
        if (painting) return;
        painting = true;
        // The first switch advances game logic and the second draws, so each frame shows the state
        // from that same frame's update.
        switch(mode) {
            default:
                break;
            case 1:
                battingScene.handleInput();
                break;
            case 2:
                battingScreen.update();
                break;
        }
        // Every branch clears painting before returning, so the next frame is allowed to run.
        switch(mode) {
            default:
                painting = false;
                return;
            case 1:
                battingScene.render(graphics);
                painting = false;
                return;
            case 2:
                battingScreen.paint(graphics);
                painting = false;
                return;
        }
    }

    //keyPressed method definition
    public final void keyPressed(int keyCode) {
        // Raw key codes are passed on unchanged; the scene objects interpret them, and keys are
        // ignored in mode 0 and unknown modes.
        switch(mode) {
        case 0:
            return;
        case 1:
            battingScene.pressKey(keyCode); return;
        case 2:
            battingScreen.setKeyDown(keyCode); return;
        default:
            return;
        }
    }

    //keyReleased method definition
    public final void keyReleased(int keyCode) {
        // Releases are routed with the same mode rules as presses, so each scene receives both
        // halves of a key press.
        switch(mode) {
        case 0:
            return;
        case 1:
            battingScene.releaseKey(keyCode); return;
        case 2:
            battingScreen.setKeyUp(keyCode); return;
        default:
            return;
        }
    }

    //keyRepeated method definition
    protected final void keyRepeated(int keyCode) {
    }

    //pointer method definition
    protected final void pointerDragged(int x, int y) {
    }

    //pointer pressed method definition
    protected final void pointerPressed(int x, int y) {
        // All hit tests use strict comparisons, so a touch exactly on a rectangle edge matches
        // nothing. For example, x = 0 or y = 350 fails the corner box.
        int i;
        int j;
        i = x;
        j = y;
        // In mode 1 the branch taken depends on battingScene.subState. A touch at (15, 375) lies
        // in the bottom-left corner box (0..30 by 350..400) and sets pendingPress to 0x8000.
        if(mode == 1) {
            if(sceneState == 1) {
                if(battingScene.subState == 0) {
                    // The corner box is tested before the wider areas, so a touch there never also
                    // counts as an ordinary tap.
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScene.pendingPress = 0x8000;
                        return;
                    }
                    // taps on the top banner area are consumed
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        // The non-short-circuit & evaluates both operands. Sound 5 plays only when
                        // an ad item exists and the banner flag is set, and the touch ends here
                        // either way.
                        if(midlet.gameScreen.adItem != null & battingScene.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    // Any other touch in substate 0 plays sound 1 and moves to substate 1.
                    midlet.gameScreen.soundEffects.submit(1);
                    // pendingRestart is set true only when ballsThisOver is -1 and overs is 0
                    // together; otherwise it is reset to false.
                    if(battingScene.ballsThisOver == -1 && battingScene.overs == 0) battingScene.pendingRestart = true;
                    else battingScene.pendingRestart = false;
                    battingScene.setSubState((byte)1);
                    return;
                }

                // In substate 1 the play area is split into a left half (x 0..120), a right half
                // (x 120..240), both for y 70..270, and a bottom band (y 270..400).
                if(battingScene.subState == 1) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScene.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScene.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    if(i > 0 && i < 120 && j > 70 && j < 270) {
                        midlet.gameScreen.soundEffects.submit(1);
                        // A shot is set only when shotType is 8 and delivery.delay is 0. Otherwise
                        // the touch plays the sound but leaves the shot unchanged.
                        if(battingScene.currentBatter.shotType == 8 && battingScene.delivery.delay == 0) battingScene.currentBatter.setShotType(1);
                        return;
                    }
                    if(i > 120 && i < 240 && j > 70 && j < 270) {
                        midlet.gameScreen.soundEffects.submit(1);
                        // The right half asks chooseShot with argument 1 for the shot type, while
                        // the left half always sets type 1 directly.
                        if(battingScene.currentBatter.shotType == 8 && battingScene.delivery.delay == 0) battingScene.currentBatter.setShotType(battingScene.chooseShot((byte)1));
                        return;
                    }
                    if(i > 0 && i < 240 && j > 270 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        // The bottom band uses chooseShot with argument 0.
                        if(battingScene.currentBatter.shotType == 8 && battingScene.delivery.delay == 0) battingScene.currentBatter.setShotType(battingScene.chooseShot((byte)0));
                        return;
                    } else if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScene.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                    }
                    // Touches in no rectangle are ignored. For example, (120, 100) fails both
                    // halves because of the strict bounds at 120, and (100, 55) lies between the
                    // banner and the halves.
                    return;
                }

                // Substates 2 through 8 all share the same handling: corner box, then banner, then
                // any other touch sets pendingPress to 32.
                if(battingScene.subState == 2) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScene.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScene.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScene.pendingPress = 32;
                    return;
                }

                if(battingScene.subState == 3) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScene.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScene.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScene.pendingPress = 32;
                    return;
                }

                if(battingScene.subState == 4) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScene.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScene.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScene.pendingPress = 32;
                    return;
                }

                if(battingScene.subState == 5) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScene.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScene.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScene.pendingPress = 32;
                    return;
                }

                if(battingScene.subState == 6) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScene.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScene.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScene.pendingPress = 32;
                    return;
                }

                if(battingScene.subState == 7) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScene.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScene.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScene.pendingPress = 32;
                    return;
                }

                if(battingScene.subState == 8) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScene.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScene.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScene.pendingPress = 32;
                    return;
                }

                // Substate 9 has no corner or banner checks, so every touch, including one on the
                // banner, sets pendingPress to 32.
                if(battingScene.subState == 9) {
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScene.pendingPress = 32;
                    return;
                }
            }
            // Touches in mode 1 do nothing while sceneState is not 1 or subState is outside 0..9.
            return;
        }else if(mode == 2) {
            // Mode 2 uses the same layout but keys on battingScreen.phase and writes keyMask
            // instead of pendingPress.
            if(sceneState == 1) {
                // In phase 0 the left box (x 0..100) gives 16 and the right box (x 140..240) gives
                // 64, both for y 100..250. The bottom band (y 250..400) gives 32. A touch at (120,
                // 200) falls in the gap between the side boxes and has no effect.
                if(battingScreen.phase == 0) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 100 && j > 100 && j < 250) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScreen.keyMask = 16;
                        return;
                    }
                    if(i > 140 && i < 240 && j > 100 && j < 250) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScreen.keyMask = 64;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 250 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScreen.keyMask = 32;
                        return;
                    }
                    // The banner is tested last here, and touches outside every rectangle fall
                    // through without sound.
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                    }
                } else if(battingScreen.phase == 1) {
                    // In phase 1 only the corner box changes keyMask; a banner touch can only play
                    // sound 5, and everything else is ignored.
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                    }
                } else if(battingScreen.phase == 2) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    // In phases 2 to 8, any touch outside the corner box and banner plays sound 1
                    // and sets keyMask to 32.
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScreen.keyMask = 32;
                    return;
                } else if(battingScreen.phase == 3) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScreen.keyMask = 32;
                    return;
                } else if(battingScreen.phase == 4) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScreen.keyMask = 32;
                    return;
                } else if(battingScreen.phase == 5) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScreen.keyMask = 32;
                    return;
                } else if(battingScreen.phase == 6) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScreen.keyMask = 32;
                    return;
                } else if(battingScreen.phase == 7) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScreen.keyMask = 32;
                    return;
                } else if(battingScreen.phase == 8) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        battingScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & battingScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScreen.keyMask = 32;
                    return;
                } else if(battingScreen.phase == 9) {
                    // Phase 9 skips the corner and banner tests, so every touch sets keyMask to
                    // 32.
                    midlet.gameScreen.soundEffects.submit(1);
                    battingScreen.keyMask = 32;
                    return;
                }
            }
        }
        return;
    }

    //pointer released method definition
    protected final void pointerReleased(int x, int y) {
    }

    public static void onKey(int i){

    }

    public final void run() {
        // Compares against the field, not a local copy, so the loop ends as soon as renderThread
        // no longer names this thread.
        while (renderThread == Thread.currentThread()) {
            try {
                isShown();
                long startTime = System.currentTimeMillis();
                // repaint only queues a paint request and returns, so the measured time covers the
                // request rather than the drawing.
                repaint();

                long elapsedTime = System.currentTimeMillis() - startTime;
                // The target is 60 ms per pass, about 16 passes a second. For example, 10 ms
                // elapsed gives a 50 ms sleep.
                long sleepTime = 60 - elapsedTime;

                // Clamped at zero because Thread.sleep throws on a negative argument.
                if (sleepTime < 0)
                    sleepTime = 0;
                Thread.sleep(sleepTime);  // in milliseconds

            } catch (Exception e) {
                // Any exception, including an interrupt during sleep, is printed and the loop goes
                // on; only the thread check in the loop condition ends it.
                System.out.println("Error in MainCanvas.run() :- " + e);
            }
        }
    }
}
