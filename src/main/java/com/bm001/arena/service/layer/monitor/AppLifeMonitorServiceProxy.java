package com.bm001.arena.service.layer.monitor;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Both checks take a PageTypeEnum, and only MAIN and LOGIN exist.
 */
public interface AppLifeMonitorServiceProxy extends IProvider {
    boolean ifCanCheckPreShowPage(PageTypeEnum page);
    boolean checkPreShowPage(PageTypeEnum page);
}
