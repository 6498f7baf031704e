import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** Stage 3, the rooftop run: jumps, hurdles, gaps in the roofs and the person at the end. */
public class Stage3Test {

    private static GameScreen screen;

    /** Into play of stage 3 with the hurdles of levelPatterns[2] cleared, on a whole roof. */
    private static Vector clearRoofs() {
        GameDriver.playStageWithoutObstacles(3);
        screen = GameDriver.screen;
        stayOnTheRoof();
        GameDriver.frames(1);
        return screen.entities;
    }

    /** Puts the roof the hero runs on back under him, so that no gap comes while a rule is tried. */
    private static void stayOnTheRoof() {
        GameDriver.set("leftPlatformLeads", true);
        GameDriver.set("rightPlatformLeads", false);
        GameDriver.set("leftPlatformX", 0);
    }

    /** The x of the right end of the roof under the hero. */
    private static int roofEnd() {
        boolean left = (Boolean) GameDriver.get("leftPlatformLeads");
        return (Integer) GameDriver.get(left ? "leftPlatformX" : "rightPlatformX") + 200;
    }

    @Test
    public void runsAndJumpsOverTheRooftopsToThePerson() {
        GameDriver.playStage(3);
        screen = GameDriver.screen;
        GameConfig.stageLocks[1] = 1;
        // running all the roofs takes a minute and a half: only the last row, the person, is left
        byte[] map = (byte[]) GameDriver.get("objectMap");
        Arrays.fill(map, 0, map.length - 1, (byte) 0);
        GameDriver.set("mapScroll", 8500);
        int jumps = 0;
        for (int i = 0; i < 300 && screen.screenState == 3; i++) {
            if (screen.hero.frame == 1 && screen.hero.x + 50 > roofEnd()) {
                GameDriver.jump();
                jumps++;
            }
            GameDriver.frames(1);
        }
        assertEquals(4, screen.screenState);
        assertTrue(jumps > 0);
        assertEquals(0, GameConfig.stageLocks[1]);
        assertEquals(9, GameDriver.paintUntil(9, 60));
    }

    @Test
    public void jumpsTwiceInARow() {
        clearRoofs();
        for (int jump = 1; jump <= 2; jump++) {
            stayOnTheRoof();
            GameDriver.jump();
            assertEquals("jump " + jump, 2, screen.hero.frame);
            for (int i = 0; i < 20 && screen.hero.frame == 2; i++) {
                GameDriver.frames(1);
            }
            assertEquals("landed from jump " + jump, 1, screen.hero.frame);
            assertFalse((Boolean) GameDriver.get("jumpKeyHeld"));
        }
    }

    @Test
    public void everyHurdleCostsHealthAndTheLastEndsTheRun() {
        Vector entities = clearRoofs();
        for (int left = 2; left >= 0; left--) {
            stayOnTheRoof();
            entities.addElement(new Obstacle(screen.hero.x + 70, screen.hero.y + 10, 26, 30, -1, false,
                    240, 320, (byte) 12, screen));
            for (int i = 0; i < 20 && screen.hero.frame != 10; i++) {
                GameDriver.frames(1);
                stayOnTheRoof();
            }
            assertEquals("stumbles", 10, screen.hero.frame);
            assertEquals(left, GameDriver.health());
            for (int i = 0; i < 30 && screen.screenState == 3
                    && (screen.hero.frame != 1 || entities.size() > 0); i++) {
                GameDriver.frames(1);
                stayOnTheRoof();
            }
            if (left > 0) {
                assertEquals(1, screen.hero.frame);
                assertEquals("one hurdle costs one health", left, GameDriver.health());
            }
        }
        assertEquals(5, GameDriver.paintUntil(5, 10));
    }

    @Test
    public void fallsIntoAGapInTheRoofsAndTheRunEnds() {
        clearRoofs();
        // the end of this roof is just behind the hero: he runs into the gap before the next one
        GameDriver.set("leftPlatformLeads", true);
        GameDriver.set("rightPlatformLeads", false);
        GameDriver.set("leftPlatformX", -190);
        GameDriver.frames(1);
        assertEquals("falls", 9, screen.hero.frame);
        assertEquals(5, GameDriver.paintUntil(5, 30));
        assertEquals(3, GameDriver.health());
    }
}
