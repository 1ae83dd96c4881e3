package unnamed;

import java.util.Vector;

/**
 * Game events queued for the HUD: 4 a grenade blast, 6 an item bought.
 */
public final class Events {
    private static Events instance;

    private Vector queue = new Vector();

    public static void load() {
        instance = new Events();
    }

    public static void unload() {
        instance = null;
    }

    public static Events getInstance() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    public void post(int event, Object data) {
        // Only the event number is queued; data is dropped.
        queue.addElement(new Integer(event));
    }

    /**
     * Hands the queued events to the HUD.
     */
    public void dispatch() {
        // Events drain in post order. Each show replaces the HUD message, so the last one stays
        // visible.
        while (!queue.isEmpty()) {
            Hud.getInstance().show(((Integer) queue.elementAt(0)).intValue());
            queue.removeElementAt(0);
        }
    }

    public void dispose() {
        queue.removeAllElements();
    }
}
