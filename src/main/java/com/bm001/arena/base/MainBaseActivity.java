package com.bm001.arena.base;

/**
 * Base of the main tab screens of the older app (main tab, contacts, my business).
 */
public abstract class MainBaseActivity extends BaseActivity {
}
