/*
 * A mutable holder that AlertPopup.onCreate reads once, so changing fields after the popup is
 * created has no effect. Both buttons are on by default, and any callback may be null.
 */
package com.bm001.arena.widget.message;

/**
 * What an {@link AlertPopup} shows: a title, a text or a custom description layout, an optional
 * top image, and up to two buttons with their callbacks.
 */
public class AlertPopupConfig {
    public String title;
    public String desc;
    /** A layout id shown in place of desc; 0 for none. */
    public int descCustomView;
    public String imageUrl;
    /** Width / height of the top image. */
    public float imageWHRatio;
    public boolean needOkBtn = true;
    public String okBtnName;
    public Runnable okCallback;
    public boolean needCancelBtn = true;
    public String cancelBtnName;
    public Runnable cancelCallback;
}
