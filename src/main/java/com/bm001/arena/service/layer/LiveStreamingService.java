package com.bm001.arena.service.layer;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description 直播Service
 */

public interface LiveStreamingService extends IProvider {

    /**
     * Has no ServiceTypeEnum entry, so queryService never returns this service.
     */
    void loginIm();

    void initConfig();

}
