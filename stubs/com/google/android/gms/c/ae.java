// Stands in for the ad SDK's nano-protobuf output buffer; protobuf-javanano's
// CodedOutputByteBufferNano writes the bytes and computes the sizes.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class ae {
    final CodedOutputByteBufferNano out;

    ae(byte[] buffer) {
        this.out = CodedOutputByteBufferNano.newInstance(buffer);
    }

    public void a(int field, String value) throws af {
        try {
            out.writeString(field, value);
        } catch (IOException e) {
            throw new af(e);
        }
    }

    public void a(int field, byte[] value) throws af {
        try {
            out.writeBytes(field, value);
        } catch (IOException e) {
            throw new af(e);
        }
    }

    public void a(int field, int value) throws af {
        try {
            out.writeInt32(field, value);
        } catch (IOException e) {
            throw new af(e);
        }
    }

    public void a(int field, boolean value) throws af {
        try {
            out.writeBool(field, value);
        } catch (IOException e) {
            throw new af(e);
        }
    }

    public void b(int field, long value) throws af {
        try {
            out.writeInt64(field, value);
        } catch (IOException e) {
            throw new af(e);
        }
    }

    /** Writes bytes that are already encoded, such as kept unknown fields. */
    void raw(byte[] bytes) throws af {
        try {
            out.writeRawBytes(bytes);
        } catch (IOException e) {
            throw new af(e);
        }
    }

    public static int b(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int b(int field, byte[] value) {
        return CodedOutputByteBufferNano.computeBytesSize(field, value);
    }

    public static int b(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    public static int b(int field, boolean value) {
        return CodedOutputByteBufferNano.computeBoolSize(field, value);
    }

    /** Size of an int32 value without its tag. */
    public static int b(int value) {
        return CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
    }

    public static int d(int field, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(field, value);
    }
}
