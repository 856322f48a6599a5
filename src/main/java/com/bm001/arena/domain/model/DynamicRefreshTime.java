package com.bm001.arena.domain.model;

import com.bm001.arena.util.time.DateUtil;

import java.io.Serializable;

//发现和关注动态刷新
public class DynamicRefreshTime implements Serializable {
    /**
     * One refresh timestamp per feed tab, formatted as yyyy-MM-dd HH:mm:ss.
     */
    private String attention;
    private String discoverRecommend;
    private String discoverImgTxt;
    private String discoverVideo;
    private String discoverTopic;

    /**
     * All five fields start at construction time. Each field reads the clock on its own call, so
     * the values can differ if a second boundary passes between the calls.
     */
    public DynamicRefreshTime() {
        attention = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        discoverRecommend = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        discoverImgTxt = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        discoverVideo = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        discoverTopic = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getDiscoverRecommend() {
        return discoverRecommend;
    }

    public void setDiscoverRecommend(String discoverRecommend) {
        this.discoverRecommend = discoverRecommend;
    }

    public String getDiscoverImgTxt() {
        return discoverImgTxt;
    }

    public void setDiscoverImgTxt(String discoverImgTxt) {
        this.discoverImgTxt = discoverImgTxt;
    }

    public String getDiscoverVideo() {
        return discoverVideo;
    }

    public void setDiscoverVideo(String discoverVideo) {
        this.discoverVideo = discoverVideo;
    }

    public String getDiscoverTopic() {
        return discoverTopic;
    }

    public void setDiscoverTopic(String discoverTopic) {
        this.discoverTopic = discoverTopic;
    }
}
