package unnamed;

/**
 * Three-component vector maths; results are new arrays.
 */
public final class Vectors {
    public static float dot(float[] a, float[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    public static float length(float[] a) {
        return (float) Math.sqrt(dot(a, a));
    }

    /**
     * A zero vector stays zero.
     */
    public static float[] normalize(float[] a) {
        float len = length(a);
        if (len == 0f) {
            return new float[3];
        }
        return new float[]{a[0] / len, a[1] / len, a[2] / len};
    }

    /**
     * a less its part along b.
     */
    public static float[] reject(float[] a, float[] b) {
        float bb = dot(b, b);
        // A zero b gives k = 0, so a comes back unchanged. rejecting (6, 0, -6) from (0, 0, -1)
        // gives (6, 0, 0).
        float k = bb == 0f ? 0f : dot(a, b) / bb;
        return new float[]{a[0] - k * b[0], a[1] - k * b[1], a[2] - k * b[2]};
    }
}
