import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    static Phone phone;
    static Cricket11_S_240_400_TS game;

    @BeforeClass
    public static void start() {
        phone = Phone.start();
        game = phone.midlet();
    }

    @Test
    public void loadingScreenRunsToTheSoundQuestionThenExitYesEndsTheMidlet() {
        Phone.waitUntil("the sound question", () -> "sound".equals(game.gameScreen.screenState));
        assertEquals(game.gameScreen, phone.current());
        phone.tap(30, 390); // ON
        assertEquals("intro", game.gameScreen.screenState);
        phone.key(-5);
        assertEquals("menu", game.gameScreen.screenState);
        phone.tap(50, 230); // EXIT
        phone.tap(30, 390);
        assertEquals("exit", game.gameScreen.screenState);
        phone.pointerPress(30, 390); // YES
        assertTrue(phone.destroyed());
    }
}
