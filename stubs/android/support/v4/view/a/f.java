// Stands in for the support library's node info compat under the name its callers use;
// support-v4 r7's AccessibilityNodeInfoCompat holds the platform node.
package android.support.v4.view.a;

import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;

public class f extends AccessibilityNodeInfoCompat {
    public f(Object info) {
        super(info);
    }

    /** The platform AccessibilityNodeInfo. */
    public Object a() {
        return getImpl();
    }
}
