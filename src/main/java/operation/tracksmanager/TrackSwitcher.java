/*
 * Flips the panel between two banks of ten tracks. Fed with the switch button's item event,
 * execute shows buttons and knobs 0 to 9 and hides 10 to 19 when the switch is deselected, and
 * does the reverse when it is selected. The second constructor only clicks the switch button, and
 * getSwitchState reports whether it is selected. That second bank matches the 10 offset the track
 * controllers add when their switcher flag is on. The panel needs at least 20 buttons and 20
 * knobs.
 */
package operation.tracksmanager;

import dreamfabric.DKnob;

import java.awt.event.ItemEvent;

import javax.swing.JToggleButton;

import model.SongInfo;

import userinterface.TracksPanel;

/**
 * Mostra il primo o il secondo gruppo di dieci tracce in base allo stato
 * del tasto di switch.
 */
public class TrackSwitcher
{
    private ItemEvent evt;
    private TracksPanel pan;
    
    public TrackSwitcher(ItemEvent evt, TracksPanel pan)
    {
        this.evt = evt;
        this.pan = pan;
    }
    
    public TrackSwitcher(TracksPanel pan)
    {
        this.pan = pan;
        // doClick toggles the switch button as a user click would; this constructor leaves evt
        // unset, so execute cannot be used on this instance.
        pan.getSwitchButton().doClick();
    }
    
    /**
     * Indica se il tasto di switch tra le tracce e' premuto.
     * @return True se premuto, False altrimenti.
     */
    public boolean getSwitchState()
    {
    	return pan.getSwitchButton().isSelected();
    }
    
    public void execute()
    {      
        
        // retrive di tutti i bottoni e knobs coinvolti dentro il tracksPanel
        JToggleButton []buttons    = pan.getButtons();
        DKnob []       knobs       = pan.getKnobs();

        //il tasto di switch e' stato deselezionato
        if (evt.getStateChange() == ItemEvent.DESELECTED)
        {
            // The first bank is shown and the second hidden.
            for (int i=0; i < 10; i++)
            {
                buttons[i].setVisible(true);    
                knobs[i].setVisible(true);    
            }
            for (int i=10; i < SongInfo.MAX_TRACKS; i++)
            {
                buttons[i].setVisible(false);    
                knobs[i].setVisible(false);    
            }
        }
        else
        {
            // When selected, the first bank is hidden and the second bank, indices 10 to 19, is
            // shown.
            for (int i=0; i < 10; i++)
            {
                buttons[i].setVisible(false);    
                knobs[i].setVisible(false);    
            }
            for (int i=10; i < SongInfo.MAX_TRACKS; i++)
            {
                buttons[i].setVisible(true);    
                knobs[i].setVisible(true);    
            }  
        }
        
    }

}
