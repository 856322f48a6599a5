package com.bm001.arena.service.layer.action;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description 自动发送到微信接口
 */

public interface AutoSendToWechatService extends IProvider {

    /**
     * 初始化方案配置数据
     *
     * @param application
     */
    void initWechatConfig(Application application);

    /**
     * 选择微信群
     *
     * @return 群的名字
     */
    String chooseWechatGroup();

    /**
     * 检测当前微信客户端是否支持（返回值是提示信息）
     *
     * @return
     */
    String checkSupportCurrentWechat();

    /**
     * 获取支持的最小微信版本号
     *
     * @return
     */
    String getSupportMinWechatVersion();

    /**
     * 自动发送文件或者消息到微信群
     *
     * @param type
     * @param content
     * @param groupName
     * @param msg
     * @param reactNative
     * @param promise
     */
    void autoSendOrder(String type, int content, String groupName, String msg, Activity reactNative, Object promise);
}
