// Stand-in for the phone's M3G (JSR-184) renderer: binds to a Graphics and only clears it, as
// rendering a World without a Background does first; nothing of the scene is drawn.
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {
    private static Graphics3D instance;
    private Graphics target;

    public static Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target) {
        if (this.target != null) {
            throw new IllegalStateException("target already bound");
        }
        this.target = (Graphics) target;
    }

    /**
     * Unbound, this throws NullPointerException; M3G throws IllegalStateException.
     */
    public void render(World world) {
        target.setColor(0x000000);
        target.fillRect(target.getClipX(), target.getClipY(), target.getClipWidth(), target.getClipHeight());
    }

    public void releaseTarget() {
        target = null;
    }
}
