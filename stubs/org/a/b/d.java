// A small working replacement for the charting library the app calls (org.a.*), written from its
// callers. One x/y series, its points kept in the order they are added.
package org.a.b;

import java.util.ArrayList;

public class d {
    private final String title;
    private final ArrayList<double[]> points = new ArrayList<double[]>();

    public d(String title) {
        // Stored only: the chart draws no legend.
        this.title = title;
    }

    public void a(double x, double y) {
        points.add(new double[]{x, y});
    }

    public int getItemCount() {
        return points.size();
    }

    public double getX(int index) {
        return points.get(index)[0];
    }

    public double getY(int index) {
        return points.get(index)[1];
    }
}
