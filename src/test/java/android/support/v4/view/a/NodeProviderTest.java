/*
 * Checks that the object a() returns on an r works as a platform AccessibilityNodeProvider, and
 * that each of its lookups and actions answers with what the r's methods give. The first test
 * overrides four methods of r and checks each platform call against them. The second checks that
 * with nothing overridden every lookup comes back null.
 */
package android.support.v4.view.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NodeProviderTest {
    @Test
    public void platformProviderReachesTheCompatMethods() {
        // Two distinct nodes, so assertSame can tell which override a call reached.
        final AccessibilityNodeInfo first = AccessibilityNodeInfo.obtain();
        final AccessibilityNodeInfo second = AccessibilityNodeInfo.obtain();
        r compat = new r() {
            @Override
            public List a(String text, int virtualViewId) {
                // The list is returned as second then first, so the list assertion below also
                // proves that the order is kept.
                return Arrays.asList(new f(second), new f(first));
            }

            @Override
            public f a(int virtualViewId) {
                // Only id 7 yields a node; any other id gives null.
                return virtualViewId == 7 ? new f(first) : null;
            }

            @Override
            public boolean a(int virtualViewId, int action, Bundle arguments) {
                // True only for a click on id 7, so the focus action on the same id must give
                // false.
                return virtualViewId == 7 && action == AccessibilityNodeInfo.ACTION_CLICK;
            }

            @Override
            public f b(int focus) {
                return new f(second);
            }
        };
        // The cast fails at run time unless a() returns a platform provider.
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) compat.a();

        assertEquals(Arrays.asList(second, first), provider.findAccessibilityNodeInfosByText("day", 7));
        assertSame(first, provider.createAccessibilityNodeInfo(7));
        assertTrue(provider.performAction(7, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertFalse(provider.performAction(7, AccessibilityNodeInfo.ACTION_FOCUS, null));
        assertSame(second, provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
    }

    @Test
    public void nullNodesComeBackNull() {
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) new r().a();

        assertNull(provider.createAccessibilityNodeInfo(7));
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY));
        assertNull(provider.findAccessibilityNodeInfosByText("day", 7));
        // The same null comes back when the text lookup goes through a u built on null and a plain
        // r.
        assertNull(new u(null, new r()).a("day", 7));
    }
}
