package com.bm001.arena.network.oss;

/**
 * bucketName and endpoint keep these defaults. The other fields are filled from the
 * /core/oss/tempAK response.
 */
public class OSSConfigData {
    //文件上传最外层文件夹
    public String bucketName = "test-upload-bm";
    public String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";


    //获取的ossID和秘钥
    public String accessid;
    public String policy;
    public String signature;
    public String expire;
    public String callback;
    public String host;
    public String dir;
    public String screctKey;
}
