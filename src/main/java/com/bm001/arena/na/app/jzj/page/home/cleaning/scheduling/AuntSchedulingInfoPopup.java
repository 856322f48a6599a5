package com.bm001.arena.na.app.jzj.page.home.cleaning.scheduling;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.LinerListHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningSchedulingData;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningSchedulingTimeData;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Centered dialog that lists one aunt's orders for a single day. The data arrives already loaded,
 * so this dialog fetches nothing.
 */
public class AuntSchedulingInfoPopup extends CenterPopupView {

    private final Date mStartTime;
    private final CleaningSchedulingData mSchedulingData;

    public AuntSchedulingInfoPopup(Context context, Date startTime, CleaningSchedulingData schedulingData) {
        super(context);
        mStartTime = startTime;
        mSchedulingData = schedulingData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_cleaning_aunt_scheduling_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        // The title's date and weekday come from the day start passed in by the day page. When no
        // data is given, the title keeps its layout text.
        String StartTimeText = new SimpleDateFormat("MM月dd日").format(mStartTime);
        String weekData = DateUtil.getWeekText2(mStartTime);
        if(mSchedulingData != null) {
            mTvTitle.setText(mSchedulingData.auntName + "(" + StartTimeText + " " + weekData + ") 工作安排：");
        }
        findViewById(R.id.tv_close).setOnClickListener(v -> {
            dismiss();
        });

        // Both pull directions are turned off, so the list is filled once from the given data.
        LinerListHolder<CleaningSchedulingTimeData> schedulingListHolder = new LinerListHolder<CleaningSchedulingTimeData>() {
            @Override
            protected BaseViewHolder getListItemHolder(ViewGroup parent) {
                return new AuntSchedulingListItem(parent, mStartTime);
            }

            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            protected String getEmptyDataHint() {
                return "暂无订单，快去新增吧";
            }

            @Override
            protected boolean isEnableDownPull() {
                return false;
            }

            @Override
            protected boolean isEnableUpPush() {
                return false;
            }

            @Override
            protected int getSpacing() {
                return 0;
            }

            @Override
            protected boolean needRetryLoadingBtn() {
                return false;
            }

            @Override
            protected List doLoadMoreTask(int page) {
                return mSchedulingData != null ? mSchedulingData.itemList : null;
            }
        };
        LinearLayout mLlListContainer = (LinearLayout) findViewById(R.id.ll_list_container);
        View schedulingListHolderView = schedulingListHolder.getRootView();
        mLlListContainer.addView(schedulingListHolderView);

        ViewGroup.LayoutParams layoutParams = schedulingListHolderView.getLayoutParams();
        // Fixed list height of 28.4 getDip10() units. For example, 30 px per unit gives 852 px.
        layoutParams.height = (int) (UIUtils.getDip10() * 28.4);
        schedulingListHolderView.setLayoutParams(layoutParams);
    }

}
