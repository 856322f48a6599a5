/*
 * Handles in-app broadcasts keyed by an int "type" extra, with a "data" string as the target ID.
 * Type 48 opens the question detail screen when "toWhere" equals the QUESTION value. Type 39 posts
 * a phone-exchange request for the applyId in data. Type 59 posts an approve or reject review for
 * the staff application whose flow ID is in data. Both network handlers post JSON through
 * BizNetworkHelp, parse the reply into BaseResponse, and show the outcome as a toast posted
 * through the top Activity's runOnUiThread. Failures are only logged. The received context is kept
 * in a field so the async success path can still read resources.
 */
package com.bm001.arena.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bm001.arena.R;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.dynamic.QaDetailActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.corelibs.utils.ActivityManager;
import com.netease.nim.uikit.business.session.viewholder.customization.CustomActionType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OpenBroadcastReceiver extends BroadcastReceiver {
    /**
     * Overwritten on every onReceive. It is read later inside the phone-exchange callback, after
     * onReceive has returned.
     */
    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
            this.context = context;
            // The default 0 matches no branch, so a broadcast without a type is ignored. The
            // values 39 and 59 are the same numbers as BizConstants.MSG_TYPE_V9 and MSG_TYPE_V21.
            int type = intent.getIntExtra("type",0);
            String data = intent.getStringExtra("data");
            if (type == 48){// 消息跳转，toWhere消息跳转类型，data消息ID
                String toWhere = intent.getStringExtra("toWhere");
                if(CustomActionType.ToWhereEnum.QUESTION.getValue().equals(toWhere)){//问答
                    QaDetailActivity.actionStart(context, data,false);
                }
            }else if (type == 39){//更换手机号请求
                // The "msg" extra must hold an IMMessage, because it is cast without a check. When
                // the extra is missing, no request is sent.
                Serializable msg = intent.getSerializableExtra("msg");
                if(msg != null){
                    IMMessage im = (IMMessage) msg;
                    dealChangePhoneRequest(data,im);
                }
            }else if(type == 59){//门店员工申请发起
                Serializable msg = intent.getSerializableExtra("msg");
                // Only the exact string "yes" approves. A null or any other value, such as "no",
                // ends up as a rejection in dealApplyStaff.
                String action = intent.getStringExtra("action");//同意或拒绝(yes or no)
                if(msg != null){
                    IMMessage im = (IMMessage) msg;
                    dealApplyStaff(action,data,im);
                }
            }
    }

    /**
     * 同意拒绝申请
     * @param action yes 为通过，其他为拒绝
     * @param flowId 申请流程ID
     * @param message 收到的申请消息
     */
    private void dealApplyStaff(String action,String flowId,IMMessage message){
        String url1 = "/permissionmanage/bmemp/review";
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("flowId", flowId);
        // For example, action "no" with flowId "f1" posts {flowId: "f1", state: 2}, while "yes"
        // would post state 1.
        if("yes".equals(action)){
            params1.put("state", 1);//通过
        }else{
            params1.put("state", 2);//拒绝
        }
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url1, params1, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Success depends on the body's result field, not on the HTTP callback.
                // "ok".equals also treats a null result as failure, and in that case the server's
                // msg is shown instead.
                BaseResponse res = GsonHelper.getInstance().fromJson(object.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    // Toasts are posted through the current top Activity, so one must be on screen
                    // when the reply arrives.
                    ActivityManager.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), "操作成功");
                        }
                    });
                } else {
                    ActivityManager.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }
            @Override
            public void onFailure(Object object) {
                // Network failures only reach the log. The user gets no toast in this case.
                String msg = object.toString();
                LogUtils.e(msg);
            }
        });
    }

    /**
     * 处理更换手机号请求
     * @param applyId 申请ID
     * @param message 收到的请求消息，成功后向其发送方回复提醒
     */
    private void dealChangePhoneRequest(String applyId,IMMessage message){
        // Unlike the review call, this path is built on Constant.SERVER_FW_URL. The body carries
        // only applyId.
        String url1 = Constant.SERVER_FW_URL+"/user/exchangePhone";
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("applyId", applyId);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url1, params1, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object object) {
                BaseResponse res = GsonHelper.getInstance().fromJson(object.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    ActivityManager.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   ToastUtil.showShort(AppContext.getInstance(), "交换成功");
                                   //发送提醒消息
                                   Map<String, Object> content = new HashMap<>();
                                   // Reads the string through the context field stored in
                                   // onReceive, because this runs after the receiver call has
                                   // finished.
                                   content.put("content", context.getResources().getString(R.string.msg_exchange_phone_tip));
                                   // The tip goes back to the account that sent the original
                                   // request, in a one-to-one session. Turning off the unread
                                   // count stops it from adding to that chat's unread badge.
                                   IMMessage msg = MessageBuilder.createTipMessage(message.getFromAccount(), SessionTypeEnum.P2P);
                                   msg.setRemoteExtension(content);
                                   CustomMessageConfig config = new CustomMessageConfig();
                                   config.enableUnreadCount = false;
                                   msg.setConfig(config);
                                   msg.setStatus(MsgStatusEnum.success);
                                   NIMClient.getService(MsgService.class).sendMessage(msg, true);
                               }
                           });
                } else {
                    ActivityManager.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }
            @Override
            public void onFailure(Object object) {
                String msg = object.toString();
                LogUtils.e(msg);
            }
        });

    }
}
