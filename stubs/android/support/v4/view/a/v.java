// Stands in for the support library's node provider compat from SDK 19 (support-v4 r7 lacks it):
// the SDK 16 provider plus find-focus, passing its calls through w to r.
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityNodeInfo;

class v implements s {
    @Override
    public Object a(r provider) {
        final ad bridge = new w(this, provider);
        return new t.Provider(bridge) {
            @Override
            public AccessibilityNodeInfo findFocus(int focus) {
                return (AccessibilityNodeInfo) bridge.b(focus);
            }
        };
    }
}
