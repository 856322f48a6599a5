package com.bm001.ehome.wxapi;

/**
 * The WeChat SDK delivers results to an activity with this exact name in the wxapi package.
 */
public class WXEntryActivity extends EHomeWXEntryActivity {
}
