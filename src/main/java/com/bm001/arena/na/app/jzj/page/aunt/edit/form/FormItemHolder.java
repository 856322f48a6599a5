package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

import android.view.View;
import android.widget.TextView;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.util.UIUtils;

/**
 * 提供表单公共view控件
 */
public abstract class FormItemHolder extends BaseHolder<FormItemData> implements IFormItemGetValue<String>, IFormItemRefreshData {

    protected TextView mTvTitle;
    protected TextView mTvRequireFlag;

    @Override
    protected void initViewConfig() {
        mTvTitle = (TextView) $(R.id.tv_title);
        mTvRequireFlag = (TextView) $(R.id.tv_require_flag);
    }

    /**
     * Binds data to the shared views and registers this holder on the data. Values cannot be read
     * through data.formItemGetValue before this runs.
     */
    @Override
    public void refreshView() {
        // item点击事件
        if (data.formTextInputClickCallback != null) {
            // Subclasses supply the listener. The base returns null, so a click callback alone
            // sets no listener.
            View.OnClickListener clickListener = getItemClickListener();
            if (clickListener != null) {
                mHolderRootView.setOnClickListener(clickListener);
            }
        }


        // group上方距离
        if (data.neetMarringTop) {
            // The gap is 1.2 times getDip10, truncated to int. The else branch clears any gap left
            // by an earlier bind.
            int dip10 = (int) (UIUtils.getDip10() * 1.2);
            mHolderRootView.setPadding(0, dip10, 0, 0);
        } else {
            mHolderRootView.setPadding(0, 0, 0, 0);
        }

        if (mTvRequireFlag != null) {
            // INVISIBLE rather than GONE keeps the flag's space, so titles line up.
            mTvRequireFlag.setVisibility(data.require ? View.VISIBLE : View.INVISIBLE);
        }
        if (mTvTitle != null) {
            mTvTitle.setText(data.title);
        }

        // 回调，查询原始数据
        data.formItemGetValue = this;
        data.formItemRefreshData = this;
    }

    // 校验数据，返回false表示数据不对
    public abstract boolean checkDataValid();

    protected View.OnClickListener getItemClickListener() {
        return null;
    }
}
