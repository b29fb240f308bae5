package userinterface;

import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import dreamfabric.DKnob;
import operation.Controller;

/** A test that starts with the demo song opened in a new MainFrame, and closes it at the end. */
public abstract class SongTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    protected Fixture f;
    protected Controller controller;
    protected JToggleButton[] buttons;
    protected DKnob[] knobs;

    @Before
    public void openDemo() throws Exception {
        f = Fixture.openDemo(dir.getRoot());
        controller = MainFrame.getController();
        buttons = f.frame.getTracksPanel().getButtons();
        knobs = f.frame.getTracksPanel().getKnobs();
    }

    @After
    public void closeDemo() throws Exception {
        f.close();
    }
}
