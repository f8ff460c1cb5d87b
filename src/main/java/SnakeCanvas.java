/*
 * Runs a falling-worm game on a MIDP Canvas, steered like a snake. The constructor picks an asset
 * folder and a layout from the screen size, sizes the board and the side panel, and pre-renders a
 * background image. startGame builds the Board and starts one game thread in run(), which steps a
 * state machine on gameState. Key handlers on the UI thread only set flags or change gameState,
 * and the game thread acts on them at its next step. All drawing goes into backBuffer through
 * bufferGraphics, and repaintAndWait blocks until paint() has copied it to the screen; resetGame
 * needs board, so startGame must come first.
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public class SnakeCanvas extends Canvas implements Runnable {

	/**
	 * keyPressed sends RIGHT_SOFT_KEY, like the # key, to the midlet's menu before any game key is
	 * looked at.
	 */
	final static int LEFT_SOFT_KEY = -7;
	final static int RIGHT_SOFT_KEY = -6;

	Display display;

	/**
	 * Canvas size read once in the constructor; backBuffer and the pre-rendered background take
	 * this size.
	 */
	static int screenWidth;
	int screenHeight;
	Image backBuffer;
	Graphics bufferGraphics;
	Font font;

	Snakies midlet;

	static int unusedValue;

	/**
	 * Drawing area for board and panel; every branch of the constructor sets it to the screen
	 * size.
	 */
	static int playWidth;
	static int playHeight;

	static Image backgroundImage;
	/**
	 * Board size in pixels: gameAreaWidth is a whole number of tiles plus one pixel and
	 * gameAreaHeight a whole number of tiles. The panel takes the rest of playWidth.
	 */
	public static int gameAreaWidth;
	public static int gameAreaHeight;
	private static int panelWidth;
	private static int panelHeight;

	/**
	 * Translation put on bufferGraphics while board cells are drawn, so cell (col, row) sits at
	 * col*tileWidth, row*tileHeight; paint adds them to draw the board border.
	 */
	public static int boardOffsetX;
	public static int boardOffsetY;

	static boolean soundOn;
	static boolean vibratorOn;

	HighScores highScores;

	Form nameForm;
	TextField nameField;

	public int extraLives;

	public final int bannerWidth;
	public final int bannerHeight;
	public final int bannerMargin;

	/**
	 * Values of gameState, which run() switches on; keyPressed also reads them to drop keys while
	 * waiting, at game over and while the score table scrolls.
	 */
	private static final int STATE_INTRO = 5;
	private static final int STATE_WAIT = 0;
	private static final int STATE_PLAYING = 1;
	private static final int STATE_DROP = 3;
	private static final int STATE_FLASH = 4;
	private static final int STATE_READY = 5;
	public static final int STATE_PAUSED = 6;
	private static final int STATE_GAME_OVER = 7;
	private static final int STATE_RESUMING = 8;
	private static final int STATE_LEVEL_UP = 9;
	private static final int STATE_HIGHSCORE = 10;

	/**
	 * As an RGB int, 255 is pure blue; showHighScores uses it for the fallback title text.
	 */
	private static final int COLOR_BLUE = 255;

	/**
	 * Y position of highScoreBuffer in the back buffer; STATE_HIGHSCORE lowers it by 2 per frame
	 * until it reaches 0, and keys are ignored while it is above 0.
	 */
	int scrollOffset;
	Image highScoreBuffer;
	BitmapFont textRenderer;

	/**
	 * Indexed by level - 1: the level goes up once score exceeds the entry, so level 1 ends above
	 * 100 and level 2 above 300. Checked only while level is below the array length of 20.
	 */
	static final int SCORE_THRESHOLDS[] = { 100, 300, 500, 800, 1200, 1500,
			2000, 2500, 3000, 3500, 4000, 5000, 6000, 7000, 8000, 9000, 10000,
			11000, 12000, 13000 };

	long lastFrameTime;
	long pauseStartTime;

	/**
	 * Written by both threads: keys set PAUSED or RESUMING, and the game thread sets the rest.
	 */
	int gameState;
	/**
	 * Saved by pauseGame and put back by STATE_RESUMING.
	 */
	int stateBeforePause;
	int score;

	/**
	 * Sets the wait after each snake step, tileWidth * (frameDelay / 2) ms; with 8-pixel tiles and
	 * 100 that is 8 * 50 = 400 ms.
	 */
	int frameDelay;
	/**
	 * Passed as speed to each new Piece. resetGame sets 128, but the nextLevel call after it sets
	 * 256.
	 */
	int moveSpeed;

	Thread gameThread;

	int spareCounter;
	int idleCounter;

	int lastKeyCode;

	/**
	 * Shared by all instances and created in the constructor; randomRange needs it set.
	 */
	private static Random rng;
	Random random;

	/**
	 * Held-key flags, set by keyPressed and cleared by keyReleased. applyTurn reads them in this
	 * order, so with two held the later one wins.
	 */
	boolean turnLeft;
	boolean turnRight;
	boolean turnUp;
	boolean turnDown;
	// Set by a FIRE press; the game thread turns the worm on its next step.
	boolean turnWorm;

	boolean paused;
	int level;

	int bonusCounter;

	static final int INITIAL_DELAY = 100;

	/**
	 * activeWorm is the falling piece whose blocks are also snakeSegments; nextWorm is the preview
	 * shown in the panel and becomes the next activeWorm.
	 */
	Piece activeWorm;
	Piece nextWorm;

	/**
	 * Head first: index 0 is the worm's last block. The blocks hold absolute pixel positions on
	 * the board.
	 */
	Block snakeSegments[] = new Block[3];

	/**
	 * Step of the head in whole cells, one of (1,0), (-1,0), (0,1), (0,-1); spawnWorm starts each
	 * worm moving down (0,1).
	 */
	int dirX;
	int dirY;

	Board board;
	Image bonusImage;
	Image pausedImage;
	Image gameOverImage;
	Image statusImage;

	// Volatile, so the spin in repaintAndWait sees paint() clear it on the UI thread.
	volatile boolean repaintPending;

	/**
	 * Set false when the game-over state runs.
	 */
	boolean running = true;

	/**
	 * nextLevel sets it to 4, or 5 on DEVICE_7650, DEVICE_7210 and DEVICE_T720.
	 */
	static int difficulty;

	public static final int OPTION_1 = 1;
	public static final int OPTION_2 = 2;
	public static final int OPTION_3 = 3;
	public static final int OPTION_4 = 4;
	public static final int OPTION_5 = 5;
	public static final int OPTION_6 = 6;
	public static final int OPTION_7 = 7;

	InputStream resourceStream;
	/**
	 * Changes only the level number shown in the panel.
	 */
	boolean professional;

	/**
	 * Enables keys 1, 7 and 9 in keyPressed and skips the high-score name entry at game over.
	 */
	static boolean cheatsEnabled;
	static int deviceType;

	public static final int DEVICE_7650 = 1;
	public static final int DEVICE_7210 = 2;
	public static final int DEVICE_T720 = 3;
	public static final int DEVICE_3510 = 4;

	/**
	 * Prefix for every image resource path, chosen in the constructor from the screen size.
	 */
	static String assetFolder = "";

	public static final int DIR_NORTH = 0;
	public static final int DIR_EAST = 1;
	public static final int DIR_SOUTH = 2;
	public static final int DIR_WEST = 3;

	public SnakeCanvas(Snakies midlet) {
		this.bannerWidth = 82;
		this.bannerHeight = 52;
		this.bannerMargin = 11;
		this.midlet = midlet;
		this.screenWidth = getWidth();
		this.screenHeight = getHeight();
		// Screen size picks layout and assets, e.g. 176x208 gives DEVICE_7650 and "/7650". Any
		// size not listed falls through to the T720 assets with a play area of the full screen.
		if ((this.screenWidth == 176) && (this.screenHeight == 144)
				|| (this.screenWidth == 176) && (this.screenHeight == 208)) {
			playWidth = this.screenWidth;
			playHeight = this.screenHeight;
			deviceType = DEVICE_7650;
			assetFolder = "/7650";
		} else if ((this.screenWidth == 128) && (this.screenHeight == 96)
				|| (this.screenWidth == 128) && (this.screenHeight == 128)) {
			playWidth = this.screenWidth;
			playHeight = this.screenHeight;
			deviceType = DEVICE_7210;
			assetFolder = "/7210";
		} else if ((this.screenWidth == 96) && (this.screenHeight == 65)
				|| (this.screenWidth == 96) && (this.screenHeight == 64)) {
			playWidth = this.screenWidth;
			playHeight = this.screenHeight;
			deviceType = DEVICE_3510;
			assetFolder = "/3510";
		} else if ((this.screenWidth == 160) && (this.screenHeight == 120)) {
			playWidth = 160;
			playHeight = 120;
			deviceType = DEVICE_T720;
			assetFolder = "/T720";
		} else {
			playWidth = this.screenWidth;
			playHeight = this.screenHeight;
			deviceType = DEVICE_T720;
			assetFolder = "/T720";
		}
		// Images must load before the panel size is taken from statusImage below.
		loadImages();
		panelWidth = statusImage.getWidth();
		panelHeight = statusImage.getHeight();
		this.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.backBuffer = Image.createImage(this.screenWidth, this.screenHeight);
		this.bufferGraphics = this.backBuffer.getGraphics();
		this.bufferGraphics.setFont(this.font);
		rng = new Random();
		// Example with a 128-wide screen, a 40-wide status image and 8-pixel tiles: (88 / 8) * 8 +
		// 1 = 89, so panelWidth becomes 39 and boardOffsetX is (128 - 129) / 2 = 0, since int
		// division truncates toward zero.
		gameAreaWidth = ((playWidth - panelWidth) / Block.tileWidth)
				* Block.tileWidth + 1;
		panelWidth = playWidth - gameAreaWidth;
		// With playHeight 128 and 8-pixel tiles this gives 128, so boardOffsetY is 128 - 128 + 0 -
		// 2 = -2.
		gameAreaHeight = Block.tileHeight * (playHeight / Block.tileHeight);
		boardOffsetX = (playWidth - (gameAreaWidth + panelWidth + 1)) / 2
				+ (this.screenWidth - playWidth) / 2;
		boardOffsetY = playHeight - gameAreaHeight + (this.screenHeight - playHeight)/ 2 - 2;
		System.gc();
		// The background image holds background.png, a divider line at gameAreaWidth and the
		// status image centred vertically over the panel. A failure is ignored and keeps whatever
		// was drawn so far.
		try {
			backgroundImage =Image.createImage(this.screenWidth, this.screenHeight);
			Graphics g = backgroundImage.getGraphics();
			g.drawImage(Image.createImage(assetFolder + "/background.png"), 0,
					0, Graphics.LEFT | Graphics.TOP);
			g.drawLine(gameAreaWidth, 0, gameAreaWidth, playHeight);
			g.drawImage(statusImage, playWidth - panelWidth, (playHeight - statusImage.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
		} catch (Exception err) {
		}
		this.highScores = new HighScores();
		this.nameForm = new Form(UiStrings.newScoreLabel);
		// Maximum size 3, so a typed name has at most three characters.
		this.nameField = new TextField(
				UiStrings.nameEntryPrompt,
				"",
				3,TextField.ANY);
		this.nameForm.append(this.nameField);
		this.textRenderer = new BitmapFont();
	}

	/**
	 * The board is built in cells, e.g. an 89-pixel game area with 8-pixel tiles gives 11 columns.
	 * The thread starts only while gameThread is null, so calling this again reuses the running
	 * loop. STATE_WAIT lets it idle until resetGame.
	 */
	public void startGame() {
		try {
			System.gc();
			this.board = new Board(gameAreaWidth / Block.tileWidth,
					gameAreaHeight / Block.tileHeight);
			this.gameState = STATE_WAIT;
			if (this.gameThread == null) {
				this.gameThread = new Thread(this);
				this.gameThread.start();
			}
			setPhase(0);
		} catch (Exception err) {
		}
	}

	/**
	 * Clears the whole buffer at origin (0,0), then moves the origin to the board offset, lays the
	 * background under it and clips to the game area; later board drawing relies on that origin
	 * and clip.
	 */
	public void resetGame() {
		try {
	       
			setOrigin(this.bufferGraphics, 0, 0);
			this.bufferGraphics.setClip(0, 0, this.screenWidth,
					this.screenHeight);
			// 16777215 is white in the 0xRRGGBB form Graphics.setColor takes.
			this.bufferGraphics.setColor(16777215);
			this.bufferGraphics.fillRect(0, 0, this.screenWidth,
					this.screenHeight);
			
			setOrigin(this.bufferGraphics, boardOffsetX, boardOffsetY);
			this.bufferGraphics.setClip(0, 0, playWidth, playHeight);
			this.bufferGraphics.drawImage(backgroundImage, 0, 0,
					Graphics.LEFT | Graphics.TOP);
			this.bufferGraphics.setClip(0, 0, gameAreaWidth, gameAreaHeight);
			
			this.paused = false;
			this.turnRight = false;
			this.turnLeft = false;
			this.score = 0;
			this.frameDelay = 100;
			this.moveSpeed = 128;
			this.bonusCounter = 0;
			this.level = 1;
			// nextLevel runs after the counters are reset, so its frameDelay and moveSpeed are the
			// values that hold.
			nextLevel();
			this.board.clear();
			spawnWorm();
			drawPanel();
			// Set last, so it replaces any game-over state spawnWorm set for the first worm.
			this.gameState = STATE_PLAYING;
			
		} catch (Exception err) {

		}
	}

	/**
	 * Game-thread loop: each pass handles one step of the current state and chooses the next. The
	 * game-over test with dropTime compares it with a random value from 8000 to 9999.
	 */
	public void run() {
		System.gc();
		int flashStep = 0;
		this.bufferGraphics.setColor(16777215);
		int dropTime = 0;
		// An exception ends the loop and the thread; startGame does not start another while
		// gameThread is set.
		try {
			while (true) {
				// A pause pressed while a step runs can be overwritten by the state that step sets
				// next, so it is taken again here, before the next step.
				if (this.paused && (this.gameState == STATE_PLAYING || this.gameState == STATE_DROP
						|| this.gameState == STATE_FLASH || this.gameState == STATE_LEVEL_UP
						|| this.gameState == STATE_GAME_OVER)) {
					pauseGame();
				}
				switch (this.gameState) {
				case STATE_WAIT:
					sleepMillis(200);
					break;
				case STATE_PLAYING:
					applyTurn();
					// Example: at level 2 the threshold is 300, so a score of 310 moves to
					// STATE_LEVEL_UP. The move below still runs in this pass.
					if (this.level < SCORE_THRESHOLDS.length) {
						if (this.score > SCORE_THRESHOLDS[this.level - 1]) {
							this.gameState = STATE_LEVEL_UP;
						}
					}
					// A score above 2000 ends the game; this test repeats in STATE_DROP and
					// STATE_FLASH.
					if ((dropTime > randomRange(8000, 10000)) || (this.score > 2000)) {
						this.gameState = STATE_GAME_OVER;
					}
					// The snake's grid cells are cleared and it is erased before moving, so its own
					// cells do not count as obstacles. Only segments with y > 0 touch the grid,
					// since new snakes start above the board. A FIRE press turns the snake while
					// its cells are out of the grid, and the erase then takes its turned cells.
					for (int a = 0; a < this.snakeSegments.length; a++) {
						if (this.snakeSegments[a].y > 0) {
							this.board.grid[(this.snakeSegments[a].x /Block.tileWidth)][(this.snakeSegments[a].y / Block.tileHeight)] = 0;
						}
					}
					if (this.turnWorm) {
						this.turnWorm = false;
						rotateActiveWorm();
					}
					for (int a = 0; a < this.snakeSegments.length; a++) {
						this.snakeSegments[a].erase(this.bufferGraphics);
					}
					// Next head cell: head at (24, 40) with 8-pixel tiles and dir (1,0) gives cell
					// (4, 5).
					int xi = (this.snakeSegments[0].x + Block.tileWidth * this.dirX)/ Block.tileWidth;
					int yj = (this.snakeSegments[0].y + Block.tileHeight* this.dirY)/ Block.tileHeight;
					if (this.board.inBounds(xi, yj)) {
						// Stepping onto the neck segment reverses the direction instead, so the
						// snake moves the other way and the new head cell is worked out again.
						if ((xi * Block.tileWidth == this.snakeSegments[1].x)
								&& (yj * Block.tileHeight == this.snakeSegments[1].y)) {
							this.dirX *= -1;
							this.dirY *= -1;
							xi = (this.snakeSegments[0].x + Block.tileWidth * this.dirX)/ Block.tileWidth;
							yj = (this.snakeSegments[0].y + Block.tileHeight* this.dirY) / Block.tileHeight;
						}
						// If the reversed cell is off the board, the step neither moves nor
						// freezes the snake.
						if (this.board.inBounds(xi, yj)) {
							if (this.board.grid[xi][yj] == 0) {

								// Runs from tail to head so each segment takes the old position of
								// the one in front before the head moves.
								for (int a = this.snakeSegments.length - 1; a > 0; a--) {
									this.snakeSegments[a].x = this.snakeSegments[(a - 1)].x;
									this.snakeSegments[a].y = this.snakeSegments[(a - 1)].y;
								}
								this.snakeSegments[0].x = (xi * Block.tileWidth);
								this.snakeSegments[0].y = (yj * Block.tileHeight);
								for (int a = 0; a < this.snakeSegments.length; a++) {
									this.snakeSegments[a].draw(this.bufferGraphics);
								}
								for (int a = 0; a < this.snakeSegments.length; a++) {
									if (this.snakeSegments[a].y > 0) {
										this.board.grid[(this.snakeSegments[a].x / Block.tileWidth)][(this.snakeSegments[a].y / Block.tileHeight)] = this.snakeSegments[a].type;
									}
								}
							} else {
								handleCollision();
							}
						}
					} else {
						handleCollision();
					}
					// Waits for the frame to show, then busy-polls applyTurn for tileWidth *
					// (frameDelay / 2) ms. A key held at any moment of that wait sets the
					// direction for the next step.
					repaintAndWait();

					long now = System.currentTimeMillis();
					do {
						applyTurn(); 
					} while (System.currentTimeMillis() - now < Block.tileWidth* (this.frameDelay / 2));
					break;
				// Groups are looked for again after each flash, so STATE_DROP and STATE_FLASH
				// alternate until no group is found and a new worm is spawned.
				case STATE_DROP:
					if ((dropTime > randomRange(8000, 10000))
							|| (this.score > 2000)) {
						this.gameState = STATE_GAME_OVER;
					}
					this.board.clearGroups();
					// board.clearGroups() leaves the found cells in groupCells; duplicates are
					// removed before scoring so a cell shared by two groups counts once.
					if (this.board.groupCells.size() > 0) {
						this.board.removeDuplicateCells();

						// Each cell scores 5 + (level - 1), e.g. four cells at level 3 give 7 * 4
						// = 28 points.
						this.score+=(5+ (this.level-1))* this.board.groupCells.size();
						drawPanel();
						repaintAndWait();
						this.gameState = STATE_FLASH;
						// setPhase does nothing in this class.
						setPhase(2);
					} else {
						this.gameState = STATE_PLAYING;
						spawnWorm();
					}
					break;
				// Each frame lasts at least 40 ms. flashStep grows by 2 per frame and the flash ends once
				// it exceeds tileWidth - 2; with 8-pixel tiles that is 4 frames (0, 2, 4, 6).
				case STATE_FLASH:
					long start = System.currentTimeMillis();
					int size = this.board.groupCells.size();
					if (size > 0) {
						for (int i = 0; i < size; i++) {
							Cell local = (Cell) this.board.groupCells.elementAt(i);
							drawCell(this.bufferGraphics, local.col, local.row, flashStep);
						}
						long end = System.currentTimeMillis() - start;
						if ((dropTime > randomRange(8000, 10000))|| (this.score > 2000)) {
							this.gameState = STATE_GAME_OVER;
						}
						if (end < 40) {
							sleepMillis(40 - end);
						}
						repaintAndWait();
						flashStep += 2;
						if (flashStep > Block.tileWidth - 2) {
							flashStep = 0;
							this.gameState = STATE_DROP;
							
							// After the last flash frame the whole board is redrawn from its grid
							// in one pass.
							this.bufferGraphics.setColor(16777215);
							this.board.draw(this.bufferGraphics);
						}
					} else {
						this.gameState = STATE_PLAYING;
						spawnWorm();
					}
					break;
				// The overlay is centred on the game area but the clip is widened to the play area
				// while it is drawn, then put back.
				case STATE_PAUSED:
					this.bufferGraphics.setClip(0, 0, playWidth, playHeight);
					this.bufferGraphics.drawImage(this.pausedImage,
							(gameAreaWidth - this.pausedImage.getWidth()) / 2,
							(playHeight - this.pausedImage.getHeight()) / 2,
							Graphics.LEFT | Graphics.TOP);
					this.bufferGraphics.setClip(0, 0, gameAreaWidth,
							gameAreaHeight);
					repaintAndWait();
					// A resume pressed while the overlay was drawn has set STATE_RESUMING already.
					if (this.gameState == STATE_PAUSED) {
						this.gameState = STATE_WAIT;
					}
					break;
				// Draws the game-over image, puts the main menu commands back and, after about
				// three seconds, offers name entry when the score qualifies.
				case STATE_GAME_OVER:
					this.bufferGraphics.setClip(0, 0, playWidth, playHeight);
					this.bufferGraphics.drawImage(this.gameOverImage,
							(playWidth - this.gameOverImage.getWidth()) / 2,
							(playHeight - this.gameOverImage.getHeight()) / 2,
							Graphics.LEFT | Graphics.TOP);
					this.running = false;
					this.midlet.showMainMenuCommands();
					repaintAndWait();
					idleFrames(250);
					sleepMillis(3000);
					// The name form uses the midlet as command listener; pressing its done command
					// hands control back to the midlet.
					if (!(cheatsEnabled) && this.highScores.isHighScore(this.score)) {
						this.nameForm.setTitle(UiStrings.newHighScoreLabel + String.valueOf(this.score) + ")");
						this.nameForm.addCommand(this.midlet.doneCommand);
						this.nameForm.setCommandListener(this.midlet);
						// Removes the give-up command from this canvas while the name form is up.
						removeCommand(this.midlet.giveUpCommand);
						this.midlet.display.setCurrent(this.nameForm);
						this.gameState = STATE_WAIT;
					}
					this.gameState = STATE_WAIT;
					break;
				// The pause overlay covered panel and board, so both are redrawn, and the snake
				// too once it exists, before the saved state returns.
				case STATE_RESUMING:
					drawPanel();
					this.board.draw(this.bufferGraphics);
					// The segment array holds nulls until the first spawnWorm.
					if (this.snakeSegments[0] != null) {
						for (int a = 0; a < this.snakeSegments.length; a++) {
							this.snakeSegments[a].draw(this.bufferGraphics);
						}
					}
					repaintAndWait();
					this.gameState = this.stateBeforePause;
					break;
				// nextLevel sets the same frameDelay and moveSpeed at every level.
				case STATE_LEVEL_UP:
					this.level += 1;
					nextLevel();
					repaintAndWait();
					this.gameState = STATE_PLAYING;
					break;
				// Scrolls the table up 2 pixels per pass with a 20 ms sleep, e.g. from an offset
				// of 208 it needs 104 passes to reach the top.
				case STATE_HIGHSCORE:
					if (this.scrollOffset > 0) {
						this.bufferGraphics.drawImage(this.highScoreBuffer, 0, this.scrollOffset,Graphics.LEFT | Graphics.TOP);
						this.scrollOffset -= 2;
						repaintAndWait();
					}
					sleepMillis(20);
					break;
				case COLOR_BLUE:
					this.gameState = STATE_PLAYING;
					break;
				}
			}
		} catch (Exception err) {
		}
	}

	/**
	 * Every segment on the board (y > 0, as in the run loop) is written into the grid and all are
	 * drawn, then STATE_DROP looks for groups among the frozen cells.
	 */
	public void handleCollision() {
		for (int a = 0; a < this.snakeSegments.length; a++) {
			if (this.snakeSegments[a].y > 0) {
				this.board.grid[(this.snakeSegments[a].x / Block.tileWidth)][(this.snakeSegments[a].y / Block.tileHeight)] = this.snakeSegments[a].type;
			}
		}
		for (int a = 0; a < this.snakeSegments.length; a++) {
			this.snakeSegments[a].draw(this.bufferGraphics);
		}
		this.gameState = STATE_DROP;
	}

	/**
	 * Pads with leading zeros to length n, e.g. ("42", 5) gives "00042"; longer strings come back
	 * unchanged.
	 */
	public String padLeft(String s, int n) {
		if (s.length() < n) {
			for (; s.length() < n; s = "0" + s) {
			}
			return s;
		}
		return s;
	}

	public void drawNextWorm() {
		if (this.nextWorm == null) {
			return;
		}
		// Centres one tile width in the panel; the y value per device sits below the NEXT label
		// drawn by drawPanel.
		int a = gameAreaWidth + (panelWidth - Block.tileWidth) / 2;
		int b = 0;
		if (deviceType == DEVICE_3510) {
			b = 8;
		} else if (deviceType == DEVICE_7210) {
			b = 20;
		} else if (deviceType == DEVICE_7650) {
			b = 34;
		} else if (deviceType == DEVICE_T720) {
			b = 26;
		}
		this.nextWorm.drawAt(this.bufferGraphics, a, b);
	}

	public void drawLevel() {
		this.bufferGraphics.setClip(0, 0, playWidth, playHeight);
		int lvl = this.level;
		// With Professional set, the shown number is level + 3. Only the display changes.
		if (this.professional) {
			lvl = this.level+3;
		}
		// On DEVICE_3510 the bitmap font draws the unpadded number at a fixed spot; the others
		// draw the two-digit string centred in the panel.
		String s = padLeft(String.valueOf(lvl), 2);
		if (deviceType == DEVICE_3510) {
			this.textRenderer.drawText(this.bufferGraphics, String.valueOf(lvl), 75, 57, 2);
		} else if (deviceType == DEVICE_7210) {
			this.bufferGraphics.setColor(8454016);
			this.bufferGraphics.drawString(s, gameAreaWidth + (panelWidth -this.font.stringWidth(s)) / 2, 110, Graphics.LEFT | Graphics.TOP);
		} else if (deviceType == DEVICE_7650) {
			this.bufferGraphics.setColor(8454016);
			this.bufferGraphics.drawString(s, gameAreaWidth + (panelWidth -this.font.stringWidth(s)) / 2, 190, Graphics.LEFT| Graphics.TOP);
		} else if (deviceType == DEVICE_T720) {
			this.bufferGraphics.setColor(8454016);
			this.bufferGraphics.drawString(s, gameAreaWidth + (panelWidth -this.font.stringWidth(s)) / 2, 143, Graphics.LEFT| Graphics.TOP);
		}
		// Restores a clip of board width by play height, not the game-area clip drawPanel sets at
		// its end.
		this.bufferGraphics.setClip(0, 0, gameAreaWidth,playHeight);
	}

	/**
	 * Unlike drawLevel, the clip is not widened here, so the score is only visible when the caller
	 * has opened the panel, as drawPanel does.
	 */
	public void drawScore() {
		String s = padLeft(String.valueOf(this.score), 5);
		if (deviceType == DEVICE_3510) {
			this.textRenderer.drawText(this.bufferGraphics, String.valueOf(this.score), screenWidth - panelWidth + 2, 41,  5);
		} else if (deviceType == DEVICE_7210) {
			this.bufferGraphics.setColor(16744576);
			this.bufferGraphics.drawString(s, gameAreaWidth + (panelWidth -this.font.stringWidth(s)) / 2, 83, Graphics.LEFT| Graphics.TOP);
		} else if (deviceType == DEVICE_7650) {
			this.bufferGraphics.setColor(16744576);
			this.bufferGraphics.drawString(s, gameAreaWidth + (panelWidth -this.font.stringWidth(s)) / 2, 136, Graphics.LEFT| Graphics.TOP);
		} else if (deviceType == DEVICE_T720) {
			this.bufferGraphics.setColor(16744576);
			this.bufferGraphics.drawString(s, gameAreaWidth + (panelWidth -this.font.stringWidth(s)) / 2, 104, Graphics.LEFT| Graphics.TOP);
		}
		this.bufferGraphics.setClip(0, 0, gameAreaWidth,playHeight);
	}

	/**
	 * Redraws the whole panel over the current board origin: status image, three labels at fixed y
	 * per device, then score, level and preview. It ends by putting back the board origin and clip
	 * the run loop draws with.
	 */
	public void drawPanel() {
		// Every device type has a case below, so this starting value is always replaced.
		int y = (playHeight - panelHeight) / 2;
		this.bufferGraphics.setClip(0, 0, playWidth, playHeight);
		this.bufferGraphics.drawImage(this.statusImage, gameAreaWidth, 0,
				Graphics.LEFT | Graphics.TOP);

		this.bufferGraphics.setColor(16711680);
		Font f;
		if (deviceType == DEVICE_7650) {
			f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		} else {
			f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		}
		// The buffer keeps this font after the panel is drawn; showHighScores sets this.font again
		// before drawing text.
		this.bufferGraphics.setFont(f);
		switch (deviceType) {
		case DEVICE_7650:
			y = 4;
			break;
		case DEVICE_7210:
			y = 2;
			break;
		case DEVICE_T720:
			y = 2;
			break;
		case DEVICE_3510:
			y = 0;
			break;
		}
		this.bufferGraphics.drawString(UiStrings.nextLabel, gameAreaWidth+ (panelWidth - f.stringWidth(UiStrings.nextLabel)) / 2, y,Graphics.LEFT | Graphics.TOP);
		switch (deviceType) {
		case DEVICE_7650:
			y = 106;
			break;
		case DEVICE_7210:
			y = 64;
			break;
		case DEVICE_T720:
			y = 83;
			break;
		case DEVICE_3510:
			y = 33;
			break;
		}
		this.bufferGraphics.drawString(UiStrings.scoreLabel, gameAreaWidth+ (panelWidth - f.stringWidth(UiStrings.scoreLabel)) / 2, y,Graphics.LEFT | Graphics.TOP);
		switch (deviceType) {
		case DEVICE_7650:
			y = 161;
			break;
		case DEVICE_7210:
			y = 95;
			break;
		case DEVICE_T720:
			y = 122;
			break;
		case DEVICE_3510:
			y = 49;
			break;
		}
		this.bufferGraphics.drawString(UiStrings.levelLabel, gameAreaWidth+ (panelWidth - f.stringWidth(UiStrings.levelLabel)) / 2, y,Graphics.LEFT | Graphics.TOP);

		drawScore();
		drawLevel();
		drawNextWorm();
		setOrigin(this.bufferGraphics, boardOffsetX, boardOffsetY);
		this.bufferGraphics.setClip(0, 0, gameAreaWidth, gameAreaHeight);
	}

	/**
	 * Sets difficulty by device and the speed values; the level number itself is not used here.
	 */
	public void nextLevel() {
		setPhase(1);
		difficulty = 4;
		if (deviceType == DEVICE_7650) {
			difficulty+=1;
		}
		if (deviceType == DEVICE_7210) {
			difficulty+=1;
		}
		if (deviceType == DEVICE_T720) {
			difficulty+=1;
		}
		this.frameDelay = 100;
		this.moveSpeed = 256;
	}

	/**
	 * Runs on the UI thread. The caption is drawn straight to the screen over the game area, so it
	 * never enters backBuffer.
	 */
	public void paint(Graphics g) {
		g.drawImage(this.backBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
		String cap = "Demo Version";
		if (deviceType != DEVICE_7650) {
			this.textRenderer.drawText(g, cap, (gameAreaWidth -BitmapFont.charWidth * cap.length()) / 2,(playHeight - BitmapFont.charHeight) / 2, 0);

		} else {
			g.setColor(16777215);
			g.drawString(cap, (gameAreaWidth - this.font.stringWidth(cap)) / 2,(playHeight - this.font.getHeight()) / 2,Graphics.LEFT | Graphics.TOP);
		}
		// The black border on the right, bottom and left of the board is left out while waiting
		// and while the score table shows.
		if ((this.gameState != STATE_HIGHSCORE)&& (this.gameState != STATE_WAIT)) {

			g.setColor(0);

			g.drawLine(boardOffsetX + gameAreaWidth - 1, boardOffsetY,
					boardOffsetX + gameAreaWidth - 1, boardOffsetY+ gameAreaHeight - 1);
			g.drawLine(boardOffsetX, boardOffsetY + gameAreaHeight- 1, boardOffsetX + gameAreaWidth - 1, boardOffsetY+ gameAreaHeight - 1);
			g.drawLine(boardOffsetX, boardOffsetY, boardOffsetX, boardOffsetY+ gameAreaHeight - 1);
		}
		// Cleared only after the copy, which releases the spin in repaintAndWait.
		this.repaintPending = false;
	}

	/**
	 * Interruption or any other exception is ignored and ends the sleep early.
	 */
	public void sleepMillis(long ml) {
		try {
			Thread.sleep(ml);
		} catch (Exception localException) {
		}
	}

	public void applyTurn() {
		if (this.turnLeft) {
			this.dirX = -1;
			this.dirY = 0;
		}
		if (this.turnRight) {
			this.dirX = 1;
			this.dirY = 0;
		}
		if (this.turnUp) {
			this.dirX = 0;
			this.dirY = -1;
		}
		if (this.turnDown) {
			this.dirX = 0;
			this.dirY = 1;
		}
	}

	/**
	 * A failed rotation restores the saved copy and redraws it. Copying again keeps localPiece
	 * separate from activeWorm. The snake's segments are the worm's blocks and hold board
	 * positions: for the turn the worm's corner moves to the cell at the snake's top left, and the
	 * blocks hold whole-cell offsets from it, then board positions again. A snake still partly
	 * above the board is left as it is.
	 */
	public void rotateActiveWorm() {
		if (this.activeWorm != null) {
			this.activeWorm.x = Math.min(Math.min(this.snakeSegments[0].x, this.snakeSegments[1].x), this.snakeSegments[2].x) / Block.tileWidth * Block.tileWidth;
			this.activeWorm.y = Math.min(Math.min(this.snakeSegments[0].y, this.snakeSegments[1].y), this.snakeSegments[2].y);
			if (this.activeWorm.y < 0) {
				return;
			}
			this.activeWorm.y = this.activeWorm.y / Block.tileHeight * Block.tileHeight;
			for (int a = 0; a < this.snakeSegments.length; a++) {
				this.snakeSegments[a].x = this.snakeSegments[a].x / Block.tileWidth * Block.tileWidth - this.activeWorm.x;
				this.snakeSegments[a].y = this.snakeSegments[a].y / Block.tileHeight * Block.tileHeight - this.activeWorm.y;
			}
			this.activeWorm.prepareLocalGrid();
			Piece localPiece = this.activeWorm.copy();
			this.activeWorm.y = (this.activeWorm.y / Block.tileHeight* Block.tileHeight);
			this.activeWorm.erase(this.bufferGraphics);
			this.activeWorm.rotate();

			if (!(this.board.canPlaceAt(this.activeWorm, this.activeWorm.x,
					this.activeWorm.y))) {
				this.activeWorm = localPiece.copy();
				for (int j = 0; j < this.activeWorm.size; j++) {
					this.snakeSegments[(this.activeWorm.size - 1 - j)] = this.activeWorm.blocks[j];
				}
				this.activeWorm.drawPiece(this.bufferGraphics);
			} else {
				this.activeWorm.alignY();
				localPiece.erase(this.bufferGraphics);
				this.activeWorm.drawPiece(this.bufferGraphics);
			}
			for (int a = 0; a < this.snakeSegments.length; a++) {
				this.snakeSegments[a].x += this.activeWorm.x;
				this.snakeSegments[a].y += this.activeWorm.y;
			}
		}
	}

	/**
	 * Rotates block types one place toward the head of the array, e.g. types A, B, C become B, C,
	 * A, then refreshes the piece's local grid.
	 */
	public void cycleSegmentColors() {
		if (this.activeWorm != null) {
			byte a = this.activeWorm.blocks[0].type;
			for (int c = 0; c < this.activeWorm.size - 1; c++) {
				this.activeWorm.blocks[c].type = this.activeWorm.blocks[(c + 1)].type;
			}
			this.activeWorm.blocks[(this.activeWorm.size - 1)].type = a;
			this.activeWorm.prepareLocalGrid();
		}
	}

	/**
	 * Runs on the UI thread. While waiting and not paused every key is ignored, including the menu
	 * keys.
	 */
	public void keyPressed(int keyCode) {
		if ((this.gameState == STATE_WAIT) && (!this.paused)) {
			return;
		}
		if ((this.gameState == STATE_HIGHSCORE) && (this.scrollOffset > 0)) {
			return;
		}
		if (this.gameState == STATE_GAME_OVER) {
			return;
		}
		if ((keyCode == RIGHT_SOFT_KEY) || (keyCode == KEY_POUND)) {
			this.midlet.showMenu();
			return;
		}
		if (!(this.paused) && (this.gameState == STATE_WAIT)) {
			return;
		}
		// Key codes 48 to 57 are the MIDP number keys 0 to 9. 2, 4, 6 and 8 steer, 0 and * (42)
		// toggle pause, 5 sets the worm speed, and 1, 7 and 9 act only with cheats on.
		switch (keyCode) {
		case KEY_NUM1:
			if ((cheatsEnabled) && (this.level > 1)) {
				this.level -= 1;
				nextLevel();
				drawPanel();
			}
			break;
		// KEY_POUND never reaches here since the check above already sent it to the menu.
		case KEY_NUM3:
		case KEY_POUND:
			break;
		case KEY_NUM5:
			if (this.activeWorm != null) {
				// Only the active worm gets the new speed; the next worm keeps moveSpeed.
				this.activeWorm.speed = 1024;
			}
			break;
		case KEY_NUM7:
			if (cheatsEnabled) {
				this.level += 1;
				nextLevel();
				drawPanel();
			}
			break;
		case KEY_NUM9:
			if (cheatsEnabled) {
				this.board.clear();
				this.board.draw(this.bufferGraphics);
			}
			break;
		case KEY_NUM4:
			this.turnLeft = true;
			return;
		case KEY_NUM6:
			this.turnRight = true;
			return;
		case KEY_NUM2:
			this.turnUp = true;
			return;
		case KEY_NUM8:
			this.turnDown = true;
			return;
		case KEY_STAR:
		case KEY_NUM0:
			if (this.paused) {
				resumeGame();
			} else {
				pauseGame();
			}
			return;
		default:
			// Keys without a number-key case go through the device's game-action mapping, so arrow
			// keys steer and FIRE asks for a turn.
			switch (super.getGameAction(keyCode)) {
			case  Canvas.LEFT:
				this.turnLeft = true;
				break;
			case Canvas.RIGHT:
				this.turnRight = true;
				break;
			case Canvas.UP:
				this.turnUp = true;
				break;
			case Canvas.DOWN:
				this.turnDown = true;
				break;
			case Canvas.FIRE:
				this.turnWorm = true;
			}
			break;
		}
	}

	/**
	 * Releasing FIRE does nothing; turnWorm is cleared by the game thread when it takes the turn.
	 */
	public void keyReleased(int keyCode) {
		switch (keyCode) {
		case KEY_NUM4:
			this.turnLeft = false;
			break;
		case KEY_NUM6:
			this.turnRight = false;
			break;
		case KEY_NUM2:
			this.turnUp = false;
			break;
		case KEY_NUM8:
			this.turnDown = false;
			break;
		default:
			switch (super.getGameAction(keyCode)) {
			case Canvas.LEFT:
				this.turnLeft = false;
				break;
			case Canvas.RIGHT:
				this.turnRight = false;
				break;
			case Canvas.UP:
				this.turnUp = false;
				break;
			case Canvas.DOWN:
				this.turnDown = false;
				break;
			case Canvas.FIRE:
			}
			break;
		}
	}

	/**
	 * Resuming goes through STATE_RESUMING so the screen is redrawn before play continues.
	 */
	public void resumeGame() {
		this.gameState = STATE_RESUMING;
		this.paused = false;
	}

	/**
	 * Called from keyPressed and from the check at the top of run; the state saved here is what
	 * STATE_RESUMING goes back to.
	 */
	public void pauseGame() {
		this.stateBeforePause = this.gameState;
		this.gameState = STATE_PAUSED;
		this.paused = true;
	}

	/**
	 * The unsigned shift keeps the value non-negative, so the result lies in [a, b - 1], e.g.
	 * randomRange(1, 3) gives 1 or 2. It needs b > a.
	 */
	public static int randomRange(int a, int b) {
		return (rng.nextInt() >>> 1) % (b - a) + a;
	}

	/**
	 * A failed image load leaves its field null; Block.loadTiles is called in any case.
	 */
	public void loadImages() {
		try {
			System.gc();
			this.pausedImage = Image.createImage(assetFolder + "/paused.png");
			this.gameOverImage = Image.createImage(assetFolder + "/gameover.png");
			this.statusImage = Image.createImage(assetFolder + "/status.png");
		} catch (Exception ex) {
		}
		Block.loadTiles();
		System.gc();
	}

	/**
	 * Graphics.translate is relative, so the current translation is subtracted: from (5, 3) to (0,
	 * -2) it translates by (-5, -5).
	 */
	public static void setOrigin(Graphics g, int x, int y) {
		g.translate(x - g.getTranslateX(), y - g.getTranslateY());
	}

	public void drawOverlay(Graphics g) {
	}

	/**
	 * The first worm is made new; later ones are copies of the preview, and a new rotated preview
	 * is made each time.
	 */
	public void spawnWorm() {
		setPhase(3);
		drawPanel();
		System.gc();
		if (this.nextWorm == null) {
			this.activeWorm = new Piece((this.board.columns / 2) * Block.tileWidth+1, 2, this.moveSpeed, randomRange(1, 3), 3);
		} else {
			this.activeWorm = this.nextWorm.copy();
		}
		this.nextWorm = new Piece((this.board.columns / 2) * Block.tileWidth+1, 2, this.moveSpeed, randomRange(1, 3), 3);
		this.nextWorm.rotate();
		drawNextWorm();
		// Block j of the piece becomes segment size - 1 - j, so with three blocks block 2 is the
		// head.
		for (int j = 0; j < this.activeWorm.size; j++) {
			this.snakeSegments[(this.activeWorm.size - 1 - j)] = this.activeWorm.blocks[j];
		}
		// Segments move to the piece's position and then up two tiles, above the board, so the
		// first steps bring them in from the top.
		for (int j = 0; j < this.activeWorm.size; j++) {
			this.snakeSegments[j].x += this.activeWorm.x;
			this.snakeSegments[j].y += this.activeWorm.y;
			this.snakeSegments[j].y -= 2 * Block.tileHeight;
		}
		this.dirX = 0;
		this.dirY = 1;
		// A worm that cannot be placed at its start position ends the game.
		if (!(this.board.canPlace(this.activeWorm, this.activeWorm.x,this.activeWorm.y))) {
			this.gameState = STATE_GAME_OVER;
		}
	}

	public static void idleFrames(int frames) {
	}

	/**
	 * Restores one cell from backgroundImage, which lines up with the board because both are drawn
	 * at the board origin. Except at flashStep == tileWidth / 2, it then draws a black circle of
	 * diameter flashStep centred in the cell.
	 */
	public void drawCell(Graphics g, int x, int y, int flashStep) {
		if (flashStep == Block.tileWidth / 2) {
			g.setClip(x * Block.tileWidth + 1, y * Block.tileHeight + 1,Block.tileWidth, Block.tileHeight);
			g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		} else {
			g.setClip(x * Block.tileWidth + 1, y * Block.tileHeight + 1,Block.tileWidth, Block.tileHeight);
			g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);

			g.setClip(0, 0, playWidth, playHeight);
			g.setColor(0);
			g.drawArc(x * Block.tileWidth + Block.tileWidth/ 2 - flashStep/ 2, y * Block.tileHeight + Block.tileHeight/ 2 - flashStep/ 2, flashStep, flashStep, 0,360);
		}
	}

	/**
	 * Adds the typed name with the current score, then draws the table. DEVICE_7210 and
	 * DEVICE_3510 get it drawn in place; the rest get an image that STATE_HIGHSCORE scrolls up
	 * from the bottom.
	 */
	public void showHighScores() {
		try {
			System.gc();
			this.scrollOffset = 0;
			if (this.highScores != null) {
				if (!this.nameField.getString().equals("")) {
					// Names are cut to their first three characters before being stored.
					if (this.nameField.getString().length() > 3) {
						this.highScores.addScore(this.score,this.nameField.getString().substring(0, 3));
					} else {
						this.highScores.addScore(this.score,this.nameField.getString());
					}
					// The name is taken once, so viewing the table again adds nothing.
					this.nameField.setString("");
				}
			} else {
				this.highScores = new HighScores();
			}
			if ((deviceType == DEVICE_7210) || (deviceType == DEVICE_3510)) {
				int offset = 0;
				try {
					this.bufferGraphics.setFont(this.font);
					this.bufferGraphics.setClip(0, 0, playWidth, playHeight);
					this.bufferGraphics.setColor(16777215);
					this.bufferGraphics.fillRect(0, 0, playWidth, playHeight);
					Image img = null;
					try {
						img = Image.createImage(assetFolder + "/highscore.png");
					} catch (Exception localException) {
					}
					if (img != null) {
						offset = img.getHeight();
					}
					// With no title image, img is null and the next call throws, so the catch
					// below draws the title as text.
					this.bufferGraphics.drawImage(
							img,
							(playWidth - img.getWidth()) / 2,
							0,
							Graphics.LEFT | Graphics.TOP);
					this.bufferGraphics.setColor(0);
				} catch (Exception err) {
					// No title image: draw the title text instead
					Font fn = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
					this.bufferGraphics.setFont(fn);
					offset = fn.getHeight();
					this.bufferGraphics.setColor(COLOR_BLUE);
					this.bufferGraphics.drawString(
							UiStrings.highScoresLabel,
							(playWidth - fn.stringWidth(UiStrings.highScoresLabel)) / 2,
							0,
							Graphics.LEFT | Graphics.TOP);
					this.bufferGraphics.setFont(this.font);
				}
				if (deviceType == DEVICE_7210) {
					for (int n = 0; n < this.highScores.names.length; n++) {
						// Rows are 6/5 of the font height apart, e.g. with a 10-pixel font row n
						// sits at 12n + offset + 10.
						this.bufferGraphics.drawString(
								 String.valueOf(n + 1) + "." + this.highScores.names[n],
								10,
								6 * n * this.font.getHeight() / 5 + offset + 10,
								Graphics.LEFT | Graphics.TOP);
						this.bufferGraphics.drawString(
								String.valueOf(this.highScores.scores[n]),
								70,
								6 * n * this.font.getHeight() / 5 + offset + 10,
								Graphics.LEFT | Graphics.TOP);
					}
				} else if (deviceType == DEVICE_3510) {
					// Rows here are font height plus one pixel apart, with no gap below the title.
					for (int n = 0; n < this.highScores.names.length; n++) {
						this.bufferGraphics.drawString(
								 String.valueOf(n + 1) + "." + this.highScores.names[n],
								10,
								n * (this.font.getHeight() + 1) + offset,
								Graphics.LEFT | Graphics.TOP);
						this.bufferGraphics.drawString(
								String.valueOf(this.highScores.scores[n]),
								45,
								n * (this.font.getHeight() + 1) + offset,
								Graphics.LEFT | Graphics.TOP);
					}
				}
				// serviceRepaints returns after the pending paint has run, so the table is on
				// screen before the state becomes STATE_WAIT.
				repaint();
				serviceRepaints();
				this.gameState = STATE_WAIT;
				return;
			}
			setOrigin(this.bufferGraphics, 0, 0);
			this.bufferGraphics.setClip(0, 0, playWidth, playHeight);
			this.bufferGraphics.setColor(16777215);
			this.bufferGraphics.fillRect(0, 0, playWidth, playHeight);
			// The table is built in its own image so the scroll can move it as a whole.
			this.highScoreBuffer = Image.createImage(playWidth, playHeight);
			Image img =Image.createImage(assetFolder + "/highscore.png");
			Graphics g = this.highScoreBuffer.getGraphics();
			g.setFont(this.font);
			g.drawImage(img, (playWidth - img.getWidth()) / 2, 0,Graphics.LEFT | Graphics.TOP);
			g.setColor(0);
			for (int i = 0; i < this.highScores.names.length; i++) {
				g.drawString(String.valueOf(i+1)+ "." + this.highScores.names[i], 10,6 * i * this.font.getHeight() / 5+ img.getHeight() + 10,Graphics.LEFT | Graphics.TOP);
				g.drawString(String.valueOf(this.highScores.scores[i]), 70, 6 * i* this.font.getHeight() / 5+ img.getHeight() + 10,Graphics.LEFT | Graphics.TOP);
			}
			this.bufferGraphics.setColor(16777215);
			setOrigin(this.bufferGraphics, 0, 0);
			this.bufferGraphics.setClip(0, 0, playWidth, playHeight);
			this.bufferGraphics.fillRect(0, 0, playWidth, playHeight);
			// Starting one screen height down puts the table just below the visible area.
			this.scrollOffset = screenHeight;
			this.bufferGraphics.drawImage(this.highScoreBuffer, 0,this.scrollOffset, Graphics.LEFT | Graphics.TOP);
			this.gameState = STATE_HIGHSCORE;
		} catch (Exception err) {
		}
	}
	
	/**
	 * Only for the game thread: paint clears the flag on the UI thread, so a caller on that thread
	 * would spin without end.
	 */
	public void repaintAndWait() {
		this.repaintPending = true;
		repaint();
		while (this.repaintPending) {
		}
	}

	public static void setPhase(int phase) {
	}
}
