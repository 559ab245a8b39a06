/*
 * Carries a long, an int, a boolean and a repeated int field numbered 4, and converts them to and
 * from tagged binary form. Parsing accepts field 4 both as separate tagged values and as one
 * length-prefixed block, appending to any values already in d; writing emits separate tagged
 * values, one per element, and the size method counts them that way. A null or empty d is skipped
 * when sizing and writing.
 */
package com.google.ads.a.a;

import com.google.android.gms.c.ad;
import com.google.android.gms.c.ae;
import com.google.android.gms.c.af;
import com.google.android.gms.c.ag;
import com.google.android.gms.c.am;
import com.google.android.gms.c.ap;

public final class f extends ag {
    public Long a;
    public Integer b;
    public Boolean c;
    public int[] d;

    public f() {
        this.a = null;
        this.b = null;
        this.c = null;
        this.d = ap.a;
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
            size += ae.b(2, this.b.intValue());
        }
        if (this.c != null) {
            size += ae.b(3, this.c.booleanValue());
        }
        if (this.d != null && this.d.length > 0) {
            int dataSize = 0;
            for (int index = 0; index < this.d.length; index++) {
                dataSize += ae.b(this.d[index]);
            }
            // Each element is written with its own tag 32, field 4 with wire type 0, which fits in
            // one byte, so the total adds one byte per element on top of the value sizes: three
            // elements add 3 plus their value sizes.
            size = size + dataSize + this.d.length * 1;
        }
        return size;
    }

    public f a(ad input) {
        while (true) {
            int tag = input.a();
            // Tags 8, 16 and 24 are fields 1 to 3 with wire type 0; 32 and 34 are field 4 as
            // single values and as a packed block.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = Long.valueOf(input.f());
                    break;
                case 16:
                    this.b = Integer.valueOf(input.g());
                    break;
                case 24:
                    this.c = Boolean.valueOf(input.h());
                    break;
                case 32: {
                    // unpacked repeated values
                    int length = ap.b(input, 32);
                    // New values are appended after existing ones: with two held and length 3,
                    // newValues has 5 slots and the first 2 are copied.
                    int index = this.d == null ? 0 : this.d.length;
                    int[] newValues = new int[length + index];
                    if (index != 0) {
                        System.arraycopy(this.d, 0, newValues, 0, index);
                    }
                    // Every value but the last is followed by input.a(), the same call the outer
                    // loop uses to read a tag; the final value is read without it so the outer
                    // loop makes that call. In the example above, indexes 2 and 3 are followed by
                    // the call and index 4 is not.
                    for (; index < newValues.length - 1; index++) {
                        newValues[index] = input.g();
                        input.a();
                    }
                    newValues[index] = input.g();
                    this.d = newValues;
                    break;
                }
                case 34: {
                    // packed repeated values: count them first, then rewind and read
                    int limit = input.c(input.l());
                    int startPosition = input.r();
                    int count = 0;
                    while (input.p() > 0) {
                        input.g();
                        count++;
                    }
                    input.e(startPosition);
                    int index = this.d == null ? 0 : this.d.length;
                    int[] newValues = new int[count + index];
                    if (index != 0) {
                        System.arraycopy(this.d, 0, newValues, 0, index);
                    }
                    for (; index < newValues.length; index++) {
                        newValues[index] = input.g();
                    }
                    this.d = newValues;
                    // The value returned from input.c is handed back to input.d once the block has
                    // been read.
                    input.d(limit);
                    break;
                }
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
            output.a(2, this.b.intValue());
        }
        if (this.c != null) {
            output.a(3, this.c.booleanValue());
        }
        if (this.d != null && this.d.length > 0) {
            for (int index = 0; index < this.d.length; index++) {
                // Elements are written unpacked, each with field 4, matching the one byte per
                // element counted in the size.
                output.a(4, this.d[index]);
            }
        }
        super.a(output);
    }

    @Override
    public am b(ad input) {
        return a(input);
    }
}
