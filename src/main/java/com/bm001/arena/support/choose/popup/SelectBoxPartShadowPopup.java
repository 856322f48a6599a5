package com.bm001.arena.support.choose.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.support.choose.R;
import com.bm001.arena.support.choose.callback.ISelectBoxCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.SelectBoxConfig;
import com.bm001.arena.support.choose.holder.SelectBoxDataHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

/**
 * Drop-down popup whose list is built and driven by SelectBoxDataHolder. A pick is reported as
 * selectFinish(list, null).
 */
public class SelectBoxPartShadowPopup extends PartShadowPopupView implements View.OnClickListener {

    private final SelectBoxConfig mSelectBoxConfig;
    private final List<ChooseFilterItemData> mDataList;
    private final ISelectBoxCallback mSelectBoxCallback;

    public SelectBoxPartShadowPopup(@NonNull Context context, SelectBoxConfig selectBoxConfig, List<ChooseFilterItemData> list, ISelectBoxCallback selectBoxCallback) {
        super(context);
        mSelectBoxConfig = selectBoxConfig;
        mDataList = list;
        mSelectBoxCallback = selectBoxCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.holder_select_list_part_shadow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // This listener only dismisses. A background tap does not reach cancel() from here.
        findViewById(R.id.bg_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView rvDataList = findViewById(R.id.rv_data_list);
        new SelectBoxDataHolder(rvDataList, mSelectBoxConfig, mDataList, new SelectBoxDataHolder.IHandlerSelectDataCallback() {
            @Override
            public void handlerSelectData(List<ChooseFilterItemData> checkedList) {
                SelectBoxPartShadowPopup.this.handlerSelectData(checkedList);
            }
        });

    }

    /**
     * The popup is dismissed before the callback runs, so the callback sees a closing popup.
     */
    private void handlerSelectData(List<ChooseFilterItemData> checkedList) {
        dismiss();
        if (mSelectBoxCallback != null) {
            mSelectBoxCallback.selectFinish(checkedList, null);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_cancel || id == R.id.bg_view) {
            dismiss();
            if (mSelectBoxCallback != null) {
                mSelectBoxCallback.cancel();
            }
        }
    }
}
