/*
 * Shows the current song's details in a titled "Info" box holding a single centered label. The
 * constructor lays the label out with placeholder text. setupInfoPanel later replaces that text
 * with the song's title, subtitle, author and programmer, read from the controller's SongInfo.
 * setupInfoPanel must run after the controller holds a song, because it reads the SongInfo
 * directly.
 */
package userinterface;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import model.SongInfo;

import operation.Controller;

public class InfoPanel extends JPanel
{
    private JLabel infoLabel;

    /**
     * Creates new form InfoPanel.
     */
    public InfoPanel()
    {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents()
    {
        this.infoLabel = new JLabel();

        setBorder(BorderFactory.createTitledBorder("Info"));
        infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text until setupInfoPanel runs.
        infoLabel.setText("No info. ");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        GroupLayout.ParallelGroup parallelGroupHorizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup sequentialGroupHorizontal = layout.createSequentialGroup();
        sequentialGroupHorizontal.addContainerGap();
        // The label grows horizontally from a 483-pixel preferred width without any limit, with
        // container gaps on both sides.
        sequentialGroupHorizontal.addComponent(infoLabel, GroupLayout.DEFAULT_SIZE, 483, Short.MAX_VALUE);
        sequentialGroupHorizontal.addContainerGap();
        parallelGroupHorizontal.addGroup(sequentialGroupHorizontal);
        layout.setHorizontalGroup(parallelGroupHorizontal);

        GroupLayout.ParallelGroup parallelGroupVertical = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup sequentialGroupVertical = layout.createSequentialGroup();
        // Preferred height is 83 pixels and grows with the panel, with a gap only below the label.
        sequentialGroupVertical.addComponent(infoLabel, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE);
        sequentialGroupVertical.addContainerGap();
        parallelGroupVertical.addGroup(sequentialGroupVertical);
        layout.setVerticalGroup(parallelGroupVertical);
    }

    /**
     * Imposta il InfoPanel.
     */
    public void setupInfoPanel()
    {        
        Controller controller = MainFrame.getController();
        // The fields are concatenated as they are: a null field shows as the text null, and any
        // HTML markup inside a field is interpreted by the label.
        SongInfo sf = controller.getSongInfo();
        
        //set del messaggio da mandare su
        String outputText ="<html><center><b>" + sf.getTitle() + "</b><br>"
                			+ sf.getSubtitle() + "<br>"
                			+ sf.getAuthor() + "<br>"
                			+ sf.getProgrammer() + "</center></html>";
        // The leading <html> makes Swing render the text as HTML, giving a bold title and one line
        // per field.
        this.infoLabel.setText(outputText);
        // An alignment of 0.5 centers the label along each axis for layouts that honor alignment.
        this.infoLabel.setAlignmentX(0.5f);
        this.infoLabel.setAlignmentY(0.5f);
    }
}
