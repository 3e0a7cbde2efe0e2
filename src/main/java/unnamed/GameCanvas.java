package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The game's canvas: runs the frame loop of its current screen on a thread of its own.
 */
public abstract class GameCanvas extends Canvas implements Runnable {

	/**
	 * The MIDlet that shows this canvas.
	 */
	public MIDlet midlet;

	/**
	 * Width of the screen.
	 */
	public int width;

	/**
	 * Height of the screen.
	 */
	public int height;

	/**
	 * Whether music plays.
	 */
	public boolean soundOn = true;

	/**
	 * Whether the phone vibrates.
	 */
	public boolean vibraOn = true;

	/**
	 * Stage to be played.
	 */
	public int stage;

	/**
	 * Number of the screen that follows the one that leaves.
	 */
	public int nextScreen;

	/**
	 * Keys pressed since the last frame.
	 */
	public KeyState keys = new KeyState();

	/**
	 * Screen shown.
	 */
	public Screen screen;

	/**
	 * Images by path, loaded once.
	 */
	private Hashtable images = new Hashtable();

	/**
	 * Whether the frame loop runs.
	 */
	private volatile boolean running;

	/**
	 * Public constructor.
	 * 
	 * @param midlet the MIDlet that shows this canvas.
	 */
	public GameCanvas(MIDlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		this.width = getWidth();
		this.height = getHeight();
	}

	/**
	 * Makes a new screen.
	 * 
	 * @param number the screen's number.
	 * @return the screen.
	 */
	protected abstract Screen createScreen(int number);

	/**
	 * Shows a new screen.
	 * 
	 * @param number the screen's number.
	 */
	public final void enter(int number) {
		screen = createScreen(number);
		screen.onEnter(this);
	}

	/**
	 * Starts the frame loop, where it does not run.
	 */
	public final void start() {
		if (!running) {
			running = true;
			new Thread(this).start();
		}
	}

	/**
	 * Ends the frame loop after its current frame.
	 */
	public final void stop() {
		running = false;
	}

	/**
	 * The frame loop: input, change of state, drawing, then a pause.
	 */
	public final void run() {
		while (running) {
			Screen s = screen;
			synchronized (keys) {
				s.handleInput(this, keys);
				keys.clear();
				s.update(this);
			}
			if (s.state == 0) {
				s.onExit(this);
				enter(nextScreen);
			} else if (s.state == -1) {
				stop();
				midlet.notifyDestroyed();
				return;
			}
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// next frame
			}
		}
	}

	/**
	 * Draws the current screen.
	 * 
	 * @param g the graphics context.
	 */
	protected void paint(Graphics g) {
		screen.render(this, g);
	}

	/**
	 * Hands a key's game action to the current screen.
	 * 
	 * @param keyCode the key.
	 */
	protected void keyPressed(int keyCode) {
		screen.onPress(this, getGameAction(keyCode));
	}

	/**
	 * Records a held key.
	 * 
	 * @param keyCode the key.
	 */
	protected void keyRepeated(int keyCode) {
		keys.record(getGameAction(keyCode), false);
	}

	/**
	 * Returns an image of the jar, loaded once.
	 * 
	 * @param path the image's path in the jar, without the leading "/".
	 * @return the image.
	 */
	public final Image getImage(String path) {
		Image image = (Image) images.get(path);
		if (image == null) {
			try {
				image = Image.createImage("/" + path);
			} catch (IOException e) {
				throw new RuntimeException("no image " + path);
			}
			images.put(path, image);
		}
		return image;
	}

	/**
	 * Loads the named looping music from the jar, where it is not loaded yet.
	 * 
	 * @param name the music's name: the resource "/name.mid".
	 */
	public final void loadSound(String name) {
		if (Sound.players.get(name) == null) {
			try {
				Player player = Manager.createPlayer(getClass().getResourceAsStream("/" + name + ".mid"),
						"audio/midi");
				player.setLoopCount(-1);
				Sound.players.put(name, player);
			} catch (IOException e) {
				// no music: the game goes on
			} catch (MediaException e) {
				// no music: the game goes on
			}
		}
	}

	/**
	 * Starts the named music, where it was loaded.
	 * 
	 * @param name the music's name.
	 */
	public final void playSound(String name) {
		Player player = (Player) Sound.players.get(name);
		if (player != null) {
			try {
				player.start();
			} catch (MediaException e) {
				// no music: the game goes on
			} catch (IllegalStateException e) {
				// no audio line: the game goes on
			}
		}
	}

	/**
	 * Returns the font of a text style.
	 * 
	 * @param style 1, 2 or 3, the highlighted style.
	 * @return the font.
	 */
	static Font font(int style) {
		return Font.getFont(Font.FACE_SYSTEM, style == 3 ? Font.STYLE_BOLD : Font.STYLE_PLAIN,
				style == 2 ? Font.SIZE_SMALL : Font.SIZE_MEDIUM);
	}

	/**
	 * Draws a text on the dark background.
	 * 
	 * @param g the graphics context.
	 * @param x where the text is placed across.
	 * @param y where the text is placed down.
	 * @param text the text, or null to draw chars.
	 * @param chars characters drawn where text is null; those that are char 0 are left out.
	 * @param font text style: 1, 2 or 3, the highlighted style.
	 * @param anchor MIDP anchor: HCENTER and VCENTER centre the text, else it goes right and down of x, y.
	 */
	public final void drawText(Graphics g, int x, int y, String text, char[] chars, int font, int anchor) {
		if (text == null) {
			StringBuffer b = new StringBuffer();
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] != 0) {
					b.append(chars[i]);
				}
			}
			text = b.toString();
		}
		Font f = font(font);
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= f.stringWidth(text) / 2;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= f.getHeight() / 2;
		}
		g.setFont(f);
		g.setColor(font == 3 ? 0xFFFF00 : 0xFFFFFF);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
