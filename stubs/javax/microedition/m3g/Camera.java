// Stand-in for the phone's M3G (JSR-184) implementation: a perspective camera looking down -Z.
package javax.microedition.m3g;

public class Camera extends Node {
    private float fovy = 60f;
    private float aspect = 1f;

    /**
     * Near and far unused; M3G checks ranges.
     */
    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        this.fovy = fovy;
        this.aspect = aspectRatio;
    }

    /** The ray through a viewport point in camera space: origin (w 1) then direction (w 0). */
    float[] viewRay(float x, float y) {
        float h = (float) Math.tan(Math.toRadians(fovy / 2f));
        return new float[]{0f, 0f, 0f, 1f, (2f * x - 1f) * h * aspect, (1f - 2f * y) * h, -1f, 0f};
    }
}
