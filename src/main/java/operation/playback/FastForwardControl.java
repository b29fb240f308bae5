/*
 * Passes a fast-forward request to the shared controller from MainFrame, but only while it reports
 * playback; execute uses the plain step and executeShift the shifted variant.
 */
package operation.playback;

import operation.Controller;

import userinterface.ControlPanel;
import userinterface.MainFrame;

public class FastForwardControl {

    private ControlPanel pan;

    public FastForwardControl(ControlPanel pan) {
        this.pan = pan;
    }

    public void execute() {
        Controller controller = MainFrame.getController();

        if (controller.isPlaying()) {
            controller.ff();
        }

    }

    public void executeShift() {
        Controller controller = MainFrame.getController();

        if (controller.isPlaying()) {
            controller.shiftFf();
        }
    }
}
