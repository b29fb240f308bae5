package operation.openfile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import model.SongInfo;
import model.SystemPaths;

import operation.AudioFileFilter;

public class CsdGenerator2
{

	private static final String STUB_PATH = "stub2.csd";
	private static final File defaultCsd = new File( STUB_PATH );
	private static final Logger logger = Logger.getLogger( "MusicaParlata2" );
	private static final String targetCsd_path = SystemPaths.getApp_data()
			+ "implementedStub.csd";
	private SongInfo info;
	public static String newline = System.getProperty( "line.separator" );
	private File[] volumeFiles;


	private ArrayList<Integer> volumes = new ArrayList<>();


	public CsdGenerator2( SongInfo info )
	{
		this.info = info;
	}

	

	/**
	 * Lists each track once if mono and twice if stereo, so a mono track followed by a stereo one
	 * gives [m, s, s]; the duplicate is the same File object, which later code detects with ==.
	 */
	private static File[] fileAssignments( SongInfo info )
	{
		File[] files = info.getFiles();
		boolean[] isStereo = info.getIsStereo();
		ArrayList<File> toReturn = new ArrayList<File>();
		for( int i = 0; i < isStereo.length; i++ )
		{
			if( files[ i ] != null )
			{
				if( !isStereo[ i ] )
				{
					toReturn.add( files[ i ] );
				}
				else
				{
					toReturn.add( files[ i ] );
					toReturn.add( files[ i ] );
				}
			}
		}
		// The generators below stop at the first null, so the array keeps at least one free slot
		// after the last entry, also when all slots are filled or stereo tracks make the list longer.
		return toReturn.toArray( new File[ Math.max( files.length, toReturn.size() + 1 ) ] );
	}

	/**
	 * genera il file .csd completo a partire dallo stub configurando le parti
	 * originariamente incomplete tramite i dati presi dal SongInfo.
	 */
	public void generate() throws IOException
	{
		File[] files = fileAssignments( info );
		// recupera lo stub in oggetto File
		String stringCsd = getContents( defaultCsd );

		// generate control channels
		stringCsd = stringCsd.replaceAll( ";%%INSERT_CHN_K_VARIABLES%%",
				generateControlChannels() );
		logger.info( "control channels creati" );

		// generate function tables
		// replace, not replaceAll: the tables hold file paths, and a '$' in one is no group reference
		stringCsd = stringCsd.replace( ";%%INSERT_TRACKS_IN_FUNCTION_TABLE%%",
				generateFunctionTables( files ) );
		logger.info( "Function tables create" );

		// generate chnget
		stringCsd = stringCsd.replaceAll( ";%%INSERT_CHNGET%%", generateChnget() );
		logger.info( "chnget creati" );
		
		// generate assegnamento di audio ai pv instruments
		stringCsd = stringCsd.replaceAll( ";%%INSERT_SIGNALS_IN_INSTRUMENTS%%",
				generateAudioInInstrument1( files ) );
		logger.info( "audio instrument creato" );

		// generate outch
		stringCsd = stringCsd.replaceAll( ";%%INSERT_OUTCH%%", generateOutch( files ) );
		logger.info( "outch creato" );

		// generate mincer
		stringCsd = stringCsd.replaceAll( ";%%INSERT_MINCER%%", generateMincer( files ) );
		logger.info( "mincer creato" );

		// scrive il file
		try
		{
			// Overwrites any earlier output; a write failure is only logged, not thrown to the
			// caller.
			BufferedWriter out = new BufferedWriter(
					new FileWriter( targetCsd_path, false ) );
			out.write( stringCsd );
			out.close();
		}
		catch( IOException e )
		{
			System.out.println( "Exception while writing " + targetCsd_path );
			Logger.getLogger( CsdGenerator2.class.getName() ).log( Level.SEVERE, null, e );
			e.printStackTrace();
		}
	}



	/**
	 * The directory listing goes into a local variable only; info is never changed here.
	 */
	private void setDirectory( File aDirectory ) throws FileNotFoundException
	{
		logger.info( "sto nel metodo setDirectory" );
		File[] files = info.getFiles();
		String nomeFiles = "";
		if( aDirectory.isDirectory() )
		{
			// prende i file dalla directory raccogliendoli in un array
			files = aDirectory.listFiles( new AudioFileFilter() );
			for( int i = 0; i < files.length; i++ )
			{
				nomeFiles += " " + files[ i ] + newline;
			}
			logger.log( Level.INFO, "files aggiunti: {0}", nomeFiles );
		}
		else
		{
			throw new FileNotFoundException(
					"CsdGenerator: non \u00e8 stata passata una directory valida" );
		}
	}

	/**
	 * genera le function tables per tutti i files dell'array
	 *
	 * @param files un array di oggetti File
	 * @return una stringa contenente le tabelle funzione generate
	 */
	private static String generateFunctionTables( File[] files ) throws IOException
	{
		String toReturn = ";%%INSERT_TRACKS_IN_FUNCTION_TABLE%%" + newline;
		int i = 0;
		// gestione strutturalmente differente per la prima traccia
		if( files[ i ] != null )
		{
			toReturn += "gifil0" + "   ftgen   0,  0,  0,  1,  \""
					+ files[ 0 ].getCanonicalPath().replace( "\\", "/" ) + "\",   0,  0, " + 1
					+ newline;
		}
		i++;
		if( files.length > 0 )
		{
			// Stops at the first null, so every track after a gap in the array is left out; a
			// stereo duplicate (same object as the previous slot) reads channel 2, all others
			// channel 1.
			while( files[ i ] != null )
			{
				// qui la prima traccia è già stata gestita, quindi files[ i - 1 ]
				// non rischia una ArrayIndexOutOfBoundsException; un file uguale
				// al precedente è il canale destro della stessa traccia stereo
				toReturn += "gifil" + i + "   ftgen   0,  0,  0,  1,  \""
						+ files[ i ].getCanonicalPath().replace( "\\", "/" ) + "\",   0,  0, "
						+ (( files[ i ] == files[ i - 1 ] ) ? "2" : "1")
						+ newline;
				i++;
			}
		}
		logger.log( Level.INFO, "GenerateFunctionTables: {0}", toReturn );
		return toReturn;
	}

	/**
	 * genera l'assegnamento dei segnali nella parte di musica unica
	 *
	 * @param files un array di oggetti File
	 * @return una stringa contenente l'assegnamento generato
	 */
	private static String generateAudioInInstrument1( File[] files )
	{
		String toReturn = ";%%INSERT_SIGNALS_IN_INSTRUMENTS%%" + newline;

		// gestione strutturalmente differente per la prima traccia
		// (in questo caso non possiamo avere una funzione tabella vuota perchè
		// si suppone che
		// esista almeno una traccia
		// caricata )
		if( files[ 0 ] != null )
		{
			toReturn += "fsig0 pvstanal  gkstretch, giamp, gipitch, gifil0"
					+ ", gidet, giwrap, giskip, gifftsiz, giovlp, githresh" + newline
					+ "aout0" + " pvsynth fsig0" + " " + newline + newline;
		}
		int i = 1;
		while( files[ i ] != null )
		{
			toReturn += "fsig" + i
					+ "    pvstanal  gkstretch, giamp, gipitch, gifil" + i
					+ ", gidet, giwrap, giskip, gifftsiz, giovlp, githresh" + newline
					+ "aout" + i + " pvsynth fsig" + i + " " + newline + newline;
			i++;
		}
		logger.info( toReturn );
		return toReturn;
		
	}

	/**
	 * genera l'opcode outch unico per tutte e due le parti...
	 *
	 * @param files un array di oggetti File
	 * @return una stringa contenente l'outch generato
	 */
	private String generateOutch( File[] files )
	{
		String toReturn = ";%%INSERT_OUTCH%%" + newline + "outch ";
		Iterator<Integer> it = volumes.iterator();
		int currentTrack = 0;
		// it.next() runs once per track, mono or stereo, so volumes must hold one index per track
		// in the same order; generateChnget has to run before this method.
		for( int i = 0; files[ i ] != null; i++ )
		{
			currentTrack = it.next();
			// files[i + 1] is read before its null check, so the array needs a slot past the last
			// track.
			if( ( files[ i ] == files[ i + 1 ] ) && ( files[ i + 1 ] != null ) )
			{// stereo
				toReturn += "1, aout" + i + "*kvol" + currentTrack + "*kpanLeft"
						+ currentTrack + ", ";
				toReturn += "2, aout" + ( i + 1 ) + "*kvol" + currentTrack + "*kpanRight"
						+ currentTrack;
				// Skips the right channel of a stereo track, which shares the track's volume and
				// pan channels.
				i++;// aumentiamo di 1 perchè l'estratta è già stata presa in
					// carico
				// l'estratta destra in questione sarà l'audio della traccia
				// stereo stessa
			}
			else
			{
				// mono
				// inseriamo la panoramica e il volume
				toReturn += "1, aout" + i + "*kvol" + currentTrack + "*kpanLeft"
						+ currentTrack + ", ";
				toReturn += "2, aout" + i + "*kvol" + currentTrack + "*kpanRight"
						+ currentTrack;
			}
			// Adds a separator only when another track follows, so the outch list has no trailing
			// comma.
			if( files[ i + 1 ] != null )
			{
				toReturn = toReturn + ", ";// concatenatore delle strighe audio
			}
		}
		toReturn += newline;
		logger.info( toReturn );
		return toReturn;
	
	}

	/**
	 * genera gli opcode mincer unici per la parte unica
	 *
	 * @param files un array di oggetti File
	 * @return una stringa contenente l'assegnamento generato
	 */
	private String generateMincer( File[] files )
	{
		String toReturn = ";%%INSERT_MINCER%%" + newline;
		for( int i = 0; files[ i ] != null; i++ )
		{
			toReturn = toReturn + "aout" + i
					+ " mincer atimpt , kamp, kpitch, gifil" + i + ", klock"
					+ newline;
		}
		return toReturn;
		
	}

	/**
	 * genera la chnget per tutte le tracce in oggetto
	 *
	 * @return una stringa contenente le chnget generate
	 */
	private String generateChnget()
	{
		// Records in volumes the original index of every non-null track; generateOutch then uses
		// those indexes as the channel-name suffix, e.g. tracks at 0 and 2 give kvol0 and kvol2.
		volumeFiles = info.getFiles();
		String toReturn = ";%%INSERT_CHNGET%%" + newline;
		for( int i = 0; i < volumeFiles.length; i++ )
		{
			if( volumeFiles[ i ] != null )
			{
				toReturn += "kvol" + i + " chnget \"vol" + i + "\"" + newline;
				toReturn += "kpanLeft" + i + " chnget \"panLeft" + i + "\"" + newline;
				toReturn += "kpanRight" + i + " chnget \"panRight" + i + "\""
						+ newline;
				// Each call appends again, so a second generate on the same instance would leave
				// volumes out of step with the tracks.
				volumes.add( i );
			}
		}
		return toReturn;
	}

	private static String getContents( File aFile ) throws IOException
	{
		StringBuilder contents = new StringBuilder();

		try
		{
			// use buffering, reading one line at a time
			// FileReader uses the default encoding
			BufferedReader input = new BufferedReader( new FileReader( aFile ) );
			try
			{
				String line = null; // not declared within while loop
				// readLine returns the content of a line without the newline,
				// and null only at the end of the stream
				while( ( line = input.readLine() ) != null )
				{
					contents.append( line );
					contents.append( System.getProperty( "line.separator" ) );
				}
			}
			finally
			{
				input.close();
			}
		}
		catch( IOException ex )
		{
			ex.printStackTrace();
			Logger.getLogger( CsdGenerator2.class.getName() ).log( Level.SEVERE, null, ex );
			// a missing or unreadable stub gives no orchestra: generate fails
			throw ex;
		}

		return contents.toString();
	}

	private String generateControlChannels()
	{
		this.volumeFiles = info.getFiles();
		String toReturn = ";%%INSERT_CHN_K_VARIABLES%%" + newline;
		// Declares channels for every slot, null or not, so each name read by chnget has a
		// declaration.
		for( int i = 0; i < volumeFiles.length; i++ )
		{
			toReturn += "chn_k \"vol" + i + "\", 2, 2, 1, 0, 2" + newline;
			toReturn += "chn_k \"panLeft" + i + "\", 2, 2, 1, 0, 2" + newline;
			toReturn += "chn_k \"panRight" + i + "\", 2, 2, 1, 0, 2" + newline;
		}
		return toReturn;
	}

	public static void deleteFile()
	{
		File file = new File( targetCsd_path );
		file.delete();
	}
}
