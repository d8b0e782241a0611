/*
 * Drives a label that drifts upward through a renderer animation. activate puts it in a rising
 * state and plays one animation, and render moves it up by elapsed time and paints it offset by
 * the scroll. The renderer's event ids switch it between a fast and a slow rise, and it turns
 * itself off once it passes above y = -50. setRenderer must be called before activate or any
 * event, because both reach the renderer.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FloatingLabel implements basic.AnimationListener {

    private basic.Animation renderer;
    /**
     * 0 is off, 2 is the fast rise from activate, and 1 is the slower rise entered on event 1;
     * render moves the label the same way in 1 and 2.
     */
    private int state;
    private int posX;
    private int posY;
    private int frameSpeed;
    private int step;
    private int elapsed;
    private int targetX;
    private int targetY;

    public final void setRenderer(basic.Animation renderer) {
        this.renderer = renderer;
    }

    public final void setTarget(int x, int y) {
        targetX = x;
        targetY = y;
    }

    public final void snapToTarget() {
        posX = targetX;
        posY = targetY;
    }

    public final boolean isActive() {
        return state != 0;
    }

    public final int getPosX() {
        return posX;
    }

    public final int getPosY() {
        return posY;
    }

    public final void deactivate() {
        state = 0;
    }

    public final void activate() {
        state = 2;
        playOnce(1);
        frameSpeed = 50;
        elapsed = 0;
        step = 0;
    }

    /**
     * Hands the same id to the renderer both as the animation to play and together with this
     * object as its listener.
     */
    private void playOnce(int eventId) {
        renderer.setAnimation(eventId, 1, 2);
        renderer.setListener(eventId, this);
    }

    public final void render(Graphics g, long dt, int scrollX, int scrollY) {
        if (state == 0) return;

        if (state == 1) {
            elapsed = (int) (elapsed + dt);
            // The rise is frameSpeed pixels per 1000 ms of elapsed time: at speed 50 and 25 ms
            // frames, 50*25 = 1250 exceeds 1000 and moves the label up 1 px, and then elapsed
            // restarts at 0.
            step = frameSpeed * elapsed;
            if (step > 1000) {
                int adv = step / 1000;
                posY -= adv;
                step -= adv * 1000;
                elapsed = 0;
            }
            renderer.paint(g, dt, posX - (scrollX * 1000) / 1000, posY - (scrollY * 1000) / 1000);
        } else if (state == 2) {
            elapsed = (int) (elapsed + dt);
            step = frameSpeed * elapsed;
            if (step > 1000) {
                int adv = step / 1000;
                posY -= adv;
                step -= adv * 1000;
                elapsed = 0;
            }
            renderer.paint(g, dt, posX - (scrollX * 1000) / 1000, posY - (scrollY * 1000) / 1000);
        }

        if (posY < -50) {
            state = 0;
        }
    }

    public final void handleEvent(int id, int param, String param2) {
        if (id == 0) {
            activate();
        } else if (id == 1) {
            state = 1;
            playOnce(0);
            frameSpeed = 20;
            elapsed = 0;
            step = 0;
        }
    }
}
