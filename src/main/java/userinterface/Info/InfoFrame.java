/*
 * Builds the about window: one centred HTML label inside an empty padding border, with the frame
 * sized to the label by pack and centred on the screen.
 */
package userinterface.Info;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Finestra di informazioni sul programma (menu ? > Informazioni...).
 */
public class InfoFrame extends JFrame {

    public InfoFrame() {
        setTitle("Informazioni");
        // Closing disposes only this window, so the program keeps running.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JLabel infoLabel = new JLabel("<html><center><b>MP-Player2</b><br>MusicaParlata2</center></html>",
                SwingConstants.CENTER);
        infoLabel.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
        add(infoLabel);
        pack();
        setLocationRelativeTo(null);
    }
}
