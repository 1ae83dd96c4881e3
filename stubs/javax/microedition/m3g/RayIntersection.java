// Stand-in for the phone's M3G (JSR-184) implementation: the result of a pick.
package javax.microedition.m3g;

public class RayIntersection {
    private float distance;
    private Node intersected;
    private float[] ray = {0f, 0f, 0f, 0f, 0f, 1f};
    private float[] normal = {0f, 0f, 1f};

    void set(float distance, Node intersected, float[] ray, float[] normal) {
        this.distance = distance;
        this.intersected = intersected;
        this.ray = ray;
        this.normal = normal;
    }

    public float getDistance() {
        return distance;
    }

    public Node getIntersected() {
        return intersected;
    }

    /**
     * An array shorter than six throws ArrayIndexOutOfBoundsException here, where M3G throws
     * IllegalArgumentException.
     */
    public void getRay(float[] originAndDirection) {
        System.arraycopy(ray, 0, originAndDirection, 0, 6);
    }

    public float getNormalX() {
        return normal[0];
    }

    public float getNormalY() {
        return normal[1];
    }

    public float getNormalZ() {
        return normal[2];
    }
}
