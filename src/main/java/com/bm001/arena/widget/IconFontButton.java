package com.bm001.arena.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.util.StrUtils;

public class IconFontButton extends LinearLayout {
    private TextView fontTextView;
    private TextView textView;

    public IconFontButton(Context context) {
        super(context);
    }

    public IconFontButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Builds a vertical button with an optional icon glyph above an optional label; the other
     * constructors add no children.
     */
    public IconFontButton(Context context, @Nullable AttributeSet attrs, Typeface typeface, String codeFlag, String text) {
        super(context, attrs);
        this.setClickable(true);
        this.setFocusable(true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.setLayoutParams(layoutParams);
        this.setOrientation(VERTICAL);
        if (StrUtils.isNotNull(codeFlag)){
            fontTextView = new TextView(context);
            LayoutParams fontTextViewLayParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fontTextViewLayParams.gravity = Gravity.CENTER;
            fontTextView.setLayoutParams(fontTextViewLayParams);
            fontTextView.setTypeface(typeface);
            // codeFlag is the hex code of the icon glyph in the icon font
            int unicode = Integer.parseInt(codeFlag, 16);
            String codeFlagStr = new String(new char[]{(char) unicode});
            fontTextView.setText(codeFlagStr);
            fontTextView.setTextSize(20f);
            this.addView(fontTextView, 0);
        }

        if (StrUtils.isNotNull(text)){
            textView = new TextView(context);
            textView.setText(text);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(lp);
            // With an icon the label goes below it at 11sp; alone it is the first child at 16sp.
            if (fontTextView != null){
                textView.setTextSize(11f);
                this.addView(textView, 1);
            } else {
                textView.setTextSize(16f);
                this.addView(textView, 0);
            }

        }
    }

   /**
    * Only the icon view is recolored; calls before an icon exists, or with no icon, do nothing.
    * Color.parseColor throws on an unparseable string.
    */
   public void setBackgroundColor(String color){
        if (fontTextView != null){
            fontTextView.setBackgroundColor(Color.parseColor(color));
        }
   }

   public void setIconColor(String color) {
       if (fontTextView != null) {
           fontTextView.setTextColor(Color.parseColor(color));
       }
   }

   public void setTextColor(String color){
       if (textView != null){
            textView.setTextColor(Color.parseColor(color));
       }
   }
}
