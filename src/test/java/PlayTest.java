/*
 * Plays level 0 of a fresh game in each test. The hog moves either through posted key events or
 * directly through placeHog, and the level's arrays are edited to put trees, walls, a river, a
 * log, clocks or fast pickups where a case needs them. Each tick advances the real loop one frame,
 * so the expected positions follow from a step of 3 pixels per tick at normal speed.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Event;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayTest {
    SteppedGame game;
    LevelEngine level;
    Sprite hog;

    @BeforeEach
    void playLevelZero() throws Exception {
        game = SteppedGame.started();
        game.newGame("Tester");
        level = game.levelEngine;
        hog = game.hog;
    }

    @AfterEach
    void stopLoop() {
        game.stop();
    }

    void placeHog(int x, int y) {
        hog.x = x;
        hog.y = y;
    }

    @Test
    void arrowKeysWalkUntilTreesWallsOrEdgesHoldThePorcupine() {
        game.press(Event.RIGHT);
        game.tick(2);
        // Two ticks at 3 pixels each give 6.
        assertEquals(level.startX + 6, hog.x);
        // current is the facing, 3 right, 2 up, 1 left and 0 down; a press sets it at once,
        // without a tick.
        assertEquals(3, hog.current);
        game.release(Event.RIGHT);
        game.tick(1);
        assertEquals(level.startX + 6, hog.x);
        game.press(Event.UP);
        game.tick(1);
        assertEquals(level.startY - 3, hog.y);
        assertEquals(2, hog.current);
        game.press(Event.LEFT);
        assertEquals(1, hog.current);
        game.press(Event.DOWN);
        assertEquals(0, hog.current);
        game.release(Event.DOWN);

        // trees on the right, a wall on the left, in the open grass at the top
        level.grass[0] = SteppedGame.area(210, 60, 30, 30);
        level.wall[0] = SteppedGame.area(120, 60, 30, 30);
        placeHog(180, 60);
        game.press(Event.RIGHT);
        game.tick(5);
        // From 180 the hog makes one step to 183, and the trees hold it there for the other four
        // ticks.
        assertEquals(183, hog.x);
        game.press(Event.LEFT);
        game.tick(15);
        // Walking left stops at 150, where the hog's left edge meets the wall's right edge; 15
        // free ticks would have carried it to 138.
        assertEquals(150, hog.x);

        // the screen edges, walking out of both corners at once
        placeHog(0, 0);
        // LEFT is still held and Yinc -3 pushes up, so both coordinates are expected to stay at 0.
        hog.Yinc = -3;
        game.tick(2);
        assertEquals(0, hog.x + hog.y);
        placeHog(390, 390);
        hog.Xinc = hog.Yinc = 3;
        game.tick(2);
        // 390 is 420 less the 30 pixel hog; both coordinates hold there, which sums to 780.
        assertEquals(780, hog.x + hog.y);
    }

    @Test
    void aCarStartsTheDeathPuffAndALifeGoesAtItsPeak() {
        placeHog(level.cars[0].x, level.cars[0].y);
        game.tick(1);
        assertTrue(game.death.size > 0);
        // death.current 0 marks a car death; the river case below gives 1.
        assertEquals(0, game.death.current);
        game.press(Event.RIGHT);
        // While the puff runs, a key press sets no movement.
        assertEquals(0, hog.Xinc);

        // The life goes on the 14th tick after the hit: lives are still 4 after 13 ticks, then 3.
        game.tick(13);
        assertEquals(4, game.lives);
        game.tick(1);
        assertEquals(3, game.lives);
        assertEquals(level.startX, hog.x);
        // The hog is back in the start column but stays below the start row until the puff ends.
        assertTrue(hog.y > level.startY);

        game.tickUntil(() -> game.death.size <= 0, 20);
        assertEquals(level.startX, hog.x);
        assertEquals(level.startY, hog.y);
        game.press(Event.RIGHT);
        assertEquals(3, hog.Xinc);
    }

    @Test
    void theRiverSinksThePorcupineUnlessALogCarriesIt() {
        // The river covers rows 60 to 120, and the 80 wide log at x 100 moves 2 pixels a tick.
        level.river[0] = SteppedGame.area(0, 60, 420, 60);
        level.logs[0] = new Sprite(100, 60, 2, level.log[0]);
        level.logs[0].width = 80;
        level.logs[0].height = 30;
        placeHog(120, 60);
        game.tick(2);
        // The hog at 120 stands on the log, so both move 4 pixels in two ticks and the hog does
        // not die.
        assertEquals(124, hog.x);
        assertEquals(104, level.logs[0].x);
        assertTrue(game.death.size <= 0);

        // At y 90 the hog is in the river row below the log, so it sinks.
        placeHog(300, 90);
        game.tick(1);
        assertTrue(game.death.size > 0);
        assertEquals(1, game.death.current);
    }

    @Test
    void tokensScoreAClockStopsTrafficAndFastDoublesTheSpeed() {
        Sprite token = level.token[0];
        placeHog(token.x - 10, token.y - 10);
        game.tick(2);
        // A token is worth 10 points and stops being drawn once taken.
        assertEquals(10, game.score);
        assertFalse(token.draw);
        assertEquals(1, game.collected);

        // The clock at 20,60 overlaps the hog placed at 0,50, so the next tick picks it up.
        level.clock[0] = new Sprite(20, 60, 0, null);
        placeHog(0, 50);
        int carX = level.cars[0].x;
        game.tick(1);
        assertFalse(level.clock[0].draw);
        game.tick(100);
        // cars[0] keeps its x for 100 ticks while stopTime runs down, and moves again once it
        // reaches 0.
        assertEquals(carX, level.cars[0].x);
        game.tickUntil(() -> game.stopTime == 0, 100);
        game.tick(1);
        assertTrue(level.cars[0].x != carX, "the cars stay stopped");

        level.fast[0] = new Sprite(20, 60, 0, null);
        game.tick(1);
        // The hog still overlaps the fast pickup, which doubles its speed to 6, so one tick to the
        // right moves it from 0 to 6.
        assertEquals(6, hog.speed);
        game.press(Event.RIGHT);
        game.tick(1);
        assertEquals(6, hog.x);
        game.tickUntil(() -> game.fastTime <= 0, 200);
        // When fastTime runs out the speed returns to 3, and releasing RIGHT then clears Xinc.
        assertEquals(3, hog.speed);
        game.release(Event.RIGHT);
        assertEquals(0, hog.Xinc);
    }

    @Test
    void theLastTokenLoadsTheNextLevelAndLevelSixLeadsToZero() {
        game.level = 6;
        game.startGame();
        int last = level.numTokens - 1;
        // All tokens but the last are hidden and counted, so taking the last one finishes the
        // level.
        for (int i = 0; i < last; i++) level.token[i].draw = false;
        game.collected = last;
        placeHog(level.token[last].x - 10, level.token[last].y - 10);
        game.tick(1);
        assertTrue(game.levelDelay > 0, "no Loading Level wipe");
        // The level number holds at 6 during the Loading Level wipe and changes only when the wipe
        // ends.
        assertEquals(6, game.level);

        game.tickUntil(() -> game.level != 6, 50);
        // After level 6 the game wraps to level 0, with the counts reset and the hog at the start.
        assertEquals(0, game.level);
        assertEquals(0, game.collected);
        assertEquals(6, level.numTokens);
        assertEquals(level.startX, hog.x);
        assertTrue(level.token[0].draw);
    }
}
