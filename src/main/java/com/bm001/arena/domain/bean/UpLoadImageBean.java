package com.bm001.arena.domain.bean;

/**
 * Keys and request codes shared by the image picking and viewing screens; a selection is capped at
 * MAX_SELECT_PIC_NUM pictures.
 */
public class UpLoadImageBean {
    public static final String IMG_LIST = "img_list";
    public static final String PIC_PATH = "pic_path";
    public static final String POSITION = "position";
    public static final int REQUEST_CODE_MAIN = 10; // 首页请求码
    public static final int RESULT_CODE_VIEW_IMG = 11; // 查看大图结果码
    public static final int MAX_SELECT_PIC_NUM = 9; // 最多选择图片的个数
}
