// Stand-in for the phone's M3G (JSR-184) implementation: a node with children, and picking.
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {
    private Vector children = new Vector();

    /**
     * Unchecked; M3G throws IllegalArgumentException for a child with a parent, a World or this
     * group.
     */
    public void addChild(Node child) {
        child.parent = this;
        children.addElement(child);
    }

    public void removeChild(Node child) {
        if (children.removeElement(child)) {
            child.parent = null;
        }
    }

    public int getChildCount() {
        return children.size();
    }

    public Node getChild(int index) {
        return (Node) children.elementAt(index);
    }

    public Object3D find(int userID) {
        Object3D found = super.find(userID);
        for (int i = 0; found == null && i < children.size(); i++) {
            found = getChild(i).find(userID);
        }
        return found;
    }

    /** Picks along the ray through the camera's viewport point (0..1, 0 at the top left). */
    public boolean pick(int scope, float x, float y, Camera camera, RayIntersection ri) {
        Transform toGroup = new Transform();
        if (!camera.getTransformTo(this, toGroup)) {
            return false;
        }
        float[] ray = camera.viewRay(x, y);
        toGroup.transform(ray);
        float len = (float) Math.sqrt(ray[4] * ray[4] + ray[5] * ray[5] + ray[6] * ray[6]);
        return pick(scope, ray[0], ray[1], ray[2], ray[4] / len, ray[5] / len, ray[6] / len, ri);
    }

    /**
     * Picks the nearest enabled, pickable mesh along the ray, given in this group's coordinates.
     * Each mesh is tested as the box its vertex positions span; the distance is in units of the
     * direction's length.
     */
    public boolean pick(int scope, float ox, float oy, float oz, float dx, float dy, float dz,
            RayIntersection ri) {
        // Scope is ignored; M3G skips nodes whose scope shares no bit with it.
        Vector meshes = new Vector();
        collectPickable(meshes);
        float best = Float.MAX_VALUE;
        Mesh bestMesh = null;
        float[] bestNormal = null;
        for (int i = 0; i < meshes.size(); i++) {
            Mesh mesh = (Mesh) meshes.elementAt(i);
            Transform toMesh = new Transform();
            getTransformTo(mesh, toMesh);
            float[] ray = {ox, oy, oz, 1f, dx, dy, dz, 0f};
            toMesh.transform(ray);
            float[] normal = new float[3];
            float t = mesh.intersect(ray, normal);
            if (t >= 0f && t < best) {
                best = t;
                bestMesh = mesh;
                bestNormal = normal;
            }
        }
        if (bestMesh == null) {
            return false;
        }
        ri.set(best, bestMesh, new float[]{ox, oy, oz, dx, dy, dz}, bestNormal);
        return true;
    }

    private void collectPickable(Vector meshes) {
        for (int i = 0; i < children.size(); i++) {
            Node child = getChild(i);
            if (!child.isRenderingEnabled() || !child.isPickingEnabled()) {
                continue;
            }
            if (child instanceof Mesh) {
                meshes.addElement(child);
            } else if (child instanceof Group) {
                ((Group) child).collectPickable(meshes);
            }
        }
    }
}
