import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends Canvas implements Runnable
{
    Cricket11_S_240_400_TS midlet;
    private Thread renderThread;
    static BattingScene gameScreen;
    static BattingScreen menuScreen;
    static OutcomeScene resources;
    private byte mode;
    static byte pendingAction;
    static byte pointerArmed;
    private boolean painting;

    //constructor definition
    public MainCanvas(Cricket11_S_240_400_TS midlet0){
        mode = 2;
        painting = false;
        try {
            midlet = midlet0;
            super.setFullScreenMode(true);
            gameScreen = new BattingScene(this);
            menuScreen = new BattingScreen(this);
            resources = new OutcomeScene(this);
            renderThread = new Thread(this);
            renderThread.start();
        } catch(Exception exception) {exception.printStackTrace();}
        return;
    }

    //size changed method definition
    public final void sizeChanged(int param1, int param2) {
        super.setFullScreenMode(true);
        return;
    }

    //method definition
    public final void setState(byte param1, byte param2) {
        mode = param1;
        switch(mode) {
        case 1:
            gameScreen.changeState(param2); return;
        case 2:
            menuScreen.start2(param2); return;
        default:
            return;
        }
    }

    //paint method definition
    public final void paint(Graphics graphics) {
        Graphics graphics0 = graphics;
        if (painting) return;
        painting = true;
        MainCanvas canvas = this;
        switch(mode) {
            default:
                break;
            case 1:
                gameScreen.handleInput();
                break;
            case 2:
                menuScreen.update();
                break;
        }
        graphics = graphics0;
        canvas = this;
        switch(mode) {
            default:
                painting = false;
                return;
            case 1:
                gameScreen.render(graphics);
                painting = false;
                return;
            case 2:
                menuScreen.paint(graphics);
                painting = false;
                return;
        }
    }

    //keyPressed method definition
    public final void keyPressed(int par1) {
        switch(mode) {
        case 0:
            return;
        case 1:
            gameScreen.pressKey(par1); return;
        case 2:
            menuScreen.setKeyDown(par1); return;
        default:
            return;
        }
    }

    //keyReleased method definition
    public final void keyReleased(int par1) {
        switch(mode) {
        case 0:
            return;
        case 1:
            gameScreen.releaseKey(par1); return;
        case 2:
            menuScreen.setKeyUp(par1); return;
        default:
            return;
        }
    }

    //keyRepeated method definition
    protected final void keyRepeated(int param1) {
    }

    //pointer method definition
    protected final void pointerDragged(int param1, int param2) {
    }

    //pointer pressed method definition
    protected final void pointerPressed(int param1, int param2) {
        int i;
        int j;
        i = param1;
        j = param2;
        if(mode == 1) {
            if(pointerArmed == 1) {
                if(gameScreen.subState == 0) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        gameScreen.pendingPress = 0x8000;
                        return;
                    }
                    // taps on the top banner area are consumed
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & gameScreen.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    if(gameScreen.ballsThisOver == -1 && gameScreen.overs == 0) gameScreen.pendingRestart = true;
                    else gameScreen.pendingRestart = false;
                    gameScreen.setSubState((byte)1);
                    return;
                }

                if(gameScreen.subState == 1) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        gameScreen.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & gameScreen.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    if(i > 0 && i < 120 && j > 70 && j < 270) {
                        midlet.gameScreen.soundEffects.submit(1);
                        if(gameScreen.currentBatter.shotType == 8 && gameScreen.delivery.delay == 0) gameScreen.currentBatter.setShotType(1);
                        return;
                    }
                    if(i > 120 && i < 240 && j > 70 && j < 270) {
                        midlet.gameScreen.soundEffects.submit(1);
                        if(gameScreen.currentBatter.shotType == 8 && gameScreen.delivery.delay == 0) gameScreen.currentBatter.setShotType(gameScreen.chooseShot((byte)1));
                        return;
                    }
                    if(i > 0 && i < 240 && j > 270 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        if(gameScreen.currentBatter.shotType == 8 && gameScreen.delivery.delay == 0) gameScreen.currentBatter.setShotType(gameScreen.chooseShot((byte)0));
                        return;
                    } else if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & gameScreen.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                    }
                    return;
                }

                if(gameScreen.subState == 2) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        gameScreen.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & gameScreen.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    gameScreen.pendingPress = 32;
                    return;
                }

                if(gameScreen.subState == 3) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        gameScreen.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & gameScreen.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    gameScreen.pendingPress = 32;
                    return;
                }

                if(gameScreen.subState == 4) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        gameScreen.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & gameScreen.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    gameScreen.pendingPress = 32;
                    return;
                }

                if(gameScreen.subState == 5) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        gameScreen.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & gameScreen.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    gameScreen.pendingPress = 32;
                    return;
                }

                if(gameScreen.subState == 6) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        gameScreen.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & gameScreen.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    gameScreen.pendingPress = 32;
                    return;
                }

                if(gameScreen.subState == 7) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        gameScreen.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & gameScreen.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    gameScreen.pendingPress = 32;
                    return;
                }

                if(gameScreen.subState == 8) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        gameScreen.pendingPress = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & gameScreen.showBanner) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    gameScreen.pendingPress = 32;
                    return;
                }

                if(gameScreen.subState == 9) {
                    midlet.gameScreen.soundEffects.submit(1);
                    gameScreen.pendingPress = 32;
                    return;
                }
            }
            return;
        }else if(mode == 2) {
            if(pointerArmed == 1) {
                if(menuScreen.phase == 0) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        menuScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 100 && j > 100 && j < 250) {
                        midlet.gameScreen.soundEffects.submit(1);
                        menuScreen.keyMask = 16;
                        return;
                    }
                    if(i > 140 && i < 240 && j > 100 && j < 250) {
                        midlet.gameScreen.soundEffects.submit(1);
                        menuScreen.keyMask = 64;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 250 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        menuScreen.keyMask = 32;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & menuScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                    }
                } else if(menuScreen.phase == 1) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        menuScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & menuScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                    }
                } else if(menuScreen.phase == 2) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        menuScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & menuScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & menuScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    menuScreen.keyMask = 32;
                    return;
                } else if(menuScreen.phase == 3) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        menuScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & menuScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    menuScreen.keyMask = 32;
                    return;
                } else if(menuScreen.phase == 4) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        menuScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & menuScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    menuScreen.keyMask = 32;
                    return;
                } else if(menuScreen.phase == 5) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        menuScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & menuScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    menuScreen.keyMask = 32;
                    return;
                } else if(menuScreen.phase == 6) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        menuScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & menuScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    menuScreen.keyMask = 32;
                    return;
                } else if(menuScreen.phase == 7) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        menuScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & menuScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    menuScreen.keyMask = 32;
                    return;
                } else if(menuScreen.phase == 8) {
                    if(i > 0 && i < 30 && j > 350 && j < 400) {
                        midlet.gameScreen.soundEffects.submit(1);
                        menuScreen.keyMask = 0x8000;
                        return;
                    }
                    if(i > 0 && i < 240 && j > 0 && j < 40) {
                        if(midlet.gameScreen.adItem != null & menuScreen.bannerShown) {
                            midlet.gameScreen.soundEffects.submit(5);
                            return;
                        }
                        return;
                    }
                    midlet.gameScreen.soundEffects.submit(1);
                    menuScreen.keyMask = 32;
                    return;
                } else if(menuScreen.phase == 9) {
                    midlet.gameScreen.soundEffects.submit(1);
                    menuScreen.keyMask = 32;
                    return;
                }
            }
        }
        return;
    }

    //pointer released method definition
    protected final void pointerReleased(int param1, int param2) {
    }

    public static void onKey(int i){

    }

    public final void run() {
        while (renderThread == Thread.currentThread()) {
            try {
                isShown();
                long startTime = System.currentTimeMillis();
                repaint();

                long elapsedTime = System.currentTimeMillis() - startTime;
                long sleepTime = (long)(60 - elapsedTime);

                if (sleepTime < 0)
                    sleepTime = 0;
                Thread.sleep(sleepTime);  // in milliseconds

            } catch (Exception e) {
                System.out.println("Error in MainCanvas.run() :- " + e);
            }
        }
    }
}
