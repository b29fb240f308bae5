/*
 * Checks that SecondsParser.parseTime reads seconds, MM:SS and HH:MM:SS, refuses bad text with one
 * fixed message, and that Controller.convertFromSecToMin formats as HH:MM:SS.
 */
package operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SecondsParserTest {

    @Test
    public void readsSecondsMinutesAndHours() {
        assertEquals(45, SecondsParser.parseTime("45"));
        assertEquals(135, SecondsParser.parseTime("2:15"));
        // 1*3600 + 2*60 + 5 = 3725.
        assertEquals(3725, SecondsParser.parseTime("1:02:05"));
    }

    @Test
    public void refusesEmptyOrBadText() {
        for (String text : new String[] {"", "1:x", ":45"}) {
            try {
                SecondsParser.parseTime(text);
                fail("accepted \"" + text + "\"");
            } catch (NumberFormatException e) {
                // Empty text, a non-digit part and an empty leading part all give the same
                // message.
                assertEquals("The time value can only be in secs, MM:SS or HH:MM:SS format!", e.getMessage());
            }
        }
    }

    @Test
    public void timesAreShownAsHoursMinutesSeconds() {
        assertEquals("01:02:05", Controller.convertFromSecToMin(3725));
        // 8.6 s shows as 9 seconds, so the fraction is rounded and not truncated.
        assertEquals("00:00:09", Controller.convertFromSecToMin(8.6));
    }
}
