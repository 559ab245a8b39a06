/*
 * Carries two optional long fields, numbered 1 and 2, and sizes, reads and writes them in tagged
 * binary form, and b() hands out a shared empty array of its own type. Size, parse and write all
 * use the same two field numbers.
 */
package com.google.ads.a.a;

import com.google.android.gms.c.ad;
import com.google.android.gms.c.ae;
import com.google.android.gms.c.af;
import com.google.android.gms.c.ag;
import com.google.android.gms.c.ak;
import com.google.android.gms.c.am;

public final class e extends ag {
    private static volatile e[] c;
    public Long a;
    public Long b;

    public e() {
        this.a = null;
        this.b = null;
        this.U = null;
        this.V = -1;
    }

    /**
     * Creates the shared zero-length array once, checking c again under the ak.c lock so two
     * threads cannot both assign it; c is volatile so the assigned array is visible to other
     * threads.
     */
    public static e[] b() {
        if (c == null) {
            synchronized (ak.c) {
                if (c == null) {
                    c = new e[0];
                }
            }
        }
        return c;
    }

    @Override
    protected int a() {
        int size = super.a();
        if (this.a != null) {
            size += ae.d(1, this.a.longValue());
        }
        return this.b != null ? size + ae.d(2, this.b.longValue()) : size;
    }

    public e a(ad input) {
        while (true) {
            // Tag 8 is field 1 and 16 is field 2, both wire type 0; tag 0 ends parsing, and so
            // does an unknown tag the superclass rejects.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = Long.valueOf(input.f());
                    break;
                case 16:
                    this.b = Long.valueOf(input.f());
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
        if (this.a != null) {
            output.b(1, this.a.longValue());
        }
        if (this.b != null) {
            output.b(2, this.b.longValue());
        }
        super.a(output);
    }

    @Override
    public am b(ad input) {
        return a(input);
    }
}
