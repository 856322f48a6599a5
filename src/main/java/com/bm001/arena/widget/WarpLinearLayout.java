/*
 * Adds no behaviour of its own and only passes its constructors through to FlowLayout, so row
 * wrapping and tag_gravity alignment come from there.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bm001.arena.widget.flowlayout.FlowLayout;

/**
 * A layout that wraps its children onto new rows when a row is full.
 */
public class WarpLinearLayout extends FlowLayout {
    public WarpLinearLayout(Context context) {
        super(context);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
