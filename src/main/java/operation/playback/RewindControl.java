/*
 * Passes a rewind request to the shared controller from MainFrame, only while it reports playback;
 * execute uses the plain rewind and executeShift the shifted one, otherwise nothing happens.
 */
package operation.playback;

import operation.Controller;

import userinterface.ControlPanel;
import userinterface.MainFrame;

public class RewindControl {

    private ControlPanel pan;

    public RewindControl(ControlPanel pan) {
        this.pan = pan;
    }

    public void execute() {
        Controller controller = MainFrame.getController();

        if (controller.isPlaying()) {
            controller.rew();
        }
    }

    public void executeShift() {
        Controller controller = MainFrame.getController();

        if (controller.isPlaying()) {
            controller.shiftRew();
        }
    }
}
