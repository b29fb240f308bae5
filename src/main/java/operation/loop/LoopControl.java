/*
 * Turns the loop toggle's item events into controller calls: selecting it starts looping, and any
 * other change turns looping off and stops playback.
 */
package operation.loop;

import java.awt.event.ItemEvent;

import operation.Controller;

import userinterface.MainFrame;
import userinterface.TimeLineInfoPanel;

public class LoopControl
{

	private ItemEvent evt;
	private TimeLineInfoPanel pan;

	public LoopControl( ItemEvent evt, TimeLineInfoPanel pan )
	{
		this.evt = evt;
		this.pan = pan;
	}


	public void execute()
	{
		Controller controller = MainFrame.getController();
		// Any state change other than SELECTED stops playback along with turning looping off.
		if( evt.getStateChange() == ItemEvent.SELECTED )
		{
			controller.loop();
			controller.setLoop( true );
		}
		else
		{
			controller.setLoop( false );
			controller.stop();
		}
	}


	/**
	 * doClick presses the button in code, so its registered listeners fire just as they would for
	 * a mouse click.
	 */
	public static void clickLoop( TimeLineInfoPanel pan )
	{
		pan.getLoopButton().doClick();
	}
}
