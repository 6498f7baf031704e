/*
 * Drives stage 5 through GameDriver: each test starts the stage, sets game fields by name (map
 * scroll, platform type, timer) and steps frames, while a small scripted player decides when to
 * jump. The player acts only while the hero's frame is 1, jumping when the next section is near
 * and the current one is not type 1, or, when asked, when a type 14 or 15 car is within 60 px
 * ahead. Assertions read the screen state, health and hero frame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Stage 5, the bridge: the hero runs and jumps over missing sections and cars to the lady. */
public class Stage5Test {

    /** A player: jumps when the section ahead is not whole, and over cars when jumpCars is set. */
    private static void play(boolean jumpCars) {
        Hero h = GameDriver.hero();
        // Any other frame, such as mid-jump or blocked, gets no input, so one press is not
        // repeated every frame of a jump.
        if (h.frame != 1) {
            return;
        }
        // The section after the current one starts where the first bridge image ends.
        int gapAhead = ((Image) GameDriver.get("bridgeImage")).getWidth() - (Integer) GameDriver.get("scrollX")
                - GameConfig.bridgeLeftShift - (h.x + h.width / 2);
        // The jump window is -10 to 40 px: with gapAhead 30 he jumps now, with 50 he waits a few
        // frames, and with -20 he is already past it.
        boolean jump = (Integer) GameDriver.get("leftPlatformType") != 1 && gapAhead > -10 && gapAhead < 40;
        for (Object o : (Vector) GameDriver.get("entities")) {
            Obstacle ob = (Obstacle) o;
            // A car 45 px ahead triggers a jump; one 70 px ahead or behind the hero does not.
            jump |= jumpCars && (ob.type == 14 || ob.type == 15) && ob.x > h.x && ob.x - h.x < 60;
        }
        if (jump) {
            GameDriver.jump();
        }
    }

    @Test
    public void runningToTheLadyRescuesHer() {
        GameDriver.playStage(5);
        GameConfig.stageLocks[3] = 1;
        // Skip the first minute of the bridge: the lady is at its end.
        GameDriver.set("mapScroll", 8600);
        for (int i = 0; i < 200 && GameDriver.screen.screenState == 3; i++) {
            GameDriver.heroFrame();
            // The player decides after the frame, so it sees the positions that frame produced.
            play(true);
        }
        assertEquals(4, GameDriver.screen.screenState);
        assertEquals(0, GameConfig.stageLocks[3]);
        assertEquals(9, GameDriver.paintUntil(9, 40));
    }

    @Test
    public void aCarBlocksAndCostsHealthUntilTheHeroJumpsOnIt() {
        GameDriver.playStage(5);
        for (int i = 0; i < 200 && (Integer) GameDriver.get("healthLevel") == 3; i++) {
            GameDriver.heroFrame();
            play(false);
        }
        assertEquals(2, GameDriver.get("healthLevel"));
        // Frame 0 follows the hit, and the unchanged scrollX over ten frames shows the car holds
        // the hero in place.
        assertEquals(0, GameDriver.hero().frame);
        int scrollX = (Integer) GameDriver.get("scrollX");
        for (int i = 0; i < 10; i++) {
            GameDriver.heroFrame();
        }
        assertEquals("blocked", scrollX, GameDriver.get("scrollX"));
        GameDriver.jump();
        assertEquals(2, GameDriver.hero().frame);
        for (int i = 0; i < 30; i++) {
            GameDriver.heroFrame();
            play(false);
        }
        assertEquals(3, GameDriver.screen.screenState);
        assertEquals("on the car, no second hit", 2, GameDriver.get("healthLevel"));
        // A positive map scroll shows the run moved on once the hero was on the car.
        assertTrue((Integer) GameDriver.get("mapScroll") > 0);
    }

    @Test
    public void aMissingSectionDropsTheHeroAndEndsTheStage() {
        GameDriver.playStage(5);
        // Type 0 makes the current section one that is not whole; with no player called, nothing
        // jumps the drop.
        GameDriver.set("leftPlatformType", 0);
        for (int i = 0; i < 60 && GameDriver.hero().frame == 1; i++) {
            GameDriver.heroFrame();
        }
        assertEquals(9, GameDriver.hero().frame);
        // The fall itself costs no health: health stays 3 while the stage still ends in state 5.
        assertEquals(3, GameDriver.get("healthLevel"));
        assertEquals(5, GameDriver.paintUntil(5, 30));
        assertFalse((Boolean) GameDriver.get("timedOut"));
    }

    @Test
    public void runningOutOfTimeEndsTheStageWithTimeOver() {
        GameDriver.playStage(5);
        // With one unit left, the stage must reach state 5 within twelve painted frames and mark
        // the time out.
        GameDriver.set("timeRemaining", 1);
        assertEquals(5, GameDriver.paintUntil(5, 12));
        assertTrue((Boolean) GameDriver.get("timedOut"));
    }

    @Test
    public void onTheSecondCarTheHeroRunsAtTheHeightOfTheSegmentUnderHim() {
        Vector entities = GameDriver.playStageWithoutObstacles(5);
        Hero h = GameDriver.hero();
        // The fourth segment of a type 15 car spans secondCarSegmentEnds[2] to secondCarSegmentEnds[3] from its x.
        int x = h.x + 10 - (GameConfig.secondCarSegmentEnds[2] + GameConfig.secondCarSegmentEnds[3]) / 2;
        entities.addElement(new Obstacle(x, 180, GameConfig.secondCarSegmentEnds[5], 45, -1, false, 240, 320, (byte) 15, GameDriver.screen));
        GameDriver.heroFrame();
        // The hero is drawn raised by that segment's roof height, with 10 added back.
        assertEquals(h.y - GameConfig.secondCarRoofHeights[3] + 10, GameDriver.field(Hero.class, "drawY", h));
    }
}
