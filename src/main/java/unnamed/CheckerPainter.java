/*
 * Paints a two-colour checkerboard. The static setters store the area, base colour and cell size,
 * then paint fills the area with the base colour and draws pattern cells in two offset passes. All
 * state is static and shared by every caller.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CheckerPainter {

    private static int clipX;
    private static int clipY;
    private static int clipWidth;
    private static int clipHeight;
    private static int baseColor;
    private static int patternColor;
    private static int cellWidth;
    private static int cellHeight;

    public static void setArea(int x, int y, int width, int height) {
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;
    }

    public static void setBaseColor(int color) {
        baseColor = color;
    }

    public static void setPattern(int color, int cell_w, int cell_h) {
        patternColor = color;
        cellWidth = cell_w;
        cellHeight = cell_h;
    }

    public static void paint(Graphics g) {
        // Each pass steps two cells at a time, so width 100 with cell 10 gives 100/20+1 = 6
        // columns, and a zero cell size throws ArithmeticException.
        int colCount = clipWidth / (cellWidth << 1) + 1;
        int rowCount = clipHeight / (cellHeight << 1) + 1;

        g.setClip(clipX, clipY, clipWidth, clipHeight);
        g.setColor(baseColor);
        g.fillRect(clipX, clipY, clipWidth, clipHeight);
        g.setColor(patternColor);

        for (int col = 0; col < colCount; col++) {
            for (int row = 0; row < rowCount; row++) {
                g.fillRect(clipX + (col << 1) * cellWidth, clipY + (row << 1) * cellHeight, cellWidth, cellHeight);
            }
        }

        // The second pass shifts by one cell on both axes to fill the other diagonal, and the clip
        // set above trims cells past the area edge.
        for (int col = 0; col < colCount; col++) {
            for (int row = 0; row < rowCount; row++) {
                g.fillRect(clipX + (col << 1) * cellWidth + cellWidth, clipY + (row << 1) * cellHeight + cellHeight, cellWidth, cellHeight);
            }
        }
    }
}
