/*
 * One selected media item passed between picking and compressing. Luban reads and writes its
 * public fields directly as well as through the accessors.
 */
package com.bm001.arena.compress.bean;

import java.io.Serializable;

/**
 * 选中的一个媒体文件：原路径、压缩/裁剪/编辑后的路径、类型
 */
public class LocalMedia implements Serializable {
    public String path;
    /**
     * Luban sets this to the output file, or to the source path when it writes nothing.
     */
    public String compressPath;
    /**
     * When non-empty, Luban compresses this file instead of path.
     */
    public String cutPath;
    public String editPath;
    /**
     * Holds one of the PictureMimeType codes; Luban skips 2, the video code.
     */
    public int mimeType;
    /**
     * True only after Luban has actually written a new JPEG.
     */
    public boolean compressed;

    public LocalMedia() {
    }

    public LocalMedia(String path, int mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
