/*
 * Parses a hand-written project.xml with ProjectSerializer and checks the values it gives for pan,
 * type and active when the XML leaves them out or sets them.
 */
package operation.openfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import model.SongInfo;

public class ProjectSerializerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void missingPanTypeAndActiveGiveCentreMonoAndOnWhileAnyActiveAttributeTurnsTheTrackOff() throws Exception {
        File xml = dir.newFile("project.xml");
        // Track n counts from 1: n=1 fills slot 0 and n=3 fills slot 2, so slot 1 stays empty.
        Files.write(xml.toPath(), ("<song><tracks>"
                + "<track n=\"1\"><filename>a.wav</filename><volume>50</volume></track>"
                + "<track n=\"3\" type=\"stereo\" active=\"true\"><filename>b.wav</filename><volume>100</volume><pan>40</pan></track>"
                + "</tracks></song>").getBytes());

        SongInfo info = new ProjectSerializer(xml).processXML();

        // Filenames are resolved against the folder that holds the XML file.
        assertEquals(new File(dir.getRoot(), "a.wav").getPath(), info.getTracks()[0]);
        assertEquals(null, info.getTracks()[1]);
        assertArrayEquals(new int[] {0, 0, 40}, Arrays.copyOf(info.getPan(), 3));
        assertArrayEquals(new boolean[] {false, false, true}, Arrays.copyOf(info.getIsStereo(), 3));
        // Track 3 has active="true" yet comes out off: any active attribute turns the track off
        // whatever its value, and a missing one leaves it on. The empty slot is off.
        assertArrayEquals(new boolean[] {true, false, false}, Arrays.copyOf(info.getActive(), 3));
        // A volume of 50 becomes 0.5.
        assertEquals(0.5f, info.getVolume()[0], 0);
    }
}
