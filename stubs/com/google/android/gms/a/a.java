// Plain stand-in for an app-indexing action.
package com.google.android.gms.a;

import android.net.Uri;

public final class a {
    public static a a(String type, String title, Uri url, Uri appUri) {
        return new a();
    }
}
