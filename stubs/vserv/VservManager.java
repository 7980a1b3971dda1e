/*
 * Stand-in for the Vserv ad SDK: it shows no ads. showAtStart hands over to
 * the MIDlet's own start at once, and showAtEnd ends the MIDlet.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

	// Set once the application may run:
	public static boolean startMainApp;

	private final MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		((Cricket11_S_240_400_TS) midlet).constructorMainApp();
		((Cricket11_S_240_400_TS) midlet).startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
