/*
 * Adds a fixed increment to the controller's stretch factor, or resets it to 1 when the increment
 * is zero, then shows the factor as a percentage in the panel's field.
 */
package operation.stretching;

import java.text.NumberFormat;

import javax.swing.JTextField;

import operation.Controller;

import userinterface.MainFrame;
import userinterface.StretchPanel;

public class StretchController {

    private StretchPanel pan;
    private double increment;

    public StretchController(StretchPanel pan, double increment) {
        this.pan = pan;
        this.increment = increment;
    }

    public void execute() {
        Controller controller = MainFrame.getController();

        if (increment != 0) {
            controller.setStretch(controller.getStretch() + increment);
        } else {
            controller.setStretch(1);
        }
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        // The factor is scaled by 100 and formatted in the default locale with at most two
        // decimals, e.g. 1.05 shows as 105%.
        String percentage = nf.format(controller.getStretch() * 100);

        JTextField stretchText = pan.getStretchField();
        stretchText.setText(percentage + "%");
    }
}
