/*
 * Stand-in for the BizSite server that the applets post to: not that server. It keeps nothing and
 * decides nothing; it only shows what reaches it.
 *
 * It listens on 127.0.0.1 at the port given, prints each request's method and path and, for a
 * POST, each form field. The values of bizsite_hexEncoded.* and *NameE fields are also shown
 * decoded with the project's HexDecoder. Every request gets 200 and a short text page.
 *
 *     java -cp <classes> SiteServer 8765
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalrador.BizSite.util.HexDecoder;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class SiteServer {

    public static void main( String[] args ) throws IOException {
        int port = Integer.parseInt( args[0] );
        HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", port ), 0 );
        server.createContext( "/", SiteServer::handle );
        server.start();
        System.out.println( "SiteServer listening on http://127.0.0.1:" + port + "/" );
    }

    static void handle( HttpExchange exchange ) throws IOException {
        String method = exchange.getRequestMethod();
        StringBuffer report = new StringBuffer( method + " " + exchange.getRequestURI() + "\n" );
        if( method.equals( "POST" ) ) {
            String body = new String( exchange.getRequestBody().readAllBytes(), "ISO-8859-1" );
            for( String pair : body.split( "&" ) ) {
                if( pair.isEmpty() ) continue;
                int eq = pair.indexOf( '=' );
                String name = URLDecoder.decode( eq < 0 ? pair : pair.substring( 0, eq ), "UTF-8" );
                String value = eq < 0 ? "" : URLDecoder.decode( pair.substring( eq + 1 ), "UTF-8" );
                report.append( "  " + name + " = " + value + "\n" );
                if( name.startsWith( "bizsite_hexEncoded." ) || name.endsWith( "NameE" ) ) {
                    try {
                        report.append( "    decoded: " + HexDecoder.decode( value ) + "\n" );
                    } catch( Exception e ) {
                        report.append( "    not hex: " + e.getMessage() + "\n" );
                    }
                }
            }
        }
        System.out.print( report );
        System.out.flush();
        byte[] page = ( "SiteServer stand-in received:\n" + report ).getBytes( "UTF-8" );
        exchange.getResponseHeaders().set( "Content-Type", "text/plain; charset=UTF-8" );
        exchange.sendResponseHeaders( 200, page.length );
        OutputStream out = exchange.getResponseBody();
        out.write( page );
        out.close();
    }
}
