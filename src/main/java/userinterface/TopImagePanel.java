/*
 * Shows the program logo, loaded from an Icons folder under the program path, right-aligned in a
 * small fixed-height panel.
 */
package userinterface;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import model.SystemPaths;

/**
 *
 * The logo panel show the logo image of the program MusicaParlata2
 */
public class  TopImagePanel extends JPanel {


    public TopImagePanel() {
        // Field initialisers run before the constructor body, so imagePath is already built when
        // it is printed.
        System.out.println("IMAGE PATH:" + imagePath);
        initComponents();
   }
    
    private void initComponents() {

        jLabel1 = new JLabel();
        
        jLabel1.setIcon(new ImageIcon(getImagePath()));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The flexible gap of at least 240 pushes the 292-wide logo to the right edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap(240, Short.MAX_VALUE)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 292, GroupLayout.PREFERRED_SIZE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE));
    }

 
    public String getImagePath() {
        return imagePath;
    }

    private JLabel jLabel1;
    /**
     * Built by appending to the program path, so that path must end with a separator.
     */
    private String imagePath = SystemPaths.getProgram_path() + "Icons/Logo_mpp2.png";
}
