/*
 * Runs each applet class against a fake browser and a fake site, and checks what the applet shows,
 * what it posts and where it navigates. A JDK HttpServer on a loopback port records each POST body
 * as a decoded form map, and a dynamic proxy stands in for both AppletStub and AppletContext: it
 * serves parameters from the shared page map and records showDocument calls. Each test first fills
 * page, through startServer, slots and params, then creates or starts an applet, clicks buttons by
 * their component names, and asserts on posts and shown. Because the proxy reads page on every
 * getParameter call, a test can change page between two applets.
 */
package com.zalrador.BizSite.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zalrador.BizSite.util.HexDecoder;
import com.zalrador.BizSite.util.HexEncoder;
import com.zalrador.BizSite.util.ObjectConverter;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Drives each applet as a browser does: the page's parameters through an AppletStub, init and
 * start, the buttons' listeners, and the AppletContext's showDocument. The posts go to a server
 * on a free loopback port. The bean is the example page's PerformerBean.
 */
class BeanAppletJobsTest {

    /**
     * Sent through the OBJECT slot as ObjectConverter hex, then compared with what the bean
     * returns and with what is posted; Date equality compares the millisecond value, so the round
     * trip must keep it exactly.
     */
    static final Date DUE = new Date( 1798761600000L );

    /** Runs the test once for each of the three applet classes. */
    @Retention( RetentionPolicy.RUNTIME )
    @ParameterizedTest
    @ValueSource( classes = { SimpleBeanApplet.class, SimpleBeanJApplet10.class, SimpleBeanJApplet11.class } )
    @interface EachApplet { }

    /** A bean larger than the 625 x 445 cap. */
    public static class WideBean extends JPanel {
        /**
         * A preferred size of 800 x 600 exceeds the cap in both dimensions, so
         * theBeanAreaIsCappedUnlessExpendable can tell a capped size from an uncapped one.
         */
        public WideBean() { setPreferredSize( new Dimension( 800, 600 ) ); }
    }

    HttpServer server;
    /**
     * The handler runs on the server's own thread, not the test thread, which is why this list is
     * copy-on-write and status is volatile.
     */
    final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();
    final List<URL> shown = new ArrayList<>();
    /**
     * JUnit builds a new test instance for each test method, so page and the recorded lists start
     * empty every time.
     */
    final Map<String, String> page = new HashMap<>();
    volatile int status = 200;

    @BeforeEach
    void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back at startServer's
        // end to build the URLs.
        server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), 0 ), 0 );
        server.createContext( "/", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String( exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8 );
            for( String pair : body.split( "&" ) ) {
                // The limit of 2 splits only at the first '=', so a value that contains '=' stays
                // whole.
                String[] nv = pair.split( "=", 2 );
                form.put( URLDecoder.decode( nv[0], "UTF-8" ), URLDecoder.decode( nv[1], "UTF-8" ) );
            }
            posts.add( form );
            // A length of -1 sends no response body; the status is 200 unless a test sets it, as
            // aFailedPostStaysOnThePage does with 500.
            exchange.sendResponseHeaders( status, -1 );
            exchange.close();
        } );
        server.start();
        String site = "http://127.0.0.1:" + server.getAddress().getPort();
        // The template name goes in hex, so the tests can check both the raw field and its decoded
        // form in the post.
        params( "session", "s-7", "bizsite_postURL", site + "/post", "bizsite_nextURL", site + "/next",
                "bizsite_templateNameE", HexEncoder.encode( "Expense claim" ) );
    }

    @AfterEach
    void stopServer() {
        server.stop( 0 );
    }

    void params( String... nameValues ) {
        // Later pairs overwrite earlier ones, so a test can call slots and then change one entry,
        // as anUnknownTypeLeavesTheSlotOut does with in.0.type.
        for( int i=0; i<nameValues.length; i+=2 ) page.put( nameValues[i], nameValues[i+1] );
    }

    /** Input slots for subject, count, approved and due, and output slots reading them back. */
    void slots() throws Exception {
        // STRING values are hex UTF-8 ("Café" is 436166c3a9), LONG and BOOLEAN are plain text, and
        // OBJECT is ObjectConverter's hex of the serialized Date; each out slot names the posted
        // field.
        params( "bizsite_inCount", "4",
                "in.0.method", "setSubject", "in.0.type", "STRING", "in.0.value", HexEncoder.encode( "Caf\u00e9" ),
                "in.1.method", "setCount", "in.1.type", "LONG", "in.1.value", "42",
                "in.2.method", "setApproved", "in.2.type", "BOOLEAN", "in.2.value", "true",
                "in.3.method", "setDue", "in.3.type", "OBJECT", "in.3.value", ObjectConverter.encodeValue( DUE ),
                "bizsite_outCount", "4",
                "out.0.method", "getSubject", "out.0.type", "STRING", "out.0.name", "subject",
                "out.1.method", "getCount", "out.1.type", "LONG", "out.1.name", "count",
                "out.2.method", "getApproved", "out.2.type", "BOOLEAN", "out.2.name", "approved",
                "out.3.method", "getDue", "out.3.type", "OBJECT", "out.3.name", "due" );
    }

    /**
     * Returns the applet without init, so a test can register observers first; any call other than
     * the three handled ones gets null.
     */
    Applet create( Class<?> type ) throws Exception {
        Applet applet = (Applet) type.getConstructor().newInstance();
        Object host = Proxy.newProxyInstance( getClass().getClassLoader(),
            new Class<?>[] { AppletStub.class, AppletContext.class }, ( proxy, method, args ) -> {
                switch( method.getName() ) {
                    case "getParameter": return page.get( args[0] );
                    case "getAppletContext": return proxy;
                    case "showDocument": shown.add( (URL) args[0] ); return null;
                    default: return null;
                }
            } );
        applet.setStub( (AppletStub) host );
        return applet;
    }

    Applet start( Class<?> type ) throws Exception {
        Applet applet = create( type );
        applet.init();
        applet.start();
        return applet;
    }

    /**
     * Depth-first search that returns the first component with that name, or null; the tests rely
     * on null to show a button is absent.
     */
    static Component find( Container in, String name ) {
        for( Component c : in.getComponents() ) {
            if( name.equals( c.getName() ) ) return c;
            Component inside = c instanceof Container ? find( (Container) c, name ) : null;
            if( inside != null ) return inside;
        }
        return null;
    }

    /**
     * Calls every ActionListener directly on the test thread, so whatever the listener does
     * synchronously is finished when click returns; the named button must exist.
     */
    static void click( Applet applet, String button ) {
        Component c = find( applet, button );
        for( ActionListener l : c.getListeners( ActionListener.class ) )
            l.actionPerformed( new ActionEvent( c, ActionEvent.ACTION_PERFORMED, button ) );
    }

    static Object read( Applet applet, String getter ) throws Exception {
        // getDeclaredField searches only the applet's own class, so each applet class must declare
        // applicationBean itself.
        Object bean = applet.getClass().getDeclaredField( "applicationBean" ).get( applet );
        return bean.getClass().getMethod( getter ).invoke( bean );
    }

    static String decoded( Map<String, String> post, String name ) {
        // Output values are posted hex-encoded; count 42, for example, arrives as "3432".
        return HexDecoder.decode( post.get( "bizsite_hexEncoded." + name ) );
    }

    @EachApplet
    void initSetsTheInputSlotsAndNotifiesTheObservers( Class<?> type ) throws Exception {
        slots();
        Applet applet = create( type );
        List<Object> notified = new ArrayList<>();
        List<Object> notifiedAfterRemoval = new ArrayList<>();
        // kept must see exactly one notification carrying the applet, and removed, deleted before
        // init, must see none.
        Observer kept = ( o, arg ) -> notified.add( arg );
        Observer removed = ( o, arg ) -> notifiedAfterRemoval.add( arg );
        type.getMethod( "addObserver", Observer.class ).invoke( applet, kept );
        type.getMethod( "addObserver", Observer.class ).invoke( applet, removed );
        type.getMethod( "deleteObserver", Observer.class ).invoke( applet, removed );
        applet.init();

        assertEquals( "Caf\u00e9", read( applet, "getSubject" ) );
        assertEquals( Long.valueOf( 42 ), read( applet, "getCount" ) );
        assertEquals( Boolean.TRUE, read( applet, "getApproved" ) );
        assertEquals( DUE, read( applet, "getDue" ) );
        assertEquals( List.of( applet ), notified );
        assertTrue( notifiedAfterRemoval.isEmpty() );
        // PerformerBean.update writes the notifier's simple class name into this label, so this
        // shows the bean was notified as well.
        assertEquals( type.getSimpleName(), ( (JLabel) find( applet, "host" ) ).getText() );
    }

    @EachApplet
    void aTaskPicksUpdateAndCompleteInsteadOfCreate( Class<?> type ) throws Exception {
        Applet creating = start( type );
        // With no bizsite_taskNameE the applet offers Create and Cancel; with one, it offers Save,
        // Complete and Cancel.
        assertNotNull( find( creating, "Create" ) );
        assertNotNull( find( creating, "Cancel" ) );
        assertNull( find( creating, "Save" ) );
        assertNull( find( creating, "Complete" ) );

        params( "bizsite_taskNameE", HexEncoder.encode( "Review" ) );
        Applet onTask = start( type );
        assertNull( find( onTask, "Create" ) );
        assertNotNull( find( onTask, "Save" ) );
        assertNotNull( find( onTask, "Complete" ) );
        assertNotNull( find( onTask, "Cancel" ) );
    }

    @EachApplet
    void createPostsTheBeanAndTheTemplateThenGoesNext( Class<?> type ) throws Exception {
        slots();
        click( start( type ), "Create" );

        assertEquals( 1, posts.size() );
        Map<String, String> post = posts.get( 0 );
        assertEquals( "s-7", post.get( "bizsite_session" ) );
        assertEquals( "Caf\u00e9", decoded( post, "subject" ) );
        assertEquals( "42", decoded( post, "count" ) );
        assertEquals( "true", decoded( post, "approved" ) );
        // The posted value decodes to ObjectConverter's hex text, which in turn deserializes to
        // DUE.
        assertEquals( DUE, ObjectConverter.decodeValue( decoded( post, "due" ) ) );
        assertEquals( "Create", post.get( "bizsite_createInstance" ) );
        assertEquals( HexEncoder.encode( "Expense claim" ), post.get( "bizsite_templateNameE" ) );
        assertEquals( "Expense claim", post.get( "bizsite_templateName" ) );
        // Eight fields: session, four hexEncoded outputs, createInstance, and the template name
        // both raw and decoded.
        assertEquals( 8, post.size() );
        assertEquals( List.of( new URL( page.get( "bizsite_nextURL" ) ) ), shown );
    }

    @EachApplet
    void updateAndCompletePostTheTaskThenGoNext( Class<?> type ) throws Exception {
        slots();
        params( "bizsite_taskNameE", HexEncoder.encode( "Review" ) );
        Applet applet = start( type );
        click( applet, "Save" );
        click( applet, "Complete" );

        assertEquals( 2, posts.size() );
        for( Map<String, String> post : posts ) {
            assertEquals( "s-7", post.get( "bizsite_session" ) );
            assertEquals( "42", decoded( post, "count" ) );
            assertEquals( HexEncoder.encode( "Review" ), post.get( "bizsite_taskNameE" ) );
            assertEquals( "Review", post.get( "bizsite_taskName" ) );
            // Task posts identify the task by its name and carry saveTask or completeTask in place
            // of createInstance.
            assertFalse( post.containsKey( "bizsite_createInstance" ) );
        }
        assertEquals( "Save", posts.get( 0 ).get( "bizsite_saveTask" ) );
        assertEquals( "Complete", posts.get( 1 ).get( "bizsite_completeTask" ) );
        // Each of the two posts is followed by navigation to bizsite_nextURL.
        assertEquals( 2, shown.size() );
    }

    @EachApplet
    void aMissingSessionOrNameIsLeftOutOfThePost( Class<?> type ) throws Exception {
        slots();
        // These removals stay in page for all three applets in this test, so no post has a
        // session.
        page.remove( "session" );
        page.remove( "bizsite_templateNameE" );
        click( start( type ), "Create" );
        params( "bizsite_taskNameE", "Review" );   // not hex, so it does not decode
        Applet onTask = start( type );
        click( onTask, "Save" );
        click( onTask, "Complete" );

        assertEquals( 3, posts.size() );
        for( Map<String, String> post : posts ) {
            assertFalse( post.containsKey( "bizsite_session" ) );
            assertEquals( "42", decoded( post, "count" ) );
        }
        assertEquals( "Create", posts.get( 0 ).get( "bizsite_createInstance" ) );
        assertFalse( posts.get( 0 ).containsKey( "bizsite_templateName" ) );
        // "Review" is not made of hex digit pairs, so the raw field is forwarded but no decoded
        // taskName is added.
        assertEquals( "Review", posts.get( 2 ).get( "bizsite_taskNameE" ) );
        assertFalse( posts.get( 2 ).containsKey( "bizsite_taskName" ) );
        assertEquals( 3, shown.size() );
    }

    @EachApplet
    void aFailedPostStaysOnThePage( Class<?> type ) throws Exception {
        slots();
        status = 500;
        // The post is made, but the 500 reply must keep the applet from navigating.
        click( start( type ), "Create" );

        assertEquals( 1, posts.size() );
        assertTrue( shown.isEmpty() );
    }

    @EachApplet
    void cancelOnlyGoesNext( Class<?> type ) throws Exception {
        slots();
        click( start( type ), "Cancel" );

        assertTrue( posts.isEmpty() );
        assertEquals( List.of( new URL( page.get( "bizsite_nextURL" ) ) ), shown );
    }

    @EachApplet
    void aThrowingGetterStopsThePostAndTheNavigation( Class<?> type ) throws Exception {
        // No link was set, so getLink throws.
        slots();
        // Raising outCount to 5 adds a getLink slot; since the field is empty, new URL("") throws
        // and the whole post is dropped, not only that slot.
        params( "bizsite_outCount", "5", "out.4.method", "getLink", "out.4.type", "URL", "out.4.name", "link" );
        click( start( type ), "Create" );

        assertTrue( posts.isEmpty() );
        assertTrue( shown.isEmpty() );
    }

    @EachApplet
    void anUnknownTypeLeavesTheSlotOut( Class<?> type ) throws Exception {
        slots();
        // Unknown type names cause a slot to be skipped: TEXT leaves subject at the field's empty
        // text, and INT leaves count out of the post while the other outputs are still sent.
        params( "in.0.type", "TEXT", "out.1.type", "INT" );
        Applet applet = start( type );
        assertEquals( "", read( applet, "getSubject" ) );
        click( applet, "Create" );

        Map<String, String> post = posts.get( 0 );
        assertFalse( post.containsKey( "bizsite_hexEncoded.count" ) );
        assertEquals( "true", decoded( post, "approved" ) );
    }

    @EachApplet
    void aMalformedNextUrlNavigatesNowhere( Class<?> type ) throws Exception {
        slots();
        // Without a protocol this does not parse as a URL, so neither Create nor Cancel calls
        // showDocument, although Create still posts.
        params( "bizsite_nextURL", "tasks page" );
        Applet applet = start( type );
        click( applet, "Create" );
        click( applet, "Cancel" );

        assertEquals( 1, posts.size() );
        assertTrue( shown.isEmpty() );
    }

    @EachApplet
    void theBeanAreaIsCappedUnlessExpendable( Class<?> type ) throws Exception {
        params( "bizsite_beanClass", WideBean.class.getName() );
        // The 800 x 600 bean is cut to 625 x 445, and the applet adds 100 to the width and 150 to
        // the height.
        assertEquals( new Dimension( 625 + 100, 445 + 150 ), start( type ).getSize() );

        params( "expendable", "T" );
        // expendable T lifts the cap, giving 900 x 750; bizsite_beanClass is still set, since page
        // persists within the test.
        assertEquals( new Dimension( 800 + 100, 600 + 150 ), start( type ).getSize() );
    }
}
