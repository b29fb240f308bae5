/*
 * Runs CsdGenerator2 on SongInfo objects filled by hand, then searches the implementedStub.csd it
 * writes in the working directory for the orchestra lines of each track.
 */
package operation.openfile;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import model.SongInfo;

public class CsdGenerator2Test {

    @Test
    public void aStereoTrackAfterAnEmptySlotKeepsItsOwnChannels() throws Exception {
        SongInfo info = new SongInfo();
        info.setSingleTrack(0, "voice.wav");
        info.setSingleTrack(2, "band.wav");
        info.setSingleIsStereo(2, true);

        new CsdGenerator2(info).generate();

        String csd = new String(Files.readAllBytes(new File("implementedStub.csd").toPath()));
        String band = new File("band.wav").getCanonicalPath();
        // A stereo track takes two tables that read the same file: one numbered by its own slot,
        // with channel 1 in the last ftgen field, and the next one with channel 2.
        assertTrue(csd, csd.contains("gifil1   ftgen   0,  0,  0,  1,  \"" + band + "\",   0,  0, 1"));
        assertTrue(csd, csd.contains("gifil2   ftgen   0,  0,  0,  1,  \"" + band + "\",   0,  0, 2"));
        assertTrue(csd, csd.contains("kvol2 chnget \"vol2\""));
        assertTrue(csd, csd.contains("aout2 mincer atimpt , kamp, kpitch, gifil2, klock"));
        // Slot 1 is empty, so the stereo track in slot 2 plays through aout1 and aout2. Both use
        // kvol2 and pan 2: volume and pan keep the track's slot while the audio numbering shifts.
        assertTrue(csd, csd.contains("outch 1, aout0*kvol0*kpanLeft0, 2, aout0*kvol0*kpanRight0, "
                + "1, aout1*kvol2*kpanLeft2, 2, aout2*kvol2*kpanRight2"));
    }

    @Test
    public void everySlotFilledAndADollarInAPathReachTheOrchestra() throws Exception {
        SongInfo info = new SongInfo();
        for (int i = 0; i < SongInfo.MAX_TRACKS; i++) {
            // Each path carries a dollar sign, which must reach the orchestra text as written.
            info.setSingleTrack(i, "t" + i + "$1.wav");
        }

        new CsdGenerator2(info).generate();

        String csd = new String(Files.readAllBytes(new File("implementedStub.csd").toPath()));
        String last = new File("t19$1.wav").getCanonicalPath();
        assertTrue(csd, csd.contains("gifil19   ftgen   0,  0,  0,  1,  \"" + last + "\",   0,  0, 1"));
        // The last slot's output term ends the line, followed by CsdGenerator2.newline.
        assertTrue(csd, csd.contains("2, aout19*kvol19*kpanRight19" + CsdGenerator2.newline));
    }
}
