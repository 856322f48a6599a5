package com.bm001.arena.na.app.jzj.page.home.cleaning.scheduling;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.LinerListHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningSchedulingData;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One day tab of the schedule. It is a paged list of aunts with their order time lines for that
 * day, queried with the parent's filter and search text.
 */
public class CleaningSchedulingDayHolder extends BaseHolder {

    private final CleaningSchedulingHolder mCleaningSchedulingHolder;
    private LinerListHolder<CleaningSchedulingData> mLinerListHolder;
    private final Date mStartTime;
    private final Date mEndTime;

    public CleaningSchedulingDayHolder(Date dayData, CleaningSchedulingHolder cleaningSchedulingHolder) {
        mCleaningSchedulingHolder = cleaningSchedulingHolder;
        // The day window runs from 00:00:00 to 23:59:59 of the given date. Both ends are sent as
        // epoch millis in every query.
        mStartTime = DateUtil.setTime(dayData, -1, -1, 0, 0, 0);
        mEndTime = DateUtil.setTime(dayData, -1, -1, 23, 59, 59);
        // Runs only after the bounds are set, because the list built in initViewConfig reads them.
        // childCallInitHolder returning true goes with this explicit call.
        initHolder(null);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_scheduling_day;
    }

    @Override
    protected void initViewConfig() {
        mLinerListHolder = new LinerListHolder<CleaningSchedulingData>() {
            @Override
            protected BaseViewHolder getListItemHolder(ViewGroup parent) {
                return new SchedulingListItem(parent, mStartTime, mEndTime);
            }

            @Override
            public void onItemClick(View view, int position) {
                showAuntSchedulingInfo(getListData(position));
            }

            @Override
            protected boolean drawTopDecoration() {
                return false;
            }

            @Override
            protected int getListBGColor() {
                return Color.WHITE;
            }

            @Override
            protected int getSpacing() {
                // Integer division: 30 gives a 3 px divider, and anything under 10 gives none.
                return UIUtils.getDip10() / 10;
            }

            @Override
            protected int getSpacingColor() {
                return Color.parseColor("#E0E0E0");
            }

            @Override
            protected int getOneScreentDataSize() {
                return 20;
            }

            @Override
            protected List doLoadMoreTask(int page) {
                JSONObject jsonObject = configQueryParam(page);
                SimpleResponseData responseData = BizNetworkHelp.getInstance().postHttp(
                        BasisConfigConstant.SERVER_URL + "/b/cleanserviceorder/auntCleanServiceScheduleStatistics",
                        jsonObject.toJSONString(), CleaningSchedulingData.class, true);
                // A null response becomes an empty list rather than null.
                return responseData != null ? responseData.dataList : new ArrayList(0);
            }
        };
        LinearLayout mPageRoot = (LinearLayout) findViewById(R.id.page_root);
        mPageRoot.addView(mLinerListHolder.getRootView());
    }

    private void showAuntSchedulingInfo(CleaningSchedulingData cleaningSchedulingData) {
        // The popup gets this day's start, so its title and times refer to the same day. It is
        // destroyed on dismiss, so each click builds a new one.
        new XPopup.Builder(ArenaBaseActivity.getForegroundActivity()).isDestroyOnDismiss(true)
                .maxWidth(UIUtils.getScreenWidth())
                .asCustom(new AuntSchedulingInfoPopup(ArenaBaseActivity.getForegroundActivity(), mStartTime, cleaningSchedulingData))
                .show();
    }

    @Override
    public void refreshView() {
        if (mLinerListHolder != null) {
            mLinerListHolder.autoRefreshList(true, true);
        }
    }

    private JSONObject configQueryParam(int pageNum) {
        final JSONObject queryParright = new JSONObject();
        // The parent's filter is copied into a fresh object on every request, so a later filter
        // change never alters a request already built.
        if(mCleaningSchedulingHolder.mQueryParam != null && mCleaningSchedulingHolder.mQueryParam.size() != 0) {
            queryParright.putAll(mCleaningSchedulingHolder.mQueryParam);
        }
        // The list holder's page number is shifted down by one, so page 1 is sent as pageNum 0.
        queryParright.put("pageNum", pageNum - 1);
        if(!TextUtils.isEmpty(mCleaningSchedulingHolder.mSearchText)) {
            queryParright.put("phoneAndName", mCleaningSchedulingHolder.mSearchText);
        }
        queryParright.put("startTime", mStartTime.getTime());
        queryParright.put("endTime", mEndTime.getTime());
        return queryParright;
    }

    @Override
    protected boolean childCallInitHolder() {
        return true;
    }
}
