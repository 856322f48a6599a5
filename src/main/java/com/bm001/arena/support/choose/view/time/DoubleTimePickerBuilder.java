/*
 * A fluent builder that writes straight into one DoubleTimePickerOptions, which build hands to
 * DoubleTimePickerView. Setters ending in 2 fill the second wheel group and the others fill the
 * first. Every setter returns this so calls chain, and any option never set keeps the value the
 * options object starts with.
 */
package com.bm001.arena.support.choose.view.time;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;

/**
 * 起止两组时间滚轮的构建器（对应 TimePickerBuilder）
 */
public class DoubleTimePickerBuilder {
    private final DoubleTimePickerOptions mPickerOptions;

    public DoubleTimePickerBuilder(Context context, OnDoubleTimeSelectListener listener) {
        // The context and the selection listener are the only values required up front; everything
        // else is optional.
        mPickerOptions = new DoubleTimePickerOptions(PickerOptions.TYPE_PICKER_TIME);
        mPickerOptions.context = context;
        mPickerOptions.mOnDoubleTimeSelectListener = listener;
    }

    public DoubleTimePickerBuilder setDividerColor(int dividerColor) {
        mPickerOptions.dividerColor = dividerColor;
        return this;
    }

    public DoubleTimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public DoubleTimePickerBuilder setDate(Calendar date) {
        mPickerOptions.date = date;
        return this;
    }

    public DoubleTimePickerBuilder setDate2(Calendar date) {
        mPickerOptions.date2 = date;
        return this;
    }

    /**
     * Sets the bounds of the first group only; nothing checks that the start is before the end or
     * that either is non-null.
     */
    public DoubleTimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    public DoubleTimePickerBuilder setRangDate2(Calendar startDate, Calendar endDate) {
        mPickerOptions.startDate2 = startDate;
        mPickerOptions.endDate2 = endDate;
        return this;
    }

    public DoubleTimePickerBuilder isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    /**
     * The layout and its listener are stored together, so a custom layout always comes with the
     * listener that fills it.
     */
    public DoubleTimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        mPickerOptions.layoutRes = res;
        mPickerOptions.customListener = customListener;
        return this;
    }

    public DoubleTimePickerBuilder setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    /**
     * One flag per wheel, in the same order as the labels below: year, month, day, hours, minutes,
     * seconds.
     */
    public DoubleTimePickerBuilder setType(boolean[] type) {
        mPickerOptions.type = type;
        return this;
    }

    public DoubleTimePickerBuilder setType2(boolean[] type) {
        mPickerOptions.type2 = type;
        return this;
    }

    /**
     * There is no separate label setter for the second group.
     */
    public DoubleTimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        mPickerOptions.label_year = year;
        mPickerOptions.label_month = month;
        mPickerOptions.label_day = day;
        mPickerOptions.label_hours = hours;
        mPickerOptions.label_minutes = mins;
        mPickerOptions.label_seconds = seconds;
        return this;
    }

    public DoubleTimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        mPickerOptions.isCenterLabel = isCenterLabel;
        return this;
    }

    /**
     * The view receives this builder's options object itself, not a copy.
     */
    public DoubleTimePickerView build() {
        return new DoubleTimePickerView(mPickerOptions);
    }
}
