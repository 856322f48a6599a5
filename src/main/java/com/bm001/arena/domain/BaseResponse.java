/*
 * Generic server reply wrapper with a result string, a numeric code, a message and a typed
 * payload. Only data has a setter, so the other fields keep their defaults unless set outside
 * these accessors.
 */
package com.bm001.arena.domain;

import java.io.Serializable;

/**
 * Server answer of the older screens: {result "ok"/"fail", rescode, msg, data}.
 */
public class BaseResponse<T> implements Serializable {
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

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data through its own toString, so a large payload makes a long line.
        return "BaseResponse{result='" + result + "', rescode=" + rescode + ", msg='" + msg + "', data=" + data + "}";
    }
}
