import java.io.IOException;

import javax.microedition.lcdui.Image;

// Loads a PNG resource and recolours it: every pixel whose RGB is from[i] becomes to[i].
// That is how the sprites, drawn in palette7, wear the teams' kits.
public class ImageLoader {

    int[] from;
    int[] to;

    public void loadPalettes(int[] from, int[] to, boolean unused) {
        this.from = from;
        this.to = to;
    }

    public Image loadImage(String path) throws IOException {
        Image image = Image.createImage(path);
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, 0, 0, width, height);
        for (int p = 0; p < pixels.length; p++) {
            int rgb = pixels[p] & 0xFFFFFF;
            for (int i = 0; i < from.length; i++) {
                if (rgb == from[i]) {
                    pixels[p] = (pixels[p] & 0xFF000000) | to[i];
                    break;
                }
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
