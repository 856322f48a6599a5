package com.bm001.arena.service.layer.rn;

/**
 * Passed to RNService.doAction; PURE_RN_RUNTIME and DOWNLOAD_BUNDLE_BY_PROGRESS expect entries in
 * the params map, as their comments state.
 */
public enum RNActionTypeEnum {
    CLEAR_CACHE, // 清除缓存与相关数据,内部会判断是否需要清除
    ENV_RECORD, //记录版本与数据
    LOAD_RECORD, //加载数据与相关数据
    PURE_RN_RUNTIME, //是否是纯ＲＮ,params: name-模板sng/Commonservice,value-sng/commonService
    UPDATE_BUNDLE_AND_TTF,
    SHOW_APP_VERSION_LOWER_HINT,
    PRE_LOAD_DATA_CACHE,
    DOWNLOAD_BUNDLE_VERSION,
    NATIVE_CALL_RN,
    DOWNLOAD_BUNDLE_BY_PROGRESS, //RN使用params需要加key
    RECORD_ERROR,
    DOWNLOAD_ICONFONT_TTF,//下载字体文件
    NOTIFICATION_NATIVE_RENDER_FINISH,//原生页面渲染完毕
    GET_LAST_RN_MODULE_NAME, //获取最近一次打开的rn界面名称
    REQUEST_PAGE_LISTENER, //打开某个页面，对该页面设置页面监听器
    ON_BACK_PRESSED,
    REFRESH_USER_INFO,//刷新用户信息
    REFRESH_SUBPACKAGE_MOUDULE_ROUTER_CONFIG,//刷新子包路由配置信息
    SET_KEEP_SCREEN_ON//设置保持屏幕为亮屏
}
