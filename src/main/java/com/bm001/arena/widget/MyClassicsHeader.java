/*
 * Subclass of SmartRefresh's ClassicsHeader that only passes both constructors through, so all
 * header behaviour is inherited unchanged.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header.
 */
public class MyClassicsHeader extends ClassicsHeader {
    public MyClassicsHeader(Context context) {
        super(context);
    }

    public MyClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
