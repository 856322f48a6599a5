package com.bm001.arena.rn.pg.bm.module.impl;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.UIUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Exposes "readBundle" to JS under MODULE_NAME, returning a bundle's text through the callback.
 */
public class BmFileKitModuleImpl extends BaseBmModuleImpl {
    public final static String MODULE_NAME = "BMRNKitFile";

    public BmFileKitModuleImpl(ReactApplicationContext context) {
        super(context);
    }

    @Override
    protected void configApiMethod() {
        mMethodConfig.put("readBundle", param -> {
            readBundle(param.data, param.callback);
            return null;
        });
    }

    /**
     * Requires a non-empty "module"; the file is read on a pool thread, so the callback fires
     * later, off the calling thread.
     */
    private void readBundle(ReadableMap readableMap, Object callback) {
        String module = getParamValue(readableMap, ReadableType.String, "module", "");
        String path = getParamValue(readableMap, ReadableType.String, "downloadPath", "");

        if (TextUtils.isEmpty(module)) {
            errorCallback(callback, "模块不能为空");
            return;
        }
        path = path.replace("###", module.toLowerCase());
        //异步读取文件
        ThreadManager.getShortPool().execute(() -> {
            // The "useAssetJsBundle" cache flag (default false) selects the packaged asset; e.g.
            // module "Home" opens "index_home.android.bundle".
            if (CacheApplication.getInstance().readSpCache("useAssetJsBundle", boolean.class, false)) {
                String jsBundleName = String.format("index_%s.android.bundle", module.toLowerCase());
                AssetManager assetManager = UIUtils.getContext().getAssets();
                try {
                    InputStream bundleIs = assetManager.open(jsBundleName);
                    String contain = FileUtil.readFileContent(bundleIs);
                    successCallback(callback, contain);
                } catch (Exception e) {
                    // Any failure, including a missing asset, reports the same generic message.
                    errorCallback(callback, "读取文件异常");
                }
            } else {
                RNService rnService = getRnService();
                if (rnService != null) {
                    // Otherwise the file path comes from RNService for the module name as given,
                    // not lowercased.
                    String jsBundleFile = rnService.getJSBundleFile(module);
                    try {
                        FileInputStream fileInputStream = new FileInputStream(jsBundleFile);
                        String contain = FileUtil.readFileContent(fileInputStream);
                        successCallback(callback, contain);
                    } catch (Exception e) {
                        errorCallback(callback, "读取文件异常");
                    }

                }
            }
        });
    }
}
