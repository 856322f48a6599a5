package com.bm001.arena.basis.pullrefresh.item;

/**
 * 功能简述：WebView 滚动监听接口
 */
public interface WebViewScrollCallback {
    /**
     * 暴露出去自定义WebView滚动监听
     * @param scrollInterface 滚动监听实例
     */
    void setCustomScrollChange(ScrollInterface scrollInterface);
}
