import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.InputMethodImpl;

/**
 * The game running on a headless 240x400 touch phone, driven by key and pointer events.
 * The emulator keeps its state in statics: start one Phone per test class (each class runs in its own JVM).
 */
public final class Phone {
    /**
     * Must match the game's MIDlet class name exactly, since start() waits for a current MIDlet of
     * this class.
     */
    public static final String MIDLET = "Cricket11_S_240_400_TS";
    public static final int WIDTH = 240, HEIGHT = 400;
    static final long TIMEOUT_MS = 10000;

    public final MIDlet midlet;
    public final Display display;
    private final DisplayAccess access;

    private Phone(MIDlet midlet) {
        this.midlet = midlet;
        this.display = Display.getDisplay(midlet);
        this.access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Starts the game as the emulator does, with its record stores in memory. */
    public static Phone start() {
        // The device is resized to WIDTH x HEIGHT, and record stores kept in memory start empty in
        // each JVM.
        Headless.main(new String[] {"--headless", "--usesystemclassloader", "--rms", "memory",
                "--resizableDevice", "" + WIDTH, "" + HEIGHT, MIDLET});
        // Waits for the game's own class to be the current MIDlet, not just for any MIDlet.
        waitUntil("the MIDlet started", () -> MIDletBridge.getCurrentMIDlet() != null
                && MIDletBridge.getCurrentMIDlet().getClass().getName().equals(MIDLET));
        return new Phone(MIDletBridge.getCurrentMIDlet());
    }

    /** The game's MIDlet, cast to its own class so that tests can read its fields. */
    @SuppressWarnings("unchecked")
    public <T extends MIDlet> T midlet() {
        return (T) midlet;
    }

    public Displayable current() {
        return display.getCurrent();
    }

    /** Key codes as Canvas delivers them: Canvas.KEY_NUM5, or the phone's negative codes for arrows and soft keys. */
    public void press(int keyCode) {
        access.keyPressed(keyCode);
        settle();
    }

    public void release(int keyCode) {
        access.keyReleased(keyCode);
        settle();
    }

    public void key(int keyCode) {
        press(keyCode);
        release(keyCode);
    }

    /** Pointer events go through the phone's input method, as a touch on its screen does. */
    public void pointerPress(int x, int y) {
        inputMethod().pointerPressed(x, y);
        settle();
    }

    public void pointerRelease(int x, int y) {
        inputMethod().pointerReleased(x, y);
        settle();
    }

    public void tap(int x, int y) {
        pointerPress(x, y);
        pointerRelease(x, y);
    }

    /** Chooses the current screen's command with this label, as its soft key does. */
    public void command(String label) throws Exception {
        Displayable d = current();
        // getCommands is read by reflection, with access forced, because tests cannot call it
        // directly.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector<?>) commands.invoke(d)) {
            if (((Command) c).getLabel().equals(label)) {
                // Runs the action on the display's serial queue, in order with key and pointer
                // events, so settle() waits for it too.
                display.callSerially(() -> access.commandAction((Command) c, d));
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }

    /** Waits until the events sent so far have been handled by the MIDlet. */
    public void settle() {
        // A job queued after the events sent so far runs only once they are handled.
        CountDownLatch done = new CountDownLatch(1);
        display.callSerially(done::countDown);
        // Also stops once the MIDlet is destroyed, so an event that ends it does not wait out the
        // timeout.
        waitUntil("the MIDlet to handle its events", () -> done.getCount() == 0 || destroyed());
    }

    /** True once the MIDlet has called notifyDestroyed() (or the phone has destroyed it). */
    public boolean destroyed() {
        try {
            // Reads MIDlet's private flag by reflection; any failure to read it fails the test.
            Field f = MIDlet.class.getDeclaredField("destroyed");
            f.setAccessible(true);
            return f.getBoolean(midlet);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Polls the condition until it holds; fails after the timeout. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        waitUntil(what, TIMEOUT_MS, condition);
    }

    public static void waitUntil(String what, long timeoutMs, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            // A null result counts as false and polling goes on, every 5 ms.
            while (!Boolean.TRUE.equals(condition.call())) {
                // The condition is checked before the deadline, so one that holds at once passes
                // even with a zero timeout.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out after " + timeoutMs + " ms waiting for: " + what);
                }
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            // Rethrown unchanged so that the timeout message is not wrapped.
            throw e;
        } catch (Exception e) {
            // An exception from the condition ends the wait at once.
            throw new AssertionError("while waiting for: " + what, e);
        }
    }

    private static InputMethodImpl inputMethod() {
        // The cast assumes the device's input method is InputMethodImpl.
        return (InputMethodImpl) DeviceFactory.getDevice().getInputMethod();
    }
}
