package com.zalrador.BizSite.util;

import java.nio.charset.StandardCharsets;

/**
 * Writes text as hex: two lower case hex digits for each byte of the text's UTF-8 bytes, with
 * no separators ( hex encoded - no space ). "Hello" gives "48656c6c6f". HexDecoder reads it back.
 */
public class HexEncoder {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode( String text ) {
        return encode( text.getBytes( StandardCharsets.UTF_8 ) );
    }

    /** Two hex digits for each byte, as used by ObjectConverter too.
     */
    public static String encode( byte[] bytes ) {
        StringBuffer sb = new StringBuffer( bytes.length * 2 );
        for( int i=0; i<bytes.length; i++ ) {
            sb.append( DIGITS[ (bytes[i] >> 4) & 0xf ] );
            sb.append( DIGITS[ bytes[i] & 0xf ] );
        }
        return sb.toString();
    }
}
