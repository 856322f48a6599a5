// Stand-in for WeChat Work (WeWork) SDK (not served by Maven): only the members this app calls.
package com.tencent.wework.api.model;

public class WWAuthMessage {
    /** The answer of the WeChat Work app: errCode 0 done, 1 cancelled, 2 failed. */
    public static class Resp extends BaseMessage {
        public int errCode;
    }
}
