/*
 * Opens a project file without blocking the event thread. A worker thread shows a progress dialog
 * and runs ProjectOpener on the event thread, waiting for it to finish. It then sets up the panels
 * from the new controller's song info, or disables them when no controller was made. The dialog
 * closes itself when its progress reaches 100.
 */
package operation.openfile;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import operation.Controller;

import userinterface.InfoPanel;
import userinterface.MainFrame;
import userinterface.TimeStretchControlPanel;
import userinterface.TracksPanel;

public class OpenController
{

	private MainFrame mf;
	private File file;
	private static final Logger log = Logger.getLogger( "MusicaParlata2" );


	public OpenController( MainFrame mf, File file )
	{
		this.mf = mf;
		this.file = file;
	}

	public void execute()
	{
		log.log( Level.INFO, "Opening: {0}", file.getName() );
		// The work runs off the event thread because invokeAndWait throws an Error when it is
		// called from the event thread itself.
		Thread worker = new Thread()
		{
			@Override
			public void run()
			{
				ProgressDialog pd = new ProgressDialog( mf, 100, "Loading..." );
				// Progress 50 only updates the bar; ProgressDialog closes itself once the value
				// reaches its maximum of 100.
				pd.change( 50 );
				Controller controller = MainFrame.getController();
				ProjectOpener po = new ProjectOpener( controller, mf, file );
				try
				{
					// This call blocks until ProjectOpener.run has finished on the event thread,
					// and anything it throws arrives here wrapped in InvocationTargetException.
					SwingUtilities.invokeAndWait( po );
					// gestione abilitazione e disabilitazione pannelli
					TracksPanel tracksPanel = mf.getTracksPanel();
					// An open that failed has shown its message and left no controller: no song
					// is open any more.
					if( MainFrame.getController() == null )
					{
						mf.setFileOpened( false );
						MainFrame.enableAll( tracksPanel, false );
						MainFrame.enableAll( mf.getTimeStretchControlPanel(), false );
						pd.change( 100 );
						return;
					}
					MainFrame.enableAll( tracksPanel, true );
					// The controller is read again because ProjectOpener stopped and replaced the
					// one fetched before it ran.
					controller = MainFrame.getController();
					tracksPanel.setUpButtons( controller.getSongInfo() );
					TimeStretchControlPanel timeStretchControlPanel = mf.getTimeStretchControlPanel();
					timeStretchControlPanel.setupInternalPanels();
					mf.setTitle( "MP-Player2 - "
							+ controller.getSongInfo().getTitle() );
					InfoPanel infoPanel = mf.getInfoPanel();
					infoPanel.setupInfoPanel();
					timeStretchControlPanel.getStretchPanel().setupStretchPanel();
					mf.setFileOpened( true );
					pd.change( 100 );
					MainFrame.playSound( "fileloaded.wav" );
				}
				catch( InterruptedException ex )
				{
					Logger.getLogger( MainFrame.class.getName() ).log( Level.SEVERE,
							null, ex );
				}
				catch( InvocationTargetException ex )
				{
					Logger.getLogger( MainFrame.class.getName() ).log( Level.SEVERE,
							null, ex );
					// any other failure while opening: the user is told, then the dialog closes
					JOptionPane.showMessageDialog( mf,
							"Errore nel file mpp2: \nprovare a scaricarlo di nuovo, o \ncontattare gli autori del programma.",
							"Errore", JOptionPane.ERROR_MESSAGE );
					pd.change( 100 );
				}
			}
		};
		worker.start();
	}
}
