package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A ring 52 px across at most, growing from its centre every 500 ms.
 */
public final class DeathEffect {

    private static final int SIZE = 52;
    private static final int PERIOD = 500;
    private static int elapsed;

    public static void draw(Graphics g, long dt, int x, int y) {
        elapsed = (int) ((elapsed + dt) % PERIOD);
        int radius = SIZE / 2 * elapsed / PERIOD;
        g.setColor(0xFF4000);
        g.drawArc(x + SIZE / 2 - radius, y + SIZE / 2 - radius, radius * 2, radius * 2, 0, 360);
    }
}
