package basic;

/**
 * Hears that an animation has played out. The id is the animation's index.
 */
public interface AnimationListener {

    void handleEvent(int id, int param, String param2);
}
