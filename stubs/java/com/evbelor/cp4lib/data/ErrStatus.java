// Stand-in for cp4lib (EVBelor CP4 printer SDK) (not served by Maven): only the members this app calls.
package com.evbelor.cp4lib.data;

public class ErrStatus {
    private final int code;
    private final String msg;

    public ErrStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
