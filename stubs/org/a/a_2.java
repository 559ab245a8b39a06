// A small working replacement for the charting library the app calls (org.a.*), written from its
// callers. The factory of the combined chart: one view drawing each series as the type given for it.
package org.a;

import android.content.Context;

public class a_2 {
    /** types holds "Bar" or "Line" for each series of the dataset, in order. */
    public static b_2 a(Context context, org.a.b.c dataset, org.a.c.d renderer, String[] types) {
        return new b_2(context, dataset, renderer, types);
    }
}
