import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Level select, progress saved in the record store "JHS", and "continue with previous game?". */
public class ProgressTest {

    /** Plays stage 1 from the level select with the given locks and rescues its person (saved on the way to 9). */
    private static void rescueStageOne(int... locks) {
        GameDriver.playStage(1);
        System.arraycopy(locks, 0, GameConfig.stageLocks, 0, locks.length);
        GameDriver.set("mapScroll", 18 * GameConfig.canvasHeight + 100);
        assertEquals(4, GameDriver.paintUntil(4, 20));
        assertEquals(9, GameDriver.paintUntil(9, 40));
        GameDriver.frames(1);
    }

    private static void toLevelSelect(int... locks) {
        GameDriver.toMainMenu();
        System.arraycopy(locks, 0, GameConfig.stageLocks, 0, locks.length);
        GameDriver.keys(GameDriver.OK, GameDriver.DOWN, GameDriver.OK);
        assertEquals(8, GameDriver.state());
    }

    /** An open level starts its cutscene and play; after the rescue the banner's RSK goes back to 8. */
    @Test
    public void levelSelectOpensAnOpenLevel() {
        toLevelSelect(0, 1, 1, 1, 1);
        GameDriver.frames(1);
        GameDriver.key(GameDriver.OK);
        assertEquals(17, GameDriver.state());
        assertEquals(1, GameScreen.stage);
        assertEquals(false, GameDriver.get("newGameMode"));
        assertEquals(6, GameDriver.paintUntil(6, 200));
        GameDriver.key(GameDriver.OK);
        GameDriver.frames(1);
        GameDriver.set("mapScroll", 18 * GameConfig.canvasHeight + 100);
        assertEquals(4, GameDriver.paintUntil(4, 20));
        assertEquals(9, GameDriver.paintUntil(9, 40));
        GameDriver.frames(1);
        GameDriver.key(GameDriver.RSK);
        assertEquals(8, GameDriver.state());
    }

    /** Row n (stage n+1) opens on lock n-1: stage 3 (lock 1) refuses, stage 4 (lock 2) starts. */
    @Test
    public void lockedLevelRefusesToStart() {
        toLevelSelect(1, 1, 0, 1, 1);
        GameDriver.key(GameDriver.OK);
        assertEquals(8, GameDriver.state());
        GameDriver.key(GameDriver.DOWN);
        GameDriver.key(53);
        assertEquals(8, GameDriver.state());
        assertEquals(2, GameDriver.get("levelMenuIndex"));
        GameDriver.key(GameDriver.DOWN);
        GameDriver.key(GameDriver.LSK);
        assertEquals(17, GameDriver.state());
        assertEquals(4, GameScreen.stage);
    }

    /** A rescue writes the locks; a new start reads them back and opens the same levels. */
    @Test
    public void savedProgressSurvivesARestart() {
        rescueStageOne(1, 1, 0, 1, 1);
        assertArrayEquals(new int[] {0, 1, 0, 1, 1}, GameConfig.stageLocks);
        for (int i = 0; i < GameConfig.stageLocks.length; i++) {
            GameConfig.stageLocks[i] = 1; // what a fresh start would hold before reading the store
        }
        GameDriver.toMainMenu();
        assertArrayEquals(new int[] {0, 1, 0, 1, 1}, GameConfig.stageLocks);
        GameDriver.keys(GameDriver.OK, GameDriver.DOWN, GameDriver.OK, GameDriver.OK);
        assertEquals(17, GameDriver.state());
        assertEquals(1, GameScreen.stage);
    }

    /** After a win New Game asks, in the same run; Yes starts the first stage not yet won, No starts stage 1. */
    @Test
    public void continuePreviousGameYesAndNo() {
        GameDriver.deleteSavedGame();
        rescueStageOne(1, 1, 1, 1, 1); // stage 1 won: the next stage is 3
        GameDriver.keys(GameDriver.RSK, GameDriver.RSK, GameDriver.RSK);
        assertEquals(2, GameDriver.state());
        GameDriver.keys(GameDriver.OK, GameDriver.OK);
        assertEquals(12, GameDriver.state());
        // the question is drawn in lines of glyphs above YES and NO on the white screen
        Image frame = GameDriver.paintFrame();
        int inkRows = 0;
        int[] row = new int[240];
        for (int y = 0; y < GameConfig.canvasHeight - 20; y++) {
            frame.getRGB(row, 0, 240, 0, y, 240, 1);
            inkRows += Arrays.stream(row).anyMatch(c -> (c & 0xffffff) != 0xffffff) ? 1 : 0;
        }
        assertTrue("more than one 10 px line of the question", inkRows > 10);
        GameDriver.key(GameDriver.LSK);
        assertEquals(17, GameDriver.state());
        assertEquals(3, GameScreen.stage);
        assertEquals(true, GameDriver.get("newGameMode"));
        assertEquals(6, GameDriver.paintUntil(6, 200));

        GameDriver.toMainMenu();
        GameDriver.keys(GameDriver.OK, GameDriver.OK);
        assertEquals(12, GameDriver.state());
        GameDriver.key(GameDriver.RSK);
        assertEquals(17, GameDriver.state());
        assertEquals(1, GameScreen.stage);
        assertEquals(6, GameDriver.paintUntil(6, 200));
    }
}
