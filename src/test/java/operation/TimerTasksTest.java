/*
 * Runs TimerTasks by hand, one run at a time, on a Controller built over an empty .csd file with a
 * duration of 4. Times are in milliseconds while the duration is in seconds.
 */
package operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import model.SongInfo;

public class TimerTasksTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private Controller controller;

    @Before
    public void controller() throws Exception {
        File csd = dir.newFile("song.csd");
        controller = new Controller(csd.getPath(), new SongInfo());
        controller.setDuration(4);
    }

    @Test
    public void timeFollowsTheStretchAndPlayingStopsAtTheSongsEnd() {
        controller.setPlaying(true);
        controller.setStretch(1.5);
        controller.setTime(1000);
        new TimerUpdaterTask(controller).run();
        // One run adds 1000 ms scaled by the stretch: 1000 + 1000 * 1.5 = 2500.
        assertEquals(2500, controller.getTime(), 0);
        assertTrue(controller.isPlaying());

        controller.setTime(3500);
        new TimerUpdaterTask(controller).run();
        // 3500 + 1500 = 5000 passes the 4 s end, so playing stops and the time returns to 0.
        assertFalse(controller.isPlaying());
        assertEquals(0, controller.getTime(), 0);
    }

    @Test
    public void theLoopJumpsBackToItsStartAtItsEnd() {
        controller.setLoopStart(1000);
        controller.setLoopEnd(3000);
        controller.setTime(1000);
        new LoopTimerUpdaterTask(controller).run();
        // The first step takes the time from 1000 to 2000. The next step reaches the loop end at
        // 3000 and jumps back to the loop start at 1000.
        assertEquals(2000, controller.getTime(), 0);
        new LoopTimerUpdaterTask(controller).run();
        assertEquals(1000, controller.getTime(), 0);
    }
}
