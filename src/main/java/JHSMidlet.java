/*
 * Creates the GameScreen once in the constructor and makes it the current display in startApp.
 * pauseApp only sets isPauseApp, and both exit paths end through notifyDestroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class JHSMidlet extends MIDlet {
    
    public Display display;
    public GameScreen canvas;
    public boolean isPauseApp = false;

    public JHSMidlet() {
    	canvas = null;
        display = Display.getDisplay(this);       
        // If GameScreen construction throws, the message is printed and canvas stays null.
        try {
            canvas = new GameScreen(this);
        } catch (Exception e) {
            System.out.println("ex-" + e.getMessage());
        }
    }

    public void startApp() {
        display.setCurrent(canvas);
    }

    public void pauseApp() {
        isPauseApp = true;
    }

    /**
     * Returns false only when notifyDestroyed throws.
     */
    public boolean exitMIDlet() {
        boolean exited = true;
        try {
            notifyDestroyed();
        } catch (Exception ex) {
            exited = false;
        }
        return exited;
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}
