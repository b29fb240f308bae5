package operation.openfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import csnd6.Csound;
import csnd6.csnd6;
import csnd6.csnd6Constants;
import model.SongInfo;
import model.SystemPaths;
import operation.Controller;
import userinterface.Fixture;
import userinterface.MainFrame;

public class ProjectOpenerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @BeforeClass
    public static void paths() {
        new SystemPaths(null);
    }

    private static String csd() throws Exception {
        return new String(Files.readAllBytes(new File(SystemPaths.getTemp() + "implementedStub.csd").toPath()));
    }

    @Test
    public void openGivesTheSongInfoTheControllerAndTheOrchestra() throws Exception {
        Controller controller = ProjectOpener.openProject(Fixture.song(dir.getRoot(), Fixture.DEMO_XML), null);

        SongInfo info = controller.getSongInfo();
        assertEquals("demo-1", info.getId());
        assertEquals("Demo|Two tracks|A. Author|A. Programmer",
                info.getTitle() + "|" + info.getSubtitle() + "|" + info.getAuthor() + "|" + info.getProgrammer());
        assertArrayEquals(new float[] {1f, 1.5f, 0f}, Arrays.copyOf(info.getVolume(), 3), 0f);
        assertArrayEquals(new int[] {-30, 0}, Arrays.copyOf(info.getPan(), 2));
        assertArrayEquals(new boolean[] {false, true}, Arrays.copyOf(info.getIsStereo(), 2));
        assertArrayEquals(new boolean[] {true, true}, Arrays.copyOf(info.getActive(), 2));
        assertEquals(20000, controller.getDuration(), 1);

        String project = new File(SystemPaths.getApp_data() + "mpp2project").getCanonicalPath();
        String csd = csd();
        assertTrue(csd, csd.contains("gifil0   ftgen   0,  0,  0,  1,  \"" + project + "/voice.wav\",   0,  0, 1"));
        assertTrue(csd, csd.contains("gifil1   ftgen   0,  0,  0,  1,  \"" + project + "/band.wav\",   0,  0, 1"));
        assertTrue(csd, csd.contains("gifil2   ftgen   0,  0,  0,  1,  \"" + project + "/band.wav\",   0,  0, 2"));
        assertTrue(csd, csd.contains("kvol1 chnget \"vol1\""));
        assertTrue(csd, csd.contains("aout2 mincer atimpt , kamp, kpitch, gifil2, klock"));
        assertTrue(csd, csd.contains("outch 1, aout0*kvol0*kpanLeft0, 2, aout0*kvol0*kpanRight0, "
                + "1, aout1*kvol1*kpanLeft1, 2, aout2*kvol1*kpanRight1"));
    }

    @Test
    public void theGeneratedOrchestraCompilesInCsound() throws Exception {
        ProjectOpener.openProject(Fixture.song(dir.getRoot(), Fixture.DEMO_XML), null);

        csnd6.csoundInitialize(csnd6Constants.CSOUNDINIT_NO_SIGNAL_HANDLER | csnd6Constants.CSOUNDINIT_NO_ATEXIT);
        Csound csound = new Csound();
        assertEquals(0, csound.Compile(SystemPaths.getTemp() + "implementedStub.csd"));
        assertEquals(0, csound.PerformKsmps());
        csound.Cleanup();
    }

    @Test
    public void aSecondSongReplacesTheFirstInTheSameWindow() throws Exception {
        Fixture f = Fixture.openDemo(dir.newFolder());
        Controller first = MainFrame.getController();
        File second = Fixture.song(dir.newFolder(), Fixture.DEMO_XML.replace("<title>Demo", "<title>Second"));

        new OpenController(f.frame, second).execute();
        long end = System.currentTimeMillis() + 20000;
        while (!f.frame.getTitle().equals("MP-Player2 - Second") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("Second", MainFrame.getController().getSongInfo().getTitle());
        assertEquals("MP-Player2 - Second", f.frame.getTitle());
        JTextField endLoop = Fixture.field(f.frame.getTimeStretchControlPanel().getTimeLineInfoPanel1(), "endLoopTextField");
        assertEquals("00:00:20", endLoop.getText());
        f.close();
    }

    @Test
    public void aFileThatIsNoProjectEndsInTheCodesErrorMessage() throws Exception {
        File broken = dir.newFile("broken.mpp2");
        Files.write(broken.toPath(), "no zip".getBytes());
        MainFrame[] frame = new MainFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new MainFrame());

        new OpenController(frame[0], broken).execute();

        assertEquals("Errore di tipo IOException: \nContattare gli autori del programma", Fixture.closeDialog());
        assertFalse(MainFrame.getFileOpened());
        assertFalse(frame[0].getTracksPanel().getButtons()[0].isEnabled());
    }
}
