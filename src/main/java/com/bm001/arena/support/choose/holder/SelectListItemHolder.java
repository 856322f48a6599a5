package com.bm001.arena.support.choose.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.support.choose.R;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.popup.SelectListBottomPopup;

/**
 * 选择列表的Item
 */
public class SelectListItemHolder extends RecyclerBaseViewHolder<ChooseFilterItemData> {

    /**
     * A single list row. When a callback is given, selection changes go through it first.
     */
    private final SelectListBottomPopup.SelectCallback mSelectCallback;
    private View mIvTick;
    private TextView mStvName;
    private final boolean mTextToLeft;

    /**
     * @param parent
     * @param textToLeft
     * @param selectCallback
     */
    public SelectListItemHolder(ViewGroup parent, boolean textToLeft, SelectListBottomPopup.SelectCallback selectCallback) {
        super(parent);
        this.mTextToLeft = textToLeft;
        this.mSelectCallback = selectCallback;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_select_list_item;
    }

    @Override
    protected void initViewConfig() {


        mIvTick = $(R.id.iv_tick);
        mStvName = (TextView) $(R.id.stv_name);

        // Unchecked items whose value parses to -999 or less go to customSelectHandle. Non-numeric
        // values are treated as normal items.
        mStvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 值 <= -999 的项交由自定义处理
                if (!data.checked) {
                    try {
                        int selectValue = Integer.parseInt(data.value);
                        if (selectValue <= -999 && mSelectCallback != null) {
                            mSelectCallback.customSelectHandle(data);
                            return;
                        }
                    } catch (NumberFormatException e) {
                        // 数据不正常
                    }
                }

                // A callback returning true claims the click, so the local toggle below is
                // skipped.
                if (mSelectCallback != null) {
                    if (mSelectCallback.checked(data)) {
                        return;
                    }
                }

                data.checked = !data.checked;
                mStvName.setSelected(data.checked);
                triggerTick();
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
        mStvName.setSelected(data.checked);

        triggerTick();
        // Gravity changes only for left-aligned text; otherwise the layout's gravity stays.
        if (mTextToLeft) {
            mStvName.setGravity(Gravity.LEFT | Gravity.CENTER);
        }

    }

    private void triggerTick() {
        // 是否需要显示勾选
        if (data.needCheckedTick) {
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

}
