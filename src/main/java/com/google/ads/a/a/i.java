/*
 * Holds a long as field 1, a string as field 3 and a byte array as field 4, and sizes, parses and
 * writes them in tagged binary form; no field 2 is defined here.
 */
package com.google.ads.a.a;

import com.google.android.gms.c.ad;
import com.google.android.gms.c.ae;
import com.google.android.gms.c.af;
import com.google.android.gms.c.ag;
import com.google.android.gms.c.am;

public final class i extends ag {
    public Long a;
    public String b;
    public byte[] c;

    public i() {
        this.a = null;
        this.b = null;
        this.c = null;
        this.U = null;
        this.V = -1;
    }

    @Override
    protected int a() {
        int size = super.a();
        if (this.a != null) {
            size += ae.d(1, this.a.longValue());
        }
        if (this.b != null) {
            size += ae.b(3, this.b);
        }
        return this.c != null ? size + ae.b(4, this.c) : size;
    }

    public i a(ad input) {
        while (true) {
            int tag = input.a();
            // Tag 8 is field 1 with wire type 0, while 26 and 34 are fields 3 and 4 with wire type
            // 2; a field 2 tag such as 16 falls to the default branch and the superclass decides.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = Long.valueOf(input.f());
                    break;
                case 26:
                    this.b = input.i();
                    break;
                case 34:
                    this.c = input.j();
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
        // Writes fields 1, 3 and 4 in that order, then the superclass data.
        if (this.a != null) {
            output.b(1, this.a.longValue());
        }
        if (this.b != null) {
            output.a(3, this.b);
        }
        if (this.c != null) {
            output.a(4, this.c);
        }
        super.a(output);
    }

    @Override
    public am b(ad input) {
        return a(input);
    }
}
