// Stands in for the support library's bridge from the SDK 16 platform node provider to r
// (support-v4 r7 lacks it). Nodes travel as platform AccessibilityNodeInfo objects.
package android.support.v4.view.a;

import android.os.Bundle;

import java.util.List;

interface aa {
    Object a(int virtualViewId);

    List a(String text, int virtualViewId);

    boolean a(int virtualViewId, int action, Bundle arguments);
}
