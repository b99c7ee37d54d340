import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.MediaTracker;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GameTest {
    static final File CLASSES = new File("target/classes");
    SteppedGame game;

    static URL codeBase(File folder) throws Exception {
        return folder.toURI().toURL();
    }

    @AfterEach
    void stopLoop() {
        if (game != null && game.runner != null) game.stop();
    }

    @Test
    void startLoadsTheArtAndReachesTheIntroWithTheTopScore() throws Exception {
        game = SteppedGame.started(codeBase(CLASSES));

        assertEquals(1, game.stage);
        assertTrue(game.name.isVisible());
        String[] top = Files.readAllLines(Paths.get("target/classes/scores.txt")).get(0).split(",");
        assertEquals(top[1], game.levelEngine.names[0]);
        assertEquals(Integer.parseInt(top[0]), game.levelEngine.scores[0]);
        assertFalse(game.mt.isErrorAny() || game.levelEngine.mt.isErrorAny(), "an image did not load");
        MediaTracker untracked = new MediaTracker(game);
        untracked.addImage(game.title, 0);
        untracked.addImage(game.levelEngine.grassBottom, 0);
        untracked.waitForAll();
        assertFalse(untracked.isErrorAny(), "an image did not load");
        assertEquals(30, game.hogImg[2].getWidth(null));
        assertEquals(30, game.hogImg[3].getHeight(null));
        assertEquals(420, game.roadImg.getWidth(null));
        assertEquals(210, game.paveImg.getHeight(null));
    }

    @Test
    void enterInTheNameFieldStartsLevelZero() throws Exception {
        game = SteppedGame.started(codeBase(CLASSES));
        game.newGame("Tester");
        game.tick(1);

        assertEquals(2, game.stage);
        assertEquals("Tester", game.playerName);
        assertFalse(game.name.isVisible());
        assertEquals(0, game.level);
        assertEquals(0, game.score);
        assertEquals(4, game.lives);
        assertEquals(6, game.levelEngine.numTokens);
        assertEquals(game.levelEngine.startX, game.hog.x);
        assertEquals(game.levelEngine.startY, game.hog.y);
    }
}
