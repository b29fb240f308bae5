package operation.openfile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import model.SongInfo;
import model.SystemPaths;

import operation.Controller;
import operation.MaxTracksOverflow;
import operation.VolumeOutOfBoundsException;

import org.jdom.JDOMException;

import userinterface.MainFrame;

public class ProjectOpener implements Runnable
{

	private static SongInfo info;
	private static final Logger log = Logger.getLogger( "MusicaParlata2" );
	private Controller controller;
	private MainFrame mf;
	private File file;
	private static String oldProjectPath = SystemPaths.getApp_data()
			+ "mpp2project";
	private static String projectPath = SystemPaths.getApp_data();


	/**
	 * costruttore che memorizza il controller attuale, il mainframe e il file
	 * da aprire.
	 */
	public ProjectOpener( Controller c, MainFrame mf, File f )
	{
		this.controller = c;
		this.mf = mf;
		this.file = f;
	}

	/**
	 * chiude il progetto precedente, ferma il controller attuale e carica un
	 * nuovo controller in mainframe.
	 */
	@Override
	public void run()
	{
		// The old extracted project is deleted before the new one is unzipped into the same place.
		File oldProjectToClose = new File( oldProjectPath );
		if( oldProjectToClose.exists() )
		{
			closeProject( oldProjectToClose );
			log.info( "closing old project" );
		}
		
		// Stops and releases the current controller before a new one is created.
		if( controller != null )
		{
			controller.stop();
			controller.destroy();
			controller.setFileOpened( false );
		}
		controller = openProject( file, mf );
		mf.setController( controller );

	}

	/**
	 * ottiene, a partire dal NUOVO file scelto, un'istanza pulita del
	 * controller. si noti che qui utilizzo la directory app_data usando la
	 * classe SystemPaths.
	 * 
	 * @param file il file zip contenente il progetto.
	 * @return un controller da impostare in mainframe, o null se l'apertura
	 *         non riesce (dopo il messaggio d'errore)
	 */
	public static Controller openProject( File file, MainFrame mainFrame )
	{
		/*
		 * apre inizialmente il file per estrarlo, portarlo in una nuova
		 * cartella es. <app_data>/mpp2project/ al cui apice
		 * ci sarà un xml attraverso il quale, grazie alle funzionalità di
		 * quest'ultimo, si riusciranno ad ottenere automaticamente tutti i
		 * parametri della canzone e i relativi files, poi impostati con le
		 * funzionalità locali della classe SongInfo
		 */
		Unzipper2 unzipper;
		// Each failure below shows its message and ends the open with no controller.
		try
		{
			unzipper = new Unzipper2( file.getCanonicalPath(), projectPath );
			unzipper.unzip();
		}
		catch( IOException ex )
		{
			JOptionPane.showMessageDialog( mainFrame,
					"Errore nel file mpp2: \nprovare a scaricarlo di nuovo, o \ncontattare gli autori del programma.",
					"Errore", JOptionPane.ERROR_MESSAGE );
			Logger.getLogger( ProjectOpener.class.getName() ).log( Level.SEVERE, null, ex );
			return null;
		}

		ProjectSerializer ps = null;
		try
		{
			// The XML path is fixed, so the archive must hold mpp2project/project.xml.
			ps = new ProjectSerializer( projectPath + "mpp2project/project.xml" );
		}
		catch( JDOMException ex )
		{
			JOptionPane.showMessageDialog( mainFrame,
					"Errore nel parsing dell'XML: \n JDOMException", "Errore",
					JOptionPane.ERROR_MESSAGE );
			Logger.getLogger( ProjectOpener.class.getName() ).log( Level.SEVERE, null, ex );
			return null;
		}
		catch( IOException ex )
		{
			JOptionPane.showMessageDialog( mainFrame,
					"Errore di tipo IOException: \nContattare gli autori del programma",
					"Errore", JOptionPane.ERROR_MESSAGE );
			Logger.getLogger( ProjectOpener.class.getName() ).log( Level.SEVERE, null, ex );
			return null;
		}
		try
		{
			info = ps.processXML();
		}
		catch( MaxTracksOverflow ex )
		{
			JOptionPane.showMessageDialog( mainFrame,
					"Errore: Il brano ha troppe tracce,\ncontattare gli autori del brano",
					"Errore", JOptionPane.ERROR_MESSAGE );
			Logger.getLogger( ProjectOpener.class.getName() ).log( Level.SEVERE, null, ex );
			return null;
		}
		catch( VolumeOutOfBoundsException ex )
		{
			JOptionPane.showMessageDialog( mainFrame,
					"Errore: Il volume non rispetta gli\nintervalli stabiliti; contattare gli autori del brano.",
					"Errore", JOptionPane.ERROR_MESSAGE );
			Logger.getLogger( ProjectOpener.class.getName() ).log( Level.SEVERE, null, ex );
			return null;
		}

		// creare il file CSD
		try
		{
			CsdGenerator2 csdGenerator = new CsdGenerator2( info );
			csdGenerator.generate();
		}
		catch( IOException ex )
		{
			JOptionPane.showMessageDialog( mainFrame,
					"Errore: c'\u00e8 stato un errore \ndurante la lettura su disco, \n ritentare o contattare gli autori del programma.",
					"Errore", JOptionPane.ERROR_MESSAGE );
			Logger.getLogger( ProjectOpener.class.getName() ).log( Level.SEVERE, null, ex );
			return null;
		}
		Controller controller = null;
		try
		{
			// Reads the CSD from the temp directory, while CsdGenerator2 writes to app data; the
			// two must resolve to the same place.
			controller = new Controller( SystemPaths.getTemp() + "implementedStub.csd",
					info );
		}
		catch( FileNotFoundException ex )
		{
			JOptionPane.showMessageDialog( mainFrame,
					"Impossibile trovare il file\nimplementedStub.csd, contattare gli \nautori del programa." ,
					"Errore", JOptionPane.ERROR_MESSAGE );
			Logger.getLogger( ProjectOpener.class.getName() ).log( Level.SEVERE, null, ex );
			return null;
		}
		controller.setFileOpened( true );
		return controller;
	}

	/**
	 * rimuove ricorsivamente la directory del progetto aperto.
	 */
	public static boolean closeProject( File dir )
	{
		if( dir.isDirectory() )
		{
			// dir.list() can return null on an I/O error even for a directory.
			String[] children = dir.list();
			for( int i = 0; i < children.length; i++ )
			{
				boolean success = closeProject( new File( dir, children[ i ] ) );
				if( !success )
				{
					return false;
				}
			}
		}
		return dir.delete();
	}

}
