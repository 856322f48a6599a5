/*
 * SideIndexBar set up with 27 letter entries in place of the city index. Each index change also
 * goes to a letter listener, alongside the parent's own listener.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The "A" … "Z", "#" index beside a contact list; it tells its listener the letter touched.
 */
public class SideBar extends SideIndexBar {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * 26 letters plus "#", so the bar height is split into 27 equal cells.
     */
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mLetterListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs, LETTERS);
    }

    /**
     * Delegates to setOverlayTextView, so the given view shows the letter while touched and is
     * hidden on release.
     */
    public void setTextView(android.widget.TextView dialog) {
        setOverlayTextView(dialog);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mLetterListener = listener;
    }

    @Override
    void onIndexChanged(String index, int position) {
        // The super call keeps any listener set through setOnIndexChangedListener working
        // alongside the letter listener.
        super.onIndexChanged(index, position);
        if (mLetterListener != null) {
            mLetterListener.onTouchingLetterChanged(index);
        }
    }
}
