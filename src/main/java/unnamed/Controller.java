/*
 * Runs the in-game menu as one shared instance. refresh opens or redraws the menu, onKey moves the
 * selection with wraparound, and FIRE runs choose. The game menu either resumes play or tears down
 * the canvas and loader and returns to the main menu. The buy menu lists the catalogue with
 * prices. A purchase happens only when the player's money covers the price: it equips the item,
 * takes the money, posts event 6 and keeps the menu open.
 */
package unnamed;

import com.zendeza.engine.GameMIDlet;

import javax.microedition.lcdui.Canvas;

/**
 * The in-game menu; while active it takes the keys. Mode 1 is the buy menu (the catalogue),
 * mode 0 the game menu (continue or quit).
 */
public final class Controller {
    private static Controller instance;

    public boolean active;
    public int mode;
    public int selected;

    public static void init() {
        instance = new Controller();
    }

    public static Controller getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * Closes the menu at the end of a game.
     */
    public static void release() {
        // Only clears the flag and keeps the instance; stop drops it, and the next getInstance
        // builds a fresh one.
        getInstance().active = false;
    }

    public static void stop() {
        instance = null;
    }

    /**
     * Opens the menu, or redraws it.
     */
    public void refresh() {
        if (!active) {
            // The selection goes back to the top only when the menu is newly opened, not on a
            // redraw.
            selected = 0;
        }
        active = true;
        GameCanvas.getInstance().refresh();
    }

    public void exit() {
        active = false;
        GameCanvas.getInstance().refresh();
    }

    /**
     * The lines of the open menu.
     */
    public String[] entries() {
        if (mode == 0) {
            return new String[]{"Continue", "Quit"};
        }
        String[] entries = new String[ItemSlots.items.size()];
        for (int i = 0; i < entries.length; i++) {
            LevelData item = (LevelData) ItemSlots.items.elementAt(i);
            entries[i] = item.name + " $" + item.timeLimit;
        }
        return entries;
    }

    public void onKey(int keyCode, int gameAction) {
        int count = entries().length;
        if (gameAction == Canvas.UP) {
            // Adding count before the modulo keeps the index from going negative: with 2 entries,
            // UP from 0 gives 1.
            selected = (selected + count - 1) % count;
        } else if (gameAction == Canvas.DOWN) {
            selected = (selected + 1) % count;
        } else if (gameAction == Canvas.FIRE) {
            choose();
            return;
        }
        refresh();
    }

    private void choose() {
        if (mode == 0 && selected == 0) {
            exit();
        } else if (mode == 0) {
            // Resetting the canvas first ends its tick loop before the loader's data is dropped.
            GameCanvas.reset();
            GameLoader.dispose();
            GameMIDlet.getInstance().display.setCurrent(Screens.main());
        } else {
            Player player = (Player) GameWorld.getInstance().player;
            LevelData item = (LevelData) ItemSlots.items.elementAt(selected);
            // timeLimit holds the price here, so an item costing exactly the money held is still
            // bought.
            if (item.timeLimit <= player.money) {
                player.getItemSlots().equip(item);
                player.spend(item.timeLimit);
                Events.getInstance().post(6, null);
            }
            refresh();
        }
    }
}
