/*
 * Drives the loop of the opened demo song through the time line info panel, the keyboard and the
 * range slider, then reads the loop bounds and playing state back from the controller. SongTest's
 * setup opens the song first, and panels() then fetches the info panel that type() and the Fixture
 * clicks act on. Field edits and slider drags run on the Swing event thread through Fixture.onEdt,
 * and assertions follow once they return. Bounds are milliseconds, and a cleared loop spans the
 * whole 20 s song, 0 to 20000.
 */
package userinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicSliderUI;

import org.junit.Before;
import org.junit.Test;

import userinterface.slider.RangeSlider;

public class LoopTest extends SongTest {

    private TimeLineInfoPanel info;

    @Before
    public void panels() throws Exception {
        info = f.frame.getTimeStretchControlPanel().getTimeLineInfoPanel1();
    }

    /**
     * Sets the text and posts an action event as Enter would, both on the event thread, so the
     * field's listener has parsed the value before the caller asserts on the controller.
     */
    private void type(String field, String text) throws Exception {
        JTextField textField = Fixture.field(info, field);
        Fixture.onEdt(() -> {
            textField.setText(text);
            textField.postActionEvent();
        });
    }

    private void assertLoop(long start, long end) {
        assertEquals("loop start", start, controller.getLoopStart());
        assertEquals("loop end", end, controller.getLoopEnd());
    }

    @Test
    public void boundsComeFromTheCurrentTimeAndTheKeys() throws Exception {
        // Each set button copies the current time position: 0:05 then setStartButton gives a start
        // of 5000, and 0:09 then setEndButton gives an end of 9000.
        type("timePositionTextField", "0:05");
        Fixture.click(info, "setStartButton");
        type("timePositionTextField", "0:09");
        Fixture.click(info, "setEndButton");
        assertLoop(5000, 9000);

        f.key(KeyEvent.VK_U);
        f.key(KeyEvent.VK_O);
        assertLoop(6000, 10000);
        f.key(KeyEvent.VK_Y);
        f.key(KeyEvent.VK_I);
        assertLoop(5000, 9000);

        // K takes the end and J the start from the current time, here 7000 and 2000.
        type("timePositionTextField", "0:07");
        f.key(KeyEvent.VK_K);
        type("timePositionTextField", "0:02");
        f.key(KeyEvent.VK_J);
        assertLoop(2000, 7000);

        // H resets the loop to the whole song.
        f.key(KeyEvent.VK_H);
        assertLoop(0, 20000);
    }

    @Test
    public void typedBoundsAreSecondsAndMustKeepStartBeforeEnd() throws Exception {
        type("startLoopTextField", "0:01");
        type("endLoopTextField", "0:03");
        assertLoop(1000, 3000);
        // An accepted value is written back in HH:MM:SS form.
        assertEquals("00:00:01", ((JTextField) Fixture.field(info, "startLoopTextField")).getText());
        assertEquals("00:00:03", ((JTextField) Fixture.field(info, "endLoopTextField")).getText());

        JTextField end = Fixture.field(info, "endLoopTextField");
        // An end of 0:01 equals the start, so it is refused with the dialog text that
        // Fixture.answer returns, and the loop keeps 1000 to 3000.
        Fixture.onEdt(() -> end.setText("0:01"));
        assertEquals("The number of seconds must be greater than 0\n and less than the song duration.",
                Fixture.answer(end::postActionEvent));
        assertLoop(1000, 3000);
    }

    @Test
    public void draggingTheRangeSliderThumbsSetsTheLoop() throws Exception {
        // The upper thumb moves to 12000, then the lower to 4000, starting from the full 0 to
        // 20000 loop.
        RangeSlider range = Fixture.field(f.frame.getTimeStretchControlPanel().getTimelinePanel1(), "rangeSlider");
        Fixture.onEdt(() -> {
            drag(range, range.getUpperValue(), 12000);
            drag(range, range.getValue(), 4000);
        });
        // A drag only lands on whole pixels, so the bounds are checked within 200 ms, but the loop
        // end must match the thumb exactly.
        assertEquals(4000, controller.getLoopStart(), 200);
        assertEquals(12000, controller.getLoopEnd(), 200);
        assertEquals(controller.getLoopEnd(), range.getUpperValue());
    }

    /**
     * Press, drag and release go straight to the slider on the caller's thread, which must be the
     * event thread; the valueIsAdjusting check confirms the press caught a thumb before the
     * release.
     */
    private static void drag(RangeSlider range, int from, int to) {
        int y = range.getHeight() / 2;
        range.dispatchEvent(new MouseEvent(range, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x(range, from), y, 1, false, MouseEvent.BUTTON1));
        range.dispatchEvent(new MouseEvent(range, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, x(range, to), y, 1, false, MouseEvent.BUTTON1));
        assertTrue(range.getValueIsAdjusting());
        range.dispatchEvent(new MouseEvent(range, MouseEvent.MOUSE_RELEASED, 0, 0, x(range, to), y, 1, false, MouseEvent.BUTTON1));
    }

    /** The x where the slider shows a value. */
    private static int x(RangeSlider range, int value) {
        // Scans right from x 0 to the first pixel whose value reaches the target, or stops at the
        // width when none does.
        BasicSliderUI ui = (BasicSliderUI) range.getUI();
        int x = 0;
        while (x < range.getWidth() && ui.valueForXPosition(x) < value) {
            x++;
        }
        return x;
    }

    @Test
    public void theLoopPlaysTheRangeOverAndOverUntilClear() throws Exception {
        type("startLoopTextField", "0:01");
        type("endLoopTextField", "0:03");
        // L turns looping on and starts playback.
        f.key(KeyEvent.VK_L);
        assertTrue(controller.isLoop() && controller.isPlaying());

        // Samples the time every 100 ms for about 3 s: every sample must lie in 1000 to 3000, and
        // one sample smaller than the previous proves playback wrapped back to the start.
        boolean jumpedBack = false;
        long last = (long) controller.getTime();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            long time = (long) controller.getTime();
            assertTrue("time " + time + " left the loop", time >= 1000 && time <= 3000);
            jumpedBack |= time < last;
            last = time;
        }
        assertTrue("the loop never jumped back", jumpedBack);

        // Clear stops playback, turns looping off, unselects the loop button and resets the
        // bounds.
        Fixture.click(info, "clear");
        assertFalse(controller.isLoop() || controller.isPlaying());
        assertFalse(info.getLoopButton().isSelected());
        assertLoop(0, 20000);
    }
}
