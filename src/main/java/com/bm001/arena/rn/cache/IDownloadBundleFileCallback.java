/*
 * Callback that starts a bundle download from module name, file name and expected MD5.
 */
package com.bm001.arena.rn.cache;

public interface IDownloadBundleFileCallback {

    void doDownloadBundleFile(String moduleName, String fileName, String md5);
}
