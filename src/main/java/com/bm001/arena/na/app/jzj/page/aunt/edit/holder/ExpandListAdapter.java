package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.R;
import com.bm001.arena.basis.pullrefresh.ViewHolderItem;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.holder.SelectBoxItemHolder;
import com.bm001.arena.support.choose.popup.SelectBoxBottomPopup;

import java.util.ArrayList;
import java.util.List;

public class ExpandListAdapter extends RecyclerView.Adapter {

    private           SelectBoxBottomPopup.SelectCallback selectCallback;
    public            List<ChooseFilterItemData>          mDataList      = new ArrayList<>();
    private           boolean                             mExpandFlag;
    private           boolean                             mMulitChoose;
    /**
     * Passed to each item holder as its count parameter. The two-argument constructor uses 3.
     */
    private           int                                 mCount         = 3;

    /**
     * The caller's list is kept by reference. Later setDataList calls clear and refill that same
     * list.
     */
    public ExpandListAdapter(List<ChooseFilterItemData> list, SelectBoxBottomPopup.SelectCallback selectCallback) {
        mDataList = list;
        this.selectCallback = selectCallback;
    }

    public ExpandListAdapter(List<ChooseFilterItemData> list, SelectBoxBottomPopup.SelectCallback selectCallback, int count) {
        mDataList = list;
        this.selectCallback = selectCallback;
        mCount = count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SelectBoxItemHolder selectBoxItemHolder = new SelectBoxItemHolder(parent, mCount, 1, false, selectCallback);
        selectBoxItemHolder.setCustomBackgroud(R.drawable.choose_picker_select_box_item_no_color_bg);
        return selectBoxItemHolder.getViewHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderItem) {
            final SelectBoxItemHolder baseViewHolder = (SelectBoxItemHolder) ((ViewHolderItem) holder).getBaseViewHolder();
            // Multi-choice allows up to 999 selections per holder; otherwise only one.
            baseViewHolder.mMaxSelectSize = mMulitChoose ? 999 : 1;
            baseViewHolder.setData(mDataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0. When collapsed, at most 9 items show: 12 items show 9 until
        // expanded, then all 12.
        return mExpandFlag || mDataList == null ? mDataList == null ? 0 : mDataList.size() : mDataList.size() > 9 ? 9 : mDataList.size(); // 未展开时最多显示9个
    }

    public void setExpandFlag(boolean expandFlag) {
        mExpandFlag = expandFlag;
        notifyDataSetChanged();
    }

    public void setDataList(List<ChooseFilterItemData> chooseFilterItemDataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>(chooseFilterItemDataList.size());
        } else {
            mDataList.clear();
        }
        mDataList.addAll(chooseFilterItemDataList);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter. The new limit applies only as holders are next bound.
     */
    public void setMulitChoose(boolean mulitChoose) {
        mMulitChoose = mulitChoose;
    }
}
