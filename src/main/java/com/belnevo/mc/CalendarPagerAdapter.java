/*
 * Supplies the calendar pager with one month view per page. Page currentPage stands for the
 * current month, and each step away from it moves one month. instantiateItem builds a MonthView
 * for a page and adds it to the pager, destroyItem removes it again, and saveState keeps nothing.
 */
package com.belnevo.mc;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Calendar;

class CalendarPagerAdapter extends PagerAdapter {
    final CalendarActivity activity;

    CalendarPagerAdapter(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return CalendarActivity.pageCount;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        MonthView ma;
        // A position two below currentPage gives -2, so calMonth lands two months before now.
        int relativeOffset = position - CalendarActivity.currentPage;
        Calendar calMonth = Calendar.getInstance();
        calMonth.add(Calendar.MONTH, relativeOffset);
        // Date.getYear counts from 1900, so 1900 is added back; getMonth is zero-based.
        int year = calMonth.getTime().getYear() + 1900;
        int month = calMonth.getTime().getMonth();
        ma = new MonthView(activity.appContext, year, month, CalendarActivity.weekdayNames);
        ((ViewPager) container).addView(ma, 0);
        return ma;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((MonthView) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // True only for the very object instantiateItem returned, which is the MonthView itself.
        return container == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
