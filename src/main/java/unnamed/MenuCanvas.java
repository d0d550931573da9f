/*
 * Draws the game's front-end screens on a full-screen canvas: a loading bar, an intro splash, the
 * main menu, an in-game submenu, scrolling help, about and compete texts, local and global score
 * screens, and a country picker. The screen shown is whichever string is held in state. paint
 * branches on that string each call and also advances timed values such as loading progress, blink
 * counters and the scroll offset. keyPressed and keyReleased change the state, the selection and
 * the scroll direction. showNotify loads the images paint needs, and hideNotify drops most menu
 * images until the next show. Menu choices hand control to the midlet's other displayables through
 * midlet.display, and exitGame saves the total score before ending the midlet.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import framework.LevelRules;

/**
 * Reads and writes fields of midlet.danceCanvas (soundOn, gameStarted, gameEnded and the scores)
 * and draws the arrow images held by the midlet, so the midlet must have created these before the
 * menu or submenu is painted.
 */
public final class MenuCanvas extends FullCanvas implements Runnable {
	private WildNight_N240_320 midlet;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Compared with equals in paint and both key handlers, so a value matching no branch leaves a
	 * black screen with no key handling. No method here assigns submenu, setcountry or
	 * wannacompete, though paint and keyPressed handle all three.
	 */
	String state = "loading";
	/**
	 * Shared by the 7-entry menu and the 4-entry submenu, so it is set back to 0 when the submenu
	 * returns to the menu, keeping it within range.
	 */
	int selectedIndex = 0;
	/**
	 * Used first as the loading bar width in pixels, growing 5 per paint until the intro starts at
	 * 150. After that it counts intro paints and drives the Press 5 blink.
	 */
	private int progress = 0;
	/**
	 * Vertical shift applied to scrolling text, kept at or below 0; at -30 every line is drawn 30
	 * pixels higher.
	 */
	int scrollOffset;
	/**
	 * 0 means still, 1 scrolls toward the top (the offset grows) and 2 toward the bottom (the
	 * offset shrinks). It is set on key press, cleared on release and applied once per paint.
	 */
	private int scrollDirection = 0;
	/**
	 * Counts paints so that the scroll arrows can blink.
	 */
	private int frameCounter = 0;
	private int paintCount;
	/**
	 * While true, that side's arrow is drawn with the blue image instead of the yellow one.
	 */
	private boolean rightKeyHeld;
	private boolean leftKeyHeld;
	Image arrowUpImage;
	Image arrowDownImage;
	Image introImage;
	private Image logoImage;
	private Image splashImage;
	Image downBarImage;
	/**
	 * Indexed like menuLabels; paint draws only the image at selectedIndex.
	 */
	private Image[] menuImages = new Image[7];
	private Image[] submenuImages = new Image[4];
	private Image freeImage;
	/**
	 * Entry 2 also records the sound toggle: keyPressed compares it with these exact strings to
	 * decide which way to switch.
	 */
	private String[] menuLabels = {"Start Game", "Instructions", "Sound(on)","Top Score","Global Score", "About", "Exit"};
	private String[] submenuLabels = {"Continue", "New Game", "Menu", "Exit"};

	/**
	 * One letter for each row of countryNames; both arrays have 26 entries, so countryIndex
	 * addresses both.
	 */
	private String[] countryLetters = {"a", "b", "c", "d", "e", "f", "g",
			"h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
			"u", "v", "w", "x", "y", "z"};
	private String[][] countryNames = {{"Algeria", "Argentina", "Armenia",
			"Australia", "Austria", "Azerbaijan", "other"}, {"Bahrain",
			"Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil",
			"other"}, {"Cambodia", "Canada", "Chile", "China", "Colombia",
			"Croatia", "Cuba", "Cyprus", "other"}, {"Denmark", "other"},
			{"Ecuador", "Egypt", "Estonia", "Ethiopia", "other"},
			{"Finland", "France", "other"}, {"Germany", "Ghana", "Greece",
					"other"}, {"Hong Kong", "Hungary", "other"},
			{"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy",
					"other"}, {"Jamaica", "Japan", "Jordan", "other"},
			{"Kazakhstan", "Kenya", "Kuwait", "other"}, {"Latvia",
					"Lebanon", "Libya", "Lithuania", "other"}, {"Macao",
					"Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco",
					"other"}, {"Namibia", "Nepal", "Netherlands", "New Zealand",
					"Nigeria", "Norway", "other"}, {"Oman", "other"},
			{"Pakistan", "Paraguay", "Peru", "Philippines", "Poland",
					"Portugal", "other"}, {"Qatar", "other"},
			{"Romania", "Russia", "other"}, {"Saudi Arabia", "Serbia",
					"Singapore", "Slovakia", "Slovenia", "South Africa",
					"Spain", "Sri Lanka", "other"}, {"Taiwan", "Tanzania",
					"Thailand", "Turkey", "other"}, {"Uganda", "Ukraine",
					"United Arab Emirates", "United Kingdom", "United States",
					"Uruguay", "other"}, {"Venezuela", "Vietnam", "other"},
			{"other"}, {"other"}, {"Yemen", "other"},
			{"Zambia", "Zimbabwe", "other"}};
	/**
	 * Ranges from 0 to 25 and wraps on left and right; it picks both the highlighted letter and
	 * the row of countryNames.
	 */
	private int countryIndex;
	/**
	 * Position within countryNames[countryIndex]. It is reset to 0 whenever left or right is
	 * pressed, so it can never exceed a shorter row.
	 */
	private int countryItemIndex;

	private String[] aboutLines = { "www.BrightPixel.example",
			"(c) 2009 BrightPixel", "All Rights Reserved.", "",
			"In case of", "technical problems,", "please contact",
			"BrightPixel at", "support@", "BrightPixel.example", "", "Credits :",
			"Chris Doe", "Pat Roe", "Lee Moe"};
	private String[] instructionLines = { "DANCE YOUR BEST BY",
			"HITTING THE", "APPROPRIATE", "DIRECTION KEY", "ON THE D-PAD WHEN IT",
			"COMES ON TO THE", "SELECTION AREA AFTER", "EVERY DANCE SESSION",
			"TAKE THE 'HOW HIGH?'", "TEST AND IF YOU ARE", "FOUND HIGH ENOUGH",
			"THEN THE PARTY IS", "OVER FOR YOU. KEEP", "PLAYING TO BEAT",
                        "THE HIGH SCORE!"};
        private String[] hofLines = {"Retrieval of", "Global Scorecard", "will depend on ",
                                     "carrier networks", "and handset", "compatibility ."};
        private String[] competeLines = {"Submit your", "score to", "compete with ",
                                            "gamers all ", "round the globe.", "( This feature",
                                            "will depend on", "carrier networks", "and handset", "compatibility . )"};

	/**
	 * Screen size is fixed at 240x320 rather than queried. Only the logo is loaded here, since the
	 * loading screen needs nothing else; a failed load prints a message and leaves the logo null.
	 */
	MenuCanvas(WildNight_N240_320 midlet) {
		this.midlet = midlet;
		screenWidth = 240;
		screenHeight = 320;
		new Random();
		rightKeyHeld = false;
		leftKeyHeld = false;
		try {
			logoImage = Image.createImage("/mobitraillogo.png");
		} catch (Exception e) {
			System.out.println("ex in creating logo");
		}
	}

	
	public final void run() {
	}

	/**
	 * Runs each time the canvas is shown. Screen images are reloaded on every show, while menu and
	 * submenu slots load only when null, so images swapped in by paint or keyPressed survive
	 * unless hideNotify cleared them. One try covers every load, so a failing resource leaves that
	 * image and every later one unloaded.
	 */
	public final void showNotify() {
		try {
			introImage = Image.createImage("/intro.png");
			splashImage = Image.createImage("/splash.png");
			Image background = Image.createImage("/dancefloor.png");
			Image upBarImage = Image.createImage("/upstrip.png");
			downBarImage = Image.createImage("/downbar.png");
			freeImage = Image.createImage("/freeimg.png");
				if (menuImages[0] == null)
					menuImages[0] = Image.createImage("/new_game.png");
				if (menuImages[1] == null)
					menuImages[1] = Image.createImage("/help.png");
				if (menuImages[2] == null)
					menuImages[2] = Image.createImage(midlet.danceCanvas.soundOn ? "/music_on.png" : "/music_off.png");
				if (menuImages[3] == null)
					menuImages[3] = Image.createImage("/top_score.png");
				if (menuImages[4] == null)
					menuImages[4] = Image.createImage("/global_score.png");
				if (menuImages[5] == null)
					menuImages[5] = Image.createImage("/about.png");
				if (menuImages[6] == null)
					menuImages[6] = Image.createImage("/exit.png");
				Image.createImage("/music_on.png");
				Image.createImage("/music_off.png");
				if (submenuImages[0] == null)
					submenuImages[0] = Image.createImage("/continue.png");
				if (submenuImages[1] == null)
					submenuImages[1] = Image.createImage("/new_game.png");
				if (submenuImages[2] == null)
					submenuImages[2] = Image.createImage("/menu.png");
				if (submenuImages[3] == null)
					submenuImages[3] = Image.createImage("/exit.png");

			arrowUpImage = Image.createImage("/arrup.png");
			arrowDownImage = Image.createImage("/arrdown.png");

			System.out.println("images loaded");
		} catch (Exception e) {
			System.out.println("Exception caught in intro imgs" + e);
		}
	}

	/**
	 * Clears menu slots 0 to 5 so that showNotify reloads them on the next show; the last slot,
	 * Exit, is kept. Slot 0 reverts to its start-game image until the menu branch of paint swaps
	 * it again.
	 */
	public final void hideNotify() {
		for (int i = 0; i < menuImages.length - 1; i++) {
			menuImages[i] = null;
		}
	}

	/**
	 * Clears to black, then draws the screen named by state. Drawing also advances loading
	 * progress, frame counters and the scroll offset once per call, so their speed follows how
	 * often the canvas repaints. A second pass at the end draws the prompt or the soft-key labels
	 * for the current screen.
	 */
	public final void paint(Graphics g) {
		paintCount++;
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		frameCounter++;

		// Every screen after loading draws the intro image as its backdrop; screens that then fill
		// a box cover only the middle of it.
		if (!state.equals("loading")) {
			g.drawImage(introImage, screenWidth / 2, (screenHeight / 2), 3);
		}

		if (state.equals("loading")) {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(logoImage, screenWidth / 2, screenHeight / 2, 3);
			// progress is 0 only on the first loading paint, so the thread is started only once.
			if (progress == 0) {
				Thread t = new Thread(this);
				t.start();
			}
			g.setColor(0, 0, 0);
			// The track is 150 pixels wide. At 5 pixels per paint it fills after 30 paints: going
			// from 145 to 150 switches to intro on that paint.
			g.fillRect(40, 270, 150, 4);
			g.setColor(0, 0, 255);
			g.fillRect(40, 270, progress, 4);
			progress += 5;
			if (progress >= 150) {
				state = "intro";
			}
		} else if (state.equals("intro")) {
			// The logo is drawn only while loading, so it is released and collection is requested.
			logoImage = null;
			System.gc();
			// start is called on every intro paint while sound is on; a failure only prints.
			if (midlet.danceCanvas.soundOn) {
				try {
					midlet.introPlayer.start();

				} catch (Exception ex) {
					System.out.println("exception caught");
				}
			}
			progress++;

			g.drawImage(splashImage, screenWidth / 2, (screenHeight / 2), 3);
			g.drawImage(freeImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		} else if (state.equals("submenu")) {
			try{
                            midlet.technoPlayer.stop();
                            midlet.puzzlePlayer.stop();
                            
			}catch(Exception ex ){
				System.out.println("Exception in Playing Intro Sound " + ex);
			}
			for (int i = 0; i < submenuImages.length; i++) {
				if (i == selectedIndex) {
					g.drawImage(submenuImages[i], screenWidth / 2,
							(screenHeight / 2) - 10, Graphics.TOP
									| Graphics.HCENTER);

				}
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			if (!rightKeyHeld) {
				g.drawImage(midlet.rightYellowImage, screenWidth
						- midlet.rightYellowImage.getWidth() - 2,
						screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
			} else {
				g.drawImage(midlet.rightBlueImage, screenWidth
						- midlet.rightYellowImage.getWidth() - 2,
						screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
			}
			if (!leftKeyHeld) {
				g.drawImage(midlet.leftYellowImage, 2, screenHeight / 2,
						Graphics.VCENTER | Graphics.LEFT);
			} else {
				g.drawImage(midlet.leftBlueImage, 2, screenHeight / 2,
						Graphics.VCENTER | Graphics.LEFT);
			}

		} else if (state.equals("menu")) {
			// The splash is drawn only on the intro screen, so it is released once the menu is
			// reached.
			splashImage = null;
			System.gc();
			try {
                            
				// The intro player is stopped and deallocated on every menu paint, and the other
				// two players are stopped too; exceptions only print.
				midlet.introPlayer.stop();
				midlet.introPlayer.deallocate();
			} catch (Exception ex) {
				System.out.println("Exception in Playing Intro Sound " + ex);
			}
			try{
                            midlet.technoPlayer.stop();
                            midlet.puzzlePlayer.stop();
			}catch(Exception ex ){
				System.out.println("Exception in Playing Intro Sound " + ex);
			}
                        // Changes the first menu entry to match the game's status. With
                        // gameStarted 1 and gameEnded 0 it becomes "Continue", and with both
                        // set to 1 it becomes "Play Again". It borrows submenu images, so those
                        // must already be loaded.
                        if( midlet.danceCanvas.gameStarted==1 && midlet.danceCanvas.gameEnded==0){
                            menuLabels[0] ="Continue";
                            menuImages[0] = submenuImages[0];
                        }else{
                           if( midlet.danceCanvas.gameStarted==1 && midlet.danceCanvas.gameEnded==1){
                            menuLabels[0] ="Play Again";
                            menuImages[0] = submenuImages[1];
                            } 
                        }
			int i;
			g.setClip(0, 0, screenWidth, screenHeight);
			// Only the selected entry's image is drawn; the side arrows show that left and right
			// cycle through the entries.
			for (i = 0; i < menuImages.length; i++) {
				if (i == selectedIndex) {
					g.drawImage(menuImages[i], screenWidth / 2,
							(screenHeight / 2) - 10, Graphics.TOP
									| Graphics.HCENTER);

				}
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			// The right arrow's x is computed from the yellow image's width for both variants, so
			// both share one position.
			if (!rightKeyHeld) {
				g.drawImage(midlet.rightYellowImage, screenWidth
						- midlet.rightYellowImage.getWidth() - 2,
						screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
			} else {
				g.drawImage(midlet.rightBlueImage, screenWidth
						- midlet.rightYellowImage.getWidth() - 2,
						screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
			}
			if (!leftKeyHeld) {
				g.drawImage(midlet.leftYellowImage, 2, screenHeight / 2,
						Graphics.VCENTER | Graphics.LEFT);
			} else {
				g.drawImage(midlet.leftBlueImage, 2, screenHeight / 2,
						Graphics.VCENTER | Graphics.LEFT);
			}

		} else if (state.equals("instruction")) {
			int x = screenWidth / 2;
			g.setColor(0, 0, 0);
			// Fills a text box spanning x 30 to 210 and y 45 to 280 over the backdrop.
			g.fillRect(30, 45, screenWidth - 60, screenHeight - 85);
			BitmapFont2.drawString(g, "Help", screenWidth / 2, 20,
					Graphics.TOP | Graphics.LEFT, 0,
					BitmapFont2.yellowCapsImage);
			g.setClip(0, 0, screenWidth, screenHeight);
			for (int i = 0; i < instructionLines.length; i++) {
				// Lines are spaced 15 pixels from y 50 and shifted by scrollOffset; only lines
				// strictly between y 45 and 275 are drawn.
				int y = 50 + i * 15 + scrollOffset;

				if (y < screenHeight - 45 && y > 45) {
					BitmapFont2.drawString(g, instructionLines[i], x, y + 5,
							Graphics.TOP | Graphics.LEFT, 0,
							BitmapFont2.whiteImage);
				}
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			// Scrolling applies only when the text runs past y 275. The 15 instruction lines end
			// at 50 + 15*15 = 275, which is not greater, so this screen neither scrolls nor shows
			// arrows; a sixteenth line would enable both.
			if (50 + instructionLines.length * 15 > screenHeight - 45) {
				if (scrollDirection == 1) {
					// Moving 5 pixels per paint, scrolling up stops at offset 0 and scrolling down
					// stops once the text's bottom is no lower than 275.
					if (scrollOffset < 0) {
						scrollOffset += 5;
					}
				} else if (scrollDirection == 2) {
					if (50 + instructionLines.length * 15 + scrollOffset > screenHeight - 45) {
						scrollOffset -= 5;
					}
				}
			}
			if (50 + instructionLines.length * 15 > screenHeight - 45) {
				// arrows blink: hidden on every eighth frame
				if (scrollOffset < 0) {
					if (frameCounter % 8 == 0) {
					} else {
						g.drawImage(arrowUpImage, screenWidth / 2, 40,
								Graphics.TOP | Graphics.HCENTER);
					}
				}
				if (50 + instructionLines.length * 15 + scrollOffset > screenHeight
						- 45) {
					if (frameCounter % 8 == 0) {
					} else {
						g.drawImage(arrowDownImage, screenWidth / 2,
								screenHeight - 35, Graphics.BOTTOM
										| Graphics.HCENTER);
					}
				}
			}
			g.setClip(0, 0, screenWidth, screenHeight);

		} else if (state.equals("topscore")) {
			g.setColor(0, 0, 0);
			g.fillRect(30, 45, screenWidth - 60, screenHeight - 85);
			BitmapFont2.drawString(g, "High Score", screenWidth / 2, 20,
					Graphics.TOP | Graphics.LEFT, 0,
					BitmapFont2.yellowCapsImage);
			g.setClip(0, 0, screenWidth, screenHeight);
			BitmapFont2.drawString(g, "Name",80,90,
                                               Graphics.TOP | Graphics.LEFT, 0,BitmapFont2.whiteImage);
                        BitmapFont2.drawString(g, "Score",160,90,
                                                     Graphics.TOP | Graphics.LEFT, 0,BitmapFont2.whiteImage);
			// The table is sorted on every paint, before any row is drawn.
			ScoreTable.sort(ScoreTable.names,ScoreTable.scores);
			// Draws every entry except the last, one row per 18 pixels from y 120, with names at x
			// 80 and scores at x 160.
			for (int i = 0; i < ScoreTable.scores.length-1; i++) {
				BitmapFont2.drawString(g,""+ScoreTable.names[i],80,18*i+120,
						Graphics.TOP | Graphics.LEFT, 0,
						BitmapFont2.whiteImage);
                                BitmapFont2.drawString(g,""+ScoreTable.scores[i],160,18*i+120,
						Graphics.TOP | Graphics.LEFT, 0,
						BitmapFont2.whiteImage);
                                g.setClip(0, 0, screenWidth, screenHeight);
			}
			g.setClip(0, 0, screenWidth, screenHeight);

                }else if (state.equals("wannacompete")) {
			int x = screenWidth / 2;
			g.setColor(0, 0, 0);
			g.fillRect(30, 45, screenWidth - 60, screenHeight - 85); 

			for (int i = 0; i < competeLines.length; i++) {
				// Uses the instruction scheme but starts at y 85 and draws only lines below y 80.
				// The 10 lines end at 85 + 150 = 235, under 275, so this screen never scrolls.
				int y = 85 + i * 15 + scrollOffset;

				if (y < screenHeight - 45 && y > 80) {
					BitmapFont2.drawString(g, competeLines[i], x, y + 5,
							Graphics.TOP | Graphics.LEFT, 0,
							BitmapFont2.whiteImage);
				}
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			if (85 + competeLines.length * 15 > screenHeight - 45) {
				if (scrollDirection == 1) {
					if (scrollOffset < 0) {
						scrollOffset += 5;
					}
				} else if (scrollDirection == 2) {
					if (85 + competeLines.length * 15 + scrollOffset > screenHeight - 45) {
						scrollOffset -= 5;
					}
				}
			}
			if (85 + competeLines.length * 15 > screenHeight - 45) {
				if (scrollOffset < 0) {
					if (frameCounter % 8 == 0) {
					} else {
						g.drawImage(arrowUpImage, screenWidth / 2, 75,
								Graphics.TOP | Graphics.HCENTER);
					}
				}
				if (85 + competeLines.length * 15 + scrollOffset > screenHeight
						- 45) {
					if (frameCounter % 8 == 0) {
					} else {
						g.drawImage(arrowDownImage, screenWidth / 2,
								screenHeight - 35, Graphics.BOTTOM
										| Graphics.HCENTER);
					}
				}
			}
			g.setClip(0, 0, screenWidth, screenHeight);
                }else if (state.equals("about")) {
			int x = screenWidth / 2;
			g.setColor(0, 0, 0);
			g.fillRect(30, 45, screenWidth - 60, screenHeight - 85);
			BitmapFont2.drawString(g, "About", screenWidth / 2, 20,
					Graphics.TOP | Graphics.LEFT, 0,
					BitmapFont2.yellowCapsImage);
			g.setClip(0, 0, screenWidth, screenHeight);
			// Same layout as the instructions; its 15 lines also end exactly at 275, so this
			// screen does not scroll either.
			for (int i = 0; i < aboutLines.length; i++) {
				int y = 50 + i * 15 + scrollOffset;

				if (y < screenHeight - 45 && y > 45) {
					BitmapFont2.drawString(g, aboutLines[i], x, y + 5,
							Graphics.TOP | Graphics.LEFT, 0,
							BitmapFont2.whiteImage);
				}
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			if (50 + aboutLines.length * 15 > screenHeight - 45) {
				if (scrollDirection == 1) {
					if (scrollOffset < 0) {
						scrollOffset += 5;
					}
				} else if (scrollDirection == 2) {
					if (50 + aboutLines.length * 15 + scrollOffset > screenHeight - 45) {
						scrollOffset -= 5;
					}
				}
			}
			if (50 + aboutLines.length * 15 > screenHeight - 45) {
				if (scrollOffset < 0) {
					if (frameCounter % 8 == 0) {
					} else {
						g.drawImage(arrowUpImage, screenWidth / 2, 40,
								Graphics.TOP | Graphics.HCENTER);
					}
				}
				if (50 + aboutLines.length * 15 + scrollOffset > screenHeight
						- 45) {
					if (frameCounter % 8 == 0) {
					} else {
						g.drawImage(arrowDownImage, screenWidth / 2,
								screenHeight - 35, Graphics.BOTTOM
										| Graphics.HCENTER);
					}
				}
			}
			g.setClip(0, 0, screenWidth, screenHeight);
		} else if (state.equals("HOF")) {
			int x = screenWidth / 2;
			g.setColor(0, 0, 0);
			g.fillRect(30, 45, screenWidth - 60, screenHeight - 85);

			BitmapFont2.drawString(g, "Global Score", screenWidth / 2, 20,
					Graphics.TOP | Graphics.LEFT, 0,
					BitmapFont2.yellowCapsImage);
			g.setClip(0, 0, screenWidth, screenHeight);
			// Lines start at y 110, spaced 15 pixels apart, and are drawn without the range check
			// used on the other text screens.
			for (int i = 0; i < hofLines.length; i++) {
				int y = 110 + i * 15 + scrollOffset;
				BitmapFont2.drawString(g, hofLines[i], x, y + 5,
						Graphics.TOP | Graphics.LEFT, 0,
						BitmapFont2.whiteImage);

			}
			g.setClip(0, 0, screenWidth, screenHeight);

		}else if (state.equals("setcountry")) {
			g.setColor(20, 40, 120);
			g.fillRect(0, 0, screenWidth, screenHeight);
			BitmapFont2.drawString(g, "select your country", screenWidth / 2,
					10, Graphics.TOP | Graphics.LEFT, 0,
					BitmapFont2.redImage);
			g.setClip(0, 0, screenWidth, screenHeight);
			// a window of 15 letters; once past the 15th letter it scrolls so the selection stays last
			for (int i = 0; i < 15; i++) {
				if (countryIndex < 15) {
					if (i == countryIndex) {
						BitmapFont2.drawString(g, countryLetters[i],
								18 + i * 10, 30, Graphics.TOP
										| Graphics.LEFT, 0,
								BitmapFont2.yellowCapsImage);
						g.setClip(0, 0, screenWidth, screenHeight);
					} else {
						BitmapFont2.drawString(g, countryLetters[i],
								18 + i * 10, 30, Graphics.TOP
										| Graphics.LEFT, 0,
								BitmapFont2.redImage);
						g.setClip(0, 0, screenWidth, screenHeight);
					}
				} else {
					if (i == 14) {
						// Past the 15th letter the window starts at countryIndex - 14. For
						// example, countryIndex 20 shows letters 6 to 20 ('g' to 'u'), with 'u'
						// highlighted in the last slot.
						BitmapFont2.drawString(g, countryLetters[i
								+ (countryIndex - 14)], 18 + i * 10, 30,
								Graphics.TOP | Graphics.LEFT, 0,
								BitmapFont2.yellowCapsImage);
						g.setClip(0, 0, screenWidth, screenHeight);
					} else {
						BitmapFont2.drawString(g, countryLetters[i
								+ (countryIndex - 14)], 18 + i * 10, 30,
								Graphics.TOP | Graphics.LEFT, 0,
								BitmapFont2.redImage);
						g.setClip(0, 0, screenWidth, screenHeight);
					}

				}
			}
			// Lists the selected letter's countries 10 pixels apart from y 50, drawing the one at
			// countryItemIndex in the highlight font.
			for (int j = 0; j < countryNames[countryIndex].length; j++) {
				if (j == countryItemIndex) {
					BitmapFont2.drawString(g, countryNames[countryIndex][j],
							screenWidth / 2, 50 + j * 10, Graphics.TOP
									| Graphics.LEFT, 0,
							BitmapFont2.yellowCapsImage);
					g.setClip(0, 0, screenWidth, screenHeight);
				} else {
					BitmapFont2.drawString(g, countryNames[countryIndex][j],
							screenWidth / 2, 50 + j * 10, Graphics.TOP
									| Graphics.LEFT, 0, BitmapFont2.redImage);
					g.setClip(0, 0, screenWidth, screenHeight);
				}
			}

		}
		g.setClip(0, 0, 176, 220);
		if (state.equals("loading")) {
			// nothing extra is drawn while loading
		} else if (state.equals("intro")) {
			// progress grows by 1 on each intro paint, so the prompt shows for 5 paints and hides
			// for 5.
			if (progress % 10 < 5) {
				BitmapFont2.drawString(g, "Press 5", screenWidth / 2, screenHeight - 10,
						Graphics.TOP | Graphics.LEFT, 0,
						BitmapFont2.yellowCapsImage);
			}

		} else {
                    // Back on the right for read-only screens, Continue and Back for the global
                    // score screen, and Yes and No for the compete prompt; these match the
                    // soft-key handling in keyPressed.
                    if(state.equals("instruction") || state.equals("topscore") ||state.equals("about") ){
                       BitmapFont2.drawString(g, "Back", screenWidth-38, screenHeight - 12,
                                                                       0, 0,
                                                                       BitmapFont2.yellowCapsImage);
                        g.setClip(0, 0, screenWidth, screenHeight); 
                    }
                    else if(state.equals("HOF")){
                       BitmapFont2.drawString(g, "Continue", 7, screenHeight - 12,
                                                                                       0, 0,
                                                                                       BitmapFont2.yellowCapsImage);
                                        BitmapFont2.drawString(g, "Back", screenWidth-38, screenHeight - 12,
                                                                                       0, 0,
                                                                                       BitmapFont2.yellowCapsImage);
                        g.setClip(0, 0, screenWidth, screenHeight);  
                    }
                    else  if(state.equals("wannacompete")){
                        BitmapFont2.drawString(g, "Yes", 10, screenHeight - 12,
                                                                        0, 0,
                                                                        BitmapFont2.yellowCapsImage);
				BitmapFont2.drawString(g, "No", screenWidth-25+5, screenHeight - 12,
                                                                        0, 0,
								BitmapFont2.yellowCapsImage);
		g.setClip(0, 0, screenWidth, screenHeight);	
                    }   

		}
	}

	/**
	 * Each action accepts two codes: a negative device key code and a number-key character, for
	 * example 53 for '5', matching the Press 5 prompt. Center confirms, left and right move the
	 * selection or the letter, up and down choose a country or set the scroll direction, and the
	 * soft keys open forms or go back to the menu.
	 */
	public final void keyPressed(int keyCode) {
		if (keyCode == -5 || keyCode == 53) {// center
			if (state.equals("intro")) {
				state = "menu";
			} else if (state.equals("menu")) {
				if (selectedIndex == 0) {
					// Marking a game as in progress makes the menu show "Continue" afterwards.
					// When the last game had ended (gameEnded 1), the game is reset before it
					// is shown.
					midlet.danceCanvas.gameStarted = 1;
					if (midlet.danceCanvas.gameEnded == 1) {
						midlet.danceCanvas.resetGame();
						midlet.danceCanvas.gameEnded = 0;
					}
					midlet.display.setCurrent(midlet.danceCanvas);
				} else if (selectedIndex == 1) {
					scrollOffset = 0;
					state = "instruction";
				} else if (selectedIndex == 2) {
					// The current label decides which way the toggle goes. soundOn carries the
					// setting for other code, and the new image replaces slot 2; if that image
					// fails to load, the error is ignored and the old image stays.
					if (menuLabels[selectedIndex].equals("Sound(on)")) {
						menuLabels[selectedIndex] = "Sound(off)";
						try {
							menuImages[selectedIndex] = Image
									.createImage("/music_off.png");
						} catch (Exception e) {
						}
						midlet.danceCanvas.soundOn = false;
					} else if (menuLabels[selectedIndex]
							.equals("Sound(off)")) {
						menuLabels[selectedIndex] = "Sound(on)";
						try {
							menuImages[selectedIndex] = Image
									.createImage("/music_on.png");
						} catch (Exception e) {
						}
						midlet.danceCanvas.soundOn = true;
					}
				} else if (selectedIndex == 3) {
					scrollOffset = 0;
					state = "topscore";
				} else if (selectedIndex == 4) {
					scrollOffset = 0;
					state = "HOF";
				} else if (selectedIndex == 5) {
					scrollOffset = 0;
					state = "about";
				} else if (selectedIndex == 6) {
					// Exiting is left to a timer task that runs 500 ms later rather than being
					// done here.
					new Timer().schedule(new GameTickTask(this), 500);
				}
			} else if (state.equals("submenu")) {
				// Continue returns to the game unchanged, New Game resets it first, and Menu
				// switches screen and sets the selection back to 0 so it fits the menu.
				if (selectedIndex == 0) {
					midlet.display.setCurrent(midlet.danceCanvas);
				} else if (selectedIndex == 1) {
					midlet.danceCanvas.resetGame();
					midlet.danceCanvas.gameEnded = 0;
					midlet.display.setCurrent(midlet.danceCanvas);
				} else if (selectedIndex == 2) {
					state = "menu";
					selectedIndex = 0;
				} else if (selectedIndex == 3) {
					new Timer().schedule(new GameOverTask(this), 500);
				}
			} else if (state.equals("setcountry")) {
				// The chosen country name is stored and then shown in the summary text built below.
				midlet.country = countryNames[countryIndex][countryItemIndex];
				// A new form is built on every confirm, so it shows the current name, email and
				// country and the sum of the dance and puzzle scores.
				midlet.submitForm = new SpriteSet(midlet);
				midlet.submitForm.append("Name: "+midlet.nick
						+"\nEmail: "+midlet.email
						+"\nCountry: "+midlet.country
						+"\n"+"Score : "+
						(midlet.danceCanvas.danceScore + midlet.danceCanvas.puzzleScore));
				midlet.display.setCurrent(midlet.submitForm);
			}
		} else if (keyCode == -4 || keyCode == 54) {// Right
			if (state.equals("menu")) {
				selectedIndex++;
				// Wraps from the last entry to the first: 6 becomes 0 in the menu, and 3 becomes 0
				// in the submenu.
				if (selectedIndex > menuLabels.length - 1) {
					selectedIndex = 0;
				}
				rightKeyHeld = true;
			} else if (state.equals("submenu")) {
				selectedIndex++;
				if (selectedIndex > submenuLabels.length - 1) {
					selectedIndex = 0;
				}
				rightKeyHeld = true;
			} else if (state.equals("setcountry")) {
				// Letters wrap from 25 ('z') back to 0.
				countryIndex = (countryIndex >= 25) ? 0 : countryIndex + 1;
			}
			// Runs in every state, not only setcountry, so changing letter always starts at that
			// letter's first country.
			countryItemIndex = 0;
		} else if (keyCode == -3 || keyCode == 52) {// Left
			if (state.equals("menu")) {
				selectedIndex--;
				if (selectedIndex < 0) {
					selectedIndex = menuLabels.length - 1;
				}
				leftKeyHeld = true;
			} else if (state.equals("submenu")) {
				selectedIndex--;
				if (selectedIndex < 0) {
					selectedIndex = submenuLabels.length - 1;
				}
				leftKeyHeld = true;
			} else if (state.equals("setcountry")) {
				// At 0 this gives 25, wrapping to the last letter.
				countryIndex = (countryIndex <= 0) ? countryIndex + 25 : countryIndex - 1;
			}
			countryItemIndex = 0;
		} else if (keyCode == -2 || keyCode == 56) {// Down
			if (state.equals("setcountry")) {
				// Wraps within the current letter's list: 'd' has 2 entries, so index 1 goes back
				// to 0.
				countryItemIndex = (countryItemIndex >= countryNames[countryIndex].length - 1) ? 0 : countryItemIndex + 1;
			}
			// While the key is held, paint keeps scrolling each frame until keyReleased clears the
			// direction.
			if (state.equals("instruction") || state.equals("about")||state.equals("setcountry")||state.equals("wannacompete")) {
				scrollDirection = 2;
			}
		} else if (keyCode == -1 || keyCode == 50) {// Up
			if (state.equals("setcountry")) {
				countryItemIndex = (countryItemIndex <= 0) ? countryNames[countryIndex].length - 1 : countryItemIndex - 1;
			}
			if (state.equals("instruction") || state.equals("about")||state.equals("setcountry")||state.equals("wannacompete")) {
				scrollDirection = 1;
			}
		} else if (keyCode == -6 || keyCode == 42) {// left soft key
			// A fresh form is built on each press and made current.
			if (state.equals("HOF")) {
				midlet.globalScoreForm = new SoundManager(midlet);
				midlet.display.setCurrent(midlet.globalScoreForm);
			} else if (state.equals("wannacompete")) {
				midlet.scorecardForm = new ScorecardForm(midlet);
				midlet.display.setCurrent(midlet.scorecardForm);
			}
		} else if (keyCode == -7 || keyCode == 35) {// back
			// The submenu and setcountry screens are not left by this key.
			if (state.equals("instruction") || state.equals("topscore")||state.equals("about")||state.equals("HOF")||state.equals("wannacompete")) {
				state = "menu";
				selectedIndex = 0;
			}
		}
	}

	/**
	 * Restores the yellow arrow once its key is released and stops scrolling. The direction is
	 * cleared only on the listed screens, which cover every screen where keyPressed sets it.
	 */
	public final void keyReleased(int keyCode) {
		if (keyCode == -3||keyCode == 52) {// Left
			leftKeyHeld = false;
		}
		if (keyCode == -4||keyCode == 54) {// Right
			rightKeyHeld = false;
		}
		if (state.equals("instruction") || state.equals("about")||state.equals("setcountry")||state.equals("wannacompete")||state.equals("HOF")) {
			if (keyCode == -1 || keyCode == 50) {
				scrollDirection = 0;
			} else if (keyCode == -2 || keyCode == 56) {
				scrollDirection = 0;
			}
		}

	}

	/**
	 * Saves the combined puzzle and dance score with the challenge count, passing 100 as the first
	 * argument, then flushes and ends the midlet. All the steps share one try, so if saving or
	 * flushing throws, the later shutdown calls are skipped and the exception is only printed.
	 */
	final void exitGame() {
		try {
			LevelRules.saveScore(100, midlet.danceCanvas.puzzleScore
					+ midlet.danceCanvas.danceScore, midlet.danceCanvas.challengeCount);
			LevelRules.flush();
			midlet.destroyApp(true);
			midlet.notifyDestroyed();
		} catch (Exception e) {
			System.out.println("Exception in exit" + e);
		}

	}

}
