package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of the game's sprites: position, state, an animation renderer whose end events reach
 * handleEvent, a still image, and hit and body boxes for each facing (1 left, 2 right).
 */
public abstract class Sprite implements basic.AnimationListener {

    /**
     * A box relative to the sprite's position.
     */
    static final class Box {

        int offsetX;
        int offsetY;
        int width;
        int height;

        Box(basic.Config config, String name) {
            offsetX = config.getInt(name.concat("_x"), 0);
            offsetY = config.getInt(name.concat("_y"), 0);
            width = config.getInt(name.concat("_w"), 0);
            height = config.getInt(name.concat("_h"), 0);
        }
    }

    protected int state;
    protected int facing;
    protected boolean active;
    protected int health;
    protected int posX;
    protected int posY;
    protected long timer;
    protected Sprite target;
    protected int startX;
    protected int startY;
    protected int targetX;
    protected int targetY;
    protected int deathTimer;
    protected basic.Animation renderer;
    protected Box leftHit;
    protected Box rightHit;
    protected Box leftBody;
    protected Box rightBody;
    private Image still;
    private int width;
    private int height;

    /**
     * Art and boxes: sprite_png is the animation sheet with frames sprite_w by sprite_h, still_png
     * the still image facing left, and each box reads name_x, name_y, name_w and name_h for the
     * names left_hit, right_hit, left_body and right_body.
     */
    public final void load(basic.Config config) {
        width = config.getInt("sprite_w", 0);
        height = config.getInt("sprite_h", 0);
        renderer = new basic.Animation(basic.Animation.loadImage(config.getString("sprite_png", "")), width, height);
        still = basic.Animation.loadImage(config.getString("still_png", ""));
        leftHit = new Box(config, "left_hit");
        rightHit = new Box(config, "right_hit");
        leftBody = new Box(config, "left_body");
        rightBody = new Box(config, "right_body");
    }

    /**
     * Plays animation id on the renderer; its end reaches this sprite's handleEvent.
     */
    public final void setAnimation(int id, int times, int hold) {
        renderer.setAnimation(id, times, hold);
        renderer.setListener(id, this);
    }

    public final void playOnce(int eventId) {
        setAnimation(eventId, 1, 2);
    }

    public final void drawLeft(Graphics g, int x, int y) {
        g.drawImage(still, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawRight(Graphics g, int x, int y) {
        g.drawRegion(still, 0, 0, still.getWidth(), still.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getCenterX() {
        return posX + width / 2;
    }

    public final int getCenterY() {
        return posY + height / 2;
    }

    public final void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }
}
