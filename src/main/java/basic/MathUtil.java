package basic;

import java.util.Random;

public final class MathUtil {

    private static final Random generator = new Random();

    /**
     * Both ends are included, so random(-1, 1) gives -1, 0 or 1.
     */
    public static int random(int min, int max) {
        return min + generator.nextInt(max - min + 1);
    }
}
