/*
 * Reads the XML settings file at the panel's DB_PATH and applies the current song's saved entry to
 * the controller's loop range and the panel's knobs and toggle buttons. execute parses the file,
 * looks for a song element whose id attribute equals the current song id, and passes the first
 * match to setValues. Each outcome (parse failure, read failure, match, no match) ends with a
 * dialog.
 */
package operation.settingsmanager;

import dreamfabric.DKnob;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

import operation.Controller;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import userinterface.MainFrame;
import userinterface.TracksPanel;

public class SettingsRestorer {

    ActionEvent evt;
    TracksPanel panel;

    public SettingsRestorer(ActionEvent evt, TracksPanel pan) {
        this.evt = evt;
        this.panel = pan;
    }

    public void execute() {
        SAXBuilder builder;
        Document doc = null;

        builder = new SAXBuilder();
        // external entities are not resolved
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        Controller controller = MainFrame.getController();

        try {
            // On either failure doc stays null and the method returns after the error dialog, so
            // no setting changes.
            doc = builder.build(new File(panel.DB_PATH));
        } catch (JDOMException ex) {
            JOptionPane.showMessageDialog(null, "Error in parsing XML file");
            Logger.getLogger(TracksPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "Error in reading XML file");
            Logger.getLogger(TracksPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (doc == null) {
            return;
        }


        Element root = doc.getRootElement();

        List children = root.getChildren("song");

        Iterator<Element> it = children.iterator();

        while (it.hasNext()) {


            Element song = it.next();

            if (song.getAttributeValue("id").equals(controller.getSongInfo().getId())) {
                setValues(song);



                JOptionPane.showMessageDialog(null, "Values are restored from saved settings.");

                return;
            }

        }

        JOptionPane.showMessageDialog(null, "There are no settings stored in db.");




    }

    /**
     * Depends on the child order written by SettingsSaver: the first child is the loop element and
     * the second the tracks element.
     */
    private void setValues(Element song) {


        Controller controller = MainFrame.getController();

        List<Element> settings = song.getChildren();

        Element loop = settings.get(0);

        // Loop bounds are parsed as ints, so stored text such as 1500 is accepted, while text with
        // a decimal point or outside the int range throws NumberFormatException.
        controller.setLoopStart(Integer.parseInt(loop.getChildText("startLoop")));


        controller.setLoopEnd(Integer.parseInt(loop.getChildText("endLoop")));


        Element tracks = settings.get(1);

        List tracksList = tracks.getChildren();

        Iterator<Element> it = tracksList.iterator();

        while (it.hasNext()) {
            Element track = it.next();

            // The track attribute is the slot index into the panel's knob and button arrays, e.g.
            // track="2" sets knobs[2] and buttons[2]; slots with no track element keep their
            // current values.
            int trackIndex = Integer.parseInt(track.getAttributeValue("track"));

            float volume = Float.parseFloat(track.getChildText("volume"));

            DKnob[] knobs = panel.getKnobs();

            knobs[trackIndex].setValue(volume);

            JToggleButton[] buttons = panel.getButtons();

            boolean active = Boolean.parseBoolean(track.getChildText("active"));

            buttons[trackIndex].setSelected(active);

        }

    }
}
