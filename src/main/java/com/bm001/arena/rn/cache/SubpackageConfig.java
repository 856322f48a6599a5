package com.bm001.arena.rn.cache;

/**
 * Plain holder: string fields start null and existPatch starts false.
 */
public class SubpackageConfig {

    public String moduleName;
    public String path;
    public String md5;
    public String patchUrl;
    public String patchOrgMd5; //差分包对应的原始模块包md5

    public String localBundleUrl;
    public String localBundleMd5;

    public boolean existPatch;
}
