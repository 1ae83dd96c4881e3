package unnamed;

/**
 * Maths that CLDC's Math lacks.
 */
public final class MathUtil {
    /**
     * Arc cosine in radians, found by bisection on cos over 0..PI; values past -1 or 1 give PI or
     * 0, and NaN gives NaN.
     */
    public static double acos(double x) {
        // NaN is the only value not equal to itself.
        if (x != x) {
            return x;
        }
        double lo = 0;
        double hi = Math.PI;
        // 60 halvings shrink PI to about 2.7e-18, below double precision here.
        for (int i = 0; i < 60; i++) {
            double mid = (lo + hi) / 2;
            // cos falls over 0..PI, so the answer lies above mid when cos(mid) exceeds x.
            if (Math.cos(mid) > x) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        return (lo + hi) / 2;
    }
}
