package com.bm001.arena.support.choose.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.support.choose.R;
import com.bm001.arena.support.choose.callback.ISelectBoxCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.SelectListConfig;
import com.bm001.arena.support.choose.holder.SelectListDataHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

/**
 * This is the same list selection as SelectListBottomPopup, shown as a part-shadow popup with its
 * own layout and without a title bar.
 */
public class SelectListPartShadowPopup extends PartShadowPopupView implements View.OnClickListener {
    private final SelectListConfig mSelectListConfig;
    private final List<ChooseFilterItemData> mDataList;

    private final ISelectBoxCallback mSelectBoxCallback;

    public SelectListPartShadowPopup(Context context,
                                     SelectListConfig selectListConfig,
                                     List<ChooseFilterItemData> dataList,
                                     ISelectBoxCallback selectBoxCallback) {
        super(context);
        mSelectListConfig = selectListConfig;
        mDataList = dataList;
        mSelectBoxCallback = selectBoxCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.holder_select_list_part_shadow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Tapping the background here only dismisses. It does not go through onClick, so the
        // callback gets no cancel() for it.
        findViewById(R.id.bg_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_data_list);
        new SelectListDataHolder(recyclerView, mSelectListConfig, mDataList,
                new SelectListDataHolder.IHandlerSelectDataCallback() {
                    @Override
                    public void handlerSelectData(List<ChooseFilterItemData> selectDataList) {
                        SelectListPartShadowPopup.this.handlerSelectData(selectDataList);
                    }
                });
    }

    /**
     * The popup is dismissed first, then the selection is reported with a null second argument. A
     * null callback just skips reporting.
     */
    private void handlerSelectData(List<ChooseFilterItemData> selectDataList) {
        dismiss();

        /* 多选 或 单选 */
        if (mSelectBoxCallback != null) {
            mSelectBoxCallback.selectFinish(selectDataList, null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel || id == R.id.bg_view) {
            /* 取消 */
            dismiss();
            if (mSelectBoxCallback != null) {
                mSelectBoxCallback.cancel();
            }
        }
    }


}
