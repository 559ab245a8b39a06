// Plain stand-in for the ad service's request builder: the request it builds asks for nothing.
package com.google.android.gms.ads;

public final class f {
    public f a(boolean value) {
        return this;
    }

    public f a() {
        return this;
    }
}
