/*
 * Text view that sets centre gravity after the parent has read its XML attributes, so any gravity
 * given in XML is overridden.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text is centred both ways.
 */
public class CenterTextView extends AppCompatTextView {
    public CenterTextView(Context context) {
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
