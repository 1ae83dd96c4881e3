package unnamed;

import java.util.Vector;

/**
 * What an actor carries: slot 1 primary, 2 secondary, 3 knife, 4 grenade, and armour.
 * Catalogue records are LevelData: name, timeLimit the price, width the rounds a clip,
 * maxPlayers the weapon type (11 the scoped rifle) and height the slot (0 for armour, whose
 * width is the armour it gives).
 */
public final class ItemSlots {
    /**
     * The catalogue; the knife is entry 0 and the pistol entry 1.
     */
    public static Vector items;

    /**
     * Catalogue indexes of the guns in slots 1 and 2.
     */
    public static int primaryIndex;
    public static int secondaryIndex;

    /**
     * Index 0 is unused: armour has no slot, and weapons use slots 1 to 4.
     */
    private Weapon[] slots = new Weapon[5];

    public int currentSlot;

    /**
     * The current slot's weapon mode: 1 rifle, 2 pistol, 3 knife, 4 grenade, the slot's number.
     */
    public int mode;

    public int armor;

    /**
     * Holds the knife and the pistol with a clip, the pistol in hand.
     */
    public ItemSlots() {
        // The catalogue must exist (GameBootstrap.init) before any ItemSlots is made.
        equip((LevelData) items.elementAt(0));
        equip((LevelData) items.elementAt(1));
        selectSlot(2);
    }

    /**
     * False for an empty slot.
     */
    public boolean selectSlot(int slot) {
        if (slots[slot] == null) {
            return false;
        }
        currentSlot = slot;
        mode = slot;
        return true;
    }

    /**
     * Uses one round of the weapon in hand.
     */
    public void cycle() {
        // Rounds never go below 0.
        if (current().rounds > 0) {
            current().rounds--;
        }
    }

    public Weapon current() {
        return slots[currentSlot];
    }

    public int getItemCount() {
        return current().rounds;
    }

    public LevelData getLevelData() {
        return current().data;
    }

    /**
     * Puts a weapon into its slot with one clip, or adds a clip to the same weapon; armour sets
     * armor.
     */
    public void equip(LevelData item) {
        int slot = item.height;
        if (slot == 0) {
            armor = item.width;
            return;
        }
        // Items are compared by identity. The same record adds a clip (a pistol at 12 gets 24); a
        // different one replaces the weapon and its rounds.
        if (slots[slot] == null || slots[slot].data != item) {
            slots[slot] = new Weapon(item);
        }
        slots[slot].rounds += item.width;
        if (slot == 1) {
            // These are static, so the last equip by any actor sets them.
            primaryIndex = items.indexOf(item);
        } else if (slot == 2) {
            secondaryIndex = items.indexOf(item);
        }
    }

    /**
     * What a dead player keeps: the knife and the pistol.
     */
    public void drop() {
        // Slots 1 and 4 go; the pistol in 2 and the knife in 3 stay.
        slots[1] = null;
        slots[4] = null;
        armor = 0;
        // A player holding slot 1 or 4 switches to the pistol.
        if (current() == null) {
            selectSlot(2);
        }
    }

    /**
     * currentSlot is left as is, so current() is null until a weapon is equipped in that slot.
     */
    public void clear() {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = null;
        }
        armor = 0;
    }

    public static void releaseAll() {
        items = null;
    }
}
