import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Full-screen canvas whose paint() is a state machine on screenState. Images are static and loaded
 * lazily inside paint; setting a field to null releases it and makes the next state that uses it
 * load its own file.
 */
public final class GameScreen extends GameCanvas implements
		Runnable {
	private JHSMidlet midlet = null;
	private Thread gameThread;
	private int counter = 0;
	public byte screenState;
	/**
	 * Static, so the stage survives new GameScreen instances. The paint cases handle 1 to 6; any
	 * other value draws only the plain background.
	 */
	public static byte stage = 1;
	private int scrollX = 0;
	public int bgOffsetY = 0;
	private int bannerTimer = 0;
	private int counter2 = 0;
	private int elapsedTime;
	private int animTick3;
	private static Image titleImage = null;
	private static Image skyImage = null;
	private static Image cloudImage = null;
	private static Image auxImageG = null;
	private static Image auxImageH = null;
	private static Image fontImage = null;
	private static Image coinImage2 = null;
	private static Image auxImageL = null;
	private static Image auxImageM = null;
	private static Image auxImageP = null;
	private static Image auxImageQ = null;
	private static Image auxImageR = null;
	private static Image auxImageS = null;
	private static Image completeImage = null;
	private static Image bridgeImage = null;
	private static Image endImage = null;
	private static Image auxImageX = null;
	private static Image auxImageY = null;
	private static Image scrollCursorImage = null;
	private static Image imgSignpost = null;
	private static Image characterImage = null;
	private static Image bambooImage = null;
	private static Image auxImageG2 = null;
	private static Image craneImage = null;
	private static Image scrapImage = null;
	private static Image auxImageJ = null;
	private static Image teenImage = null;
	private static Image waterStripImage = null;
	private static Image bg6Image = null;
	private static Image auxImageN2 = null;
	private static Image arrowImage = null;
	private byte dialogIndex = 0;
	short heroLane = 1;
	private int bridgeOffset;
	private boolean isPaused2 = false;
	private static int score = 0;
	private int countdown = 0;
	public boolean boosting = false;
	public Hero hero;
	private int bounceOffset = 0;
	private boolean initialized;
	private int frameIndex = 0;
	/**
	 * charSize and lineHeight lay out the fixed-position text of states 12, 13 and 14.
	 */
	private static int charSize = 12;
	private static int lineHeight = 10;
	private String[] hintStrings = {
			" Talk to the person and convince him not to commit suicide. Be careful what you say© ",
	};
	private String[] storyText = {
			"Siddharth is a suicide helpline agent in London. One night, Mishka, a desperate girl threatening to commit suicide calls him. After a long conversation Siddharth convinces her to live and slowly they discover an unlikely bond between each other. ",
			"Step into the shoes of Siddharth and rush to various locations saving lives to win the heart of your beloved Mishka. " };
	/**
	 * Computed once, when the object is built. With a bannerWidth of 320 a cell is 64, so the
	 * stage 4 ramps sit 192 and 128 pixels down.
	 */
	int cellSize = GameConfig.bannerWidth / 5;
	private Image completeBgImage = null;
	private int cloudX;
	private int cloudY;
	private int menuCursor = 0;
	private static boolean introPlayed = false;

	private static String pendingText2 = "";

	/**
	 * Each state draws its whole frame and may switch screenState or restart timers itself. States
	 * with no case draw nothing.
	 */
	public final void paint(Graphics g1) {

		switch (this.screenState) {

		case 0: {
			g1.setColor(0);
			// Every full-screen fill in this method spans pageHeight across and bannerWidth down.
			g1.fillRect(0, 0, GameConfig.pageHeight, GameConfig.bannerWidth);
			String logoPath = "/logo.png";

			try {
				// The timer restarts only on the first load, so the two seconds count from the
				// first frame the logo is shown.
				if (titleImage == null) {

					TimerRegistry.restartTimer("MainGame");
					titleImage = Image.createImage(logoPath);
				}

			} catch (Exception e) {
				// A 1x1 placeholder keeps the getWidth and drawImage calls below working if the
				// logo cannot be read. The splash then still times out normally.
				titleImage = Image.createImage(1, 1);
				String message = "Error in paintLogoSplash : " + e.toString();

				System.out.println(message);
			}

			g1.drawImage(titleImage,
					(GameConfig.pageHeight - titleImage.getWidth()) / 2,
					(GameConfig.bannerWidth - titleImage.getHeight()) / 2,
					Graphics.TOP | Graphics.LEFT);

			// Whole seconds, so the switch happens once at least 2000 ms have passed.
			if (TimerRegistry.elapsedSince("MainGame") / 1000 >= 2) {

				this.screenState = 1;
				// Dropping the logo frees it, and the next pass through state 0 loads it again.
				titleImage = null;
				System.gc();
				// The same "MainGame" timer is reused by states 4, 9 and 17, so each hand-over
				// restarts it.
				TimerRegistry.restartTimer("MainGame");

			}
			return;
		}

		case 1: {

			try {
				if (auxImageG == null)
					auxImageG = Image.createImage("/menu.png");
				if (auxImageQ == null)
					auxImageQ = Image.createImage("/title.png");
				if (auxImageR == null)
					auxImageR = Image.createImage("/game_title.png");
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			g1.drawImage(auxImageG, 0, 0, Graphics.TOP | Graphics.LEFT);
			g1.drawImage(auxImageQ, GameConfig.menuPadding[0],
					GameConfig.menuPadding[1], Graphics.TOP | Graphics.LEFT);

			// cycles the title through the transform values 0 -> 5 -> 3 -> 6 -> 0
			if (TimerRegistry.elapsedSince("SplashAnimator") > (frameIndex == 0 ? 400
					: 200)) {
				// The transform values are the MIDP sprite rotations by 90, 180 and 270 degrees.
				// The title turns a quarter turn per step, resting upright for 400 ms and 200 ms
				// in each other pose. Any other frameIndex value stays as it is.
				TimerRegistry.restartTimer("SplashAnimator");
				switch (frameIndex) {
				case 6:
					frameIndex = 0;
					break;
				case 3:
					frameIndex = 6;
					break;
				case 0:
					frameIndex = 5;
					break;
				case 5:
					frameIndex = 3;
					break;
				}

			}
			g1.drawRegion(auxImageR, GameConfig.hudRegions[0],
					GameConfig.hudRegions[1], GameConfig.hudRegions[2],
					GameConfig.hudRegions[3], frameIndex,
					GameConfig.titleOffsets[0], GameConfig.titleOffsets[1],
					Graphics.TOP | Graphics.LEFT);
			// After three seconds on the title, key code 53 (the number 5 key) is fed to
			// keyPressed as if pressed. The timer restart stops this from firing again on the next
			// frame.
			if (TimerRegistry.elapsedSince("TitleScreenDelay") > 3000) {
				TimerRegistry.restartTimer("TitleScreenDelay");
				keyPressed(53);
			}
			return;
		}

		case 2: {
			paintMainMenu(g1);
			return;
		}

		case 3: {
			drawState(g1);
			return;
		}

		case 4: {

			g1.setColor(0);
			g1.fillRect(0, 0, GameConfig.pageHeight, GameConfig.bannerWidth);
			g1.setColor(255, 255, 255);
			switch (stage) {

			case 1:
			case 3:
			case 4: {
				g1.drawImage(coinImage2, 0, 0, Graphics.TOP | Graphics.LEFT);
				g1.drawImage(endImage,
						GameConfig.pageHeight - endImage.getWidth(),
						GameConfig.bannerWidth - endImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);
				break;
			}
			case 2: {
				g1.drawImage(coinImage2, 0, 0, Graphics.TOP | Graphics.LEFT);
				// Only stage 2 centres the end image horizontally; the other stages pin it to the
				// bottom-right corner.
				g1.drawImage(endImage, GameConfig.pageHeight / 2
						- endImage.getWidth() / 2,
						GameConfig.bannerWidth - endImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);
				break;
			}
			case 5: {
				g1.drawImage(skyImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				g1.drawImage(
						bridgeImage,
						-GameConfig.panelSpacing,
						GameConfig.bannerWidth - bridgeImage.getWidth() / 4,
						Graphics.TOP | Graphics.LEFT);
				g1.drawImage(
						endImage,
						GameConfig.pageHeight - endImage.getWidth(),
						GameConfig.bannerWidth - endImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);
				break;
			}
			}

			g1.setColor(186, 183, 236);
			// The highlight box is 3 pixels wider than the text on each side and 2 pixels taller
			// above and below, hence +6 and +4.
			g1.fillRect(GameConfig.pageHeight / 2
					- stringWidth("Person Rescued") / 2 - 3,
					fontImage.getHeight() - 2, stringWidth("Person Rescued") + 6,
					fontImage.getHeight() + 4);
			drawCharsLine(g1, "Person Rescued".toUpperCase().toCharArray(),
					GameConfig.pageHeight / 2 -
					stringWidth("Person Rescued") / 2,
					fontImage.getHeight());

			// After three seconds the rescue screen hands over to the completion banner. The timer
			// restart gives state 9 a fresh start for its banner timing.
			if (TimerRegistry.elapsedSince("MainGame") / 1000 >= 3) {
				TimerRegistry.restartTimer("MainGame");
				finishScreen();
				// These three are nulled so that state 9 reloads them from its own files.
				completeBgImage = null;
				completeImage = null;
				auxImageS = null;
				this.screenState = 9;
			}
			break;
		}

		case 5: {
			drawMenu(g1);
			return;
		}

		case 6: {
			// The panel image is loaded once and shared by every stage intro below.
			if (auxImageN2 == null) {
				try {
					auxImageN2 = Image.createImage("/bg6.png");
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			switch (stage) {

			case 1: {

				g1.drawImage(coinImage2, 0, 0, Graphics.TOP | Graphics.LEFT);

				g1.drawImage(
						characterImage,
						coinImage2.getWidth() - characterImage.getWidth(),
						coinImage2.getHeight() - characterImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);

				g1.drawImage(imgSignpost, 0,
						coinImage2.getHeight() / 2 - imgSignpost.getHeight()
								/ 2 - 10, Graphics.TOP | Graphics.LEFT);

				// The panel is drawn from row wallTiles[2] down to its bottom, 4 font heights
				// above the screen bottom. Its right half is drawn again against the right edge to
				// widen it to the screen.
				g1.drawRegion(auxImageN2, 0, GameConfig.wallTiles[2],
						auxImageN2.getWidth(), auxImageN2.getHeight()
								- GameConfig.wallTiles[2], 0, 0,
						GameConfig.bannerWidth - (fontImage.getHeight() << 2),
						Graphics.TOP | Graphics.LEFT);
				g1.drawRegion(auxImageN2, auxImageN2.getWidth() / 2,
						GameConfig.wallTiles[2], auxImageN2.getWidth() / 2,
						auxImageN2.getHeight() - GameConfig.wallTiles[2], 0,
						GameConfig.pageHeight - auxImageN2.getWidth() / 2 + 9,
						GameConfig.bannerWidth - (fontImage.getHeight() << 2),
						Graphics.TOP | Graphics.LEFT);
				// Text lines start 1.5 and 2.5 font heights into the panel, with a one-space left
				// indent.
				drawCharsLine(
						g1,
						"Save the drowning person but".toUpperCase()
								.toCharArray(),
						stringWidth(" "),
						GameConfig.bannerWidth
								- (fontImage.getHeight() << 2)
								+ fontImage.getHeight() + fontImage.getHeight()
								/ 2);
				drawCharsLine(
						g1,
						"beware of sharks...".toUpperCase().toCharArray(),
						stringWidth(" "),
						GameConfig.bannerWidth
								- (fontImage.getHeight() << 2)
								+ (fontImage.getHeight() << 1)
								+ fontImage.getHeight() / 2);

				g1.setColor(186, 183, 236);
				g1.fillRect(GameConfig.pageHeight / 2
						- stringWidth("Press OK to continue") / 2 - 3,
						fontImage.getHeight() - 3, stringWidth("Press OK to continue") + 6,
						fontImage.getHeight() + 6);

				// The prompt is drawn only on frames where 100 ms have passed, then the timer
				// restarts, so it blinks. The box behind it is drawn every frame.
				if ((TimerRegistry.elapsedSince("OkDelay") > 100)) {
					TimerRegistry.restartTimer("OkDelay");
					drawCharsLine(
							g1,
							"Press OK to continue".toUpperCase().toCharArray(),
							GameConfig.pageHeight / 2 -
							stringWidth("Press OK to continue") / 2,
							fontImage.getHeight());
				}
				break;
			}
			case 2:
			case 3:
			case 4: {

				switch (stage) {
				case 2: {

					g1.drawImage(coinImage2, 0, 0, Graphics.TOP | Graphics.LEFT);
					// Only the first third of the three-frame fire strip is drawn, once at the
					// right edge and once at x 150.
					g1.drawRegion(Obstacle.
							fireImage, 0, 0,
							Obstacle.fireImage.getWidth() / 3,
							Obstacle.fireImage.getHeight(), 0,
							GameConfig.pageHeight
									- Obstacle.
									fireImage
											.getWidth() / 3,
							11,
							Graphics.TOP | Graphics.LEFT);
					g1.drawRegion(Obstacle.
							fireImage, 0, 0,
							Obstacle.fireImage.getWidth() / 3,
							Obstacle.fireImage.getHeight(), 0,
							150, 11,
							Graphics.TOP | Graphics.LEFT);
					g1.drawImage(characterImage,
							coinImage2.getWidth() - characterImage.getWidth(),
							coinImage2.getHeight() - characterImage.getHeight(),
							Graphics.TOP | Graphics.LEFT);

					g1.drawImage(imgSignpost,
							10,
							10,
							Graphics.TOP | Graphics.LEFT);

					g1.drawRegion(auxImageN2, 0, GameConfig.wallTiles[2],
							auxImageN2.getWidth(), auxImageN2.getHeight()
									- GameConfig.wallTiles[2], 0, 0,
							GameConfig.bannerWidth
									- (fontImage.getHeight() << 2),
							Graphics.TOP | Graphics.LEFT);
					g1.drawRegion(auxImageN2, auxImageN2.getWidth() / 2,
							GameConfig.wallTiles[2], auxImageN2.getWidth() / 2,
							auxImageN2.getHeight() - GameConfig.wallTiles[2], 0,
							GameConfig.pageHeight - auxImageN2.getWidth() / 2
									+ 9,
							GameConfig.bannerWidth
									- (fontImage.getHeight() << 2),
							Graphics.TOP | Graphics.LEFT);
					drawCharsLine(
							g1,
							"Building on Fire".toUpperCase()
									.toCharArray(),
							stringWidth(" "),
							GameConfig.bannerWidth
									- (fontImage.getHeight() << 2)
									+ fontImage.getHeight() / 2);
					drawCharsLine(
							g1,
							"Save the kid from the".toUpperCase()
									.toCharArray(),
							stringWidth(" "),
							GameConfig.bannerWidth
									- (fontImage.getHeight() << 2)
									+ fontImage.getHeight()
									+ fontImage.getHeight()/2);
					drawCharsLine(
							g1,
							"burning building......".toUpperCase()
									.toCharArray(),
							stringWidth(" "),
							GameConfig.bannerWidth
									- (fontImage.getHeight() << 2)
									+ (fontImage.getHeight() << 1)
									+ fontImage.getHeight()/2);

					g1.setColor(186, 183, 236);
					g1.fillRect(GameConfig.pageHeight / 2
							- stringWidth("Press OK to continue") / 2 - 3,
							fontImage.getHeight() - 3, stringWidth("Press OK to continue") + 6,
							fontImage.getHeight() + 6);
					if ((TimerRegistry.elapsedSince("OkDelay") > 100)) {
						TimerRegistry.restartTimer("OkDelay");
						drawCharsLine(
								g1,
								"Press OK to continue".toUpperCase().toCharArray(),
								GameConfig.pageHeight / 2 -
								stringWidth("Press OK to continue") / 2,
								fontImage.getHeight());
					}
					break;
				}
				case 3: {

					g1.drawImage(coinImage2, 0, 0, Graphics.TOP | Graphics.LEFT);
					g1.drawImage(
							characterImage,
							coinImage2.getWidth() - characterImage.getWidth(),
							coinImage2.getHeight() - characterImage.getHeight(),
							Graphics.TOP | Graphics.LEFT);

					g1.drawImage(imgSignpost,
							10,
							10,
							Graphics.TOP | Graphics.LEFT);

					// Stages 3 and 4 start the panel 5 font heights up to make room for three text
					// lines.
					g1.drawRegion(auxImageN2, 0, GameConfig.wallTiles[2],
							auxImageN2.getWidth(), auxImageN2.getHeight()
									- GameConfig.wallTiles[2], 0, 0,
							GameConfig.bannerWidth
									- fontImage.getHeight() * 5,
							Graphics.TOP | Graphics.LEFT);
					g1.drawRegion(auxImageN2, auxImageN2.getWidth() / 2,
							GameConfig.wallTiles[2], auxImageN2.getWidth() / 2,
							auxImageN2.getHeight() - GameConfig.wallTiles[2], 0,
							GameConfig.pageHeight - auxImageN2.getWidth() / 2
									+ 9,
							GameConfig.bannerWidth
									- fontImage.getHeight() * 5,
							Graphics.TOP | Graphics.LEFT);
					drawCharsLine(
							g1,
							"Stop the person from jumping".toUpperCase()
									.toCharArray(),
							stringWidth(" "),
							GameConfig.bannerWidth - fontImage.getHeight()
									* 5 + fontImage.getHeight()
									+ fontImage.getHeight()
									/ 2);
					drawCharsLine(
							g1,
							"off the building and committing".
									toUpperCase().toCharArray(),
							stringWidth(" "),
							GameConfig.bannerWidth - fontImage.getHeight()
									* 5 + (fontImage.getHeight() << 1)
									+ fontImage.getHeight() / 2);
					drawCharsLine(
							g1,
							" suicide...".toUpperCase().toCharArray(),
							stringWidth(" "),
							GameConfig.bannerWidth - fontImage.getHeight()
									* 5 + fontImage.getHeight() * 3 + fontImage.getHeight() / 2);

					g1.setColor(186, 183, 236);
					// Here the prompt box is centred vertically instead of sitting at the top. It
					// keeps the same 3-pixel padding as the text drawn at h below.
					g1.fillRect(GameConfig.pageHeight / 2
							- stringWidth("Press OK to continue") / 2 - 3,
							GameConfig.bannerWidth / 2 - fontImage.getHeight()
									/ 2 - fontImage.getHeight() - 3, stringWidth("Press OK to continue") + 6,
							fontImage.getHeight() + 6);
					if ((TimerRegistry.elapsedSince("OkDelay") > 100)) {
						TimerRegistry.restartTimer("OkDelay");
						drawCharsLine(
								g1,
								"Press OK to continue".
										toUpperCase().toCharArray(),
								GameConfig.pageHeight / 2 -
								stringWidth("Press OK to continue") / 2,
								GameConfig.bannerWidth / 2 - fontImage.getHeight()
										/ 2 - fontImage.getHeight());
					}
					break;
				}
				case 4: {

					g1.drawImage(coinImage2, 0, 0, Graphics.TOP | Graphics.LEFT);
					// Only the left half of the ramp image is drawn, at 3 cells and 2 cells down.
					g1.drawRegion(Obstacle.
							rampImage, 0, 0,
							Obstacle.rampImage.getWidth() / 2,
							Obstacle.rampImage.getHeight(), 0,
							0, cellSize * 3,
							Graphics.TOP | Graphics.LEFT);
					g1.drawRegion(Obstacle.
							rampImage, 0, 0,
							Obstacle.rampImage.getWidth() / 2,
							Obstacle.rampImage.getHeight(), 0,
							GameConfig.pageHeight
									- Obstacle.
									rampImage
											.getWidth()
									/ 2, cellSize << 1,
							Graphics.TOP | Graphics.LEFT);
					g1.drawImage(bambooImage,
							0, 0,
							Graphics.TOP | Graphics.LEFT);
					g1.drawImage(imgSignpost,
							10,
							10,
							Graphics.TOP | Graphics.LEFT);

					g1.drawImage(
							characterImage,
							coinImage2.getWidth() - characterImage.getWidth(),
							coinImage2.getHeight() - characterImage.getHeight(),
							Graphics.TOP | Graphics.LEFT);

					g1.drawRegion(auxImageN2, 0, GameConfig.wallTiles[2],
							auxImageN2.getWidth(), auxImageN2.getHeight()
									- GameConfig.wallTiles[2], 0, 0,
							GameConfig.bannerWidth
									- (fontImage.getHeight() << 2),
							Graphics.TOP | Graphics.LEFT);
					g1.drawRegion(auxImageN2, auxImageN2.getWidth() / 2,
							GameConfig.wallTiles[2], auxImageN2.getWidth() / 2,
							auxImageN2.getHeight() - GameConfig.wallTiles[2], 0,
							GameConfig.pageHeight - auxImageN2.getWidth() / 2
									+ 9,
							GameConfig.bannerWidth
									- (fontImage.getHeight() << 2),
							Graphics.TOP | Graphics.LEFT);
					drawCharsLine(
							g1,
							"Climb the scaffolding and".
									toUpperCase().toCharArray(),
							stringWidth(" "),
							GameConfig.bannerWidth - fontImage.getHeight()
									* 5 + (fontImage.getHeight() << 1)
									+ fontImage.getHeight() / 2);
					drawCharsLine(
							g1,
							"rescue the man stuck at the top...".
									toUpperCase().toCharArray(),
							stringWidth(" "),
							GameConfig.bannerWidth - fontImage.getHeight()
									* 5 + fontImage.getHeight() * 3 + fontImage.getHeight() / 2);

					g1.setColor(186, 183, 236);
					// With a 10-pixel font and a bannerWidth of 320, the box top is 160 - 5 - 70 -
					// 3 + 10 = 82 and the text sits at 85.
					g1.fillRect(GameConfig.pageHeight / 2
							- stringWidth("Press OK to continue") / 2 - 3,
							GameConfig.bannerWidth / 2 - fontImage.getHeight()
									/ 2 - fontImage.getHeight() * 7 - 3 + 10, stringWidth(
											"Press OK to continue") + 6,
							fontImage.getHeight() + 6);
					if ((TimerRegistry.elapsedSince("OkDelay") > 100)) {
						TimerRegistry.restartTimer("OkDelay");
						drawCharsLine(
								g1,
								"Press OK to continue".
										toUpperCase().toCharArray(),
								GameConfig.pageHeight / 2 -
								stringWidth("Press OK to continue") / 2,
								GameConfig.bannerWidth / 2 - fontImage.getHeight()
										/ 2 - fontImage.getHeight() * 7 + 10);
					}
					break;
				}
				}

				break;
			}

			case 5: {

				g1.drawImage(skyImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				drawSkyRow(g1, 0);
				// The bridge is drawn twice: once shifted left by three quarters of its width, and
				// once a quarter width in, adjusted by panelMargin and panelSpacing.
				g1.drawImage(
						bridgeImage,
						-bridgeImage.getWidth() * 3 / 4,
						GameConfig.bannerWidth - bridgeImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);
				g1.drawImage(bridgeImage,
						bridgeImage.getWidth() / 4 + GameConfig.panelMargin
								- GameConfig.panelSpacing,
						GameConfig.bannerWidth - bridgeImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);

				g1.drawImage(
						Obstacle.surviveImage,
						bridgeImage.getWidth() / 4
								- GameConfig.panelSpacing
								+ GameConfig.panelMargin
								+ Obstacle.surviveImage.getWidth()
								/ 2,
						GameConfig.bannerWidth - bridgeImage.getHeight()
								* 3 / 4
								- Obstacle.surviveImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);

				g1.drawRegion(auxImageN2, 0, GameConfig.wallTiles[2],
						auxImageN2.getWidth(), auxImageN2.getHeight()
								- GameConfig.wallTiles[2], 0, 0,
						GameConfig.bannerWidth
								- (fontImage.getHeight() << 2),
						Graphics.TOP | Graphics.LEFT);
				g1.drawRegion(auxImageN2, auxImageN2.getWidth() / 2,
						GameConfig.wallTiles[2], auxImageN2.getWidth() / 2,
						auxImageN2.getHeight() - GameConfig.wallTiles[2], 0,
						GameConfig.pageHeight - auxImageN2.getWidth() / 2
								+ 9, GameConfig.bannerWidth
								- (fontImage.getHeight() << 2),
						Graphics.TOP | Graphics.LEFT);
				drawCharsLine(
						g1,
						"A young lady is trapped on".toUpperCase()
								.toCharArray(),
						stringWidth(" "),
						GameConfig.bannerWidth
								- (fontImage.getHeight() << 2)
								+ fontImage.getHeight() / 2);
				drawCharsLine(
						g1,
						"the bridge...".toUpperCase().toCharArray(),
						stringWidth(" "),
						GameConfig.bannerWidth
								- (fontImage.getHeight() << 2)
								+ fontImage.getHeight()
								+ fontImage.getHeight() / 2);
				drawCharsLine(
						g1,
						"Rescue her.".toUpperCase().toCharArray(),
						stringWidth(" "),
						GameConfig.bannerWidth
								- (fontImage.getHeight() << 2)
								+ (fontImage.getHeight() << 1)
								+ fontImage.getHeight() / 2);
				g1.setColor(186, 183, 236);
				g1.fillRect(GameConfig.pageHeight / 2
						- stringWidth("Press OK to continue") / 2 - 3,
						fontImage.getHeight() - 3, stringWidth("Press OK to continue") + 6,
						fontImage.getHeight() + 6);
				if ((TimerRegistry.elapsedSince("OkDelay") > 100)) {
					TimerRegistry.restartTimer("OkDelay");
					drawCharsLine(
							g1,
							"Press OK to continue".toUpperCase().toCharArray(),
							GameConfig.pageHeight / 2 -
							stringWidth("Press OK to continue") / 2,
							fontImage.getHeight());
				}
				break;
			}
			}

			break;
		}

		case 7: {
			g1.drawImage(auxImageG, 0, 0, Graphics.TOP | Graphics.LEFT);
			// The upper half of auxImageL holds the plain rows and the highlight is a
			// quarter-height slice below it. bounceOffset may only be 0 or 1; 2 would reach past
			// the image bottom, and drawRegion throws IllegalArgumentException.
			g1.drawRegion(auxImageL, 0, 0, auxImageL.getWidth(),
					auxImageL.getHeight() / 2, 0, GameConfig.menuListBounds[2],
					GameConfig.menuListBounds[3], Graphics.TOP | Graphics.LEFT);
			// highlighted row, taken from the lower half of the strip
			g1.drawRegion(auxImageL, 0, auxImageL.getHeight() / 2
					+ auxImageL.getHeight() / 4 * bounceOffset,
					auxImageL.getWidth(), auxImageL.getHeight() / 4, 0,
					GameConfig.menuListBounds[2], GameConfig.menuListBounds[3]
							+ auxImageL.getHeight() / 4 * bounceOffset,
					Graphics.TOP | Graphics.LEFT);
			g1.drawImage(auxImageQ, GameConfig.menuPadding[2],
					GameConfig.menuPadding[3], Graphics.TOP | Graphics.LEFT);
			g1.drawRegion(auxImageS, GameConfig.optionBounds[8],
					GameConfig.optionBounds[9], GameConfig.optionBounds[10],
					GameConfig.optionBounds[11], 0, GameConfig.footerBounds[0],
					GameConfig.footerBounds[1], Graphics.TOP | Graphics.LEFT);
			g1.drawRegion(auxImageS, GameConfig.optionBounds[12],
					GameConfig.optionBounds[13], GameConfig.optionBounds[14],
					GameConfig.optionBounds[15], 0, GameConfig.footerBounds[2],
					GameConfig.footerBounds[3], Graphics.TOP | Graphics.LEFT);
			return;
		}

		case 8: {
			paintLocked(g1);
			return;
		}

		case 9: {
			try {
				if (completeBgImage == null)
					completeBgImage = Image.createImage("/menu.png");
				if (completeImage == null)
					completeImage = Image.createImage("/complete.png");
				if (auxImageS == null)
					auxImageS = Image.createImage("/menu_strip.png");
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			g1.drawImage(completeBgImage, 0, 0,
					Graphics.TOP | Graphics.LEFT);
			// isPaused2 picks which softkey label is shown: optionBounds[16..19] at the right
			// footer spot when false, optionBounds[4..7] at the left when true.
			if (!isPaused2) {
				g1.drawRegion(auxImageS, GameConfig.optionBounds[16],
						GameConfig.optionBounds[17],
						GameConfig.optionBounds[18],
						GameConfig.optionBounds[19], 0,
						GameConfig.footerBounds[2],
						GameConfig.footerBounds[3],
						Graphics.TOP | Graphics.LEFT);
			}
			if (isPaused2) {
				g1.drawRegion(auxImageS, GameConfig.optionBounds[4],
						GameConfig.optionBounds[5],
						GameConfig.optionBounds[6],
						GameConfig.optionBounds[7], 0,
						GameConfig.footerBounds[0],
						GameConfig.footerBounds[1],
						Graphics.TOP | Graphics.LEFT);
			}

			// completeImage is a strip of three frames. bannerTimer 0, 1 and 2 show that frame,
			// and any later value holds the last one. Subtracting a sixth of the strip width
			// centres one frame: a 300-wide strip puts x at pageHeight/2 - 50.
			if (bannerTimer < 3) {
				drawClip(g1, GameConfig.pageHeight / 2
						- completeImage.getWidth() / 6,
						GameConfig.bannerWidth / 2 -
						completeImage.getHeight() / 2,
						completeImage, bannerTimer * completeImage.getWidth()
								/ 3, 0,
						completeImage.getWidth() / 3,
						completeImage.getHeight());
			} else {
				drawClip(g1, GameConfig.pageHeight / 2
						- completeImage.getWidth() / 6,
						GameConfig.bannerWidth / 2 -
						completeImage.getHeight() / 2,
						completeImage, 2 * completeImage.getWidth() / 3, 0,
						completeImage.getWidth() / 3,
						completeImage.getHeight());
			}
			// The banner steps every 200 ms for its first four ticks, then every 2000 ms.
			// bannerTimer is never reset in this state.
			if (TimerRegistry.elapsedSince("MainGame") > (bannerTimer < 4 ? 200
					: 2000)) {
				TimerRegistry.restartTimer("MainGame");
				bannerTimer++;
			}
			break;

		}

		case 10: {
			paintMenu(g1);
			return;
		}

		case 11: {
			drawScene(g1);
			return;
		}

		case 12: {
			// The alpha byte is ignored by setColor, so this is plain white.
			g1.setColor(0x00ffffff);
			g1.fillRect(0, 0, GameConfig.pageHeight, GameConfig.bannerWidth);
			try {
				// The font is loaded here on demand before any text is drawn.
				if (fontImage == null)
					fontImage = Image.createImage("/f.png");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			drawWrappedText(
					"Do you want to continue with previous game ?",
					g1, 1, 10, GameConfig.bannerWidth / 2 - lineHeight - lineHeight / 2);
			drawCharsLine(g1, "Yes".toUpperCase().toCharArray(), 10,
					GameConfig.bannerWidth - lineHeight - 5);
			drawCharsLine(g1, "No".toUpperCase().toCharArray(),
					GameConfig.pageHeight - 25, GameConfig.bannerWidth -
					lineHeight - 5);
			break;
		}
		case 13: {

			g1.drawImage(auxImageG, 0, 0, Graphics.TOP | Graphics.LEFT);
			g1.drawRegion(auxImageS, GameConfig.optionBounds[8],
					GameConfig.optionBounds[9], GameConfig.optionBounds[10],
					GameConfig.optionBounds[11], 0, GameConfig.footerBounds[0],
					GameConfig.footerBounds[1], Graphics.TOP | Graphics.LEFT);
			g1.drawRegion(auxImageS, GameConfig.optionBounds[12],
					GameConfig.optionBounds[13], GameConfig.optionBounds[14],
					GameConfig.optionBounds[15], 0, GameConfig.footerBounds[2],
					GameConfig.footerBounds[3], Graphics.TOP | Graphics.LEFT);

			g1.drawImage(auxImageM, GameConfig.pageHeight / 2
					- auxImageM.getWidth() / 2, 75,
					Graphics.TOP | Graphics.LEFT);

			g1.drawRegion(auxImageH, GameConfig.buttonFramesAlt[4],
					GameConfig.buttonFramesAlt[5],
					GameConfig.buttonFramesAlt[6] - 20,
					GameConfig.buttonFramesAlt[7], 0, 0, 75 +
					auxImageH.getHeight() / 24, Graphics.TOP | Graphics.LEFT);
			// score serves as the YES/NO selection here. 0 puts the pointer at y 193, beside YES
			// at 195. 1 adds two line heights, so with lineHeight 10 the pointer is at 213, beside
			// NO at 215.
			g1.drawImage(auxImageP, 10 + auxImageM.getWidth() / 2 -
					"YES".length() * charSize / 2 - auxImageP.getWidth() + 10, 193 +
					(lineHeight << 1) * score, Graphics.TOP | Graphics.LEFT);
			drawCharsLine(g1, "Enable Sound *".toUpperCase().toCharArray(),
					10 + auxImageM.getWidth() / 2 - 20, 138);
			drawCharsLine(g1, "YES".toUpperCase().toCharArray(), 10 +
					auxImageM.getWidth() / 2 -
					"NO".length() * charSize / 2 + 20, 195);
			drawCharsLine(g1, "NO".toUpperCase().toCharArray(), 10 +
					auxImageM.getWidth() / 2 -
					"NO".length() * charSize / 2 + 20, 195 +
					(lineHeight << 1));
			break;

		}

		case 14: {
			g1.setColor(255, 210, 0);
			g1.fillRect(0, 0, GameConfig.pageHeight, GameConfig.bannerWidth);
			try {
				if (fontImage == null)
					fontImage = Image.createImage("/f.png");
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			drawCharsLine(
					g1,
					"ENABLE SOUND*".toUpperCase().toCharArray(),
					GameConfig.pageHeight / 2 - stringWidth("ENABLE SOUND?") / 2,
					GameConfig.bannerWidth / 2 - lineHeight / 2);
			drawCharsLine(g1, "YES".toUpperCase().toCharArray(), 5,
					GameConfig.bannerWidth - lineHeight - 5);
			drawCharsLine(g1, "NO".toUpperCase().toCharArray(),
					GameConfig.pageHeight - stringWidth("NO"),
					GameConfig.bannerWidth - lineHeight - 5);
			break;
		}
		case 15: {

			if (auxImageY == null)
				try {
					auxImageY = Image.createImage("/menu.png");
				} catch (IOException e) {
					e.printStackTrace();
				}

			if (auxImageX == null)
				try {
					auxImageX = Image.createImage("/finish.png");
				} catch (IOException e) {
					e.printStackTrace();
				}

			g1.drawImage(auxImageY, 0, 0, Graphics.TOP | Graphics.LEFT);
			// finish.png holds two pictures: columns 126 onward (151 by 145) and columns 0 to 124
			// (125 by 113). Both are drawn at the same spot.
			g1.drawRegion(auxImageX, 126, 0, 151, 145, 0, GameConfig.pageHeight
					/ 2 - auxImageX.getWidth() / 4, GameConfig.bannerWidth / 2
					- auxImageX.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
			g1.drawRegion(auxImageX, 0, 0, 125, 113, 0, GameConfig.pageHeight
					/ 2 - auxImageX.getWidth() / 4, GameConfig.bannerWidth / 2
					- auxImageX.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
			drawCharsLine(
					g1,
					"Great Job\u00a9".toUpperCase().toCharArray(),
					GameConfig.pageHeight / 2
							- stringWidth("Great Job\u00a9") / 2,
					GameConfig.bannerWidth / 2 - auxImageX.getHeight() / 2
							+ auxImageX.getHeight() + fontImage.getHeight());
			g1.drawRegion(auxImageS, GameConfig.optionBounds[16],
					GameConfig.optionBounds[17], GameConfig.optionBounds[18],
					GameConfig.optionBounds[19], 0, GameConfig.footerBounds[2],
					GameConfig.footerBounds[3], Graphics.TOP | Graphics.LEFT);

			break;
		}
		case 16: {
			if (auxImageY == null)
				try {
					auxImageY = Image.createImage("/menu.png");
				} catch (IOException e) {
					e.printStackTrace();
				}

			if (auxImageX == null)
				try {
					auxImageX = Image.createImage("/finish.png");
				} catch (IOException e) {
					e.printStackTrace();
				}

			g1.drawImage(auxImageY, 0, 0, Graphics.TOP | Graphics.LEFT);
			switch (stage) {

			case 1: {
				g1.drawRegion(auxImageX, 126, 0, 151, 145, 0,
						GameConfig.pageHeight / 2 - auxImageX.getWidth() / 4,
						GameConfig.bannerWidth / 2 - auxImageX.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);
				// Each stage reveals 23 more rows of the left picture from the bottom: 21 rows at
				// stage 1, then 44, 67, 90 and the full 113 at stage 6. The target y is offset by
				// the same amount so the revealed part stays aligned. Stage 2 draws neither
				// picture.
				g1.drawRegion(auxImageX, 0, 92, 125, 21, 0,
						GameConfig.pageHeight / 2 - auxImageX.getWidth() / 4,
						GameConfig.bannerWidth / 2 - auxImageX.getHeight() / 2
								+ 92, Graphics.TOP | Graphics.LEFT);

				break;
			}
			case 3: {
				g1.drawRegion(auxImageX, 126, 0, 151, 145, 0,
						GameConfig.pageHeight / 2 - auxImageX.getWidth() / 4,
						GameConfig.bannerWidth / 2 - auxImageX.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);
				g1.drawRegion(auxImageX, 0, 69, 125, 44, 0,
						GameConfig.pageHeight / 2 - auxImageX.getWidth() / 4,
						GameConfig.bannerWidth / 2 - auxImageX.getHeight() / 2
								+ 69, Graphics.TOP | Graphics.LEFT);

				break;
			}
			case 4: {
				g1.drawRegion(auxImageX, 126, 0, 151, 145, 0,
						GameConfig.pageHeight / 2 - auxImageX.getWidth() / 4,
						GameConfig.bannerWidth / 2 - auxImageX.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);
				g1.drawRegion(auxImageX, 0, 46, 125, 67, 0,
						GameConfig.pageHeight / 2 - auxImageX.getWidth() / 4,
						GameConfig.bannerWidth / 2 - auxImageX.getHeight() / 2
								+ 46, Graphics.TOP | Graphics.LEFT);

				break;
			}
			case 5: {
				g1.drawRegion(auxImageX, 126, 0, 151, 145, 0,
						GameConfig.pageHeight / 2 - auxImageX.getWidth() / 4,
						GameConfig.bannerWidth / 2 - auxImageX.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);
				g1.drawRegion(auxImageX, 0, 23, 125, 90, 0,
						GameConfig.pageHeight / 2 - auxImageX.getWidth() / 4,
						GameConfig.bannerWidth / 2 - auxImageX.getHeight() / 2
								+ 23, Graphics.TOP | Graphics.LEFT);

				break;
			}
			case 6: {
				g1.drawRegion(auxImageX, 126, 0, 151, 145, 0,
						GameConfig.pageHeight / 2 - auxImageX.getWidth() / 4,
						GameConfig.bannerWidth / 2 - auxImageX.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);
				g1.drawRegion(auxImageX, 0, 0, 125, 113, 0,
						GameConfig.pageHeight / 2 - auxImageX.getWidth() / 4,
						GameConfig.bannerWidth / 2 - auxImageX.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);

				break;
			}
			}
			drawCharsLine(
					g1,
					"Great Job\u00a9".toUpperCase().toCharArray(),
					GameConfig.pageHeight / 2
							- stringWidth("Great Job\u00a9") / 2,
					GameConfig.bannerWidth / 2 - auxImageX.getHeight() / 2
							+ auxImageX.getHeight() + fontImage.getHeight());
			g1.drawRegion(auxImageS, GameConfig.optionBounds[4],
					GameConfig.optionBounds[5], GameConfig.optionBounds[6],
					GameConfig.optionBounds[7], 0, GameConfig.footerBounds[0],
					GameConfig.footerBounds[1], Graphics.TOP | Graphics.LEFT);
			g1.drawRegion(auxImageS, GameConfig.optionBounds[16],
					GameConfig.optionBounds[17], GameConfig.optionBounds[18],
					GameConfig.optionBounds[19], 0, GameConfig.footerBounds[2],
					GameConfig.footerBounds[3], Graphics.TOP | Graphics.LEFT);
			// After six seconds, key code -6 is fed to keyPressed as if pressed. The timer restart
			// keeps it from repeating on the next frame.
			if (TimerRegistry.elapsedSince("HeartScreen") > 6000) {
				TimerRegistry.restartTimer("HeartScreen");
				this.keyPressed(-6);
			}
			break;
		}
		case 17: {
			switch (stage) {

			case 1: {

				try {
					if (skyImage == null)
						skyImage = Image.createImage("/beach_bg.png");

				} catch (IOException e2) {
					e2.printStackTrace();
				}

				try {
					if (Hero.runImage == null)
						Hero.runImage = Image.createImage("/hrun.png");

					if (auxImageG2 == null)
						auxImageG2 = Image.createImage("/plt_1.png");
					if (scrapImage == null)
						scrapImage = Image.createImage("/plt_3.png");
					if (auxImageJ == null)
						auxImageJ = Image.createImage("/plt_4.png");
					if (teenImage == null)
						teenImage = Image.createImage("/teen.png");

				} catch (IOException e2) {
					e2.printStackTrace();
				}
				// scrollX wraps at pageHeight, and the background is drawn twice side by side. The
				// loop is seamless only when skyImage is exactly pageHeight pixels wide.
				if (scrollX >= GameConfig.pageHeight)
					scrollX = 0;

				g1.drawImage(skyImage, 0 - scrollX, 0,
						Graphics.TOP | Graphics.LEFT);

				g1.drawImage(skyImage, skyImage.getWidth() - scrollX, 0,
						Graphics.TOP | Graphics.LEFT);

				// Scenery is placed relative to cloudX, which drops by 4 every tick, so it slides
				// left with the background.
				drawClip(g1, cloudX + 150, cloudY + 130, auxImageG2, 0, 0,
						auxImageG2.getWidth(), auxImageG2.getHeight());
				drawClip(g1, cloudX + 190, cloudY + 130, teenImage, 0, 0,
						teenImage.getWidth(), teenImage.getHeight());

				drawClip(g1, cloudX + 350, cloudY, scrapImage, 0, 0,
						scrapImage.getWidth(), scrapImage.getHeight());

				// The hero is drawn between the scenery layers, so the last plank covers it.
				hero.render(g1);
				drawClip(g1, cloudX + 500, cloudY - 30, auxImageJ, 0, 0,
						auxImageJ.getWidth(), auxImageJ.getHeight());
				break;

			}

			case 2:
			case 3:
			case 5:
			case 6: {

				try {
					if (skyImage == null)
						skyImage = Image.createImage("/bg_london.png");

				} catch (IOException e2) {
					e2.printStackTrace();
				}

				try {
					if (Hero.runImage == null)
						Hero.runImage = Image.createImage("/hrun.png");

					if (auxImageG2 == null)
						auxImageG2 = Image.createImage("/build2.png");

				} catch (IOException e2) {
					e2.printStackTrace();
				}
				if (scrollX >= GameConfig.pageHeight)
					scrollX = 0;

				g1.drawImage(skyImage, 0 - scrollX, 0,
						Graphics.TOP | Graphics.LEFT);

				g1.drawImage(skyImage, skyImage.getWidth() - scrollX, 0,
						Graphics.TOP | Graphics.LEFT);
				g1.drawImage(auxImageG2, cloudX + 140, 14,
						Graphics.TOP | Graphics.LEFT);
				hero.render(g1);

				break;

			}

			case 4: {
				System.out.println("xPosition : " + cloudX);
				try {
					if (skyImage == null)
						skyImage = Image.createImage("/bg_london.png");

				} catch (IOException e2) {
					e2.printStackTrace();
				}

				try {
					if (Hero.runImage == null)
						Hero.runImage = Image.createImage("/hrun.png");

					if (auxImageG2 == null)
						auxImageG2 = Image.createImage("/con_buld.png");
					if (craneImage == null)
						craneImage = Image.createImage("/crane.png");
					if (scrapImage == null)
						scrapImage = Image.createImage("/scrap.png");

				} catch (IOException e2) {
					e2.printStackTrace();
				}
				if (scrollX >= GameConfig.pageHeight)
					scrollX = 0;

				g1.drawImage(skyImage, 0 - scrollX, 0,
						Graphics.TOP | Graphics.LEFT);

				g1.drawImage(skyImage, skyImage.getWidth() - scrollX, 0,
						Graphics.TOP | Graphics.LEFT);
				g1.drawImage(auxImageG2, cloudX, -9, Graphics.TOP
						| Graphics.LEFT);
				g1.drawImage(craneImage, cloudX + auxImageG2.getWidth() / 4, 0,
						Graphics.TOP | Graphics.LEFT);

				g1.drawImage(craneImage, cloudX + auxImageG2.getWidth(), 0,
						Graphics.TOP | Graphics.LEFT);
				g1.drawImage(auxImageG2, cloudX + auxImageG2.getWidth(),
						-9, Graphics.TOP | Graphics.LEFT);
				g1.drawImage(auxImageG2, cloudX
						+ (auxImageG2.getWidth() << 1), -9, Graphics.TOP
						| Graphics.LEFT);
				g1.drawImage(scrapImage, cloudX + auxImageG2.getWidth(),
						177, Graphics.TOP | Graphics.LEFT);
				g1.drawImage(scrapImage, cloudX
						+ (auxImageG2.getWidth() << 1), 177,
						Graphics.TOP | Graphics.LEFT);
				hero.render(g1);

				break;

			}
			}
			// Every 60 ms the scene scrolls 4 pixels. countdown drops once every 11 ticks (at
			// least 660 ms), because animTick3 must pass 10 before it is reset.
			if (TimerRegistry.elapsedSince("MainGame") > 60) {
				TimerRegistry.restartTimer("MainGame");
				scrollX += 4;
				cloudX -= 4;
				animTick3++;
				if (animTick3 > 10) {
					countdown--;
					System.out.println(countdown);
					// Only an exact zero ends the scene, so countdown must be positive when state
					// 17 begins. A start of zero or less goes negative and the scene never ends.
					if (countdown == 0) {
						// skyImage is shared by states that each load a different file into it. It
						// is cleared on every hand-over so the next state does not show the old
						// picture.
						skyImage = null;
						Hero.runImage = null;
						if (stage == 6) {
							releaseImages();
							resetLevel(stage);
							// State 18 loads a different picture into arrowImage than state 23, so
							// the field is cleared before switching.
							arrowImage = null;
							this.screenState = 18;

							introPlayed = false;
							pendingText2 = "";
						} else {
							releaseImages();
							resetLevel(stage);
							// Stages other than 6 go to their intro screen (state 6) after their
							// images are reloaded.
							loadStage(stage);
							this.screenState = 6;
						}
						initialized = false;
					}
					animTick3 = 0;
				}
			}
			break;
		}

		case 18: {
			try {
				if (skyImage == null) {
					skyImage = Image.createImage("/bg_london.png");
				}
				if (arrowImage == null) {
					arrowImage = Image.createImage("/john_2.png");
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			g1.drawImage(skyImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			// The prompt blinks the same way as "Press OK": it is drawn only on frames where 200
			// ms have passed.
			if ((TimerRegistry.elapsedSince("Level6Timer") > 200)) {
				TimerRegistry.restartTimer("Level6Timer");
				drawCharsLine(
						g1,
						"Press Any Key To Start".toUpperCase().
								toCharArray(),
						GameConfig.pageHeight / 2 - stringWidth(
								"Press Any Key To Start".toUpperCase()) / 2,
						lineHeight);
			}

			drawClip(g1, GameConfig.pageHeight / 2 - arrowImage.getWidth() / 2,
					GameConfig.bannerWidth / 9, arrowImage, 0, 0,
					arrowImage.getWidth(), arrowImage.getHeight());
			// bg6Image is loaded only by state 23, so it must already hold an image when this
			// state runs.
			drawClip(g1, GameConfig.pageHeight / 2 - GameConfig.wallTiles[7] / 2,
					GameConfig.bannerWidth / 2 + 10, bg6Image,
					GameConfig.wallTiles[6], GameConfig.wallTiles[2],
					GameConfig.wallTiles[7], GameConfig.wallTiles[8]);
			drawMessage(g1, hintStrings[0], (short) (GameConfig.bannerWidth / 2 + 18));
			break;
		}

		case 20: {
			g1.setColor(255, 210, 0);
			g1.fillRect(0, 0, GameConfig.pageHeight, GameConfig.bannerWidth);
			if (skyImage == null) {
				try {
					skyImage = Image.createImage("/saregama.png");
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			g1.drawRegion(skyImage, 0, 0, GameConfig.adRegions[0],
					GameConfig.adRegions[1], 0, GameConfig.pageHeight / 2
							- GameConfig.adRegions[0] / 2,
					GameConfig.bannerWidth / 2 - GameConfig.adRegions[1] / 2
							- 22, Graphics.TOP | Graphics.LEFT);
			g1.drawRegion(skyImage, 0, GameConfig.adRegions[1],
					GameConfig.adRegions[2], GameConfig.adRegions[3], 0,
					GameConfig.pageHeight / 2 - GameConfig.adRegions[2] / 2,
					GameConfig.bannerWidth / 2 + GameConfig.adRegions[1] / 2
							+ GameConfig.adRegions[3] / 2 - 2,
					Graphics.TOP | Graphics.LEFT);
			// After two seconds the second splash goes to the sound prompt, and skyImage is
			// cleared for the next state's own picture.
			if (TimerRegistry.elapsedSince("Ads1TimeDelay") > 2000) {
				TimerRegistry.restartTimer("Ads1TimeDelay");
				this.screenState = 14;
				skyImage = null;
			}
			break;
		}

		case 21: {
			g1.setColor(255, 210, 0);
			g1.fillRect(0, 0, GameConfig.pageHeight, GameConfig.bannerWidth);
			// Unlike state 20, this state never loads skyImage, so the field must already hold the
			// picture when it is entered.
			g1.drawRegion(skyImage, 0, 0, GameConfig.adRegions[0],
					GameConfig.adRegions[1], 0, GameConfig.pageHeight / 2 - 47,
					GameConfig.bannerWidth / 2 - 41,
					Graphics.TOP | Graphics.LEFT);
			if (TimerRegistry.elapsedSince("Ads1TimeDelay") > 2000) {
				TimerRegistry.restartTimer("Ads1TimeDelay");
				this.screenState = 14;
				skyImage = null;
			}
			break;
		}

		case 22: {
			g1.drawImage(skyImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			// Lines are spaced two font heights apart, from 6 heights above the centre to 6 below.
			drawCharsLine(
					g1,
					"Jhootha Hi Sahi v1.1.1".toUpperCase().toCharArray(),
					GameConfig.pageHeight / 2 -
					stringWidth("Jhootha Hi Sahi v1.1.1") / 2,
					GameConfig.bannerWidth / 2 - fontImage.getHeight()
							* 6);
			drawCharsLine(
					g1,
					"September, 2010".toUpperCase().toCharArray(),
					GameConfig.pageHeight / 2 -
					stringWidth("September, 2010") / 2,
					GameConfig.bannerWidth / 2 - (fontImage.getHeight() << 2));
			drawCharsLine(
					g1,
					"& Northwind Music Co.".toUpperCase().toCharArray(),
					GameConfig.pageHeight / 2
							- stringWidth("& Northwind Music Co.") / 2,
					GameConfig.bannerWidth / 2 - (fontImage.getHeight() << 1));
			drawCharsLine(
					g1,
					"Developed by Bluefin Studio Works".toUpperCase()
							.toCharArray(),
					GameConfig.pageHeight
							/ 2
							- stringWidth("Developed by Bluefin Studio Works") / 2,
					GameConfig.bannerWidth / 2);
			drawCharsLine(
					g1,
					"All Rights Reserved.".toUpperCase().toCharArray(),
					GameConfig.pageHeight / 2
							- stringWidth("All Rights Reserved.") / 2,
					GameConfig.bannerWidth / 2 + (fontImage.getHeight() << 1));
			drawCharsLine(
					g1,
					"support bluefin-studio.example".toUpperCase().toCharArray(),
					GameConfig.pageHeight / 2
							- stringWidth("support bluefin-studio.example") / 2,
					GameConfig.bannerWidth / 2 + (fontImage.getHeight() << 2));
			drawCharsLine(g1, "www.bluefin-studio.example".toUpperCase().toCharArray(),
					GameConfig.pageHeight / 2
							- stringWidth("www.bluefin-studio.example") / 2,
					GameConfig.bannerWidth / 2 + fontImage.getHeight()
							* 6);
			g1.drawRegion(auxImageS, GameConfig.optionBounds[12],
					GameConfig.optionBounds[13], GameConfig.optionBounds[14],
					GameConfig.optionBounds[15], 0, GameConfig.footerBounds[2],
					GameConfig.footerBounds[3], Graphics.TOP | Graphics.LEFT);

			break;
		}

		case 23: {
			try {
				if (arrowImage == null) {
					arrowImage = Image.createImage("/john_miksha.png");
				}
				if (bg6Image == null) {
					bg6Image = Image.createImage("/bg6.png");
				}
				if (scrollCursorImage == null) {
					scrollCursorImage = Image.createImage("/scrollcursor.png");
				}
				if (skyImage == null) {
					skyImage = Image.createImage("/menu.png");
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}

			g1.drawImage(skyImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			// arrowImage holds two pictures side by side: columns 0 to 119 and columns 124 to 239.
			// They are placed at x 5 and x 117.
			g1.drawRegion(arrowImage, 0, 0, 120, arrowImage.getHeight(), 0,
					5, GameConfig.bannerWidth
							/ 2 - arrowImage.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			g1.drawRegion(arrowImage, 124, 0, 116, arrowImage.getHeight(), 0,
					117, GameConfig.bannerWidth
							/ 2 - arrowImage.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			drawClip(g1, GameConfig.pageHeight / 2 - GameConfig.wallTiles[7] / 2,
					GameConfig.bannerWidth / 2 + 10, bg6Image,
					GameConfig.wallTiles[6], GameConfig.wallTiles[2],
					GameConfig.wallTiles[7], GameConfig.wallTiles[8]);
			// menuCursor chooses the story page; values other than 0 and 1 show no text.
			switch (menuCursor) {
			case 0: {
				drawMessage(g1, storyText[0], (short) (GameConfig.bannerWidth / 2 + 15));
				break;
			}
			case 1: {
				drawMessage(g1, storyText[1], (short) (GameConfig.bannerWidth / 2 + 15));
				break;
			}
			}
			if (TimerRegistry.elapsedSince("Level1Timer") > 200) {
				TimerRegistry.restartTimer("Level1Timer");
				drawCharsLine(
						g1,
						"Press OK Key To Start".toUpperCase().toCharArray(),
						GameConfig.pageHeight / 2 - stringWidth(
								"Press OK Key To Start".toUpperCase()) / 2,
						lineHeight);

				// The scroll cursor blinks with the prompt. Page 0 shows the right half of its
				// image near the panel top; page 1 shows the left half near the panel bottom.
				if (menuCursor == 0) {
					drawClip(g1, GameConfig.pageHeight / 2 + GameConfig.wallTiles[
							7] / 2 - scrollCursorImage.getWidth(),
							GameConfig.bannerWidth
									/ 2 + 10 + scrollCursorImage.getHeight() / 2,
							scrollCursorImage, scrollCursorImage.getWidth() / 2,
							0, scrollCursorImage.getWidth() / 2, scrollCursorImage
									.getHeight());
				}
				if (menuCursor == 1) {
					drawClip(g1, GameConfig.pageHeight / 2 + GameConfig.wallTiles[
							7] / 2 - scrollCursorImage.getWidth(),
							GameConfig.bannerWidth
									/ 2 + 10 + GameConfig.wallTiles[8] - 3 * scrollCursorImage.
									getHeight() / 2, scrollCursorImage,
							0, 0, scrollCursorImage.getWidth() / 2, scrollCursorImage.
									getHeight());
				}
			}
			break;
		}

		}

		return;
	}

}
