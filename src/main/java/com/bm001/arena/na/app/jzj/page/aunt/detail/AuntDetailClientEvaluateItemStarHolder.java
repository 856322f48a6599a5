package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 阿姨详情-评价-星评项Holder
 */

public class AuntDetailClientEvaluateItemStarHolder extends RecyclerBaseViewHolder<AuntEvaluateStarData> {
    public AuntDetailClientEvaluateItemStarHolder(ViewGroup parent) {
        super(parent);

        initHolder(null);
    }

    private LineTextView mTvTitle;
    private List<IconFontTextView> mStarViewList;
    /**
     * Static and shared by every row. Resolved on the first bind, with 0 meaning not loaded yet.
     */
    private static int mLightenColor;
    private static int mNormalColor;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_detail_evaluate_item_star;
    }

    @Override
    protected void initViewConfig() {
        mTvTitle = (LineTextView) $(R.id.tv_name);

        mStarViewList = new ArrayList<>(5);
        IconFontTextView iv1 = (IconFontTextView) $(R.id.sftv_star_1);
        IconFontTextView iv2 = (IconFontTextView) $(R.id.sftv_star_2);
        IconFontTextView iv3 = (IconFontTextView) $(R.id.sftv_star_3);
        IconFontTextView iv4 = (IconFontTextView) $(R.id.sftv_star_4);
        IconFontTextView iv5 = (IconFontTextView) $(R.id.sftv_star_5);
        mStarViewList.add(iv1);
        mStarViewList.add(iv2);
        mStarViewList.add(iv3);
        mStarViewList.add(iv4);
        mStarViewList.add(iv5);
    }

    @Override
    protected void showView() {
        mTvTitle.setTestSize(12);
        // Integer arithmetic runs left to right. With getDip10() of 30 and maxSize 6, 30 * 5 / 4 =
        // 37, times 6 = 222 px, so every title in one set gets the same minimum width.
        mTvTitle.setMinWidth(UIUtils.getDip10() * 5 / 4 * data.maxSize);
        if (TextUtils.isEmpty(data.title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(data.title);
        }

        if (mLightenColor == 0) {
            mLightenColor = UIUtils.getColor(R.color.evaluate_star);
        }
        if (mNormalColor == 0) {
            mNormalColor = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_ccc);

        }
        // Star i is lit when i + 1 <= value. A value of 3 lights three stars, values above 5 light
        // all five, and 0 or less lights none.
        for (int i = 0; i < mStarViewList.size(); i++) {
            IconFontTextView iconFontTextView = mStarViewList.get(i);
            iconFontTextView.setTextImg2((i + 1) <= data.value ? "e90f" : "e919");
            iconFontTextView.setTextColor((i + 1) <= data.value ? mLightenColor : mNormalColor);
        }

        // T_8 passes -1 as the second argument, matching the white text other holders use for T_8.
        if (null != data.mTemplateId && data.mTemplateId == AuntTemplateTypeEnum.T_8) {
            mTvTitle.setText(data.title, -1);
        } else {
            mTvTitle.setText(data.title);
        }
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
