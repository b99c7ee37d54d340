/*
 * Builds levels from text lines: level writes kill<n>.txt into a temporary folder, which a bare
 * Applet's stub reports as its code base, then calls makeLevel, and the tests read back the
 * engine's arrays. Only everyLevelBuildsFromItsFile starts a full game, so that the shipped levels
 * are built from the build output with their images loaded.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LevelEngineTest {
    @TempDir
    Path folder;
    LevelEngine engine;
    SteppedGame game;

    @BeforeEach
    void hostEngine() throws Exception {
        Applet host = new Applet();
        // The stub's code base is the temporary folder, so makeLevel reads the files that level
        // writes.
        host.setStub(new AppletViewer(folder.toUri().toURL()));
        engine = new LevelEngine(host);
    }

    @AfterEach
    void stopLoop() {
        // game is set only in the shipped-level test; the other tests skip this.
        if (game != null && game.runner != null) game.stop();
    }

    void level(int n, String... lines) throws Exception {
        // The lines are joined with newlines and no trailing newline.
        Files.write(folder.resolve("kill" + n + ".txt"), String.join("\n", lines).getBytes());
        engine.makeLevel(n);
    }

    static Image image(int width) {
        // A blank image 30 pixels high whose width alone tells the log test which image a log
        // received.
        return new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB);
    }

    // each shipped level builds, starts on the bottom pavement and has tokens off trees and rivers
    @Test
    void everyLevelBuildsFromItsFile() throws Exception {
        game = SteppedGame.started();
        LevelEngine shipped = game.levelEngine;
        for (int n = 0; n <= 6; n++) {
            shipped.makeLevel(n);
            assertTrue(shipped.numTokens > 0, "level " + n);
            Sprite start = SteppedGame.area(shipped.startX, shipped.startY, 30, 30);
            // 390 is the bottom row of the 420 pixel screen for a 30 pixel square.
            assertEquals(390, shipped.startY, "level " + n);
            // By SpriteTest's cases, a threshold of minus n demands n pixels of overlap, so minus
            // 30 asks the 30 pixel start square to lie fully across pavement[0].
            assertTrue(start.collide(shipped.pavement[0], -30), "level " + n + " starts off the pavement");
            for (int i = 0; i < shipped.numTokens; i++) {
                // Threshold 0 counts even touching edges, so a token may not border grass, river
                // or wall; each scan ends at the first null entry.
                for (Sprite[] blocked : new Sprite[][] {shipped.grass, shipped.river, shipped.wall})
                    for (int j = 0; j < blocked.length && blocked[j] != null; j++)
                        assertFalse(shipped.token[i].collide(blocked[j], 0), "level " + n + " token " + i);
            }
        }
    }

    @Test
    void tokenLinesExpandIntoGridsCountedTogetherAndBlankLinesAddNothing() throws Exception {
        // By the expected values, a token line gives x, y, columns and rows, and places token (c,
        // r) at x+10+30c, y+10+30r: "60,90,2,1" gives (70,100) and (100,100).
        level(7, "token,60,90,2,1", "", "token,0,0,1,3");

        assertEquals(5, engine.numTokens);
        int[][] expected = {{70, 100}, {100, 100}, {10, 10}, {10, 40}, {10, 70}};
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i][0], engine.token[i].x);
            assertEquals(expected[i][1], engine.token[i].y);
            assertTrue(engine.token[i].draw);
        }
        // Five tokens come from the two lines and the blank one adds nothing, so slot 5 stays
        // empty.
        assertNull(engine.token[5]);
    }

    @Test
    void logLinesTakeTheirImageFromTheTypeAndKeepItWhenFlaggedFalse() throws Exception {
        engine.log[0] = image(80);
        engine.barrel[0] = image(40);
        engine.boat[0] = image(60);
        engine.lily[0] = image(50);
        // The last field picks the image: 0 log, 1 barrel, 2 boat, 3 lily, and 7, outside that
        // range, also gives lily. The fifth field is expected to match setImg.
        level(7, "log,0,30,2,true,0", "log,10,60,-2,false,1", "log,0,90,3,true,2", "log,0,120,-3,true,3",
                "log,0,150,1,true,7");

        Image[] images = {engine.log[0], engine.barrel[0], engine.boat[0], engine.lily[0], engine.lily[0]};
        int[] widths = {80, 40, 60, 50, 50};
        for (int i = 0; i < 5; i++) {
            assertSame(images[i], engine.logs[i].img, "log " + i);
            // The width comes from the chosen image, while the height is 30 whatever the image.
            assertEquals(widths[i], engine.logs[i].width);
            assertEquals(30, engine.logs[i].height);
            assertEquals(i != 1, engine.logs[i].setImg);
        }
        assertEquals(10, engine.logs[1].x);
        assertEquals(60, engine.logs[1].y);
        assertEquals(-2, engine.logs[1].Xinc);
    }

    @Test
    void aNewLevelReplacesTheListsAndKeepsTheStartWhenItHasNone() throws Exception {
        // Clock and fast sprites are expected 2 pixels right of their given x with y unchanged;
        // river and grass lines set width and height.
        level(7, "clock,100,200", "fast,50,60", "river,0,150,420,120", "grass,0,60,120,30", "token,0,0,1,1",
                "start,180,390");
        assertEquals(102, engine.clock[0].x);
        assertEquals(200, engine.clock[0].y);
        assertEquals(52, engine.fast[0].x);
        assertEquals(120, engine.river[0].height);
        assertEquals(120, engine.grass[0].width);

        // Level 8 has only a fast line, so every other list is cleared and fast keeps just its new
        // entry. With no start line, the start from level 7 stays.
        level(8, "fast,90,90");
        assertNull(engine.clock[0]);
        assertNull(engine.river[0]);
        assertNull(engine.grass[0]);
        assertNull(engine.token[0]);
        assertNull(engine.fast[1]);
        assertEquals(92, engine.fast[0].x);
        assertEquals(0, engine.numTokens);
        assertEquals(180, engine.startX);
        assertEquals(390, engine.startY);
    }
}
