/*
 * A sphere of a center and a radius, with a test for whether two of them overlap.
 */
package unnamed;

/**
 * A sphere: where an object stands and how much room it takes.
 */
public final class Bounds {
    public float[] center;
    public float radius;

    public Bounds() {
        this(new float[3], 0f);
    }

    /**
     * Keeps the given array itself, so setCenter also changes the caller's array.
     */
    public Bounds(float[] center, float radius) {
        this.center = center;
        this.radius = radius;
    }

    public void setCenter(float x, float y, float z) {
        center[0] = x;
        center[1] = y;
        center[2] = z;
    }

    public boolean intersects(Bounds other) {
        float dx = center[0] - other.center[0];
        float dy = center[1] - other.center[1];
        float dz = center[2] - other.center[2];
        float reach = radius + other.radius;
        // Strictly less, so spheres that only touch do not count as overlapping: radii 1 and 2,
        // centers 3 apart, gives 9 < 9, which is false.
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }
}
