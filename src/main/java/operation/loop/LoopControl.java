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
		// A value of 1 is ItemEvent.SELECTED; any other state change stops playback along with
		// turning looping off.
		if( evt.getStateChange() == 1 )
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


	public static void clickLoop( TimeLineInfoPanel pan )
	{
		// Goes through doClick so the button's listeners run as for a real click.
		pan.getLoopButton().doClick();
	}
}
