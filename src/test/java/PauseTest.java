/*
 * Interrupts play in the ways that leave it: time over with its retry or menu choice, RSK pausing
 * to the main menu with Resume on top, and pausing from the cutscene or when another screen hides
 * the canvas. The pause test waits in real time and compares the BgSpeed timer before and after,
 * so only a pause that freezes TimerRegistry passes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

public class PauseTest {

    @Test
    public void gameOverRetriesTheStageOrGoesToTheMenu() {
        GameDriver.playStage(1);
        // One second left, so time over comes within 30 frames.
        GameDriver.set("timeRemaining", 1);
        assertEquals("time over ends the stage", 5, GameDriver.paintUntil(5, 30));
        assertTrue("the screen says Time Over", (Boolean) GameDriver.get("timedOut"));
        GameDriver.frames(2);
        // LSK on the game-over screen retries, refilling the clock to 60.
        GameDriver.key(GameDriver.LSK);
        assertEquals(3, GameDriver.state());
        assertEquals("the stage starts over", 60, GameDriver.get("timeRemaining"));
        GameDriver.frames(3);
        assertEquals("back in play", 3, GameDriver.state());
        assertFalse((Boolean) GameDriver.get("timedOut"));

        GameDriver.set("timeRemaining", 1);
        assertEquals(5, GameDriver.paintUntil(5, 30));
        // RSK on the game-over screen goes to the menu, where gameInProgress is false so no Resume
        // is offered.
        GameDriver.key(GameDriver.RSK);
        assertEquals(2, GameDriver.state());
        assertFalse("no Resume entry after a loss", (Boolean) GameDriver.get("gameInProgress"));
        GameDriver.frames(1);
    }

    @Test
    public void pauseFreezesTheTimersAndResumeGoesOn() throws InterruptedException {
        GameDriver.playStage(1);
        GameDriver.frames(3);
        GameDriver.set("clockTicks", -10); // two seconds of ticks before the time drops
        Object timeLeft = GameDriver.get("timeRemaining");
        long speedTimer = TimerRegistry.elapsedSince("BgSpeed");
        GameDriver.key(GameDriver.RSK);
        assertEquals(2, GameDriver.state());
        assertTrue("Resume is on top", (Boolean) GameDriver.get("gameInProgress"));
        assertEquals(0, GameDriver.get("mainMenuIndex"));
        // A real sleep, not elapse: only wall time reaches the timers here, so a BgSpeed gain
        // under 2000 ms shows the 3 s pause was left out.
        Thread.sleep(3000);
        GameDriver.key(GameDriver.OK);
        assertEquals(3, GameDriver.state());
        assertTrue("the pause is not counted", TimerRegistry.elapsedSince("BgSpeed") - speedTimer < 2000);
        GameDriver.frames(3);
        assertEquals(3, GameDriver.state());
        assertEquals("the remaining time is unchanged", timeLeft, GameDriver.get("timeRemaining"));
    }

    @Test
    public void cutsceneAndHiddenCanvasPauseToo() {
        GameDriver.toMainMenu();
        for (int i = 0; i < GameConfig.stageLocks.length; i++) {
            GameConfig.stageLocks[i] = 0;
        }
        // Play, Select Level, then the first level, which opens its cutscene.
        GameDriver.keys(GameDriver.OK, GameDriver.DOWN, GameDriver.OK, GameDriver.OK);
        GameDriver.frames(3);
        assertEquals(17, GameDriver.state());
        GameDriver.key(GameDriver.RSK);
        assertEquals(2, GameDriver.state());
        assertTrue((Boolean) GameDriver.get("gameInProgress"));
        GameDriver.frames(2);
        GameDriver.key(GameDriver.OK);
        assertEquals("Resume goes back to the cutscene", 17, GameDriver.state());
        assertEquals("which runs on to the stage intro", 6, GameDriver.paintUntil(6, 200));
        GameDriver.key(GameDriver.OK);
        GameDriver.frames(2);
        assertEquals(3, GameDriver.state());

        GameDriver.showCanvas(false);
        assertEquals("hiding the canvas pauses", 2, GameDriver.state());
        assertTrue((Boolean) GameDriver.get("gameInProgress"));
        GameDriver.showCanvas(true);
        // OK picks Resume, at the top of the menu, back into play.
        GameDriver.key(GameDriver.OK);
        GameDriver.frames(2);
        assertEquals(3, GameDriver.state());
    }
}
