/*
 * Stand-in for the VirtualCSound library, which no package registry serves: the superclass of
 * operation.Controller, written from what the Controller calls. It hands the CSD on to the real
 * Csound through csnd6, the Java binding of Debian's libcsnd6-java.
 */
package virtualcsound;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import csnd6.Csound;
import csnd6.CsoundPerformanceThread;
import csnd6.csnd6;
import csnd6.csnd6Constants;

public class VirtualCSound {

    private static final Logger log = Logger.getLogger("MusicaParlata2");
    private static boolean initialized = false;
    private final String csdPath;
    /** Every channel value set so far, set again each time the orchestra is compiled. */
    private final Map<String, Double> channels = new HashMap<>();
    private Csound csound;
    private CsoundPerformanceThread performance;

    public VirtualCSound(String csdPath) throws FileNotFoundException {
        if (!new File(csdPath).isFile()) {
            throw new FileNotFoundException(csdPath);
        }
        this.csdPath = csdPath;
    }

    /**
     * Compiles the CSD and starts a performance when none is running, or resumes a paused one.
     */
    public synchronized void play() {
        if (performance == null) {
            if (!initialized) {
                csnd6.csoundInitialize(csnd6Constants.CSOUNDINIT_NO_SIGNAL_HANDLER
                        | csnd6Constants.CSOUNDINIT_NO_ATEXIT);
                initialized = true;
            }
            if (csound == null) {
                csound = new Csound();
            }
            int result = csound.Compile(csdPath);
            if (result != 0) {
                // no performance thread after a failed compile: Csound cannot play it
                log.severe("Csound could not compile " + csdPath + ": " + result);
                csound.Reset();
                return;
            }
            for (Map.Entry<String, Double> channel : channels.entrySet()) {
                csound.SetChannel(channel.getKey(), channel.getValue());
            }
            performance = new CsoundPerformanceThread(csound);
        }
        performance.Play();
    }

    public synchronized void pause() {
        if (performance != null) {
            performance.Pause();
        }
    }

    /**
     * Ends the performance, so that the next play() starts the orchestra afresh.
     */
    public synchronized void stop() {
        if (performance != null) {
            performance.Stop();
            performance.Join();
            performance.delete();
            performance = null;
            csound.Reset();
        }
    }

    /**
     * Stops and lets Csound go.
     */
    public synchronized void destroy() {
        stop();
        if (csound != null) {
            csound.delete();
            csound = null;
        }
    }

    public synchronized void setDoubleParameter(String name, double value) {
        channels.put(name, value);
        if (performance != null) {
            csound.SetChannel(name, value);
        }
    }
}
