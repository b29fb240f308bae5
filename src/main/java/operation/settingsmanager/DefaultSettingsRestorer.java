/*
 * Resets the track controls and the loop range from the current song's info, then confirms with a
 * dialog. Each track slot with a file name gets an enabled button and knob, set to its stored
 * active flag and half its stored volume; empty slots are disabled and zeroed. The loop runs from
 * zero to the rounded duration.
 */
package operation.settingsmanager;

import dreamfabric.DKnob;

import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

import model.SongInfo;

import operation.Controller;

import userinterface.MainFrame;
import userinterface.TracksPanel;

public class DefaultSettingsRestorer {

    private TracksPanel pan;
    private JToggleButton[] buttons;
    private DKnob[] knobs;

    public DefaultSettingsRestorer(TracksPanel pan) {
        this.pan = pan;
        buttons = pan.getButtons();
        knobs = pan.getKnobs();
    }

    public void execute() {
        Controller controller = MainFrame.getController();
        SongInfo info = controller.getSongInfo();

        setUpButtons(info);

        controller.setLoopStart(0L);
        // The loop end becomes the whole duration rounded, for example 183.6 gives 184.
        controller.setLoopEnd(Math.round(controller.getDuration()));


        JOptionPane.showMessageDialog(null, "settings are restored to default.");
    }

    private void setUpButtons(SongInfo info) {
        float[] volume = info.getVolume();
        String[] filenames = info.getTracks();

        boolean[] active = info.getActive();

        // Walks SongInfo.MAX_TRACKS slots, so the panel's button and knob arrays and each info
        // array must hold at least that many entries.
        for (int i = 0; i < SongInfo.MAX_TRACKS; i++) {
            if (filenames[i] != null) {
                buttons[i].setEnabled(true);
                knobs[i].setEnabled(true);

                buttons[i].setSelected(active[i]);
                knobs[i].setValue(volume[i] * 0.5f);
            } else {
                buttons[i].setEnabled(false);
                knobs[i].setEnabled(false);

                knobs[i].setValue(0);
            }
        }
    }
}
