// Plain stand-in for the services' API client builder.
package com.google.android.gms.common.api;

import android.content.Context;

public final class r {
    public r(Context context) {
    }

    public r a(Object api) {
        return this;
    }

    public q b() {
        return new q();
    }
}
