// Stand-in for the phone's M3G (JSR-184) implementation: a mesh with one submesh.
package javax.microedition.m3g;

/**
 * find misses vertices and appearance; M3G searches them too.
 */
public class Mesh extends Node {
    private VertexBuffer vertices;
    private IndexBuffer triangles;
    private Appearance appearance;

    public Mesh(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance) {
        this.vertices = vertices;
        this.triangles = triangles;
        this.appearance = appearance;
    }

    public VertexBuffer getVertexBuffer() {
        return vertices;
    }

    /**
     * Index ignored; M3G throws IndexOutOfBoundsException past the last submesh.
     */
    public IndexBuffer getIndexBuffer(int index) {
        return triangles;
    }

    public Appearance getAppearance(int index) {
        return appearance;
    }

    public void setAppearance(int index, Appearance appearance) {
        this.appearance = appearance;
    }

    /**
     * Slab test of the ray (origin w 1, direction w 0, in this mesh's coordinates) against the box
     * its positions span. Returns the entry distance and fills the face normal, or -1 for a miss or
     * a ray that starts inside.
     */
    float intersect(float[] ray, float[] normal) {
        float[] box = vertices.bounds();
        float enter = -Float.MAX_VALUE;
        float exit = Float.MAX_VALUE;
        int axis = -1;
        for (int i = 0; i < 3; i++) {
            float o = ray[i], d = ray[4 + i], min = box[i], max = box[3 + i];
            if (d == 0f) {
                if (o < min || o > max) {
                    return -1f;
                }
                continue;
            }
            float near = Math.min((min - o) / d, (max - o) / d);
            float far = Math.max((min - o) / d, (max - o) / d);
            if (near > enter) {
                enter = near;
                axis = i;
            }
            exit = Math.min(exit, far);
        }
        if (axis < 0 || enter > exit || enter < 0f) {
            return -1f;
        }
        normal[axis] = ray[4 + axis] > 0f ? -1f : 1f;
        return enter;
    }
}
