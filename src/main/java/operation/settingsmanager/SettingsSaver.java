/*
 * Writes the current song's settings into the XML file at the panel's DB_PATH, replacing an
 * earlier entry with the same song id. execute parses the whole file, removes the first matching
 * song element, appends a new one from createElementFromCustomSettings and rewrites the file with
 * pretty formatting. If the file cannot be read or parsed, nothing is written. The new entry holds
 * a loop element with start and end, followed by a tracks element with one track per loaded file.
 */
package operation.settingsmanager;

import dreamfabric.DKnob;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

import model.SongInfo;

import operation.Controller;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import userinterface.MainFrame;
import userinterface.TracksPanel;

public class SettingsSaver {

    private ActionEvent event;
    private TracksPanel panel;

    public SettingsSaver(ActionEvent evt, TracksPanel pan) {
        this.event = evt;
        this.panel = pan;
    }

    public void execute() {

        File db = new File(panel.DB_PATH);

        SAXBuilder builder;
        Document doc = null;

        builder = new SAXBuilder();
        // external entities are not resolved
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        Controller controller = MainFrame.getController();

        try {
            // The file must already exist and parse: a failed read leaves doc null and the method
            // returns without creating it.
            doc = builder.build(db);
        } catch (JDOMException ex) {
            JOptionPane.showMessageDialog(null, "problem parsing db.xml file.");
            Logger.getLogger(TracksPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "problem reading db.xml file.");
            Logger.getLogger(TracksPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (doc == null) {
            return;
        }

        Element root = doc.getRootElement();
        List children = root.getChildren();
        Iterator<Element> iterator = children.iterator();
        Element song = null;

        while (iterator.hasNext()) {

            song = iterator.next();

            if (song.getAttributeValue("id").equals(controller.getSongInfo().getId())) {
                // At most one old entry is dropped per save, because the loop breaks after the
                // first match.
                iterator.remove();
                root.removeContent(song);
                break;
            }

        }

        // The new entry is appended at the end, so a re-saved song moves to the last position in
        // the file.
        root.addContent(createElementFromCustomSettings());

        doc.setRootElement(root);

        XMLOutputter out = new XMLOutputter();
        out.setFormat(Format.getPrettyFormat());

        try {
            // FileWriter truncates the existing file and writes with the platform default charset.
            FileWriter writer = new FileWriter(db);
            out.output(doc, writer);
            writer.close();
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "I/O problem while saving xml file on disk.");
            Logger.getLogger(TracksPanel.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }
        // Shown only once the file has been written.
        JOptionPane.showMessageDialog(null, "Settings saved.");
    }

    /**
     * Builds the song element from live state: loop bounds come from the controller, and for each
     * non-null slot of the song's files the knob value and button selection at the same index are
     * recorded.
     */
    private Element createElementFromCustomSettings() {
        Controller controller = MainFrame.getController();
        SongInfo info = controller.getSongInfo();
        File[] files = info.getFiles();

        Element song = new Element("song");
        song.setAttribute("id", controller.getSongInfo().getId());

        Element tracks = new Element("tracks");


        Element loop = new Element("loop");

        Element startLoop = new Element("startLoop");
        startLoop.setText(String.valueOf(controller.getLoopStart()));

        Element endLoop = new Element("endLoop");
        endLoop.setText(String.valueOf(controller.getLoopEnd()));

        loop.addContent(startLoop);
        loop.addContent(endLoop);



        for (int i = 0; i < files.length; i++) {
            if (files[i] != null) {
                Element track = new Element("track");
                // The attribute records the array index, e.g. a file at index 3 gives track="3",
                // which SettingsRestorer uses to pick knobs[3] and buttons[3]; null slots are
                // skipped, so the indices can have gaps.
                track.setAttribute("track", String.valueOf(i));

                Element volume = new Element("volume");
                Element active = new Element("active");

                DKnob[] knobs = panel.getKnobs();
                JToggleButton[] buttons = panel.getButtons();

                volume.setText(String.valueOf(knobs[i].getValue()));
                active.setText(String.valueOf(buttons[i].isSelected()));

                track.addContent(volume);
                track.addContent(active);

                tracks.addContent(track);
            }
        }


        song.addContent(loop);
        song.addContent(tracks);


        return song;
    }
}
