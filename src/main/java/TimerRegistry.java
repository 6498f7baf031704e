/*
 * Keeps named timers in one Vector as name and start-time string pairs at even and odd indexes.
 * elapsedSince reads a timer and creates it at zero when it is missing, restartTimer resets it,
 * and setPaused shifts every start time so that paused time is left out.
 */
import java.util.Vector;

public final class TimerRegistry {

    private static Vector timers = new Vector();
    private static long now;
    private static long start;
    private static boolean timerFound = false;

    public static boolean addTimer(String name) {
        timers.addElement(name);
        timers.addElement(System.currentTimeMillis() + "");
        return true;
    }

    public static long elapsedSince(String name) {
        now = 0;
        timerFound = false;
        for (int i = 0; i < (timers.size() / 2); i++) {
            if (timers.elementAt(i << 1).equals(name)) {
                now = System.currentTimeMillis() - Long.parseLong(timers.elementAt((i << 1) + 1).toString());
                timerFound = true;
                // Moving i to the end stops at the first match, while restartTimer resets every
                // entry with the same name.
                i = (timers.size() / 2);
            }
        }
        if (!timerFound) {
            addTimer(name);
            now = 0;
        }
        return now;
    }

    public static void restartTimer(String name) {
        for (int i = 0; i < (timers.size() / 2); i++) {
            if (timers.elementAt(i << 1).equals(name)) {
                timers.setElementAt(System.currentTimeMillis() + "", (i << 1) + 1);
            }
        }
    }

    public static void setPaused(boolean pausing) {
        if (pausing) {
            start = System.currentTimeMillis();
        } else {
            System.out.println("vecTimers.size() " + timers.size());
            for (int i = 0; i < (timers.size() / 2); i++) {
                now = System.currentTimeMillis() - start;
                // Start 1000, pause at 5000, resume at 7000: the start becomes 3000, so elapsed
                // reads 4000 again.
                now += Long.parseLong(timers.elementAt((i << 1) + 1).toString());
                timers.setElementAt(now + "", (i << 1) + 1);
            }
        }
    }
}
