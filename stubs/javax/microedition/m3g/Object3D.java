// Stand-in for the phone's M3G (JSR-184) implementation: only what the game calls.
package javax.microedition.m3g;

public abstract class Object3D {
    private int userID;
    private Object userObject;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    /** Searches this object and the objects it holds; subclasses add what they hold. */
    public Object3D find(int userID) {
        return this.userID == userID ? this : null;
    }

    /** Animation tracks are not kept; there is nothing to animate. */
    public final int animate(int worldTime) {
        return 0;
    }
}
