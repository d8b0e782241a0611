/*
 * Drives PlayerActor through Screen's frame loop and key helpers. It checks movement, turning,
 * tuning from another config, box collisions, being pulled to a target, the timed flash and
 * shield, death, and the reset, clear and active switches. Drawing is checked by counting colours
 * on the canvas.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class PlayerActorTest {

    @Before
    public void shippedSettings() {
        Screen.init();
        // The settings are static, so they are reloaded before each test; otherwise fast.cfg
        // loaded in one test would carry into the rest.
        PlayerActor.loadConfig("player.cfg");
    }

    @Test
    public void keysMoveTurnAndStopThePlayer() {
        PlayerActor player = Screen.player();
        // KEY_NUM4 comes with no game action, so Keys takes its bit from the key code. Ten 20 ms
        // frames move the player left only.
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

    /**
     * A fresh player at x 100 holds LEFT for 12 frames of 20 ms; the result is how many px it
     * moved.
     */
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

    private static boolean hits(PlayerActor player, PlayerActor other, int x, int y) {
        other.setPosition(x, y);
        return player.collidesWith(other);
    }

    @Test
    public void collidesWithTouchingBoxesOnly() {
        // Left hit box 102..114 x 104..120; the other's right body box is x + 4..20, y + 2..22.
        PlayerActor player = Screen.player();
        PlayerActor other = Screen.player();
        other.idleRight();
        // At x 110 the body box starts at 114, the hit box's last column, so boxes sharing one
        // edge collide. At 111 it starts at 115 and misses. The next three pairs test the other
        // edges the same way.
        assertTrue(hits(player, other, 110, 100));
        assertFalse(hits(player, other, 111, 100));
        assertTrue(hits(player, other, 82, 100));
        assertFalse(hits(player, other, 81, 100));
        assertTrue(hits(player, other, 100, 118));
        assertFalse(hits(player, other, 100, 119));
        assertTrue(hits(player, other, 100, 82));
        assertFalse(hits(player, other, 100, 81));

        // Facing right picks the right hit box, 110..122.
        assertFalse(hits(player, other, 118, 100));
        player.idleRight();
        assertTrue(hits(player, other, 118, 100));

        // With the other in state 6, or with the player dying, full overlap is not a hit.
        other.state = 6;
        assertFalse(hits(player, other, 100, 100));
        other.idleRight();
        player.startDeath();
        assertFalse(hits(player, other, 100, 100));
    }

    @Test
    public void setTargetPullsThePlayerInThenHidesAndReturnsIt() {
        PlayerActor player = Screen.player();
        PlayerActor target = Screen.player();
        target.setPosition(40, 60);
        player.setTarget(target);
        Screen.run(player, 50, 1);
        // One 50 ms frame moves it 18 of 60 px across and 12 of 40 px up, the same share on each
        // axis.
        assertEquals(82, player.posX);
        assertEquals(88, player.posY);
        assertTrue(Screen.count(0xF0A020) > 0);
        assertEquals(0, Screen.count(0xF0D020));

        // The target moves: the player follows it.
        target.setPosition(20, 60);
        Screen.run(player, 50, 1);
        assertEquals(44, player.posX);

        Screen.run(player, 50, 1);
        assertEquals(5, player.state);
        assertEquals(0, Screen.count(0xF0A020));
        // Three seconds later it is still hidden. One more 1 ms frame brings it back idle, facing
        // right, flashing and drawn.
        Screen.run(player, 1000, 3);
        assertEquals(5, player.state);
        assertEquals(0, Screen.count(0xF0D020));
        Screen.run(player, 1, 1);
        assertEquals(101, player.state);
        assertEquals(2, player.facing);
        assertTrue(PlayerActor.isFlashing());
        assertTrue(Screen.count(0xF0D020) > 0);
    }

    @Test
    public void flashSpawnsSparksThatExpireAndEndsAfter9000ms() {
        PlayerActor player = Screen.player();
        PlayerActor.startFlash();
        // 89 frames make 8900 ms, so it is still flashing; the 90th reaches 9000 ms and ends the
        // flash. Twenty more frames let the remaining sparks run out.
        Screen.run(player, 100, 89);
        assertTrue(PlayerActor.isFlashing());
        Screen.run(player, 100, 1);
        assertFalse(PlayerActor.isFlashing());
        Screen.run(player, 100, 20);
        assertEquals(0, Screen.count(0xFFFF00));

        PlayerActor.startFlash();
        // After a new start, no spark shows in the first two frames; the third frame has some.
        Screen.run(player, 100, 2);
        assertEquals(0, Screen.count(0xFFFF00));
        Screen.run(player, 100, 1);
        assertTrue(Screen.count(0xFFFF00) > 0);
    }

    @Test
    public void shieldSpeedsMovesUntilStoppedOrAfter9000ms() {
        int normal = distanceLeft();
        PlayerActor.startShield();
        PlayerActor player = Screen.player();
        // startShield is static, and the player created after it is still sped up.
        Screen.hold(player, 0, Canvas.LEFT, 12);
        assertTrue(100 - player.posX > normal);
        assertTrue(Screen.count(0x40C0FF) > 0);
        player.stopShield();
        assertEquals(normal, distanceLeft());

        PlayerActor.startShield();
        // Eight 1000 ms frames keep the shield on; the ninth reaches 9000 ms and ends it.
        Screen.run(player, 1000, 8);
        assertTrue(distanceLeft() > normal);
        Screen.run(player, 1000, 1);
        assertEquals(normal, distanceLeft());
    }

    @Test
    public void deathPlaysForTheFacingThenIdles() {
        PlayerActor player = Screen.player();
        player.idleRight();
        player.startDeath();
        // Three 100 ms frames stay in state 108. The fourth ends the death, and the player idles
        // facing right.
        Screen.run(player, 100, 3);
        assertEquals(108, player.state);
        Screen.run(player, 100, 1);
        assertEquals(101, player.state);
        assertEquals(2, player.facing);
    }

    @Test
    public void resetClearAndSetActive() {
        PlayerActor player = Screen.player();
        player.idleRight();
        Screen.hold(player, 0, Canvas.RIGHT, 10);
        // resetState idles it facing left, and 20 frames show no leftover motion.
        player.resetState();
        assertEquals(101, player.state);
        assertEquals(1, player.facing);
        int x = player.posX;
        Screen.run(player, 20, 20);
        assertEquals(x, player.posX);

        player.setActive(false);
        Screen.run(player, 20, 1);
        assertEquals(0, Screen.count(0xF0D020));
        player.setActive(true);
        Screen.run(player, 20, 1);
        assertTrue(Screen.count(0xF0D020) > 0);

        player.clearState();
        Screen.run(player, 20, 1);
        assertEquals(0, player.state);
        assertEquals(0, Screen.count(0xF0D020));
    }
}
