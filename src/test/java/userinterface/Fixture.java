package userinterface;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import operation.openfile.OpenController;

/**
 * Test helpers: a small .mpp2 song, a MainFrame that has opened it the way File > Apri does, keys
 * through the program's KeyboardDispatcher, and closing the dialogs the code shows.
 */
public class Fixture {

    /** The song of ../shared/NOTES.md: a 3 s mono track and a 20 s stereo track. */
    public static final String DEMO_XML = "<song id=\"demo-1\">"
            + "<title>Demo</title><subtitle>Two tracks</subtitle><author>A. Author</author>"
            + "<programmer>A. Programmer</programmer><tracks>"
            + "<track n=\"1\" type=\"mono\"><filename>voice.wav</filename><volume>100</volume><pan>-30</pan></track>"
            + "<track n=\"2\" type=\"stereo\"><filename>band.wav</filename><volume>150</volume></track>"
            + "</tracks></song>";

    public MainFrame frame;
    public MainFrame.KeyboardDispatcher keys;

    /**
     * Writes a .mpp2 holding the XML, voice.wav (mono, 3 s) and band.wav (stereo, 20 s): second k
     * of each is a tone of 300 + 200k Hz, so the output shows where playing stands.
     */
    public static File song(File dir, String xml) throws IOException {
        File file = new File(dir, "song.mpp2");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("mpp2project/project.xml"));
            zip.write(xml.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("mpp2project/voice.wav"));
            zip.write(wav(3, 1));
            zip.putNextEntry(new ZipEntry("mpp2project/band.wav"));
            zip.write(wav(20, 2));
        }
        return file;
    }

    private static byte[] wav(int seconds, int channels) throws IOException {
        int rate = 8000, frames = seconds * rate;
        byte[] samples = new byte[frames * channels * 2];
        for (int i = 0; i < frames; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * (300 + 200 * (i / rate)) * i / rate));
            for (int c = 0; c < channels; c++) {
                samples[(i * channels + c) * 2] = (byte) s;
                samples[(i * channels + c) * 2 + 1] = (byte) (s >> 8);
            }
        }
        AudioFormat format = new AudioFormat(rate, 16, channels, true, false);
        File tmp = File.createTempFile("track", ".wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, frames),
                AudioFileFormat.Type.WAVE, tmp);
        byte[] bytes = Files.readAllBytes(tmp.toPath());
        tmp.delete();
        return bytes;
    }

    /** Builds the MainFrame and opens the song through OpenController, as File > Apri does. */
    public static Fixture open(File mpp2) throws Exception {
        Fixture f = new Fixture();
        SwingUtilities.invokeAndWait(() -> {
            f.frame = new MainFrame();
            f.frame.setFileOpened(false);
            f.keys = f.frame.new KeyboardDispatcher();
        });
        new OpenController(f.frame, mpp2).execute();
        long end = System.currentTimeMillis() + 20000;
        while (!MainFrame.getFileOpened() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("the song did not open", MainFrame.getFileOpened());
        SwingUtilities.invokeAndWait(() -> { });
        return f;
    }

    /** Opens the demo song in a new MainFrame. */
    public static Fixture openDemo(File dir) throws Exception {
        return open(song(dir, DEMO_XML));
    }

    /** Stops the song and closes the window. */
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            MainFrame.getController().stop();
            frame.dispose();
        });
    }

    /** Runs the code on the EDT, as a click or a key would. */
    public static void onEdt(Runnable code) throws Exception {
        SwingUtilities.invokeAndWait(code);
    }

    /** Presses (and releases) a key through the program's KeyboardDispatcher, on the EDT. */
    public void key(int code, int modifiers) throws Exception {
        SwingUtilities.invokeAndWait(() -> press(code, modifiers));
    }

    public void key(int code) throws Exception {
        key(code, 0);
    }

    private void press(int code, int modifiers) {
        if ((modifiers & KeyEvent.SHIFT_DOWN_MASK) != 0) {
            keys.dispatchKeyEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
        }
        keys.dispatchKeyEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
        keys.dispatchKeyEvent(new KeyEvent(frame, KeyEvent.KEY_RELEASED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
        if ((modifiers & KeyEvent.SHIFT_DOWN_MASK) != 0) {
            keys.dispatchKeyEvent(new KeyEvent(frame, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
        }
    }

    /** A key whose command shows a message dialog: closes it and returns its message. */
    public String keyWithDialog(int code) throws Exception {
        return answer(() -> press(code, 0));
    }

    /**
     * Runs the action on the EDT, closes the JOptionPane dialog it shows and returns the
     * dialog's message once the action has ended.
     */
    public static String answer(Runnable action) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } finally {
                done.countDown();
            }
        });
        String message = closeDialog();
        assertTrue("the action did not end", done.await(10, TimeUnit.SECONDS));
        return message;
    }

    /** Waits for a JOptionPane dialog, closes it and returns its message. */
    public static String closeDialog() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(w, JOptionPane.class) : null;
                if (pane != null) {
                    SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
                    while (w.isShowing() && System.currentTimeMillis() < end) {
                        Thread.sleep(20);
                    }
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(20);
        }
        fail("no dialog was shown");
        return null;
    }

    public static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks a panel's private button on the EDT. */
    public static void click(Object owner, String button) throws Exception {
        AbstractButton b = field(owner, button);
        onEdt(b::doClick);
    }

    /** A private field of a panel: the text fields have no getters. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
