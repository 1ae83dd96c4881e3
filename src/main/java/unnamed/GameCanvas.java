package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.World;

/**
 * The game screen: the loading bar, then the world, the HUD and the open menu. While it is
 * shown a thread ticks the game and repaints.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Milliseconds between ticks.
     */
    public static final int TICK = 100;

    private static GameCanvas instance;

    /**
     * 9 while loading.
     */
    public int stage;

    /**
     * True while a game is on: the HUD is drawn and the game ticks.
     */
    public boolean showHud;

    /**
     * True while the scope is up.
     */
    public boolean fullScreen;

    private Thread loop;
    private KeyListenerBase keys = new KeyHandler();

    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    /**
     * Ends the loop, waiting for a tick under way, and drops the instance.
     */
    public static void reset() {
        GameCanvas canvas = instance;
        // The instance is dropped first, so a later getInstance builds a new canvas.
        instance = null;
        if (canvas != null) {
            // Taking the lock waits for a tick under way; the thread then sees loop cleared and
            // returns.
            synchronized (canvas) {
                canvas.loop = null;
                canvas.showHud = false;
            }
        }
    }

    public void refresh() {
        repaint();
        serviceRepaints();
    }

    public void setFullScreen(boolean on) {
        fullScreen = on;
        setFullScreenMode(on);
    }

    protected void showNotify() {
        // Each show starts a new thread, and an older one returns because loop no longer names it.
        loop = new Thread(this);
        loop.start();
    }

    protected void hideNotify() {
        // The thread returns at its next check, within one TICK.
        loop = null;
    }

    public void run() {
        while (true) {
            synchronized (this) {
                if (loop != Thread.currentThread()) {
                    return;
                }
                if (showHud) {
                    Session.getInstance().tick();
                }
            }
            // The repaint runs outside the lock, so reset does not wait for a paint.
            refresh();
            try {
                Thread.sleep(TICK);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void keyPressed(int keyCode) {
        // Keys are ignored unless a game is on.
        if (showHud) {
            keys.keyPressed(keyCode, this);
        }
    }

    protected void keyReleased(int keyCode) {
        if (showHud) {
            keys.keyReleased(keyCode, this);
        }
    }

    protected void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        if (stage == 9) {
            g.setColor(0x000000);
            g.fillRect(0, 0, w, h);
            g.setColor(0xFFFFFF);
            g.drawRect(w / 8, h / 2 - 4, w * 3 / 4, 8);
            // Width 240 at 50 percent: 240 * 3 / 4 = 180, then 180 * 50 / 100 = 90 pixels.
            g.fillRect(w / 8, h / 2 - 4, w * 3 / 4 * GameLoader.getInstance().progress / 100, 8);
            return;
        }
        World world = GameState.getInstance().world;
        if (world != null) {
            Graphics3D g3d = Graphics3D.getInstance();
            g3d.bindTarget(g);
            // Releasing in finally frees the Graphics even when render throws.
            try {
                g3d.render(world);
            } finally {
                g3d.releaseTarget();
            }
        }
        if (showHud) {
            Hud.getInstance().paint(g, w, h);
        }
        if (Controller.getInstance().active) {
            Ui.getInstance().paint(g, w, h);
        }
    }
}
