/*
 * Generic typed response envelope whose fields have no setters and are filled by the JSON reader.
 */
package com.bm001.arena.android.config.net;

/**
 * Server answer {result "ok"/"fail", rescode, msg, data} read with Gson into a typed data.
 */
public class ArenaNetwordResponseData<T> extends BaseNetwordResponseData {
    private String result;
    private int rescode;
    private String msg;
    private T data;

    public String getResult() {
        return result;
    }

    public int getRescode() {
        return rescode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // Only an exact "ok" counts as success; a null or any other result is a failure, whatever
        // the rescode.
        return "ok".equals(result);
    }
}
