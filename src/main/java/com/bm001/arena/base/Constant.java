/*
 * Static configuration for the older screens: environment flag, relative service paths, page
 * addresses, app keys, login type and share menu entries. Fields derived from other fields are
 * computed once, when the class loads.
 */
package com.bm001.arena.base;

import com.bm001.arena.R;
import com.bm001.arena.android.config.BasisConfigConstant;

/**
 * Constants of the older screens. SERVER_URL is empty, so their paths ("/jwt/...", "/fw/...") stay
 * relative and BizNetworkHelp.getUrl joins them to the app's current gateway
 * (BasisConfigConstant.SERVER_URL) at each request; SERVER_FW_URL is its "/fw" service. RouteUrl,
 * the route table of the gateway, is built again by each route download.
 */
public class Constant {
    /**
     * Fixed at class load; a later environment switch in BasisConfigConstant does not change it.
     */
    public static boolean isProductionEnv = !BasisConfigConstant.isTestEnv();
    public static String SERVER_URL = "";
    /**
     * Computed once from SERVER_URL. With the empty value it is "/fw", so QRCODE_URL below is
     * "/fw/toQrCode"; reassigning SERVER_URL later changes neither.
     */
    public static String SERVER_FW_URL = SERVER_URL + "/fw";
    /** Route table of the current gateway, as the last route download asked for it. */
    public static String RouteUrl = routeUrl();

    /** The route table's address for the current gateway and environment flag. */
    public static String routeUrl() {
        // Reads the gateway at call time. eid is 1 in production and 2 otherwise, so a test build
        // asks with eid=2; pid comes from the build config.
        return BasisConfigConstant.SERVER_URL + "/api/map?platform=android&category=1&eid="
                + (isProductionEnv ? 1 : 2) + "&pid=" + BuildConfig.PID;
    }

    public static final String UPLOAD_IMG = SERVER_URL + "/upload/img";
    public static final String QRCODE_URL = SERVER_FW_URL + "/toQrCode";

    private static final String H5 = "https://h5.arena.example/";
    /**
     * Each page constant ends with its query key, so callers append the id directly.
     */
    public static final String PERSONHOME = H5 + "personHome?userId=";
    public static final String COMPANYHOME = H5 + "companyHome?userCode=";
    public static final String TOPICHOME = H5 + "topicHome?id=";
    public static final String DYNAMICDETAIL = H5 + "dynamicDetail?id=";
    public static final String QADETAILURL = H5 + "qaDetail?id=";
    public static final String WX_EXTERNAL_URL = H5 + "article";
    public static final String GROW_SHARE_URL = H5 + "grow?id=";
    public static final String INVITE_URL = H5 + "invite?userId=";

    public static final String CHILD_ROUTE = "childRoute";
    public static final String WX_APPID = "YOUR_WX_APP_ID";
    public static final String NETEASE_APPKEY = "YOUR_NETEASE_APPKEY";
    public static final String CUSTOM_SERVICE = "YOUR_CUSTOM_SERVICE_ACCID";

    /**
     * Mutable and shared across screens; starts as verification-code login.
     */
    public static LoginType loginType = LoginType.VERIFYCODE;

    public enum LoginType {
        VERIFYCODE, WXAUTH, NAMEANDPASSWORD
    }

    /** Route download: the first route asked for first, or all at once. */
    public enum DownloadMode {
        PRIORITY, ALL
    }

    /** typeId of the share rewards. */
    public static class BehaviorShare {
        public static final int CARD = 1;
        public static final int COMPANY = 2;
        public static final int WITHDRAW = 3;
    }

    /** Share choices of the name card, in this order. */
    public enum ShareMenu {
        SAVE_CARD("保存名片", R.drawable.download_local),
        WX_CIRCLE("朋友圈", R.drawable.wxcircle),
        WX_FRIEND("微信好友", R.drawable.wechat),
        DYNAMIC("分享到动态", R.drawable.share_dynamic);

        public final String title;
        public final int icon;

        ShareMenu(String title, int icon) {
            this.title = title;
            this.icon = icon;
        }
    }
}
