package com.bm001.arena.debug;

import java.util.Map;

/**
 * One captured request and response. time is the elapsed milliseconds shown in the detail popup.
 */
public class DebugNetworkData {
    public long time;
    public String url;
    public long sentRequestAtMillis;
    public long receivedResponseAtMillis;
    public String pageName;
    public String route;
    public String desc;
    public Map<String, String> headData;
    public String requestData;
    public String responseData;
    public int code;
}
