import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Full-screen canvas that owns one repaint thread, the saved score records and the stage images.
 * The images are static, so every instance shares them and they stay loaded until a loader or
 * clearSceneImages resets them.
 */
public final class GameScreen extends GameCanvas implements Runnable {

    private JHSMidlet midlet = null;
    private Thread gameThread;
    private int counter = 0;
    public byte screenState; // game state
    private Font font;

    /**
     * Static, so the current stage is shared by every instance and stays set after the screen is
     * recreated.
     */
    public static byte stage = 1;

    private int distanceTravelled;
    private int scrollX = 0;
    public int animTick2 = 0;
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
    public static Image groundImage = null;
    private static Image imgHealthBar = null;
    private static Image fontImage = null;
    private static Image coinImage2 = null;
    private static Image auxImageL = null;
    private static Image auxImageM = null;
    private static Image auxImageN = null;
    private static Image auxImageO = null;
    private static Image auxImageP = null;
    private static Image auxImageQ = null;
    private static Image auxImageR = null;
    private static Image auxImageS = null;
    private static Image completeImage = null; // "saved" image
    private static Image bridgeImage = null;
    private static Image cloudImage2 = null;
    public static Image arrowImage2 = null;
    private static Image endImage = null;
    private static Image auxImageX = null;
    private static Image auxImageY = null;
    private static Image cloudSheet = null;
    private static Image scrollCursorImage = null;
    private static Image auxImageB = null;
    private static Image imgSignpost = null;

    private static Image characterImage = null;
    private static Image bambooImage = null;
    private static Image ropeImage = null;
    public static Image coinImage = null;
    private static Image auxImageG2 = null;
    private static Image craneImage = null;
    private static Image scrapImage = null;
    private static Image auxImageJ = null;
    private static Image teenImage = null;
    private static Image waterStripImage = null;
    private static Image bg6Image = null;
    private static Image auxImageN2 = null;
    private static Image arrowImage = null;
    private short hudMode = 0;
    private byte frameIndex = 0;
    private int animFrame = 0;

    short heroLane = 1;

    private int bridgeOffset;

    private boolean isPaused2 = false;

    private boolean isJumping2 = false;

    private boolean confirmPending = false;

    private static Image auxImageP2 = null;
    private static Image colisAltImage = null;
    private static Image vbarImage = null;
    private static Image castleImage = null;

    private static int screenHeight = GameConfig.bannerWidth;

    private static int highScore = 0;

    private static int bestTime = 0;

    private static int healthLevel = 0;

    private static int gameMode = 1;

    private static int questionCount;

    private static int bobOffset = 10;

    private static int hitCount = 0;

    private static int dialogPhase = 0;

    private int countdown = 0;

    private boolean forceEnd = false;

    private boolean isGameOver = false;

    public boolean boosting = false;

    public boolean isPaused = false;

    private boolean answerSubmitted = false;
    // =======Obstacle global variables ==========
    public Obstacle currentEntity;
    public Vector entities;

    private Vector savedRecords = null;

    // x offset of each glyph inside the font strip
    private static int[] charOffsets;
    public Hero hero;

    private int heroX = 0;
    private int bounceOffset = 0;
    private int heroVelocity = 0;

    private boolean isFirstRun = true;

    public boolean heroHit;
    private boolean leftBlocked;
    private boolean rightBlocked;
    private boolean answerWrong;
    private boolean failed;

    private boolean expanded = false;
    public boolean blockedFlag = false;

    public boolean isBoosted, actionDone;

    private boolean isRightPressed, isUpPressed;

    public boolean canDrop, insideObstacle, initialized;

    private boolean isDeathSoundPlayed;

    private boolean isLeftPressed;

    private boolean isDownPressed;

    public boolean hasSound = false;

    private MusicPlayer optionsMenu;

    private static byte[] objectMap;

    private static int levelProgress = 0;

    private static int frameCounter = 0;

    private int dialogIndex = 0;

    private int dialogLength;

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

    private int menuIndex = 0;

    private Image helpImage = null;

    private int cursorX;

    private int cursorY = 0;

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
     * A fifth of GameConfig.bannerWidth. A value of 320 gives lanes 64 pixels apart.
     */
    int laneHeight = GameConfig.bannerWidth / 5;

    private int laneSpacing = GameConfig.bannerWidth / 5;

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
                GameConfig.pageHeight, GameConfig.bannerWidth, GameScreen.this);

        // Scores are read before the thread starts, so the first frame already sees the stored
        // values.
        readRecords();

        try {
            // The offset table is sized from charWidths, and index i in it describes the glyph at
            // the same index in fontChars.
            int length = charWidths.length;
            System.out.println("len : " + length);
            System.out.println("chars.length() : " + fontChars.length());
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

        optionsMenu = new MusicPlayer(GameScreen.this);

        // The thread is started last so that the loop runs only after every field above, including
        // optionsMenu, has been assigned.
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
            for (int i = 0; i < GameConfig.scores.length; i++) {
                dos.writeUTF(String.valueOf(GameConfig.scores[i]));
            }
        } catch (IOException e) {

            e.printStackTrace();
        }

        // If a write failed, the bytes written up to that point are still stored.
        recordStore.addData(GameConfig.gameTag, bos.toByteArray());

    }

    /**
     * Rewrites the scores in place, using the first record id stored under GameConfig.gameTag.
     */
    private void updateRecords() {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            for (int i = 0; i < GameConfig.scores.length; i++) {

                dos.writeUTF(String.valueOf(GameConfig.scores[i]));
            }
        } catch (IOException e) {

            e.printStackTrace();
        }

        try {

            // When no record exists yet, elementAt(0) throws. The catch below then adds a fresh
            // record, so the first save and later saves share this one path.
            recordStore.updateData(GameConfig.gameTag, bos.toByteArray(), Integer.parseInt(recordStore.getRecordIds(GameConfig.gameTag).elementAt(0).toString()));
        } catch (Exception e) {
            // Any failure here, including a failed update, ends up appending instead of
            // overwriting.
            this.saveRecords();
            System.out.println("Error Database Not found");
        }
    }

    /**
     * Loads every stored record for GameConfig.gameTag into GameConfig.scores. Each record
     * overwrites the array in turn, so when several records exist the last one read wins.
     */
    private void readRecords() {
        savedRecords = recordStore.getRecordData(GameConfig.gameTag);

        if (savedRecords.size() != 0) {
            for (int i = 0; i < savedRecords.size(); i++) {
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream((byte[]) savedRecords.elementAt(i)));
                try {
                    for (int j = 0; j < GameConfig.scores.length; j++) {
                        // Scores are read in the same order and as the same UTF strings that
                        // saveRecords writes. If a record is shorter than scores.length, the
                        // IOException stops the reading early, and entries not yet reached keep
                        // their earlier values.
                        GameConfig.scores[j] = Integer.parseInt(dis.readUTF());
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
            String result = "Error in Run method : " + ex.toString();
            System.out.println(result);
        }

    }

    /**
     * Loads the scene images for stage2 (1 to 5); any other value loads nothing. Each field is
     * loaded only while it is null. Because the stages share the same fields, clearSceneImages
     * must run before switching stages, or the previous stage's images are kept.
     */
    private void loadStageImages(byte stage2) {
        try {
            // An IOException skips the rest of that case, but images loaded before the failure
            // stay assigned.
            switch (stage2) {
                case 1:
                    if (coinImage2 == null) {
                        coinImage2 = Image.createImage("/beach_bg.png");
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
                    if (coinImage2 == null) {
                        coinImage2 = Image.createImage("/building.png");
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
                    if (coinImage2 == null) {
                        coinImage2 = Image.createImage("/scene3.png");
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
                    if (coinImage2 == null) {
                        coinImage2 = Image.createImage("/bg4.png");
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
                    if (skyImage == null) {
                        skyImage = Image.createImage("/bridge_bg.png");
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
     * Nulls the fields that loadStageImages fills under null checks, so the next call reloads them
     * for the new stage. fontImage, skyImage, bridgeImage, bambooImage, waterStripImage and the
     * Obstacle images are left loaded.
     */
    private static void clearSceneImages() {
        // Release the per-stage scene images
        auxImageN2 = null;
        coinImage2 = null;
        endImage = null;
        imgSignpost = null;
        characterImage = null;
    }

    /**
     * Loads the background and HUD images for index fr (0 to 6), each only while its field is
     * null. skyImage is reused when it is already set, even if an earlier case loaded a different
     * file into it.
     */
    private void loadBackgroundImages(byte fr) {
        try {
            switch (fr) {
                case 0:
                    if (skyImage == null) {
                        skyImage = Image.createImage("/beach_bg.png");
                    }

                    if (cloudSheet == null) {
                        cloudSheet = Image.createImage("/obstacle.png");
                    }

                    break;

                case 1:
                    if (skyImage == null) {
                        skyImage = Image.createImage("/water.png");
                    }

                    // hudMode is a sixth of the height of whatever skyImage holds. A
                    // 240-pixel-high image gives 40.
                    hudMode = (short) (skyImage.getHeight() / 6);

                    if (cloudImage == null) {
                        cloudImage = Image.createImage("/clock.png");
                    }

                    if (imgHealthBar == null) {
                        imgHealthBar = Image.createImage("/life.png");
                    }
                    if (arrowImage2 == null) {
                        arrowImage2 = Image.createImage("/colis.png");
                    }

                    if (coinImage == null) {
                        coinImage = Image.createImage("/stuck_effect.png");
                    }
                    if (completeImage == null) {
                        completeImage = Image.createImage("/complete.png");
                    }

                    break;

                case 2:
                    if (skyImage == null) {
                        skyImage = Image.createImage("/building.png");
                    }

                    if (cloudImage == null) {
                        cloudImage = Image.createImage("/clock.png");
                    }

                    if (imgHealthBar == null) {
                        imgHealthBar = Image.createImage("/life.png");
                    }

                    if (completeImage == null) {
                        completeImage = Image.createImage("/complete.png");
                    }

                    if (arrowImage2 == null) {
                        arrowImage2 = Image.createImage("/colis.png");
                    }

                    if (fontImage == null) {
                        fontImage = Image.createImage("/f.png");
                    }

                    if (ropeImage == null) {
                        ropeImage = Image.createImage("/rope.png");
                    }

                    break;
                case 3:
                    if (skyImage == null) {
                        skyImage = Image.createImage("/bg_london.png");
                    }
                    if (groundImage == null) {
                        groundImage = Image.createImage("/build.png");
                    }

                    if (cloudImage == null) {
                        cloudImage = Image.createImage("/clock.png");
                    }
                    if (imgHealthBar == null) {
                        imgHealthBar = Image.createImage("/life.png");
                    }

                    if (completeImage == null) {
                        completeImage = Image.createImage("/complete.png");
                    }

                    if (arrowImage2 == null) {
                        arrowImage2 = Image.createImage("/colis.png");
                    }

                    if (fontImage == null) {
                        fontImage = Image.createImage("/f.png");
                    }
                    break;

                case 4:
                    if (skyImage == null) {
                        skyImage = Image.createImage("/bg4.png");
                    }
                    if (bambooImage == null) {
                        bambooImage = Image.createImage("/bamboo.png");
                    }
                    if (colisAltImage == null) {
                        colisAltImage = Image.createImage("/colis.png");
                    }
                    if (vbarImage == null) {
                        vbarImage = Image.createImage("/vbar.png");
                    }
                    if (castleImage == null) {
                        castleImage = Image.createImage("/lift.png");
                    }
                    if (cloudImage == null) {
                        cloudImage = Image.createImage("/clock.png");
                    }
                    if (imgHealthBar == null) {
                        imgHealthBar = Image.createImage("/life.png");
                    }
                    if (arrowImage2 == null) {
                        arrowImage2 = Image.createImage("/colis.png");
                    }

                    break;
                case 5:
                    if (skyImage == null) {
                        skyImage = Image.createImage("/bridge_bg.png");
                    }
                    if (bridgeImage == null) {
                        bridgeImage = Image.createImage("/bridge.png");
                    }
                    if (cloudImage2 == null) {
                        cloudImage2 = Image.createImage("/part.png");
                    }
                    if (waterStripImage == null) {
                        waterStripImage = Image.createImage("/water_strip.png");
                    }

                    // hudMode here is a quarter of the water strip height. A 64-pixel strip gives
                    // 16. If an earlier load in this case throws, hudMode keeps its previous
                    // value.
                    hudMode = (short) (waterStripImage.getHeight() / 4);

                    if (cloudImage == null) {
                        cloudImage = Image.createImage("/clock.png");
                    }
                    if (imgHealthBar == null) {
                        imgHealthBar = Image.createImage("/life.png");
                    }

                    if (completeImage == null) {
                        completeImage = Image.createImage("/complete.png");
                    }

                    if (arrowImage2 == null) {
                        arrowImage2 = Image.createImage("/colis.png");
                    }

                    break;
                case 6:

                    if (skyImage == null) {
                        skyImage = Image.createImage("/bg_london.png");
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
            optionsMenu.stop2(0);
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
                optionsMenu.play(0);
            }

        }

        // The flag is cleared whether or not sound resumed, so one hide allows only one resume.
        wasHidden = false;
    }

}
