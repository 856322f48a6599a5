package com.bm001.arena.rn.subpackage;

import java.util.List;

/**
 * 子包路由表配置，带有适用的 rn 版本范围
 **/
public class SubpackageMouduleRouterVersionConfig {
    /**
     * Bounds of the rn version range this route table applies to, kept as strings.
     */
    public String maxRnVersion;
    public String minRnVersion;
    /**
     * 当前路由配置
     */
    public List<SubpackageMouduleRouterConfig> routeConfig;
}
