package operation;

import java.util.TimerTask;
import java.util.logging.Logger;

/**
 * 
 * TimerUpdaterTask implementata come task temporizzata.
 * 
 *
 */

public class TimerUpdaterTask extends TimerTask {
    private Controller controller;
    private static final Logger log = Logger.getAnonymousLogger();

    /**
     * Costruttore di TimerUpdaterTask.
     * @param controller: parametraszzato al Controller di VirtualCSound.
     */


    public TimerUpdaterTask(Controller controller) {
        this.controller = controller;
    }

    /**
     * Se risulta passato un tempo maggiore a quello della durata del brano,
     * richiama il metodo stop di controller e setta il punto di skip a 0
     * e riporta il tempo a 0.
     */

    @Override
    public void run() {
        // Runs once per second; time is in ms and advances by the playback speed, e.g. 1100 ms at
        // stretch 1.1.
        controller.setTime(controller.getTime() + controller.getStretch()*1000);
        // Both values are in milliseconds; once time passes the end, playback stops.
        if (controller.getTime() > controller.getDuration()){
            log.info("TimerUpdaterTask: getTime = "+
                    controller.getTime()+" getDuration = "+
                    controller.getDuration());
            controller.stop();
            // Resetting after stop() moves the next play to the start, and setting time to 0
            // notifies the time observers.
            controller.setSkipPoint(0);
            controller.setTime(0);
        }
    }
}
