package operation;

import java.util.TimerTask;

/**
 * 
 *Task di TimerUpdater per il loop.
 *
 */

public class LoopTimerUpdaterTask extends TimerTask {
    private Controller controller;

        /**
     * costruttore di LoopTimerUpdaterTask con parametro controller
     * @param controller
     */

    public LoopTimerUpdaterTask(Controller controller) {
        this.controller = controller;
    }

        /**
     * implementazione del TimerUpdaterTask.
     */

    @Override
    public void run() {
        // Runs once per second on the Timer thread; time advances stretch*1000 ms, e.g. 1030 at
        // stretch 1.03.
        controller.setTime(controller.getTime()+controller.getStretch()*1000);
        // When time reaches loopEnd (in ms) it jumps back to loopStart, so the overshoot within
        // the tick is discarded.
        if(controller.getTime() >= controller.getLoopEnd()) {
            controller.setTime(controller.getLoopStart());
        }
    }

}
