/*
 * Checks ImageFlipper pixel for pixel on a 3 by 2 image whose six pixels all differ, so any pixel
 * out of place changes the read-back array.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import org.junit.jupiter.api.Test;

class ImageFlipperTest {
    // 3 wide and 2 high, every pixel its own colour
    static final int[] SOURCE = {0xFF000001, 0xFF000002, 0xFF000003, 0xFF000004, 0xFF000005, 0xFF000006};

    static int[] pixels(Image image, int width, int height) throws InterruptedException {
        int[] pixels = new int[width * height];
        // grabPixels blocks until the pixels are delivered; offset 0 and a scansize of width give
        // row-major order.
        new PixelGrabber(image, 0, 0, width, height, pixels, 0, width).grabPixels();
        return pixels;
    }

    @Test
    void flipsMirrorAndTilesRepeatPixelForPixel() throws Exception {
        BufferedImage source = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        source.setRGB(0, 0, 3, 2, SOURCE, 0, 3);
        ImageFlipper flipper = new ImageFlipper();

        assertArrayEquals(new int[] {0xFF000003, 0xFF000002, 0xFF000001, 0xFF000006, 0xFF000005, 0xFF000004},
                pixels(flipper.flipH(source), 3, 2));
        assertArrayEquals(new int[] {0xFF000004, 0xFF000005, 0xFF000006, 0xFF000001, 0xFF000002, 0xFF000003},
                pixels(flipper.flipV(source), 3, 2));
        int[] tiled = new int[7 * 5];
        // Tile pixel i sits at row i/7 and column i%7 and repeats source row (i/7)%2, column
        // (i%7)%3; for example i=10 is row 1, column 3, which gives SOURCE[3]. A 7 by 5 tile cuts
        // the last copies short.
        for (int i = 0; i < tiled.length; i++) tiled[i] = SOURCE[(i / 7 % 2) * 3 + i % 7 % 3];
        assertArrayEquals(tiled, pixels(flipper.makeTile(source, 7, 5), 7, 5));
    }
}
