package com.bm001.arena.service.layer.web;

import android.app.Activity;

import java.util.Map;

/**
 * WebService and WebServiceProxy both extend this, so they share these operations.
 */
public interface WebServiceAction {
    /**
     * 打开网页
     *
     * @param title
     * @param baseUrl
     * @param params  http参数
     * @return
     */
    boolean requestOpenPage(String title, String baseUrl, Map<String, Object> params, Activity activity);

    void initConfig();

    boolean pageAction(String actionType);
}
