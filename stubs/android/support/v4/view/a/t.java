// Stands in for the support library's node provider compat from SDK 16 (support-v4 r7 lacks it):
// a platform AccessibilityNodeProvider that passes its calls through u to r.
package android.support.v4.view.a;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class t implements s {
    @Override
    public Object a(r provider) {
        return new Provider(new u(this, provider));
    }

    static class Provider extends AccessibilityNodeProvider {
        private final aa bridge;

        Provider(aa bridge) {
            this.bridge = bridge;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            return (AccessibilityNodeInfo) bridge.a(virtualViewId);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            return bridge.a(text, virtualViewId);
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return bridge.a(virtualViewId, action, arguments);
        }
    }
}
