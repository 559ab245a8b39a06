/*
 * Holds ten optional fields, six strings and four longs, and moves them to and from a tagged
 * binary form. a() totals a size, a(ad) fills fields from the tags it reads, and a(ae) writes each
 * non-null field; all three use the same field numbers 1 to 10, so a change to one field has to be
 * made in each. Unset fields stay null and are neither counted nor written.
 */
package com.google.ads.a.a;

import com.google.android.gms.c.ad;
import com.google.android.gms.c.ae;
import com.google.android.gms.c.af;
import com.google.android.gms.c.ag;
import com.google.android.gms.c.am;

public final class b extends ag {
    public String a;
    public Long b;
    public String c;
    public String d;
    public String e;
    public Long f;
    public Long g;
    public String h;
    public Long i;
    public String j;

    public b() {
        this.a = null;
        this.b = null;
        this.c = null;
        this.d = null;
        this.e = null;
        this.f = null;
        this.g = null;
        this.h = null;
        this.i = null;
        this.j = null;
        this.U = null;
        this.V = -1;
    }

    @Override
    protected int a() {
        // Starts from the superclass total, then adds one term per non-null field, using ae.b for
        // strings and ae.d for longs, the same split the writer makes with output.a and output.b.
        int size = super.a();
        if (this.a != null) {
            size += ae.b(1, this.a);
        }
        if (this.b != null) {
            size += ae.d(2, this.b.longValue());
        }
        if (this.c != null) {
            size += ae.b(3, this.c);
        }
        if (this.d != null) {
            size += ae.b(4, this.d);
        }
        if (this.e != null) {
            size += ae.b(5, this.e);
        }
        if (this.f != null) {
            size += ae.d(6, this.f.longValue());
        }
        if (this.g != null) {
            size += ae.d(7, this.g.longValue());
        }
        if (this.h != null) {
            size += ae.b(8, this.h);
        }
        if (this.i != null) {
            size += ae.d(9, this.i.longValue());
        }
        return this.j != null ? size + ae.b(10, this.j) : size;
    }

    public b a(ad input) {
        while (true) {
            // Each tag is field number × 8 + wire type: 10 is field 1 with type 2 for the strings,
            // 16 is field 2 with type 0 for the longs, up to 82 for field 10.
            int tag = input.a();
            switch (tag) {
                // Tag 0 ends the loop and returns the filled message.
                case 0:
                    return this;
                case 10:
                    this.a = input.i();
                    break;
                case 16:
                    this.b = Long.valueOf(input.f());
                    break;
                case 26:
                    this.c = input.i();
                    break;
                case 34:
                    this.d = input.i();
                    break;
                case 42:
                    this.e = input.i();
                    break;
                case 48:
                    this.f = Long.valueOf(input.f());
                    break;
                case 56:
                    this.g = Long.valueOf(input.f());
                    break;
                case 66:
                    this.h = input.i();
                    break;
                case 72:
                    this.i = Long.valueOf(input.f());
                    break;
                case 82:
                    this.j = input.i();
                    break;
                default:
                    // Unknown tags go to the superclass; when it returns false, parsing stops here
                    // and returns what has been read so far.
                    if (super.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public void a(ae output) throws af {
        // Fields are written in ascending field number, then super.a(output) appends whatever the
        // superclass writes.
        if (this.a != null) {
            output.a(1, this.a);
        }
        if (this.b != null) {
            output.b(2, this.b.longValue());
        }
        if (this.c != null) {
            output.a(3, this.c);
        }
        if (this.d != null) {
            output.a(4, this.d);
        }
        if (this.e != null) {
            output.a(5, this.e);
        }
        if (this.f != null) {
            output.b(6, this.f.longValue());
        }
        if (this.g != null) {
            output.b(7, this.g.longValue());
        }
        if (this.h != null) {
            output.a(8, this.h);
        }
        if (this.i != null) {
            output.b(9, this.i.longValue());
        }
        if (this.j != null) {
            output.a(10, this.j);
        }
        super.a(output);
    }

    @Override
    public am b(ad input) {
        // Routes the inherited entry point, typed as am, to the typed parser so callers through
        // the base type get this field handling.
        return a(input);
    }
}
