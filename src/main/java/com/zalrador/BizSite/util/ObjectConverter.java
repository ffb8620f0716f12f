package com.zalrador.BizSite.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns the value of an OBJECT slot into plain text and back: the value's Java serialization,
 * its bytes written as hex. The value must be Serializable.
 */
public class ObjectConverter {

    public static String encodeValue( Object value ) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream( bytes );
        out.writeObject( value );
        out.close();
        return HexEncoder.encode( bytes.toByteArray() );
    }

    public static Object decodeValue( String text ) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(
            new ByteArrayInputStream( HexDecoder.decodeBytes( text ) ) );
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
