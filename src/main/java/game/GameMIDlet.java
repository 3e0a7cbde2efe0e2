package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that starts the game.
 */
public final class GameMIDlet extends MIDlet {

	/**
	 * The game, made once.
	 */
	private GameState game;

	/**
	 * Shows the game and starts its frame loop.
	 */
	protected void startApp() {
		if (game == null) {
			game = new GameState(this);
		}
		Display.getDisplay(this).setCurrent(game);
		game.start();
	}

	/**
	 * Nothing to pause.
	 */
	protected void pauseApp() {
	}

	/**
	 * Ends the frame loop.
	 * 
	 * @param unconditional whether the MIDlet must end.
	 */
	protected void destroyApp(boolean unconditional) {
		if (game != null) {
			game.stop();
		}
	}
}
