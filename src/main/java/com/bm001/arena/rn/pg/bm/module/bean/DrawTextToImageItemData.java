package com.bm001.arena.rn.pg.bm.module.bean;

/**
 * Plain data holder for one text or image layer drawn onto an image; fields are public and read
 * directly, with no checks.
 */
public class DrawTextToImageItemData {
    public String type; //类型 text或者img
    public String url;  //type=img时，src
    public String text; //type=text时，展示的文本
    public String color; //文案 颜色
    public String align; //文案 排版方式
    public int rotate; //旋转了多少度
    //如果是文字的话，width是文字上框的最长宽度，高度是文字上框的最大高度，如果超出了，就字号会-1px，本身无上下左右padding，如果未定义，textWidth未定义，就按一行展示
    //如果是图片，就是原始尺寸，图片本身上下左右无padding，按画布大小，旋转部分被拉伸
    public int width;
    public int height;
    public int x;
    public int y;
    public int xPercent; //0-100
    public int yPercent;
    public int size; //文字字号大小
    public boolean needShadow; //是否要加字体阴影
}
