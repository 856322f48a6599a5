package com.bm001.arena.service.layer.na.bean;

import java.util.Map;

public class MessageGotoRouteConfig {
    public String route, key, name;
    //1-不需要开启muplePage的页面；2-需要开启notesmple
    public int pageType;
    /**
     * A raw Map, so keys and values are unchecked.
     */
    public Map otherParam;
}
