package com.bm001.arena.support.choose.view.time;

import android.view.View;

import java.util.Date;

/**
 * Called on submit with both wheels' parsed times and the view that opened the picker.
 */
public interface OnDoubleTimeSelectListener {
    void onTimeSelect(Date startDate, Date endDate, View v);
}
