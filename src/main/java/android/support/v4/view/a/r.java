package android.support.v4.view.a;

import android.os.Build;
import android.os.Bundle;

import java.util.List;

public class r {
    private static final s a;
    private final Object b;

    public r() {
        this.b = a.a(this);
    }

    public r(Object obj) {
        this.b = obj;
    }

    public List a(String text, int virtualViewId) {
        return null;
    }

    public boolean a(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public f a(int virtualViewId) {
        return null;
    }

    public f b(int focus) {
        return null;
    }

    public Object a() {
        return b;
    }

    // Pick the implementation for the running platform version
    static {
        if (Build.VERSION.SDK_INT >= 19)
            a = new v();
        else if (Build.VERSION.SDK_INT >= 16)
            a = new t();
        else
            a = new x();
    }
}
