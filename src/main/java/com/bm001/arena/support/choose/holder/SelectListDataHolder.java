package com.bm001.arena.support.choose.holder;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.basis.pullrefresh.SpaceItemDecoration;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.SelectListConfig;
import com.bm001.arena.support.choose.popup.SelectListBottomPopup;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择列表数据 (UI | 数据处理)
 */
public class SelectListDataHolder {

    /**
     * Builds a one-column list of filter items and reports each pick to the parent as a one-item
     * list.
     */
    private final SelectListConfig mSelectListConfig;
    private final List<ChooseFilterItemData> mDataList;
    private final RecyclerView mDataListView;

    public List<ChooseFilterItemData> mCheckedList = new ArrayList<>(5);
    private final IHandlerSelectDataCallback mHandlerSelectDataCallback;
    private RecyclerViewAdapter mViewAdapter;


    /**
     * @param dataListView              recyclerview
     * @param selectListConfig
     * @param dataList                  数据源
     * @param handlerSelectDataCallback 数据选择处理回调
     */
    public SelectListDataHolder(RecyclerView dataListView, SelectListConfig selectListConfig, List<ChooseFilterItemData> dataList, IHandlerSelectDataCallback handlerSelectDataCallback) {
        this.mDataListView = dataListView;
        this.mSelectListConfig = selectListConfig;
        this.mDataList = dataList;
        this.mHandlerSelectDataCallback = handlerSelectDataCallback;

        // Runs while mCheckedList is still empty, so this first pass marks no item as checked.
        init();
    }


    public void init() {
        int maxShowNum = 9;
        // 修改展示的列表
        int showItemNum = mDataList.size() > maxShowNum ? maxShowNum : mDataList.size();
        ViewGroup.LayoutParams layoutParams = mDataListView.getLayoutParams();
        // Up to nine rows of five getDip10() units each; e.g. 12 items give 9 * 5 = 45 units.
        layoutParams.height = (UIUtils.getDip10() * 5) * (showItemNum);

        mDataListView.setLayoutParams(layoutParams);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UIUtils.getContext());
        mDataListView.setLayoutManager(linearLayoutManager);

        if (mDataList != null && mDataList.size() != 0) {
            for (ChooseFilterItemData item : mDataList) {
                for (ChooseFilterItemData checkedItem : mCheckedList) {
                    // Matching is by value, and a checked entry with a null value throws here.
                    if (checkedItem.value.equals(item.value)) {
                        item.checked = true;
                        break;
                    }
                }
                item.needCheckedTick = mSelectListConfig.needSelectedTick;
            }
        }

        mViewAdapter = new RecyclerViewAdapter<ChooseFilterItemData>(mDataList, false, null, 0, null) {

            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {

                // checked() always returns true, so the item holder never toggles its own state.
                BaseViewHolder itemHolder = new SelectListItemHolder(parent, mSelectListConfig.textToLeft, new SelectListBottomPopup.SelectCallback() {
                    /**
                     * 点击某项
                     *
                     * @param clickItem
                     */
                    @Override
                    public boolean checked(ChooseFilterItemData clickItem) {
                        // Single selection: the clicked item replaces the list, and the same list
                        // instance is handed to the parent.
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
                });

                itemHolder.setListViewHolder(null);
                return itemHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder baseViewHolder) {
                return null;
            }
        };

        // The fourth argument uses integer division; e.g. 30 / 10 / 2 = 1, and any getDip10()
        // under 20 gives 0.
        mDataListView.addItemDecoration(new SpaceItemDecoration(
                UIUtils.getContext(),
                1,
                Color.parseColor("#E0E0E0"),
                UIUtils.getDip10() / 10 / 2,
                0,
                false));
        mDataListView.setAdapter(mViewAdapter);
    }


    /**
     * 回调给父级处理
     */
    public interface IHandlerSelectDataCallback {
        void handlerSelectData(List<ChooseFilterItemData> checkedList);
    }

}
