package unnamed;

import java.util.Hashtable;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * The music players, kept by name.
 */
public final class Sound {

	/**
	 * Players by name.
	 */
	public static final Hashtable players = new Hashtable();

	/**
	 * Stops the named music, where it was loaded.
	 * 
	 * @param name the music's name.
	 */
	public static void stop(String name) {
		Player player = (Player) players.get(name);
		if (player != null) {
			try {
				player.stop();
			} catch (MediaException e) {
				// the music goes on
			}
		}
	}
}
