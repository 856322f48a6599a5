package com.bm001.arena.na.app.jzj.page.home.cleaning.scheduling;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningSchedulingData;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningSchedulingTimeData;
import com.bm001.arena.na.app.jzj.page.home.cleaning.scheduling.view.SchedulingTimeLineData;
import com.bm001.arena.na.app.jzj.page.home.cleaning.scheduling.view.SchedulingTimeLineView;
import com.bm001.arena.util.time.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One aunt row on a day page: her name and her orders drawn on a time line clipped to 06:00–21:00.
 */
public class SchedulingListItem extends RecyclerBaseViewHolder<CleaningSchedulingData> {

    private SchedulingTimeLineView mStvTimeLine;
    private final Date mStarTime;
    private final Date mEndTime;
    private final Date mStartPointDate;
    private final Date mEndPointDate;
    private TextView mTvName;

    public SchedulingListItem(ViewGroup parent, Date startTime, Date endTime) {
        super(parent);
        mStarTime = startTime;
        mEndTime = endTime;
        // Clip points: hour 6 on the day start and hour 21 on the day end. Each is built from a
        // new Date of the bound.
        mStartPointDate = DateUtil.setHour(new Date(startTime.getTime()), 6);
        mEndPointDate = DateUtil.setHour(new Date(endTime.getTime()), 21);
    }

    @Override
    protected void showView() {
        mTvName.setText(data.auntName);
        if(data.itemList != null) {
            List<SchedulingTimeLineData> schedulingTimeLineDataList = new ArrayList<>(data.itemList.size());
            for (CleaningSchedulingTimeData cleaningSchedulingTimeData : data.itemList) {
                // An order whose start or end fails to parse is left off the time line; the other
                // orders still show.
                try {
                    Date orderStartTime = DateUtil.DATE_FORMATER_FULL.parse(cleaningSchedulingTimeData.startTime);
                    Date orderEndTime = DateUtil.DATE_FORMATER_FULL.parse(cleaningSchedulingTimeData.endTime);
                    SchedulingTimeLineData schedulingTimeLineData = new SchedulingTimeLineData();
                    // Orders are clipped to the drawn range. An order from 05:30 to 08:00 is drawn
                    // as 06:00–08:00, and one from 20:00 to 22:30 as 20:00–21:00. An order
                    // starting on an earlier day also starts at 06:00.
                    if(orderStartTime.getTime() < mStartPointDate.getTime()) {
                        schedulingTimeLineData.startHour = 6;
                        schedulingTimeLineData.startMinute = 0;
                    } else {
                        schedulingTimeLineData.startHour = DateUtil.getHour(orderStartTime);
                        schedulingTimeLineData.startMinute = DateUtil.getMinute(orderStartTime);
                    }
                    if(orderEndTime.getTime() > mEndPointDate.getTime()) {
                        schedulingTimeLineData.endHour = 21;
                        schedulingTimeLineData.endMinute = 0;
                    } else {
                        schedulingTimeLineData.endHour = DateUtil.getHour(orderEndTime);
                        schedulingTimeLineData.endMinute = DateUtil.getMinute(orderEndTime);
                    }
                    // Each bar is labelled with the customer name.
                    schedulingTimeLineData.text = cleaningSchedulingTimeData.customerName;
                    schedulingTimeLineDataList.add(schedulingTimeLineData);
                } catch (ParseException e) {
                }
            }
            mStvTimeLine.setSchedulingTimeLineDataList(schedulingTimeLineDataList);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_scheduling_item;
    }

    @Override
    protected void initViewConfig() {
        mTvName = (TextView) $(R.id.tv_name);
        mStvTimeLine = (SchedulingTimeLineView) $(R.id.stv_time_line);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
