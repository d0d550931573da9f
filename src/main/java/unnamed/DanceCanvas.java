/*
 * Runs a full-screen game canvas that alternates a five-lane dance round with a memory-puzzle
 * level, with all updating done inside paint(). An integer screenState picks what each frame draws
 * and changes, and keyPressed moves between screens: intro scroll 1, character pick 2, start text
 * 12, dance loader 10, dance 3, dance result 13, puzzle loader 11, puzzle 4, next level 14, and
 * end screens 15 and 16. The loaders advance one 5-unit step per frame, freeing one mode's images
 * and sound and loading the other's at fixed steps. The dance scores through the Note objects kept
 * in the midlet and ends at 5000 points, while each puzzle round builds a random tile path, shows
 * symbols for a while, asks one of four questions, and lets checkRoundEnd choose the next level or
 * the end. Pending flags and a shared Timer make sure LevelOverTask is scheduled once for each
 * finished level or game.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps all game state in fields because paint, the key handlers and other package classes such as
 * Note and LevelOverTask share it; the package-visible fields (score, streak, multiplier, hitMade,
 * the key*Held flags and others) are the ones code outside this class can reach.
 */
public final class DanceCanvas extends FullCanvas {

	/**
	 * Owner of the two music players, the shared notes array, the display and the main menu canvas
	 * that this canvas hands control back to.
	 */
	WildNight_N240_320 midlet;
	/**
	 * Set when a dance round or puzzle level is won; in state 13 or 14 paint counts the challenge,
	 * schedules LevelOverTask and clears the flag, so each win schedules the task once.
	 */
	private boolean levelTimerPending = false;
	/**
	 * Set when the puzzle run ends in state 15; paint schedules LevelOverTask once and clears it,
	 * without touching the challenge counters.
	 */
	private boolean endTimerPending = false;
	// one timer thread serves every finished level's task
	private Timer levelTimer = new Timer();
	int challengeCount;
	int clearedChallenges;
	int screenWidth;
	int screenHeight;
	/**
	 * Toggled by the pause key in states 3 and 4; while set, paint stops both players and draws
	 * only the banner, so notes, the answer clock and the memorize period do not advance.
	 */
	private boolean localPaused = false;
	/**
	 * Guards every player switch and start call in the loaders and play states; this class only
	 * reads it.
	 */
	boolean soundOn = true;
	/**
	 * Points of the current dance round or puzzle level; it is added into danceScore or
	 * puzzleScore when the stage ends, and resetStage zeroes it.
	 */
	int score;
	private int hitPoints;
	int gameStarted = 0;
	int gameEnded = 0;
	Random random;
	/**
	 * Counts every paint call, paused or not; dancer animation, note speed and the puzzle answer
	 * clock all test it with a modulo.
	 */
	int frameTick;
	/**
	 * Loader step and also the bar width in pixels. It rises by 5 per loader frame and the loaders
	 * test exact values, so each step fires once only if it starts at 0, which states 1, 12, 13,
	 * 14 and 15 and resetStage all ensure.
	 */
	private int loadProgress;
	/**
	 * 1 while the matching key is down in the dance state; paint then draws that lane's hit image
	 * in place of its target image.
	 */
	int key5Held;
	int key2Held;
	int key8Held;
	int key4Held;
	int key6Held;
	/**
	 * Left edge and top of the row of five targets; lanes sit 45 px apart from laneX, and a note
	 * reaching y = laneY - 20 unhit counts as a miss.
	 */
	int laneX;
	int laneY;
	private int boyFrame;
	private int girlFrame;
	/**
	 * Current screen; paint and keyPressed branch on it, and values 13 to 16 are the result
	 * screens that also drive the timer scheduling.
	 */
	private int screenState;
	/**
	 * selectedCharacter is the highlight on the pick screen, 1 or 2; character is copied from it
	 * when the pick is confirmed and decides which set of dance frames the loader keeps.
	 */
	private int selectedCharacter;
	private int character;
	int hitTotal;
	int ticks;
	/**
	 * Slide-in offsets and frame counts for the GOOD, MISS and PERFECT popups; paint moves each 10
	 * px per frame until the offset passes 10 and clears it after five frames.
	 */
	private int goodOffset;
	private int missOffset;
	private int perfectOffset;
	private int goodFrames;
	private int perfectFrames;
	private int missFrames;
	int key5Frames;
	int key2Frames;
	int key8Frames;
	int key4Frames;
	int key6Frames;
	/**
	 * Background colour of the dance screen; the cycling steps in paint keep each channel between
	 * 0 and 41.
	 */
	private int bgRed;
	private int bgGreen;
	private int bgBlue;
	int blinkState;
	int blinkCounter;
	/**
	 * streak and multiplier give hitPoints = 10 * streak * multiplier; a note that passes its
	 * target unhit resets streak to 0 and multiplier to 1.
	 */
	int streak;
	int multiplier;
	/**
	 * Frames the multiplier badge has been drawn; it shows for at most 7 frames and restarts at 0
	 * on any frame a GOOD or PERFECT popup is active.
	 */
	private int multiplierFrames;
	int noteCount;
	int spawnCount;
	int missCount;
	/**
	 * Vertical offset of the intro text, 0 or negative in steps of 5; scrollDirection is 1 while
	 * up is held, 2 while down is held and 0 after release.
	 */
	private int textScroll;
	private int scrollDirection;
	/**
	 * Levels won in this run; it raises the puzzle pass mark in checkRoundEnd and switches
	 * difficulty to 2 when it reaches 6.
	 */
	private int roundsWon;
	/**
	 * Running totals of the dance and puzzle stages; their sum is the final score shown on the end
	 * screens and compared with the score table.
	 */
	int danceScore;
	/**
	 * Notes move only on frames where frameTick is a multiple of this value; it starts at 3 and
	 * drops by one per won level down to 1, so notes go from moving every third frame to every
	 * frame.
	 */
	int tempoDivisor;
	boolean goodHit;
	boolean showMiss;
	boolean perfectHit;
	/**
	 * Cleared before each note's checkHit call in the dance loop, so every call starts with them
	 * false.
	 */
	boolean hitTop;
	boolean hitBottom;
	boolean hitMiddle;
	boolean missPending;
	boolean inputEnabled;
	private Image leftTarget;
	private Image rightTarget;
	private Image upTarget;
	private Image downTarget;
	private Image centreTarget;
	private Image leftHitImage;
	private Image rightHitImage;
	private Image upHitImage;
	private Image downHitImage;
	private Image centreHitImage;
	private Image boyDance1;
	private Image boyDance2;
	private Image boyDance3;
	private Image boyDance4;
	private Image boyDance5;
	private Image boyDance6;
	private Image boyDance7;
	private Image boyDance8;
	private Image girlDance1;
	private Image girlDance2;
	private Image girlDance3;
	private Image girlDance4;
	private Image girlDance5;
	private Image girlDance6;
	private Image girlDance7;
	private Image girlDance8;
	private Image boyPreviewSelected;
	private Image boyPreviewUnselected;
	private Image girlPreviewSelected;
	private Image girlPreviewUnselected;
	private Image characterSelectImg;
	private Image ingameBgImg;
	private Image hudFrameImage;
	private Image goodImage;
	private Image missImage;
	private Image perfectImage;
	private Image danceFloorImg;
	private Image howHighImg;
	private Image multiplierImage;
	/**
	 * 1 means 10-question puzzle levels, 2 means 20-question levels; it becomes 2 when roundsWon
	 * reaches 6.
	 */
	int difficulty;
	int puzzleScore;
	/**
	 * 0 spot, 1 missing, 2 count, 3 most; -1 until the first puzzle frame of a round picks one at
	 * random.
	 */
	private int questionType;
	private int correctCount;
	private int wrongCount;
	private int[] pathFlags = new int[9];
	/**
	 * Puzzle rounds finished in this stage, capped at 21; every three rounds add a tile, from 3
	 * tiles at 0 up to 9 tiles at 18 to 20.
	 */
	private int progressPercentage;
	/**
	 * 0, 1 or 2, selecting which block of six symbol ids fills the grid for this round; -1 until a
	 * question method chooses it.
	 */
	private int symbolSet;
	/**
	 * Number of path tiles this round, recomputed on each puzzle frame from progressPercentage and
	 * zeroed by clearRound.
	 */
	private int tileCount;
	/**
	 * Symbol id with the highest count for the most question, or -1 before it is worked out.
	 */
	private int mostFrequent;
	/**
	 * Backtracking stack for the path walk, with pathTop pointing at the top and -1 meaning empty;
	 * every push comes with a new tile except the first, so the depth never exceeds the tiles
	 * placed and 9 slots cover the longest path.
	 */
	private int[] pathRows = new int[9];
	private int[] pathCols = new int[9];
	private int pathTop;
	/**
	 * Frames since the player answered; once it passes 50 the round is cleared and the next one
	 * starts.
	 */
	private int answerFrames;
	/**
	 * Answer slot under the red box, 0 to 2, moved by the left and right keys while cursorEnabled
	 * is set.
	 */
	private int cursor;
	/**
	 * Progress through a question's one-time setup; each step's loop finishes within one frame and
	 * advances it, so later frames skip setup.
	 */
	private int setupStep;
	private int maxCount;
	private int randomSymbol;
	private int askedTile;
	private int shownTileA;
	private int shownTileB;
	private int elapsed;
	private int timeTaken;
	private int decoyA;
	private int decoyB;
	private int decoyColA;
	private int decoyColB;
	/**
	 * Row and column of each path tile in row-major order, filled on a round's first question
	 * frame; the spot question can also write index tileCount, which ten slots allow for up to 9
	 * tiles.
	 */
	private int[] tileRows = new int[10];
	private int[] tileCols = new int[10];
	/**
	 * How many path tiles carry each of the 18 symbol ids; the most question sorts it in place,
	 * after which only countsCopy still holds counts by id.
	 */
	private int[] symbolCounts = new int[18];
	/**
	 * Planned uses per id while the most question assigns symbols; see drawMostQuestion for how it
	 * grows.
	 */
	private int[] planCounts = new int[18];
	private int[] countsCopy = new int[18];
	/**
	 * symbolShown marks ids drawn on path tiles during the memorize period; missingSymbols[i] is i
	 * for an id never shown and -1 otherwise.
	 */
	private boolean[] symbolShown = new boolean[18];
	private int[] missingSymbols = new int[18];
	private boolean needFirstTile;
	private boolean growPath;
	private int recordedTiles;
	private boolean stepFound;
	private boolean fillGrid;
	private boolean answered;
	private boolean decoyAFound;
	private boolean decoyBFound;
	private boolean tileBFound;
	private boolean planSymbols;
	private boolean chooseSymbolSet;
	private boolean chooseQuestion;
	private boolean copyCounts;
	/**
	 * In the dance it lets the next frame add hitPoints to score once; in the puzzle it lets a
	 * correct answer score once. clearRound and the key press on state 13 set it back to true.
	 */
	boolean hitMade;
	/**
	 * Lets a wrong answer be counted once, since the answer branch runs on every frame after
	 * answering; clearRound sets it back.
	 */
	private boolean penaltyPending;
	private boolean cursorEnabled;
	/**
	 * Frames the symbols have been on show. Once it passes 20 + 10 * tileCount the symbols hide,
	 * the question appears and the confirm key is accepted; with 4 tiles the limit is 60, so the
	 * question appears on the 61st frame.
	 */
	private int memorizeTimer;
	/**
	 * Symbol id for each cell of the 3 x 4 grid; only cells marked in occupied are drawn.
	 */
	private int[][] symbolGrid = new int[3][4];
	/**
	 * For the missing question, how many shown symbols sit in each answer slot; the slot left at 0
	 * gets the symbol that never appeared.
	 */
	private int[] slotUsage = new int[3];
	private Image[] digitImages = new Image[10];
	private Image[] symbolImages = new Image[6];
	private Image[] mathImages = new Image[6];
	private Image[] letterImages = new Image[6];
	private Image rectImage;
	private Image rect1Image;
	private Image currentSymbol;
	private Image correctImage;
	private Image incorrectImage;
	private int pathRow;
	private int pathCol;
	private int nextRow;
	private int nextCol;
	private int placedTiles;
	/**
	 * 1 marks a cell that belongs to the current path, 0 a free cell.
	 */
	private int[][] occupied = new int[3][4];
	private int[] slotHistory = new int[12];
	/**
	 * Slot 0 to 2 holding the right answer, drawn at random, or for the missing question found as
	 * the unused slot.
	 */
	private int correctSlot;
	private int slotA;
	private int slotB;
	private String[] introText = { "YOUR PARENTS ARE", "OUT OF STATION. SO",
			"YOU ARE HOME ALONE!!!", "AND WHAT CAN BE THE",
			"BEST WAY TO SPEND YOUR", "TIME THAN TO HIT",
			"A DISCO! CASH IS NOT", "A PROBLEM BECAUSE",
			"HERE YOU WILL HAVE", "TO ONLY SHOW YOUR",
			"DANCING SKILLS SO", "ARE YOU READY TO", "TAKE IT ON?", "",
			"IN-GAME ADS BY", "SAMPLEADS (REQUIRES", "DATA CONNECTION).",
			"FOR GAMES ALERTS,", "TECHNICAL AND", "INSTALLATION QUESTIONS,",
			"FOLLOW US @SAMPLEADS." };

	private String[] startText = {
			"GET IN YOUR DANCING",
			"SHOES COZ IT'S",
			"TIME TO HIT",
			"THE DANCE FLOOR!" };

	private String[] howHighText = {
			"THAT WAS COOL! BUT",
			"IT'S TIME TO CHECK",
			"'HOW HIGH' ARE YOU!" };

	private String[] nextLevelText = {
			"GREAT! YOU ARE",
			"DEFINITELY IN",
			"SHAPE TO TAKE MORE!" };

	private String[] endText = {
			"YEAH! YOU HAVE",
			"ATTAINED HAPPINESS.",
			"TIME TO HEAD",
			"HOME FELLA!" };

	/**
	 * Sets up fonts, the random source and every counter. The images used in play are loaded
	 * later, by showNotify and by the two loader states.
	 */
	DanceCanvas(WildNight_N240_320 midlet) {
		new MenuFonts();
		new BitmapFont();
		this.random = new Random();
		BitmapFont2.loadImages();
		this.midlet = midlet;
		// The layout is fixed at 240 x 320, and paint blacks out anything drawn beyond these
		// bounds.
		this.screenWidth = 240;
		this.screenHeight = 320;
		this.bgRed = 41;
		this.loadProgress = 0;
		this.bgGreen = 1;
		this.bgBlue = 0;
		this.challengeCount = 0;
		this.clearedChallenges = 0;
		this.danceScore = 0;
		this.puzzleScore = 0;
		this.tempoDivisor = 3;
		this.difficulty = 1;
		this.roundsWon = 0;
		this.textScroll = 0;
		this.scrollDirection = 0;
		this.noteCount = 0;
		this.key5Held = 0;
		this.ticks = 0;
		this.key2Held = 0;
		this.key8Held = 0;
		this.key4Held = 0;
		this.key6Held = 0;
		this.laneX = 20;
		this.spawnCount = 0;
		// The game opens on the scrolling intro with the first character highlighted and none
		// confirmed.
		this.screenState = 1;
		this.selectedCharacter = 1;
		this.character = 0;
		this.laneY = 40;
		this.boyFrame = 0;
		this.girlFrame = 0;
		this.hitTotal = 0;
		this.goodOffset = 0;
		this.missOffset = 0;
		this.perfectOffset = 0;
		this.goodFrames = 0;
		this.perfectFrames = 0;
		this.missFrames = 0;
		this.key5Frames = 0;
		this.key2Frames = 0;
		this.key8Frames = 0;
		this.key4Frames = 0;
		this.key6Frames = 0;
		this.blinkState = 1;
		this.blinkCounter = 0;
		this.streak = 0;
		this.multiplier = 1;
		this.multiplierFrames = 0;
		this.score = 0;
		this.hitPoints = 0;
		this.missCount = 0;
		this.goodHit = false;
		this.showMiss = false;
		this.perfectHit = false;
		this.hitTop = false;
		this.hitBottom = false;
		this.hitMiddle = false;
		this.missPending = false;
		this.inputEnabled = true;
		this.elapsed = 0;
		this.correctCount = 0;
		this.wrongCount = 0;
		this.timeTaken = 0;
		this.mostFrequent = -1;
		this.questionType = -1;
		this.chooseSymbolSet = true;
		this.symbolSet = -1;
		this.tileCount = 0;
		this.maxCount = 0;
		this.progressPercentage = 0;
		this.setupStep = 1;
		this.answerFrames = 0;
		this.decoyA = 0;
		this.decoyB = 0;
		this.decoyColA = 0;
		this.decoyColB = 0;
		this.askedTile = 0;
		this.shownTileA = 0;
		this.shownTileB = 0;
		this.cursor = 0;
		this.correctSlot = 0;
		this.slotA = 0;
		this.slotB = 0;
		this.placedTiles = 0;
		this.memorizeTimer = 0;
		this.randomSymbol = 0;
		this.recordedTiles = 0;
		this.needFirstTile = true;
		this.growPath = true;
		this.decoyAFound = false;
		this.decoyBFound = false;
		this.tileBFound = false;
		this.stepFound = false;
		this.chooseQuestion = true;
		this.cursorEnabled = true;
		this.copyCounts = true;
		this.fillGrid = true;
		this.answered = false;
		this.planSymbols = true;
		this.hitMade = true;
		this.penaltyPending = true;
		this.pathRow = 0;
		this.pathCol = 0;
		this.nextRow = 0;
		this.nextCol = 0;
		// The same clearing clearRound does, so the first puzzle round starts with an empty grid
		// and no recorded path.
		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 4; ++j) {
				this.occupied[i][j] = 0;
				this.symbolGrid[i][j] = 0;
			}
		}

		for (int k = 0; k < 9; ++k) {
			this.pathRows[k] = -1;
			this.pathCols[k] = -1;
		}

		for (int l = 0; l < 9; ++l) {
			this.pathFlags[l] = 0;
		}

		for (int n = 0; n < 18; ++n) {
			this.symbolCounts[n] = 0;
			this.planCounts[n] = 0;
			this.countsCopy[n] = 0;
			this.symbolShown[n] = false;
			this.missingSymbols[n] = -1;
		}

		for (int n2 = 0; n2 < 12; ++n2) {
			this.slotHistory[n2] = -1;
		}
		// An empty path stack; the first tile placed pushes to index 0.
		this.pathTop = -1;
	}

	/**
	 * Called by the platform when the canvas becomes visible. It loads only the images that are
	 * still null, which matters because the loaders null the character previews and the pick
	 * screen needs them again. A failed load is printed and leaves that field and those after it
	 * null.
	 */
	public final void showNotify() {
		try {
			if (this.boyPreviewSelected == null) {
				this.boyPreviewSelected = Image
						.createImage("/selected_bdancer.png");
			}
			if (this.boyPreviewUnselected == null) {
				this.boyPreviewUnselected = Image
						.createImage("/unselected_bdancer.png");
			}
			if (this.girlPreviewSelected == null) {
				this.girlPreviewSelected = Image
						.createImage("/selected_gdancer.png");
			}
			if (this.girlPreviewUnselected == null) {
				this.girlPreviewUnselected = Image
						.createImage("/unselected_gdancer.png");
			}
			if (this.characterSelectImg == null) {
				this.characterSelectImg = Image
						.createImage("/character_selection.png");
			}
			if (this.danceFloorImg == null) {
				this.danceFloorImg = Image.createImage("/dancefloor.png");
			}
			if (this.howHighImg == null) {
				this.howHighImg = Image.createImage("/howhigh.png");
			}
			if (this.hudFrameImage == null) {
				this.hudFrameImage = Image.createImage("/hud.png");
			}
		} catch (Exception exception) {
			System.out.println(new StringBuffer().append(
					"Exception caught ").append(exception).toString());
		}
	}

	/**
	 * Nothing is released when the canvas is hidden; all loaded images stay in memory.
	 */
	public final void hideNotify() {

	}

	/**
	 * Draws one frame and also advances the game, since every state's updates run here; game speed
	 * therefore follows how often paint runs.
	 */
	public final void paint(final Graphics graphics) {
		// Counted before the pause check, so it keeps rising while the game is paused.
		++this.frameTick;
		if (!this.localPaused) {
			graphics.setColor(255, 255, 255);
			graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
			// Timer scheduling for finished stages: in state 13 or 14 with levelTimerPending, the
			// challenge counters rise and LevelOverTask is scheduled 500 ms later; in state 15 or
			// 16 with endTimerPending it is scheduled without the counters. Each flag is cleared
			// at once, so each stage end schedules one task.
			if (this.screenState != 13 && this.screenState != 14) {
				if ((this.screenState == 15 || this.screenState == 16)
						&& this.endTimerPending) {
					this.levelTimer.schedule(new LevelOverTask(this), 500L);
					this.endTimerPending = false;
				}
			} else if (this.levelTimerPending) {
				++this.challengeCount;
				++this.clearedChallenges;
				this.levelTimer.schedule(new LevelOverTask(this), 500L);
				this.levelTimerPending = false;
			}
			// Intro screen: the text is drawn inside a black box from (30, 47) measuring 180 x
			// 213.
			if (this.screenState == 1) {
				this.loadProgress = 0;
				graphics.drawImage(this.midlet.mainCanvas.introImage,
						this.screenWidth / 2, this.screenHeight / 2, 3);
				graphics.setColor(0, 0, 0);
				graphics.fillRect(30, 47, this.screenWidth - 60,
						this.screenHeight - 107);
				final int n = this.screenWidth / 2;
				// scrolling intro text, drawn only inside the black box
				for (int i = 0; i < this.introText.length; ++i) {
					// A line is drawn only when its top lies strictly between 65 and 225, so lines
					// outside the box are skipped by position rather than by a clip.
					if (70 + i * 15 + this.textScroll < this.screenHeight - 95
							&& 70 + i * 15 + this.textScroll > 65) {
						BitmapFont2.drawString(graphics, this.introText[i], n,
								70 + i * 15 + this.textScroll + 5, 20, 0,
								BitmapFont2.whiteImage);
					}
				}
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
				// Scrolling only applies when the text is taller than the box: 21 lines end at 70
				// + 21 * 15 = 385, below the limit of 225 (screenHeight - 95).
				if (70 + this.introText.length * 15 > this.screenHeight - 95) {
					// Up scrolling moves the text down until textScroll is back at 0; down
					// scrolling continues while the last line ends below 225, so with 21 lines it
					// stops at textScroll = -160.
					if (this.scrollDirection == 1) {
						if (this.textScroll < 0) {
							this.textScroll += 5;
						}
					} else if (this.scrollDirection == 2
							&& 70 + this.introText.length * 15 + this.textScroll > this.screenHeight - 95) {
						this.textScroll -= 5;
					}
				}
				// The up arrow shows whenever the text has moved, the down arrow while lines
				// remain below the box; anchors 17 and 33 centre each arrow horizontally at its
				// top or bottom edge.
				if (70 + this.introText.length * 15 > this.screenHeight - 95) {
					if (this.textScroll < 0) {
						graphics.drawImage(this.midlet.mainCanvas.arrowUpImage,
								this.screenWidth / 2, 60, 17);
					}
					if (70 + this.introText.length * 15 + this.textScroll > this.screenHeight - 95) {
						graphics.drawImage(
								this.midlet.mainCanvas.arrowDownImage,
								this.screenWidth / 2,
								this.screenHeight - 75,
								33);
					}
				}
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			} else if (this.screenState == 2) {
				graphics.drawImage(this.midlet.mainCanvas.introImage,
						this.screenWidth / 2, this.screenHeight / 2, 3);
				graphics.drawImage(this.characterSelectImg, 14, 33, 20);
				graphics.drawImage(this.girlPreviewUnselected, 145, 52, 20);
				graphics.drawImage(this.boyPreviewUnselected, 37, 52, 20);
				if (this.selectedCharacter == 1) {
					graphics.drawImage(this.boyPreviewSelected, 39, 54, 20);
					BitmapFont2.drawString(graphics, "Hritik", this.screenWidth / 2, this.screenHeight / 2 + 60,
							20, 0, BitmapFont2.yellowCapsImage);
					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
				} else if (this.selectedCharacter == 2) {
					graphics.drawImage(this.girlPreviewSelected, 147, 54, 20);
					BitmapFont2
							.drawString(graphics, "Priyanka", this.screenWidth / 2, this.screenHeight / 2 + 60,
											20,
											0,
											BitmapFont2.yellowCapsImage);
					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
				}
			} else if (this.screenState == 10) {
				// loading the dance stage step by step
				graphics.setColor(20, 40, 120);
				graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
				BitmapFont2.drawString(
								graphics, "Loading...",
								this.screenWidth / 2,
								this.screenHeight / 2,
								20,
								0,
								BitmapFont2.yellowCapsImage);
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
				// Progress bar: a 104 px black track at (69, 200) filled to loadProgress before
				// the increment, so it grows 5 px per frame and reaches 100 on the last frame.
				graphics.setColor(0, 0, 0);
				graphics.fillRect(69, 200, 104, 4);
				graphics.setColor(255, 153, 0);
				graphics.fillRect(69, 200, this.loadProgress, 4);
				this.loadProgress += 5;
				// Steps fire on exact values of loadProgress; at 5 the puzzle's shape and maths
				// images are dropped so their memory can be reclaimed.
				if (this.loadProgress == 5) {
					for (int i = 0; i < 6; ++i) {
						if (this.symbolImages[i] != null) {
							this.symbolImages[i] = null;
						}
					}
					for (int i = 0; i < 6; ++i) {
						if (this.mathImages[i] != null) {
							this.mathImages[i] = null;
						}
					}
				}
				// At 15 the letter images, the tile frame and the tick and cross images are
				// dropped.
				if (this.loadProgress == 15) {
					for (int i = 0; i < 6; ++i) {
						if (this.letterImages[i] != null) {
							this.letterImages[i] = null;
						}
					}
					if (this.rectImage != null) {
						this.rectImage = null;
					}
					if (this.correctImage != null) {
						this.correctImage = null;
					}
					if (this.incorrectImage != null) {
						this.incorrectImage = null;
					}
				}
				// At 30 the previews are dropped and, with sound on, the puzzle player is
				// deallocated before the dance player is prefetched and realized; System.gc then
				// reclaims what was freed.
				if (this.loadProgress == 30) {
					this.boyPreviewSelected = null;
					this.boyPreviewUnselected = null;
					this.girlPreviewSelected = null;
					this.girlPreviewUnselected = null;
					if (this.soundOn) {
						try {
							this.midlet.puzzlePlayer.deallocate();
							this.midlet.technoPlayer.prefetch();
							this.midlet.technoPlayer.realize();
						} catch (Exception ex2) {
						}
					}
					System.gc();
				}
				// At 45 the lane target and hit images load; one try covers them all, so a failed
				// load leaves the images after it in this block null.
				if (this.loadProgress == 45) {
					try {
						if (this.leftTarget == null) {
							this.leftTarget = Image.createImage("/left_target.png");
						}
						if (this.rightTarget == null) {
							this.rightTarget = Image.createImage("/right_target.png");
						}
						if (this.upTarget == null) {
							this.upTarget = Image.createImage("/up_target.png");
						}
						if (this.downTarget == null) {
							this.downTarget = Image.createImage("/down_target.png");
						}
						if (this.centreTarget == null) {
							this.centreTarget = Image.createImage("/centre_target.png");
						}
						if (this.leftHitImage == null) {
							this.leftHitImage = Image.createImage("/left_hit.png");
						}
						if (this.rightHitImage == null) {
							this.rightHitImage = Image.createImage("/right_hit.png");
						}
						if (this.upHitImage == null) {
							this.upHitImage = Image.createImage("/up_hit.png");
						}
						if (this.downHitImage == null) {
							this.downHitImage = Image.createImage("/down_hit.png");
						}
					} catch (Exception ex3) {
					}
				}
				if (this.loadProgress == 60) {
					try {
						if (this.centreHitImage == null) {
							this.centreHitImage = Image.createImage("/centre_hit.png");
						}
						if (this.goodImage == null) {
							this.goodImage = Image.createImage("/good.png");
						}
						if (this.missImage == null) {
							this.missImage = Image.createImage("/miss.png");
						}
						if (this.perfectImage == null) {
							this.perfectImage = Image.createImage("/perfect.png");
						}
						if (this.ingameBgImg == null) {
							this.ingameBgImg = Image.createImage("/ingame_bg.png");
						}
						if (this.multiplierImage == null) {
							this.multiplierImage = Image.createImage("/multiplier.png");
						}
						// Digits num0 to num9 feed the multiplier badge.
						for (int i = 0; i < 10; ++i) {
							if (this.digitImages[i] == null) {
								this.digitImages[i] = Image
										.createImage(new StringBuffer()
												.append("/num").append(i)
												.append(".png").toString());
							}
						}
					} catch (Exception ex4) {
					}
				}
				// Only the confirmed dancer's eight frames are kept: character 1 frees the other
				// set and loads its own at step 75, character 2 does the same at step 90.
				if (this.character == 1) {
					if (this.loadProgress == 75) {
						if (this.girlDance1 != null) {
							this.girlDance1 = null;
						}
						if (this.girlDance2 != null) {
							this.girlDance2 = null;
						}
						if (this.girlDance3 != null) {
							this.girlDance3 = null;
						}
						if (this.girlDance4 != null) {
							this.girlDance4 = null;
						}
						if (this.girlDance5 != null) {
							this.girlDance5 = null;
						}
						if (this.girlDance6 != null) {
							this.girlDance6 = null;
						}
						if (this.girlDance7 != null) {
							this.girlDance7 = null;
						}
						if (this.girlDance8 != null) {
							this.girlDance8 = null;
						}
						System.gc();
						try {
							if (this.boyDance1 == null) {
								this.boyDance1 = Image
										.createImage("/bdance1.png");
							}
							if (this.boyDance2 == null) {
								this.boyDance2 = Image
										.createImage("/bdance2.png");
							}
							if (this.boyDance3 == null) {
								this.boyDance3 = Image
										.createImage("/bdance3.png");
							}
							if (this.boyDance4 == null) {
								this.boyDance4 = Image
										.createImage("/bdance4.png");
							}
							if (this.boyDance5 == null) {
								this.boyDance5 = Image
										.createImage("/bdance5.png");
							}
							if (this.boyDance6 == null) {
								this.boyDance6 = Image
										.createImage("/bdance6.png");
							}
							if (this.boyDance7 == null) {
								this.boyDance7 = Image
										.createImage("/bdance7.png");
							}
							if (this.boyDance8 == null) {
								this.boyDance8 = Image
										.createImage("/bdance8.png");
							}
						} catch (Exception ex5) {
						}
					}
				} else if (this.character == 2 && this.loadProgress == 90) {
					if (this.boyDance1 != null) {
						this.boyDance1 = null;
					}
					if (this.boyDance2 != null) {
						this.boyDance2 = null;
					}
					if (this.boyDance3 != null) {
						this.boyDance3 = null;
					}
					if (this.boyDance4 != null) {
						this.boyDance4 = null;
					}
					if (this.boyDance5 != null) {
						this.boyDance5 = null;
					}
					if (this.boyDance6 != null) {
						this.boyDance6 = null;
					}
					if (this.boyDance7 != null) {
						this.boyDance7 = null;
					}
					if (this.boyDance8 != null) {
						this.boyDance8 = null;
					}
					System.gc();
					try {
						if (this.girlDance1 == null) {
							this.girlDance1 = Image
									.createImage("/gdance11.png");
						}
						if (this.girlDance2 == null) {
							this.girlDance2 = Image
									.createImage("/gdance12.png");
						}
						if (this.girlDance3 == null) {
							this.girlDance3 = Image
									.createImage("/gdance13.png");
						}
						if (this.girlDance4 == null) {
							this.girlDance4 = Image
									.createImage("/gdance14.png");
						}
						if (this.girlDance5 == null) {
							this.girlDance5 = Image
									.createImage("/gdance15.png");
						}
						if (this.girlDance6 == null) {
							this.girlDance6 = Image
									.createImage("/gdance16.png");
						}
						if (this.girlDance7 == null) {
							this.girlDance7 = Image
									.createImage("/gdance17.png");
						}
						if (this.girlDance8 == null) {
							this.girlDance8 = Image
									.createImage("/gdance18.png");
						}
					} catch (Exception ex6) {
					}
				}
				// After 21 frames loadProgress reaches 105 and the dance starts.
				if (this.loadProgress >= 105) {
					this.screenState = 3;
				}
			} else if (this.screenState == 11) {
				// loading the memory puzzle step by step
				graphics.setColor(20, 40, 120);
				graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
				BitmapFont2
						.drawString(graphics, "Loading...", this.screenWidth / 2, this.screenHeight / 2,
								20, 0, BitmapFont2.yellowCapsImage);
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
				graphics.setColor(0, 0, 0);
				graphics.fillRect(69, 200, 104, 4);
				graphics.setColor(255, 153, 0);
				graphics.fillRect(69, 200, this.loadProgress, 4);
				this.loadProgress += 5;
				// At 15 the dance lanes and dance background are dropped; at 30 both dancers'
				// frame sets.
				if (this.loadProgress == 15) {
					if (this.leftTarget != null) {
						this.leftTarget = null;
					}
					if (this.rightTarget != null) {
						this.rightTarget = null;
					}
					if (this.upTarget != null) {
						this.upTarget = null;
					}
					if (this.downTarget != null) {
						this.downTarget = null;
					}
					if (this.centreTarget != null) {
						this.centreTarget = null;
					}
					if (this.leftHitImage != null) {
						this.leftHitImage = null;
					}
					if (this.rightHitImage != null) {
						this.rightHitImage = null;
					}
					if (this.upHitImage != null) {
						this.upHitImage = null;
					}
					if (this.downHitImage != null) {
						this.downHitImage = null;
					}
					if (this.centreHitImage != null) {
						this.centreHitImage = null;
					}
					if (this.ingameBgImg != null) {
						this.ingameBgImg = null;
					}
				} else if (this.loadProgress == 30) {
					if (this.boyDance1 != null) {
						this.boyDance1 = null;
					}
					if (this.boyDance2 != null) {
						this.boyDance2 = null;
					}
					if (this.boyDance3 != null) {
						this.boyDance3 = null;
					}
					if (this.boyDance4 != null) {
						this.boyDance4 = null;
					}
					if (this.boyDance5 != null) {
						this.boyDance5 = null;
					}
					if (this.boyDance6 != null) {
						this.boyDance6 = null;
					}
					if (this.boyDance7 != null) {
						this.boyDance7 = null;
					}
					if (this.boyDance8 != null) {
						this.boyDance8 = null;
					}
					if (this.girlDance1 != null) {
						this.girlDance1 = null;
					}
					if (this.girlDance2 != null) {
						this.girlDance2 = null;
					}
					if (this.girlDance3 != null) {
						this.girlDance3 = null;
					}
					if (this.girlDance4 != null) {
						this.girlDance4 = null;
					}
					if (this.girlDance5 != null) {
						this.girlDance5 = null;
					}
					if (this.girlDance6 != null) {
						this.girlDance6 = null;
					}
					if (this.girlDance7 != null) {
						this.girlDance7 = null;
					}
					if (this.girlDance8 != null) {
						this.girlDance8 = null;
					}
				}
				// At 45 the previews, popups, multiplier and digits go; the dance loader reloads
				// all of these except the previews, which showNotify reloads.
				if (this.loadProgress == 45) {
					if (this.boyPreviewSelected != null) {
						this.boyPreviewSelected = null;
					}
					if (this.boyPreviewUnselected != null) {
						this.boyPreviewUnselected = null;
					}
					if (this.girlPreviewSelected != null) {
						this.girlPreviewSelected = null;
					}
					if (this.girlPreviewUnselected != null) {
						this.girlPreviewUnselected = null;
					}
					if (this.goodImage != null) {
						this.goodImage = null;
					}
					if (this.missImage != null) {
						this.missImage = null;
					}
					if (this.perfectImage != null) {
						this.perfectImage = null;
					}
					if (this.multiplierImage != null) {
						this.multiplierImage = null;
					}
					for (int i = 0; i < 10; ++i) {
						if (this.digitImages[i] != null) {
							this.digitImages[i] = null;
						}
					}
				}
				// Sound is switched from the dance player to the puzzle player only while soundOn is
				// set, as in the dance loader.
				if (this.loadProgress == 50 && this.soundOn) {
					try {
						this.midlet.technoPlayer.deallocate();
						this.midlet.puzzlePlayer.prefetch();
						this.midlet.puzzlePlayer.realize();
					} catch (Exception ex7) {
					}
				}
				// At 60 the shape and maths images load, at 75 the letters, tile frames and the
				// tick and cross images.
				if (this.loadProgress == 60) {
					try {
						for (int i = 0; i < 6; ++i) {
							if (this.symbolImages[i] == null) {
								this.symbolImages[i] = Image.createImage(new StringBuffer().append("/symbol").append(i).append(".png").toString());
							}
						}
						for (int i = 0; i < 6; ++i) {
							if (this.mathImages[i] == null) {
								this.mathImages[i] = Image.createImage(new StringBuffer().append("/math").append(i).append(".png").toString());
							}
						}
					} catch (Exception ex8) {
					}
				}
				if (this.loadProgress == 75) {
					try {
						for (int i = 0; i < 6; ++i) {
							if (this.letterImages[i] == null) {
								this.letterImages[i] = Image.createImage(new StringBuffer().append("/letter").append(i).append(".png").toString());
							}
						}
						if (this.rectImage == null) {
							this.rectImage = Image.createImage("/rect.png");
						}
						if (this.rect1Image == null) {
							this.rect1Image = Image.createImage("/rect1.png");
						}
						if (this.correctImage == null) {
							this.correctImage = Image.createImage("/correct.png");
						}
						if (this.incorrectImage == null) {
							this.incorrectImage = Image.createImage("/incorrect.png");
						}
					} catch (Exception ex9) {
					}
				}
				// After 21 frames the puzzle begins.
				if (this.loadProgress >= 105) {
					this.screenState = 4;
				}
			} else if (this.screenState == 3) {
				// start is called on every frame; under MMAPI, starting a player that is already
				// playing returns at once, so this keeps the music running.
				if (this.soundOn) {
					try {
						this.midlet.technoPlayer.start();
					} catch (Exception ex10) {
					}
				}
				// slowly cycling background colour
				if (this.bgRed == 0) {
					if (this.bgBlue < 41) {
						this.bgBlue += 1;
					}
				} else if (this.bgRed == 41) {
					if (this.bgBlue == 41) {
						this.bgBlue -= 1;
					} else if (this.bgGreen < 41) {
						this.bgGreen += 1;
					}
				}
				if (this.bgGreen == 0) {
					if (this.bgRed < 41) {
						this.bgRed += 1;
					}
				} else if (this.bgGreen == 41 && this.bgRed > 0) {
					this.bgRed -= 1;
				}
				if (this.bgBlue == 41 && this.bgGreen > 0) {
					this.bgGreen -= 1;
				}
				graphics.setColor(this.bgRed, this.bgGreen, this.bgBlue);
				graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
				graphics.drawImage(this.ingameBgImg, this.screenWidth / 2, 0, 17);
				graphics.setColor(39, 39, 98);
				graphics.fillRect(0, 216, 240, this.screenHeight - 216);
				// The dancer's frame steps every 8 paint calls through 1 to 8; it starts at 0,
				// which matches no case and draws nothing until the first step.
				if (this.character == 1) {
					if (this.frameTick % 8 == 0) {
						this.boyFrame += 1;
						if (this.boyFrame > 8) {
							this.boyFrame = 1;
						}
					}
					switch (this.boyFrame) {
					case 1: {
						graphics.drawImage(this.boyDance1, 61, 83, 20);
						break;
					}
					case 2: {
						graphics.drawImage(this.boyDance2, 51, 88, 20);
						break;
					}
					case 3: {
						graphics.drawImage(this.boyDance3, 47, 86, 20);
						break;
					}
					case 4: {
						graphics.drawImage(this.boyDance4, 52, 87, 20);
						break;
					}
					case 5: {
						graphics.drawImage(this.boyDance5, 67, 87, 20);
						break;
					}
					case 6: {
						graphics.drawImage(this.boyDance6, 62, 84, 20);
						break;
					}
					case 7: {
						graphics.drawImage(this.boyDance7, 52, 81, 20);
						break;
					}
					case 8: {
						graphics.drawImage(this.boyDance8, 48, 83, 20);
						break;
					}
					default:
						break;
					}
				} else if (this.character == 2) {
					if (this.frameTick % 8 == 0) {
						this.girlFrame += 1;
						if (this.girlFrame > 8) {
							this.girlFrame = 1;
						}
					}
					switch (this.girlFrame) {
					case 1: {
						graphics.drawImage(this.girlDance1, 46, 72, 20);
						break;
					}
					case 2: {
						graphics.drawImage(this.girlDance2, 72, 70, 20);
						break;
					}
					case 3: {
						graphics.drawImage(this.girlDance3, 74, 84, 20);
						break;
					}
					case 4: {
						graphics.drawImage(this.girlDance4, 76, 85, 20);
						break;
					}
					case 5: {
						graphics.drawImage(this.girlDance5, 79, 80, 20);
						break;
					}
					case 6: {
						graphics.drawImage(this.girlDance6, 84, 76, 20);
						break;
					}
					case 7: {
						graphics.drawImage(this.girlDance7, 56, 85, 20);
						break;
					}
					case 8: {
						graphics.drawImage(this.girlDance8, 35, 86, 20);
						break;
					}
					default:
						break;
					}
				}
				// From laneX the five lanes at offsets 0, 45, 90, 135 and 180 use the left, up,
				// centre, down and right images for keys 4, 2, 5, 8 and 6; a held key shows the
				// hit image.
				if (this.key4Held == 0) {
					graphics.drawImage(this.leftTarget, this.laneX, this.laneY, 20);
				} else {
					graphics.drawImage(this.leftHitImage, this.laneX, this.laneY, 20);
				}
				if (this.key2Held == 0) {
					graphics.drawImage(this.upTarget, this.laneX + 45, this.laneY, 20);
				} else {
					graphics.drawImage(this.upHitImage, this.laneX + 45, this.laneY, 20);
				}
				if (this.key5Held == 0) {
					graphics.drawImage(this.centreTarget, this.laneX + 90, this.laneY, 20);
				} else {
					graphics.drawImage(this.centreHitImage, this.laneX + 90, this.laneY, 20);
				}
				if (this.key8Held == 0) {
					graphics.drawImage(this.downTarget, this.laneX + 135, this.laneY, 20);
				} else {
					graphics.drawImage(this.downHitImage, this.laneX + 135, this.laneY, 20);
				}
				if (this.key6Held == 0) {
					graphics.drawImage(this.rightTarget, this.laneX + 180, this.laneY, 20);
				} else {
					graphics.drawImage(this.rightHitImage, this.laneX + 180, this.laneY, 20);
				}
				// PERFECT takes priority when both hit flags are set. Each popup is drawn at -20 +
				// offset, so its x goes -20, -10, 0 and then stays 0, and its flag clears on the
				// fifth frame.
				if (this.goodHit && !this.perfectHit) {
					graphics.drawImage(this.goodImage, -20 + this.goodOffset, 230, 20);
					if (this.goodOffset <= 10) {
						this.goodOffset += 10;
					}
					if (this.goodFrames < 5) {
						++this.goodFrames;
						if (this.goodFrames >= 5) {
							this.goodFrames = 0;
							this.goodHit = false;
							this.goodOffset = 0;
						}
					}
				} else if (this.perfectHit) {
					graphics.drawImage(this.perfectImage, -20 + this.perfectOffset, 230, 20);
					if (this.perfectOffset <= 10) {
						this.perfectOffset += 10;
					}
					if (this.perfectFrames < 5) {
						++this.perfectFrames;
						if (this.perfectFrames >= 5) {
							this.perfectFrames = 0;
							this.perfectHit = false;
							this.perfectOffset = 0;
						}
					}
				}
				// MISS has its own flag and counters, so it can appear on the same frames as GOOD
				// or PERFECT.
				if (this.showMiss) {
					graphics.drawImage(this.missImage, -20 + this.missOffset, 230, 20);
					if (this.missOffset <= 10) {
						this.missOffset += 10;
					}
					if (this.missFrames < 5) {
						++this.missFrames;
						if (this.missFrames >= 5) {
							this.missFrames = 0;
							this.showMiss = false;
							this.missOffset = 0;
						}
					}
				}

				// move the falling notes; a note passing the targets unhit counts as a miss
				for (int i = 0; i < 5; ++i) {
					// A note with y at or above -10 has y lowered by 4 on every tempoDivisor-th
					// frame; once y falls below -10 the note is respawned instead.
					Note note = this.midlet.notes[i];
					if (note.y >= -10) {
						if (this.frameTick % this.tempoDivisor == 0) {
							note.y -= 4;
							// The miss test needs y to equal laneY - 20 exactly; the starting
							// values 320 to 480 set in resetStage all differ from 20 by multiples
							// of 4, so the 4 px steps land on it. Example: 320 reaches 20 after 75
							// steps.
							if (note.y == this.laneY - 20 && note.spawned) {
								this.showMiss = true;
								this.missPending = true;
								if (this.missPending) {
									++this.missCount;
									this.missPending = false;
								}
								this.multiplier = 1;
								this.streak = 0;
							}
						}
					} else {
						note.respawn();
					}
					// Cleared before every note so each checkHit call starts with no hit flags
					// set.
					this.hitTop = false;
					this.hitBottom = false;
					this.hitMiddle = false;
					if (note.spawned) {
						note.draw(graphics);
					}
					note.checkHit(graphics);
				}
				// Nothing in this class advances blinkCounter; once it reaches 5 blinkState flips
				// between 1 and 2 and the count restarts.
				if (this.blinkCounter >= 5) {
					if (this.blinkState == 1) {
						this.blinkState = 2;
					} else if (this.blinkState == 2) {
						this.blinkState = 1;
					}
					this.blinkCounter = 0;
				}
				// Badge for multipliers 2 to 79: the tens digit (if any) then the units digit.
				// Example: 23 draws the badge at x 170, digit 2 at 195 and digit 3 at 210; 10 to
				// 19 place the 1 at 202.
				if (this.multiplierFrames < 7) {
					if (this.multiplier >= 2 && this.multiplier < 10) {
						graphics.drawImage(this.multiplierImage, 185, 230, 20);
						graphics.drawImage(this.digitImages[this.multiplier], 210, 230, 20);
						++this.multiplierFrames;
					} else if (this.multiplier >= 10 && this.multiplier < 20) {
						graphics.drawImage(this.multiplierImage, 180, 230, 20);
						graphics.drawImage(this.digitImages[1], 202, 230, 20);
						graphics.drawImage(this.digitImages[this.multiplier - 10], 210, 230, 20);
						++this.multiplierFrames;
					} else if (this.multiplier >= 20 && this.multiplier < 30) {
						graphics.drawImage(this.multiplierImage, 170, 230, 20);
						graphics.drawImage(this.digitImages[2], 195, 230, 20);
						graphics.drawImage(this.digitImages[this.multiplier - 20], 210, 230, 20);
						++this.multiplierFrames;
					} else if (this.multiplier >= 30 && this.multiplier < 40) {
						graphics.drawImage(this.multiplierImage, 170, 230, 20);
						graphics.drawImage(this.digitImages[3], 195, 230, 20);
						graphics.drawImage(this.digitImages[this.multiplier - 30], 210, 230, 20);
						++this.multiplierFrames;
					} else if (this.multiplier >= 40 && this.multiplier < 50) {
						graphics.drawImage(this.multiplierImage, 170, 230, 20);
						graphics.drawImage(this.digitImages[4], 195, 230, 20);
						graphics.drawImage(this.digitImages[this.multiplier - 40], 210, 230, 20);
						++this.multiplierFrames;
					} else if (this.multiplier >= 50 && this.multiplier < 60) {
						graphics.drawImage(this.multiplierImage, 170, 230, 20);
						graphics.drawImage(this.digitImages[5], 195, 230, 20);
						graphics.drawImage(this.digitImages[this.multiplier - 50], 210, 230, 20);
						++this.multiplierFrames;
					} else if (this.multiplier >= 60 && this.multiplier < 70) {
						graphics.drawImage(this.multiplierImage, 170, 230, 20);
						graphics.drawImage(this.digitImages[6], 195, 230, 20);
						graphics.drawImage(this.digitImages[this.multiplier - 60], 210, 230, 20);
						++this.multiplierFrames;
					} else if (this.multiplier >= 70 && this.multiplier < 80) {
						graphics.drawImage(this.multiplierImage, 170, 230, 20);
						graphics.drawImage(this.digitImages[7], 195, 230, 20);
						graphics.drawImage(this.digitImages[this.multiplier - 70], 210, 230, 20);
						++this.multiplierFrames;
					}
				}
				// Any GOOD or PERFECT frame restarts the badge's 7-frame display.
				if (this.goodHit || this.perfectHit) {
					this.multiplierFrames = 0;
				}
				// Example: a streak of 4 with a multiplier of 2 gives 10*4*2 = 80 points. They are
				// added only once per hitMade, and reaching 5000 ends the dance round.
				this.hitPoints = 10 * this.streak * this.multiplier;
				if (this.hitMade) {
					this.score += this.hitPoints;
					if (this.score >= 5000) {
						// The round's points move into danceScore and clearRound resets puzzle
						// round state before the result screen; score itself is kept until the key
						// press on state 13 zeroes it.
						this.danceScore += this.score;
						this.clearRound();
						this.levelTimerPending = true;
						this.screenState = 13;
					}
					this.hitMade = false;
				}
			} else if (this.screenState == 4) {
				// Started on every frame like the dance music.
				if (this.soundOn) {
					try {
						this.midlet.puzzlePlayer.start();
					} catch (Exception ex11) {
						System.out.println("exception caught");
					}
				}
				graphics.setColor(255, 255, 255);
				graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
				// Tiles per path grow with finished rounds: 3 + progressPercentage / 3, for
				// example 7 rounds give 5 tiles and 18 give 9.
				if (this.progressPercentage >= 0 && this.progressPercentage < 3) {
					this.tileCount = 3;
				} else if (this.progressPercentage >= 3 && this.progressPercentage < 6) {
					this.tileCount = 4;
				} else if (this.progressPercentage >= 6 && this.progressPercentage < 9) {
					this.tileCount = 5;
				} else if (this.progressPercentage >= 9 && this.progressPercentage < 12) {
					this.tileCount = 6;
				} else if (this.progressPercentage >= 12 && this.progressPercentage < 15) {
					this.tileCount = 7;
				} else if (this.progressPercentage >= 15 && this.progressPercentage < 18) {
					this.tileCount = 8;
				} else if (this.progressPercentage >= 18 && this.progressPercentage < 21) {
					this.tileCount = 9;
				}
				// After clearRound the grid is empty, so the first random cell is free; it becomes
				// the path start and the bottom of the stack.
				while (this.needFirstTile) {
					this.pathRow = Math.abs(this.random.nextInt()) % 3;
					this.pathCol = Math.abs(this.random.nextInt()) % 4;
					if (this.occupied[this.pathRow][this.pathCol] == 0) {
						this.needFirstTile = false;
						this.occupied[this.pathRow][this.pathCol] = 1;
						++this.placedTiles;
						++this.pathTop;
						this.pathRows[this.pathTop] = this.pathRow;
						this.pathCols[this.pathTop] = this.pathCol;
					}
				}
				// grow a path of neighbouring tiles, backtracking when stuck
				while (this.growPath) {
					// Runs within this one paint call until tileCount cells are placed. A random
					// cell is taken only if it is free and within one row and one column of the
					// current cell, diagonals included; otherwise the 3 x 3 neighbourhood is
					// scanned in row order for the first free in-grid cell.
					this.stepFound = false;
					this.nextRow = Math.abs(this.random.nextInt()) % 3;
					this.nextCol = Math.abs(this.random.nextInt()) % 4;
					if (this.occupied[this.nextRow][this.nextCol] == 0
							&& Math.abs(this.nextRow - this.pathRow) <= 1
							&& Math.abs(this.nextCol - this.pathCol) <= 1) {
						++this.pathTop;
						this.pathRows[this.pathTop] = this.pathRow;
						this.pathCols[this.pathTop] = this.pathCol;
						this.pathRow = this.nextRow;
						this.pathCol = this.nextCol;
						++this.placedTiles;
						this.occupied[this.nextRow][this.nextCol] = 1;
						// The walk stops as soon as placedTiles reaches tileCount.
						if (this.placedTiles >= this.tileCount) {
							this.growPath = false;
						}
						continue;
					}
					for (int i = this.pathRow - 1; i <= this.pathRow + 1; ++i) {
						if (i >= 0 && i <= 2) {
							for (int j = this.pathCol - 1; j <= this.pathCol + 1; ++j) {
								if (j >= 0 && j <= 3 && this.occupied[i][j] == 0) {
									++this.pathTop;
									this.pathRows[this.pathTop] = this.pathRow;
									this.pathCols[this.pathTop] = this.pathCol;
									this.pathRow = i;
									this.pathCol = j;
									++this.placedTiles;
									this.occupied[i][j] = 1;
									if (this.placedTiles >= this.tileCount) {
										this.growPath = false;
									}
									this.stepFound = true;
									break;
								}
							}
							if (this.stepFound) {
								break;
							}
						}
					}
					// No free neighbour: the walk returns to the cell on top of the stack and pops
					// it; that cell is already on the path, so the path stays connected.
					if (!this.stepFound) {
						this.pathRow = this.pathRows[this.pathTop];
						this.pathCol = this.pathCols[this.pathTop];
						--this.pathTop;
					}
				}
				// Chosen once per round; clearRound sets chooseQuestion back.
				if (this.chooseQuestion) {
					this.questionType = Math.abs(this.random.nextInt()) % 4;
					this.chooseQuestion = false;
				}
				if (this.questionType == 0) {
					this.drawSpotQuestion(graphics);
				} else if (this.questionType == 1) {
					this.drawMissingQuestion(graphics);
				} else if (this.questionType == 2) {
					this.drawCountQuestion(graphics);
				} else if (this.questionType == 3) {
					this.drawMostQuestion(graphics);
				}
			} else if (this.screenState == 12) {
				try {
					this.midlet.technoPlayer.stop();
				} catch (Exception ex12) {
				}
				graphics.drawImage(this.midlet.mainCanvas.introImage,
						this.screenWidth / 2, this.screenHeight / 2, 3);
				graphics.drawImage(this.danceFloorImg, this.screenWidth / 2, 55, 17);
				graphics.setColor(0, 0, 0);
				graphics.fillRect(40, 140, this.screenWidth - 80, 62);
				this.loadProgress = 0;
				int n2 = this.screenWidth / 2;
				int n3 = this.screenHeight / 2 - 15;
				for (int k = 0; k < this.startText.length; ++k) {
					BitmapFont2.drawString(graphics, this.startText[k], n2, n3 + k * 15, 20, 0, BitmapFont2.whiteImage);
				}
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			} else if (this.screenState == 13 && !this.levelTimerPending) {
				try {
					this.midlet.technoPlayer.stop();
				} catch (Exception ex13) {
				}
				graphics.drawImage(this.midlet.mainCanvas.introImage,
						this.screenWidth / 2, this.screenHeight / 2, 3);
				graphics.drawImage(this.howHighImg, this.screenWidth / 2, 55, 17);
				graphics.setColor(0, 0, 0);
				graphics.fillRect(40, 140, this.screenWidth - 80, 47);
				this.loadProgress = 0;
				final int n4 = this.screenWidth / 2;
				final int n5 = this.screenHeight / 2 - 15;
				for (int l = 0; l < this.howHighText.length; ++l) {
					BitmapFont2.drawString(graphics, this.howHighText[l], n4, n5 + l * 15,
							20, 0, BitmapFont2.whiteImage);
				}
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			} else if (this.screenState == 14 && !this.levelTimerPending) {
				try {
					this.midlet.technoPlayer.stop();
				} catch (Exception ex14) {
				}
				graphics.drawImage(this.midlet.mainCanvas.introImage,
						this.screenWidth / 2, this.screenHeight / 2, 3);
				graphics.setColor(0, 0, 0);
				graphics.fillRect(40, 140, this.screenWidth - 80, 47);
				this.loadProgress = 0;
				final int n6 = this.screenWidth / 2;
				final int n7 = this.screenHeight / 2 - 15;
				for (int n8 = 0; n8 < this.nextLevelText.length; ++n8) {
					BitmapFont2.drawString(graphics, this.nextLevelText[n8], n6, n7 + n8 * 15,
							20, 0, BitmapFont2.whiteImage);
				}
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			} else if (this.screenState == 15 && !this.endTimerPending) {
				try {
					this.midlet.technoPlayer.stop();
				} catch (Exception ex15) {
				}
				graphics.drawImage(this.midlet.mainCanvas.introImage,
						this.screenWidth / 2, this.screenHeight / 2, 3);
				graphics.setColor(0, 0, 0);
				graphics.fillRect(40, 140, this.screenWidth - 80, 77);
				this.loadProgress = 0;
				final int n9 = this.screenWidth / 2;
				final int n10 = this.screenHeight / 2 - 15;
				for (int n11 = 0; n11 < this.endText.length; ++n11) {
					BitmapFont2.drawString(graphics, this.endText[n11], n9, n10 + n11 * 15,
							20, 0, BitmapFont2.whiteImage);
				}
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
				BitmapFont2.drawString(graphics, "Score", this.screenWidth / 2 - 40,
						this.screenHeight / 2 + 45, 20, 0,
						BitmapFont2.yellowCapsImage);
				BitmapFont2.drawString(graphics,
						new StringBuffer().append("")
								.append(this.puzzleScore + this.danceScore)
								.toString(), this.screenWidth / 2 + 25,
						this.screenHeight / 2 + 45, 20, 0,
						BitmapFont2.whiteImage);
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			} else if (this.screenState == 16 && !this.endTimerPending) {
				try {
					this.midlet.technoPlayer.stop();
				} catch (Exception ex16) {
				}
				graphics.drawImage(this.midlet.mainCanvas.introImage,
						this.screenWidth / 2, this.screenHeight / 2, 3);
				BitmapFont2.drawString(graphics, "Game Over", this.screenWidth / 2,
						this.screenHeight / 2, 20, 0,
						BitmapFont2.yellowCapsImage);
				BitmapFont2.drawString(graphics, "Score", this.screenWidth / 2 - 40,
						this.screenHeight / 2 + 45, 20, 0,
						BitmapFont2.yellowCapsImage);
				BitmapFont2.drawString(graphics,
						new StringBuffer().append("")
								.append(this.puzzleScore + this.danceScore)
								.toString(), this.screenWidth / 2 + 25,
						this.screenHeight / 2 + 45, 20, 0,
						BitmapFont2.whiteImage);
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			}
			// Puzzle HUD: purple score bar under the frame image with the current score at the
			// top.
			if (this.screenState == 4) {
				graphics.setColor(95, 44, 163);
				graphics.fillRect(87, 12, 101, 10);
				graphics.drawImage(this.hudFrameImage, this.screenWidth / 2, 0, 17);
				BitmapFont2.drawString(graphics, new StringBuffer().append("").append(this.score).toString(),
								this.screenWidth / 2 + 15,
								12,
								20,
								0,
								BitmapFont2.whiteImage);
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			}
			// States 3 and 4 take the first branch, and only state 3 draws anything there; every
			// listed state gets the bottom bar, 15 copies at 16 px steps spanning the 240 px
			// width.
			if (this.screenState != 1
					&& this.screenState != 2
					&& this.screenState != 5 && this.screenState != 6
					&& this.screenState != 10 && this.screenState != 11
					&& this.screenState != 12 && this.screenState != 13
					&& this.screenState != 14 && this.screenState != 15
					&& this.screenState != 16) {
				if (this.screenState == 3) {
					graphics.setColor(95, 44, 163);
					graphics.fillRect(85, 14, 101, 10);
					graphics.drawImage(this.hudFrameImage, this.screenWidth / 2, 0, 17);
					for (int i = 0; i < 15; ++i) {
						graphics.drawImage(this.midlet.mainCanvas.downBarImage,
								0 + i * 16, this.screenHeight
										- this.midlet.mainCanvas.downBarImage.getHeight(), 20);
					}
					BitmapFont2.drawString(graphics, new StringBuffer().append("").append(this.score).toString(),
									this.screenWidth / 2 + 15,
									12,
									20,
									0,
									BitmapFont2.whiteImage);
					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
					BitmapFont2.drawString(graphics, "Pause", this.screenWidth - 24, this.screenHeight - 16,
							20, 0, BitmapFont2.whiteImage);
					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
				}
			} else {
				for (int i = 0; i < 15; ++i) {
					graphics.drawImage(
							this.midlet.mainCanvas.downBarImage, 0 + i * 16,
							this.screenHeight
									- this.midlet.mainCanvas.downBarImage.getHeight(), 20);
				}
			}
			// The puzzle gets the bottom bar and Pause label here, after its HUD.
			if (this.screenState == 4) {
				for (int i = 0; i < 15; ++i) {
					graphics.drawImage(
							this.midlet.mainCanvas.downBarImage, 0 + i * 16,
							this.screenHeight
									- this.midlet.mainCanvas.downBarImage.getHeight(), 20);
				}
				BitmapFont2.drawString(graphics, "Pause", this.screenWidth - 24,
						this.screenHeight - 16, 20, 0,
						BitmapFont2.whiteImage);
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			}
		} else if (this.localPaused) {
			try {
				this.midlet.technoPlayer.stop();
				this.midlet.puzzlePlayer.stop();
			} catch (Exception ex17) {
				System.out.println(new StringBuffer()
						.append("Exception in Stopping Intro Sound ")
						.append(ex17).toString());
			}
			graphics.setColor(255, 255, 255);
			graphics.drawRect(0, this.screenHeight / 2 - 14, this.screenWidth, 21);
			graphics.setColor(96, 85, 68);
			graphics.fillRect(0, this.screenHeight / 2 - 13, this.screenWidth, 20);
			BitmapFont.drawText(graphics, "PAUSED", this.screenWidth / 2,
					this.screenHeight / 2 - 6, 20,
					BitmapFont.fontImage);
			graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
		}
		// Black fills cover any area right of x 240 or below y 320, so a larger display shows
		// nothing outside the fixed layout.
		graphics.setClip(0, 0, 240, 320);
		graphics.setColor(0, 0, 0);
		graphics.fillRect(this.screenWidth, 0, 400, 400);
		graphics.fillRect(0, this.screenHeight, 400, 400);
	}

	/**
	 * Spot question: after the memorize period one path tile is boxed in red and the player picks
	 * its symbol from three slots holding the right symbol and two symbols that differ from it.
	 */
	private void drawSpotQuestion(final Graphics graphics) {
		if (this.chooseSymbolSet) {
			this.symbolSet = Math.abs(this.random.nextInt()) % 3;
			this.chooseSymbolSet = false;
		}
		// The whole 3 x 4 grid is filled, path or not, so decoys can come from cells the player
		// never saw.
		if (this.symbolSet == 0) {
			this.fillMathSymbols();
		} else if (this.symbolSet == 1) {
			this.fillLetterSymbols();
		} else if (this.symbolSet == 2) {
			this.fillShapeSymbols();
		}
		// On the first frame this records the path tiles in row-major order; after that
		// recordedTiles stays at tileCount, so later frames rewrite only index tileCount.
		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 4; ++j) {
				if (this.occupied[i][j] == 1) {
					this.tileRows[this.recordedTiles] = i;
					this.tileCols[this.recordedTiles] = j;
					if (this.recordedTiles < this.tileCount) {
						++this.recordedTiles;
					}
					// On the 240 x 320 screen, tile frames land at x = 72 + 28 * col, y = 78 + 28
					// * row, and symbols at x = 78 + 28 * col, y = 80 + 28 * row.
					graphics.drawImage(this.rectImage, this.screenHeight / 2 - 60 - 28
							+ j * 28, this.screenWidth / 2 - 42 + i * 28, 20);
					// Symbols show during the memorize period and again once answered, so the
					// player can check the grid.
					if (this.memorizeTimer <= 20 + this.tileCount * 10 || this.answered) {
						this.selectTileSymbol(i, j);
						graphics.drawImage(this.currentSymbol, this.screenHeight / 2 - 58
								- 24 + j * 28, this.screenWidth / 2 - 40 + i
								* 28, 20);
					}
				}
			}
		}
		if (this.memorizeTimer <= 20 + this.tileCount * 10) {
			++this.memorizeTimer;
		}
		if (this.memorizeTimer > 20 + this.tileCount * 10) {
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, this.screenHeight - 58 - 10 - 20, this.screenWidth, 20);
			BitmapFont.drawText(
					graphics, "Which appeared on this spot?", this.screenWidth / 2,
					this.screenHeight - 62 - 20, 20, BitmapFont.fontImage);
			graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			// Setup step 1 chooses the asked tile among the recorded path tiles and the slot for
			// the right answer.
			if (this.setupStep == 1) {
				this.askedTile = Math.abs(this.random.nextInt()) % this.tileCount;
				this.correctSlot = Math.abs(this.random.nextInt()) % 3;
				this.setupStep = 2;
			}
			if (this.setupStep == 2) {
				// Each decoy loop repeats until a random grid cell's symbol differs from the asked
				// tile's; the two decoys may match each other.
				while (!this.decoyAFound) {
					this.decoyA = Math.abs(this.random.nextInt()) % 3;
					this.decoyColA = Math.abs(this.random.nextInt()) % 4;
					if (this.symbolGrid[this.decoyA][this.decoyColA] != this.symbolGrid[this.tileRows[this.askedTile]][this.tileCols[this.askedTile]]) {
						this.decoyAFound = true;
						this.setupStep = 3;
					} else {
						this.decoyAFound = false;
					}
				}
			}
			if (this.setupStep == 3) {
				while (!this.decoyBFound) {
					this.decoyB = Math.abs(this.random.nextInt()) % 3;
					this.decoyColB = Math.abs(this.random.nextInt()) % 4;
					if (this.symbolGrid[this.decoyB][this.decoyColB] != this.symbolGrid[this.tileRows[this.askedTile]][this.tileCols[this.askedTile]]) {
						this.decoyBFound = true;
						this.setupStep = 4;
					} else {
						this.decoyBFound = false;
					}
				}
			}
			// Until answered, the asked tile is boxed in red at the same position as its frame.
			if (!this.answered) {
				graphics.setColor(255, 0, 0);
				graphics.drawRect(this.screenHeight / 2 - 60 - 28 + 28 * this.tileCols[this.askedTile],
						this.screenWidth / 2 - 42 + 28 * this.tileRows[this.askedTile], 28, 28);
			}
			// The three answer slots sit at x = 80 + 28 * i, y = 255, with symbols drawn 5 px
			// right and 3 px down inside.
			for (int i = 0; i < 3; ++i) {
				graphics.drawImage(
						this.rectImage, 80 + i * 28, this.screenHeight
								- 45 - 20, 20);
			}
			// The answer clock ticks once every 25 frames while the question is up.
			if (this.frameTick % 25 == 0) {
				++this.elapsed;
			}
			// The right symbol goes in correctSlot and the decoys fill the other two slots left to
			// right, decoyA first; symbol x values are 85, 113 and 141.
			if (this.occupied[this.tileRows[this.askedTile]][this.tileCols[this.askedTile]] == 1) {
				this.selectTileSymbol(this.tileRows[this.askedTile], this.tileCols[this.askedTile]);
				graphics.drawImage(
						this.currentSymbol, 85 + 28 * this.correctSlot, this.screenHeight
								- 42 - 20, 20);
				if (this.correctSlot == 0) {
					this.selectTileSymbol(this.decoyA, this.decoyColA);
					graphics.drawImage(
							this.currentSymbol, 113, this.screenHeight
									- 42 - 20, 20);
					this.selectTileSymbol(this.decoyB, this.decoyColB);
					graphics.drawImage(
							this.currentSymbol, 141, this.screenHeight - 42 - 20,
							20);
				} else if (this.correctSlot == 1) {
					this.selectTileSymbol(this.decoyA, this.decoyColA);
					graphics.drawImage(
							this.currentSymbol, 85, this.screenHeight
									- 42 - 20, 20);
					this.selectTileSymbol(this.decoyB, this.decoyColB);
					graphics.drawImage(
							this.currentSymbol, 141, this.screenHeight - 42 - 20,
							20);
				} else if (this.correctSlot == 2) {
					this.selectTileSymbol(this.decoyA, this.decoyColA);
					graphics.drawImage(
							this.currentSymbol, 85, this.screenHeight
									- 42 - 20, 20);
					this.selectTileSymbol(this.decoyB, this.decoyColB);
					graphics.drawImage(
							this.currentSymbol, 113, this.screenHeight
									- 42 - 20, 20);
				}
			}
			graphics.setColor(255, 0, 0);
			graphics.drawRect(
					80 + 28 * this.cursor, this.screenHeight - 45
							- 20, 28, 28);
			if (this.cursor == this.correctSlot && this.answered) {
				graphics.drawImage(
						this.correctImage, 79 + 28 * this.correctSlot, this.screenHeight
								- 42 - 20, 20);
				// hitMade and penaltyPending make the score and counters change only once,
				// even though this branch runs on every frame after the answer.
				if (this.hitMade) {
					++this.correctCount;
					// faster answers earn a bonus
					if (this.elapsed < 10) {
						// Example: answering when elapsed is 3 scores 10 * (10 - 3) + 100 = 170;
						// at 10 or more it scores 100.
						this.timeTaken = this.elapsed;
						this.score += 10 * (10 - this.timeTaken) + 100;
					} else {
						this.score += 100;
					}
					this.checkRoundEnd();
					this.hitMade = false;
				}
				// answerFrames keeps counting on every frame after the answer, and the locked
				// cursor keeps the result on screen from changing.
				this.answerFrames += 1;
				this.cursorEnabled = false;
			} else if (this.cursor != this.correctSlot && this.answered) {
				graphics.drawImage(
						this.incorrectImage, 79 + 28 * this.cursor + 2, this.screenHeight
								- 42 - 20, 20);
				graphics.drawImage(
						this.correctImage, 79 + 28 * this.correctSlot, this.screenHeight
								- 42 - 20, 20);
				if (this.penaltyPending) {
					++this.wrongCount;
					this.checkRoundEnd();
					this.penaltyPending = false;
				}
				this.answerFrames += 1;
				this.cursorEnabled = false;
			}
			// About 50 frames after answering the round ends: one more round counts toward tile
			// growth and clearRound resets every once-per-round flag, so the next frame builds a
			// fresh path and question. If checkRoundEnd has already left state 4, this point is
			// not reached.
			if (this.answerFrames > 50) {
				if (this.progressPercentage < 21) {
					++this.progressPercentage;
				}
				this.clearRound();
			}
		}
	}

	/**
	 * Most question: symbols are planned for the path tiles once, the player memorizes them, then
	 * picks the id with the highest count from three slots whose two decoys never appeared on the
	 * path.
	 */
	private void drawMostQuestion(final Graphics graphics) {
		if (this.planSymbols) {
			int symbol = -1;

			int cap = -1;
			int placed = 0;
			if (this.chooseSymbolSet) {
				this.symbolSet = Math.abs(this.random.nextInt()) % 3;
				this.chooseSymbolSet = false;
			}
			// cap is half the tiles rounded up: 5 tiles give 3, 4 tiles give 2.
			if (this.tileCount % 2 == 0) {
				cap = this.tileCount / 2;
			} else if (this.tileCount % 2 == 1) {
				cap = this.tileCount / 2 + 1;
			}
			for (int i = 0; i < 3; ++i) {
				for (int j = 0; j < 4; ++j) {
					if (this.occupied[i][j] == 1) {
						// A random id from the chosen family of six for each path cell; cells off
						// the path keep id 0 from clearRound.
						if (this.symbolSet == 0) {
							symbol = Math.abs(this.random.nextInt()) % 6;
						} else if (this.symbolSet == 1) {
							symbol = 6 + Math.abs(this.random.nextInt())
									% 6;
						} else if (this.symbolSet == 2) {
							symbol = 12 + Math.abs(this.random.nextInt())
									% 6;
						}
						// A symbol still below cap adds 2 to planCounts (once here, once after the
						// if), otherwise 1. placed counts only below-cap picks; when it stands at
						// tileCount - 1, the pick becomes the lowest id with the highest planned
						// count above maxCount.
						if (this.planCounts[symbol] < cap) {
							if (placed == this.tileCount - 1) {
								for (int k = 0; k < 18; ++k) {
									if (this.planCounts[k] > this.maxCount) {
										this.maxCount = this.planCounts[k];
										symbol = k;
									}
								}
							}
							++placed;
							++this.planCounts[symbol];
						}
						++this.planCounts[symbol];
						this.symbolGrid[i][j] = symbol;
					}
				}
			}
			this.planSymbols = false;
		}
		// Counts each path tile's symbol into symbolCounts on the first frame only, while
		// recordedTiles is below tileCount.
		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 4; ++j) {
				if (this.occupied[i][j] == 1) {
					if (this.recordedTiles < this.tileCount) {
						this.tileRows[this.recordedTiles] = i;
						this.tileCols[this.recordedTiles] = j;
						this.symbolCounts[this.symbolGrid[i][j]] += 1;
						++this.recordedTiles;
					}
					graphics.drawImage(
							this.rectImage, this.screenHeight / 2 - 60 - 28
									+ j * 28, this.screenWidth / 2 - 42 + i * 28,
							20);
					if (this.memorizeTimer <= 20 + this.tileCount * 10 || this.answered) {
						this.selectTileSymbol(i, j);
						graphics.drawImage(
								this.currentSymbol, this.screenHeight
										/ 2 - 58 - 24 + j * 28, this.screenWidth
										/ 2 - 40 + i * 28, 20);
					}
				}
			}
		}
		if (this.memorizeTimer <= 20 + this.tileCount * 10) {
			++this.memorizeTimer;
		}
		if (this.memorizeTimer > 20 + this.tileCount * 10) {
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, this.screenHeight - 58 - 10 - 20, this.screenWidth, 20);
			BitmapFont.drawText(
					graphics, "Which appeared most?", this.screenWidth / 2,
					this.screenHeight - 62 - 20, 20, BitmapFont.fontImage);
			graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			// The counts are copied once, before the sort below reorders symbolCounts and loses
			// which count belongs to which id.
			if (this.copyCounts) {
				for (int i = 0; i < 18; ++i) {
					this.countsCopy[i] = this.symbolCounts[i];
				}
				this.copyCounts = false;
			}
			// sort the counts so the largest ends up last
			for (int i = 0; i < 17; ++i) {
				for (int j = 0; j < 17 - i; ++j) {
					if (this.symbolCounts[j + 1] < this.symbolCounts[j]) {
						final int n3 = this.symbolCounts[j];
						this.symbolCounts[j] = this.symbolCounts[j + 1];
						this.symbolCounts[j + 1] = n3;
					}
				}
			}
			// The sort runs on every frame but swaps nothing once ordered. The last id whose count
			// equals the top value wins, so on a tie the higher id is the answer; for example, ids
			// 2 and 7 both seen twice give mostFrequent 7.
			for (int i = 0; i < 18; ++i) {
				if (this.countsCopy[i] == this.symbolCounts[17]) {
					this.mostFrequent = i;
				}
			}
			// Setup step 1 picks the slot for the right answer.
			if (this.setupStep == 1) {
				this.correctSlot = Math.abs(this.random.nextInt()) % 3;
				this.setupStep = 2;
			}
			if (this.setupStep == 2) {
				// Both decoys are drawn together from all 18 ids and must differ and have a zero
				// count, so they can come from a family other than the grid's.
				while (!this.decoyAFound) {
					this.decoyA = Math.abs(this.random.nextInt()) % 18;
					this.decoyB = Math.abs(this.random.nextInt()) % 18;
					if (this.countsCopy[this.decoyA] == 0 && this.countsCopy[this.decoyB] == 0 && this.decoyA != this.decoyB) {
						this.decoyAFound = true;
						this.setupStep = 3;
					} else {
						this.decoyAFound = false;
					}
				}
			}
			for (int i = 0; i < 3; ++i) {
				graphics.drawImage(
						this.rectImage, 80 + i * 28, this.screenHeight
								- 45 - 20, 20);
			}
			if (this.frameTick % 25 == 0) {
				++this.elapsed;
			}
			// The answer and decoys are drawn by id rather than by grid cell, since decoys need
			// not be in the grid.
			this.selectSymbol(this.mostFrequent);
			graphics.drawImage(this.currentSymbol, 85 + 28 * this.correctSlot, this.screenHeight
							- 42 - 20, 20);
			if (this.correctSlot == 0) {
				this.selectSymbol(this.decoyA);
				graphics.drawImage(
						this.currentSymbol, 113, this.screenHeight - 42
								- 20, 20);
				this.selectSymbol(this.decoyB);
				graphics.drawImage(
						this.currentSymbol, 141, this.screenHeight - 42
								- 20, 20);
			} else if (this.correctSlot == 1) {
				this.selectSymbol(this.decoyA);
				graphics.drawImage(
						this.currentSymbol, 85, this.screenHeight - 42
								- 20, 20);
				this.selectSymbol(this.decoyB);
				graphics.drawImage(
						this.currentSymbol, 141, this.screenHeight - 42
								- 20, 20);
			} else if (this.correctSlot == 2) {
				this.selectSymbol(this.decoyA);
				graphics.drawImage(
						this.currentSymbol, 85, this.screenHeight - 42
								- 20, 20);
				this.selectSymbol(this.decoyB);
				graphics.drawImage(
						this.currentSymbol, 113, this.screenHeight - 42
								- 20, 20);
			}
			graphics.setColor(255, 0, 0);
			graphics.drawRect(
					80 + 28 * this.cursor, this.screenHeight - 45
							- 20, 28, 28);
			// Scoring, once-only counting and the round end work as in the spot question.
			if (this.cursor == this.correctSlot && this.answered) {
				graphics.drawImage(
						this.correctImage, 79 + 28 * this.correctSlot, this.screenHeight
								- 42 - 20, 20);
				if (this.hitMade) {
					++this.correctCount;
					if (this.elapsed < 10) {
						this.timeTaken = this.elapsed;
						this.score += 10 * (10 - this.timeTaken) + 100;
					} else {
						this.score += 100;
					}
					this.checkRoundEnd();
					this.hitMade = false;
				}
				this.answerFrames += 1;
				this.cursorEnabled = false;
			} else if (this.cursor != this.correctSlot && this.answered) {
				graphics.drawImage(
						this.incorrectImage, 79 + 28 * this.cursor + 2, this.screenHeight
								- 42 - 20, 20);
				graphics.drawImage(
						this.correctImage, 79 + 28 * this.correctSlot, this.screenHeight
								- 42 - 20, 20);
				if (this.penaltyPending) {
					++this.wrongCount;
					this.checkRoundEnd();
					this.penaltyPending = false;
				}
				this.answerFrames += 1;
				this.cursorEnabled = false;
			}
			if (this.answerFrames > 50) {
				if (this.progressPercentage < 21) {
					++this.progressPercentage;
				}
				this.clearRound();
			}
		}
	}

	/**
	 * Missing question: two symbols seen on the path go in two random slots and the third slot
	 * holds an id that was never shown; choosing that third slot is correct.
	 */
	private void drawMissingQuestion(final Graphics graphics) {
		if (this.chooseSymbolSet) {
			this.symbolSet = Math.abs(this.random.nextInt()) % 3;
			this.chooseSymbolSet = false;
		}
		if (this.symbolSet == 0) {
			this.fillMathSymbols();
		} else if (this.symbolSet == 1) {
			this.fillLetterSymbols();
		} else if (this.symbolSet == 2) {
			this.fillShapeSymbols();
		}
		// Records the path tiles once, as in the other questions, so shownTileA and shownTileB
		// index real path cells.
		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 4; ++j) {
				if (this.occupied[i][j] == 1) {
					if (this.recordedTiles < this.tileCount) {
						this.tileRows[this.recordedTiles] = i;
						this.tileCols[this.recordedTiles] = j;
						++this.recordedTiles;
					}
					graphics.drawImage(
							this.rectImage, this.screenHeight / 2 - 60 - 28
									+ j * 28, this.screenWidth / 2 - 42 + i * 28,
							20);
					if (this.memorizeTimer <= 20 + this.tileCount * 10 || this.answered) {
						this.selectTileSymbol(i, j);
						// Only symbols actually drawn on path tiles are marked as shown.
						this.symbolShown[this.symbolGrid[i][j]] = true;
						graphics.drawImage(
								this.currentSymbol, this.screenHeight / 2 - 58 - 24
										+ j * 28, this.screenWidth / 2 - 40
										+ i * 28, 20);
					}
				}
			}
		}
		// Rebuilt on every frame; once the symbols hide, symbolShown stops growing, so the set is
		// fixed by the time the question is set up.
		for (int i = 0; i < 18; ++i) {
			if (!this.symbolShown[i]) {
				this.missingSymbols[i] = i;
			}
		}
		if (this.memorizeTimer <= 20 + this.tileCount * 10) {
			++this.memorizeTimer;
		}
		if (this.memorizeTimer > 20 + this.tileCount * 10) {
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, this.screenHeight - 58 - 10 - 20, this.screenWidth, 20);
			BitmapFont.drawText(graphics, "Which one did not appear?", this.screenWidth / 2,
					this.screenHeight - 62 - 20, 20, BitmapFont.fontImage);
			graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			// Setup step 1 picks the first shown tile and its slot and marks that slot as used.
			if (this.setupStep == 1) {
				this.shownTileA = Math.abs(this.random.nextInt()) % this.tileCount;
				this.slotA = Math.abs(this.random.nextInt()) % 3;
				++this.slotUsage[this.slotA];
				this.setupStep = 2;
			}
			if (this.setupStep == 2) {
				// tileCount is at least 3 here, so a second, different tile always exists.
				while (!this.tileBFound) {
					this.shownTileB = Math.abs(this.random.nextInt()) % this.tileCount;
					if (this.shownTileB != this.shownTileA) {
						this.tileBFound = true;
						this.setupStep = 3;
					} else {
						this.tileBFound = false;
					}
				}
			}
			if (this.setupStep == 3) {
				// The second shown symbol takes a different slot, leaving exactly one slot with
				// zero usage.
				while (!this.decoyAFound) {
					this.slotB = Math.abs(this.random.nextInt()) % 3;
					if (this.slotB != this.slotA) {
						++this.slotUsage[this.slotB];
						this.decoyAFound = true;
						this.setupStep = 4;
					} else {
						this.decoyAFound = false;
					}
				}
			}
			if (this.setupStep == 4) {
				// A random id and a random index are drawn until missingSymbols at that index
				// equals the id, which happens only when the index is that id and it was never
				// shown; every never-shown id of all 18 is equally likely.
				while (!this.decoyBFound) {
					this.decoyA = Math.abs(this.random.nextInt()) % 18;
					final int n = Math.abs(this.random.nextInt()) % 18;
					if (this.decoyA == this.missingSymbols[n]) {
						this.decoyBFound = true;
						this.setupStep = 5;
					} else {
						this.decoyBFound = false;
					}
				}
			}
			if (this.frameTick % 25 == 0) {
				++this.elapsed;
			}
			for (int i = 0; i < 3; ++i) {
				graphics.drawImage(
						this.rectImage, 80 + i * 28, this.screenHeight
								- 45 - 20, 20);
			}
			// The two seen symbols go in slotA and slotB, then the loop puts decoyA in the slot
			// with zero usage and records that slot as correctSlot for the tick mark.
			if (this.occupied[this.tileRows[this.shownTileA]][this.tileCols[this.shownTileA]] == 1 && this.occupied[this.tileRows[this.shownTileB]][this.tileCols[this.shownTileB]] == 1) {
				this.selectTileSymbol(this.tileRows[this.shownTileA], this.tileCols[this.shownTileA]);
				graphics.drawImage(
						this.currentSymbol, 85 + 28 * this.slotA, this.screenHeight
								- 42 - 20, 20);
				this.selectTileSymbol(this.tileRows[this.shownTileB], this.tileCols[this.shownTileB]);
				graphics.drawImage(
						this.currentSymbol, 85 + 28 * this.slotB, this.screenHeight
								- 42 - 20, 20);
				// the remaining free slot holds the symbol that did not appear
				for (int i = 0; i < 3; ++i) {
					if (this.slotUsage[i] == 0) {
						this.selectSymbol(this.decoyA);
						graphics.drawImage(
								this.currentSymbol, 85 + i * 28, this.screenHeight
										- 42 - 20, 20);
						this.correctSlot = i;
					}
				}
			}
			graphics.setColor(255, 0, 0);
			graphics.drawRect(
					80 + 28 * this.cursor, this.screenHeight - 45
							- 20, 28, 28);
			// Correctness is judged by the cursor avoiding both shown slots rather than by
			// comparing it with correctSlot.
			if (this.cursor != this.slotA && this.cursor != this.slotB && this.answered) {
				graphics.drawImage(
						this.correctImage, 79 + 28 * this.correctSlot, this.screenHeight
								- 42 - 20, 20);
				if (this.hitMade) {
					++this.correctCount;
					if (this.elapsed < 10) {
						this.timeTaken = this.elapsed;
						this.score += 10 * (10 - this.timeTaken) + 100;
					} else {
						this.score += 100;
					}
					this.checkRoundEnd();
					this.hitMade = false;
				}
				this.answerFrames += 1;
				this.cursorEnabled = false;
			} else if ((this.cursor == this.slotA || this.cursor == this.slotB) && this.answered) {
				graphics.drawImage(
						this.incorrectImage, 79 + 28 * this.cursor, this.screenHeight
								- 42 - 20, 20);
				graphics.drawImage(
						this.correctImage, 79 + 28 * this.correctSlot, this.screenHeight
								- 42 - 20, 20);
				if (this.penaltyPending) {
					++this.wrongCount;
					this.checkRoundEnd();
					this.penaltyPending = false;
				}
				this.answerFrames += 1;
				this.cursorEnabled = false;
			}
			if (this.answerFrames > 50) {
				if (this.progressPercentage < 21) {
					++this.progressPercentage;
				}
				this.clearRound();
			}
		}
	}

	/**
	 * Count question: one path tile's symbol is shown above the slots and the player picks how
	 * many path tiles carried it; the slots hold the true count and two other values from 1 to 3.
	 */
	private void drawCountQuestion(final Graphics graphics) {
		if (this.chooseSymbolSet) {
			this.symbolSet = Math.abs(this.random.nextInt()) % 3;
			this.chooseSymbolSet = false;
		}
		if (this.symbolSet == 0) {
			this.fillMathSymbols();
		} else if (this.symbolSet == 1) {
			this.fillLetterSymbols();
		} else if (this.symbolSet == 2) {
			this.fillShapeSymbols();
		}
		// Counts each path symbol once on the first frame; these counts are the answers.
		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 4; ++j) {
				if (this.occupied[i][j] == 1) {
					if (this.recordedTiles < this.tileCount) {
						this.tileRows[this.recordedTiles] = i;
						this.tileCols[this.recordedTiles] = j;
						this.symbolCounts[this.symbolGrid[i][j]] += 1;
						++this.recordedTiles;
					}
					graphics.drawImage(
							this.rectImage, this.screenHeight / 2 - 60 - 28
									+ j * 28, this.screenWidth / 2 - 42 + i * 28,
							20);
					if (this.memorizeTimer <= 20 + this.tileCount * 10 || this.answered) {
						this.selectTileSymbol(i, j);
						graphics.drawImage(
								this.currentSymbol, this.screenHeight
										/ 2 - 58 - 24 + j * 28, this.screenWidth
										/ 2 - 40 + i * 28, 20);
					}
				}
			}
		}
		if (this.memorizeTimer <= 20 + this.tileCount * 10) {
			++this.memorizeTimer;
		}
		if (this.memorizeTimer > 20 + this.tileCount * 10) {
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, this.screenHeight - 58 - 10 - 20, this.screenWidth, 20);
			// The prompt is split into two text calls at x 50 and 130.
			BitmapFont.drawText(
					graphics, "How many", 50, this.screenHeight - 62 - 20, 0,
					BitmapFont.fontImage);
			BitmapFont.drawText(
					graphics, "appeared?", 130, this.screenHeight - 62 - 20, 0,
					BitmapFont.fontImage);
			graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			if (this.setupStep == 1) {
				this.askedTile = Math.abs(this.random.nextInt()) % this.tileCount;
				this.correctSlot = Math.abs(this.random.nextInt()) % 3;
				this.setupStep = 2;
			}
			if (this.setupStep == 2) {
				while (!this.decoyAFound) {
					// If the symbol appeared twice, the decoys end up as 1 and 3 in some order;
					// with a count of 4 or more, any two distinct values from 1 to 3 qualify.
					this.decoyA = 1 + Math.abs(this.random.nextInt()) % 3;
					if (this.decoyA != this.symbolCounts[this.symbolGrid[this.tileRows[this.askedTile]][this.tileCols[this.askedTile]]]) {
						this.decoyAFound = true;
						this.setupStep = 3;
					} else {
						this.decoyAFound = false;
					}
				}
			}
			if (this.setupStep == 3) {
				while (!this.decoyBFound) {
					this.decoyB = 1 + Math.abs(this.random.nextInt()) % 3;
					if (this.decoyB != this.symbolCounts[this.symbolGrid[this.tileRows[this.askedTile]][this.tileCols[this.askedTile]]]
							&& this.decoyB != this.decoyA) {
						this.decoyBFound = true;
						this.setupStep = 4;
					} else {
						this.decoyBFound = false;
					}
				}
			}
			for (int i = 0; i < 3; ++i) {
				graphics.drawImage(
						this.rectImage, 80 + i * 28, this.screenHeight
								- 45 - 20, 20);
			}
			if (this.frameTick % 25 == 0) {
				++this.elapsed;
			}
			if (this.occupied[this.tileRows[this.askedTile]][this.tileCols[this.askedTile]] == 1) {
				this.selectTileSymbol(this.tileRows[this.askedTile], this.tileCols[this.askedTile]);
				// The asked symbol is drawn above the slots at (108, 232).
				graphics.drawImage(
						this.currentSymbol, 108, this.screenHeight
								- 68 - 20, 20);
				// Numbers are drawn at x = 91 + 28 * slot, so the true count lands in correctSlot
				// and decoyA and decoyB fill the other slots left to right.
				BitmapFont2.drawString(
						graphics,
						new StringBuffer()
								.append("")
								.append(this.symbolCounts[this.symbolGrid[this.tileRows[this.askedTile]][this.tileCols[this.askedTile]]])
								.toString(), 90 + 28 * this.correctSlot + 1, this.screenHeight - 37
								- 20, 0, 0, BitmapFont2.blackImage);
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
				if (this.correctSlot == 0) {
					BitmapFont2.drawString(
							graphics, new StringBuffer().append("").append(this.decoyA).toString(), 119,
							this.screenHeight - 37 - 20, 0, 0,
							BitmapFont2.blackImage);
					BitmapFont2.drawString(
							graphics, new StringBuffer().append("").append(this.decoyB).toString(), 147,
							this.screenHeight - 37 - 20, 0, 0,
							BitmapFont2.blackImage);
				} else if (this.correctSlot == 1) {
					BitmapFont2.drawString(
							graphics, new StringBuffer().append("").append(this.decoyA).toString(), 91,
							this.screenHeight - 37 - 20, 0, 0,
							BitmapFont2.blackImage);
					BitmapFont2.drawString(
							graphics, new StringBuffer().append("").append(this.decoyB).toString(), 147,
							this.screenHeight - 37 - 20, 0, 0,
							BitmapFont2.blackImage);
				} else if (this.correctSlot == 2) {
					BitmapFont2.drawString(
							graphics, new StringBuffer().append("").append(this.decoyA).toString(), 91,
							this.screenHeight - 37 - 20, 0, 0,
							BitmapFont2.blackImage);
					BitmapFont2.drawString(
							graphics, new StringBuffer().append("").append(this.decoyB).toString(), 119,
							this.screenHeight - 37 - 20, 0, 0,
							BitmapFont2.blackImage);
				}
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			}
			graphics.setColor(255, 0, 0);
			graphics.drawRect(
					80 + 28 * this.cursor, this.screenHeight - 45
							- 20, 28, 28);
			if (this.cursor == this.correctSlot && this.answered) {
				graphics.drawImage(
						this.correctImage, 79 + 28 * this.correctSlot, this.screenHeight
								- 42 - 20, 20);
				if (this.hitMade) {
					++this.correctCount;
					if (this.elapsed < 10) {
						this.timeTaken = this.elapsed;
						this.score += 10 * (10 - this.timeTaken) + 100;
					} else {
						this.score += 100;
					}
					this.checkRoundEnd();
					this.hitMade = false;
				}
				this.answerFrames += 1;
				this.cursorEnabled = false;
			} else if (this.cursor != this.correctSlot && this.answered) {
				graphics.drawImage(
						this.incorrectImage, 79 + 28 * this.cursor + 2, this.screenHeight
								- 42 - 20, 20);
				graphics.drawImage(
						this.correctImage, 79 + 28 * this.correctSlot, this.screenHeight
								- 42 - 20, 20);
				if (this.penaltyPending) {
					++this.wrongCount;
					this.checkRoundEnd();
					this.penaltyPending = false;
				}
				this.answerFrames += 1;
				this.cursorEnabled = false;
			}
			if (this.answerFrames > 50) {
				if (this.progressPercentage < 21) {
					++this.progressPercentage;
				}
				this.clearRound();
			}
		}
	}

	// symbols 0-5 are maths signs, 6-11 letters, 12-17 shapes
	private void selectTileSymbol(final int row, final int col) {
		// Sets currentSymbol from the grid cell's id; an id outside 0 to 17 leaves currentSymbol
		// as it was, and a family whose images are not loaded gives null.
		switch (this.symbolGrid[row][col]) {
		case 0: {
			this.currentSymbol = this.mathImages[0];
			break;
		}
		case 1: {
			this.currentSymbol = this.mathImages[1];
			break;
		}
		case 2: {
			this.currentSymbol = this.mathImages[2];
			break;
		}
		case 3: {
			this.currentSymbol = this.mathImages[3];
			break;
		}
		case 4: {
			this.currentSymbol = this.mathImages[4];
			break;
		}
		case 5: {
			this.currentSymbol = this.mathImages[5];
			break;
		}
		case 6: {
			this.currentSymbol = this.letterImages[0];
			break;
		}
		case 7: {
			this.currentSymbol = this.letterImages[1];
			break;
		}
		case 8: {
			this.currentSymbol = this.letterImages[2];
			break;
		}
		case 9: {
			this.currentSymbol = this.letterImages[3];
			break;
		}
		case 10: {
			this.currentSymbol = this.letterImages[4];
			break;
		}
		case 11: {
			this.currentSymbol = this.letterImages[5];
			break;
		}
		case 12: {
			this.currentSymbol = this.symbolImages[0];
			break;
		}
		case 13: {
			this.currentSymbol = this.symbolImages[1];
			break;
		}
		case 14: {
			this.currentSymbol = this.symbolImages[2];
			break;
		}
		case 15: {
			this.currentSymbol = this.symbolImages[3];
			break;
		}
		case 16: {
			this.currentSymbol = this.symbolImages[4];
			break;
		}
		case 17: {
			this.currentSymbol = this.symbolImages[5];
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The same mapping as selectTileSymbol for an id given directly, used for answer-slot symbols;
	 * an out-of-range id such as -1 leaves currentSymbol unchanged.
	 */
	private void selectSymbol(final int n) {
		switch (n) {
		case 0: {
			this.currentSymbol = this.mathImages[0];
			break;
		}
		case 1: {
			this.currentSymbol = this.mathImages[1];
			break;
		}
		case 2: {
			this.currentSymbol = this.mathImages[2];
			break;
		}
		case 3: {
			this.currentSymbol = this.mathImages[3];
			break;
		}
		case 4: {
			this.currentSymbol = this.mathImages[4];
			break;
		}
		case 5: {
			this.currentSymbol = this.mathImages[5];
			break;
		}
		case 6: {
			this.currentSymbol = this.letterImages[0];
			break;
		}
		case 7: {
			this.currentSymbol = this.letterImages[1];
			break;
		}
		case 8: {
			this.currentSymbol = this.letterImages[2];
			break;
		}
		case 9: {
			this.currentSymbol = this.letterImages[3];
			break;
		}
		case 10: {
			this.currentSymbol = this.letterImages[4];
			break;
		}
		case 11: {
			this.currentSymbol = this.letterImages[5];
			break;
		}
		case 12: {
			this.currentSymbol = this.symbolImages[0];
			break;
		}
		case 13: {
			this.currentSymbol = this.symbolImages[1];
			break;
		}
		case 14: {
			this.currentSymbol = this.symbolImages[2];
			break;
		}
		case 15: {
			this.currentSymbol = this.symbolImages[3];
			break;
		}
		case 16: {
			this.currentSymbol = this.symbolImages[4];
			break;
		}
		case 17: {
			this.currentSymbol = this.symbolImages[5];
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Fills all 12 cells with random ids 0 to 5 once per round; fillGrid, reset by clearRound,
	 * makes later calls in the round do nothing.
	 */
	private void fillMathSymbols() {
		if (this.fillGrid) {
			for (int i = 0; i < 3; ++i) {
				for (int j = 0; j < 4; ++j) {
					this.randomSymbol = Math.abs(this.random.nextInt()) % 6;
					this.symbolGrid[i][j] = this.randomSymbol;
				}
			}
			this.fillGrid = false;
		}
	}

	/**
	 * Same as fillMathSymbols with ids 6 to 11.
	 */
	private void fillLetterSymbols() {
		if (this.fillGrid) {
			for (int i = 0; i < 3; ++i) {
				for (int j = 0; j < 4; ++j) {
					this.randomSymbol = 6 + Math.abs(this.random.nextInt()) % 6;
					this.symbolGrid[i][j] = this.randomSymbol;
				}
			}
			this.fillGrid = false;
		}
	}

	/**
	 * Same as fillMathSymbols with ids 12 to 17.
	 */
	private void fillShapeSymbols() {
		if (this.fillGrid) {
			for (int i = 0; i < 3; ++i) {
				for (int j = 0; j < 4; ++j) {
					this.randomSymbol = 12 + Math.abs(this.random.nextInt()) % 6;
					this.symbolGrid[i][j] = this.randomSymbol;
				}
			}
			this.fillGrid = false;
		}
	}

	/**
	 * Returns to the intro for a fresh run: round and stage state are cleared, and the level
	 * count, difficulty, tempo, pick and both totals go back to their starting values.
	 */
	public final void resetGame() {
		this.clearRound();
		this.resetStage();
		this.screenState = 1;
		this.selectedCharacter = 1;
		this.character = 0;
		this.correctCount = 0;
		this.wrongCount = 0;
		this.danceScore = 0;
		this.puzzleScore = 0;
		this.tempoDivisor = 3;
		this.difficulty = 1;
		this.textScroll = 0;
		this.scrollDirection = 0;
		this.roundsWon = 0;
		this.challengeCount = 0;
		this.clearedChallenges = 0;
	}

	/**
	 * Resets the dance round and the per-stage puzzle counters, including score and
	 * progressPercentage, and recreates the five notes; checkRoundEnd and resetGame call it.
	 */
	private void resetStage() {
		this.bgRed = 41;
		this.noteCount = 0;
		this.loadProgress = 0;
		this.ticks = 0;
		this.bgGreen = 1;
		this.bgBlue = 0;
		this.frameTick = 0;
		this.progressPercentage = 0;
		this.spawnCount = 0;
		this.tileCount = 0;
		this.key5Held = 0;
		this.key2Held = 0;
		this.key8Held = 0;
		this.key4Held = 0;
		this.key6Held = 0;
		this.laneX = 20;
		this.laneY = 40;
		this.boyFrame = 0;
		this.girlFrame = 0;
		this.hitTotal = 0;
		this.goodOffset = 0;
		this.missOffset = 0;
		this.perfectOffset = 0;
		this.goodFrames = 0;
		this.perfectFrames = 0;
		this.missFrames = 0;
		this.key5Frames = 0;
		this.key2Frames = 0;
		this.key8Frames = 0;
		this.key4Frames = 0;
		this.key6Frames = 0;
		this.blinkState = 1;
		this.blinkCounter = 0;
		this.streak = 0;
		this.multiplier = 1;
		this.multiplierFrames = 0;
		this.score = 0;
		this.hitPoints = 0;
		this.goodHit = false;
		this.showMiss = false;
		this.perfectHit = false;
		this.hitTop = false;
		this.hitBottom = false;
		this.hitMiddle = false;
		this.missPending = false;
		this.missCount = 0;
		// New Note objects replace the old ones in the midlet's shared array, with starting values
		// 320 to 480 spaced 40 apart.
		this.midlet.notes[0] = new Note(this.midlet, 320);
		this.midlet.notes[1] = new Note(this.midlet, 360);
		this.midlet.notes[2] = new Note(this.midlet, 400);
		this.midlet.notes[3] = new Note(this.midlet, 440);
		this.midlet.notes[4] = new Note(this.midlet, 480);
	}

	/**
	 * Clears everything one puzzle round uses and sets each once-per-round flag back to its first
	 * value, so the next puzzle frame builds a new path, grid and question. It leaves score,
	 * correctCount and wrongCount alone, so they accumulate across the rounds of a level.
	 */
	private void clearRound() {
		for (int i = 0; i < 10; ++i) {
			this.tileRows[i] = 0;
			this.tileCols[i] = 0;
		}
		for (int i = 0; i < 18; ++i) {
			this.symbolCounts[i] = 0;
			this.planCounts[i] = 0;
			this.symbolShown[i] = false;
			this.missingSymbols[i] = -1;
			this.countsCopy[i] = 0;
		}
		for (int i = 0; i < 3; ++i) {
			this.slotUsage[i] = 0;
		}
		for (int i = 0; i < 9; ++i) {
			this.pathRows[i] = -1;
			this.pathCols[i] = -1;
		}
		for (int i = 0; i < 9; ++i) {
			this.pathFlags[i] = 0;
		}
		for (int i = 0; i < 12; ++i) {
			this.slotHistory[i] = -1;
		}
		this.tileCount = 0;
		this.elapsed = 0;
		this.timeTaken = 0;
		this.mostFrequent = -1;
		this.maxCount = 0;
		this.questionType = -1;
		this.symbolSet = -1;
		this.chooseSymbolSet = true;
		this.pathTop = -1;
		this.answerFrames = 0;
		this.setupStep = 1;
		this.decoyA = 0;
		this.decoyB = 0;
		this.decoyColA = 0;
		this.decoyColB = 0;
		this.pathRow = 0;
		this.pathCol = 0;
		this.nextRow = 0;
		this.nextCol = 0;
		this.askedTile = 0;
		this.shownTileA = 0;
		this.shownTileB = 0;
		this.cursor = 0;
		this.correctSlot = 0;
		this.slotA = 0;
		this.slotB = 0;
		this.placedTiles = 0;
		this.memorizeTimer = 0;
		this.randomSymbol = 0;
		this.recordedTiles = 0;
		this.needFirstTile = true;
		this.growPath = true;
		this.decoyAFound = false;
		this.decoyBFound = false;
		this.tileBFound = false;
		this.stepFound = false;
		this.chooseQuestion = true;
		this.cursorEnabled = true;
		this.hitMade = true;
		this.penaltyPending = true;
		this.fillGrid = true;
		this.answered = false;
		this.planSymbols = true;
		this.copyCounts = true;
		this.pathRow = 0;
		this.pathCol = 0;
		this.nextRow = 0;
		this.nextCol = 0;
		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 4; ++j) {
				this.occupied[i][j] = 0;
				this.symbolGrid[i][j] = 0;
			}
		}
	}

	/**
	 * Decides after each answer whether the puzzle level is won (state 14), lost (state 15) or
	 * continues. Either outcome adds score into puzzleScore and resets the stage before arming the
	 * matching timer flag.
	 */
	private void checkRoundEnd() {
		if (this.difficulty == 1) {
			// Difficulty 1 has 10 questions and needs 5 + roundsWon correct. Example with
			// roundsWon 2: a seventh correct answer before the tenth wins at once; at 10 answers,
			// 6 correct loses and exactly 7 wins.
			if (this.correctCount + this.wrongCount < 10) {
				if (this.correctCount >= 5 + this.roundsWon) {
					this.puzzleScore += this.score;
					this.resetStage();
					this.levelTimerPending = true;
					this.screenState = 14;
					return;
				}
			} else if (this.correctCount + this.wrongCount == 10) {
				if (this.correctCount < 5 + this.roundsWon) {
					this.puzzleScore += this.score;
					this.resetStage();
					this.endTimerPending = true;
					this.screenState = 15;
					return;
				}
				if (this.correctCount == 5 + this.roundsWon) {
					this.puzzleScore += this.score;
					this.resetStage();
					this.levelTimerPending = true;
					this.screenState = 14;
					return;
				}
			}
		} else if (this.difficulty == 2) {
			if (this.correctCount + this.wrongCount < 20) {
				// Subtraction binds tighter than the shift, so roundsWon 7 needs 12 + (1 << 1) =
				// 14 correct out of 20.
				if (this.correctCount >= 12 + (this.roundsWon - 6 << 1)) {
					this.puzzleScore += this.score;
					this.resetStage();
					this.levelTimerPending = true;
					this.screenState = 14;
					return;
				}
			} else if (this.correctCount + this.wrongCount == 20) {
				// The two tests exclude each other, so at most one outcome is applied.
				if (this.correctCount < 12 + (this.roundsWon - 6 << 1)) {
					this.puzzleScore += this.score;
					this.resetStage();
					this.endTimerPending = true;
					this.screenState = 15;
				}
				if (this.correctCount == 12 + (this.roundsWon - 6 << 1)) {
					this.puzzleScore += this.score;
					this.resetStage();
					this.levelTimerPending = true;
					this.screenState = 14;
				}
			}
		}
	}

	/**
	 * Releasing a key clears its held flag and frame count and re-enables lane input; the vertical
	 * keys also stop the intro scroll. Each digit key is handled together with one negative key
	 * code.
	 */
	public final void keyReleased(final int keyCode) {
		switch (keyCode) {
		case -5:
		case '5': {
			this.key5Held = 0;
			this.key5Frames = 0;
			this.inputEnabled = true;
			break;
		}
		case -4:
		case '6': {
			this.key6Held = 0;
			this.key6Frames = 0;
			this.inputEnabled = true;
			break;
		}
		case -3:
		case '4': {
			this.key4Held = 0;
			this.key4Frames = 0;
			this.inputEnabled = true;
			break;
		}
		case -2:
		case '8': {
			this.key8Held = 0;
			this.key8Frames = 0;
			this.inputEnabled = true;
			this.scrollDirection = 0;
			break;
		}
		case -1:
		case '2': {
			this.key2Held = 0;
			this.key2Frames = 0;
			this.inputEnabled = true;
			this.scrollDirection = 0;
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Drives the screen flow: the confirm key advances the intro, pick, start, result and end
	 * screens, sets a lane flag in the dance and answers in the puzzle; 4 and 6 move the pick or
	 * cursor; 2 and 8 scroll the intro or set lanes; other codes pause or leave.
	 */
	public final void keyPressed(final int keyCode) {
		switch (keyCode) {
		case -5:
		case '5': {
			if (this.screenState == 1) {
				this.screenState = 2;
			} else if (this.screenState == 2) {
				// Confirming the pick moves to the start screen and fixes character from the
				// highlight.
				this.screenState = 12;
				if (this.selectedCharacter == 1) {
					this.character = 1;
				} else if (this.selectedCharacter == 2) {
					this.character = 2;
				}
			} else if (this.screenState == 3) {
				if (this.inputEnabled) {
					// Only while inputEnabled, which keyReleased sets back to true.
					this.key5Held = 1;
				}
			} else if (this.screenState == 4) {
				// The confirm key is ignored until the memorize period is over.
				if (this.memorizeTimer > 20 + this.tileCount * 10) {
					this.answered = true;
				}
			} else if (this.screenState == 12) {
				this.screenState = 10;
			} else if (this.screenState == 13) {
				// After the dance result the puzzle loader starts, with a fresh score, scoring
				// enabled and the level's answer counts zeroed.
				this.screenState = 11;
				this.score = 0;
				this.hitMade = true;
				this.correctCount = 0;
				this.wrongCount = 0;
			} else if (this.screenState == 14) {
				// Each won level raises roundsWon, switches to 20-question levels at 6 and speeds
				// the notes until tempoDivisor is 1; then the dance loader starts the next dance.
				++this.roundsWon;
				if (this.roundsWon == 6) {
					this.difficulty = 2;
				}
				if (this.tempoDivisor > 1) {
					--this.tempoDivisor;
				}
				this.screenState = 10;
			} else if (this.screenState == 15 || this.screenState == 16) {
				// Leaving an end screen marks the game as ended and routes the total against the
				// sorted score table.
				this.gameEnded = 1;
				this.midlet.mainCanvas.scrollOffset = 0;
				ScoreTable.sort(ScoreTable.names, ScoreTable.scores);
				// only a score that beats one of the top five gets entered
				if (this.danceScore + this.puzzleScore <= ScoreTable.scores[0]
						&& this.danceScore + this.puzzleScore <= ScoreTable.scores[1]
						&& this.danceScore + this.puzzleScore <= ScoreTable.scores[2]
						&& this.danceScore + this.puzzleScore <= ScoreTable.scores[3]
						&& this.danceScore + this.puzzleScore <= ScoreTable.scores[4]) {
					// A total that ties or trails all five entries also lands here, on the main
					// canvas's "wannacompete" state rather than the result screen.
					this.midlet.mainCanvas.scrollOffset = 0;
					this.midlet.mainCanvas.state = "wannacompete";
					this.midlet.display.setCurrent(this.midlet.mainCanvas);
					return;
				}
				this.midlet.resultScreen = new ResultScreen(this.midlet);
				this.midlet.display.setCurrent(this.midlet.resultScreen);
			}
			break;
		}
		case -4:
		case '6': {
			if (this.screenState == 2) {
				this.selectedCharacter = 2;
			} else if (this.screenState == 3) {
				if (this.inputEnabled) {
					this.key6Held = 1;
				}
			} else if (this.screenState == 4 && this.cursorEnabled && this.cursor < 2) {
				++this.cursor;
			}
			break;
		}
		case -3:
		case '4': {
			if (this.screenState == 2) {
				this.selectedCharacter = 1;
			} else if (this.screenState == 3) {
				if (this.inputEnabled) {
					this.key4Held = 1;
				}
			} else if (this.screenState == 4 && this.cursorEnabled && this.cursor > 0) {
				--this.cursor;
			}
			break;
		}
		case -2:
		case '8': {
			if (this.screenState == 1) {
				this.scrollDirection = 2;
			}
			if (this.screenState == 3 && this.inputEnabled) {
				this.key8Held = 1;
			}
			break;
		}
		case -1:
		case '2': {
			if (this.screenState == 1) {
				this.scrollDirection = 1;
			} else if (this.screenState == 3 && this.inputEnabled) {
				this.key2Held = 1;
			}
			break;
		}
		default:
			// Among the remaining codes, -7 and pound toggle pause and -6 and star leave for the
			// menu, both only in states 3 and 4; leaving is refused while paused.
			if (keyCode != -6 && keyCode != KEY_STAR) {
				if (keyCode != -7 && keyCode != KEY_POUND) {
					break;
				}
				if (this.screenState != 3 && this.screenState != 4) {
					break;
				}
				if (this.localPaused) {
					this.localPaused = false;
				} else if (!this.localPaused) {
					this.localPaused = true;
				}
				break;
			}
			if (!this.localPaused) {
				if (this.screenState == 3 || this.screenState == 4) {
					// The main canvas opens its submenu with the first item selected, and this
					// canvas's fields are left as they are.
					midlet.mainCanvas.selectedIndex = 0;
					midlet.mainCanvas.state = "submenu";
					midlet.display.setCurrent(midlet.mainCanvas);
					return;
				}
			}
			break;
		}
	}
}
