/*
 * EditText that remembers a prefix string, mObjectText, at the start of its content.
 * setObjectInbegin rebuilds the text as the new prefix plus whatever followed the old one,
 * attaching the stored ClickableSpan if it was set beforehand. onSelectionChanged then pushes a
 * caret placed inside the prefix to just past it. setClickableSpan must come before
 * setObjectInbegin for the prefix to be clickable.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.bm001.arena.domain.model.RObject;

/**
 * An EditText that can hold one object (a topic name) at the start of its text, shown as
 * "#name# " with a clickable span. The cursor is kept after the object.
 */
public class REditText extends AppCompatEditText {

    private ClickableSpan mClickableSpan;
    private String mObjectText;

    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickableSpan(ClickableSpan span) {
        mClickableSpan = span;
    }

    /** Puts the object at the start of the text, replacing an earlier one. */
    public void setObjectInbegin(RObject object) {
        if (object == null || TextUtils.isEmpty(object.getObjectText())) {
            return;
        }
        Editable editable = getText();
        String rest = editable == null ? "" : editable.toString();
        // The old prefix is stripped only if the text still begins with it exactly. If the user
        // edited it, the whole text is kept and the new prefix goes in front.
        if (mObjectText != null && rest.startsWith(mObjectText)) {
            rest = rest.substring(mObjectText.length());
        }
        // For example, object text "abc" gives "#abc# ", which is 6 characters long.
        mObjectText = "#" + object.getObjectText() + "# ";
        SpannableStringBuilder sb = new SpannableStringBuilder(mObjectText);
        if (mClickableSpan != null) {
            // The span covers "#abc#" (0..5) but not the trailing space. Exclusive on both ends,
            // it does not grow over text typed right before or after it.
            sb.setSpan(mClickableSpan, 0, mObjectText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sb.append(rest);
        setText(sb);
        // Puts the caret at the end, after any text that followed the prefix.
        setSelection(sb.length());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed caret is moved; a selection range that starts inside the prefix is left
        // as it is. The setSelection below calls this method again, and that second call sees the
        // caret at the prefix end, so it stops.
        if (mObjectText != null && getText() != null && getText().toString().startsWith(mObjectText)
                && selStart < mObjectText.length() && selStart == selEnd) {
            setSelection(Math.min(mObjectText.length(), getText().length()));
        }
    }
}
