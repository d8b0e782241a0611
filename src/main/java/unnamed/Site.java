package unnamed;

/**
 * Where a level's image stands on the map.
 */
public final class Site {

    private final int x;
    private final int y;

    public Site(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }
}
