import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** Stage 4, the scaffolding climb: the view scrolls down, then the hero hops and climbs. */
public class Stage4Test {

    private static Vector entities() {
        return (Vector) GameDriver.get("entities");
    }

    /** A ramp one row above the hero, ahead of him by more than from and less than to pixels. */
    private static Obstacle rampAbove(int from, int to) {
        Hero h = GameDriver.hero();
        for (Object o : entities()) {
            Obstacle ob = (Obstacle) o;
            if ((ob.type == 22 || ob.type == 25 || ob.type == 32) && ob.y < h.y + h.height / 2
                    && ob.x - h.x > from && ob.x - h.x < to) {
                return ob;
            }
        }
        return null;
    }

    /** Plays the intro scroll down until the hero lands on the scaffolding. */
    private static void land() {
        for (int i = 0; i < 200 && (Boolean) GameDriver.get("canAct"); i++) {
            GameDriver.heroFrame();
        }
        assertEquals(1, GameDriver.hero().frame);
    }

    /** A player: climbs when a ramp above is close, hops over a connector or a brick on his row. */
    private static void play() {
        Hero h = GameDriver.hero();
        if (h.frame != 1 && h.frame != 14) {
            return;
        }
        boolean low = false;
        for (Object o : entities()) {
            Obstacle ob = (Obstacle) o;
            low |= (ob.type == 24 || ob.type >= 27 && ob.type <= 31) && ob.y >= h.y + h.height / 2
                    && ob.y < GameConfig.bannerWidth - 20 && ob.x >= h.x && ob.x - h.x < 24;
        }
        if (rampAbove(0, 50) != null || low && rampAbove(0, 110) == null) {
            GameDriver.jump();
        }
    }

    @Test
    public void climbingToTheManRescuesHim() {
        GameDriver.playStage(4);
        GameConfig.flashFrames[2] = 1;
        // The man comes after 20 blocks; start 3 blocks before him.
        GameDriver.set("gridY", 17);
        for (int i = 0; i < 600 && GameDriver.screen.screenState == 3; i++) {
            GameDriver.heroFrame();
            play();
        }
        assertEquals(4, GameDriver.screen.screenState);
        assertEquals(0, GameConfig.flashFrames[2]);
        assertEquals(9, GameDriver.paintUntil(9, 40));
    }

    @Test
    public void theJumpKeyHopsAgainAndAgainAndClimbsNextToARamp() {
        GameDriver.playStage(4);
        GameDriver.jump();
        assertEquals("no jump while the view scrolls down", 14, GameDriver.hero().frame);
        land();
        for (int n = 0; n < 2; n++) {
            GameDriver.jump();
            assertEquals("hop " + n, 15, GameDriver.hero().frame);
            for (int i = 0; i < 20 && GameDriver.hero().frame == 15; i++) {
                GameDriver.heroFrame();
            }
            assertEquals(1, GameDriver.hero().frame);
        }
        Obstacle ramp = null;
        for (int i = 0; i < 200 && ramp == null; i++) {
            GameDriver.heroFrame();
            ramp = rampAbove(0, 50);
        }
        int floor = GameDriver.hero().y;
        int rampY = ramp.y;
        GameDriver.jump();
        assertEquals(17, GameDriver.hero().frame);
        for (int i = 0; i < 60 && (GameDriver.hero().frame == 17 || (Boolean) GameDriver.get("isBoosting")); i++) {
            GameDriver.heroFrame();
        }
        // The climb lifts the hero one row and the view scrolls that row down again.
        assertEquals(floor, GameDriver.hero().y);
        assertEquals(rampY + GameConfig.bannerWidth / 5, ramp.y);
        assertEquals(3, GameDriver.get("healthLevel"));
        assertEquals(3, GameDriver.screen.screenState);
    }

    @Test
    public void hoppingIntoARampCostsHealthAndTheFallEndsTheStage() {
        GameDriver.playStage(4);
        land();
        // Too far for the climb: the hop is still in the air when the ramp reaches the hero.
        for (int i = 0; i < 200 && rampAbove(50, 62) == null; i++) {
            GameDriver.heroFrame();
        }
        GameDriver.jump();
        assertEquals(15, GameDriver.hero().frame);
        for (int i = 0; i < 20 && GameDriver.hero().frame == 15; i++) {
            GameDriver.heroFrame();
        }
        assertEquals(9, GameDriver.hero().frame);
        assertEquals(2, GameDriver.get("healthLevel"));
        int y = GameDriver.hero().y;
        GameDriver.heroFrame();
        assertTrue(GameDriver.hero().y > y);
        assertEquals(5, GameDriver.paintUntil(5, 40));
    }
}
