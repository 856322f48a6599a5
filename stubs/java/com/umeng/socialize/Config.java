// Stand-in for Umeng share (not served by Maven): only the members this app calls.
package com.umeng.socialize;

/** Which WeChat mini program build a UMMin share opens. */
public class Config {
    /**
     * Does nothing; Umeng selects this build.
     */
    public static void setMiniTest() {
    }

    public static void setMiniPreView() {
    }
}
