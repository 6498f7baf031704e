import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas
    implements Runnable
{

    // ---------------- Variable Declarations ----------------------
    private JHSMidlet midlet=null;
    public byte screenState;
    private Font font;    
    /**
     * stage is static, and both getViewPort and spawnObjects read it to choose their placement
     * rules.
     */
    public static byte stage=(byte)1;
    private int scrollX=0;
    public int animTick2=0;
    public int bgOffsetY=0;
    private int counter2=0;
    private int elapsedTime;
    private int animTick3;
    /**
     * The images are static, so every GameScreen shares them and they persist across instances.
     */
    private static Image skyImage = null, cloudImage=null;
    private static Image auxImageG=null,auxImageH=null;
    public static Image groundImage = null;
    private static Image auxImageN=null,auxImageO=null,auxImageR=null,
                         bridgeImage=null;
    public static Image arrowImage2=null;
    private static Image scrollCursorImage=null;
    public static Image coinImage=null;
    private static Image craneImage=null, scrapImage=null;
    short heroLane = 1;

    private int bridgeOffset; 
    private  boolean isPaused2 = false;
    private static int highScore = 0;
    private static int bestTime = 0;
    public boolean isPaused = false;
    public Vector entities;
    public boolean blockedFlag=false;
    private boolean hasSaved;
    private boolean isJumping;
    /**
     * objectMap is filled by loadObjectMap, and its entries are zeroed as their rows spawn.
     */
    private static byte[] objectMap;
    private static int levelProgress = 0;
    private int dialogLength;
    boolean facingLeft = true;
    private int pauseTimer = 0;

    private int posX;
    private int columnIndex;
    private int iconX;
    private int iconY;
    private int bonusY;

    /**
     * Returns false if animationFrames[level] cannot be read. In that case the exception is raised
     * before the assignment, so objectMap and levelProgress keep their old values.
     */
    private static boolean loadObjectMap(byte level) {
        boolean isLoaded = false;
        try {
            // The map is a fresh copy of the level's row table because spawnObjects zeroes rows as
            // it spawns them. The source table stays whole, so loading the same level again starts
            // from a full map. levelProgress receives the row count.
            objectMap = new byte[levelProgress = animationFrames[level].length];
            for (int i = 0; i < animationFrames[level].length; i++) {
                objectMap[i] = animationFrames[level][i];
                System.out.println("Object Map : " + objectMap[i]);
            }
            isLoaded = true;
        } 
        catch (Exception e){
            String errorStr = "Error in initNewGame : " + e.toString(); 
            System.out.println(errorStr);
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
                max = (Math.abs(offsetY) + GameConfig.screenHeight) / offsetDivisor + 1;
                break;
            case 2:
                max = (Math.abs(offsetY) + GameConfig.screenHeight) / offsetDivisor + 1;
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
            String exStr = "Error in getViewPorrt: " + e;
            System.out.println(exStr);
        }
        
        return viewPort;
    }

//-------------------------------------------------------------------
    private boolean spawnObjects(final int offsetY, final int min, final int max) {

        boolean result = true;
        
        for(int i = min; i < max; ++i){
            switch (stage) {
            case 1:
                // In stages 1 and 2 the row's y is offsetY - i * highScore; for example, offsetY
                // 50, highScore 100 and row 3 give -250. In other stages bestTime keeps its last
                // value, and because it is static that value carries over between calls.
                bestTime = i * -highScore + offsetY;
                break;
            case 2:
                bestTime = i * -highScore + offsetY;
                break; 
            }
            
            switch (objectMap[i] ){
            case 1:
                entities.addElement(new Obstacle(40, bestTime, GameConfig.objectWidths[0], GameConfig.objectHeights[0], -1,false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)1,this));
                entities.addElement(new Obstacle(40, bestTime, GameConfig.objectWidths[0], GameConfig.objectHeights[0], -1 ,false , GameConfig.screenWidth, GameConfig.screenHeight, (byte)1, this));
                // Clearing the row to 0 marks it as spawned. 0 matches no case, so later calls
                // whose range overlaps this row add nothing more for it. Every case below does the
                // same.
                objectMap[i] = 0;
                break;
            case 2:
                this.dialogLength = this.randomInt(0, 0);
                // x is a random column times the arrow width. The y offsets of -150, +50 and +250
                // from the row spread the three arrows vertically.
                entities.addElement(new Obstacle(this.dialogLength * Obstacle.arrowImage2.getWidth(), bestTime - 150, 
                        Obstacle.arrowImage2.getWidth(), Obstacle.arrowImage2.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)2, this));
                this.dialogLength = this.randomInt(2, 3);
                entities.addElement(new Obstacle(this.dialogLength * Obstacle.arrowImage2.getWidth(), bestTime + 50, 
                        Obstacle.arrowImage2.getWidth(), Obstacle.arrowImage2.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)2, this));
                this.dialogLength = this.randomInt(2, 3);
                entities.addElement(new Obstacle(this.dialogLength * Obstacle.arrowImage2.getWidth(), bestTime + 250, 
                        Obstacle.arrowImage2.getWidth(), Obstacle.arrowImage2.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)2, this));
                objectMap[i] = 0;
                break;
            case 3:
                this.dialogLength = this.randomInt(0, 5);
                // Follows the same pattern, using container-width columns and offsets of -50, +100
                // and +250.
                entities.addElement(new Obstacle(this.dialogLength * Obstacle.containerImage.getWidth(), bestTime - 50, 
                        Obstacle.containerImage.getWidth(), Obstacle.containerImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)3, this));
                this.dialogLength = this.randomInt(0, 5);
                entities.addElement(new Obstacle(this.dialogLength * Obstacle.containerImage.getWidth(), bestTime + 100, 
                        Obstacle.containerImage.getWidth(), Obstacle.containerImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)3, this));
                this.dialogLength = this.randomInt(0, 5);
                entities.addElement(new Obstacle(this.dialogLength * Obstacle.containerImage.getWidth(), bestTime + 250, 
                        Obstacle.containerImage.getWidth(), Obstacle.containerImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)3, this));
                objectMap[i] = 0;
                break; 
            case 4:
                entities.addElement(new Obstacle(GameConfig.screenWidth / 2 - 20, bestTime, Obstacle.surviveImage.getWidth(), 
                        Obstacle.surviveImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)4, this));
                objectMap[i] = 0;
                break;
            case 5:
                entities.addElement(new Obstacle(GameConfig.laneX[GameConfig.currentLane] + 
                          Obstacle.fireImage.getWidth() / 4, 
                        bestTime + Obstacle.offsets[3], Obstacle.fireImage.getWidth() / 3,
                        Obstacle.fireImage.getHeight(), -1,false,GameConfig.screenWidth, GameConfig.screenHeight, (byte)5, this));
                
                // The second fire goes in a different lane from the first: lanes 0 and 2 map to
                // lane 1, and any other lane maps to lane 0.
                if (GameConfig.currentLane == 0 || GameConfig.currentLane == 2) {
                    columnIndex = 1;
                } else {
                    columnIndex = 0;
                }
                entities.addElement(new Obstacle(GameConfig.laneX[columnIndex] + 
                        Obstacle.fireImage.getWidth() / 5,
                            bestTime + Obstacle.offsets[2] - 3 * Hero.ropeClimbImage.getHeight() / 2, 
                        Obstacle.fireImage.getWidth() / 3, 
                        Obstacle.fireImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte) 5, this));
                entities.addElement(new Obstacle(GameConfig.laneX[2] + Obstacle.fireImage.getWidth() / 5, 
                        bestTime + Obstacle.offsets[3], Obstacle.fireImage.getWidth() / 3, Obstacle.fireImage.getHeight(), 
                        -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)5, this));
                entities.addElement(new Obstacle(GameConfig.laneX[2] + Obstacle.fireImage.getWidth() / 5, 
                        bestTime - Obstacle.offsets[0], Obstacle.fireImage.getWidth() / 3, Obstacle.fireImage.getHeight(), 
                        -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)5, this));
                objectMap[i] = 0;
                break;
            case 6:
                this.posX = this.randomInt(0, GameConfig.laneX.length);
                // x is the random column times a quarter of the block image width; for example,
                // column 2 with a 160 px image gives 320 / 4 = 80.
                pauseTimer = this.posX * Obstacle.blocksImage.getWidth() / 4;
                // The first block sits in the current lane. The next two sit a quarter screen and
                // a full screen above the row, at random x.
                entities.addElement(new Obstacle(GameConfig.laneX[GameConfig.currentLane], bestTime, 
                        Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)6, this));
                this.posX = this.randomInt(0, GameConfig.laneX.length);
                pauseTimer = this.posX * Obstacle.blocksImage.getWidth() / 4;
                entities.addElement(new Obstacle(pauseTimer, bestTime - GameConfig.screenHeight / 4, 
                        Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)6, this));
                this.posX = this.randomInt(0, GameConfig.laneX.length);
                pauseTimer = this.posX * Obstacle.blocksImage.getWidth() / 4;
                entities.addElement(new Obstacle(pauseTimer, bestTime - GameConfig.screenHeight, 
                        Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte) 6, this));
                entities.addElement(new Obstacle(GameConfig.laneX[2] + 
                        Obstacle.fireImage.getWidth() / 5, bestTime - Obstacle.offsets[0],
                        Obstacle.fireImage.getWidth() / 3, Obstacle.fireImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)5, this));
                objectMap[i] = 0;
                break;
            case 7:
                this.posX = this.randomInt(0, GameConfig.laneX.length - 1);
                entities.addElement(new Obstacle(GameConfig.laneX[GameConfig.currentLane], bestTime, 
                        Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)7, this));
                this.posX = this.randomInt(0, GameConfig.laneX.length - 1);
                // Here columns step by a third of the block image width.
                entities.addElement(new Obstacle(this.posX * Obstacle.blocksImage.getWidth() / 3, bestTime - GameConfig.screenHeight / 4, 
                        Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)7, this));
                this.posX = this.randomInt(0, GameConfig.laneX.length - 1);
                entities.addElement(new Obstacle(this.posX * Obstacle.blocksImage.getWidth() / 3, bestTime - GameConfig.screenHeight, 
                        Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)7, this));
                entities.addElement(new Obstacle(GameConfig.laneX[2] + 
                        Obstacle.fireImage.getWidth() / 5, bestTime + Obstacle.offsets[3], 
                        Obstacle.fireImage.getWidth() / 3, Obstacle.fireImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte) 5, this));
                objectMap[i] = 0;
                break; 
            case 8:
                // x is fixed at 55, and the width passed is two thirds of the kid image width.
                this.iconX = 55;
                this.iconY = bestTime + 30;
                entities.addElement(new Obstacle(this.iconX, this.iconY, 2 * Obstacle.kidImage.getWidth() / 3, 
                        Obstacle.kidImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte)8, this));
                objectMap[i] = 0;
                break;    
            case 9:
                Obstacle.blastStep = 0;
                this.bonusY = bestTime + 230;
                // Places two 37 by 44 items: one 5 px from the right edge (x = screenWidth - 42,
                // e.g. 198 on a 240 px screen) and one at x = 2. blastStep is reset to 0 before
                // either is added.
                entities.addElement(new Obstacle(GameConfig.screenWidth - 37 - 5, this.bonusY, 
                        37, 44, -1,false,GameConfig.screenWidth, GameConfig.screenHeight,(byte) 9, this));
                this.bonusY = bestTime + 90;
                entities.addElement(new Obstacle(2, this.bonusY, 
                        37, 44, -1,false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 9, this));
                objectMap[i] = 0;
                break;
            case 10:
                // Ground obstacles use y = screenHeight - ground height - obstacle height, which
                // puts the obstacle's bottom on top of the ground strip; the extra 5 sinks it 5
                // px. heightOffset is added when hasSaved is set while not facing left, or when
                // isJumping is set while facing left. Example: screen 320, ground 60 and obstacle
                // 40 give 225, plus heightOffset where it applies.
                if (!this.facingLeft) {
                    if(hasSaved) {
                        if (this.randomInt(0, 1) == 0) {
                            // x starts from animTick2 when not facing left and from bgOffsetY when
                            // facing left, plus a ninth of the ground width.
                            entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9,
                                                             GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset + 5, GameConfig.obstacleWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 10,  this));
                        } else {
                            // The pair variant places two obstacles 40 px left and 75 px right of
                            // the single position, so they are 115 px apart.
                            entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9 - 40, 
                                                             GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset + 5,GameConfig.obstacleWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 10, this));
                            entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9 + 75,
                                                             GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset + 5,GameConfig.obstacleWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte) 10, this));
                        } 
                        groundImage.getHeight();
                    } else {
                        if (this.randomInt(0, 1) == 0) {
                            entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9,
                                                             GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 10,this));
                        } else {
                            entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9 - 40,
                                                             GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 10,this));
                            entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9 + 75,
                                                             GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 10,this));
                        } 
                        groundImage.getHeight(); 
                    }
                } else if (this.isJumping) {
                    if (this.randomInt(0, 1) == 0) {
                        entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9,
                                                         GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset + 5, GameConfig.obstacleWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 10,this));
                    } else {
                        entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9 - 40,
                                                         GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset + 5,GameConfig.obstacleWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 10,this));
                        entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9 + 75,
                                                         GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset + 5,GameConfig.obstacleWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 10,this));
                    }
                    groundImage.getHeight();
                } else {
                        // Facing left and not jumping always places a single obstacle here, never
                        // the random pair.
                        entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9,
                                GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleWidths[1], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 10,this));
                    groundImage.getHeight();
                }
                groundImage.getWidth();
                objectMap[i] = 0;
                break;
            case 11:
                // Uses the same placement rules as type 10, but without the 5 px sink and with the
                // s3 image size.
                if (this.facingLeft) {
                    if (this.isJumping) {
                        entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9,
                                GameConfig.screenHeight - groundImage.getHeight() - Obstacle.s3Image.getHeight() + GameConfig.heightOffset,
                                Obstacle.s3Image.getWidth(), Obstacle.s3Image.getHeight(), -1,false, GameConfig.screenWidth , GameConfig.screenHeight, (byte)11,this));
                    } else {
                        entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9, 
                                GameConfig.screenHeight - groundImage.getHeight() - Obstacle.s3Image.getHeight(),
                                Obstacle.s3Image.getWidth(), Obstacle.s3Image.getHeight(), -1,false, GameConfig.screenWidth , GameConfig.screenHeight, (byte)11, this));
                    }
                } else if (this.hasSaved) {
                    entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9, 
                                    GameConfig.screenHeight - groundImage.getHeight() - Obstacle.s3Image.getHeight() + GameConfig.heightOffset,
                                    Obstacle.s3Image.getWidth(), Obstacle.s3Image.getHeight(), -1,false, GameConfig.screenWidth , GameConfig.screenHeight, (byte)11, this));
                } else {
                    entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9, 
                                    GameConfig.screenHeight - groundImage.getHeight() - Obstacle.s3Image.getHeight(),
                                    Obstacle.s3Image.getWidth(), Obstacle.s3Image.getHeight(), -1,false, GameConfig.screenWidth , GameConfig.screenHeight, (byte)11, this));
                }
                objectMap[i] = 0;
                break;
            case 12:
                // Same as type 10, but with obstacleWidths[0] and type 12.
                if (!this.facingLeft) {
                    if(hasSaved) {
                        if (this.randomInt(0, 1) == 0) {
                            entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9,
                                                             GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset + 5,GameConfig.obstacleWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 12, this));
                        } else {
                            entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9 - 40,
                                                             GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset + 5,GameConfig.obstacleWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 12, this));
                            entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9 + 75, 
                                                             GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset + 5,GameConfig.obstacleWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 12, this));
                        } 
                        groundImage.getHeight();
                    } else {
                        if (this.randomInt(0, 1) == 0) {
                            entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9,
                                                             GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 12,this));
                        } else {
                            entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9 - 40,
                                                             GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 12,this));
                            entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9 + 75,
                                                             GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight,(byte) 12,this));
                        } 
                        groundImage.getHeight();
                    }
                } else if (this.isJumping) {
                    if (this.randomInt(0, 1) == 0) {
                        entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9,
                                                         GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset + 5,GameConfig.obstacleWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte) 12,this));
                    } else {
                        entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9 - 40,
                                                         GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset + 5,GameConfig.obstacleWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte) 12,this));
                        entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9 + 75, 
                                                         GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset + 5,GameConfig.obstacleWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte) 12,this));
                    }
                    groundImage.getHeight();
                } else {
                    if (this.randomInt(0, 1) == 0) {
                        entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9,
                                                         GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte) 12,this));
                    } else {
                        entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9 - 40,
                                                         GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte) 12,this));
                        entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9 + 75,
                                                         GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + 5,GameConfig.obstacleWidths[0], Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, (byte) 12,this));
                    }
                    groundImage.getHeight();
                }
                groundImage.getWidth();
                objectMap[i] = 0;
                break;
            case 14:
                // x follows the bridge: half the screen plus one and a half bridge widths, plus
                // bridgeShift, minus scrollX so it moves with the scroll, minus one bridgeMargin
                // net and a quarter of the car width. y = screenHeight - bridge height puts it at
                // the bridge's top edge, and the height passed is the car image height less 28.
                entities.addElement(new Obstacle(GameConfig.screenWidth/2+bridgeImage.getWidth()-scrollX+GameConfig.bridgeShift-2*GameConfig.bridgeMargin+bridgeImage.getWidth()/2-Obstacle.carImage.getWidth()/4+GameConfig.bridgeMargin, GameConfig.screenHeight-bridgeImage.getHeight(),GameConfig.carWidths[4], Obstacle.carImage.getHeight()-28, -1,false,GameConfig.screenWidth, GameConfig.screenHeight, (byte)14, this));
                objectMap[i] = 0;
                break;
            case 15:
                // Uses the same x as type 14, with secondCarWidths[5] and 25 px taken off the
                // height.
                entities.addElement(new Obstacle(GameConfig.screenWidth/2+bridgeImage.getWidth()-scrollX+GameConfig.bridgeShift-2*GameConfig.bridgeMargin+bridgeImage.getWidth()/2-Obstacle.carImage.getWidth()/4+GameConfig.bridgeMargin, GameConfig.screenHeight-bridgeImage.getHeight(),GameConfig.secondCarWidths[5], Obstacle.carImage.getHeight()-25, -1,false,GameConfig.screenWidth, GameConfig.screenHeight, (byte)15, this));
                objectMap[i] = 0;
                break;
            case 16:
                // Uses the bridge x without the final + bridgeMargin, offset by a quarter of the
                // survive image width. y moves down by a twelfth of that image's height and up by
                // 20.
                entities.addElement(new Obstacle(GameConfig.screenWidth/2+bridgeImage.getWidth()-scrollX+GameConfig.bridgeShift-2*GameConfig.bridgeMargin+bridgeImage.getWidth()/2-Obstacle.surviveImage.getWidth()/4, GameConfig.screenHeight-bridgeImage.getHeight()+Obstacle.surviveImage.getHeight()/12-20,Obstacle.surviveImage.getWidth()/2, Obstacle.surviveImage.getHeight(), -1,false,GameConfig.screenWidth, GameConfig.screenHeight, (byte)16, this));
                objectMap[i] = 0;
                break;   
            case 17: 
                // object type is picked at random: 17 or 18
                byte animTick = (byte) this.randomInt(17, 18);
                // The type byte passed to the Obstacle is the random 17 or 18, not the map value,
                // and that byte also chooses obstacleWidths[2] or obstacleWidths[3].
                if (!this.facingLeft) {
                    if(hasSaved) {
                        entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9,
                                                         GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset, 
                                                         (animTick == 17 ? GameConfig.obstacleWidths[2] : GameConfig.obstacleWidths[3]),Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, animTick,this));
                        groundImage.getHeight();
                    } else {
                        entities.addElement(new Obstacle(animTick2 + groundImage.getWidth() / 9,
                                                         GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight(), 
                                                         (animTick == 17 ? GameConfig.obstacleWidths[2] : GameConfig.obstacleWidths[3]),Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, animTick,this));
                        groundImage.getHeight();
                    } 
                } else if (this.isJumping) {
                    entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9,
                                                     GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight() + GameConfig.heightOffset,
                                                     (animTick == 17 ? GameConfig.obstacleWidths[2] : GameConfig.obstacleWidths[3]), Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, animTick,this));
                    groundImage.getHeight();
                } else {
                    entities.addElement(new Obstacle(bgOffsetY + groundImage.getWidth() / 9,
                                                     GameConfig.screenHeight - groundImage.getHeight() - Obstacle.obstacleImage.getHeight(),
                                                     (animTick == 17 ? GameConfig.obstacleWidths[2] : GameConfig.obstacleWidths[3]), Obstacle.obstacleImage.getHeight(), -1, false, GameConfig.screenWidth, GameConfig.screenHeight, animTick,this));
                    groundImage.getHeight();
                }
                groundImage.getWidth();
                objectMap[i] = 0;
            } 
        } 
        
        return result;
    }

}
