/*
 * Passes each message type through copy and expects every field back. The values include empty
 * strings and arrays, negatives, values past int range and a non-ASCII character. Further tests
 * parse hand-made bytes, check that repeated ints read in both forms are appended to the values
 * already in the array, and check that unknown fields are kept and written again. Bad input is
 * expected to end in IllegalArgumentException, which is how the ad input buffer reports read
 * errors.
 */
package com.google.ads.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.c.am;

import org.junit.Test;

public class MessagesTest {
    /**
     * Keeps each int's low 8 bits, so 255 becomes byte -1 and chars such as 'a' can be mixed in.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int index = 0; index < values.length; index++) {
            result[index] = (byte) values[index];
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends am> T copy(am message, T into) {
        return (T) am.a(into, am.a(message));
    }

    @Test
    public void eachMessageParsesWhatItWrites() {
        b ad = new b();
        ad.a = "a";
        ad.b = 2L;
        ad.c = "c";
        ad.d = "d";
        // An empty string must come back as empty. In the joined text below it shows as two spaces
        // in a row.
        ad.e = "";
        ad.f = -6L;
        ad.g = 7L;
        ad.h = "h\u00e9";
        ad.i = 1L << 40;
        ad.j = "j";
        b adCopy = copy(ad, new b());
        assertEquals("a c d  h\u00e9 j", adCopy.a + " " + adCopy.c + " " + adCopy.d + " " + adCopy.e
                + " " + adCopy.h + " " + adCopy.j);
        assertEquals("2 -6 7 " + (1L << 40), adCopy.b + " " + adCopy.f + " " + adCopy.g + " " + adCopy.i);

        e pair = new e();
        pair.a = 1L;
        pair.b = Long.MAX_VALUE;
        e pairCopy = copy(pair, new e());
        assertEquals("1 " + Long.MAX_VALUE, pairCopy.a + " " + pairCopy.b);

        f values = new f();
        values.a = 3L;
        values.b = -1;
        values.c = true;
        // A negative value and 300, which is larger than one byte, in the repeated field.
        values.d = new int[] {1, -1, 300};
        f valuesCopy = copy(values, new f());
        assertEquals("3 -1 true", valuesCopy.a + " " + valuesCopy.b + " " + valuesCopy.c);
        assertArrayEquals(new int[] {1, -1, 300}, valuesCopy.d);

        g blobs = new g();
        // Bytes at both ends of the range, plus an empty array that must come back empty rather
        // than null.
        blobs.a = bytes(0, 255);
        blobs.b = new byte[0];
        g blobsCopy = copy(blobs, new g());
        assertArrayEquals(bytes(0, 255), blobsCopy.a);
        assertArrayEquals(new byte[0], blobsCopy.b);

        h four = new h();
        four.a = bytes(1);
        four.b = bytes(2);
        four.c = bytes(3);
        four.d = bytes(4);
        h fourCopy = copy(four, new h());
        // Each one-byte array is read back and compared as one list, so a swapped field would
        // fail.
        assertArrayEquals(bytes(1, 2, 3, 4), bytes(fourCopy.a[0], fourCopy.b[0], fourCopy.c[0], fourCopy.d[0]));

        i item = new i();
        item.a = 9L;
        item.b = "b";
        item.c = bytes(5);
        i itemCopy = copy(item, new i());
        assertEquals("9 b", itemCopy.a + " " + itemCopy.b);
        assertArrayEquals(bytes(5), itemCopy.c);
    }

    @Test
    public void hParsesBytesMadeByHand() {
        h parsed = h.a(bytes(10, 1, 'a', 18, 0, 34, 2, 1, 2));
        assertArrayEquals(bytes('a'), parsed.a);
        assertArrayEquals(new byte[0], parsed.b);
        // A field absent from the input stays null, while b, present with no bytes, comes back
        // empty.
        assertNull(parsed.c);
        assertArrayEquals(bytes(1, 2), parsed.d);
    }

    @Test
    public void repeatedIntsPackedAndUnpackedAppendToThoseThere() {
        f values = new f();
        // The array already holds 1, so the read must append after it rather than replace it.
        values.d = new int[] {1};
        // unpacked 2, packed 3 and 4, unpacked 5 and 6
        am.a(values, bytes(32, 2, 34, 2, 3, 4, 32, 5, 32, 6));
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, values.d);
    }

    @Test
    public void unknownFieldsAreSkippedAndWrittenBack() {
        // field 2 (varint) and field 5 (bytes) are unknown to i, between and after its own fields
        byte[] input = bytes(8, 5, 16, 9, 26, 1, 'x', 42, 2, 7, 7);
        i item = (i) am.a(new i(), input);
        assertEquals("5 x", item.a + " " + item.b);
        // Written again, the known fields come first and the skipped ones follow unchanged, so the
        // output order differs from the input order.
        assertArrayEquals(bytes(8, 5, 26, 1, 'x', 16, 9, 42, 2, 7, 7), am.a(item));
    }

    @Test
    public void badBytesAreRefused() {
        // a length past the end
        assertThrows(IllegalArgumentException.class, () -> h.a(bytes(10, 5, 1)));
        // an end-group tag (field 1, wire type 4) stops the parse before the end
        assertThrows(IllegalArgumentException.class, () -> h.a(bytes(12, 10, 0)));
    }
}
