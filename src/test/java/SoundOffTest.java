import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.microedition.media.Player;

import org.junit.Test;

/** With Sound Off neither the intro music nor a tap reaches its Player. */
public class SoundOffTest {

    @Test
    public void soundOffKeepsTheIntroAndTheTapSilent() throws InterruptedException {
        Phone phone = Phone.start();
        Cricket11_S_240_400_TS game = phone.midlet();
        Phone.waitUntil("the sound question", () -> "sound".equals(game.gameScreen.screenState));
        Phone.waitUntil("the music ready", () -> game.introPlayer.getState() == Player.PREFETCHED);
        // Listeners go on before OFF is chosen, so any later start would be recorded.
        List<String> hit = SoundTest.events(game.ballHitPlayer);
        List<String> intro = SoundTest.events(game.introPlayer);
        phone.key(-7); // OFF
        Thread.sleep(300);
        phone.key(-5);
        phone.tap(30, 390); // SELECT
        // the tap's job is done once the Submitter has taken the one after it
        Phone.waitUntil("the tap's job taken", () -> game.gameScreen.soundEffects.submit(5));
        Phone.waitUntil("the next job taken", () -> game.gameScreen.soundEffects.submit(5));
        Thread.sleep(1000); // as long as a sound would take to play to its end
        // Still PREFETCHED means the intro was never started.
        assertEquals(Player.PREFETCHED, game.introPlayer.getState());
        // Neither Player sent any event after its listener was added.
        assertEquals(0, hit.size() + intro.size());
    }
}
