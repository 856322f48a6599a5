package com.bm001.arena.support.choose.view.time;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.ISelectTimeCallback;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelTime;
import com.bm001.arena.support.choose.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DoubleTimePickerView extends BasePickerView implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private WheelTime startWheelTime;
    private WheelTime endWheelTime;
    private DoubleTimePickerOptions mDoubleTimePickerOptions;

    public DoubleTimePickerView(DoubleTimePickerOptions mPickerOptions) {
        super(mPickerOptions.context);
        // Both fields point at the same object: the base view reads mPickerOptions, this class
        // reads the typed copy. Set them before initView, which reads the options.
        this.mPickerOptions = mPickerOptions;
        this.mDoubleTimePickerOptions = mPickerOptions;
        initView(mPickerOptions.context);
    }

    private void initView(Context context) {
        setDialogOutSideCancelable();
        initViews();
        initAnim();
        // Without a custom listener the built-in layout and its buttons are used. A custom
        // layoutRes must still contain timepicker1 and timepicker2, or the lookups below return
        // null and fail.
        if (mDoubleTimePickerOptions.customListener == null) {
            LayoutInflater.from(context).inflate(R.layout.pickerview_custom_double_time, contentContainer);
            //顶部标题
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            RelativeLayout rl_top = (RelativeLayout) findViewById(R.id.rl_top_bar);
            //确定和取消按钮
            TextView tvSubmit = (TextView) findViewById(R.id.tv_finish);
            Button tvCancel = (Button) findViewById(R.id.tv_cancel);
            tvSubmit.setTag(TAG_SUBMIT);
            tvCancel.setTag(TAG_CANCEL);
            tvSubmit.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
            //设置文字
            tvSubmit.setText(TextUtils.isEmpty(mDoubleTimePickerOptions.textContentConfirm) ? "确定" : mDoubleTimePickerOptions.textContentConfirm);
            tvCancel.setText(TextUtils.isEmpty(mDoubleTimePickerOptions.textContentCancel) ? "取消" : mDoubleTimePickerOptions.textContentCancel);
            tvTitle.setText(TextUtils.isEmpty(mDoubleTimePickerOptions.textContentTitle) ? "" : mDoubleTimePickerOptions.textContentTitle);
            //设置文字颜色
            tvSubmit.setTextColor(mDoubleTimePickerOptions.textColorConfirm);
            tvCancel.setTextColor(mDoubleTimePickerOptions.textColorCancel);
            tvTitle.setTextColor(mDoubleTimePickerOptions.textColorTitle);
            //设置topbar背景色
            rl_top.setBackgroundColor(mDoubleTimePickerOptions.bgColorTitle);
            //设置文字大小
            tvSubmit.setTextSize(mDoubleTimePickerOptions.textSizeSubmitCancel);
            tvCancel.setTextSize(mDoubleTimePickerOptions.textSizeSubmitCancel);
            tvTitle.setTextSize(mDoubleTimePickerOptions.textSizeTitle);
        } else {
            mDoubleTimePickerOptions.customListener.customLayout(LayoutInflater.from(context).inflate(mDoubleTimePickerOptions.layoutRes, contentContainer));
        }
        LinearLayout timepicker1 = (LinearLayout) findViewById(R.id.timepicker1);
        timepicker1.setBackgroundColor(mDoubleTimePickerOptions.bgColorWheel);
        LinearLayout timepicker2 = (LinearLayout) findViewById(R.id.timepicker2);
        timepicker2.setBackgroundColor(mDoubleTimePickerOptions.bgColorWheel);
        // init time picker
        startWheelTime = new WheelTime(timepicker1, mDoubleTimePickerOptions.type, mDoubleTimePickerOptions.textGravity, mDoubleTimePickerOptions.textSizeContent);
        initWheelTime(startWheelTime, timepicker1, mDoubleTimePickerOptions.date, mDoubleTimePickerOptions.startDate, mDoubleTimePickerOptions.endDate);
        endWheelTime = new WheelTime(timepicker2, mDoubleTimePickerOptions.type2, mDoubleTimePickerOptions.textGravity, mDoubleTimePickerOptions.textSizeContent);
        initWheelTime(endWheelTime, timepicker2, mDoubleTimePickerOptions.date2, mDoubleTimePickerOptions.startDate2, mDoubleTimePickerOptions.endDate2);
    }


    private void initWheelTime(WheelTime wheelTime, LinearLayout timepicker, Calendar date, Calendar startDate, Calendar endDate) {
        if (mDoubleTimePickerOptions.timeSelectChangeListener != null) {
            // This callback is set on both wheels, but it always parses and reports the start
            // wheel's time.
            wheelTime.setSelectChangeCallback(new ISelectTimeCallback() {
                @Override
                public void onTimeSelectChanged() {
                    try {
                        Date date = WheelTime.dateFormat.parse(startWheelTime.getTime());
                        mDoubleTimePickerOptions.timeSelectChangeListener.onTimeSelectChanged(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        wheelTime.setLunarMode(mDoubleTimePickerOptions.isLunarCalendar);
        // The year range comes from startYear/endYear for both wheels. It applies only when both
        // are non-zero and startYear <= endYear.
        if (!(mDoubleTimePickerOptions.startYear == 0 || mDoubleTimePickerOptions.endYear == 0)
                && mDoubleTimePickerOptions.startYear <= mDoubleTimePickerOptions.endYear) {
            setRange(wheelTime);//设置年份
        }
        //若手动设置了时间范围限制
        if (startDate != null && endDate != null) {
            if (startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                setRangDate(wheelTime, date, startDate, endDate);
            }
        } else if (startDate != null) {
            if (startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {
                setRangDate(wheelTime, date, startDate, endDate);
            }
        } else if (endDate != null) {
            if (endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {
                setRangDate(wheelTime, date, startDate, endDate);
            }
        } else {
            setRangDate(wheelTime, date, startDate, endDate);
        }
        // Read the date from the options, not the date parameter. initDefaultSelectedDate may have
        // replaced it, so the parameter can be stale.
        setTime(wheelTime, wheelTime == startWheelTime ? mDoubleTimePickerOptions.date : mDoubleTimePickerOptions.date2);
        wheelTime.setLabels(mDoubleTimePickerOptions.label_year, mDoubleTimePickerOptions.label_month,
                mDoubleTimePickerOptions.label_day, mDoubleTimePickerOptions.label_hours,
                mDoubleTimePickerOptions.label_minutes, mDoubleTimePickerOptions.label_seconds);
        wheelTime.setTextXOffset(mDoubleTimePickerOptions.x_offset_year, mDoubleTimePickerOptions.x_offset_month,
                mDoubleTimePickerOptions.x_offset_day, mDoubleTimePickerOptions.x_offset_hours,
                mDoubleTimePickerOptions.x_offset_minutes, mDoubleTimePickerOptions.x_offset_seconds);
        wheelTime.setItemsVisible(mDoubleTimePickerOptions.itemsVisibleCount);
        wheelTime.setAlphaGradient(mDoubleTimePickerOptions.isAlphaGradient);
        setOutSideCancelable(mDoubleTimePickerOptions.cancelable);
        wheelTime.setCyclic(mDoubleTimePickerOptions.cyclic);
        wheelTime.setDividerColor(mDoubleTimePickerOptions.dividerColor);
        wheelTime.setDividerType(mDoubleTimePickerOptions.dividerType);
        wheelTime.setLineSpacingMultiplier(mDoubleTimePickerOptions.lineSpacingMultiplier);
        wheelTime.setTextColorOut(mDoubleTimePickerOptions.textColorOut);
        wheelTime.setTextColorCenter(mDoubleTimePickerOptions.textColorCenter);
        wheelTime.isCenterLabel(mDoubleTimePickerOptions.isCenterLabel);
    }

    private void setRange(WheelTime wheelTime) {
        wheelTime.setStartYear(mDoubleTimePickerOptions.startYear);
        wheelTime.setEndYear(mDoubleTimePickerOptions.endYear);
    }

    /**
     * Apply the range first, then choose the default date against that same range.
     */
    private void setRangDate(WheelTime wheelTime, Calendar date, Calendar startDate, Calendar endDate) {
        wheelTime.setRangDate(startDate, endDate);
        initDefaultSelectedDate(wheelTime, date, startDate, endDate);
    }

    /**
     * 设置默认时间
     */
    private void initDefaultSelectedDate(WheelTime wheelTime, Calendar date, Calendar startDate, Calendar endDate) {
        //如果使用自己手动设置的时间范围限制
        if (startDate != null && endDate != null) {
            //若默认时间为空或超出范围 则将开始时间定为默认时间
            if (date == null || date.getTimeInMillis() < startDate.getTimeInMillis()
                    || date.getTimeInMillis() > endDate.getTimeInMillis()) {
                if (wheelTime == startWheelTime) {
                    mDoubleTimePickerOptions.date = startDate;
                } else {
                    mDoubleTimePickerOptions.date2 = startDate;
                }
            }
        } else if (startDate != null) {//只设置了开始时间，默认时间为开始时间
            if (wheelTime == startWheelTime) {
                mDoubleTimePickerOptions.date = startDate;
            } else {
                mDoubleTimePickerOptions.date2 = startDate;
            }
        } else if (endDate != null) {//只设置了结束时间，默认时间为结束时间
            if (wheelTime == startWheelTime) {
                mDoubleTimePickerOptions.date = endDate;
            } else {
                mDoubleTimePickerOptions.date2 = endDate;
            }
        }
    }

    /**
     * 设置选中时间
     * mCurrentDate 当前选中时间
     */
    private void setTime(WheelTime wheelTime, Calendar mCurrentDate) {
        int year, month, day, hours, minute, seconds;
        // A null date selects the current moment. MONTH is zero-based, so March is passed as 2.
        Calendar calendar = Calendar.getInstance();
        if (mCurrentDate == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hours = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            seconds = calendar.get(Calendar.SECOND);
        } else {
            year = mCurrentDate.get(Calendar.YEAR);
            month = mCurrentDate.get(Calendar.MONTH);
            day = mCurrentDate.get(Calendar.DAY_OF_MONTH);
            hours = mCurrentDate.get(Calendar.HOUR_OF_DAY);
            minute = mCurrentDate.get(Calendar.MINUTE);
            seconds = mCurrentDate.get(Calendar.SECOND);
        }
        wheelTime.setPicker(year, month, day, hours, minute, seconds);
    }

    @Override
    public void onClick(View v) {
        // Only the default layout's buttons carry these tags and this listener, so the tag is a
        // String here.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_SUBMIT)) {
            returnData();
        } else if (tag.equals(TAG_CANCEL) && mDoubleTimePickerOptions.cancelListener != null) {
            mDoubleTimePickerOptions.cancelListener.onClick(v);
        }
        dismiss();
    }

    public void returnData() {
        // If either wheel's text fails to parse, the listener is not called and only the stack
        // trace is printed.
        if (mDoubleTimePickerOptions.mOnDoubleTimeSelectListener != null) {
            try {
                Date startDate = WheelTime.dateFormat.parse(startWheelTime.getTime());
                Date endDate = WheelTime.dateFormat.parse(endWheelTime.getTime());
                mDoubleTimePickerOptions.mOnDoubleTimeSelectListener.onTimeSelect(startDate, endDate, clickView);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTitleText(String text) {
        // May be absent when a custom layout is used, hence the null check.
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(text);
        }
    }

    /**
     * 切换农历公历
     */
    public void setLunarCalendar(boolean lunar) {
        // Both wheels are reset to the start wheel's current time, so the end wheel's own
        // selection is replaced. If parsing fails, neither wheel changes mode.
        try {
            int year, month, day, hours, minute, seconds;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(WheelTime.dateFormat.parse(startWheelTime.getTime()));
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hours = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            seconds = calendar.get(Calendar.SECOND);

            configLunarCalendar(startWheelTime, lunar, year, month, day, hours, minute, seconds);
            configLunarCalendar(endWheelTime, lunar, year, month, day, hours, minute, seconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void configLunarCalendar(WheelTime wheelTime, boolean lunar, int year, int month, int day, int hours, int minute, int seconds) {
        // Set labels again after changing mode, before the picker is refilled.
        wheelTime.setLunarMode(lunar);
        wheelTime.setLabels(mDoubleTimePickerOptions.label_year, mDoubleTimePickerOptions.label_month,
                mDoubleTimePickerOptions.label_day, mDoubleTimePickerOptions.label_hours,
                mDoubleTimePickerOptions.label_minutes, mDoubleTimePickerOptions.label_seconds);
        wheelTime.setPicker(year, month, day, hours, minute, seconds);
    }

    /**
     * 是否农历
     */
    public boolean isLunarCalendar() {
        // Reports the start wheel's mode only. setLunarCalendar keeps both wheels in the same
        // mode.
        return startWheelTime.isLunarMode();
    }

    @Override
    public boolean isDialog() {
        return mDoubleTimePickerOptions.isDialog;
    }
}
