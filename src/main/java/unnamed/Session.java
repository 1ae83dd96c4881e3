package unnamed;

import java.util.Enumeration;
import java.util.Timer;

import javax.microedition.m3g.World;

/**
 * Rounds and the game tick. A round puts everyone at their spawn, counts down its start (phase 1),
 * then plays (phase 2) for the level's time limit; it ends when the player dies, every bot is
 * dead or the time is up, and the next round begins.
 */
public final class Session implements DeathListener {
    /**
     * The start countdown length in seconds; the timer counts it down once a second.
     */
    private static final int START_SECONDS = 3;

    private static Session instance;

    public int phase;

    /**
     * Seconds left of the start countdown, then of play.
     */
    public CountdownTask countdown;
    public CountdownTask clock;

    private boolean over;
    private Timer timer = new Timer();

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    /**
     * Loading has ended: the first round starts and the canvas shows the game.
     */
    public void finish() {
        startRound();
        GameCanvas canvas = GameCanvas.getInstance();
        canvas.stage = 0;
        canvas.showHud = true;
    }

    /**
     * Both old tasks are cancelled first, so a restarted round never has two timers counting at
     * once. The countdown is replaced rather than nulled because tick reads it in phase 1.
     */
    private void startRound() {
        if (countdown != null) {
            countdown.cancel();
        }
        if (clock != null) {
            clock.cancel();
            clock = null;
        }
        over = false;
        GameWorld.getInstance().updateAll();
        // Any held key is cleared so a key still down from the last round does not carry into this
        // one.
        KeyState.getInstance().setKey(-1, false);
        countdown = new CountdownTask(START_SECONDS);
        phase = 1;
        // Delay 0 and period 1000 ms: the first count runs at once, then one per second.
        timer.schedule(countdown, 0, 1000);
    }

    /**
     * The player's death ends the round at once. A bot's death ends it only when no Bot with
     * health above 0 is left.
     */
    public void onDeath(GameObject dead) {
        if (dead == GameWorld.getInstance().player) {
            over = true;
            return;
        }
        Enumeration e = GameWorld.getInstance().objects.elements();
        while (e.hasMoreElements()) {
            Object obj = e.nextElement();
            if (obj instanceof Bot && ((Bot) obj).health > 0) {
                return;
            }
        }
        over = true;
    }

    /**
     * The over flag and the clock are read only in phase 2, so a round can end only while it is
     * being played. Events and visibility are handled on every tick, in either phase.
     */
    public void tick() {
        if (phase == 1 && countdown.remaining <= 0) {
            phase = 2;
            clock = new CountdownTask(GameState.getInstance().getLevel().timeLimit);
            timer.schedule(clock, 0, 1000);
        } else if (phase == 2 && (over || clock.remaining <= 0)) {
            // This tick only starts the new round and does not run play.
            startRound();
        } else if (phase == 2) {
            play((Player) GameWorld.getInstance().player, GameState.getInstance().world);
        }
        Events.getInstance().dispatch();
        GameWorld.getInstance().applyVisibility();
    }

    private void play(Player player, World world) {
        KeyState keys = KeyState.getInstance();
        if (keys.down[1] || keys.down[2]) {
            float[] step = player.slideAlong(player.getForward(keys.down[1] ? 1 : 2, GameObject.moveRate));
            // The step is first slid along walls. It is then dropped whole if its end would
            // overlap another object.
            if (player.findOverlap(player.predictPosition(step)) == null) {
                player.moveWithModel(step);
            }
        }
        // turnRate is in degrees per 10 ms.
        float turn = GameObject.turnRate * GameCanvas.TICK / 10;
        // Left wins when both turn keys are held.
        if (keys.down[7]) {
            player.turnLeft(turn);
        } else if (keys.down[8]) {
            player.turnRight(turn);
        }
        ItemSlots slots = player.getItemSlots();
        // A press is cleared on every play tick, fired or not, so it never fires on a later tick.
        // Mode 3 fires with no rounds counted.
        if (keys.pressed[0] && (slots.getItemCount() > 0 || slots.mode == 3)) {
            player.shoot();
        }
        keys.pressed[0] = false;
        player.grenade.update(world);
        Enumeration e = GameWorld.getInstance().objects.elements();
        while (e.hasMoreElements()) {
            Object obj = e.nextElement();
            // Only living bots think, and each is given the player.
            if (obj instanceof Bot && ((Bot) obj).health > 0) {
                ((Bot) obj).think(player);
            }
        }
    }
}
