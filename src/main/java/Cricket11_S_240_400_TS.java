/*
 * MIDlet entry point that runs in two phases around VservManager. Until VservManager.startMainApp
 * is set, startApp only builds the configuration table and calls showAtStart, guarded so that this
 * happens once. After the flag is set, startApp goes to startMainApp, which creates the four sound
 * players, starts the game thread and shows the cricket canvas. constructorMainApp must have run
 * before startMainApp, which reads gameThread and gameScreen.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class Cricket11_S_240_400_TS extends MIDlet {

    static Display display;
    String nick;
    String email;
    String country;
    MainCanvas appContext;
    private GameThread gameThread;
    CricketCanvas gameScreen;
    GlobalScorecardForm scorecardForm;
    TopScoreForm topScoreForm;
    Player introPlayer;
    Player ballHitPlayer;
    Player runPlayer;
    Player booPlayer;
    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    static boolean isStartInstanceRunning;

    public void startMainApp() {
        if (gameThread.isAlive()) {
            return; // resumed: the players, the frame loop and the screen shown are kept
        }
        // A failure in any createPlayer call leaves that player and the ones after it null and is
        // only logged, and the game still starts.
        try { // Designate the sound source to load

            introPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound_11032010/intros.mid"), "audio/midi");
            ballHitPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound_11032010/ballhits.wav"), "audio/x-wav");
            runPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound_11032010/runs46s.wav"), "audio/x-wav");
            booPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound_11032010/boo.wav"), "audio/x-wav");
        } catch (IOException ioe) {
            System.out.println("not created ioe " + ioe);
        } catch (MediaException me) {
            System.out.println("not created me " + me);
        } catch (Exception e) {
            System.out.println("created e " + e);
        }

        gameThread.start();
        display.setCurrent(gameScreen);

    }

    public void pauseMainApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void pauseApp() {
        // Before the flag is set, pausing does nothing, in step with startApp's first phase.
        if (!VservManager.startMainApp) {
            return; // Simply return if the start main app flag is not set
        }

        pauseMainApp();
    }

    public void constructorMainApp() {
        display = Display.getDisplay(this);
        appContext = new MainCanvas(this);
        gameThread = new GameThread(this);
        gameScreen = new CricketCanvas(this);
    }

    protected void startApp() {
        if (VservManager.startMainApp) { // If start main app is true then start main app
            startMainApp();
            return;
        }


        // startApp is called again when the MIDlet resumes, and this flag keeps the configuration
        // and showAtStart from running twice.
        if (isStartInstanceRunning == true) {
            return;
        } else {
            isStartInstanceRunning = true;
        }

        // Populate the initialization hashtable
        configHashTable = new Hashtable();
        configHashTable.put("cache", "YOUR_ZONE_ID");
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "false");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("showAt", "both");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");
        VservManager vservManager = new VservManager(this, configHashTable);
        vservManager.showAtStart();
    }
}
