package com.bm001.arena.na.app.jzj.bean;

/**
 * 证书电子凭证
 */
public class AuntCertificateData {
    public String name;
    public String certLevelName;
    public String certAgencyName;
    public String certAgencyCoverUrl;
    public transient boolean isLast;
    public transient int total;
    public transient String themeColor;
}
