/*
 * Describes one video for casting: its address, title and description. Being Serializable lets it
 * travel in Intent extras and Bundles.
 */
package com.bm001.arena.android.action.lelink;

import java.io.Serializable;

/** One video of a cast play list: address, title and description. */
public class LelinkMediaInfo implements Serializable {
    public String url;
    public String title;
    public String desc;

    /**
     * The empty constructor leaves all three fields null until they are set.
     */
    public LelinkMediaInfo() {
    }

    public LelinkMediaInfo(String url, String title, String desc) {
        this.url = url;
        this.title = title;
        this.desc = desc;
    }
}
