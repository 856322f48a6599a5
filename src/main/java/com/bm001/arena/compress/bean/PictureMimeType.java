/*
 * Integer codes for media kinds, matched against LocalMedia.mimeType; Luban skips the code that
 * ofVideo returns.
 */
package com.bm001.arena.compress.bean;

/**
 * 媒体类型：全部 0、图片 1、视频 2
 */
public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
