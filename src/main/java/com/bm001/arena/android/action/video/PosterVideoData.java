/*
 * Plain record parsed from JSON with fastjson; shareCount is what the share counter on the preview
 * page shows.
 */
package com.bm001.arena.android.action.video;

/** Poster or publicity video record: the poster video page's data extra, and the answer of the share / use count calls. */
public class PosterVideoData {
    public String id;
    public String title;
    public String url;
    public int shareCount;
    public int usedCount;
}
