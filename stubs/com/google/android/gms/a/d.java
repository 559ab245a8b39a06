// Plain stand-in for the app-indexing API: actions are indexed nowhere.
package com.google.android.gms.a;

import com.google.android.gms.common.api.q;

public final class d {
    public static final Object a = new Object();

    public static final class c {
        public static void a(q client, a action) {
        }

        public static void b(q client, a action) {
        }
    }
}
