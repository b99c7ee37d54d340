import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Event;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The Game as a host runs it, with its own run loop, but each repaint paints one frame offscreen
 * and then waits until the test lets the loop go on for another tick.
 */
class SteppedGame extends Game {
    final Semaphore go = new Semaphore(0), painted = new Semaphore(0);
    final Graphics screen = new BufferedImage(420, 420, BufferedImage.TYPE_INT_RGB).getGraphics();

    // a sprite covering an area, as the level lines build them
    static Sprite area(int x, int y, int width, int height) {
        Sprite area = new Sprite(x, y, 0, null);
        area.width = width;
        area.height = height;
        return area;
    }

    // hosts a new game over the build's code base, target/classes
    static SteppedGame started() throws MalformedURLException {
        return started(new File("target/classes").toURI().toURL());
    }

    // hosts a new game over the code base, runs init and start, and waits for the first frame
    static SteppedGame started(URL codeBase) {
        SteppedGame game = new SteppedGame();
        game.setStub(new AppletViewer(codeBase));
        game.init();
        game.start();
        game.frame();
        return game;
    }

    public void repaint() {
        paint(screen);
        painted.release();
        go.acquireUninterruptibly();
    }

    void frame() {
        try {
            assertTrue(painted.tryAcquire(20, TimeUnit.SECONDS), "the run loop painted no frame");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            go.release();
            frame();
        }
    }

    void tickUntil(BooleanSupplier done, int most) {
        for (int i = 0; i < most && !done.getAsBoolean(); i++) tick(1);
        assertTrue(done.getAsBoolean(), "not reached in " + most + " ticks");
    }

    // a key as AWT hands it to the applet
    void press(int key) {
        postEvent(new Event(this, 0, key == Event.ENTER ? Event.KEY_PRESS : Event.KEY_ACTION, 0, 0, key, 0));
    }

    void release(int key) {
        postEvent(new Event(this, 0, Event.KEY_ACTION_RELEASE, 0, 0, key, 0));
    }

    // types a name into the field and starts a game with ENTER
    void newGame(String player) {
        name.setText(player);
        press(Event.ENTER);
    }
}
