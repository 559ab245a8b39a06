/*
 * Turns a tap on the calendar pager into a day selection. A down event records where the finger
 * landed. An up event within 50 pixels of that point on both axes counts as a tap. The child
 * MonthView for the activity's current month is then hit-tested, and the tapped day is stored in
 * the activity. Days up to now open the pager's context menu, and later days get a short toast.
 */
package com.belnevo.mc;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

class CalendarTouchListener implements View.OnTouchListener {
    final CalendarActivity activity;
    private int touchSlop;
    private float downX;
    private float downY;

    CalendarTouchListener(CalendarActivity activity) {
        this.activity = activity;
        // Largest distance in pixels the finger may travel between down and up for the touch to
        // still count as a tap.
        touchSlop = 50;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remember the position of the initial touch
                downX = event.getX();
                downY = event.getY();
                // Returning false passes the event on to the view's own touch handling.
                return false;
            case MotionEvent.ACTION_UP:
                // The bounds are strict: from a down at x 100, an up at x 149 passes but one at
                // 150 fails.
                boolean withinSlopX =
                        downX + touchSlop > event.getX() &&
                                downX - touchSlop < event.getX();
                boolean withinSlopY =
                        downY + touchSlop > event.getY() &&
                                downY - touchSlop < event.getY();
                if (withinSlopX && withinSlopY) {
                    // Determine the view on which the touch occurred
                    for (int i = 0; i < activity.pager.getChildCount(); i++) {
                        MonthView child = (MonthView) activity.pager.getChildAt(i);
                        if (child != null) {
                            // The pager can hold several month views as children, so only the one
                            // matching the activity's month and year is hit-tested.
                            if (activity.calendar.get(Calendar.MONTH) == child.getMonth() &&
                                    activity.calendar.get(Calendar.YEAR) == child.getYear()) {
                                DayCell cell = child.findCell((int) event.getX(), (int) event.getY());
                                if (cell != null) {
                                    activity.selectedDate = cell.getDate();
                                    Date today = Calendar.getInstance().getTime();
                                    // Dates up to the present moment allow adding an item; later
                                    // dates are refused.
                                    if (activity.selectedDate.compareTo(today) <= 0)
                                        activity.pager.showContextMenu();
                                    else
                                        Toast.makeText(activity.getBaseContext(), activity.getString(R.string.alert_future_day_cannot_add_item),
                                                Toast.LENGTH_SHORT).show();
                                    return true;
                                }
                            }
                        }
                    }
                }
                // Not a tap, or no cell under the point: the event is left unconsumed.
                return false;
            case MotionEvent.ACTION_MOVE:
                return false;
        }
        return false;
    }
}
