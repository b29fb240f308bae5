package operation;

import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * La classe SecondParser converte un tempo in un intero 
 * secondi.
 * 
 *
 */
public class SecondsParser {

    private static final Logger log = Logger.getLogger("MusicaParlata2");
    /**
     * Metodo statico per ottenere un tempo convertito da stringa, comprensiva 
     * eventualmente di ore:minuti:secondi, ad intero, con risoluzione al secondo
     * @param time la stringa con il formato
     * @return i secondi corrispondenti
     * @throws NumberFormatException 
     */
    
    public static int parseTime(String time) throws NumberFormatException{
        // The token count chooses the format: 1 gives seconds, 2 gives MM:SS, and 3 or more gives
        // HH:MM:SS with extra tokens ignored.
        StringTokenizer st = new StringTokenizer(time, ":");
        int secs;
        try {
            // Empty input has 0 tokens, so it falls into the three-part branch and fails there.
            if (st.countTokens() == 1) {
                // The whole string is parsed, so surrounding colons such as ":45" give one token
                // but still fail to parse.
                secs = Integer.parseInt(time);
                log.info("Parsing del tempo, sec: " + secs);
                return secs;
            } else if (st.countTokens() == 2) {
                int minutes = Integer.parseInt(st.nextToken());
                secs = Integer.parseInt(st.nextToken());
                // Fields are not range-checked, e.g. "1:75" gives 135.
                secs = secs+minutes*60;
                log.info("Parsing del tempo, sec: " + secs);
                return secs;
            } else {
                int hours = Integer.parseInt(st.nextToken());
                int minutes = Integer.parseInt(st.nextToken());
                secs = Integer.parseInt(st.nextToken());
                secs = secs+minutes*60+hours*3600;
                log.info("Parsing del tempo, sec: " + secs);
                return secs;
            }
        } catch (Exception e) {
            Logger.getLogger(SecondsParser.class.getName()).log(Level.SEVERE, null, e);
            throw new NumberFormatException("The time value can only be in "+
                    "secs, MM:SS or HH:MM:SS format!");
        }
    }
}
