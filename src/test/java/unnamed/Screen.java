package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * MicroEmulator's J2SE device without a window, and a 200 x 200 image standing in for the game
 * screen, which the tests drive the way GameScreen does.
 */
final class Screen {

    static Image canvas;

    /**
     * Sets the device up once; Image.createImage and getGraphics need it.
     */
    static void init() {
        if (canvas != null) {
            return;
        }
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent display = new NoUiDisplayComponent();
            private final InputMethod input = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return display;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            public InputStream getResourceAsStream(String name) {
                return Screen.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        J2SEDevice device = new J2SEDevice();
        device.init(context);
        DeviceFactory.setDevice(device);
        canvas = Image.createImage(200, 200);
    }

    /**
     * A player with the shipped art and boxes, idle facing left at 100, 100.
     */
    static PlayerActor player() {
        PlayerActor player = new PlayerActor();
        player.load(basic.Animation.loadConfig("player.cfg"));
        player.setPosition(100, 100);
        player.setActive(true);
        player.idleLeft();
        return player;
    }

    /**
     * Frames as GameScreen runs them: update, then a fresh screen with the player at its position
     * and the particles.
     */
    static void run(PlayerActor player, long dt, int frames) {
        Graphics g = canvas.getGraphics();
        for (int i = 0; i < frames; i++) {
            player.update(dt);
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, 200, 200);
            player.render(g, dt, player.posX, player.posY);
            Sparks.paint(g);
            ShieldEffect.paint(g);
        }
    }

    static void hold(PlayerActor player, int keyCode, int gameAction, int frames) {
        basic.Keys.keyPressed(keyCode, gameAction);
        run(player, 20, frames);
        basic.Keys.keyReleased(keyCode, gameAction);
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /**
     * How many pixels of the screen have this colour.
     */
    static int count(int color) {
        int[] rgb = new int[200 * 200];
        canvas.getRGB(rgb, 0, 200, 0, 0, 200, 200);
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xFFFFFF) == color) {
                n++;
            }
        }
        return n;
    }
}
