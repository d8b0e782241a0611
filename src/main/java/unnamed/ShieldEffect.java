package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Shield particles that sink slowly over 15 frames.
 */
public final class ShieldEffect {

    private static final Vector particles = new Vector();

    /**
     * One particle at x, y sinking n px each frame.
     */
    public static void spawn(int x, int y, int n) {
        particles.addElement(new int[] {x, y, 0, n, 15});
    }

    public static void paint(Graphics g) {
        g.setColor(0x40C0FF);
        Sparks.paint(g, particles, 3);
    }
}
