// Stands in for the ad SDK's nano-protobuf out-of-space exception: thrown when a message writes
// more than the buffer holds (protobuf-javanano's OutOfSpaceException underneath).
package com.google.android.gms.c;

import java.io.IOException;

public class af extends IOException {
    af(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
