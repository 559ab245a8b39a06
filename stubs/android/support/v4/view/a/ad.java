// Stands in for the support library's bridge from the SDK 19 platform node provider to r
// (support-v4 r7 lacks it): the SDK 16 calls and find-focus.
package android.support.v4.view.a;

interface ad extends aa {
    Object b(int focus);
}
