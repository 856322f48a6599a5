package com.bm001.arena.android.action.pdf;

/**
 * One bottom share button. name is its label, and the rest fill ShareInfo and the share platform.
 */
public class PdfPreviewBottonConfig {

    public String name;
    public String platform;
    public String title;
    public String content;
    public String image;
    public String url;


}
