package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Sparks that drift sideways and rise, one step each frame, until their frames run out.
 */
public final class Sparks {

    private static final Vector sparks = new Vector();

    /**
     * One spark at x, y moving dx px and 1 px up each frame, for n frames.
     */
    public static void spawn(int x, int y, int dx, int n) {
        sparks.addElement(new int[] {x, y, dx, -1, n});
    }

    public static void paint(Graphics g) {
        g.setColor(0xFFFF00);
        paint(g, sparks, 2);
    }

    /**
     * Moves, draws and counts down each particle {x, y, dx, dy, frames} as a square of the given
     * size, and drops it once its frames run out.
     */
    static void paint(Graphics g, Vector particles, int size) {
        for (int i = particles.size() - 1; i >= 0; i--) {
            int[] p = (int[]) particles.elementAt(i);
            p[0] += p[2];
            p[1] += p[3];
            g.fillRect(p[0], p[1], size, size);
            if (--p[4] <= 0) {
                particles.removeElementAt(i);
            }
        }
    }
}
