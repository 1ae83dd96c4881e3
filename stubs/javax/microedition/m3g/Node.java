// Stand-in for the phone's M3G (JSR-184) implementation: a scene-graph node.
package javax.microedition.m3g;

public abstract class Node extends Transformable {
    Node parent;
    private boolean rendering = true;
    private boolean picking = true;

    public Node getParent() {
        return parent;
    }

    public void setRenderingEnable(boolean enable) {
        rendering = enable;
    }

    public boolean isRenderingEnabled() {
        return rendering;
    }

    public void setPickingEnable(boolean enable) {
        picking = enable;
    }

    public boolean isPickingEnabled() {
        return picking;
    }

    /** Fills transform with this node's coordinates to the target's; false without a common root. */
    public boolean getTransformTo(Node target, Transform transform) {
        Transform mine = new Transform();
        Transform theirs = new Transform();
        if (toRoot(mine) != target.toRoot(theirs)) {
            return false;
        }
        theirs.invert();
        theirs.postMultiply(mine);
        transform.set(theirs);
        return true;
    }

    /** Sets transform to this node's coordinates in its root's and returns the root. */
    private Node toRoot(Transform transform) {
        Node node = this;
        Transform step = new Transform();
        transform.setIdentity();
        while (true) {
            node.getCompositeTransform(step);
            step.postMultiply(transform);
            transform.set(step);
            if (node.parent == null) {
                return node;
            }
            node = node.parent;
        }
    }
}
