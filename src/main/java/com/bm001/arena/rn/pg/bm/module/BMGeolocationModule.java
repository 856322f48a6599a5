package com.bm001.arena.rn.pg.bm.module;

import android.content.Context;

import com.bm001.arena.rn.pg.bm.module.impl.BMGeolocationModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class BMGeolocationModule extends BMReactContextBaseJavaModule {

    /**
     * JS name of this module. Callers use it for get, start, stop and poisearch.
     */
    public static final String MODULE_NAME = "geolocation";

    private BMGeolocationModuleImpl mBMGeolocationModuleImpl;

    public BMGeolocationModule(ReactApplicationContext reactContext, Context context) {
        super(reactContext);
        mBMGeolocationModuleImpl = new BMGeolocationModuleImpl(reactContext);
    }

    /**
     * 获取定位数据
     *
     * @param paramData 参数数据
     * @param callback  普通回调函数{
     *                       status: 0,
     *                       data: {
     *                             latitude: latitude,
     *                             longitude: longitude
     *                       }
     *                   }
     */
    @ReactMethod
    public void get(ReadableMap paramData, Callback callback) {
        // get answers through its callback with status and a data object holding latitude and
        // longitude.
        mBMGeolocationModuleImpl.get(paramData, callback);
    }

    /**
     * 开始定位
     *
     * @param paramData 参数数据{}
     * @param callback  普通回调函数:定位成功后的回调{
     *                       latitude: latitude,
     *                       longitude: longitude
     *                       }
     */
    @ReactMethod
    public void start(ReadableMap paramData, Callback callback) {
        // start reports latitude and longitude directly in the callback after a successful fix,
        // without the status and data wrapper that get uses.
        mBMGeolocationModuleImpl.start(paramData, callback);
    }

    /**
     * 停止定位
     *
     * @param paramData 参数数据{}
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void stop(ReadableMap paramData, Callback callback) {
        // stop ends the positioning that start began.
        mBMGeolocationModuleImpl.stop(paramData, callback);
    }

    /**
     * 地理位置搜索
     *
     * @param paramData 参数数据
     *                       {
     *                           keyword:'',          //关键字
     *                           type:0,                 //0-查询poi信息/1-查询公交信息/2-查询公交详情
     *                           city:'',            //位置
     *                           latitude:'',
     *                           longitude:''        //经纬度(无关键字时搜索用)
     *                       }
     * @param callback  普通回调函数{
     *                           locationevents: [
     *                               {
     *                                   type : 0,
     *                                   city : 示例市,
     *                                   province : 示例省,
     *                                   district : 示例区,
     *                                   street : 示例街道,
     *                                   streetnumber : 1号,
     *                                   strformat : 示例省示例市示例区示例街道1号,
     *                                   poi : 示例地标,
     *                                   total : 20,
     *                                   list : [
     *                                          {
     *                                             category : 商务住宅:住宅区:居民小区,
     *                                             type : 居民小区,
     *                                             longitude : 0.0,
     *                                             latitude : 0.0,
     *                                             address : 示例地址,
     *                                             name : 示例名称,
     *                                             adname : 示例区,
     *                                             tel : null
     *                                          }
     *                                       ]
     *                                   }
     *                           ]
     *                       }
     * 参数说明:
     *  type : 0,   //查询结果类型，0查询结果，1详情查询结果
     *  city,   //地址的市
     *  province,   //地址的省
     *  district,   //地址的区
     *  street,   //地址的街道
     *  streetnumber,   //号码
     *  strformat,   //对地址的描述
     *  poi,   //地标性建筑
     *  total,   //数量
     *  list : [
     *          {
     *              category,   //地点类型
     *              type,   //地址类型描述
     *              longitude,   //经度
     *              latitude,   //纬度
     *              address,   //地址
     *              name,   //名称
     *              adname,   //地址区域
     *              tel   //电话
     *          }
     *     ]
     */
    @ReactMethod
    public void poisearch(ReadableMap paramData, final Callback callback) {
        // type chooses the search: 0 for POIs, 1 for bus lines, 2 for bus line details. Without a
        // keyword, latitude and longitude drive the search. In each result, total is the match
        // count and list holds the entries, each with name, address and coordinates.
        mBMGeolocationModuleImpl.poisearch(paramData, callback);
    }


    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
