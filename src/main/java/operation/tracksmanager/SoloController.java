/*
 * Makes one track solo: the constructor maps a keyboard key code to a track index, and execute
 * selects that track's toggle button and deselects every other one, provided the current song has
 * a file at that index.
 */
package operation.tracksmanager;

import java.awt.event.KeyEvent;

import javax.swing.JToggleButton;

import operation.Controller;

import userinterface.MainFrame;
import userinterface.TracksPanel;

/**
 * Permette di selezionare singole tracce alla volta.
 *
 */
public class SoloController
{
    private int         trackKey;
    private TracksPanel pan;


    public SoloController(int trackKey, TracksPanel pan, boolean switcher)
    {
    	this.pan = pan;

    	this.trackKey = trackKey;
    	
    	int switchSum = 0;
    	
    	if (switcher)
    	{
    		switchSum = 10; 
    	}
    	
    	// The keys '1' to '9' become indices 0 to 8, and '0' becomes 9; the switcher adds 10, so
    	// '3' with it on gives 12.
    	if (trackKey >= KeyEvent.VK_1) //dalla traccia 1 alla traccia 9
    		this.trackKey = trackKey - KeyEvent.VK_1 + switchSum;
    	else if (trackKey == KeyEvent.VK_0) //sta premendo il tasto 0
    		this.trackKey  = 9 + switchSum;
    }

    public void execute()
    {
        Controller controller    = MainFrame.getController();

        JToggleButton []buttons = pan.getButtons(); /* tutti i bottoni */
        
        //se trackKey non esiste non fa niente
        if (controller.getSongInfo().getFiles()[trackKey] != null)
        {
            /* Scorro tutti i bottoni e deseleziono tutti tranne quello situato a "trackKey" */
            for (int i = 0; i < buttons.length; i++)
            {
                if (i != trackKey)
                {   
                	/* deseleziono */
                    buttons[i].setSelected(false);
                }
            }
            // The loop leaves this one button untouched, so it is set here whatever its previous
            // state.
            buttons[trackKey].setSelected(true);
        }
    }

}
