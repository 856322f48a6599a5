package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.ExpandListGridLayoutManager;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.DictionaryDataItem;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.ExpandListAdapter;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.popup.SelectBoxBottomPopup;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 说明：阿姨 - 反馈
 **/
public class AuntFeedbackPopup extends CenterPopupView implements View.OnClickListener, SelectBoxBottomPopup.SelectCallback {

    private ExpandListAdapter mExpandListAdapter;
    private List<ChooseFilterItemData> mDataList;
    private List<DictionaryDataItem> mFeedbackData;
    private String mCheckFeedbackKey;
    private final AuntDetailBottomBtnHolder mAuntDetailBottomBtnHolder;

    /**
     * Only stores the data. The list is built in onCreate, so if feedbackData is null, mDataList
     * stays null and the adapter gets a null list.
     */
    public AuntFeedbackPopup(Context context, List<DictionaryDataItem> feedbackData, AuntDetailBottomBtnHolder auntDetailBottomBtnHolder) {
        super(context);
        mFeedbackData = feedbackData;
        mAuntDetailBottomBtnHolder = auntDetailBottomBtnHolder;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_aunt_feedback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView rvItemList = findViewById(R.id.rv_item_list);
        // Two-column grid. The default params are overridden so each item fills its column width
        // and wraps its height.
        rvItemList.setLayoutManager(new ExpandListGridLayoutManager(UIUtils.getContext(), 2) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        if (mFeedbackData != null) {
            mDataList = new ArrayList<>(mFeedbackData.size());
            for (DictionaryDataItem dictionaryDataItem : mFeedbackData) {
                mDataList.add(new ChooseFilterItemData(dictionaryDataItem.value, dictionaryDataItem.key));
            }
        }
        // The last argument matches the two columns of the layout manager.
        mExpandListAdapter = new ExpandListAdapter(mDataList, this, 2);
        mExpandListAdapter.setExpandFlag(true);//默认展开
        rvItemList.setAdapter(mExpandListAdapter);
        findViewById(R.id.stv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The popup closes on any click, but the choice is only submitted for the OK button. If
        // nothing was picked, submitFeedback receives null.
        dismiss();
        if (v.getId() == R.id.stv_ok) {
            if (mAuntDetailBottomBtnHolder != null) {
                mAuntDetailBottomBtnHolder.submitFeedback(mCheckFeedbackKey);
            }
        }
    }

    @Override
    public boolean checked(ChooseFilterItemData selectItem, boolean checked) {
        return false;
    }

    @Override
    public void checkedItemFinish(ChooseFilterItemData selectItem) {
        // Single choice: every item is cleared before the picked one is marked, so at most one
        // item is ever checked. The stored key is the picked item's value.
        Iterator<ChooseFilterItemData> iterator = this.mDataList.iterator();
        while (iterator.hasNext()) {
            ChooseFilterItemData itemData = iterator.next();
            itemData.checked = false;
        }
        selectItem.checked = true;
        this.mExpandListAdapter.notifyDataSetChanged();
        this.mCheckFeedbackKey = selectItem.value;
    }

    @Override
    public void customSelectHandle(ChooseFilterItemData chooseFilterItemData) {

    }

    @Override
    public int getSelectedSize() {
        return 0;
    }
}
