/*
 * Checks that after a lost match the player can agree to compete and send his nick, score, email
 * and country to a score server, which writes each submission as one tab-separated line to a
 * temporary record file. Before the test, a separate Java process serves on a free loopback port,
 * and the JVM's HTTP proxy properties name that port so the game's requests reach it. The test
 * first presses OK with the fields empty to get the mandatory-field alert, then fills the three
 * fields and waits for the menu before reading the record.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.Alert;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GlobalScorecardTest {
    static Process server;
    static File record;

    /** Starts the stand-in score server on a free loopback port and makes it the phone's HTTP proxy. */
    @BeforeClass
    public static void startScoreServer() throws Exception {
        // Binding to port 0 lets the system pick a free port; the socket closes when the try block
        // ends so the server process can bind the same number.
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        record = File.createTempFile("scores", ".txt");
        record.deleteOnExit();
        // The same JDK's launcher runs the server straight from its source file, with the port and
        // the record path as its arguments; inheritIO sends its output to the test's console.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/scores/ScoreServer.java", "" + port, record.getPath()).inheritIO().start();
        // Waits up to 30000 ms, not the default 10000, and polls a connection every 5 ms; a
        // refused connection counts as not ready.
        Phone.waitUntil("the score server", 30000, () -> {
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
                return true;
            } catch (java.io.IOException e) {
                return false;
            }
        });
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    @AfterClass
    public static void stopScoreServer() {
        server.destroy();
    }

    @Test
    public void yesToCompeteThenOkSendsNickScoreAndCountryToTheScoreServerThenTheMenu() throws Exception {
        Phone phone = Phone.start();
        Cricket11_S_240_400_TS game = phone.midlet();
        // 57 is the score expected in the recorded line.
        TopScoreTest.loseAMatch(phone, game, 57);
        TopScoreTest.enter(phone, 0, "Ravi");
        phone.command("OK");
        assertEquals("wannacompete", game.gameScreen.screenState);
        phone.tap(30, 390); // YES
        assertTrue(phone.current() instanceof GlobalScorecardForm);

        phone.command("OK");
        assertEquals("Please enter mandatory fields marked with '*'.", ((Alert) phone.current()).getString());
        Phone.waitUntil("the alert to go back to the form", () -> phone.current() instanceof GlobalScorecardForm);

        // The space in the nick reaches the record as an underscore, giving Ravi_K.
        TopScoreTest.enter(phone, 0, "Ravi K");
        TopScoreTest.enter(phone, 1, "ravi@mail.in");
        TopScoreTest.enter(phone, 2, "India");
        phone.command("OK");
        Phone.waitUntil("the menu", () -> phone.current() == game.gameScreen && "menu".equals(game.gameScreen.screenState));
        // One line only: nick, score, email and country, tab-separated.
        assertEquals(Arrays.asList("Ravi_K\t57\travi@mail.in\tIndia"), Files.readAllLines(record.toPath()));
    }
}
