// Stands in for the ad SDK's nano-protobuf extendable message: keeps the fields a message does
// not know, so that writing it again gives them back.
package com.google.android.gms.c;

public abstract class ag extends am {
    /** The unknown fields as read, tags included, in the order they came; null when none. */
    protected byte[] U;

    @Override
    protected int a() {
        return U == null ? 0 : U.length;
    }

    @Override
    public void a(ae output) throws af {
        if (U != null) {
            output.raw(U);
        }
    }

    /** Stores the field of an unknown tag; false when the tag ends a group, so parsing stops. */
    protected final boolean a(ad input, int tag) {
        byte[] field = input.skip(tag);
        if (field == null) {
            return false;
        }
        if (U == null) {
            U = field;
        } else {
            byte[] all = new byte[U.length + field.length];
            System.arraycopy(U, 0, all, 0, U.length);
            System.arraycopy(field, 0, all, U.length, field.length);
            U = all;
        }
        return true;
    }
}
