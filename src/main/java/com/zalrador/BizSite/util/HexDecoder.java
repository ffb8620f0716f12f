package com.zalrador.BizSite.util;

import java.nio.charset.StandardCharsets;

/**
 * Reads back what HexEncoder writes: pairs of hex digits, in either case, giving the UTF-8 bytes
 * of the text. "48656C6c6f" gives "Hello".
 */
public class HexDecoder {

    /**
     * @throws IllegalArgumentException if the text is not made of hex digit pairs
     */
    public static String decode( String hex ) {
        return new String( decodeBytes( hex ), StandardCharsets.UTF_8 );
    }

    /** The bytes behind the hex pairs, as used by ObjectConverter too.
     */
    public static byte[] decodeBytes( String hex ) {
        if( hex.length() % 2 != 0 )
            throw new IllegalArgumentException( "Odd number of hex digits: " + hex );
        byte[] bytes = new byte[ hex.length() / 2 ];
        for( int i=0; i<bytes.length; i++ ) {
            int high = Character.digit( hex.charAt( 2*i ), 16 );
            int low = Character.digit( hex.charAt( 2*i + 1 ), 16 );
            if( high < 0 || low < 0 )
                throw new IllegalArgumentException( "Not a hex pair at " + 2*i + ": " + hex );
            bytes[i] = (byte) ( (high << 4) | low );
        }
        return bytes;
    }
}
