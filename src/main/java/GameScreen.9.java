import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas implements Runnable {
  private JHSMidlet midlet = null;
  public byte screenState;
  public static byte stage = 1;
  private int distanceTravelled;
  private int scrollX = 0;
  public int animTick2 = 0;
  public int bgOffsetY = 0;
  private int bannerTimer = 0;
  private int counter2 = 0;
  private int elapsedTime;

  private static Image titleImage = null;

  private static Image skyImage = null;
  public static Image groundImage = null;
  private static Image decorImage = null;
  private static Image propImage = null;
  private static Image overlayImage = null;
  private static Image backdropImage = null;
  private static Image bridgeImage = null;
  private static Image levelBackdropImage = null;
  private static Image foregroundImage = null;
  private static Image buildingImage = null;
  private static Image craneImage = null;

  private static Image scrapImage = null;
  private static Image platformFourImage = null;
  private static Image teenImage = null;

  private static Image platformImage = null;
  private static Image castleImage = null;
  private static int highScore = 0;
  private static int healthLevel = 0;
  private static int gameMode = 1;
  private static int bobOffset = 10;
  private int countdown = 0;
  private boolean forceEnd = false;
  private boolean isGameOver = false;
  public boolean boosting = false;
  public boolean isPaused = false;
  private boolean answerSubmitted = false;
  public Vector entities;
  public Hero hero;
  public boolean heroHit;
  private boolean leftBlocked;
  private boolean rightBlocked;
  private boolean answerWrong;
  private boolean failed;
  private boolean expanded = false;
  public boolean blockedFlag = false;
  public boolean isBoosted;
  public boolean actionDone;
  public boolean isRightPressed;
  public boolean deathSoundPlayed;
  private boolean hasSaved;
  private boolean isJumping;
  private boolean initialized;
  private boolean canDrop;
  private boolean insideObstacle;
  private static int frameCounter = 0;
  boolean facingLeft = true;
  boolean facingRight;
  private int lapCount = 0;
  private int distance = 0;
  private int coins = 0;
  private int combo = 0;
  private short heroBottomOffset = 13;
  boolean isBoosting = false;
  private byte difficulty = 0;
  private int fadeTicks = 0;
  private byte difficultyLevel = 1;
  private boolean canAct = true;
  private int animTick = 0;
  private int animSpeed = 20;
  int columnX2 = 40;
  private int scrollAccum = 0;
  private int gridX = 0;
  private int gridY = 0;
  /**
   * cellSize is fixed at construction as a fifth of bannerWidth. For example, 320 gives 64, so
   * cellSize << 2 is 256 and cellSize << 1 is 128.
   */
  int cellSize = GameConfig.bannerWidth / 5;
  private byte[] buttonStates = {4, 4};
  private int answerChoice = 0;
  private int dialogFileIndex = 1;

  private int columnIndex;
  private int bonusCount = 0;
  private int cloudX;
  private int cloudY;
  private int[] laneOffsets;

  // Adds the next block of platforms for level 4; returns 3 after a high/bonus block, else 2.
  private byte spawnObstacles(int frameId) {
    if (isBoosting)
      this.bonusCount = 1;
    else {
      this.bonusCount = -1;
    }if (gridY == 2)
      frameId = 4;
    if (gridY >= 19)
      frameId = 3;
    if (gridY >= 20)
      frameId = 20;
    System.out.println("Level4LastFrame : " + this.gridX);

    switch (frameId) {
    case 0:
      this.entities.addElement(new Obstacle(GameConfig.pageHeight, cellSize << 2, Obstacle.rampImage.getWidth(),
          Obstacle.rampImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
          (byte) 23, this));
      break;

    case 1:
      // Two ramp pieces with a 20-wide, 1-high piece between them. Its width comes from animSpeed,
      // which is 20 unless changed. The third piece sits one row lower, at cellSize * 3, and
      // starts columnX2 / 2 past the midpoint. With rampW 200 the pieces cover 0–80, 80–100 and
      // 120–220, so 100–120 stays open.
      this.entities.addElement(new Obstacle(GameConfig.pageHeight, cellSize << 2,
          Obstacle.rampImage.getWidth() / 2 - columnX2 / 2, Obstacle.rampImage.getHeight(), bonusCount, false,
          GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 22, this));
      this.entities.addElement(
          new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 - columnX2 / 2, cellSize << 2,
              animSpeed, 1, bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 30, this));
      this.entities.addElement(new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 + columnX2 / 2,
          cellSize * 3, Obstacle.rampImage.getWidth() / 2, Obstacle.rampImage.getHeight(), bonusCount, false,
          GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 22, this));
      break;

    case 3:
      // gridX holds the kind of block placed last: 0 at level start, 1 after frame 3, 2 after
      // frame 4, 3 after frame 5 or 20. After a frame 3, 5 or 20 block the row sits at cellSize <<
      // 2, otherwise at cellSize << 1. Both branches leave a 20 px gap after the middle piece, as
      // in frame 1.
      if (gridX == 1 || gridX == 3) {
        this.entities.addElement(new Obstacle(GameConfig.pageHeight, cellSize << 2, Obstacle.rampImage.getWidth() / 2,
            Obstacle.rampImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
            (byte) 25, this));
        this.entities
            .addElement(new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 - columnX2 / 2,
                cellSize << 2, animSpeed, 1, bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
                (byte) 24, this));
        this.entities.addElement(
            new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 + columnX2 / 2, cellSize << 2,
                Obstacle.rampImage.getWidth() / 2, Obstacle.rampImage.getHeight(), bonusCount, false,
                GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 25, this));
      } else {
        this.entities.addElement(new Obstacle(GameConfig.pageHeight, cellSize << 1, Obstacle.rampImage.getWidth() / 2,
            Obstacle.rampImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
            (byte) 25, this));
        this.entities
            .addElement(new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 - columnX2 / 2,
                cellSize << 1, animSpeed, 1, bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
                (byte) 24, this));
        this.entities.addElement(
            new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 + columnX2 / 2, cellSize << 1,
                Obstacle.rampImage.getWidth() / 2, Obstacle.rampImage.getHeight(), bonusCount, false,
                GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 25, this));
      }
      gridX = 1;
      break;

    case 4:
      System.out.println("Upcoming frmae 4");
      // Five pieces step down from cellSize << 2 through cellSize * 3 to cellSize << 1,
      // alternating 20-wide, 1-high pieces with ramp pieces. The -10, +10 and -20 offsets make
      // them abut. With rampW 200 they cover 0–20, 20–90, 90–110, 110–180 and 180–200. A frame 4
      // right after another frame 4 (gridX 2) steps from 2 cells down to 1 instead.
      if (gridX == 1 || gridX == 3 || gridX == 0) {
        this.entities.addElement(new Obstacle(GameConfig.pageHeight, cellSize << 2, 20, 1, bonusCount, false,
            GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 31, this));
        this.entities.addElement(
            new Obstacle(GameConfig.pageHeight + 20, cellSize * 3, Obstacle.rampImage.getWidth() / 2 - 30,
                Obstacle.rampImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
                (byte) 32, this));
        this.entities
            .addElement(new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 - 10, cellSize * 3, 20, 1,
                bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 31, this));
        this.entities.addElement(
            new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 + 10, cellSize << 1,
                Obstacle.rampImage.getWidth() / 2 - 30, Obstacle.rampImage.getHeight(), bonusCount, false,
                GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 32, this));
        this.entities.addElement(
            new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() - 20, cellSize << 1, 20, 1, bonusCount,
                false, GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 31, this));
      } else if (gridX == 2) {
        this.entities
            .addElement(new Obstacle(GameConfig.pageHeight, cellSize << 1, Obstacle.rampImage.getWidth() / 2 - 10,
                Obstacle.rampImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
                (byte) 32, this));
        this.entities
            .addElement(new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 - 10, cellSize << 1, 20,
                1, bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 31, this));
        this.entities
            .addElement(new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 + 10, cellSize,
                Obstacle.rampImage.getWidth() / 2 - 20, Obstacle.rampImage.getHeight(), bonusCount, false,
                GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 32, this));
        this.entities.addElement(
            new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() - 20, cellSize, 20, 1, bonusCount, false,
                GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 31, this));
      }
      gridX = 2;
      break;
    case 5:
      // randomInt(1, 4) picks the item; any value other than 1–3 leaves the block without one.
      // Each item is centred on the ramp midpoint and straddles the row. With rampW 200 and a
      // 40×30 box on row 256, it spans x 80–120 starting at y 241.
      byte randBrick = (byte) randomInt(1, 4);
      if (gridX == 1 || gridX == 3) {
        this.entities.addElement(new Obstacle(GameConfig.pageHeight, cellSize << 2, Obstacle.rampImage.getWidth() / 2,
            Obstacle.rampImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
            (byte) 22, this));
        this.entities
            .addElement(new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2, cellSize << 2,
                Obstacle.rampImage.getWidth() / 2, Obstacle.rampImage.getHeight(), bonusCount, false,
                GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 22, this));
        if (randBrick == 1) {
          this.entities.addElement(new Obstacle(
              GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 - Obstacle.cementImage.getWidth() / 2,
              (cellSize << 2) - Obstacle.cementImage.getHeight() / 2, Obstacle.cementImage.getWidth(),
              Obstacle.cementImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
              (byte) 27, this));
        } else if (randBrick == 2) {
          this.entities.addElement(
              new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 - Obstacle.boxImage.getWidth() / 2,
                  (cellSize << 2) - Obstacle.boxImage.getHeight() / 2, Obstacle.boxImage.getWidth(),
                  Obstacle.boxImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
                  (byte) 28, this));
        } else if (randBrick == 3) {
          this.entities.addElement(
              new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 - Obstacle.brickImage.getWidth() / 2,
                  (cellSize << 2) - Obstacle.brickImage.getHeight() / 2, Obstacle.brickImage.getWidth(),
                  Obstacle.brickImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
                  (byte) 29, this));
        }
      } else {
        this.entities.addElement(new Obstacle(GameConfig.pageHeight, cellSize << 1, Obstacle.rampImage.getWidth() / 2,
            Obstacle.rampImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
            (byte) 22, this));
        this.entities
            .addElement(new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2, cellSize << 1,
                Obstacle.rampImage.getWidth() / 2, Obstacle.rampImage.getHeight(), bonusCount, false,
                GameConfig.pageHeight, GameConfig.bannerWidth, (byte) 22, this));
        if (randBrick == 1) {
          this.entities.addElement(new Obstacle(
              GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 - Obstacle.cementImage.getWidth() / 2,
              (cellSize << 1) - Obstacle.cementImage.getHeight() / 2, Obstacle.cementImage.getWidth(),
              Obstacle.cementImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
              (byte) 27, this));
        } else if (randBrick == 2) {
          this.entities.addElement(
              new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 - Obstacle.boxImage.getWidth() / 2,
                  (cellSize << 1) - Obstacle.boxImage.getHeight() / 2, Obstacle.boxImage.getWidth(),
                  Obstacle.boxImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
                  (byte) 28, this));
        } else if (randBrick == 3) {
          this.entities.addElement(
              new Obstacle(GameConfig.pageHeight + Obstacle.rampImage.getWidth() / 2 - Obstacle.brickImage.getWidth() / 2,
                  (cellSize << 1) - Obstacle.brickImage.getHeight() / 2, Obstacle.brickImage.getWidth(),
                  Obstacle.brickImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
                  (byte) 29, this));
        }
      }
      gridX = 3;
      break;
    case 20:
      this.entities.addElement(new Obstacle(GameConfig.pageHeight, cellSize << 2, Obstacle.rampImage.getWidth() / 2,
          Obstacle.rampImage.getHeight(), bonusCount, false, GameConfig.pageHeight, GameConfig.bannerWidth,
          (byte) 25, this));
      // The marker is centred at a quarter of the ramp width, the middle of the half ramp. Two
      // thirds of its height stand above the row: a 60 px image on row 256 gets y 216.
      this.entities.addElement(new Obstacle(
          GameConfig.pageHeight + (Obstacle.rampImage.getWidth() / 4 - Obstacle.surviveImage.getWidth() / 2),
          (cellSize << 2) - Obstacle.surviveImage.getHeight() + Obstacle.surviveImage.getHeight() / 3,
          Obstacle.surviveImage.getWidth(), Obstacle.surviveImage.getHeight(), bonusCount, false, GameConfig.pageHeight,
          GameConfig.bannerWidth, (byte) 26, this));
      // Rewriting frameId makes this block return 3. Setting gridX to 3 puts the next frame 3 or 5
      // block on the high row.
      frameId = 3;
      gridX = 3;
      break;
    default:
      break;
    }
    // gridY advances even when frameId matches no case. An unlisted id such as 2 adds nothing,
    // still counts as a block and returns 2.
    gridY++;

    // Frame 20 was rewritten to 3 above, so it also returns 3.
    if (frameId == 3 || frameId == 5) {
      return 3;
    } else {
      return 2;
    }
  }

  /**
   * Drops the stage image references so they can be reclaimed. levelBackdropImage is kept,
   * although resetLevel clears it.
   */
  private static void releaseImages() {
    skyImage = null;
    foregroundImage = null;
    buildingImage = null;
    craneImage = null;
    scrapImage = null;
    platformFourImage = null;
    teenImage = null;

  }

  private void resetLevel(byte level) {
    frameCounter = 0;
    failed = false;
    answerWrong = false;
    isGameOver = false;
    heroHit = false;
    expanded = false;
    skyImage = null;
    foregroundImage = null;
    buildingImage = null;
    craneImage = null;
    scrapImage = null;
    platformFourImage = null;
    teenImage = null;
    levelBackdropImage = null;
    this.initialized = false;
    // startNewGame runs before Obstacle.loadImages and Hero.loadImages, so it can use only images
    // that are already loaded. The switch below runs after both and reads the Hero images. Levels
    // outside 0–6 get only this shared reset.
    loadLevelData(level);

    startNewGame(level);
    System.out.println("Test");
    Obstacle.loadImages();
    Hero.loadImages();
    entities.removeAllElements();
    bannerTimer = 0;
    switch (level) {
    case 0:
      hero.x = 100;
      hero.y = 115;
      elapsedTime = 6;
      hero.frame = 1;
      cloudX = 100;
      cloudY = 50;
      break;
    case 1:
      hero.x = GameConfig.pageHeight / 2 - Hero.swimImage.getWidth() / 8;
      hero.y = GameConfig.bannerWidth - Hero.swimImage.getHeight() - Hero.swimImage.getHeight() / 2;
      hero.frame = 3;
      distanceTravelled = 0;
      elapsedTime = 60;
      healthLevel = 3;
      heroHit = false;
      isBoosted = false;
      leftBlocked = false;
      rightBlocked = false;
      animTick = -1;
      blockedFlag = false;
      hero.stumbled = false;
      // Levels 1–5 reset lineSpacing; levels 0 and 6 keep the current value.
      GameConfig.lineSpacing = GameConfig.lineHeight;
      break;
    case 2:
      elapsedTime = 90;
      healthLevel = 3;
      columnIndex = 1;
      // columnIndex 1 needs at least two bar positions. laneOffsets gets one slot per bar.
      hero.x = GameConfig.barPositions[columnIndex];
      hero.y = GameConfig.bannerWidth - 3 * Hero.ropeClimbImage.getHeight() / 2;
      hero.width = Hero.ropeFrameOffsets[1];
      hero.height = Hero.ropeClimbImage.getHeight();
      boosting = false;
      isPaused = false;
      forceEnd = false;
      Obstacle.fireFrame = 0;
      distanceTravelled = 0;
      laneOffsets = new int[GameConfig.barPositions.length];
      GameConfig.lineSpacing = GameConfig.lineHeight;
      break;
    case 3:
      hero.x = 20;
      // The hero's bottom sits 5 px into the ground image. With bannerWidth 320, ground 40 and run
      // 50, y is 235 and the bottom is 285, against a ground top of 280.
      hero.y = GameConfig.bannerWidth - groundImage.getHeight() - Hero.runImage.getHeight() + 5;
      animTick2 = 0;
      bgOffsetY = 0;
      boosting = false;
      healthLevel = 3;
      scrollX = 0;
      elapsedTime = 120;
      isRightPressed = false;
      actionDone = false;
      deathSoundPlayed = false;
      heroHit = false;
      hasSaved = false;
      isJumping = false;
      facingLeft = true;
      facingRight = false;
      TimerRegistry.restartTimer("BgSpeed");
      GameConfig.lineSpacing = GameConfig.lineHeight;
      break;
    case 4:
      // Resetting gridY and gridX makes spawnObstacles start a fresh sequence.
      gridY = 0;
      lapCount = 0;
      distance = 0;
      coins = 0;
      combo = 0;
      gridX = 0;
      heroBottomOffset = 13;
      isBoosting = false;
      difficulty = 0;
      scrollAccum = 0;
      fadeTicks = 0;
      difficultyLevel = 1;
      canAct = true;
      buttonStates[0] = 4;
      buttonStates[1] = 4;
      // difficulty ends at 1; the 0 set above is overwritten.
      difficulty = 1;
      TimerRegistry.restartTimer("MainGame");
      hero.frame = 14;
      // castleImage and platformImage must already be loaded here. The division happens before the
      // subtraction. With bannerWidth 320, castle 80, platform 200 and run 50, this gives 320 - 80
      // - (100 - 80) / 2 - 50 + 13 = 193.
      hero.y = GameConfig.bannerWidth - castleImage.getHeight()
          - (platformImage.getHeight() / 2 - castleImage.getHeight()) / 2
          - Hero.runImage.getHeight() + heroBottomOffset;
      hero.x = castleImage.getWidth() - castleImage.getWidth() / 3;
      System.out.println("hero.yPosition  : " + hero.y);
      distance = GameConfig.pageHeight;
      // Level 4 starts with heroHit true, unlike the false set at the top.
      heroHit = true;
      actionDone = false;
      healthLevel = 3;
      elapsedTime = 130;
      GameConfig.lineSpacing = GameConfig.lineHeight;
      break;
    case 5:
      hero.x = 20;
      // The division happens first, so a 99 px bridge gives 57, not 59. The hero's bottom then
      // sits 15 px above that line.
      hero.y = GameConfig.bannerWidth - bridgeImage.getHeight() / 5 * 3
          - Hero.runImage.getHeight() - 15;
      scrollX = 0;
      boosting = false;
      canDrop = false;
      blockedFlag = false;
      insideObstacle = false;
      actionDone = false;
      healthLevel = 3;
      elapsedTime = 85;
      bobOffset = 10;
      TimerRegistry.restartTimer("BgSpeed");
      GameConfig.lineSpacing = GameConfig.lineHeight;
      break;
    case 6:
      answerSubmitted = false;
      dialogFileIndex = 1;
      answerChoice = 0;
      gameMode = 1;
      elapsedTime = 2;
      break;
    default:
      break;
    }
  }

  /**
   * Loads the object map for levels 1, 2, 3 and 5, using map index level - 1, and sets highScore.
   * Any other level loads nothing and still returns true. An exception, such as a null groundImage
   * in level 3, is printed and gives false; resetLevel ignores the result. The parameter hides the
   * static gameMode field, which stays unchanged here.
   */
  private boolean startNewGame(int gameMode) {

    boolean loaded = false;

    try {
      switch (gameMode) {
      case 1:
        highScore = GameConfig.bannerWidth;
        loadObjectMap((byte) 0);
        break;
      case 2:
        highScore = GameConfig.bannerWidth;
        hero.frame = 5;
        loadObjectMap((byte) 1);
        break;
      case 3:
        // The division happens before the doubling, so a 301 px ground gives 200.
        highScore = (groundImage.getWidth() / 3) * 2;
        loadObjectMap((byte) 2);
        hero.frame = 1;
        break;
      case 5:
        highScore = GameConfig.pageHeight;
        loadObjectMap((byte) 4);
        hero.frame = 1;
        break;
      }
      loaded = true;
    } catch (Exception ex) {
      String str = "Error in NewGame : " + ex.toString();
      System.out.println(str);
    }
    return loaded;

  }

  /**
   * Images are chosen by the static stage field. If one createImage throws IOException, the rest
   * of that stage's list is skipped and those images keep their previous values. Stages outside
   * 1–6 load nothing and leave the hero unmoved. hero must be non-null.
   */
  private void loadStageImages() {
    if (stage == 1) {
      try {
        skyImage = Image.createImage("/beach_bg.png");
        Hero.runImage = Image.createImage("/hrun.png");
        buildingImage = Image.createImage("/plt_1.png");
        scrapImage = Image.createImage("/plt_3.png");
        platformFourImage = Image.createImage("/plt_4.png");
        teenImage = Image.createImage("/teen.png");
      } catch (IOException iOException) {
        iOException.printStackTrace();
      }
    } else if (stage == 2 || stage == 3 || stage == 5 || stage == 6) {
      try {
        skyImage = Image.createImage("/bg_london.png");
        Hero.runImage = Image.createImage("/hrun.png");
        buildingImage = Image.createImage("/build2.png");
      } catch (IOException iOException) {
        iOException.printStackTrace();
      }
    } else if (stage == 4) {
      try {
        skyImage = Image.createImage("/bg_london.png");
        Hero.runImage = Image.createImage("/hrun.png");
        buildingImage = Image.createImage("/con_buld.png");
        craneImage = Image.createImage("/crane.png");
        scrapImage = Image.createImage("/scrap.png");
      } catch (IOException iOException) {
        iOException.printStackTrace();
      }
    }
    // Every stage starts the hero at (20, bannerWidth - 100) with countdown 7. Only stage 1 moves
    // the cloud, to (150, 100).
    if (stage == 1) {
      hero.x = 20;
      hero.y = GameConfig.bannerWidth - 100;
      countdown = 7;
      hero.frame = 1;
      cloudX = 150;
      cloudY = 100;
    } else if (stage == 2 || stage == 3 || stage == 5 || stage == 6) {
      hero.x = 20;
      hero.y = GameConfig.bannerWidth - 100;
      countdown = 7;
      hero.frame = 1;
      cloudX = 0;
      cloudY = 0;
    } else if (stage == 4) {
      hero.x = 20;
      hero.y = GameConfig.bannerWidth - 100;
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
}
