package com.bm001.arena.network;

/**
 * 描述：network module 参数入口
 */
public class NetworkApplication {

    private static NetworkApplication mNetworkApplication = new NetworkApplication();
    private String mOnlineUrl;

    private NetworkApplication(){

    }

    public static NetworkApplication getInstance() {
        return mNetworkApplication;
    }

    public String getOnlineUrl() {
        return mOnlineUrl;
    }

    /**
     * mOnlineUrl stays null until this is called. A later call replaces the value.
     */
    public void init(String onlineUrl) {
        mOnlineUrl = onlineUrl;
    }
}
