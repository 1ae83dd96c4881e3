/*
 * Fills the shared item catalogue on start, unless it is already filled.
 */
package unnamed;

import java.util.Vector;

/**
 * Runs on every start, before the main screen.
 */
public final class GameBootstrap {
    public static void init() {
        GameLoader.getInstance();
        // The catalogue is built only while it is null, so it is built again after
        // ItemSlots.releaseAll.
        if (ItemSlots.items == null) {
            Vector items = new Vector();
            // The order matters: ItemSlots takes entry 0 as the knife and entry 1 as the pistol.
            items.addElement(item("Knife", 0, 1, 3, 3));
            items.addElement(item("Pistol", 200, 12, 2, 2));
            items.addElement(item("Rifle", 600, 30, 1, 1));
            items.addElement(item("Scoped rifle", 900, 10, 11, 1));
            items.addElement(item("Grenade", 300, 1, 4, 4));
            items.addElement(item("Armour", 650, 100, 0, 0));
            ItemSlots.items = items;
        }
    }

    /**
     * A catalogue record, laid out as ItemSlots describes.
     */
    private static LevelData item(String name, int price, int clip, int type, int slot) {
        // Price goes into timeLimit, clip into width, type into maxPlayers and slot into height.
        LevelData item = new LevelData();
        item.name = name;
        item.timeLimit = price;
        item.width = clip;
        item.maxPlayers = type;
        item.height = slot;
        return item;
    }
}
