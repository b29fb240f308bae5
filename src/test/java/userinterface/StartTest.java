/*
 * Starts the application through main with no song open, finds the visible MainFrame on the event
 * thread, and checks its title and that both panels are fully disabled. It then sends key presses
 * straight to a new KeyboardDispatcher and checks that none of them ran a command.
 */
package userinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class StartTest {

    /**
     * Only leaf components must be disabled; the containers between them are walked but not
     * checked.
     */
    private static void assertAllDisabled(Container c) {
        if (c.getComponentCount() == 0) {
            assertFalse(c + " is enabled", c.isEnabled());
        }
        for (Component child : c.getComponents()) {
            assertAllDisabled((Container) child);
        }
    }

    @Test
    public void startOpensTheWindowWithPanelsDisabledAndIgnoresKeysUntilAFileIsOpen() throws Exception {
        MainFrame.main(new String[0]);
        final MainFrame[] frame = new MainFrame[1];
        // Frame.getFrames is read on the event thread, after main has shown the window.
        SwingUtilities.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof MainFrame && f.isVisible()) {
                    frame[0] = (MainFrame) f;
                }
            }
        });
        MainFrame mf = frame[0];
        assertEquals("MP-Player2", mf.getTitle());
        assertAllDisabled(mf.getTracksPanel());
        assertAllDisabled(mf.getTimeStretchControlPanel());

        // with no controller, any key that ran a command would throw
        MainFrame.KeyboardDispatcher keys = mf.new KeyboardDispatcher();
        // Keys for play, track 1, loop reset, loop and default are each sent once.
        for (int key : new int[] {KeyEvent.VK_SPACE, KeyEvent.VK_1, KeyEvent.VK_H, KeyEvent.VK_L, KeyEvent.VK_D}) {
            keys.dispatchKeyEvent(new KeyEvent(mf, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        }
        // Key 1 would have toggled track 1, so its button must still be unselected.
        assertFalse(mf.getTracksPanel().getButtons()[0].isSelected());
    }
}
