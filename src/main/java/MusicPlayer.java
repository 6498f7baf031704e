/*
 * Loads the MIDI resources listed in soundPaths into MMAPI players that loop forever at full
 * volume, and starts, stops or releases them for the owning GameScreen. The constructor builds
 * every player at once, and if the media API is missing or any player fails to build,
 * owner.hasSound is set to false. play and stopPlayback act on the first player, while release
 * closes them all and drops the array.
 */
import java.io.InputStream;

import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer implements Runnable {

    /**
     * soundPaths and mimeTypes pair up by index, and players is sized from soundPaths, so each
     * sound path needs a matching MIME type.
     */
    private static String[] soundPaths = new String[]{
        "/sound/JHS_bg.mid"
    };
    private static String[] mimeTypes = new String[]{
        "audio/midi"
    };
    private Player[] players = new Player[soundPaths.length];
    private VolumeControl volumeControl;
    private GameScreen owner;

    MusicPlayer(GameScreen owner) {
        this.owner = owner;
        initPlayers();
    }

    private void initPlayers() {
        int index = 0;
        try {
            // Probing for Manager by name lets the game run with sound off on a device without the
            // media API, instead of failing when the class is first used.
            Class.forName("javax.microedition.media.Manager");
        } catch (Exception e) {
            System.out.println("err in jdMethod_new>>" + e);
            this.owner.hasSound = false;
            return;
        }
        try {
            while (index < this.players.length) {
                InputStream stream = this.getClass().getResourceAsStream(MusicPlayer.soundPaths[index]);
                Player player = Manager.createPlayer(stream, MusicPlayer.mimeTypes[index]);
                // A loop count of -1 repeats the track until it is stopped.
                player.setLoopCount(-1);
                player.realize();
                try {
                    // Controls are read after realize, and a failure here only leaves the volume
                    // unset; sound stays on.
                    Control[] controls = player.getControls();
                    for(int i=0; i<controls.length; i++) {
                        if(controls[i] instanceof VolumeControl) {
                            this.volumeControl = (VolumeControl)controls[i];
                            volumeControl.setLevel(100);
                        }
                    }
                }
                catch(Exception ex) {
                    System.out.println("err in jdMethod_new localException3>>" + ex);
                }
                this.players[index] = player;
                index++;
            }
        } catch (Exception e) {
            System.out.println("err in jdMethod_new localException2>>" + e);
            this.owner.hasSound = false;
            int i;
            // One failed player clears all slots, so later play or stopPlayback calls reach null
            // and print the exception.
            for(i=0; i<this.players.length; i++) {
                this.players[i] = null;
            }
        }
    }

    public synchronized void release() {
        try {
            for(int i=0; i<this.players.length; i++) {
                // Only playing players are stopped and deallocated; every player is then closed.
                // The first exception ends the loop, but players is still set to null below.
                if(this.players[i].getState() == Player.STARTED) {
                    players[i].stop();
                    players[i].deallocate();
                }
                players[i].close();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // After this, play and stopPlayback throw on the null array; the exception is caught and printed.
        this.players = null;
    }

    public void run() {
    }

    public synchronized void play(int track) {
        try {
            this.players[0].start();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void stopPlayback(int track) {
        try {
            this.players[0].stop();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
