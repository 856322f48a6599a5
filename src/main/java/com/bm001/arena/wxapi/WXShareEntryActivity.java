package com.bm001.arena.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * Empty subclass; all callback handling comes from WXCallbackActivity.
 */
public class WXShareEntryActivity extends WXCallbackActivity {
}
