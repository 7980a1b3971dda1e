import java.util.List;
import java.util.Vector;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.Test;

/** The Sound On/Off question: with On the intro music and the taps reach the Players. */
public class SoundTest {

    /** The events a Player sends from now on. */
    static List<String> events(Player player) {
        List<String> events = new Vector<>();
        // A Vector, because the Player may send events from another thread than the test's.
        player.addPlayerListener((p, event, data) -> events.add(event));
        return events;
    }

    /** A Player that was started is playing (a MIDI one says so), or has played to its end. */
    static boolean played(Player player, List<String> events) {
        // A short sound may reach its end before the next poll, so the event counts as well as the
        // state.
        return player.getState() == Player.STARTED || events.contains(PlayerListener.END_OF_MEDIA);
    }

    @Test
    public void soundOnPlaysTheIntroAndTheTap() {
        Phone phone = Phone.start();
        Cricket11_S_240_400_TS game = phone.midlet();
        Phone.waitUntil("the sound question", () -> "sound".equals(game.gameScreen.screenState));
        // Listeners are added before ON, so no event of the intro or the tap is missed.
        List<String> intro = events(game.introPlayer);
        List<String> hit = events(game.ballHitPlayer);
        phone.key(-6); // ON
        Phone.waitUntil("the intro music", () -> played(game.introPlayer, intro));
        phone.key(-5);
        phone.tap(30, 390); // SELECT
        Phone.waitUntil("the tap's sound", () -> played(game.ballHitPlayer, hit));
        // The test ends only once the Submitter is free again.
        Phone.waitUntil("the Submitter to take a job again", () -> game.gameScreen.soundEffects.submit(5));
    }
}
