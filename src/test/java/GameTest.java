/*
 * Runs whole games through SteppedGame, whose real run loop pauses after each painted frame, so a
 * test can set game fields directly and then advance with tick or tickUntil. Tests that change the
 * score list use servedGame instead. It copies the build output into a fresh temporary folder and
 * serves it over HTTP with ScoreServer, so an upload rewrites only that copy's scores.txt.
 * loseLastLife is the shared route to game over for those tests, and stopLoop ends the game and
 * any server after every test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.awt.Event;
import java.awt.MediaTracker;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameTest {
    /**
     * Output of the main build; listFiles gives null when this folder is missing, so servedGame
     * needs a compiled build first.
     */
    static final File CLASSES = new File("target/classes");
    SteppedGame game;
    HttpServer server;
    @TempDir
    Path served;

    @AfterEach
    void stopLoop() {
        // Runs even when an assertion failed midway, so a game or server left by a broken test is
        // still stopped.
        if (game != null && game.runner != null) game.stop();
        if (server != null) server.stop(0);
    }

    // the game served with its own copy of the code base by the web server stand-in
    SteppedGame servedGame() throws Exception {
        // Files.copy without options fails on an existing target, which is fine because @TempDir
        // gives each test an empty folder and each test calls this once.
        for (File file : CLASSES.listFiles()) Files.copy(file.toPath(), served.resolve(file.getName()));
        // Port 0 lets the system choose a free port, which the next line reads back from the
        // server address.
        server = ScoreServer.start(served, 0);
        // The trailing slash makes the URL a folder, so names relative to the code base resolve
        // inside the served copy.
        return SteppedGame.started(new URL("http://localhost:" + server.getAddress().getPort() + "/"));
    }

    // loses the last life with this score under a car, and waits out the GAME OVER wipe
    void loseLastLife(int score) {
        // The score is set before the fatal tick so that game over ranks this value against the
        // list.
        game.score = score;
        game.lives = 0;
        // Standing on the first car with no lives left is expected to end the game in one tick, as
        // stage 3.
        game.hog.x = game.levelEngine.cars[0].x;
        game.hog.y = game.levelEngine.cars[0].y;
        game.tick(1);
        assertEquals(3, game.stage);
        // The game-over wipe gets up to 100 ticks to return to the intro, stage 1, where the name
        // field shows again.
        game.tickUntil(() -> game.stage == 1, 100);
        assertTrue(game.name.isVisible());
    }

    @Test
    void startLoadsTheArtAndReachesTheIntroWithTheTopScore() throws Exception {
        game = SteppedGame.started();

        assertEquals(1, game.stage);
        assertTrue(game.name.isVisible());
        String[] top = Files.readAllLines(Paths.get("target/classes/scores.txt")).get(0).split(",");
        assertEquals(top[1], game.levelEngine.names[0]);
        assertEquals(Integer.parseInt(top[0]), game.levelEngine.scores[0]);
        assertFalse(game.mt.isErrorAny() || game.levelEngine.mt.isErrorAny(), "an image did not load");
        // title and grassBottom are in neither tracker above, so a new tracker waits for them;
        // waitForAll returns once each image has loaded or failed.
        MediaTracker untracked = new MediaTracker(game);
        untracked.addImage(game.title, 0);
        untracked.addImage(game.levelEngine.grassBottom, 0);
        untracked.waitForAll();
        assertFalse(untracked.isErrorAny(), "an image did not load");
        // getWidth and getHeight return -1 while a size is unknown, so these checks also show that
        // the images finished loading.
        assertEquals(30, game.hogImg[2].getWidth(null));
        assertEquals(30, game.hogImg[3].getHeight(null));
        assertEquals(420, game.roadImg.getWidth(null));
        assertEquals(210, game.paveImg.getHeight(null));
    }

    @Test
    void enterInTheNameFieldStartsLevelZero() throws Exception {
        game = SteppedGame.started();
        game.newGame("Tester");
        game.tick(1);

        assertEquals(2, game.stage);
        assertEquals("Tester", game.playerName);
        assertFalse(game.name.isVisible());
        assertEquals(0, game.level);
        assertEquals(0, game.score);
        assertEquals(4, game.lives);
        // Level 0 is expected to hold six tokens, the same count PlayTest checks after level 6
        // wraps round.
        assertEquals(6, game.levelEngine.numTokens);
        assertEquals(game.levelEngine.startX, game.hog.x);
        assertEquals(game.levelEngine.startY, game.hog.y);
    }

    @Test
    void gameOverBelowTheListReturnsToTheIntroAndTheNextGameStartsClean() throws Exception {
        game = servedGame();
        List<String> before = Files.readAllLines(served.resolve("scores.txt"));
        game.newGame("Tester");
        // With the 30 pixel hog 10 pixels up and left of the token, the hog's square covers the
        // token's top-left corner.
        game.hog.x = game.levelEngine.token[0].x - 10;
        game.hog.y = game.levelEngine.token[0].y - 10;
        game.tick(1);
        assertEquals(1, game.collected);
        // These are leftovers from the finished game that a new game must reset, as checked after
        // ENTER below.
        game.stopTime = 170;
        game.fastTime = 150;
        game.hog.speed = 6;

        // Ten below the 30th and lowest listed score, so the score does not enter the list and
        // scores.txt must stay as it was.
        loseLastLife(game.levelEngine.scores[29] - 10);
        assertEquals(before, Files.readAllLines(served.resolve("scores.txt")));

        // ENTER on the intro starts the next game at once as stage 2, with the collected count,
        // stopTime and speed back at their starting values.
        game.press(Event.ENTER);
        assertEquals(2, game.stage);
        assertEquals(0, game.collected);
        assertEquals(0, game.stopTime);
        assertEquals(3, game.hog.speed);
    }

    @Test
    void aListedScoreIsUploadedAndABestScoreBecomesTheHiScore() throws Exception {
        game = servedGame();
        List<String> before = Files.readAllLines(served.resolve("scores.txt"));
        // Halfway between the best and the 30th score, so 900 and 100 would give 500, which lands
        // inside the list.
        int middle = (game.levelEngine.scores[0] + game.levelEngine.scores[29]) / 2;
        game.newGame("Middle");
        loseLastLife(middle);

        List<String> after = Files.readAllLines(served.resolve("scores.txt"));
        int place = 0;
        while (Integer.parseInt(before.get(place).split(",")[0]) >= middle) place++;
        // The list still has 30 lines after the insert, so the lowest old entry is dropped.
        assertEquals(30, after.size());
        assertEquals(middle + ",Middle", after.get(place));
        assertEquals(before.subList(0, place), after.subList(0, place));
        assertEquals(before.get(0).split(",")[1], game.levelEngine.names[0]);

        // One more than the top score must become the hi-score, shown at index 0 of the engine's
        // lists.
        int best = game.levelEngine.scores[0] + 1;
        game.newGame("Best Player");
        loseLastLife(best);
        assertEquals("Best Player", game.levelEngine.names[0]);
        assertEquals(best, game.levelEngine.scores[0]);
    }

    @Test
    void startAfterStopResumesPlayWithOneLoop() throws Exception {
        game = SteppedGame.started();
        game.newGame("Tester");
        // UP stays held through stop and start, so the first frame after restarting must move the
        // hog higher.
        game.press(Event.UP);
        game.tick(1);
        int y = game.hog.y;

        game.stop();
        game.start();
        game.start();
        game.frame();
        assertTrue(game.hog.y < y, "the porcupine did not walk on");
        // The single loop is now blocked in repaint waiting for go, so no frame may arrive within
        // 300 ms; a second loop would paint one.
        assertFalse(game.painted.tryAcquire(300, java.util.concurrent.TimeUnit.MILLISECONDS), "two loops run");
    }
}
