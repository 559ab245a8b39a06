// A small working replacement for the charting library the app calls (org.a.*), written from its
// callers. The dataset: the series of one chart, in order.
package org.a.b;

import java.util.ArrayList;

public class c {
    private final ArrayList<d> series = new ArrayList<d>();

    public void a(int index, d s) {
        series.add(index, s);
    }

    public void a(d s) {
        series.add(s);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public d getSeriesAt(int index) {
        return series.get(index);
    }
}
