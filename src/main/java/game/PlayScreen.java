package game;

import javax.microedition.lcdui.Graphics;

import unnamed.GameCanvas;
import unnamed.KeyState;
import unnamed.Screen;

/**
 * The stage played, which fire leaves for the menu.
 */
public final class PlayScreen extends Screen {

	/**
	 * Public constructor.
	 * 
	 * @param p owner of this screen.
	 */
	public PlayScreen(GameCanvas p) {
		super(p);
	}

	/**
	 * No menu.
	 */
	public final String[][] getMenuItems() {
		return new String[][] { new String[0] };
	}

	/**
	 * No menu.
	 */
	public final void onSelect(GameCanvas p, int i) {
	}

	/**
	 * Nothing to start.
	 */
	public final void onEnter(GameCanvas p) {
	}

	/**
	 * Back to the menu.
	 */
	public final void onExit(GameCanvas p) {
		p.nextScreen = 1;
	}

	/**
	 * Draws the stage number on black.
	 */
	public final void render(GameCanvas p, Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, p.width, p.height);
		p.drawText(g, p.width / 2, p.height / 2 - 10, "STAGE", null, 1, 3);
		p.drawText(g, p.width / 2, p.height / 2 + 10, String.valueOf(p.stage), null, 3, 3);
	}

	/**
	 * Fire leaves for the menu.
	 */
	public final void handleInput(GameCanvas p, KeyState keys) {
		if (keys.fire && keys.newPress) {
			changeState(0, 2);
		}
	}
}
