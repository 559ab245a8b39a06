/*
 * Draws a text label centred in its bounds. It draws the text first in white, one pixel down and
 * right, as a shadow, and then in the themed colour on top.
 */
package com.belnevo.mc;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class TextCell {
    protected Rect bounds = null;
    protected String text;

    public TextCell(String text, Rect bounds) {
        this.bounds = bounds;
        this.text = text;
    }

    protected void draw(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        p.setFakeBoldText(true);
        p.setTextSize(Global.getCalendarValue(2));
        int x = bounds.centerX() - (int) p.measureText(String.valueOf(text)) / 2;
        // ascent is negative, so ascent minus descent is minus the text height; subtracting half
        // of that lowers the baseline so the glyphs sit centred.
        int y = bounds.centerY() - (int) (p.ascent() - p.descent()) / 2;
        /* Shadow */
        p.setColor(Color.WHITE);
        canvas.drawText(String.valueOf(text), x + 1, y + 1, p);
        /* Text */
        p.setColor(Global.getCalendarValue(21));
        canvas.drawText(String.valueOf(text), x, y, p);
    }
}
