package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class PlayerActorTest {

    @Before
    public void shippedSettings() {
        Screen.init();
        PlayerActor.loadConfig("player.cfg");
    }

    @Test
    public void keysMoveTurnAndStopThePlayer() {
        PlayerActor player = Screen.player();
        Screen.hold(player, Canvas.KEY_NUM4, 0, 10);
        assertTrue(player.posX < 100);
        assertEquals(100, player.posY);

        // Against the facing: the turn plays, then the player idles facing right.
        Screen.hold(player, 0, Canvas.RIGHT, 2);
        assertEquals(103, player.state);
        int x = player.posX;
        Screen.run(player, 20, 25);
        assertEquals(101, player.state);
        assertEquals(2, player.facing);
        assertEquals(x, player.posX);

        Screen.hold(player, 0, Canvas.RIGHT, 10);
        assertTrue(player.posX > x);
        Screen.hold(player, Canvas.KEY_NUM8, 0, 10);
        assertTrue(player.posY > 100);

        // Let go: it coasts, slows and stops.
        int y = player.posY;
        Screen.run(player, 20, 5);
        assertTrue(player.posY > y);
        Screen.run(player, 20, 100);
        x = player.posX;
        y = player.posY;
        Screen.run(player, 20, 50);
        assertEquals(x, player.posX);
        assertEquals(y, player.posY);
    }

    private static int distanceLeft() {
        PlayerActor player = Screen.player();
        Screen.hold(player, 0, Canvas.LEFT, 12);
        return 100 - player.posX;
    }

    @Test
    public void loadConfigChangesHowFarThePlayerGets() {
        int shipped = distanceLeft();
        PlayerActor.loadConfig("fast.cfg");
        assertTrue(distanceLeft() > shipped);
    }
}
