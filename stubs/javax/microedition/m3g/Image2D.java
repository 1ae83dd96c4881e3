// Stand-in for the phone's M3G (JSR-184) implementation: keeps the source image and its size.
package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

public class Image2D extends Object3D {
    public static final int RGBA = 100;

    private int format;
    private Image image;

    /**
     * Format unchecked, unlike M3G.
     */
    public Image2D(int format, Object image) {
        this.format = format;
        this.image = (Image) image;
    }

    public int getFormat() {
        return format;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
