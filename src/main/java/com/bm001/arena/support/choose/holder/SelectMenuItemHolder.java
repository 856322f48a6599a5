package com.bm001.arena.support.choose.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.support.choose.R;
import com.bm001.arena.support.choose.config.SelectMenuItemData;
import com.bm001.arena.widget.IconFontTextView;

/**
 * 选择菜单的Item
 */
public class SelectMenuItemHolder extends RecyclerBaseViewHolder<SelectMenuItemData> {

    private TextView mTvName;
    private IconFontTextView mIcon;

    /**
     * @param parent
     */
    public SelectMenuItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_select_menu_item;
    }

    @Override
    protected void initViewConfig() {

        mTvName = (TextView) $(R.id.tv_name);
        mIcon = (IconFontTextView) $(R.id.iftv_icon);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected void showView() {
        mTvName.setText(data.text);
        // An unparseable color string is ignored, and the current color stays.
        if (!TextUtils.isEmpty(data.textColor)) {
            try {
                mTvName.setTextColor(Color.parseColor(data.textColor));
            } catch (Exception ignore) {
            }
        }

        if (!TextUtils.isEmpty(data.icon)) {
            mIcon.setVisibility(View.VISIBLE);
            // Every "0x" is removed before the value is passed on; e.g. "0xe601" becomes "e601".
            mIcon.setTextImg2(data.icon.replace("0x", ""));
            if (!TextUtils.isEmpty(data.iconColor)) {
                try {
                    mIcon.setTextColor(Color.parseColor(data.iconColor));
                } catch (Exception ignore) {
                }
            }
        } else {
            // Without an icon, the text is centered instead.
            mTvName.setGravity(Gravity.CENTER);
        }

    }
}
