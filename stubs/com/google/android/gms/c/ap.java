// Stands in for the ad SDK's nano-protobuf wire format helpers; protobuf-javanano's
// WireFormatNano does the work.
package com.google.android.gms.c;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ap {
    public static final int[] a = WireFormatNano.EMPTY_INT_ARRAY;

    private ap() {
    }

    /**
     * Counts the values of an unpacked repeated field whose first tag was just read, then rewinds
     * to the first value.
     */
    public static int b(ad input, int tag) {
        try {
            return WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
        } catch (IOException e) {
            throw ad.malformed(e);
        }
    }
}
