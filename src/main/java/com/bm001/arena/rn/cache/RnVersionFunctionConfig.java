package com.bm001.arena.rn.cache;

import java.util.List;

/**
 * useFlag is true unless the bundle version check sets it false.
 */
public class RnVersionFunctionConfig {

    public String version;
    public List<String> router;

    //展示/功能 是否生效
    public boolean useFlag = true;


}
