import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas implements Runnable {

    private JHSMidlet midlet = null;
    private Thread gameThread;

    public byte screenState;
    private Font font;
    private int distanceTravelled;

    private int counter2 = 0;
    private int tickCount = 0;

    private int animTick3;
    /**
     * Static, so images loaded once are shared by every GameScreen and survive new instances.
     */
    private static Image skyImage = null;
    private static Image menuImage = null;
    private static Image menuStringImage = null;
    public static Image groundImage = null;
    private static Image fImage = null;
    private static Image inMenuImage = null;
    private static Image minigameImage = null;
    private static Image minigameBlackImage = null;
    private static Image minigameRedImage = null;
    private static Image selectImage = null;
    private static Image heroSmallImage = null;
    private static Image menuStripImage = null;
    private static Image overlayImage = null;
    private static Image bridgeImage = null;
    public static Image arrowImage2 = null;
    private static Image backdropImage = null;
    private static Image bambooImage = null;

    private static Image ropeImage = null;
    private static Image waterStripImage = null;
    private short hudMode = 0;
    private int animFrame = 0;
    short level = 1;

    private int bridgeOffset;
    private boolean paused = false;

    private static Image rampImage = null;
    private int heroVelocity = 0;

    /**
     * Spacing units for the digit and text labels. Every label offset in drawScene scales with
     * these two values.
     */
    private static int charSize = 12;
    private static int lineHeight = 10;

    private int fallSpeed;
    private int menuIndex = 0;
    private int cursorX;
    /**
     * Base unit for the ramp screen layout. Ramp positions, ramp width, the hero's x and the
     * arrow's x all scale from it.
     */
    int columnX2 = 40;

    /**
     * Refilled in drawScene case 1. It must be allocated before that screen is drawn, or the loop
     * there throws NullPointerException.
     */
    private int[] laneOffsets;

    // Loads the images used by the menu screens.
    private static void loadMenuImages() {
        try {
            menuImage = Image.createImage("/menu.png");
            heroSmallImage = Image.createImage("/john_small.png");
            menuStringImage = Image.createImage("/menu_string.png");
            inMenuImage = Image.createImage("/in_menu.png");
            minigameImage = Image.createImage("/minigame.png");
            minigameRedImage = Image.createImage("/minigame_red.png");
            minigameBlackImage = Image.createImage("/minigame_blk.png");
            selectImage = Image.createImage("/select.png");
            menuStripImage = Image.createImage("/menu_strip.png");
            fImage = Image.createImage("/f.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws the main menu. cursorX, fallSpeed and menuIndex are reset on every call, so menuIndex
     * is always 0 in the offsets below and cursorX is always 75.
     */
    private void drawMenu(Graphics painter) {
        painter.drawImage(menuImage, 0, 0, 0);
        cursorX = 75;
        fallSpeed = 20;
        menuIndex = 0;
        painter.drawRegion(
                menuStripImage,
                GameConfig.optionBounds[8],
                GameConfig.optionBounds[9],
                GameConfig.optionBounds[10],
                GameConfig.optionBounds[11],
                0,
                GameConfig.footerBounds[0],
                GameConfig.footerBounds[1],
                0);
        painter.drawRegion(
                menuStripImage,
                GameConfig.optionBounds[12],
                GameConfig.optionBounds[13],
                GameConfig.optionBounds[14],
                GameConfig.optionBounds[15],
                0,
                GameConfig.footerBounds[2],
                GameConfig.footerBounds[3],
                0);

        // Horizontal centring here uses pageHeight / 2 as the screen's middle, as do the arrows
        // below.
        painter.drawImage(
                minigameImage,
                GameConfig.pageHeight / 2 - minigameImage.getWidth() / 2,
                cursorX,
                0);
        painter.drawRegion(
                menuStringImage,
                GameConfig.buttonFramesAlt[8],
                GameConfig.buttonFramesAlt[9],
                GameConfig.buttonFramesAlt[10],
                GameConfig.buttonFramesAlt[11],
                0,
                0,
                cursorX + menuStringImage.getHeight() / 24,
                0);

        // minigameBlackImage is read as six equal rows; this copies row 0 only. Example: height
        // 120 gives 20-pixel rows, drawn at y 75 + 60 = 135.
        painter.drawRegion(
                minigameBlackImage,
                0,
                0,
                minigameBlackImage.getWidth(),
                minigameBlackImage.getHeight() / 6,
                0,
                GameConfig.pageHeight / 2 - minigameBlackImage.getWidth() / 2 + menuIndex,
                cursorX + minigameBlackImage.getHeight() / 2,
                0);
        // Shift binds looser than division, so this is (h / 6) << 1. It takes rows 2..5 of the
        // six-row sheet, and (h / 6) * 2 + (h / 6) * 4 never exceeds h. Example: h = 120 gives
        // source y 40, height 80, drawn at y 75 + 20 + 60 = 155.
        painter.drawRegion(
                minigameBlackImage,
                0,
                minigameBlackImage.getHeight() / 6 << 1,
                minigameBlackImage.getWidth(),
                minigameBlackImage.getHeight() / 6 << 2,
                0,
                GameConfig.pageHeight / 2 - minigameBlackImage.getWidth() / 2 + menuIndex,
                cursorX + minigameBlackImage.getHeight() / 6 + minigameBlackImage.getHeight() / 2,
                0);
        // heroVelocity picks the highlighted row of the six-row red sheet. Above 0, the
        // destination uses heroVelocity - 1, so the highlight is drawn one row higher than its
        // source row. Example: h = 120 and heroVelocity = 2 gives source y 40, drawn at 75 + 60 +
        // 20 = 155. Values outside 0..5 put the source region outside the image, and drawRegion
        // then throws IllegalArgumentException.
        if (heroVelocity == 0) {
            painter.drawRegion(
                    minigameRedImage,
                    0,
                    minigameRedImage.getHeight() / 6 * heroVelocity,
                    minigameRedImage.getWidth(),
                    minigameRedImage.getHeight() / 6,
                    0,
                    GameConfig.pageHeight / 2 - minigameRedImage.getWidth() / 2 + menuIndex,
                    cursorX + minigameRedImage.getHeight() / 2 + minigameRedImage.getHeight() / 6 * heroVelocity,
                    0);
        } else {
            painter.drawRegion(
                    minigameRedImage,
                    0,
                    minigameRedImage.getHeight() / 6 * heroVelocity,
                    minigameRedImage.getWidth(),
                    minigameRedImage.getHeight() / 6,
                    0,
                    GameConfig.pageHeight / 2 - minigameRedImage.getWidth() / 2 + menuIndex,
                    cursorX + minigameRedImage.getHeight() / 2 + minigameRedImage.getHeight() / 6 * (heroVelocity - 1),
                    0);
        }
    }

    /**
     * Draws the instruction screen for the value of heroVelocity, 0 to 5. Any other value only
     * sets the font. Font.getFont(64, 1, 16) asks for proportional, bold, large.
     */
    private void drawScene(Graphics painter) {
        font = Font.getFont(64, 1, 16);

        painter.setFont(font);
        switch (heroVelocity) {
            case 0: {
                // The sky is drawn twice, at distanceTravelled and again one bannerWidth above, so
                // the vertical scroll tiles without a gap. Wrapping at bannerWidth keeps both
                // copies covering the screen.
                if (distanceTravelled >= GameConfig.bannerWidth) {
                    distanceTravelled = 0;
                }

                try {
                    // Loaded only while skyImage is null. A non-null skyImage is drawn as it
                    // stands on every screen below, whatever file set it.
                    if (skyImage == null) {
                        skyImage = Image.createImage("/water.png");
                    }
                    // hudMode is set to one sixth of the sky image height, whichever file that
                    // image came from.
                    hudMode = (short) (skyImage.getHeight() / 6);

                    Hero.swimImage = Image.createImage("/swim.png");
                } catch (IOException ex) {

                    ex.printStackTrace();
                }

                painter.drawImage(skyImage, 0, 0 + distanceTravelled, 0);
                painter.drawImage(skyImage, 0, -GameConfig.bannerWidth + distanceTravelled, 0);

                // The frame is used before the increment, so rows are drawn with 0..5 and the next
                // call gets the following frame.
                drawGroundRows(painter, animFrame);

                animFrame++;
                animFrame %= 6;
                
                // swimImage holds four equal frames across. Source x (w / 4) << 1 = w / 2 selects
                // the third. Subtracting w / 8, half a frame, centres it on pageHeight / 2.
                // Example: w = 160 draws a 40-pixel frame from source x 80 at 120 - 20 = 100.
                drawClip(
                        painter,
                        GameConfig.pageHeight / 2 - Hero.swimImage.getWidth() / 8,
                        cellSize * 3 - Hero.swimImage.getHeight() / 2,
                        Hero.swimImage,
                        Hero.swimImage.getWidth() / 4 << 1,
                        0,
                        Hero.swimImage.getWidth() / 4,
                        Hero.swimImage.getHeight());

                // Input Hint
                painter.setColor(255, 0, 0);
                // Each pass draws the line with dx offset by -1, 0 and +1, giving strokes three
                // pixels thick. The shaft runs pageHeight / 4 to the left of the hero's edge, and
                // two 10-pixel strokes form the head. Example: pageHeight 240 gives a 60-pixel
                // shaft.
                for (int dx = -1; dx <= 1; dx++) {
                    painter.drawLine(
                            GameConfig.pageHeight / 2 - Hero.swimImage.getWidth() / 8,
                            GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4 + dx,
                            GameConfig.pageHeight / 2 - Hero.swimImage.getWidth() / 8 - GameConfig.pageHeight / 4,
                            GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4 + dx);
                    painter.drawLine(
                            GameConfig.pageHeight / 2 - Hero.swimImage.getWidth() / 8 - GameConfig.pageHeight / 4 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4,
                            GameConfig.pageHeight / 2 - Hero.swimImage.getWidth() / 8 - GameConfig.pageHeight / 4 + 10 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4 - 10);
                    painter.drawLine(
                            GameConfig.pageHeight / 2 - Hero.swimImage.getWidth() / 8 - GameConfig.pageHeight / 4 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4,
                            GameConfig.pageHeight / 2 - Hero.swimImage.getWidth() / 8 - GameConfig.pageHeight / 4 + 10 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4 + 10);
                }
                // The label sits charSize << 1 = 24 pixels left of the arrow tip and lineHeight /
                // 2 = 5 pixels above the shaft, so it lines up with it.
                drawDigitString(
                        painter,
                        "4".toCharArray(),
                        GameConfig.pageHeight / 2 - Hero.swimImage.getWidth() / 8 - GameConfig.pageHeight / 4 - (charSize << 1),
                        GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4 - lineHeight / 2);
                for (int dx = -1; dx <= 1; dx++) {
                    painter.drawLine(
                            GameConfig.pageHeight / 2 + Hero.swimImage.getWidth() / 8,
                            GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4 + dx,
                            GameConfig.pageHeight / 2 + Hero.swimImage.getWidth() / 8 + GameConfig.pageHeight / 4,
                            GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4 + dx);
                    painter.drawLine(
                            GameConfig.pageHeight / 2 + Hero.swimImage.getWidth() / 8 + GameConfig.pageHeight / 4 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4,
                            GameConfig.pageHeight / 2 + Hero.swimImage.getWidth() / 8 + GameConfig.pageHeight / 4 - 10 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4 - 10);
                    painter.drawLine(
                            GameConfig.pageHeight / 2 + Hero.swimImage.getWidth() / 8 + GameConfig.pageHeight / 4 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4,
                            GameConfig.pageHeight / 2 + Hero.swimImage.getWidth() / 8 + GameConfig.pageHeight / 4 - 10 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4 + 10);
                }
                // Mirrors the left label, starting one charSize past the right arrow tip.
                drawDigitString(
                        painter,
                        "6".toCharArray(),
                        GameConfig.pageHeight / 2 + Hero.swimImage.getWidth() / 8 + GameConfig.pageHeight / 4 + charSize,
                        GameConfig.bannerWidth / 5 * 3 + Hero.swimImage.getHeight() / 4 - lineHeight / 2);

                // Footer strip region 12..15 is the same one drawMenu draws as its second footer,
                // at footerBounds[2], [3].
                painter.drawRegion(
                        menuStripImage,
                        GameConfig.optionBounds[12],
                        GameConfig.optionBounds[13],
                        GameConfig.optionBounds[14],
                        GameConfig.optionBounds[15],
                        0,
                        GameConfig.footerBounds[2],
                        GameConfig.footerBounds[3],
                        0);
                // Advances the scroll by 7 pixels at most once per elapsed interval above 100 ms.
                if (TimerRegistry.elapsedSince("Instuction") > 100L) {
                    distanceTravelled += 7;
                    TimerRegistry.restartTimer("Instruction");
                }
                break;
            }
            case 1: {

                try {
                    if (skyImage == null) {
                        skyImage = Image.createImage("/building.png");
                    }
                    Hero.ropeClimbImage = Image.createImage("/ropeclimb.png");

                    if (ropeImage == null) {
                        ropeImage = Image.createImage("/rope.png");
                    }
                } catch (IOException ex) {

                    ex.printStackTrace();
                }

                painter.drawImage(skyImage, 0, 0, 0);
                // New lane offsets are drawn at most once per interval above 200 ms, so the ropes
                // jitter at that pace, not every frame.
                if (TimerRegistry.elapsedSince("Level2RopeAnimation") > 200L) {
                    TimerRegistry.restartTimer("Level2RopeAnimation");
                    for (int c = 0; c < laneOffsets.length; c++) {
                        laneOffsets[c] = randomInt(0, 2);
                    }
                }
                drawRopes(painter);

                // Only the first ropeFrameOffsets[1] pixels of the sheet are drawn. The x offset
                // of w / 12 differs from the w / 8 used by the arrows.
                drawClip(
                        painter,
                        GameConfig.pageHeight / 2 - Hero.ropeClimbImage.getWidth() /12,
                        GameConfig.bannerWidth / 5 * 3 - Hero.ropeClimbImage.getHeight()/ 2,
                        Hero.ropeClimbImage,
                        0,
                        0,
                        Hero.ropeFrameOffsets[1],
                        Hero.ropeClimbImage.getHeight());

                painter.setColor(0, 0, 255);
                for (int dx = -1; dx <= 1; dx++) {
                    painter.drawLine(
                            GameConfig.pageHeight / 2 - Hero.ropeClimbImage.getWidth() / 8,
                            GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 + dx,
                            GameConfig.pageHeight / 2 - Hero.ropeClimbImage.getWidth() / 8 - GameConfig.pageHeight / 4,
                            GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 + dx);
                    painter.drawLine(
                            GameConfig.pageHeight / 2 - Hero.ropeClimbImage.getWidth() / 8 - GameConfig.pageHeight / 4 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4,
                            GameConfig.pageHeight / 2 - Hero.ropeClimbImage.getWidth() / 8 - GameConfig.pageHeight / 4 + 10 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 - 10);
                    painter.drawLine(
                            GameConfig.pageHeight / 2 - Hero.ropeClimbImage.getWidth() / 8 - GameConfig.pageHeight / 4 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4,
                            GameConfig.pageHeight / 2 - Hero.ropeClimbImage.getWidth() / 8 - GameConfig.pageHeight / 4 + 10 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 + 10);
                }
                drawDigitString(
                        painter,
                        "4".toCharArray(),
                        GameConfig.pageHeight / 2 - Hero.ropeClimbImage.getWidth() / 8 - GameConfig.pageHeight / 4 - (charSize << 1),
                        GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 - lineHeight / 2);
                for (int dx = -1; dx <= 1; dx++) {
                    painter.drawLine(
                            GameConfig.pageHeight / 2 + Hero.ropeClimbImage.getWidth() / 8,
                            GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 + dx,
                            GameConfig.pageHeight / 2 + Hero.ropeClimbImage.getWidth() / 8 + GameConfig.pageHeight / 4,
                            GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 + dx);
                    painter.drawLine(
                            GameConfig.pageHeight / 2 + Hero.ropeClimbImage.getWidth() / 8 + GameConfig.pageHeight / 4 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4,
                            GameConfig.pageHeight / 2 + Hero.ropeClimbImage.getWidth() / 8 + GameConfig.pageHeight / 4 - 10 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 - 10);
                    painter.drawLine(
                            GameConfig.pageHeight / 2 + Hero.ropeClimbImage.getWidth() / 8 + GameConfig.pageHeight / 4 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4,
                            GameConfig.pageHeight / 2 + Hero.ropeClimbImage.getWidth() / 8 + GameConfig.pageHeight / 4 - 10 + dx,
                            GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 + 10);
                }
                drawDigitString(
                        painter,
                        "6".toCharArray(),
                        GameConfig.pageHeight / 2 + Hero.ropeClimbImage.getWidth() / 8 + GameConfig.pageHeight / 4 + charSize,
                        GameConfig.bannerWidth / 5 * 3 + Hero.ropeClimbImage.getHeight() / 4 - lineHeight / 2);

                painter.drawRegion(
                        menuStripImage,
                        GameConfig.optionBounds[12],
                        GameConfig.optionBounds[13],
                        GameConfig.optionBounds[14],
                        GameConfig.optionBounds[15],
                        0,
                        GameConfig.footerBounds[2],
                        GameConfig.footerBounds[3],
                        0);
                break;
            }
            case 2: {
                try {
                    if (skyImage == null) {
                        skyImage = Image.createImage("/bg_london.png");
                    }
                    Hero.runImage = Image.createImage("/hrun.png");
                    if (groundImage == null) {
                        groundImage = Image.createImage("/build.png");
                    }
                    Obstacle.obstacleImage = Image.createImage("/obs.png");
                } catch (IOException ex) {

                    ex.printStackTrace();
                }

                painter.drawImage(skyImage, 0, 0, 0);
                drawClip(
                        painter,
                        0,
                        GameConfig.bannerWidth - groundImage.getHeight() + GameConfig.slotTop,
                        groundImage,
                        0,
                        0,
                        groundImage.getWidth() / 3,
                        groundImage.getHeight());

                // The source x is the sum of the first two letterWidths, so the strip of width
                // letterWidths[2] after them is drawn. Cases 3 and 4 use the same frame.
                drawClip(
                        painter,
                        20,
                        GameConfig.bannerWidth - groundImage.getHeight() - Hero.runImage.getHeight() + GameConfig.slotTop,
                        Hero.runImage,
                        GameConfig.letterWidths[0] + GameConfig.letterWidths[1],
                        0,
                        GameConfig.letterWidths[2],
                        Hero.runImage.getHeight());

                // Input Hint
                painter.setColor(255, 0, 0);
                // Upward arrow at x = 40. The shaft spans slotTop pixels above a tip 10 pixels
                // over the hero's head, and the head strokes fall 10 pixels back to head height.
                for (int dx = -1; dx <= 1; dx++) {
                    painter.drawLine(
                            40 + dx,
                            GameConfig.bannerWidth - groundImage.getHeight() - Hero.runImage.getHeight() + GameConfig.slotTop - 10,
                            40 + dx,
                            GameConfig.bannerWidth - groundImage.getHeight() - Hero.runImage.getHeight() - 10);
                    painter.drawLine(
                            40 + dx,
                            GameConfig.bannerWidth - groundImage.getHeight() - Hero.runImage.getHeight() - 10,
                            40 + dx - 10,
                            GameConfig.bannerWidth
                            - groundImage.getHeight()
                            - Hero.runImage.getHeight()
                            - 10
                            + 10);
                    painter.drawLine(
                            40 + dx,
                            GameConfig.bannerWidth - groundImage.getHeight() - Hero.runImage.getHeight() - 10,
                            40 + dx + 10,
                            GameConfig.bannerWidth
                            - groundImage.getHeight()
                            - Hero.runImage.getHeight()
                            - 10
                            + 10);
                }
                drawDigitString(
                        painter,
                        "2,5".toCharArray(),
                        20,
                        GameConfig.bannerWidth - groundImage.getHeight() - Hero.runImage.getHeight() - 10 - 2 * charSize);

                // The obstacle stands two of its widths in from the right edge, with its base on
                // the ground line used for the building.
                drawClip(
                        painter,
                        GameConfig.pageHeight - (Obstacle.obstacleImage.getWidth() << 1),
                        GameConfig.bannerWidth - groundImage.getHeight() + GameConfig.slotTop - Obstacle.obstacleImage.getHeight(),
                        Obstacle.obstacleImage,
                        0,
                        0,
                        GameConfig.dropOffsets[0],
                        Obstacle.obstacleImage.getHeight());
                painter.drawRegion(menuStripImage, GameConfig.optionBounds[12], GameConfig.optionBounds[13],
                        GameConfig.optionBounds[14], GameConfig.optionBounds[15],
                        0, GameConfig.footerBounds[2], GameConfig.footerBounds[3],
                        0);
                break;
            }
            case 3: {
                try {
                    if (skyImage == null) {
                        skyImage = Image.createImage("/bg4.png");
                    }
                    Hero.runImage = Image.createImage("/hrun.png");
                    bambooImage = Image.createImage("/bamboo.png");

                    if (rampImage == null) {
                        rampImage = Image.createImage("/ramp.png");
                    }
                } catch (IOException ex) {

                    ex.printStackTrace();
                }

                painter.drawImage(skyImage, 0, 0, 0);

                // The two ramps are columnX2 * 3 = 120 wide, at x 40 and 200. The second sits
                // bannerWidth / 5 higher, and the hero stands on the first at x 80.
                drawClip(
                        painter,
                        columnX2,
                        GameConfig.bannerWidth - GameConfig.bannerWidth / 5,
                        rampImage,
                        0,
                        0,
                        columnX2 * 3,
                        rampImage.getHeight());

                drawClip(
                        painter,
                        columnX2 * 5,
                        GameConfig.bannerWidth - (GameConfig.bannerWidth / 5 << 1),
                        rampImage,
                        0,
                        0,
                        columnX2 * 3,
                        rampImage.getHeight());
                drawClip(
                        painter,
                        columnX2 << 1,
                        GameConfig.bannerWidth - GameConfig.bannerWidth / 5 - Hero.runImage.getHeight(),
                        Hero.runImage,
                        GameConfig.letterWidths[0] + GameConfig.letterWidths[1],
                        0,
                        GameConfig.letterWidths[2],
                        Hero.runImage.getHeight());

                painter.setColor(255, 0, 0);
                // Bamboo is drawn after the ramps and hero, so it covers them where it overlaps.
                painter.drawImage(bambooImage, 0, 0, 0);
                for (int dx = -1; dx <= 1; dx++) {
                    // The arrow sits at columnX2 * 3 - 10 = 110, with slotTop as its shaft length.
                    painter.drawLine(
                            columnX2 * 3 + dx - 10,
                            GameConfig.bannerWidth - GameConfig.bannerWidth / 5 - Hero.runImage.getHeight() - 10,
                            columnX2 * 3 + dx - 10,
                            GameConfig.bannerWidth - GameConfig.bannerWidth / 5 - Hero.runImage.getHeight() - GameConfig.slotTop - 10);
                    painter.drawLine(
                            columnX2 * 3 + dx - 10,
                            GameConfig.bannerWidth - GameConfig.bannerWidth / 5 - Hero.runImage.getHeight() - GameConfig.slotTop - 10,
                            columnX2 * 3 + dx - 10 - 10,
                            GameConfig.bannerWidth - GameConfig.bannerWidth / 5 - Hero.runImage.getHeight() - GameConfig.slotTop - 10 + 10);
                    painter.drawLine(
                            columnX2 * 3 + dx - 10,
                            GameConfig.bannerWidth - GameConfig.bannerWidth / 5 - Hero.runImage.getHeight() - GameConfig.slotTop - 10,
                            columnX2 * 3 + dx + 10 - 10,
                            GameConfig.bannerWidth - GameConfig.bannerWidth / 5 - Hero.runImage.getHeight() - GameConfig.slotTop - 10 + 10);
                }
                drawDigitString(
                        painter,
                        "2,5".toCharArray(),
                        columnX2 * 3 - 30,
                        GameConfig.bannerWidth - GameConfig.bannerWidth / 5 - Hero.runImage.getHeight() - GameConfig.slotTop - 10 - 2 * charSize);
                painter.drawRegion(
                        menuStripImage,
                        GameConfig.optionBounds[12],
                        GameConfig.optionBounds[13],
                        GameConfig.optionBounds[14],
                        GameConfig.optionBounds[15],
                        0,
                        GameConfig.footerBounds[2],
                        GameConfig.footerBounds[3],
                        0);
                break;
            }
            case 4: {
                // Clears to black first, because the sky image may not cover the whole screen.
                painter.setColor(0, 0, 0);
                painter.fillRect(0, 0, GameConfig.pageHeight, GameConfig.bannerWidth);

                try {
                    if (skyImage == null) {
                        skyImage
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
                        skyImage,
                        0,
                        0,
                        0);
                    // animFrame can arrive here as 4 or 5 because the swim screen cycles it modulo
                    // 6. Resetting it keeps the frame passed to drawSkyRow within 0..3, the range
                    // this screen cycles through.
                    if (animFrame > 3) {
                        animFrame = 0;
                    }
                    drawSkyRow(painter, animFrame);
                    
                animFrame++;
                animFrame %= 4;

                // The bridge is shifted left by panelSpacing and bottom-aligned on the screen.
                painter.drawImage(bridgeImage, -GameConfig.panelSpacing, GameConfig.bannerWidth - bridgeImage.getHeight(),
                        0);

                // Input Hint
                painter.setColor(255, 0, 0);
                for (int dx = -1; dx <= 1; dx++) {
                    painter.drawLine(
                            40 + dx,
                            GameConfig.bannerWidth - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - 10,
                            40 + dx,
                            GameConfig.bannerWidth - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - GameConfig.panelMargin - 10);

                    painter.drawLine(
                            40 + dx,
                            GameConfig.bannerWidth - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - GameConfig.panelMargin - 10,
                            40 + dx - 10,
                            GameConfig.bannerWidth - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - GameConfig.panelMargin - 10 + 10);
                    painter.drawLine(
                            40 + dx,
                            GameConfig.bannerWidth - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - GameConfig.panelMargin - 10,
                            40 + dx + 10,
                            GameConfig.bannerWidth - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - GameConfig.panelMargin - 10 + 10);
                    drawDigitString(
                            painter,
                            "2,5".toCharArray(),
                            20,
                            GameConfig.bannerWidth - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - GameConfig.panelMargin - 10 - 2 * charSize);
                }
                // The hero is drawn after the arrow, so it covers any overlap.
                drawClip(
                        painter,
                        20,
                        GameConfig.bannerWidth - bridgeImage.getHeight() / 5 * 3 - Hero.runImage.getHeight() - 10,
                        Hero.runImage,
                        GameConfig.letterWidths[0] + GameConfig.letterWidths[1],
                        0,
                        GameConfig.letterWidths[2],
                        Hero.runImage.getHeight());

                painter.drawRegion(
                        menuStripImage,
                        GameConfig.optionBounds[12],
                        GameConfig.optionBounds[13],
                        GameConfig.optionBounds[14],
                        GameConfig.optionBounds[15],
                        0,
                        GameConfig.footerBounds[2],
                        GameConfig.footerBounds[3],
                        0);
                if (TimerRegistry.elapsedSince("Instuction") > 100L) {
                    distanceTravelled += 7;
                    TimerRegistry.restartTimer("Instruction");
                }
                break;
            }

            // Text help screen. Rows are at 75 plus multiples of lineHeight. Example: lineHeight
            // 10 puts them at 115, 135, 175, 195, 235 and 255, with the title at 65.
            case 5: {
                painter.drawImage(menuImage, 0, 0, 0);

                painter.drawRegion(menuStripImage, GameConfig.optionBounds[12], GameConfig.optionBounds[13],
                        GameConfig.optionBounds[14], GameConfig.optionBounds[15],
                        0, GameConfig.footerBounds[2], GameConfig.footerBounds[3],
                        0);

                drawClip(
                        painter,
                        0,
                        75,
                        minigameImage,
                        0,
                        0,
                        minigameImage.getWidth(),
                        minigameImage.getHeight());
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
     * A field initializer, so it reads GameConfig.bannerWidth once at construction. Later changes
     * to bannerWidth do not update it. Example: bannerWidth 320 gives 64, putting the swimmer's
     * centre at 192.
     */
    int cellSize = GameConfig.bannerWidth / 5;

}
