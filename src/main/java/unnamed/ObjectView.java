/*
 * Render side of a game object, holding a root node and a mesh node. Subclasses build the nodes in
 * createNode, release drops both references, and setVisible turns rendering of the root on or off.
 * copyMesh moves appearance 0, normals, positions and texture set 0 from one mesh's vertex buffer
 * to another's.
 */
package unnamed;

import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.World;

public abstract class ObjectView {
    public Node root;
    public Node meshNode;

    public ObjectView() {
    }

    public ObjectView(GameObject owner) {
        // params ignored
    }

    /**
     * Build the scene-graph node for this view.
     */
    public abstract Node createNode(World world);

    public void release() {
        root = null;
        meshNode = null;
    }

    public static void copyMesh(Mesh src, Mesh dst) {
        dst.setAppearance(0, null);
        dst.setAppearance(0, src.getAppearance(0));

        VertexArray norms = src.getVertexBuffer().getNormals();
        dst.getVertexBuffer().setNormals(norms);

        float[] posBias = new float[4];
        VertexArray posArr = src.getVertexBuffer().getPositions(posBias);
        // getPositions returns the scale in element 0 and the bias in elements 1 to 3, which
        // setPositions takes as separate arguments.
        float[] offsetA = new float[]{posBias[1], posBias[2], posBias[3]};
        dst.getVertexBuffer().setPositions(posArr, posBias[0], offsetA);

        float[] uvBias = new float[4];
        VertexArray uvArr = src.getVertexBuffer().getTexCoords(0, uvBias);
        // Texture coordinates use the same layout, with scale first and bias after.
        float[] offsetB = new float[]{uvBias[1], uvBias[2], uvBias[3]};
        dst.getVertexBuffer().setTexCoords(0, uvArr, uvBias[0], offsetB);

    }

    public final void setVisible(boolean on) {
        root.setRenderingEnable(on);
    }
}
