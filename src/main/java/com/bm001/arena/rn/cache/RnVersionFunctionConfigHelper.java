package com.bm001.arena.rn.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.IActionCallback;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RnVersionFunctionConfigHelper {

    private static List<RnVersionFunctionConfig> mRnVersionFunctionConfigs;

    /**
     * Parsed once and kept in a static field. An empty "rnVersionFunction" entry or a failed parse
     * leaves the field null, so the next call tries again. Every exception is swallowed.
     */
    public static List<RnVersionFunctionConfig> readConfig() {
        if (mRnVersionFunctionConfigs == null) {
            try {
                String rnVersionFunctionJson = CacheApplication.getInstance().readFastKVCache("rnVersionFunction", String.class, "");
                if (!TextUtils.isEmpty(rnVersionFunctionJson)) {
                    mRnVersionFunctionConfigs = JSON.parseArray(rnVersionFunctionJson, RnVersionFunctionConfig.class);
                    if (mRnVersionFunctionConfigs != null && mRnVersionFunctionConfigs.size() != 0) {
                        final List<RnVersionFunctionConfig> temp = new ArrayList<>(1);
                        RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                        if (service != null) {
                            // useFlag values change only inside this callback. The list is
                            // returned whether or not the callback has run yet.
                            service.doAction(RNActionTypeEnum.DOWNLOAD_BUNDLE_VERSION, ArenaBaseActivity.getForegroundActivity(), null, new IActionCallback<String>() {
                                @Override
                                public void callback(String remoteBundleVersion) {
                                    if (!TextUtils.isEmpty(remoteBundleVersion)) {
                                        String localBundleVersion = CacheApplication.getInstance().readSpCache("downloadRNVersion", String.class, "");
                                        for (RnVersionFunctionConfig config : mRnVersionFunctionConfigs) {
                                            // With no recorded downloaded version, no config is
                                            // touched and each keeps its current useFlag.
                                            if (!TextUtils.isEmpty(localBundleVersion)) {
                                                int lv = AppUtils.compareVersion(localBundleVersion, config.version);
                                                int rv = AppUtils.compareVersion(remoteBundleVersion, config.version);
                                                // Enabled only when both the local and the remote
                                                // bundle version compare as 1 or 0 against
                                                // config.version.
                                                config.useFlag = (lv == 1 || lv == 0) && (rv == 1 || rv == 0);
                                                temp.add(config);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (Throwable e) {}
        }

        return mRnVersionFunctionConfigs;
    }

}
