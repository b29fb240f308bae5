package operation.openfile;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A ProgressDialog which can display and update its progress state on a
 * dialog in the center of its parent.
 */

public class ProgressDialog extends JDialog implements Runnable
{

	private JProgressBar progressBar;
	private String message;
	/**
	 * Static, so every dialog shares one progress value; the last change call across all instances
	 * wins.
	 */
	private static int number;


	/**
	 * Creates a new ProgressDialog.
	 * 
	 * @param parent The parent of this dialog.
	 * @param max The maximum value the progress can have.
	 * @param message The message to be displayed as progress text.
	 */
	public ProgressDialog( Window parent, int max, String message )
	{
		super( parent );
		this.message = message;
		this.setPreferredSize( new Dimension( 300, 80 ) );

		// setIndeterminate(true) is never undone here, so the set values change only the text, not
		// the bar.
		this.progressBar = new JProgressBar( 0, max );
		this.progressBar.setIndeterminate( true );
		this.progressBar.setSize( new Dimension( 280, 40 ) );
		this.progressBar.setString( message + " 0/" + this.progressBar.getMaximum() );
		this.progressBar.setStringPainted( true );
		this.add( this.progressBar, BorderLayout.CENTER );

		this.pack();
		this.setLocationRelativeTo( parent );
		this.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
		// Shows the dialog from the constructor; callers do not need to call setVisible.
		this.setVisible( true );
	}

	/**
	 * Change the progress state to the given integer value.
	 * 
	 * @param number The new progress value
	 */
	public void change( int number )
	{
		ProgressDialog.number = number;
		// We need to run the update on the EDT, if we're not already on the
		// EDT. So we enqueue it (and return immediately).
		SwingUtilities.invokeLater( new Runnable()
		{

			@Override
			public void run()
			{
				// Reads the static field at run time, so a later change call can override this
				// update before it runs.
				int number = getProgress();
				// Any value at or above the maximum, or below zero, closes the dialog, so
				// change(max) is the way to finish.
				if( number < progressBar.getMaximum() && number >= 0 )
				{
					// Update the progressbar
					progressBar.getModel().setValue( number );
					progressBar.setString( message + " " + progressBar.getValue() + "/" + progressBar.getMaximum() );
					System.out.println( "progressbar update: " + number + "/"
							+ progressBar.getMaximum() );
				}
				else
				{
					// No more progresstate left, close the dialog
					setCursor( null );
					System.out.println( "progressbar terminated" );
					close();
				}
			}

		} );
	}

	/**
	 * Returns the state of the ProgressDialog.
	 * 
	 * @return The current progress state
	 */
	public static int getProgress()
	{
		return number;
	}

	/**
	 * Closes this ProgressDialog.
	 */
	public void close()
	{
		this.dispose();
	}

	/*
	 * Sets the progress to half of the default maximum.
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		this.change( 50 );
	}

}
