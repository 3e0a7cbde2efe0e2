package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Keys pressed since the last frame, by game action.
 */
public final class KeyState {

	/**
	 * Up was pressed or repeated.
	 */
	public boolean up;

	/**
	 * Down was pressed or repeated.
	 */
	public boolean down;

	/**
	 * Left was pressed or repeated.
	 */
	public boolean left;

	/**
	 * Right was pressed or repeated.
	 */
	public boolean right;

	/**
	 * Fire was pressed or repeated.
	 */
	public boolean fire;

	/**
	 * A key went down since the last frame, rather than only repeating.
	 */
	public boolean newPress;

	/**
	 * Records a key.
	 * 
	 * @param action the key's game action.
	 * @param press whether the key went down, rather than repeated.
	 */
	public synchronized void record(int action, boolean press) {
		switch (action) {
		case Canvas.UP:
			up = true;
			break;
		case Canvas.DOWN:
			down = true;
			break;
		case Canvas.LEFT:
			left = true;
			break;
		case Canvas.RIGHT:
			right = true;
			break;
		case Canvas.FIRE:
			fire = true;
			break;
		}
		newPress |= press;
	}

	/**
	 * Forgets all keys, once a frame has read them.
	 */
	void clear() {
		up = down = left = right = fire = newPress = false;
	}
}
