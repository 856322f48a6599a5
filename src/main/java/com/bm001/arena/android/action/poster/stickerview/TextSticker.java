/*
 * Measures and draws multi-line text as a sticker, using its own paint built from the colour, size
 * and typeface. setText recomputes the box each time, so a re-edit resizes the sticker, and the
 * public fields keep what was typed.
 */
package com.bm001.arena.android.action.poster.stickerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** A text on the poster, as typed in TextInputActivity: colour, size in sp (drawn at the screen's density) and font. */
public class TextSticker extends Sticker {
    public String text;
    public String color;
    public int fontSize;
    public String fontName;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DisplayMetrics mMetrics;
    private float mWidth, mHeight;

    public TextSticker(String text, String color, int fontSize, String fontName, Typeface typeface, DisplayMetrics metrics) {
        mMetrics = metrics;
        setText(text, color, fontSize, fontName, typeface);
    }

    public void setText(String text, String color, int fontSize, String fontName, Typeface typeface) {
        this.text = text;
        this.color = color;
        this.fontSize = fontSize;
        this.fontName = fontName;
        // The font size is in sp: at a scaledDensity of 2, 16 sp becomes 32 px.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, mMetrics));
        try {
            mPaint.setColor(Color.parseColor(color));
        } catch (Exception e) {
            // A colour string that fails to parse is drawn in black.
            mPaint.setColor(Color.BLACK);
        }
        mPaint.setTypeface(typeface);
        mWidth = 0;
        for (String line : lines()) {
            mWidth = Math.max(mWidth, mPaint.measureText(line));
        }
        // Width is the widest line and height is the line count times the font spacing. split
        // drops trailing empty lines, so "a\n" counts as one line.
        mHeight = lines().length * mPaint.getFontSpacing();
    }

    private String[] lines() {
        return (text == null ? "" : text).split("\n");
    }

    @Override
    public float getWidth() {
        // Kept at 1 or more so an empty text still has a width that Sticker.scale can divide by.
        return Math.max(mWidth, 1);
    }

    @Override
    public float getHeight() {
        return Math.max(mHeight, 1);
    }

    @Override
    protected void drawContent(Canvas canvas, Paint paint) {
        // The first baseline sits at minus the ascent, so the top of the text touches y = 0.
        float y = -mPaint.ascent();
        for (String line : lines()) {
            canvas.drawText(line, 0, y, mPaint);
            y += mPaint.getFontSpacing();
        }
    }
}
