package com.bm001.arena.pub.bean;

/**
 * Plain parameter holder with no range checks. maxSize, returnType and photoType are stored as
 * given.
 */
public class NewPhotoParams {
    /**
     * 是否返回原图
     */
    private boolean returnOriginal;

    /**
     * 限制多选张数
     */
    private int maxSize;


    /**
     * 返回值类型
     */
    private int returnType;

    /**
     * 是否需要裁剪
     */
    private boolean clip;

    /**
     * 选择类型
     */
    private int photoType;

    /**
     * 视频支持的最大时长
     */
    private int videoMaximumDuration;
    /**
     * videoMaximumDuration is not set here and stays 0 until setVideoMaximumDuration is called.
     */
    public NewPhotoParams(boolean returnOriginal, int maxSize,int returnType, boolean clip,  int photoType) {
        super();
        this.returnOriginal = returnOriginal;
        this.maxSize = maxSize;
        this.returnType = returnType;
        this.clip = clip;
        this.photoType = photoType;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getPhotoType() {
        return photoType;
    }

    public int getReturnType() {
        return returnType;
    }

    public int getVideoMaximumDuration() {
        return videoMaximumDuration;
    }


    public boolean isClip() {
        return clip;
    }

    public boolean isReturnOriginal() {
        return returnOriginal;
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }


    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public void setReturnOriginal(boolean returnOriginal) {
        this.returnOriginal = returnOriginal;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public void setVideoMaximumDuration(int videoMaximumDuration) {
        this.videoMaximumDuration = videoMaximumDuration;
    }
}
