// Stands in for the support library's node provider compat version switch (support-v4 r7 lacks
// it): makes the platform provider that passes its calls to an r.
package android.support.v4.view.a;

interface s {
    /** The platform provider for provider, or null where the platform has none. */
    Object a(r provider);
}
