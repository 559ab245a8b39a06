/*
 * Holds one rectangle of the cycle bar and its state, one of the three constants below, which
 * picks the color it is drawn in.
 */
package com.belnevo.mc;

import android.graphics.Rect;

/**
 * CYCLE BAR VIEW STUFF
 */
class BarCell {

    public final static int STATE_PERIOD = 0;
    public final static int STATE_FERTILITY = 1;
    public final static int STATE_OVERDUE = 2;

    final CycleBarView view;

    public Rect bounds;

    public int state;

    public BarCell(CycleBarView view, Rect bounds, int state) {
        this.view = view;
        this.bounds = bounds;
        this.state = state;
    }
}
