/*
 * Keeps one billboard for each effect kind and moves it to each new hit. Images load in init, and
 * a billboard is made and added to the world the first time its kind is shown. release drops the
 * billboards, so the next show builds new ones in whatever world it is given.
 */
package unnamed;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.World;

/**
 * Hit effects: 2 a spark, 3 smoke, 4 the grenade's explosion; one of each, moved to each new hit.
 */
public final class Guns {
    /**
     * Indexes 0 and 1 have no effect; init starts loading at 2.
     */
    private static final String[] IMAGES = {null, null, "spark", "smoke", "blast"};
    /**
     * These are the billboard scales, that is, half the side of each square.
     */
    private static final float[] SIZES = {0f, 0f, 0.5f, 1f, 4f};

    private static Guns instance;

    private Image2D[] images = new Image2D[IMAGES.length];
    private Billboard[] effects = new Billboard[IMAGES.length];

    public static void init() {
        instance = new Guns();
        for (int i = 2; i < IMAGES.length; i++) {
            instance.images[i] = Images.load("/res/image2d/" + IMAGES[i] + ".png");
        }
    }

    public static void unload() {
        instance = null;
    }

    public static Guns getInstance() {
        // Returns null until init has run.
        return instance;
    }

    public void fire(int kind, RayIntersection rs, World world, Camera camera) {
        show(kind, Billboard.hitPoint(rs), world, camera);
    }

    public void blast(float[] at, World world, Camera camera) {
        show(4, at, world, camera);
    }

    private void show(int kind, float[] at, World world, Camera camera) {
        if (effects[kind] == null) {
            effects[kind] = new Billboard(images[kind], camera, at[0], at[1], at[2], SIZES[kind]);
            world.addChild(effects[kind].node);
        }
        effects[kind].node.setTranslation(at[0], at[1], at[2]);
        // Turns the moved effect toward the camera at once.
        effects[kind].step();
    }

    /**
     * Drops one game's effects; the images stay.
     */
    public void release() {
        effects = new Billboard[IMAGES.length];
    }
}
