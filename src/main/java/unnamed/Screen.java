package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game: its states, its menus and their selection.
 */
public abstract class Screen {

	/**
	 * Current state; 1 on entry. 0 leaves the screen, -1 ends the MIDlet.
	 */
	public int state = 1;

	/**
	 * Selected menu item, from 1.
	 */
	public int selected = 1;

	/**
	 * Menu items of each state, from state 1.
	 */
	public String[][] menuItems;

	/**
	 * Horizontal slide of the last change of state.
	 */
	public int offsetX;

	/**
	 * Vertical slide of the last change of state.
	 */
	public int offsetY;

	/**
	 * Whether a change of state waits for the end of the input.
	 */
	private boolean changing;

	/**
	 * State that the waiting change takes.
	 */
	private int nextState;

	/**
	 * Transition of the waiting change: 1 slides across, 2 down.
	 */
	private int transition;

	/**
	 * Public constructor.
	 * 
	 * @param p owner of this screen.
	 */
	public Screen(GameCanvas p) {
		this.menuItems = getMenuItems();
	}

	/**
	 * Returns the menu items of each state, from state 1.
	 */
	public abstract String[][] getMenuItems();

	/**
	 * Select menu option.
	 * 
	 * @param p parent.
	 * @param i the selected item, from 1.
	 */
	public abstract void onSelect(GameCanvas p, int i);

	/**
	 * Moving to this screen.
	 * 
	 * @param p parent.
	 */
	public abstract void onEnter(GameCanvas p);

	/**
	 * Leaving this screen: sets the next screen.
	 * 
	 * @param p parent.
	 */
	public abstract void onExit(GameCanvas p);

	/**
	 * Rendering.
	 * 
	 * @param p parent.
	 * @param g the graphics context.
	 */
	public abstract void render(GameCanvas p, Graphics g);

	/**
	 * Handles the keys of a frame.
	 * 
	 * @param p parent.
	 * @param keys button states.
	 */
	public abstract void handleInput(GameCanvas p, KeyState keys);

	/**
	 * Button press.
	 * 
	 * @param p owner of this game.
	 * @param i the game action of the button.
	 */
	public void onPress(GameCanvas p, int i) {
		p.keys.record(i, true);
	}

	/**
	 * Changes the state once the input of this frame is handled.
	 * 
	 * @param state the new state.
	 * @param transition 1 slides across, 2 down.
	 */
	public final void changeState(int state, int transition) {
		this.nextState = state;
		this.transition = transition;
		this.changing = true;
	}

	/**
	 * Takes the waiting change of state and settles the slide.
	 * 
	 * @param p parent.
	 */
	final void update(GameCanvas p) {
		offsetX /= 2;
		offsetY /= 2;
		if (changing) {
			changing = false;
			state = nextState;
			selected = 1;
			if (transition == 1) {
				offsetX = p.width;
			} else {
				offsetY = p.height;
			}
		}
	}

	/**
	 * Draws the items of the current state, one a row, with arrows at the selected one.
	 * 
	 * @param p parent.
	 * @param g the graphics context.
	 * @param x where the items are placed across.
	 * @param y top of the first row.
	 * @param anchor anchor of the items' text.
	 * @param spacing height of a row.
	 * @param font font style of the items.
	 * @param arrowGap space between an item and its arrows.
	 * @param first index of the first item drawn.
	 */
	public final void drawMenuItems(GameCanvas p, Graphics g, int x, int y, int anchor, int spacing,
			int font, int arrowGap, int first) {
		String[] items = menuItems[state - 1];
		Font f = GameCanvas.font(font);
		for (int i = first; i < items.length; i++) {
			int top = y + (i - first) * spacing;
			p.drawText(g, x, top, items[i], null, font, anchor);
			if (i + 1 == selected) {
				int half = f.stringWidth(items[i]) / 2 + arrowGap;
				int middle = top + f.getHeight() / 2;
				g.setColor(0xFFFF00);
				g.fillTriangle(x - half - 6, middle - 4, x - half - 6, middle + 4, x - half, middle);
				g.fillTriangle(x + half + 6, middle - 4, x + half + 6, middle + 4, x + half, middle);
			}
		}
	}
}
