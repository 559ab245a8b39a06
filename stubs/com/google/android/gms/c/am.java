// Stands in for the ad SDK's nano-protobuf message: parse from bytes and write to bytes.
package com.google.android.gms.c;

public abstract class am {
    /** The size last written by a(am); -1 before. */
    protected volatile int V;

    /** The number of bytes a(ae) writes. */
    protected abstract int a();

    public abstract void a(ae output) throws af;

    /** Reads fields from input into this message until the input ends. */
    public abstract am b(ad input);

    /** Parses bytes into message and returns it; bad bytes throw IllegalArgumentException. */
    public static am a(am message, byte[] bytes) {
        ad input = new ad(bytes);
        message.b(input);
        input.checkEnd();
        return message;
    }

    /** The message's bytes. */
    public static byte[] a(am message) {
        message.V = message.a();
        byte[] bytes = new byte[message.V];
        ae output = new ae(bytes);
        try {
            message.a(output);
        } catch (af e) {
            throw new IllegalStateException("a() counts fewer bytes than a(ae) writes", e);
        }
        output.out.checkNoSpaceLeft();
        return bytes;
    }
}
