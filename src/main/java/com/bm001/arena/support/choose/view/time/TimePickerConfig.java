package com.bm001.arena.support.choose.view.time;

/**
 * Picker settings carried as plain strings. The constructor does not take needClear, so it stays
 * false unless set afterward.
 */
public class TimePickerConfig {
    public String value;

    public String mode;

    public String minDate;

    public String maxDate;

    public String format;

    public String title;

    public String titleBtnValue;

    public boolean needClear;

    public TimePickerConfig(String value, String mode, String minDate, String maxDate, String format, String title, String titleBtnValue) {
        this.value = value;
        this.mode = mode;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.format = format;
        this.title = title;
        this.titleBtnValue = titleBtnValue;
    }
}
