// Stand-in for the phone's M3G (JSR-184) implementation: per-vertex integer components.
package javax.microedition.m3g;

public class VertexArray extends Object3D {
    private int components;
    private short[] values;

    /**
     * componentSize is ignored and values are always shorts, where M3G stores bytes for size 1.
     */
    public VertexArray(int numVertices, int numComponents, int componentSize) {
        components = numComponents;
        values = new short[numVertices * numComponents];
    }

    public void set(int firstVertex, int numVertices, short[] src) {
        System.arraycopy(src, 0, values, firstVertex * components, numVertices * components);
    }

    public void get(int firstVertex, int numVertices, short[] dst) {
        System.arraycopy(values, firstVertex * components, dst, 0, numVertices * components);
    }

    public int getVertexCount() {
        return values.length / components;
    }

    public int getComponentCount() {
        return components;
    }
}
