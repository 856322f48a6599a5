package com.bm001.arena.support.choose;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.support.choose.callback.IChooseMulitDataCallback;
import com.bm001.arena.support.choose.callback.IChooseSingleDataCallback;
import com.bm001.arena.support.choose.callback.IChooseSupportCallback;
import com.bm001.arena.support.choose.callback.IChooseTimeCallback;
import com.bm001.arena.support.choose.callback.ISelectBoxCallback;
import com.bm001.arena.support.choose.callback.ISelectMenuCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.ChooseTimeTypeEnum;
import com.bm001.arena.support.choose.config.CustomDataHandlerConfig;
import com.bm001.arena.support.choose.config.SelectBoxConfig;
import com.bm001.arena.support.choose.config.SelectListConfig;
import com.bm001.arena.support.choose.config.SelectMenuConfig;
import com.bm001.arena.support.choose.config.SelectMenuItemData;
import com.bm001.arena.support.choose.popup.SelectBoxBottomPopup;
import com.bm001.arena.support.choose.popup.SelectListBottomPopup;
import com.bm001.arena.support.choose.popup.SelectListPartShadowPopup;
import com.bm001.arena.support.choose.popup.SelectMenuPopup;
import com.bm001.arena.support.choose.view.time.DoubleTimePickerBuilder;
import com.bm001.arena.support.choose.view.time.DoubleTimePickerView;
import com.bm001.arena.support.choose.view.time.OnDoubleTimeSelectListener;
import com.bm001.arena.support.choose.view.time.TimePickerConfig;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.contrarywind.interfaces.IPickerViewData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseSupportHelper {

    /**
     * Bound only when the list-data layout is inflated in builderListDataPicker, and null before
     * that. They are reused by every later list picker built on this instance.
     */
    private EditText mEtInputStart, mEtInputEnd;
    /**
     * Captured from the input boxes when finish is tapped. They are not reset afterwards. The
     * static entry points use a fresh helper on every call.
     */
    private String mInputStartValue, mInputEndValue;
    /**
     * Holds the custom title-button text only between a tap on that button and the following
     * returnData(). Any wheel scroll clears it. So when the select callback fires, a non-null
     * value means "report the button text instead of the formatted date".
     */
    private String mChooseTitleBtnValue;
    private TimePickerView mTimePickerView;
    private DoubleTimePickerView mDoubleTimePickerView;
    private OptionsPickerView mListDataPicker;

    /**
     * 时间选择器
     */
    public static final int CHOOSE_PICKER_TYPE_TIME = 1;
    /**
     * 选择数据
     */
    public static final int CHOOSE_PICKER_TYPE_LIST_DATA = 2;
    /**
     * 筛选弹窗--底部弹窗
     */
    public static final int CHOOSE_PICKER_SELECT_BOX = 3;
    /**
     * 筛选弹窗--局部弹窗
     */
    public static final int CHOOSE_PICKER_SELECT_LIST = 4;
    /**
     * 选择菜单
     */
    public static final int CHOOSE_PICKER_SELECT_MENU = 5;

    /**
     * 选择时间格式
     */
    public static final String TIME_FORMAT_Y_M = "YYYY-MM";
    /**
     * These use uppercase Y and D. convertFormat lowercases them before any SimpleDateFormat sees
     * them.
     */
    public static final String TIME_FORMAT_Y_M_D = "YYYY-MM-DD";

    /**
     * 显示时间选择器
     * @param activity 上下文
     * @param timePickerConfig 时间配置
     * @param endTimePickerConfig 结束时间 若不为空则为双时间选择器
     * @param callback 本地回调
     */
    private void showTimePicker(Activity activity, TimePickerConfig timePickerConfig, TimePickerConfig endTimePickerConfig, IChooseSupportCallback callback) {
        // Must run before format is read below. Both the result formatter and the fallback parse
        // in getSelectedDate rely on the lowercase pattern letters.
        convertFormat(timePickerConfig);
        String finalFormat = timePickerConfig.format;
        Calendar selectedDate = getSelectedDate(timePickerConfig, finalFormat);
        Calendar startDate = getStartDate(timePickerConfig);
        Calendar endDate = getEndDate(timePickerConfig);

        if(endTimePickerConfig == null){
            // 单时间选择器

            // 判断显示模式
            boolean[] modeConfig = getTimeModeConfig(timePickerConfig);

            mTimePickerView = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            SimpleDateFormat sdf = new SimpleDateFormat(finalFormat);
                            String dateStr = sdf.format(date);

                            // Both checks are needed. The button must be configured, and it must
                            // have been tapped since the last wheel change. Otherwise the
                            // formatted wheel date is returned.
                            if(timePickerConfig != null && !TextUtils.isEmpty(timePickerConfig.titleBtnValue) && !TextUtils.isEmpty(mChooseTitleBtnValue)){
                                // 点击的是自定义文本
                                dateStr = timePickerConfig.titleBtnValue;
                            }

                            if (callback != null) {
                                callback.callback(dateStr);
                            }
                        }
                    })
                    .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                        // Scrolling after the custom button was tapped drops its value, so the
                        // confirmed result is the date on the wheels again.
                        @Override
                        public void onTimeSelectChanged(Date date) {
                            // 重置自定义值
                            mChooseTitleBtnValue = null;
                        }
                    })
                    // 设置分割线的颜色
                    .setDividerColor(Color.parseColor(ConfigConstant.getInstance().mMainThemeColor))
                    //设置分割线的行间距
                    .setLineSpacingMultiplier(1.6f)
                    //设置选中时间
                    .setDate(selectedDate)
                    //设置时间起始和结束时间
                    .setRangDate(startDate, endDate)
                    //是否显示为对话框样式
                    .isDialog(true)
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            // 配置时间显示模式
                            configTimeModeView(v, modeConfig);

                            TextView tvTitle = v.findViewById(R.id.tv_title);
                            TextView tvToday = v.findViewById(R.id.stv_to_today);

                            // needClear takes precedence over both title and titleBtnValue. The
                            // title itself becomes the tap target. It dismisses, reports the
                            // literal "clear" and then calls clear(), all without going through
                            // onTimeSelect.
                            if(timePickerConfig.needClear){
                                tvTitle.setText("点击清空日期");
                                tvTitle.setOnClickListener(t -> {
                                    mTimePickerView.dismiss();

                                    if(callback != null){
                                        callback.callback("clear");
                                        callback.clear();
                                    }
                                });
                            }else {
                                // 判断是否需要自定义id
                                if(!TextUtils.isEmpty(timePickerConfig.title)){
                                    tvTitle.setText(timePickerConfig.title);
                                }else if(timePickerConfig != null && !TextUtils.isEmpty(timePickerConfig.titleBtnValue)){
                                    tvTitle.setVisibility(View.GONE);

                                    tvToday.setText(timePickerConfig.titleBtnValue);
                                    tvToday.setVisibility(View.VISIBLE);
                                    tvToday.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Set before returnData() so the select listener sees
                                            // it and reports the button text rather than the wheel
                                            // date.
                                            mChooseTitleBtnValue = timePickerConfig.titleBtnValue;

                                            mTimePickerView.returnData();
                                            mTimePickerView.dismiss();
                                        }
                                    });
                                }
                            }

                            TextView tvSubmit = v.findViewById(R.id.tv_finish);
                            TextView tvCancel = v.findViewById(R.id.tv_cancel);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mTimePickerView.returnData();
                                    mTimePickerView.dismiss();
                                }
                            });
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mTimePickerView.dismiss();
                                }
                            });
                        }
                    })
                    .setContentTextSize(18)
                    .setType(modeConfig)
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false)
                    .build();

            showTimePicker(mTimePickerView);
        }else{
            // 双时间选择器
            // 转换时间类型
            convertFormat(endTimePickerConfig);

            // 时间格式
            String finalEndFormat = endTimePickerConfig.format;
            // 判断显示模式
            boolean[] modeConfig = getTimeModeConfig(timePickerConfig);
            // Each wheel gets its own column mask from its own config's mode.
            boolean[] modeConfig2 = getTimeModeConfig(endTimePickerConfig);
            // 选中时间
            Calendar selectedDate2 = getSelectedDate(endTimePickerConfig, finalEndFormat);
            // 时间区间
            Calendar startDate2 = getStartDate(endTimePickerConfig);
            Calendar endDate2 = getEndDate(endTimePickerConfig);

            // The result is always shaped {"value": {"startTime": ..., "endTime": ...}}. Only the
            // end time can be replaced by the custom button text. A JSONException here is
            // swallowed and no callback is made.
            mDoubleTimePickerView = new DoubleTimePickerBuilder(activity, new OnDoubleTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, Date date2, View v) {
                            // Each half is formatted with its own config's pattern, so start and
                            // end may use different formats.
                            SimpleDateFormat sdf = new SimpleDateFormat(finalFormat);
                            SimpleDateFormat sdf2 = new SimpleDateFormat(finalEndFormat);
                            String date1Str = sdf.format(date);
                            String date2Str;

                            if(endTimePickerConfig != null && !TextUtils.isEmpty(endTimePickerConfig.titleBtnValue) && !TextUtils.isEmpty(mChooseTitleBtnValue)){
                                // 点击的是自定义文本
                                date2Str = endTimePickerConfig.titleBtnValue;
                            }else {
                                date2Str = sdf2.format(date2);
                            }

                            try{
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("startTime", date1Str);
                                jsonObject.put("endTime", date2Str);
                                JSONObject returnValue = new JSONObject();
                                returnValue.put("value", jsonObject);
                                if (callback != null) {
                                    callback.callback(returnValue);
                                }
                            }catch (Exception e){
                            }
                        }
                    })
                    // 设置分割线的颜色
                    .setDividerColor(Color.parseColor(ConfigConstant.getInstance().mMainThemeColor))
                    //设置分割线的行间距
                    .setLineSpacingMultiplier(1.6f)
                    //设置选中时间
                    .setDate(selectedDate)
                    .setDate2(selectedDate2)
                    //设置时间起始和结束时间
                    .setRangDate(startDate, endDate)
                    // 设置时间范围2的起始终止时间
                    .setRangDate2(startDate2, endDate2)
                    //是否显示为对话框样式
                    .isDialog(true)
                    .setLayoutRes(R.layout.pickerview_custom_double_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            View pickView1 = v.findViewById(R.id.timepicker1);
                            View pickView2 = v.findViewById(R.id.timepicker2);

                            // 配置时间显示模式
                            configTimeModeView(pickView1, modeConfig);
                            configTimeModeView(pickView2, modeConfig2);

                            TextView tvTitle = v.findViewById(R.id.tv_title);
                            TextView tvToday = v.findViewById(R.id.stv_to_today);

                            // Clear mode for the double picker is taken from the start config
                            // alone. It reports "clear" in both startTime and endTime, then calls
                            // clear().
                            if(timePickerConfig.needClear){
                                tvTitle.setText("点击清空日期");
                                tvTitle.setOnClickListener(t -> {
                                    mDoubleTimePickerView.dismiss();

                                    try{
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("startTime", "clear");
                                        jsonObject.put("endTime", "clear");
                                        JSONObject returnValue = new JSONObject();
                                        returnValue.put("value", jsonObject);
                                        if (callback != null) {
                                            callback.callback(returnValue);
                                            callback.clear();
                                        }
                                    }catch (Exception e){
                                    }
                                });
                            }else {
                                // 判断是否需要自定义id
                                if(!TextUtils.isEmpty(timePickerConfig.title)){
                                    tvTitle.setText(timePickerConfig.title);
                                }else if(endTimePickerConfig != null && !TextUtils.isEmpty(endTimePickerConfig.titleBtnValue)){
                                    tvTitle.setVisibility(View.GONE);

                                    tvToday.setText(endTimePickerConfig.titleBtnValue);
                                    tvToday.setVisibility(View.VISIBLE);

                                    tvToday.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mChooseTitleBtnValue = endTimePickerConfig.titleBtnValue;

                                            mDoubleTimePickerView.returnData();
                                            mDoubleTimePickerView.dismiss();
                                        }
                                    });
                                }
                            }

                            TextView tvSubmit = v.findViewById(R.id.tv_finish);
                            TextView tvCancel = v.findViewById(R.id.tv_cancel);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDoubleTimePickerView.returnData();
                                    mDoubleTimePickerView.dismiss();
                                }
                            });
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDoubleTimePickerView.dismiss();
                                }
                            });
                        }
                    })
                    .setContentTextSize(16)
                    .setType(modeConfig)
                    .setType2(modeConfig2)
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false)
                    .build();

            showTimePicker(mDoubleTimePickerView);
        }
    }

    /**
     * SimpleDateFormat reads 'Y' as week-year and 'D' as day-of-year. Config formats such as
     * TIME_FORMAT_Y_M_D ("YYYY-MM-DD") are therefore rewritten to "yyyy-MM-dd". Other letters pass
     * through unchanged. The config is changed in place, so every later read of format sees the
     * converted pattern, and a second call changes nothing.
     */
    private void convertFormat(TimePickerConfig timePickerConfig) {
        if(!TextUtils.isEmpty(timePickerConfig.format)){
            if(timePickerConfig.format.contains("Y")){
                timePickerConfig.format = timePickerConfig.format.replace('Y', 'y');
            }
            if(timePickerConfig.format.contains("D")){
                timePickerConfig.format = timePickerConfig.format.replace('D', 'd');
            }
        }
    }

    /**
     * The default upper bound is set with Calendar.set(year, month, day), so the time-of-day
     * fields keep the current clock. A trimmed value of exactly 10 characters is parsed with the
     * day formatter, and a longer one with the full formatter. Shorter or unparsable values keep
     * the default. The trim is written back into the config.
     */
    private Calendar getEndDate(TimePickerConfig timePickerConfig) {
        Calendar endDate = Calendar.getInstance();
        // 默认最大日期
        endDate.set(2100, 12, 1);
        if(!TextUtils.isEmpty(timePickerConfig.maxDate)){
            // 最大时间不为空 要做格式校验
            timePickerConfig.maxDate = timePickerConfig.maxDate.trim();

            if(timePickerConfig.maxDate.length() == 10){
                try {
                    endDate.setTime(DateUtil.DATE_FORMATER_DAY.parse(timePickerConfig.maxDate));
                } catch (ParseException e) {
                }
            }else if(timePickerConfig.maxDate.length() > 10){
                try {
                    endDate.setTime(DateUtil.DATE_FORMATER_FULL.parse(timePickerConfig.maxDate));
                } catch (ParseException e) {
                }
            }
        }
        return endDate;
    }

    /**
     * Same rules as getEndDate: 10 characters use the day formatter, more use the full formatter,
     * and anything else keeps the default lower bound. The trimmed value is written back into the
     * config.
     */
    private Calendar getStartDate(TimePickerConfig timePickerConfig) {
        Calendar startDate = Calendar.getInstance();
        // 最小日期
        startDate.set(1900, 1, 1);
        if(!TextUtils.isEmpty(timePickerConfig.minDate)){
            // 最小时间不为空 要做格式校验
            timePickerConfig.minDate = timePickerConfig.minDate.trim();

            if(timePickerConfig.minDate.length() == 10){
                try {
                    startDate.setTime(DateUtil.DATE_FORMATER_DAY.parse(timePickerConfig.minDate));
                } catch (ParseException e) {
                }
            }else if(timePickerConfig.minDate.length() > 10){
                try {
                    startDate.setTime(DateUtil.DATE_FORMATER_FULL.parse(timePickerConfig.minDate));
                } catch (ParseException e) {
                }
            }
        }
        return startDate;
    }

    /**
     * Starts from the current moment. A trimmed 10-character value goes to the day formatter. A
     * value of any other length is parsed with the picker's format when one is set, otherwise the
     * current moment is kept. A parse failure in the day branch also keeps the current moment.
     */
    private Calendar getSelectedDate(TimePickerConfig timePickerConfig, String finalFormat) {
        Calendar selectedDate = Calendar.getInstance();
        if(!TextUtils.isEmpty(timePickerConfig.value)){
            // 默认时间不为空 要做格式校验
            timePickerConfig.value = timePickerConfig.value.trim();

            if(timePickerConfig.value.length() == 10){
                try {
                    selectedDate.setTime(DateUtil.DATE_FORMATER_DAY.parse(timePickerConfig.value));
                } catch (ParseException e) {
                }
            }else if(timePickerConfig.value.length() == 10){
                try {
                    selectedDate.setTime(DateUtil.DATE_FORMATER_FULL.parse(timePickerConfig.value));
                } catch (ParseException e) {
                }
            }else if(!TextUtils.isEmpty(finalFormat)){
                // 根据原格式解析目标时间
                return fullDataByFormat(timePickerConfig.value, finalFormat);
            }
        }

        return selectedDate;
    }

    /**
     * Parses the value with the picker's own pattern, then fills every calendar field whose token
     * is missing from the pattern. Minute and second become 0; the rest are copied from the
     * current time. For example, with pattern "yyyy-MM", day and hour come from now while minute
     * and second are zeroed. Token matching is a case-sensitive substring test, so "MM" and "mm"
     * are told apart. Returns null when the value does not match the pattern.
     */
    private Calendar fullDataByFormat(String date, String format) {
        try{
            SimpleDateFormat formator = new SimpleDateFormat(format);
            Date dateValue = formator.parse(date);

            Map<String, Integer> keyFieldMaps = new HashMap<>(6);
            // 格式与日历字段匹配
            keyFieldMaps.put("yyyy", Calendar.YEAR);
            keyFieldMaps.put("MM", Calendar.MONTH);
            keyFieldMaps.put("dd", Calendar.DATE);
            keyFieldMaps.put("HH", Calendar.HOUR);
            keyFieldMaps.put("mm", Calendar.MINUTE);
            keyFieldMaps.put("ss", Calendar.SECOND);

            Calendar calendarValue = Calendar.getInstance();
            calendarValue.setTime(dateValue);

            Calendar calendarNow = Calendar.getInstance();
            // The fields are set one at a time in HashMap key order.
            for(String key : keyFieldMaps.keySet()){
                if(!format.contains(key)){
                    // 不包含其中的某一位的时候需要补位
                    Integer field = keyFieldMaps.get(key);
                    if(field == Calendar.MINUTE || field == Calendar.SECOND){
                        // 需要补0的
                        calendarValue.set(field, 0);
                    }else {
                        // 需要补当前的
                        calendarValue.set(field, calendarNow.get(field));
                    }
                }
            }

            return calendarValue;
        }catch (ParseException exception){
        }
        return null;
    }

    /**
     * 配置显示的时间单位
     * @param v
     */
    private void configTimeModeView(View v, boolean[] booleans) {
        List<TextView> tvs = new ArrayList<>(6);
        // 获取文本显示
        tvs.add(v.findViewById(R.id.tv_y_tag));
        tvs.add(v.findViewById(R.id.tv_m_tag));
        tvs.add(v.findViewById(R.id.tv_d_tag));
        tvs.add(v.findViewById(R.id.tv_h_tag));
        tvs.add(v.findViewById(R.id.tv_M_tag));
        tvs.add(v.findViewById(R.id.tv_s_tag));

        for(int i = 0;i < booleans.length; i++){
            tvs.get(i).setVisibility(booleans[i] ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the six-flag column mask in the order year, month, day, hour, minute, second,
     * matching configTimeModeView and setType. "date" shows the first three, "time" shows hour and
     * minute, and "datetime" shows all but seconds. A custom mode of exactly six dash-separated
     * parts turns on each part equal to "1"; for example "1-1-0-0-0-0" shows year and month. Every
     * other string, including a custom mode with the wrong part count, shows all six columns.
     */
    private boolean[] getTimeModeConfig(TimePickerConfig timePickerConfig) {
        // 判断显示模式
        boolean[] modeConfig;
        switch (timePickerConfig.mode){
            case "date":
                modeConfig = new boolean[]{true, true, true, false, false, false};
                break;
            case "time":
                modeConfig = new boolean[]{false, false, false, true, true, false};
                break;
            case "datetime":
                modeConfig = new boolean[]{true, true, true, true, true, false};
                break;
            default:
                if(timePickerConfig.mode.contains("-")){
                    String[] modeStrs = timePickerConfig.mode.split("-");
                    if(modeStrs.length == 6){
                        modeConfig = new boolean[]{
                                "1".equals(modeStrs[0]),
                                "1".equals(modeStrs[1]),
                                "1".equals(modeStrs[2]),
                                "1".equals(modeStrs[3]),
                                "1".equals(modeStrs[4]),
                                "1".equals(modeStrs[5])
                        };
                        break;
                    }
                }
                modeConfig = new boolean[]{true, true, true, true, true, true};
                break;
        }
        return modeConfig;
    }

    /**
     * Only a picker built with isDialog(true) has a dialog. Its content is stretched to full width
     * and docked at the bottom, with a slide animation and 30% dimming. Without a dialog the
     * picker is shown unchanged.
     */
    private void showTimePicker(BasePickerView pickerView) {
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pickerView.show();
    }

    /**
     * 内部显示选择弹窗
     * @param title
     * @param optionsTitle 选项卡标题(3项以内)
     * @param pickerData
     */
    private void showListDataPicker(Activity activity, String title, String unit, int needInputSize, JSONArray optionsTitle, JSONArray selectedValue, JSONArray pickerData, IChooseSupportCallback callback){
        try {
            if(pickerData == null || pickerData.length() < 1){
                // 选项数据为空
                return;
            }

            if(pickerData.get(0) instanceof JSONArray){
                showListDataPickerByArray(activity, unit,needInputSize, title, optionsTitle, selectedValue, pickerData, callback);
            }else if(pickerData.get(0) instanceof JSONObject){
                showListDataPickerByMulit(activity, unit,needInputSize, title, optionsTitle, selectedValue, pickerData, callback);
            } else {
                showListDataPickerBySingle(activity, unit,needInputSize, title, optionsTitle, selectedValue, pickerData ,callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单列数据选择
     * @param activity
     * @param needInputSize
     * @param title
     * @param optionsTitle
     * @param selectedValue
     * @param pickerData
     * @param callback
     */
    private void showListDataPickerBySingle(Activity activity, String unit, int needInputSize, String title, JSONArray optionsTitle, JSONArray selectedValue, JSONArray pickerData, IChooseSupportCallback callback) {
        String selectItem = null;
        try {
            selectItem = selectedValue.length() != 0 ? selectedValue.getString(0) : "";
        } catch (JSONException e) {
        }

        List<IPickerViewData> optionsItems = new ArrayList<>(pickerData.length());
        // Returns the row whose text matches selectItem, or 0 when nothing matches.
        int option1 = warpPickerViewData(pickerData, selectItem, optionsItems);

        OptionsPickerBuilder builder = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String value = optionsItems.get(options1).getPickerViewText();

                if(!TextUtils.isEmpty(mInputStartValue)){
                    value = mInputStartValue;
                }

                if(!TextUtils.isEmpty(mInputEndValue)){
                    value += "-"+mInputEndValue;
                }

                if(callback != null){
                    callback.callback(value);
                }
            }
        });

        // 构建选择弹窗
        mListDataPicker = builderListDataPicker(title, unit, needInputSize, optionsTitle, builder, optionsItems, null);

        // 添加数据
        mListDataPicker.setPicker(optionsItems);
        mListDataPicker.setSelectOptions(option1);

        // 显示弹窗
        showListDataPicker(mListDataPicker);

        // 处理输入框显示
        if(needInputSize != 0){
            try {
                if(needInputSize == 2){
                    // With two boxes, a preselected "a-b" fills start with a and end with b, and
                    // the unit is stripped from b only. A preselection without "-" leaves both
                    // boxes untouched. Any exception, including a null selectItem, is swallowed.
                    if(selectItem.contains("-")){
                        String[] splitStr = selectItem.split("-");
                        mEtInputStart.setText(splitStr[0]);
                        String value =  splitStr[1];
                        if(!TextUtils.isEmpty(unit) && value.contains(unit)){
                            value = value.replace(unit, "");
                        }
                        mEtInputEnd.setText(value);
                    }
                }else{
                    // 单输入单位直接展示
                    mEtInputStart.setText(selectItem);
                }
            }catch (Exception e){
            }
        }
    }

    /**
     * Same bottom docking as the time picker. The window background is also made transparent and
     * its width set to match the parent, so only the custom layout's own background shows.
     */
    private void showListDataPicker(OptionsPickerView pickerView){
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        pickerView.show();
    }

    /**
     * 新增二维级联弹窗显示
     *
     * 注意由于组件问题只能最多显示三位
     * @param title
     * @param optionsTitle
     * @param pickerData
     * @param callback
     */
    private void showListDataPickerByMulit(Activity activity, String unit, int needInputSize, String title, JSONArray optionsTitle, JSONArray selectedValue, JSONArray pickerData, IChooseSupportCallback callback) throws JSONException {
        String selectLevel1 = null;
        String selectLevel2 = null;
        String selectLevel3 = null;

        // A missing selected level becomes "", so that level stays at row 0 unless a label is
        // itself empty.
        try{
            if(selectedValue.length() >= 1){
                selectLevel1 = selectedValue.getString(0);
            }else {
                selectLevel1 = "";
            }
        }catch (JSONException e){
        }

        try{
            if(selectedValue.length() >= 2){
                selectLevel2 = selectedValue.getString(1);
            }else {
                selectLevel2 = "";
            }
        }catch (JSONException e){
        }

        try{
            if(selectedValue.length() >= 3){
                selectLevel3 = selectedValue.getString(2);
            }else {
                selectLevel3 = "";
            }
        }catch (JSONException e){
        }

        List<IPickerViewData> options1Items = new ArrayList<>();
        ArrayList<List<String>> options2Items = new ArrayList<>();
        ArrayList<List<List<String>>> options3Items = new ArrayList<>();

        int option1 = 0;
        int option2 = 0;
        int option3 = 0;
        boolean hasLevel3 = false;

        // 遍历一级数据
        for(int oneIndex = 0;oneIndex < pickerData.length();oneIndex++){
            JSONObject oneObject = pickerData.getJSONObject(oneIndex);
            // 遍历当前的一级数据只有一个key
            if(oneObject.keys().hasNext()){
                String level1 = oneObject.keys().next();
                options1Items.add(new IPickerViewData() {
                    @Override
                    public String getPickerViewText() {
                        return level1;
                    }
                });
                if(level1.equals(selectLevel1)){
                    option1 = oneIndex;
                }
                Object level2Object = oneObject.get(level1);
                List<String> level2s = new ArrayList<>();
                List<List<String>> level2ObjectLists = new ArrayList<>();
                if(level2Object instanceof JSONArray){
                    JSONArray level2Array = (JSONArray)level2Object;
                    for(int twoIndex = 0;twoIndex < level2Array.length();twoIndex++){
                        Object level2ArrayObject = level2Array.get(twoIndex);
                        if(!(level2ArrayObject instanceof  JSONObject)){
                            // 只有二级数据
                            String level2Item = level2ArrayObject.toString();
                            level2s.add(level2Item);
                            level2ObjectLists.add(new ArrayList<>());
                            if(level2Item.equals(selectLevel2)){
                                option2 = twoIndex;
                            }
                        }else{
                            JSONObject threeObject = (JSONObject)level2ArrayObject;
                            // An empty object adds no row for this entry.
                            if(!threeObject.keys().hasNext()){
                                continue;
                            }
                            String level2Item = threeObject.keys().next();

                            level2s.add(level2Item);
                            if(level2Item.equals(selectLevel2)){
                                option2 = twoIndex;
                            }

                            Object level3Object = threeObject.get(level2Item);
                            // A second-level label without an array is still listed but gets an
                            // empty third-level list.
                            if(!(level3Object instanceof JSONArray)){
                                level2ObjectLists.add(new ArrayList<>());
                                continue;
                            }
                            JSONArray level3Array = (JSONArray)level3Object;
                            hasLevel3 = true;
                            List<String> level3s = new ArrayList<>(level3Array.length());
                            for(int threeIndex = 0;threeIndex < level3Array.length();threeIndex++){
                                String level3Item = level3Array.get(threeIndex).toString();
                                level3s.add(level3Item);

                                if(level3Item.equals(selectLevel3)){
                                    option3 = threeIndex;
                                }
                            }
                            level2ObjectLists.add(level3s);
                        }
                    }
                }
                options2Items.add(level2s);
                // options3Items gets one entry per level-1 group so the indexes stay aligned.
                options3Items.add(level2ObjectLists);

            }
        }

        // 构建选择弹窗
        OptionsPickerBuilder builder = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                JSONArray jsonArray = new JSONArray();
                if(options1Items.size() > 0){
                    jsonArray.put(options1Items.get(options1).getPickerViewText());
                }
                // The size checks keep an empty second or third level from being indexed. A third
                // label is added only when the chosen row has a non-empty third list.
                if(options2Items.size() > 0 && options2Items.get(options1).size() > 0){
                    jsonArray.put(options2Items.get(options1).get(options2));
                }
                if(options2Items.size() > 0 && options3Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0){
                    jsonArray.put(options3Items.get(options1).get(options2).get(options3));
                }
                if(callback != null){
                    callback.callback(jsonArray);
                }
            }
        });
        mListDataPicker = builderListDataPicker(title, unit, needInputSize, optionsTitle, builder ,null, null);

        // 添加数据
        if(hasLevel3){
            mListDataPicker.setPicker(options1Items, options2Items, options3Items);
            mListDataPicker.setSelectOptions(option1, option2, option3);
        }else{
            mListDataPicker.setPicker(options1Items, options2Items);
            mListDataPicker.setSelectOptions(option1, option2);
        }

        // 显示弹窗
        showListDataPicker(mListDataPicker);
    }

    /**
     * pickerData holds one to three independent columns, each a JSONArray of strings; elements
     * beyond the third are ignored. getJSONArray throws for a non-array element, and
     * showListDataPicker catches that.
     */
    private void showListDataPickerByArray(Activity activity, String unit, int needInputSize, String title, JSONArray optionsTitle, JSONArray selectedValue, JSONArray pickerData, IChooseSupportCallback callback) throws JSONException {
        JSONArray array1 = pickerData.getJSONArray(0);
        JSONArray array2 = null;
        if(pickerData.length() >= 2){
            array2 = pickerData.getJSONArray(1);
        }
        JSONArray array3 = null;
        if(pickerData.length() >= 3){
            array3 = pickerData.getJSONArray(2);
        }

        List<IPickerViewData> options1Items = new ArrayList<>(array1 != null ? array1.length() : 5);
        List<IPickerViewData> options2Items = array2 != null ? new ArrayList<IPickerViewData>(array2.length()) : null;
        List<IPickerViewData> options3Items = array3 != null ? new ArrayList<IPickerViewData>(array3.length()) : null;

        String selectItem1 = null;
        try{
            if(selectedValue.length() >= 1){
                selectItem1 = selectedValue.getString(0);
            }else {
                selectItem1 = "";
            }
        }catch (JSONException e){
        }

        String selectItem2 = null;
        try{
            if(selectedValue.length() >= 2){
                selectItem2 = selectedValue.getString(1);
            }else {
                selectItem2 = "";
            }
        }catch (JSONException e){
        }

        String selectItem3 = null;
        try{
            if(selectedValue.length() >= 3){
                selectItem3 = selectedValue.getString(2);
            }else {
                selectItem3 = "";
            }
        }catch (JSONException e){
        }

        int select1 = warpPickerViewData(array1, selectItem1, options1Items);
        int select2 = 0;
        if(array2 != null){
            select2 = warpPickerViewData(array2, selectItem2, options2Items);
        }
        int select3 = 0;
        if(array3 != null){
            select3 = warpPickerViewData(array3, selectItem3, options3Items);
        }

        // 构建选择弹窗
        OptionsPickerBuilder builder = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                JSONArray jsonArray = new JSONArray();
                if(options1Items != null){
                    if(!TextUtils.isEmpty(mInputStartValue)){
                        // 输入文本则为输入框的值
                        jsonArray.put(mInputStartValue);
                    }else {
                        // 未输入文本则为点击的值
                        jsonArray.put(options1Items.get(options1).getPickerViewText());
                    }

                }
                if(options2Items != null){
                    if(!TextUtils.isEmpty(mInputStartValue)){
                        if(needInputSize == 1){
                            // 单输入框时按“-”拆分输入值
                            if(mInputStartValue.contains("-")){
                                String[] inputStartValues = mInputStartValue.split("-");
                                jsonArray = new JSONArray();
                                jsonArray.put(inputStartValues[0]);
                                if(inputStartValues.length >= 2){
                                    jsonArray.put(inputStartValues[1]);
                                }
                            }else{
                                // 传递当前起始值
                                jsonArray.put(mInputStartValue);
                            }
                        }else{
                            jsonArray.put(mInputEndValue);
                        }
                    }else {
                        // 未输入文本则为点击的值
                        jsonArray.put(options2Items.get(options2).getPickerViewText());
                    }
                }
                if(options3Items != null){
                    jsonArray.put(options3Items.get(options3).getPickerViewText());
                }
                if(callback != null){
                    callback.callback(jsonArray);
                }
            }
        });
        // This column group is what lets the change listener mirror columns 1 and 2 into the input
        // boxes.
        List<List<IPickerViewData>> dataList = new ArrayList<>(3);
        dataList.add(options1Items);
        if(options2Items != null){
            dataList.add(options2Items);
        }

        if(options3Items != null){
            dataList.add(options3Items);
        }

        mListDataPicker = builderListDataPicker(title, unit, needInputSize, optionsTitle, builder, null, dataList);

        // 添加数据
        mListDataPicker.setNPicker(options1Items, options2Items, options3Items);
        mListDataPicker.setSelectOptions(select1, select2, select3);

        // 显示弹窗
        showListDataPicker(mListDataPicker);

        // 处理输入框显示
        if(needInputSize != 0){
            // Two boxes get the first two preselected values with the unit removed. A single box
            // gets "first-second", using row 0 of a column when nothing was preselected for it. If
            // there is no second column, the lookup throws and the box is cleared instead.
            if(needInputSize == 2){
                try{
                    mEtInputStart.setText(!TextUtils.isEmpty(unit) && selectItem1.contains(unit) ? selectItem1.replace(unit, "") : selectItem1);
                    mEtInputEnd.setText(!TextUtils.isEmpty(unit) && selectItem2.contains(unit) ? selectItem2.replace(unit, "") : selectItem2);
                }catch (Exception e){
                }
            }else{
                try{
                    String firstValue = TextUtils.isEmpty(selectItem1) ?
                            options1Items.get(0).getPickerViewText() : selectItem1;
                    String secondValue = TextUtils.isEmpty(selectItem2) ?
                            options2Items.get(0).getPickerViewText() : selectItem2;
                    mEtInputStart.setText(firstValue + "-" + secondValue);
                }catch (Exception e){
                    try{
                        mEtInputStart.setText("");
                    }catch (Exception ee){
                    }
                }
            }
        }
    }

    /**
     * Exactly one of optionsItems and dataListGroup is expected to be set: the former for a single
     * column, the latter for independent columns. Cascading data passes neither, so its wheel
     * changes never touch the input boxes.
     */
    private OptionsPickerView builderListDataPicker(String title, String unit, int needInputSize, JSONArray optionsTitle, OptionsPickerBuilder builder, List<IPickerViewData> optionsItems, List<List<IPickerViewData>> dataListGroup) {

        int colorDefault = Color.parseColor("#F0F0F0");

        final String VALUE_TEMP_UN_LIMIT = "不限";

        OptionsPickerView pickerView = builder.setContentTextSize(16)
               // 设置分割线的颜色
                .setDividerColor(colorDefault)
                .setSelectOptions(0)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "") // 显示在最后位置的标签
                .setTextColorOut(Color.parseColor("#999999"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        if(needInputSize > 0 && optionsItems != null){
                            // 一维数据
                            // 联动选中文本的值
                            String value = optionsItems.get(options1).getPickerViewText();
                            // Empty text and the VALUE_TEMP_UN_LIMIT entry leave the input boxes
                            // as they are.
                            if(!TextUtils.isEmpty(value) && !VALUE_TEMP_UN_LIMIT.equals(value)){
                                String unitValue = unit;
                                if(unitValue == null){
                                    unitValue = "";
                                }
                                // Range text is split on "-" into both boxes, with the unit
                                // removed from each. For example "10kg-20kg" with unit "kg" gives
                                // "10" and "20". A null unit is treated as "", and removing ""
                                // changes nothing.
                                if(value.contains("-")){
                                    String[] splitStr = value.split("-");
                                    if(mEtInputStart != null){
                                        mEtInputStart.setText(splitStr[0].replace(unitValue, ""));
                                    }
                                    if(mEtInputEnd != null){
                                        mEtInputEnd.setText(splitStr[1].replace(unitValue, ""));
                                    }
                                }else{
                                    if(mEtInputStart != null){
                                        if (value.contains(unitValue)){
                                            mEtInputStart.setText(value.replace(unitValue, ""));
                                        }else {
                                            mEtInputStart.setText(value);
                                        }
                                    }
                                }
                            }
                        }else if(needInputSize > 0 && dataListGroup != null){
                            // 同时需要联动输入输入框
                            // 多维数据
                            IPickerViewData item1 = null;
                            IPickerViewData item2 = null;
                            if(dataListGroup.size() >= 1){
                                item1 = dataListGroup.get(0).get(options1);
                            }

                            if(dataListGroup.size() > 1){
                                item2 = dataListGroup.get(1).get(options2);
                            }

                            // A single box shows the first two column texts joined by "-". Two
                            // boxes get them separately.
                            if(needInputSize == 1){
                                String value = "";
                                if(item1 != null){
                                    value = item1.getPickerViewText();
                                }

                                if(item2 != null){
                                    value += "-" + item2.getPickerViewText();
                                }
                                mEtInputStart.setText(value);
                            }else{
                                if(item1 != null){
                                    mEtInputStart.setText(item1.getPickerViewText());
                                }
                                if(item2 != null){
                                    mEtInputEnd.setText(item2.getPickerViewText());
                                }
                            }
                        }
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_list_data, new CustomListener() {

                    // Runs inside build(), which is what binds mEtInputStart and mEtInputEnd. With
                    // needInputSize > 0 the input row replaces the title. With 1, the separator
                    // and end box are hidden.
                    @Override
                    public void customLayout(View v) {
                        mEtInputStart = v.findViewById(R.id.et_input_start);
                        mEtInputEnd = v.findViewById(R.id.et_input_end);

                        TextView tvUnitStart = v.findViewById(R.id.tv_unit_start);
                        TextView tvUnitEnd = v.findViewById(R.id.tv_unit_end);
                        if(!TextUtils.isEmpty(unit)){
                            tvUnitStart.setText(unit);
                            tvUnitEnd.setText(unit);
                        }

                        if(needInputSize > 0){
                            v.findViewById(R.id.ll_input_container).setVisibility(View.VISIBLE);
                            v.findViewById(R.id.tv_title).setVisibility(View.GONE);

                            if(needInputSize == 1){
                                // 单输入框隐藏短横线和后输入框
                                v.findViewById(R.id.v_input_split).setVisibility(View.GONE);
                                v.findViewById(R.id.ll_input_end_container).setVisibility(View.GONE);
                            }
                        }
                        // At most three column titles are shown; any further entries are ignored.
                        if(optionsTitle != null && optionsTitle.length() != 0){
                            for(int i = 0;i < optionsTitle.length();i++){
                                String item = optionsTitle.optString(i);
                                if(i == 0){
                                    TextView oneTv = v.findViewById(R.id.tv_options_title_1);
                                    oneTv.setVisibility(View.VISIBLE);
                                    oneTv.setText(item);
                                }else if(i == 1){
                                    TextView twoTv = v.findViewById(R.id.tv_options_title_2);
                                    twoTv.setVisibility(View.VISIBLE);
                                    twoTv.setText(item);
                                }else if(i == 2){
                                    TextView threeTv = v.findViewById(R.id.tv_options_title_3);
                                    threeTv.setVisibility(View.VISIBLE);
                                    threeTv.setText(item);
                                }
                            }
                        }

                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        if(!TextUtils.isEmpty(title)){
                            tvTitle.setText(title);
                        }

                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The typed values are read before returnData() because
                                // returnData() runs onOptionsSelect synchronously, and the select
                                // listeners give non-empty typed text priority over the wheel
                                // position.
                                mInputStartValue = mEtInputStart.getText().toString();
                                mInputEndValue = mEtInputEnd.getText().toString();

                                if(mListDataPicker != null){
                                    mListDataPicker.returnData();
                                }
                                if(mListDataPicker != null){
                                    mListDataPicker.dismiss();
                                }

                                // Once this is cleared, another tap on finish reads the inputs but
                                // triggers no second returnData().
                                mListDataPicker = null;
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mListDataPicker != null){
                                    mListDataPicker.dismiss();
                                }

                                mListDataPicker = null;
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();

        return pickerView;
    }

    /**
     * Adds one row per element that getString accepts and skips the rest. Returns the index of the
     * last element equal to selectItem. The result is 0 when selectItem is empty or nothing
     * matches.
     */
    private int warpPickerViewData(JSONArray array, String selectItem, List<IPickerViewData> optionsItems){
        int selectIndex = 0;
        // 循环初始化
        for(int i = 0;i < array.length();i++){
            String item;
            try {
                item = array.getString(i);
                if(!TextUtils.isEmpty(selectItem) && selectItem.equals(item)){
                    selectIndex = i;
                }
            } catch (JSONException e) {
                continue;
            }
            optionsItems.add(new IPickerViewData() {
                @Override
                public String getPickerViewText() {
                    return item;
                }
            });
        }

        return selectIndex;
    }

    /**
     * 选择数据
     * @param context
     * @param type 1 时间 2 选项数据 3 底部筛选 4 局部筛选 5 菜单
     * @param dataObject 组件数据
     * @param coordinateObject 局部弹窗定位的视图
     * @param callback 本地回调
     */
    public void showChoosePicker(Activity context, int type, JSONObject dataObject, View coordinateObject, IChooseSupportCallback callback){
        switch (type){
            case CHOOSE_PICKER_TYPE_TIME:
                configTimeData(context, dataObject, callback);
                break;
            case CHOOSE_PICKER_TYPE_LIST_DATA:
                // 显示列表数据选择单位
                configListData(context, dataObject, callback);
                break;
            case CHOOSE_PICKER_SELECT_BOX:
                // 显示底部筛选弹窗
                configSelectBox(dataObject, callback);
                break;
            case CHOOSE_PICKER_SELECT_LIST:
                // 显示局部筛选效果
                configSelectList(dataObject, callback, coordinateObject);
                break;
            case CHOOSE_PICKER_SELECT_MENU:
                //显示menu菜单组件
                configSelectMenu(dataObject, callback);
                break;
        }
    }

    private void configSelectMenu(JSONObject dataObject, IChooseSupportCallback callback) {
        try {
            // Offsets are in dp, since showSelectMenu converts them with dip2px. A missing or
            // empty menuItems leaves the popup's item list null.
            int offsetX = dataObject.has("offsetX") ? dataObject.getInt("offsetX") : 0;
            int offsetY = dataObject.has("offsetY") ? dataObject.getInt("offsetY") : 0;

            JSONArray jsonArray;
            if(dataObject.has("menuItems")){
                jsonArray = dataObject.getJSONArray("menuItems");
            }else {
                jsonArray = new JSONArray();
            }

            List<SelectMenuItemData> menuItems = null;
            if(jsonArray != null && jsonArray.length() != 0){
                menuItems = JSON.parseArray(jsonArray.toString(), SelectMenuItemData.class);
            }

            SelectMenuConfig menuConfig = new SelectMenuConfig();
            menuConfig.offsetX = offsetX;
            menuConfig.offsetY = offsetY;
            menuConfig.menuItems = menuItems;

            showSelectMenu(menuConfig, new ISelectMenuCallback() {
                @Override
                public void selectFinish(String chooseValue) {
                    if(callback != null){
                        callback.callback(chooseValue);
                    }
                }
            });
        } catch (JSONException e) {
            if(callback != null){
                callback.error("打开组件出现错误");
            }
        }
    }

    /**
     * 时间数据处理
     * @param activity
     * @param dataObject
     * @param callback
     */
    private void configTimeData(Activity activity, JSONObject dataObject, IChooseSupportCallback callback) {
        try {
            // 时间选择
            TimePickerConfig timePickerConfig = getTimePickerConfig(dataObject);

            // 是否是双时间选择器
            TimePickerConfig timePickerConfig2 = null;
            boolean doubleTime = dataObject.has("doubleTime") && dataObject.getBoolean("doubleTime");
            if(doubleTime && dataObject.has("doubleTimeConfig")){
                timePickerConfig2 = getTimePickerConfig(dataObject.getJSONObject("doubleTimeConfig"));
            }

            showTimePicker(activity, timePickerConfig, timePickerConfig2, callback);
        } catch (Exception e) {
            if(callback != null){
                callback.error("打开组件出现错误");
            }
        }
    }

    /**
     * 选框数据处理
     * @param context
     * @param dataObject
     * @param callback 本地回调
     */
    private void configListData(Activity context, JSONObject dataObject, IChooseSupportCallback callback){
        try {
            String title = dataObject.has("title") ? dataObject.getString("title") : "";
            String unit = dataObject.has("unit") ? dataObject.getString("unit") : "";
            int needInput = dataObject.has("needInput") ? dataObject.getInt("needInput") : 0;
            JSONArray selectedValue = dataObject.has("selectedValue") ? dataObject.getJSONArray("selectedValue") : new JSONArray();
            JSONArray optionsTitle = dataObject.has("optionsTitle") ? dataObject.getJSONArray("optionsTitle") : new JSONArray();
            JSONArray pickerData = dataObject.has("pickerData") ? dataObject.getJSONArray("pickerData") : new JSONArray();

            // 包含title和自动义值
            showListDataPicker(context, title, unit, needInput, optionsTitle, selectedValue, pickerData, callback);
        } catch (JSONException e) {
            if(callback != null){
                callback.error("打开组件出现错误");
            }
        }
    }

    /**
     * Defaults are selectType 1, lineShowNum 3, selectLimitSize -1 and needTick true. Items are
     * preselected by matching value strings. optString gives "" for a missing value, so an item
     * without a value matches a selected entry without one. Every selected entry must be a
     * JSONObject, or the error callback fires.
     */
    private void configSelectBox(JSONObject dataObject, IChooseSupportCallback callback) {
        try {
            String title = dataObject.has("title") ? dataObject.getString("title") : "";
            int selectType = dataObject.has("selectType") ? dataObject.getInt("selectType") : 1;
            int lineShowNum = dataObject.has("lineShowNum") ? dataObject.getInt("lineShowNum") : 3;
            int selectLimitSize = dataObject.has("selectLimitSize") ? dataObject.getInt("selectLimitSize") : -1;
            JSONArray dataSource = dataObject.has("dataSource") ? dataObject.getJSONArray("dataSource") : new JSONArray();
            JSONArray customDataHandlerConfig = dataObject.has("customDataHandlerConfig") ? dataObject.getJSONArray("customDataHandlerConfig") : new JSONArray();

            // 选中的值
            JSONArray chooseValue = dataObject.has("value") ? dataObject.getJSONArray("value") : new JSONArray();

            boolean needTick = dataObject.has("needTick") ? dataObject.getBoolean("needTick") : true;
            // 是否显示确定按钮
            boolean needOkBtn = dataObject.has("needOkBtn") ? dataObject.getBoolean("needOkBtn") : false;
            boolean needCheckPre = dataObject.has("needCheckPre") ? dataObject.getBoolean("needCheckPre") : false;
            // 是否启用长按选择
            boolean needLongPress = dataObject.has("needLongPress") ? dataObject.getBoolean("needLongPress") : false;

            List<ChooseFilterItemData> filterItemDatas = new ArrayList<>(dataSource.length());
            for(int i  = 0; i < dataSource.length();i++){
                // 遍历数据源
                JSONObject item = dataSource.getJSONObject(i);
                ChooseFilterItemData filterItemData = new ChooseFilterItemData();
                filterItemData.text = item.optString("text");
                filterItemData.value = item.optString("value");

                if(chooseValue != null && chooseValue.length() != 0){
                    // 选中数据
                    for(int j = 0; j < chooseValue.length();j++){
                        JSONObject selectedObject = chooseValue.getJSONObject(j);
                        String checkValue = selectedObject.optString("value");
                        if(filterItemData.value.equals(checkValue)){
                            // 选中列表中
                            filterItemData.checked = true;
                            break;
                        }
                    }
                }
                filterItemDatas.add(filterItemData);
            }

            SelectBoxConfig selectBoxConfig = new SelectBoxConfig();
            // Never null here; a missing key yields an empty array, which parses to an empty list.
            if(customDataHandlerConfig != null){
                selectBoxConfig.mCustomDataHandlerConfigs = JSON.parseArray(customDataHandlerConfig.toString(), CustomDataHandlerConfig.class);
            }
            selectBoxConfig.maxSelectSize = selectLimitSize;
            selectBoxConfig.lineShowNum = lineShowNum;
            selectBoxConfig.title = title;
            selectBoxConfig.selectType = selectType;
            selectBoxConfig.needSelectedTick = needTick;
            selectBoxConfig.needLongPress = needLongPress;
            selectBoxConfig.needOkBtn = needOkBtn;
            selectBoxConfig.needCheckPre = needCheckPre;
            boolean longPress = needLongPress;
            showSelectBox(filterItemDatas, selectBoxConfig, null, null, new ISelectBoxCallback() {
                @Override
                public void selectFinish(List<ChooseFilterItemData> itemDatas, List<ChooseFilterItemData> longPressChooseItemDatas) {
                    // 如果有长按则表示要处理长按逻辑
                    if(longPressChooseItemDatas != null && longPressChooseItemDatas.size() != 0 && longPress){
                        // 返回长按选中的数据，每项包含text和value
                        JSONArray selectedJsonArray = new JSONArray();
                        for(ChooseFilterItemData data : longPressChooseItemDatas){
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("text", data.text)
                                        .put("value", data.value);
                                selectedJsonArray.put(jsonObject);
                            } catch (JSONException e) {
                            }
                        }
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("longPressSelectValue", selectedJsonArray);
                            if(callback != null){
                                callback.callback(jsonObject);
                            }
                        }catch (Exception e){
                        }
                    }else {
                        JSONArray selectedJsonArray = new JSONArray();
                        for(ChooseFilterItemData data : itemDatas){
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("text", data.text)
                                        .put("value", data.value);
                                selectedJsonArray.put(jsonObject);
                            } catch (JSONException e) {
                            }
                        }
                        if(callback != null){
                            callback.callback(selectedJsonArray);
                        }
                    }
                }

                @Override
                public void cancel() {
                    if(callback != null){
                        callback.error("打开组件出现错误");
                    }
                }
            });
        } catch (JSONException e) {
            if(callback != null){
                callback.error("打开组件出现错误");
            }
        }

    }

    /**
     * Unlike configSelectBox, an item's own "checked" flag is also honoured, and a match in
     * "value" can only add a check, never remove one. Only title and needTick are configurable.
     */
    private void configSelectList(JSONObject dataObject, IChooseSupportCallback callback, View callbackView) {
        try {
            String title = dataObject.has("title") ? dataObject.getString("title") : "";
            JSONArray dataSource = dataObject.has("dataSource") ? dataObject.getJSONArray("dataSource") : new JSONArray();

            // 选中的值
            JSONArray chooseValue = dataObject.has("value") ? dataObject.getJSONArray("value") : new JSONArray();

            boolean needTick = dataObject.has("needTick") ? dataObject.getBoolean("needTick") : true;

            List<ChooseFilterItemData> filterItemDatas = new ArrayList<>(dataSource.length());
            for(int i  = 0; i < dataSource.length();i++){
                // 遍历数据源
                JSONObject item = dataSource.getJSONObject(i);
                ChooseFilterItemData filterItemData = new ChooseFilterItemData();
                filterItemData.text = item.optString("text");
                filterItemData.value = item.optString("value");
                // 是否选中
                filterItemData.checked = item.optBoolean("checked");

                if(chooseValue != null && chooseValue.length() != 0){
                    // 选中数据
                    for(int j = 0; j < chooseValue.length();j++){
                        JSONObject selectedObject = chooseValue.getJSONObject(j);
                        String checkValue = selectedObject.optString("value");
                        if(filterItemData.value.equals(checkValue)){
                            // 选中列表中
                            filterItemData.checked = true;
                            break;
                        }
                    }
                }
                filterItemDatas.add(filterItemData);
            }

            // 选择组件数据
            SelectListConfig selectListConfig = new SelectListConfig();
            selectListConfig.title = title;
            selectListConfig.needSelectedTick = needTick;

            showSelectBox(filterItemDatas, null, selectListConfig, callbackView, new ISelectBoxCallback() {
                @Override
                public void selectFinish(List<ChooseFilterItemData> itemDatas, List<ChooseFilterItemData> longPressCheckedItems) {
                    JSONArray selectedJsonArray = new JSONArray();
                    for(ChooseFilterItemData data : itemDatas){
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("text", data.text)
                                    .put("value", data.value);
                            selectedJsonArray.put(jsonObject);
                        } catch (JSONException e) {
                        }
                    }
                    if(callback != null){
                        callback.callback(selectedJsonArray);
                    }
                }

                @Override
                public void cancel() {
                    if(callback != null){
                        callback.error("打开组件出现错误");
                    }
                }
            });
        } catch (JSONException e) {
            if(callback != null){
                callback.error("打开组件出现错误");
            }
        }

    }

    /**
     * Missing string keys default to "", except mode, which defaults to "dateTime". "value" is the
     * initially selected time as a string.
     */
    private TimePickerConfig getTimePickerConfig(JSONObject dataObject) throws JSONException {
        // 默认时间
        String defaultTime = dataObject.has("value") ? dataObject.getString("value") : "";
        // 时间模式
        String timeMode = dataObject.has("mode") ? dataObject.getString("mode") : "dateTime";
        // 最小时间
        String minDate = dataObject.has("minDate") ? dataObject.getString("minDate") : "";
        // 最大时间
        String maxDate = dataObject.has("maxDate") ? dataObject.getString("maxDate") : "";
        // 时间格式
        String timeFormat = dataObject.has("format") ? dataObject.getString("format") : "";
        String title = dataObject.has("title") ? dataObject.getString("title") : "";
        String titleBtnValue = dataObject.has("titleBtnValue") ? dataObject.getString("titleBtnValue") : "";
        boolean needClear = dataObject.has("needClear") ? dataObject.getBoolean("needClear") : false;

        TimePickerConfig timePickerConfig = new TimePickerConfig(defaultTime, timeMode, minDate, maxDate, timeFormat, title, titleBtnValue);
        timePickerConfig.needClear = needClear;

        return timePickerConfig;
    }

    /**
     * 显示多选弹窗
     * @param filterItemDatas 数据源
     * @param selectBoxConfig 多选弹窗配置
     * @param selectListConfig 局部弹窗配置
     * @param viewPoint 弹窗定位
     * @param selectBoxCallback 点击回调
     */
    public void showSelectBox(List<ChooseFilterItemData> filterItemDatas, SelectBoxConfig selectBoxConfig, SelectListConfig selectListConfig, View viewPoint, ISelectBoxCallback selectBoxCallback){
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        if(viewPoint != null){
            // 显示局部遮罩弹窗
            new XPopup.Builder(activity)
                    .atView(viewPoint)
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                    .isCenterHorizontal(false)
                    .hasShadowBg(false)
                    .asCustom(new SelectListPartShadowPopup(activity,selectListConfig, filterItemDatas, selectBoxCallback))
                    .show();
            return;
        }
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .dismissOnBackPressed(false)
                .asCustom(selectBoxConfig != null ? new SelectBoxBottomPopup(activity, selectBoxConfig, filterItemDatas, selectBoxCallback) : new SelectListBottomPopup(activity,selectListConfig, filterItemDatas, selectBoxCallback))
                .show();
    }

    /**
     * Offsets are given in dp and converted to pixels here. selectMenuCallback may be null, as
     * showPopupMenu passes.
     */
    public void showSelectMenu(SelectMenuConfig selectMenuConfig, ISelectMenuCallback selectMenuCallback){
        Activity activity = ArenaBaseActivity.getForegroundActivity();

        // 默认为右侧 可配置偏移
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .isCenterHorizontal(false)
                .offsetY(UIUtils.dip2px(selectMenuConfig.offsetY))
                .offsetX(UIUtils.dip2px(selectMenuConfig.offsetX))
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .asCustom(new SelectMenuPopup(activity, selectMenuConfig.menuItems, selectMenuCallback))
                .show();
    }

    public static void chooseTime(ChooseTimeTypeEnum typeEnum, String timeFormat, IChooseTimeCallback chooseTimeCallback){
        chooseTime(typeEnum, timeFormat, "", "", "", "", false, chooseTimeCallback);
    }

    public static void chooseTime(ChooseTimeTypeEnum typeEnum, String timeFormat, boolean needClear, IChooseTimeCallback chooseTimeCallback){
        chooseTime(typeEnum, timeFormat, "", "", "", "", needClear, chooseTimeCallback);
    }

    /**
     * year_month is sent as the custom mask "1-1-0-0-0-0", which shows year and month only. Other
     * enum names are passed as the mode string unchanged. doubleTime is never set, so the result
     * is always a single string.
     */
    public static void chooseTime(ChooseTimeTypeEnum typeEnum, String timeFormat, String title, String value, String minDate, String maxDate, boolean needClear, IChooseTimeCallback chooseTimeCallback){
        JSONObject jsonObject = new JSONObject();
        ChooseSupportHelper helper = new ChooseSupportHelper();
        try {
            if(typeEnum == ChooseTimeTypeEnum.year_month){
                // 本地变更格式
                jsonObject.put("mode", "1-1-0-0-0-0");
            }else{
                jsonObject.put("mode", typeEnum.name());
            }
            jsonObject.put("format", timeFormat);
            if(!TextUtils.isEmpty(minDate)){
                jsonObject.put("minDate", minDate);
            }
            if(!TextUtils.isEmpty(maxDate)){
                jsonObject.put("maxDate", maxDate);
            }

            if(!TextUtils.isEmpty(value)){
                jsonObject.put("value", value);
            }
            if(!TextUtils.isEmpty(title)){
                jsonObject.put("title", title);
            }
            jsonObject.put("needClear", needClear);
        } catch (JSONException e) {
        }

        Activity activity = ArenaBaseActivity.getForegroundActivity();
        helper.showChoosePicker(activity, CHOOSE_PICKER_TYPE_TIME, jsonObject, null, new IChooseSupportCallback() {

            @Override
            public void clear() {
                chooseTimeCallback.clear();
            }

            @Override
            public void callback(Object object) {
                // With needClear, "clear" arrives here as a String, so selected("clear", null)
                // runs before clear(). Non-string results are dropped.
                if(object instanceof String){
                    chooseTimeCallback.selected((String) object, null);
                }
            }

            @Override
            public void error(String errorMessage) {
                UIUtils.showToastShort(errorMessage);
            }
        });
    }

    /**
     * Receives the text of the chosen menu entry.
     */
    public interface IChooseMenuCallback{
        void chooseMenu(String chooseItem);
    }

    /**
     * Each menu entry is used as both text and value. Only the first selected item's text is
     * reported, and a cancel reports nothing.
     */
    public static void chooseMenu(String[] menus, IChooseMenuCallback chooseMenuCallback){
        List<ChooseFilterItemData> chooseFilterItemDatas = new ArrayList<>(menus.length);
        for (String menu : menus) {
            ChooseFilterItemData itemData = new ChooseFilterItemData(menu, menu);
            chooseFilterItemDatas.add(itemData);
        }

        // 选择组件数据
        SelectListConfig selectListConfig = new SelectListConfig();

        // 构建回调单独处理选中数据
        ISelectBoxCallback selectBoxCallback = new ISelectBoxCallback() {
            @Override
            public void selectFinish(List<ChooseFilterItemData> selectedDatas, List<ChooseFilterItemData> longPressChooseItem) {
                // 显示单项选择list数据底部弹窗能选中一个
                if(selectedDatas != null && selectedDatas.size() != 0){
                    // 传递选中的数据
                    chooseMenuCallback.chooseMenu(selectedDatas.get(0).text);
                }
            }

            @Override
            public void cancel() {

            }
        };
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .dismissOnBackPressed(false)
                .asCustom(new SelectListBottomPopup(activity,selectListConfig, chooseFilterItemDatas, selectBoxCallback))
                .show();
    }

    /**
     * 内部格式化指定数据源的bottom弹窗调用
     * @param dataSources
     * @param selectBoxConfig
     * @param callback
     */
    public static void showPickerByBox(List<ChooseFilterItemData> dataSources, SelectBoxConfig selectBoxConfig, ISelectBoxCallback callback){
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .dismissOnBackPressed(false)
                .asCustom(new SelectBoxBottomPopup(activity, selectBoxConfig, dataSources, callback))
                .show();
    }

    /**
     * 显示单选列表
     * @param title
     * @param value
     * @param pickerData
     */
    public static void showPickerBySingle(String title, String value, String[] pickerData, IChooseSingleDataCallback callback){
        ChooseSupportHelper helper = new ChooseSupportHelper();
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        JSONArray defaultValues = new JSONArray();
        if(!TextUtils.isEmpty(value)){
            defaultValues.put(value);
        }
        JSONArray optionsTitle = new JSONArray();
        JSONArray pickerDataArray = new JSONArray();
        if(pickerData != null && pickerData.length != 0){
            for(String item : pickerData){
                pickerDataArray.put(item);
            }
        }
        helper.showListDataPicker(activity, title, "", 0, optionsTitle, defaultValues, pickerDataArray, new IChooseSupportCallback() {
            @Override
            public void callback(Object object) {
                if(object instanceof String){
                    callback.selected((String) object);
                }
            }

            @Override
            public void error(String errorMessage) {
                UIUtils.showToastShort(errorMessage);
            }
        });
    }

    /**
     * value is split on "-" into one preselection per column; for example "a-b" preselects a in
     * column 1 and b in column 2. Each inner list becomes an independent column. The result
     * arrives as a JSONArray and is converted to a String array; a conversion error drops the
     * result.
     */
    public static void showPickerByArray(String title, String unit, int needInput, String[] optionsTitle, String value, List<List<String>> pickerData, IChooseMulitDataCallback callback){
        ChooseSupportHelper helper = new ChooseSupportHelper();
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        JSONArray defaultValues = new JSONArray();
        if(!TextUtils.isEmpty(value)){
            if(value.contains("-")){
                String[] values = value.split("-");
                for(String item : values){
                    defaultValues.put(item);
                }
            }else {
                defaultValues.put(value);
            }
        }

        JSONArray optionsTitleArray = new JSONArray();
        if(optionsTitle != null && optionsTitle.length != 0){
            for(String item : optionsTitle){
                optionsTitleArray.put(item);
            }
        }

        JSONArray pickerDataArray = new JSONArray();
        if(pickerData != null && pickerData.size() != 0){
            for(List<String> items : pickerData){
                JSONArray itemJson = new JSONArray();
                for(String item: items){
                    itemJson.put(item);
                }
                pickerDataArray.put(itemJson);
            }
        }
        helper.showListDataPicker(activity, title, unit, needInput, optionsTitleArray, defaultValues, pickerDataArray, new IChooseSupportCallback() {
            @Override
            public void callback(Object object) {
                if(object instanceof String){
                    callback.selected((String) object);
                }else if(object instanceof JSONArray){
                    try {
                        JSONArray jsonArray = (JSONArray)object;
                        String[] selectValues = new String[jsonArray.length()];
                        for(int i = 0; i < jsonArray.length();i++){
                            selectValues[i] = jsonArray.getString(i);
                        }
                        callback.selected(selectValues);
                    }catch (Exception e){
                    }
                }
            }

            @Override
            public void error(String errorMessage) {
                UIUtils.showToastShort(errorMessage);
            }
        });
    }

    /**
     * 显示弹出菜单
     * @param menuItems
     */
    public static void showPopupMenu(List<SelectMenuItemData> menuItems, int offsetX, int offsetY) {
        SelectMenuConfig selectMenuConfig = new SelectMenuConfig();
        selectMenuConfig.offsetX = offsetX;
        selectMenuConfig.offsetY = offsetY;
        selectMenuConfig.menuItems = menuItems;
        new ChooseSupportHelper().showSelectMenu(selectMenuConfig, null);
    }
}
