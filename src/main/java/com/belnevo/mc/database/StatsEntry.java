/*
 * One chart point: a text label, such as a date, and its numeric value.
 */
package com.belnevo.mc.database;

public class StatsEntry {
    public String label;
    public double value;

    public StatsEntry() {
        label = "";
        value = 0;
    }

    public StatsEntry(String label, double value) {
        this.label = label;
        this.value = value;
    }
}
