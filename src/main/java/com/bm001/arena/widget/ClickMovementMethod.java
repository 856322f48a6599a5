/*
 * Shared touch listener that finds the span under a touch by mapping the point into the text
 * layout. onTouch decides whether to consume the event. findSpan does the hit test and can also be
 * called on its own within the package.
 */
package com.bm001.arena.widget;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A touch listener for TextViews with ClickableSpans: a tap on a span runs its onClick and is
 * consumed; touches elsewhere go on to the view's own click handling.
 */
public class ClickMovementMethod implements View.OnTouchListener {

    private static ClickMovementMethod sInstance;

    public static ClickMovementMethod newInstance() {
        // Created lazily on first call and reused by every TextView it is set on; it keeps no
        // per-view state.
        if (sInstance == null) {
            sInstance = new ClickMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView widget = (TextView) v;
        ClickableSpan span = findSpan(widget, event);
        if (span == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            span.onClick(widget);
        }
        // Every event on a span, down and move included, is consumed so the view's own click does
        // not also fire; only the up runs onClick.
        return true;
    }

    /** The ClickableSpan under the touch point, or null. */
    static ClickableSpan findSpan(TextView widget, MotionEvent event) {
        CharSequence text = widget.getText();
        Layout layout = widget.getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        // Converts to layout coordinates by removing padding and adding scroll, so a scrolled view
        // still hits the right character.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Without this check, a tap past the end of a short line would map to its last character
        // and hit that character's span.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(off, off, ClickableSpan.class);
        // Where spans overlap, the first one returned wins.
        return spans.length > 0 ? spans[0] : null;
    }
}
