package com.bm001.arena.support.choose.holder;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.support.choose.R;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.popup.SelectBoxBottomPopup;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.text.SuperTextView;

/**
 * 选择框的Item
 */
public class SelectBoxItemHolder extends RecyclerBaseViewHolder<ChooseFilterItemData> {

    private final int mLineShowNum;
    public int mMaxSelectSize;
    private final SelectBoxBottomPopup.SelectCallback mSelectCallback;
    private SuperTextView mStvName;
    private ImageView mIvTick;
    private View mLlItemContainer;
    private final boolean mHorizontalPreView;

    /**
     * @param parent
     * @param lineShowNum
     * @param maxSelectSize
     * @param horizontalPreView 是否横向预览
     * @param selectCallback
     */
    public SelectBoxItemHolder(ViewGroup parent, int lineShowNum, int maxSelectSize, boolean horizontalPreView, SelectBoxBottomPopup.SelectCallback selectCallback) {
        super(parent);
        this.mLineShowNum = lineShowNum;
        this.mMaxSelectSize = maxSelectSize;
        this.mHorizontalPreView = horizontalPreView;
        this.mSelectCallback = selectCallback;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_select_box_item;
    }

    @Override
    protected void initViewConfig() {

        mLlItemContainer = $(R.id.ll_item_container);
        mIvTick = (ImageView) $(R.id.iv_tick);
        mStvName = (SuperTextView) $(R.id.stv_name);

        // Order matters: custom items are handled first, then the callback, then the size limit,
        // then the local toggle.
        mStvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 值 <= -999 的项交由自定义处理
                if (!data.checked) {
                    try {
                        // Only unchecked items whose value parses to -999 or less take the custom
                        // path. Non-numeric values fall through as normal items.
                        int selectValue = Integer.parseInt(data.value);
                        if (selectValue <= -999 && mSelectCallback != null) {
                            mSelectCallback.customSelectHandle(data);
                            return;
                        }

                    } catch (NumberFormatException e) {
                        // 数据不正常
                    }
                }

                // A callback returning true claims the click, and nothing is toggled here.
                if (mSelectCallback != null && mSelectCallback.checked(data, false)) {
                    return;
                }

                // 多选 判断是否超过限制最大项
                if (!data.checked && mMaxSelectSize != -1 && mMaxSelectSize != 0) {
                    if (mSelectCallback != null && mSelectCallback.getSelectedSize() == mMaxSelectSize) {
                        UIUtils.showToastShort("最多选择" + mMaxSelectSize + "个");
                        return;
                    }
                }

                data.checked = !data.checked;
                mStvName.setSelected(data.checked);
                triggerTick();

                if (mSelectCallback != null) {
                    mSelectCallback.checkedItemFinish(data);
                }
            }
        });
        mStvName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only when the callback claims it.
                if (mSelectCallback != null && mSelectCallback.checked(data, true)) {
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected void showView() {
        mStvName.setText(data.text);

        // 自定义项前缀显示 +
        try {
            // The "-" check skips parsing ordinary values. "-1000" shows as "+ " plus the text,
            // but "-5" does not. A null value lands in the catch and keeps the plain text.
            if (data.value.startsWith("-")) {
                int value = Integer.parseInt(data.value);
                if (value <= -999) {
                    mStvName.setText("+ " + data.text);
                }
            }
        } catch (Exception e) {
        }


        // 多列样式调整
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlItemContainer.getLayoutParams();

        // 非每行最后一列时设置右边距
        if ((mItemIndex + 1) % mLineShowNum != 0) {
            layoutParams.rightMargin = (int) (UIUtils.getDip10() * 1.2);
        } else {
            layoutParams.rightMargin = 0;
        }
        // Horizontal preview always gets a right margin, and never a tick or a bottom margin.
        if (mHorizontalPreView) {
            mStvName.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // 勾选不需要
            mIvTick.setVisibility(View.INVISIBLE);
            layoutParams.rightMargin = (int) (UIUtils.getDip10() * 1.2);
        } else {
            // 非横向预览时设置底边距
            layoutParams.bottomMargin = (int) (UIUtils.getDip10() * 1.2);
        }

        mLlItemContainer.setLayoutParams(layoutParams);

        mStvName.setSelected(data.checked);
        // 设置勾选颜色
        LayerDrawable tickImgLayer = (LayerDrawable) mIvTick.getDrawable();
        tickImgLayer.getDrawable(0).setColorFilter(new PorterDuffColorFilter(ConfigConstant.getInstance().mMainThemeColorValue, PorterDuff.Mode.SRC_IN));

        triggerTick();
    }

    private void triggerTick() {
        // 是否需要显示勾选
        if (data.needCheckedTick && !mHorizontalPreView) {
            if (data.checked) {
                if ((mIvTick.getVisibility() != View.VISIBLE)) {
                    mIvTick.setVisibility(View.VISIBLE);
                }
            } else {
                if (mIvTick.getVisibility() != View.INVISIBLE) {
                    mIvTick.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 设置自定义背景
     *
     * @param drawableId
     */
    public void setCustomBackgroud(int drawableId) {
        // Has no effect until the name view has been looked up.
        if (mStvName != null) {
            mStvName.setBackgroundResource(drawableId);
        }
    }
}
