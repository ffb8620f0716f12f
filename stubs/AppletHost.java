/*
 * Stand-in for the web browser that hosts the applets: not a browser. No browser here runs applets
 * any more, so this shows the applets of one HTML page as the browser would hand them their page.
 *
 * For each <applet code=... width=... height=...> of the page, with its <param name=... value=...>
 * tags, it creates the applet class (from the class path), gives it this host as its AppletStub and
 * AppletContext, calls init() and start() and shows it in a window of the tag's size. Where a
 * browser would go to another address (showDocument), it prints that address. Closing the last
 * window ends it. Attribute values are taken as written: no character references.
 *
 *     java -cp <classes> AppletHost example/page.html
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletHost implements AppletStub, AppletContext {
    private static final Pattern APPLET = Pattern.compile(
        "<applet\\b([^>]*)>(.*?)</applet>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    private static final Pattern PARAM = Pattern.compile(
        "<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE );

    private final URL page;
    private final Hashtable parameters = new Hashtable();

    AppletHost( URL page ) {
        this.page = page;
    }

    public static void main( String[] args ) throws Exception {
        File file = new File( args[0] );
        URL page = file.toURI().toURL();
        String html = new String( Files.readAllBytes( file.toPath() ), "UTF-8" );
        Matcher applets = APPLET.matcher( html );
        while( applets.find() ) {
            AppletHost host = new AppletHost( page );
            Matcher params = PARAM.matcher( applets.group(2) );
            while( params.find() ) {
                host.parameters.put( attribute( params.group(1), "name" ),
                                     attribute( params.group(1), "value" ) );
            }
            String tag = applets.group(1);
            String code = attribute( tag, "code" ).replaceFirst( "\\.class$", "" ).replace( '/', '.' );
            int width = Integer.parseInt( attribute( tag, "width" ) );
            int height = Integer.parseInt( attribute( tag, "height" ) );
            SwingUtilities.invokeAndWait( () -> host.show( code, width, height ) );
        }
    }

    private static String attribute( String tag, String name ) {
        Matcher m = Pattern.compile( "\\b" + name + "\\s*=\\s*\"([^\"]*)\"",
                                     Pattern.CASE_INSENSITIVE ).matcher( tag );
        return m.find() ? m.group(1) : null;
    }

    private void show( String code, int width, int height ) {
        Applet applet;
        try {
            applet = (Applet) Class.forName( code ).getConstructor().newInstance();
        } catch( Exception e ) {
            throw new IllegalStateException( "Cannot create applet " + code, e );
        }
        applet.setStub( this );
        applet.init();
        applet.start();
        JFrame frame = new JFrame( code );
        frame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
        frame.getContentPane().add( applet );
        frame.getContentPane().setPreferredSize( new java.awt.Dimension( width, height ) );
        frame.pack();
        frame.setVisible( true );
    }

    // AppletStub: what the page gives the applet

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return page; }
    public URL getCodeBase() {
        try {
            return new URL( page, "." );
        } catch( Exception e ) {
            return page;
        }
    }
    public String getParameter( String name ) { return (String) parameters.get( name ); }
    public AppletContext getAppletContext() { return this; }
    /** The page fixes the applet's area, as in a browser. */
    public void appletResize( int width, int height ) { }

    // AppletContext: where a browser would go next is printed; the rest does nothing

    public void showDocument( URL url ) {
        System.out.println( "showDocument: " + url );
    }
    public void showDocument( URL url, String target ) { showDocument( url ); }
    public AudioClip getAudioClip( URL url ) { return null; }
    public Image getImage( URL url ) { return null; }
    public Applet getApplet( String name ) { return null; }
    public Enumeration getApplets() { return Collections.emptyEnumeration(); }
    public void showStatus( String status ) { }
    public void setStream( String key, InputStream stream ) { }
    public InputStream getStream( String key ) { return null; }
    public Iterator getStreamKeys() { return Collections.emptyIterator(); }
}
