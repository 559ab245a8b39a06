// Plain stand-in for the analytics service: it collects and sends nothing.
package com.google.firebase.a;

import android.content.Context;

public final class a {
    public static a a(Context context) {
        return new a();
    }
}
