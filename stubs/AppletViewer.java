/*
 * Stand-in for a browser's applet viewer, not part of the game: a window that holds a Game at
 * 420x420 and gives it an AppletStub and an AppletContext for its code base. Only the members the
 * applet calls do anything. Run: java -cp target/classes stubs/AppletViewer.java <code base URL>
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {
    final URL codeBase;
    boolean active;

    AppletViewer(URL codeBase) {
        this.codeBase = codeBase;
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game();
        AppletViewer viewer = new AppletViewer(new URL(args[0].endsWith("/") ? args[0] : args[0] + "/"));
        game.setStub(viewer);
        // the applet takes the keyboard once the name field hides; no listener on Game itself
        game.setFocusable(true);
        game.setPreferredSize(new Dimension(420, 420));
        Frame frame = new Frame("Game");
        frame.add(game);
        frame.addWindowListener(new WindowAdapter() {
            public void windowIconified(WindowEvent e) {
                viewer.stop(game);
            }

            public void windowDeiconified(WindowEvent e) {
                viewer.start(game);
            }

            public void windowClosing(WindowEvent e) {
                viewer.stop(game);
                game.destroy();
                frame.dispose();
                System.exit(0);
            }
        });
        // init before the window shows, as paint reads what init makes
        game.init();
        frame.pack();
        frame.setVisible(true);
        viewer.start(game);
    }

    void start(Applet applet) {
        if (!active) {
            active = true;
            applet.start();
        }
    }

    void stop(Applet applet) {
        if (active) {
            active = false;
            applet.stop();
        }
    }

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        return codeBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        return null;
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
    }

    // not cached, so each score upload is a new request
    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().createImage(url);
    }

    public AudioClip getAudioClip(URL url) {
        return null;
    }

    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.emptyEnumeration();
    }

    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
    }

    public void showStatus(String status) {
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return Collections.emptyIterator();
    }
}
