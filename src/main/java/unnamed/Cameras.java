/*
 * Lazily created holder of the one perspective camera.
 */
package unnamed;

import javax.microedition.m3g.Camera;

/**
 * The player's camera.
 */
public final class Cameras {
    private static Cameras instance;

    public Camera camera;

    public static Cameras getInstance() {
        if (instance == null) {
            instance = new Cameras();
        }
        return instance;
    }

    public void init() {
        GameCanvas canvas = GameCanvas.getInstance();
        camera = new Camera();
        // Field of view 60 degrees, the canvas's width-to-height aspect, and a depth range from
        // 0.5 to 1000.
        camera.setPerspective(60f, (float) canvas.getWidth() / canvas.getHeight(), 0.5f, 1000f);
    }

    public void release() {
        camera = null;
    }
}
