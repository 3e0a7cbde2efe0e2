package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import unnamed.SaveData;
import unnamed.Sound;

/**
 * Each menu job, played through the real MIDlet in MicroEmulator by key presses.
 */
public class MenuScreenTest {

	/**
	 * Texts the emulator has shown, such as the URLs handed to the phone.
	 */
	private static final Vector messages = new Vector();

	static {
		Message.addListener((level, title, text, throwable) -> messages.addElement(text));
	}

	/**
	 * The game shown.
	 */
	private GameState game;

	/**
	 * The last frame, drawn after each press.
	 */
	private Image frame;

	/**
	 * Starts the game in a new emulator, with nothing saved.
	 */
	@Before
	public void start() throws Exception {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "game.GameMIDlet" });
		game = shown(null);
	}

	/**
	 * Saves the pairs, then starts the game again in the same emulator, which keeps its record stores.
	 */
	private void restartWith(String... pairs) throws Exception {
		SaveData save = new SaveData("Cavemen");
		for (int i = 0; i < pairs.length; i += 2) {
			save.put(pairs[i], pairs[i + 1]);
		}
		save.close();
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		game = shown(game);
	}

	/**
	 * Waits for a game other than the old one to be shown.
	 */
	private static GameState shown(GameState old) throws Exception {
		Object[] current = new Object[1];
		waitFor(() -> (current[0] = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent()) instanceof GameState
				&& current[0] != old);
		return (GameState) current[0];
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue("waited too long", condition.getAsBoolean());
	}

	/**
	 * Presses a key as the emulator does, waits for the frame that reads it, then draws the screen.
	 */
	private void press(int action) throws Exception {
		send(action, false);
	}

	/**
	 * Sends a key as the emulator does, pressed or, where held, repeated; waits for the frame that
	 * reads it, then draws the screen.
	 */
	private void send(int action, boolean held) throws Exception {
		if (held) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyRepeated(game.getKeyCode(action));
		} else {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(game.getKeyCode(action));
		}
		CountDownLatch handed = new CountDownLatch(1);
		Display.getDisplay(game.midlet).callSerially(handed::countDown);
		handed.await();
		waitFor(() -> {
			synchronized (game.keys) {
				return !game.keys.newPress && !game.keys.fire;
			}
		});
		frame = Image.createImage(game.width, game.height);
		game.screen.render(game, frame.getGraphics());
	}

	private void press(int action, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			press(action);
		}
	}

	/**
	 * From the main menu, moves the arrows to an item and selects it.
	 */
	private void choose(int item) throws Exception {
		press(Canvas.DOWN, item - 1);
		press(Canvas.FIRE);
	}

	/**
	 * Saves a stage, then opens the stage select with START.
	 */
	private void openStageSelectWith(String stage) throws Exception {
		restartWith("Stage", stage);
		press(Canvas.FIRE);
		choose(2);
		assertEquals(6, menu().state);
	}

	private MenuScreen menu() {
		return (MenuScreen) game.screen;
	}

	/**
	 * The colour drawn at a point of the last frame.
	 */
	private int pixel(int x, int y) {
		int[] rgb = new int[1];
		frame.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void splashOpensTheMainMenuWhoseArrowsStopAtItsEnds() throws Exception {
		assertEquals(1, menu().state);
		press(Canvas.FIRE);
		assertEquals(2, menu().state);
		assertEquals(6, menu().menuItems[1].length);
		press(Canvas.UP);
		assertEquals(1, menu().selected);
		press(Canvas.DOWN);
		assertEquals(2, menu().selected);
		press(Canvas.DOWN, 5);
		assertEquals(6, menu().selected);
	}

	@Test
	public void resumeIsOfferedForASavedStageOtherThanOne() throws Exception {
		restartWith("Stage", "1");
		press(Canvas.FIRE);
		assertEquals(6, menu().menuItems[1].length);
		restartWith("Stage", "2");
		press(Canvas.FIRE);
		assertEquals(7, menu().menuItems[1].length);
		assertEquals("R E S U M E", menu().menuItems[1][0]);
	}

	@Test
	public void optionsToggleMusicAndVibraThenGoBack() throws Exception {
		press(Canvas.FIRE);
		choose(2);
		assertEquals(3, menu().state);
		assertEquals("MUSIC ON", menu().menuItems[2][0]);
		Player music = (Player) Sound.players.get("music");
		assertEquals(Player.STARTED, music.getState());
		press(Canvas.FIRE);
		assertEquals("MUSIC OFF", menu().menuItems[2][0]);
		assertFalse(game.soundOn);
		assertTrue(music.getState() != Player.STARTED);
		press(Canvas.FIRE);
		assertEquals("MUSIC ON", menu().menuItems[2][0]);
		assertEquals(Player.STARTED, music.getState());
		assertSame(music, Sound.players.get("music"));
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals("VIBRA OFF", menu().menuItems[2][1]);
		assertFalse(game.vibraOn);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals(2, menu().state);
	}

	@Test
	public void helpTurnsItsTwoPagesAndFireGoesBack() throws Exception {
		press(Canvas.FIRE);
		choose(3);
		assertEquals(5, menu().state);
		int firstRowIcon = pixel(15, 2 * game.height / 6);
		press(Canvas.LEFT);
		assertEquals(firstRowIcon, pixel(15, 2 * game.height / 6));
		press(Canvas.RIGHT);
		int secondPageIcon = pixel(15, 2 * game.height / 6);
		assertTrue(secondPageIcon != firstRowIcon);
		press(Canvas.RIGHT);
		assertEquals(secondPageIcon, pixel(15, 2 * game.height / 6));
		press(Canvas.FIRE);
		assertEquals(2, menu().state);
	}

	@Test
	public void moreGamesHandsTheUrlToThePhone() throws Exception {
		press(Canvas.FIRE);
		choose(4);
		waitFor(() -> messages.toString().indexOf("http://moregames.example/?partner=25") >= 0);
		assertEquals(2, menu().state);
	}

	@Test
	public void trophiesShowEachIconAsSavedOnTwoPages() throws Exception {
		restartWith("world1Finished", "1", "world3Finished", "1", "twentyFiveGolds", "1");
		press(Canvas.FIRE);
		choose(5);
		assertEquals(7, menu().state);
		int x = game.width / 8;
		int locked = pixel(x, 2 * game.height / 6);
		int world = pixel(x, 3 * game.height / 6);
		assertTrue(world != locked);
		assertEquals(locked, pixel(x, 4 * game.height / 6));
		press(Canvas.RIGHT);
		assertEquals(world, pixel(x, 2 * game.height / 6));
		assertEquals(locked, pixel(x, 3 * game.height / 6));
		int gold = pixel(x, 4 * game.height / 6);
		assertTrue(gold != locked && gold != world);
		press(Canvas.RIGHT);
		assertEquals(world, pixel(x, 2 * game.height / 6));
		press(Canvas.LEFT, 2);
		assertEquals(locked, pixel(x, 2 * game.height / 6));
		press(Canvas.FIRE);
		assertEquals(2, menu().state);
	}

	@Test
	public void quitEndsTheMidlet() throws Exception {
		press(Canvas.FIRE);
		choose(6);
		waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));
	}

	@Test
	public void startWithoutASavePlaysStageOne() throws Exception {
		press(Canvas.FIRE);
		choose(1);
		waitFor(() -> game.screen instanceof PlayScreen);
		assertEquals(1, game.stage);
	}

	@Test
	public void resumePlaysTheSavedStage() throws Exception {
		restartWith("Stage", "7");
		press(Canvas.FIRE);
		choose(1);
		waitFor(() -> game.screen instanceof PlayScreen);
		assertEquals(7, game.stage);
	}

	/**
	 * Stage select: the saved stage bounds the world, then the level of the highest world; an earlier
	 * world offers all twelve levels.
	 */
	@Test
	public void stageSelectIsBoundedByTheSavedStage() throws Exception {
		int[][] savedWorldsRightAndPlayed = { { 12, 3, 12 }, { 24, 3, 24 }, { 25, 3, 25 }, { 25, 1, 24 } };
		for (int i = 0; i < savedWorldsRightAndPlayed.length; i++) {
			openStageSelectWith(String.valueOf(savedWorldsRightAndPlayed[i][0]));
			press(Canvas.RIGHT, savedWorldsRightAndPlayed[i][1]);
			press(Canvas.FIRE);
			press(Canvas.RIGHT, 12);
			press(Canvas.FIRE);
			waitFor(() -> game.screen instanceof PlayScreen);
			assertEquals(savedWorldsRightAndPlayed[i][2], game.stage);
		}
		openStageSelectWith("25");
		press(Canvas.LEFT);
		press(Canvas.FIRE);
		press(Canvas.LEFT);
		press(Canvas.FIRE);
		waitFor(() -> game.screen instanceof PlayScreen);
		assertEquals(1, game.stage);
	}

	/**
	 * The stage select saves the stage it plays, a held fire locking nothing; fire leaves the stage for
	 * the menu, which offers to resume it.
	 */
	@Test
	public void stageSelectSavesAndPlaysTheStageThenFireReturnsToTheMenu() throws Exception {
		openStageSelectWith("25");
		send(Canvas.FIRE, true);
		press(Canvas.RIGHT);
		press(Canvas.FIRE);
		send(Canvas.FIRE, true);
		press(Canvas.RIGHT);
		press(Canvas.FIRE);
		waitFor(() -> game.screen instanceof PlayScreen);
		assertEquals(14, game.stage);
		assertEquals("14", new SaveData("Cavemen").get("Stage"));
		press(Canvas.FIRE);
		waitFor(() -> game.screen instanceof MenuScreen);
		press(Canvas.FIRE);
		assertEquals(7, menu().menuItems[1].length);
	}
}
