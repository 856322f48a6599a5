package com.bm001.arena.support.choose.view.time;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Extends the single-wheel options with a second set of bounds, default date and columns for the
 * end wheel.
 */
public class DoubleTimePickerOptions extends PickerOptions {
    public Calendar startDate2;
    public Calendar endDate2;
    public int startYear2;
    public int endYear2;
    public Calendar date2;
    /**
     * End wheel shows year, month and day by default; hours, minutes and seconds stay hidden.
     */
    public boolean[] type2 = {true, true, true, false, false, false};
    public OnDoubleTimeSelectListener mOnDoubleTimeSelectListener;

    public DoubleTimePickerOptions(int type) {
        super(type);
    }
}
