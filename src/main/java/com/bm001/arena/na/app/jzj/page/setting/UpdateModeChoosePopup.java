package com.bm001.arena.na.app.jzj.page.setting;

import android.content.Context;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.base.update.AppManager;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.widget.PublicSettingItem;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.message.MyRunnable;
import com.lxj.xpopup.core.CenterPopupView;

public class UpdateModeChoosePopup extends CenterPopupView {
    public UpdateModeChoosePopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_update_mode_choose;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        PublicSettingItem psiUpdate = findViewById(R.id.psi_update_app);
        // The popup is dismissed before the update check starts.
        psiUpdate.setOnLSettingItemClick((guideCircleView, isChecked) -> {
            dismiss();
            AppManager.getInstance().checkAppUpdate(true);
        });
    }

    /**
     * This is static so the settings list can call it without opening the popup. The progress
     * dialog is shown before the RN service lookup.
     */
    public static void updateBundle() {
        MessageManager.showProgressDialog("更新微应用中...");
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            // The foreground activity hosts the action. On completion the progress dialog closes,
            // and the confirm dialog's action calls quickApp.
            rnService.doAction(RNActionTypeEnum.UPDATE_BUNDLE_AND_TTF, ArenaBaseActivity.getForegroundActivity(), null, result -> {
                MessageManager.closeProgressDialog();
                MessageManager.showDialog(0,"提示","更新微应用成功，请重新打开APP！",new MyRunnable(){
                    @Override
                    public void run() {
                        // 退出应用
                        AppManager.getInstance().quickApp();
                    }
                });
            });
        }
    }
}
