package com.bm001.arena.support.choose.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.R;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.SelectBoxConfig;
import com.bm001.arena.support.choose.popup.SelectBoxBottomPopup;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择框数据 (UI | 数据处理)
 */
public class SelectBoxDataHolder {

    /**
     * Builds a grid of filter items and reports each pick to the parent as a one-item list.
     */
    private final SelectBoxConfig mSelectBoxConfig;
    private final List<ChooseFilterItemData> mDataList;
    private final RecyclerView mDataListView;

    public List<ChooseFilterItemData> mCheckedList = new ArrayList<>(5);
    private final IHandlerSelectDataCallback mHandlerSelectDataCallback;
    private RecyclerViewAdapter mViewAdapter;

    /**
     * @param dataListView
     * @param mSelectBoxConfig
     * @param dataList
     * @param handlerSelectDataCallback
     */
    public SelectBoxDataHolder(RecyclerView dataListView, SelectBoxConfig mSelectBoxConfig, List<ChooseFilterItemData> dataList, IHandlerSelectDataCallback handlerSelectDataCallback) {
        this.mDataListView = dataListView;
        this.mSelectBoxConfig = mSelectBoxConfig;
        this.mDataList = dataList;
        this.mHandlerSelectDataCallback = handlerSelectDataCallback;

        // Runs while mCheckedList is still empty, so this first pass marks no item as checked.
        init();
    }

    public void init() {
        int maxShowNum = 5;
        // 修改展示的列表
        int showItemNum = mDataList.size() > maxShowNum ? maxShowNum : mDataList.size();
        ViewGroup.LayoutParams layoutParams = mDataListView.getLayoutParams();
        // Height is five getDip10() units per item, capped at five items; e.g. 8 items give 5 * 5
        // = 25 units.
        layoutParams.height = (UIUtils.getDip10() * 5) * (showItemNum);

        mDataListView.setLayoutParams(layoutParams);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(UIUtils.getContext(), mSelectBoxConfig.lineShowNum);
        mDataListView.setLayoutManager(gridLayoutManager);

        if (mDataList != null && mDataList.size() != 0) {
            for (ChooseFilterItemData item : mDataList) {
                for (ChooseFilterItemData checkedItem : mCheckedList) {
                    // Matching is by value, and a checked entry with a null value throws here.
                    if (checkedItem.value.equals(item.value)) {
                        item.checked = true;
                        break;
                    }
                }
                // The config's tick setting overrides whatever each item carried before.
                item.needCheckedTick = mSelectBoxConfig.needSelectedTick;
            }
        }

        mViewAdapter = new RecyclerViewAdapter<ChooseFilterItemData>(mDataList, false, null, 0, null) {

            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {

                // checked() always returns true, so the item holder never toggles items or
                // enforces maxSelectSize itself.
                SelectBoxItemHolder itemHolder = new SelectBoxItemHolder(parent, mSelectBoxConfig.lineShowNum, mSelectBoxConfig.maxSelectSize, false, new SelectBoxBottomPopup.SelectCallback() {
                    /**
                     * 点击某项
                     *
                     * @param clickItem
                     * @param longPress
                     */
                    @Override
                    public boolean checked(ChooseFilterItemData clickItem, boolean longPress) {
                        // Single selection: the clicked item replaces the list, and the same list
                        // instance goes to the parent each time.
                        mCheckedList.clear();
                        mCheckedList.add(clickItem);

                        // 通知业务处理
                        if (mHandlerSelectDataCallback != null) {
                            mHandlerSelectDataCallback.handlerSelectData(mCheckedList);
                        }

                        return true;
                    }

                    @Override
                    public void customSelectHandle(ChooseFilterItemData clickItem) {
                        mCheckedList.clear();
                        mCheckedList.add(clickItem);
                        // 通知业务处理
                        if (mHandlerSelectDataCallback != null) {
                            mHandlerSelectDataCallback.handlerSelectData(mCheckedList);
                        }
                    }

                    @Override
                    public void checkedItemFinish(ChooseFilterItemData clickItem) {

                    }

                    @Override
                    public int getSelectedSize() {
                        // Never consulted, since checked() returns true before the size limit is
                        // reached.
                        return 0;
                    }
                });
                itemHolder.setCustomBackgroud(R.drawable.choose_picker_select_box_item_bg);
                itemHolder.setListViewHolder(null);
                return itemHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder baseViewHolder) {
                return null;
            }
        };
        mDataListView.setAdapter(mViewAdapter);
    }

    /**
     * 回调给父级处理
     */
    public interface IHandlerSelectDataCallback {
        void handlerSelectData(List<ChooseFilterItemData> checkedList);
    }

}
