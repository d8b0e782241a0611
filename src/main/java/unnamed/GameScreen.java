/*
 * Sets the game up once, at construction: the player and level settings, a checker background over
 * the whole screen, a centred active player and a label near the bottom. start runs the frame loop
 * on a new thread. Each pass updates the player, then repaints and waits for paint. paint draws
 * the background, level images, player, sparks, shield particles and the label, all with the same
 * elapsed time.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen: loads the configs, sets the player and the label going, and runs the frame
 * loop on its own thread.
 */
final class GameScreen extends Canvas implements Runnable {

    private final PlayerActor player = new PlayerActor();
    private final FloatingLabel label = new FloatingLabel();
    /**
     * run keeps looping only while this still holds its own thread, so stop ends the loop after
     * the current frame.
     */
    private volatile Thread loop;
    private long frameTime;

    GameScreen() {
        setFullScreenMode(true);
        PlayerActor.loadConfig("player.cfg");
        LevelCatalog.load(basic.Animation.loadConfig("levels.cfg"));
        CheckerPainter.setArea(0, 0, getWidth(), getHeight());
        CheckerPainter.setBaseColor(0x203048);
        CheckerPainter.setPattern(0x304868, 16, 16);
        player.load(basic.Animation.loadConfig("player.cfg"));
        // Centres the player: on a 240-wide screen, a 20-wide player gets x 110.
        player.setPosition((getWidth() - player.getWidth()) / 2, (getHeight() - player.getHeight()) / 2);
        player.setActive(true);
        player.idleLeft();
        label.setRenderer(new basic.Animation(basic.Animation.loadImage("label.png"), 48, 12));
        label.setTarget((getWidth() - 48) / 2, getHeight() - 40);
        label.snapToTarget();
        label.activate();
    }

    void start() {
        loop = new Thread(this);
        loop.start();
    }

    void stop() {
        loop = null;
    }

    public void run() {
        Thread self = Thread.currentThread();
        long last = System.currentTimeMillis();
        while (loop == self) {
            long now = System.currentTimeMillis();
            // Milliseconds since the previous pass; on the first pass this is near 0.
            frameTime = now - last;
            last = now;
            player.update(frameTime);
            repaint();
            // Waits for paint to finish, so the frame is drawn with this frameTime before the next
            // update changes it.
            serviceRepaints();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        CheckerPainter.paint(g);
        for (int i = 0; i < LevelCatalog.getCount(); i++) {
            Site site = LevelCatalog.getSite(i);
            g.drawImage(LevelCatalog.getImage(i), site.getX(), site.getY(), Graphics.TOP | Graphics.LEFT);
        }
        player.render(g, frameTime, player.posX, player.posY);
        Sparks.paint(g);
        ShieldEffect.paint(g);
        if (label.isActive()) {
            label.render(g, frameTime, 0, 0);
        }
    }

    protected void keyPressed(int keyCode) {
        basic.Keys.keyPressed(keyCode, getGameAction(keyCode));
    }

    protected void keyReleased(int keyCode) {
        basic.Keys.keyReleased(keyCode, getGameAction(keyCode));
    }
}
