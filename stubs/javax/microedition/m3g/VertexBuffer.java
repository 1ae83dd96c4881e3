// Stand-in for the phone's M3G (JSR-184) implementation: positions, normals and texture coordinates.
package javax.microedition.m3g;

public class VertexBuffer extends Object3D {
    private VertexArray positions;
    private float[] positionScaleBias = {1f, 0f, 0f, 0f};
    private VertexArray normals;
    private VertexArray[] texCoords = new VertexArray[2];
    private float[][] texScaleBias = new float[2][];

    /**
     * No check that the array has three components, which M3G requires here and in setNormals,
     * throwing IllegalArgumentException otherwise.
     */
    public void setPositions(VertexArray array, float scale, float[] bias) {
        positions = array;
        positionScaleBias = scaleBias(scale, bias);
    }

    public VertexArray getPositions(float[] scaleBias) {
        if (scaleBias != null) {
            System.arraycopy(positionScaleBias, 0, scaleBias, 0, 4);
        }
        return positions;
    }

    public void setNormals(VertexArray array) {
        normals = array;
    }

    public VertexArray getNormals() {
        return normals;
    }

    public void setTexCoords(int index, VertexArray array, float scale, float[] bias) {
        texCoords[index] = array;
        texScaleBias[index] = scaleBias(scale, bias);
    }

    public VertexArray getTexCoords(int index, float[] scaleBias) {
        if (scaleBias != null && texScaleBias[index] != null) {
            System.arraycopy(texScaleBias[index], 0, scaleBias, 0, 4);
        }
        return texCoords[index];
    }

    private static float[] scaleBias(float scale, float[] bias) {
        return bias == null ? new float[]{scale, 0f, 0f, 0f} : new float[]{scale, bias[0], bias[1], bias[2]};
    }

    /** The box the scaled and biased positions span: min x, y, z then max x, y, z. */
    float[] bounds() {
        int count = positions.getVertexCount();
        short[] xyz = new short[count * 3];
        positions.get(0, count, xyz);
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
            -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < xyz.length; i++) {
            float v = xyz[i] * positionScaleBias[0] + positionScaleBias[1 + i % 3];
            box[i % 3] = Math.min(box[i % 3], v);
            box[3 + i % 3] = Math.max(box[3 + i % 3], v);
        }
        return box;
    }
}
