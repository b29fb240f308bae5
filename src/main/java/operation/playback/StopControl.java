/*
 * Stops playback through the shared controller, clears its playing flag and deselects the
 * play/pause toggle so the button agrees with it; when nothing is playing it does nothing.
 */
package operation.playback;

import javax.swing.JToggleButton;

import operation.Controller;

import userinterface.ControlPanel;
import userinterface.MainFrame;

public class StopControl {

    private ControlPanel pan;

    public StopControl(ControlPanel pan) {
        this.pan = pan;
    }

    public void execute() {
        Controller controller = MainFrame.getController();

        if (controller.isPlaying()) {
            controller.stop();
            controller.setPlaying(false);

            JToggleButton playPauseButton = pan.getPlayPauseButton();
            playPauseButton.setSelected(false);

        }
    }
}
