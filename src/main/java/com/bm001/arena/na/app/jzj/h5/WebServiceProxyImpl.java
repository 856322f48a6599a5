package com.bm001.arena.na.app.jzj.h5;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.service.layer.web.MenuBtnItem;
import com.bm001.arena.service.layer.web.WebServiceProxy;
import com.bm001.arena.support.choose.share.ShareBtnData;
import com.bm001.arena.support.choose.share.ShareContentData;
import com.bm001.arena.support.choose.share.SharePopup;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Opens URLs and route keys in the "/h5/webView" page and handles that page's menu actions.
 */
public class WebServiceProxyImpl implements WebServiceProxy {

    @Override
    public void init(Context context) {

    }

    @Override
    public void initConfig() {
        //h5路由初始化
        H5RouteHelper.getInstance().init();
    }

    @Override
    public boolean requestOpenPage(String url, String title, Map<String, Object> param, Activity activity) {
        // url must not be null. The help-center check uses the URL as passed in, before any route
        // lookup.
        boolean helpCenterFlag = url.contains("helpCenter");
        boolean ehomeFlag = ConfigConstant.isJZJCustomShell()
                && helpCenterFlag;

        String newUrl = H5RouteHelper.getInstance().getH5Route(url);

        // Only a non-empty lookup result replaces url. Otherwise the caller's value is kept as is.
        if (!TextUtils.isEmpty(newUrl)) {
            url = newUrl;
        }

        if (ehomeFlag) {
            // Appended with no separator, so it depends on the route's trailing "?" or "=".
            url = url + "appFlag=ehome_jzj";
        }

        boolean flag = false;
        MenuBtnItem menuBtn = null;

        if (helpCenterFlag) {

            menuBtn = new MenuBtnItem();
            menuBtn.iconCode = "e8fe";
            // This actionType comes back through pageAction() when the button is tapped.
            menuBtn.actionType = "helpCenterShare";

        }

        Postcard postcard = ARouter.getInstance().build("/h5/webView");

        if (url.startsWith("http://") || (!TextUtils.isEmpty(newUrl) && newUrl.startsWith("https://"))) {
            postcard.withBoolean("isRemoteUrl", true)
                    .withString("intentUri", url);

            flag = true;

        } else if (url.startsWith("file://")) {
            // 文件路径
            postcard.withBoolean("isRemoteUrl", false)
                    .withString("loadFileUrl", url);

            flag = true;
        }

        if (flag) {

            postcard.withString("intentName", title)
                    .withBoolean("mOpenExistBtn", false)
                    .withBoolean("iswholewebview", true)
                    .withObject("param", param);

            if (menuBtn != null) {
                postcard
                        .withSerializable("rightMenuBtn", menuBtn);
            }

            postcard
                    .navigation(activity);
        }


        // false tells the caller that the page was not opened here.
        return flag;

    }

    @Override
    public boolean pageAction(String action) {

        boolean flag = false;
        // action must not be null. Only the help-center share button defined in requestOpenPage is
        // handled.
        if (action.equals("helpCenterShare")) {
            helperCenterShare();
            flag = true;
        }


        return flag;
    }

    /**
     * 帮助中心分享
     */
    private void helperCenterShare() {

        // Any exception here ends silently, with no popup.
        try {

            MainShop shop = UserInfoServiceProxyImpl.getShopInfo();
            // Without shop info there is nothing to share, so no popup is shown.
            if (shop == null) {
                return;
            }

            String image;
            if (!TextUtils.isEmpty(shop.getLogoUrl())) {
                image = shop.getLogoUrl();
            } else {
                // Fallback image when the shop has no logo.
                image = "https://oss.vendor.example/ehomeresource/appimage/default_app_logo.png";
            }

            String helpCenterShareUrl = H5RouteHelper.getInstance().getH5Route("helpCenter");
            if (ConfigConstant.isJZJCustomShell()) {
                helpCenterShareUrl = helpCenterShareUrl + "appFlag=ehome_jzj";
            }

            List<ShareBtnData> shareBtnDatas = new ArrayList<>(8);

            ShareBtnData btnData1 = new ShareBtnData();
            btnData1.name = "微信好友";
            btnData1.icon = "https://oss.vendor.example/ehomeresource/appimage/weixin.png";
            btnData1.shareContentData = new ShareContentData();
            btnData1.shareContentData.platform = "WEIXIN";
            btnData1.shareContentData.shareType = 4;

            btnData1.shareContentData.title = "帮助中心";
            btnData1.shareContentData.content = "手把手教你学员APP系统的亮点功能，经营赚钱更轻松，工作管理更高效！";
            btnData1.shareContentData.image = image;
            btnData1.shareContentData.url = helpCenterShareUrl;

            shareBtnDatas.add(btnData1);

            ShareBtnData btnData2 = new ShareBtnData();
            btnData2.name = "微信朋友圈";
            btnData2.icon = "https://oss.vendor.example/ehomeresource/appimage/pengyouquan.png";
            btnData2.shareContentData = new ShareContentData();
            btnData2.shareContentData.platform = "WEIXIN_CIRCLE";
            btnData2.shareContentData.shareType = 4;

            btnData2.shareContentData.title = "帮助中心";
            btnData2.shareContentData.content = "手把手教你学员APP系统的亮点功能，经营赚钱更轻松，工作管理更高效！";
            btnData2.shareContentData.image = image;
            btnData2.shareContentData.url = helpCenterShareUrl;

            shareBtnDatas.add(btnData2);

            if (shareBtnDatas.size() == 0) {
                return;
            }

            // The popup is built on the main thread against whichever activity is in the
            // foreground at that moment.
            UIUtils.runInMainThread(() -> {

                Activity activity = ArenaBaseActivity.getForegroundActivity();

                new XPopup.Builder(activity)
                        .isDestroyOnDismiss(true)
                        .moveUpToKeyboard(false)
                        .autoFocusEditText(false)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .asCustom(new SharePopup(activity, shareBtnDatas, "取消", 2, null, null))
                        .show();

            });

        } catch (Exception e) {
        }
    }

}
