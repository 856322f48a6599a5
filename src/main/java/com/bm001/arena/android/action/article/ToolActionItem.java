/*
 * Holds one tool bar button together with its command or Runnable, its child row, its swatch
 * background and the flags that track its checked state. RichTextEditConfig fills name, order,
 * mChilds, shapeBg, clickRunable, mFlag and needCheckedFlag.
 */
package com.bm001.arena.android.action.article;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One button of the rich text tool bar. order is the editor command run on click (else
 * clickRunable runs); mChilds fill the second tool row; names starting with "#" are colour swatches.
 * mFlag 1 marks a toggle (bold, italic...) that is run again to switch it off before another command.
 */
public class ToolActionItem {
    public String name;
    public String order;
    public int icon;
    /**
     * shapeBg is the colour-swatch oval; command and group items leave it null.
     */
    public Drawable shapeBg;
    public Runnable clickRunable;
    public List<ToolActionItem> mChilds;
    public int mFlag;
    public boolean checked;
    public boolean lastChecked;
    public boolean needCheckedFlag;
    public boolean ifCanNotChecked;

    public ToolActionItem(String name, String order) {
        this.name = name;
        this.order = order;
    }
}
