// Stand-in for Android-PickerView (not served by Maven): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.ISelectTimeCallback;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Six wheels (year, month, day, hour, minute, second) in the given row; type[] says which are
 * shown. The days follow the month, and a pick outside [startDate, endDate] snaps to the bound.
 */
public class WheelTime {
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private final WheelView[] wheels = new WheelView[6];
    private int startYear = 1900;
    private int endYear = 2100;
    private Calendar startDate;
    private Calendar endDate;
    private boolean lunar;
    private ISelectTimeCallback selectChangeCallback;

    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        List<WheelView> found = new ArrayList<>();
        // Wheels are taken in the order they appear under the view, and any missing ones are
        // added; the library's WheelTime finds each of its six wheels by its own view id instead.
        collect(view, found);
        for (int i = 0; i < 6; i++) {
            WheelView wheel = i < found.size() ? found.get(i) : null;
            if (wheel == null) {
                wheel = new WheelView(view.getContext());
                ((ViewGroup) view).addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
            }
            wheel.setGravity(gravity);
            wheel.setTextSize(textSize);
            wheel.setVisibility(type == null || type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnItemSelectedListener(index -> onChanged());
            wheels[i] = wheel;
        }
    }

    private static void collect(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Numbers from min to max. */
    private static class NumericAdapter implements WheelAdapter<Integer> {
        final int min;
        final int max;

        NumericAdapter(int min, int max) {
            this.min = min;
            this.max = Math.max(min, max);
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public Integer getItem(int index) {
            return min + index;
        }

        @Override
        public int indexOf(Integer o) {
            return o - min;
        }
    }

    private int value(int wheel) {
        NumericAdapter adapter = (NumericAdapter) wheels[wheel].getAdapter();
        return adapter.min + wheels[wheel].getCurrentItem();
    }

    private void set(int wheel, int min, int max, int value) {
        wheels[wheel].setAdapter(new NumericAdapter(min, max));
        wheels[wheel].setCurrentItem(value - min);
    }

    /** month is 0-based, as in Calendar. */
    public void setPicker(int year, int month, int day, int hours, int minute, int seconds) {
        set(0, startYear, endYear, year);
        set(1, 1, 12, month + 1);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        set(2, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        set(3, 0, 23, hours);
        set(4, 0, 59, minute);
        set(5, 0, 59, seconds);
    }

    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(value(0), value(1) - 1, 1, value(3), value(4), value(5));
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(value(2), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    private void show(Calendar c) {
        setPicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    private void onChanged() {
        Calendar c = selected();
        // Out-of-range picks are snapped back only after a wheel settles; the library's WheelTime
        // instead narrows the month and day wheels at the ends of the range, so those values are
        // never offered.
        if (startDate != null && c.before(startDate)) c = startDate;
        if (endDate != null && c.after(endDate)) c = endDate;
        show(c);
        if (selectChangeCallback != null) selectChangeCallback.onTimeSelectChanged();
    }

    public String getTime() {
        return dateFormat.format(selected().getTime());
    }

    public void setSelectChangeCallback(ISelectTimeCallback callback) {
        selectChangeCallback = callback;
    }

    /** Kept as a flag: this stand-in shows the solar calendar only. */
    public void setLunarMode(boolean lunar) {
        this.lunar = lunar;
    }

    public boolean isLunarMode() {
        return lunar;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        if (startDate != null) startYear = startDate.get(Calendar.YEAR);
        if (endDate != null) endYear = endDate.get(Calendar.YEAR);
    }

    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        String[] labels = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < 6; i++) wheels[i].setLabel(labels[i]);
    }

    public void setTextXOffset(int year, int month, int day, int hours, int minutes, int seconds) {
        int[] offsets = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < 6; i++) wheels[i].setTextXOffset(offsets[i]);
    }

    public void setItemsVisible(int count) {
        for (WheelView wheel : wheels) wheel.setItemsVisibleCount(count);
    }

    public void setAlphaGradient(boolean alphaGradient) {
        for (WheelView wheel : wheels) wheel.setAlphaGradient(alphaGradient);
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) wheel.setCyclic(cyclic);
    }

    public void setDividerColor(int color) {
        for (WheelView wheel : wheels) wheel.setDividerColor(color);
    }

    public void setDividerType(WheelView.DividerType type) {
        for (WheelView wheel : wheels) wheel.setDividerType(type);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        for (WheelView wheel : wheels) wheel.setLineSpacingMultiplier(multiplier);
    }

    public void setTextColorOut(int color) {
        for (WheelView wheel : wheels) wheel.setTextColorOut(color);
    }

    public void setTextColorCenter(int color) {
        for (WheelView wheel : wheels) wheel.setTextColorCenter(color);
    }

    public void isCenterLabel(boolean centerLabel) {
        for (WheelView wheel : wheels) wheel.isCenterLabel(centerLabel);
    }
}
