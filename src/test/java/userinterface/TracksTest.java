/*
 * Checks how the demo song's tracks respond to their toggle buttons, number keys, volume knobs,
 * arrow keys, solo key and bank switch. The song has two tracks, so only the first two of the 20
 * buttons are enabled. Volumes are read from the controller, where each equals twice the knob
 * value while the track is on and 0 while it is off.
 */
package userinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class TracksTest extends SongTest {

    @Test
    public void tracksGoOffAndOnByButtonAndByNumberKey() throws Exception {
        assertTrue(buttons[0].isEnabled() && buttons[1].isEnabled());
        assertFalse(buttons[2].isEnabled());

        // Clicking the second button turns track 2 off (volume 0) and on again (1.5, from its knob
        // at 0.75).
        Fixture.onEdt(buttons[1]::doClick);
        assertEquals(0, controller.getVolume(1), 0);
        Fixture.onEdt(buttons[1]::doClick);
        assertEquals(1.5, controller.getVolume(1), 1e-6);

        // Key 1 toggles track 1 the same way.
        f.key(KeyEvent.VK_1);
        assertFalse(buttons[0].isSelected());
        assertEquals(0, controller.getVolume(0), 0);
        f.key(KeyEvent.VK_1);
        assertEquals(1.0, controller.getVolume(0), 1e-6);
    }

    @Test
    public void knobsAndArrowKeysSetTheVolumeOfAnActiveTrackOnly() throws Exception {
        // A knob at 0.25 gives a volume of 0.5.
        Fixture.onEdt(() -> knobs[1].setValue(0.25f));
        assertEquals(0.5, controller.getVolume(1), 1e-6);

        // "1" twice: track 1 off and on again, and chosen for the arrows
        f.key(KeyEvent.VK_1);
        f.key(KeyEvent.VK_1);
        // Up adds 0.05 to the chosen knob (0.5 to 0.55, volume 1.1), and Shift+Down takes 0.5 away
        // (0.55 to 0.05, volume 0.1).
        f.key(KeyEvent.VK_UP);
        assertEquals(0.55f, knobs[0].getValue(), 1e-6);
        assertEquals(1.1, controller.getVolume(0), 1e-6);
        f.key(KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK);
        assertEquals(0.05f, knobs[0].getValue(), 1e-6);
        assertEquals(0.1, controller.getVolume(0), 1e-6);

        // Track 1 is turned off again; neither the arrow nor a knob change may give it sound.
        f.key(KeyEvent.VK_1);
        f.key(KeyEvent.VK_UP);
        Fixture.onEdt(() -> knobs[0].setValue(0.9f));
        assertEquals("a muted track stays silent", 0, controller.getVolume(0), 0);
    }

    @Test
    public void soloKeepsOnlyTheLastChosenTrack() throws Exception {
        // Key 2 chooses track 2 and S solos it, turning track 1 off.
        f.key(KeyEvent.VK_2);
        f.key(KeyEvent.VK_S);
        assertFalse(buttons[0].isSelected());
        assertTrue(buttons[1].isSelected());
        assertEquals(0, controller.getVolume(0), 0);
        assertEquals(1.5, controller.getVolume(1), 1e-6);
    }

    @Test
    public void theBankSwitchShowsTracksElevenToTwenty() throws Exception {
        // Of the 20 buttons and knobs, only the first ten show at first; Caps Lock shows 11 to 20,
        // and the switch button goes back.
        for (int i = 0; i < 20; i++) {
            assertEquals("T" + (i + 1), i < 10, buttons[i].isVisible());
            assertEquals("knob " + (i + 1), i < 10, knobs[i].isVisible());
        }
        f.key(KeyEvent.VK_CAPS_LOCK);
        for (int i = 0; i < 20; i++) {
            assertEquals("T" + (i + 1), i >= 10, buttons[i].isVisible());
        }
        Fixture.onEdt(f.frame.getTracksPanel().getSwitchButton()::doClick);
        assertTrue(buttons[0].isVisible());
        assertFalse(buttons[10].isVisible());
    }
}
