package com.bm001.arena.support.choose.popup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.support.choose.R;
import com.bm001.arena.support.choose.callback.ISelectBoxCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.CustomDataHandlerConfig;
import com.bm001.arena.support.choose.config.SelectBoxConfig;
import com.bm001.arena.support.choose.holder.SelectBoxItemHolder;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Bottom-sheet chooser showing items in a grid of lineShowNum columns. With needCheckPre it also
 * shows a horizontal strip of the checked items above the grid. With selectType 0 a single tap
 * finishes the selection.
 */
public class SelectBoxBottomPopup extends BottomPopupView implements View.OnClickListener {

    private final SelectBoxConfig mSelectBoxConfig;
    /**
     * Callers may fill this before onCreate: any item whose value equals one of these values
     * starts checked. The same instance is also cleared and reused as the result list handed to
     * selectFinish.
     */
    public List<ChooseFilterItemData> mCheckedList = new ArrayList<>(5);
    private final List<ChooseFilterItemData> mDataList;
    private final ISelectBoxCallback mSelectBoxCallback;
    /** 顶部，已经选择的数据列表 */
    private final List<ChooseFilterItemData> mDataListPre;
    private RecyclerViewAdapter mViewAdapterPre;
    private RecyclerViewAdapter mViewAdapter;

    public interface SelectCallback {
        boolean checked(ChooseFilterItemData itemData, boolean longPressCheck);

        void checkedItemFinish(ChooseFilterItemData itemData);

        int getSelectedSize();

        /**
         * 处理 配置项 携带的数据，较长隐藏的选项 单独用
         * @param itemData
         */
        void customSelectHandle(ChooseFilterItemData itemData);
    }


    public SelectBoxBottomPopup(@NonNull Context context, SelectBoxConfig selectBoxConfig, List<ChooseFilterItemData> list, ISelectBoxCallback selectBoxCallback) {
        super(context);
        mSelectBoxConfig = selectBoxConfig;
        mDataList = list;
        mDataListPre = new ArrayList<>(3);
        mSelectBoxCallback = selectBoxCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.holder_select_box;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        if (!TextUtils.isEmpty(mSelectBoxConfig.title)) {
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(mSelectBoxConfig.title);
        }
        // In tap-to-finish mode with a title, OK is made INVISIBLE rather than GONE, so the title
        // bar keeps its layout. Otherwise, without needOkBtn, the whole title bar is removed.
        if (mSelectBoxConfig.selectType == 0 && !TextUtils.isEmpty(mSelectBoxConfig.title)) {
            //InvisibleShow
            findViewById(R.id.tv_ok).setVisibility(View.INVISIBLE);
        } else if(!mSelectBoxConfig.needOkBtn) {
            findViewById(R.id.rl_title_container).setVisibility(GONE);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.bg_view).setOnClickListener(this);

        RecyclerView rvDataList = findViewById(R.id.rv_data_list);
        RecyclerView rvDataPre = findViewById(R.id.rv_data_pre);
        // mViewAdapterPre stays null unless needCheckPre is set. Code that refreshes it must check
        // needCheckPre first.
        if (mSelectBoxConfig.needCheckPre) {
            initCheckPreList(rvDataPre);
        }
        initDataSourceList(rvDataList);

    }

    private void initCheckPreList(RecyclerView rvDataPre) {
        rvDataPre.setVisibility(View.VISIBLE);
        rvDataPre.setLayoutManager(new LinearLayoutManager(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // This runs before initDataSourceList. The strip is therefore seeded only from items whose
        // checked flag is already set. Matches against mCheckedList are applied afterwards, and
        // add their items to the strip there.
        for (ChooseFilterItemData filterItemData : mDataList) {
            if (filterItemData.checked) {
                mDataListPre.add(filterItemData);
            }
        }
        rvDataPre.setAdapter(mViewAdapterPre = new RecyclerViewAdapter(mDataListPre, false, null, 0, null) {

            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder<ChooseFilterItemData> viewHolder = new SelectBoxItemHolder(parent, mSelectBoxConfig.lineShowNum, mSelectBoxConfig.maxSelectSize, true, new SelectCallback() {
                    @Override
                    public void checkedItemFinish(ChooseFilterItemData itemData) {
                        // Tapping an item in the strip removes it there and unchecks it in the
                        // grid, so both adapters are refreshed.
                        if (mDataListPre.contains(itemData)) {
                            mDataListPre.remove(itemData);
                            mViewAdapterPre.notifyDataSetChanged();
                            itemData.checked = false;
                            mViewAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public int getSelectedSize() {
                        return mDataListPre.size();
                    }

                    @Override
                    public boolean checked(ChooseFilterItemData itemData, boolean longPressCheck) {
                        // Strip items never take the tap themselves.
                        return false;
                    }

                    @Override
                    public void customSelectHandle(ChooseFilterItemData itemData) {

                    }
                });
                viewHolder.setListViewHolder(null);
                return viewHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder baseViewHolder) {
                return null;
            }
        });
    }

    private void initDataSourceList(RecyclerView rvDataList) {
        // Adds top spacing when the title bar is hidden or the strip is shown above the grid.
        if (!mSelectBoxConfig.needOkBtn || mSelectBoxConfig.needCheckPre) {
            rvDataList.setPadding(0, UIUtils.getDip10(), 0, 0);
        }
        //动态调整行高
        int size = mDataList.size();
        // Ceiling division: 7 items in 3 columns give 3 rows. A lineShowNum of 0 throws
        // ArithmeticException.
        int line = size / mSelectBoxConfig.lineShowNum;
        if (size % mSelectBoxConfig.lineShowNum != 0) {
            line = line + 1;
        }
        // Below 7 rows the height is fitted to rows × 4.7 × getDip10(); 3 rows give 14.1 ×
        // getDip10(). From 7 rows on, the layout height stays and getMaxHeight caps the popup.
        if (line < 7) {
            ViewGroup.LayoutParams layoutParams = rvDataList.getLayoutParams();
            layoutParams.height = (int) (line * (UIUtils.getDip10() * 4.7));
            rvDataList.setLayoutParams(layoutParams);
        }
        rvDataList.setLayoutManager(new GridLayoutManager(UIUtils.getContext(), mSelectBoxConfig.lineShowNum) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });

        //处理 默认选中
        if(mDataList != null && mDataList.size() != 0) {
            for (ChooseFilterItemData itemData : mDataList) {
                for (ChooseFilterItemData checkedData : mCheckedList) {
                    // Matching is by value equality, so checkedData.value must be non-null. This
                    // loop only ever sets checked; it never clears it. With the strip shown, an
                    // item it checks joins the strip.
                    if(checkedData.value.equals(itemData.value)) {
                        if (mSelectBoxConfig.needCheckPre && !itemData.checked) {
                            mDataListPre.add(itemData);
                        }
                        itemData.checked = true;
                        break;
                    }
                }
                itemData.needCheckedTick = mSelectBoxConfig.needSelectedTick;
            }
        }

        rvDataList.setAdapter(mViewAdapter = new RecyclerViewAdapter(mDataList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder<ChooseFilterItemData> viewHolder = new SelectBoxItemHolder(parent, mSelectBoxConfig.lineShowNum, mSelectBoxConfig.maxSelectSize, false, new SelectCallback() {
                    @Override
                    public boolean checked(ChooseFilterItemData checkedData, boolean longPressCheck) {
                        //处理 长按选择
                        if (mSelectBoxConfig.needLongPress && longPressCheck) {
                            List<ChooseFilterItemData> checkedList = new ArrayList<>(5);
                            checkedList.add(checkedData);
                            dismiss();
                            if (mSelectBoxCallback != null) {
                                mSelectBoxCallback.selectFinish(null, checkedList);
                            }
                            return true;
                        }
                        //处理 当前操作 直接返回
                        if (mSelectBoxConfig.selectType == 0) {
                            //快重复点击保护
                            if(!checkedData.checked) {
                                handlerSelectData(checkedData);
                            }
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void checkedItemFinish(ChooseFilterItemData itemData) {
                        if (mSelectBoxConfig.needCheckPre) {
                            if (itemData.checked) {
                                mDataListPre.add(itemData);
                            } else {
                                if (mDataListPre.contains(itemData)) {
                                    mDataListPre.remove(itemData);
                                }
                            }
                            mViewAdapterPre.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public int getSelectedSize() {
                        // Counts across the whole data list, not just visible rows.
                        int count = 0;
                        for (ChooseFilterItemData itemData : mDataList) {
                            if (itemData.checked) {
                                count++;
                            }
                        }
                        return count;
                    }

                    @Override
                    public void customSelectHandle(ChooseFilterItemData selectData) {
                        //处理 单独需要处理的单独的操作配置
                        if (mSelectBoxConfig.mCustomDataHandlerConfigs != null) {
                            for (CustomDataHandlerConfig dataHandlerConfig : mSelectBoxConfig.mCustomDataHandlerConfigs) {
                                // The first config whose matchValue equals the item value wins.
                                // Without a match, the item becomes the single result.
                                if (selectData.value.equals(dataHandlerConfig.matchValue)) {
                                    handlerCustomData(dataHandlerConfig);
                                    return;
                                }
                            }
                        }
                        handlerSelectData(selectData);
                    }
                });
                viewHolder.setListViewHolder(null);
                return viewHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder baseViewHolder) {
                return null;
            }
        });
    }

    /**
     * Replaces any prior result with this one item, dismisses, then reports it as (list, null).
     */
    private void handlerSelectData(ChooseFilterItemData checkedData) {
        mCheckedList.clear();
        mCheckedList.add(checkedData);
        dismiss();
        if (mSelectBoxCallback != null) {
            mSelectBoxCallback.selectFinish(mCheckedList, null);
        }
    }

    /**
     * 处理 单独需要处理的单独的操作配置
     * @param dataHandlerConfig
     */
    private void handlerCustomData(CustomDataHandlerConfig dataHandlerConfig) {
        // A null type throws NullPointerException in this String switch. Types other than "input"
        // do nothing, and the popup stays open.
        switch (dataHandlerConfig.type) {
            case "input":
                handlercustomDataByInput(dataHandlerConfig);
                break;
        }
    }


    private void handlercustomDataByInput(CustomDataHandlerConfig dataHandlerConfig) {
        CustomEditTextCenterPopup customEditTextPopup = new CustomEditTextCenterPopup(ArenaBaseActivity.getForegroundActivity(), dataHandlerConfig, new CustomEditTextCenterPopup.CustomEditTextCallback() {
            @Override
            public void inputFinish(String content) {
                // Builds a fresh item from the entered text plus a 10-character prefix of a random
                // UUID: 8 hex digits, a hyphen and one more hex digit. inputAddFlag marks it as
                // typed rather than picked.
                ChooseFilterItemData currentOpData = new ChooseFilterItemData(content, UUID.randomUUID().toString().substring(0,10));
                currentOpData.inputAddFlag = true;
                handlerSelectData(currentOpData);
            }
        });
        new XPopup.Builder(getContext())
                .autoOpenSoftInput(true)
                .asCustom(customEditTextPopup)
                .show();
    }


    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "知乎评论 onShow");
    }

    @Override
    protected void onDismiss() {
        Log.e("tag", "知乎评论 onDismiss");
    }

    @Override
    protected int getMaxHeight() {
        // The sheet never grows beyond 70% of the screen height.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.70f);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // A background tap counts as cancel: dismiss, then cancel().
        if (id == R.id.tv_cancel || id == R.id.bg_view) {
            dismiss();
            if (mSelectBoxCallback != null) {
                mSelectBoxCallback.cancel();
            }
        } else if (id == R.id.tv_ok) {
            // OK collects every checked item in data-list order.
            mCheckedList.clear();
            for (ChooseFilterItemData itemData : mDataList) {
                if (itemData.checked) {
                    mCheckedList.add(itemData);
                }
            }
            dismiss();
            if (mSelectBoxCallback != null) {
                mSelectBoxCallback.selectFinish(mCheckedList, null);
            }
        }
    }
}
