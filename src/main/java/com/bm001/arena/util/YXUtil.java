package com.bm001.arena.util;

import android.content.Context;

import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.reponse.UserInfoResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.netease.nim.uikit.api.NimUIKit;

import com.bm001.arena.util.log.LogUtils;

import java.util.HashMap;

/**
 * 网易云信
 */

public class YXUtil {
    /**
     * Lazy double-checked singleton; startP2PIm is static and does not need it.
     */
    private static YXUtil sInstance;

    public static YXUtil getInstance() {
        if (sInstance == null) {
            synchronized (YXUtil.class) {
                if (sInstance == null) {
                    sInstance = new YXUtil();
                }
            }
        }
        return sInstance;
    }


    public static void startP2PIm(final Context context, final String yxId) {
        // User details are fetched first so the chat opens with auth and VIP states.
        String url = Constant.SERVER_FW_URL + "/user/queryUser";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", Utils.convertYxId(yxId));
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object o) {
                UserInfoResponse res = GsonHelper.getInstance().fromJson(o.toString(), UserInfoResponse.class);
                // On any result other than "ok" the chat still opens, just without extra state.
                if ("ok".equals(res.getResult())) {

                    HashMap<String, Object> map = new HashMap<>();
                    //实名认证状态
                    map.put("personAuthState", res.getData().getPersonAuthState());
                    //VIP认证状态
                    map.put("vipState", res.getData().getVipState());
                    //企业认证状态
                    map.put("companyAuthState", res.getData().getCompanyAuthState());
                    NimUIKit.startP2PSession(context, yxId, map);
                } else {
                    NimUIKit.startP2PSession(context, yxId);
                }
            }

            @Override
            public void onFailure(Object o) {
                String error = o.toString();
                LogUtils.e(error);
                // A failed request opens the chat without state, so the user still reaches it.
                NimUIKit.startP2PSession(context, yxId);
            }
        });
    }
}
