/*
 * Runs a FloatingLabel over a two-row test sheet in 100 ms frames. It checks how far the label
 * rises each frame, which animation row shows, and that the label turns itself off high above the
 * top.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class FloatingLabelTest {

    @BeforeClass
    public static void device() {
        Screen.init();
    }

    @Test
    public void risesFastThenSlowerAndSwitchesOffAboveTheTop() {
        // Four 10 x 10 frames a row: animation 0 red, animation 1 blue, 400 ms a play.
        Image sheet = Image.createImage(40, 20);
        Graphics sg = sheet.getGraphics();
        sg.setColor(0xFF0000);
        sg.fillRect(0, 0, 40, 10);
        sg.setColor(0x0000FF);
        sg.fillRect(0, 10, 40, 10);
        FloatingLabel label = new FloatingLabel();
        label.setRenderer(new basic.Animation(sheet, 10, 10));
        label.setTarget(20, 100);
        label.snapToTarget();
        label.activate();
        Graphics g = Screen.canvas.getGraphics();

        // Three frames lift it 5 px each, from 100 to 85, with the blue row 1 showing at its spot.
        for (int i = 0; i < 3; i++) {
            label.render(g, 100, 0, 0);
        }
        assertEquals(85, label.getPosY());
        assertEquals(0x0000FF, Screen.pixel(Screen.canvas, 21, 86));

        // The fourth frame still rises 5 px but shows red row 0; the fifth rises only 2 px.
        label.render(g, 100, 0, 0);
        assertEquals(80, label.getPosY());
        assertEquals(0xFF0000, Screen.pixel(Screen.canvas, 21, 81));
        label.render(g, 100, 0, 0);
        assertEquals(78, label.getPosY());

        // The loop is capped at 1000 frames, so a label that never turns off fails the assert
        // instead of hanging.
        for (int i = 0; i < 1000 && label.isActive(); i++) {
            label.render(g, 100, 0, 0);
        }
        assertFalse(label.isActive());
        assertTrue(label.getPosY() < -50 && label.getPosY() >= -55);
    }
}
