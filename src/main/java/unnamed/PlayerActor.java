/*
 * Controls a keyboard-driven player sprite. update runs a state machine over held keys that sets
 * facing, vertical heading and speeds, and then turns speed into movement through per-thousand
 * accumulators, grows a boost while speed stays at the threshold, and decays speed over time.
 * Turn, reversal, idle and death animations end through handleEvent, which returns the sprite to
 * idle, while render paints it and runs the timed flash and shield effects. setTarget starts a
 * sequence that pulls the sprite onto another sprite, hides it for 3000 ms, then brings it back
 * flashing. Tuning values, boosts and effect timers are static, so all instances share them and
 * loadConfig changes them for all.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PlayerActor extends Sprite implements basic.AnimationListener {

    private int heading; // 3 = up, 4 = down
    /**
     * This is the speed each move helper sets and also the speed at which the boost starts
     * growing; loadConfig overwrites it.
     */
    private static int boostThresholdX = 150;
    private static int boostThresholdY = 150;
    private int speedX;
    private int speedY;
    /**
     * Boost per axis, in thousandths of a decay step: update subtracts boost / 1000 from each
     * decay, so the default cap of 9000 cuts a decay of 10 down to 1. It is static, so every
     * instance shares it.
     */
    private static int boostX;
    private static int boostY;
    private static long boostTimerX;
    private static long boostTimerY;
    private static int boostMaxX = 9000;
    private static int boostMaxY = 9000;
    private static int boostIncX = 300;
    private static int boostIncY = 300;
    private int moveAccumX;
    private int moveAccumY;
    private long stepTimerX;
    private long stepTimerY;
    private static int decayIntervalX = 50;
    private static int decayIntervalY = 50;
    private static int decayAmountX = 10;
    private static int decayAmountY = 10;
    /**
     * The flash and shield timers advance only inside render, so they pause while the sprite is
     * inactive or not drawn.
     */
    private static boolean flashActive = false;
    private static int flashElapsed = 0;
    private static int flashSpawnTimer;
    private static int flashSpawnInterval = 200;
    private static boolean shieldActive;
    private static int shieldElapsed = 0;
    private static int shieldSpawnTimer;
    private static int shieldSpawnInterval = 200;
    /**
     * Only state 107 uses this, to pace its vertical slowdown every 50 ms.
     */
    private static long stateTimer;

    public PlayerActor() {
        super();
        health = 100;
    }

    /**
     * Static, so it needs no instance; render then spawns sparks for 9000 ms of rendered time.
     */
    public static void startFlash() {
        flashActive = true;
        flashElapsed = 0;
        flashSpawnTimer = 0;
    }

    public static boolean isFlashing() {
        return flashActive;
    }

    /**
     * Besides the effects spawned in render, an active shield adds 150 to the speed that every
     * move helper sets.
     */
    public static void startShield() {
        shieldActive = true;
        shieldElapsed = 0;
        shieldSpawnTimer = 0;
    }

    /**
     * This is an instance method, but it clears the static flag for all instances.
     */
    public final void stopShield() {
        shieldActive = false;
    }

    /**
     * Stops both axes and clears their boosts before going idle facing left; the move accumulators
     * keep their remainders.
     */
    public final void resetState() {
        speedY = 0;
        boostY = 0;
        boostTimerY = 0L;
        speedX = 0;
        boostX = 0;
        boostTimerX = 0L;
        idleLeft();
    }

    /**
     * Each direction accepts several key bits. Some bits appear in two helpers (4 in left and up,
     * 256 in left and down, 1024 in down and right, 16 in up and right), so one such key makes two
     * directions true at once.
     */
    private static boolean isLeftHeld() {
        return basic.Keys.isPressed(32) || basic.Keys.isPressed(32768) || basic.Keys.isPressed(256) || basic.Keys.isPressed(4);
    }

    private static boolean isUpHeld() {
        return basic.Keys.isPressed(8) || basic.Keys.isPressed(8192) || basic.Keys.isPressed(4) || basic.Keys.isPressed(16);
    }

    private static boolean isDownHeld() {
        return basic.Keys.isPressed(512) || basic.Keys.isPressed(16384) || basic.Keys.isPressed(1024) || basic.Keys.isPressed(256);
    }

    private static boolean isRightHeld() {
        return basic.Keys.isPressed(128) || basic.Keys.isPressed(65536) || basic.Keys.isPressed(1024) || basic.Keys.isPressed(16);
    }

    /**
     * A turn stops horizontal motion and resets its boost; the animation's end event returns the
     * sprite to idle through handleEvent.
     */
    private void startTurnRight() {
        state = 103;
        setAnimation(4, 1, 2);
        speedX = 0;
        boostX = 0;
        boostTimerX = 0L;
    }

    private void startTurnLeft() {
        state = 103;
        setAnimation(5, 1, 2);
        speedX = 0;
        boostX = 0;
        boostTimerX = 0L;
    }

    /**
     * Called on every frame the key is held, so speed stays pinned at this value and the decay in
     * update only takes effect after release.
     */
    private void moveLeftward() {
        facing = 1;
        if (shieldActive) {
            speedX = boostThresholdX + 150;
        } else {
            speedX = boostThresholdX;
        }
    }

    private void moveUpward() {
        heading = 3;
        if (shieldActive) {
            speedY = boostThresholdY + 150;
        } else {
            speedY = boostThresholdY;
        }
    }

    private void moveDownward() {
        heading = 4;
        if (shieldActive) {
            speedY = boostThresholdY + 150;
        } else {
            speedY = boostThresholdY;
        }
    }

    private void moveRightward() {
        facing = 2;
        if (shieldActive) {
            speedX = boostThresholdX + 150;
        } else {
            speedX = boostThresholdX;
        }
    }

    /**
     * Starts horizontal motion state 102, and update moves the sprite from the next frame on.
     */
    private void beginLeft() {
        state = 102;
        playOnce(0);
    }

    private void beginRight() {
        state = 102;
        playOnce(1);
    }

    /**
     * Vertical motion state 106 keeps the horizontal animation of the current facing; if facing is
     * neither 1 nor 2, the animation is left as it is.
     */
    private void beginUpward() {
        state = 106;
        heading = 3;
        if (facing == 1) {
            playOnce(0);
        } else if (facing == 2) {
            playOnce(1);
        }
    }

    private void beginDownward() {
        state = 106;
        heading = 4;
        if (facing == 1) {
            playOnce(0);
        } else if (facing == 2) {
            playOnce(1);
        }
    }

    public final void setActive(boolean flag) {
        active = flag;
    }

    /**
     * State 101 is idle, and its input handling in update decides the next move.
     */
    public final void idleLeft() {
        state = 101;
        facing = 1;
        playOnce(2);
    }

    public final void idleRight() {
        state = 101;
        facing = 2;
        playOnce(3);
    }

    /**
     * Every key defaults to 0 when absent, which replaces the field initializers. For example, a
     * missing M_F_P_X makes the threshold 0, so the X boost grows even at rest, and a missing
     * S_D_E_X makes the decay run on every update.
     */
    public static void loadConfig(String name) {
        basic.Config config = basic.Animation.loadConfig(name);
        boostThresholdX = config.getInt("M_F_P_X", 0);
        boostThresholdY = config.getInt("M_F_P_Y", 0);
        decayIntervalX = config.getInt("S_D_E_X", 0);
        decayIntervalY = config.getInt("S_D_E_Y", 0);
        decayAmountX = config.getInt("S_D_P_X", 0);
        decayAmountY = config.getInt("S_D_P_Y", 0);
        boostMaxX = config.getInt("I_X_MAX", 0);
        boostMaxY = config.getInt("I_Y_MAX", 0);
        boostIncX = config.getInt("E_A_I_X", 0);
        boostIncY = config.getInt("E_A_I_Y", 0);
    }

    /**
     * State 108 is skipped by the input handling in update and by collidesWith; the end event of
     * the death animation (6 or 7) returns the sprite to idle in handleEvent.
     */
    public final void startDeath() {
        state = 108;
        if (facing == 1) {
            setAnimation(6, 1, 2);
        } else if (facing == 2) {
            setAnimation(7, 1, 2);
        }
    }

    /**
     * Each id handled here is an animation number this class starts: 4 and 5 end turns, 6 and 7
     * end death, 2 and 3 are the idle animations, and 12 to 15 end the vertical reversals from
     * state 107. Those last ones set heading to the new direction; for example, 13 follows a
     * reversal from up while facing left and leaves heading 4.
     */
    public final void handleEvent(int id, int param, String param2) {
        if (id == 4) {
            idleRight();
        } else if (id == 5) {
            idleLeft();
        } else if (id == 13) {
            heading = 4;
            idleLeft();
        } else if (id == 15) {
            heading = 4;
            idleRight();
        } else if (id == 12) {
            heading = 3;
            idleLeft();
        } else if (id == 14) {
            heading = 3;
            idleRight();
        } else if (id == 6) {
            idleLeft();
        } else if (id == 7) {
            idleRight();
        } else if (id == 2) {
            idleLeft();
        } else if (id == 3) {
            idleRight();
        }
    }

    /**
     * Tests this sprite's hit box against the other sprite's body box, each chosen by facing; with
     * a facing other than 1 or 2, that box stays at 0,0 with zero size.
     */
    public final boolean collidesWith(Sprite other) {
        if (other.state == 6) {
            return false;
        }
        if (state == 108) {
            return false;
        }
        int myLeft = 0;
        int myTop = 0;
        int myRight = 0;
        int myBottom = 0;
        int targetLeft = 0;
        int targetTop = 0;
        int targetRight = 0;
        int targetBottom = 0;
        if (facing == 1) {
            myLeft = posX + leftHit.offsetX;
            myTop = posY + leftHit.offsetY;
            myRight = myLeft + leftHit.width;
            myBottom = myTop + leftHit.height;
        } else if (facing == 2) {
            myLeft = posX + rightHit.offsetX;
            myTop = posY + rightHit.offsetY;
            myRight = myLeft + rightHit.width;
            myBottom = myTop + rightHit.height;
        }
        if (other.facing == 1) {
            targetLeft = other.posX + other.leftBody.offsetX;
            targetTop = other.posY + other.leftBody.offsetY;
            targetRight = targetLeft + other.leftBody.width;
            targetBottom = targetTop + other.leftBody.height;
        } else if (other.facing == 2) {
            targetLeft = other.posX + other.rightBody.offsetX;
            targetTop = other.posY + other.rightBody.offsetY;
            targetRight = targetLeft + other.rightBody.width;
            targetBottom = targetTop + other.rightBody.height;
        }
        // Only strict comparisons reject, so touching edges count as a hit: a box ending at x 30
        // meets one starting at x 30.
        if (myLeft > targetRight) {
            return false;
        }
        if (myRight < targetLeft) {
            return false;
        }
        if (myTop > targetBottom) {
            return false;
        }
        if (myBottom < targetTop) {
            return false;
        }
        return true;
    }

    /**
     * State 6 makes update pull the sprite onto the centre of e over 150 ms and then hide it in
     * state 5.
     */
    public final void setTarget(Sprite e) {
        state = 6;
        timer = 0L;
        target = e;
        startX = posX;
        startY = posY;
    }

    /**
     * Hides the sprite in state 0 and stops both axes, leaving facing and heading unchanged.
     */
    public final void clearState() {
        state = 0;
        timer = 0L;
        active = false;
        speedX = 0;
        boostX = 0;
        boostTimerX = 0L;
        speedY = 0;
        boostY = 0;
        boostTimerY = 0L;
    }

    /**
     * While the sprite is inactive, nothing is drawn and no effect timer advances.
     */
    public final void render(Graphics g, long dt, int scrollX, int scrollY) {
        if (!active) {
            return;
        }
        // While the sprite is pulled in state 6, drawLeft or drawRight draws it instead of the
        // renderer, and the flash and shield effects are skipped for that frame.
        if (state == 6) {
            if (facing == 1) {
                drawLeft(g, scrollX, scrollY);
                return;
            }
            if (facing == 2) {
                drawRight(g, scrollX, scrollY);
                return;
            }
        }
        renderer.paint(g, dt, scrollX, scrollY);
        if (state == 7) {
            // State 7 draws the death effect on top each frame; once 2000 ms have accumulated, it
            // idles in the current facing, which leaves state 7.
            deathTimer = (int) (deathTimer + dt);
            DeathEffect.draw(g, dt, scrollX + (this.getWidth() - 52) / 2 + 10, scrollY - 12);
            if (deathTimer >= 2000) {
                if (facing == 1) {
                    idleLeft();
                } else if (facing == 2) {
                    idleRight();
                }
            }
        }
        if (flashActive) {
            flashElapsed = (int) (flashElapsed + dt);
            flashSpawnTimer = (int) (flashSpawnTimer + dt);
            // The test is strictly greater than the interval: with 16 ms frames and interval 200,
            // the spark spawns at 208 ms, and the timer then restarts at 0, dropping the
            // overshoot.
            if (flashSpawnTimer > flashSpawnInterval) {
                flashSpawnTimer = 0;
                Sparks.spawn(posX + this.getWidth() / 2 + basic.MathUtil.random(-1, 1), posY + this.getHeight() / 2 + basic.MathUtil.random(-1, 1), basic.MathUtil.random(-2, 2), 20);
            }
            if (flashElapsed >= 9000) {
                flashActive = false;
            }
        }
        if (shieldActive) {
            shieldElapsed = (int) (shieldElapsed + dt);
            shieldSpawnTimer = (int) (shieldSpawnTimer + dt);
            if (shieldSpawnTimer > shieldSpawnInterval) {
                shieldSpawnTimer = 0;
                ShieldEffect.spawn(posX - 17 + this.getWidth() / 2 + basic.MathUtil.random(-1, 1), posY + basic.MathUtil.random(-1, 1), 1);
            }
            // The shield lasts 9000 ms of rendered time, after which the move helpers drop back to
            // the base speed.
            if (shieldElapsed >= 9000) {
                shieldActive = false;
            }
        }
    }

    /**
     * Input handling sits in the labelled block. break stateLogic ends it early when a turn
     * starts, but the boost, movement and decay code after the block always runs.
     */
    public final void update(long dt) {
        stateLogic: {
            // State 106 moves vertically. With heading 3, horizontal keys are read first, and a
            // turn ends the frame's input handling at once.
            if (state == 106) {
                if (heading == 3) {
                    if (isLeftHeld()) {
                        if (facing == 1) {
                            moveLeftward();
                        } else if (facing == 2) {
                            // Pressing against the current facing starts a turn instead of moving.
                            startTurnLeft();
                            break stateLogic;
                        }
                    } else if (isRightHeld()) {
                        if (facing == 2) {
                            moveRightward();
                        } else if (facing == 1) {
                            startTurnRight();
                            break stateLogic;
                        }
                    }
                    // Releasing the vertical key drops to coasting state 107 with the idle
                    // animation of the current facing.
                    if (isUpHeld()) {
                        moveUpward();
                    } else {
                        state = 107;
                        if (facing == 1) {
                            playOnce(2);
                        } else if (facing == 2) {
                            playOnce(3);
                        }
                    }
                    // Holding the opposite vertical key cancels vertical speed, even after
                    // moveUpward set it in the same frame.
                    if (isDownHeld()) {
                        speedY = 0;
                        boostY = 0;
                        boostTimerY = 0L;
                    }
                } else if (heading == 4) {
                    // Heading 4 mirrors heading 3, but it reads horizontal keys last and does not
                    // stop at a turn, so vertical changes made just before still stand.
                    if (isDownHeld()) {
                        moveDownward();
                    } else {
                        state = 107;
                        if (facing == 1) {
                            playOnce(2);
                        } else if (facing == 2) {
                            playOnce(3);
                        }
                    }
                    if (isUpHeld()) {
                        speedY = 0;
                        boostY = 0;
                        boostTimerY = 0L;
                    }
                    if (isLeftHeld()) {
                        if (facing == 1) {
                            moveLeftward();
                        } else if (facing == 2) {
                            startTurnLeft();
                        }
                    } else if (isRightHeld()) {
                        if (facing == 2) {
                            moveRightward();
                        } else if (facing == 1) {
                            startTurnRight();
                        }
                    }
                }
            } else if (state == 101) {
                // Idle clears the X boost every frame, and the first held key picks the next
                // state: a key for the current facing starts moving, and the opposite key starts a
                // turn.
                boostX = 0;
                boostTimerX = 0L;
                if (facing == 1) {
                    if (isLeftHeld()) {
                        beginLeft();
                    } else if (isRightHeld()) {
                        startTurnRight();
                    } else if (isUpHeld()) {
                        beginUpward();
                    } else if (isDownHeld()) {
                        beginDownward();
                    }
                } else if (facing == 2) {
                    if (isRightHeld()) {
                        beginRight();
                    } else if (isLeftHeld()) {
                        startTurnLeft();
                    } else if (isUpHeld()) {
                        beginUpward();
                    } else if (isDownHeld()) {
                        beginDownward();
                    }
                }
            } else if (state == 102) {
                // In state 102, releasing the facing key goes to state 104, and vertical keys add
                // vertical speed unless the opposite horizontal key is held.
                if (facing == 1) {
                    if (isLeftHeld()) {
                        moveLeftward();
                    } else {
                        state = 104;
                        playOnce(2);
                    }
                    if (!isRightHeld()) {
                        if (isUpHeld()) {
                            moveUpward();
                        } else if (isDownHeld()) {
                            moveDownward();
                        }
                    }
                } else if (facing == 2) {
                    if (isRightHeld()) {
                        moveRightward();
                    } else {
                        state = 104;
                        playOnce(3);
                    }
                    if (!isLeftHeld()) {
                        if (isUpHeld()) {
                            moveUpward();
                        } else if (isDownHeld()) {
                            moveDownward();
                        }
                    }
                }
            } else if (state != 103) {
                // Coasting state 107 scales vertical speed by 8/10 every 50 ms while key bit 16384
                // is up, so 150 becomes 120 and then 96, and it clears the Y boost.
                if (state == 107) {
                    if (!basic.Keys.isPressed(16384) && !basic.Keys.isPressed(16384)) {
                        if ((stateTimer += dt) >= 50L) {
                            speedY = (speedY << 3) / 10;
                            boostY = 0;
                            boostTimerY = 0L;
                            stateTimer = 0L;
                        }
                    } else {
                        stateTimer = 0L;
                    }
                    // In this state, horizontal keys take priority over vertical ones and end the
                    // frame's input handling.
                    if (isLeftHeld()) {
                        if (facing == 2) {
                            startTurnLeft();
                            break stateLogic;
                        }
                        if (facing == 1) {
                            beginLeft();
                            break stateLogic;
                        }
                    }
                    if (isRightHeld()) {
                        if (facing == 2) {
                            beginRight();
                            break stateLogic;
                        }
                        if (facing == 1) {
                            startTurnRight();
                            break stateLogic;
                        }
                    }
                    // Pressing against the heading starts a reversal: vertical speed stops, and
                    // state 103 plays 13 or 15 from up, or 12 or 14 from down. handleEvent then
                    // flips heading.
                    if (heading == 3) {
                        if (isUpHeld()) {
                            beginUpward();
                        } else if (isDownHeld()) {
                            speedY = 0;
                            boostY = 0;
                            boostTimerY = 0L;
                            state = 103;
                            if (facing == 1) {
                                setAnimation(13, 1, 2);
                            } else if (facing == 2) {
                                setAnimation(15, 1, 2);
                            }
                            speedY = 0;
                            boostY = 0;
                            boostTimerY = 0L;
                        }
                    } else if (heading == 4) {
                        if (isDownHeld()) {
                            beginDownward();
                        } else if (isUpHeld()) {
                            speedY = 0;
                            boostY = 0;
                            boostTimerY = 0L;
                            state = 103;
                            if (facing == 1) {
                                setAnimation(12, 1, 2);
                            } else if (facing == 2) {
                                setAnimation(14, 1, 2);
                            }
                            speedY = 0;
                            boostY = 0;
                            boostTimerY = 0L;
                        }
                    }
                } else if (state == 104) {
                    // State 104 follows a horizontal release. Left wins, then up, then down, and
                    // right counts only when no vertical key is held.
                    if (isLeftHeld()) {
                        if (facing == 2) {
                            startTurnLeft();
                            break stateLogic;
                        }
                        if (facing == 1) {
                            beginLeft();
                            break stateLogic;
                        }
                    }
                    if (isUpHeld()) {
                        beginUpward();
                    } else if (isDownHeld()) {
                        beginDownward();
                    } else {
                        if (isRightHeld()) {
                            if (facing == 2) {
                                beginRight();
                                break stateLogic;
                            }
                            if (facing == 1) {
                                startTurnRight();
                                break stateLogic;
                            }
                        }
                    }
                } else if (state != 108) {
                    // Each frame moves the sprite timer/150 of the remaining way to the target,
                    // which is recomputed from the target's centre. From 0 toward 150, timer 50
                    // gives 50, and timer 100 then gives 50 + 100*100/150 = 116. At 150 ms the
                    // pull stops, and the sprite hides and enters state 5.
                    if (state == 6) {
                        timer += dt;
                        targetX = target.getCenterX() - leftBody.width / 2;
                        targetY = target.getCenterY() - leftBody.height / 2;
                        if (timer < 150L) {
                            posX = (int) (posX + (targetX - posX) * timer / 150L);
                            posY = (int) (posY + (targetY - posY) * timer / 150L);
                        }
                        if (timer >= 150L) {
                            timer = 0L;
                            state = 5;
                            active = false;
                        }
                    } else if (state == 5) {
                        // update keeps counting while the sprite is hidden; after 3000 ms the
                        // sprite reappears flashing and idles facing the other way.
                        timer += dt;
                        if (timer > 3000L) {
                            active = true;
                            startFlash();
                            if (facing == 2) {
                                idleLeft();
                            } else if (facing == 1) {
                                idleRight();
                            }
                        }
                    }
                }
            }
        }
        // boost grows while moving at full speed; speed is in units per 1000 ms and decays over time
        if (speedX >= boostThresholdX) {
            // Every 50 ms of dt adds boostIncX and carries the excess, so dt 70 leaves 20 in the
            // timer. With the defaults of 300 per step, the 9000 cap is reached after 30 steps,
            // about 1.5 s.
            if ((boostTimerX += dt) > 50L) {
                boostTimerX -= 50L;
                boostX += boostIncX;
            }
            if (boostX > boostMaxX) {
                boostX = boostMaxX;
            }
        }
        if (speedY >= boostThresholdY) {
            if ((boostTimerY += dt) > 50L) {
                boostTimerY -= 50L;
                boostY += boostIncY;
            }
            if (boostY > boostMaxY) {
                boostY = boostMaxY;
            }
        }
        // Speed is in thousandths of a posX unit per millisecond of dt: speed 150 and dt 20 give
        // 3000, which moves 3 units with 0 left over. The direction comes from facing, not from
        // the sign of speed.
        moveAccumX += (int) (dt * speedX);
        if (moveAccumX > 1000) {
            int moveAmt = moveAccumX / 1000;
            moveAccumX -= moveAmt * 1000;
            if (facing == 1) {
                setPosition(posX - moveAmt, posY);
            } else if (facing == 2) {
                setPosition(posX + moveAmt, posY);
            }
        }
        // The same applies to Y using heading; while heading is neither 3 nor 4, the accumulator
        // drains without moving.
        moveAccumY += (int) (dt * speedY);
        if (moveAccumY > 1000) {
            int moveAmt = moveAccumY / 1000;
            moveAccumY -= moveAmt * 1000;
            if (heading == 3) {
                setPosition(posX, posY - moveAmt);
            } else if (heading == 4) {
                setPosition(posX, posY + moveAmt);
            }
        }
        // This is an if, so there is at most one decay step per call, and leftover time stays in
        // the timer.
        stepTimerX += dt;
        stepTimerY += dt;
        if (stepTimerX >= decayIntervalX) {
            stepTimerX -= decayIntervalX;
            // The net drop is decayAmountX minus boost/1000, so a decay of 10 with a boost of 3000
            // drops 7 per step. Falling below 0 clamps speed to 0 and clears the boost.
            speedX -= decayAmountX - boostX / 1000;
            if (speedX < 0) {
                speedX = 0;
                boostX = 0;
                boostTimerX = 0L;
            }
        }
        if (stepTimerY >= decayIntervalY) {
            stepTimerY -= decayIntervalY;
            speedY -= decayAmountY - boostY / 1000;
            if (speedY < 0) {
                speedY = 0;
                boostY = 0;
                boostTimerY = 0L;
            }
        }
    }
}
