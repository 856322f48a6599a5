/*
 * Touch listener that asks ClickMovementMethod.findSpan for a ClickableSpan under the touch and,
 * on ACTION_UP, may call its onClick. Any touch that lands on a span is consumed, including DOWN
 * and MOVE, so the edit text does not handle it there. Touches that miss every span return false
 * and go on to the view's normal handling.
 */
package com.bm001.arena.widget;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A touch listener for {@link REditText}: a tap on the clickable object at the start of the text
 * runs its span; other touches go to the edit text as usual.
 */
public class REditClickMethod implements View.OnTouchListener {

    private final String mObjectText;

    private REditClickMethod(String objectText) {
        mObjectText = objectText;
    }

    public static REditClickMethod newInstance(String objectText) {
        return new REditClickMethod(objectText);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        ClickableSpan span = ClickMovementMethod.findSpan((TextView) v, event);
        if (span == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CharSequence text = ((TextView) v).getText();
            // A null object text always allows the click. Otherwise the click runs when the text
            // is not Spanned or still contains the object text.
            if (mObjectText == null || !(text instanceof Spanned) || text.toString().contains(mObjectText)) {
                span.onClick(v);
            }
        }
        return true;
    }
}
