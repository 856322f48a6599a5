package com.bm001.arena.support.choose.share;

/**
 * @Desc 分享平台数据
 */

public class ShareContentData {
    /**
     * 平台参数，参考{@link SharePlatform}
     */
    public String platform;
    public String title;
    public String content;
    public String image;
    public String url;
    //其它平台回传的标识字段
    public String flag;
    /**
     * SharePopup matches this against the ShareType codes: 1 image, 2 text, 3 SP, 4 web.
     */
    public int shareType;
    public boolean needCustomClick; //自定义点击事件
    //小程序类型
    public int miniprogramType;

    public String path;
    public String name;
    public String userName;

    //填充自营平台的兜底页数据参数
    public ShareContentData spSkipParam;

    //点击回调
    public Runnable shareClickCallback;
    //分享后回调
    public Runnable shareLaterCallback;
}
