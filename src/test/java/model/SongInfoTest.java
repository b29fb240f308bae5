/*
 * Checks SongInfo's bounds. Track slots 0 and 19 and volumes 0 and 200 are accepted at the ends,
 * and one step past either end throws MaxTracksOverflow or VolumeOutOfBoundsException.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import operation.MaxTracksOverflow;
import operation.VolumeOutOfBoundsException;

public class SongInfoTest {

    @Test
    public void tracksAreZeroToNineteenAndVolumesZeroToTwoHundred() throws Exception {
        SongInfo info = new SongInfo();
        info.setSingleTrack(19, "last.wav");
        info.setSingleVolume(19, 200);
        info.setSingleVolume(0, 0);
        // A volume set as 200 reads back as 2.0, so the volume is stored divided by 100.
        assertEquals(2.0f, info.getVolume()[19], 0);
        try {
            info.setSingleTrack(20, "one too many.wav");
            fail("track 21 accepted");
        } catch (MaxTracksOverflow expected) {
        }
        try {
            info.setSingleTrack(-1, "none.wav");
            fail("track 0 accepted");
        } catch (MaxTracksOverflow expected) {
        }
        try {
            info.setSingleVolume(0, 201);
            fail("volume 201 accepted");
        } catch (VolumeOutOfBoundsException expected) {
        }
        try {
            info.setSingleVolume(0, -1);
            fail("volume -1 accepted");
        } catch (VolumeOutOfBoundsException expected) {
        }
    }
}
