/*
 * Clears the loop: the timeline range goes back to the whole song, playback stops and rewinds to
 * zero, and looping is switched off.
 */
package operation.loop;

import javax.swing.JToggleButton;

import operation.Controller;

import userinterface.MainFrame;
import userinterface.TimeLineInfoPanel;

public class ClearControl
{

	private TimeLineInfoPanel pan;

	public ClearControl( TimeLineInfoPanel pan )
	{
		this.pan = pan;
	}

	public void execute()
	{
		Controller controller = MainFrame.getController();
		MainFrame.getTimelinePanel().setStartRange( 0 );
		MainFrame.getTimelinePanel().setEndRange( (int) Math.round(controller.getDuration() ) );
		controller.stop();
		controller.setSkipPoint( 0L );
		controller.setLoop( false );
		// Deselecting the toggle keeps the loop button in step with the controller's loop flag.
		JToggleButton loopToggleButton = pan.getLoopButton();
		loopToggleButton.setSelected( false );
	}
}
