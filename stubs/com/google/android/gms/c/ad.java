// Stands in for the ad SDK's nano-protobuf input buffer; protobuf-javanano's
// CodedInputByteBufferNano reads the bytes. The messages that read it declare no checked
// exception, so bad bytes end in an IllegalArgumentException.
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class ad {
    final CodedInputByteBufferNano in;

    ad(byte[] bytes) {
        this.in = CodedInputByteBufferNano.newInstance(bytes);
    }

    static IllegalArgumentException malformed(IOException e) {
        return new IllegalArgumentException(e.getMessage(), e);
    }

    /** The next tag, 0 at the end of the input. */
    public int a() {
        try {
            return in.readTag();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public long f() {
        try {
            return in.readInt64();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public int g() {
        try {
            return in.readInt32();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public boolean h() {
        try {
            return in.readBool();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public String i() {
        try {
            return in.readString();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public byte[] j() {
        try {
            return in.readBytes();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public int l() {
        try {
            return in.readRawVarint32();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    /** Limits reading to the next length bytes; returns the limit to give back to d(int). */
    public int c(int length) {
        try {
            return in.pushLimit(length);
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public void d(int oldLimit) {
        in.popLimit(oldLimit);
    }

    public int p() {
        return in.getBytesUntilLimit();
    }

    public int r() {
        return in.getPosition();
    }

    public void e(int position) {
        in.rewindToPosition(position);
    }

    /**
     * Skips the field whose tag was just read and returns its bytes, tag included; null when the
     * tag ends a group.
     */
    byte[] skip(int tag) {
        int start = in.getPosition() - CodedOutputByteBufferNano.computeRawVarint32Size(tag);
        try {
            if (!in.skipField(tag)) {
                return null;
            }
        } catch (IOException e) {
            throw malformed(e);
        }
        return in.getData(start, in.getPosition() - start);
    }

    /** Refuses input whose parse stopped before its end (at an end-group tag). */
    void checkEnd() {
        try {
            in.checkLastTagWas(0);
        } catch (IOException e) {
            throw malformed(e);
        }
    }
}
