/*
 * Sets a track's playback volume from its knob. One constructor finds the knob that raised a
 * change event; the other maps a key code to a knob index. execute sends the controller twice the
 * knob value, while increase, decrease and their shift variants move the knob by a fixed step
 * through modifyVolume. On both paths the volume reaches the controller only while the track's
 * toggle button is selected, so a muted track stays at zero while its knob moves.
 */
package operation.tracksmanager;

import dreamfabric.DKnob;

import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;

import operation.Controller;

import userinterface.MainFrame;
import userinterface.TracksPanel;

public class TrackVolumeController
{
    private ChangeEvent evt;
    private TracksPanel panel;
    /**
     * Index into the panel's knob and button arrays; it stays 0 if no knob matches the event
     * source or the key code is below VK_0.
     */
    private int knobSelected;
    
    /**
     * Logger shared by name with ControlPanel.
     */
    private static final Logger log          = Logger.getLogger("MusicaParlata2");

    /**
     * Knob step for increase and decrease; the shift variants use the larger step. Both are static
     * and not final, so a change applies to every instance.
     */
    public static float INCREASE_LEVEL 		 = 0.05f;
    public static float SHIFT_INCREASE_LEVEL = 0.5f;

    
    public TrackVolumeController(ChangeEvent evt, TracksPanel panel)
    {
        this.evt = evt;
        this.panel = panel;
        
        DKnob[] knobs = panel.getKnobs();
        
        // Retrieve del knob coinvolto
        for (int i = 0; i < knobs.length; i++)
        {
            if (evt.getSource() == knobs[i])
            {
                //knob trovato
                knobSelected = i;
            }
        }
    }

    public void execute()
    {
        log.log(Level.INFO, "TRACKSPANEL: lo knob usato è il {0}", knobSelected);
        
        DKnob [] knobs = panel.getKnobs();
        
        JToggleButton []buttons = panel.getButtons();
        
        /* sceglie il knob corretto */
        //leggo il value del knob (un float)
        if (knobSelected != -1)
        {
	        float volumeLevel = knobs[knobSelected].getValue();
	        // The knob value is doubled before it reaches the controller, the same scaling
	        // TrackEnabler uses when a track is re-enabled; 0.25 becomes 0.5.
	        volumeLevel *= 2;
	        Controller c = MainFrame.getController();
	        
	        //Tutti i knob sono trattati come possibili knob delle tracce
	        
	        // Controlla che il relativo bottone della track sia selezionato
	        if (buttons[knobSelected].isSelected())
	        {
	            c.setVolume(knobSelected, volumeLevel);
	        }
        }
    }
    
    public TrackVolumeController(TracksPanel panel, int key, boolean switcher)
    {
        this.panel = panel;
        
        int switchSum = 0;
    	
    	if (switcher)
    	{
    		switchSum = 10;
    	}
        
        //prendere la chiave da tastiera e controllare il relativo knob
        if (key >= KeyEvent.VK_1) //dalla traccia 1 alla traccia 9
        {
            // '1'..'9' map to 0..8 and '0' maps to 9, plus 10 when switcher is set, so '5' with it
            // on gives 14.
            knobSelected = key - KeyEvent.VK_1 + switchSum;
        }
        else if (key == KeyEvent.VK_0) //sta premendo il tasto 0
        {
            knobSelected  = 9 + switchSum;
        }
    }
    
    public void increase()
    {
        this.modifyVolume(INCREASE_LEVEL);
    }
    
    public void shiftIncrease()
    {
        this.modifyVolume(SHIFT_INCREASE_LEVEL);
    }
    
    public void decrease()
    {
        this.modifyVolume(-INCREASE_LEVEL);
    }
    
    public void shiftDecrease()
    {
        this.modifyVolume(-SHIFT_INCREASE_LEVEL);
    }
    
    /**
     * Moves the knob only when the track button is selected, so keys do nothing to a muted track;
     * a knob at 0.40 is set to 0.45 by increase and to 0.90 by shiftIncrease.
     */
    private void modifyVolume(float value)
    {
        Controller c    = MainFrame.getController();
        
        DKnob [] knobs  = panel.getKnobs();
        
        JToggleButton []buttons = panel.getButtons();
        
        float volumeLevel = knobs[knobSelected].getValue();
        
        if (buttons[knobSelected].isSelected())
        {
            knobs[knobSelected].setValue(volumeLevel + value);
            volumeLevel = knobs[knobSelected].getValue() * 2;
            c.setVolume(knobSelected, volumeLevel);
        }
    }

}
