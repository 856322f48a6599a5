/*
 * Immutable piece of text: the string, a click listener that is null when the piece is not
 * clickable, and a colour value, all fixed in the constructor.
 */
package com.bm001.arena.domain.bean;

import android.view.View;

/**
 * Text piece of a reply line: its text, click listener (may be null) and colour resource.
 */
public class CilckString {
    private String text;
    private View.OnClickListener listener;
    private int color;

    public String getText() {
        return text;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public int getColor() {
        return color;
    }

    public CilckString(String text, View.OnClickListener listener, int color) {
        this.text = text;
        this.listener = listener;
        this.color = color;
    }
}
