/*
 * Holds two optional byte-array fields, numbered 1 and 2, and sizes, parses and writes them in
 * tagged binary form; a null array is neither counted nor written.
 */
package com.google.ads.a.a;

import com.google.android.gms.c.ad;
import com.google.android.gms.c.ae;
import com.google.android.gms.c.af;
import com.google.android.gms.c.ag;
import com.google.android.gms.c.am;

public final class g extends ag {
    public byte[] a;
    public byte[] b;

    public g() {
        this.a = null;
        this.b = null;
        this.U = null;
        this.V = -1;
    }

    @Override
    protected int a() {
        int size = super.a();
        if (this.a != null) {
            size += ae.b(1, this.a);
        }
        return this.b != null ? size + ae.b(2, this.b) : size;
    }

    public g a(ad input) {
        while (true) {
            // Tags 10 and 18 are fields 1 and 2 with wire type 2, the length-prefixed type; tag 0,
            // or a tag the superclass rejects, ends parsing.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.a = input.j();
                    break;
                case 18:
                    this.b = input.j();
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
        // Field 1 is written before field 2, then the superclass data.
        if (this.a != null) {
            output.a(1, this.a);
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        super.a(output);
    }

    @Override
    public am b(ad input) {
        return a(input);
    }
}
