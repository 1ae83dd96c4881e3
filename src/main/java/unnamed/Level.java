package unnamed;

import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.World;

/**
 * A living object that can be hit: the player and the bots.
 */
public interface Level {
    /**
     * 0 or less means dead.
     */
    int getHealth();

    /**
     * Returns the damage dealt; a blast hit comes with no ray or world.
     */
    int onHit(GameObject other, int mode, RayIntersection rs, World world);

    ItemSlots getItemSlots();
}
