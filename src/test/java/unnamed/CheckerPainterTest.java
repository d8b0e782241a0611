/*
 * Paints a 40 x 30 checker of 5 px cells at 10, 20 onto a new 100 x 100 image, then samples pixels
 * inside the area and just outside it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class CheckerPainterTest {

    @BeforeClass
    public static void device() {
        Screen.init();
    }

    @Test
    public void paintsTheCheckerOnlyInsideTheArea() {
        Image image = Image.createImage(100, 100);
        CheckerPainter.setArea(10, 20, 40, 30);
        CheckerPainter.setBaseColor(0x000080);
        CheckerPainter.setPattern(0x00FF00, 5, 5);
        CheckerPainter.paint(image.getGraphics());

        // Cells alternate from the area's corner. (49, 49) is cell 7 across and 5 down, an even
        // sum, so it has the pattern colour.
        assertEquals(0x00FF00, Screen.pixel(image, 10, 20));
        assertEquals(0x000080, Screen.pixel(image, 15, 20));
        assertEquals(0x000080, Screen.pixel(image, 10, 25));
        assertEquals(0x00FF00, Screen.pixel(image, 19, 29));
        assertEquals(0x00FF00, Screen.pixel(image, 49, 49));
        // One pixel past each edge, the image stays white.
        assertEquals(0xFFFFFF, Screen.pixel(image, 9, 30));
        assertEquals(0xFFFFFF, Screen.pixel(image, 30, 19));
        assertEquals(0xFFFFFF, Screen.pixel(image, 50, 30));
        assertEquals(0xFFFFFF, Screen.pixel(image, 30, 50));
    }
}
