import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Canvas of the game. Every key press is routed by screenState, and during gameplay (screenState
 * 3) by stage.
 */
public final class GameScreen extends GameCanvas implements Runnable
{
	private JHSMidlet midlet = null;
	private Thread gameThread;
	private int tickCount = 0;
	public byte screenState;
	private Font font;
	public static byte stage = 1;
	private int screenWidth;
	private int screenHeight = 0;
	public int firstObjectX = 0;
	public int secondObjectX = 0;
	private int backgroundX = 0;
	private int backgroundY = 0;
	private int selectionDelay;
	private int animationFrame;
	private static Image splashImage = null;
	private static Image menuImage = null;
	public static Image obstacleStripImage = null;
	private static Image resumeImage = null;
	private static Image splashLogoImage = null;
	private static Image splashTextImage = null;
	private static Image level5Image = null;
	private static Image backgroundImage = null;
	public static Image headerImage = null;
	private static Image levelCompleteImage = null;
	private static Image gameWonImage = null;
	private static Image storyBackgroundImage = null;
	private static Image level3Image = null;
	private static Image storyTextImage = null;
	private static Image dialogImage = null;
	short heroDirection = 1;
	private boolean newGameMode = false;
	private boolean returnToLevelIntro = false;
	private boolean isPaused = false;
	private static Image level4Image = null;
	private static int selectedAnswer = 1;
	private static int answerCount;
	private static int soundMenuIndex = 0;
	private static int questionState = 0;
	public boolean isHanging = false;
	public boolean heroFalling = false;
	private boolean answered = false;
	public Vector hurdles;
	private Vector records = null;
	public Hero hero;
	private int menuIndex = 0;
	private int playMenuIndex = 0;
	private int levelMenuIndex = 0;
	public boolean isJumping;
	private boolean leftBlocked;
	private boolean rightBlocked;
	private boolean resultPending;
	private boolean gameInProgress = false;
	public boolean isBlocked = false;
	public boolean jumpPressed;
	private boolean nearFirstObject;
	private boolean nearSecondObject;
	public boolean jumpCleared;
	private boolean resumed;
	private boolean canClimb;
	public boolean soundOn = false;
	private MusicPlayer musicPlayer;
	private static int menuStartIndex = 0;
	private RecordStorage recStore = new RecordStorage();
	private boolean showMessage = false;
	boolean firstObjectActive = true;
	boolean secondObjectActive;
	private boolean startDelay = true;
	private boolean canScrollUp = false;
	private boolean canScrollDown = true;
	private boolean quizLocked = false;
	private int quizTimer = 0;
	private int correctAnswer;
	private int questionNumber = 1;
	private boolean ropeReached = false;
	private int storyPage = 0;
	private int[] helpFrames;
	private static boolean textPrepared = false;
	private static String cachedText = "";

	/**
	 * Key codes 50, 52, 53, 54 and 56 are the Canvas constants KEY_NUM2, KEY_NUM4, KEY_NUM5,
	 * KEY_NUM6 and KEY_NUM8. Each is handled together with a negative device code for the same
	 * action.
	 */
	protected final void keyPressed(int keyCode)
	{
		screens: switch (screenState)
		{
			case 1:
				switch (keyCode)
				{
					case -5:
					case 53:
						splashImage = null;
						splashLogoImage = null;
						splashTextImage = null;
						loadMenuImages();
						screenState = 2;
						break;
					default:
						break;
				}
				return;
			case 2:
				switch (keyCode)
				{
					case -6:
					case -5:
					case 53:
					{
						// without a game in progress the first menu entry is hidden
						int option = menuIndex;
						if (!gameInProgress)
						{
							option++;
						}
						switch (option)
						{
							case 0:
								// When the menu was opened from a level intro, the first entry
								// goes back to that intro instead of reloading the level.
								if (returnToLevelIntro)
								{
									releaseMenuImages();
									screenState = 17;
									returnToLevelIntro = false;
									break;
								}
								// Timing is switched off when play resumes here and switched on
								// whenever gameplay is left for the menu.
								releaseMenuImages();
								loadLevel(stage);
								Obstacle.loadImages();
								Hero.loadImages();
								TimerRegistry.setTiming(false);
								screenState = 3;
								gameInProgress = false;
								break;
							case 1:
								playMenuIndex = 0;
								screenState = 7;
								break;
							case 2:
								screenState = 13;
								break;
							case 3:
								levelMenuIndex = 0;
								screenState = 10;
								break;
							case 4:
								try
								{
									menuImage = Image.createImage("/menu.png");
								}
								catch (IOException e)
								{
									e.printStackTrace();
								}
								screenState = 22;
								break;
							case 5:
								// The player is closed before the MIDlet is destroyed.
								musicPlayer.close();
								midlet.destroyApp(true);
								break screens;
							default:
								break screens;
						}
						break;
					}
					case -2:
					case 56:
						if (menuIndex == 5)
						{
							menuIndex = 0;
							break screens;
						}
						menuIndex++;
						break;
					case -1:
					case 50:
						if (gameInProgress)
						{
							if (menuIndex == 0)
							{
								menuIndex = 5;
								break screens;
							}
							menuIndex--;
							break screens;
						}
						// Without a game in progress the up key wraps at index 1, since index 0 is
						// the hidden entry.
						if (menuIndex == 1)
						{
							menuIndex = 5;
							break screens;
						}
						menuIndex--;
						break screens;
					default:
						break;
				}
				return;
			case 3:
				stages: switch (stage)
				{
					case 1:
						switch (keyCode)
						{
							// Leaving a level for the menu sets gameInProgress so the hidden first
							// entry appears. It also clears returnToLevelIntro, so that entry
							// reloads the level.
							case -7:
								unloadLevel(stage);
								loadMenuImages();
								screenState = 2;
								gameInProgress = true;
								returnToLevelIntro = false;
								TimerRegistry.setTiming(true);
								menuIndex = 0;
								break;
							case -4:
							case 54:
								// Movement is refused towards a blocked side and while hero.state
								// is 13. Any step hides the message and restarts its animation
								// timer.
								if (!rightBlocked && hero.state != 13)
								{
									heroDirection = 2;
									hero.moveRight();
									isBlocked = false;
									isJumping = false;
									showMessage = false;
									TimerRegistry.restartTimer("MessageAnimation");
									break stages;
								}
								break;
							case -3:
							case 52:
								if (!leftBlocked && hero.state != 13)
								{
									heroDirection = 0;
									hero.moveLeft();
									isBlocked = false;
									isJumping = false;
									showMessage = false;
									TimerRegistry.restartTimer("MessageAnimation");
									break stages;
								}
								break;
							case -2:
							case 56:
								break stages;
							default:
								break;
						}
						break screens;
					case 2:
						switch (keyCode)
						{
							case -7:
								unloadLevel(stage);
								loadMenuImages();
								screenState = 2;
								gameInProgress = true;
								returnToLevelIntro = false;
								TimerRegistry.setTiming(true);
								menuIndex = 0;
								break;
							case -4:
							case 54:
								System.out.println("Current Right Utils.level2herox : " + Utils.level2herox);
								// Utils.level2herox indexes Utils.level2heroPositions and is kept
								// within 0 to length - 1. State 6 is the right step and state 7
								// the left step.
								if (Utils.level2herox != Utils.level2heroPositions.length - 1)
								{
									Utils.level2herox++;
									TimerRegistry.restartTimer("Hero");
									hero.state = 6;
									repaint();
								}
								System.out.println("New Right Utils.level2herox : " + Utils.level2herox);
								break stages;
							case -3:
							case 52:
								System.out.println("Current Left Utils.level2herox : " + Utils.level2herox);
								if (Utils.level2herox != 0)
								{
									Utils.level2herox--;
									TimerRegistry.restartTimer("Hero");
									hero.state = 7;
									repaint();
								}
								System.out.println("New Left Utils.level2herox : " + Utils.level2herox);
								break stages;
							default:
								break;
						}
						break screens;
					case 3:
						switch (keyCode)
						{
							case -7:
								unloadLevel(stage);
								loadMenuImages();
								returnToLevelIntro = false;
								screenState = 2;
								gameInProgress = true;
								TimerRegistry.setTiming(true);
								menuIndex = 0;
								break;
							case -5:
							case -1:
							case 50:
							case 53:
								// A clearing jump needs the hero not hanging, not in state 10 and
								// near exactly one active object. Near both objects, only the
								// plain jump below can start.
								if (!isHanging && (nearFirstObject && firstObjectActive || nearSecondObject && secondObjectActive)
										&& (!nearFirstObject || !nearSecondObject) && hero.state != 10)
								{
									// the jump only clears the object once it has scrolled far enough
									if (firstObjectActive)
									{
										// Example: a strip 240 pixels wide gives 240 / 6 - 20 =
										// 20, so the object must be left of x = -20.
										if (firstObjectX < -(obstacleStripImage.getWidth() / 6 - 20))
										{
											jumpCleared = true;
											hero.state = 2;
										}
										else
										{
											hero.state = 2;
										}
									}
									else if (secondObjectX < -(obstacleStripImage.getWidth() / 6 - 20))
									{
										jumpCleared = true;
										hero.state = 2;
									}
									else
									{
										hero.state = 2;
									}
								}
								else if (!isJumping && !isHanging && !jumpPressed && hero.state != 10)
								{
									hero.state = 2;
								}
								// This is set even when nothing started, so a held key cannot
								// start another jump until the flag is cleared.
								jumpPressed = true;
								break stages;
							default:
								break;
						}
						break screens;
					case 4:
						switch (keyCode)
						{
							case -7:
								unloadLevel(stage);
								loadMenuImages();
								screenState = 2;
								gameInProgress = true;
								returnToLevelIntro = false;
								Hero.lastFrameTime = System.currentTimeMillis();
								TimerRegistry.setTiming(true);
								menuIndex = 0;
								break;
							case -5:
							case -1:
							case 50:
							case 53:
								// No jump starts during the start delay or while the hero is in
								// state 9 or 10.
								if (!startDelay && hero.state != 9 && hero.state != 10 && !isJumping && !jumpPressed)
								{
									Hero.lastFrameTime = System.currentTimeMillis();
									boolean pathClear = true;
									for (int index = 0; index < hurdles.size(); index++)
									{
										Obstacle hurdle = (Obstacle) hurdles.elementAt(index);
										// Only hurdle types 22, 25 and 32 count, and only if they
										// lie ahead of the hero with their top above the hero's
										// vertical middle. Example: hero y 100 and height 40 give
										// a middle of 120, so a hurdle at y 110 qualifies.
										if ((hurdle.hurdleType == 22 || hurdle.hurdleType == 25 || hurdle.hurdleType == 32)
												&& hurdle.xPosition > hero.xPosition && hurdle.yPosition < hero.yPosition + hero.height / 2)
										{
											System.out.println("hurdles.hurdleType : " + hurdle.hurdleType);
											System.out.println("hurdles.yPosition " + hurdle.yPosition);
											System.out.println("(hero.yPosition+hero.height/2) " + (hero.yPosition + hero.height / 2));
											System.out.println("(hurdles.xPosition-hero.xPosition) : " + (hurdle.xPosition - hero.xPosition));
											// Within 50 pixels the hero goes straight to state 17
											// from frame 0. Setting index to the size ends the
											// loop.
											if (hurdle.xPosition - hero.xPosition < 50)
											{
												Hero.lastFrameTime = System.currentTimeMillis();
												Hero.frameIndex = 0;
												isJumping = true;
												hero.state = 17;
												index = hurdles.size();
												pathClear = false;
											}
										}
									}
									// With no such hurdle close by, the hero takes state 15.
									if (pathClear)
									{
										Hero.lastFrameTime = System.currentTimeMillis();
										hero.state = 15;
									}
									jumpPressed = true;
									break stages;
								}
								// A second press while the hero is in state 14 of a jump moves it
								// on to state 17.
								if (!startDelay && isJumping && hero.state == 14 && !jumpPressed)
								{
									Hero.lastFrameTime = System.currentTimeMillis();
									Hero.frameIndex = 0;
									hero.state = 17;
									isJumping = true;
									break stages;
								}
								break;
							default:
								break;
						}
						break screens;
					case 5:
						switch (keyCode)
						{
							case -7:
								unloadLevel(stage);
								loadMenuImages();
								screenState = 2;
								gameInProgress = true;
								returnToLevelIntro = false;
								TimerRegistry.setTiming(true);
								menuIndex = 0;
								break;
							case -5:
							case -1:
							case 50:
							case 53:
								if (!isHanging && !jumpPressed && !isBlocked)
								{
									hero.state = 2;
								}
								jumpPressed = true;
								// Climbing does not depend on jumpPressed, which was just set.
								// Only a hanging hero that can climb, has reached the rope and is
								// above y 183 is lifted.
								if (isHanging && canClimb && ropeReached && hero.yPosition < 183)
								{
									// The integer division happens before the multiplication.
									// Example: groundY 300, level image height 250 and hero image
									// height 40 give 300 - 50 * 3 - 40 - 15 = 95.
									hero.yPosition = Utils.groundY - level5Image.getHeight() / 5 * 3 - Hero.image.getHeight() - 15;
									hero.state = 2;
									isHanging = false;
									jumpPressed = true;
									ropeReached = false;
									break stages;
								}
								break;
							default:
								break;
						}
						break screens;
					case 6:
						switch (keyCode)
						{
							case -7:
								unloadLevel(stage);
								loadMenuImages();
								screenState = 2;
								gameInProgress = true;
								returnToLevelIntro = false;
								TimerRegistry.setTiming(true);
								menuIndex = 0;
								break stages;
							case -5:
							case 53:
								// A press after the answer was accepted moves on. Question 6 is
								// the last, and completing it sets levelLocks[4] to 0 and saves.
								if (answered && !quizLocked)
								{
									if (questionNumber == 6)
									{
										Utils.levelLocks[4] = 0;
										saveProgress();
										screenState = 9;
									}
									else
									{
										questionNumber++;
										selectedAnswer = 1;
										quizTimer = 0;
										answered = false;
										// questionState 1 keeps the answer check below from
										// running on the same press.
										questionState = 1;
										selectionDelay = 2;
										canScrollDown = true;
										canScrollUp = false;
									}
								}
								if (questionState == 0)
								{
									// Question 4 accepts every answer as correct.
									if (correctAnswer != selectedAnswer && questionNumber != 4)
									{
										// A wrong answer to question 6 only marks it answered and
										// moves the selection to answer 3. Other wrong answers
										// show the result and lock the quiz.
										if (questionNumber == 6)
										{
											answered = true;
											System.out.println("answer " + answered);
											if (questionNumber == 5)
											{
												canScrollDown = true;
											}
											else
											{
												canScrollDown = false;
											}
											canScrollUp = false;
											selectedAnswer = 3;
										}
										else
										{
											resultPending = true;
											answered = true;
											quizLocked = true;
											showQuizResult();
										}
									}
									else
									{
										if (questionNumber == 6)
										{
											resultPending = true;
											answered = true;
											quizLocked = true;
											showQuizResult();
										}
										else
										{
											answered = true;
										}
										if (questionNumber == 5)
										{
											canScrollDown = true;
										}
										else
										{
											canScrollDown = false;
										}
										canScrollUp = false;
									}
								}
								// Every quiz key marks the text to be prepared again.
								textPrepared = false;
								cachedText = "";
								System.gc();
								break;
							case -2:
							case 56:
								if (!answered)
								{
									selectionDelay = 2;
									// The selection stays within 1 to answerCount, and the scroll
									// flags turn off at either end. Once answered, the selection
									// no longer moves.
									if (selectedAnswer != answerCount)
									{
										if (++selectedAnswer == answerCount)
										{
											canScrollDown = false;
											canScrollUp = true;
										}
										else
										{
											canScrollUp = true;
											canScrollDown = true;
										}
									}
								}
								textPrepared = false;
								cachedText = "";
								System.gc();
								break;
							case -1:
							case 50:
								if (!answered)
								{
									selectionDelay = 2;
									if (selectedAnswer == 1)
									{
										canScrollUp = false;
										canScrollDown = true;
									}
									else if (--selectedAnswer == 1)
									{
										canScrollUp = false;
										canScrollDown = true;
									}
									else
									{
										canScrollUp = true;
										canScrollDown = true;
									}
								}
								textPrepared = false;
								cachedText = "";
								System.gc();
								break;
							default:
								break stages;
						}
						break screens;
					default:
						break;
				}
				return;
			case 5:
				switch (keyCode)
				{
					case -7:
						isPaused = false;
						unloadLevel(stage);
						loadMenuImages();
						screenState = 2;
						break;
					case -6:
						// Restart reloads the level and restarts the four gameplay timers.
						unloadLevel(stage);
						reloadLevel(stage);
						screenState = 3;
						TimerRegistry.restartTimer("Hurdles");
						TimerRegistry.restartTimer("MainGame");
						TimerRegistry.restartTimer("Hero");
						TimerRegistry.restartTimer("BgSpeed");
						isPaused = false;
						break screens;
					default:
						break;
				}
				return;
			case 6:
				switch (keyCode)
				{
					case -5:
					case 53:
						// Resuming restarts the same four timers and sets resumed.
						resumeGame();
						screenState = 3;
						resumeImage = null;
						TimerRegistry.restartTimer("Hero");
						TimerRegistry.restartTimer("Hurdles");
						TimerRegistry.restartTimer("BgSpeed");
						TimerRegistry.restartTimer("MainGame");
						resumed = true;
						break;
					default:
						break;
				}
				return;
			case 7:
				switch (keyCode)
				{
					case -7:
						// menuStartIndex mirrors the hidden first menu entry: 0 with a game in
						// progress, 1 without.
						if (gameInProgress)
						{
							menuStartIndex = 0;
						}
						else
						{
							menuStartIndex = 1;
						}
						screenState = 2;
						break;
					case -6:
					case -5:
					case 53:
						switch (playMenuIndex)
						{
							case 0:
								releaseMenuImages();
								// A new game always starts at stage 1 with the story screen.
								// newGameMode lets the result screens chain on to the next level.
								stage = 1;
								loadLevelIntro();
								screenState = 23;
								textPrepared = false;
								cachedText = "";
								System.gc();
								newGameMode = true;
								return;
							case 1:
								levelMenuIndex = 0;
								loadLevelSelectImages();
								screenState = 8;
								break;
							default:
								break;
						}
						break screens;
					case -2:
					case 56:
						if (playMenuIndex == 1)
						{
							playMenuIndex = 0;
							break screens;
						}
						playMenuIndex++;
						break screens;
					case -1:
					case 50:
						if (playMenuIndex == 0)
						{
							playMenuIndex = 1;
							break screens;
						}
						playMenuIndex--;
						break screens;
					default:
						break;
				}
				return;
			case 8:
				switch (keyCode)
				{
					case -7:
						playMenuIndex = 0;
						screenState = 7;
						break screens;
					case -6:
					case -5:
					case 53:
					{
						boolean unlocked;
						// A level is selectable when the lock of the level before it is 0, while
						// entry 0 checks its own lock. Entry n starts stage n + 1.
						if (levelMenuIndex == 0)
						{
							unlocked = Utils.levelLocks[0] == 0;
						}
						else
						{
							unlocked = Utils.levelLocks[levelMenuIndex - 1] == 0;
						}
						if (unlocked)
						{
							newGameMode = false;
							System.out.println("");
							releaseMenuImages();
							stage = (byte) (levelMenuIndex + 1);
							loadLevelIntro();
							screenState = 17;
						}
						break;
					}
					case -2:
					case 56:
						if (levelMenuIndex == 5)
						{
							levelMenuIndex = 0;
						}
						else
						{
							levelMenuIndex++;
						}
						// entry 1 is skipped
						if (levelMenuIndex == 1)
						{
							levelMenuIndex = 2;
							break screens;
						}
						break;
					case -1:
					case 50:
						if (levelMenuIndex == 0)
						{
							levelMenuIndex = 5;
						}
						else
						{
							levelMenuIndex--;
						}
						// Moving up also skips entry 1, landing on 0.
						if (levelMenuIndex == 1)
						{
							levelMenuIndex = 0;
							break screens;
						}
						break;
					default:
						break;
				}
				return;
			case 9:
				switch (keyCode)
				{
					case -7:
						unloadLevel(stage);
						loadMenuImages();
						// The result screen continues only in newGameMode. Stage 6 leads to the
						// won screen, other stages to the heart screen.
						if (newGameMode)
						{
							screenState = 2;
							break screens;
						}
						levelMenuIndex = 0;
						screenState = 8;
						break;
					case -6:
						if (newGameMode)
						{
							unloadLevel(stage);
							if (stage != 6)
							{
								TimerRegistry.restartTimer("HeartScreen");
								screenState = 16;
								break screens;
							}
							TimerRegistry.restartTimer("MainGame");
							screenState = 15;
							break screens;
						}
						break;
					default:
						break;
				}
				return;
			case 10:
				switch (keyCode)
				{
					case -7:
						menuIndex = 0;
						screenState = 2;
						break screens;
					case -6:
					case -5:
					case 53:
						// One frame counter is kept per position in Utils.level2heroPositions.
						helpFrames = new int[Utils.level2heroPositions.length];
						screenState = 11;
						break;
					case -2:
					case 56:
						if (levelMenuIndex == 5)
						{
							levelMenuIndex = 0;
						}
						else
						{
							levelMenuIndex++;
						}
						if (levelMenuIndex == 1)
						{
							levelMenuIndex = 2;
							break screens;
						}
						break;
					case -1:
					case 50:
						if (levelMenuIndex == 0)
						{
							levelMenuIndex = 5;
						}
						else
						{
							levelMenuIndex--;
						}
						if (levelMenuIndex == 1)
						{
							levelMenuIndex = 0;
							break screens;
						}
						break;
					default:
						break;
				}
				return;
			case 11:
				switch (keyCode)
				{
					case -7:
						screenState = 10;
						// free the images of the help page that was shown
						switch (levelMenuIndex)
						{
							case 0:
								menuImage = null;
								Hero.level1Image = null;
								break;
							case 1:
								menuImage = null;
								Hero.level2Image = null;
								break;
							case 2:
								level3Image = null;
								menuImage = null;
								Hero.image = null;
								obstacleStripImage = null;
								Obstacle.image = null;
								break;
							case 3:
								menuImage = null;
								Hero.image = null;
								level4Image = null;
								break;
							case 4:
								menuImage = null;
								Hero.image = null;
								level5Image = null;
								return;
							default:
								return;
						}
						break screens;
					default:
						break;
				}
				return;
			case 12:
				switch (keyCode)
				{
					case -7:
						stage = 1;
						loadLevelIntro();
						screenState = 17;
						break;
					case -6:
					{
						records = recStore.readRecords(Utils.recordStoreName);
						if (records.size() != 0)
						{
							// Each record holds one UTF string per level. stage becomes the index
							// of the first string that parses to 1, and later records override
							// earlier ones. Example: "0", "0", "1" gives stage 2. With no records
							// or no match, stage keeps its value.
							for (int recordIndex = 0; recordIndex < records.size(); recordIndex++)
							{
								DataInputStream stream = new DataInputStream(new ByteArrayInputStream((byte[]) records.elementAt(recordIndex)));
								try
								{
									for (int level = 0; level < Utils.levelLocks.length; level++)
									{
										if (Integer.parseInt(stream.readUTF()) == 1)
										{
											stage = (byte) level;
											break;
										}
									}
								}
								catch (NumberFormatException e)
								{
									e.printStackTrace();
								}
								catch (IOException e)
								{
									e.printStackTrace();
								}
							}
						}
						loadLevelIntro();
						screenState = 17;
						break screens;
					}
					default:
						break;
				}
				return;
			case 13:
				switch (keyCode)
				{
					case -7:
						screenState = 2;
						break screens;
					case -6:
					case -5:
					case 53:
						// Entry 0 turns sound on and entry 1 turns it off.
						soundOn = soundMenuIndex == 0;
						if (soundOn)
						{
							musicPlayer.play(0);
							break screens;
						}
						musicPlayer.stop(0);
						break screens;
					case -2:
					case 56:
						if (soundMenuIndex == 1)
						{
							soundMenuIndex = 0;
							break screens;
						}
						soundMenuIndex++;
						break;
					case -1:
					case 50:
						if (soundMenuIndex == 0)
						{
							soundMenuIndex = 1;
							break screens;
						}
						soundMenuIndex--;
						break screens;
					default:
						break;
				}
				return;
			case 14:
				switch (keyCode)
				{
					// Both answers to the sound prompt lead to the splash screen.
					case -7:
						musicPlayer.stop(0);
						screenState = 1;
						break;
					case -6:
						soundOn = true;
						musicPlayer.play(0);
						screenState = 1;
						break screens;
					default:
						break;
				}
				return;
			case 15:
				switch (keyCode)
				{
					case -7:
						unloadLevel(stage);
						loadMenuImages();
						screenState = 2;
						gameWonImage = null;
						break;
					default:
						break;
				}
				break;
			case 16:
				switch (keyCode)
				{
					case -7:
						unloadLevel(stage);
						loadMenuImages();
						screenState = 2;
						break;
					case -6:
						levelCompleteImage = null;
						unloadLevel(stage);
						// After stage 6 the won screen follows. Otherwise, for example, stage 1
						// becomes 2 and is then moved on to 3.
						if (stage != 6)
						{
							// stage 2 is skipped
							if (++stage == 2)
							{
								stage++;
							}
							loadLevelIntro();
							screenState = 17;
							break screens;
						}
						TimerRegistry.restartTimer("MainGame");
						screenState = 15;
						break screens;
					default:
						break;
				}
				return;
			case 17:
				switch (keyCode)
				{
					case -7:
						switch (stage)
						{
							case 1:
								unloadLevel(stage);
								loadMenuImages();
								screenState = 2;
								// returnToLevelIntro makes the first menu entry return to this
								// intro. Only stage 1 also resets menuIndex.
								returnToLevelIntro = true;
								gameInProgress = true;
								menuIndex = 0;
								break;
							case 3:
								unloadLevel(stage);
								loadMenuImages();
								screenState = 2;
								returnToLevelIntro = true;
								gameInProgress = true;
								break;
							case 4:
								unloadLevel(stage);
								loadMenuImages();
								screenState = 2;
								returnToLevelIntro = true;
								gameInProgress = true;
								break;
							case 5:
								unloadLevel(stage);
								loadMenuImages();
								screenState = 2;
								returnToLevelIntro = true;
								gameInProgress = true;
								break;
							case 6:
								unloadLevel(stage);
								loadMenuImages();
								screenState = 2;
								returnToLevelIntro = true;
								gameInProgress = true;
								return;
							default:
								return;
						}
						break screens;
					default:
						break;
				}
				return;
			case 18:
				// Any key closes the dialog and returns to gameplay.
				dialogImage = null;
				textPrepared = false;
				cachedText = "";
				screenState = 3;
				return;
			case 22:
				switch (keyCode)
				{
					case -7:
						menuImage = null;
						screenState = 2;
						break;
					default:
						break;
				}
				return;
			case 23:
				switch (keyCode)
				{
					case -5:
					case 53:
						dialogImage = null;
						storyTextImage = null;
						storyBackgroundImage = null;
						menuImage = null;
						screenState = 17;
						break;
					case -2:
					case 56:
						// Story pages run from 0 to 1 and stop at either end.
						if (storyPage == 1)
						{
							storyPage = 1;
						}
						else
						{
							storyPage++;
						}
						textPrepared = false;
						cachedText = "";
						break screens;
					case -1:
					case 50:
						if (storyPage == 0)
						{
							storyPage = 0;
						}
						else
						{
							storyPage--;
						}
						textPrepared = false;
						cachedText = "";
						break screens;
					default:
						break;
				}
				return;
			default:
				break;
		}
	}
}
