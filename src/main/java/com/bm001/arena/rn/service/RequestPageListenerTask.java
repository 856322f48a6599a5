package com.bm001.arena.rn.service;

/**
 * 请求页面监听任务
 */
public class RequestPageListenerTask {

    /**
     * 监听名称前缀
     */
    public static final String LISTENER_NAME_PREFIX = "requestPageListener";

    /**
     * 监听RN的页面在系统界面前后监听
     */
    public static final int PAGE_LISTENER_TYPE_RESUME_OR_PAUSE = 1;

    /**
     * 缓存监听的类型
     */
    public static final int REQUEST_PAGE_TYPE_RESUME = 1;
    /**
     * Values stored in type: 1 for resume, 2 for pause.
     */
    public static final int REQUEST_PAGE_TYPE_PAUSE = 2;

    public int type;
    public String moduleName;
    public String routeKey;

    /**
     * Fields are stored as given, with no null checks. toString prints null fields as "null".
     */
    public RequestPageListenerTask(int type, String moduleName, String routeKey) {
        this.type = type;
        this.moduleName = moduleName;
        this.routeKey = routeKey;
    }

    @Override
    public String toString() {
        return "RequestPageListenerTask{" +
                "type=" + type +
                ", moduleName='" + moduleName + '\'' +
                ", routeKey='" + routeKey + '\'' +
                '}';
    }
}
