package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Browser;
import unnamed.GameCanvas;
import unnamed.KeyState;
import unnamed.SaveData;
import unnamed.Screen;
import unnamed.Sound;

/**
 * Overall menu options screen.
 */
public final class MenuScreen extends Screen {

	/**
	 * Trophies resource for this game.
	 */
	private Trophies trophies;

	/**
	 * Selected level of the world.
	 */
	private int selectedLevel = 1;

	/**
	 * Selected world.
	 */
	private int selectedWorld = 1;

	/**
	 * Font style of the world number.
	 */
	private int worldFont = 3;

	/**
	 * Font style of the level number.
	 */
	private int levelFont = 1;

	/**
	 * Whether the level has been chosen.
	 */
	private boolean levelChosen = false;

	/**
	 * Whether the world has been chosen.
	 */
	private boolean worldChosen = false;

	/**
	 * Level selectability flag.
	 */
	private boolean levelEditable = false;

	/**
	 * World selectability flag.
	 */
	private boolean worldEditable = true;

	/**
	 * Saved stage number.
	 */
	private int savedStage = 0;

	/**
	 * Highest selectable world.
	 */
	private int worldCount = 0;

	/**
	 * Highest selectable level.
	 */
	private int levelCount = 0;

	private int helpPage = 1;
	
	private int trophyPage = 1;

	/**
	 * Splash image.
	 */
	private Image splashImage;
	
	private char[] digits = new char[6];

	/**
	 * Public constructor.
	 * @param p owner of this screen.
	 */
	public MenuScreen(GameCanvas p) {
		super(p);
		// The owner must be a GameState, otherwise the cast throws.
		this.trophies = ((GameState) p).trophies;
		this.splashImage = p.getImage("menu/jarbull.png");
	}

	/**
	 * Returns the menu items.
	 */
	public final String[][] getMenuItems() {
		// Load saved level from games savedata.
		SaveData save = new SaveData("Cavemen");
		String stage = save.get("Stage");
		save.close();

		// The seven-item main menu with Resume appears only when a stage other than "1" is saved.
		// onSelect relies on that length to tell which numbering applies.
		if (!stage.equals("")
				&& !stage.equals("1")) {
			return new String[][] { new String[0],
					{ "R E S U M E", "S T A R T", "O P T I O N S", "H E L P",
							"M O R E  G A M E S", "T R O P H I E S", "Q U I T" },
					{ "S O U N D S  O F F", "V I B R A  O F F", "B A C K", },
					new String[0] };
		} else {
			return new String[][] { new String[0],
					{ "S T A R T", "O P T I O N S", "H E L P",
							"M O R E  G A M E S", "T R O P H I E S", "Q U I T" },
					{ "S O U N D S  O F F", "V I B R A  O F F", "B A C K", },
					new String[0] };
		}
	}

	/**
	 * Select menu option.
	 * 
	 * @param p parent.
	 */
	public final void onSelect(GameCanvas p, int i) {
		switch (this.state) {
		case 1:
			changeState(2, 1);
			break;
			// -- Main menu -- //
		case 2:
			// Items are numbered from 1. With Resume present every main-menu choice shifts up by
			// one compared with the six-item branch.
			if (menuItems[1].length == 7) {
				switch (i) {
				case 1:
					// Reached only from the seven-item menu, so "Stage" is non-empty here; a
					// non-numeric value would make Integer.parseInt throw.
					SaveData resumeSave = new SaveData("Cavemen");
					this.savedStage = Integer.parseInt(resumeSave.get("Stage"));

					p.stage = savedStage;// start at specified level
					resumeSave.close();

					changeState(0, 2);
					break;// play the game
				case 2:
					SaveData selectSave = new SaveData("Cavemen");
					this.savedStage = Integer.parseInt(selectSave.get("Stage"));

					// Twelve levels per world; a multiple of 12 is the last level of the previous
					// world. Stage 25 gives world 3, level 1; stage 24 gives world 2, level 12.
					if (this.savedStage % 12 != 0) {
						worldCount = savedStage / 12 + 1;
						levelCount = savedStage % 12;
					} else {
						worldCount = savedStage / 12;
						levelCount = 12;
					}

					selectSave.close();

					changeState(6, 1);
					break;// stage selection
				case 3: // options
					changeState(3, 1);
					break;
				case 4: // help
					changeState(5, 1);
					break;
				case 5: // more games
					Browser.open(p.midlet,
							"http://moregames.example/?partner=25");
					break;
				case 6: // trophies menu selection.
					changeState(7, 1);
					break;
				case 7: // quit
					// Falls through to default, which only breaks.
					changeState(-1, 2);
				default:
					break;
				}
			} else {
				// Similar to above, except without the Resume button.
				switch (i) {
				case 1:
					p.stage = 1; // Start at first level.

					changeState(0, 2);
					break; // play the game
				case 2:
					changeState(3, 1);
					break; // options
				case 3:
					changeState(5, 1);
					break; // help
				case 4: // more games
					Browser.open(p.midlet,
							"http://moregames.example/?partner=25");
					break;
				case 5: // trophies menu selection.
					changeState(7, 1);
					break;
				case 6: // quit
					changeState(-1, 2);
				default:
					break;
				}
			}
			break;
			// -- Options menu -- //
		case 3:
			switch (i) {
			case 1:
				p.soundOn = !p.soundOn;

				// Music is loaded before playback each time it is switched on.
				if (p.soundOn) {
					p.loadSound("music");
					p.playSound("music");
				} else {
					Sound.stop("music");
				}
				break; // toggle sound on/off
			case 2:
				p.vibraOn = !p.vibraOn;
				break; // toggle vibration on/off
			case 3:
				changeState(2, 1);
				break; // back
			case 4:
				changeState(2, 1);
			default:
				break;
			}

			// Update the option labels.
			updateOptionLabels(p);

			break;
			// -- Other screens go back to the splash state -- //
		case 4:
		case 5:
			// Sets state directly without changeState.
			this.state = 1;
			break; // back
		}
	}

	private void updateOptionLabels(GameCanvas p) {
		if (p.soundOn) {
			menuItems[2][0] = "MUSIC ON";
		} else {
			menuItems[2][0] = "MUSIC OFF";
		}

		if (p.vibraOn)
			menuItems[2][1] = "VIBRA ON";
		else {
			menuItems[2][1] = "VIBRA OFF";
		}
	}

	/**
	 * Button press.
	 * 
	 * @param p owner of this game.
	 * @param i the button id that was pressed.
	 */
	public final void onPress(GameCanvas p, int i) {
		super.onPress(p, i);
	}

	/**
	 * Moving to this screen.
	 * 
	 * @param p parent.
	 */
	public final void onEnter(GameCanvas p) {
		updateOptionLabels(p);
		// -- Continue the music -- //
		if (p.soundOn) {
			p.loadSound("music");
			p.playSound("music");
		}
	}

	/**
	 * On exit menu.
	 * 
	 * @param p parent.
	 */
	public final void onExit(GameCanvas p) {
		p.nextScreen = 3;
	}

	/**
	 * Rendering menu contents.
	 * 
	 * @param p parent.
	 * @param g javax.microedition.lcdui.Graphics the graphics context.
	 */
	public final void render(GameCanvas p, Graphics g) {
		switch (state) {
		// -- Splash -- //
		case 1:
			// -- clear background -- //
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, p.width, p.height);
			// -- draw splash -- //
			g.drawImage(splashImage, p.width / 2, p.height / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			break;
		// -- Main menu and options -- //
		case 3:
		case 2:
			// -- clear background -- //
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, p.width,
					p.height);
			// -- draw menu bg and logo -- //
			g.drawImage(p.getImage("menu/menu.png"),
					p.width / 2 + offsetX,
					p.height / 2 - offsetY,
					Graphics.HCENTER | Graphics.VCENTER);
			// -- menu buttons -- //
			for (int i = 0; i < menuItems[state - 1].length; i++) {
				// draw button
				g.drawImage(p.getImage("menu/buton.png"),
						-offsetX + p.width / 2, offsetY
								+ p.height - 20 + i
								* 25 - menuItems[state - 1].length
								* 20, Graphics.HCENTER | Graphics.VCENTER);
			}
			// draw arrows
			drawMenuItems(p, g, -offsetX + p.width / 2, offsetY
					+ p.height
					- 30
					- menuItems[state - 1].length
					* 20, 1, 25,
					2, 4, 0);
			break;
		case 5:

			if (helpPage == 1) {
				// -- clear background -- //
				g.setColor(0, 0,
						0);
				g.fillRect(0, 0, p.width,
						p.height);
				// -- draw menu bg and logo -- //
				g.drawImage(
						p.getImage("menu/menusiyah.png"),
						0,
						0,
						0);

				g.drawImage(
						p.getImage("menu/title.png"),
						p.width / 2, 30, Graphics.HCENTER | Graphics.VCENTER);

				// draw title
				p.drawText(
						g,
						p.width / 2,
						20,
						"HELP",
						null,
						2, 1);

				// Help rows sit at 2/6, 3/6 and 4/6 of the height, with the icon at x 15 and its
				// text at one sixth of the width.
				g.drawImage(
						p.getImage("sprites/normaltek.png"),
						15, 2 * p.height / 6,
						Graphics.HCENTER | Graphics.VCENTER);
				p.drawText(
						g,
						p.width / 6,
						2 * p.height / 6,
						"no special ability",
						null,
						2, 4);
				g.drawImage(
						p.getImage("sprites/stonetek.png"),
						15, 3 * (p.height / 6),
						Graphics.HCENTER | Graphics.VCENTER);
				p.drawText(
						g,
						p.width / 6,
						3 * (p.height / 6),
						"drops a rock",
						null,
						2, 4);
				g.drawImage(
						p.getImage("sprites/farttek.png"),
						15, 4 * p.height / 6,
						Graphics.HCENTER | Graphics.VCENTER);
				p.drawText(
						g,
						p.width / 6,
						4 * (p.height / 6),
						"dashes forward",
						null,
						2, 4);

				p.drawText(
						g,
						p.width / 2 - 5,
						p.height
								- p.height / 10,
						"" + helpPage
								+ " of 2",
						null, 2,
						3);
			}

			if (helpPage == 2) {
				// -- clear background -- //
				g.setColor(0, 0,
						0);
				g.fillRect(0, 0, p.width,
						p.height);
				// -- draw menu bg and logo -- //
				g.drawImage(
						p.getImage("menu/menusiyah.png"),
						0,
						0,
						0);

				g.drawImage(
						p.getImage("menu/title.png"),
						p.width / 2, 30, Graphics.HCENTER | Graphics.VCENTER);

				// draw title
				p.drawText(
						g,
						p.width / 2,
						20,
						"HELP",
						null,
						2, 1);

				g.drawImage(
						p.getImage("sprites/bombtek.png"),
						15, 2 * p.height / 6,
						Graphics.HCENTER | Graphics.VCENTER);
				p.drawText(
						g,
						p.width / 6,
						2 * p.height / 6,
						"powerful explosion",
						null,
						2, 4);
				g.drawImage(
						p.getImage("sprites/jump.png"),
						15, 3 * (p.height / 6),
						Graphics.HCENTER | Graphics.VCENTER);
				p.drawText(
						g,
						p.width / 6,
						3 * (p.height / 6),
						"extra jump",
						null,
						2, 4);

				p.drawText(
						g,
						p.width / 2 - 5,
						p.height
								- p.height / 10,
						"" + helpPage
								+ " of 2",
						null, 2,
						3);

			}

			break;
		case 6:
			// -- clear background -- //
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, p.width, p.height);
			// -- draw menu bg and logo -- //
			g.drawImage(p.getImage("menu/menusiyah.png"),
					p.width / 2 + offsetX,
					p.height / 2 - offsetY,
					Graphics.HCENTER | Graphics.VCENTER);

			p.drawText(g, p.width / 2, p.height / 2
					- 2 * p.height / 10, "WORLD",
					null, 1, 1);
			// Text is passed as a char array; the font switches between 3 and 1 as the world is
			// chosen.
			p.drawText(g, p.width / 2, p.height / 2
					- p.height / 10, null,
					toDigits(selectedWorld), worldFont, 1);

			p.drawText(g, p.width / 2, p.height / 2,
					"LEVEL", null, 1, 1);
			p.drawText(g, p.width / 2, p.height / 2
					+ p.height / 10, null,
					toDigits(selectedLevel), levelFont, 1);
			break;
		case 7:
			if (trophyPage == 1) {
				// -- clear background -- //
				g.setColor(0, 0,
						0);
				g.fillRect(0, 0, p.width,
						p.height);
				// -- draw menu bg and logo -- //
				g.drawImage(
						p.getImage("menu/menusiyah.png"),
						0,
						0,
						0);

				g.drawImage(
						p.getImage("menu/title.png"),
						p.width / 2, 30, Graphics.HCENTER | Graphics.VCENTER);

				// draw trophies
				p.drawText(
						g,
						p.width / 2,
						20,
						"TROPHIES",
						null,
						2, 1);

				// locked icons sit at the top left of the sheet
				if (!trophies.allCollected) {
					// The icon sheet is read as 3 columns by 2 rows. The top-left cell is the
					// locked icon, and each unlocked trophy takes another cell.
					g.drawRegion(trophies.icons, 0, 0, trophies.icons.getWidth() / 3,
							trophies.icons.getHeight() / 2, Sprite.TRANS_NONE,
							p.width / 8, 2 * p.height / 6, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					g.drawRegion(trophies.icons, trophies.icons.getWidth() / 3, 0,
							trophies.icons.getWidth() / 3, trophies.icons.getHeight() / 2, Sprite.TRANS_NONE,
							p.width / 8, 2 * p.height / 6, Graphics.HCENTER | Graphics.VCENTER);
				}
				p.drawText(g, p.width / 6, 2
						* p.height / 6,
						"Collect All Trophies",
						null, 2, 4);

				if (!trophies.world1Finished) {
					g.drawRegion(trophies.icons, 0, 0, trophies.icons.getWidth() / 3,
							trophies.icons.getHeight() / 2, Sprite.TRANS_NONE,
							p.width / 8, 3 * p.height / 6, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					g.drawRegion(trophies.icons, 2 * (trophies.icons.getWidth() / 3), 0,
							trophies.icons.getWidth() / 3, trophies.icons.getHeight() / 2, Sprite.TRANS_NONE,
							p.width / 8, 3 * p.height / 6, Graphics.HCENTER | Graphics.VCENTER);
				}
				p.drawText(g, p.width / 6, 3
						* p.height / 6,
						"Finish World 1",
						null, 2, 4);

				if (!trophies.world2Finished) {
					g.drawRegion(trophies.icons, 0, 0, trophies.icons.getWidth() / 3,
							trophies.icons.getHeight() / 2, Sprite.TRANS_NONE,
							p.width / 8, 4 * p.height / 6, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					g.drawRegion(trophies.icons, 2 * (trophies.icons.getWidth() / 3), 0,
							trophies.icons.getWidth() / 3, trophies.icons.getHeight() / 2, Sprite.TRANS_NONE,
							p.width / 8, 4 * p.height / 6, Graphics.HCENTER | Graphics.VCENTER);
				}
				p.drawText(g, p.width / 6, 4
						* p.height / 6,
						"Finish World 2",
						null, 2, 4);

				p.drawText(
						g,
						p.width / 2 - 5,
						p.height
								- p.height / 10,
						"" + trophyPage
								+ " of 2",
						null, 2,
						3);

			}
			if (trophyPage == 2) {
				// -- clear background -- //
				g.setColor(0, 0,
						0);
				g.fillRect(0, 0, p.width,
						p.height);
				// -- draw menu bg and logo -- //
				g.drawImage(
						p.getImage("menu/menusiyah.png"),
						0,
						0,
						0);

				g.drawImage(
						p.getImage("menu/title.png"),
						p.width / 2, 30, Graphics.HCENTER | Graphics.VCENTER);

				// draw title
				p.drawText(
						g,
						p.width / 2,
						20,
						"TROPHIES",
						null,
						2, 1);

				if (!trophies.world3Finished) {
					g.drawRegion(trophies.icons, 0, 0, trophies.icons.getWidth() / 3,
							trophies.icons.getHeight() / 2, Sprite.TRANS_NONE,
							p.width / 8, 2 * p.height / 6, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					g.drawRegion(trophies.icons, 2 * (trophies.icons.getWidth() / 3), 0,
							trophies.icons.getWidth() / 3, trophies.icons.getHeight() / 2, Sprite.TRANS_NONE,
							p.width / 8, 2 * p.height / 6, Graphics.HCENTER | Graphics.VCENTER);
				}
				p.drawText(g, p.width / 6, 2
						* p.height / 6,
						"Finish World 3",
						null, 2, 4);

				if (!trophies.tenGolds) {
					g.drawRegion(trophies.icons, 0, 0, trophies.icons.getWidth() / 3,
							trophies.icons.getHeight() / 2, Sprite.TRANS_NONE,
							p.width / 8, 3 * p.height / 6, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					// Gold trophies use the second column of the bottom row, unlike the world
					// trophies in the top row.
					g.drawRegion(trophies.icons, trophies.icons.getWidth() / 3,
							trophies.icons.getHeight() / 2, trophies.icons.getWidth() / 3,
							trophies.icons.getHeight() / 2, Sprite.TRANS_NONE,
							p.width / 8, 3 * p.height / 6, Graphics.HCENTER | Graphics.VCENTER);
				}
				p.drawText(g, p.width / 6, 3
						* p.height / 6,
						"Collect 10 Golds",
						null, 2, 4);

				if (!trophies.twentyFiveGolds) {
					g.drawRegion(trophies.icons, 0, 0, trophies.icons.getWidth() / 3,
							trophies.icons.getHeight() / 2, Sprite.TRANS_NONE,
							p.width / 8, 4 * p.height / 6, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					g.drawRegion(trophies.icons, trophies.icons.getWidth() / 3,
							trophies.icons.getHeight() / 2, trophies.icons.getWidth() / 3,
							trophies.icons.getHeight() / 2, Sprite.TRANS_NONE,
							p.width / 8, 4 * p.height / 6, Graphics.HCENTER | Graphics.VCENTER);
				}
				p.drawText(g, p.width / 6, 4
						* p.height / 6,
						"Collect 25 Golds",
						null, 2, 4);

				p.drawText(
						g,
						p.width / 2 - 5,
						p.height
								- p.height / 10,
						"" + trophyPage
								+ " of 2",
						null, 2,
						3);

			}
			break;
		}

	}

	/**
	 * Handle input.
	 * 
	 * @param p
	 *            parent.
	 * @param keys button states.
	 */
	public final void handleInput(GameCanvas p, KeyState keys) {
		// Covers states 1 to 4. In state 1 menuItems[0] is empty, so only fire has an effect, and
		// selection stays within 1..item count.
		if (this.state < 5) {
			// -- cycle on softkey arrow presses -- //
			if (keys.down && this.selected < menuItems[state - 1].length)
				this.selected++;
			if (keys.up && this.selected > 1)
				this.selected--;
			// -- select on Select-press -- //
			if (keys.fire && keys.newPress) {
				onSelect(p, this.selected);
			}
		}

		// Setting state to 1 sends onSelect through its splash branch, which returns to the main
		// menu; the 2 passed in is not read there.
		if (this.state == 7) {
			if (keys.fire && keys.newPress) {
				state = 1;
				onSelect(p, 2);
			}
		}

		// Page stays in 1..2; left on page 1 and right on page 2 leave it there.
		if (this.state == 7) {

			if (keys.left) {
				if (trophyPage >= 2) {
					trophyPage--;
				} else
					trophyPage = 1;
			}
			if (keys.right) {
				if (trophyPage <= 1) {
					trophyPage++;
				} else
					trophyPage = 2;

			}

		}
		if (this.state == 5) {
			if (keys.fire && keys.newPress) {
				state = 1;
				// Help always reopens on its first page.
				helpPage = 1;
				onSelect(p, 2);
			}
		}
		if (this.state == 5) {

			if (keys.left) {
				if (helpPage >= 2) {
					helpPage--;
				} else
					helpPage = 1;
			}
			if (keys.right) {
				if (helpPage <= 1) {
					helpPage++;
				} else
					helpPage = 2;

			}

		}

		// This is the WorldSelect switch menu.
		if (this.state == 6) {
			// The first fire locks the world and moves the highlight font (3) to the level; the
			// else-if keeps one press from also locking the level. Each lock needs a new press, so
			// holding fire locks only once.
			if (keys.fire && keys.newPress && !worldChosen) {
				worldChosen = true;
				worldFont = 1;
				levelFont = 3;
				worldEditable = false;
				levelEditable = true;
			}

			else if (this.state == 6 && keys.fire && keys.newPress && !levelChosen) {
				levelChosen = true;
				levelFont = 1;
				levelEditable = false;
				// Inverse of the split in onSelect: world 3, level 1 gives stage 25. The value is
				// written to "Stage" so the Resume entry and the selection limits reflect it next
				// time.
				p.stage = (selectedWorld - 1)
						* 12 + selectedLevel;
				// -- persist this stage number for later resumes -- //
				SaveData save = new SaveData("Cavemen");
				save.put("Stage",
						String.valueOf(p.stage));
				save.close();

				changeState(0, 2);
			}
			// Moves need a new press, so a held key steps once. Only the field whose editable flag
			// is set changes.
			if (this.state == 6 && keys.left
					&& keys.newPress) {

				if (selectedWorld > 1 && worldEditable) {
					this.selectedWorld--;
				}

				if (selectedLevel > 1
						&& levelEditable) {
					this.selectedLevel--;
				}
			}
			if (this.state == 6 && keys.right
					&& keys.newPress) {

				// levelCount is the level reached within the highest world, so it bounds the level
				// picker there; the worlds before it offer all twelve levels.
				if (selectedWorld < worldCount && worldEditable) {
					this.selectedWorld++;
				}

				if (selectedLevel < (selectedWorld < worldCount ? 12 : levelCount)
						&& levelEditable) {
					this.selectedLevel++;
				}
			}
		}
	}

	/**
	 * Helper stage to digit array converter.
	 * 
	 * @param s current stage.
	 * @return digit array.
	 */
	private char[] toDigits(int s) {
		// Splits s into six decimal digits, most significant first; 48 is the character code of
		// '0'. Values above 999999 make hundredThousands exceed 9 and yield a non-digit character.
		int hundredThousands = s / 100000;
		int tenThousands = (s % 100000) / 10000;
		int thousands = ((s % 100000) % 10000) / 1000;
		int hundreds = (((s % 100000) % 10000) % 1000) / 100;
		int tens = ((((s % 100000) % 10000) % 1000) % 100) / 10;
		int ones = (((((s % 100000) % 10000) % 1000) % 100) % 10);

		// Fills the shared six-slot buffer right-aligned, with char 0 (not '0') in unused leading
		// slots; 12 gives {0,0,0,0,'1','2'}. Every call overwrites the array returned by the
		// previous one.
		this.digits[5] = ((char) (ones + 48));

		if (s >= 10)
			this.digits[4] = ((char) (tens + 48));
		else
			this.digits[4] = 0;

		if (s >= 100)
			this.digits[3] = ((char) (hundreds + 48));
		else
			this.digits[3] = 0;

		if (s >= 1000)
			this.digits[2] = ((char) (thousands + 48));
		else
			this.digits[2] = 0;

		if (s >= 10000)
			this.digits[1] = ((char) (tenThousands + 48));
		else
			this.digits[1] = 0;

		if (s >= 100000)
			this.digits[0] = ((char) (hundredThousands + 48));
		else
			this.digits[0] = 0;

		return this.digits;
	}
}
