// Stand-in for the phone's M3G (JSR-184) implementation: explicit triangle strips.
package javax.microedition.m3g;

public class TriangleStripArray extends IndexBuffer {
    private int[] indices;
    private int[] stripLengths;

    /**
     * Strips are not validated.
     */
    public TriangleStripArray(int[] indices, int[] stripLengths) {
        this.indices = indices;
        this.stripLengths = stripLengths;
    }
}
