package com.bm001.arena.na.app.jzj.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.home.aunt.AuntSharePopup;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.cache.CacheModuleEnum;
import com.bm001.arena.service.layer.cache.CacheTypeEnum;
import com.bm001.arena.service.layer.na.action.INativeActionCallback;
import com.bm001.arena.service.layer.na.action.NativeActionServiceProxy;
import com.bm001.arena.service.layer.na.action.NativeActionTypeEnum;
import com.lxj.xpopup.XPopup;

import java.util.Map;

public class NativeActionServiceProxyImpl implements NativeActionServiceProxy {
    @Override
    public void init(Context context) {

    }

    /**
     * Always returns false, even after the popup opens. Only AUNT_SHARE_POPUP does anything.
     */
    @Override
    public boolean openAction(NativeActionTypeEnum nativeActionType, Activity activity, Map<String, Object> extras, INativeActionCallback nativeActionCallback) {
        switch (nativeActionType) {
            case AUNT_SHARE_POPUP:
                openAuntSharePopup(activity, extras);
                break;
        }
        return false;
    }

    private void openAuntSharePopup(Activity activity, Map<String, Object> extras) {
        String id = (String) extras.get("id");
        // Cached share data is keyed by "share_aunt_data" plus the id. The empty-string default
        // marks a cache miss.
        String cacheJson = ServiceLayerManager.getInstance().mCacheService.read(CacheTypeEnum.session, CacheModuleEnum.rn, "share_aunt_data" + id, String.class, "");
        AuntInfo info = null;
        // With cached JSON the popup uses the parsed info. If parsing throws, info stays null and
        // the popup is still shown.
        if (!TextUtils.isEmpty(cacheJson)) {
            try {
                info = JSON.parseObject(cacheJson, AuntInfo.class);
            } catch (Exception e) {

            }
        } else {
            // Without cached data, the popup gets an AuntInfo that holds only the id.
            info = new AuntInfo();
            info.id = id;
        }
        // The popup does not move with the keyboard. It cannot be dismissed by an outside touch or
        // by dragging.
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false) //弹窗不随软键盘上移
                .autoFocusEditText(false) //是否让弹窗内的EditText自动获取焦点，默认是true
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(new AuntSharePopup(activity, info, 0))
                .show();
    }
}
