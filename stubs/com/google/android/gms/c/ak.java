// Stands in for the ad SDK's nano-protobuf internals: the lock that guards lazily built shared
// arrays is protobuf-javanano's own.
package com.google.android.gms.c;

import com.google.protobuf.nano.InternalNano;

public final class ak {
    public static final Object c = InternalNano.LAZY_INIT_LOCK;

    private ak() {
    }
}
