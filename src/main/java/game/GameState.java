package game;

import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.Screen;

/**
 * The game: its trophies and its screens, the menu first.
 */
public final class GameState extends GameCanvas {

	/**
	 * Trophies resource for this game.
	 */
	public Trophies trophies;

	/**
	 * Public constructor: enters the menu.
	 * 
	 * @param midlet the MIDlet that shows the game.
	 */
	public GameState(MIDlet midlet) {
		super(midlet);
		this.trophies = new Trophies(this);
		enter(1);
	}

	/**
	 * Makes a new screen: 1 is the menu, 3 the stage played.
	 * 
	 * @param number the screen's number.
	 * @return the screen.
	 */
	protected Screen createScreen(int number) {
		if (number == 3) {
			return new PlayScreen(this);
		}
		return new MenuScreen(this);
	}
}
