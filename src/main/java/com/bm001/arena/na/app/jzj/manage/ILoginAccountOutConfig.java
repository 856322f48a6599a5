package com.bm001.arena.na.app.jzj.manage;

import com.bm001.arena.na.app.jzj.bean.CacheLoginAccount;

/**
 * Edits a stored account in place on a worker thread. The whole list is written back after
 * outConfig returns.
 */
public interface ILoginAccountOutConfig {
    void outConfig(CacheLoginAccount userInfo);
}
