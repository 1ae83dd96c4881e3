// Stand-in for the phone's M3G (JSR-184) implementation: the scene root.
package javax.microedition.m3g;

public class World extends Group {
    private Camera activeCamera;

    /**
     * Null accepted, unlike M3G.
     */
    public void setActiveCamera(Camera camera) {
        activeCamera = camera;
    }

    public Camera getActiveCamera() {
        return activeCamera;
    }
}
