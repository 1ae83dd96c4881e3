/*
 * Loads an image resource as an RGBA M3G image.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Image2D;

public final class Images {
    public static Image2D load(String path) {
        try {
            return new Image2D(Image2D.RGBA, Image.createImage(path));
        } catch (IOException e) {
            // A failed load becomes an unchecked error that names the path.
            throw new RuntimeException(path + ": " + e.getMessage());
        }
    }
}
