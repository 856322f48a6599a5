package com.bm001.arena.rn.pg.bm.module.bean;

/**
 * @description OBS文件上传本地数据封装
 */
public class UsedOBSUploadFileParam {

    public String server; //obs接口地址
    public String accessKeyId;
    public String secretAccessKey;
    public String bucketName;
    public String objectName;
    public String localFile;
    public String progressListenerName;
    /**
     * Both primitive limits hold 0 until they are assigned.
     */
    public long limitFileSize;
    public int errorRetrySize;
}
