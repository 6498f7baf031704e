import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts the real JHSMidlet in MicroEmulator's headless host inside the test JVM and drives its
 * GameScreen as the emulator does: key presses and extra frames run on the emulator's event
 * thread, between the repaints that the game's own thread asks for.
 */
final class GameDriver {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, LSK = -6, RSK = -7;
    static JHSMidlet midlet;
    static GameScreen screen;
    private static Graphics graphics;
    private static Throwable failure;

    /** Starts the MIDlet anew; the emulator and its in-memory record store start once per JVM. */
    static GameScreen start() {
        if (MIDletBridge.getMicroEmulator() == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "240", "320", "JHSMidlet"});
        } else {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        midlet = (JHSMidlet) MIDletBridge.getCurrentMIDlet();
        screen = midlet.canvas;
        graphics = Image.createImage(240, 320).getGraphics();
        return screen;
    }

    /** Runs r on the event thread and rethrows what it threw. */
    static void onEventThread(final Runnable r) {
        final Object done = new Object();
        failure = null;
        synchronized (done) {
            midlet.display.callSerially(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } catch (Throwable t) {
                        failure = t;
                    }
                    synchronized (done) {
                        done.notifyAll();
                    }
                }
            });
            try {
                done.wait(10000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        if (failure != null) {
            throw new AssertionError(failure);
        }
    }

    static void key(final int code) {
        onEventThread(new Runnable() {
            public void run() {
                screen.keyPressed(code);
            }
        });
    }

    static void keys(int... codes) {
        for (int code : codes) {
            key(code);
        }
    }

    static void release(final int code) {
        onEventThread(new Runnable() {
            public void run() {
                screen.keyReleased(code);
            }
        });
    }

    /** Paints n frames, letting 100 ms pass on the timers before each, as the game's thread does. */
    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            elapse(100);
            onEventThread(new Runnable() {
                public void run() {
                    screen.paint(graphics);
                }
            });
        }
    }

    /** Paints one frame into a new image, on the event thread, and returns the image. */
    static Image paintFrame() {
        final Image frame = Image.createImage(240, 320);
        onEventThread(new Runnable() {
            public void run() {
                screen.paint(frame.getGraphics());
            }
        });
        return frame;
    }

    /** Deletes the saved game (the record store "JHS"), as on a first start. */
    static void deleteSavedGame() {
        try {
            RecordStore.deleteRecordStore(GameConfig.recordStoreName);
        } catch (Exception noStoreYet) {
        }
    }

    /** Paints frames until the screen reaches state, at most max frames; returns the state. */
    static int paintUntil(int state, int max) {
        for (int i = 0; i < max && screen.screenState != state; i++) {
            frames(1);
        }
        return screen.screenState;
    }

    /** Lets ms pass on every TimerRegistry timer at once, as a wait would. */
    static void elapse(long ms) {
        Vector timers = (Vector) field(TimerRegistry.class, "timers", null);
        synchronized (timers) {
            for (int i = 1; i < timers.size(); i += 2) {
                timers.setElementAt(Long.parseLong(timers.elementAt(i).toString()) - ms + "", i);
            }
        }
    }

    /** The value of a GameScreen field, private ones included. */
    static Object get(String name) {
        return field(GameScreen.class, name, screen);
    }

    static void set(String name, Object value) {
        try {
            Field f = GameScreen.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(screen, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The value of a field of c on owner, private ones included. */
    static Object field(Class c, String name, Object owner) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** From the start: splash, "enable sound?" (NO), title, to the main menu. */
    static void toMainMenu() {
        start();
        paintUntil(14, 40);
        key(RSK);
        paintUntil(2, 40);
    }

    /** From the main menu through Play, Select Level, the cutscene and the intro into play. */
    static void playStage(int stage) {
        toMainMenu();
        for (int i = 0; i < GameConfig.stageLocks.length; i++) {
            GameConfig.stageLocks[i] = 0;
        }
        keys(OK, DOWN, OK);
        for (int row = 0; row < stage - 1; row = row == 0 ? 2 : row + 1) {
            key(DOWN);
        }
        key(OK);
        paintUntil(stage == 6 ? 18 : 6, 200);
        key(OK);
        paintUntil(3, 5);
    }

    static int state() {
        return screen.screenState;
    }

    static Hero hero() {
        return (Hero) get("hero");
    }

    static int health() {
        return (Integer) get("healthLevel");
    }

    /** Taps the jump key: pressed, then released. */
    static void jump() {
        key(OK);
        release(OK);
    }

    /** Shows another screen over the canvas (hideNotify), or the canvas again (showNotify). */
    static void showCanvas(final boolean shown) {
        onEventThread(new Runnable() {
            public void run() {
                midlet.display.setCurrent(shown ? screen : new Form("call"));
            }
        });
        // the emulator calls hideNotify/showNotify on its own thread: wait for the flag they set
        for (int i = 0; i < 100 && (Boolean) get("wasHidden") == shown; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** One frame, also for Hero states that time themselves on the wall clock (15, 17, 2...). */
    static void heroFrame() {
        Hero.lastFrameTime -= 101;
        frames(1);
    }

    /** Into play of the stage with no obstacle left to spawn or on screen; returns the entities. */
    static Vector playStageWithoutObstacles(int stage) {
        playStage(stage);
        Arrays.fill((byte[]) get("objectMap"), (byte) 0);
        screen.entities.removeAllElements();
        return screen.entities;
    }
}
