package com.bm001.arena.rn.service;

/**
 * Public fields are serialized by name with fastjson into the "appConfig" bundle, so renaming a
 * field changes that bundle's key.
 */
public class AppConfig {

    /**
     * 腾讯云CMP表对应得名字，一般和模块同名
     */
    public String appConfigName;
    /**
     * app名字，用来做账号登陆的渠道
     */
    public String appName;

    /**
     * 友盟评论分享业务id
     */
    public String umengAppId;

    /**
     * 友盟分享回跳url
     */
    public String umengAppRedirectUrl;

    /**
     * 友盟分享回跳Universal Link
     */
    public String umengAppUniversalLink;

    public int keyId;
    public String publicKey;
    public String companyId;

    /**
     * 微信分享&登录参数
     */
    public String wxAppId;
    public String wxAppSecret;
    public String wxAppUniversalLink;
    /**
     * 主题色-深色
     */
    public String mainThemeColor;

    /**
     * cmq数据库对应得userName（腾讯云cmp的用户）
     */
    public String cmpUserName;

    /**
     * Cmp认证info，用户登录的账号-唯一
     */
    public String cmpAppId;
}
