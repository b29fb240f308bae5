/*
 * Checks saving, resuming and restoring default track and loop settings kept in the file at
 * TracksPanel.DB_PATH. backUpSettings keeps the file's bytes before each test and restore writes
 * them back after it, so a save made by one test does not reach the next. Commands are sent as
 * keys or button clicks, and each returns the text of the dialog it shows.
 */
package userinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SettingsTest extends SongTest {

    private Path db;
    private byte[] shipped;

    @Before
    public void backUpSettings() throws Exception {
        db = Paths.get(TracksPanel.DB_PATH);
        shipped = Files.readAllBytes(db);
    }

    @After
    public void restore() throws Exception {
        Files.write(db, shipped);
    }

    @Test
    public void saveThenResumeBringsBackKnobsTracksAndLoop() throws Exception {
        // R before any save finds no stored settings for the demo song.
        assertEquals("There are no settings stored in db.", f.keyWithDialog(KeyEvent.VK_R));

        // Knob 1 to 0.3, track 2 off, loop 1000 to 3000: the state that save must record.
        Fixture.onEdt(() -> {
            knobs[0].setValue(0.3f);
            buttons[1].doClick();
            controller.setLoopStart(1000);
            controller.setLoopEnd(3000);
        });
        assertEquals("Settings saved.", f.keyWithDialog(KeyEvent.VK_F));
        JButton save = Fixture.field(f.frame.getTracksPanel(), "saveButton");
        assertEquals("Settings saved.", Fixture.answer(save::doClick));
        String saved = new String(Files.readAllBytes(db));
        // Equal first and last positions of the id show the second save replaced the entry instead
        // of adding one.
        assertEquals("saving again replaces the entry", saved.indexOf("id=\"demo-1\""), saved.lastIndexOf("id=\"demo-1\""));

        // The state is changed and H resets the loop, so resume must bring back every saved value.
        Fixture.onEdt(() -> {
            knobs[0].setValue(0.8f);
            buttons[1].doClick();
        });
        f.key(KeyEvent.VK_H);
        assertEquals("Values are restored from saved settings.", f.keyWithDialog(KeyEvent.VK_R));
        assertEquals(0.3f, knobs[0].getValue(), 1e-6);
        // Volume is twice the knob value: 0.3 gives 0.6.
        assertEquals(0.6, controller.getVolume(0), 1e-6);
        assertFalse(buttons[1].isSelected());
        assertEquals(0, controller.getVolume(1), 0);
        assertEquals(1000, controller.getLoopStart());
        assertEquals(3000, controller.getLoopEnd());
    }

    @Test
    public void defaultPutsBackTheSongsOwnVolumes() throws Exception {
        Fixture.onEdt(() -> {
            knobs[0].setValue(0.9f);
            buttons[1].doClick();
        });
        // D puts back the song's own knobs, 0.5 and 0.75, giving volumes 1.0 and 1.5, and turns
        // track 2 on again.
        assertEquals("settings are restored to default.", f.keyWithDialog(KeyEvent.VK_D));
        assertEquals(0.5f, knobs[0].getValue(), 1e-6);
        assertEquals(0.75f, knobs[1].getValue(), 1e-6);
        assertTrue(buttons[1].isSelected());
        assertEquals(1.0, controller.getVolume(0), 1e-6);
        assertEquals(1.5, controller.getVolume(1), 1e-6);
    }
}
