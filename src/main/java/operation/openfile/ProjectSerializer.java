package operation.openfile;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import model.SongInfo;

import operation.MaxTracksOverflow;
import operation.VolumeOutOfBoundsException;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ProjectSerializer
{

	/**
	 * Every instance parses with external entities and external DTDs turned off.
	 */
	private SAXBuilder builder = createBuilder();
	private Document document;
	private String folderPath, projectPath;
	private static final Logger log = Logger.getLogger( "MusicaParlata2" );


	/**
	 * this constructor is used when you already have an xml ready with the
	 * projectPath zipped applied on.
	 * 
	 * @param f the xml file of the project
	 * @throws JDOMException if an exception occours during the project serial.
	 * @throws IOException
	 */
	public ProjectSerializer( File f ) throws JDOMException, IOException
	{
		this.document = builder.build( f );
		this.folderPath = f.getParentFile().getAbsolutePath();
		this.projectPath = f.getCanonicalPath();
	}

	/**
	 * this constructor is used when you already have an xml ready with the
	 * projectPath zipped applied on.
	 * 
	 * @param xmlPath the projectPath where xml stands
	 * @throws JDOMException if an exception occours during the project serial.
	 * @throws IOException
	 */
	public ProjectSerializer( String xmlPath ) throws JDOMException, IOException
	{
		this.document = builder.build( xmlPath );
		// Needs a '/' separator; a path with only '\' makes lastIndexOf return -1 and substring
		// throw.
		this.folderPath = xmlPath.substring( 0, xmlPath.lastIndexOf( "/" ) );
		this.projectPath = xmlPath;
	}

	// project files come from outside: external entities and DTDs are not loaded
	private static SAXBuilder createBuilder()
	{
		SAXBuilder saxBuilder = new SAXBuilder();
		saxBuilder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		saxBuilder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		saxBuilder.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
		return saxBuilder;
	}

	/**
	 * processes the xml of the project.
	 * 
	 * @return a {@link SongInfo} tied to the original project.
	 */
	public SongInfo processXML() throws MaxTracksOverflow,
			VolumeOutOfBoundsException
	{
		SongInfo info = new SongInfo();
		info.setPath( projectPath );

		// setting up all the info
		Element root = this.document.getRootElement();

		Attribute id = root.getAttribute( "id" );
		if( id != null )
		{
			info.setId( id.getValue() );
		}

		Element title = root.getChild( "title" );
		if( title != null )
		{
			info.setTitle( title.getText() );
		}

		Element subtitle = root.getChild( "subtitle" );
		if( subtitle != null )
		{
			info.setSubtitle( subtitle.getText() );
		}

		Element author = root.getChild( "author" );
		if( author != null )
		{
			info.setAuthor( author.getText() );
		}

		Element programmer = root.getChild( "programmer" );
		if( programmer != null )
		{
			info.setProgrammer( programmer.getText() );
		}

		// setting up the new tracks
		Element tracks = root.getChild( "tracks" );
		// Throws a NullPointerException if the root has no tracks element.
		for( Iterator i = tracks.getChildren().iterator(); i.hasNext(); )
		{

			Element track = (Element) i.next();

			String idTrack = track.getAttributeValue( "n" );
			String activeString = track.getAttributeValue( "active" );
			// A track is active only when it has no "active" attribute at all; any value, even
			// "true", makes it inactive.
			boolean active = ( activeString == null );
			String stereoString = track.getAttributeValue( "type" );
			// A missing type means mono; any value other than "mono" means stereo.
			boolean isStereo = ( stereoString == null ) ? false : !stereoString.equals( "mono" );
			log.log( Level.INFO, "la traccia {0} \u00e8 stereo? {1}", new Object[] {idTrack, isStereo} );

			String filename = track.getChildText( "filename" );
			String volume = track.getChildText( "volume" );
			String pan = track.getChildText( "pan" );
			// A missing pan defaults to 0; a missing or non-numeric n or volume throws
			// NumberFormatException.
			int panInt = (pan == null) ? 0 : Integer.parseInt( pan );
			// The n attribute is 1-based, so n=1 fills slot 0.
			info.setSingleTrack( Integer.parseInt( idTrack ) - 1, folderPath + "/"
					+ filename );
			info.setSingleVolume( Integer.parseInt( idTrack ) - 1,
					Float.parseFloat( volume ) );
			info.setSingleActive( Integer.parseInt( idTrack ) - 1, active );
			info.setSingleIsStereo( Integer.parseInt( idTrack ) - 1, isStereo );
			info.setSinglePan( Integer.parseInt( idTrack ) - 1, panInt );
		}
		return info;
	}
}
