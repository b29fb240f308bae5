/*
 * Turns a track on or off from its toggle button. One constructor takes the button's item event
 * and finds that button's index in the panel's button array; the other maps a key code to an index
 * and clicks that button. execute then sends the controller a volume for that track: zero when the
 * button was deselected, and twice the knob value when it was selected. execute reads the stored
 * event, so it only works on an instance built from an event.
 */
package operation.tracksmanager;

import dreamfabric.DKnob;

import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.JToggleButton;

import operation.Controller;

import userinterface.MainFrame;
import userinterface.TracksPanel;

public class TrackEnabler
{
    private ItemEvent   evt;
    private TracksPanel panel;
    private int         toggleButtonPressed;

    public TrackEnabler(ItemEvent evt, TracksPanel panel)
    {
        this.evt = evt;
        this.panel = panel;
        /* retrieve del bottone coinvolto */
        JToggleButton[] buttons = panel.getButtons();

        for (int i = 0; i < buttons.length; i++)
        {
            // Compares references against each button; if none matches, the index keeps its
            // default of 0.
            if (evt.getSource() == buttons[i])
            {    /* bottone trovato */
                toggleButtonPressed = i;
            }
        }
    }

    public TrackEnabler(TracksPanel panel, int key, boolean switcher)
    {
        this.panel = panel;
        JToggleButton[] buttons = panel.getButtons();
        
        int switchSum = 0;
    	
    	if (switcher)
    	{
    		switchSum = 10;
    	}
        
        // Uses the same key mapping as the other track controllers: '1'..'9' give 0..8 and '0'
        // gives 9, plus 10 with the switcher, so '0' with it on gives 19.
        if (key >= KeyEvent.VK_1)
        {
            toggleButtonPressed = key - KeyEvent.VK_1 + switchSum;
        }
        else if (key == KeyEvent.VK_0)
        {
            toggleButtonPressed = 9 + switchSum;
        }
        // doClick flips the button's selection as a user click would, so the track is toggled
        // through the button rather than here.
        buttons[toggleButtonPressed].doClick();
    }

    public void execute()
    {
        Controller c = MainFrame.getController();

        // A SELECTED change restores the knob volume, so a knob at 0.3 gives 0.6.
        DKnob[] knobs = panel.getKnobs();

        if (evt.getStateChange() == ItemEvent.DESELECTED)
        {
            /*
             * spegne completamente la traccia, quando e' deselezionato il
             * bottone della traccia allora il volume e' a ZERO
             */
            c.setVolume(toggleButtonPressed, 0.0f);
        }
        else
        {
            /*
             * accende la traccia al livello del volume impostato nel knob
             */
            c.setVolume(toggleButtonPressed, knobs[toggleButtonPressed].getValue() * 2);
        }
    }

}
