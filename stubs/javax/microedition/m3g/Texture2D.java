// Stand-in for the phone's M3G (JSR-184) implementation: a texture over an image.
package javax.microedition.m3g;

public class Texture2D extends Transformable {
    private Image2D image;

    /**
     * No power-of-two check.
     */
    public Texture2D(Image2D image) {
        this.image = image;
    }

    public Image2D getImage() {
        return image;
    }
}
