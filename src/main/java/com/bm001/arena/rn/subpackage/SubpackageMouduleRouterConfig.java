package com.bm001.arena.rn.subpackage;

import java.util.List;

/**
 * 子包模块的路由表配置
 **/
public class SubpackageMouduleRouterConfig {
    /**
     * 预加载组件的模块名称
     */
    public String moduleName;
    /**
     * 本预加载模块的路由
     */
    public List<String> router;
}
