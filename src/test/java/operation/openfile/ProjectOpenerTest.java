/*
 * Tests the whole open path on .mpp2 archives built by Fixture. ProjectOpener.openProject fills
 * SongInfo and writes the orchestra into the temp folder. That orchestra is then compiled and run
 * by Csound with no sound output. OpenController is driven from a MainFrame, and the tests check
 * its message and progress dialogs. SystemPaths is set up once before all tests, so getTemp and
 * getApp_data resolve. Tests that go through OpenController poll with deadlines for the window
 * title, the dialogs or the file-opened flag.
 */
package operation.openfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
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
        // The instance is dropped; the tests read the paths only through the static getters.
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
        // Volumes 100 and 150 read as 1.0 and 1.5. The third slot holds no track and stays at 0.
        assertArrayEquals(new float[] {1f, 1.5f, 0f}, Arrays.copyOf(info.getVolume(), 3), 0f);
        // Track 2 has no pan element and gets 0.
        assertArrayEquals(new int[] {-30, 0}, Arrays.copyOf(info.getPan(), 2));
        assertArrayEquals(new boolean[] {false, true}, Arrays.copyOf(info.getIsStereo(), 2));
        // Neither track names an active attribute, and both come out on.
        assertArrayEquals(new boolean[] {true, true}, Arrays.copyOf(info.getActive(), 2));
        // 20000 ms, within 1 ms, matches the 20 s stereo track and not the 3 s mono one.
        assertEquals(20000, controller.getDuration(), 1);

        String project = new File(SystemPaths.getApp_data() + "mpp2project").getCanonicalPath();
        String csd = csd();
        // The track files are read from canonical paths under the mpp2project folder in the app
        // data path.
        assertTrue(csd, csd.contains("gifil0   ftgen   0,  0,  0,  1,  \"" + project + "/voice.wav\",   0,  0, 1"));
        assertTrue(csd, csd.contains("gifil1   ftgen   0,  0,  0,  1,  \"" + project + "/band.wav\",   0,  0, 1"));
        assertTrue(csd, csd.contains("gifil2   ftgen   0,  0,  0,  1,  \"" + project + "/band.wav\",   0,  0, 2"));
        assertTrue(csd, csd.contains("kvol1 chnget \"vol1\""));
        assertTrue(csd, csd.contains("aout2 mincer atimpt , kamp, kpitch, gifil2, klock"));
        // With no empty slot, the stereo track 1 fills tables 1 and 2 and plays through aout1 and
        // aout2 at volume 1.
        assertTrue(csd, csd.contains("outch 1, aout0*kvol0*kpanLeft0, 2, aout0*kvol0*kpanRight0, "
                + "1, aout1*kvol1*kpanLeft1, 2, aout2*kvol1*kpanRight1"));
    }

    @Test
    public void theGeneratedOrchestraPlaysFromEveryStartloopSentAlsoTheSameOneAgain() throws Exception {
        ProjectOpener.openProject(Fixture.song(dir.getRoot(), Fixture.DEMO_XML), null);

        // These flags keep Csound from installing signal handlers and an exit hook in the test
        // JVM.
        csnd6.csoundInitialize(csnd6Constants.CSOUNDINIT_NO_SIGNAL_HANDLER | csnd6Constants.CSOUNDINIT_NO_ATEXIT);
        Csound csound = new Csound();
        // -n: no real-time output, Csound performs as fast as it can
        assertEquals(0, csound.Compile(SystemPaths.getTemp() + "implementedStub.csd", "-n"));
        // Stretch 1 and track 0 at full volume on the left, so the left channel carries voice.wav.
        csound.SetChannel("stretch", 1);
        csound.SetChannel("vol0", 1);
        csound.SetChannel("panLeft0", 1);
        csound.SetChannel("startloop", 1);
        // startloop 1 jumps to second 1. After 0.4 s the measured window is 1.2 to 1.4 s, where
        // the tone is 300 + 200 * 1 = 500 Hz.
        assertEquals("second 1", 500, tone(csound, 0.4), 30);
        // Another 0.8 s gives a window of 2.0 to 2.2 s, in second 2: 700 Hz.
        assertEquals("second 2", 700, tone(csound, 0.8), 30);
        // Sending the same value again must still jump. Without the jump, 0.4 s more would measure
        // 2.4 to 2.6 s and read 700 Hz.
        csound.SetChannel("startloop", 1);
        assertEquals("second 1 again", 500, tone(csound, 0.4), 30);
        // at 1.4 s: with the loop on, reaching endloop goes back to the last start sent
        csound.SetChannel("endloop", 2);
        csound.SetChannel("loop", 1);
        // From 1.4 s, 0.6 s reaches endloop at 2 s and the song goes back to 1 s; the last 0.4 s
        // then ends at 1.4 s, in second 1.
        assertEquals("1.2 s to 1.4 s, looped", 500, tone(csound, 1.0), 30);
        csound.Cleanup();
    }

    /** Performs the seconds given; the left channel's frequency over the last 0.2 s. */
    private static double tone(Csound csound, double seconds) {
        // The orchestra is taken to run 32 frames per PerformKsmps call at 44100 Hz: 0.4 s is 551
        // calls, and the last 0.2 s is 275 calls.
        int cycles = (int) (seconds * 44100 / 32), last = (int) (0.2 * 44100 / 32), rises = 0;
        double previous = 0;
        for (int c = 0; c < cycles; c++) {
            assertEquals(0, csound.PerformKsmps());
            for (int frame = 0; frame < 32 && c >= cycles - last; frame++) {
                double sample = csound.GetSpoutSample(frame, 0);
                // Counts upward zero crossings of the left channel, one for each period of the
                // sine.
                rises += previous < 0 && sample >= 0 ? 1 : 0;
                previous = sample;
            }
        }
        // Crossings per second of the window: 275 * 32 / 44100 is about 0.1995 s, so 100 crossings
        // read as about 501 Hz.
        return rises / (last * 32 / 44100.0);
    }

    @Test
    public void aSecondSongReplacesTheFirstInTheSameWindow() throws Exception {
        // The demo is opened first so that the second open has a song to replace.
        Fixture f = Fixture.openDemo(dir.newFolder());
        Controller first = MainFrame.getController();
        // Only the title differs, so the window title shows when the second song has arrived.
        File second = Fixture.song(dir.newFolder(), Fixture.DEMO_XML.replace("<title>Demo", "<title>Second"));

        new OpenController(f.frame, second).execute();
        long end = System.currentTimeMillis() + 20000;
        while (!f.frame.getTitle().equals("MP-Player2 - Second") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("Second", MainFrame.getController().getSongInfo().getTitle());
        assertEquals("MP-Player2 - Second", f.frame.getTitle());
        JTextField endLoop = Fixture.field(f.frame.getTimeStretchControlPanel().getTimeLineInfoPanel1(), "endLoopTextField");
        // The end-loop field is filled again for the second song, from its 20 s length.
        assertEquals("00:00:20", endLoop.getText());
        f.close();
    }

    @Test
    public void aFileThatIsNoProjectEndsInTheCodesErrorMessage() throws Exception {
        File broken = dir.newFile("broken.mpp2");
        // Bytes that are not a zip archive at all.
        Files.write(broken.toPath(), "no zip".getBytes());
        File song = Fixture.song(dir.newFolder(), Fixture.DEMO_XML);
        File truncated = dir.newFile("truncated.mpp2");
        // The first half of a real archive, so its entries are cut short.
        Files.write(truncated.toPath(), Arrays.copyOf(Files.readAllBytes(song.toPath()), (int) song.length() / 2));
        MainFrame[] frame = new MainFrame[1];
        // MainFrame is built on the EDT; the one-element array carries it out of the lambda.
        SwingUtilities.invokeAndWait(() -> frame[0] = new MainFrame());

        assertOpenEnds(frame[0], broken, "Errore di tipo IOException: \nContattare gli autori del programma");
        assertNoSong(frame[0]);
        assertOpenEnds(frame[0], truncated,
                "Errore nel file mpp2: \nprovare a scaricarlo di nuovo, o \ncontattare gli autori del programma.");
        assertNoSong(frame[0]);
    }

    @Test
    public void aSecondSongThatFailsLeavesNoSongOpen() throws Exception {
        Fixture f = Fixture.openDemo(dir.newFolder());
        // Volume 300 lies outside 0 to 200, so the second song is refused.
        File loud = Fixture.song(dir.newFolder(), Fixture.DEMO_XML.replace("<volume>150<", "<volume>300<"));

        assertOpenEnds(f.frame, loud,
                "Errore: Il volume non rispetta gli\nintervalli stabiliti; contattare gli autori del brano.");
        assertNoSong(f.frame);
        // The failed open also leaves the first song's controller cleared.
        assertNull(MainFrame.getController());
        f.frame.dispose();
    }

    @Test
    public void aFailureTheOpenDoesNotNameEndsInAMessage() throws Exception {
        // A volume that is not a number gives the general mpp2 message.
        File song = Fixture.song(dir.getRoot(), Fixture.DEMO_XML.replace("<volume>150<", "<volume>loud<"));
        MainFrame[] frame = new MainFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new MainFrame());

        assertOpenEnds(frame[0], song,
                "Errore nel file mpp2: \nprovare a scaricarlo di nuovo, o \ncontattare gli autori del programma.");
    }

    /** Opens the file as File > Apri does: the code's message, then the progress dialog closes. */
    private static void assertOpenEnds(MainFrame frame, File file, String message) throws Exception {
        // The message dialog must be closed first; after that, the progress dialog has up to 10 s
        // to close.
        new OpenController(frame, file).execute();
        assertEquals(message, Fixture.closeDialog());
        long end = System.currentTimeMillis() + 10000;
        while (progressShown() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse("the progress dialog stays open", progressShown());
    }

    private static boolean progressShown() {
        // Any ProgressDialog that is showing counts.
        return Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ProgressDialog && w.isShowing());
    }

    private static void assertNoSong(MainFrame frame) {
        assertFalse(MainFrame.getFileOpened());
        // With no song open, the first track button stays disabled.
        assertFalse(frame.getTracksPanel().getButtons()[0].isEnabled());
    }
}
