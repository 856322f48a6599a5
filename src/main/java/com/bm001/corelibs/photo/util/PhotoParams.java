package com.bm001.corelibs.photo.util;

/**
 * Options for one pick: keep the original, size limit, and return type.
 */
public  class PhotoParams {
    public static final int PATH_TYPE = 0;
    public static final int BASE64_TYPE = 1;

    private boolean returnOriginal; //是否返回原图 不压缩返回
    /**
     * Not read by PhotoUtil's compression path.
     */
    private int maxSize; //大小超过多少压缩
    /**
     * Must be PATH_TYPE or BASE64_TYPE.
     */
    private int returnType;//返回值给路径还是base64 0=路径 1=base64


    public PhotoParams(boolean returnOriginal, int maxSize, int returnType) {
        this.returnOriginal = returnOriginal;
        this.maxSize = maxSize;
        this.returnType = returnType;
    }

    public boolean isReturnOriginal() {
        return returnOriginal;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getReturnType() {
        return returnType;
    }


}
