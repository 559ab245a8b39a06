/*
 * Holds four optional byte-array fields numbered 1 to 4 and converts them to and from tagged
 * binary form, and the static a(byte[]) builds an instance from raw bytes. Null arrays are skipped
 * in both sizing and writing, and the same four numbers appear in every method.
 */
package com.google.ads.a.a;

import com.google.android.gms.c.ad;
import com.google.android.gms.c.ae;
import com.google.android.gms.c.af;
import com.google.android.gms.c.ag;
import com.google.android.gms.c.am;

public final class h extends ag {
    public byte[] a;
    public byte[] b;
    public byte[] c;
    public byte[] d;

    public h() {
        this.a = null;
        this.b = null;
        this.c = null;
        this.d = null;
        this.U = null;
        this.V = -1;
    }

    /**
     * Hands a fresh h and the bytes to am.a and casts the returned message back to h.
     */
    public static h a(byte[] bytes) {
        return (h) am.a(new h(), bytes);
    }

    @Override
    protected int a() {
        int size = super.a();
        if (this.a != null) {
            size += ae.b(1, this.a);
        }
        if (this.b != null) {
            size += ae.b(2, this.b);
        }
        if (this.c != null) {
            size += ae.b(3, this.c);
        }
        return this.d != null ? size + ae.b(4, this.d) : size;
    }

    public h a(ad input) {
        while (true) {
            int tag = input.a();
            // Tags 10, 18, 26 and 34 are fields 1 to 4, each with wire type 2; any other tag goes
            // to the superclass, and a false result ends parsing.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.a = input.j();
                    break;
                case 18:
                    this.b = input.j();
                    break;
                case 26:
                    this.c = input.j();
                    break;
                case 34:
                    this.d = input.j();
                    break;
                default:
                    if (super.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public void a(ae output) throws af {
        // Written in ascending field order, followed by the superclass data.
        if (this.a != null) {
            output.a(1, this.a);
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.a(3, this.c);
        }
        if (this.d != null) {
            output.a(4, this.d);
        }
        super.a(output);
    }

    @Override
    public am b(ad input) {
        return a(input);
    }
}
