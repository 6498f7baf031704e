import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** Stage 1, the swimming rescue: steering, the person, containers, sharks and the time limit. */
public class Stage1Test {

    private static GameScreen screen;

    /** Into play of stage 1 with an empty sea: no row of levelPatterns[0] spawns any more. */
    private static Vector emptySea() {
        Vector entities = GameDriver.playStageWithoutObstacles(1);
        screen = GameDriver.screen;
        return entities;
    }

    private static Obstacle obstacle(int type, int x, int y) {
        return new Obstacle(x, y, 40, 40, -1, false, 240, 320, (byte) type, screen);
    }

    private static boolean heroHit() {
        return screen.heroHit;
    }

    @Test
    public void swimsToTheDrowningPersonAndRescuesIt() {
        GameDriver.playStage(1);
        screen = GameDriver.screen;
        GameConfig.stageLocks[0] = 1;
        // the swim up to the last rows of the map takes a minute: start just before the person
        GameDriver.set("mapScroll", 18 * 320);
        screen.entities.removeAllElements();
        int x = screen.hero.x;
        GameDriver.keys(52, 52);
        GameDriver.release(52);
        assertEquals(x - 12, screen.hero.x);
        GameDriver.key(54);
        GameDriver.release(54);
        assertEquals(x - 6, screen.hero.x);

        assertEquals(4, GameDriver.paintUntil(4, 60));
        assertEquals(0, GameConfig.stageLocks[0]);
        assertEquals(9, GameDriver.paintUntil(9, 60));
    }

    @Test
    public void containerCostsHealthOnceStopsTheSwimAndBlocksItsSide() {
        Vector entities = emptySea();
        Obstacle container = obstacle(3, screen.hero.x, screen.hero.y - 50);
        entities.addElement(container);
        for (int i = 0; i < 10 && !heroHit(); i++) {
            GameDriver.frames(1);
        }
        assertTrue(heroHit());
        assertEquals(2, GameDriver.health());
        Object scroll = GameDriver.get("mapScroll");
        GameDriver.frames(8);
        assertEquals("the sea stops while blocked", scroll, GameDriver.get("mapScroll"));
        assertEquals("one contact costs one health", 2, GameDriver.health());
        assertTrue("the 'press 4 ... 6' hint is up", (Boolean) GameDriver.get("showMessage"));

        for (int i = 0; i < 12 && heroHit(); i++) {
            GameDriver.key(54);
            GameDriver.frames(1);
        }
        assertFalse(heroHit());
        GameDriver.frames(3);
        assertFalse("the sea moves on", scroll.equals(GameDriver.get("mapScroll")));
        assertEquals(2, GameDriver.health());

        // a container right beside the swimmer blocks that side only
        entities.removeAllElements();
        entities.addElement(obstacle(3, screen.hero.x - 40, screen.hero.y + 12));
        GameDriver.frames(1);
        int x = screen.hero.x;
        GameDriver.key(52);
        assertEquals(x, screen.hero.x);
        GameDriver.key(54);
        assertEquals(x + 6, screen.hero.x);
        assertEquals(2, GameDriver.health());
    }

    @Test
    public void sharkDrownsTheSwimmerAndEndsTheStage() {
        Vector entities = emptySea();
        // the shark circles a 148 px loop; with its walkers on segments 0 and 6 the top segment
        // (x + 50, y + 12) is where the swimmer is
        Obstacle.step1 = 0;
        Obstacle.step2 = 6;
        Obstacle shark = obstacle(1, screen.hero.x - 50, screen.hero.y + 20);
        entities.addElement(shark);
        entities.addElement(obstacle(1, shark.x, shark.y));
        GameDriver.frames(1);
        assertEquals("drowning", 13, screen.hero.frame);
        assertEquals(3, GameDriver.health());
        assertEquals(5, GameDriver.paintUntil(5, 40));

        // a walker on segment 2, on the right of the loop, drowns the swimmer as well
        entities = emptySea();
        Obstacle.step1 = 2;
        Obstacle.step2 = 8;
        entities.addElement(obstacle(1, screen.hero.x + 15 - 148, screen.hero.y + 30 - 51));
        GameDriver.frames(1);
        assertEquals("drowning", 13, screen.hero.frame);
    }

    @Test
    public void timeLimitAndLostHealthEndTheSwim() {
        emptySea();
        GameDriver.set("timeRemaining", 1);
        assertEquals(5, GameDriver.paintUntil(5, 30));
        assertTrue("Time Over", (Boolean) GameDriver.get("timedOut"));

        Vector entities = emptySea();
        GameDriver.set("healthLevel", 1);
        entities.addElement(obstacle(3, screen.hero.x, screen.hero.y - 50));
        for (int i = 0; i < 10 && screen.hero.frame != 13; i++) {
            GameDriver.frames(1);
        }
        assertEquals(0, GameDriver.health());
        assertEquals("drowning", 13, screen.hero.frame);
        assertEquals(5, GameDriver.paintUntil(5, 40));
        assertFalse((Boolean) GameDriver.get("timedOut"));
    }
}
