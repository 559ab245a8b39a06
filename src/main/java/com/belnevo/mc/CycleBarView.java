/*
 * Draws a row of equal cells, one per cycle day, colored as period, fertile or overdue, with an
 * arrow and the day number above the selected day. Each layout pass recomputes the sizes from the
 * view's width and rebuilds the cells, and onDraw paints them, so drawing needs onLayout to have
 * run first. Cell states come from a CycleDayList built from the cycle length and the global
 * period length.
 */
package com.belnevo.mc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.belnevo.mc.database.CycleDayList;

@SuppressLint("ViewConstructor")
public class CycleBarView extends ImageView {

    /**
     * These layout and color fields are static, so all instances share them. The cycle, the
     * selected day and the cell count belong to each view.
     */
    private static int cellWidth;
    private static int cellHeight;
    private static int startX;
    private static int startY;
    private static int cellGap;
    private int cycleLength;
    private int selectedDay;
    private static int margin;

    private BarCell[] cells;

    private int cellCount;

    private static int periodColor;
    private static int fertilityColor;
    private static int overdueColor;
    private static int textColor;

    /**
     * Creates a bar view with the specified cycle length.
     *
     * @param context     the view's context
     * @param cycleLength the length of the cycle
     * @param selectedDay the current cycle day
     */
    public CycleBarView(Context context, int cycleLength, int selectedDay) {
        super(context, null, 0);

        this.cycleLength = cycleLength;
        this.selectedDay = selectedDay;
        // The bar covers whichever is larger, so a selected day past the cycle still has a cell;
        // for example, length 28 and day 31 give 31 cells, the last three overdue.
        cellCount = this.cycleLength > this.selectedDay ?
                this.cycleLength : this.selectedDay;

        cells = new BarCell[cellCount];

        periodColor = getResources().getColor(R.color.home_bar_cell_period);
        fertilityColor = getResources().getColor(R.color.home_bar_cell_fertility);
        overdueColor = getResources().getColor(R.color.home_bar_cell_overdue);
        textColor = getResources().getColor(R.color.home_bar_cell_text);
    }

    private void computeLayout() {
        margin = (int) getResources().getDimension(R.dimen.home_bar_margin);
        cellGap = 2;
        // Splits the width left after the margins and gaps evenly, and integer division drops the
        // remainder: width 300, margin 10 and 28 cells give (300 - 20 - 54) / 28 = 8.
        cellWidth = (getWidth() - 2 * margin - cellGap * (cellCount - 1)) / cellCount;
        cellHeight = (int) getResources().getDimension(R.dimen.home_bar_height);
        // Adds half of the leftover width to the left margin to centre the row; with the numbers
        // above, the leftover is 2 and startX is 11.
        startX = margin + (getWidth() - 2 * margin - cellWidth * cellCount -
                cellGap * (cellCount - 1)) / 2;
        // Centres the cells on two thirds of the view height, which leaves room above them for the
        // arrow and number.
        startY = (int) (getHeight() / 1.5 - cellHeight / 2);
    }

    private void createCells() {
        // A single rectangle is moved right by one cell and one gap per step, and each cell gets
        // its own copy, so later moves leave earlier cells in place.
        Rect rect = new Rect(startX, startY, startX + cellWidth, startY + cellHeight);
        CycleDayList days = new CycleDayList(cycleLength, Global.getPeriodLength());

        int state;
        for (int i = 0; i < cellCount; ++i) {
            // Days covered by the CycleDayList are fertile or period; indices past its size are
            // overdue.
            if (i < days.size()) {
                if (days.getDay(i).fertile) {
                    state = BarCell.STATE_FERTILITY;
                } else {
                    state = BarCell.STATE_PERIOD;
                }
            } else {
                state = BarCell.STATE_OVERDUE;
            }

            cells[i] = new BarCell(this, new Rect(rect), state);
            rect.offset(cellWidth + cellGap, 0);
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Paint paint = new Paint();

        for (int i = 0; i < cellCount; ++i) {
            paint.setColor(cells[i].state == BarCell.STATE_FERTILITY ? fertilityColor :
                    cells[i].state == BarCell.STATE_OVERDUE ? overdueColor : periodColor);
            canvas.drawRect(cells[i].bounds, paint);
        }

        // selectedDay is 1-based and maps to cells[selectedDay - 1]; zero, negative values or
        // values past the bar skip the marker.
        if (selectedDay > 0 && selectedDay <= cellCount) {
            final Bitmap arrow = BitmapFactory.decodeResource(this.getResources(), R.drawable.home_bar_arrow);

            // The arrow sits one pixel above the cell and is centred horizontally on it.
            int y = cells[selectedDay - 1].bounds.top - arrow.getHeight() - 1;
            int x = cells[selectedDay - 1].bounds.left -
                    (arrow.getWidth() - cells[selectedDay - 1].bounds.width()) / 2;
            Rect src = new Rect(0, 0, arrow.getWidth(), arrow.getHeight());
            Rect dest = new Rect(x, y, x + arrow.getWidth(), y + arrow.getHeight());

            canvas.drawBitmap(arrow, src, dest, null);

            final int fontSize = (int) getResources().getDimension(R.dimen.home_bar_text_size);
            final String text = Integer.toString(selectedDay);

            final Rect textBounds = new Rect();
            final Paint textPaint = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            textPaint.setTextSize(fontSize);
            textPaint.setColor(textColor);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            final int txtWidth = (int) textPaint.measureText(text);

            // Centres the number on the cell above the arrow, with its baseline a quarter of the
            // text height above the arrow's top.
            canvas.drawText(
                    text,
                    cells[selectedDay - 1].bounds.left -
                            (txtWidth - cells[selectedDay - 1].bounds.width()) / 2,
                    cells[selectedDay - 1].bounds.top - arrow.getHeight() -
                            textBounds.height() / 4,
                    textPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cells must exist before onDraw reads them, and they are rebuilt here on every layout
        // pass.
        computeLayout();
        createCells();
        super.onLayout(changed, l, t, r, b);
    }

}
