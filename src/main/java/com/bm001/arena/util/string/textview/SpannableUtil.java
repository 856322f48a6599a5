/*
 * Builds styled text one segment at a time. Each append records where the new segment starts, and
 * style calls span from that mark to the current end. show puts the result into the TextView and
 * enables link clicks when asked.
 */
package com.bm001.arena.util.string.textview;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 分段设置样式的文字：append 一段，随后的 setXxx 作用于这一段，show 设到 TextView
 */
public class SpannableUtil {

    public static Builder getBuilder(TextView textView, boolean clickable, String text) {
        return new Builder(textView, clickable, text);
    }

    public static class Builder {
        private final TextView mTextView;
        private final boolean mClickable;
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        /**
         * Start of the last appended segment; every setXxx uses it, so a style must be set after
         * the append it belongs to and before the next one.
         */
        private int mStart;

        Builder(TextView textView, boolean clickable, String text) {
            mTextView = textView;
            mClickable = clickable;
            append(text);
        }

        public Builder append(CharSequence text) {
            mStart = mBuilder.length();
            // A null segment leaves mStart at the end, so a following style call spans nothing.
            if (text != null) mBuilder.append(text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            // EXCLUSIVE_EXCLUSIVE keeps later appended text out of the span: "Agree " then "terms"
            // with a colour spans offsets 6 to 11 only.
            mBuilder.setSpan(new ForegroundColorSpan(color), mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder setClickSpan(ClickableSpan span) {
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            // Returns the live builder, not a copy, so further appends change it.
            return mBuilder;
        }

        public void show() {
            if (mTextView == null) return;
            if (mClickable) {
                // Without a link movement method ClickableSpans receive no clicks; the transparent
                // highlight hides the tint drawn behind a tapped span.
                mTextView.setMovementMethod(LinkMovementMethod.getInstance());
                mTextView.setHighlightColor(Color.TRANSPARENT);
            }
            mTextView.setText(mBuilder);
        }
    }
}
