// Stands in for the support library's node provider compat below SDK 16, which has no platform
// node provider.
package android.support.v4.view.a;

class x implements s {
    @Override
    public Object a(r provider) {
        return null;
    }
}
