package com.bm001.arena.network.v1;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.na.action.NativeActionService;
import com.bm001.arena.util.log.LogUtils;

import okhttp3.Response;

/**
 * 解析响应数据
 */
public class HTTPResponseParseHandler {

    /**
     * 处理结果数据
     */
    public <T> SimpleResponseData parseHandler(Response response, Class<T> clazz) throws Exception {
        // A null response yields only result "fail"; rescode, data and dataList stay at their
        // defaults.
        SimpleResponseData responseData = new SimpleResponseData();
        if (response == null) {
            responseData.result = "fail";
            return responseData;
        }
        // string() consumes the body, so the response body cannot be read again after this.
        String responseBodyStr = response.body().string();
        JSONObject json;
        try {
            json = JSON.parseObject(responseBodyStr);
        } catch (Exception e) {
            //解析json对象异常，检查或许是 jsonarray
            try {
                // Fallback for a top-level array. An empty array, or a body that is neither an
                // object nor an array, reports the original exception and returns an empty result.
                JSONArray jsonArray = JSON.parseArray(responseBodyStr);
                if (jsonArray == null || jsonArray.size() == 0) {
                    BizNetworkHelp.handleHttpError(e);
                    return responseData;
                }
                // Top-level arrays are mapped only for GET. For other methods the result comes
                // back empty.
                if ("get".equalsIgnoreCase(response.request().method())) {
                    if (clazz != null
                            && clazz != JSONObject.class
                            && clazz != JSONArray.class) {
                        responseData.dataList = JSON.parseArray(responseBodyStr, clazz);
                    } else {
                        responseData.data = jsonArray;
                    }
                    // A body with no status of its own is treated as success: 0 becomes 200 /
                    // "ok".
                    if (responseData.rescode == 0) {
                        responseData.rescode = 200;
                        responseData.result = "ok";
                    }
                }
            } catch (Exception e1) {
                //解析jsonarray异常
                BizNetworkHelp.handleHttpError(e);
                return responseData;
            }
            return responseData;
        }

        if (json.containsKey("msg")) {
            responseData.msg = json.getString("msg");
        }
        // "rescode" takes precedence over "status" when both are present.
        if (json.containsKey("rescode")) {
            responseData.rescode = json.getInteger("rescode");
        } else {
            if (json.containsKey("status")) {
                responseData.rescode = json.getInteger("status");
            }
        }

        if (json.containsKey("result")) {
            responseData.result = json.getString("result");
        }

        if ("fail".equals(responseData.result)) {
            LogUtils.e("response error str : " + responseBodyStr);
            // A "fail" result with rescode 202 triggers logout before the result is returned.
            if (responseData.rescode == 202) {
                code202ByLogout();
            }
        } else {
            Object data = json.get("data");
            if (data instanceof JSONArray) {
                // Array data becomes a typed dataList when clazz is given and is not JSONArray.
                // Otherwise the raw array is kept.
                if (clazz != null && clazz != JSONArray.class) {
                    responseData.dataList = JSON.parseArray(json.get("data").toString(), clazz);
                } else {
                    responseData.data = data;
                }
            } else {
                if (data instanceof String) {
                    responseData.data = data;
                } else {
                    Object data1 = json.get("data");
                    if (data instanceof JSONObject) {
                        JSONObject object = (JSONObject) data1;
                        if (object != null) {
                            //处理分页数据
                            if (object.containsKey("dataList") && clazz != null) {
                                responseData.dataList = JSON.parseArray(object.get("dataList").toString(), clazz);
                                responseData.totalCount = object.getIntValue("totalCount");
                            } else {
                                if (clazz != null && clazz != JSONObject.class) {
                                    responseData.data = JSON.toJavaObject(object, clazz);
                                } else {
                                    responseData.data = object;
                                }
                            }
                        }
                    } else {
                        //没有data,json文本就是对象的时候
                        if (json.size() == 0 || data1 != null || clazz == null || clazz == JSONObject.class) {
                            responseData.data = data1;
                        } else {
                            try {
                                //处理json
                                if ("get".equalsIgnoreCase(response.request().method())) {
                                    responseData.data = JSON.toJavaObject(json, clazz);
                                    if (responseData.rescode == 0) {
                                        responseData.rescode = 200;
                                        responseData.result = "ok";
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }


        }
        return responseData;
    }

    /**
     * Asks the NATIVE_ACTION service to log out with argument 0. A missing service or a thrown
     * exception does not stop the caller.
     */
    public static void code202ByLogout() {
        try {
            NativeActionService nativeActionService = (NativeActionService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.NATIVE_ACTION);
            if (nativeActionService != null) {
                nativeActionService.logoutRequest(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
