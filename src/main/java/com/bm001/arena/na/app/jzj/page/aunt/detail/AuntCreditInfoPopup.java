package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntCreditInfoData;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

/**
 * 维度 Popup
 */
public class AuntCreditInfoPopup extends CenterPopupView implements View.OnClickListener {

    private List<AuntCreditInfoData> mAuntCreditInfoDataList;

    public AuntCreditInfoPopup(Context context, List<AuntCreditInfoData> auntCreditInfoDataList) {
        super(context);
        this.mAuntCreditInfoDataList = auntCreditInfoDataList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_aunt_credit_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView rvItemList = findViewById(R.id.rv_item_list);
        rvItemList.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));

        // Each entry of the list given to the constructor becomes one row built by
        // AuntCreditInfoItemHolder. The popup keeps the caller's list reference as given.
        rvItemList.setAdapter(new RecyclerViewAdapter<AuntCreditInfoData>(mAuntCreditInfoDataList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                return new AuntCreditInfoItemHolder(parent).getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holderBase) {
                // Only the plain item row is used, so no custom holder is built here.
                return null;
            }
        });

        findViewById(R.id.stv_ok).setOnClickListener(this);
    }


    /**
     * Only the confirm button registers this listener, so any click closes the popup.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
