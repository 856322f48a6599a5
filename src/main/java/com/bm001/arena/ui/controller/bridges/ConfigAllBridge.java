package com.bm001.arena.ui.controller.bridges;

import java.util.HashMap;

/**
 * Maps JS API names to the bridge class that handles them, so several names can share one class,
 * which then switches on the name.
 */
public class ConfigAllBridge {

    /**
     * Double-brace init creates an anonymous HashMap subclass; a repeated key would silently
     * replace the earlier class.
     */
    private HashMap<String, Class<?>> jsApiMapping = new HashMap<String, Class<?>>() {{
        // 设备相关接口 : 获取 uuid
        put(DeviceBridge.GET_UUID, DeviceBridge.class);
        // 定位相关接口
        put("arena.device.geolocation.get", GeolocationBridge.class);
        put("arena.device.geolocation.start", GeolocationBridge.class);
        put("arena.device.geolocation.stop", GeolocationBridge.class);
        put("arena.device.geolocation.poisearch", GeolocationBridge.class);

        // 支付宝支付接口
        put("arena.biz.pay.alipay", PayBridge.class);
        // 微信支付接口
        put("arena.biz.pay.wxpay", PayBridge.class);
        // 微应用关闭按钮
        put("arena.biz.micro.close", ExtraBridge.class);

        // 跳转地图位置
        put("arena.biz.map.view", GeolocationBridge.class);
        // 跳转地图导航
        put("arena.biz.map.route", GeolocationBridge.class);

        //打开链接 和 拨打电话
        put("arena.biz.util.openLink", ScanQrCodeBridge.class);
        put("arena.biz.telephone.call", ScanQrCodeBridge.class);
        put("arena.biz.util.scan", ScanQrCodeBridge.class);
        put("arena.biz.util.photo", ScanQrCodeBridge.class);

        // 打开 uri
        put("arena.extra.openUri", ExtraBridge.class);
        // 登出接口
        put("arena.extra.logout", ExtraBridge.class);
        // 版本号
        put("arena.extra.version", ExtraBridge.class);
        // setResult 返回结果  share 点击分享
        put("arena.extra.setResult", ExtraBridge.class);
        put("arena.extra.share", ExtraBridge.class);

        // 快照
        put("arena.extra.screenShot", ExtraBridge.class);
        // 分享图片
        put("arena.extra.shareImage", ExtraBridge.class);
        // 快照分享
        put("arena.extra.screenShotAndShare", ExtraBridge.class);
        // 长快照
        put("arena.extra.longScreenShot", ExtraBridge.class);
        // 图片拍照上报
        put("arena.extra.photoAndUpload", ExtraBridge.class);

        //  设置 get session 数据
        put("arena.storage.session.set", SessionBridge.class);
        put("arena.storage.session.get", SessionBridge.class);

        //  导航栏.设置标题 和 导航栏按钮
        put("arena.biz.navigation.setTitle", NavigationBarBridge.class);
        put("arena.biz.navigation.setActionBar", NavigationBarBridge.class);
        put("arena.biz.navigation.setMenu", NavigationBarBridge.class);
        // 分享单图片
        put("arena.extra.shareSP", ExtraBridge.class);

        // 二维码
        put("arena.biz.util.downloadImg", ScanQrCodeBridge.class);
        put("arena.biz.util.downloadImgAndShare", ScanQrCodeBridge.class);

        // 微应用配置
        put("arena.setting.set",SettingBridge.class);
        put("arena.setting.get",SettingBridge.class);

        // 设置返回键回调接口
        put("arena.extra.setBackAction", ExtraBridge.class);

        //获取 设备相关
        put(DeviceBridge.GET_DEVICE, DeviceBridge.class);
        //获取 用户信息
        put(DeviceBridge.GET_USER_INFO, DeviceBridge.class);
        // 跳转IM
        put("arena.biz.util.startIm", ScanQrCodeBridge.class);

    }};

    /**
     * Returns the live map, so callers' changes affect every later lookup.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> HashMap<String, T> getJsApiMapping() {
        // typed by the caller: every value is a BridgeHandler class
        return (HashMap) jsApiMapping;
    }
}
