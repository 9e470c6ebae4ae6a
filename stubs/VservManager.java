/*
 * A plain stand-in for the Vserv ad library, which is not rebuilt here. It shows no ad, reads no
 * setting and touches no network: at the start it hands straight on to the MIDlet's own start,
 * and at the end it ends the MIDlet, as the library does once its ad is gone.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
	public static boolean startMainApp = false;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		AgeCalc2 app = (AgeCalc2) midlet;
		app.constructorMainApp();
		app.startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
