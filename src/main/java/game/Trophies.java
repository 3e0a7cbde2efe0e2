package game;

import javax.microedition.lcdui.Image;

import unnamed.GameCanvas;
import unnamed.SaveData;

/**
 * The trophies earned, as saved.
 */
public final class Trophies {

	/**
	 * Icon sheet of 3 columns by 2 rows; the top-left cell is the locked icon.
	 */
	public Image icons;

	/**
	 * All trophies collected.
	 */
	public boolean allCollected;

	/**
	 * World 1 finished.
	 */
	public boolean world1Finished;

	/**
	 * World 2 finished.
	 */
	public boolean world2Finished;

	/**
	 * World 3 finished.
	 */
	public boolean world3Finished;

	/**
	 * Ten golds collected.
	 */
	public boolean tenGolds;

	/**
	 * Twenty-five golds collected.
	 */
	public boolean twentyFiveGolds;

	/**
	 * Reads the trophies earned, each saved as "1" under its field's name.
	 * 
	 * @param p owner of the game.
	 */
	public Trophies(GameCanvas p) {
		this.icons = p.getImage("menu/trophies.png");
		SaveData save = new SaveData("Cavemen");
		this.allCollected = save.get("allCollected").equals("1");
		this.world1Finished = save.get("world1Finished").equals("1");
		this.world2Finished = save.get("world2Finished").equals("1");
		this.world3Finished = save.get("world3Finished").equals("1");
		this.tenGolds = save.get("tenGolds").equals("1");
		this.twentyFiveGolds = save.get("twentyFiveGolds").equals("1");
		save.close();
	}
}
