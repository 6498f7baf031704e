import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas implements Runnable {

    private JHSMidlet jhsMIDlet = null;
    private Thread thGameLoop;
    private int count = 0;
    public byte screeState;
    private Font font;
    public static byte stage = 1;
    private int bgpositionX = 0;
    public int bgpositionY = 0;
    private int holestime = 0;
    private int count2 = 0;
    private int timeLeft;
    private int tickCount;
    private static Image imgTitle = null;
    private static Image skyImage = null;
    private static Image bgImage = null;
    public static Image groundImage = null;
    private static Image imgHealthBar = null;
    private static Image fontImage = null;
    private static Image coinImage2 = null;
    private static Image menuStripImage = null;
    private static Image helpLevel5Image = null;
    private static Image bridgeImage = null;
    private static Image cloudImage2 = null;
    public static Image arrowImage = null;
    private static Image endImage = null;
    private static Image background1Image = null;
    private static Image imgSignpost = null;
    private static Image characterImage = null;
    private static Image treeImage = null;
    public static Image coinImage = null;
    private static Image canal = null;
    private static Image bg6Image = null;
    private static Image auxImage = null;
    private short heightY = 0;
    private byte stripIndex = 0;
    private int skyFrame = 0;
    short hPos = 1;
    private int mX;
    private boolean bgCloud = false;
    private boolean timeOver = false;
    private static Image colisAltImage = null;
    private static Image extraImage = null;
    private static Image castleImage = null;
    private static int difLevel = 0;
    private static int balalife = 0;
    private static int confirmState = 1;
    private static int Qnlength;
    private static int cloudY = 10;
    public boolean heroFalling = false;
    private boolean bonus = false;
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
    private static int distance = 0;
    private String helpImgStr;
    private int leftPlatformType = 0;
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
    private Image completeBgImage = null;
    private Image helpImage2 = null;
    private Image helpImage3 = null;
    private int state = 0;
    private static boolean introPlayed = false;
    private static String introText = "";

    /**
     * Stacks row `row` of skyImage six times down the screen. The loop uses the stripIndex field,
     * leaving it at 6.
     */
    private void drawGroundRows(Graphics g, int row) {
        for (stripIndex = 0; stripIndex < 6; stripIndex++) {
            g.drawRegion(skyImage, 0, heightY * row, (int) skyImage.getWidth(),
                    heightY, 0, 0, stripIndex * heightY, 0);

        }

    }

    /**
     * Draws one heightY-tall row of canal directly under skyImage.
     */
    private void drawSkyRow(Graphics g, int row) {

        g.drawRegion(canal, 0, heightY * row, (int) canal.getWidth(), heightY, 0, 0,
                (int) skyImage.getHeight(), 0);

    }

    // Moves the obstacles and the hero down by one scroll unit until the gap has been scrolled.
    private void updateScroll() {
        if (scrolling && !deathFlag) {
            scrollAmount += scrollUnit;
            System.out.println("ScrollUnit : " + scrollAmount);
            // The test is strict, so every step whose running total is at most gap moves the
            // scene. With gap 64 and scrollUnit 8, eight calls move 64 pixels and the ninth ends
            // the scroll without moving. A gap that is not a multiple of 8 is rounded down to one.
            if (scrollAmount > gap) {
                scrolling = false;
                scrollAmount = 0;
                enemyIndex = 0;
                while (enemyIndex < vectEnemy.size()) {
                    Enemy = (Obstacle) vectEnemy.elementAt(enemyIndex);
                    // When the scroll finishes, every obstacle is set back to moveState -1. Only
                    // obstacles in that state are shifted by the next scroll.
                    Enemy.moveState = -1;
                    enemyIndex++;
                }
                System.out.println("hero.yPosition : " + balu.y);
                return;
            }
            enemyIndex = 0;
            while (enemyIndex < vectEnemy.size()) {
                Enemy = (Obstacle) vectEnemy.elementAt(enemyIndex);
                if (Enemy.moveState == -1) {
                    // Obstacles of types 27 to 29 stay put during a scroll when their y is exactly
                    // four times setPlatformY minus half their height and x is above 0. With a
                    // 320-pixel canvas, setPlatformY is 64, so that line is y = 256.
                    if (Enemy.y == (setPlatformY << 2) - Enemy.height / 2 && Enemy.x > 0
                            && (Enemy.type == 27 || Enemy.type == 28 || Enemy.type == 29)) {
                        Enemy.y = Enemy.y;
                    } else if (Enemy.y == setPlatformY << 2 && Enemy.x > 0 && (Enemy.type == 22 || Enemy.type == 25
                            || Enemy.type == 24 || Enemy.type == 30 || Enemy.type == 32 || Enemy.type == 31)) {
                        Enemy.y = Enemy.y;
                    } else {
                        Enemy.y += scrollUnit;
                    }
                }
                enemyIndex++;
            }
            // The hero and scrollOffset shift by the same unit as the obstacles, so their spacing
            // stays the same.
            balu.y += scrollUnit;
            scrollOffset += scrollUnit;
        }
    }

    private void RenderGame(Graphics g) {
        // Until initGame is set, every frame reloads the stage images and switches to state 6.
        if (!initGame) {
            loadSceneImages(stage);
            screeState = 6;
            repaint();
        }

        if (death) {
            screeState =(byte) 5;
            repaint();
        } else if (restartLevel) {
            GameConfig.flashFrames[3]=0;
            resetGame();
            TimerRegistry.restartTimer("MainGame");

            loadSceneImages(stage);
            screeState = (byte) 4;

            repaint();
        }

        // The round ends when timeLeft reaches exactly 0 or health is gone while no arrow is
        // showing. timeOver picks the extra "Time Over" line on the game over screen.
        if (timeLeft == 0 || (balalife <= 0 && !arrowVisible)) {
            if (timeLeft == 0) {
              timeOver = true;
            }
            screeState = (byte) 5;
            repaint();
        }
        // When the bridge has scrolled past its width (adjusted by spacing and margin), it wraps
        // and the next platform type is picked. Type 1 is kept only while obstacles exist: with
        // obstacles it is forced, and without them a random 1 becomes 0.
        if (bgpositionX >= (int) bridgeImage.getWidth()- GameConfig.panelSpacing + GameConfig.panelMargin) {
            bgpositionX = 0;
            leftPlatformType = randomInt(0,2);
           if(vectEnemy.size()>0){
                leftPlatformType=1;
            }else if (leftPlatformType==1){
                leftPlatformType=0;
            }
        }

        g.drawImage(skyImage, 0, 0, 0);
        // skyFrame is kept in 0 to 3, so drawSkyRow always reads one of four rows.
        if (skyFrame > 3) {
            skyFrame = 0;
        }
        drawSkyRow(g, skyFrame);
        skyFrame++;
        skyFrame %= 4;
        wallTiles = getViewPort(half, distance, difLevel);
        spawnObjects(distance, wallTiles[0], wallTiles[1]);

        // The arrow stays up until the BgSpeed timer passes 500 ms.
        if (arrowVisible) {
            g.drawImage(arrowImage, balu.x, balu.y - arrowImage.getHeight(), 0);
            if(TimerRegistry.elapsedSince("BgSpeed")>500){
                arrowVisible=false;
            }
        }

        g.drawImage(bridgeImage,-bgpositionX-GameConfig.panelSpacing  , GameConfig.canvasHeight - bridgeImage.getHeight(), 0);
        if (leftPlatformType==1){
            g.drawImage(cloudImage2,-bgpositionX-(GameConfig.panelSpacing*2)+bridgeImage.getWidth() , GameConfig.canvasHeight - bridgeImage.getHeight(), 0);
        }else if(leftPlatformType==2&& cloudFalling){
            // The falling cloud drops by rowHeights[1] every frame. cloudY is static, so the
            // offset carries over.
            g.drawImage(cloudImage2,-bgpositionX-(GameConfig.panelSpacing*2)+bridgeImage.getWidth() , GameConfig.canvasHeight - bridgeImage.getHeight()+cloudY, 0);
            cloudY=cloudY+GameConfig.rowHeights[1];
        }else if(leftPlatformType==2){
            g.drawImage(cloudImage2,-bgpositionX-(GameConfig.panelSpacing*2)+bridgeImage.getWidth() , GameConfig.canvasHeight - bridgeImage.getHeight()+10, 0);
        }
              g.drawImage(bridgeImage,(bridgeImage.getWidth()-bgpositionX)+GameConfig.panelMargin-GameConfig.panelSpacing*2, GameConfig.canvasHeight - bridgeImage.getHeight(), 0);
        // The hero falls through the gap of platform type 0 only while balu.anim is 1 and its
        // horizontal centre is between the end of the first bridge and the start of the second.
        if(leftPlatformType==0 && balu.anim==1 && (((balu.x+balu.width/2)>(-bgpositionX-GameConfig.panelSpacing+bridgeImage.getWidth()) && balu.x<(-bgpositionX-GameConfig.panelSpacing*3+bridgeImage.getWidth()+GameConfig.panelMargin)))){
            startHeroFall();
        }

        // On platform type 2 the hero lands on the cloud, and cloudFalling makes the cloud sink
        // from then on.
        if(leftPlatformType==2 && balu.anim==1 && (((balu.x+balu.width/2)>(-bgpositionX-GameConfig.panelSpacing+bridgeImage.getWidth()) && balu.x<(-bgpositionX-GameConfig.panelSpacing*3+bridgeImage.getWidth()+GameConfig.panelMargin)))){
            balu.anim=9;
            heroFalling=true;
            cloudLanding=true;
            cloudFalling=true;
        }

       //  obstacle drawing
        for (int j = 0; j < vectEnemy.size(); j++) {
            Enemy = (Obstacle) vectEnemy.elementAt(j);
            Enemy.render(g);
        }
        // A falling hero drops lineSpacing pixels per frame. Once below the canvas, the check at
        // the end switches to state 5.
        if (heroFalling) {
            balu.y = balu.y + GameConfig.lineSpacing;
        }
        renderHud(g);
        balu.render(g);
        // Flagged obstacles are removed only after this frame has drawn them.
        for (int j = 0; j < vectEnemy.size(); j++) {
            Enemy = (Obstacle) vectEnemy.elementAt(j);
            if (Enemy.flag) {
                vectEnemy.removeElement(Enemy);
            }

        }

        if (!heroFalling && !deathFlag) {

               // Scroll speed steps up with time on the BgSpeed timer: rowHeights[0] for the first
               // 3 s, rowHeights[1] after that, and rowHeights[2] after 5 s. distance advances by
               // the same amount, so spawning follows the scroll.
               if (TimerRegistry.elapsedSince("BgSpeed") > 5000) {
                   bgpositionX = bgpositionX + GameConfig.rowHeights[2];
                   distance = distance + GameConfig.rowHeights[2];
                   }else if (TimerRegistry.elapsedSince("BgSpeed") > 3000) {
                   bgpositionX = bgpositionX + GameConfig.rowHeights[1];
                   distance = distance + GameConfig.rowHeights[1];
                  } else{
                   bgpositionX = bgpositionX + GameConfig.rowHeights[0];
                   distance = distance + GameConfig.rowHeights[0];
               }


               for (int j = 0; j < vectEnemy.size(); j++) {
                Enemy = (Obstacle) vectEnemy.elementAt(j);
                if (heroFalling || deathFlag) {
                } else {
                    Enemy.update();
                }
            }
        } else {
            bgpositionX = bgpositionX;
            distance = distance;
        }
        // timeLeft drops by one every 11 frames, because tickCount counts up to 11 before
        // resetting. While timerPaused is set, the count still resets, so no ticks build up.
        tickCount++;
        if (tickCount > 10) {
            if (!timerPaused) {
                timeLeft--;
            }
            tickCount = 0;
        }
        if (balu.y > GameConfig.canvasHeight) {
            screeState = (byte) 5;
        }
        // Collisions are checked last, against the positions updated this frame.
        checkObstacles(g);

    }


    private void resetState() {
        screeState = (byte) 5;
        bgUpdown = true;
        hasTextLoaded = false;
        instructionIndex = 1;
        confirmState = 1;
        soundIndex = 0;
        bonus = false;
        introText = "";
        introPlayed = false;
        check = false;
    }

    // Splits a '$'-separated record into the text lines and the correct answer index.
    private void parseLevelData(String p) {
       // Fields are closed by '$' (code 36), and text after the last '$' is dropped. In order, the
       // fields are txt1 to txt5, help5 and the correct answer index. Any exception ends parsing,
       // and later fields keep their previous values.
       try{
           // temp is as long as the whole record, so no single field can overflow it.
           char data[] = new char[p.length()];
           char temp[] = new char[p.length()];
           p.getChars(0, p.length(), data, 0);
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
                       txt1 =  new String(temp).trim()+ " ";
                   } else if (count == 1) {
                       txt2 =  new String(temp).trim()+ " ";
                   } else if(count==2) {
                       txt3 =  new String(temp).trim()+ " ";

                       // An empty third field means a two-line question; otherwise it has three
                       // lines.
                       if(txt3.equals(" ")){
                           Qnlength =  2;
                       }else{
                           Qnlength =  3;
                       }

                   }
                   else if(count==3){
                       txt4 =  new String(temp).trim()+ " ";
                   }
                   else if(count==4){
                       txt5 =  new String(temp).trim()+ " ";
                   }
                   else if(count==5){
                       help5 =  new String(temp).trim()+ " ";
                       if(help5.equals(" ")){

                       }
                   }
                   else if(count==6){
                       // A non-numeric seventh field throws, is caught below, and leaves Mcorrect
                       // unchanged.
                       Mcorrect=Integer.parseInt(new String(temp).trim());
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
     * Stores line targetLine of the resource (counting from 1) in helpImgStr. The whole stream is
     * read, and a line past the end gives an empty string.
     */
    private void readResourceLine(String path, int targetLine) {
        try
        {
            int lineNum = 1;
            int character;
            // getResourceAsStream returns null for a missing resource. The reader then throws, the
            // generic catch runs, and helpImgStr keeps its old value.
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
            helpImgStr = sb.toString();
             System.out.println(helpImgStr);
        }
        catch (IOException e)
        {
            helpImgStr = "Failed to load text";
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
                balu.anim = 8;
                heroFalling = true;
                break;
            case 3:
            case 4:
            case 5:
                balu.anim = 9;
                heroFalling = true;
                balu.x = balu.x+15;
        cloudLanding=false;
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
            if (completeBgImage == null) {
                completeBgImage = Image.createImage("/menu.png");
            }
            if (menuStripImage == null) {
                menuStripImage = Image.createImage("/menu_strip.png");
            }
            if (helpImage2 == null) {
                helpImage2 = Image.createImage("/mishika_sad_game_over.png");
            }
            if (helpImage3 == null) {
                helpImage3 = Image.createImage("/game_over.png");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        g.drawImage(completeBgImage, 0, 0, 0);
        g.drawImage(helpImage2, GameConfig.canvasWidth / 2 - helpImage2.getWidth() / 2, GameConfig.canvasHeight / 2 - helpImage2.getHeight() / 2, 0);
        // state is passed as the drawRegion transform of the game over banner.
        g.drawRegion(helpImage3, 0, 0, helpImage3.getWidth(), helpImage3.getHeight(), state, GameConfig.canvasWidth / 2 - helpImage2.getWidth() / 2 + 61, GameConfig.canvasHeight / 2 - helpImage2.getHeight() / 2 + 57, 0);
        if (stage == 6) {
            drawCharsLine(g, "Wrong choice\u00a9 Sorry, you".toUpperCase().toCharArray(), GameConfig.canvasWidth / 2 - stringWidth("Wrong choice\u00a9 Sorry, you") / 2, GameConfig.canvasHeight / 2 - helpImage2.getHeight() / 2 - menuStripImage.getHeight() / 18 - fontImage.getHeight() * 3);
            drawCharsLine(g, "couldn\"t Save the person".toUpperCase().toCharArray(), GameConfig.canvasWidth / 2 - stringWidth("couldn\"t Save the person") / 2, GameConfig.canvasHeight / 2 - helpImage2.getHeight() / 2 - menuStripImage.getHeight() / 18 - fontImage.getHeight() * 2);
        } else {
            drawCharsLine(g, "Sorry, you couldn\"t rescue".toUpperCase().toCharArray(), (GameConfig.canvasWidth) / 2 - stringWidth("Sorry, you couldn\"t rescue") / 2, GameConfig.canvasHeight / 2 - helpImage2.getHeight() / 2 - menuStripImage.getHeight() / 18 - fontImage.getHeight() * 3);
            drawCharsLine(g, "the person".toUpperCase().toCharArray(), GameConfig.canvasWidth / 2 - stringWidth("the person") / 2, GameConfig.canvasHeight / 2 - helpImage2.getHeight() / 2 - menuStripImage.getHeight() / 18 - fontImage.getHeight() * 2);
        }
        if(timeOver){
            drawCharsLine(g, "Time Over".toUpperCase().toCharArray(), GameConfig.canvasWidth / 2 - stringWidth("Time Over") / 2, GameConfig.canvasHeight / 2 - helpImage2.getHeight() / 2+ helpImage2.getHeight()+ fontImage.getHeight() * 1);
        }
        g.drawRegion(menuStripImage, GameConfig.optionBounds[16], GameConfig.optionBounds[17], GameConfig.optionBounds[18], GameConfig.optionBounds[19], 0, GameConfig.footerBounds[2], GameConfig.footerBounds[3], 0);
        g.drawRegion(menuStripImage, GameConfig.optionBounds[0], GameConfig.optionBounds[1], GameConfig.optionBounds[2], GameConfig.optionBounds[3], 0, GameConfig.footerBounds[0], GameConfig.footerBounds[1], 0);
        // cycles the transform of the game over banner
        if (TimerRegistry.elapsedSince("GameOverTime") > (state == 0 ? 600 : 200)) {
            TimerRegistry.restartTimer("GameOverTime");
            // 0, 5, 3 and 6 are the MIDP Sprite transforms for no rotation, 90, 180 and 270
            // degrees. The banner turns a quarter per step, resting 600 ms upright and 200 ms at
            // each other angle.
            switch (state) {
                case 0:
                    state+=5;
                    break;
                case 5:
                    state = 3;
                    break;
                case 3:
                    state+=3;
                    break;
                case 6:
                    state =0;
                    break;
            }
        }
    }



    private void renderHud(Graphics g) {
        Graphics p = g;
        g.drawImage(bgImage, 0,0, 0);
        // The health bar is clipped to a third of its width per life. A 90-pixel bar with balalife
        // 2 shows 60 pixels.
        drawClip(p,(bgImage.getWidth()-imgHealthBar.getWidth())-2,1,imgHealthBar, 0, 0, (imgHealthBar.getWidth()  / 3) * balalife, imgHealthBar.getHeight());
        String heightStr = String.valueOf(timeLeft);
        // A three-digit time starts 4 pixels further left than shorter ones.
        if (heightStr.length()==3){
            drawCharsLine(g, heightStr.toCharArray(), 39, 14);
        }else {
            drawCharsLine(g, heightStr.toCharArray(), 43, 14);
        }
    }

    /**
     * Drops the static image references for the given stage so they can be reclaimed. Unknown ids
     * release nothing.
     */
    private void releaseImages(byte arena_id) {
        switch (arena_id) {
            case 0:
                skyImage = null;
                background1Image = null;
                Hero.runImage = null;
                Hero.swimImage = null;
                Hero.swimLeftImage = null;
                Hero.drawnImage = null;
                Hero.swimRightImage = null;
                auxImage = null;
                helpLevel5Image=null;
                break;
            case 1:
                helpImage2 = null;
                completeBgImage = null;
                helpImage3 = null;
                skyImage = null;
                bgImage = null;
                imgHealthBar = null;
                coinImage2 = null;
                Obstacle.carImage = null;
                Obstacle.brickImage = null;
                Obstacle.containerImage = null;
                coinImage = null;
                Obstacle.surviveImage = null;
                Hero.swimImage = null;
                Hero.swimLeftImage = null;
                Hero.swimRightImage = null;
                Hero.waterEffectImage = null;
                Hero.drawnImage = null;
                imgSignpost = null;
                characterImage = null;
                endImage = null;
                completeBgImage = null;
                helpLevel5Image = null;
                auxImage = null;
                break;
            case 2:
                helpImage2 = null;
                completeBgImage = null;
                helpImage3 = null;
                skyImage = null;
                imgHealthBar = null;
                bgImage = null;
                auxImage = null;
                coinImage2 = null;
                Obstacle.ropeClimbImage = null;
                Obstacle.fireImage = null;
                Obstacle.kidImage = null;
                Obstacle.blastImage = null;
                Hero.ropeClimbImage = null;
                Hero.fallImage = null;
                endImage = null;
                imgSignpost = null;
                characterImage = null;
                completeBgImage = null;
                helpLevel5Image = null;


                break;
            case 3:
                helpImage2 = null;
                completeBgImage = null;
                helpImage3 = null;
                helpLevel5Image = null;
                skyImage = null;
                groundImage = null;
                bgImage = null;
                imgHealthBar = null;
                coinImage2 = null;
                Obstacle.sharkImage = null;
                Obstacle.s3Image = null;
                Hero.runImage = null;
                Hero.fallImage = null;
                Hero.jumpImage = null;
                Hero.stumbleImage = null;
                endImage = null;
                Hero.standJumpImage = null;
                imgSignpost = null;
                auxImage = null;
                characterImage = null;


                break;
            case 4:
                helpImage2 = null;
                completeBgImage = null;
                helpImage3 = null;
                helpLevel5Image = null;
                treeImage = null;
                skyImage = null;
                colisAltImage = null;
                extraImage = null;
                castleImage = null;
                bgImage = null;
                auxImage = null;
                imgHealthBar = null;
                coinImage2 = null;
                arrowImage = null;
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
                helpImage2 = null;
                completeBgImage = null;
                helpImage3 = null;
                skyImage = null;
                bridgeImage = null;
                cloudImage2 = null;
                coinImage2 = null;
                bgImage = null;
                auxImage = null;
                imgHealthBar = null;
                completeBgImage = null;
                Obstacle.levelFiveImage = null;
                Obstacle.surviveImage = null;
                Obstacle.s3Image = null;
                helpLevel5Image = null;
                arrowImage = null;
                endImage = null;
                imgSignpost = null;
                characterImage = null;
                canal=null;

                break;
            case 6:
                helpImage2 = null;
                completeBgImage = null;
                helpImage3 = null;
                helpLevel5Image = null;
                skyImage = null;
                Obstacle.surviveImage = null;
                auxImage = null;
                bg6Image = null;
                imgSignpost = null;
                characterImage = null;
                break;
            default:
                break;
        }

    }

}
