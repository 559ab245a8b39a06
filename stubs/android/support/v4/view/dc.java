// Stands in for the support library's simple page-change listener under the name the app calls:
// support-v4 r7's ViewPager listener, whose page-selected call reaches a(int).
package android.support.v4.view;

public class dc extends ViewPager.SimpleOnPageChangeListener {
    @Override
    public void onPageSelected(int position) {
        a(position);
    }

    public void a(int position) {
    }
}
