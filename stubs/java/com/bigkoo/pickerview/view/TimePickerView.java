// Stand-in for Android-PickerView (not served by Maven): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.text.ParseException;
import java.util.Calendar;

/** Date/time wheels; returnData() hands the picked Date to the OnTimeSelectListener. */
public class TimePickerView extends BasePickerView {
    private final WheelTime wheelTime;

    public TimePickerView(PickerOptions options) {
        super(options.context);
        mPickerOptions = options;
        initViews();
        if (options.customListener == null) {
            addDefaultTopBar(this::returnData);
        } else {
            options.customListener.customLayout(LayoutInflater.from(context).inflate(options.layoutRes, contentContainer));
        }
        LinearLayout row = findOrAddWheelRow("timepicker");
        // options.isLunarCalendar is never passed on, so the wheels stay solar; the library's
        // TimePickerView sets it on WheelTime with setLunarMode.
        wheelTime = new WheelTime(row, options.type, options.textGravity, options.textSizeContent);
        if (options.timeSelectChangeListener != null) {
            wheelTime.setSelectChangeCallback(() -> {
                try {
                    options.timeSelectChangeListener.onTimeSelectChanged(WheelTime.dateFormat.parse(wheelTime.getTime()));
                } catch (ParseException ignored) {
                }
            });
        }
        if (options.startYear != 0 && options.endYear != 0 && options.startYear <= options.endYear) {
            wheelTime.setStartYear(options.startYear);
            wheelTime.setEndYear(options.endYear);
        }
        wheelTime.setRangDate(options.startDate, options.endDate);
        // A date missing or outside the range starts at the range's start (or its only bound).
        Calendar date = options.date;
        if (options.startDate != null && (date == null || date.before(options.startDate))) date = options.startDate;
        if (options.endDate != null && (date == null || date.after(options.endDate))) date = options.endDate;
        if (date == null) date = Calendar.getInstance();
        wheelTime.setPicker(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND));
        wheelTime.setLabels(options.label_year, options.label_month, options.label_day, options.label_hours, options.label_minutes, options.label_seconds);
        wheelTime.setTextXOffset(options.x_offset_year, options.x_offset_month, options.x_offset_day, options.x_offset_hours, options.x_offset_minutes, options.x_offset_seconds);
        wheelTime.setItemsVisible(options.itemsVisibleCount);
        wheelTime.setAlphaGradient(options.isAlphaGradient);
        wheelTime.setCyclic(options.cyclic);
        wheelTime.setDividerColor(options.dividerColor);
        wheelTime.setDividerType(options.dividerType);
        wheelTime.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheelTime.setTextColorOut(options.textColorOut);
        wheelTime.setTextColorCenter(options.textColorCenter);
        wheelTime.isCenterLabel(options.isCenterLabel);
    }

    public void returnData() {
        if (mPickerOptions.timeSelectListener == null) return;
        try {
            mPickerOptions.timeSelectListener.onTimeSelect(WheelTime.dateFormat.parse(wheelTime.getTime()), clickView);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
