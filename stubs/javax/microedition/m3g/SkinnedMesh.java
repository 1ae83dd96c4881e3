// Stand-in for the phone's M3G (JSR-184) implementation: a mesh whose skeleton group is its child.
package javax.microedition.m3g;

public class SkinnedMesh extends Mesh {
    private Group skeleton;

    public SkinnedMesh(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance, Group skeleton) {
        super(vertices, triangles, appearance);
        this.skeleton = skeleton;
        // Reparents unchecked; M3G rejects a parented skeleton.
        skeleton.parent = this;
    }

    public Group getSkeleton() {
        return skeleton;
    }

    public Object3D find(int userID) {
        Object3D found = super.find(userID);
        return found != null ? found : skeleton.find(userID);
    }
}
