import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** New game: story, cutscene, intro card, play, and the chain from a rescue to the next stage. */
public class ChainTest {

    /** Play → New Game without a saved game: two story pages, the cutscene, the intro card, stage 1. */
    @Test
    public void newGameReachesStageOneInPlay() {
        GameDriver.deleteSavedGame(); // as on a first start: no "continue?" question
        GameDriver.toMainMenu();
        GameDriver.set("storyPage", 0);
        GameDriver.keys(GameDriver.OK, GameDriver.OK);
        assertEquals(23, GameDriver.state());
        GameDriver.key(56);
        assertEquals(1, GameDriver.get("storyPage"));
        GameDriver.key(50);
        assertEquals(0, GameDriver.get("storyPage"));
        GameDriver.key(53);
        assertEquals(17, GameDriver.state());
        assertEquals(6, GameDriver.paintUntil(6, 200));
        GameDriver.frames(2);
        assertEquals(6, GameDriver.state()); // the intro card waits for OK
        GameDriver.key(GameDriver.OK);
        GameDriver.frames(5);
        assertEquals(3, GameDriver.state());
        assertEquals(1, GameScreen.stage);
        assertEquals(true, GameDriver.get("newGameMode"));
    }

    /** A rescue in stage 1: "Person Rescued", the banner, the progress picture, stage 3's cutscene. */
    @Test
    public void rescueChainsToTheNextStagesCutscene() {
        GameDriver.playStage(1);
        GameDriver.set("newGameMode", true); // as after Play → New Game
        GameConfig.stageLocks[0] = 1;
        // the drowning person (the last row of the stage 1 map) spawns just above the swimmer
        GameDriver.set("mapScroll", 18 * GameConfig.canvasHeight + 100);
        assertEquals(4, GameDriver.paintUntil(4, 20));
        assertEquals(0, GameConfig.stageLocks[0]);
        assertEquals(9, GameDriver.paintUntil(9, 40));
        GameDriver.frames(1);
        GameDriver.key(GameDriver.LSK);
        assertEquals(16, GameDriver.state());
        // the progress picture goes on by itself after 6 s
        assertEquals(17, GameDriver.paintUntil(17, 70));
        assertEquals(3, GameScreen.stage);
        assertEquals(6, GameDriver.paintUntil(6, 200));
    }

    /** The progress picture leads 1→3→4→5→6 (stage 6 to its dialogue card); after 6 the won screen, then the menu. */
    @Test
    public void stagesFollowInOrderToTheWonScreen() {
        GameDriver.toMainMenu();
        int[][] steps = {{1, 3}, {3, 4}, {4, 5}, {5, 6}};
        for (int[] step : steps) {
            GameScreen.stage = (byte) step[0];
            TimerRegistry.restartTimer("HeartScreen"); // so that 16 does not go on by itself first
            GameDriver.set("screenState", (byte) 16);
            GameDriver.key(GameDriver.LSK);
            assertEquals(17, GameDriver.state());
            assertEquals(step[1], GameScreen.stage);
        }
        assertEquals(18, GameDriver.paintUntil(18, 200));
        GameDriver.set("newGameMode", true);
        GameDriver.set("screenState", (byte) 9);
        GameDriver.frames(1);
        GameDriver.key(GameDriver.LSK);
        assertEquals(15, GameDriver.state());
        GameDriver.frames(1);
        GameDriver.key(GameDriver.RSK);
        assertEquals(2, GameDriver.state());
    }
}
