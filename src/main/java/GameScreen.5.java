import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas that draws one frame of the current stage per drawState call. stage and the images
 * are static, so all instances share them.
 */
public final class GameScreen extends GameCanvas implements Runnable {
    private JHSMidlet midlet = null;

    private Thread gameThread;

    private int counter = 0;

    public byte screenState;

    private Font font;

    public static byte stage = 1;

    private int distanceTravelled;

    private int scrollX = 0;

    public int animTick2 = 0;

    public int bgOffsetY = 0;

    private int tickCount = 0;

    private int counter2 = 0;

    /**
     * Countdown. Reaching 0 ends the running stages with confirmPending set, and moves stage 0 on
     * to stage 1.
     */
    private int elapsedTime;

    private int animTick3;

    private static Image titleImage = null;
    private static Image skyImage = null;
    private static Image cloudImage = null;
    private static Image auxImageH = null;
    public static Image groundImage = null;
    private static Image imgHealthBar = null;
    private static Image fontImage = null;
    private static Image coinImage2 = null;
    private static Image auxImageM = null;
    private static Image cloudImage2 = null;
    private static Image cloudSheet = null;
    private static Image scrollCursorImage = null;
    private static Image auxImageB = null;
    private static Image bambooImage = null;
    private static Image waterStripImage = null;
    private static Image bg6Image = null;

    private int animFrame = 0;
    short heroLane = 1;

    private int slideState;

    private boolean confirmPending = false;
    private static Image hillImage = null;

    private static Image castleImage = null;

    private static int screenHeight = GameConfig.bannerWidth;

    private static int highScore = 0;

    private static int healthLevel = 0;

    private static int gameMode = 1;

    private static int dialogCursor = 0;

    private boolean forceEnd = false;
    private boolean isGameOver = false;
    public boolean boosting = false;
    public boolean isPaused = false;
    private boolean answerSubmitted = false;
    public Obstacle currentEntity;
    public Vector entities;
    public Hero hero;
    private boolean isFirstRun = true;
    public boolean heroHit;
    private boolean answerWrong;
    private boolean failed;
    private boolean expanded = false;
    private boolean hasSaved;
    private boolean isJumping;
    public boolean isUpPressed;
    public boolean deathSoundPlayed;
    private boolean initialized;

    private static int yOffset = 0;

    private static int frameCounter = 0;

    private String pendingText;

    private int messageSlideX;

    private boolean showControlsHint = false;

    private int leftPlatformType = 0;
    private int rightPlatformType = 0;

    boolean facingLeft = true;
    boolean facingRight;

    private int[] buttonIds = new int[2];

    private int lapCount = 0;

    private int distance = 0;

    private int coins = 0;

    private int combo = 0;

    private boolean bouncing = false;

    private byte difficulty = 0;

    private int fadeTicks = 0;

    private byte difficultyLevel = 1;

    private boolean canAct = true;

    private int scrollDirection = 0;

    /**
     * This is a fifth of bannerWidth; cellSize << 2 gives the hero row at four fifths.
     */
    int cellSize = GameConfig.bannerWidth / 5;

    /**
     * On each lap in difficulty 2, [1] moves into [0] and [1] is refilled from spawnObstacles.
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
    private String hintText;
    private String footerText;
    private String labelText;

    private int cloudX, cloudY;

    private boolean drawState(Graphics g) {
        // Arrow cases do not fall through. Stage values 0 to 6 are handled, any other value draws
        // nothing, and the method returns true in every case.
        switch (GameScreen.stage) {
            case 0 ->{
                // scrollX wraps at pageHeight. The second sky copy is drawn one image width to the
                // right to fill the area the first one leaves.
                if (this.scrollX >= GameConfig.pageHeight) {
                    this.scrollX = 0;
                }
                g.drawImage(skyImage, 0-this.scrollX, 0, 0);
                g.drawImage(skyImage, skyImage.getWidth()-this.scrollX, 0, 0);
                drawClip(g, this.cloudX, this.cloudY, cloudSheet, 0, 0, 227, cloudSheet.getHeight());
        		
                drawClip(g, this.cloudX + 350, 250, cloudSheet, 227, 207, 81, 42);
                
                drawClip(g, this.cloudX + 400, this.cloudY, cloudSheet, 0, 0, 227, cloudSheet.getHeight());
        		
                drawClip(g, this.cloudX + 700, 250, cloudSheet, 227, 207, 81, 42);
                
                // cloudX moves 10 per frame, not per timer tick.
                this.cloudX -= 10;
                this.hero.render(g);
                if (Timer.elapsedSince("MainGame") > 100L) {
                    Timer.restartTimer("MainGame");
                    
                    this.scrollX += 10;
                    this.animTick3++;
                    if (this.animTick3 > 10) {
                        this.elapsedTime--;
                        if (this.elapsedTime == 0) {
                        	
                        	// Images are released before stage changes, since releaseImages is
                        	// passed the stage being left.
                        	this.releaseImages(GameScreen.stage);
                        	GameScreen.stage = 1;
                        	
                        	GameConfig.flashFrames[0] = 0;
                        	GameScreen.stage = 1;
                        	this.resetLevel(GameScreen.stage);
                        }
                        this.animTick3 = 0;
                    }
                }
                
            }
            case 1 ->{
                // A failure restarts the stage only when the answer was not wrong. MainGame is
                // restarted so the new run begins on a fresh tick.
                if (!answerWrong && failed) {
                    GameConfig.flashFrames[0] = 0;
                    clearScene();
                    Timer.restartTimer("MainGame");
                    startStage(stage);
                    screenState = 4;
                }
                if (this.elapsedTime == 0) {
                    confirmPending = true;
                    screenState = 5;
                }
                // Frame 13 sticks once health is gone, because the hit/run choice below leaves it
                // alone.
                if (healthLevel <= 0) {
                    this.hero.frame = 13;
                }
                if (distanceTravelled >= GameConfig.bannerWidth) {
                    distanceTravelled = 0;
                }
                // isFirstRun follows running (frame 3) versus hit (frame 4). The tick below
                // advances the world only when it is set and heroHit is clear.
                if (this.heroHit && this.hero.frame != 13) {
                    this.isFirstRun = false;
                    this.hero.frame = 4;
                } else if (this.hero.frame != 13) {
                    this.isFirstRun = true;
                    this.hero.frame = 3;
                }
                drawScrollingBackground(g, this.animFrame);
                this.animFrame++;
                // animFrame cycles 0 to 5 and is advanced after the background has drawn with it.
                this.animFrame %= 6;
                buttonIds = getViewPort(yOffset, frameCounter, GameScreen.highScore);
                spawnObjects(frameCounter, buttonIds[0], buttonIds[1]);
                checkObstacles(g);
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    this.currentEntity.render(g);
                }
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    if (this.currentEntity.removed) {
                        this.entities.removeElement(this.currentEntity);
                    }
                }
                this.hero.render(g);
                // MessageAnimation is restarted on every frame the hint is off, so the 600 ms wait
                // counts from when showControlsHint became true. The hint also needs the hero hit
                // and still alive.
                if (this.showControlsHint) {
                    // slide the controls hint in from the right once it has waited long enough
                    if (this.heroHit && this.hero.frame != 13 && healthLevel > 0 && Timer.elapsedSince("MessageAnimation") > 600L) {
                        g.setColor(186, 183, 236);
                        // The box sits at x = pageHeight - messageSlideX, so it enters from the
                        // right edge and settles at x 0 once messageSlideX reaches pageHeight.
                        g.fillRoundRect(GameConfig.pageHeight - this.messageSlideX, GameConfig.bannerWidth / 2 - fontImage.getHeight() - fontImage.getHeight() / 2, GameConfig.pageHeight,
                                fontImage.getHeight() * 3, 10, 10);
                        g.setColor(97, 97, 123);
                        g.drawRoundRect(GameConfig.pageHeight - this.messageSlideX, GameConfig.bannerWidth / 2 - fontImage.getHeight() - fontImage.getHeight() / 2, GameConfig.pageHeight,
                                fontImage.getHeight() * 3, 10, 10);
                        drawCharacters(g, "press 4 to move left".toUpperCase().toCharArray(),
                                GameConfig.pageHeight / 2 - textWidth("press 4 to move left") / 2 + GameConfig.pageHeight - this.messageSlideX, GameConfig.bannerWidth / 2 - fontImage.getHeight());
                        drawCharacters(g, "and 6 to right".toUpperCase().toCharArray(),
                                GameConfig.pageHeight / 2 - textWidth("and 6 to right") / 2 + GameConfig.pageHeight - this.messageSlideX, GameConfig.bannerWidth / 2);
                        if (this.messageSlideX < GameConfig.pageHeight) {
                            this.messageSlideX += 10;
                        }
                        // This clamps the last step. If pageHeight were 235, messageSlideX would
                        // go from 230 to 240 and then be set back to 235.
                        if (this.messageSlideX + 10 > GameConfig.pageHeight) {
                            this.messageSlideX = GameConfig.pageHeight;
                        }
                    }
                } else {
                    Timer.restartTimer("MessageAnimation");
                }
                renderHud(g);
                if (Timer.elapsedSince("MainGame") > 100L) {
                    Timer.restartTimer("MainGame");
                    // Running adds lineSpacing to distanceTravelled and frameCounter and moves
                    // entities. While hit, only distanceTravelled grows, by 5, and entities stay
                    // put.
                    if (this.isFirstRun && !this.heroHit) {
                        distanceTravelled += GameConfig.lineSpacing;
                        frameCounter += GameConfig.lineSpacing;
                        this.scrollDirection = -1;
                        for (int i = 0; i < this.entities.size(); i++) {
                            this.currentEntity = (Obstacle) this.entities.elementAt(i);
                            this.currentEntity.update();
                        }
                    } else {
                        distanceTravelled += 5;
                    }
                    this.animTick3++;
                    // elapsedTime drops once every 11 ticks of over 100 ms, so one unit lasts a
                    // little over 1.1 s. expanded holds it.
                    if (this.animTick3 > 10) {
                        if (!expanded)
                        	this.elapsedTime--;
                        System.out.println(this.elapsedTime);
                        this.animTick3 = 0;
                    }
                }
            }
            case 6 ->{
                g.drawImage(GameScreen.skyImage, 0, 0, 0);
                GameScreen.drawClip(g, 0, GameConfig.bannerWidth - GameConfig.wallTiles[2], GameScreen.bg6Image, GameConfig.wallTiles[0], 0, GameConfig.wallTiles[1], GameConfig.wallTiles[2]);
                GameScreen.drawClip(g, GameConfig.pageHeight - GameConfig.wallTiles[4], 0, GameScreen.bg6Image, GameConfig.wallTiles[3], 0, GameConfig.wallTiles[4], GameConfig.wallTiles[5]);
                GameScreen.drawClip(g, GameConfig.pageHeight / 2 - GameConfig.wallTiles[7] / 2, GameConfig.bannerWidth / 2 - GameConfig.wallTiles[8] / 2, GameScreen.bg6Image, GameConfig.wallTiles[6], GameConfig.wallTiles[2], GameConfig.wallTiles[7], GameConfig.wallTiles[8]);
                
                // load the question dialogue only once
                if (questionCount == 0) {
                	// dialogFileIndex selects what is read from question.txt, and pendingText is
                	// parsed right after.
                	readResourceLine("question.txt", dialogFileIndex);
                    parseLevelData(pendingText);
                    questionCount++;
                    dialogCursor = 0;
                }
                
                // Before an answer, the left speaker's line for gameMode 1 to 3 is shown.
                // Afterwards the right speaker's reply is shown, and a reply of exactly one space
                // calls resetState. Other gameMode values draw no text.
                if (!answerSubmitted) {
                    GameScreen.drawClip(g, 30 * GameConfig.pageHeight / 100, GameConfig.bannerWidth / 2 + GameConfig.wallTiles[8] / 2, GameScreen.bg6Image, GameConfig.exitFrames[0], GameConfig.exitFrames[2], GameConfig.exitFrames[1], GameConfig.exitFrames[2]);
                    switch (GameScreen.gameMode) {
                        case 1 -> {
                            drawMessage(g, leftSpeakerName + "~ " + leftLine1, (short) (GameConfig.bannerWidth / 2 - GameConfig.wallTiles[8] / 2+3));
                        }
                        case 2 -> {
                        	drawMessage(g, leftSpeakerName + "~ " + leftLine2, (short) (GameConfig.bannerWidth / 2 - GameConfig.wallTiles[8] / 2+3));
                        }
                        case 3 -> {
                        	drawMessage(g, leftSpeakerName + "~ " + leftLine3, (short) (GameConfig.bannerWidth / 2 - GameConfig.wallTiles[8] / 2+3));
                        }
                    }
                } else {
                    GameScreen.drawClip(g, 65 * GameConfig.pageHeight / 100, GameConfig.bannerWidth / 2 - GameConfig.wallTiles[8] / 2 - GameConfig.exitFrames[2], GameScreen.bg6Image, GameConfig.exitFrames[0], 0, GameConfig.exitFrames[1], GameConfig.exitFrames[2]);
                    switch (GameScreen.gameMode) {
                        case 1 -> {
                            drawMessage(g, rightSpeakerName + "~ " + hintText, (short) (GameConfig.bannerWidth / 2 - GameConfig.wallTiles[8] / 2+3));
                            if (hintText.equals(" ") ) {
                                resetState();
                            }
                        }
                        case 2 -> {
                            drawMessage(g, rightSpeakerName + "~ " + footerText, (short) (GameConfig.bannerWidth / 2 - GameConfig.wallTiles[8] / 2+3));
                            if (footerText.equals(" ")) {
                                resetState();
                            }
                        }
                        case 3 -> {
                            drawMessage(g, rightSpeakerName + "~ " + labelText, (short) (GameConfig.bannerWidth / 2 - GameConfig.wallTiles[8] / 2+3));
                            if (labelText.equals(" ")) {
                                resetState();
                            }
                        }
                    }
                }
                g.setColor(255, 0, 0);
                // The scroll arrows draw only on the frame where Level1Timer passes 200 ms, and
                // the timer restarts then, so they appear as brief flashes.
                if(!answerSubmitted && Timer.elapsedSince("Level1Timer") > 200L){
                	Timer.restartTimer("Level1Timer");
                	
        			if(showDownArrow){
        				GameScreen.drawClip(g, GameConfig.pageHeight / 2 + GameConfig.wallTiles[7] / 2 - scrollCursorImage.getWidth(), GameConfig.bannerWidth / 2 + GameConfig.wallTiles[8] / 2 - 3*scrollCursorImage.getHeight()/2, scrollCursorImage, 0, 0, scrollCursorImage.getWidth()/2, scrollCursorImage.getHeight());
        			}
        			if(showUpArrow){
        				GameScreen.drawClip(g, GameConfig.pageHeight / 2 + GameConfig.wallTiles[7] / 2 - scrollCursorImage.getWidth(), GameConfig.bannerWidth / 2 - GameConfig.wallTiles[8] / 2 + scrollCursorImage.getHeight()/2, scrollCursorImage, scrollCursorImage.getWidth()/2, 0, scrollCursorImage.getWidth()/2, scrollCursorImage.getHeight());
        			}
                }
            }
            case 2 ->{
            	// Before initialization the stage is started and screenState set to 6, yet the
            	// rest of this frame still draws.
            	if(!initialized){
            		startStage(stage);
            		
                	screenState = 6;
                     repaint();
                }
                if (distanceTravelled >= GameConfig.bannerWidth) {
                    distanceTravelled = 0;
                }
                buttonIds = computeRange(frameCounter, GameScreen.screenHeight);
                drawBackground(g, frameCounter, buttonIds[0], buttonIds[1]);
            	buttonIds = getViewPort(yOffset, frameCounter, GameScreen.highScore);
                spawnObjects(frameCounter, buttonIds[0], buttonIds[1]);
                // These are checked in priority order: forceEnd ends the run with frame 9, then a
                // timeout, which also sets confirmPending, then isGameOver, which restarts the
                // stage into screenState 4.
                if (this.forceEnd) {
                    this.hero.frame = 9;
                    this.screenState = 5;
                } else if (this.elapsedTime == 0) {
                    confirmPending = true;
                    this.screenState = 5;
                } else if (this.isGameOver) {
                    Timer.restartTimer("MainGame");
                    
                    this.startStage(stage);
                    this.screenState = 4;
                }
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    if (!this.currentEntity.removed) {
                        this.currentEntity.render(g); //draw here
                    }
                }
                
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    if (this.currentEntity.removed) {
                        this.entities.removeElement(this.currentEntity); //remove out of scene elements
                    }
                    
                }
                
                renderHud(g);
                // While boosting, the hero drops 20 per frame, and the stage ends once hero.y
                // reaches bannerWidth.
                if (boosting) {
                	if(this.hero.y >= GameConfig.bannerWidth){
                		this.screenState = 5;
                	}else{
                		this.hero.y += 20;
                	}
                }
                this.hero.render(g);
                if (Timer.elapsedSince("MainGame") > 100L) {
                    Timer.restartTimer("MainGame");
                    // The world scrolls a fixed 7 per 100 ms tick here, not lineSpacing.
                    frameCounter += 7;

                    for (int i = 0; i < this.entities.size(); i++) {
                        this.currentEntity = (Obstacle) this.entities.elementAt(i);
                        this.currentEntity.update();
                    }
                    
                    this.animTick3++;
                    if (this.animTick3 > 10) {
                        
                        if (!expanded)
                        	this.elapsedTime--; 
                        System.out.println(this.elapsedTime);
                        this.animTick3 = 0;
                    }
                }
                // A pause or slide suspends checkObstacles for a countdown. counter == 1 loads
                // counter2 with four thirds of the rope climb image height, then it drops by 6 per
                // frame. A 30 pixel image gives 40, which reaches -2 after seven frames; isPaused
                // and slideState clear on the eighth.
                if (this.isPaused || this.slideState != 0) {
                    if (this.counter == 1) {
                        this.counter2 = Hero.ropeClimbImage.getHeight() + Hero.ropeClimbImage.getHeight() / 3;
                        this.counter = 0;
                    } else if (this.counter2 > 0) {
                        this.counter2 -= 6;
                    } else {
                        this.counter2 = 0;
                        this.isPaused = false;
                        this.slideState = 0;
                    }
                } else {
                    checkObstacles(g);
                }
            }
            case 3 ->{
            	// Before initialization the stage is started and screenState set to 6, yet the
            	// rest of this frame still draws.
            	if(!initialized){
            		startStage(stage);
            		
                	screenState = 6;
                     repaint();
                }
            	// answerWrong takes precedence over failed. failed clears flashFrames[1], restarts
            	// the stage and switches to screenState 4.
            	if (answerWrong) {
            		screenState = 5;
            		repaint();
                } else if (failed) {
                	
                    GameConfig.flashFrames[1] = 0;
                    clearScene();
                    Timer.restartTimer("MainGame");
                    
                    startStage(stage);
                    screenState = 4;
                    repaint();
                }                
                // Health running out ends the stage only while deathSoundPlayed is false. A
                // timeout ends it in any case and also raises confirmPending.
                if (this.elapsedTime == 0 || (healthLevel <= 0 && !deathSoundPlayed)) {
                	if (this.elapsedTime == 0)
                		confirmPending = true;
                	
                	screenState = 5;
                	repaint();
                }
                if (this.scrollX >= skyImage.getWidth()) {
                    this.scrollX = 0;
                }
                g.drawImage(skyImage, 0 - this.scrollX, 0, 0);
                g.drawImage(skyImage, skyImage.getWidth() - this.scrollX, 0, 0);
                this.buttonIds = getViewPort(yOffset, frameCounter, GameScreen.highScore);
                spawnObjects(frameCounter, this.buttonIds[0], this.buttonIds[1]);
                // The two platforms take turns leading. With facingLeft, the animTick2 platform
                // moves at the current speed and bgOffsetY is placed one platform width
                // (groundImage width / 3) plus slotBottom to its right; otherwise the roles swap.
                // A hit moves the lead 3 per frame, and boosting or isUpPressed freezes it.
                if (this.facingLeft) {
                    if (this.boosting || this.heroHit || this.isUpPressed) {
                        if (this.heroHit) {
                            this.animTick2 = this.animTick2 - 3;
                        }
                    } else if (Timer.elapsedSince("BgSpeed") > 5000L) {
                        // Speed steps up with the BgSpeed timer: rowWidths[0] for the first 3 s,
                        // rowWidths[1] after 3 s and rowWidths[2] after 5 s. The longer threshold
                        // is tested first so it wins.
                        this.animTick2 -= GameConfig.rowWidths[2];
                    } else if (Timer.elapsedSince("BgSpeed") > 3000L) {
                        this.animTick2 -= GameConfig.rowWidths[1];
                    } else {
                        this.animTick2 -= GameConfig.rowWidths[0];
                    }
                    this.bgOffsetY = this.animTick2 + GameScreen.groundImage.getWidth() / 3 + GameConfig.slotBottom;
                }else {
                    if (this.boosting || this.heroHit || this.isUpPressed) {
                        if (this.heroHit) {
                            this.bgOffsetY -= 3;
                        }
                    } else if (Timer.elapsedSince("BgSpeed") > 5000L) {
                        this.bgOffsetY -= GameConfig.rowWidths[2];
                    } else if (Timer.elapsedSince("BgSpeed") > 3000L) {
                        this.bgOffsetY -= GameConfig.rowWidths[1];
                    } else {
                        this.bgOffsetY -= GameConfig.rowWidths[0];
                    }

                    this.animTick2 = this.bgOffsetY + GameScreen.groundImage.getWidth() / 3 + GameConfig.slotBottom;
                }
                // A platform that has fully left the screen, x at or below minus its width (-100
                // for a 300 wide groundImage), gets a new random type. It hands the lead to the
                // other platform, which then places it to its right.
                if (this.animTick2 <= -GameScreen.groundImage.getWidth() / 3){ //whole slot out of page
                    this.leftPlatformType = randomInt(0, 2);
                    this.facingLeft = false;
                    this.facingRight = true;
                }
                if (this.bgOffsetY <= -GameScreen.groundImage.getWidth() / 3) { 
                    this.rightPlatformType = randomInt(0, 2);
                    this.facingRight = false;
                    this.facingLeft = true;
                }
                // Falls are checked only while the hero shows frame 1. The hero drops if x +
                // rowSpacing is still left of the lead platform, or if x is in the gap between the
                // lead's right end and the trailing platform. For example, with the lead at 50,
                // width 100 and trailing at 170, x from 151 to 169 falls.
                if (this.facingLeft && this.hero.frame == 1) {
                    if (this.hero.x + GameConfig.rowSpacing < this.animTick2) {
                        startHeroFall();
                    }
                    if (this.hero.x > this.animTick2 + GameScreen.groundImage.getWidth() / 3 && this.hero.x < this.bgOffsetY) {
                        startHeroFall();
                    }
                } else if (this.facingRight && this.hero.frame == 1) {
                    if (this.hero.x + GameConfig.rowSpacing < this.bgOffsetY) {
                        startHeroFall();
                    }
                    if (this.hero.x > this.bgOffsetY + GameScreen.groundImage.getWidth() / 3 && this.hero.x < this.animTick2) {
                        startHeroFall();
                    }
                }
                // groundImage holds three platform tiles side by side, and the type picks source x
                // 0, width / 3 or 2 * width / 3 (0, 100 or 200 for a 300 wide image). Left type 0
                // and right type 1 are drawn offset by slotTop and set hasSaved or isJumping,
                // which the hero placement below reads.
                switch (this.leftPlatformType) {
                    case 0:
                        GameScreen.drawClip(g, this.animTick2, GameConfig.bannerWidth - GameScreen.groundImage.getHeight() + GameConfig.slotTop, GameScreen.groundImage, 0, 0, GameScreen.groundImage.getWidth() / 3, GameScreen.groundImage.getHeight());
                        this.hasSaved = true;
                        break;
                    case 1:
                        GameScreen.drawClip(g, this.animTick2, GameConfig.bannerWidth - GameScreen.groundImage.getHeight(), GameScreen.groundImage, GameScreen.groundImage.getWidth() / 3, 0, GameScreen.groundImage.getWidth() / 3, GameScreen.groundImage.getHeight());
                        this.hasSaved = false;
                        break;
                    case 2:
                        GameScreen.drawClip(g, this.animTick2, GameConfig.bannerWidth - GameScreen.groundImage.getHeight(), GameScreen.groundImage, (GameScreen.groundImage.getWidth() / 3) << 1, 0, GameScreen.groundImage.getWidth() / 3, GameScreen.groundImage.getHeight());
                        this.hasSaved = false;
                        break;
                }
                switch (this.rightPlatformType) {
                    case 0:
                        GameScreen.drawClip(g, this.bgOffsetY, GameConfig.bannerWidth - GameScreen.groundImage.getHeight(), GameScreen.groundImage, 0, 0, GameScreen.groundImage.getWidth() / 3, GameScreen.groundImage.getHeight());
                        this.isJumping = false;
                        break;
                    case 1:
                        GameScreen.drawClip(g, this.bgOffsetY, GameConfig.bannerWidth - GameScreen.groundImage.getHeight() + GameConfig.slotTop, GameScreen.groundImage, GameScreen.groundImage.getWidth() / 3, 0, GameScreen.groundImage.getWidth() / 3, GameScreen.groundImage.getHeight());
                        this.isJumping = true;
                        break;
                    case 2:
                        GameScreen.drawClip(g, this.bgOffsetY, GameConfig.bannerWidth - GameScreen.groundImage.getHeight(), GameScreen.groundImage, (GameScreen.groundImage.getWidth() / 3) << 1, 0, GameScreen.groundImage.getWidth() / 3, GameScreen.groundImage.getHeight());
                        this.isJumping = false;
                        break;
                }
                // The hero takes the slotTop offset, and is pulled back to x 20, only while the
                // offset platform is the one leading. Boosting instead moves the hero down
                // lineSpacing per frame until the bannerWidth check below ends the stage.
                if (this.boosting || this.hasSaved || this.isJumping) {
                    if (this.boosting) {
                        this.hero.y += GameConfig.lineSpacing;
                    } else if (!this.boosting && (this.hasSaved && this.facingLeft || this.isJumping && this.facingRight)) {
                        this.hero.x = 20;
                        this.hero.y = GameConfig.bannerWidth - GameScreen.groundImage.getHeight() - Hero.runImage.getHeight() + GameConfig.slotTop + 5; //reposition
                    } else {
                        this.hero.y = GameConfig.bannerWidth - GameScreen.groundImage.getHeight() - Hero.runImage.getHeight() + 5;
                    }
                } else {
                    this.hero.y = GameConfig.bannerWidth - GameScreen.groundImage.getHeight() - Hero.runImage.getHeight() + 5;
                }
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    this.currentEntity.render(g); //draw here
                }
                
                renderHud(g);
                this.hero.render(g);
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    if (this.currentEntity.removed) {
                        this.entities.removeElement(this.currentEntity); //remove out of scene elements
                    }
                }
                for (int i = 0; i < this.entities.size(); i++) {
                    this.currentEntity = (Obstacle) this.entities.elementAt(i);
                    // Entities move every frame, not per timer tick, and stand still while
                    // boosting, isUpPressed or a hit freezes the scene.
                    if (!this.boosting && !this.isUpPressed&& !this.heroHit) {
                        this.currentEntity.update();
                    }
                }
                // This stage uses a 70 ms tick. scrollX advances 5 and frameCounter takes the
                // current speed step, and both hold while the scene is frozen.
                if (Timer.elapsedSince("MainGame") > 70L) {
                    Timer.restartTimer("MainGame");
                    if (this.boosting || this.heroHit || this.isUpPressed) { //freeze the scene
                        this.scrollX = this.scrollX + 0;
                        frameCounter = frameCounter + 0;
                    } else if (Timer.elapsedSince("BgSpeed") > 5000L) {
                        this.scrollX += 5;
                        frameCounter += GameConfig.rowWidths[2];
                    } else if (Timer.elapsedSince("BgSpeed") > 3000L) {
                        this.scrollX += 5;
                        frameCounter += GameConfig.rowWidths[1];
                    } else {
                        this.scrollX += 5;
                        frameCounter += GameConfig.rowWidths[0];
                    }
                    this.animTick3++;
                    if (this.animTick3 > 10) {
                        if (!expanded)
                        	this.elapsedTime--;
                        this.animTick3 = 0;
                    }
                }
                if (this.hero.y > GameConfig.bannerWidth) {
                	this.screenState = 5;
                }
                checkObstacles(g);
            }
            case 4 ->{
            	// Before initialization the stage is started and screenState set to 6, yet the
            	// rest of this frame still draws.
            	if(!initialized){
            		startStage(stage);
            		
                	screenState = 6;
                     repaint();
                }
            	// Here animTick3 counts frames rather than 100 ms ticks, so elapsedTime drops once
            	// every 11 frames unless expanded is set.
            	this.animTick3++;
                if (this.animTick3 > 10) {
                    if (!expanded)
                    	this.elapsedTime--;
                    System.out.println(this.elapsedTime);
                    this.animTick3 = 0;
                }
                // Either condition ends the stage, but confirmPending is raised only for the
                // timeout.
                if(this.elapsedTime == 0 || healthLevel <= 0){
                	if (this.elapsedTime == 0)
                		confirmPending = true;
                	screenState = 5;
                    repaint();
                }
                switch(this.difficulty){
                	case 1:
                		if(this.canAct){
                			//bg shift
                			g.drawImage(skyImage, 0, this.fadeTicks - GameConfig.bannerWidth, 0);
                			g.drawImage(skyImage, 0, this.fadeTicks, 0);
                    		
                    		g.drawImage(hillImage, hillImage.getWidth(), this.fadeTicks-GameConfig.bannerWidth, 0);
                    		g.drawImage(hillImage, hillImage.getWidth(), this.fadeTicks, 0);
                    		
                    		g.drawImage(castleImage, hillImage.getWidth() << 1, GameConfig.bannerWidth - castleImage.getHeight() - ((hillImage.getHeight()/2 - castleImage.getHeight())/2) , 0);
                    		
                    		// Ramp y is lapCount * bannerWidth + fadeTicks - (bannerWidth *
                    		// difficultyLevel - castleTop), where castleTop = bannerWidth -
                    		// castleHeight - (hillHeight / 2 - castleHeight) / 2. It starts
                    		// difficultyLevel screens above the castle top and comes down with the
                    		// background.
                    		g.drawImage(Obstacle.rampImage, castleImage.getWidth()-(castleImage.getWidth()/5), -1* (GameConfig.bannerWidth*this.difficultyLevel - (GameConfig.bannerWidth - castleImage.getHeight()- ((hillImage.getHeight()/2 - castleImage.getHeight())/2)))+ (this.lapCount*GameConfig.bannerWidth + this.fadeTicks), 0);
                    		
                    		this.hero.render(g);
                    		
                    		//bamboos images
                			g.drawImage(bambooImage, 0, this.fadeTicks - GameConfig.bannerWidth, 0);
                			g.drawImage(bambooImage, 0, this.fadeTicks, 0);
                            // The landing test below fires only when lapCount * bannerWidth +
                            // fadeTicks equals bannerWidth * difficultyLevel exactly. This wrap
                            // keeps that sum intact only if fadeTicks hits bannerWidth exactly, so
                            // markerSpacing has to divide bannerWidth; otherwise the overshoot is
                            // dropped at the reset and the ramp can pass the castle top without
                            // landing. With bannerWidth 320 and difficultyLevel 1, the ramp lands
                            // at lapCount 1, fadeTicks 0.
                            if (this.fadeTicks >= GameConfig.bannerWidth) {
                                this.fadeTicks = 0;
                                this.lapCount++;
                            }
                            // the ramp has reached the castle top: stop scrolling down and start running
                            if(-1* (GameConfig.bannerWidth*this.difficultyLevel - (GameConfig.bannerWidth - castleImage.getHeight()- ((hillImage.getHeight()/2 - castleImage.getHeight())/2)))+ (this.lapCount*GameConfig.bannerWidth + this.fadeTicks) 
                            	== GameConfig.bannerWidth - castleImage.getHeight()- ((hillImage.getHeight()/2 - castleImage.getHeight())/2)){
                            	// On landing the hero is set to frame 1 on the ramp, and canAct
                            	// turns off so later frames take the horizontal branch. The break
                            	// leaves the difficulty switch, so fadeTicks does not advance on
                            	// this frame, but renderHud after the switch still runs.
                            	this.buttonStates[0] = 4;
                            	spawnObstacles(0);
                            	this.hero.frame = 1;
                            	this.hero.y = GameConfig.bannerWidth - castleImage.getHeight()- ((hillImage.getHeight()/2 - castleImage.getHeight())/2) - Hero.runImage.getHeight() + (Obstacle.rampImage.getHeight()/2);
                            	this.heroHit = false;
                            	this.canAct = false;
                            	this.distance -= GameConfig.markerSpacing;
                            	break;
                            }
                            this.fadeTicks += GameConfig.markerSpacing;
                		}else{
                			g.drawImage(skyImage, this.distance - GameConfig.pageHeight, 0, 0);
                    		g.drawImage(skyImage, this.distance, 0, 0);
                    		
                    		// Scenery is shifted left by pageHeight - distance, so it matches the
                    		// vertical layout when distance equals pageHeight and slides left as
                    		// distance shrinks.
                    		g.drawImage(hillImage, hillImage.getWidth() - (GameConfig.pageHeight - this.distance), 0, 0);
                    		
                    		g.drawImage(castleImage, (hillImage.getWidth() << 1) - (GameConfig.pageHeight - this.distance), GameConfig.bannerWidth - castleImage.getHeight()- ((hillImage.getHeight()/2 - castleImage.getHeight())/2) , 0);
                            
                    		g.drawImage(Obstacle.rampImage, castleImage.getWidth()-(castleImage.getWidth()/5) - (GameConfig.pageHeight - this.distance), -1* (GameConfig.bannerWidth*this.difficultyLevel - (GameConfig.bannerWidth - castleImage.getHeight()- ((hillImage.getHeight()/2 - castleImage.getHeight())/2)))+ (this.lapCount*GameConfig.bannerWidth + this.fadeTicks), 0);
                    		
                    		this.distance -= GameConfig.markerSpacing;
                    		this.hero.render(g);
                    		// Once another step would take distance below zero, the horizontal
                    		// pass is over. difficulty moves to 2, the first slot set is requested
                    		// with lapCount + 1, which is 1, and the hero is put at x 20 on row
                    		// cellSize << 2. That row is four fifths of bannerWidth, for example
                    		// 256 when bannerWidth is 320.
                    		if (this.distance - GameConfig.markerSpacing < 0) { //whole set out of page
                                this.difficulty = 2;
                                this.lapCount = 0;
                                this.buttonStates[1] = spawnObstacles(this.lapCount + 1); //create slots
                                this.distance = GameConfig.pageHeight;
                                this.hero.x = 20;
                                this.hero.y = (this.cellSize << 2) - Hero.runImage.getHeight() + (Obstacle.rampImage.getHeight() / 2);
                         	}
                    		this.combo = 0;
                            while (this.combo < this.entities.size()) {
                                this.currentEntity = (Obstacle) this.entities.elementAt(this.combo);
                                this.currentEntity.render(g);
                                this.currentEntity.update();
                                this.combo++;
                            }
                            g.drawImage(bambooImage, this.distance - GameConfig.pageHeight, 0, 0);
                            g.drawImage(bambooImage, this.distance, 0, 0);
                		}
                		break;
                	case 2:
                		// Graphics.drawRegion throws IllegalArgumentException when the source
                		// region exceeds the image bounds. The catch logs it and lets the rest of
                		// the frame draw.
                		try{
                			g.drawRegion(skyImage,  skyImage.getWidth()-this.distance, skyImage.getHeight() - this.coins, this.distance, this.coins, 0, 0, 0, 0);
                			g.drawRegion(skyImage,  0, skyImage.getHeight() - this.coins, skyImage.getWidth() - this.distance, this.coins, 0, this.distance,0 ,0);	                		
                		}catch(Exception ex){
                			System.out.println("Error : " + ex.toString());
                		}
                		g.drawImage(skyImage, this.distance - GameConfig.pageHeight, this.coins, 0);
                        g.drawImage(skyImage, this.distance, this.coins, 0);
                        if (this.coins >= GameConfig.bannerWidth) {
                            this.coins = 0;
                        }
                        // Each time the set has scrolled off, distance restarts at pageHeight. The
                        // value returned for the upcoming set moves into buttonStates[0], and a
                        // new set is requested from spawnObstacles with randomInt(3, 5).
                        if (this.distance - GameConfig.markerSpacing < 0) { //whole set out of page
                            this.distance = GameConfig.pageHeight;
                            this.lapCount++;
                            this.buttonStates[0] = this.buttonStates[1];
                            this.buttonStates[1] = spawnObstacles(randomInt(3, 5));
                        }
                        this.combo = 0;
                        while (this.combo < this.entities.size()) {
                            this.currentEntity = (Obstacle) this.entities.elementAt(this.combo);
                            this.currentEntity.render(g);
                            this.currentEntity.update();
                            this.combo++;
                        }
                        // The set holds still while the hero is hit, so it does not scroll during
                        // the frame 9 fall below.
                        if (Timer.elapsedSince("MainGame") > 100L && !this.heroHit) {
                            this.distance -= GameConfig.markerSpacing;
                        }
                        // walk the hero back to the left edge after a jump
                        if ((this.hero.frame == 1 || this.hero.frame == 14) && this.hero.x > 20) {
                            this.bouncing = true;
                            this.hero.frame = 14;
                        }
                        // While bouncing, the hero moves left by markerSpacing per frame and
                        // returns to frame 1 only once x is 20 or less. Frame 14 marks the walk
                        // back.
                        if(this.bouncing){
                     	   if(this.hero.x > 20){
                     		   this.hero.x -= GameConfig.markerSpacing;
                     	   }else{
                     		   this.bouncing = false;
                         	   this.hero.frame = 1;
                     	   }
                        }
                        
                        // Frame 9 is the fall. heroHit stays set, which also stops distance from
                        // advancing, and the stage ends once hero.y reaches bannerWidth.
                        // checkObstacles is skipped while in this frame.
                        if(this.hero.frame == 9){
                     	   this.heroHit = true;
                     	   this.hero.y += GameConfig.markerSpacing;
                     	   if(this.hero.y >= GameConfig.bannerWidth){
                     			this.screenState = 5;
                     	   }
                        }
                        this.hero.render(g);
                        try{
                			g.drawRegion(bambooImage,  bambooImage.getWidth()-this.distance, bambooImage.getHeight() - this.coins, this.distance, this.coins, 0, 0, 0, 0);
                			g.drawRegion(bambooImage,  0, bambooImage.getHeight() - this.coins, bambooImage.getWidth() - this.distance, this.coins, 0, this.distance,0 ,0);	                		
                		}catch(Exception ex){
                			System.out.println("Error : " + ex.toString());
                		}
                        g.drawImage(bambooImage, this.distance - GameConfig.pageHeight, this.coins, 0);
                        g.drawImage(bambooImage, this.distance, this.coins, 0);
                        updateScene();
	                    this.combo = 0;
		                while(this.combo < this.entities.size()) {
		                    this.currentEntity = (Obstacle)this.entities.elementAt(this.combo);
		                    // Type 21 entities go once they drop below the screen; types 22 to 25
		                    // go once their right edge, x + width, is left of 0.
		                    if (this.currentEntity.type == 21 && this.currentEntity.y > GameConfig.bannerWidth){
		                        this.entities.removeElementAt(this.combo);
		                    }
		                    if(this.currentEntity.type >= 22 && this.currentEntity.type <= 25){
			                    if(this.currentEntity.x + this.currentEntity.width < 0){
			                    	this.entities.removeElementAt(this.combo);    
			                    }
		                    }
		                    this.combo++;
		                }
                        if(this.hero.frame != 9)
                        	checkObstacles(g);
                		break;
                	default:break;
                }
                this.renderHud(g);                
            }
            case 5 ->{
                this.renderGame(g);
            }
        }
        return true;
    }
    
}
