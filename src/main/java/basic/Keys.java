package basic;

import javax.microedition.lcdui.Canvas;

/**
 * Keys held now, one bit each: KEY_NUMn is 1 << (n + 1), so NUM1 is 4 and NUM9 is 1024; the game
 * actions UP, DOWN, LEFT and RIGHT are 8192, 16384, 32768 and 65536.
 */
public final class Keys {

    private static int held;

    public static boolean isPressed(int mask) {
        return (held & mask) != 0;
    }

    public static void keyPressed(int keyCode, int gameAction) {
        held |= bitOf(keyCode, gameAction);
    }

    public static void keyReleased(int keyCode, int gameAction) {
        held &= ~bitOf(keyCode, gameAction);
    }

    /**
     * Number keys go by key code, the rest by game action. Other keys have no bit.
     */
    private static int bitOf(int keyCode, int gameAction) {
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return 1 << (keyCode - Canvas.KEY_NUM0 + 1);
        }
        switch (gameAction) {
            case Canvas.UP:
                return 8192;
            case Canvas.DOWN:
                return 16384;
            case Canvas.LEFT:
                return 32768;
            case Canvas.RIGHT:
                return 65536;
            default:
                return 0;
        }
    }
}
