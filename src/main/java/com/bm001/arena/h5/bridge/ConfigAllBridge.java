package com.bm001.arena.h5.bridge;

import com.bm001.arena.h5.bridge.items.ExtraBridge;
import com.bm001.arena.h5.bridge.items.GeolocationBridge;
import com.bm001.arena.h5.bridge.items.NavigationBarBridge;
import com.bm001.arena.h5.bridge.items.UtilBridge;

import java.util.HashMap;

/**
 * Maps each JavaScript API name to the bridge class that handles it; several names share one
 * class, so that class must tell the calls apart by name.
 */
public class ConfigAllBridge {

    /**
     * Built with an anonymous HashMap subclass initializer, so the table is filled once per
     * ConfigAllBridge instance; putting an existing key again replaces the earlier class silently.
     */
    private HashMap<String, Class<?>> jsApiMapping = new HashMap<String, Class<?>>() {{


        /*
        业务层组件
         */
        //获取原生定位功能
        put("arena.device.geolocation.get", GeolocationBridge.class);
        //启动定位
        put("arena.device.geolocation.start",GeolocationBridge.class);
        //关闭定位
        put("arena.device.geolocation.stop",GeolocationBridge.class);
        //poi搜索
        put("arena.device.geolocation.poisearch",GeolocationBridge.class);
        //关闭当前页（小程序））
        put("arena.biz.micro.close",ExtraBridge.class);
        //地图查看功能，封装原生，调起地图
        put("arena.biz.map.view",GeolocationBridge.class);
        //地图导航，封装原生，调起地图导航
        put("arena.biz.map.route",GeolocationBridge.class);
        //在app打开链接
        put("arena.biz.util.openLink",UtilBridge.class);
        // 拨打电话
        put("arena.biz.telephone.call", UtilBridge.class);
        // 扫码，参考微信扫码，返回结果
        put("arena.biz.util.scan",UtilBridge.class);
        // 调用原生相机
        put("arena.biz.util.photo",UtilBridge.class);

        /*
        原生能力层
         */
        // javascript与两个主组件通信
        put("arena.extra.openUri",ExtraBridge.class);
        // 获取app版本信息
        put("arena.extra.version",ExtraBridge.class);
        // 触发当前页面的finish和返回，带回一个result
        put("arena.extra.setResult",ExtraBridge.class);
        // 调起系统分享功能
        put("arena.extra.share", ExtraBridge.class);

        //截屏
        put("arena.extra.screenShot",ExtraBridge.class);
        //分享图片
        put("arena.extra.shareImage",ExtraBridge.class);
        //截屏并分享图片
        put("arena.extra.screenShotAndShare",ExtraBridge.class);
        //上传图片
        put("arena.extra.photoAndUpload",ExtraBridge.class);
        // The three navigation-bar calls below all go to NavigationBarBridge.
        put("arena.biz.navigation.setActionBar",NavigationBarBridge.class);
        //自定义弹出
        put("arena.biz.navigation.setMenu",NavigationBarBridge.class);
        //动态设置标题
        put("arena.biz.navigation.setTitle",NavigationBarBridge.class);
        //分享给朋友
        put("arena.extra.shareSP",ExtraBridge.class);
        //下载网络图片
        put("arena.biz.util.downloadImg",UtilBridge.class);
        //下载网络图片并分享
        put("arena.biz.util.downloadImgAndShare",UtilBridge.class);

        //触发原生返回事件,JavaScript回调触发原生返回事件
        put("arena.extra.setBackAction",ExtraBridge.class);

        //是否副屏
        put("arena.extra.isSecondDisplay",ExtraBridge.class);

    }};


    /**
     * Returns the live map itself, so a caller that adds or removes entries changes the lookup for
     * every other user of this instance.
     */
    public HashMap<String, Class<?>> getJsApiMapping() {
        return jsApiMapping;
    }

}
