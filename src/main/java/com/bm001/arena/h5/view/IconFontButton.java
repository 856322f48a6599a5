package com.bm001.arena.h5.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.util.StrUtils;

/**
 * Vertical button with an optional icon glyph above an optional label; the two short constructors
 * create neither, so the colour setters then do nothing.
 */
public class IconFontButton extends LinearLayout {

    private TextView fontTextView;
    private TextView textView;

    public IconFontButton(Context context) {
        super(context);
    }

    public IconFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontButton(Context context, AttributeSet attrs, Typeface typeface, String iconFont, String text) {
        super(context, attrs);
        this.setClickable(true);
        this.setFocusable(true);

        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.setLayoutParams(layoutParams);
        this.setOrientation(LinearLayout.VERTICAL);

        //添加图标字体控件
        if (StrUtils.isNotNull(iconFont)) {
            fontTextView = new TextView(context);
            LinearLayout.LayoutParams fontParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fontParams.gravity = Gravity.CENTER;
            fontTextView.setLayoutParams(fontParams);
            fontTextView.setTypeface(typeface);
            // iconFont is hex, e.g. "e6a1" gives char U+E6A1; non-hex text throws
            // NumberFormatException, and the cast keeps only the low 16 bits.
            int codeInt = Integer.parseInt(iconFont, 16);
            char codeChar = (char) codeInt;
            fontTextView.setText(String.valueOf(codeChar));
            fontTextView.setTextSize(20f);
            this.addView(fontTextView, 0);
        }
        //添加文字控件
        if (StrUtils.isNotNull(text)) {
            textView = new TextView(context);
            textView.setText(text);
            LinearLayout.LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textParams);
            // Under an icon the label takes index 1 at 11sp; alone it takes index 0 at 16sp.
            if (fontTextView != null) {
                textView.setTextSize(11f);
                this.addView(textView, 1);
            } else {
                textView.setTextSize(16f);
                this.addView(textView, 0);
            }
        }
    }

    /**
     * Tints only the icon; Color.parseColor throws IllegalArgumentException on an unparseable
     * string.
     */
    public void setBackgroundColor(String colorString) {
        if(fontTextView != null){
            fontTextView.setBackgroundColor(Color.parseColor(colorString));
        }
    }

    public void setIconColor(String colorString) {
        if(fontTextView != null){
            fontTextView.setTextColor(Color.parseColor(colorString));
        }
    }

    public void setTextColor(String colorString) {
        if(textView != null){
            textView.setTextColor(Color.parseColor(colorString));
        }
    }
}
