/*
 * Pins down Sprite.collide on 30 pixel squares: at threshold 0 touching edges count as a hit, a
 * positive threshold lets a gap of that size count, a negative one demands that much overlap, and
 * a Rectangle is judged the same way.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import org.junit.jupiter.api.Test;

class SpriteTest {
    static Sprite square(int x, int y) {
        return SteppedGame.area(x, y, 30, 30);
    }

    @Test
    void touchingEdgesCollideAndTheThresholdWidensOrShrinks() {
        Sprite hog = square(0, 0);
        assertTrue(hog.collide(square(30, 0), 0));
        assertTrue(hog.collide(square(0, 30), 0));
        assertFalse(hog.collide(square(31, 0), 0));
        assertTrue(hog.collide(square(31, 0), 1));
        assertFalse(hog.collide(square(30, 0), -1));
        // At 27 the squares overlap by 3 pixels, one short of the 4 that -4 demands; at 26 they
        // overlap by 4 and collide.
        assertFalse(hog.collide(square(27, 0), -4));
        assertTrue(hog.collide(square(26, 0), -4));
        assertTrue(hog.collide(new Rectangle(0, 30, 30, 30), 0));
        assertFalse(hog.collide(new Rectangle(0, 30, 30, 30), -1));
    }
}
