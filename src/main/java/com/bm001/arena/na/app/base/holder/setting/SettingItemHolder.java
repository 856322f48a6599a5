package com.bm001.arena.na.app.base.holder.setting;

import android.text.TextUtils;
import android.view.View;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.base.R;
import com.bm001.arena.na.app.base.bean.SettingItemData;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.PublicSettingItem;

/**
 * 设置item
 */
public class SettingItemHolder extends BaseHolder<SettingItemData> {
    private PublicSettingItem mSettingItem;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_setting_item;
    }

    @Override
    protected void initViewConfig() {
        mSettingItem = (PublicSettingItem) $(R.id.psi_item);
    }

    @Override
    public void refreshView() {
        // A hidden item returns before binding, so its text and click listener stay as they were
        // last bound.
        if (!data.visible) {
            mHolderRootView.setVisibility(View.GONE);
            return;
        }

        mHolderRootView.setVisibility(View.VISIBLE);
        // The 1.2 dip10 top padding is applied only when needMarginTop is true. When it is false,
        // the existing padding is left untouched.
        if (data.needMarginTop) {
            mHolderRootView.findViewById(R.id.psi_item).setPadding(0, (int) (1.2 * UIUtils.getDip10()), 0, 0);
        }
        mSettingItem.setLeftText(data.leftText);
        // A zero rightTextColor means no colour was given, so the item's default colour is used.
        if (data.rightTextColor != 0) {
            mSettingItem.setRightText(data.rightText, data.rightTextColor);
        } else {
            mSettingItem.setRightText(data.rightText);
        }
        mSettingItem.setOnLSettingItemClick(new PublicSettingItem.OnLSettingItemClick() {
            @Override
            public void click(View view, boolean haveChange) {
                if (!TextUtils.isEmpty(data.rnRouter)) {
                    RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                    if (rnService != null) {
                        rnService.requestOpenPage("rn://" + data.rnRouter, data.leftText, data.param, "RN_Setting");
                    }
                } else {
                    if (data.click != null) {
                        data.click.run();
                    }
                }
            }
        });
    }
}
