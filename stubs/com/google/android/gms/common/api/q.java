// Plain stand-in for the services' API client: connecting reaches no service.
package com.google.android.gms.common.api;

public final class q {
    public void c() {
    }

    public void d() {
    }
}
