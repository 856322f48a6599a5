package com.bm001.arena.na.app.base.developer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.base.R;

/**
 * 调试账号列表项展示样式
 */
public class DebugAccountListImageHolder extends RecyclerBaseViewHolder<DebugAccountData> {
    private TextView mTvAccount;
    private final ChooseAccountPopup mChooseAccountPopup;

    /**
     * Keeps the popup so that clicks can select or delete through it.
     */
    public DebugAccountListImageHolder(ViewGroup parent, ChooseAccountPopup chooseAccountPopup) {
        super(parent);
        mChooseAccountPopup = chooseAccountPopup;
    }

    @Override
    protected void showView() {
        // Account and password go on two lines. data must be non-null when this runs.
        mTvAccount.setText(data.account + "\n" + data.password);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_choose_account_item;
    }

    @Override
    protected void initViewConfig() {
        // The listeners read the data field at click time, so a recycled holder acts on the item
        // it currently shows.
        mTvAccount = (TextView) $(R.id.tv_account);
        mTvAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseAccountPopup != null) {
                    mChooseAccountPopup.chooseAccount(data);
                }
            }
        });
        $(R.id.iftv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseAccountPopup != null) {
                    mChooseAccountPopup.deleteAccount(data);
                }
            }
        });
    }
}
