import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Full-screen canvas that owns one repaint thread, the saved score records and the stage images.
 * The images are static, so every instance shares them and they stay loaded until a loader or
 * clearSceneImages resets them.
 */
public final class GameScreen extends GameCanvas implements Runnable {

    private JHSMidlet midlet = null;
    private Thread gameThread;
    private int cooldownPending = 0;
    public byte screenState; // game state
    private Font font;

    /**
     * Static, so the current stage is shared by every instance and stays set after the screen is
     * recreated.
     */
    public static byte stage = 1;

    private int distanceTravelled;
    private int scrollX = 0;
    public int leftPlatformX = 0;
    public int rightPlatformX = 0;

    private int bannerTimer = 0;
    private int hitCooldown = 0;

    private int timeRemaining;

    private int clockTicks;

    private static Image logoScreenImage = null;
    private static Image sharedBackgroundImage = null;
    private static Image hudBarImage = null;
    private static Image menuBackgroundImage = null;
    private static Image menuLabelsImage = null;
    public static Image groundImage = null;
    private static Image imgHealthBar = null;
    private static Image fontImage = null;
    private static Image stageSceneImage = null;
    private static Image playMenuImage = null;
    private static Image menuPanelImage = null;
    private static Image listRowsImage = null;
    private static Image listRowsHighlightImage = null;
    private static Image selectPointerImage = null;
    private static Image menuArtImage = null;
    private static Image gameTitleImage = null;
    private static Image softkeyLabelsImage = null;
    private static Image completeImage = null; // "saved" image
    private static Image bridgeImage = null;
    private static Image bridgePartImage = null;
    public static Image hitMarkerImage = null;
    private static Image endImage = null;
    private static Image finishImage = null;
    private static Image finishBackgroundImage = null;
    private static Image cloudSheet = null;
    private static Image scrollCursorImage = null;
    private static Image auxImageB = null;
    private static Image imgSignpost = null;

    private static Image characterImage = null;
    private static Image bambooImage = null;
    private static Image ropeImage = null;
    public static Image stuckEffectImage = null;
    private static Image cutsceneSceneryImage = null;
    private static Image craneImage = null;
    private static Image scrapImage = null;
    private static Image cutsceneForegroundImage = null;
    private static Image teenImage = null;
    private static Image waterStripImage = null;
    private static Image bg6Image = null;
    private static Image introPanelImage = null;
    private static Image storyCharacterImage = null;
    private short hudMode = 0;
    private byte titleTransform = 0;
    private int animFrame = 0;

    short heroLane = 1;

    private int bridgeOffset;

    private boolean isPaused2 = false;

    private boolean isJumping2 = false;

    private boolean timedOut = false;

    private static Image auxImageP2 = null;
    private static Image hitMarkerAltImage = null;
    private static Image vbarImage = null;
    private static Image liftImage = null;

    private static int screenHeight = GameConfig.canvasHeight;

    private static int mapRowSpacing = 0;

    private static int rowY = 0;

    private static int healthLevel = 0;

    private static int gameMode = 1;

    private static int cloudSinkY = 10;

    private static int hitCount = 0;

    private static int dialogPhase = 0;

    private int countdown = 0;

    private boolean forceEnd = false;

    private boolean isGameOver = false;

    public boolean isFalling = false;

    public boolean hitRecovering = false;

    private boolean answerSubmitted = false;
    // =======Obstacle global variables ==========
    public Obstacle currentEntity;
    public Vector entities;

    private Vector savedRecords = null;

    // x offset of each glyph inside the font strip
    private static int[] charOffsets;
    public Hero hero;

    private int mainMenuIndex = 0;
    private int bounceOffset = 0;
    private int heroVelocity = 0;

    private boolean heroSwimming = true;
    private boolean leftBlocked;
    private boolean rightBlocked;

    private boolean expanded = false;
    public boolean blockedFlag = false;

    public boolean isBoosted;

    public boolean canDrop, insideObstacle, initialized;

    private boolean isDeathSoundPlayed;

    private boolean isLeftPressed;

    private boolean isDownPressed;

    public boolean hasSound = false;

    private MusicPlayer soundPlayer;

    private static byte[] objectMap;

    private static int levelProgress = 0;

    private static int mapScroll = 0;

    private int dialogIndex = 0;

    private int spawnColumn;

    private String pendingText;

    private static int charSize = 12;

    private static int lineHeight = 10;

    // =========== Storing the records =====
    private RecordStorage recordStore = new RecordStorage();

    // ========== Help Screen =======
    private String[] hintStrings = {
        " Talk to the person and convince him not to commit suicide. Be careful what you say\u00a9 "
    };

    private boolean wasHidden = false;
    private String[] storyText = {
        "Siddharth is a suicide helpline agent in London. One night, Mishka, a desperate girl threatening to commit suicide calls him. After a long conversation Siddharth convinces her to live and slowly they discover an unlikely bond between each other. ",
        "Step into the shoes of Siddharth and rush to various locations saving lives to win the heart of your beloved Mishka. "
    };

    private int fallSpeed;

    private int panelOffsetX = 0;

    private Image lockImage = null;

    private int listTop;

    private int itemIndex = 0;

    private boolean cursorMoving = false;

    private int scrollTicks = 0;

    private int scrollLimit = 0;

    boolean keyReleased = true;

    boolean keyHeld;

    private int[] touchPoint = new int[2];

    private int dragStartX = 0;

    private int dragStartY = 0;

    private int dragEndX = 0;

    private int dragEndY = 0;

    private short levelCount = 13;

    boolean levelLoaded = false;

    private boolean loadingDone = false;

    private byte loadingStep = 0;

    private int loadingTimer = 0;

    private byte selectedLevel = 1;

    private boolean firstFrame = true;

    private int blinkTimer = 0;

    private int blinkDelay = 20;

    int timeLimit = 40;

    private int timeTicks = 0;

    private int scrollStep = 8;

    private int bgScrollX = 0;

    private int bgScrollY = 0;

    /**
     * A fifth of GameConfig.canvasHeight. A value of 320 gives lanes 64 pixels apart.
     */
    int laneHeight = GameConfig.canvasHeight / 5;

    private int laneSpacing = GameConfig.canvasHeight / 5;

    private byte[] lives = {4, 4};

    private boolean dialogOpen = false;

    private boolean dialogReady = true;

    private boolean dialogDone = false;

    private String heroPrefix = "Siddharth : ~";

    private String victimPrefix = "Victim : ~";

    private int questionIndex = 0;

    private int answerIndex;

    private int selectedOption = 1;

    private String questionText;

    private String optionText1;

    private String optionText2;

    private String optionText3;

    private String replyText;

    private String resultText;

    private boolean imagesLoaded = false;

    private Image menuImage = null;

    private Image splashImage = null;

    private Image logoImage = null;

    private int splashTimer = 0;

    private boolean splashDone;

    private int shakeTimer = 0;

    private int shakeX;

    private int shakeY;

    private int targetX;

    private int targetY;

    private int targetWidth;

    private int spawnTimer = 0;

    private int spawnX;

    private int spawnY;

    private int spawnCount = 0;

    private Random rnd = new Random();

    private int score = 0;

    private int bonus = 0;

    private int totalScore = 0;

    private int[] levelScores;

    // width of each glyph in the font strip, in the order of fontChars
    private static int[] charWidths = {4, 7, 7, 8, 7, 8, 8, 8, 9, 8, 10, 8, 9, 8, 9, 8, 8, 8, 7, 7, 8, 8, 7, 9, 8, 10, 8, 10,
            9, 8, 8, 7, 7, 9, 7, 6, 8, 4, 3, 4, 4, 7, 3, 4, 4, 8, 8, 5, 6, 5, 5, 7, 11, 6, 10};

    private static int textWidth;

    private static String fontChars = " 1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ,.:;'\"!\u00a9&()+-/?*@";

    private static int textScrollX = 0;

    private static int textSpeed = 5;

    private static int textLength;

    private static boolean textScrolling = false;

    private static String scrollText = "";

    private static String lastText;

    private static short popupX = 0;

    private static short popupY = 0;

    private static short popupTimer = 0;

    private static byte popupType = 1;

    /**
     * One byte row per pattern. The fourth row is empty, so any loop over that row produces no
     * entries.
     */
    private static byte[][] levelPatterns = {{0, 3, 0, 2, 0, 1, 0, 2, 0, 3, 0, 1, 1, 3, 0, 2, 1, 0, 4},
            {0, 5, 0, 6, 0, 9, 0, 7, 0, 6, 0, 9, 0, 7, 0, 5, 0, 7, 0, 6, 0, 8},
            {0, 0, 12, 0, 10, 12, 17, 12, 12, 17, 17, 0, 12, 0, 12, 0, 17, 0, 10, 0, 17, 0, 17, 0, 11}, new byte[0],
            {0, 0, 0, 15, 0, 0, 0, 14, 0, 0, 0, 15, 0, 0, 0, 14, 0, 0, 0, 15, 0, 0, 0, 0, 14, 0, 0, 0, 15, 0, 0, 0, 0,
            14, 0, 0, 0, 16}};
	/**
	 * Computed once, when the object is built. With a canvasHeight of 320 a cell is 64, so the
	 * stage 4 ramps sit 192 and 128 pixels down.
	 */
	int cellSize = GameConfig.canvasHeight / 5;
	private Image resultBackgroundImage = null;
	private int cloudX;
	private int cloudY;
	private int menuCursor = 0;
	private static boolean introPlayed = false;

	private static String wrappedMessage = "";
    private int tickCount = 0;
    private static Image menuStringImage = null;
    private static Image fImage = null;
    private static Image inMenuImage = null;
    private static Image minigameImage = null;
    private static Image minigameBlackImage = null;
    private static Image minigameRedImage = null;
    private static Image selectImage = null;
    private static Image heroSmallImage = null;
    private static Image menuStripImage = null;
    private static Image overlayImage = null;
    private static Image backdropImage = null;
    short level = 1;
    private boolean paused = false;

    private static Image rampImage = null;
    /**
     * Base unit for the ramp screen layout. Ramp positions, ramp width, the hero's x and the
     * arrow's x all scale from it.
     */
    int rampUnit = 40;

    /**
     * Refilled in drawHelpScreen case 1. It must be allocated before that screen is drawn, or the loop
     * there throws NullPointerException.
     */
    private int[] ropeFrames;

	private static Image digitStripImage = null;

    private int hitObstacleType;
    private static Image verticalBarImage = null;

    private static int dialogCursor = 0;
    private boolean leftPlatformLow;
    private boolean rightPlatformLow;
    public boolean heroLeaping;

    private static int mapRowCount = 0;

    private int messageSlideX;

    private boolean showControlsHint = false;

    private int leftPlatformType = 0;
    private int rightPlatformType = 0;

    boolean leftPlatformLeads = true;
    boolean rightPlatformLeads;

    private int[] visibleRows = new int[2];

    private int lapCount = 0;

    private int distance = 0;

    private int climbScrollY = 0;

    private int entityIndex = 0;

    private boolean walkingBack = false;

    private byte stage4Phase = 0;

    private int introScrollY = 0;

    private byte difficultyLevel = 1;

    private boolean introScrolling = true;

    private int scrollDirection = 0;

    /**
     * On each lap in stage4Phase 2, [1] moves into [0] and [1] is refilled from spawnObstacles.
     */
    private byte[] buttonStates = {4, 4};

    private boolean showDownArrow = false;

    private boolean showUpArrow = true;

    // Dialog speaker names
    private String leftSpeakerName = "Siddharth : ~";
    private String rightSpeakerName = "Victim : ~";

    private int questionCount = 0;

    private int dialogFileIndex = 1;

    private String leftLine1;
    private String leftLine2;
    private String leftLine3;
    private String replyLine1;
    private String replyLine2;
    private String replyLine3;

    private JHSMidlet jhsMIDlet = null;
    private Thread thGameLoop;
    private int count = 0;
    public byte screeState;
    private int bgpositionX = 0;
    public int bgpositionY = 0;
    private int holestime = 0;
    private int count2 = 0;
    private int timeLeft;
    private static Image imgTitle = null;
    private static Image bgImage = null;
    private static Image helpLevel5Image = null;
    private static Image background1Image = null;
    private static Image treeImage = null;
    private static Image canal = null;
    private static Image auxImage = null;
    private short stripRowHeight = 0;
    private byte stripIndex = 0;
    private int skyFrame = 0;
    short hPos = 1;
    private int mX;
    private boolean bgCloud = false;
    private boolean timeOver = false;
    private static Image extraImage = null;
    private static int difLevel = 0;
    private static int balalife = 0;
    private static int confirmState = 1;
    private static int Qnlength;
    public boolean heroFalling = false;
    public Obstacle Enemy;
    public Vector vectEnemy;
    public Hero balu;
    public boolean deathFlag;
    private boolean death;
    private boolean restartLevel;
    private boolean timerPaused = false;
    public boolean arrowVisible = false;
    private boolean initGame;
    private boolean cloudFalling;
    private static int half = 0;
    private String resourceLine;
    private int[] wallTiles = new int[2];
    private int scrollOffset = 0;
    private int enemyIndex = 0;
    boolean scrolling = false;
    private int scrollAmount = 0;
    private int scrollUnit = 8;
    /**
     * setPlatformY and gap are both a fifth of the canvas height, e.g. 64 on a 320-pixel canvas.
     */
    int setPlatformY = GameConfig.canvasHeight / 5;
    private int gap = GameConfig.canvasHeight / 5;
    private boolean hasTextLoaded = false;
    private boolean bgUpdown = true;
    private boolean check = false;
    private int soundIndex = 0;
    private int Mcorrect;
    private int instructionIndex = 1;
    private String txt1, txt2, txt3, txt4, txt5, help5;
    private boolean cloudLanding = false;
    private Image gameOverPortraitImage = null;
    private Image gameOverBannerImage = null;
    private int bannerTransform = 0;
    private static String introText = "";

   /**
    * Index in entities of the obstacle that last caused a hit. It is used to avoid charging the
    * same obstacle twice.
    */
   private int lastHitIndex =0;
   private boolean hitPending = false;
   /**
    * Set only by type 4 when it is the sole entity, and always together with failed.
    */
   private boolean answerWrong=false;
   public boolean heroHit=false;
   private boolean failed=false;
   public boolean actionDone=false;
   /**
    * Once true, type 10 is ignored, and types 12, 17 and 18 stop decrementing health.
    */
   public boolean hitCounted=false;
    private int blockX = 0;

    private int blockColumn;
    private int columnIndex;
    private int kidX;
    private int kidY;
    private int blastY;
  private static Image decorImage = null;
  private static Image propImage = null;
  private static Image levelBackdropImage = null;
  private static Image foregroundImage = null;
  private static Image buildingImage = null;
  private static Image platformFourImage = null;

  private static Image platformImage = null;
  public boolean jumpKeyHeld;
  private short heroBottomOffset = 13;
  boolean sceneScrolling = false;
  private int linkPieceWidth = 20;
  private int scrollAccum = 0;
  private int lastBlockShape = 0;
  private int blockCount = 0;
  private int answerChoice = 0;
  private int blockSpeed = 0;
	private int screenWidth;
	public int firstObjectX = 0;
	public int secondObjectX = 0;
	private int backgroundX = 0;
	private int backgroundY = 0;
	private int selectionDelay;
	private int animationFrame;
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
	private static Image level4Image = null;
	private static int selectedAnswer = 1;
	private static int answerCount;
	private static int soundMenuIndex = 0;
	private static int questionState = 0;
	public boolean isHanging = false;
	private boolean answered = false;
	public Vector hurdles;
	private Vector records = null;
	private int playMenuIndex = 0;
	private int levelMenuIndex = 0;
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

	private static	Image		wallBigImage			=	null;
	private static	Image		wallSmallImage			=	null;
	private static	Image		rollImage				=	null;
	private	boolean				hitFlag					=	false;
    private	Random				random					=	new Random();



	private	int					ropeIndex			=	0,ropeRow				=	0,ropeSourceX	=	0;
	private	static	int				wrappedLineCount;
	/**
	 * Character order here fixes each glyph's index into the font strip.
	 */
	private static	String			charSet					=	" 1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ,.:;'\"!\u00A9&()+-/?*@";
	/**
	 * Used as the line limit in drawWrappedText.
	 */
	private static	int				lineLimit			=	15 - 10;
	private static	int				maxLineCount;
	private static	String			currentString;
	private static	short			wordEnd				=	0,lineStart	=	0,lineWidth	=	0;
	private static	byte			lineNumber				=	1;


    /**
     * Starts in screen state 20, registers the named timers, loads saved scores, builds the font
     * glyph offsets, and only then starts the repaint thread.
     */
    public GameScreen(JHSMidlet jhsMidlet) {
        super(false);
        setFullScreenMode(true);
        screenState = 20;
        entities = new Vector();
        new Vector();
        new Vector();
        TimerRegistry.addTimer("MainGame");
        TimerRegistry.addTimer("BgSpeed");
        TimerRegistry.addTimer("Hero");
        TimerRegistry.addTimer("Hurdles");
        TimerRegistry.addTimer("Instruction");
        midlet = jhsMidlet;

        hero = new Hero(100, 240, 63, 50, 1, false,
                GameConfig.canvasWidth, GameConfig.canvasHeight, GameScreen.this);

        // Scores are read before the thread starts, so the first frame already sees the stored
        // values.
        readRecords();

        try {
            // The offset table is sized from charWidths, and index i in it describes the glyph at
            // the same index in fontChars.
            int length = charWidths.length;
            System.out.println("len : " + length);
            System.out.println("chars.length() : " + charSet.length());
            charOffsets = new int[length];

            try {

                if (fontImage == null) {
                    fontImage = Image.createImage("/f.png");
                }

            } catch (Exception ex) {
                System.out.println("Err in loading the FONT image" + ex);
            }

            // Offsets are only filled when the font strip loaded. Otherwise charOffsets stays all
            // zeros and every glyph would start at x = 0.
            if (fontImage != null) {
                int i = 0;

                // The offsets are running sums of the widths. Widths 4, 7, 7 give offsets 0, 4,
                // 11, so the glyph '1' starts at x = 4 in the strip.
                for (int ctr = 0; ctr < length; ctr++) {
                    charOffsets[ctr] = i;
                    i += charWidths[ctr];
                }

            }
        } catch (Exception err) {
            System.out.println("Err in initialisation of binary file " + err.toString());
        }

        soundPlayer = new MusicPlayer(GameScreen.this);

        // The thread is started last so that the loop runs only after every field above, including
        // soundPlayer, has been assigned.
        gameThread = new Thread(this);
        gameThread.start();

    }

    /**
     * Appends a new record for the scores. Each score is written as a decimal string with writeUTF
     * so that readRecords can parse it back with Integer.parseInt.
     */
    private void saveRecords() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            for (int i = 0; i < GameConfig.stageLocks.length; i++) {
                dos.writeUTF(String.valueOf(GameConfig.stageLocks[i]));
            }
        } catch (IOException e) {

            e.printStackTrace();
        }

        // If a write failed, the bytes written up to that point are still stored.
        recordStore.addData(GameConfig.recordStoreName, bos.toByteArray());

    }

    /**
     * Rewrites the scores in place, using the first record id stored under GameConfig.recordStoreName.
     */
    private void updateRecords() {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            for (int i = 0; i < GameConfig.stageLocks.length; i++) {

                dos.writeUTF(String.valueOf(GameConfig.stageLocks[i]));
            }
        } catch (IOException e) {

            e.printStackTrace();
        }

        try {

            // When no record exists yet, elementAt(0) throws. The catch below then adds a fresh
            // record, so the first save and later saves share this one path.
            recordStore.updateData(GameConfig.recordStoreName, bos.toByteArray(), Integer.parseInt(recordStore.getRecordIds(GameConfig.recordStoreName).elementAt(0).toString()));
        } catch (Exception e) {
            // Any failure here, including a failed update, ends up appending instead of
            // overwriting.
            this.saveRecords();
            System.out.println("Error Database Not found");
        }
    }

    /**
     * Loads every stored record for GameConfig.recordStoreName into GameConfig.stageLocks. Each record
     * overwrites the array in turn, so when several records exist the last one read wins.
     */
    private void readRecords() {
        savedRecords = recordStore.getRecordData(GameConfig.recordStoreName);

        if (savedRecords.size() != 0) {
            for (int i = 0; i < savedRecords.size(); i++) {
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream((byte[]) savedRecords.elementAt(i)));
                try {
                    for (int j = 0; j < GameConfig.stageLocks.length; j++) {
                        // Scores are read in the same order and as the same UTF strings that
                        // saveRecords writes. If a record is shorter than stageLocks.length, the
                        // IOException stops the reading early, and entries not yet reached keep
                        // their earlier values.
                        GameConfig.stageLocks[j] = Integer.parseInt(dis.readUTF());
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Repaint loop that runs for the life of the thread. It sleeps GameConfig.pageWidth
     * milliseconds between frames, so that value sets the frame pace.
     */
    public final void run() {

        try {

            while (true) {

                try {

                    // An exception thrown while requesting a repaint is swallowed, so one bad
                    // frame does not stop the loop.
                    repaint();
                } catch (Exception ex) {
                }
                // An interrupt while sleeping reaches the outer catch and ends the loop for good.
                // Nothing in this class restarts the thread.
                Thread.sleep(GameConfig.pageWidth);
            }

        } catch (Exception ex) {
            System.out.println("Error in Run method : " + ex.toString());
        }

    }

    /**
     * Loads the scene images for stageNumber (1 to 5); any other value loads nothing. Each field is
     * loaded only while it is null. Because the stages share the same fields, clearSceneImages
     * must run before switching stages, or the previous stage's images are kept.
     */
    private void loadSceneImages(byte stageNumber) {
        try {
            // An IOException skips the rest of that case, but images loaded before the failure
            // stay assigned.
            switch (stageNumber) {
                case 1:
                    if (stageSceneImage == null) {
                        stageSceneImage = Image.createImage("/beach_bg.png");
                    }

                    if (endImage == null) {
                        endImage = Image.createImage("/end4.png");

                    }

                    if (imgSignpost == null) {
                        imgSignpost = Image.createImage("/see_1.png");
                    }

                    if (fontImage == null) {
                        fontImage = Image.createImage("/f.png");
                    }

                    if (characterImage == null) {
                        characterImage = Image.createImage("/char_1.png");
                    }

                    break;
                case 2:
                    if (stageSceneImage == null) {
                        stageSceneImage = Image.createImage("/building.png");
                    }

                    if (Obstacle.fireImage == null) {
                        Obstacle.fireImage = Image.createImage("/fire.png");
                    }

                    if (endImage == null) {
                        endImage = Image.createImage("/end.png");

                    }

                    if (fontImage == null) {
                        fontImage = Image.createImage("/f.png");
                    }
                    if (imgSignpost == null) {
                        imgSignpost = Image.createImage("/see_2.png");
                    }

                    if (characterImage == null) {
                        characterImage = Image.createImage("/char_2.png");
                    }

                    break;

                case 3:
                    if (stageSceneImage == null) {
                        stageSceneImage = Image.createImage("/scene3.png");
                    }

                    if (fontImage == null) {
                        fontImage = Image.createImage("/f.png");
                    }

                    if (endImage == null) {
                        endImage = Image.createImage("/end.png");

                    }

                    if (imgSignpost == null) {
                        imgSignpost = Image.createImage("/see_3.png");
                    }

                    if (characterImage == null) {
                        characterImage = Image.createImage("/char_2.png");
                    }

                    break;

                case 4:
                    if (stageSceneImage == null) {
                        stageSceneImage = Image.createImage("/bg4.png");
                    }

                    if (bambooImage == null) {
                        bambooImage = Image.createImage("/bamboo.png");
                    }

                    if (endImage == null) {
                        endImage = Image.createImage("/end4.png");
                    }

                    if (fontImage == null) {
                        fontImage = Image.createImage("/f.png");
                    }

                    if (Obstacle.rampImage == null) {
                        Obstacle.rampImage = Image.createImage("/ramp.png");
                    }

                    if (imgSignpost == null) {
                        imgSignpost = Image.createImage("/see_4.png");
                    }

                    if (characterImage == null) {
                        characterImage = Image.createImage("/char_2.png");
                    }

                    break;
                case 5:
                    if (sharedBackgroundImage == null) {
                        sharedBackgroundImage = Image.createImage("/bridge_bg.png");
                    }

                    if (bridgeImage == null) {
                        bridgeImage = Image.createImage("/bridge.png");
                    }

                    if (endImage == null) {
                        endImage = Image.createImage("/end2.png");
                    }

                    if (fontImage == null) {
                        fontImage = Image.createImage("/f.png");
                    }

                    if (waterStripImage == null) {
                        waterStripImage = Image.createImage("/water_strip.png");
                    }

                    if (Obstacle.surviveImage == null) {
                        Obstacle.surviveImage = Image.createImage("/serv5.png");
                    }
                    break;
            }

        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    /**
     * Nulls the fields that loadSceneImages fills under null checks, so the next call reloads them
     * for the new stage. fontImage, sharedBackgroundImage, bridgeImage, bambooImage, waterStripImage and the
     * Obstacle images are left loaded.
     */
    private static void clearSceneImages() {
        // Release the per-stage scene images
        introPanelImage = null;
        stageSceneImage = null;
        endImage = null;
        imgSignpost = null;
        characterImage = null;
    }

    // Leaves the stage intro for play: frees the intro images and marks the stage as started.
    private void endStageIntro() {
        clearSceneImages();
        initialized = true;
    }

    /**
     * Loads the background and HUD images for index stageIndex (0 to 6), each only while its field is
     * null. sharedBackgroundImage is reused when it is already set, even if an earlier case loaded a different
     * file into it.
     */
    private void loadBackgroundImages(byte stageIndex) {
        try {
            switch (stageIndex) {
                case 0:
                    if (sharedBackgroundImage == null) {
                        sharedBackgroundImage = Image.createImage("/beach_bg.png");
                    }

                    if (cloudSheet == null) {
                        cloudSheet = Image.createImage("/obstacle.png");
                    }

                    break;

                case 1:
                    if (sharedBackgroundImage == null) {
                        sharedBackgroundImage = Image.createImage("/water.png");
                    }

                    // stripRowHeight is a sixth of the height of whatever sharedBackgroundImage holds. A
                    // 240-pixel-high image gives 40.
                    stripRowHeight = (short) (sharedBackgroundImage.getHeight() / 6);

                    if (hudBarImage == null) {
                        hudBarImage = Image.createImage("/clock.png");
                    }

                    if (imgHealthBar == null) {
                        imgHealthBar = Image.createImage("/life.png");
                    }
                    if (hitMarkerImage == null) {
                        hitMarkerImage = Image.createImage("/colis.png");
                    }

                    if (stuckEffectImage == null) {
                        stuckEffectImage = Image.createImage("/stuck_effect.png");
                    }
                    if (completeImage == null) {
                        completeImage = Image.createImage("/complete.png");
                    }

                    break;

                case 2:
                    if (sharedBackgroundImage == null) {
                        sharedBackgroundImage = Image.createImage("/building.png");
                    }

                    if (hudBarImage == null) {
                        hudBarImage = Image.createImage("/clock.png");
                    }

                    if (imgHealthBar == null) {
                        imgHealthBar = Image.createImage("/life.png");
                    }

                    if (completeImage == null) {
                        completeImage = Image.createImage("/complete.png");
                    }

                    if (hitMarkerImage == null) {
                        hitMarkerImage = Image.createImage("/colis.png");
                    }

                    if (fontImage == null) {
                        fontImage = Image.createImage("/f.png");
                    }

                    if (ropeImage == null) {
                        ropeImage = Image.createImage("/rope.png");
                    }

                    break;
                case 3:
                    if (sharedBackgroundImage == null) {
                        sharedBackgroundImage = Image.createImage("/bg_london.png");
                    }
                    if (groundImage == null) {
                        groundImage = Image.createImage("/build.png");
                    }

                    if (hudBarImage == null) {
                        hudBarImage = Image.createImage("/clock.png");
                    }
                    if (imgHealthBar == null) {
                        imgHealthBar = Image.createImage("/life.png");
                    }

                    if (completeImage == null) {
                        completeImage = Image.createImage("/complete.png");
                    }

                    if (hitMarkerImage == null) {
                        hitMarkerImage = Image.createImage("/colis.png");
                    }

                    if (fontImage == null) {
                        fontImage = Image.createImage("/f.png");
                    }
                    break;

                case 4:
                    if (sharedBackgroundImage == null) {
                        sharedBackgroundImage = Image.createImage("/bg4.png");
                    }
                    if (bambooImage == null) {
                        bambooImage = Image.createImage("/bamboo.png");
                    }
                    if (hitMarkerAltImage == null) {
                        hitMarkerAltImage = Image.createImage("/colis.png");
                    }
                    if (verticalBarImage == null) {
                        verticalBarImage = Image.createImage("/vbar.png");
                    }
                    if (liftImage == null) {
                        liftImage = Image.createImage("/lift.png");
                    }
                    if (hudBarImage == null) {
                        hudBarImage = Image.createImage("/clock.png");
                    }
                    if (imgHealthBar == null) {
                        imgHealthBar = Image.createImage("/life.png");
                    }
                    if (hitMarkerImage == null) {
                        hitMarkerImage = Image.createImage("/colis.png");
                    }

                    break;
                case 5:
                    if (sharedBackgroundImage == null) {
                        sharedBackgroundImage = Image.createImage("/bridge_bg.png");
                    }
                    if (bridgeImage == null) {
                        bridgeImage = Image.createImage("/bridge.png");
                    }
                    if (bridgePartImage == null) {
                        bridgePartImage = Image.createImage("/part.png");
                    }
                    if (waterStripImage == null) {
                        waterStripImage = Image.createImage("/water_strip.png");
                    }

                    // stripRowHeight here is a quarter of the water strip height. A 64-pixel strip gives
                    // 16. If an earlier load in this case throws, stripRowHeight keeps its previous
                    // value.
                    stripRowHeight = (short) (waterStripImage.getHeight() / 4);

                    if (hudBarImage == null) {
                        hudBarImage = Image.createImage("/clock.png");
                    }
                    if (imgHealthBar == null) {
                        imgHealthBar = Image.createImage("/life.png");
                    }

                    if (completeImage == null) {
                        completeImage = Image.createImage("/complete.png");
                    }

                    if (hitMarkerImage == null) {
                        hitMarkerImage = Image.createImage("/colis.png");
                    }

                    break;
                case 6:

                    if (sharedBackgroundImage == null) {
                        sharedBackgroundImage = Image.createImage("/bg_london.png");
                    }

                    if (bg6Image == null) {
                        bg6Image = Image.createImage("/bg6.png");
                    }

                    if (scrollCursorImage == null) {
                        scrollCursorImage = Image.createImage("/scrollcursor.png");
                    }

                    if (fontImage == null) {
                        fontImage = Image.createImage("/f.png");
                    }

                    if (completeImage == null) {
                        completeImage = Image.createImage("/complete.png");
                    }
                    break;
            }

        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    /**
     * Called when the canvas is hidden. In screen state 3 it feeds key code -7 through keyPressed,
     * so that state reacts as if that key were pressed. It then stops sound and records that the
     * screen was hidden.
     */
    protected final void hideNotify() {
        if (screenState == 3) {
            keyPressed(-7);
        }

        if (hasSound) {
            soundPlayer.stopPlayback(0);
        }

        // showNotify reads this flag to decide whether sound should resume.
        wasHidden = true;

    }

    /**
     * Resumes sound only after a hide. The first time the canvas is shown, wasHidden is still
     * false, so no music starts here.
     */
    protected final void showNotify() {
        if (wasHidden) {

            if (hasSound) {
                soundPlayer.play(0);
            }

        }

        // The flag is cleared whether or not sound resumed, so one hide allows only one resume.
        wasHidden = false;
    }

	/**
	 * Each state draws its whole frame and may switch screenState or restart timers itself. States
	 * with no case draw nothing.
	 */
	public final void paint(Graphics g) {

		switch (this.screenState) {

		case 0: {
			g.setColor(0);
			// Every full-screen fill in this method spans canvasWidth across and canvasHeight down.
			g.fillRect(0, 0, GameConfig.canvasWidth, GameConfig.canvasHeight);
			String logoPath = "/logo.png";

			try {
				// The timer restarts only on the first load, so the two seconds count from the
				// first frame the logo is shown.
				if (logoScreenImage == null) {

					TimerRegistry.restartTimer("MainGame");
					logoScreenImage = Image.createImage(logoPath);
				}

			} catch (Exception e) {
				// A 1x1 placeholder keeps the getWidth and drawImage calls below working if the
				// logo cannot be read. The splash then still times out normally.
				logoScreenImage = Image.createImage(1, 1);
				System.out.println("Error in paintLogoSplash : " + e.toString());
			}

			g.drawImage(logoScreenImage,
					(GameConfig.canvasWidth - logoScreenImage.getWidth()) / 2,
					(GameConfig.canvasHeight - logoScreenImage.getHeight()) / 2,
					Graphics.TOP | Graphics.LEFT);

			// Whole seconds, so the switch happens once at least 2000 ms have passed.
			if (TimerRegistry.elapsedSince("MainGame") / 1000 >= 2) {

				this.screenState = 1;
				// Dropping the logo frees it, and the next pass through state 0 loads it again.
				logoScreenImage = null;
				System.gc();
				// The same "MainGame" timer is reused by states 4, 9 and 17, so each hand-over
				// restarts it.
				TimerRegistry.restartTimer("MainGame");

			}
			return;
		}

		case 1: {

			try {
				if (menuBackgroundImage == null)
					menuBackgroundImage = Image.createImage("/menu.png");
				if (menuArtImage == null)
					menuArtImage = Image.createImage("/title.png");
				if (gameTitleImage == null)
					gameTitleImage = Image.createImage("/game_title.png");
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(menuArtImage, GameConfig.menuArtPositions[0],
					GameConfig.menuArtPositions[1], Graphics.TOP | Graphics.LEFT);

			// cycles the title through the rotations by 0, 90, 180 and 270 degrees
			if (TimerRegistry.elapsedSince("SplashAnimator") > (titleTransform == Sprite.TRANS_NONE ? 400
					: 200)) {
				// The title turns a quarter turn per step, resting upright for 400 ms and 200 ms
				// in each other pose. Any other titleTransform value stays as it is.
				TimerRegistry.restartTimer("SplashAnimator");
				switch (titleTransform) {
				case Sprite.TRANS_ROT270:
					titleTransform = Sprite.TRANS_NONE;
					break;
				case Sprite.TRANS_ROT180:
					titleTransform = Sprite.TRANS_ROT270;
					break;
				case Sprite.TRANS_NONE:
					titleTransform = Sprite.TRANS_ROT90;
					break;
				case Sprite.TRANS_ROT90:
					titleTransform = Sprite.TRANS_ROT180;
					break;
				}

			}
			g.drawRegion(gameTitleImage, GameConfig.gameTitleFrames[0],
					GameConfig.gameTitleFrames[1], GameConfig.gameTitleFrames[2],
					GameConfig.gameTitleFrames[3], titleTransform,
					GameConfig.titleOffsets[0], GameConfig.titleOffsets[1],
					Graphics.TOP | Graphics.LEFT);
			// After three seconds on the title, KEY_NUM5 is fed to keyPressed as if pressed. The timer
			// restart stops this from firing again on the next frame.
			if (TimerRegistry.elapsedSince("TitleScreenDelay") > 3000) {
				TimerRegistry.restartTimer("TitleScreenDelay");
				keyPressed(KEY_NUM5);
			}
			return;
		}

		case 2: {
			paintMenu(g);
			return;
		}

		case 3: {
			drawGameplay(g);
			return;
		}

		case 4: {

			g.setColor(0);
			g.fillRect(0, 0, GameConfig.canvasWidth, GameConfig.canvasHeight);
			g.setColor(255, 255, 255);
			switch (stage) {

			case 1:
			case 3:
			case 4: {
				g.drawImage(stageSceneImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(endImage,
						GameConfig.canvasWidth - endImage.getWidth(),
						GameConfig.canvasHeight - endImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);
				break;
			}
			case 2: {
				g.drawImage(stageSceneImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				// Only stage 2 centres the end image horizontally; the other stages pin it to the
				// bottom-right corner.
				g.drawImage(endImage, GameConfig.canvasWidth / 2
						- endImage.getWidth() / 2,
						GameConfig.canvasHeight - endImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);
				break;
			}
			case 5: {
				g.drawImage(sharedBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(
						bridgeImage,
						-GameConfig.bridgeLeftShift,
						GameConfig.canvasHeight - bridgeImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(
						endImage,
						GameConfig.canvasWidth - endImage.getWidth(),
						GameConfig.canvasHeight - endImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);
				break;
			}
			}

			g.setColor(186, 183, 236);
			// The highlight box is 3 pixels wider than the text on each side and 2 pixels taller
			// above and below, hence +6 and +4.
			g.fillRect(GameConfig.canvasWidth / 2
					- stringWidth("Person Rescued") / 2 - 3,
					fontImage.getHeight() - 2, stringWidth("Person Rescued") + 6,
					fontImage.getHeight() + 4);
			drawCharsLine(g, "Person Rescued".toUpperCase().toCharArray(),
					GameConfig.canvasWidth / 2 -
					stringWidth("Person Rescued") / 2,
					fontImage.getHeight());

			// After three seconds the rescue screen hands over to the completion banner. The timer
			// restart gives state 9 a fresh start for its banner timing.
			if (TimerRegistry.elapsedSince("MainGame") / 1000 >= 3) {
				TimerRegistry.restartTimer("MainGame");
				updateRecords();
				// These three are nulled so that state 9 reloads them from its own files.
				resultBackgroundImage = null;
				completeImage = null;
				softkeyLabelsImage = null;
				this.screenState = 9;
			}
			break;
		}

		case 5: {
			renderGameOver(g);
			return;
		}

		case 6: {
			// The panel image is loaded once and shared by every stage intro below.
			if (introPanelImage == null) {
				try {
					introPanelImage = Image.createImage("/bg6.png");
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			switch (stage) {

			case 1: {

				g.drawImage(stageSceneImage, 0, 0, Graphics.TOP | Graphics.LEFT);

				g.drawImage(
						characterImage,
						stageSceneImage.getWidth() - characterImage.getWidth(),
						stageSceneImage.getHeight() - characterImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);

				g.drawImage(imgSignpost, 0,
						stageSceneImage.getHeight() / 2 - imgSignpost.getHeight()
								/ 2 - 10, Graphics.TOP | Graphics.LEFT);

				// The panel is drawn from row panelFrames[2] down to its bottom, 4 font heights
				// above the screen bottom. Its right half is drawn again against the right edge to
				// widen it to the screen.
				g.drawRegion(introPanelImage, 0, GameConfig.panelFrames[2],
						introPanelImage.getWidth(), introPanelImage.getHeight()
								- GameConfig.panelFrames[2], 0, 0,
						GameConfig.canvasHeight - (fontImage.getHeight() << 2),
						Graphics.TOP | Graphics.LEFT);
				g.drawRegion(introPanelImage, introPanelImage.getWidth() / 2,
						GameConfig.panelFrames[2], introPanelImage.getWidth() / 2,
						introPanelImage.getHeight() - GameConfig.panelFrames[2], 0,
						GameConfig.canvasWidth - introPanelImage.getWidth() / 2 + 9,
						GameConfig.canvasHeight - (fontImage.getHeight() << 2),
						Graphics.TOP | Graphics.LEFT);
				// Text lines start 1.5 and 2.5 font heights into the panel, with a one-space left
				// indent.
				drawCharsLine(
						g,
						"Save the drowning person but".toUpperCase()
								.toCharArray(),
						stringWidth(" "),
						GameConfig.canvasHeight
								- (fontImage.getHeight() << 2)
								+ fontImage.getHeight() + fontImage.getHeight()
								/ 2);
				drawCharsLine(
						g,
						"beware of sharks...".toUpperCase().toCharArray(),
						stringWidth(" "),
						GameConfig.canvasHeight
								- (fontImage.getHeight() << 2)
								+ (fontImage.getHeight() << 1)
								+ fontImage.getHeight() / 2);

				g.setColor(186, 183, 236);
				g.fillRect(GameConfig.canvasWidth / 2
						- stringWidth("Press OK to continue") / 2 - 3,
						fontImage.getHeight() - 3, stringWidth("Press OK to continue") + 6,
						fontImage.getHeight() + 6);

				// The prompt is drawn only on frames where 100 ms have passed, then the timer
				// restarts, so it blinks. The box behind it is drawn every frame.
				if ((TimerRegistry.elapsedSince("OkDelay") > 100)) {
					TimerRegistry.restartTimer("OkDelay");
					drawCharsLine(
							g,
							"Press OK to continue".toUpperCase().toCharArray(),
							GameConfig.canvasWidth / 2 -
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

					g.drawImage(stageSceneImage, 0, 0, Graphics.TOP | Graphics.LEFT);
					// Only the first third of the three-frame fire strip is drawn, once at the
					// right edge and once at x 150.
					g.drawRegion(Obstacle.
							fireImage, 0, 0,
							Obstacle.fireImage.getWidth() / 3,
							Obstacle.fireImage.getHeight(), 0,
							GameConfig.canvasWidth
									- Obstacle.
									fireImage
											.getWidth() / 3,
							11,
							Graphics.TOP | Graphics.LEFT);
					g.drawRegion(Obstacle.
							fireImage, 0, 0,
							Obstacle.fireImage.getWidth() / 3,
							Obstacle.fireImage.getHeight(), 0,
							150, 11,
							Graphics.TOP | Graphics.LEFT);
					g.drawImage(characterImage,
							stageSceneImage.getWidth() - characterImage.getWidth(),
							stageSceneImage.getHeight() - characterImage.getHeight(),
							Graphics.TOP | Graphics.LEFT);

					g.drawImage(imgSignpost,
							10,
							10,
							Graphics.TOP | Graphics.LEFT);

					g.drawRegion(introPanelImage, 0, GameConfig.panelFrames[2],
							introPanelImage.getWidth(), introPanelImage.getHeight()
									- GameConfig.panelFrames[2], 0, 0,
							GameConfig.canvasHeight
									- (fontImage.getHeight() << 2),
							Graphics.TOP | Graphics.LEFT);
					g.drawRegion(introPanelImage, introPanelImage.getWidth() / 2,
							GameConfig.panelFrames[2], introPanelImage.getWidth() / 2,
							introPanelImage.getHeight() - GameConfig.panelFrames[2], 0,
							GameConfig.canvasWidth - introPanelImage.getWidth() / 2
									+ 9,
							GameConfig.canvasHeight
									- (fontImage.getHeight() << 2),
							Graphics.TOP | Graphics.LEFT);
					drawCharsLine(
							g,
							"Building on Fire".toUpperCase()
									.toCharArray(),
							stringWidth(" "),
							GameConfig.canvasHeight
									- (fontImage.getHeight() << 2)
									+ fontImage.getHeight() / 2);
					drawCharsLine(
							g,
							"Save the kid from the".toUpperCase()
									.toCharArray(),
							stringWidth(" "),
							GameConfig.canvasHeight
									- (fontImage.getHeight() << 2)
									+ fontImage.getHeight()
									+ fontImage.getHeight()/2);
					drawCharsLine(
							g,
							"burning building......".toUpperCase()
									.toCharArray(),
							stringWidth(" "),
							GameConfig.canvasHeight
									- (fontImage.getHeight() << 2)
									+ (fontImage.getHeight() << 1)
									+ fontImage.getHeight()/2);

					g.setColor(186, 183, 236);
					g.fillRect(GameConfig.canvasWidth / 2
							- stringWidth("Press OK to continue") / 2 - 3,
							fontImage.getHeight() - 3, stringWidth("Press OK to continue") + 6,
							fontImage.getHeight() + 6);
					if ((TimerRegistry.elapsedSince("OkDelay") > 100)) {
						TimerRegistry.restartTimer("OkDelay");
						drawCharsLine(
								g,
								"Press OK to continue".toUpperCase().toCharArray(),
								GameConfig.canvasWidth / 2 -
								stringWidth("Press OK to continue") / 2,
								fontImage.getHeight());
					}
					break;
				}
				case 3: {

					g.drawImage(stageSceneImage, 0, 0, Graphics.TOP | Graphics.LEFT);
					g.drawImage(
							characterImage,
							stageSceneImage.getWidth() - characterImage.getWidth(),
							stageSceneImage.getHeight() - characterImage.getHeight(),
							Graphics.TOP | Graphics.LEFT);

					g.drawImage(imgSignpost,
							10,
							10,
							Graphics.TOP | Graphics.LEFT);

					// Stages 3 and 4 start the panel 5 font heights up to make room for three text
					// lines.
					g.drawRegion(introPanelImage, 0, GameConfig.panelFrames[2],
							introPanelImage.getWidth(), introPanelImage.getHeight()
									- GameConfig.panelFrames[2], 0, 0,
							GameConfig.canvasHeight
									- fontImage.getHeight() * 5,
							Graphics.TOP | Graphics.LEFT);
					g.drawRegion(introPanelImage, introPanelImage.getWidth() / 2,
							GameConfig.panelFrames[2], introPanelImage.getWidth() / 2,
							introPanelImage.getHeight() - GameConfig.panelFrames[2], 0,
							GameConfig.canvasWidth - introPanelImage.getWidth() / 2
									+ 9,
							GameConfig.canvasHeight
									- fontImage.getHeight() * 5,
							Graphics.TOP | Graphics.LEFT);
					drawCharsLine(
							g,
							"Stop the person from jumping".toUpperCase()
									.toCharArray(),
							stringWidth(" "),
							GameConfig.canvasHeight - fontImage.getHeight()
									* 5 + fontImage.getHeight()
									+ fontImage.getHeight()
									/ 2);
					drawCharsLine(
							g,
							"off the building and committing".
									toUpperCase().toCharArray(),
							stringWidth(" "),
							GameConfig.canvasHeight - fontImage.getHeight()
									* 5 + (fontImage.getHeight() << 1)
									+ fontImage.getHeight() / 2);
					drawCharsLine(
							g,
							" suicide...".toUpperCase().toCharArray(),
							stringWidth(" "),
							GameConfig.canvasHeight - fontImage.getHeight()
									* 5 + fontImage.getHeight() * 3 + fontImage.getHeight() / 2);

					g.setColor(186, 183, 236);
					// Here the prompt box is centred vertically instead of sitting at the top. It
					// keeps the same 3-pixel padding as the text drawn at h below.
					g.fillRect(GameConfig.canvasWidth / 2
							- stringWidth("Press OK to continue") / 2 - 3,
							GameConfig.canvasHeight / 2 - fontImage.getHeight()
									/ 2 - fontImage.getHeight() - 3, stringWidth("Press OK to continue") + 6,
							fontImage.getHeight() + 6);
					if ((TimerRegistry.elapsedSince("OkDelay") > 100)) {
						TimerRegistry.restartTimer("OkDelay");
						drawCharsLine(
								g,
								"Press OK to continue".
										toUpperCase().toCharArray(),
								GameConfig.canvasWidth / 2 -
								stringWidth("Press OK to continue") / 2,
								GameConfig.canvasHeight / 2 - fontImage.getHeight()
										/ 2 - fontImage.getHeight());
					}
					break;
				}
				case 4: {

					g.drawImage(stageSceneImage, 0, 0, Graphics.TOP | Graphics.LEFT);
					// Only the left half of the ramp image is drawn, at 3 cells and 2 cells down.
					g.drawRegion(Obstacle.
							rampImage, 0, 0,
							Obstacle.rampImage.getWidth() / 2,
							Obstacle.rampImage.getHeight(), 0,
							0, cellSize * 3,
							Graphics.TOP | Graphics.LEFT);
					g.drawRegion(Obstacle.
							rampImage, 0, 0,
							Obstacle.rampImage.getWidth() / 2,
							Obstacle.rampImage.getHeight(), 0,
							GameConfig.canvasWidth
									- Obstacle.
									rampImage
											.getWidth()
									/ 2, cellSize << 1,
							Graphics.TOP | Graphics.LEFT);
					g.drawImage(bambooImage,
							0, 0,
							Graphics.TOP | Graphics.LEFT);
					g.drawImage(imgSignpost,
							10,
							10,
							Graphics.TOP | Graphics.LEFT);

					g.drawImage(
							characterImage,
							stageSceneImage.getWidth() - characterImage.getWidth(),
							stageSceneImage.getHeight() - characterImage.getHeight(),
							Graphics.TOP | Graphics.LEFT);

					g.drawRegion(introPanelImage, 0, GameConfig.panelFrames[2],
							introPanelImage.getWidth(), introPanelImage.getHeight()
									- GameConfig.panelFrames[2], 0, 0,
							GameConfig.canvasHeight
									- (fontImage.getHeight() << 2),
							Graphics.TOP | Graphics.LEFT);
					g.drawRegion(introPanelImage, introPanelImage.getWidth() / 2,
							GameConfig.panelFrames[2], introPanelImage.getWidth() / 2,
							introPanelImage.getHeight() - GameConfig.panelFrames[2], 0,
							GameConfig.canvasWidth - introPanelImage.getWidth() / 2
									+ 9,
							GameConfig.canvasHeight
									- (fontImage.getHeight() << 2),
							Graphics.TOP | Graphics.LEFT);
					drawCharsLine(
							g,
							"Climb the scaffolding and".
									toUpperCase().toCharArray(),
							stringWidth(" "),
							GameConfig.canvasHeight - fontImage.getHeight()
									* 5 + (fontImage.getHeight() << 1)
									+ fontImage.getHeight() / 2);
					drawCharsLine(
							g,
							"rescue the man stuck at the top...".
									toUpperCase().toCharArray(),
							stringWidth(" "),
							GameConfig.canvasHeight - fontImage.getHeight()
									* 5 + fontImage.getHeight() * 3 + fontImage.getHeight() / 2);

					g.setColor(186, 183, 236);
					// With a 10-pixel font and a canvasHeight of 320, the box top is 160 - 5 - 70 -
					// 3 + 10 = 82 and the text sits at 85.
					g.fillRect(GameConfig.canvasWidth / 2
							- stringWidth("Press OK to continue") / 2 - 3,
							GameConfig.canvasHeight / 2 - fontImage.getHeight()
									/ 2 - fontImage.getHeight() * 7 - 3 + 10, stringWidth(
											"Press OK to continue") + 6,
							fontImage.getHeight() + 6);
					if ((TimerRegistry.elapsedSince("OkDelay") > 100)) {
						TimerRegistry.restartTimer("OkDelay");
						drawCharsLine(
								g,
								"Press OK to continue".
										toUpperCase().toCharArray(),
								GameConfig.canvasWidth / 2 -
								stringWidth("Press OK to continue") / 2,
								GameConfig.canvasHeight / 2 - fontImage.getHeight()
										/ 2 - fontImage.getHeight() * 7 + 10);
					}
					break;
				}
				}

				break;
			}

			case 5: {

				g.drawImage(sharedBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				drawWaterStrip(g, 0);
				// The bridge is drawn twice: once shifted left by three quarters of its width, and
				// once a quarter width in, adjusted by bridgeSpacing and bridgeLeftShift.
				g.drawImage(
						bridgeImage,
						-bridgeImage.getWidth() * 3 / 4,
						GameConfig.canvasHeight - bridgeImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(bridgeImage,
						bridgeImage.getWidth() / 4 + GameConfig.bridgeSpacing
								- GameConfig.bridgeLeftShift,
						GameConfig.canvasHeight - bridgeImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);

				g.drawImage(
						Obstacle.surviveImage,
						bridgeImage.getWidth() / 4
								- GameConfig.bridgeLeftShift
								+ GameConfig.bridgeSpacing
								+ Obstacle.surviveImage.getWidth()
								/ 2,
						GameConfig.canvasHeight - bridgeImage.getHeight()
								* 3 / 4
								- Obstacle.surviveImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);

				g.drawRegion(introPanelImage, 0, GameConfig.panelFrames[2],
						introPanelImage.getWidth(), introPanelImage.getHeight()
								- GameConfig.panelFrames[2], 0, 0,
						GameConfig.canvasHeight
								- (fontImage.getHeight() << 2),
						Graphics.TOP | Graphics.LEFT);
				g.drawRegion(introPanelImage, introPanelImage.getWidth() / 2,
						GameConfig.panelFrames[2], introPanelImage.getWidth() / 2,
						introPanelImage.getHeight() - GameConfig.panelFrames[2], 0,
						GameConfig.canvasWidth - introPanelImage.getWidth() / 2
								+ 9, GameConfig.canvasHeight
								- (fontImage.getHeight() << 2),
						Graphics.TOP | Graphics.LEFT);
				drawCharsLine(
						g,
						"A young lady is trapped on".toUpperCase()
								.toCharArray(),
						stringWidth(" "),
						GameConfig.canvasHeight
								- (fontImage.getHeight() << 2)
								+ fontImage.getHeight() / 2);
				drawCharsLine(
						g,
						"the bridge...".toUpperCase().toCharArray(),
						stringWidth(" "),
						GameConfig.canvasHeight
								- (fontImage.getHeight() << 2)
								+ fontImage.getHeight()
								+ fontImage.getHeight() / 2);
				drawCharsLine(
						g,
						"Rescue her.".toUpperCase().toCharArray(),
						stringWidth(" "),
						GameConfig.canvasHeight
								- (fontImage.getHeight() << 2)
								+ (fontImage.getHeight() << 1)
								+ fontImage.getHeight() / 2);
				g.setColor(186, 183, 236);
				g.fillRect(GameConfig.canvasWidth / 2
						- stringWidth("Press OK to continue") / 2 - 3,
						fontImage.getHeight() - 3, stringWidth("Press OK to continue") + 6,
						fontImage.getHeight() + 6);
				if ((TimerRegistry.elapsedSince("OkDelay") > 100)) {
					TimerRegistry.restartTimer("OkDelay");
					drawCharsLine(
							g,
							"Press OK to continue".toUpperCase().toCharArray(),
							GameConfig.canvasWidth / 2 -
							stringWidth("Press OK to continue") / 2,
							fontImage.getHeight());
				}
				break;
			}
			}

			break;
		}

		case 7: {
			g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			// The upper half of playMenuImage holds the plain rows and the highlight is a
			// quarter-height slice below it. playMenuIndex may only be 0 or 1; 2 would reach past
			// the image bottom, and drawRegion throws IllegalArgumentException.
			g.drawRegion(playMenuImage, 0, 0, playMenuImage.getWidth(),
					playMenuImage.getHeight() / 2, 0, GameConfig.menuListBounds[2],
					GameConfig.menuListBounds[3], Graphics.TOP | Graphics.LEFT);
			// highlighted row, taken from the lower half of the strip
			g.drawRegion(playMenuImage, 0, playMenuImage.getHeight() / 2
					+ playMenuImage.getHeight() / 4 * playMenuIndex,
					playMenuImage.getWidth(), playMenuImage.getHeight() / 4, 0,
					GameConfig.menuListBounds[2], GameConfig.menuListBounds[3]
							+ playMenuImage.getHeight() / 4 * playMenuIndex,
					Graphics.TOP | Graphics.LEFT);
			g.drawImage(menuArtImage, GameConfig.menuArtPositions[2],
					GameConfig.menuArtPositions[3], Graphics.TOP | Graphics.LEFT);
			g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[8],
					GameConfig.softkeyLabelFrames[9], GameConfig.softkeyLabelFrames[10],
					GameConfig.softkeyLabelFrames[11], 0, GameConfig.softkeyPositions[0],
					GameConfig.softkeyPositions[1], Graphics.TOP | Graphics.LEFT);
			g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[12],
					GameConfig.softkeyLabelFrames[13], GameConfig.softkeyLabelFrames[14],
					GameConfig.softkeyLabelFrames[15], 0, GameConfig.softkeyPositions[2],
					GameConfig.softkeyPositions[3], Graphics.TOP | Graphics.LEFT);
			return;
		}

		case 8: {
			paintLevelSelect(g);
			return;
		}

		case 9: {
			try {
				if (resultBackgroundImage == null)
					resultBackgroundImage = Image.createImage("/menu.png");
				if (completeImage == null)
					completeImage = Image.createImage("/complete.png");
				if (softkeyLabelsImage == null)
					softkeyLabelsImage = Image.createImage("/menu_strip.png");
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			g.drawImage(resultBackgroundImage, 0, 0,
					Graphics.TOP | Graphics.LEFT);
			// newGameMode picks which softkey label is shown: softkeyLabelFrames[16..19] at the right
			// footer spot when false, softkeyLabelFrames[4..7] at the left when true.
			if (!newGameMode) {
				g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[16],
						GameConfig.softkeyLabelFrames[17],
						GameConfig.softkeyLabelFrames[18],
						GameConfig.softkeyLabelFrames[19], 0,
						GameConfig.softkeyPositions[2],
						GameConfig.softkeyPositions[3],
						Graphics.TOP | Graphics.LEFT);
			}
			if (newGameMode) {
				g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[4],
						GameConfig.softkeyLabelFrames[5],
						GameConfig.softkeyLabelFrames[6],
						GameConfig.softkeyLabelFrames[7], 0,
						GameConfig.softkeyPositions[0],
						GameConfig.softkeyPositions[1],
						Graphics.TOP | Graphics.LEFT);
			}

			// completeImage is a strip of three frames. bannerTimer 0, 1 and 2 show that frame,
			// and any later value holds the last one. Subtracting a sixth of the strip width
			// centres one frame: a 300-wide strip puts x at canvasWidth/2 - 50.
			if (bannerTimer < 3) {
				drawClip(g, GameConfig.canvasWidth / 2
						- completeImage.getWidth() / 6,
						GameConfig.canvasHeight / 2 -
						completeImage.getHeight() / 2,
						completeImage, bannerTimer * completeImage.getWidth()
								/ 3, 0,
						completeImage.getWidth() / 3,
						completeImage.getHeight());
			} else {
				drawClip(g, GameConfig.canvasWidth / 2
						- completeImage.getWidth() / 6,
						GameConfig.canvasHeight / 2 -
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
			drawHelpMenu(g);
			return;
		}

		case 11: {
			drawHelpScreen(g);
			return;
		}

		case 12: {
			// The alpha byte is ignored by setColor, so this is plain white.
			g.setColor(0x00ffffff);
			g.fillRect(0, 0, GameConfig.canvasWidth, GameConfig.canvasHeight);
			try {
				// The font is loaded here on demand before any text is drawn.
				if (fontImage == null)
					fontImage = Image.createImage("/f.png");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			drawMessage(g, "Do you want to continue with previous game ?",
					(short) (GameConfig.canvasHeight / 2 - lineHeight - lineHeight / 2));
			drawCharsLine(g, "Yes".toUpperCase().toCharArray(), 10,
					GameConfig.canvasHeight - lineHeight - 5);
			drawCharsLine(g, "No".toUpperCase().toCharArray(),
					GameConfig.canvasWidth - 25, GameConfig.canvasHeight -
					lineHeight - 5);
			break;
		}
		case 13: {

			g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[8],
					GameConfig.softkeyLabelFrames[9], GameConfig.softkeyLabelFrames[10],
					GameConfig.softkeyLabelFrames[11], 0, GameConfig.softkeyPositions[0],
					GameConfig.softkeyPositions[1], Graphics.TOP | Graphics.LEFT);
			g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[12],
					GameConfig.softkeyLabelFrames[13], GameConfig.softkeyLabelFrames[14],
					GameConfig.softkeyLabelFrames[15], 0, GameConfig.softkeyPositions[2],
					GameConfig.softkeyPositions[3], Graphics.TOP | Graphics.LEFT);

			g.drawImage(menuPanelImage, GameConfig.canvasWidth / 2
					- menuPanelImage.getWidth() / 2, 75,
					Graphics.TOP | Graphics.LEFT);

			g.drawRegion(menuLabelsImage, GameConfig.highlightedButtonFrames[4],
					GameConfig.highlightedButtonFrames[5],
					GameConfig.highlightedButtonFrames[6] - 20,
					GameConfig.highlightedButtonFrames[7], 0, 0, 75 +
					menuLabelsImage.getHeight() / 24, Graphics.TOP | Graphics.LEFT);
			// score serves as the YES/NO selection here. 0 puts the pointer at y 193, beside YES
			// at 195. 1 adds two line heights, so with lineHeight 10 the pointer is at 213, beside
			// NO at 215.
			g.drawImage(selectPointerImage, 10 + menuPanelImage.getWidth() / 2 -
					"YES".length() * charSize / 2 - selectPointerImage.getWidth() + 10, 193 +
					(lineHeight << 1) * soundMenuIndex, Graphics.TOP | Graphics.LEFT);
			drawCharsLine(g, "Enable Sound *".toUpperCase().toCharArray(),
					10 + menuPanelImage.getWidth() / 2 - 20, 138);
			drawCharsLine(g, "YES".toUpperCase().toCharArray(), 10 +
					menuPanelImage.getWidth() / 2 -
					"NO".length() * charSize / 2 + 20, 195);
			drawCharsLine(g, "NO".toUpperCase().toCharArray(), 10 +
					menuPanelImage.getWidth() / 2 -
					"NO".length() * charSize / 2 + 20, 195 +
					(lineHeight << 1));
			break;

		}

		case 14: {
			g.setColor(255, 210, 0);
			g.fillRect(0, 0, GameConfig.canvasWidth, GameConfig.canvasHeight);
			try {
				if (fontImage == null)
					fontImage = Image.createImage("/f.png");
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			drawCharsLine(
					g,
					"ENABLE SOUND*".toUpperCase().toCharArray(),
					GameConfig.canvasWidth / 2 - stringWidth("ENABLE SOUND?") / 2,
					GameConfig.canvasHeight / 2 - lineHeight / 2);
			drawCharsLine(g, "YES".toUpperCase().toCharArray(), 5,
					GameConfig.canvasHeight - lineHeight - 5);
			drawCharsLine(g, "NO".toUpperCase().toCharArray(),
					GameConfig.canvasWidth - stringWidth("NO"),
					GameConfig.canvasHeight - lineHeight - 5);
			break;
		}
		case 15: {

			if (finishBackgroundImage == null)
				try {
					finishBackgroundImage = Image.createImage("/menu.png");
				} catch (IOException e) {
					e.printStackTrace();
				}

			if (finishImage == null)
				try {
					finishImage = Image.createImage("/finish.png");
				} catch (IOException e) {
					e.printStackTrace();
				}

			g.drawImage(finishBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			// finish.png holds two pictures: columns 126 onward (151 by 145) and columns 0 to 124
			// (125 by 113). Both are drawn at the same spot.
			g.drawRegion(finishImage, 126, 0, 151, 145, 0, GameConfig.canvasWidth
					/ 2 - finishImage.getWidth() / 4, GameConfig.canvasHeight / 2
					- finishImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(finishImage, 0, 0, 125, 113, 0, GameConfig.canvasWidth
					/ 2 - finishImage.getWidth() / 4, GameConfig.canvasHeight / 2
					- finishImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
			drawCharsLine(
					g,
					"Great Job\u00a9".toUpperCase().toCharArray(),
					GameConfig.canvasWidth / 2
							- stringWidth("Great Job\u00a9") / 2,
					GameConfig.canvasHeight / 2 - finishImage.getHeight() / 2
							+ finishImage.getHeight() + fontImage.getHeight());
			g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[16],
					GameConfig.softkeyLabelFrames[17], GameConfig.softkeyLabelFrames[18],
					GameConfig.softkeyLabelFrames[19], 0, GameConfig.softkeyPositions[2],
					GameConfig.softkeyPositions[3], Graphics.TOP | Graphics.LEFT);

			break;
		}
		case 16: {
			if (finishBackgroundImage == null)
				try {
					finishBackgroundImage = Image.createImage("/menu.png");
				} catch (IOException e) {
					e.printStackTrace();
				}

			if (finishImage == null)
				try {
					finishImage = Image.createImage("/finish.png");
				} catch (IOException e) {
					e.printStackTrace();
				}

			g.drawImage(finishBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			switch (stage) {

			case 1: {
				g.drawRegion(finishImage, 126, 0, 151, 145, 0,
						GameConfig.canvasWidth / 2 - finishImage.getWidth() / 4,
						GameConfig.canvasHeight / 2 - finishImage.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);
				// Each stage reveals 23 more rows of the left picture from the bottom: 21 rows at
				// stage 1, then 44, 67, 90 and the full 113 at stage 6. The target y is offset by
				// the same amount so the revealed part stays aligned. Stage 2 draws neither
				// picture.
				g.drawRegion(finishImage, 0, 92, 125, 21, 0,
						GameConfig.canvasWidth / 2 - finishImage.getWidth() / 4,
						GameConfig.canvasHeight / 2 - finishImage.getHeight() / 2
								+ 92, Graphics.TOP | Graphics.LEFT);

				break;
			}
			case 3: {
				g.drawRegion(finishImage, 126, 0, 151, 145, 0,
						GameConfig.canvasWidth / 2 - finishImage.getWidth() / 4,
						GameConfig.canvasHeight / 2 - finishImage.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);
				g.drawRegion(finishImage, 0, 69, 125, 44, 0,
						GameConfig.canvasWidth / 2 - finishImage.getWidth() / 4,
						GameConfig.canvasHeight / 2 - finishImage.getHeight() / 2
								+ 69, Graphics.TOP | Graphics.LEFT);

				break;
			}
			case 4: {
				g.drawRegion(finishImage, 126, 0, 151, 145, 0,
						GameConfig.canvasWidth / 2 - finishImage.getWidth() / 4,
						GameConfig.canvasHeight / 2 - finishImage.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);
				g.drawRegion(finishImage, 0, 46, 125, 67, 0,
						GameConfig.canvasWidth / 2 - finishImage.getWidth() / 4,
						GameConfig.canvasHeight / 2 - finishImage.getHeight() / 2
								+ 46, Graphics.TOP | Graphics.LEFT);

				break;
			}
			case 5: {
				g.drawRegion(finishImage, 126, 0, 151, 145, 0,
						GameConfig.canvasWidth / 2 - finishImage.getWidth() / 4,
						GameConfig.canvasHeight / 2 - finishImage.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);
				g.drawRegion(finishImage, 0, 23, 125, 90, 0,
						GameConfig.canvasWidth / 2 - finishImage.getWidth() / 4,
						GameConfig.canvasHeight / 2 - finishImage.getHeight() / 2
								+ 23, Graphics.TOP | Graphics.LEFT);

				break;
			}
			case 6: {
				g.drawRegion(finishImage, 126, 0, 151, 145, 0,
						GameConfig.canvasWidth / 2 - finishImage.getWidth() / 4,
						GameConfig.canvasHeight / 2 - finishImage.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);
				g.drawRegion(finishImage, 0, 0, 125, 113, 0,
						GameConfig.canvasWidth / 2 - finishImage.getWidth() / 4,
						GameConfig.canvasHeight / 2 - finishImage.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);

				break;
			}
			}
			drawCharsLine(
					g,
					"Great Job\u00a9".toUpperCase().toCharArray(),
					GameConfig.canvasWidth / 2
							- stringWidth("Great Job\u00a9") / 2,
					GameConfig.canvasHeight / 2 - finishImage.getHeight() / 2
							+ finishImage.getHeight() + fontImage.getHeight());
			g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[4],
					GameConfig.softkeyLabelFrames[5], GameConfig.softkeyLabelFrames[6],
					GameConfig.softkeyLabelFrames[7], 0, GameConfig.softkeyPositions[0],
					GameConfig.softkeyPositions[1], Graphics.TOP | Graphics.LEFT);
			g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[16],
					GameConfig.softkeyLabelFrames[17], GameConfig.softkeyLabelFrames[18],
					GameConfig.softkeyLabelFrames[19], 0, GameConfig.softkeyPositions[2],
					GameConfig.softkeyPositions[3], Graphics.TOP | Graphics.LEFT);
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
					if (sharedBackgroundImage == null)
						sharedBackgroundImage = Image.createImage("/beach_bg.png");

				} catch (IOException e2) {
					e2.printStackTrace();
				}

				try {
					if (Hero.runImage == null)
						Hero.runImage = Image.createImage("/hrun.png");

					if (cutsceneSceneryImage == null)
						cutsceneSceneryImage = Image.createImage("/plt_1.png");
					if (scrapImage == null)
						scrapImage = Image.createImage("/plt_3.png");
					if (cutsceneForegroundImage == null)
						cutsceneForegroundImage = Image.createImage("/plt_4.png");
					if (teenImage == null)
						teenImage = Image.createImage("/teen.png");

				} catch (IOException e2) {
					e2.printStackTrace();
				}
				// scrollX wraps at canvasWidth, and the background is drawn twice side by side. The
				// loop is seamless only when sharedBackgroundImage is exactly canvasWidth pixels wide.
				if (scrollX >= GameConfig.canvasWidth)
					scrollX = 0;

				g.drawImage(sharedBackgroundImage, 0 - scrollX, 0,
						Graphics.TOP | Graphics.LEFT);

				g.drawImage(sharedBackgroundImage, sharedBackgroundImage.getWidth() - scrollX, 0,
						Graphics.TOP | Graphics.LEFT);

				// Scenery is placed relative to cloudX, which drops by 4 every tick, so it slides
				// left with the background.
				drawClip(g, cloudX + 150, cloudY + 130, cutsceneSceneryImage, 0, 0,
						cutsceneSceneryImage.getWidth(), cutsceneSceneryImage.getHeight());
				drawClip(g, cloudX + 190, cloudY + 130, teenImage, 0, 0,
						teenImage.getWidth(), teenImage.getHeight());

				drawClip(g, cloudX + 350, cloudY, scrapImage, 0, 0,
						scrapImage.getWidth(), scrapImage.getHeight());

				// The hero is drawn between the scenery layers, so the last plank covers it.
				hero.render(g);
				drawClip(g, cloudX + 500, cloudY - 30, cutsceneForegroundImage, 0, 0,
						cutsceneForegroundImage.getWidth(), cutsceneForegroundImage.getHeight());
				break;

			}

			case 2:
			case 3:
			case 5:
			case 6: {

				try {
					if (sharedBackgroundImage == null)
						sharedBackgroundImage = Image.createImage("/bg_london.png");

				} catch (IOException e2) {
					e2.printStackTrace();
				}

				try {
					if (Hero.runImage == null)
						Hero.runImage = Image.createImage("/hrun.png");

					if (cutsceneSceneryImage == null)
						cutsceneSceneryImage = Image.createImage("/build2.png");

				} catch (IOException e2) {
					e2.printStackTrace();
				}
				if (scrollX >= GameConfig.canvasWidth)
					scrollX = 0;

				g.drawImage(sharedBackgroundImage, 0 - scrollX, 0,
						Graphics.TOP | Graphics.LEFT);

				g.drawImage(sharedBackgroundImage, sharedBackgroundImage.getWidth() - scrollX, 0,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(cutsceneSceneryImage, cloudX + 140, 14,
						Graphics.TOP | Graphics.LEFT);
				hero.render(g);

				break;

			}

			case 4: {
				System.out.println("xPosition : " + cloudX);
				try {
					if (sharedBackgroundImage == null)
						sharedBackgroundImage = Image.createImage("/bg_london.png");

				} catch (IOException e2) {
					e2.printStackTrace();
				}

				try {
					if (Hero.runImage == null)
						Hero.runImage = Image.createImage("/hrun.png");

					if (cutsceneSceneryImage == null)
						cutsceneSceneryImage = Image.createImage("/con_buld.png");
					if (craneImage == null)
						craneImage = Image.createImage("/crane.png");
					if (scrapImage == null)
						scrapImage = Image.createImage("/scrap.png");

				} catch (IOException e2) {
					e2.printStackTrace();
				}
				if (scrollX >= GameConfig.canvasWidth)
					scrollX = 0;

				g.drawImage(sharedBackgroundImage, 0 - scrollX, 0,
						Graphics.TOP | Graphics.LEFT);

				g.drawImage(sharedBackgroundImage, sharedBackgroundImage.getWidth() - scrollX, 0,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(cutsceneSceneryImage, cloudX, -9, Graphics.TOP
						| Graphics.LEFT);
				g.drawImage(craneImage, cloudX + cutsceneSceneryImage.getWidth() / 4, 0,
						Graphics.TOP | Graphics.LEFT);

				g.drawImage(craneImage, cloudX + cutsceneSceneryImage.getWidth(), 0,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(cutsceneSceneryImage, cloudX + cutsceneSceneryImage.getWidth(),
						-9, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cutsceneSceneryImage, cloudX
						+ (cutsceneSceneryImage.getWidth() << 1), -9, Graphics.TOP
						| Graphics.LEFT);
				g.drawImage(scrapImage, cloudX + cutsceneSceneryImage.getWidth(),
						177, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scrapImage, cloudX
						+ (cutsceneSceneryImage.getWidth() << 1), 177,
						Graphics.TOP | Graphics.LEFT);
				hero.render(g);

				break;

			}
			}
			// Every 60 ms the scene scrolls 4 pixels. countdown drops once every 11 ticks (at
			// least 660 ms), because clockTicks must pass 10 before it is reset.
			if (TimerRegistry.elapsedSince("MainGame") > 60) {
				TimerRegistry.restartTimer("MainGame");
				scrollX += 4;
				cloudX -= 4;
				clockTicks++;
				if (clockTicks > 10) {
					countdown--;
					System.out.println(countdown);
					// Only an exact zero ends the scene, so countdown must be positive when state
					// 17 begins. A start of zero or less goes negative and the scene never ends.
					if (countdown == 0) {
						// sharedBackgroundImage is shared by states that each load a different file into it. It
						// is cleared on every hand-over so the next state does not show the old
						// picture.
						sharedBackgroundImage = null;
						Hero.runImage = null;
						if (stage == 6) {
							releaseCutsceneImages();
							resetLevel(stage);
							// State 18 loads a different picture into storyCharacterImage than state 23, so
							// the field is cleared before switching.
							storyCharacterImage = null;
							this.screenState = 18;

							textPrepared = false;
							wrappedMessage = "";
						} else {
							releaseCutsceneImages();
							resetLevel(stage);
							// Stages other than 6 go to their intro screen (state 6) after their
							// images are reloaded.
							loadSceneImages(stage);
							this.screenState = 6;
						}
						initialized = false;
					}
					clockTicks = 0;
				}
			}
			break;
		}

		case 18: {
			try {
				if (sharedBackgroundImage == null) {
					sharedBackgroundImage = Image.createImage("/bg_london.png");
				}
				if (storyCharacterImage == null) {
					storyCharacterImage = Image.createImage("/john_2.png");
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			g.drawImage(sharedBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			// The prompt blinks the same way as "Press OK": it is drawn only on frames where 200
			// ms have passed.
			if ((TimerRegistry.elapsedSince("Level6Timer") > 200)) {
				TimerRegistry.restartTimer("Level6Timer");
				drawCharsLine(
						g,
						"Press Any Key To Start".toUpperCase().
								toCharArray(),
						GameConfig.canvasWidth / 2 - stringWidth(
								"Press Any Key To Start".toUpperCase()) / 2,
						lineHeight);
			}

			drawClip(g, GameConfig.canvasWidth / 2 - storyCharacterImage.getWidth() / 2,
					GameConfig.canvasHeight / 9, storyCharacterImage, 0, 0,
					storyCharacterImage.getWidth(), storyCharacterImage.getHeight());
			// bg6Image is loaded only by state 23, so it must already hold an image when this
			// state runs.
			drawClip(g, GameConfig.canvasWidth / 2 - GameConfig.panelFrames[7] / 2,
					GameConfig.canvasHeight / 2 + 10, bg6Image,
					GameConfig.panelFrames[6], GameConfig.panelFrames[2],
					GameConfig.panelFrames[7], GameConfig.panelFrames[8]);
			drawMessage(g, hintStrings[0], (short) (GameConfig.canvasHeight / 2 + 18));
			break;
		}

		case 20: {
			g.setColor(255, 210, 0);
			g.fillRect(0, 0, GameConfig.canvasWidth, GameConfig.canvasHeight);
			if (sharedBackgroundImage == null) {
				try {
					sharedBackgroundImage = Image.createImage("/saregama.png");
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			g.drawRegion(sharedBackgroundImage, 0, 0, GameConfig.splashLogoSizes[0],
					GameConfig.splashLogoSizes[1], 0, GameConfig.canvasWidth / 2
							- GameConfig.splashLogoSizes[0] / 2,
					GameConfig.canvasHeight / 2 - GameConfig.splashLogoSizes[1] / 2
							- 22, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(sharedBackgroundImage, 0, GameConfig.splashLogoSizes[1],
					GameConfig.splashLogoSizes[2], GameConfig.splashLogoSizes[3], 0,
					GameConfig.canvasWidth / 2 - GameConfig.splashLogoSizes[2] / 2,
					GameConfig.canvasHeight / 2 + GameConfig.splashLogoSizes[1] / 2
							+ GameConfig.splashLogoSizes[3] / 2 - 2,
					Graphics.TOP | Graphics.LEFT);
			// After two seconds the second splash goes to the sound prompt, and sharedBackgroundImage is
			// cleared for the next state's own picture.
			if (TimerRegistry.elapsedSince("Ads1TimeDelay") > 2000) {
				TimerRegistry.restartTimer("Ads1TimeDelay");
				this.screenState = 14;
				sharedBackgroundImage = null;
			}
			break;
		}

		case 21: {
			g.setColor(255, 210, 0);
			g.fillRect(0, 0, GameConfig.canvasWidth, GameConfig.canvasHeight);
			// Unlike state 20, this state never loads sharedBackgroundImage, so the field must already hold the
			// picture when it is entered.
			g.drawRegion(sharedBackgroundImage, 0, 0, GameConfig.splashLogoSizes[0],
					GameConfig.splashLogoSizes[1], 0, GameConfig.canvasWidth / 2 - 47,
					GameConfig.canvasHeight / 2 - 41,
					Graphics.TOP | Graphics.LEFT);
			if (TimerRegistry.elapsedSince("Ads1TimeDelay") > 2000) {
				TimerRegistry.restartTimer("Ads1TimeDelay");
				this.screenState = 14;
				sharedBackgroundImage = null;
			}
			break;
		}

		case 22: {
			g.drawImage(sharedBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			// Lines are spaced two font heights apart, from 6 heights above the centre to 6 below.
			drawCharsLine(
					g,
					"Jhootha Hi Sahi v1.1.1".toUpperCase().toCharArray(),
					GameConfig.canvasWidth / 2 -
					stringWidth("Jhootha Hi Sahi v1.1.1") / 2,
					GameConfig.canvasHeight / 2 - fontImage.getHeight()
							* 6);
			drawCharsLine(
					g,
					"September, 2010".toUpperCase().toCharArray(),
					GameConfig.canvasWidth / 2 -
					stringWidth("September, 2010") / 2,
					GameConfig.canvasHeight / 2 - (fontImage.getHeight() << 2));
			drawCharsLine(
					g,
					"& Northwind Music Co.".toUpperCase().toCharArray(),
					GameConfig.canvasWidth / 2
							- stringWidth("& Northwind Music Co.") / 2,
					GameConfig.canvasHeight / 2 - (fontImage.getHeight() << 1));
			drawCharsLine(
					g,
					"Developed by Bluefin Studio Works".toUpperCase()
							.toCharArray(),
					GameConfig.canvasWidth
							/ 2
							- stringWidth("Developed by Bluefin Studio Works") / 2,
					GameConfig.canvasHeight / 2);
			drawCharsLine(
					g,
					"All Rights Reserved.".toUpperCase().toCharArray(),
					GameConfig.canvasWidth / 2
							- stringWidth("All Rights Reserved.") / 2,
					GameConfig.canvasHeight / 2 + (fontImage.getHeight() << 1));
			drawCharsLine(
					g,
					"support bluefin-studio.example".toUpperCase().toCharArray(),
					GameConfig.canvasWidth / 2
							- stringWidth("support bluefin-studio.example") / 2,
					GameConfig.canvasHeight / 2 + (fontImage.getHeight() << 2));
			drawCharsLine(g, "www.bluefin-studio.example".toUpperCase().toCharArray(),
					GameConfig.canvasWidth / 2
							- stringWidth("www.bluefin-studio.example") / 2,
					GameConfig.canvasHeight / 2 + fontImage.getHeight()
							* 6);
			g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[12],
					GameConfig.softkeyLabelFrames[13], GameConfig.softkeyLabelFrames[14],
					GameConfig.softkeyLabelFrames[15], 0, GameConfig.softkeyPositions[2],
					GameConfig.softkeyPositions[3], Graphics.TOP | Graphics.LEFT);

			break;
		}

		case 23: {
			try {
				if (storyCharacterImage == null) {
					storyCharacterImage = Image.createImage("/john_miksha.png");
				}
				if (bg6Image == null) {
					bg6Image = Image.createImage("/bg6.png");
				}
				if (scrollCursorImage == null) {
					scrollCursorImage = Image.createImage("/scrollcursor.png");
				}
				if (sharedBackgroundImage == null) {
					sharedBackgroundImage = Image.createImage("/menu.png");
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}

			g.drawImage(sharedBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			// storyCharacterImage holds two pictures side by side: columns 0 to 119 and columns 124 to 239.
			// They are placed at x 5 and x 117.
			g.drawRegion(storyCharacterImage, 0, 0, 120, storyCharacterImage.getHeight(), 0,
					5, GameConfig.canvasHeight
							/ 2 - storyCharacterImage.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			g.drawRegion(storyCharacterImage, 124, 0, 116, storyCharacterImage.getHeight(), 0,
					117, GameConfig.canvasHeight
							/ 2 - storyCharacterImage.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			drawClip(g, GameConfig.canvasWidth / 2 - GameConfig.panelFrames[7] / 2,
					GameConfig.canvasHeight / 2 + 10, bg6Image,
					GameConfig.panelFrames[6], GameConfig.panelFrames[2],
					GameConfig.panelFrames[7], GameConfig.panelFrames[8]);
			// storyPage chooses the story page; values other than 0 and 1 show no text.
			switch (storyPage) {
			case 0: {
				drawMessage(g, storyText[0], (short) (GameConfig.canvasHeight / 2 + 15));
				break;
			}
			case 1: {
				drawMessage(g, storyText[1], (short) (GameConfig.canvasHeight / 2 + 15));
				break;
			}
			}
			if (TimerRegistry.elapsedSince("Level1Timer") > 200) {
				TimerRegistry.restartTimer("Level1Timer");
				drawCharsLine(
						g,
						"Press OK Key To Start".toUpperCase().toCharArray(),
						GameConfig.canvasWidth / 2 - stringWidth(
								"Press OK Key To Start".toUpperCase()) / 2,
						lineHeight);

				// The scroll cursor blinks with the prompt. Page 0 shows the right half of its
				// image near the panel top; page 1 shows the left half near the panel bottom.
				if (storyPage == 0) {
					drawClip(g, GameConfig.canvasWidth / 2 + GameConfig.panelFrames[
							7] / 2 - scrollCursorImage.getWidth(),
							GameConfig.canvasHeight
									/ 2 + 10 + scrollCursorImage.getHeight() / 2,
							scrollCursorImage, scrollCursorImage.getWidth() / 2,
							0, scrollCursorImage.getWidth() / 2, scrollCursorImage
									.getHeight());
				}
				if (storyPage == 1) {
					drawClip(g, GameConfig.canvasWidth / 2 + GameConfig.panelFrames[
							7] / 2 - scrollCursorImage.getWidth(),
							GameConfig.canvasHeight
									/ 2 + 10 + GameConfig.panelFrames[8] - 3 * scrollCursorImage.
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

    // Loads the images used by the menu screens.
    private static void loadMenuImages() {
        try {
            menuBackgroundImage = Image.createImage("/menu.png");
            menuArtImage = Image.createImage("/john_small.png");
            menuLabelsImage = Image.createImage("/menu_string.png");
            playMenuImage = Image.createImage("/in_menu.png");
            menuPanelImage = Image.createImage("/minigame.png");
            listRowsHighlightImage = Image.createImage("/minigame_red.png");
            listRowsImage = Image.createImage("/minigame_blk.png");
            selectPointerImage = Image.createImage("/select.png");
            softkeyLabelsImage = Image.createImage("/menu_strip.png");
            fontImage = Image.createImage("/f.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // Loads the lock icons that paintLevelSelect draws beside the levels.
    private void loadLevelSelectImages() {
        try {
            if (lockImage == null)
                lockImage = Image.createImage("/lock.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws the help list. listTop, fallSpeed and panelOffsetX are reset on every call, so panelOffsetX
     * is always 0 in the offsets below and listTop is always 75.
     */
    private void drawHelpMenu(Graphics painter) {
        painter.drawImage(menuBackgroundImage, 0, 0, 0);
        listTop = 75;
        fallSpeed = 20;
        panelOffsetX = 0;
        painter.drawRegion(
                softkeyLabelsImage,
                GameConfig.softkeyLabelFrames[8],
                GameConfig.softkeyLabelFrames[9],
                GameConfig.softkeyLabelFrames[10],
                GameConfig.softkeyLabelFrames[11],
                0,
                GameConfig.softkeyPositions[0],
                GameConfig.softkeyPositions[1],
                0);
        painter.drawRegion(
                softkeyLabelsImage,
                GameConfig.softkeyLabelFrames[12],
                GameConfig.softkeyLabelFrames[13],
                GameConfig.softkeyLabelFrames[14],
                GameConfig.softkeyLabelFrames[15],
                0,
                GameConfig.softkeyPositions[2],
                GameConfig.softkeyPositions[3],
                0);

        // Horizontal centring here uses canvasWidth / 2 as the screen's middle, as do the arrows
        // below.
        painter.drawImage(
                menuPanelImage,
                GameConfig.canvasWidth / 2 - menuPanelImage.getWidth() / 2,
                listTop,
                0);
        painter.drawRegion(
                menuLabelsImage,
                GameConfig.highlightedButtonFrames[8],
                GameConfig.highlightedButtonFrames[9],
                GameConfig.highlightedButtonFrames[10],
                GameConfig.highlightedButtonFrames[11],
                0,
                0,
                listTop + menuLabelsImage.getHeight() / 24,
                0);

        // listRowsImage is read as six equal rows; this copies row 0 only. Example: height
        // 120 gives 20-pixel rows, drawn at y 75 + 60 = 135.
        painter.drawRegion(
                listRowsImage,
                0,
                0,
                listRowsImage.getWidth(),
                listRowsImage.getHeight() / 6,
                0,
                GameConfig.canvasWidth / 2 - listRowsImage.getWidth() / 2 + panelOffsetX,
                listTop + listRowsImage.getHeight() / 2,
                0);
        // Shift binds looser than division, so this is (h / 6) << 1. It takes rows 2..5 of the
        // six-row sheet, and (h / 6) * 2 + (h / 6) * 4 never exceeds h. Example: h = 120 gives
        // source y 40, height 80, drawn at y 75 + 20 + 60 = 155.
        painter.drawRegion(
                listRowsImage,
                0,
                listRowsImage.getHeight() / 6 << 1,
                listRowsImage.getWidth(),
                listRowsImage.getHeight() / 6 << 2,
                0,
                GameConfig.canvasWidth / 2 - listRowsImage.getWidth() / 2 + panelOffsetX,
                listTop + listRowsImage.getHeight() / 6 + listRowsImage.getHeight() / 2,
                0);
        // levelMenuIndex picks the highlighted row of the six-row red sheet. Above 0, the
        // destination uses levelMenuIndex - 1, so the highlight is drawn one row higher than its
        // source row. Example: h = 120 and levelMenuIndex = 2 gives source y 40, drawn at 75 + 60 +
        // 20 = 155. Values outside 0..5 put the source region outside the image, and drawRegion
        // then throws IllegalArgumentException.
        if (levelMenuIndex == 0) {
            painter.drawRegion(
                    listRowsHighlightImage,
                    0,
                    listRowsHighlightImage.getHeight() / 6 * levelMenuIndex,
                    listRowsHighlightImage.getWidth(),
                    listRowsHighlightImage.getHeight() / 6,
                    0,
                    GameConfig.canvasWidth / 2 - listRowsHighlightImage.getWidth() / 2 + panelOffsetX,
                    listTop + listRowsHighlightImage.getHeight() / 2 + listRowsHighlightImage.getHeight() / 6 * levelMenuIndex,
                    0);
        } else {
            painter.drawRegion(
                    listRowsHighlightImage,
                    0,
                    listRowsHighlightImage.getHeight() / 6 * levelMenuIndex,
                    listRowsHighlightImage.getWidth(),
                    listRowsHighlightImage.getHeight() / 6,
                    0,
                    GameConfig.canvasWidth / 2 - listRowsHighlightImage.getWidth() / 2 + panelOffsetX,
                    listTop + listRowsHighlightImage.getHeight() / 2 + listRowsHighlightImage.getHeight() / 6 * (levelMenuIndex - 1),
                    0);
        }
    }

    /**
     * Draws the instruction screen for the value of levelMenuIndex, 0 to 5. Any other value only
     * sets the font.
     */
    private void drawHelpScreen(Graphics painter) {
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

        painter.setFont(font);
        switch (levelMenuIndex) {
            case 0: {
                // The background is drawn twice, at distanceTravelled and again one canvasHeight above, so
                // the vertical scroll tiles without a gap. Wrapping at canvasHeight keeps both
                // copies covering the screen.
                if (distanceTravelled >= GameConfig.canvasHeight) {
                    distanceTravelled = 0;
                }

                try {
                    // Loaded only while sharedBackgroundImage is null. A non-null sharedBackgroundImage is drawn as it
                    // stands on every screen below, whatever file set it.
                    if (sharedBackgroundImage == null) {
                        sharedBackgroundImage = Image.createImage("/water.png");
                    }
                    // stripRowHeight is set to one sixth of the background image height, whichever file that
                    // image came from.
                    stripRowHeight = (short) (sharedBackgroundImage.getHeight() / 6);

                    Hero.swimImage = Image.createImage("/swim.png");
                } catch (IOException ex) {

                    ex.printStackTrace();
                }

                painter.drawImage(sharedBackgroundImage, 0, 0 + distanceTravelled, 0);
                painter.drawImage(sharedBackgroundImage, 0, -GameConfig.canvasHeight + distanceTravelled, 0);

                // The frame is used before the increment, so rows are drawn with 0..5 and the next
                // call gets the following frame.
                drawWaterTiles(painter, animFrame);

                animFrame++;
                animFrame %= 6;
                
                // swimImage holds four equal frames across. Source x (w / 4) << 1 = w / 2 selects
                // the third. Subtracting w / 8, half a frame, centres it on canvasWidth / 2.
                // Example: w = 160 draws a 40-pixel frame from source x 80 at 120 - 20 = 100.
                drawClip(
                        painter,
                        GameConfig.canvasWidth / 2 - Hero.swimImage.getWidth() / 8,
                        cellSize * 3 - Hero.swimImage.getHeight() / 2,
                        Hero.swimImage,
                        Hero.swimImage.getWidth() / 4 << 1,
                        0,
                        Hero.swimImage.getWidth() / 4,
                        Hero.swimImage.getHeight());

                // Input Hint
                painter.setColor(255, 0, 0);
                // Each pass draws the line with dx offset by -1, 0 and +1, giving strokes three
                // pixels thick. The shaft runs canvasWidth / 4 to the left of the hero's edge, and
                // two 10-pixel strokes form the head. Example: canvasWidth 240 gives a 60-pixel
                // shaft.
                for (int dx = -1; dx <= 1; dx++) {
                    painter.drawLine(
                            GameConfig.canvasWidth / 2 - Hero.swimImage.getWidth() / 8,
                            GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4 + dx,
                            GameConfig.canvasWidth / 2 - Hero.swimImage.getWidth() / 8 - GameConfig.canvasWidth / 4,
                            GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4 + dx);
                    painter.drawLine(
                            GameConfig.canvasWidth / 2 - Hero.swimImage.getWidth() / 8 - GameConfig.canvasWidth / 4 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4,
                            GameConfig.canvasWidth / 2 - Hero.swimImage.getWidth() / 8 - GameConfig.canvasWidth / 4 + 10 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4 - 10);
                    painter.drawLine(
                            GameConfig.canvasWidth / 2 - Hero.swimImage.getWidth() / 8 - GameConfig.canvasWidth / 4 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4,
                            GameConfig.canvasWidth / 2 - Hero.swimImage.getWidth() / 8 - GameConfig.canvasWidth / 4 + 10 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4 + 10);
                }
                // The label sits charSize << 1 = 24 pixels left of the arrow tip and lineHeight /
                // 2 = 5 pixels above the shaft, so it lines up with it.
                drawDigitString(
                        painter,
                        "4".toCharArray(),
                        GameConfig.canvasWidth / 2 - Hero.swimImage.getWidth() / 8 - GameConfig.canvasWidth / 4 - (charSize << 1),
                        GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4 - lineHeight / 2);
                for (int dx = -1; dx <= 1; dx++) {
                    painter.drawLine(
                            GameConfig.canvasWidth / 2 + Hero.swimImage.getWidth() / 8,
                            GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4 + dx,
                            GameConfig.canvasWidth / 2 + Hero.swimImage.getWidth() / 8 + GameConfig.canvasWidth / 4,
                            GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4 + dx);
                    painter.drawLine(
                            GameConfig.canvasWidth / 2 + Hero.swimImage.getWidth() / 8 + GameConfig.canvasWidth / 4 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4,
                            GameConfig.canvasWidth / 2 + Hero.swimImage.getWidth() / 8 + GameConfig.canvasWidth / 4 - 10 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4 - 10);
                    painter.drawLine(
                            GameConfig.canvasWidth / 2 + Hero.swimImage.getWidth() / 8 + GameConfig.canvasWidth / 4 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4,
                            GameConfig.canvasWidth / 2 + Hero.swimImage.getWidth() / 8 + GameConfig.canvasWidth / 4 - 10 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4 + 10);
                }
                // Mirrors the left label, starting one charSize past the right arrow tip.
                drawDigitString(
                        painter,
                        "6".toCharArray(),
                        GameConfig.canvasWidth / 2 + Hero.swimImage.getWidth() / 8 + GameConfig.canvasWidth / 4 + charSize,
                        GameConfig.canvasHeight / 5 * 3 + Hero.swimImage.getHeight() / 4 - lineHeight / 2);

                // Footer strip region 12..15 is the same one drawHelpMenu draws as its second footer,
                // at softkeyPositions[2], [3].
                painter.drawRegion(
                        softkeyLabelsImage,
                        GameConfig.softkeyLabelFrames[12],
                        GameConfig.softkeyLabelFrames[13],
                        GameConfig.softkeyLabelFrames[14],
                        GameConfig.softkeyLabelFrames[15],
                        0,
                        GameConfig.softkeyPositions[2],
                        GameConfig.softkeyPositions[3],
                        0);
                // Advances the scroll by 7 pixels at most once per elapsed interval above 100 ms.
                if (TimerRegistry.elapsedSince("Instruction") > 100L) {
                    distanceTravelled += 7;
                    TimerRegistry.restartTimer("Instruction");
                }
                break;
            }
            case 1: {

                try {
                    if (sharedBackgroundImage == null) {
                        sharedBackgroundImage = Image.createImage("/building.png");
                    }
                    Hero.ropeClimbImage = Image.createImage("/ropeclimb.png");

                    if (ropeImage == null) {
                        ropeImage = Image.createImage("/rope.png");
                    }
                } catch (IOException ex) {

                    ex.printStackTrace();
                }

                painter.drawImage(sharedBackgroundImage, 0, 0, 0);
                // New lane offsets are drawn at most once per interval above 200 ms, so the ropes
                // jitter at that pace, not every frame.
                if (TimerRegistry.elapsedSince("Level2RopeAnimation") > 200L) {
                    TimerRegistry.restartTimer("Level2RopeAnimation");
                    for (int c = 0; c < ropeFrames.length; c++) {
                        ropeFrames[c] = randomInRange(0, 2);
                    }
                }
                drawRopes(painter);

                // Only the first ropeFrameOffsets[1] pixels of the sheet are drawn. The x offset
                // of w / 12 differs from the w / 8 used by the arrows.
                drawClip(
                        painter,
                        GameConfig.canvasWidth / 2 - Hero.ropeClimbImage.getWidth() /12,
                        GameConfig.canvasHeight / 5 * 3 - Hero.ropeClimbImage.getHeight()/ 2,
                        Hero.ropeClimbImage,
                        0,
                        0,
                        Hero.ropeFrameOffsets[1],
                        Hero.ropeClimbImage.getHeight());

                painter.setColor(0, 0, 255);
                for (int dx = -1; dx <= 1; dx++) {
                    painter.drawLine(
                            GameConfig.canvasWidth / 2 - Hero.ropeClimbImage.getWidth() / 8,
                            GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 + dx,
                            GameConfig.canvasWidth / 2 - Hero.ropeClimbImage.getWidth() / 8 - GameConfig.canvasWidth / 4,
                            GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 + dx);
                    painter.drawLine(
                            GameConfig.canvasWidth / 2 - Hero.ropeClimbImage.getWidth() / 8 - GameConfig.canvasWidth / 4 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4,
                            GameConfig.canvasWidth / 2 - Hero.ropeClimbImage.getWidth() / 8 - GameConfig.canvasWidth / 4 + 10 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 - 10);
                    painter.drawLine(
                            GameConfig.canvasWidth / 2 - Hero.ropeClimbImage.getWidth() / 8 - GameConfig.canvasWidth / 4 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4,
                            GameConfig.canvasWidth / 2 - Hero.ropeClimbImage.getWidth() / 8 - GameConfig.canvasWidth / 4 + 10 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 + 10);
                }
                drawDigitString(
                        painter,
                        "4".toCharArray(),
                        GameConfig.canvasWidth / 2 - Hero.ropeClimbImage.getWidth() / 8 - GameConfig.canvasWidth / 4 - (charSize << 1),
                        GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 - lineHeight / 2);
                for (int dx = -1; dx <= 1; dx++) {
                    painter.drawLine(
                            GameConfig.canvasWidth / 2 + Hero.ropeClimbImage.getWidth() / 8,
                            GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 + dx,
                            GameConfig.canvasWidth / 2 + Hero.ropeClimbImage.getWidth() / 8 + GameConfig.canvasWidth / 4,
                            GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 + dx);
                    painter.drawLine(
                            GameConfig.canvasWidth / 2 + Hero.ropeClimbImage.getWidth() / 8 + GameConfig.canvasWidth / 4 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4,
                            GameConfig.canvasWidth / 2 + Hero.ropeClimbImage.getWidth() / 8 + GameConfig.canvasWidth / 4 - 10 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 - 10);
                    painter.drawLine(
                            GameConfig.canvasWidth / 2 + Hero.ropeClimbImage.getWidth() / 8 + GameConfig.canvasWidth / 4 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4,
                            GameConfig.canvasWidth / 2 + Hero.ropeClimbImage.getWidth() / 8 + GameConfig.canvasWidth / 4 - 10 + dx,
                            GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 + 10);
                }
                drawDigitString(
                        painter,
                        "6".toCharArray(),
                        GameConfig.canvasWidth / 2 + Hero.ropeClimbImage.getWidth() / 8 + GameConfig.canvasWidth / 4 + charSize,
                        GameConfig.canvasHeight / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 - lineHeight / 2);

                painter.drawRegion(
                        softkeyLabelsImage,
                        GameConfig.softkeyLabelFrames[12],
                        GameConfig.softkeyLabelFrames[13],
                        GameConfig.softkeyLabelFrames[14],
                        GameConfig.softkeyLabelFrames[15],
                        0,
                        GameConfig.softkeyPositions[2],
                        GameConfig.softkeyPositions[3],
                        0);
                break;
            }
            case 2: {
                try {
                    if (sharedBackgroundImage == null) {
                        sharedBackgroundImage = Image.createImage("/bg_london.png");
                    }
                    Hero.runImage = Image.createImage("/hrun.png");
                    if (groundImage == null) {
                        groundImage = Image.createImage("/build.png");
                    }
                    Obstacle.obstacleImage = Image.createImage("/obs.png");
                } catch (IOException ex) {

                    ex.printStackTrace();
                }

                painter.drawImage(sharedBackgroundImage, 0, 0, 0);
                drawClip(
                        painter,
                        0,
                        GameConfig.canvasHeight - groundImage.getHeight() + GameConfig.platformDrop,
                        groundImage,
                        0,
                        0,
                        groundImage.getWidth() / 3,
                        groundImage.getHeight());

                // The source x is the sum of the first two runFrameWidths, so the strip of width
                // runFrameWidths[2] after them is drawn. Cases 3 and 4 use the same frame.
                drawClip(
                        painter,
                        20,
                        GameConfig.canvasHeight - groundImage.getHeight() - Hero.runImage.getHeight() + GameConfig.platformDrop,
                        Hero.runImage,
                        GameConfig.runFrameWidths[0] + GameConfig.runFrameWidths[1],
                        0,
                        GameConfig.runFrameWidths[2],
                        Hero.runImage.getHeight());

                // Input Hint
                painter.setColor(255, 0, 0);
                // Upward arrow at x = 40. The shaft spans platformDrop pixels above a tip 10 pixels
                // over the hero's head, and the head strokes fall 10 pixels back to head height.
                for (int dx = -1; dx <= 1; dx++) {
                    painter.drawLine(
                            40 + dx,
                            GameConfig.canvasHeight - groundImage.getHeight() - Hero.runImage.getHeight() + GameConfig.platformDrop - 10,
                            40 + dx,
                            GameConfig.canvasHeight - groundImage.getHeight() - Hero.runImage.getHeight() - 10);
                    painter.drawLine(
                            40 + dx,
                            GameConfig.canvasHeight - groundImage.getHeight() - Hero.runImage.getHeight() - 10,
                            40 + dx - 10,
                            GameConfig.canvasHeight
                            - groundImage.getHeight()
                            - Hero.runImage.getHeight()
                            - 10
                            + 10);
                    painter.drawLine(
                            40 + dx,
                            GameConfig.canvasHeight - groundImage.getHeight() - Hero.runImage.getHeight() - 10,
                            40 + dx + 10,
                            GameConfig.canvasHeight
                            - groundImage.getHeight()
                            - Hero.runImage.getHeight()
                            - 10
                            + 10);
                }
                drawDigitString(
                        painter,
                        "2,5".toCharArray(),
                        20,
                        GameConfig.canvasHeight - groundImage.getHeight() - Hero.runImage.getHeight() - 10 - 2 * charSize);

                // The obstacle stands two of its widths in from the right edge, with its base on
                // the ground line used for the building.
                drawClip(
                        painter,
                        GameConfig.canvasWidth - (Obstacle.obstacleImage.getWidth() << 1),
                        GameConfig.canvasHeight - groundImage.getHeight() + GameConfig.platformDrop - Obstacle.obstacleImage.getHeight(),
                        Obstacle.obstacleImage,
                        0,
                        0,
                        GameConfig.obstacleFrameWidths[0],
                        Obstacle.obstacleImage.getHeight());
                painter.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[12], GameConfig.softkeyLabelFrames[13],
                        GameConfig.softkeyLabelFrames[14], GameConfig.softkeyLabelFrames[15],
                        0, GameConfig.softkeyPositions[2], GameConfig.softkeyPositions[3],
                        0);
                break;
            }
            case 3: {
                try {
                    if (sharedBackgroundImage == null) {
                        sharedBackgroundImage = Image.createImage("/bg4.png");
                    }
                    Hero.runImage = Image.createImage("/hrun.png");
                    bambooImage = Image.createImage("/bamboo.png");

                    if (rampImage == null) {
                        rampImage = Image.createImage("/ramp.png");
                    }
                } catch (IOException ex) {

                    ex.printStackTrace();
                }

                painter.drawImage(sharedBackgroundImage, 0, 0, 0);

                // The two ramps are rampUnit * 3 = 120 wide, at x 40 and 200. The second sits
                // canvasHeight / 5 higher, and the hero stands on the first at x 80.
                drawClip(
                        painter,
                        rampUnit,
                        GameConfig.canvasHeight - GameConfig.canvasHeight / 5,
                        rampImage,
                        0,
                        0,
                        rampUnit * 3,
                        rampImage.getHeight());

                drawClip(
                        painter,
                        rampUnit * 5,
                        GameConfig.canvasHeight - (GameConfig.canvasHeight / 5 << 1),
                        rampImage,
                        0,
                        0,
                        rampUnit * 3,
                        rampImage.getHeight());
                drawClip(
                        painter,
                        rampUnit << 1,
                        GameConfig.canvasHeight - GameConfig.canvasHeight / 5 - Hero.runImage.getHeight(),
                        Hero.runImage,
                        GameConfig.runFrameWidths[0] + GameConfig.runFrameWidths[1],
                        0,
                        GameConfig.runFrameWidths[2],
                        Hero.runImage.getHeight());

                painter.setColor(255, 0, 0);
                // Bamboo is drawn after the ramps and hero, so it covers them where it overlaps.
                painter.drawImage(bambooImage, 0, 0, 0);
                for (int dx = -1; dx <= 1; dx++) {
                    // The arrow sits at rampUnit * 3 - 10 = 110, with platformDrop as its shaft length.
                    painter.drawLine(
                            rampUnit * 3 + dx - 10,
                            GameConfig.canvasHeight - GameConfig.canvasHeight / 5 - Hero.runImage.getHeight() - 10,
                            rampUnit * 3 + dx - 10,
                            GameConfig.canvasHeight - GameConfig.canvasHeight / 5 - Hero.runImage.getHeight() - GameConfig.platformDrop - 10);
                    painter.drawLine(
                            rampUnit * 3 + dx - 10,
                            GameConfig.canvasHeight - GameConfig.canvasHeight / 5 - Hero.runImage.getHeight() - GameConfig.platformDrop - 10,
                            rampUnit * 3 + dx - 10 - 10,
                            GameConfig.canvasHeight - GameConfig.canvasHeight / 5 - Hero.runImage.getHeight() - GameConfig.platformDrop - 10 + 10);
                    painter.drawLine(
                            rampUnit * 3 + dx - 10,
                            GameConfig.canvasHeight - GameConfig.canvasHeight / 5 - Hero.runImage.getHeight() - GameConfig.platformDrop - 10,
                            rampUnit * 3 + dx + 10 - 10,
                            GameConfig.canvasHeight - GameConfig.canvasHeight / 5 - Hero.runImage.getHeight() - GameConfig.platformDrop - 10 + 10);
                }
                drawDigitString(
                        painter,
                        "2,5".toCharArray(),
                        rampUnit * 3 - 30,
                        GameConfig.canvasHeight - GameConfig.canvasHeight / 5 - Hero.runImage.getHeight() - GameConfig.platformDrop - 10 - 2 * charSize);
                painter.drawRegion(
                        softkeyLabelsImage,
                        GameConfig.softkeyLabelFrames[12],
                        GameConfig.softkeyLabelFrames[13],
                        GameConfig.softkeyLabelFrames[14],
                        GameConfig.softkeyLabelFrames[15],
                        0,
                        GameConfig.softkeyPositions[2],
                        GameConfig.softkeyPositions[3],
                        0);
                break;
            }
            case 4: {
                // Clears to black first, because the sky image may not cover the whole screen.
                painter.setColor(0, 0, 0);
                painter.fillRect(0, 0, GameConfig.canvasWidth, GameConfig.canvasHeight);

                try {
                    if (sharedBackgroundImage == null) {
                        sharedBackgroundImage
                                = Image.createImage("/bridge_bg.png");

                    }
                    if (Hero.runImage == null) {
                        Hero.runImage = Image.createImage("/hrun.png");
                    }
                    if (bridgeImage == null) {
                        bridgeImage = Image.createImage("/bridge.png");
                    }
                    if (waterStripImage == null) {
                        waterStripImage = Image.createImage("/water_strip.png");
                    }
                } catch (IOException ex) {

                    ex.printStackTrace();
                }

                painter.drawImage(
                        sharedBackgroundImage,
                        0,
                        0,
                        0);
                    // animFrame can arrive here as 4 or 5 because the swim screen cycles it modulo
                    // 6. Resetting it keeps the frame passed to drawWaterStrip within 0..3, the range
                    // this screen cycles through.
                    if (animFrame > 3) {
                        animFrame = 0;
                    }
                    drawWaterStrip(painter, animFrame);
                    
                animFrame++;
                animFrame %= 4;

                // The bridge is shifted left by bridgeLeftShift and bottom-aligned on the screen.
                painter.drawImage(bridgeImage, -GameConfig.bridgeLeftShift, GameConfig.canvasHeight - bridgeImage.getHeight(),
                        0);

                // Input Hint
                painter.setColor(255, 0, 0);
                for (int dx = -1; dx <= 1; dx++) {
                    painter.drawLine(
                            40 + dx,
                            GameConfig.canvasHeight - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - 10,
                            40 + dx,
                            GameConfig.canvasHeight - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - GameConfig.bridgeSpacing - 10);

                    painter.drawLine(
                            40 + dx,
                            GameConfig.canvasHeight - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - GameConfig.bridgeSpacing - 10,
                            40 + dx - 10,
                            GameConfig.canvasHeight - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - GameConfig.bridgeSpacing - 10 + 10);
                    painter.drawLine(
                            40 + dx,
                            GameConfig.canvasHeight - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - GameConfig.bridgeSpacing - 10,
                            40 + dx + 10,
                            GameConfig.canvasHeight - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - GameConfig.bridgeSpacing - 10 + 10);
                    drawDigitString(
                            painter,
                            "2,5".toCharArray(),
                            20,
                            GameConfig.canvasHeight - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - GameConfig.bridgeSpacing - 10 - 2 * charSize);
                }
                // The hero is drawn after the arrow, so it covers any overlap.
                drawClip(
                        painter,
                        20,
                        GameConfig.canvasHeight - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - 10,
                        Hero.runImage,
                        GameConfig.runFrameWidths[0] + GameConfig.runFrameWidths[1],
                        0,
                        GameConfig.runFrameWidths[2],
                        Hero.runImage.getHeight());

                painter.drawRegion(
                        softkeyLabelsImage,
                        GameConfig.softkeyLabelFrames[12],
                        GameConfig.softkeyLabelFrames[13],
                        GameConfig.softkeyLabelFrames[14],
                        GameConfig.softkeyLabelFrames[15],
                        0,
                        GameConfig.softkeyPositions[2],
                        GameConfig.softkeyPositions[3],
                        0);
                if (TimerRegistry.elapsedSince("Instruction") > 100L) {
                    distanceTravelled += 7;
                    TimerRegistry.restartTimer("Instruction");
                }
                break;
            }

            // Text help screen. Rows are at 75 plus multiples of lineHeight. Example: lineHeight
            // 10 puts them at 115, 135, 175, 195, 235 and 255, with the title at 65.
            case 5: {
                painter.drawImage(menuBackgroundImage, 0, 0, 0);

                painter.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[12], GameConfig.softkeyLabelFrames[13],
                        GameConfig.softkeyLabelFrames[14], GameConfig.softkeyLabelFrames[15],
                        0, GameConfig.softkeyPositions[2], GameConfig.softkeyPositions[3],
                        0);

                drawClip(
                        painter,
                        0,
                        75,
                        menuPanelImage,
                        0,
                        0,
                        menuPanelImage.getWidth(),
                        menuPanelImage.getHeight());
                drawCharsLine(
                        painter,
                        "Suicide Helpline Agent".toUpperCase().toCharArray(),
                        charSize,
                        75 - lineHeight);
                drawCharsLine(
                        painter,
                        "Ask Question :".toUpperCase().toCharArray(),
                        20 + charSize,
                        75 + (lineHeight << 2));
                drawCharsLine(
                        painter,
                        "       5,Fire Key".toUpperCase().toCharArray(),
                        20 + charSize,
                        75 + (lineHeight * 6));

                drawCharsLine(
                        painter,
                        "Next Question :".toUpperCase().toCharArray(),
                        20 + charSize,
                        75 + (lineHeight * 10));
                drawCharsLine(
                        painter,
                        "       5,Fire Key".toUpperCase().toCharArray(),
                        20 + charSize,
                        75 + (lineHeight * 12));

                drawCharsLine(
                        painter,
                        "View Question :".toUpperCase().toCharArray(),
                        20 + charSize,
                        75 + (lineHeight << 4));
                drawCharsLine(
                        painter,
                        "Up,Down Arrow Keys".toUpperCase().toCharArray(),
                        20 + charSize,
                        75 + (lineHeight * 18));
                break;
            }
        }

    }

	/**
	 * Glyph order in the dtext.png strip is 2, 4, 5, 6, 8 and comma. With a 60 px wide strip each
	 * glyph is 10 px, so '8' is cut from x=40. The image is loaded once and kept in a static
	 * field.
	 */
	private static void drawDigitString(Graphics g2, char[] c, int x, int y){
		try {
			if(digitStripImage == null)
				digitStripImage = Image.createImage("/dtext.png");

		} catch (IOException e) {
			e.printStackTrace();
		}

		// each glyph occupies one sixth of the strip in dtext.png
		for(int i=0; i<c.length; i++){
			// Any other character draws nothing but still takes up its slot, because x advances by
			// the index i.
			switch(c[i]){
			case '2':
				drawClip(g2, x+(digitStripImage.getWidth()/6)*i, y,
						digitStripImage, 0, 0,
						digitStripImage.getWidth()/6, digitStripImage.getHeight());
				break;
			case '4':
				drawClip(g2, x+(digitStripImage.getWidth()/6)*i, y,
						digitStripImage, (digitStripImage.getWidth()/6)*1, 0,
						digitStripImage.getWidth()/6, digitStripImage.getHeight());
				break;
			case '5':
				drawClip(g2, x+(digitStripImage.getWidth()/6)*i, y,
						digitStripImage, (digitStripImage.getWidth()/6)*2, 0,
						digitStripImage.getWidth()/6, digitStripImage.getHeight());
				break;
			case '6':
				drawClip(g2, x+(digitStripImage.getWidth()/6)*i, y,
						digitStripImage, (digitStripImage.getWidth()/6)*3, 0,
						digitStripImage.getWidth()/6, digitStripImage.getHeight());
				break;
			case ',':
				drawClip(g2, x+(digitStripImage.getWidth()/6)*i, y,
						digitStripImage, (digitStripImage.getWidth()/6)*5, 0,
						digitStripImage.getWidth()/6, digitStripImage.getHeight());
				break;
			case '8':
				drawClip(g2, x+(digitStripImage.getWidth()/6)*i, y,
						digitStripImage, (digitStripImage.getWidth()/6)*4, 0,
						digitStripImage.getWidth()/6, digitStripImage.getHeight());
				break;
			}
		}
	}

	private void paintLevelSelect(Graphics g){
		g.drawImage(menuBackgroundImage, 0, 0, 0);

		if(lockImage == null){
			try {
				lockImage = Image.createImage("/lock.png");
			} catch (Exception e1) {
				System.out.println("Erroro Image Not Found");
			}
		}

		g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[8], GameConfig.softkeyLabelFrames[9], GameConfig.softkeyLabelFrames[10], GameConfig.softkeyLabelFrames[11], Sprite.TRANS_NONE,
				GameConfig.softkeyPositions[0], GameConfig.softkeyPositions[1], 0);

		g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[12], GameConfig.softkeyLabelFrames[13], GameConfig.softkeyLabelFrames[14], GameConfig.softkeyLabelFrames[15], Sprite.TRANS_NONE,
				GameConfig.softkeyPositions[2], GameConfig.softkeyPositions[3], 0);

		// panelOffsetX is reused here as an x offset: 0 for the panels, then 148 for the lock column.
		// It still holds 148 after this method returns.
		panelOffsetX = 0;

		g.drawImage(menuPanelImage, (GameConfig.canvasWidth/2)-(menuPanelImage.getWidth()/2), 75,  0);

		// playMenuIndex 0 selects the third quarter of playMenuImage, and 1 selects the fourth.
		g.drawRegion(playMenuImage, 0, (playMenuImage.getHeight()/2)+(playMenuImage.getHeight()/4)*playMenuIndex, playMenuImage.getWidth(), playMenuImage.getHeight()/4, Sprite.TRANS_NONE,
				0, 75+(playMenuImage.getHeight()/8), 0);

		g.drawRegion(listRowsImage, 0, 0, listRowsImage.getWidth(), listRowsImage.getHeight()/6, Sprite.TRANS_NONE,
				(GameConfig.canvasWidth/2)-(listRowsImage.getWidth()/2)+panelOffsetX, 75+(listRowsImage.getHeight()/2),  0);

		// Source rows 2 to 5 of listRowsImage are drawn one row below row 0, so row 1 is never shown.
		g.drawRegion(listRowsImage, 0, (listRowsImage.getHeight()/6)*2, listRowsImage.getWidth(), (listRowsImage.getHeight()/6)*4, Sprite.TRANS_NONE,
				(GameConfig.canvasWidth/2)-(listRowsImage.getWidth()/2)+panelOffsetX, 75+(listRowsImage.getHeight()/6)+(listRowsImage.getHeight()/2),  0);
		// levelMenuIndex picks the source row, and the row is drawn one line higher. Index 0 and
		// 1 therefore both land on the first line.
		if(levelMenuIndex == 0)
			g.drawRegion(listRowsHighlightImage, 0, (listRowsHighlightImage.getHeight()/6)*levelMenuIndex, listRowsHighlightImage.getWidth(), listRowsHighlightImage.getHeight()/6, Sprite.TRANS_NONE,
					(GameConfig.canvasWidth/2)-(listRowsHighlightImage.getWidth()/2)+panelOffsetX, 75+(listRowsHighlightImage.getHeight()/2)+((listRowsHighlightImage.getHeight()/6)*(levelMenuIndex)),  0);	
		else
			g.drawRegion(listRowsHighlightImage, 0, (listRowsHighlightImage.getHeight()/6)*levelMenuIndex, listRowsHighlightImage.getWidth(), listRowsHighlightImage.getHeight()/6, Sprite.TRANS_NONE,
					(GameConfig.canvasWidth/2)-(listRowsHighlightImage.getWidth()/2)+panelOffsetX, 75+(listRowsHighlightImage.getHeight()/2)+((listRowsHighlightImage.getHeight()/6)*(levelMenuIndex-1)),  0);	

		// The first lock sits 5 px below the top row of listRowsImage. Each following lock moves down
		// one sixth of that image.
		int y=75+listRowsImage.getHeight()/2+5;
		panelOffsetX = 8*18+4;
		// one lock icon per level: right half when locked, left half when open
		for(itemIndex=0; itemIndex<GameConfig.stageLocks.length; itemIndex++){
			if(GameConfig.stageLocks[itemIndex] == 0)
				g.drawRegion(lockImage, lockImage.getWidth()/2, 0, lockImage.getWidth()/2, lockImage.getHeight(), Sprite.TRANS_NONE,
						(GameConfig.canvasWidth/2)-(listRowsImage.getWidth()/2)+panelOffsetX, y, 0);	
			else
				g.drawRegion(lockImage, 0, 0, lockImage.getWidth()/2, lockImage.getHeight(), Sprite.TRANS_NONE,
						(GameConfig.canvasWidth/2)-(listRowsImage.getWidth()/2)+panelOffsetX, y, 0);
			y += listRowsImage.getHeight()/6;
		}
	}

	private void paintMenu(final Graphics g){
		// The background goes first so every later region is drawn over it.
		g.drawImage(menuBackgroundImage, 0, 0, 0);

		for(itemIndex=0; itemIndex<5; itemIndex++)
			g.drawRegion(menuLabelsImage, GameConfig.buttonFrames[(itemIndex*4)], GameConfig.buttonFrames[(itemIndex*4)+1], GameConfig.buttonFrames[(itemIndex*4)+2], GameConfig.buttonFrames[(itemIndex*4)+3], Sprite.TRANS_NONE,
					GameConfig.menuButtonPositions[(itemIndex*2)], GameConfig.menuButtonPositions[(itemIndex*2)+1], 0);

		// wrap the selection around the five entries
		if(gameInProgress == false && mainMenuIndex == 5)
			mainMenuIndex = 0;
		else if(gameInProgress == false && mainMenuIndex == -1)
			mainMenuIndex = 4;
		
		if(gameInProgress == true && mainMenuIndex == 0)
			g.drawRegion(menuLabelsImage, GameConfig.highlightedResumeButtonFrame[0], GameConfig.highlightedResumeButtonFrame[1], GameConfig.highlightedResumeButtonFrame[2], GameConfig.highlightedResumeButtonFrame[3], Sprite.TRANS_NONE,
					GameConfig.resumeButtonPosition[0], GameConfig.resumeButtonPosition[1], 0);
		else if(gameInProgress == true)
			g.drawRegion(menuLabelsImage, GameConfig.resumeButtonFrame[0], GameConfig.resumeButtonFrame[1], GameConfig.resumeButtonFrame[2], GameConfig.resumeButtonFrame[3], Sprite.TRANS_NONE,
					GameConfig.resumeButtonPosition[0], GameConfig.resumeButtonPosition[1], 0);
		// While gameInProgress, mainMenuIndex 0 means the resume entry. A higher value n highlights menu
		// entry n-1.
		if(gameInProgress == true && mainMenuIndex != 0)
			g.drawRegion(menuLabelsImage, GameConfig.highlightedButtonFrames[( (mainMenuIndex-1)*4 )+0], GameConfig.highlightedButtonFrames[( (mainMenuIndex-1)*4 )+1], GameConfig.highlightedButtonFrames[( (mainMenuIndex-1)*4 )+2], GameConfig.highlightedButtonFrames[( (mainMenuIndex-1)*4 )+3], Sprite.TRANS_NONE,
					GameConfig.menuButtonPositions[(mainMenuIndex-1)*2], GameConfig.menuButtonPositions[((mainMenuIndex-1)*2)+1], 0);
		else if(gameInProgress == false)
			g.drawRegion(menuLabelsImage, GameConfig.highlightedButtonFrames[(mainMenuIndex*4)+0], GameConfig.highlightedButtonFrames[(mainMenuIndex*4)+1], GameConfig.highlightedButtonFrames[(mainMenuIndex*4)+2], GameConfig.highlightedButtonFrames[(mainMenuIndex*4)+3], Sprite.TRANS_NONE,
					GameConfig.menuButtonPositions[mainMenuIndex*2], GameConfig.menuButtonPositions[(mainMenuIndex*2)+1], 0);

		g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[8], GameConfig.softkeyLabelFrames[9], GameConfig.softkeyLabelFrames[10], GameConfig.softkeyLabelFrames[11], Sprite.TRANS_NONE,
				GameConfig.softkeyPositions[0], GameConfig.softkeyPositions[1], 0);

		g.drawImage(menuArtImage, GameConfig.menuArtPositions[2], GameConfig.menuArtPositions[3], 0);
	}

    private boolean drawGameplay(Graphics g) {
        // Arrow cases do not fall through. Stage values 0 to 6 are handled, any other value draws
        // nothing, and the method returns true in every case.
        switch (GameScreen.stage) {
            case 0 ->{
                // scrollX wraps at canvasWidth. The second background copy is drawn one image width to the
                // right to fill the area the first one leaves.
                if (this.scrollX >= GameConfig.canvasWidth) {
                    this.scrollX = 0;
                }
                g.drawImage(sharedBackgroundImage, 0-this.scrollX, 0, 0);
                g.drawImage(sharedBackgroundImage, sharedBackgroundImage.getWidth()-this.scrollX, 0, 0);
                drawClip(g, this.cloudX, this.cloudY, cloudSheet, 0, 0, 227, cloudSheet.getHeight());
        		
                drawClip(g, this.cloudX + 350, 250, cloudSheet, 227, 207, 81, 42);
                
                drawClip(g, this.cloudX + 400, this.cloudY, cloudSheet, 0, 0, 227, cloudSheet.getHeight());
        		
                drawClip(g, this.cloudX + 700, 250, cloudSheet, 227, 207, 81, 42);
                
                // cloudX moves 10 per frame, not per timer tick.
                this.cloudX -= 10;
                this.hero.render(g);
                if (TimerRegistry.elapsedSince("MainGame") > 100L) {
                    TimerRegistry.restartTimer("MainGame");
                    
                    this.scrollX += 10;
                    this.clockTicks++;
                    if (this.clockTicks > 10) {
                        this.timeRemaining--;
                        if (this.timeRemaining == 0) {
                        	
                        	// Images are released before stage changes, since releaseStageImages is
                        	// passed the stage being left.
                        	this.releaseStageImages(GameScreen.stage);
                        	GameScreen.stage = 1;
                        	
                        	GameConfig.stageLocks[0] = 0;
                        	GameScreen.stage = 1;
                        	this.resetLevel(GameScreen.stage);
                        }
                        this.clockTicks = 0;
                    }
                }
                
            }
            case 1 ->{
                // A failure restarts the stage only when the answer was not wrong. MainGame is
                // restarted so the new run begins on a fresh tick.
                if (!answerWrong && failed) {
                    GameConfig.stageLocks[0] = 0;
                    clearSceneImages();
                    TimerRegistry.restartTimer("MainGame");
                    loadSceneImages(stage);
                    screenState = 4;
                }
                if (this.timeRemaining == 0) {
                    timedOut = true;
                    screenState = 5;
                }
                // Frame 13 sticks once health is gone, because the hit/run choice below leaves it
                // alone.
                if (healthLevel <= 0) {
                    this.hero.frame = 13;
                }
                if (distanceTravelled >= GameConfig.canvasHeight) {
                    distanceTravelled = 0;
                }
                // heroSwimming follows running (frame 3) versus hit (frame 4). The tick below
                // advances the world only when it is set and heroHit is clear.
                if (this.heroHit && this.hero.frame != 13) {
                    this.heroSwimming = false;
                    this.hero.frame = 4;
                } else if (this.hero.frame != 13) {
                    this.heroSwimming = true;
                    this.hero.frame = 3;
                }
                drawWaterTiles(g, this.animFrame);
                this.animFrame++;
                // animFrame cycles 0 to 5 and is advanced after the background has drawn with it.
                this.animFrame %= 6;
                visibleRows = getViewPort(mapRowCount, mapScroll, GameScreen.mapRowSpacing);
                spawnObjects(mapScroll, visibleRows[0], visibleRows[1]);
                checkObstacles(g);
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    this.currentEntity.render(g);
                }
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    if (this.currentEntity.clamped) {
                        this.entities.removeElementAt(i--);
                    }
                }
                this.hero.render(g);
                // MessageAnimation is restarted on every frame the hint is off, so the 600 ms wait
                // counts from when showMessage became true. The hint also needs the hero hit
                // and still alive.
                if (this.showMessage) {
                    // slide the controls hint in from the right once it has waited long enough
                    if (this.heroHit && this.hero.frame != 13 && healthLevel > 0 && TimerRegistry.elapsedSince("MessageAnimation") > 600L) {
                        g.setColor(186, 183, 236);
                        // The box sits at x = canvasWidth - messageSlideX, so it enters from the
                        // right edge and settles at x 0 once messageSlideX reaches canvasWidth.
                        g.fillRoundRect(GameConfig.canvasWidth - this.messageSlideX, GameConfig.canvasHeight / 2 - fontImage.getHeight() - fontImage.getHeight() / 2, GameConfig.canvasWidth,
                                fontImage.getHeight() * 3, 10, 10);
                        g.setColor(97, 97, 123);
                        g.drawRoundRect(GameConfig.canvasWidth - this.messageSlideX, GameConfig.canvasHeight / 2 - fontImage.getHeight() - fontImage.getHeight() / 2, GameConfig.canvasWidth,
                                fontImage.getHeight() * 3, 10, 10);
                        drawCharsLine(g, "press 4 to move left".toUpperCase().toCharArray(),
                                GameConfig.canvasWidth / 2 - stringWidth("press 4 to move left") / 2 + GameConfig.canvasWidth - this.messageSlideX, GameConfig.canvasHeight / 2 - fontImage.getHeight());
                        drawCharsLine(g, "and 6 to right".toUpperCase().toCharArray(),
                                GameConfig.canvasWidth / 2 - stringWidth("and 6 to right") / 2 + GameConfig.canvasWidth - this.messageSlideX, GameConfig.canvasHeight / 2);
                        if (this.messageSlideX < GameConfig.canvasWidth) {
                            this.messageSlideX += 10;
                        }
                        // This clamps the last step. If canvasWidth were 235, messageSlideX would
                        // go from 230 to 240 and then be set back to 235.
                        if (this.messageSlideX + 10 > GameConfig.canvasWidth) {
                            this.messageSlideX = GameConfig.canvasWidth;
                        }
                    }
                } else {
                    TimerRegistry.restartTimer("MessageAnimation");
                }
                renderHud(g);
                if (TimerRegistry.elapsedSince("MainGame") > 100L) {
                    TimerRegistry.restartTimer("MainGame");
                    // Running adds moveStep to distanceTravelled and mapScroll and moves
                    // entities. While hit, only distanceTravelled grows, by 5, and entities stay
                    // put.
                    if (this.heroSwimming && !this.heroHit) {
                        distanceTravelled += GameConfig.moveStep;
                        mapScroll += GameConfig.moveStep;
                        this.scrollDirection = -1;
                        for (int i = 0; i < this.entities.size(); i++) {
                            this.currentEntity = (Obstacle) this.entities.elementAt(i);
                            this.currentEntity.update();
                        }
                    } else {
                        distanceTravelled += 5;
                    }
                    this.clockTicks++;
                    // timeRemaining drops once every 11 ticks of over 100 ms, so one unit lasts a
                    // little over 1.1 s. gameInProgress holds it.
                    if (this.clockTicks > 10) {
                        if (!gameInProgress)
                        	this.timeRemaining--;
                        System.out.println(this.timeRemaining);
                        this.clockTicks = 0;
                    }
                }
            }
            case 6 ->{
                g.drawImage(GameScreen.sharedBackgroundImage, 0, 0, 0);
                GameScreen.drawClip(g, 0, GameConfig.canvasHeight - GameConfig.panelFrames[2], GameScreen.bg6Image, GameConfig.panelFrames[0], 0, GameConfig.panelFrames[1], GameConfig.panelFrames[2]);
                GameScreen.drawClip(g, GameConfig.canvasWidth - GameConfig.panelFrames[4], 0, GameScreen.bg6Image, GameConfig.panelFrames[3], 0, GameConfig.panelFrames[4], GameConfig.panelFrames[5]);
                GameScreen.drawClip(g, GameConfig.canvasWidth / 2 - GameConfig.panelFrames[7] / 2, GameConfig.canvasHeight / 2 - GameConfig.panelFrames[8] / 2, GameScreen.bg6Image, GameConfig.panelFrames[6], GameConfig.panelFrames[2], GameConfig.panelFrames[7], GameConfig.panelFrames[8]);
                
                // load each question once
                if (questionCount == 0) {
                	// questionNumber selects the line of question.txt read into resourceLine, which
                	// is parsed right after.
                	readResourceLine("question.txt", questionNumber);
                    parseQuestionRecord(resourceLine);
                    questionCount++;
                    questionState = 0;
                }
                
                // Before an answer, the left speaker's line for gameMode 1 to 3 is shown.
                // Afterwards the right speaker's reply is shown, and a reply of exactly one space
                // calls endQuiz. Other gameMode values draw no text.
                if (!answered) {
                    GameScreen.drawClip(g, 30 * GameConfig.canvasWidth / 100, GameConfig.canvasHeight / 2 + GameConfig.panelFrames[8] / 2, GameScreen.bg6Image, GameConfig.speechPointerFrame[0], GameConfig.speechPointerFrame[2], GameConfig.speechPointerFrame[1], GameConfig.speechPointerFrame[2]);
                    switch (GameScreen.selectedAnswer) {
                        case 1 -> {
                            drawMessage(g, leftSpeakerName + "~ " + leftLine1, (short) (GameConfig.canvasHeight / 2 - GameConfig.panelFrames[8] / 2+3));
                        }
                        case 2 -> {
                        	drawMessage(g, leftSpeakerName + "~ " + leftLine2, (short) (GameConfig.canvasHeight / 2 - GameConfig.panelFrames[8] / 2+3));
                        }
                        case 3 -> {
                        	drawMessage(g, leftSpeakerName + "~ " + leftLine3, (short) (GameConfig.canvasHeight / 2 - GameConfig.panelFrames[8] / 2+3));
                        }
                    }
                } else {
                    GameScreen.drawClip(g, 65 * GameConfig.canvasWidth / 100, GameConfig.canvasHeight / 2 - GameConfig.panelFrames[8] / 2 - GameConfig.speechPointerFrame[2], GameScreen.bg6Image, GameConfig.speechPointerFrame[0], 0, GameConfig.speechPointerFrame[1], GameConfig.speechPointerFrame[2]);
                    switch (GameScreen.selectedAnswer) {
                        case 1 -> {
                            drawMessage(g, rightSpeakerName + "~ " + replyLine1, (short) (GameConfig.canvasHeight / 2 - GameConfig.panelFrames[8] / 2+3));
                            if (replyLine1.equals(" ") ) {
                                endQuiz();
                            }
                        }
                        case 2 -> {
                            drawMessage(g, rightSpeakerName + "~ " + replyLine2, (short) (GameConfig.canvasHeight / 2 - GameConfig.panelFrames[8] / 2+3));
                            if (replyLine2.equals(" ")) {
                                endQuiz();
                            }
                        }
                        case 3 -> {
                            drawMessage(g, rightSpeakerName + "~ " + replyLine3, (short) (GameConfig.canvasHeight / 2 - GameConfig.panelFrames[8] / 2+3));
                            if (replyLine3.equals(" ")) {
                                endQuiz();
                            }
                        }
                    }
                    if (quizLocked && TimerRegistry.elapsedSince("Instruction") > 3000L) {
                        endQuiz();
                    }
                }
                g.setColor(255, 0, 0);
                // The scroll arrows draw only on the frame where Level1Timer passes 200 ms, and
                // the timer restarts then, so they appear as brief flashes.
                if(!answered && TimerRegistry.elapsedSince("Level1Timer") > 200L){
                	TimerRegistry.restartTimer("Level1Timer");
                	
        			if(canScrollUp){
        				GameScreen.drawClip(g, GameConfig.canvasWidth / 2 + GameConfig.panelFrames[7] / 2 - scrollCursorImage.getWidth(), GameConfig.canvasHeight / 2 + GameConfig.panelFrames[8] / 2 - 3*scrollCursorImage.getHeight()/2, scrollCursorImage, 0, 0, scrollCursorImage.getWidth()/2, scrollCursorImage.getHeight());
        			}
        			if(canScrollDown){
        				GameScreen.drawClip(g, GameConfig.canvasWidth / 2 + GameConfig.panelFrames[7] / 2 - scrollCursorImage.getWidth(), GameConfig.canvasHeight / 2 - GameConfig.panelFrames[8] / 2 + scrollCursorImage.getHeight()/2, scrollCursorImage, scrollCursorImage.getWidth()/2, 0, scrollCursorImage.getWidth()/2, scrollCursorImage.getHeight());
        			}
                }
            }
            case 2 ->{
            	// Before initialization the stage is started and screenState set to 6, yet the
            	// rest of this frame still draws.
            	if(!initialized){
            		loadSceneImages(stage);
            		
                	screenState = 6;
                     repaint();
                }
                if (distanceTravelled >= GameConfig.canvasHeight) {
                    distanceTravelled = 0;
                }
                visibleRows = computeRange(mapScroll, GameScreen.screenHeight);
                drawBackground(g, mapScroll, visibleRows[0], visibleRows[1]);
            	visibleRows = getViewPort(mapRowCount, mapScroll, GameScreen.mapRowSpacing);
                spawnObjects(mapScroll, visibleRows[0], visibleRows[1]);
                // These are checked in priority order: forceEnd ends the run with frame 9, then a
                // timeout, which also sets timedOut, then isGameOver, which restarts the
                // stage into screenState 4.
                if (this.forceEnd) {
                    this.hero.frame = 9;
                    this.screenState = 5;
                } else if (this.timeRemaining == 0) {
                    timedOut = true;
                    this.screenState = 5;
                } else if (this.isGameOver) {
                    TimerRegistry.restartTimer("MainGame");
                    
                    this.loadSceneImages(stage);
                    this.screenState = 4;
                }
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    if (!this.currentEntity.clamped) {
                        this.currentEntity.render(g); //draw here
                    }
                }
                
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    if (this.currentEntity.clamped) {
                        this.entities.removeElementAt(i--); //remove out of scene elements
                    }
                    
                }
                
                renderHud(g);
                // While isFalling, the hero drops 20 per frame, and the stage ends once hero.y
                // reaches canvasHeight.
                if (isFalling) {
                	if(this.hero.y >= GameConfig.canvasHeight){
                		this.screenState = 5;
                	}else{
                		this.hero.y += 20;
                	}
                }
                this.hero.render(g);
                if (TimerRegistry.elapsedSince("MainGame") > 100L) {
                    TimerRegistry.restartTimer("MainGame");
                    // The world scrolls a fixed 7 per 100 ms tick here, not moveStep.
                    mapScroll += 7;

                    for (int i = 0; i < this.entities.size(); i++) {
                        this.currentEntity = (Obstacle) this.entities.elementAt(i);
                        this.currentEntity.update();
                    }
                    
                    this.clockTicks++;
                    if (this.clockTicks > 10) {
                        
                        if (!gameInProgress)
                        	this.timeRemaining--; 
                        System.out.println(this.timeRemaining);
                        this.clockTicks = 0;
                    }
                }
                // A hit suspends checkObstacles for a countdown. cooldownPending == 1 loads
                // hitCooldown with four thirds of the rope climb image height, then it drops by 6 per
                // frame. A 30 pixel image gives 40, which reaches -2 after seven frames; hitRecovering
                // and hitObstacleType clear on the eighth.
                if (this.hitRecovering || this.hitObstacleType != 0) {
                    if (this.cooldownPending == 1) {
                        this.hitCooldown = Hero.ropeClimbImage.getHeight() + Hero.ropeClimbImage.getHeight() / 3;
                        this.cooldownPending = 0;
                    } else if (this.hitCooldown > 0) {
                        this.hitCooldown -= 6;
                    } else {
                        this.hitCooldown = 0;
                        this.hitRecovering = false;
                        this.hitObstacleType = 0;
                    }
                } else {
                    checkObstacles(g);
                }
            }
            case 3 ->{
            	// Before initialization the stage is started and screenState set to 6, yet the
            	// rest of this frame still draws.
            	if(!initialized){
            		loadSceneImages(stage);
            		
                	screenState = 6;
                     repaint();
                }
            	// answerWrong takes precedence over failed. failed clears stageLocks[1], restarts
            	// the stage and switches to screenState 4.
            	if (answerWrong) {
            		screenState = 5;
            		repaint();
                } else if (failed) {
                	
                    GameConfig.stageLocks[1] = 0;
                    clearSceneImages();
                    TimerRegistry.restartTimer("MainGame");
                    
                    loadSceneImages(stage);
                    screenState = 4;
                    repaint();
                }                
                // Health running out ends the stage only while hitCounted is false. A
                // timeout ends it in any case and also raises timedOut.
                if (this.timeRemaining == 0 || (healthLevel <= 0 && !hitCounted)) {
                	if (this.timeRemaining == 0)
                		timedOut = true;
                	
                	screenState = 5;
                	repaint();
                }
                if (this.scrollX >= sharedBackgroundImage.getWidth()) {
                    this.scrollX = 0;
                }
                g.drawImage(sharedBackgroundImage, 0 - this.scrollX, 0, 0);
                g.drawImage(sharedBackgroundImage, sharedBackgroundImage.getWidth() - this.scrollX, 0, 0);
                this.visibleRows = getViewPort(mapRowCount, mapScroll, GameScreen.mapRowSpacing);
                spawnObjects(mapScroll, this.visibleRows[0], this.visibleRows[1]);
                // The two platforms take turns leading. With leftPlatformLeads, the leftPlatformX platform
                // moves at the current speed and rightPlatformX is placed one platform width
                // (groundImage width / 3) plus platformGap to its right; otherwise the roles swap.
                // A hit moves the lead 3 per frame, and isFalling or heroLeaping freezes it.
                if (this.leftPlatformLeads) {
                    if (this.isFalling || this.heroHit || this.heroLeaping) {
                        if (this.heroHit) {
                            this.leftPlatformX = this.leftPlatformX - 3;
                        }
                    } else if (TimerRegistry.elapsedSince("BgSpeed") > 5000L) {
                        // Speed steps up with the BgSpeed timer: groundScrollSpeeds[0] for the first 3 s,
                        // groundScrollSpeeds[1] after 3 s and groundScrollSpeeds[2] after 5 s. The longer threshold
                        // is tested first so it wins.
                        this.leftPlatformX -= GameConfig.groundScrollSpeeds[2];
                    } else if (TimerRegistry.elapsedSince("BgSpeed") > 3000L) {
                        this.leftPlatformX -= GameConfig.groundScrollSpeeds[1];
                    } else {
                        this.leftPlatformX -= GameConfig.groundScrollSpeeds[0];
                    }
                    this.rightPlatformX = this.leftPlatformX + GameScreen.groundImage.getWidth() / 3 + GameConfig.platformGap;
                }else {
                    if (this.isFalling || this.heroHit || this.heroLeaping) {
                        if (this.heroHit) {
                            this.rightPlatformX -= 3;
                        }
                    } else if (TimerRegistry.elapsedSince("BgSpeed") > 5000L) {
                        this.rightPlatformX -= GameConfig.groundScrollSpeeds[2];
                    } else if (TimerRegistry.elapsedSince("BgSpeed") > 3000L) {
                        this.rightPlatformX -= GameConfig.groundScrollSpeeds[1];
                    } else {
                        this.rightPlatformX -= GameConfig.groundScrollSpeeds[0];
                    }

                    this.leftPlatformX = this.rightPlatformX + GameScreen.groundImage.getWidth() / 3 + GameConfig.platformGap;
                }
                // A platform that has fully left the screen, x at or below minus its width (-100
                // for a 300 wide groundImage), gets a new random type. It hands the lead to the
                // other platform, which then places it to its right.
                if (this.leftPlatformX <= -GameScreen.groundImage.getWidth() / 3){ //whole slot out of page
                    this.leftPlatformType = randomInRange(0, 2);
                    this.leftPlatformLeads = false;
                    this.rightPlatformLeads = true;
                }
                if (this.rightPlatformX <= -GameScreen.groundImage.getWidth() / 3) { 
                    this.rightPlatformType = randomInRange(0, 2);
                    this.rightPlatformLeads = false;
                    this.leftPlatformLeads = true;
                }
                // Falls are checked only while the hero shows frame 1. The hero drops if x +
                // fallEdgeMargin is still left of the lead platform, or if x is in the gap between the
                // lead's right end and the trailing platform. For example, with the lead at 50,
                // width 100 and trailing at 170, x from 151 to 169 falls.
                if (this.leftPlatformLeads && this.hero.frame == 1) {
                    if (this.hero.x + GameConfig.fallEdgeMargin < this.leftPlatformX) {
                        startHeroFall();
                    }
                    if (this.hero.x > this.leftPlatformX + GameScreen.groundImage.getWidth() / 3 && this.hero.x < this.rightPlatformX) {
                        startHeroFall();
                    }
                } else if (this.rightPlatformLeads && this.hero.frame == 1) {
                    if (this.hero.x + GameConfig.fallEdgeMargin < this.rightPlatformX) {
                        startHeroFall();
                    }
                    if (this.hero.x > this.rightPlatformX + GameScreen.groundImage.getWidth() / 3 && this.hero.x < this.leftPlatformX) {
                        startHeroFall();
                    }
                }
                // groundImage holds three platform tiles side by side, and the type picks source x
                // 0, width / 3 or 2 * width / 3 (0, 100 or 200 for a 300 wide image). Left type 0
                // and right type 1 are drawn offset by platformDrop and set leftPlatformLow or rightPlatformLow,
                // which the hero placement below reads.
                switch (this.leftPlatformType) {
                    case 0:
                        GameScreen.drawClip(g, this.leftPlatformX, GameConfig.canvasHeight - GameScreen.groundImage.getHeight() + GameConfig.platformDrop, GameScreen.groundImage, 0, 0, GameScreen.groundImage.getWidth() / 3, GameScreen.groundImage.getHeight());
                        this.leftPlatformLow = true;
                        break;
                    case 1:
                        GameScreen.drawClip(g, this.leftPlatformX, GameConfig.canvasHeight - GameScreen.groundImage.getHeight(), GameScreen.groundImage, GameScreen.groundImage.getWidth() / 3, 0, GameScreen.groundImage.getWidth() / 3, GameScreen.groundImage.getHeight());
                        this.leftPlatformLow = false;
                        break;
                    case 2:
                        GameScreen.drawClip(g, this.leftPlatformX, GameConfig.canvasHeight - GameScreen.groundImage.getHeight(), GameScreen.groundImage, (GameScreen.groundImage.getWidth() / 3) << 1, 0, GameScreen.groundImage.getWidth() / 3, GameScreen.groundImage.getHeight());
                        this.leftPlatformLow = false;
                        break;
                }
                switch (this.rightPlatformType) {
                    case 0:
                        GameScreen.drawClip(g, this.rightPlatformX, GameConfig.canvasHeight - GameScreen.groundImage.getHeight(), GameScreen.groundImage, 0, 0, GameScreen.groundImage.getWidth() / 3, GameScreen.groundImage.getHeight());
                        this.rightPlatformLow = false;
                        break;
                    case 1:
                        GameScreen.drawClip(g, this.rightPlatformX, GameConfig.canvasHeight - GameScreen.groundImage.getHeight() + GameConfig.platformDrop, GameScreen.groundImage, GameScreen.groundImage.getWidth() / 3, 0, GameScreen.groundImage.getWidth() / 3, GameScreen.groundImage.getHeight());
                        this.rightPlatformLow = true;
                        break;
                    case 2:
                        GameScreen.drawClip(g, this.rightPlatformX, GameConfig.canvasHeight - GameScreen.groundImage.getHeight(), GameScreen.groundImage, (GameScreen.groundImage.getWidth() / 3) << 1, 0, GameScreen.groundImage.getWidth() / 3, GameScreen.groundImage.getHeight());
                        this.rightPlatformLow = false;
                        break;
                }
                // The hero takes the platformDrop offset, and is pulled back to x 20, only while the
                // offset platform is the one leading. isFalling instead moves the hero down
                // moveStep per frame until the canvasHeight check below ends the stage.
                if (this.isFalling || this.leftPlatformLow || this.rightPlatformLow) {
                    if (this.isFalling) {
                        this.hero.y += GameConfig.moveStep;
                    } else if (!this.isFalling && (this.leftPlatformLow && this.leftPlatformLeads || this.rightPlatformLow && this.rightPlatformLeads)) {
                        this.hero.x = 20;
                        this.hero.y = GameConfig.canvasHeight - GameScreen.groundImage.getHeight() - Hero.runImage.getHeight() + GameConfig.platformDrop + 5; //reposition
                    } else {
                        this.hero.y = GameConfig.canvasHeight - GameScreen.groundImage.getHeight() - Hero.runImage.getHeight() + 5;
                    }
                } else {
                    this.hero.y = GameConfig.canvasHeight - GameScreen.groundImage.getHeight() - Hero.runImage.getHeight() + 5;
                }
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    this.currentEntity.render(g); //draw here
                }
                
                renderHud(g);
                this.hero.render(g);
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    if (this.currentEntity.clamped) {
                        this.entities.removeElementAt(i--); //remove out of scene elements
                    }
                }
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    // Entities move every frame, not per timer tick, and stand still while
                    // isFalling, heroLeaping or a hit freezes the scene.
                    if (!this.isFalling && !this.heroLeaping&& !this.heroHit) {
                        this.currentEntity.update();
                    }
                }
                // This stage uses a 70 ms tick. scrollX advances 5 and mapScroll takes the
                // current speed step, and both hold while the scene is frozen.
                if (TimerRegistry.elapsedSince("MainGame") > 70L) {
                    TimerRegistry.restartTimer("MainGame");
                    if (this.isFalling || this.heroHit || this.heroLeaping) { //freeze the scene
                        this.scrollX = this.scrollX + 0;
                        mapScroll = mapScroll + 0;
                    } else if (TimerRegistry.elapsedSince("BgSpeed") > 5000L) {
                        this.scrollX += 5;
                        mapScroll += GameConfig.groundScrollSpeeds[2];
                    } else if (TimerRegistry.elapsedSince("BgSpeed") > 3000L) {
                        this.scrollX += 5;
                        mapScroll += GameConfig.groundScrollSpeeds[1];
                    } else {
                        this.scrollX += 5;
                        mapScroll += GameConfig.groundScrollSpeeds[0];
                    }
                    this.clockTicks++;
                    if (this.clockTicks > 10) {
                        if (!gameInProgress)
                        	this.timeRemaining--;
                        this.clockTicks = 0;
                    }
                }
                if (this.hero.y > GameConfig.canvasHeight) {
                	this.screenState = 5;
                }
                checkObstacles(g);
            }
            case 4 ->{
            	// Before initialization the stage is started and screenState set to 6, yet the
            	// rest of this frame still draws.
            	if(!initialized){
            		loadSceneImages(stage);
            		
                	screenState = 6;
                     repaint();
                }
            	// Here clockTicks counts frames rather than 100 ms ticks, so timeRemaining drops once
            	// every 11 frames unless gameInProgress is set.
            	this.clockTicks++;
                if (this.clockTicks > 10) {
                    if (!gameInProgress)
                    	this.timeRemaining--;
                    System.out.println(this.timeRemaining);
                    this.clockTicks = 0;
                }
                // Either condition ends the stage, but timedOut is raised only for the
                // timeout.
                if(this.timeRemaining == 0 || healthLevel <= 0){
                	if (this.timeRemaining == 0)
                		timedOut = true;
                	screenState = 5;
                    repaint();
                }
                switch(this.stage4Phase){
                	case 1:
                		if(this.introScrolling){
                			//bg shift
                			g.drawImage(sharedBackgroundImage, 0, this.introScrollY - GameConfig.canvasHeight, 0);
                			g.drawImage(sharedBackgroundImage, 0, this.introScrollY, 0);
                    		
                    		g.drawImage(verticalBarImage, verticalBarImage.getWidth(), this.introScrollY-GameConfig.canvasHeight, 0);
                    		g.drawImage(verticalBarImage, verticalBarImage.getWidth(), this.introScrollY, 0);
                    		
                    		g.drawImage(liftImage, verticalBarImage.getWidth() << 1, GameConfig.canvasHeight - liftImage.getHeight() - ((verticalBarImage.getHeight()/2 - liftImage.getHeight())/2) , 0);
                    		
                    		// Ramp y is lapCount * canvasHeight + introScrollY - (canvasHeight *
                    		// difficultyLevel - liftTop), where liftTop = canvasHeight -
                    		// liftHeight - (verticalBarHeight / 2 - liftHeight) / 2. It starts
                    		// difficultyLevel screens above the lift top and comes down with the
                    		// background.
                    		g.drawImage(Obstacle.rampImage, liftImage.getWidth()-(liftImage.getWidth()/5), -1* (GameConfig.canvasHeight*this.difficultyLevel - (GameConfig.canvasHeight - liftImage.getHeight()- ((verticalBarImage.getHeight()/2 - liftImage.getHeight())/2)))+ (this.lapCount*GameConfig.canvasHeight + this.introScrollY), 0);
                    		
                    		this.hero.render(g);
                    		
                    		//bamboos images
                			g.drawImage(bambooImage, 0, this.introScrollY - GameConfig.canvasHeight, 0);
                			g.drawImage(bambooImage, 0, this.introScrollY, 0);
                            // The landing test below fires only when lapCount * canvasHeight +
                            // introScrollY equals canvasHeight * difficultyLevel exactly. This wrap
                            // keeps that sum intact only if introScrollY hits canvasHeight exactly, so
                            // stage4ScrollStep has to divide canvasHeight; otherwise the overshoot is
                            // dropped at the reset and the ramp can pass the lift top without
                            // landing. With canvasHeight 320 and difficultyLevel 1, the ramp lands
                            // at lapCount 1, introScrollY 0.
                            if (this.introScrollY >= GameConfig.canvasHeight) {
                                this.introScrollY = 0;
                                this.lapCount++;
                            }
                            // the ramp has reached the lift top: stop scrolling down and start running
                            if(-1* (GameConfig.canvasHeight*this.difficultyLevel - (GameConfig.canvasHeight - liftImage.getHeight()- ((verticalBarImage.getHeight()/2 - liftImage.getHeight())/2)))+ (this.lapCount*GameConfig.canvasHeight + this.introScrollY) 
                            	== GameConfig.canvasHeight - liftImage.getHeight()- ((verticalBarImage.getHeight()/2 - liftImage.getHeight())/2)){
                            	// On landing the hero is set to frame 1 on the ramp, and introScrolling
                            	// turns off so later frames take the horizontal branch. The break
                            	// leaves the stage4Phase switch, so introScrollY does not advance on
                            	// this frame, but renderHud after the switch still runs.
                            	this.buttonStates[0] = 4;
                            	spawnObstacles(0);
                            	this.hero.frame = 1;
                            	this.hero.y = GameConfig.canvasHeight - liftImage.getHeight()- ((verticalBarImage.getHeight()/2 - liftImage.getHeight())/2) - Hero.runImage.getHeight() + (Obstacle.rampImage.getHeight()/2);
                            	this.heroHit = false;
                            	this.introScrolling = false;
                            	this.distance -= GameConfig.stage4ScrollStep;
                            	break;
                            }
                            this.introScrollY += GameConfig.stage4ScrollStep;
                		}else{
                			g.drawImage(sharedBackgroundImage, this.distance - GameConfig.canvasWidth, 0, 0);
                    		g.drawImage(sharedBackgroundImage, this.distance, 0, 0);
                    		
                    		// Scenery is shifted left by canvasWidth - distance, so it matches the
                    		// vertical layout when distance equals canvasWidth and slides left as
                    		// distance shrinks.
                    		g.drawImage(verticalBarImage, verticalBarImage.getWidth() - (GameConfig.canvasWidth - this.distance), 0, 0);
                    		
                    		g.drawImage(liftImage, (verticalBarImage.getWidth() << 1) - (GameConfig.canvasWidth - this.distance), GameConfig.canvasHeight - liftImage.getHeight()- ((verticalBarImage.getHeight()/2 - liftImage.getHeight())/2) , 0);
                            
                    		g.drawImage(Obstacle.rampImage, liftImage.getWidth()-(liftImage.getWidth()/5) - (GameConfig.canvasWidth - this.distance), -1* (GameConfig.canvasHeight*this.difficultyLevel - (GameConfig.canvasHeight - liftImage.getHeight()- ((verticalBarImage.getHeight()/2 - liftImage.getHeight())/2)))+ (this.lapCount*GameConfig.canvasHeight + this.introScrollY), 0);
                    		
                    		this.distance -= GameConfig.stage4ScrollStep;
                    		this.hero.render(g);
                    		// Once another step would take distance below zero, the horizontal
                    		// pass is over. stage4Phase moves to 2, the first slot set is requested
                    		// with lapCount + 1, which is 1, and the hero is put at x 20 on row
                    		// cellSize << 2. That row is four fifths of canvasHeight, for example
                    		// 256 when canvasHeight is 320.
                    		if (this.distance - GameConfig.stage4ScrollStep < 0) { //whole set out of page
                                this.stage4Phase = 2;
                                this.lapCount = 0;
                                this.buttonStates[1] = spawnObstacles(this.lapCount + 1); //create slots
                                this.distance = GameConfig.canvasWidth;
                                this.hero.x = 20;
                                this.hero.y = (this.cellSize << 2) - Hero.runImage.getHeight() + (Obstacle.rampImage.getHeight() / 2);
                         	}
                    		this.entityIndex = 0;
                            while (this.entityIndex < this.entities.size()) {
                                this.currentEntity = (Obstacle) this.entities.elementAt(this.entityIndex);
                                this.currentEntity.render(g);
                                this.currentEntity.update();
                                this.entityIndex++;
                            }
                            g.drawImage(bambooImage, this.distance - GameConfig.canvasWidth, 0, 0);
                            g.drawImage(bambooImage, this.distance, 0, 0);
                		}
                		break;
                	case 2:
                		// Graphics.drawRegion throws IllegalArgumentException when the source
                		// region exceeds the image bounds. The catch logs it and lets the rest of
                		// the frame draw.
                		try{
                			g.drawRegion(sharedBackgroundImage,  sharedBackgroundImage.getWidth()-this.distance, sharedBackgroundImage.getHeight() - this.climbScrollY, this.distance, this.climbScrollY, 0, 0, 0, 0);
                			g.drawRegion(sharedBackgroundImage,  0, sharedBackgroundImage.getHeight() - this.climbScrollY, sharedBackgroundImage.getWidth() - this.distance, this.climbScrollY, 0, this.distance,0 ,0);	                		
                		}catch(Exception ex){
                			System.out.println("Error : " + ex.toString());
                		}
                		g.drawImage(sharedBackgroundImage, this.distance - GameConfig.canvasWidth, this.climbScrollY, 0);
                        g.drawImage(sharedBackgroundImage, this.distance, this.climbScrollY, 0);
                        if (this.climbScrollY >= GameConfig.canvasHeight) {
                            this.climbScrollY = 0;
                        }
                        // Each time the set has scrolled off, distance restarts at canvasWidth. The
                        // value returned for the upcoming set moves into buttonStates[0], and a
                        // new set is requested from spawnObstacles with randomInt(3, 5).
                        if (this.distance - GameConfig.stage4ScrollStep < 0) { //whole set out of page
                            this.distance = GameConfig.canvasWidth;
                            this.lapCount++;
                            this.buttonStates[0] = this.buttonStates[1];
                            this.buttonStates[1] = spawnObstacles(randomInRange(3, 5));
                        }
                        this.entityIndex = 0;
                        while (this.entityIndex < this.entities.size()) {
                            this.currentEntity = (Obstacle) this.entities.elementAt(this.entityIndex);
                            this.currentEntity.render(g);
                            this.currentEntity.update();
                            this.entityIndex++;
                        }
                        // The set holds still while the hero is hit, so it does not scroll during
                        // the frame 9 fall below.
                        if (TimerRegistry.elapsedSince("MainGame") > 100L && !this.heroHit) {
                            this.distance -= GameConfig.stage4ScrollStep;
                        }
                        // walk the hero back to the left edge after a jump
                        if ((this.hero.frame == 1 || this.hero.frame == 14) && this.hero.x > 20) {
                            this.walkingBack = true;
                            this.hero.frame = 14;
                        }
                        // While walkingBack, the hero moves left by stage4ScrollStep per frame and
                        // returns to frame 1 only once x is 20 or less. Frame 14 marks the walk
                        // back.
                        if(this.walkingBack){
                     	   if(this.hero.x > 20){
                     		   this.hero.x -= GameConfig.stage4ScrollStep;
                     	   }else{
                     		   this.walkingBack = false;
                         	   this.hero.frame = 1;
                     	   }
                        }
                        
                        // Frame 9 is the fall. heroHit stays set, which also stops distance from
                        // advancing, and the stage ends once hero.y reaches canvasHeight.
                        // checkObstacles is skipped while in this frame.
                        if(this.hero.frame == 9){
                     	   this.heroHit = true;
                     	   this.hero.y += GameConfig.stage4ScrollStep;
                     	   if(this.hero.y >= GameConfig.canvasHeight){
                     			this.screenState = 5;
                     	   }
                        }
                        this.hero.render(g);
                        try{
                			g.drawRegion(bambooImage,  bambooImage.getWidth()-this.distance, bambooImage.getHeight() - this.climbScrollY, this.distance, this.climbScrollY, 0, 0, 0, 0);
                			g.drawRegion(bambooImage,  0, bambooImage.getHeight() - this.climbScrollY, bambooImage.getWidth() - this.distance, this.climbScrollY, 0, this.distance,0 ,0);	                		
                		}catch(Exception ex){
                			System.out.println("Error : " + ex.toString());
                		}
                        g.drawImage(bambooImage, this.distance - GameConfig.canvasWidth, this.climbScrollY, 0);
                        g.drawImage(bambooImage, this.distance, this.climbScrollY, 0);
                        updateScroll();
	                    this.entityIndex = 0;
		                while(this.entityIndex < this.entities.size()) {
		                    this.currentEntity = (Obstacle)this.entities.elementAt(this.entityIndex);
		                    // Type 21 entities go once they drop below the screen; types 22 to 25
		                    // go once their right edge, x + width, is left of 0.
		                    if (this.currentEntity.type == 21 && this.currentEntity.y > GameConfig.canvasHeight){
		                        this.entities.removeElementAt(this.entityIndex--);
		                    }
		                    if(this.currentEntity.type >= 22 && this.currentEntity.type <= 25){
			                    if(this.currentEntity.x + this.currentEntity.width < 0){
			                    	this.entities.removeElementAt(this.entityIndex--);    
			                    }
		                    }
		                    this.entityIndex++;
		                }
                        if(this.hero.frame != 9)
                        	checkObstacles(g);
                		break;
                	default:break;
                }
                this.renderHud(g);                
            }
            case 5 ->{
                this.drawBridgeStage(g);
            }
        }
        return true;
    }

    /**
     * Stacks row `row` of sharedBackgroundImage six times down the screen. The loop uses the stripIndex field,
     * leaving it at 6.
     */
    private void drawWaterTiles(Graphics g, int row) {
        for (stripIndex = 0; stripIndex < 6; stripIndex++) {
            g.drawRegion(sharedBackgroundImage, 0, stripRowHeight * row, sharedBackgroundImage.getWidth(),
                    stripRowHeight, 0, 0, stripIndex * stripRowHeight, 0);

        }

    }

    /**
     * Draws one stripRowHeight-tall row of canal directly under sharedBackgroundImage.
     */
    private void drawWaterStrip(Graphics g, int row) {

        g.drawRegion(waterStripImage, 0, stripRowHeight * row, waterStripImage.getWidth(), stripRowHeight, 0, 0,
                sharedBackgroundImage.getHeight(), 0);

    }

    // Moves the obstacles and the hero down by one scroll unit until the gap has been scrolled.
    private void updateScroll() {
        if (sceneScrolling && !heroHit) {
            scrollAmount += scrollUnit;
            System.out.println("ScrollUnit : " + scrollAmount);
            // The test is strict, so every step whose running total is at most gap moves the
            // scene. With gap 64 and scrollUnit 8, eight calls move 64 pixels and the ninth ends
            // the scroll without moving. A gap that is not a multiple of 8 is rounded down to one.
            if (scrollAmount > laneSpacing) {
                sceneScrolling = false;
                scrollAmount = 0;
                entityIndex = 0;
                while (entityIndex < entities.size()) {
                    currentEntity = (Obstacle) entities.elementAt(entityIndex);
                    // When the scroll finishes, every obstacle is set back to moveState -1. Only
                    // obstacles in that state are shifted by the next scroll.
                    currentEntity.moveState = -1;
                    entityIndex++;
                }
                System.out.println("hero.yPosition : " + hero.y);
                return;
            }
            entityIndex = 0;
            while (entityIndex < entities.size()) {
                currentEntity = (Obstacle) entities.elementAt(entityIndex);
                if (currentEntity.moveState == -1) {
                    // Obstacles of types 27 to 29 stay put during a scroll when their y is exactly
                    // four times setPlatformY minus half their height and x is above 0. With a
                    // 320-pixel canvas, setPlatformY is 64, so that line is y = 256.
                    if (currentEntity.y == (cellSize << 2) - currentEntity.height / 2 && currentEntity.x > 0
                            && (currentEntity.type == 27 || currentEntity.type == 28 || currentEntity.type == 29)) {
                        currentEntity.y = currentEntity.y;
                    } else if (currentEntity.y == cellSize << 2 && currentEntity.x > 0 && (currentEntity.type == 22 || currentEntity.type == 25
                            || currentEntity.type == 24 || currentEntity.type == 30 || currentEntity.type == 32 || currentEntity.type == 31)) {
                        currentEntity.y = currentEntity.y;
                    } else {
                        currentEntity.y += scrollUnit;
                    }
                }
                entityIndex++;
            }
            // The hero and climbScrollY shift by the same unit as the obstacles, so their spacing
            // stays the same.
            hero.y += scrollUnit;
            climbScrollY += scrollUnit;
        }
    }

    private void drawBridgeStage(Graphics g) {
        // Until initGame is set, every frame reloads the stage images and switches to state 6.
        if (!initialized) {
            loadSceneImages(stage);
            screenState = 6;
            repaint();
        }

        if (answerWrong) {
            screenState = 5;
            repaint();
        } else if (failed) {
            GameConfig.stageLocks[3]=0;
            clearSceneImages();
            TimerRegistry.restartTimer("MainGame");

            loadSceneImages(stage);
            screenState = 4;

            repaint();
        }

        // The round ends when timeRemaining reaches exactly 0 or health is gone while no hit marker is
        // showing. timedOut picks the extra "Time Over" line on the game over screen.
        if (timeRemaining == 0 || (healthLevel <= 0 && !blockedFlag)) {
            if (timeRemaining == 0) {
              timedOut = true;
            }
            screenState = 5;
            repaint();
        }
        // When the bridge has scrolled past its width (adjusted by spacing and margin), it wraps
        // and the next platform type is picked. Type 1 is kept only while obstacles exist: with
        // obstacles it is forced, and without them a random 1 becomes 0.
        if (scrollX >= bridgeImage.getWidth()- GameConfig.bridgeLeftShift + GameConfig.bridgeSpacing) {
            scrollX = 0;
            leftPlatformType = randomInRange(0,2);
           if(entities.size()>0){
                leftPlatformType=1;
            }else if (leftPlatformType==1){
                leftPlatformType=0;
            }
        }

        g.drawImage(sharedBackgroundImage, 0, 0, 0);
        // animFrame is kept in 0 to 3, so drawWaterStrip always reads one of four rows.
        if (animFrame > 3) {
            animFrame = 0;
        }
        drawWaterStrip(g, animFrame);
        animFrame++;
        animFrame %= 4;
        visibleRows = getViewPort(mapRowCount, mapScroll, mapRowSpacing);
        spawnObjects(mapScroll, visibleRows[0], visibleRows[1]);

        // The hit marker stays up until the BgSpeed timer passes 500 ms.
        if (blockedFlag) {
            g.drawImage(hitMarkerImage, hero.x, hero.y - hitMarkerImage.getHeight(), 0);
            if(TimerRegistry.elapsedSince("BgSpeed")>500){
                blockedFlag=false;
            }
        }

        g.drawImage(bridgeImage,-scrollX-GameConfig.bridgeLeftShift  , GameConfig.canvasHeight - bridgeImage.getHeight(), 0);
        if (leftPlatformType==1){
            g.drawImage(bridgePartImage,-scrollX-(GameConfig.bridgeLeftShift*2)+bridgeImage.getWidth() , GameConfig.canvasHeight - bridgeImage.getHeight(), 0);
        }else if(leftPlatformType==2&& canClimb){
            // The falling cloud drops by stage5ScrollSpeeds[1] every frame. cloudSinkY is static, so the
            // offset carries over.
            g.drawImage(bridgePartImage,-scrollX-(GameConfig.bridgeLeftShift*2)+bridgeImage.getWidth() , GameConfig.canvasHeight - bridgeImage.getHeight()+cloudSinkY, 0);
            cloudSinkY=cloudSinkY+GameConfig.stage5ScrollSpeeds[1];
        }else if(leftPlatformType==2){
            g.drawImage(bridgePartImage,-scrollX-(GameConfig.bridgeLeftShift*2)+bridgeImage.getWidth() , GameConfig.canvasHeight - bridgeImage.getHeight()+10, 0);
        }
              g.drawImage(bridgeImage,(bridgeImage.getWidth()-scrollX)+GameConfig.bridgeSpacing-GameConfig.bridgeLeftShift*2, GameConfig.canvasHeight - bridgeImage.getHeight(), 0);
        // The hero falls through the gap of platform type 0 only while balu.anim is 1 and its
        // horizontal centre is between the end of the first bridge and the start of the second.
        if(leftPlatformType==0 && hero.frame==1 && (((hero.x+hero.width/2)>(-scrollX-GameConfig.bridgeLeftShift+bridgeImage.getWidth()) && hero.x<(-scrollX-GameConfig.bridgeLeftShift*3+bridgeImage.getWidth()+GameConfig.bridgeSpacing)))){
            startHeroFall();
        }

        // On platform type 2 the hero lands on the cloud, and cloudFalling makes the cloud sink
        // from then on.
        if(leftPlatformType==2 && hero.frame==1 && (((hero.x+hero.width/2)>(-scrollX-GameConfig.bridgeLeftShift+bridgeImage.getWidth()) && hero.x<(-scrollX-GameConfig.bridgeLeftShift*3+bridgeImage.getWidth()+GameConfig.bridgeSpacing)))){
            hero.frame=9;
            isFalling=true;
            ropeReached=true;
            canClimb=true;
        }

       //  obstacle drawing
        for (int j = 0; j < entities.size(); j++) {
            currentEntity = (Obstacle) entities.elementAt(j);
            currentEntity.render(g);
        }
        // A falling hero drops moveStep pixels per frame. Once below the canvas, the check at
        // the end switches to state 5.
        if (isFalling) {
            hero.y = hero.y + GameConfig.moveStep;
        }
        renderHud(g);
        hero.render(g);
        // Flagged obstacles are removed only after this frame has drawn them.
        for (int j = 0; j < entities.size(); j++) {
            currentEntity = (Obstacle) entities.elementAt(j);
            if (currentEntity.clamped) {
                entities.removeElementAt(j--);
            }

        }

        if (!isFalling && !heroHit) {

               // Scroll speed steps up with time on the BgSpeed timer: stage5ScrollSpeeds[0] for the first
               // 3 s, stage5ScrollSpeeds[1] after that, and stage5ScrollSpeeds[2] after 5 s. distance advances by
               // the same amount, so spawning follows the scroll.
               if (TimerRegistry.elapsedSince("BgSpeed") > 5000) {
                   scrollX = scrollX + GameConfig.stage5ScrollSpeeds[2];
                   mapScroll = mapScroll + GameConfig.stage5ScrollSpeeds[2];
                   }else if (TimerRegistry.elapsedSince("BgSpeed") > 3000) {
                   scrollX = scrollX + GameConfig.stage5ScrollSpeeds[1];
                   mapScroll = mapScroll + GameConfig.stage5ScrollSpeeds[1];
                  } else{
                   scrollX = scrollX + GameConfig.stage5ScrollSpeeds[0];
                   mapScroll = mapScroll + GameConfig.stage5ScrollSpeeds[0];
               }


               for (int j = 0; j < entities.size(); j++) {
                currentEntity = (Obstacle) entities.elementAt(j);
                if (isFalling || heroHit) {
                } else {
                    currentEntity.update();
                }
            }
        } else {
            scrollX = scrollX;
            mapScroll = mapScroll;
        }
        // timeRemaining drops by one every 11 frames, because clockTicks counts up to 11 before
        // resetting. While gameInProgress is set, the count still resets, so no ticks build up.
        clockTicks++;
        if (clockTicks > 10) {
            if (!gameInProgress) {
                timeRemaining--;
            }
            clockTicks = 0;
        }
        if (hero.y > GameConfig.canvasHeight) {
            screenState = 5;
        }
        // Collisions are checked last, against the positions updated this frame.
        checkObstacles(g);

    }


    private void endQuiz() {
        screenState = 5;
        canScrollDown = true;
        canScrollUp = false;
        questionNumber = 1;
        selectedAnswer = 1;
        questionCount = 0;
        answered = false;
        wrappedMessage = "";
        textPrepared = false;
        quizLocked = false;
    }

    // Lets the reply to a losing answer show (the key handler re-wraps the text); paint ends the
    // quiz through endQuiz after 3 s.
    private void showQuizResult() {
        TimerRegistry.restartTimer("Instruction");
    }

    // Splits a '$'-separated record into the text lines and the correct answer index.
    private void parseQuestionRecord(String questionRecord) {
       // Fields are closed by '$' (code 36), and text after the last '$' is dropped. In order, the
       // fields are leftLine1 to leftLine3, replyLine1 to replyLine3 and the correct answer index. Any exception ends parsing,
       // and later fields keep their previous values.
       try{
           // temp is as long as the whole record, so no single field can overflow it.
           char data[] = new char[questionRecord.length()];
           char temp[] = new char[questionRecord.length()];
           questionRecord.getChars(0, questionRecord.length(), data, 0);
           int count = 0;
           int j = 0;
           for (int i = 0; i < data.length; i++) {
               if (data[i] != 36) {
                   temp[j] = data[i];
                   j++;
               } else {
                   if (count == 0) {
                       // Each text field is trimmed and then given a trailing space, so an empty
                       // field becomes " ".
                       leftLine1 =  new String(temp).trim()+ " ";
                   } else if (count == 1) {
                       leftLine2 =  new String(temp).trim()+ " ";
                   } else if(count==2) {
                       leftLine3 =  new String(temp).trim()+ " ";

                       // An empty third field means a two-line question; otherwise it has three
                       // lines.
                       if(leftLine3.equals(" ")){
                           answerCount =  2;
                       }else{
                           answerCount =  3;
                       }

                   }
                   else if(count==3){
                       replyLine1 =  new String(temp).trim()+ " ";
                   }
                   else if(count==4){
                       replyLine2 =  new String(temp).trim()+ " ";
                   }
                   else if(count==5){
                       replyLine3 =  new String(temp).trim()+ " ";
                       if(replyLine3.equals(" ")){

                       }
                   }
                   else if(count==6){
                       // A non-numeric seventh field throws, is caught below, and leaves correctAnswer
                       // unchanged.
                       correctAnswer=Integer.parseInt(new String(temp).trim());
                   }
                   count++;
                   j = 0;
                   // temp is zero-filled so a shorter field keeps no leftover characters. trim()
                   // strips that fill because it removes every char up to ' '.
                   for (int m = 0; m < temp.length; m++) {
                       temp[m] = 0;
                   }
               }
           }
       }catch(Exception e){
           System.out.println("Exception "+e.getMessage());
       }
    }



    /**
     * Stores line targetLine of the resource (counting from 1) in resourceLine. The whole stream is
     * read, and a line past the end gives an empty string.
     */
    private void readResourceLine(String path, int targetLine) {
        try
        {
            int lineNum = 1;
            int character;
            // getResourceAsStream returns null for a missing resource. The reader then throws, the
            // generic catch runs, and resourceLine keeps its old value.
            InputStream is = this.getClass().getResourceAsStream("/"+path);
            InputStreamReader isr = new InputStreamReader(is);
            StringBuffer sb = new StringBuffer();

            while ((character = isr.read()) != -1)
            {
                // Only '\n' separates lines and it is never stored. A '\r' before it stays in the
                // text.
                if ((char)character == '\n')
                {
                    lineNum += 1;
                }
                if ((char)character == '\n')
                {
                    continue;
                }

                if (targetLine == lineNum)
                {
                    sb.append((char)character);
                }
            }
            isr.close();
            resourceLine = sb.toString();
             System.out.println(resourceLine);
        }
        catch (IOException e)
        {
            resourceLine = "Failed to load text";
        }
        catch (Exception ex)
        {
               System.out.println("Exception in readfile==>" + ex.toString());
        }
    }



    /**
     * Stage 2 uses fall animation 8. Stages 3 to 5 use 9 and push the hero 15 pixels right. Other
     * stages do nothing.
     */
    public final void startHeroFall() {
        switch (stage) {
            case 2:
                hero.frame = 8;
                isFalling = true;
                break;
            case 3:
            case 4:
            case 5:
                hero.frame = 9;
                isFalling = true;
                hero.x = hero.x+15;
        ropeReached=false;
                return;
            default:
                break;
        }
    }



    private void renderGameOver(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0,  GameConfig.canvasWidth, GameConfig.canvasHeight);
        g.setColor(255, 255, 255);
        try {
            // Images are loaded once and reused across frames.
            if (resultBackgroundImage == null) {
                resultBackgroundImage = Image.createImage("/menu.png");
            }
            if (softkeyLabelsImage == null) {
                softkeyLabelsImage = Image.createImage("/menu_strip.png");
            }
            if (gameOverPortraitImage == null) {
                gameOverPortraitImage = Image.createImage("/mishika_sad_game_over.png");
            }
            if (gameOverBannerImage == null) {
                gameOverBannerImage = Image.createImage("/game_over.png");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        g.drawImage(resultBackgroundImage, 0, 0, 0);
        g.drawImage(gameOverPortraitImage, GameConfig.canvasWidth / 2 - gameOverPortraitImage.getWidth() / 2, GameConfig.canvasHeight / 2 - gameOverPortraitImage.getHeight() / 2, 0);
        // bannerTransform is passed as the drawRegion transform of the game over banner.
        g.drawRegion(gameOverBannerImage, 0, 0, gameOverBannerImage.getWidth(), gameOverBannerImage.getHeight(), bannerTransform, GameConfig.canvasWidth / 2 - gameOverPortraitImage.getWidth() / 2 + 61, GameConfig.canvasHeight / 2 - gameOverPortraitImage.getHeight() / 2 + 57, 0);
        if (stage == 6) {
            drawCharsLine(g, "Wrong choice\u00a9 Sorry, you".toUpperCase().toCharArray(), GameConfig.canvasWidth / 2 - stringWidth("Wrong choice\u00a9 Sorry, you") / 2, GameConfig.canvasHeight / 2 - gameOverPortraitImage.getHeight() / 2 - softkeyLabelsImage.getHeight() / 18 - fontImage.getHeight() * 3);
            drawCharsLine(g, "couldn\"t Save the person".toUpperCase().toCharArray(), GameConfig.canvasWidth / 2 - stringWidth("couldn\"t Save the person") / 2, GameConfig.canvasHeight / 2 - gameOverPortraitImage.getHeight() / 2 - softkeyLabelsImage.getHeight() / 18 - fontImage.getHeight() * 2);
        } else {
            drawCharsLine(g, "Sorry, you couldn\"t rescue".toUpperCase().toCharArray(), (GameConfig.canvasWidth) / 2 - stringWidth("Sorry, you couldn\"t rescue") / 2, GameConfig.canvasHeight / 2 - gameOverPortraitImage.getHeight() / 2 - softkeyLabelsImage.getHeight() / 18 - fontImage.getHeight() * 3);
            drawCharsLine(g, "the person".toUpperCase().toCharArray(), GameConfig.canvasWidth / 2 - stringWidth("the person") / 2, GameConfig.canvasHeight / 2 - gameOverPortraitImage.getHeight() / 2 - softkeyLabelsImage.getHeight() / 18 - fontImage.getHeight() * 2);
        }
        if(timedOut){
            drawCharsLine(g, "Time Over".toUpperCase().toCharArray(), GameConfig.canvasWidth / 2 - stringWidth("Time Over") / 2, GameConfig.canvasHeight / 2 - gameOverPortraitImage.getHeight() / 2+ gameOverPortraitImage.getHeight()+ fontImage.getHeight() * 1);
        }
        g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[16], GameConfig.softkeyLabelFrames[17], GameConfig.softkeyLabelFrames[18], GameConfig.softkeyLabelFrames[19], 0, GameConfig.softkeyPositions[2], GameConfig.softkeyPositions[3], 0);
        g.drawRegion(softkeyLabelsImage, GameConfig.softkeyLabelFrames[0], GameConfig.softkeyLabelFrames[1], GameConfig.softkeyLabelFrames[2], GameConfig.softkeyLabelFrames[3], 0, GameConfig.softkeyPositions[0], GameConfig.softkeyPositions[1], 0);
        // cycles the transform of the game over banner
        if (TimerRegistry.elapsedSince("GameOverTime") > (bannerTransform == 0 ? 600 : 200)) {
            TimerRegistry.restartTimer("GameOverTime");
            // 0, 5, 3 and 6 are the MIDP Sprite transforms for no rotation, 90, 180 and 270
            // degrees. The banner turns a quarter per step, resting 600 ms upright and 200 ms at
            // each other angle.
            switch (bannerTransform) {
                case 0:
                    bannerTransform+=5;
                    break;
                case 5:
                    bannerTransform = 3;
                    break;
                case 3:
                    bannerTransform+=3;
                    break;
                case 6:
                    bannerTransform =0;
                    break;
            }
        }
    }



    private void renderHud(Graphics g) {
        g.drawImage(hudBarImage, 0,0, 0);
        // The health bar is clipped to a third of its width per life. A 90-pixel bar with healthLevel
        // 2 shows 60 pixels.
        drawClip(g,(hudBarImage.getWidth()-imgHealthBar.getWidth())-2,1,imgHealthBar, 0, 0, (imgHealthBar.getWidth()  / 3) * healthLevel, imgHealthBar.getHeight());
        String timeText = String.valueOf(timeRemaining);
        // A three-digit time starts 4 pixels further left than shorter ones.
        if (timeText.length()==3){
            drawCharsLine(g, timeText.toCharArray(), 39, 14);
        }else {
            drawCharsLine(g, timeText.toCharArray(), 43, 14);
        }
    }

    /**
     * Drops the static image references for the given stage so they can be reclaimed. Unknown ids
     * release nothing.
     */
    private void releaseStageImages(byte stageId) {
        switch (stageId) {
            case 0:
                sharedBackgroundImage = null;
                cloudSheet = null;
                Hero.runImage = null;
                Hero.swimImage = null;
                Hero.swimLeftImage = null;
                Hero.drawnImage = null;
                Hero.swimRightImage = null;
                introPanelImage = null;
                completeImage=null;
                break;
            case 1:
                gameOverPortraitImage = null;
                resultBackgroundImage = null;
                gameOverBannerImage = null;
                sharedBackgroundImage = null;
                hudBarImage = null;
                imgHealthBar = null;
                stageSceneImage = null;
                Obstacle.carImage = null;
                Obstacle.brickImage = null;
                Obstacle.containerImage = null;
                stuckEffectImage = null;
                Obstacle.surviveImage = null;
                Hero.swimImage = null;
                Hero.swimLeftImage = null;
                Hero.swimRightImage = null;
                Hero.waterEffectImage = null;
                Hero.drawnImage = null;
                imgSignpost = null;
                characterImage = null;
                endImage = null;
                resultBackgroundImage = null;
                completeImage = null;
                introPanelImage = null;
                break;
            case 2:
                gameOverPortraitImage = null;
                resultBackgroundImage = null;
                gameOverBannerImage = null;
                sharedBackgroundImage = null;
                imgHealthBar = null;
                hudBarImage = null;
                introPanelImage = null;
                stageSceneImage = null;
                Obstacle.blocksImage = null;
                Obstacle.fireImage = null;
                Obstacle.kidImage = null;
                Obstacle.blastImage = null;
                Hero.ropeClimbImage = null;
                Hero.fallImage = null;
                endImage = null;
                imgSignpost = null;
                characterImage = null;
                resultBackgroundImage = null;
                completeImage = null;


                break;
            case 3:
                gameOverPortraitImage = null;
                resultBackgroundImage = null;
                gameOverBannerImage = null;
                completeImage = null;
                sharedBackgroundImage = null;
                groundImage = null;
                hudBarImage = null;
                imgHealthBar = null;
                stageSceneImage = null;
                Obstacle.sharkImage = null;
                Obstacle.s3Image = null;
                Hero.runImage = null;
                Hero.fallImage = null;
                Hero.jumpImage = null;
                Hero.stumbleImage = null;
                endImage = null;
                Hero.standJumpImage = null;
                imgSignpost = null;
                introPanelImage = null;
                characterImage = null;


                break;
            case 4:
                gameOverPortraitImage = null;
                resultBackgroundImage = null;
                gameOverBannerImage = null;
                completeImage = null;
                bambooImage = null;
                sharedBackgroundImage = null;
                hitMarkerAltImage = null;
                verticalBarImage = null;
                liftImage = null;
                hudBarImage = null;
                introPanelImage = null;
                imgHealthBar = null;
                stageSceneImage = null;
                hitMarkerImage = null;
                endImage = null;
                Obstacle.cementImage = null;
                Obstacle.rampImage = null;
                Obstacle.surviveImage = null;
                Obstacle.blocksImage = null;
                Obstacle.boxImage = null;
                Hero.runImage = null;
                Hero.jumpImage = null;
                Hero.fallImage = null;
                Hero.stumbleImage = null;
                imgSignpost = null;
                characterImage = null;

                break;
            case 5:
                gameOverPortraitImage = null;
                resultBackgroundImage = null;
                gameOverBannerImage = null;
                sharedBackgroundImage = null;
                bridgeImage = null;
                bridgePartImage = null;
                stageSceneImage = null;
                hudBarImage = null;
                introPanelImage = null;
                imgHealthBar = null;
                resultBackgroundImage = null;
                Obstacle.carImage = null;
                Obstacle.surviveImage = null;
                Obstacle.s3Image = null;
                completeImage = null;
                hitMarkerImage = null;
                endImage = null;
                imgSignpost = null;
                characterImage = null;
                waterStripImage=null;

                break;
            case 6:
                gameOverPortraitImage = null;
                resultBackgroundImage = null;
                gameOverBannerImage = null;
                completeImage = null;
                sharedBackgroundImage = null;
                Obstacle.surviveImage = null;
                introPanelImage = null;
                bg6Image = null;
                imgSignpost = null;
                characterImage = null;
                break;
            default:
                break;
        }

    }

   // Tests the hero against every obstacle in play and applies the effect of each hit.
   private void checkObstacles(Graphics g) {
      // The size is re-read on every pass. The currentEntity field still points at the last
      // obstacle examined once the loop ends.
      for (int i=0;i< entities.size();i++) {
         currentEntity = (Obstacle) entities.elementAt(i);

         switch (currentEntity.type){

            // For type 1, Obstacle.step1 and Obstacle.step2 each pick one of twelve anchor points.
            // The anchors sit at quarter steps of sharkLoopSize around the rectangle's edge,
            // clockwise from top-middle (0) through the right side (2-4), the bottom (5-7) and the
            // left side (8-10) to top-quarter (11). The shark frame table index is (step + 6) % 12, so
            // case 0 uses index 6 and case 6 uses index 0.
            case 1:
               switch (Obstacle.step1) {
                  case 0:
                     // sharkLoopSize[0]/4<<1 is half the width after integer division, e.g. 100/4=25,
                     // then 25<<1=50. The hero box moves its left and top edges in by heroHitInset
                     // but keeps its right and bottom edges: x=40, width=30, heroHitInset=4 gives
                     // 44..70. The obstacle box starts sharkHitTopOffsets below the anchor and ends a
                     // full shark image height below it: image 40 and offset 12 give a box 28
                     // tall.
                     if(rectsOverlap(currentEntity.x+(GameConfig.sharkLoopSize[0]/4<<1) , currentEntity.y+GameConfig.sharkHitTopOffsets[6],
                           GameConfig.sharkFrameWidths[6],
                           (Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[6]),
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset,  hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset
                     ))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 1:
                     if(rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0]/4*3 , currentEntity.y+ GameConfig.sharkHitTopOffsets[7], GameConfig.sharkFrameWidths[7],
                           (Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[7]),
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset,  hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 2:
                     if(rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0] , currentEntity.y+GameConfig.sharkLoopSize[1]/4+ GameConfig.sharkHitTopOffsets[8], GameConfig.sharkFrameWidths[8],(Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[8]),
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset,  hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset  )) {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 3:
                     if (rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0] , currentEntity.y+(GameConfig.sharkLoopSize[1]/4<<1)+ GameConfig.sharkHitTopOffsets[9], GameConfig.sharkFrameWidths[9],(Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[9]),
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset,  hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset)) {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 4:
                     if(rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0] , currentEntity.y+GameConfig.sharkLoopSize[1]/4*3+ GameConfig.sharkHitTopOffsets[10], GameConfig.sharkFrameWidths[10],
                           (Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[10]),
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset,  hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset )) {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 5:
                     if(rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0]/4*3 , currentEntity.y+GameConfig.sharkLoopSize[1]+ GameConfig.sharkHitTopOffsets[11], GameConfig.sharkFrameWidths[11],
                           (Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[11]),
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset)) {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 6:
                     if(rectsOverlap(currentEntity.x+(GameConfig.sharkLoopSize[0]/4<<1) , currentEntity.y+GameConfig.sharkLoopSize[1]+ GameConfig.sharkHitTopOffsets[0], GameConfig.sharkFrameWidths[0],
                           (Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[0]),
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset,  hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset)) {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 7:
                     if( rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0]/4 , currentEntity.y+GameConfig.sharkLoopSize[1]+ GameConfig.sharkHitTopOffsets[1], GameConfig.sharkFrameWidths[1],
                           (Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[1]),
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset,  hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset)){
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 8:
                     if(rectsOverlap(currentEntity.x , currentEntity.y+GameConfig.sharkLoopSize[1]/4*3 + GameConfig.sharkHitTopOffsets[2], GameConfig.sharkFrameWidths[2],
                           (Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[2]),
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset)) {
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 9:
                     if( rectsOverlap(currentEntity.x , currentEntity.y+ (GameConfig.sharkLoopSize[1]/4<<1)+GameConfig.sharkHitTopOffsets[3], GameConfig.sharkFrameWidths[3],
                           (Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[3]),
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset,  hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset)) {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 10:
                     if( rectsOverlap(currentEntity.x , currentEntity.y+ GameConfig.sharkLoopSize[1]/4+GameConfig.sharkHitTopOffsets[4],
                           GameConfig.sharkFrameWidths[4],
                           (Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[4]),
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset,  hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 11:
                     if(rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0]/4 , currentEntity.y+ GameConfig.sharkHitTopOffsets[5],
                           GameConfig.sharkFrameWidths[5],
                           (Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[5]),
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
               }
               // This second switch uses the same anchors, so two positions are tested each frame.
               // A hit from either one sets heroHit and frame 13.
               switch (Obstacle.step2) {
                  case 0:
                     if(rectsOverlap(currentEntity.x+(GameConfig.sharkLoopSize[0]/4<<1) , currentEntity.y+ GameConfig.sharkHitTopOffsets[6], GameConfig.sharkFrameWidths[6],
                           Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[6],
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset)){
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 1:
                     if(rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0]/4*3 , currentEntity.y+ GameConfig.sharkHitTopOffsets[7],
                           GameConfig.sharkFrameWidths[7],
                           (Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[7]),
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset)){
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 2:
                     if(rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0] , currentEntity.y+GameConfig.sharkLoopSize[1]/4+ GameConfig.sharkHitTopOffsets[8],
                           GameConfig.sharkFrameWidths[8],
                           Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[8],
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset)){
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 3:
                     if(rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0] , currentEntity.y+(GameConfig.sharkLoopSize[1]/4<<1)+ GameConfig.sharkHitTopOffsets[9],
                           GameConfig.sharkFrameWidths[9],
                           Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[9],
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset)){
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 4:
                     if( rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0] , currentEntity.y+GameConfig.sharkLoopSize[1]/4*3+ GameConfig.sharkHitTopOffsets[10],
                           GameConfig.sharkFrameWidths[10],
                           Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[10],
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 5:
                     if(rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0]/4*3 , currentEntity.y+ GameConfig.sharkLoopSize[1]+GameConfig.sharkHitTopOffsets[11],
                           GameConfig.sharkFrameWidths[11],
                           Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[11],
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 6:
                     if(rectsOverlap(currentEntity.x+(GameConfig.sharkLoopSize[0]/4<<1) , currentEntity.y+ GameConfig.sharkLoopSize[1]+ GameConfig.sharkHitTopOffsets[0], GameConfig.sharkFrameWidths[0],
                           Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[0],
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 7:
                     if(rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0]/4 , currentEntity.y+GameConfig.sharkLoopSize[1]+ GameConfig.sharkHitTopOffsets[1],
                           GameConfig.sharkFrameWidths[1],
                           Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[1],
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 8:
                     if(rectsOverlap(currentEntity.x , currentEntity.y+GameConfig.sharkLoopSize[1]/4*3 + GameConfig.sharkHitTopOffsets[2],
                           GameConfig.sharkFrameWidths[2],
                           Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[2],
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset)) {
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 9:
                     if(rectsOverlap(currentEntity.x , currentEntity.y+(GameConfig.sharkLoopSize[1]/4<<1)+GameConfig.sharkHitTopOffsets[3],
                           GameConfig.sharkFrameWidths[3],
                           Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[3],
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 10:
                     if(rectsOverlap(currentEntity.x , currentEntity.y+GameConfig.sharkLoopSize[1]/4+ GameConfig.sharkHitTopOffsets[4],
                           GameConfig.sharkFrameWidths[4],
                           Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[4],
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 11:
                     if(rectsOverlap(currentEntity.x+GameConfig.sharkLoopSize[0]/4 , currentEntity.y+ GameConfig.sharkHitTopOffsets[5],
                           GameConfig.sharkFrameWidths[5],
                           Obstacle.sharkImage.getHeight()-GameConfig.sharkHitTopOffsets[5],
                           hero.x + GameConfig.heroHitInset, hero.y + GameConfig.heroHitInset, hero.width-GameConfig.heroHitInset, hero.height-GameConfig.heroHitInset))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
               }
               break;

            case 2:
               // Once a type 14/15 block has set blockedFlag, types 2 and 3 are no longer tested.
               // The index i is passed so checkBlocked knows which obstacle matched.
               if (!blockedFlag) {
                  checkBlocked(hero.x,
                        hero.y +12,
                        (Hero.swimImage.getWidth()/4-15),
                        Hero.swimImage.getHeight(),
                        currentEntity.x,
                        currentEntity.y+84,
                        Obstacle.lighthouseImage.getWidth(),
                        21, i);
               }

               break;
            case 3:
               if(!blockedFlag)
                  checkBlocked( hero.x, hero.y +12, (Hero.swimImage.getWidth()/4-15), Hero.swimImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.containerImage.getWidth(), Obstacle.containerImage.getHeight(),i);
               break;

            case 4:
               // Type 4 fails on overlap, and also whenever the hero is above the obstacle's top
               // edge.
               if(rectsOverlap( hero.x,  hero.y, Hero.swimImage.getWidth()/4, Hero.swimImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.surviveImage.getWidth()/3, Obstacle.surviveImage.getHeight())){
                  failed=true;
               }
               // Whenever answerWrong is set here, the next test sets failed as well, because
               // hero.y is then already below currentEntity.y. It applies only while this is the
               // sole entity and the threshold is above 0.
               if (hero.y< currentEntity.y -  Hero.swimImage.getHeight() && currentEntity.y- Hero.swimImage.getHeight()>0 && entities.size()==1)
                  answerWrong =true;
               if(hero.y< currentEntity.y)
                  failed=true;
               break;

            case 5:
               // The three tests only raise hitPending. The shared block below applies the penalty
               // once per entity per frame, however many of the tests matched.
               if(rectsOverlap( hero.x, hero.y+10, 25,  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.fireImage.getWidth()/2, Obstacle.fireImage.getHeight()) && !forceEnd)
                  hitPending = true;

               // In frames 6 and 7 the hero box shifts right or left by half the gap between
               // neighbouring rope positions. For example, positions 80 and 120 give a shift of 20.
               // heroRopeIndex must stay between 1 and length-2 for these lookups.
               if(  hero.frame==6 && rectsOverlap( hero.x+(GameConfig.ropeXPositions[GameConfig.heroRopeIndex] - GameConfig.ropeXPositions[GameConfig.heroRopeIndex-1])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight()-20) && !forceEnd)
                  hitPending = true;
               if(  hero.frame==7 && rectsOverlap( hero.x-(GameConfig.ropeXPositions[GameConfig.heroRopeIndex+1] - GameConfig.ropeXPositions[GameConfig.heroRopeIndex])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight()-20) && !forceEnd)
                  hitPending = true;
               // hitPending is cleared here, so the next obstacle starts from false.
               if (hitPending) {
                  healthLevel--;
                  cooldownPending = 1;
                  hitObstacleType = currentEntity.type;
                  hitRecovering = true;
                  hitPending = false;
                  // The test is equality. A level that was already below zero never sets forceEnd
                  // here. Once forceEnd is set, every test in this case is skipped, so health
                  // stops falling.
                  if(healthLevel==0){
                     forceEnd=true;
                  }

                  drawClip(g, hero.x, hero.y, hitMarkerImage, 0, 0, hitMarkerImage.getWidth(), hitMarkerImage.getHeight());
               }

               break;

            case 6:
               // Each of the three tests that matches calls startHeroFall and draws the marker, so
               // one frame can trigger up to three calls.
               if(rectsOverlap( hero.x, hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight()-20) && !forceEnd){
                  startHeroFall();
                  drawClip(g, hero.x, hero.y, hitMarkerImage, 0, 0, hitMarkerImage.getWidth(), hitMarkerImage.getHeight());
               }
               if(  hero.frame==6 && rectsOverlap( hero.x+(GameConfig.ropeXPositions[GameConfig.heroRopeIndex] - GameConfig.ropeXPositions[GameConfig.heroRopeIndex-1])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight()-20) && !forceEnd){
                  startHeroFall();
                  drawClip(g, hero.x, hero.y, hitMarkerImage, 0, 0, hitMarkerImage.getWidth(), hitMarkerImage.getHeight());
               }
               if(  hero.frame==7 && rectsOverlap( hero.x-(GameConfig.ropeXPositions[GameConfig.heroRopeIndex+1] - GameConfig.ropeXPositions[GameConfig.heroRopeIndex])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight()-20) && !forceEnd){
                  startHeroFall();
                  drawClip(g, hero.x, hero.y, hitMarkerImage, 0, 0, hitMarkerImage.getWidth(), hitMarkerImage.getHeight());
               }

               break;

            case 7:
               // Type 7 matches type 6 but uses blocksOffsets[3] and a height shortened by 25
               // instead of 20.
               if(rectsOverlap( hero.x,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y,  Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight()-25) && !forceEnd){
                  startHeroFall();
                  drawClip(g, hero.x, hero.y, hitMarkerImage, 0, 0, hitMarkerImage.getWidth(), hitMarkerImage.getHeight());
               }
               if(  hero.frame==6 && rectsOverlap( hero.x+(GameConfig.ropeXPositions[GameConfig.heroRopeIndex] - GameConfig.ropeXPositions[GameConfig.heroRopeIndex-1])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight()-25) && !forceEnd){
                  startHeroFall();
                  drawClip(g, hero.x, hero.y, hitMarkerImage, 0, 0, hitMarkerImage.getWidth(), hitMarkerImage.getHeight());
               }
               if(  hero.frame==7 && rectsOverlap( hero.x-(GameConfig.ropeXPositions[GameConfig.heroRopeIndex+1] - GameConfig.ropeXPositions[GameConfig.heroRopeIndex])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight()-25) && !forceEnd){
                  startHeroFall();
                  drawClip(g, hero.x, hero.y, hitMarkerImage, 0, 0, hitMarkerImage.getWidth(), hitMarkerImage.getHeight());
               }
               break;

            case 8:
               // The obstacle box starts at x=0 and spans the full page width, so only vertical
               // overlap matters.
               if(rectsOverlap( hero.x, hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), 0, currentEntity.y,  GameConfig.pageWidth, Obstacle.kidImage.getHeight()) && !forceEnd){
                  isGameOver=true;

               }

               break;

            case 9:

               // Overlap with the 37x44 core always ends the run.
               if(rectsOverlap( hero.x, hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y,  37,  44) && !forceEnd){
                  forceEnd=true;
               }
               // 87 = 25 + 37 + 25, so this is the core widened by 25 on each side. It ends the
               // run only while Obstacle.blastStep is 3.
               if(rectsOverlap( hero.x, hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x-25, currentEntity.y,  87,  44) && !forceEnd ){
                  if( Obstacle.blastStep ==3)
                     forceEnd=true;
               }
               if(  hero.frame==6 && rectsOverlap( hero.x+(GameConfig.ropeXPositions[GameConfig.heroRopeIndex] - GameConfig.ropeXPositions[GameConfig.heroRopeIndex-1])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight()-25) && !forceEnd){
                  forceEnd=true;

               }
               if(  hero.frame==7 && rectsOverlap( hero.x-(GameConfig.ropeXPositions[GameConfig.heroRopeIndex+1] - GameConfig.ropeXPositions[GameConfig.heroRopeIndex])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight()-25) && !forceEnd){
                  forceEnd=true;

               }

               break;

            case 10:
               if (rectsOverlap(hero.x, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, GameConfig.obstacleFrameWidths[1], currentEntity.height)) {

                  // Frames 2 and 10, heroHit and hitCounted all block the penalty. Setting
                  // frame 10 below keeps the same contact from counting again on the next frame.
                  if (hero.frame != 2 && !heroHit && hero.frame != 10 && !hitCounted) {

                     if (!hitCounted) {
                        healthLevel--;
                     }
                     System.out.println("her hel "+healthLevel);
                     heroHit = true;
                     hitCounted = true;

                     TimerRegistry.restartTimer("Hero");
                     hero.frame = 10;
                  }
               }
               break;

            case 11:
               if(rectsOverlap( hero.x, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, Obstacle.s3Image.getWidth(), Obstacle.s3Image.getHeight()))
               {
                  failed = true;
               }

               break;

            case 12:
               // Both widths shrink by 10 before testing. After hitCounted is set, later
               // hits still switch to frame 10 and restart the "Hero" timer but cost no health.
               if(rectsOverlap( hero.x, hero.y,  hero.width - 10, hero.height, currentEntity.x, currentEntity.y, currentEntity.width - 10, currentEntity.height) && hero.frame != 2 && !heroHit && hero.frame != 10)
               {
                  if (!hitCounted) {
                     healthLevel--;
                  }
                  System.out.println("her hel "+healthLevel);

                  heroHit = true;
                  hitCounted = true;
                  TimerRegistry.restartTimer("Hero");
                  hero.frame = 10;
               }
               break;

            case 14:
            case 15:

               // The test is strict on both ends. insideObstacle is a single field shared by every
               // type 14/15 entity, so each one overwrites it.
               if (hero.x > currentEntity.x &&  hero.x < currentEntity.x+currentEntity.width ) {
                  insideObstacle = true;

               }
               // The probe is a 2-pixel strip at the obstacle's left edge covering its top half,
               // tested against a hero box shifted 25 left. It counts only in frame 1.
               if(rectsOverlap( hero.x-25, hero.y,  hero.width, hero.height, currentEntity.x, currentEntity.y,2, (currentEntity.height/2))
                     &&  hero.frame==1)
               {
                  System.out.println("Hero blocked");
                  // The penalty applies only if the hero has not already passed the left edge.
                  // Setting insideObstacle afterwards stops a repeat while contact lasts.
                  if (!insideObstacle) {
                     hero.frame=0;
                     heroHit = true;
                     healthLevel--;
                     // Setting blockedFlag turns off the type 2 and 3 checks above.
                     blockedFlag = true;
                     System.out.println("Hero blocked");
                     TimerRegistry.restartTimer("BgSpeed");
                  }
                  insideObstacle = true;

               } else {
                  insideObstacle = false;
               }

               break;

            case 16:

               if(rectsOverlap( hero.x, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, Obstacle.surviveImage.getWidth(), Obstacle.surviveImage.getHeight()))
               {
                  failed = true;
               }

               break;

            case 17:
            case 18:
               if(rectsOverlap( hero.x, hero.y,  hero.width-10, hero.height, currentEntity.x, currentEntity.y, currentEntity.width-10, currentEntity.height) && hero.frame != 2 && !heroHit && hero.frame != 10)
               {
                  if (!hitCounted) {
                     healthLevel--;
                  }
                  System.out.println("her hel "+healthLevel);
                  heroHit = true;
                  hitCounted = true;
                  TimerRegistry.restartTimer("Hero");
                  hero.frame = 10;
               }
               break;

            case 21:
               if (rectsOverlap(hero.x, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {
                  if (hero.frame == 15) {
                     // In frame 15 the marker is drawn 50 pixels higher, and the break skips the
                     // normal draw.
                     g.drawImage(hitMarkerAltImage, hero.x + (hitMarkerAltImage.getWidth() / 2), hero.y - 50 - (hitMarkerAltImage.getHeight() / 2), 0);
                     break;
                  }
                  g.drawImage(hitMarkerAltImage, hero.x + (hitMarkerAltImage.getWidth() / 2), hero.y - (hitMarkerAltImage.getHeight() / 2), 0);
               }
               break;

            case 22:
            case 25:
               // && binds tighter than ||, so this reads as (frame 1 and obstacle above the hero)
               // or (frame 15, hero right of the obstacle's x, and raised hero bottom below the
               // obstacle's top).
               if(hero.frame==1  && currentEntity.y < hero.y || hero.frame==15 && hero.x > currentEntity.x && hero.y-GameConfig.canvasWidth/7 + hero.height > currentEntity.y)
               {


                  // Frame 15 treats the hero as raised by canvasWidth/7, e.g. 320/7=45. Switching
                  // to frame 9 makes the frame tests below fail, so health drops at most once per
                  // entity per frame.
                  if(hero.frame==15 && hero.x > currentEntity.x && hero.y-GameConfig.canvasWidth/7 + hero.height > currentEntity.y){
                     g.drawImage(hitMarkerAltImage, hero.x + (hitMarkerAltImage.getWidth() / 2), hero.y - GameConfig.canvasWidth/7 - (hitMarkerAltImage.getHeight() / 2), 0);
                     lastHitIndex = i;
                     hero.frame = 9;
                     actionDone = false;
                     healthLevel--;
                  }
                  // Only the left half of the hero's width is tested.
                  if (rectsOverlap(hero.x, hero.y, (hero.width / 2), hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {
                     if(hero.frame==1){
                        g.drawImage(hitMarkerAltImage, hero.x + (hitMarkerAltImage.getWidth() / 2), hero.y - (hitMarkerAltImage.getHeight() / 2), 0);
                        lastHitIndex = i;
                        hero.frame = 9;
                        actionDone = false;
                        healthLevel--;
                     } else if (hero.frame==15) {
                        g.drawImage(hitMarkerAltImage, hero.x + (hitMarkerAltImage.getWidth() / 2), hero.y - (hitMarkerAltImage.getHeight() / 2), 0);
                        lastHitIndex = i;
                        hero.frame = 9;
                        actionDone = false;
                        healthLevel--;
                     }
                  }
               }
               break;

            case 23:
               if(rectsOverlap( hero.x, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height))
               {
               }
               break;

            case 24:
               // A raised hero (frame 15) only switches to frame 9 on overlap and skips the
               // push-back below.
               if (hero.frame == 15) {
                  if (rectsOverlap(hero.x, hero.y - GameConfig.canvasWidth/7, hero.width/2, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {
                     hero.frame = 9;
                  }
                  break;
               }
               // Nothing happens if hero.x is strictly inside the obstacle's span, or if a strip
               // pushBackStripWidth wide just left of hero.x misses the obstacle.
               if (hero.x > currentEntity.x &&  hero.x < currentEntity.x+currentEntity.width
                     || !rectsOverlap( hero.x-GameConfig.pushBackStripWidth, hero.y, GameConfig.pushBackStripWidth,  hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height))
               {
                  break;
               }
               // The hero is pushed 10 pixels right per frame while the strip still touches the
               // obstacle.
               hero.x=hero.x+10;
               System.out.println( "---------------");
               System.out.println( "hero.xPosition : "+hero.x);
               System.out.println( "hero.yPosition : "+hero.y);
               System.out.println( "hero.width : "+ GameConfig.runFrameWidths[0]);
               System.out.println( "hero.height : "+ hero.height);
               System.out.println( "hurdles.xPosition : "+currentEntity.x);
               System.out.println( "hurdles.yPosition : "+currentEntity.y);
               System.out.println( "hurdles.width : "+currentEntity.width);
               System.out.println( "hurdles.height : "+currentEntity.height);
               System.out.println( "---------------");
               hero.frame=9;
               break;

            case 26:
               if (rectsOverlap(hero.x, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {
                  failed = true;
                  // Contact restarts the stage: the stage data is cleared, the level is reset, the
                  // "MainGame" timer restarts, the current stage is reloaded, and screenState
                  // becomes 4, in that order.
                  GameConfig.stageLocks[2] = 0;
                  clearSceneImages();
                  TimerRegistry.restartTimer("MainGame");
                  // There is no return, so the loop carries on over entities after the reload.
                  loadSceneImages(stage);
                  screenState = 4;
               }
               break;

            case 27:
            case 28:
            case 29:
               if (hero.frame == 15) {
                  // The lastHitIndex != i guard charges an obstacle once while contact lasts. It
                  // re-arms only after another entity takes lastHitIndex.
                  if (rectsOverlap(hero.x, hero.y - GameConfig.canvasWidth/7, hero.width/2, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height) && lastHitIndex != i) {
                     lastHitIndex = i;
                     TimerRegistry.restartTimer("Hero");
                     hero.frame = 18;
                     healthLevel--;
                  }
                  break;
               }
               // On the ground, only frame 1 is charged, and the obstacle's width is reduced by
               // obstacleHitTrim.
               if (rectsOverlap(hero.x, hero.y, hero.width/2, hero.height, currentEntity.x, currentEntity.y, currentEntity.width - GameConfig.obstacleHitTrim, currentEntity.height) && lastHitIndex != i
                     && hero.frame == 1) {
                  lastHitIndex = i;
                  TimerRegistry.restartTimer("Hero");
                  hero.frame = 18;
                  healthLevel--;
               }
               break;

            case 30:
               if (hero.frame == 15) {
                  if (rectsOverlap(hero.x, hero.y - GameConfig.canvasWidth/7, hero.width/2, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {
                     hero.frame = 9;
                  }
                  break;
               }
               // Type 30 works like type 24 but uses a fixed 16-pixel strip and never pushes the
               // hero.
               if (hero.x > currentEntity.x &&  hero.x < currentEntity.x+currentEntity.width
                     || !rectsOverlap( hero.x-16, hero.y, 16,  hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height))
               {
                  break;
               }
               System.out.println( "---------------");
               System.out.println( "hero.xPosition : "+hero.x);
               System.out.println( "hero.yPosition : "+hero.y);
               System.out.println( "hero.width : "+ GameConfig.runFrameWidths[0]);
               System.out.println( "hero.height : "+ hero.height);
               System.out.println( "hurdles.xPosition : "+currentEntity.x);
               System.out.println( "hurdles.yPosition : "+currentEntity.y);
               System.out.println( "hurdles.width : "+currentEntity.width);
               System.out.println( "hurdles.height : "+currentEntity.height);
               System.out.println( "---------------");
               hero.frame=9;
               break;

            case 31:
               if (hero.frame == 15) {
                  if (rectsOverlap(hero.x, hero.y - GameConfig.canvasWidth/7, hero.width/2, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {
                     hero.frame = 9;
                  }
                  break;
               }
               if (hero.x > currentEntity.x &&  hero.x < currentEntity.x+currentEntity.width
                     || !rectsOverlap( hero.x-GameConfig.pushBackStripWidth, hero.y, GameConfig.pushBackStripWidth,  hero.height, currentEntity.x, currentEntity.y, currentEntity.width/2, currentEntity.height))
               {
                  break;
               }
               hero.x=hero.x+10;
               System.out.println( "---------------");
               System.out.println( "hero.xPosition : "+hero.x);
               System.out.println( "hero.yPosition : "+hero.y);
               System.out.println( "hero.width : "+ GameConfig.runFrameWidths[0]);
               System.out.println( "hero.height : "+ hero.height);
               System.out.println( "hurdles.xPosition : "+currentEntity.x);
               System.out.println( "hurdles.yPosition : "+currentEntity.y);
               System.out.println( "hurdles.width : "+currentEntity.width);
               System.out.println( "hurdles.height : "+currentEntity.height);
               System.out.println( "---------------");
               hero.frame=9;
               break;

            case 32:

               if (hero.frame==1  && currentEntity.y < hero.y || hero.frame==15 && hero.x > currentEntity.x && hero.y-GameConfig.canvasWidth/7 + hero.height >currentEntity.y)
               {

                  if(hero.frame==15 && hero.x > currentEntity.x && hero.y-GameConfig.canvasWidth/7 + hero.height > currentEntity.y){
                     g.drawImage(hitMarkerAltImage, hero.x + (hitMarkerAltImage.getWidth() / 2), hero.y -GameConfig.canvasWidth/7 - (hitMarkerAltImage.getHeight() / 2), 0);
                     lastHitIndex = i;
                     hero.frame = 9;
                     actionDone = false;
                     healthLevel--;
                  }
                  // For type 32 the hero box is moved a full hero width to the left of hero.x.
                  if (rectsOverlap(hero.x -hero.width, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {

                     if(hero.frame==1){

                        g.drawImage(hitMarkerAltImage, hero.x + (hitMarkerAltImage.getWidth() / 2), hero.y - (hitMarkerAltImage.getHeight() / 2), 0);
                        lastHitIndex = i;
                        hero.frame = 9;
                        actionDone = false;
                        healthLevel--;
                     } else if (hero.frame==15) {

                        g.drawImage(hitMarkerAltImage,hero.x + (hitMarkerAltImage.getWidth() / 2), hero.y - (hitMarkerAltImage.getHeight() / 2), 0);
                        lastHitIndex = i;
                        hero.frame = 9;
                        actionDone = false;
                        healthLevel--;
                     }
                  }
               }
               break;

            // Types not listed here have no effect.
            default:
               break;
         }
      }
   }

    /**
     * Returns false if animationFrames[level] cannot be read. In that case the exception is raised
     * before the assignment, so objectMap and mapRowCount keep their old values.
     */
    private static boolean loadObjectMap(byte level) {
        boolean isLoaded = false;
        try {
            // The map is a fresh copy of the level's row table because spawnObjects zeroes rows as
            // it spawns them. The source table stays whole, so loading the same level again starts
            // from a full map. mapRowCount receives the row count.
            objectMap = new byte[mapRowCount = levelPatterns[level].length];
            for (int i = 0; i < levelPatterns[level].length; i++) {
                objectMap[i] = levelPatterns[level][i];
                System.out.println("Object Map : " + objectMap[i]);
            }
            isLoaded = true;
        } 
        catch (Exception e){
            System.out.println("Error in initNewGame : " + e.toString());
        }
        
        return isLoaded; 
    }

    //getViewPort method
    private static int[] getViewPort(final int worldHeight, final int offsetY, final int offsetDivisor) {
        int[] viewPort = new int[2];
        int max = 0;
        
        try {
            // Integer division truncates toward zero, so a negative offsetY gives a negative min,
            // which is clamped to 0 below. max uses the absolute value instead.
            int min = offsetY / offsetDivisor - 1;
            // Stages other than 1, 2, 3 and 5 leave max at 0, so the range is empty and nothing
            // spawns.
            switch (stage) {
            case 1:
                max = (Math.abs(offsetY) + GameConfig.canvasHeight) / offsetDivisor + 1;
                break;
            case 2:
                max = (Math.abs(offsetY) + GameConfig.canvasHeight) / offsetDivisor + 1;
                break;
            case 3:
                // Width / 3 * 3 rounds the ground width down to a multiple of 3; for example, 100
                // becomes 99.
                max = (Math.abs(offsetY) + groundImage.getWidth() / 3 * 3) / offsetDivisor + 1;
                break;
            case 5:
                max = (Math.abs(offsetY) + bridgeImage.getWidth()) / offsetDivisor + 1;
                break;
            }
            
            // Clamping to worldHeight keeps spawnObjects inside the map as long as worldHeight is
            // no larger than objectMap's length.
            if( max > worldHeight) {
                max = worldHeight;
            }
            
            if (min < 0) {
                min = 0;
            }
            
            viewPort[0]=min;
            viewPort[1]=max;
        } 
        catch(Exception e) {
            System.out.println("Error in getViewPorrt: " + e);
        }
        
        return viewPort;
    }

//-------------------------------------------------------------------
    private boolean spawnObjects(final int offsetY, final int min, final int max) {

        boolean result = true;
        
        for(int i = min; i < max; ++i){
            switch (stage) {
            case 1:
                // In stages 1 and 2 the row's y is offsetY - i * mapRowSpacing; for example, offsetY
                // 50, mapRowSpacing 100 and row 3 give -250. In other stages rowY keeps its last
                // value, and because it is static that value carries over between calls.
                rowY = i * -mapRowSpacing + offsetY;
                break;
            case 2:
                rowY = i * -mapRowSpacing + offsetY;
                break; 
            }
            
            switch (objectMap[i] ){
            case 1:
                entities.addElement(new Obstacle(40, rowY, GameConfig.sharkLoopSize[0], GameConfig.sharkLoopSize[0], -1,false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)1,this));
                entities.addElement(new Obstacle(40, rowY, GameConfig.sharkLoopSize[0], GameConfig.sharkLoopSize[0], -1 ,false , GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)1, this));
                // Clearing the row to 0 marks it as spawned. 0 matches no case, so later calls
                // whose range overlaps this row add nothing more for it. Every case below does the
                // same.
                objectMap[i] = 0;
                break;
            case 2:
                this.spawnColumn = this.randomInRange(0, 0);
                // x is a random column times the lighthouse width. The y offsets of -150, +50 and
                // +250 from the row spread the three lighthouses vertically.
                entities.addElement(new Obstacle(this.spawnColumn * Obstacle.lighthouseImage.getWidth(), rowY - 150, 
                        Obstacle.lighthouseImage.getWidth(), Obstacle.lighthouseImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)2, this));
                this.spawnColumn = this.randomInRange(2, 3);
                entities.addElement(new Obstacle(this.spawnColumn * Obstacle.lighthouseImage.getWidth(), rowY + 50, 
                        Obstacle.lighthouseImage.getWidth(), Obstacle.lighthouseImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)2, this));
                this.spawnColumn = this.randomInRange(2, 3);
                entities.addElement(new Obstacle(this.spawnColumn * Obstacle.lighthouseImage.getWidth(), rowY + 250, 
                        Obstacle.lighthouseImage.getWidth(), Obstacle.lighthouseImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)2, this));
                objectMap[i] = 0;
                break;
            case 3:
                this.spawnColumn = this.randomInRange(0, 5);
                // Follows the same pattern, using container-width columns and offsets of -50, +100
                // and +250.
                entities.addElement(new Obstacle(this.spawnColumn * Obstacle.containerImage.getWidth(), rowY - 50, 
                        Obstacle.containerImage.getWidth(), Obstacle.containerImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)3, this));
                this.spawnColumn = this.randomInRange(0, 5);
                entities.addElement(new Obstacle(this.spawnColumn * Obstacle.containerImage.getWidth(), rowY + 100, 
                        Obstacle.containerImage.getWidth(), Obstacle.containerImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)3, this));
                this.spawnColumn = this.randomInRange(0, 5);
                entities.addElement(new Obstacle(this.spawnColumn * Obstacle.containerImage.getWidth(), rowY + 250, 
                        Obstacle.containerImage.getWidth(), Obstacle.containerImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)3, this));
                objectMap[i] = 0;
                break; 
            case 4:
                entities.addElement(new Obstacle(GameConfig.canvasWidth / 2 - 20, rowY, Obstacle.surviveImage.getWidth(), 
                        Obstacle.surviveImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)4, this));
                objectMap[i] = 0;
                break;
            case 5:
                entities.addElement(new Obstacle(GameConfig.ropeXPositions[GameConfig.heroRopeIndex] + 
                          Obstacle.fireImage.getWidth() / 4, 
                        rowY + Obstacle.offsets[3], Obstacle.fireImage.getWidth() / 3,
                        Obstacle.fireImage.getHeight(), -1,false,GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)5, this));
                
                // The second fire goes in a different lane from the first: lanes 0 and 2 map to
                // lane 1, and any other lane maps to lane 0.
                if (GameConfig.heroRopeIndex == 0 || GameConfig.heroRopeIndex == 2) {
                    columnIndex = 1;
                } else {
                    columnIndex = 0;
                }
                entities.addElement(new Obstacle(GameConfig.ropeXPositions[columnIndex] + 
                        Obstacle.fireImage.getWidth() / 5,
                            rowY + Obstacle.offsets[2] - 3 * Hero.ropeClimbImage.getHeight() / 2, 
                        Obstacle.fireImage.getWidth() / 3, 
                        Obstacle.fireImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 5, this));
                entities.addElement(new Obstacle(GameConfig.ropeXPositions[2] + Obstacle.fireImage.getWidth() / 5, 
                        rowY + Obstacle.offsets[3], Obstacle.fireImage.getWidth() / 3, Obstacle.fireImage.getHeight(), 
                        -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)5, this));
                entities.addElement(new Obstacle(GameConfig.ropeXPositions[2] + Obstacle.fireImage.getWidth() / 5, 
                        rowY - Obstacle.offsets[0], Obstacle.fireImage.getWidth() / 3, Obstacle.fireImage.getHeight(), 
                        -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)5, this));
                objectMap[i] = 0;
                break;
            case 6:
                this.blockColumn = this.randomInRange(0, GameConfig.ropeXPositions.length);
                // x is the random column times a quarter of the block image width; for example,
                // column 2 with a 160 px image gives 320 / 4 = 80.
                blockX = this.blockColumn * Obstacle.blocksImage.getWidth() / 4;
                // The first block sits in the current lane. The next two sit a quarter screen and
                // a full screen above the row, at random x.
                entities.addElement(new Obstacle(GameConfig.ropeXPositions[GameConfig.heroRopeIndex], rowY, 
                        Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)6, this));
                this.blockColumn = this.randomInRange(0, GameConfig.ropeXPositions.length);
                blockX = this.blockColumn * Obstacle.blocksImage.getWidth() / 4;
                entities.addElement(new Obstacle(blockX, rowY - GameConfig.canvasHeight / 4, 
                        Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)6, this));
                this.blockColumn = this.randomInRange(0, GameConfig.ropeXPositions.length);
                blockX = this.blockColumn * Obstacle.blocksImage.getWidth() / 4;
                entities.addElement(new Obstacle(blockX, rowY - GameConfig.canvasHeight, 
                        Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 6, this));
                entities.addElement(new Obstacle(GameConfig.ropeXPositions[2] + 
                        Obstacle.fireImage.getWidth() / 5, rowY - Obstacle.offsets[0],
                        Obstacle.fireImage.getWidth() / 3, Obstacle.fireImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)5, this));
                objectMap[i] = 0;
                break;
            case 7:
                this.blockColumn = this.randomInRange(0, GameConfig.ropeXPositions.length - 1);
                entities.addElement(new Obstacle(GameConfig.ropeXPositions[GameConfig.heroRopeIndex], rowY, 
                        Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)7, this));
                this.blockColumn = this.randomInRange(0, GameConfig.ropeXPositions.length - 1);
                // Here columns step by a third of the block image width.
                entities.addElement(new Obstacle(this.blockColumn * Obstacle.blocksImage.getWidth() / 3, rowY - GameConfig.canvasHeight / 4, 
                        Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)7, this));
                this.blockColumn = this.randomInRange(0, GameConfig.ropeXPositions.length - 1);
                entities.addElement(new Obstacle(this.blockColumn * Obstacle.blocksImage.getWidth() / 3, rowY - GameConfig.canvasHeight, 
                        Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)7, this));
                entities.addElement(new Obstacle(GameConfig.ropeXPositions[2] + 
                        Obstacle.fireImage.getWidth() / 5, rowY + Obstacle.offsets[3], 
                        Obstacle.fireImage.getWidth() / 3, Obstacle.fireImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 5, this));
                objectMap[i] = 0;
                break; 
            case 8:
                // x is fixed at 55, and the width passed is two thirds of the kid image width.
                this.kidX = 55;
                this.kidY = rowY + 30;
                entities.addElement(new Obstacle(this.kidX, this.kidY, 2 * Obstacle.kidImage.getWidth() / 3, 
                        Obstacle.kidImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)8, this));
                objectMap[i] = 0;
                break;    
            case 9:
                Obstacle.blastStep = 0;
                this.blastY = rowY + 230;
                // Places two 37 by 44 items: one 5 px from the right edge (x = screenWidth - 42,
                // e.g. 198 on a 240 px screen) and one at x = 2. blastStep is reset to 0 before
                // either is added.
                entities.addElement(new Obstacle(GameConfig.canvasWidth - 37 - 5, this.blastY, 
                        37, 44, -1,false,GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 9, this));
                this.blastY = rowY + 90;
                entities.addElement(new Obstacle(2, this.blastY, 
                        37, 44, -1,false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 9, this));
                objectMap[i] = 0;
                break;
            case 10:
                // Ground obstacles use y = screenHeight - ground height - obstacle height, which
                // puts the obstacle's bottom on top of the ground strip; the extra 5 sinks it 5
                // px. platformDrop is added when leftPlatformLow is set while the left platform does
                // not lead, or when rightPlatformLow is set while it leads. Example: screen 320,
                // ground 60 and obstacle 40 give 225, plus platformDrop where it applies.
                if (!this.leftPlatformLeads) {
                    if(leftPlatformLow) {
                        if (this.randomInRange(0, 1) == 0) {
                            // x starts from leftPlatformX when the left platform does not lead and from
                            // rightPlatformX when it leads, plus a ninth of the ground width.
                            entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9,
                                                             GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop + 5, GameConfig.obstacleFrameWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 10,  this));
                        } else {
                            // The pair variant places two obstacles 40 px left and 75 px right of
                            // the single position, so they are 115 px apart.
                            entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9 - 40, 
                                                             GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop + 5,GameConfig.obstacleFrameWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 10, this));
                            entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9 + 75,
                                                             GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop + 5,GameConfig.obstacleFrameWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 10, this));
                        } 
                        groundImage.getHeight();
                    } else {
                        if (this.randomInRange(0, 1) == 0) {
                            entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9,
                                                             GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleFrameWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 10,this));
                        } else {
                            entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9 - 40,
                                                             GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleFrameWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 10,this));
                            entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9 + 75,
                                                             GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleFrameWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 10,this));
                        } 
                        groundImage.getHeight(); 
                    }
                } else if (this.rightPlatformLow) {
                    if (this.randomInRange(0, 1) == 0) {
                        entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9,
                                                         GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop + 5, GameConfig.obstacleFrameWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 10,this));
                    } else {
                        entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9 - 40,
                                                         GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop + 5,GameConfig.obstacleFrameWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 10,this));
                        entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9 + 75,
                                                         GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop + 5,GameConfig.obstacleFrameWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 10,this));
                    }
                    groundImage.getHeight();
                } else {
                        // With the left platform leading and rightPlatformLow unset, a single obstacle
                        // is always placed here, never the random pair.
                        entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9,
                                GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleFrameWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 10,this));
                    groundImage.getHeight();
                }
                groundImage.getWidth();
                objectMap[i] = 0;
                break;
            case 11:
                // Uses the same placement rules as type 10, but without the 5 px sink and with the
                // s3 image size.
                if (this.leftPlatformLeads) {
                    if (this.rightPlatformLow) {
                        entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9,
                                GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.s3Image.getHeight() + GameConfig.platformDrop,
                                Obstacle.s3Image.getWidth(), Obstacle.s3Image.getHeight(), -1,false, GameConfig.canvasWidth , GameConfig.canvasHeight, (byte)11,this));
                    } else {
                        entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9, 
                                GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.s3Image.getHeight(),
                                Obstacle.s3Image.getWidth(), Obstacle.s3Image.getHeight(), -1,false, GameConfig.canvasWidth , GameConfig.canvasHeight, (byte)11, this));
                    }
                } else if (this.leftPlatformLow) {
                    entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9, 
                                    GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.s3Image.getHeight() + GameConfig.platformDrop,
                                    Obstacle.s3Image.getWidth(), Obstacle.s3Image.getHeight(), -1,false, GameConfig.canvasWidth , GameConfig.canvasHeight, (byte)11, this));
                } else {
                    entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9, 
                                    GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.s3Image.getHeight(),
                                    Obstacle.s3Image.getWidth(), Obstacle.s3Image.getHeight(), -1,false, GameConfig.canvasWidth , GameConfig.canvasHeight, (byte)11, this));
                }
                objectMap[i] = 0;
                break;
            case 12:
                // Same as type 10, but with obstacleFrameWidths[0] and type 12.
                if (!this.leftPlatformLeads) {
                    if(leftPlatformLow) {
                        if (this.randomInRange(0, 1) == 0) {
                            entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9,
                                                             GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop + 5,GameConfig.obstacleFrameWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 12, this));
                        } else {
                            entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9 - 40,
                                                             GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop + 5,GameConfig.obstacleFrameWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 12, this));
                            entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9 + 75, 
                                                             GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop + 5,GameConfig.obstacleFrameWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 12, this));
                        } 
                        groundImage.getHeight();
                    } else {
                        if (this.randomInRange(0, 1) == 0) {
                            entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9,
                                                             GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleFrameWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 12,this));
                        } else {
                            entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9 - 40,
                                                             GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleFrameWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 12,this));
                            entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9 + 75,
                                                             GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleFrameWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight,(byte) 12,this));
                        } 
                        groundImage.getHeight();
                    }
                } else if (this.rightPlatformLow) {
                    if (this.randomInRange(0, 1) == 0) {
                        entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9,
                                                         GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop + 5,GameConfig.obstacleFrameWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 12,this));
                    } else {
                        entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9 - 40,
                                                         GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop + 5,GameConfig.obstacleFrameWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 12,this));
                        entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9 + 75, 
                                                         GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop + 5,GameConfig.obstacleFrameWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 12,this));
                    }
                    groundImage.getHeight();
                } else {
                    if (this.randomInRange(0, 1) == 0) {
                        entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9,
                                                         GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleFrameWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 12,this));
                    } else {
                        entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9 - 40,
                                                         GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleFrameWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 12,this));
                        entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9 + 75,
                                                         GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleFrameWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 12,this));
                    }
                    groundImage.getHeight();
                }
                groundImage.getWidth();
                objectMap[i] = 0;
                break;
            case 14:
                // x follows the bridge: half the screen plus one and a half bridge widths, plus
                // bridgeLeftShift, minus scrollX so it moves with the scroll, minus one bridgeSpacing
                // net and a quarter of the car width. y = screenHeight - bridge height puts it at
                // the bridge's top edge, and the height passed is the car image height less 28.
                entities.addElement(new Obstacle(GameConfig.canvasWidth/2+bridgeImage.getWidth()-scrollX+GameConfig.bridgeSpacing-2*GameConfig.bridgeLeftShift+bridgeImage.getWidth()/2-Obstacle.carImage.getWidth()/4+GameConfig.bridgeLeftShift, GameConfig.canvasHeight-bridgeImage.getHeight(),GameConfig.firstCarSegmentEnds[4], Obstacle.carImage.getHeight()-28, -1,false,GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)14, this));
                objectMap[i] = 0;
                break;
            case 15:
                // Uses the same x as type 14, with secondCarSegmentEnds[5] and 25 px taken off the
                // height.
                entities.addElement(new Obstacle(GameConfig.canvasWidth/2+bridgeImage.getWidth()-scrollX+GameConfig.bridgeSpacing-2*GameConfig.bridgeLeftShift+bridgeImage.getWidth()/2-Obstacle.carImage.getWidth()/4+GameConfig.bridgeLeftShift, GameConfig.canvasHeight-bridgeImage.getHeight(),GameConfig.secondCarSegmentEnds[5], Obstacle.carImage.getHeight()-25, -1,false,GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)15, this));
                objectMap[i] = 0;
                break;
            case 16:
                // Uses the bridge x without the final + bridgeSpacing, offset by a quarter of the
                // survive image width. y moves down by a twelfth of that image's height and up by
                // 20.
                entities.addElement(new Obstacle(GameConfig.canvasWidth/2+bridgeImage.getWidth()-scrollX+GameConfig.bridgeSpacing-2*GameConfig.bridgeLeftShift+bridgeImage.getWidth()/2-Obstacle.surviveImage.getWidth()/4, GameConfig.canvasHeight-bridgeImage.getHeight()+Obstacle.surviveImage.getHeight()/12-20,Obstacle.surviveImage.getWidth()/2, Obstacle.surviveImage.getHeight(), -1,false,GameConfig.canvasWidth, GameConfig.canvasHeight, (byte)16, this));
                objectMap[i] = 0;
                break;   
            case 17: 
                // object type is picked at random: 17 or 18
                byte obstacleType = (byte) this.randomInRange(17, 18);
                // The type byte passed to the Obstacle is the random 17 or 18, not the map value,
                // and that byte also chooses obstacleFrameWidths[2] or obstacleFrameWidths[3].
                if (!this.leftPlatformLeads) {
                    if(leftPlatformLow) {
                        entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9,
                                                         GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop, 
                                                         (obstacleType == 17 ? GameConfig.obstacleFrameWidths[2] : GameConfig.obstacleFrameWidths[3]),Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, obstacleType,this));
                        groundImage.getHeight();
                    } else {
                        entities.addElement(new Obstacle(leftPlatformX + groundImage.getWidth() / 9,
                                                         GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight(), 
                                                         (obstacleType == 17 ? GameConfig.obstacleFrameWidths[2] : GameConfig.obstacleFrameWidths[3]),Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, obstacleType,this));
                        groundImage.getHeight();
                    } 
                } else if (this.rightPlatformLow) {
                    entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9,
                                                     GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.platformDrop,
                                                     (obstacleType == 17 ? GameConfig.obstacleFrameWidths[2] : GameConfig.obstacleFrameWidths[3]), Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, obstacleType,this));
                    groundImage.getHeight();
                } else {
                    entities.addElement(new Obstacle(rightPlatformX + groundImage.getWidth() / 9,
                                                     GameConfig.canvasHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight(),
                                                     (obstacleType == 17 ? GameConfig.obstacleFrameWidths[2] : GameConfig.obstacleFrameWidths[3]), Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.canvasWidth, GameConfig.canvasHeight, obstacleType,this));
                    groundImage.getHeight();
                }
                groundImage.getWidth();
                objectMap[i] = 0;
            } 
        } 
        
        return result;
    }

  // Adds the next block of platforms for level 4; returns 3 after a high/bonus block, else 2.
  private byte spawnObstacles(int blockKind) {
    if (sceneScrolling)
      this.blockSpeed = 1;
    else {
      this.blockSpeed = -1;
    }if (blockCount == 2)
      blockKind = 4;
    if (blockCount >= 19)
      blockKind = 3;
    if (blockCount >= 20)
      blockKind = 20;
    System.out.println("Level4LastFrame : " + this.lastBlockShape);

    switch (blockKind) {
    case 0:
      this.entities.addElement(new Obstacle(GameConfig.canvasWidth, cellSize << 2, Obstacle.rampImage.getWidth(),
          Obstacle.rampImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
          (byte) 23, this));
      break;

    case 1:
      // Two ramp pieces with a 20-wide, 1-high piece between them. Its width comes from linkPieceWidth,
      // which is 20 unless changed. The third piece sits one row lower, at cellSize * 3, and
      // starts rampUnit / 2 past the midpoint. With rampW 200 the pieces cover 0–80, 80–100 and
      // 120–220, so 100–120 stays open.
      this.entities.addElement(new Obstacle(GameConfig.canvasWidth, cellSize << 2,
          Obstacle.rampImage.getWidth() / 2 - rampUnit / 2, Obstacle.rampImage.getHeight(), blockSpeed, false,
          GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 22, this));
      this.entities.addElement(
          new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 - rampUnit / 2, cellSize << 2,
              linkPieceWidth, 1, blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 30, this));
      this.entities.addElement(new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 + rampUnit / 2,
          cellSize * 3, Obstacle.rampImage.getWidth() / 2, Obstacle.rampImage.getHeight(), blockSpeed, false,
          GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 22, this));
      break;

    case 3:
      // lastBlockShape holds the kind of block placed last: 0 at level start, 1 after frame 3, 2 after
      // frame 4, 3 after frame 5 or 20. After a frame 3, 5 or 20 block the row sits at cellSize <<
      // 2, otherwise at cellSize << 1. Both branches leave a 20 px gap after the middle piece, as
      // in frame 1.
      if (lastBlockShape == 1 || lastBlockShape == 3) {
        this.entities.addElement(new Obstacle(GameConfig.canvasWidth, cellSize << 2, Obstacle.rampImage.getWidth() / 2,
            Obstacle.rampImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
            (byte) 25, this));
        this.entities
            .addElement(new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 - rampUnit / 2,
                cellSize << 2, linkPieceWidth, 1, blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
                (byte) 24, this));
        this.entities.addElement(
            new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 + rampUnit / 2, cellSize << 2,
                Obstacle.rampImage.getWidth() / 2, Obstacle.rampImage.getHeight(), blockSpeed, false,
                GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 25, this));
      } else {
        this.entities.addElement(new Obstacle(GameConfig.canvasWidth, cellSize << 1, Obstacle.rampImage.getWidth() / 2,
            Obstacle.rampImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
            (byte) 25, this));
        this.entities
            .addElement(new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 - rampUnit / 2,
                cellSize << 1, linkPieceWidth, 1, blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
                (byte) 24, this));
        this.entities.addElement(
            new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 + rampUnit / 2, cellSize << 1,
                Obstacle.rampImage.getWidth() / 2, Obstacle.rampImage.getHeight(), blockSpeed, false,
                GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 25, this));
      }
      lastBlockShape = 1;
      break;

    case 4:
      System.out.println("Upcoming frmae 4");
      // Five pieces step down from cellSize << 2 through cellSize * 3 to cellSize << 1,
      // alternating 20-wide, 1-high pieces with ramp pieces. The -10, +10 and -20 offsets make
      // them abut. With rampW 200 they cover 0–20, 20–90, 90–110, 110–180 and 180–200. A frame 4
      // right after another frame 4 (lastBlockShape 2) steps from 2 cells down to 1 instead.
      if (lastBlockShape == 1 || lastBlockShape == 3 || lastBlockShape == 0) {
        this.entities.addElement(new Obstacle(GameConfig.canvasWidth, cellSize << 2, 20, 1, blockSpeed, false,
            GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 31, this));
        this.entities.addElement(
            new Obstacle(GameConfig.canvasWidth + 20, cellSize * 3, Obstacle.rampImage.getWidth() / 2 - 30,
                Obstacle.rampImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
                (byte) 32, this));
        this.entities
            .addElement(new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 - 10, cellSize * 3, 20, 1,
                blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 31, this));
        this.entities.addElement(
            new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 + 10, cellSize << 1,
                Obstacle.rampImage.getWidth() / 2 - 30, Obstacle.rampImage.getHeight(), blockSpeed, false,
                GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 32, this));
        this.entities.addElement(
            new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() - 20, cellSize << 1, 20, 1, blockSpeed,
                false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 31, this));
      } else if (lastBlockShape == 2) {
        this.entities
            .addElement(new Obstacle(GameConfig.canvasWidth, cellSize << 1, Obstacle.rampImage.getWidth() / 2 - 10,
                Obstacle.rampImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
                (byte) 32, this));
        this.entities
            .addElement(new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 - 10, cellSize << 1, 20,
                1, blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 31, this));
        this.entities
            .addElement(new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 + 10, cellSize,
                Obstacle.rampImage.getWidth() / 2 - 20, Obstacle.rampImage.getHeight(), blockSpeed, false,
                GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 32, this));
        this.entities.addElement(
            new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() - 20, cellSize, 20, 1, blockSpeed, false,
                GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 31, this));
      }
      lastBlockShape = 2;
      break;
    case 5:
      // randomInt(1, 4) picks the item; any value other than 1–3 leaves the block without one.
      // Each item is centred on the ramp midpoint and straddles the row. With rampW 200 and a
      // 40×30 box on row 256, it spans x 80–120 starting at y 241.
      byte randBrick = (byte) randomInRange(1, 4);
      if (lastBlockShape == 1 || lastBlockShape == 3) {
        this.entities.addElement(new Obstacle(GameConfig.canvasWidth, cellSize << 2, Obstacle.rampImage.getWidth() / 2,
            Obstacle.rampImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
            (byte) 22, this));
        this.entities
            .addElement(new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2, cellSize << 2,
                Obstacle.rampImage.getWidth() / 2, Obstacle.rampImage.getHeight(), blockSpeed, false,
                GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 22, this));
        if (randBrick == 1) {
          this.entities.addElement(new Obstacle(
              GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 - Obstacle.cementImage.getWidth() / 2,
              (cellSize << 2) - Obstacle.cementImage.getHeight() / 2, Obstacle.cementImage.getWidth(),
              Obstacle.cementImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
              (byte) 27, this));
        } else if (randBrick == 2) {
          this.entities.addElement(
              new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 - Obstacle.boxImage.getWidth() / 2,
                  (cellSize << 2) - Obstacle.boxImage.getHeight() / 2, Obstacle.boxImage.getWidth(),
                  Obstacle.boxImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
                  (byte) 28, this));
        } else if (randBrick == 3) {
          this.entities.addElement(
              new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 - Obstacle.brickImage.getWidth() / 2,
                  (cellSize << 2) - Obstacle.brickImage.getHeight() / 2, Obstacle.brickImage.getWidth(),
                  Obstacle.brickImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
                  (byte) 29, this));
        }
      } else {
        this.entities.addElement(new Obstacle(GameConfig.canvasWidth, cellSize << 1, Obstacle.rampImage.getWidth() / 2,
            Obstacle.rampImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
            (byte) 22, this));
        this.entities
            .addElement(new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2, cellSize << 1,
                Obstacle.rampImage.getWidth() / 2, Obstacle.rampImage.getHeight(), blockSpeed, false,
                GameConfig.canvasWidth, GameConfig.canvasHeight, (byte) 22, this));
        if (randBrick == 1) {
          this.entities.addElement(new Obstacle(
              GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 - Obstacle.cementImage.getWidth() / 2,
              (cellSize << 1) - Obstacle.cementImage.getHeight() / 2, Obstacle.cementImage.getWidth(),
              Obstacle.cementImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
              (byte) 27, this));
        } else if (randBrick == 2) {
          this.entities.addElement(
              new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 - Obstacle.boxImage.getWidth() / 2,
                  (cellSize << 1) - Obstacle.boxImage.getHeight() / 2, Obstacle.boxImage.getWidth(),
                  Obstacle.boxImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
                  (byte) 28, this));
        } else if (randBrick == 3) {
          this.entities.addElement(
              new Obstacle(GameConfig.canvasWidth + Obstacle.rampImage.getWidth() / 2 - Obstacle.brickImage.getWidth() / 2,
                  (cellSize << 1) - Obstacle.brickImage.getHeight() / 2, Obstacle.brickImage.getWidth(),
                  Obstacle.brickImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
                  (byte) 29, this));
        }
      }
      lastBlockShape = 3;
      break;
    case 20:
      this.entities.addElement(new Obstacle(GameConfig.canvasWidth, cellSize << 2, Obstacle.rampImage.getWidth() / 2,
          Obstacle.rampImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth, GameConfig.canvasHeight,
          (byte) 25, this));
      // The marker is centred at a quarter of the ramp width, the middle of the half ramp. Two
      // thirds of its height stand above the row: a 60 px image on row 256 gets y 216.
      this.entities.addElement(new Obstacle(
          GameConfig.canvasWidth + (Obstacle.rampImage.getWidth() / 4 - Obstacle.surviveImage.getWidth() / 2),
          (cellSize << 2) - Obstacle.surviveImage.getHeight() + Obstacle.surviveImage.getHeight() / 3,
          Obstacle.surviveImage.getWidth(), Obstacle.surviveImage.getHeight(), blockSpeed, false, GameConfig.canvasWidth,
          GameConfig.canvasHeight, (byte) 26, this));
      // Rewriting blockKind makes this block return 3. Setting lastBlockShape to 3 puts the next frame 3 or 5
      // block on the high row.
      blockKind = 3;
      lastBlockShape = 3;
      break;
    default:
      break;
    }
    // blockCount advances even when blockKind matches no case. An unlisted id such as 2 adds nothing,
    // still counts as a block and returns 2.
    blockCount++;

    // Frame 20 was rewritten to 3 above, so it also returns 3.
    if (blockKind == 3 || blockKind == 5) {
      return 3;
    } else {
      return 2;
    }
  }

  /**
   * Drops the cutscene image references so they can be reclaimed. levelBackdropImage is kept,
   * although resetLevel clears it.
   */
  private static void releaseCutsceneImages() {
    sharedBackgroundImage = null;
    foregroundImage = null;
    cutsceneSceneryImage = null;
    craneImage = null;
    scrapImage = null;
    cutsceneForegroundImage = null;
    teenImage = null;

  }

  private void resetLevel(byte level) {
    mapScroll = 0;
    failed = false;
    answerWrong = false;
    isGameOver = false;
    heroHit = false;
    gameInProgress = false;
    sharedBackgroundImage = null;
    foregroundImage = null;
    cutsceneSceneryImage = null;
    craneImage = null;
    scrapImage = null;
    cutsceneForegroundImage = null;
    teenImage = null;
    levelBackdropImage = null;
    this.initialized = false;
    // setUpLevelMap runs before Obstacle.loadImages and Hero.loadImages, so it can use only images
    // that are already loaded. The switch below runs after both and reads the Hero images. Levels
    // outside 0–6 get only this shared reset.
    loadBackgroundImages(level);

    setUpLevelMap(level);
    System.out.println("Test");
    Obstacle.loadImages();
    Hero.loadImages();
    entities.removeAllElements();
    bannerTimer = 0;
    switch (level) {
    case 0:
      hero.x = 100;
      hero.y = 115;
      timeRemaining = 6;
      hero.frame = 1;
      cloudX = 100;
      cloudY = 50;
      break;
    case 1:
      hero.x = GameConfig.canvasWidth / 2 - Hero.swimImage.getWidth() / 8;
      hero.y = GameConfig.canvasHeight - Hero.swimImage.getHeight() - Hero.swimImage.getHeight() / 2;
      hero.frame = 3;
      distanceTravelled = 0;
      timeRemaining = 60;
      healthLevel = 3;
      heroHit = false;
      isBoosted = false;
      leftBlocked = false;
      rightBlocked = false;
      lastHitIndex = -1;
      blockedFlag = false;
      hero.stumbled = false;
      // Levels 1–5 reset moveStep; levels 0 and 6 keep the current value.
      GameConfig.moveStep = GameConfig.defaultMoveStep;
      break;
    case 2:
      timeRemaining = 90;
      healthLevel = 3;
      columnIndex = 1;
      // columnIndex 1 needs at least two rope positions. ropeFrames gets one slot per rope.
      hero.x = GameConfig.ropeXPositions[columnIndex];
      hero.y = GameConfig.canvasHeight - 3 * Hero.ropeClimbImage.getHeight() / 2;
      hero.width = Hero.ropeFrameOffsets[1];
      hero.height = Hero.ropeClimbImage.getHeight();
      isFalling = false;
      hitRecovering = false;
      forceEnd = false;
      Obstacle.fireFrame = 0;
      distanceTravelled = 0;
      ropeFrames = new int[GameConfig.ropeXPositions.length];
      GameConfig.moveStep = GameConfig.defaultMoveStep;
      break;
    case 3:
      hero.x = 20;
      // The hero's bottom sits 5 px into the ground image. With canvasHeight 320, ground 40 and run
      // 50, y is 235 and the bottom is 285, against a ground top of 280.
      hero.y = GameConfig.canvasHeight - groundImage.getHeight() - Hero.runImage.getHeight() + 5;
      leftPlatformX = 0;
      rightPlatformX = 0;
      isFalling = false;
      healthLevel = 3;
      scrollX = 0;
      timeRemaining = 120;
      jumpKeyHeld = false;
      actionDone = false;
      hitCounted = false;
      heroHit = false;
      leftPlatformLow = false;
      rightPlatformLow = false;
      leftPlatformLeads = true;
      rightPlatformLeads = false;
      TimerRegistry.restartTimer("BgSpeed");
      GameConfig.moveStep = GameConfig.defaultMoveStep;
      break;
    case 4:
      // Resetting blockCount and lastBlockShape makes spawnObstacles start a fresh sequence.
      blockCount = 0;
      lapCount = 0;
      distance = 0;
      climbScrollY = 0;
      entityIndex = 0;
      lastBlockShape = 0;
      heroBottomOffset = 13;
      sceneScrolling = false;
      stage4Phase = 0;
      scrollAmount = 0;
      introScrollY = 0;
      difficultyLevel = 1;
      introScrolling = true;
      buttonStates[0] = 4;
      buttonStates[1] = 4;
      // stage4Phase ends at 1; the 0 set above is overwritten.
      stage4Phase = 1;
      TimerRegistry.restartTimer("MainGame");
      hero.frame = 14;
      // liftImage and verticalBarImage must already be loaded here. The division happens before the
      // subtraction. With canvasHeight 320, lift 80, vertical bar 200 and run 50, this gives 320 - 80
      // - (100 - 80) / 2 - 50 + 13 = 193.
      hero.y = GameConfig.canvasHeight - liftImage.getHeight()
          - (verticalBarImage.getHeight() / 2 - liftImage.getHeight()) / 2
          - Hero.runImage.getHeight() + heroBottomOffset;
      hero.x = liftImage.getWidth() - liftImage.getWidth() / 3;
      System.out.println("hero.yPosition  : " + hero.y);
      distance = GameConfig.canvasWidth;
      // Level 4 starts with heroHit true, unlike the false set at the top.
      heroHit = true;
      actionDone = false;
      healthLevel = 3;
      timeRemaining = 130;
      GameConfig.moveStep = GameConfig.defaultMoveStep;
      break;
    case 5:
      hero.x = 20;
      // The division happens first, so a 99 px bridge gives 57, not 59. The hero's bottom then
      // sits 15 px above that line.
      hero.y = GameConfig.canvasHeight - bridgeImage.getHeight() / 5 * 3
          - Hero.runImage.getHeight() - 15;
      scrollX = 0;
      isFalling = false;
      canDrop = false;
      blockedFlag = false;
      insideObstacle = false;
      actionDone = false;
      healthLevel = 3;
      timeRemaining = 85;
      cloudSinkY = 10;
      TimerRegistry.restartTimer("BgSpeed");
      GameConfig.moveStep = GameConfig.defaultMoveStep;
      break;
    case 6:
      answered = false;
      questionNumber = 1;
      questionCount = 0;
      selectedAnswer = 1;
      timeRemaining = 2;
      break;
    default:
      break;
    }
  }

  /**
   * Loads the object map for levels 1, 2, 3 and 5, using map index level - 1, and sets mapRowSpacing.
   * Any other level loads nothing and still returns true. An exception, such as a null groundImage
   * in level 3, is printed and gives false; resetLevel ignores the result. The parameter hides the
   * static gameMode field, which stays unchanged here.
   */
  private boolean setUpLevelMap(int levelNumber) {

    boolean loaded = false;

    try {
      switch (levelNumber) {
      case 1:
        mapRowSpacing = GameConfig.canvasHeight;
        loadObjectMap((byte) 0);
        break;
      case 2:
        mapRowSpacing = GameConfig.canvasHeight;
        hero.frame = 5;
        loadObjectMap((byte) 1);
        break;
      case 3:
        // The division happens before the doubling, so a 301 px ground gives 200.
        mapRowSpacing = (groundImage.getWidth() / 3) * 2;
        loadObjectMap((byte) 2);
        hero.frame = 1;
        break;
      case 5:
        mapRowSpacing = GameConfig.canvasWidth;
        loadObjectMap((byte) 4);
        hero.frame = 1;
        break;
      }
      loaded = true;
    } catch (Exception ex) {
      System.out.println("Error in NewGame : " + ex.toString());
    }
    return loaded;

  }

  /**
   * Images are chosen by the static stage field. If one createImage throws IOException, the rest
   * of that stage's list is skipped and those images keep their previous values. Stages outside
   * 1–6 load nothing and leave the hero unmoved. hero must be non-null.
   */
  private void prepareCutscene() {
    if (stage == 1) {
      try {
        sharedBackgroundImage = Image.createImage("/beach_bg.png");
        Hero.runImage = Image.createImage("/hrun.png");
        cutsceneSceneryImage = Image.createImage("/plt_1.png");
        scrapImage = Image.createImage("/plt_3.png");
        cutsceneForegroundImage = Image.createImage("/plt_4.png");
        teenImage = Image.createImage("/teen.png");
      } catch (IOException iOException) {
        iOException.printStackTrace();
      }
    } else if (stage == 2 || stage == 3 || stage == 5 || stage == 6) {
      try {
        sharedBackgroundImage = Image.createImage("/bg_london.png");
        Hero.runImage = Image.createImage("/hrun.png");
        cutsceneSceneryImage = Image.createImage("/build2.png");
      } catch (IOException iOException) {
        iOException.printStackTrace();
      }
    } else if (stage == 4) {
      try {
        sharedBackgroundImage = Image.createImage("/bg_london.png");
        Hero.runImage = Image.createImage("/hrun.png");
        cutsceneSceneryImage = Image.createImage("/con_buld.png");
        craneImage = Image.createImage("/crane.png");
        scrapImage = Image.createImage("/scrap.png");
      } catch (IOException iOException) {
        iOException.printStackTrace();
      }
    }
    // Every stage starts the hero at (20, canvasHeight - 100) with countdown 7. Only stage 1 moves
    // the cloud, to (150, 100).
    if (stage == 1) {
      hero.x = 20;
      hero.y = GameConfig.canvasHeight - 100;
      countdown = 7;
      hero.frame = 1;
      cloudX = 150;
      cloudY = 100;
    } else if (stage == 2 || stage == 3 || stage == 5 || stage == 6) {
      hero.x = 20;
      hero.y = GameConfig.canvasHeight - 100;
      countdown = 7;
      hero.frame = 1;
      cloudX = 0;
      cloudY = 0;
    } else if (stage == 4) {
      hero.x = 20;
      hero.y = GameConfig.canvasHeight - 100;
      countdown = 7;
      hero.frame = 1;
      cloudX = 0;
      cloudY = 0;
    }
  }

  // Axis-aligned overlap test of two rectangles given as x, y, width, height.
  private static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
    boolean result = false;
    // The ranges are half-open, so rectangles that only touch do not overlap. (0,0,10,10) and
    // (10,0,5,5) give false; moving the second to x 9 gives true. A zero-size rectangle still
    // overlaps when its corner lies inside the other.
    if ((x2 >= x1 && x2 < x1 + w1) || (x1 >= x2 && x1 < x2 + w2)) {
      if ((y2 >= y1 && y2 < y1 + h1) || (y1 >= y2 && y1 < y2 + h2)) {
        result = true;
      }
    }

    return result;
  }

	/**
	 * KEY_NUM2, KEY_NUM4, KEY_NUM5, KEY_NUM6 and KEY_NUM8 are each handled together with a
	 * negative device code for the same action.
	 */
	protected final void keyPressed(int keyCode)
	{
		screens: switch (screenState)
		{
			case 1:
				switch (keyCode)
				{
					case -5:
					case KEY_NUM5:
						logoScreenImage = null;
						menuArtImage = null;
						gameTitleImage = null;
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
					case KEY_NUM5:
					{
						// without a game in progress the first menu entry is hidden
						int option = mainMenuIndex;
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
									clearImages();
									screenState = 17;
									returnToLevelIntro = false;
									break;
								}
								// Timing is switched off when play resumes here and switched on
								// whenever gameplay is left for the menu.
								clearImages();
								loadBackgroundImages(stage);
								Obstacle.loadImages();
								Hero.loadImages();
								TimerRegistry.setPaused(false);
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
									sharedBackgroundImage = Image.createImage("/menu.png");
								}
								catch (IOException e)
								{
									e.printStackTrace();
								}
								screenState = 22;
								break;
							case 5:
								// The player is closed before the MIDlet is destroyed.
								soundPlayer.release();
								midlet.destroyApp(true);
								break screens;
							default:
								break screens;
						}
						break;
					}
					case -2:
					case KEY_NUM8:
						if (mainMenuIndex == 5)
						{
							mainMenuIndex = 0;
							break screens;
						}
						mainMenuIndex++;
						break;
					case -1:
					case KEY_NUM2:
						if (gameInProgress)
						{
							if (mainMenuIndex == 0)
							{
								mainMenuIndex = 5;
								break screens;
							}
							mainMenuIndex--;
							break screens;
						}
						// Without a game in progress the up key wraps from Play (0) to Exit (4).
						if (mainMenuIndex == 0)
						{
							mainMenuIndex = 4;
							break screens;
						}
						mainMenuIndex--;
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
								releaseStageImages(stage);
								loadMenuImages();
								screenState = 2;
								gameInProgress = true;
								returnToLevelIntro = false;
								TimerRegistry.setPaused(true);
								mainMenuIndex = 0;
								break;
							case -4:
							case KEY_NUM6:
								// Movement is refused towards a blocked side and while hero.frame
								// is 13. Any step hides the message and restarts its animation
								// timer.
								if (!rightBlocked && hero.frame != 13)
								{
									heroLane = 2;
									hero.moveRight();
									blockedFlag = false;
									heroHit = false;
									showMessage = false;
									TimerRegistry.restartTimer("MessageAnimation");
									break stages;
								}
								break;
							case -3:
							case KEY_NUM4:
								if (!leftBlocked && hero.frame != 13)
								{
									heroLane = 0;
									hero.moveLeft();
									blockedFlag = false;
									heroHit = false;
									showMessage = false;
									TimerRegistry.restartTimer("MessageAnimation");
									break stages;
								}
								break;
							case -2:
							case KEY_NUM8:
								break stages;
							default:
								break;
						}
						break screens;
					case 2:
						switch (keyCode)
						{
							case -7:
								releaseStageImages(stage);
								loadMenuImages();
								screenState = 2;
								gameInProgress = true;
								returnToLevelIntro = false;
								TimerRegistry.setPaused(true);
								mainMenuIndex = 0;
								break;
							case -4:
							case KEY_NUM6:
								System.out.println("Current Right Utils.level2herox : " + GameConfig.heroRopeIndex);
								// GameConfig.heroRopeIndex indexes GameConfig.ropeXPositions and is kept
								// within 0 to length - 1. State 6 is the right step and state 7
								// the left step.
								if (GameConfig.heroRopeIndex != GameConfig.ropeXPositions.length - 1)
								{
									GameConfig.heroRopeIndex++;
									TimerRegistry.restartTimer("Hero");
									hero.frame = 6;
									repaint();
								}
								System.out.println("New Right Utils.level2herox : " + GameConfig.heroRopeIndex);
								break stages;
							case -3:
							case KEY_NUM4:
								System.out.println("Current Left Utils.level2herox : " + GameConfig.heroRopeIndex);
								if (GameConfig.heroRopeIndex != 0)
								{
									GameConfig.heroRopeIndex--;
									TimerRegistry.restartTimer("Hero");
									hero.frame = 7;
									repaint();
								}
								System.out.println("New Left Utils.level2herox : " + GameConfig.heroRopeIndex);
								break stages;
							default:
								break;
						}
						break screens;
					case 3:
						switch (keyCode)
						{
							case -7:
								releaseStageImages(stage);
								loadMenuImages();
								returnToLevelIntro = false;
								screenState = 2;
								gameInProgress = true;
								TimerRegistry.setPaused(true);
								mainMenuIndex = 0;
								break;
							case -5:
							case -1:
							case KEY_NUM2:
							case KEY_NUM5:
								// A clearing jump needs the hero not hanging, not in state 10 and
								// near exactly one active object. Near both objects, only the
								// plain jump below can start.
								if (!isFalling && (leftPlatformLow && leftPlatformLeads || rightPlatformLow && rightPlatformLeads)
										&& (!leftPlatformLow || !rightPlatformLow) && hero.frame != 10)
								{
									// the jump only clears the object once it has scrolled far enough
									if (leftPlatformLeads)
									{
										// Example: a strip 240 pixels wide gives 240 / 6 - 20 =
										// 20, so the object must be left of x = -20.
										if (leftPlatformX < -(groundImage.getWidth() / 6 - 20))
										{
											actionDone = true;
											hero.frame = 2;
										}
										else
										{
											hero.frame = 2;
										}
									}
									else if (rightPlatformX < -(groundImage.getWidth() / 6 - 20))
									{
										actionDone = true;
										hero.frame = 2;
									}
									else
									{
										hero.frame = 2;
									}
								}
								else if (!heroHit && !isFalling && !jumpKeyHeld && hero.frame != 10)
								{
									hero.frame = 2;
								}
								// This is set even when nothing started, so a held key cannot
								// start another jump until the flag is cleared.
								jumpKeyHeld = true;
								break stages;
							default:
								break;
						}
						break screens;
					case 4:
						switch (keyCode)
						{
							case -7:
								releaseStageImages(stage);
								loadMenuImages();
								screenState = 2;
								gameInProgress = true;
								returnToLevelIntro = false;
								Hero.lastFrameTime = System.currentTimeMillis();
								TimerRegistry.setPaused(true);
								mainMenuIndex = 0;
								break;
							case -5:
							case -1:
							case KEY_NUM2:
							case KEY_NUM5:
								// No jump starts during the start delay or while the hero is in
								// state 9 or 10.
								if (!introScrolling && hero.frame != 9 && hero.frame != 10 && !heroHit && !jumpKeyHeld)
								{
									Hero.lastFrameTime = System.currentTimeMillis();
									boolean pathClear = true;
									for (int index = 0; index < entities.size(); index++)
									{
										Obstacle hurdle = (Obstacle) entities.elementAt(index);
										// Only hurdle types 22, 25 and 32 count, and only if they
										// lie ahead of the hero with their top above the hero's
										// vertical middle. Example: hero y 100 and height 40 give
										// a middle of 120, so a hurdle at y 110 qualifies.
										if ((hurdle.type == 22 || hurdle.type == 25 || hurdle.type == 32)
												&& hurdle.x > hero.x && hurdle.y < hero.y + hero.height / 2)
										{
											System.out.println("hurdles.hurdleType : " + hurdle.type);
											System.out.println("hurdles.yPosition " + hurdle.y);
											System.out.println("(hero.yPosition+hero.height/2) " + (hero.y + hero.height / 2));
											System.out.println("(hurdles.xPosition-hero.xPosition) : " + (hurdle.x - hero.x));
											// Within 50 pixels the hero goes straight to state 17
											// from frame 0. Setting index to the size ends the
											// loop.
											if (hurdle.x - hero.x < 50)
											{
												Hero.lastFrameTime = System.currentTimeMillis();
												Hero.animFrame = 0;
												heroHit = true;
												hero.frame = 17;
												index = entities.size();
												pathClear = false;
											}
										}
									}
									// With no such hurdle close by, the hero takes state 15.
									if (pathClear)
									{
										Hero.lastFrameTime = System.currentTimeMillis();
										hero.frame = 15;
									}
									jumpKeyHeld = true;
									break stages;
								}
								// A second press while the hero is in state 14 of a jump moves it
								// on to state 17.
								if (!introScrolling && heroHit && hero.frame == 14 && !jumpKeyHeld)
								{
									Hero.lastFrameTime = System.currentTimeMillis();
									Hero.animFrame = 0;
									hero.frame = 17;
									heroHit = true;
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
								releaseStageImages(stage);
								loadMenuImages();
								screenState = 2;
								gameInProgress = true;
								returnToLevelIntro = false;
								TimerRegistry.setPaused(true);
								mainMenuIndex = 0;
								break;
							case -5:
							case -1:
							case KEY_NUM2:
							case KEY_NUM5:
								if (!isFalling && !jumpKeyHeld && !blockedFlag)
								{
									hero.frame = 2;
								}
								jumpKeyHeld = true;
								// Climbing does not depend on jumpKeyHeld, which was just set.
								// Only a hanging hero that can climb, has reached the rope and is
								// above y 183 is lifted.
								if (isFalling && canClimb && ropeReached && hero.y < 183)
								{
									// The integer division happens before the multiplication.
									// Example: groundY 300, level image height 250 and hero image
									// height 40 give 300 - 50 * 3 - 40 - 15 = 95.
									hero.y = GameConfig.canvasHeight - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - 15;
									hero.frame = 2;
									isFalling = false;
									jumpKeyHeld = true;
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
								releaseStageImages(stage);
								loadMenuImages();
								screenState = 2;
								gameInProgress = true;
								returnToLevelIntro = false;
								TimerRegistry.setPaused(true);
								mainMenuIndex = 0;
								break stages;
							case -5:
							case KEY_NUM5:
								// A press after the answer was accepted moves on. Question 6 is
								// the last, and completing it sets GameConfig.stageLocks[4] to 0 and saves.
								if (answered && !quizLocked)
								{
									if (questionNumber == 6)
									{
										GameConfig.stageLocks[4] = 0;
										updateRecords();
										screenState = 9;
									}
									else
									{
										questionNumber++;
										selectedAnswer = 1;
										questionCount = 0;
										answered = false;
										// questionState 1 keeps the answer check below from
										// running on the same press.
										questionState = 1;
										timeRemaining = 2;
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
											answerWrong = true;
											answered = true;
											quizLocked = true;
											showQuizResult();
										}
									}
									else
									{
										if (questionNumber == 6)
										{
											answerWrong = true;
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
								wrappedMessage = "";
								System.gc();
								break;
							case -2:
							case KEY_NUM8:
								if (!answered)
								{
									timeRemaining = 2;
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
								wrappedMessage = "";
								System.gc();
								break;
							case -1:
							case KEY_NUM2:
								if (!answered)
								{
									timeRemaining = 2;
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
								wrappedMessage = "";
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
						timedOut = false;
						releaseStageImages(stage);
						loadMenuImages();
						screenState = 2;
						break;
					case -6:
						// Restart reloads the level and restarts the four gameplay timers.
						releaseStageImages(stage);
						resetLevel(stage);
						screenState = 3;
						TimerRegistry.restartTimer("Hurdles");
						TimerRegistry.restartTimer("MainGame");
						TimerRegistry.restartTimer("Hero");
						TimerRegistry.restartTimer("BgSpeed");
						timedOut = false;
						break screens;
					default:
						break;
				}
				return;
			case 6:
				switch (keyCode)
				{
					case -5:
					case KEY_NUM5:
						// Resuming restarts the same four timers and sets resumed.
						endStageIntro();
						screenState = 3;
						stageSceneImage = null;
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
					case KEY_NUM5:
						switch (playMenuIndex)
						{
							case 0:
								clearImages();
								// A new game always starts at stage 1 with the story screen.
								// newGameMode lets the result screens chain on to the next level.
								stage = 1;
								prepareCutscene();
								// With a saved game, state 12 asks whether to continue it.
								savedRecords = recordStore.getRecordData(GameConfig.recordStoreName);
								screenState = savedRecords.size() != 0 ? (byte) 12 : 23;
								textPrepared = false;
								wrappedMessage = "";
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
					case KEY_NUM8:
						if (playMenuIndex == 1)
						{
							playMenuIndex = 0;
							break screens;
						}
						playMenuIndex++;
						break screens;
					case -1:
					case KEY_NUM2:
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
					case KEY_NUM5:
					{
						boolean unlocked;
						// A level is selectable when the lock of the level before it is 0, while
						// entry 0 checks its own lock. Entry n starts stage n + 1.
						if (levelMenuIndex == 0)
						{
							unlocked = GameConfig.stageLocks[0] == 0;
						}
						else
						{
							unlocked = GameConfig.stageLocks[levelMenuIndex - 1] == 0;
						}
						if (unlocked)
						{
							newGameMode = false;
							System.out.println("");
							clearImages();
							stage = (byte) (levelMenuIndex + 1);
							prepareCutscene();
							screenState = 17;
						}
						break;
					}
					case -2:
					case KEY_NUM8:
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
					case KEY_NUM2:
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
						releaseStageImages(stage);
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
							releaseStageImages(stage);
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
						mainMenuIndex = 0;
						screenState = 2;
						break screens;
					case -6:
					case -5:
					case KEY_NUM5:
						// One rope frame is kept per rope in GameConfig.ropeXPositions.
						ropeFrames = new int[GameConfig.ropeXPositions.length];
						screenState = 11;
						break;
					case -2:
					case KEY_NUM8:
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
					case KEY_NUM2:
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
								sharedBackgroundImage = null;
								Hero.swimImage = null;
								break;
							case 1:
								sharedBackgroundImage = null;
								Hero.ropeClimbImage = null;
								break;
							case 2:
								level3Image = null;
								sharedBackgroundImage = null;
								Hero.runImage = null;
								groundImage = null;
								Obstacle.obstacleImage = null;
								break;
							case 3:
								sharedBackgroundImage = null;
								Hero.runImage = null;
								rampImage = null;
								break;
							case 4:
								sharedBackgroundImage = null;
								Hero.runImage = null;
								bridgeImage = null;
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
						prepareCutscene();
						screenState = 17;
						break;
					case -6:
					{
						savedRecords = recordStore.getRecordData(GameConfig.recordStoreName);
						if (savedRecords.size() != 0)
						{
							// Each record holds one UTF string per level. stage becomes the stage
							// of the first string that parses to 1 (index 0 is stage 1, indexes 1
							// to 4 are stages 3 to 6), and later records override earlier ones.
							// Example: "0", "0", "1" gives stage 4. With no records or no match,
							// stage keeps its value.
							for (int recordIndex = 0; recordIndex < savedRecords.size(); recordIndex++)
							{
								DataInputStream stream = new DataInputStream(new ByteArrayInputStream((byte[]) savedRecords.elementAt(recordIndex)));
								try
								{
									for (int level = 0; level < GameConfig.stageLocks.length; level++)
									{
										if (Integer.parseInt(stream.readUTF()) == 1)
										{
											stage = (byte) (level == 0 ? 1 : level + 2);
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
						prepareCutscene();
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
					case KEY_NUM5:
						// Entry 0 turns sound on and entry 1 turns it off.
						hasSound = soundMenuIndex == 0;
						if (hasSound)
						{
							soundPlayer.play(0);
							break screens;
						}
						soundPlayer.stopPlayback(0);
						break screens;
					case -2:
					case KEY_NUM8:
						if (soundMenuIndex == 1)
						{
							soundMenuIndex = 0;
							break screens;
						}
						soundMenuIndex++;
						break;
					case -1:
					case KEY_NUM2:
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
						soundPlayer.stopPlayback(0);
						screenState = 1;
						break;
					case -6:
						hasSound = true;
						soundPlayer.play(0);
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
						releaseStageImages(stage);
						loadMenuImages();
						screenState = 2;
						finishBackgroundImage = null;
						break;
					default:
						break;
				}
				break;
			case 16:
				switch (keyCode)
				{
					case -7:
						releaseStageImages(stage);
						loadMenuImages();
						screenState = 2;
						break;
					case -6:
						finishImage = null;
						releaseStageImages(stage);
						// After stage 6 the won screen follows. Otherwise, for example, stage 1
						// becomes 2 and is then moved on to 3.
						if (stage != 6)
						{
							// stage 2 is skipped
							if (++stage == 2)
							{
								stage++;
							}
							prepareCutscene();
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
								releaseStageImages(stage);
								loadMenuImages();
								screenState = 2;
								// returnToLevelIntro makes the first menu entry return to this
								// intro. Only stage 1 also resets mainMenuIndex.
								returnToLevelIntro = true;
								gameInProgress = true;
								mainMenuIndex = 0;
								break;
							case 3:
								releaseStageImages(stage);
								loadMenuImages();
								screenState = 2;
								returnToLevelIntro = true;
								gameInProgress = true;
								break;
							case 4:
								releaseStageImages(stage);
								loadMenuImages();
								screenState = 2;
								returnToLevelIntro = true;
								gameInProgress = true;
								break;
							case 5:
								releaseStageImages(stage);
								loadMenuImages();
								screenState = 2;
								returnToLevelIntro = true;
								gameInProgress = true;
								break;
							case 6:
								releaseStageImages(stage);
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
				storyCharacterImage = null;
				textPrepared = false;
				wrappedMessage = "";
				screenState = 3;
				return;
			case 22:
				switch (keyCode)
				{
					case -7:
						sharedBackgroundImage = null;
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
					case KEY_NUM5:
						storyCharacterImage = null;
						bg6Image = null;
						scrollCursorImage = null;
						sharedBackgroundImage = null;
						screenState = 17;
						break;
					case -2:
					case KEY_NUM8:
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
						wrappedMessage = "";
						break screens;
					case -1:
					case KEY_NUM2:
						if (storyPage == 0)
						{
							storyPage = 0;
						}
						else
						{
							storyPage--;
						}
						textPrepared = false;
						wrappedMessage = "";
						break screens;
					default:
						break;
				}
				return;
			default:
				break;
		}
	}

	private int randomInRange ( int lowest, int highest ) {
		// Returns a value from the first argument to the second, both included; e.g. (0, 2) gives
		// 0, 1 or 2. The shift clears the sign bit, so the remainder is never negative.
		return (lowest + Math.abs	(random.nextInt()	>>>	1)	%	(highest-lowest+1));
	}

	protected final void keyRepeated ( int keyCode ) {


		switch	(screenState)	{
		    case	3	:				
	            	switch	(stage)	{
					    case	1:                        
                               switch	(keyCode)	{
							    case	(-4)	:
								    case	(54)	:
                                    // Movement repeats only in screen state 3 of stage 1, and not
                                    // while the hero is on frame 13 or blocked on that side.
                                    if(rightBlocked == false && hero.frame != 13)
								    hero.advanceRight ();
								    break;
								    case	(-3)	:
								    case	(52)	:                                 
                                    if(leftBlocked == false && hero.frame != 13)
								    hero.retreatLeft ();
								    break;
									 case  (-2): 
									 case (56):                   
									default  :
									break;
							 

                               }
                               break;

						default:
                        break;
                  }
            break;

            default	:
            break;


		}


	}


	protected	final	void	keyReleased	(	int	keyCode	)	{

		switch	(stage)	{
			case	1:
                        switch	(keyCode)	{
						    case	(-4):
						    case	(-3):
						    case	(52):
						    case	(54):
                            // Releasing any left or right key returns heroLane to 1.
                            heroLane =	1;
                            break;
						    case	(-2):
                            case (56):
                            isBoosted=false;
                            break;

							default  :
						    break;


						}
            break;
			default  :
			// Releasing a key ends the jump-key hold that Hero reads in states 2 and 15.
			jumpKeyHeld = false;
			break;


		}


	}






	/**
	 * METHOD checks for collision detection with prop
	 */
	private	void	checkBlocked(	int	x,	int	y,	int	w,	int	h,	int	bx,	int	by,	int	bw,	int	bh,	int	obstacleIndex	)	{


		// When currentEntity.y is not positive, every flag keeps its value from the previous call.
		if(currentEntity.y > 0)	{
		// The side probes sit a quarter of the width outside each edge, at half height; strict
		// comparisons mean touching an edge does not count.
		if (((x - w/4 > bx)&&(x - w/4 < bx + bw))&&((y + h/2 > by)&&(y + h/2 < by + bh)))	{
			leftBlocked =	true;
		}	else	{
			leftBlocked =	false;
		}

		//check for collision
		if (((x + w + w/4 > bx)&&(x + w + w/4 < bx + bw))&&((y + h/2 > by)&&(y + h/2 < by + bh)))	{
			rightBlocked =	true;
		}	else	{
			rightBlocked =	false;
		}




		if(((y > by)	&& 	(y < by	+ bh))	&&	((x >=	bx	- w)	&&	( x	<	bx	+	bw	)))	{                     
				// Health drops once per distinct obstacleIndex, so repeated calls with the same obstacleIndex while
				// still overlapping do not drain it again.
				if(lastHitIndex != obstacleIndex){
							
					lastHitIndex = obstacleIndex;
					healthLevel--;
					Hero.drawnFrame	=	0;
				}
         
			blockedFlag	=	true;
			messageSlideX	=	hudBarImage.getHeight();
			fallSpeed =  0;
			heroHit	=	true;
			showMessage = true;
			System.out.println("Hero Is Blocked");
			return;
		}
			blockedFlag = false;
		}
	}				//	endof	checkBlocked method






	/*Used	to	clip	from	an	image*/
	private	static	boolean	drawClip	(Graphics targetGraphics,int	x,int	y,Image	aImage,	int	imageX,
											int	imageY,	int	imageW,	int	imageH	)	{
		boolean	done	=	true;
		try	{
			// The drawn image is shifted by (imageX, imageY) so that only the clipped region lands
			// at (x, y).
			targetGraphics.setClip	(x,	y,imageW,	imageH	);
			targetGraphics.drawImage	(aImage,x - 	imageX,	y	- imageY,0);
			// The clip is restored to GameConfig.canvasWidth by GameConfig.canvasHeight so later
			// draws are not cut.
			targetGraphics.setClip	(0,	0,GameConfig.canvasWidth,	GameConfig.canvasHeight);
		}	catch	(Exception	e)	{
			done	=	false;
			System.out.println("Eorr in drawClip"+e);
		}
		return	done;
	}



	private	void	clearImages	()	{

		listRowsImage				=	null;
		softkeyLabelsImage				=	null;
		listRowsHighlightImage				=   null;
		menuBackgroundImage				=	null;
		menuLabelsImage				=   null;
		playMenuImage				=	null;
		menuPanelImage				=   null;
		menuArtImage				=	null;
		selectPointerImage				=	null;
		lockImage				=	null;
		finishImage				=	null;
		resultBackgroundImage			=	null;
		completeImage			=	null;

	}






	private	static	int[]	computeRange(	int	direction,	int	height	)	{
		int	range[]	=	new int[2];
		try	{
			// Gives the first and last tile rows covering the scrolled view, one row of margin
			// each side; e.g. direction -50 and height 20 give a first row of 1. A zero height is
			// caught and leaves {0, 0}.
			range[0] =	(-direction	/	height	-	1);
			range[1] =	(-direction	+ GameConfig.canvasHeight) / height	+	1;
		}	catch	(Exception e)	{

		}
		return	range;
	}


	private		boolean	drawBackground	(Graphics g,int	baseY,int	y1,int	y2	)	{
        
		boolean	done	=	false;
		try	{
			for	(int	y	=	y1;	y	<	y2;	y++)	{
				// rowY is only scratch here; each background tile sits one screenHeight below the
				// last, starting at baseY.
				rowY	=	(y	*	screenHeight)	+	baseY;
				g.drawImage	(sharedBackgroundImage,	0,	rowY,	0);                
			}

			// Lanes are rerolled at most once per 200 ms on this timer, whatever the frame rate.
			if	(TimerRegistry.elapsedSince("Level2RopeAnimation")	>	200L)	{
				TimerRegistry.restartTimer("Level2RopeAnimation");

				// ropeFrames must have at least ropeXPositions.length entries, because drawRopes
				// indexes it by rope.
				for	(int	i	=	0;	i	<	ropeFrames.length;	i++)	{
					ropeFrames[i]	=	randomInRange(0,	2);
				}
			}

			drawRopes(g);
			done	=	true;
		}	catch	(Exception e)	{

		}
		return done;
	}


	private void drawRopes(Graphics g) {

		try	{
			ropeIndex=0;
			while ( ropeIndex<GameConfig.ropeXPositions.length){
				switch	(ropeFrames[ropeIndex])	{
					case	0	:
						ropeSourceX	=	0;
						break;
					case	1	:
						ropeSourceX	=	GameConfig.ropeSliceWidths[0];
						break;
					case	2	:
						ropeSourceX	=	GameConfig.ropeSliceWidths[0]	+	GameConfig.ropeSliceWidths[1];
						break;
				}

			    ropeRow=0;
			    // One extra row covers a partly visible last tile; e.g. canvasHeight 320 and a
			    // 60-pixel image give 5 + 1 = 6 rows.
			    while ( ropeRow<	(	GameConfig.canvasHeight	/ ropeImage.getHeight()) +	1 ){                  
					// The lane value picks both the source x in ropeImage (0, ropeSliceWidths[0], or
					// ropeSliceWidths[0]+ropeSliceWidths[1]) and the slice width ropeSliceWidths[value], so values must
					// stay in 0..2.
					g.drawRegion(ropeImage,ropeSourceX, 0, GameConfig.ropeSliceWidths[ropeFrames[ropeIndex]],
							ropeImage.getHeight(),0,GameConfig.ropeXPositions[ropeIndex] + 8,
							ropeRow * ropeImage.getHeight() ,0);
							ropeRow++;
					}

				ropeIndex++;
			}
		}	catch (Exception e){
			System.out.println("Error : " +e.toString());
		}

	}







	private static boolean drawCharsLine(Graphics g,char[] chars,int x,int y)	{

		drawTextBlock(chars,g,2,x,y);
		return false;
	}


	private	static	boolean	drawString(String s,Graphics	g,	int	x,	int	y	)	{
		boolean	done	=	false;
		try	{		
			int	len	=	s.length	();		//get	string	length
			int[]	charImageIndexes	=	new int[len];		//hold	index	of	each	char

			//get	the	indexes	of	each	char	in	the	string
			for	(int	i	=	0;	i	<	len;	i++)	{
				// Characters missing from charSet give -1 and are skipped with no width, so
				// lowercase letters vanish unless uppercased first.
				charImageIndexes[i]	=	charIndex	(s.charAt	(i));
			}

			int	xPos	=	0;

			for	(int	i	=	0;	i	<	charImageIndexes.length;	i++)	{
				int	n	=	charImageIndexes[i];
				if	(	n	!=	-1	)	{
                    drawClip(g,x	+	xPos,	y,	fontImage,	charOffsets[n],	0,	charWidths[n],	fontImage.getHeight());                                                        
					xPos	+=	charWidths[n];
				}
			}
			done	=	true;
		}	catch	(Exception	e)	{
			System.out.println("Err in get_Char_Image "+e.toString());
		}
		return	done;
	}








	/**
	 * Splits text into lines of at most 88 characters and draws every line at the same x and y.
	 */
	private	static	boolean	drawTextBlock(char[] inputChars,Graphics g,int	anchor,int	x,int	y	)	{
		int	lastSpaceOffset	=	0;
		int	breakIndex	=	0;//lastSpaceIndex
		int	lineLength	=	0;
		int	inputOffset	=	0;
		boolean	isSpace	=	false;
		boolean	atEnd	=	false;
		boolean	lineBreak	=	false;
		int	lineCount	=	0;
		int	charsPerCol	=	88;
		char[] normalChars	=	new char[charsPerCol];
		char []	cutChars	=	new char[charsPerCol];
		String newLine;

		try	{
			while	(true)	{

				for	(int	k	=	0;	k	<	charsPerCol;	k++)	{
					if	(inputOffset	>	inputChars.length	-	1){
						lineLength	=	k;
						atEnd	=	true;
						break;
					}

					//'~'	forces	a	line	break
					if	(inputChars[inputOffset]	==	'~')	{
						lineLength	=	k;
						lineBreak	=	true;
						break;
					}

					normalChars[k]	=	inputChars[inputOffset];

					if	(normalChars[k]	==	' ')	{
						//set	spaceIndex	to	index	of	this	char

						breakIndex	=	k;
						lastSpaceOffset	=	inputOffset;

						//we've	found	a	space	in	this	line
						isSpace	=	true;

					}
					inputOffset++;
				}

				//now	transfer	chars	to	string	of	chars
				char[] c;

				if	(lineBreak)	{
					for	(int	i	=	0;	i	<	lineLength;	i++)	{
						cutChars[i]	=	normalChars[i];
					}

					inputOffset++;	//skip	the	'~'
					lineBreak	=	false;
				}	else if	(atEnd)	{

					for	(int	i	=	0;	i	<	lineLength;	i++)
					{
						cutChars[i]	=	normalChars[i];
					}

				}	else if	(isSpace)	{	//we've	found	a	space	so	copy	chars	up	to	the	space	over	to	array
					for	(int	i	=	0;	i	<	breakIndex;	i++)	{
						cutChars[i]	=	normalChars[i];
					}

					inputOffset	=	lastSpaceOffset	+1;	//inputOffset	=	index	of	this	char+1
				}	else	{

					int	i;
					for	(i	=	0;	i	<	charsPerCol-1;	i++)
					{
						cutChars[i]	=	normalChars[i];
					}
					cutChars[i]	=	'-';

					// All 88 slots were read but only 87 were kept before the hyphen, so step back
					// one to re-read the last character.
					inputOffset--;		//don't	skip	this	char,	copy	it	to	next	line

				}

				c	=	new	char[charsPerCol];
				for	(int	i	=	0;	i	<	charsPerCol;	i++)
				{
					c[i]	=	cutChars[i];
				}

				String tempString = null;
				newLine	=	new String(c);
				for	(int	i	=	0;	i	<	charsPerCol;	i++)
				{
					cutChars[i]	=	' ';		//clear	array	for	the	next	line
				}


				lineCount++;			//we've	converted	a	line	into	a	char[],	so	inc	counter

				tempString = newLine.trim();
				// maxLineCount keeps the largest count over all calls; lineCount is reset per
				// call.
				if	(lineCount > maxLineCount) {
					maxLineCount = lineCount;		//set	cumulative	count
				}
				drawString(tempString,g,x,y);

				if	(atEnd)	{
					return	false;
				}
				isSpace	=	false;
			}
		}	catch	(Exception	ex)	{
			System.out.println("exception in textBreak1 "+ex.toString());
		}

	return	false;
	}








	private	static	int		stringWidth(String s)	{
		int	width=0;
		// Uppercased first because charSet holds only capital letters.
		String	upperText	=	s.toUpperCase();
		try	{
			int	len	=	upperText.length	();		//get	string	length

			for	(int	i	=	0;	i	<	len;	i++)	{
				int	n	=	charIndex(upperText.charAt	(i));
				if	(	n	!=	-1	)	{
					width	+=	charWidths[n];
				}
			}
		}	catch	(Exception	e)	{
		System.out.println	("Err in getStringWidth "+e.toString());
		}
		return	width;
	}

	/**
	 * Get	index	of	char	in	String
	 */
	private	static	int	charIndex	(char character)	{

		int	index	=	0;
		boolean	foundIt	=	false;
			   // Linear search; the index is the position in charSet, which must match charOffsets
			   // and charWidths.
			   while	(!foundIt	&&	(index	<	charSet.length()	))	{
			if	(charSet.charAt	(index)	==	character	)	{
				foundIt	=	true;
				continue;		//	will	exit	loop	as	foundIt	is	true
			}
			index++;
		}
		if	(!foundIt)	{
			//	cannot	find	char	so	return	-1	to	indicate	char	not	found
			index	=	-1;
		}
			return	index;
	}





	private	boolean drawWrappedText	(String	message,	Graphics	g,	int	anchor,	int	x,	int	y	)	{
		char[] inputChars	=	message.toCharArray();
		int	spaceOffset	=	0;
		int	spaceIndex	=	0;
		int	lineLength	=	0;
		int	messageOffset	=	0;
		boolean	isSpace	=	false;
		boolean	lastLine	=	false;
		int	charsPerLine	=	88;
		char[] normalChars;
		String newLine;
		int	currentY	=	y;
		wrappedLineCount	=	0;
		int	textX	=	10;
		normalChars =	new char[charsPerLine];
			char [] cutChars	=	new char[charsPerLine];
			char[] charsForDrawing;
		try	{
			while	(true)	{
				for	(int	i	=	0;	i	<	charsPerLine;	i++)	{
					//if	we	reach	end	of	message,	make	it	last	line
					if	(messageOffset	>	inputChars.length	-	1){
						lineLength	=	i;
						lastLine	=	true;
						break;
					}	else	{
						//transfer	this	char	from	input	string	to	normal	array
						normalChars[i]	=	inputChars[messageOffset];

						if	(normalChars[i]	==	' ')	{
							spaceIndex	=	i;
							spaceOffset	=	messageOffset;


							//we've	found	a	space	in	this	line
							isSpace	=	true;
						}
					}
					messageOffset++;
				}
				//now	transfer	chars	to	string	of	chars
				char[] c;
				// lastLine is checked first, so the final short chunk is kept whole instead of cut at
				// its last space.
				if	(isSpace	&&	!	lastLine)	{	//we've	found	a	space	so	copy	chars	up	to	the	space	over	to	array
					for	(int	i	=	0;	i	<	spaceIndex;	i++)	{
						cutChars[i]	=	normalChars[i];
					}
					messageOffset	=	spaceOffset	+1;	//messageOffset	=	index	of	this	char+1
				}	else if	(lastLine)	{
					for	(int	i	=	0;	i	<	lineLength;	i++)	{
						cutChars[i]	=	normalChars[i];
					}
				}	else	{
					int	i;
					for	(i	=	0;	i	<	charsPerLine-1;	i++)	{
						cutChars[i]	=	normalChars[i];
					}
					cutChars[i]	=	'-';
					messageOffset--;		//don't	skip	this	char,	copy	it	to	next	line
				}


				c	=	new	char[charsPerLine];
				for	(int	i	=	0;	i	<	charsPerLine;	i++)	{
					c[i]	=	cutChars[i];
				}

				String tempString = null;
				newLine	=	new String(c);
				for	(int	i	=	0;	i	<	charsPerLine;	i++)	{
					cutChars[i]	=	' ';		//clear	array	for	the	next	line
				}
				wrappedLineCount++;			//we've	converted	a	line	into	a	char[],	so	inc	counter

				tempString = newLine.trim();
				if	(wrappedLineCount > maxLineCount) {

					maxLineCount = wrappedLineCount;					//set	cumulative	count
				}

				// With lineLimit at 5, only lines 1 to 4 are drawn; later lines are counted but
				// not shown.
				if	((wrappedLineCount > 0 )	&&	(wrappedLineCount < lineLimit))	{
					if	(wrappedLineCount > 1) {

						if	(!answerSubmitted) {
							textX = 18;
						}
						// From the second line a half-line gap is added; with y = 0 and lineHeight
						// 10 lines land at 0, 15, 30 and 45.
						currentY += (lineHeight / 2);

					}

                       	if(stage==6)
						{
						charsForDrawing =	tempString.toCharArray();
						// Smaller sizes apply only while this line is drawn and are reset to 10
						// and 12 right after, so the next step uses 10.
						charSize = 8;
						lineHeight = 8;
						drawTextBlock(charsForDrawing,g,2,textX,currentY);
						lineHeight	=	10;
						charSize = 12;

						}else{
						drawCharsLine(g,tempString.toCharArray(),textX,currentY);
						}


					currentY+=lineHeight;
					}
				if	(lastLine)	{
					return	false;
				}
				isSpace	=	false;
			}
		}	catch	(Exception	ex)	{
			}
		return	false;
	}



	private	void	drawMessage(Graphics g,String message,short ypos)	{

		//check	if	rendered
		if	(!textPrepared){
			wordEnd		=	0;
			lineStart		=	0;
			lineWidth		=	5;
			lineNumber		=	1;
			while ((message.indexOf	(" ",wordEnd) != -1)	&&	(lineStart	<=	wordEnd))	{
				wordEnd			=	(short)message.indexOf	(" ",wordEnd);
				currentString		=	message.substring(lineStart,wordEnd+1);
				lineStart			=	(short)(wordEnd	+	1);
				//line	width	up	to	max	then	split
				if	((lineWidth+=stringWidth(currentString))	>	GameConfig.canvasWidth-(26-4))	{
					lineWidth	=	(short)stringWidth(currentString);

					wrappedMessage	=	wrappedMessage	+	"~ "	+	currentString;
					lineNumber++;
				}	else	{
					if	(currentString.indexOf("~")	!=	-1)	{
						lineWidth		=	0;
					}

					wrappedMessage		=	wrappedMessage+currentString;
				}
				wordEnd			=	(short)message.indexOf(" ",wordEnd	+	1);
			}
			textPrepared	=	true;
		}
		int lineBegin	=	0;
		int	linesShown	=	0;
		for	(int	j=0;	j	<	wrappedMessage.length();	j++)	{
			// Each '~' or the last character ends a line; lines step down by the font image
			// height.
			if	((wrappedMessage.substring(j,	j	+	1).equals("~"))	||	j==wrappedMessage.length()-1)	{
				drawCharsLine(g,wrappedMessage.substring(lineBegin,	j).toUpperCase().toCharArray(),
								(15-4)+4,ypos+linesShown*fontImage.getHeight());
				linesShown++;
				lineBegin=(j+1);
			}
		}
	}
}
