package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntWorkingExperiences;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.util.DrawableUtil;
import com.bm001.arena.util.UIUtils;
import com.google.android.material.imageview.ShapeableImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One row of a work-experience timeline. The template id picks the layout and the coloring, and
 * for T_5 and T_6 so does the item type.
 */
public class AuntDetailWorkExpItemHolder extends RecyclerBaseViewHolder<AuntWorkingExperiences> {

    /**
     * Created on first bind and shared by every instance, so all rows use the same year-month
     * pattern.
     */
    private static SimpleDateFormat mSimpleDateFormat;

    public int mShopThemeColor;
    private final AuntTemplateTypeEnum mTemplateId;
    private final int mItemType;

    private View mSplit1;
    private ShapeableImageView mPoint;
    private View mLlDescContainer;
    private View mLlItemContainer;
    private TextView mTvTime;
    private TextView mTvDesc;
    private View mTopLink;
    private View mBottomLink;

    /**
     * Built once and then set as the container background on every T_3 row.
     */
    private static Drawable mDrawable;

    public AuntDetailWorkExpItemHolder(ViewGroup parent, AuntTemplateTypeEnum templateId, int shopThemeColor, int itemType) {
        super(parent);
        mTemplateId = templateId;
        mShopThemeColor = shopThemeColor;
        mItemType = itemType;
        // This runs only after mTemplateId and mItemType are assigned, because getViewLayout()
        // reads both. It pairs with childCallInitHolder() returning true.
        initHolder(null);
    }

    @Override
    protected int getViewLayout() {
        if (mTemplateId == AuntTemplateTypeEnum.T_2) {
            return R.layout.holder_aunt_detail_work_exp_item_1;
        }
        if (mTemplateId == AuntTemplateTypeEnum.T_3) {
            return R.layout.holder_aunt_detail_work_exp_item_2;
        }
        if (mTemplateId == AuntTemplateTypeEnum.T_4 || mTemplateId == AuntTemplateTypeEnum.T_7) {
            return R.layout.holder_aunt_detail_work_exp_item_4;
        }
        if (mTemplateId == AuntTemplateTypeEnum.T_5) {
            return mItemType == AuntDetailWorkExpHolder.ITEM_TYPE_TRAIN_EXP ? R.layout.holder_aunt_detail_work_exp_item_5_train : R.layout.holder_aunt_detail_work_exp_item_5;
        }
        if (mTemplateId == AuntTemplateTypeEnum.T_6) {
            return mItemType == AuntDetailWorkExpHolder.ITEM_TYPE_TRAIN_EXP ? R.layout.holder_aunt_detail_work_exp_item_5_train : R.layout.holder_aunt_detail_work_exp_item_6;
        }
        if (mTemplateId == AuntTemplateTypeEnum.T_8) {
            return R.layout.holder_aunt_detail_work_exp_item_8;
        }
        return R.layout.holder_aunt_detail_work_exp_item_1;
    }

    @Override
    protected void initViewConfig() {
        // Not every layout variant has to hold each id. mPoint and mLlDescContainer are
        // null-checked where they are used.
        mSplit1 = $(R.id.v_split_1);
        mPoint = (ShapeableImageView) $(R.id.iv_point);
        mLlDescContainer = $(R.id.ll_desc_container);
        mLlItemContainer = $(R.id.ll_item_container);
        mTvTime = (TextView) $(R.id.tv_time);
        mTvDesc = (TextView) $(R.id.tv_desc);
        mTopLink = $(R.id.rl_top_link);
        mBottomLink = $(R.id.rl_bottom_link);
    }

    @Override
    protected void showView() {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        }
        StringBuilder sb = new StringBuilder();
        // Times are epoch milliseconds held as strings. A value that does not parse is skipped
        // silently, so a bad startTime leaves the text starting with "-".
        if (!TextUtils.isEmpty(data.startTime)) {
            try {
                sb.append(mSimpleDateFormat.format(new Date(Long.parseLong(data.startTime))));
            } catch (NumberFormatException e) {
            }
        }
        // isNowFlag is boxed, so the null check avoids an unboxing exception. A value of 1 shows
        // "-至今" and ignores endTime entirely.
        if (data.isNowFlag != null && data.isNowFlag == 1) {
            sb.append("-至今");
        } else {
            if (!TextUtils.isEmpty(data.endTime)) {
                try {
                    sb.append("-").append(mSimpleDateFormat.format(new Date(Long.parseLong(data.endTime))));
                } catch (NumberFormatException e) {
                }
            }
        }
        mTvTime.setText(sb.toString());
        // T_4, T_5 and T_6 keep the time color from their layout. T_7 and T_8 are overridden again
        // at the end of this method.
        if (mTemplateId != AuntTemplateTypeEnum.T_4 && mTemplateId != AuntTemplateTypeEnum.T_5 && mTemplateId != AuntTemplateTypeEnum.T_6) {
            mTvTime.setTextColor(mShopThemeColor);
        }
        mTvDesc.setText(data.experienceDiscription);

        if (mTemplateId == AuntTemplateTypeEnum.T_3) {
            if (mDrawable == null) {
                mDrawable = DrawableUtil.getDrawable(Color.parseColor("#F5F6FA"), (int) (UIUtils.getDip10() * 0.4));
            }
            mLlItemContainer.setBackground(mDrawable);
        } else if (mTemplateId == AuntTemplateTypeEnum.T_4 || mTemplateId == AuntTemplateTypeEnum.T_7 || (mTemplateId == AuntTemplateTypeEnum.T_6 && mItemType == AuntDetailWorkExpHolder.ITEM_TYPE_TRAIN_EXP)) {
            if (data.dataListSize > 1) {
                mBottomLink.setVisibility(View.VISIBLE);
            }
            if (data.dataListSize > 1 && data.dataListIndex != 0 && data.dataListIndex > data.dataListSize - 1) {
                mTopLink.setVisibility(View.VISIBLE);
            }
            // With a single item, index 0 is both first and last, so both links are hidden.
            if (data.dataListIndex == 0) {
                mTopLink.setVisibility(View.INVISIBLE);
            }
            if (data.dataListIndex == data.dataListSize - 1) {
                mBottomLink.setVisibility(View.INVISIBLE);
            }
        } else if (mTemplateId == AuntTemplateTypeEnum.T_6 && mItemType == AuntDetailWorkExpHolder.ITEM_TYPE_WORK_EXP) {
            if (mPoint != null) {
                mPoint.setBackgroundColor(mShopThemeColor);
            }
            mSplit1.setBackgroundColor(mShopThemeColor);

            // The layout must give this container a LayerDrawable whose first layer is a
            // GradientDrawable, otherwise these casts throw.
            GradientDrawable layer1 = (GradientDrawable) ((LayerDrawable) mLlDescContainer.getBackground()).getDrawable(0);
            if (data.dataListSize > 1) {
                layer1.setStroke(UIUtils.dip2px(2), mShopThemeColor);
            }

            if (data.dataListSize > 1 && data.dataListIndex != 0 && data.dataListIndex > data.dataListSize - 1) {
                mSplit1.setVisibility(View.VISIBLE);
            }
            if (data.dataListIndex == 0) {
                mSplit1.setVisibility(View.INVISIBLE);
            }
            // the last item has no connecting stroke
            if (data.dataListIndex == data.dataListSize - 1) {
                layer1.setStroke(UIUtils.dip2px(2), Color.TRANSPARENT);
            }
        } else {
            if (mPoint != null) {
                mPoint.setBackgroundColor(mShopThemeColor);
            }
            // Under T_2, only the last row of a list with more than one item has its description
            // background cleared.
            if (data.dataListSize > 1) {
                if (mTemplateId == AuntTemplateTypeEnum.T_2) {
                    if (data.dataListIndex == data.dataListSize - 1) {
                        if (mLlDescContainer != null) {
                            mLlDescContainer.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                }
            }
        }

        // This comes last so it overrides the theme color set earlier.
        if (mTemplateId != null && mTemplateId == AuntTemplateTypeEnum.T_7) {
            mTvTime.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333));
        } else if (mTemplateId != null && mTemplateId == AuntTemplateTypeEnum.T_8) {
            mTvTime.setTextColor(Color.WHITE);
            mTvDesc.setTextColor(Color.WHITE);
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
