import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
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
        for (int i = 0; i < 200 && (Boolean) GameDriver.get("introScrolling"); i++) {
            GameDriver.heroFrame();
        }
        assertEquals(1, GameDriver.hero().frame);
    }

    /**
     * One frame, then a player's move on the event thread, with no frame between: he climbs when
     * a ramp above is close and hops over a connector or a brick on his row. Returns a brick on
     * his row 22 to 36 px ahead while he runs with no ramp above close by, hopped over only if
     * hopBricks; else null.
     */
    private static Obstacle play(final boolean hopBricks) {
        GameDriver.heroFrame();
        final Obstacle[] brick = new Obstacle[1];
        GameDriver.onEventThread(new Runnable() {
            public void run() {
                Hero h = GameDriver.hero();
                if (h.frame != 1 && h.frame != 14) {
                    return;
                }
                boolean low = false;
                for (Object o : entities()) {
                    Obstacle ob = (Obstacle) o;
                    boolean onRow = ob.y > h.y && ob.y < h.y + h.height;
                    low |= (ob.type == 24 || ob.type >= 27 && ob.type <= 31) && onRow && ob.x >= h.x && ob.x - h.x < 24;
                    if (h.frame == 1 && ob.type >= 27 && ob.type <= 29 && onRow && ob.x - h.x > 22 && ob.x - h.x < 36
                            && rampAbove(0, 110) == null) {
                        brick[0] = ob;
                    }
                }
                if (brick[0] == null ? rampAbove(0, 50) != null || low && rampAbove(0, 110) == null : hopBricks) {
                    GameDriver.screen.keyPressed(GameDriver.OK);
                    GameDriver.screen.keyReleased(GameDriver.OK);
                }
            }
        });
        return brick[0];
    }

    /**
     * Into play on the scaffolding, then on until a brick is ahead on the hero's row; returns it.
     * The layout is random and the player above does not get through every one: when the hero is
     * lost before a brick comes, the stage is played again.
     */
    private static Obstacle playToBrick(boolean hop) {
        Obstacle brick = null;
        for (int tries = 0; tries < 5 && brick == null; tries++) {
            GameDriver.playStage(4);
            land();
            for (int i = 0; i < 1400 && brick == null && GameDriver.state() == 3; i++) {
                brick = play(hop);
            }
        }
        assertNotNull(brick);
        return brick;
    }

    @Test
    public void theSceneShowsAndRunningIntoABrickCostsHealth() {
        playToBrick(false);
        int[] below = new int[240 * 280];
        GameDriver.paintFrame().getRGB(below, 0, 240, 0, 40, 240, 280);
        assertTrue("the play area is not one flat colour", Arrays.stream(below).distinct().count() > 1);
        for (int i = 0; i < 40 && GameDriver.health() == 3; i++) {
            GameDriver.heroFrame();
        }
        assertEquals(2, GameDriver.health());
    }

    @Test
    public void aHopClearsABrick() {
        Obstacle brick = playToBrick(true);
        assertEquals(15, GameDriver.hero().frame);
        for (int i = 0; i < 40 && brick.x + brick.width > GameDriver.hero().x; i++) {
            GameDriver.heroFrame();
        }
        assertEquals(3, GameDriver.health());
    }

    @Test
    public void climbingToTheManRescuesHim() {
        // a fall in a layout the player does not get through ends in 5: play the stage again
        for (int tries = 0; tries == 0 || tries < 5 && GameDriver.state() == 5; tries++) {
            GameDriver.playStage(4);
            GameConfig.stageLocks[2] = 1;
            // The man comes after 20 blocks; start 3 blocks before him.
            GameDriver.set("blockCount", 17);
            for (int i = 0; i < 600 && GameDriver.screen.screenState == 3; i++) {
                play(true);
            }
        }
        assertEquals(4, GameDriver.screen.screenState);
        assertEquals(0, GameConfig.stageLocks[2]);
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
        for (int i = 0; i < 60 && (GameDriver.hero().frame == 17 || (Boolean) GameDriver.get("sceneScrolling")); i++) {
            GameDriver.heroFrame();
        }
        // The climb lifts the hero one row and the view scrolls that row down again.
        assertEquals(floor, GameDriver.hero().y);
        assertEquals(rampY + GameConfig.canvasHeight / 5, ramp.y);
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
