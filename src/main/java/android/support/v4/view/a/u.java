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
    public Object a(int i) {
        f info = this.a.a(i);

        // A null node from the provider yields null instead of calling a() on it.
        return info == null ? null : info.a();
    }

    @Override
    public List a(String text, int i) {
        List find = this.a.a(text, i);
        // A provider that finds nothing may give null, which is passed on as null.
        if (find == null) {
            return null;
        }
        List list = new ArrayList();

        int size = find.size();
        // Every found element must be an f; the result keeps the provider's order.
        for (int i2 = 0; i2 < size; i2++) {
            list.add(((f) find.get(i2)).a());
        }
        return list;
    }

    @Override
    public boolean a(int i, int i2, Bundle bundle) {
        return this.a.a(i, i2, bundle);
    }
}
