/*
 * Exercises playback of the demo song: play, pause and stop by button and keys, seeking by keys, a
 * typed time or the time slider, refusal of bad typed times, and the stretch factor steps. Time is
 * read from the controller in milliseconds and compared with the time field's text. The tests
 * sleep real time so the playback timer can tick, which is why elapsed times are checked against
 * lower bounds or a one-tick window rather than exact values.
 */
package userinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import operation.Controller;

public class PlaybackTest extends SongTest {

    private ControlPanel controls;

    @Before
    public void panels() throws Exception {
        controls = f.frame.getTimeStretchControlPanel().getControlPanel();
    }

    /**
     * Looked up afresh from the info panel on each call.
     */
    private JTextField timeField() throws Exception {
        return Fixture.field(f.frame.getTimeStretchControlPanel().getTimeLineInfoPanel1(), "timePositionTextField");
    }

    @Test
    public void playPauseAndStop() throws Exception {
        Fixture.onEdt(() -> controls.getPlayPauseButton().doClick());
        assertTrue(controller.isPlaying());
        Thread.sleep(1500);
        long played = (long) controller.getTime();
        assertTrue("time did not advance: " + played, played >= 2000);
        // The field shows the played whole seconds in the format Controller.convertFromSecToMin
        // gives.
        assertEquals(Controller.convertFromSecToMin(played / 1000), timeField().getText());

        // SPACE pauses; the 1.2 s wait covers more than one timer tick, yet the time must not
        // move.
        f.key(KeyEvent.VK_SPACE);
        long paused = (long) controller.getTime();
        Thread.sleep(1200);
        assertEquals(paused, (long) controller.getTime());

        // ENTER stops: playing ends, the play button is unselected and the time returns to 0.
        f.key(KeyEvent.VK_ENTER);
        assertFalse(controller.isPlaying());
        assertFalse(controls.getPlayPauseButton().isSelected());
        assertEquals(0, controller.getTime(), 0);
    }

    @Test
    public void stopEndsAtZeroAlsoWhenATickFallsWhileCsoundStops() throws Exception {
        f.key(KeyEvent.VK_SPACE);
        // A one-element array lets the observer lambda clear the flag, so only the first
        // notification that playing turned false sleeps.
        boolean[] slow = {true};
        // Stop is held for over a second after the time is put back to 0, as a slow end of
        // Csound's performance would hold it: no timer tick may move the time meanwhile.
        controller.registerPlayingObserver((o, playing) -> {
            if (slow[0] && !(Boolean) playing) {
                slow[0] = false;
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        f.key(KeyEvent.VK_ENTER);
        assertEquals(0, controller.getTime(), 0);
    }

    @Test
    public void rewindAndFastForwardMoveThreeOrTenSecondsWhilePlaying() throws Exception {
        // The arrow keys seek only while playing.
        f.key(KeyEvent.VK_RIGHT);
        assertEquals("nothing moves while stopped", 0, controller.getTime(), 0);

        f.key(KeyEvent.VK_SPACE);
        // Right adds 3000 and Shift+Right 10000; Left and Shift+Left take the same amounts away.
        assertMoves(KeyEvent.VK_RIGHT, 0, 3000);
        assertMoves(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK, 10000);
        assertMoves(KeyEvent.VK_LEFT, 0, -3000);
        assertMoves(KeyEvent.VK_LEFT, KeyEvent.SHIFT_DOWN_MASK, -10000);

        // past the end of the 20 s song: stopped at once, back at 0
        for (int i = 0; i < 3; i++) {
            f.key(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK);
        }
        assertFalse(controller.isPlaying());
        assertEquals(0, controller.getTime(), 0);
    }

    /** Time is kept in whole seconds; a timer tick may add one more. */
    private void assertMoves(int key, int modifiers, long by) throws Exception {
        // The target is taken before the key; the window up to target + 1000 allows one tick
        // landing between the two reads.
        long expected = (long) controller.getTime() + by;
        f.key(key, modifiers);
        long time = (long) controller.getTime();
        assertTrue("time " + time + ", expected " + expected, time >= expected && time <= expected + 1000);
    }

    @Test
    public void playStartsWhereATypedTimeOrTheSliderPutIt() throws Exception {
        // timeField() declares a checked exception, which the event-thread lambda must wrap.
        Fixture.onEdt(() -> {
            try {
                timeField().setText("0:02");
                timeField().postActionEvent();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // A typed 0:02 sets the time while stopped, and play must continue from it rather than
        // from 0.
        assertEquals(2000, controller.getTime(), 0);
        f.key(KeyEvent.VK_SPACE);
        assertTrue("play went back to " + controller.getTime(), controller.getTime() >= 2000);

        f.key(KeyEvent.VK_ENTER);
        JSlider slider = Fixture.field(f.frame.getTimeStretchControlPanel().getTimelinePanel1(), "timeSlider");
        // The time slider's value is milliseconds: 7000 sets the time to 7 s.
        Fixture.onEdt(() -> slider.setValue(7000));
        assertEquals(7000, controller.getTime(), 0);
        f.key(KeyEvent.VK_SPACE);
        assertTrue("play went back to " + controller.getTime(), controller.getTime() >= 7000);
    }

    @Test
    public void aTypedTimeOutsideTheSongOrNotATimeIsRefused() throws Exception {
        // 1:00 is 60 s, past the 20 s song, so the range message appears; abc is no time format,
        // so the format message appears; neither moves the time.
        JTextField field = timeField();
        Fixture.onEdt(() -> field.setText("1:00"));
        assertEquals("The number of seconds must be greater than 0\n and less than the song duration.",
                Fixture.answer(field::postActionEvent));
        Fixture.onEdt(() -> field.setText("abc"));
        assertEquals("The time value can only be in secs, MM:SS or HH:MM:SS format!",
                Fixture.answer(field::postActionEvent));
        assertEquals(0, controller.getTime(), 0);
    }

    @Test
    public void stretchStepsByThreeOrTenPercentAndGoesBackToOneHundred() throws Exception {
        StretchPanel stretch = f.frame.getTimeStretchControlPanel().getStretchPanel();
        JTextField field = stretch.getStretchField();

        // Period adds 3 % and Shift+Period 10 %; Comma and Shift+Comma take the same away: 1.00,
        // 1.03, 1.13, 1.10, 1.00.
        f.key(KeyEvent.VK_PERIOD);
        assertEquals(1.03, controller.getStretch(), 1e-9);
        assertEquals("103%", field.getText());
        f.key(KeyEvent.VK_PERIOD, KeyEvent.SHIFT_DOWN_MASK);
        assertEquals(1.13, controller.getStretch(), 1e-9);
        f.key(KeyEvent.VK_COMMA);
        assertEquals(1.10, controller.getStretch(), 1e-9);
        f.key(KeyEvent.VK_COMMA, KeyEvent.SHIFT_DOWN_MASK);
        assertEquals(1.0, controller.getStretch(), 1e-9);

        // The minus button takes 3 % away, while the minus key puts the stretch back to 100 %.
        Fixture.click(stretch, "minusButton");
        assertEquals(0.97, controller.getStretch(), 1e-9);
        assertEquals("97%", field.getText());
        f.key(KeyEvent.VK_MINUS);
        assertEquals(1.0, controller.getStretch(), 0);
        assertEquals("100%", field.getText());
    }
}
