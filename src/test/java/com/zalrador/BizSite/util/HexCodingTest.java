/*
 * Checks that text survives HexEncoder and HexDecoder through its UTF-8 bytes, that input which is
 * not hex digit pairs is rejected, and that an object round-trips through ObjectConverter as
 * lowercase hex text.
 */
package com.zalrador.BizSite.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class HexCodingTest {

    @Test
    void textRoundTripsThroughItsUtf8Bytes() {
        assertEquals( "48656c6c6f", HexEncoder.encode( "Hello" ) );
        assertEquals( "Hello", HexDecoder.decode( "48656C6c6f" ) );
        // é takes two UTF-8 bytes (c3a9) and € takes three (e282ac).
        assertEquals( "436166c3a920e282ac", HexEncoder.encode( "Caf\u00e9 \u20ac" ) );
        assertEquals( "Caf\u00e9 \u20ac", HexDecoder.decode( "436166c3a920e282ac" ) );
    }

    @Test
    void decodingTextThatIsNotHexPairsFails() {
        // Five digits is odd; "48 5" has an even length but fails at its second pair, because a
        // space is not a hex digit.
        assertThrows( IllegalArgumentException.class, () -> HexDecoder.decode( "48656" ) );
        assertThrows( IllegalArgumentException.class, () -> HexDecoder.decode( "48 5" ) );
    }

    @Test
    void objectRoundTripsAsHexText() throws Exception {
        Hashtable value = new Hashtable();
        value.put( "due", new Date( 1234567890000L ) );
        String text = ObjectConverter.encodeValue( value );
        // Removing every lowercase hex digit leaves nothing, so the output holds only such digits.
        assertEquals( "", text.replaceAll( "[0-9a-f]", "" ) );
        assertEquals( value, ObjectConverter.decodeValue( text ) );
    }
}
