package com.bm001.arena.na.app.jzj.page.aunt.edit.holder.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntHealthExaminationData;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;

import java.util.Date;

/**
 * 体检报告item
 */
public class FormHealthExaminationItemHolder extends RecyclerBaseViewHolder<AuntHealthExaminationData> {
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvState;
    private TextView mTvSwitchState;
    private View mIvSwitchBtn;
    private View mLlSwitchContainer;
    private View mDelBtn;
    public FormHealthExaminationHolder mFormHealthExaminationHolder;

    public FormHealthExaminationItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_edit_health_examination_item;
    }

    @Override
    protected void initViewConfig() {
        mTvName = (TextView) $(R.id.tv_name);
        mTvTime = (TextView) $(R.id.tv_time);
        mTvState = (TextView) $(R.id.tv_state);
        mTvSwitchState = (TextView) $(R.id.tv_switch_state);
        mIvSwitchBtn = $(R.id.iv_switch_btn);
        mLlSwitchContainer = $(R.id.ll_switch_container);
        mDelBtn = $(R.id.stv_delete);
    }

    @Override
    protected void showView() {
        // Binds one report row; the variant depends on where the report came from.
        mTvName.setText(data.reportName);
        try {
            // inspectionDate is parsed as epoch milliseconds. A null or non-numeric value is
            // ignored, so the view keeps whatever text it already showed.
            mTvTime.setText(DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(data.inspectionDate))) + " 体检");
        } catch (Exception e) {
        }
        // A source of 1 is a manual upload, which can be deleted but has no show switch. Any other
        // source comes from a synced examination order and can only be shown or hidden.
        if (data.source != null && data.source == 1) {
            mLlSwitchContainer.setVisibility(View.GONE);
            mDelBtn.setVisibility(View.VISIBLE);
            mDelBtn.setOnClickListener(v -> {
                mFormHealthExaminationHolder.delete(data);
            });
        } else {
            mLlSwitchContainer.setVisibility(View.VISIBLE);
            mDelBtn.setVisibility(View.GONE);
            // Only an auntShowFlag of 1 counts as shown; null is shown as hidden, matching the
            // toggle that turns null into 1.
            boolean isShow = data.auntShowFlag != null && data.auntShowFlag == 1;
            mTvSwitchState.setTextColor(UIUtils.getColor(
                    isShow ? com.bm001.arena.android.config.basis.R.color.app_main_theme_color : com.bm001.arena.android.config.basis.R.color.font_red));
            mTvSwitchState.setText(isShow ? "展示" : "不展示");
            mIvSwitchBtn.setSelected(isShow);
            mLlSwitchContainer.setOnClickListener(v -> {
                mFormHealthExaminationHolder.updateShow(data);
            });
        }
        mTvState.setText(data.source != null && data.source == 1 ? "手动上传" : "体检订单同步");
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
