/*
 * Generic event carrier. type and data can be changed after construction, but msg is set only by
 * the constructors. The no-argument constructor leaves type 0 and msg and data null.
 */
package com.bm001.arena.base;

/**
 * Base of the EventBus events: a type code, a message and a payload.
 */
public class BaseMsgEvent<T> {
    private int type;
    private String msg;
    private T data;

    public BaseMsgEvent() {
    }

    public BaseMsgEvent(int type) {
        this.type = type;
    }

    public BaseMsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public BaseMsgEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public BaseMsgEvent(int type, String msg, T data) {
        this.type = type;
        this.msg = msg;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
