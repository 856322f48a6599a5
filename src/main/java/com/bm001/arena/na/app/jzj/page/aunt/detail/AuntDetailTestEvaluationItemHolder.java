package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.TestEvaluationRecordData;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.text.SuperTextView;
import com.bumptech.glide.Glide;

public class AuntDetailTestEvaluationItemHolder extends RecyclerBaseViewHolder<TestEvaluationRecordData> {

    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvType;
    private SuperTextView mTvGrade;
    private TextView mTvResult;
    private final AuntTemplateTypeEnum mTemplateId;

    public AuntDetailTestEvaluationItemHolder(ViewGroup viewGroup, AuntTemplateTypeEnum type) {
        super(viewGroup);
        mTemplateId = type;
        initHolder(null);
    }

    @Override
    protected void initViewConfig() {
        mIvIcon = (ImageView) $(R.id.iv_icon);
        mTvTitle = (TextView) $(R.id.tv_title);
        mTvType = (TextView) $(R.id.tv_type);
        mTvGrade = (SuperTextView) $(R.id.tv_grade);
        mTvResult = (TextView) $(R.id.tv_result);
    }

    @Override
    protected void showView() {
        // An empty logo leaves the previous image in place.
        if (!TextUtils.isEmpty(data.logo)) {
            Glide.with(UIUtils.getContext()).load(data.logo).into(mIvIcon);
        }
        if (!TextUtils.isEmpty(data.paperName)) {
            mTvTitle.setText(data.paperName);
        }
        // A sortId of 1 gets the first label, and any other non-null value gets the second. A null
        // sortId leaves the text unchanged.
        if (data.sortId != null) {
            mTvType.setText(data.sortId == 1 ? "岗位技能测评" : "心理测评");
        }
        String mainThemeColor;
        if (!TextUtils.isEmpty(data.color)) {
            mainThemeColor = data.color;
        } else {
            mainThemeColor = ConfigConstant.getInstance().mMainThemeColor;
        }
        // If the color is empty or cannot be parsed, both the string and the int fall back to the
        // configured theme color. The background below is the int's color at 10% opacity.
        int color;
        try {
            color = Color.parseColor(mainThemeColor);
        } catch (Exception e) {
            mainThemeColor = ConfigConstant.getInstance().mMainThemeColor;
            color = ConfigConstant.getInstance().mMainThemeColorValue;
        }
        // 透明度10%
        int bgColor = (color & 0x00FFFFFF) | 0x1A000000;
        // With a null score the grade badge keeps its previous text and colors.
        if (data.score != null) {
            mTvGrade.setText(data.score + "分");
            mTvGrade.setStrokeColor(color);
            mTvGrade.setTextColor(color);
            mTvGrade.setSolid(bgColor);
        }
        if (!TextUtils.isEmpty(data.result)) {
            mTvResult.setText(data.result);
            mTvResult.setTextColor(color);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_detail_test_evaluation_item;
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
