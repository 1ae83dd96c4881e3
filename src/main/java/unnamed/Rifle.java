package unnamed;

import java.util.Vector;

import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.World;

/**
 * Bullet holes where shots hit; the newest few are kept.
 */
public final class Rifle {
    private static final int MAX_HOLES = 8;

    private static Rifle instance;

    private Image2D image;
    private Vector holes = new Vector();

    /**
     * Loads the hole image once; the holes go into the world each shot names.
     */
    public static void load(World world) {
        instance = new Rifle();
        instance.image = Images.load("/res/image2d/hole.png");
    }

    public static void unload() {
        instance = null;
    }

    public static Rifle getInstance() {
        return instance;
    }

    public void fire(int kind, RayIntersection rs, World world) {
        float[] at = Billboard.hitPoint(rs);
        // The hole faces the world's active camera.
        Billboard hole = new Billboard(image, world.getActiveCamera(), at[0], at[1], at[2], 0.2f);
        world.addChild(hole.node);
        hole.step();
        holes.addElement(hole);
        // The ninth hole removes the oldest one from the world.
        if (holes.size() > MAX_HOLES) {
            world.removeChild(((Billboard) holes.elementAt(0)).node);
            holes.removeElementAt(0);
        }
    }

    public void dispose() {
        // Holes are forgotten but left in the world.
        holes.removeAllElements();
    }
}
