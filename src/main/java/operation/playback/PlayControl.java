/*
 * Turns a selection change of the play/pause toggle button into a controller action and swaps the
 * button's icon to match. Outside loop mode, selecting the button starts playback and deselecting
 * it pauses; in loop mode only deselection acts, and it stops playback instead of pausing.
 */
package operation.playback;

import java.awt.event.ItemEvent;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

import operation.Controller;

import userinterface.ControlPanel;
import userinterface.MainFrame;

public class PlayControl {

    private ItemEvent evt;
    private ControlPanel pan;
    private JToggleButton playPauseButton;
    private static final Logger log = Logger.getAnonymousLogger();

    public PlayControl(ItemEvent evt, ControlPanel pan) {
        this.evt = evt;
        this.pan = pan;
        playPauseButton = pan.getPlayPauseButton();
    }

    /**
     * Clicks the play/pause button programmatically, which toggles its selection and notifies its
     * registered listeners; this constructor stores none of the fields.
     */
    public PlayControl(ControlPanel pan) {
        pan.getPlayPauseButton().doClick();
    }

    public void execute() {
        Controller controller = MainFrame.getController();

        Icon playIcon = new ImageIcon(getClass().getResource("/userinterface/img/gtk-media-play-ltr.png"));
        Icon pauseIcon = new ImageIcon(getClass().getResource("/userinterface/img/gtk-media-pause.png"));

        if (!controller.isLoop()) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                controller.play();

                playPauseButton.setIcon(pauseIcon);
                log.info("PlayControl: Premuto PLAY");
            } else {
                controller.pause();

                playPauseButton.setIcon(playIcon);
                log.info("PlayControl: Premuto PAUSE");
            }
        } else {
            // In loop mode a SELECTED change is ignored, so the controller and the icon are left
            // as they were.
            if (evt.getStateChange() == ItemEvent.DESELECTED) {
                controller.stop();

                playPauseButton.setIcon(playIcon);
                log.info("PlayControl: Premuto STOP");
            }
        }


    }
}
