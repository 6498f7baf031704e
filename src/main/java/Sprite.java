/*
 * Keeps one image, a position, a size and a velocity for an object that moves in a box from 0 to
 * boundsWidth by 0 to boundsHeight. update first pulls the position back into the box, zeroing the
 * velocity and setting clamped when it had to, then adds the velocity. render draws nothing and
 * returns true.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
    private Image[] frames;   
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    public int frame;
    public int speed;
    private int velocityX;
    private int velocityY;
    private int accelX;
    private int accelY;
    private int boundsWidth;
    private int boundsHeight;
    protected boolean clamped = false;
    
    public Sprite() {
        super();
    }
    public Sprite(Image image_, int startX, int startY, int width, int height, int speed, boolean bClamp, int xAccel, int yAccel, int maxX, int maxY) {
        super();

        frames = new Image[1];
        frames[0] = image_;

        this.width = width; 
        this.height = height;
        this.speed = speed;

        clamped = bClamp;

        accelX = 0;
        accelY = 0;
        boundsWidth = maxX;
        boundsHeight = maxY;
        setVelocity(0, 0);
        setPosition(startX, startY);
    }
    private void setVelocity(int dx, int dy) {
        velocityX = dx;
        velocityY = dy;
    }
    private void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
    public boolean update() {
        boolean updateOk = false;
        try {
            int clampedX = this.x;
            int clampedY = this.y;
            // X座標を画面内に留める
            if ((clampedX < 0) || (clampedX > (0 + boundsWidth - width))) {
                clampedX = Math.max(0, Math.min(clampedX, 0 + boundsWidth - width));
                setVelocity(0, 0);
                clamped = true;
            }
            // Y座標を画面内に留める
            if ((clampedY < 0) || (clampedY > (0 + boundsHeight - height))) {
                clampedY = Math.max(0, Math.min(clampedY, 0 + boundsHeight - height));
                setVelocity(0, 0);
                clamped = true;
            }
            // スプライトの計算後の点を計算する
            setPosition(clampedX + velocityX, clampedY + velocityY);
            // update can set clamped to true but never sets it back to false.
            updateOk = true;
        } catch (Exception e) {
            System.out.println("Err in Sprite Update :"+e);
        }
        return updateOk;
    }
    public boolean render(Graphics g) {
        return true;
    }
}
