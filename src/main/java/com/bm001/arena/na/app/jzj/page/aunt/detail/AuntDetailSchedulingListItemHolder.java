package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntSchedulingViewData;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.detail.view.SchedulingMonthLineView;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.text.SuperTextView;

public class AuntDetailSchedulingListItemHolder extends RecyclerBaseViewHolder<AuntSchedulingViewData> {

    private SchedulingMonthLineView mShadow;
    private TextView mTvTime;
    public int mThemeColorValue;
    private final AuntTemplateTypeEnum mTemplateId;

    public AuntDetailSchedulingListItemHolder(ViewGroup viewGroup, int primaryValue, AuntTemplateTypeEnum type) {
        super(viewGroup);
        mThemeColorValue = primaryValue;
        mTemplateId = type;
        initHolder(null);
    }

    @Override
    protected void initViewConfig() {
        SuperTextView stvBorder = (SuperTextView) $(R.id.stv_border);
        mShadow = (SchedulingMonthLineView) $(R.id.v_shadow);
        mTvTime = (TextView) $(R.id.tv_time);
    }

    @Override
    protected void showView() {
        int d10 = (int) (UIUtils.getDip10() * 1.2);
        ViewGroup.LayoutParams layoutParams = mHolderRootView.getLayoutParams();
        if (mTemplateId == AuntTemplateTypeEnum.T_4 || mTemplateId == AuntTemplateTypeEnum.T_7
                || mTemplateId == AuntTemplateTypeEnum.T_8) {
            // Each cell is a quarter of the screen width after taking out the gaps. For example,
            // with a 1080px screen and d10 = 36: T_4/T_7/T_8 give (1080 − 180) / 4 = 225, T_5
            // gives (1080 − 108) / 4 = 243, and the rest give (1080 − 36) / 4 = 261.
            layoutParams.width = (UIUtils.getScreenWidth() - d10 * 5) / 4;
        } else if (mTemplateId == AuntTemplateTypeEnum.T_5) {
            layoutParams.width = (UIUtils.getScreenWidth() - d10 * 3) / 4;
        } else {
            layoutParams.width = (UIUtils.getScreenWidth() - d10) / 4;
        }

        mHolderRootView.setLayoutParams(layoutParams);
        // Items at index 0–6 get a bottom gap. Index 7 and later get none.
        mHolderRootView.setPadding(0, 0, d10, mIndex < 7 ? d10 : 0);
        mTvTime.setText(data.month + "月");
        // The shadow is drawn only after layout, so it has real sizes to work with. The listener
        // removes itself and runs once per showView. A zero percent uses INVISIBLE, so the cell
        // keeps its space.
        if (data.percent > 0) {
            mShadow.setVisibility(View.VISIBLE);
            ViewTreeObserver viewTreeObserver = mTvTime.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mTvTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        showShadow();
                    }
                });
            }
        } else {
            mShadow.setVisibility(View.INVISIBLE);
        }
        if (mTemplateId == AuntTemplateTypeEnum.T_8) {
            mTvTime.setTextColor(Color.WHITE);
        }

    }

    private void showShadow() {
        int cood = mThemeColorValue;
        if (mTemplateId == AuntTemplateTypeEnum.T_8) {
            // T_8 uses a fixed fill color in place of the theme color.
            cood = Color.parseColor("#FFF2D4");
        }
        mShadow.setDays(cood, data.date, data.days);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_detail_scheduling_list_item;
    }

    @Override
    protected boolean childCallInitHolder() {
        return true;
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
