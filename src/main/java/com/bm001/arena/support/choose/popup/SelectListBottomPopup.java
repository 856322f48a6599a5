package com.bm001.arena.support.choose.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.support.choose.R;
import com.bm001.arena.support.choose.callback.ISelectBoxCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.SelectListConfig;
import com.bm001.arena.support.choose.holder.SelectListDataHolder;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

/**
 * @Desc 列表选择框
 */

public class SelectListBottomPopup extends BottomPopupView implements View.OnClickListener {
    /**
     * Config, list and callback are only stored here. The list is handed to SelectListDataHolder
     * in onCreate, and the callback may be null.
     */
    private final SelectListConfig mSelectListConfig;
    private final List<ChooseFilterItemData> mDataList;

    private final ISelectBoxCallback mSelectBoxCallback;

    public SelectListBottomPopup(Context context,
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
        return R.layout.holder_select_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // An empty or null title hides the whole title bar instead of showing a blank one. This
        // check and the next one must stay opposites.
        if (!TextUtils.isEmpty(mSelectListConfig.title)) {
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(mSelectListConfig.title);
        }
        if (TextUtils.isEmpty(mSelectListConfig.title)) {
            findViewById(R.id.rl_title_container).setVisibility(View.GONE);
        }

        // The cancel button and the dimmed background both go through onClick, which treats them
        // as a cancel and calls cancel() on the callback.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.bg_view).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_data_list);
        new SelectListDataHolder(recyclerView, mSelectListConfig, mDataList,
                new SelectListDataHolder.IHandlerSelectDataCallback() {
                    @Override
                    public void handlerSelectData(List<ChooseFilterItemData> selectDataList) {
                        SelectListBottomPopup.this.handlerSelectData(selectDataList);
                    }
                });
    }

    /**
     * The popup is dismissed before the selection is reported. The second argument of selectFinish
     * is always null here.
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
            // cancel() is reported only after dismiss. Picking an item never reaches this path.
            if (mSelectBoxCallback != null) {
                mSelectBoxCallback.cancel();
            }
        }
    }

    public interface SelectCallback {

        boolean checked(ChooseFilterItemData item);

        void customSelectHandle(ChooseFilterItemData item);
    }


}
