/*
 * Builds a camera-facing textured square and turns it toward the camera on each step call. The
 * constructor sets the mesh's position and size once, and step only replaces its orientation, so
 * the position stays put. hitPoint turns a pick result into a world point, for callers placing
 * effects.
 */
package unnamed;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * A textured square that turns to face the camera; it is not pickable.
 */
public final class Billboard {
    public Node node;
    private Camera camera;

    public Billboard(Image2D image, Camera camera, float x, float y, float z, float scale) {
        VertexArray corners = new VertexArray(4, 3, 2);
        // Corners run from -1 to 1, so after scaling the square's side is twice the scale.
        corners.set(0, 4, new short[]{-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0});
        VertexArray texCoords = new VertexArray(4, 2, 2);
        // The v coordinates are flipped, so the image's top row lands on the upper corners.
        texCoords.set(0, 4, new short[]{0, 1, 1, 1, 0, 0, 1, 0});
        VertexBuffer vertices = new VertexBuffer();
        vertices.setPositions(corners, scale, null);
        vertices.setTexCoords(0, texCoords, 1f, null);
        Appearance look = new Appearance();
        look.setTexture(0, new Texture2D(image));
        // A single four-index strip draws the two triangles of the square.
        node = new Mesh(vertices, new TriangleStripArray(new int[]{0, 1, 2, 3}, new int[]{4}), look);
        node.setTranslation(x, y, z);
        node.setPickingEnable(false);
        this.camera = camera;
    }

    /**
     * Turns the square to the camera's orientation; it needs a parent to do so.
     */
    public void step() {
        Transform facing = new Transform();
        // getTransformTo returns false when no path joins the camera and the parent, and then the
        // orientation is left unchanged.
        if (node.getParent() != null && camera.getTransformTo(node.getParent(), facing)) {
            float[] m = new float[16];
            facing.get(m);
            // Zeroing the translation column keeps only the camera's rotation, so the square does
            // not jump to the camera's position.
            m[3] = 0f;
            m[7] = 0f;
            m[11] = 0f;
            facing.set(m);
            // setTransform replaces only the general matrix, so the translation set in the
            // constructor or by callers still places the square.
            node.setTransform(facing);
        }
    }

    /**
     * Where a pick hit: the ray origin plus its direction times the distance.
     */
    public static float[] hitPoint(RayIntersection rs) {
        float[] ray = new float[6];
        rs.getRay(ray);
        float d = rs.getDistance();
        // Example: origin (0,5,0), direction (0,0,1) and distance 12 give (0,5,12).
        return new float[]{ray[0] + ray[3] * d, ray[1] + ray[4] * d, ray[2] + ray[5] * d};
    }
}
