/*
 * Before each test, builds a fresh MainFrame and its KeyboardDispatcher. The tests check the info
 * window opened from the menu, the F1 message, and that Escape and the first menu's second item
 * call System.exit with status 0. The SecurityManager installed in start turns each System.exit
 * into an ExitTrapped exception that carries the status, so the test JVM keeps running. stop
 * removes that manager and disposes the frame.
 */
package userinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.security.Permission;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import userinterface.Info.InfoFrame;

public class InfoAndExitTest {

    private MainFrame frame;
    private MainFrame.KeyboardDispatcher keys;

    /** Turns System.exit into an exception that carries the status. */
    private static class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }

    @Before
    public void start() throws Exception {
        Fixture.onEdt(() -> {
            frame = new MainFrame();
            keys = frame.new KeyboardDispatcher();
        });
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
    }

    @After
    public void stop() throws Exception {
        System.setSecurityManager(null);
        Fixture.onEdt(frame::dispose);
    }

    private void press(int key) {
        // Only KEY_PRESSED is sent, with no matching release.
        keys.dispatchKeyEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void theInfoWindowNamesTheProgram() throws Exception {
        // The info item is the first item of the second menu.
        JMenuItem info = frame.getJMenuBar().getMenu(1).getItem(0);
        Fixture.onEdt(info::doClick);
        InfoFrame shown = null;
        // doClick ran on the EDT and has returned, so the window is already showing when this loop
        // runs.
        for (Window w : Window.getWindows()) {
            if (w instanceof InfoFrame && w.isShowing()) {
                shown = (InfoFrame) w;
            }
        }
        assertTrue(Fixture.find(shown, JLabel.class).getText().contains("MP-Player2"));
        Fixture.onEdt(shown::dispose);
    }

    @Test
    public void f1ShowsTheGuideMessageEvenWithNoSong() throws Exception {
        assertEquals("There is no guide at the moment.", Fixture.answer(() -> press(KeyEvent.VK_F1)));
    }

    @Test
    public void escapeAndEsciQuit() throws Exception {
        int[] status = {-1, -1};
        // Both actions run in one EDT task. Each catch records the status the exit would have
        // used, and -1 stays if no exit happened.
        Fixture.onEdt(() -> {
            try {
                press(KeyEvent.VK_ESCAPE);
            } catch (ExitTrapped e) {
                status[0] = e.status;
            }
            try {
                frame.getJMenuBar().getMenu(0).getItem(1).doClick();
            } catch (ExitTrapped e) {
                status[1] = e.status;
            }
        });
        assertEquals(0, status[0]);
        assertEquals(0, status[1]);
    }
}
