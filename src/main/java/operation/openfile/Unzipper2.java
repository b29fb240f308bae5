package operation.openfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Classe utilizzata per estrarre un file .mpp2
 *
 */
public class Unzipper2
{

	private String _zipFile;
	private String _location;
	private static final Logger log = Logger.getLogger( "MusicaParlata2" );


	/*
	 * _zipFile = path of the zip file
	 * _location = directory where the zip is extracted
	 */
	public Unzipper2( String zipFile, String location )
	{
		_zipFile = zipFile;
		_location = location;
		// Creates the extraction directory when the object is built, before unzip is called.
		_dirChecker( "" );
	}

	public void unzip() throws FileNotFoundException, IOException
	{
		FileInputStream fin = new FileInputStream( _zipFile );
		ZipInputStream zin = new ZipInputStream( fin );
		ZipEntry ze = null;
		byte[] buffer = new byte[ 1024 ];

		// create an mpp2project directory before creating all its
		// subdirectories and files
		File mpp2project = new File( this._location + "/mpp2project/" );
		// mkdir fails quietly if the directory exists or its parent is missing.
		mpp2project.mkdir();
		log.info( mpp2project.getCanonicalPath() );

		while( ( ze = zin.getNextEntry() ) != null )
		{
			log.info( ze.toString() );
			log.log( Level.INFO, "Unzipping {0}", ze.getName() );

			if( ze.isDirectory() )
			{
				log.info( "Comes to if" );
				_entryFile( ze.getName() );
				_dirChecker( ze.getName() );
			}
			else
			{
				log.info( "Comes to else" );
				// crea un blank ze file
				File file = _entryFile( ze.getName() );
				log.info( ze.getName() );
				// crea una folder directory della nuova zip estratta
				file.getParentFile().mkdirs();
				// creare un output file stream
				FileOutputStream fout = new FileOutputStream( file );

				int length;
				// read returns -1 at the end of the current entry, which ends this loop.
				while( ( length = zin.read( buffer ) ) > 0 )
				{
					fout.write( buffer, 0, length );
				}

				zin.closeEntry(); // closing every zipentry
				// A failed write leaves fout and zin open, since nothing closes them on the
				// exception path.
				fout.close(); // closing output stream

			} // end if

		} // end while

		zin.close();
		log.info( "Success" );
	}

	// resolves an entry name inside the extraction directory
	private File _entryFile( String name ) throws IOException
	{
		// Resolving both paths canonically means names with "..", or links, that leave the
		// extraction directory are refused.
		File base = new File( this._location ).getCanonicalFile();
		// The name is appended to the location as text, so the location must end with a separator.
		File target = new File( this._location + name ).getCanonicalFile();
		if( !target.toPath().startsWith( base.toPath() ) )
		{
			throw new IOException( "Zip entry outside of target directory: " + name );
		}
		return target;
	}

	// creating directories..utility method
	private void _dirChecker( String dir )
	{
		File f = new File( this._location + dir );

		if( !f.isDirectory() )
		{
			log.info( "Creating new folder" );
			f.mkdirs();
			System.out.print( "stp:" + f.getName() );
		}
	}
}
