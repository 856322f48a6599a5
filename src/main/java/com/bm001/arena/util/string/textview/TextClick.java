/*
 * Clickable text span that paints its text in a fixed colour, with or without underline, and
 * leaves the click action to subclasses.
 */
package com.bm001.arena.util.string.textview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击文字片段：指定颜色、是否带下划线
 */
public abstract class TextClick extends ClickableSpan {
    private final int mColor;
    private final boolean mUnderLine;

    public TextClick(int color, boolean underLine) {
        mColor = color;
        mUnderLine = underLine;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the link colour and underline that ClickableSpan would otherwise apply.
        ds.setColor(mColor);
        ds.setUnderlineText(mUnderLine);
    }
}
