package com.bm001.arena.na.app.jzj.page.home.workspace.invite;

import android.content.Context;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.workspace.AppLaunchPopup;
import com.bm001.arena.na.app.jzj.page.home.workspace.invite.bean.InviteActiveInProgressData;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 描述 邀请有礼广告弹窗
 *
 **/
public class InviteActivePopup extends AppLaunchPopup {

    private final InviteActiveInProgressData mInviteActiveInProgressData;

    /**
     * inviteActiveInProgressData must be non-null, because getImageUrl and getObejctId dereference
     * it.
     */
    public InviteActivePopup(Context context, InviteActiveInProgressData inviteActiveInProgressData) {
        super(context);
        mInviteActiveInProgressData = inviteActiveInProgressData;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_app_launch_invite_active;
    }

    @Override
    protected String getImageUrl() {
        return mInviteActiveInProgressData.posterUrl;
    }

    @Override
    protected void clickImage() {
        openInviteRegister(mInviteActiveInProgressData);
        UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "inviteActivityHomeParticipateCount");
    }

    @Override
    protected String getObejctId() {
        return mInviteActiveInProgressData.id;
    }

    /**
     * Shared by this popup and InviteActiveListPopup. With null data the page opens without an
     * "id". Without the RN service nothing opens.
     */
    public static void openInviteRegister(InviteActiveInProgressData inviteActiveInProgressData){
        Map<String, Object> params = new HashMap<>(1);
        if(inviteActiveInProgressData != null){
            params.put("id", inviteActiveInProgressData.id);
        }
        RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if(service != null){
            service.requestOpenPage("InviteRegister","邀请有礼", params);
        }
    }

    /**
     * Unlike the advertising popup, this one allows "don't show again", stored under the key
     * below.
     */
    @Override
    protected boolean enableNotHint() {
        return true;
    }

    @Override
    protected String getNotHintDBKey() {
        return "inviteActive";
    }
}
