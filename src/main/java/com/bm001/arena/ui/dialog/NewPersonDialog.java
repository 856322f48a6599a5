package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.Constant;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.neteaseim.CustomNotificationContent;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.SPUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 *新的提现弹窗
 */

public class NewPersonDialog extends Dialog {
    public Activity activity;
    @BindView(R.id.withdrawCash_btn)
    ImageView withdrawCashBtn;
    private List<CustomNotificationContent> contentList;
    @BindView(R.id.packtest_cash)
    TextView cash;
    @BindView(R.id.invite_text)
    TextView inviteText;
    String flowId;
    private CustomNotificationContent customNotification;
    public NewPersonDialog(Activity context, CustomNotificationContent customNotification, List<CustomNotificationContent> contentList) {
        super(context, R.style.ActionSheetDialogStyle);
        this.activity = context;
        this.customNotification = customNotification;
        this.contentList = contentList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_person);
        // Back and outside touches cannot close it, so the withdraw button is the only way out.
        setCancelable(false);
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //使用屏幕宽度，使dialog界面水平填充
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;  //使用屏幕高度，使dialog界面垂直填充
        getWindow().setAttributes(lp);
        initView();
    }

    private void initView() {

        withdrawCashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关闭再启动另外一个页面
                //取消的时候就删除掉
                dismiss();
                String url = Constant.SERVER_URL + "/rewardmanage/receive/receiveByFlowId";
                HashMap<String, Object> params = new HashMap<>();
                params.put("flowId", flowId);
                BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {//跳转红包分享页面
                        // Calls dismiss a second time, so the removal and save run again with the
                        // same notification.
                        dismiss();
                        BusinessDispatcher.openSharePackets(activity);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        String error = obj.toString();
                        LogUtils.e(error);
                    }
                });
            }
        });
        if(customNotification!=null){
            try {
                // A notification with an empty text array throws here, which skips the cash and
                // flowId lines, leaving flowId null.
                inviteText.setText(customNotification.getText()[0]);
                // Rounded up to two decimals: 1.234 is shown as "1.24".
                cash.setText(customNotification.getCash().setScale(2, BigDecimal.ROUND_UP).toString());
                flowId = customNotification.getFlowId();

            }catch (ArrayIndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //取消后移除通知
        if (contentList != null && contentList.size() > 0) {
            // The list passed in is changed directly, and the saved copy under this key is
            // overwritten with it.
            contentList.remove(customNotification);
            SPUtils.setDataList(AppContext.getInstance(), "CUSTOM_NOTIFICATION_CONTENT_KEY", contentList);
        }
    }

}
