package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.SystemService;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.web.WebService;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.HashMap;
import java.util.Map;

/**
 * Centered popup showing a service contact card. Data comes from the constructor, or is fetched
 * when none is given.
 */
public class ServerPopup extends CenterPopupView implements View.OnClickListener {

    public ServerPopup(Context context) {
        super(context);
    }

    public ServerPopup(Context context, SystemService systemService) {
        super(context);
        mSystemService = systemService;
    }


    private ImageView mIvHead;
    private TextView mTvName;
    private ImageView mIvServerWechat;

    private String mHeadPhoto;
    private String mWechat;
    private String mName;
    private String mWechatAcct;
    private String mPhone;
    private String mServerId;
    private SystemService mSystemService;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_server;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mIvHead = findViewById(R.id.iv_head);
        mTvName = findViewById(R.id.tv_name);
        mIvServerWechat = findViewById(R.id.iv_server_wechat);

        ImageView mIvActionIcon = findViewById(R.id.iv_action_icon);
        ImageView mIvServerIcon = findViewById(R.id.iv_server_icon);


        Glide.with(UIUtils.getContext())
                .load("https://oss.cdn.example/ehomeresource/appimage/home/lock_action.png")
                .into(mIvActionIcon);
        Glide.with(UIUtils.getContext())
                .load("https://oss.cdn.example/ehomeresource/appimage/home/link_server.png")
                .into(mIvServerIcon);


        findViewById(R.id.stv_evaluation).setOnClickListener(this);
        findViewById(R.id.iv_action_icon).setOnClickListener(this);
        findViewById(R.id.iv_server_icon).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        mIvServerWechat.setOnClickListener(this);


        // With data already given, the card is shown at once. Otherwise a POST query runs on the
        // long pool, and showData is posted to the main thread only when both the response and its
        // data are non-null. Any other result leaves the layout's defaults.
        if (mSystemService != null) {
            showData();
        } else {
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    String url = BasisConfigConstant.SERVER_URL + "/b/crmsystemservice/query";
                    SimpleResponseData<SystemService> query = BizNetworkHelp.getInstance()
                            .postHttp(url, SystemService.class);
                    if (query != null && query.data != null) {
                        // Assigned on the pool thread before showData is posted, so showData sees
                        // it.
                        mSystemService = query.data;
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                showData();
                            }
                        });
                    }
                }
            });
        }
    }

    private void showData() {
        if (mSystemService == null) {
            return;
        }
        mHeadPhoto = mSystemService.headImg;
        mWechat = mSystemService.wechat;
        mName = mSystemService.name;
        mWechatAcct = mSystemService.wechatAcct;
        mPhone = mSystemService.phone;
        mServerId = mSystemService.id;

        // For non-ehome apps, the contact number used by the call button is the WeChat account
        // instead of phone.
        if (!ConfigConstant.isEhomeApp()) {//管家 不从后台取电话 用wechat
            mPhone = mWechatAcct;
        }


        try {
            // Corner radius is getDip10() * 0.4, truncated. For example, 30 gives 12.
            RequestOptions options = new RequestOptions().transform(new MultiTransformation<Bitmap>(
                    new CenterCrop(), new RoundedCorners((int) (UIUtils.getDip10() * 0.4))));
            Glide.with(UIUtils.getContext())
                    .load(TextUtils.isEmpty(mHeadPhoto) ? "http://oss.cdn.example/ehomecloud/img/service-head.png" : mHeadPhoto)
                    .apply(options)
                    .into(mIvHead);

            if (!TextUtils.isEmpty(mWechat)) {
                Glide.with(UIUtils.getContext())
                        .load(mWechat)
                        .into(mIvServerWechat);
            }

            // An empty name leaves the layout's existing text.
            if (!TextUtils.isEmpty(mName)) {
                mTvName.setText(mName);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View view) {
        // Every click closes the popup first, including the close button.
        dismiss();

        int id = view.getId();
        if (id == R.id.iv_server_wechat) {
            FileUtil.saveImageToAblum(ArenaBaseActivity.getForegroundActivity(), mWechat, "jpg", new FileUtil.ISaveImageToAblumCallback() {
                @Override
                public void success(String path) {
                    UIUtils.showToastBySystem("保存成功");
                }

                @Override
                public void error(String msg) {
                    UIUtils.showToastBySystem("保存失败");
                }
            });
        } else if (id == R.id.stv_evaluation) {
            // These values are null if the data never loaded.
            Map<String, Object> objectMap = new HashMap<>(2);
            objectMap.put("afterSaleName", mName);
            objectMap.put("afterSaleHeadImg", mHeadPhoto);
            objectMap.put("afterSaleId", mServerId);

            RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
            // If the RN service is not registered, nothing opens.
            if (rnService != null) {
                rnService.requestOpenPage("rn://publishEvaluation", "发表评价", objectMap);
            }

        } else if (id == R.id.iv_action_icon) {
            //打开帮助中心
            WebService webService = (WebService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.WEB);
            if (webService != null) {
                webService.requestOpenPage("helpCenter", "帮助中心", null, null);
            }
        } else if (id == R.id.iv_server_icon) {//联系我们
            // No call is placed when the number is empty.
            if (!TextUtils.isEmpty(mPhone)) {
                AppUtils.callPhone(ArenaBaseActivity.getForegroundActivity(), mPhone);
            }
        }
    }


}
