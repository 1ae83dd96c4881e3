package unnamed;

import javax.microedition.m3g.Node;

/**
 * One wall tile: a square column over its grid cell, seen from above.
 */
public final class Wall {
    public Node node;
    private float minX;
    private float minZ;
    private float maxX;
    private float maxZ;

    /**
     * The wall covers x to x + size and z to z + size. Height is not tracked.
     */
    public Wall(Node node, float x, float z, float size) {
        this.node = node;
        minX = x;
        minZ = z;
        maxX = x + size;
        maxZ = z + size;
    }

    /**
     * The point of the wall nearest p on the ground plane, at p's height.
     */
    public float[] closestPoint(float[] p) {
        // Clamping each axis to the box gives p itself when p is inside.
        return new float[]{Math.max(minX, Math.min(maxX, p[0])), p[1], Math.max(minZ, Math.min(maxZ, p[2]))};
    }

    public boolean blocks(Bounds area) {
        float[] near = closestPoint(area.center);
        float dx = near[0] - area.center[0];
        float dz = near[2] - area.center[2];
        // Strict < means a circle that only touches the wall is not blocked. A centre inside the
        // wall is blocked for any positive radius.
        return dx * dx + dz * dz < area.radius * area.radius;
    }

    /**
     * True when the segment from..from+dir crosses the wall on the ground plane.
     */
    public boolean blocks(float[] from, float[] dir) {
        // Slab test on X and Z only (indices 0 and 2 of the vectors), with t kept within 0..1 of
        // the segment.
        float enter = 0f;
        float exit = 1f;
        float[] min = {minX, minZ};
        float[] max = {maxX, maxZ};
        for (int axis = 0; axis < 2; axis++) {
            float o = from[axis * 2];
            float d = dir[axis * 2];
            // A segment parallel to an axis misses unless its start lies within the wall on that
            // axis.
            if (d == 0f) {
                if (o < min[axis] || o > max[axis]) {
                    return false;
                }
            } else {
                float t1 = (min[axis] - o) / d;
                float t2 = (max[axis] - o) / d;
                enter = Math.max(enter, Math.min(t1, t2));
                exit = Math.min(exit, Math.max(t1, t2));
            }
        }
        // <= counts a segment that only grazes an edge or corner as crossing.
        return enter <= exit;
    }
}
