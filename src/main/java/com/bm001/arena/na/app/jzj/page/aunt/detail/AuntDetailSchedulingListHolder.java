package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.ExpandListGridLayoutManager;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntSchedulingData;
import com.bm001.arena.na.app.jzj.bean.AuntSchedulingViewData;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.util.DrawableUtil;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.text.SuperTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the aunt's availability for the next 12 months, one cell per month, laid out four to a
 * row.
 */
public class AuntDetailSchedulingListHolder extends AuntDetailItemHolder {

    private SuperTextView mStvStateTag;
    private View mIvPoint1;
    private ImageView mIvTitleBg;
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private RecyclerView mRvList;

    private RecyclerViewAdapter mAdapter;
    private ArrayList<AuntSchedulingViewData> mAuntSchedulingViewData;
    private LinearLayout mLlGroupContainer;

    public AuntDetailSchedulingListHolder(AuntTemplateTypeEnum templateId, String themeColor, int dataSource) {
        super(templateId, themeColor, dataSource);
    }

    @Override
    protected Map<AuntTemplateTypeEnum, Integer> getTemplateLayoutMapping() {
        // Each of the eight templates has its own layout. A template missing from this map gets no
        // layout entry here.
        Map<AuntTemplateTypeEnum, Integer> templateMapping = new HashMap<>(6);
        templateMapping.put(AuntTemplateTypeEnum.T_1, R.layout.holder_aunt_detail_scheduling_list_1);
        templateMapping.put(AuntTemplateTypeEnum.T_2, R.layout.holder_aunt_detail_scheduling_list_2);
        templateMapping.put(AuntTemplateTypeEnum.T_3, R.layout.holder_aunt_detail_scheduling_list_3);
        templateMapping.put(AuntTemplateTypeEnum.T_4, R.layout.holder_aunt_detail_scheduling_list_4);
        templateMapping.put(AuntTemplateTypeEnum.T_5, R.layout.holder_aunt_detail_scheduling_list_5);
        templateMapping.put(AuntTemplateTypeEnum.T_6, R.layout.holder_aunt_detail_scheduling_list_6);
        templateMapping.put(AuntTemplateTypeEnum.T_7, R.layout.holder_aunt_detail_scheduling_list_7);
        templateMapping.put(AuntTemplateTypeEnum.T_8, R.layout.holder_aunt_detail_scheduling_list_8);
        return templateMapping;
    }

    @Override
    protected void initViewConfig() {
        mStvStateTag = (SuperTextView) $(R.id.tv_state_tag);
        mIvPoint1 = $(R.id.iv_point_1);
        mIvTitleBg = (ImageView) $(R.id.iv_title_bg);
        mTvTitle = (TextView) $(R.id.tv_title);
        LinearLayout llStateContainer = (LinearLayout) $(R.id.ll_state_container);
        if (mTemplateId == AuntTemplateTypeEnum.T_6) {
            llStateContainer.setGravity(Gravity.CENTER);
        }
        mTvSubTitle = (TextView) $(R.id.tv_sub_title);
        mLlGroupContainer = (LinearLayout) $(R.id.ll_group_container);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        // Four columns, so the 12 month cells make three rows.
        ExpandListGridLayoutManager layoutManager = new ExpandListGridLayoutManager(UIUtils.getContext(), 4);
        mRvList.setLayoutManager(layoutManager);
        mAuntSchedulingViewData = new ArrayList<>(0);
        Date now = new Date();
        int currentMonth = DateUtil.getMonth(now);
        // The label is increased before use, so the first label is getMonth(now) + 1. It wraps
        // past 12, so a start of 10 gives 11, 12, 1, … 10. The date for entry i is the current
        // date moved i months ahead, starting at i = 0.
        for (int i = 0; i < 12; i++) {
            AuntSchedulingViewData schedulingViewData = new AuntSchedulingViewData();
            currentMonth++;
            if (currentMonth > 12) {
                currentMonth -= 12;
            }
            schedulingViewData.month = currentMonth;
            schedulingViewData.date = DateUtil.addMonth(now, i);
            mAuntSchedulingViewData.add(schedulingViewData);
        }
        mAdapter = new RecyclerViewAdapter(mAuntSchedulingViewData,
                false, null, 0, null) {

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup viewGroup, BaseViewHolder viewHolder) {
                return null;
            }

            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup) {

                AuntDetailSchedulingListItemHolder schedulingListItemHolder = new AuntDetailSchedulingListItemHolder(viewGroup, mShopThemeColorValue, mTemplateId);
                // Each item holder stands alone and is not tied to a parent list holder.
                schedulingListItemHolder.setListViewHolder(null);
                return schedulingListItemHolder.getViewHolder();
            }
        };
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected void configTemplateUI() {
        if (mStvStateTag != null) {
            mStvStateTag.setSolid(mShopThemeColorValue);
        }
        // A gap of 1.2 times the 10dp unit. For example, a 30px unit gives 36px.
        int d10 = (int) (UIUtils.getDip10() * 1.2);
        if (mTemplateId == AuntTemplateTypeEnum.T_2 || mTemplateId == AuntTemplateTypeEnum.T_3
                || isTemplate_4()) {
            mTvSubTitle.setPadding(d10, d10, d10, d10);
        } else if (isTemplate_7()) {
            mTvSubTitle.setPadding(d10, d10, d10, 0);
        }
        if (mTemplateId == AuntTemplateTypeEnum.T_2) {
            mRvList.setPadding(d10, d10, 0, d10);
        }
    }

    @Override
    public boolean checkPreShow() {
        // The section shows only when scheduleShowFlag is exactly 1. A null flag or any other
        // value hides it.
        return data != null && data.scheduleShowFlag != null && data.scheduleShowFlag == 1;
    }

    @Override
    public void refreshThemeColor() {
        if (mTemplateId == AuntTemplateTypeEnum.T_3 || isTemplate_5()) {
            mIvPoint1.setBackgroundColor(mShopThemeColorValue);
        } else if (isTemplate_4() || isTemplate_6()) {
            mIvTitleBg.setImageResource(R.drawable.aunt_detail_group_schedule_bg);
            mTvTitle.setText("- 档期 -");
            if (isTemplate_4()) {
                mTvTitle.setTextColor(Color.WHITE);
            } else if (isTemplate_6()) {
                mTvTitle.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333));
            }
        } else if (isTemplate_2()) {
            mTvTitle.setTextColor(mShopThemeColorValue);
        } else if (isTemplate_7() || isTemplate_8()) {
            mTvTitle.setText("档期");
        }
        if (isTemplate_4()) {
            Drawable drawable = DrawableUtil.getDrawable(mShopThemeColorValue, (int) (UIUtils.getDip10() * 1.8d));
            mLlGroupContainer.setBackground(drawable);
        }
    }

    @Override
    public void refreshView() {
        if (data == null) {
            return;
        }
        refreshThemeColor();
        if (data != null && !TextUtils.isEmpty(data.scheduleContent)) {
            mTvSubTitle.setVisibility(View.VISIBLE);
            mTvSubTitle.setText("档期描述：" + data.scheduleContent);
        } else {
            mTvSubTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each day, formatted with DATE_FORMATER_DAY, to whether a schedule entry covers it. The
     * map is built once and reused. Later calculate calls only add true marks and never clear
     * them.
     */
    private Map<String, Boolean> mTimeMapping;

    public void calculate(List<AuntSchedulingData> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mTimeMapping == null) {
            Calendar calendar = Calendar.getInstance();
            mTimeMapping = new LinkedHashMap<>(366);
            // The window runs from the 1st of the current month to the last day of the month 11
            // months ahead. That is 365 or 366 days.
            Date date = DateUtil.setDay(new Date(), 1);
            mTimeMapping.put(DateUtil.DATE_FORMATER_DAY.format(date), new Boolean(false));
            Date last12MonthDay = DateUtil.lastDayOfMonth(DateUtil.addMonth(date, 11));
            String last12MonthDayString = DateUtil.DATE_FORMATER_DAY.format(last12MonthDay);
            // Walks 365 days past the 1st. In a 365-day window this also adds one day beyond the
            // end, which no month lookup reads. The window's last day is skipped here and put
            // after the loop, so it is always present.
            for (int i = 2; i <= 366; i++) {
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                date = calendar.getTime();
                String ds = DateUtil.DATE_FORMATER_DAY.format(date);
                if (!last12MonthDayString.equals(ds)) {
                    mTimeMapping.put(ds, new Boolean(false));
                }
            }
            mTimeMapping.put(last12MonthDayString, new Boolean(false));
        }
        try {
            Calendar calendar = Calendar.getInstance();
            for (AuntSchedulingData schedulingData : data) {
                // startTime and endTime are parsed as epoch milliseconds. A null or non-numeric
                // value throws, and the catch below ends the whole call. Marks put before that
                // stay, and no month percentages are updated.
                Date startDate = new Date(Long.parseLong(schedulingData.startTime));
                // The start day is marked, then intervalDays more days. For example, start on the
                // 3rd with an interval of 2 marks the 3rd, 4th and 5th. Days outside the window
                // are added as new true keys.
                mTimeMapping.put(DateUtil.DATE_FORMATER_DAY.format(startDate), new Boolean(true));
                Date endDate = new Date(Long.parseLong(schedulingData.endTime));
                int offset = 1;
                int intervalDays = DateUtil.getIntervalDays(startDate, endDate);
                while (offset <= intervalDays) {
                    calendar.setTime(startDate);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    startDate = calendar.getTime();
                    String s = DateUtil.DATE_FORMATER_DAY.format(startDate);
                    mTimeMapping.put(s, new Boolean(true));
                    offset++;
                }
            }
            // For each month, counts the marked days. percent is marked days over days in the
            // month, so 15 of 30 gives 0.5. days holds the day-of-month numbers of the marked
            // days.
            for (AuntSchedulingViewData schedulingViewData : mAuntSchedulingViewData) {
                Date monthFirstDate = DateUtil.setDay(schedulingViewData.date, 1);
                int days = DateUtil.getDays(monthFirstDate);
                List<Integer> canData = new ArrayList<>(days);
                int canNum = 0;
                String ds = DateUtil.DATE_FORMATER_DAY.format(monthFirstDate);
                // A day missing from the map counts as not marked.
                if (mTimeMapping.containsKey(ds)) {
                    boolean can = mTimeMapping.get(ds);
                    if (can) {
                        canNum++;
                        canData.add(DateUtil.getDay(monthFirstDate));
                    }
                }
                for (int d = 1; d < days; d++) {
                    calendar.setTime(monthFirstDate);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    monthFirstDate = calendar.getTime();
                    String d2 = DateUtil.DATE_FORMATER_DAY.format(monthFirstDate);
                    if (mTimeMapping.containsKey(d2)) {
                        boolean can = mTimeMapping.get(d2);
                        if (can) {
                            canNum++;
                            canData.add(DateUtil.getDay(monthFirstDate));
                        }
                    }
                }
                schedulingViewData.percent = (float) canNum / (days * 1.0f);
                schedulingViewData.days = canData;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the same list that calculate fills in. Call calculate first, or the cells keep their
     * earlier percent and days.
     */
    public void show() {
        mAdapter.updateData(mAuntSchedulingViewData);
    }
}
