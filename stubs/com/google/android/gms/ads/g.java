// Plain stand-in for the ad service's banner sizes.
package com.google.android.gms.ads;

public final class g {
    public static final g g = new g();
}
