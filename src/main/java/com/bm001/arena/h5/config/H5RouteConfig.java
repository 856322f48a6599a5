/*
 * Plain data holder for one route entry read by readH5RouteConfig.
 */
package com.bm001.arena.h5.config;

public class H5RouteConfig {

    /**
     * 分类码
     */
    public int cateCode;
    /**  
     * 配置路径
     */
    public String path;
    /**
     * h5版本号
     */
    public String version;
}
