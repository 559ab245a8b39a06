/*
 * Adapts an r node provider to the aa interface. Each lookup, search and action call is forwarded
 * to the provider, and every f it returns is unwrapped through f.a(), so callers of aa only see
 * the unwrapped objects, or null when the provider finds nothing.
 */
package android.support.v4.view.a;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class u implements aa {
    final t b;
    final r a;

    u(t owner, r nodeProvider) {
        this.b = owner;
        this.a = nodeProvider;
    }

    @Override
    public Object a(int virtualViewId) {
        f info = this.a.a(virtualViewId);

        return info == null ? null : info.a();
    }

    @Override
    public List a(String text, int virtualViewId) {
        List found = this.a.a(text, virtualViewId);
        // A provider that finds nothing may give null, which is passed on as null.
        if (found == null) {
            return null;
        }
        List list = new ArrayList();

        int size = found.size();
        for (int i = 0; i < size; i++) {
            // Each element is cast to f, so the provider's list must hold only f objects; the
            // result keeps the provider's order.
            list.add(((f) found.get(i)).a());
        }
        return list;
    }

    @Override
    public boolean a(int virtualViewId, int action, Bundle arguments) {
        return this.a.a(virtualViewId, action, arguments);
    }
}
