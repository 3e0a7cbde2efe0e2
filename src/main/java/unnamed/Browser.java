package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

/**
 * Opens web pages on the phone.
 */
public final class Browser {

	/**
	 * Asks the phone to open a URL, and ends the MIDlet where the phone must close it first.
	 * 
	 * @param m the MIDlet asking.
	 * @param url the page.
	 */
	public static void open(MIDlet m, String url) {
		try {
			if (m.platformRequest(url)) {
				m.notifyDestroyed();
			}
		} catch (ConnectionNotFoundException e) {
			// the phone cannot open it: the game goes on
		}
	}
}
