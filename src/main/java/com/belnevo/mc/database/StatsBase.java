package com.belnevo.mc.database;

import android.content.Context;

import java.util.ArrayList;

/**
 * The base class for different chart statistics
 */
public abstract class StatsBase {
    /**
     * Subclasses fill entries in load and then call computeStats. entries is only ever appended
     * to here.
     */
    protected ArrayList<StatsEntry> entries;
    protected double min;
    protected double max;
    protected double average;

    public StatsBase() {
        entries = new ArrayList<>();
        // Start values that any first entry replaces. With no entries, getMin returns 10000 and
        // getMax 0, and min never ends above 10000.
        setMin(10000);
        setMax(0);
    }

    public int getCount() {
        return entries.size();
    }

    public StatsEntry getEntry(int index) {
        return entries.get(index);
    }

    public void setMin(double min) {
        this.min = min;
    }

    public abstract void load(android.content.Context context);

    /**
     * Compute the base statistics for the retrieved entries (i.e., min, max and avg)
     *
     * @param includeLastEntry If set to false, the last entry will be ignored when computing the average
     */
    protected void computeStats(boolean includeLastEntry) {
        if (entries.size() == 0) {
            return;
        }

        double total = 0;
        for (int i = 0; i < entries.size(); ++i) {
            // Min and max use every entry; only the sum can skip the last one. Example: 28, 30 and
            // 12 with false give average 29, min 12 and max 30.
            if (i < entries.size() - 1 || includeLastEntry) {
                total += entries.get(i).value;
            }

            if (max < entries.get(i).value) {
                max = entries.get(i).value;
            }

            if (min > entries.get(i).value) {
                min = entries.get(i).value;
            }
        }

        int count = includeLastEntry ? entries.size() : entries.size() - 1;
        if (count <= 0) {
            // No entries counted, so the average is left unchanged
            return;
        }

        average = total / count;
    }

    public double getMin() {
        return min;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getMax() {
        return max;
    }

    public double getAverage() {
        return average;
    }

    @Override
    protected void finalize() throws Throwable {
        entries = null;
        super.finalize();
    }
}
