package basic;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays frame animations from one image sheet: row i holds the frames of animation i, as many
 * frames as fit across the sheet.
 */
public final class Animation {

    // A frame shows for this many ms times the hold given to setAnimation.
    private static final int TICK = 50;

    private Image sheet;
    private int frameWidth;
    private int frameHeight;
    private int frameCount;
    private int index;
    private int times;
    private int frameTime;
    private int frame;
    private int elapsed;
    private int played;
    private Hashtable listeners = new Hashtable();

    public Animation(Image sheet, int frameWidth, int frameHeight) {
        this.sheet = sheet;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        frameCount = sheet.getWidth() / frameWidth;
    }

    /**
     * Plays animation index from its first frame, times times over, each frame for hold ticks of
     * 50 ms. For example, (2, 1, 2) plays row 2 once at 100 ms a frame. Once played out, the last
     * frame stays.
     */
    public final void setAnimation(int index, int times, int hold) {
        this.index = index;
        this.times = times;
        frameTime = hold * TICK;
        frame = 0;
        elapsed = 0;
        played = 0;
    }

    /**
     * The listener hears each time animation id plays out.
     */
    public final void setListener(int id, AnimationListener l) {
        listeners.put(new Integer(id), l);
    }

    public final void paint(Graphics g, long dt, int x, int y) {
        if (played < times) {
            elapsed = (int) (elapsed + dt);
            while (played < times && elapsed >= frameTime) {
                elapsed -= frameTime;
                if (++frame == frameCount) {
                    if (++played < times) {
                        frame = 0;
                    } else {
                        frame = frameCount - 1;
                        // The listener may start another animation, which resets these fields.
                        AnimationListener l = (AnimationListener) listeners.get(new Integer(index));
                        if (l != null) {
                            l.handleEvent(index, 0, null);
                        }
                    }
                }
            }
        }
        g.drawRegion(sheet, frame * frameWidth, index * frameHeight, frameWidth, frameHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Names are resources in the jar, without the leading slash.
     */
    public static Image loadImage(String name) {
        try {
            return Image.createImage(Animation.class.getResourceAsStream("/".concat(name)));
        } catch (IOException e) {
            throw new RuntimeException(new StringBuffer("Cannot load ").append(name).append(": ").append(e.getMessage()).toString());
        }
    }

    public static Config loadConfig(String name) {
        return new Config(Animation.class.getResourceAsStream("/".concat(name)));
    }
}
