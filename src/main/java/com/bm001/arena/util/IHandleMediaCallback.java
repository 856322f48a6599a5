package com.bm001.arena.util;

/**
 * Receives the outcome of a HandleMediaItem request. A user cancel arrives through error().
 */
public interface IHandleMediaCallback {

    /**
     * 成功
     * @param mediaBean 对应的文件路径
     */
    void success(String mediaBean);

    /**
     * 错误
     * @param description 错误描述
     */
    void error(String description);

    void setHandleMediaItem(HandleMediaItem handleMediaItem);
}
