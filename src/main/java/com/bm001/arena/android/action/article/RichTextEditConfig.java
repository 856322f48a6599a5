/*
 * Turns a list of group numbers into the ToolActionItem tree of the rich text tool bar. Style,
 * size and colour groups carry child items, each of which holds an editor JavaScript command or a
 * colour swatch. Image, video and divider groups are single items that run the Runnable passed in,
 * and they are dropped when that Runnable is null. The activity argument is not used by the code
 * shown.
 */
package com.bm001.arena.android.action.article;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rich text tool bar. action picks the groups, in the given order (empty = all):
 * 1 text style, 2 title size, 3 text colour, 4 image, 5 video, 6 divider line.
 * A group whose runnable is null is left out.
 */
public class RichTextEditConfig {

    public static final int ACTION_STYLE = 1;
    public static final int ACTION_SIZE = 2;
    public static final int ACTION_COLOR = 3;
    public static final int ACTION_IMAGE = 4;
    public static final int ACTION_VIDEO = 5;
    public static final int ACTION_LINE = 6;

    /**
     * Each entry both names a colour swatch and is parsed with Color.parseColor, so every entry
     * must be a valid colour string.
     */
    private static final String[] COLORS = {"#333333", "#999999", "#FF4D4F", "#FA8C16", "#FADB14", "#52C41A", "#1890FF", "#722ED1"};

    public static List<ToolActionItem> config(ArrayList<Integer> action, Activity activity, Runnable pickImage,
                                              Runnable pickVideo, Runnable insertLine) {
        // The caller's order is kept, and a repeated number adds its group twice.
        List<Integer> groups = action;
        // A null or empty list means all six groups in numeric order, 1 to 6.
        if (groups == null || groups.isEmpty()) {
            groups = new ArrayList<>();
            for (int i = ACTION_STYLE; i <= ACTION_LINE; i++) {
                groups.add(i);
            }
        }
        List<ToolActionItem> tools = new ArrayList<>(groups.size());
        for (Integer group : groups) {
            // A null entry in the list is skipped instead of failing on unboxing in the switch.
            if (group == null) {
                continue;
            }
            switch (group) {
                case ACTION_STYLE: {
                    // A group item has no command of its own; its mChilds become the second tool
                    // row.
                    ToolActionItem item = new ToolActionItem("样式", null);
                    item.mChilds = new ArrayList<>(4);
                    item.mChilds.add(toggle("加粗", "javascript:RE.setBold();"));
                    item.mChilds.add(toggle("倾斜", "javascript:RE.setItalic();"));
                    item.mChilds.add(toggle("下划线", "javascript:RE.setUnderline();"));
                    item.mChilds.add(toggle("中划线", "javascript:RE.setStrikeThrough();"));
                    tools.add(item);
                    break;
                }
                case ACTION_SIZE: {
                    ToolActionItem item = new ToolActionItem("字号", null);
                    item.mChilds = new ArrayList<>(4);
                    item.mChilds.add(choice("大标题", "javascript:RE.setHeading('2');"));
                    // Both headings and body sizes go through needCheckedFlag without mFlag, so
                    // they act as a choice and not as toggles to undo.
                    item.mChilds.add(choice("小标题", "javascript:RE.setHeading('4');"));
                    item.mChilds.add(choice("正文", "javascript:RE.setFontSize('3');"));
                    item.mChilds.add(choice("辅助信息", "javascript:RE.setFontSize('2');"));
                    tools.add(item);
                    break;
                }
                case ACTION_COLOR: {
                    ToolActionItem item = new ToolActionItem("颜色", null);
                    item.mChilds = new ArrayList<>(COLORS.length);
                    for (String color : COLORS) {
                        // A swatch's name is the colour string itself, which is how it is told
                        // apart from a command (names starting with "#"). Its order is null, and
                        // an oval filled with the colour is its background.
                        ToolActionItem swatch = new ToolActionItem(color, null);
                        GradientDrawable bg = new GradientDrawable();
                        bg.setShape(GradientDrawable.OVAL);
                        bg.setColor(Color.parseColor(color));
                        swatch.shapeBg = bg;
                        item.mChilds.add(swatch);
                    }
                    tools.add(item);
                    break;
                }
                case ACTION_IMAGE:
                    addRunnable(tools, "图片", pickImage);
                    break;
                case ACTION_VIDEO:
                    addRunnable(tools, "视频", pickVideo);
                    break;
                case ACTION_LINE:
                    addRunnable(tools, "分割线", insertLine);
                    break;
                // Numbers outside 1 to 6 are ignored, so unknown groups add nothing.
                default:
                    break;
            }
        }
        return tools;
    }

    /**
     * Builds a toggle: mFlag 1 marks a command that must be run again to switch it off, such as
     * bold or italic, and needCheckedFlag shows its on state.
     */
    private static ToolActionItem toggle(String name, String order) {
        ToolActionItem item = new ToolActionItem(name, order);
        item.mFlag = 1;
        item.needCheckedFlag = true;
        return item;
    }

    /**
     * Builds a choice: it can be shown as selected, but it carries no mFlag, so it is not switched
     * off before another command.
     */
    private static ToolActionItem choice(String name, String order) {
        ToolActionItem item = new ToolActionItem(name, order);
        item.needCheckedFlag = true;
        return item;
    }

    /**
     * A group is added only when it has a Runnable; the item has no order, so its click runs
     * clickRunable.
     */
    private static void addRunnable(List<ToolActionItem> tools, String name, Runnable runnable) {
        if (runnable != null) {
            ToolActionItem item = new ToolActionItem(name, null);
            item.clickRunable = runnable;
            tools.add(item);
        }
    }
}
