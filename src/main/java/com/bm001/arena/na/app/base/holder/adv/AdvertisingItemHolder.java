package com.bm001.arena.na.app.base.holder.adv;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.base.R;
import com.bm001.arena.na.app.base.bean.AdvertisingData;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataOperationTypeEnum;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告、单个广告容器
 */
public class AdvertisingItemHolder extends BaseHolder<AdvertisingData> {
    public int mRadius;//设置圆角
    private ImageView mIvAdv;

    @Override
    protected int getViewLayout() {
        return R.layout.advertising_item_holder;
    }

    @Override
    protected void initViewConfig() {
        mIvAdv = (ImageView) $(R.id.iv_adv);
        // The listener reads data at click time, so it follows the most recent setData.
        mIvAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdvDetail(data);
            }
        });
        // Image width is the screen width less 10 dip on each side, and height keeps the 355:88
        // ratio. For example, 1080 px with a dip10 of 30 px gives a width of 1020 and a height of
        // 1020 * 88 / 355 = 252. Only the height is applied.
        int realWidth = UIUtils.getScreenWidth() - 2 * UIUtils.getDip10();
        int realHeight = (int) (realWidth * 88f / 355);
        ViewGroup.LayoutParams layoutParams = mIvAdv.getLayoutParams();
        layoutParams.height = realHeight;
        mIvAdv.setLayoutParams(layoutParams);
    }

    //跳转广告详情
    public static void openAdvDetail(AdvertisingData advertisingData) {
        // A non-empty linkUrl takes precedence, and detailImage is previewed only when linkUrl is
        // empty. A linkType other than "1", "2" or "3" opens nothing. The click statistic below is
        // recorded on every path that returns normally.
        if (!TextUtils.isEmpty(advertisingData.linkUrl)) {
            if ("2".equals(advertisingData.linkType)) {//跳转h5
                ARouter.getInstance()
                        .build("/h5/webView")
                        .withBoolean("isRemoteUrl", true)
                        .withString("intentName", advertisingData.topic)
                        .withString("intentUri", advertisingData.linkUrl)
                        .navigation();
            } else if ("1".equals(advertisingData.linkType)) {//跳转rn
                // This route expects linkUrl to hold a JSON object with "route" and an optional
                // "id". Without a "{", or with an empty route, nothing opens.
                if (advertisingData.linkUrl.contains("{")) {
                    JSONObject jsonObject = JSON.parseObject(advertisingData.linkUrl);
                    String route = jsonObject.getString("route");
                    if (!TextUtils.isEmpty(route)) {
                        String id = jsonObject.getString("id");
                        // 携带参数
                        Map<String, Object> param = new HashMap<>(1);
                        if (!TextUtils.isEmpty(id)) {
                            param.put("id", id);
                        }
                        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                        if (rnService != null) {
                            rnService.requestOpenPage("rn://" + route, param);
                        }
                    }
                }
            } else if ("3".equals(advertisingData.linkType)) {//跳转小程序
                try {
                    // The expected format is "userName$$path", and the ad id is appended as an
                    // "id" query parameter. If there is no "$$", split[1] throws, the error is
                    // reported to Bugly, and nothing launches.
                    String[] split = advertisingData.linkUrl.split("\\$\\$");
                    // 通过WXAPIFactory工厂，获取IWXAPI的实例
                    ConfigConstant.getInstance();
                    IWXAPI api = WXAPIFactory.createWXAPI(ArenaBaseActivity.getForegroundActivity(), BasisConfigConstant.mWxAppId);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = split[0];
                    req.path = split[1] + "?id=" + advertisingData.id;
                    api.sendReq(req);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        } else if (!TextUtils.isEmpty(advertisingData.detailImage)) {//展示底图大图
            Map<String, Object> param = new HashMap<>(2);
            param.put("title", "广告详情");
            param.put("url", advertisingData.detailImage);//展示地址
            param.put("type", "adv");
            param.put("id", advertisingData.id);
            RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
            if (rnService != null) {
                rnService.requestOpenPage("rn://" + "SingleImagePreview", "广告详情", param);
            }
        }

        // Runs after any navigation attempt. Its failures are ignored so that they never affect
        // the click itself.
        try {
            //记录广告点击统计
            Map<String, Object> paramData = new HashMap<>(2);
            paramData.put("id", advertisingData.id);//传参 广告id
            AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);
            if (appDataService != null) {
                appDataService.operationData(AppDataOperationTypeEnum.RECORD_CLICK_STATISTICS, paramData, null);
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public void refreshView() {
        // The default corner radius is 0.4 dip10, for example 12 px when dip10 is 30 px.
        int radius = (mRadius != 0) ? mRadius : (int) (0.4 * UIUtils.getDip10());
        RequestOptions requestOptions = new RequestOptions().transform(new RoundedCorners(radius));
        Glide.with(UIUtils.getContext())
                .load(data.imageUrl)
                .apply(requestOptions)
                .into(mIvAdv);
    }
}
