/*
 * Drives the menus of a freshly started JHSMidlet through GameDriver: splash, sound prompt, title,
 * main-menu wrapping, help topics, About, Exit, and keys that must change nothing. Selection and
 * music are checked by reading private state by reflection: the mainMenuIndex field and the
 * players array inside the screen's soundPlayer. Splash and title timers are restarted just before
 * the waits they govern, so each duration is measured from a known moment. Each test starts the
 * MIDlet again through start or toMainMenu, and GameDriver's static midlet and screen then point
 * at the new instance.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    /**
     * The field holds an Integer, so the cast unboxes it; a renamed field throws from
     * GameDriver.field and fails the test.
     */
    private static int mainMenuIndex() {
        return (Integer) GameDriver.get("mainMenuIndex");
    }

    /** MusicPlayer's player array (null once released). */
    private static Player[] players() {
        try {
            Field f = MusicPlayer.class.getDeclaredField("players");
            f.setAccessible(true);
            // Reflection failures are rethrown unchecked so that a renamed field fails the test
            // instead of reading as null.
            return (Player[]) f.get(GameDriver.get("soundPlayer"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the MIDlet with fresh splash/title timers and waits for the sound prompt. */
    private static void toSoundPrompt() {
        TimerRegistry.restartTimer("Ads1TimeDelay");
        GameDriver.start();
        GameDriver.paintUntil(14, 40);
        // Restarted after the prompt appears, so the title's time counts from the prompt and not
        // from the start.
        TimerRegistry.restartTimer("TitleScreenDelay");
    }

    @Test
    public void startReachesTheMainMenu() {
        TimerRegistry.restartTimer("Ads1TimeDelay");
        GameDriver.start();
        // Restarted again after start, so the time the emulator spent starting does not count
        // toward the splash.
        TimerRegistry.restartTimer("Ads1TimeDelay");
        assertEquals(20, GameDriver.state());
        // each check is a second short of its duration, so that real time has a second of room
        GameDriver.frames(10);
        // frames(10) takes 10 × 100 ms = 1 s off the timers, one second short of the splash's 2 s.
        assertEquals("the splash stays 2 s", 20, GameDriver.state());
        assertEquals(14, GameDriver.paintUntil(14, 15));
        TimerRegistry.restartTimer("TitleScreenDelay");
        // RSK answers NO at the prompt.
        GameDriver.key(GameDriver.RSK);
        GameDriver.frames(20);
        // Twenty frames elapse 2 s, one second short of the title's 3 s.
        assertEquals("the title stays 3 s", 1, GameDriver.state());
        assertEquals(2, GameDriver.paintUntil(2, 15));
        assertEquals(0, mainMenuIndex());
        GameDriver.key(GameDriver.UP);
        GameDriver.frames(1);
        // Up from 0 lands on 4, so the main menu has five entries, 0 to 4.
        assertEquals("up from Play wraps to Exit", 4, mainMenuIndex());
        GameDriver.key(GameDriver.DOWN);
        GameDriver.frames(1);
        assertEquals("down from Exit wraps to Play", 0, mainMenuIndex());
        GameDriver.key(GameDriver.DOWN);
        // No frame is painted first: the index changes inside keyPressed itself.
        assertEquals(1, mainMenuIndex());
    }

    @Test
    public void upThenOkBeforeTheNextFrameSelectsTheEntryReached() {
        GameDriver.toMainMenu();
        // 0 → 4 → 3 before OK, and entry 3 is About, as in aboutOpensAndGoesBack.
        GameDriver.keys(GameDriver.UP, GameDriver.UP, GameDriver.OK);
        assertEquals("Up, Up, OK opens About", 22, GameDriver.state());
        GameDriver.toMainMenu();
        JHSMidlet game = GameDriver.midlet;
        GameDriver.keys(GameDriver.UP, GameDriver.OK);
        // Exiting replaces the emulator's current MIDlet, so the old reference is no longer
        // current.
        assertNotSame("Up, OK exits", game, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void soundFollowsYesNoAndTheCanvasBeingHidden() {
        toSoundPrompt();
        // LSK answers YES, which turns sound on and starts the first player.
        GameDriver.key(GameDriver.LSK);
        assertTrue(GameDriver.screen.hasSound);
        assertEquals(Player.STARTED, players()[0].getState());
        GameDriver.key(53);
        assertEquals("5 leaves the title", 2, GameDriver.state());
        // Reset so the sound menu's cursor is at its first entry whatever earlier tests left; DOWN
        // then turns sound off and UP turns it on.
        GameDriver.set("soundMenuIndex", 0);
        GameDriver.keys(GameDriver.DOWN, GameDriver.OK);
        assertEquals(13, GameDriver.state());
        GameDriver.keys(GameDriver.DOWN, GameDriver.OK);
        assertFalse(GameDriver.screen.hasSound);
        assertTrue(players()[0].getState() != Player.STARTED);
        GameDriver.keys(GameDriver.UP, GameDriver.OK);
        assertTrue(GameDriver.screen.hasSound);
        assertEquals(Player.STARTED, players()[0].getState());
        // A Form put over the canvas triggers hideNotify, which stops the music; showing the
        // canvas again resumes it.
        GameDriver.showCanvas(false);
        assertTrue("hiding stops the music", players()[0].getState() != Player.STARTED);
        GameDriver.showCanvas(true);
        assertEquals("showing resumes it", Player.STARTED, players()[0].getState());
        GameDriver.frames(1);
        GameDriver.key(GameDriver.RSK);
        assertEquals(2, GameDriver.state());
    }

    @Test
    public void helpOpensEachTopicAndGoesBack() {
        GameDriver.toMainMenu();
        GameDriver.keys(GameDriver.DOWN, GameDriver.DOWN, GameDriver.OK);
        assertEquals(10, GameDriver.state());
        // The topic index goes 0, 2, 3, 4, 5: DOWN from 0 skips 1.
        for (int topic : new int[] {0, 2, 3, 4, 5}) {
            assertEquals(topic, GameDriver.get("levelMenuIndex"));
            GameDriver.key(GameDriver.OK);
            GameDriver.frames(2);
            assertEquals(11, GameDriver.state());
            GameDriver.key(GameDriver.RSK);
            assertEquals(10, GameDriver.state());
            GameDriver.frames(1);
            GameDriver.key(GameDriver.DOWN);
        }
        assertEquals("down after the last topic wraps", 0, GameDriver.get("levelMenuIndex"));
        GameDriver.key(GameDriver.UP);
        assertEquals(5, GameDriver.get("levelMenuIndex"));
        GameDriver.key(GameDriver.RSK);
        assertEquals(2, GameDriver.state());
    }

    @Test
    public void aboutOpensAndGoesBack() {
        GameDriver.toMainMenu();
        GameDriver.keys(GameDriver.DOWN, GameDriver.DOWN, GameDriver.DOWN, GameDriver.OK);
        assertEquals(22, GameDriver.state());
        GameDriver.frames(2);
        GameDriver.key(GameDriver.RSK);
        assertEquals(2, GameDriver.state());
        GameDriver.frames(1);
    }

    @Test
    public void exitReleasesTheMusicAndEndsTheMidlet() {
        toSoundPrompt();
        GameDriver.key(GameDriver.LSK);
        GameDriver.paintUntil(2, 40);
        // Kept before exiting, because players() returns null once the music is released.
        Player music = players()[0];
        assertEquals(Player.STARTED, music.getState());
        JHSMidlet game = GameDriver.midlet;
        // Four DOWNs from Play reach Exit at 4.
        GameDriver.keys(GameDriver.DOWN, GameDriver.DOWN, GameDriver.DOWN, GameDriver.DOWN, GameDriver.OK);
        assertNull("the music player is released", players());
        assertTrue(music.getState() != Player.STARTED);
        assertNotSame("the MIDlet is destroyed", game, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void keysWithNoMeaningLeaveTheScreenUnchanged() {
        toSoundPrompt();
        // At the prompt only LSK and RSK answer; OK, 5 and DOWN leave state 14 and sound off.
        GameDriver.keys(GameDriver.OK, 53, GameDriver.DOWN);
        assertEquals(14, GameDriver.state());
        assertFalse(GameDriver.screen.hasSound);
        GameDriver.key(GameDriver.RSK);
        GameDriver.key(53);
        GameDriver.key(GameDriver.DOWN);
        // None of these keys moves the main-menu cursor off entry 1 or leaves the menu.
        GameDriver.keys(52, 54, GameDriver.LEFT, GameDriver.RIGHT, GameDriver.RSK);
        assertEquals(2, GameDriver.state());
        assertEquals(1, mainMenuIndex());
        // DOWN, DOWN reach About at 3; OK opens it, and the OK, 5 and DOWN that follow stay in
        // state 22.
        GameDriver.keys(GameDriver.DOWN, GameDriver.DOWN, GameDriver.OK, GameDriver.OK, 53, GameDriver.DOWN);
        assertEquals(22, GameDriver.state());
        GameDriver.frames(1);
    }
}
