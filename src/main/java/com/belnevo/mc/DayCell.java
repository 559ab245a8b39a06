/*
 * Holds one day of the month grid and paints it onto a canvas. A cell is built with its date,
 * bounds and resources. draw renders it, containsPoint hit-tests a point against its bounds, and
 * getDate hands back the date. Bitmaps come from Global.getCellBitmap, and sizes and colours come
 * from Global.getCalendarValue; both are looked up by index on every draw.
 */
package com.belnevo.mc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Date;

/**
 * One square of the month grid: its date, screen bounds, day of the cycle, state and up to three icon
 * resources. A resource of 0 means no icon.
 */
public class DayCell {
    protected Date date = null;
    protected Rect bounds = null;
    protected int state = 0;
    protected int cycleDay;
    protected Boolean today;
    /**
     * Resource id passed to Global.getCellBitmap; the bitmap is stretched to fill bounds.
     */
    protected int backgroundRes;
    /**
     * Main icon: centred near the bottom in a tall cell, or below the number in a short one.
     */
    protected int iconRes;
    /**
     * First side icon: left of centre in a tall cell, upper of the pair in a short cell.
     */
    protected int leftIconRes;
    /**
     * Second side icon: right of centre in a tall cell, lower of the pair in a short cell.
     */
    protected int rightIconRes;

    /**
     * Stores the arguments as given; bounds is kept by reference, so later changes to that Rect
     * move the cell.
     */
    public DayCell(Date date,
                   int cycleDay,
                   int state,
                   Boolean today,
                   Rect bounds,
                   int backgroundRes,
                   int iconRes,
                   int leftIconRes,
                   int rightIconRes) {
        this.date = date;
        this.cycleDay = cycleDay;
        this.bounds = bounds;
        this.state = state;
        this.today = today;
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
        this.leftIconRes = leftIconRes;
        this.rightIconRes = rightIconRes;
    }

    public Date getDate() {
        return this.date;
    }

    /**
     * Draws the background, day number, day of the cycle and icons inside bounds. iconSize is the wanted
     * icon edge in pixels. In short cells it shrinks to the space left below the number.
     */
    protected void draw(Canvas canvas, int iconSize) {
        // Stretches the background bitmap over the whole cell before anything else is drawn on
        // top.
        canvas.drawBitmap(Global.getCellBitmap(backgroundRes),
                new Rect(0, 0, Global.getCellBitmap(backgroundRes).getWidth() - 1,
                        Global.getCellBitmap(backgroundRes).getHeight() - 1),
                new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom), null);

        Rect br = new Rect();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        p.setFakeBoldText(true);
        p.setTextSize(Global.getCalendarValue(11));
        // Measures the day number so its height can place the baseline.
        p.getTextBounds(Integer.toString(date.getDate()), 0,
                Integer.toString(date.getDate()).length(), br);
        int x = bounds.left + Global.getCalendarValue(14);
        // drawText takes the baseline, so y adds the measured text height to the top offset: a top
        // of 100, an offset of 4 and a height of 12 give y 116.
        int y = bounds.top + Global.getCalendarValue(13) + br.height();
        int color;
        // Three colours: state 0, state 1, and every other value sharing the default.
        switch (state) {
            case 0:
                color = Global.getCalendarValue(22);
                break;
            case 1:
                color = Global.getCalendarValue(23);
                break;
            default:
                color = Global.getCalendarValue(24);
                break;
        }
        p.setColor(color);
        canvas.drawText(Integer.toString(date.getDate()), x, y, p);
        // The day of the cycle is right-aligned in the top corner and drawn only when positive.
        if (cycleDay > 0) {
            Rect cycleDayBounds = new Rect();
            p.setFakeBoldText(true);
            p.setTextSize(Global.getCalendarValue(12));
            p.getTextBounds(Integer.toString(cycleDay), 0, Integer.toString(cycleDay).length(), cycleDayBounds);
            // Right-aligns the number by subtracting its measured width from the right edge, less
            // the same side offset used on the left.
            int cycleDayX = bounds.right - Global.getCalendarValue(14) - cycleDayBounds.width();
            int cycleDayY = bounds.top + Global.getCalendarValue(13) + cycleDayBounds.height();
            p.setColor(Global.getCalendarValue(25));
            canvas.drawText(Integer.toString(cycleDay), cycleDayX, cycleDayY, p);
        }
        // Icon layout is skipped entirely when all three resources are 0.
        if (iconRes != 0 || leftIconRes != 0 || rightIconRes != 0) {
            // Tall means the space below the baseline is wider than the cell; a cell 80 wide with
            // 100 pixels below y takes the tall layout.
            if ((bounds.bottom - y) > bounds.width()) {
                // Tall cell: main icon at the bottom, side icons in a row above it
                Rect iconBounds = new Rect();
                iconBounds.left = bounds.left + (bounds.width() - iconSize) / 2;
                // The icon is pushed down by about 10.5% of its size, so it ends below
                // bounds.bottom: with iconSize 40, top is bottom - 36 and its bottom edge is
                // bottom + 4.
                iconBounds.top = bounds.bottom - iconSize + (int) (iconSize * 0.105);
                iconBounds.right = iconBounds.left + iconSize;
                iconBounds.bottom = iconBounds.top + iconSize;
                if (iconRes != 0)
                    canvas.drawBitmap(Global.getCellBitmap(iconRes),
                            new Rect(0, 0, Global.getCellBitmap(iconRes).getWidth(),
                                    Global.getCellBitmap(iconRes).getHeight()),
                            iconBounds, null);
                if (leftIconRes != 0 || rightIconRes != 0) {
                    // Both side icons use one square size, taken from the width of the left bitmap
                    // if it is set and otherwise from the right bitmap.
                    int bitmapSize = Global.getCellBitmap((leftIconRes != 0) ? leftIconRes : rightIconRes).getWidth();
                    // The side icons are centred at one quarter and three quarters of the cell
                    // width.
                    int iconCenterX1 = bounds.left + bounds.width() / 4;
                    int iconCenterX2 = bounds.left + 3 * bounds.width() / 4;
                    // Half a text height below the baseline, plus half the gap from the baseline
                    // to the icon top: y 30, text height 12 and icon top 70 give 30 + 6 + 20 = 56.
                    int iconCenterY = y + br.height() / 2 + (iconBounds.top - y) / 2;
                    if (leftIconRes != 0) {
                        Rect iconRect = new Rect();
                        iconRect.left = iconCenterX1 - bitmapSize / 2;
                        iconRect.top = iconCenterY - bitmapSize / 2;
                        iconRect.right = iconRect.left + bitmapSize;
                        iconRect.bottom = iconRect.top + bitmapSize;
                        canvas.drawBitmap(Global.getCellBitmap(leftIconRes),
                                new Rect(0, 0, Global.getCellBitmap(leftIconRes).getWidth(),
                                        Global.getCellBitmap(leftIconRes).getHeight()),
                                iconRect, null);
                    }
                    if (rightIconRes != 0) {
                        Rect iconRect = new Rect();
                        iconRect.left = iconCenterX2 - bitmapSize / 2;
                        iconRect.top = iconCenterY - bitmapSize / 2;
                        iconRect.right = iconRect.left + bitmapSize;
                        iconRect.bottom = iconRect.top + bitmapSize;
                        canvas.drawBitmap(Global.getCellBitmap(rightIconRes),
                                new Rect(0, 0, Global.getCellBitmap(rightIconRes).getWidth(),
                                        Global.getCellBitmap(rightIconRes).getHeight()),
                                iconRect, null);
                    }
                }
            } else {
                // Short cell: main icon below the date, side icons stacked to its right
                int availableHeight = bounds.bottom - y;
                // Clamps to the space below the baseline; iconSize 40 with only 30 pixels left
                // draws at 30. Only the local copy changes.
                if (iconSize > availableHeight) iconSize = availableHeight;
                Rect iconBounds = new Rect();
                // With side icons, the main icon shifts left so it starts about 11% of its size
                // before the cell's left edge, leaving room on the right; size 30 starts 3 pixels
                // early.
                if (leftIconRes != 0 || rightIconRes != 0)
                    iconBounds.left = bounds.left - (int) (iconSize * 0.11d);
                else
                    iconBounds.left = bounds.left + (bounds.width() - iconSize) / 2;
                // Centres the icon in the space below the baseline; when it was clamped, this
                // offset is 0.
                iconBounds.top = y + (availableHeight - iconSize) / 2;
                iconBounds.right = iconBounds.left + iconSize;
                iconBounds.bottom = iconBounds.top + iconSize;
                if (iconRes != 0)
                    canvas.drawBitmap(Global.getCellBitmap(iconRes),
                            new Rect(0, 0, Global.getCellBitmap(iconRes).getWidth(),
                                    Global.getCellBitmap(iconRes).getHeight()),
                            iconBounds, null);
                if (leftIconRes != 0 || rightIconRes != 0) {
                    int bitmapSize = Global.getCellBitmap((leftIconRes != 0) ? leftIconRes : rightIconRes).getWidth();
                    // Both side icons share one column, centred between the main icon's right edge
                    // and the cell's right edge and nudged left by the same 11%.
                    int iconCenterX = iconBounds.right + (bounds.right - iconBounds.right) / 2 -
                            (int) (iconSize * 0.11d);
                    // Upper and lower icon centres sit at one and three quarters of the main
                    // icon's height.
                    int iconCenterY1 = iconBounds.top + iconSize / 4;
                    int iconCenterY2 = iconBounds.top + 3 * iconSize / 4;
                    if (leftIconRes != 0) {
                        Rect iconRect = new Rect();
                        iconRect.left = iconCenterX - bitmapSize / 2;
                        iconRect.top = iconCenterY1 - bitmapSize / 2;
                        iconRect.right = iconRect.left + bitmapSize;
                        iconRect.bottom = iconRect.top + bitmapSize;
                        canvas.drawBitmap(Global.getCellBitmap(leftIconRes),
                                new Rect(0, 0, Global.getCellBitmap(leftIconRes).getWidth(),
                                        Global.getCellBitmap(leftIconRes).getHeight()),
                                iconRect, null);
                    }
                    if (rightIconRes != 0) {
                        Rect iconRect = new Rect();
                        iconRect.left = iconCenterX - bitmapSize / 2;
                        iconRect.top = iconCenterY2 - bitmapSize / 2;
                        iconRect.right = iconRect.left + bitmapSize;
                        iconRect.bottom = iconRect.top + bitmapSize;
                        canvas.drawBitmap(Global.getCellBitmap(rightIconRes),
                                new Rect(0, 0, Global.getCellBitmap(rightIconRes).getWidth(),
                                        Global.getCellBitmap(rightIconRes).getHeight()),
                                iconRect, null);
                    }
                }
            }
        }
    }

    /**
     * Rect.contains counts the left and top edges but not the right and bottom ones.
     */
    public boolean containsPoint(int x, int y) {
        return bounds.contains(x, y);
    }
}
