package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.BMMapModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class BMMapModule extends BMReactContextBaseJavaModule {

    /**
     * JS name of this module. It must match the JS side.
     */
    public static final String MODULE_NAME = "map";

    private BMMapModuleImpl mBMMapModuleImpl;

    public BMMapModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mBMMapModuleImpl = new BMMapModuleImpl(reactContext);
    }

    /**
     * 调取地图
     *
     * @param paramData 参数数据
     *                       {
     *                           keyword:'',          //关键字
     *                           city:'',            //位置
     *                           latitude:'',
     *                           longitude:'',        //经纬度(无关键字时显示地图用)
     *                           nearby: 0,          //0-附近不显示/1-显示附近(无关键字，有经纬度时有用)
     *                           routerType:'Map',    //0-driving(default)/1-riding/2-walking/3-Map
     *                           isPush:0            //1表示是push,0表示modal(默认)
     *                       }
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void view(ReadableMap paramData, Callback callback) {
        // nearby only matters when there is no keyword but coordinates are given. isPush 1 opens
        // the map by push, and 0, the default, opens it modally.
        mBMMapModuleImpl.view(paramData, callback);
    }

    /**
     * 唤起第三方应用进行路线规划
     *
     * @param paramData 参数数据
     *                       {
     *                           startPointTitle: 'Start Locate', //起点文字
     *                           startPointCoordinates: {
     *                                                    latitude: 34,
     *                                                    longtitude: 56
     *                                                },  //起点经纬度坐标
     *                           endPointTitle: 'End Locate',    //终点文字
     *                           endPointCoordinates: {
     *                                                    latitude: 78,
     *                                                    longtitude: 100
     *                                                },  //终点经纬度坐标
     *                           routeType: 0,   //0 - 步行，1 - 乘公交车 2 - 打车，3 - 自驾
     *                       }
     * @param callback  普通回调函数
     */
    @Deprecated
    @ReactMethod
    public void route(ReadableMap paramData, Callback callback) {
        // Still marked @ReactMethod despite @Deprecated, so existing JS callers can still reach
        // it. routeType 0 is walking, 1 bus, 2 taxi and 3 driving.
        mBMMapModuleImpl.route(paramData, callback);
    }


    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
