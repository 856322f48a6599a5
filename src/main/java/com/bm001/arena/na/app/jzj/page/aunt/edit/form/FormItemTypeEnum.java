package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * The kind of field, stored in FormItemData.formType.
 */
public enum FormItemTypeEnum {
    input,
    select_grid,        // 选择grid按钮
    input_desc,
    tag_flow,
    family_member,      // 家庭成员框
    switch_btn,         // 开关选择
    train,             // 培训
    head_photo,         // 头像
    photo_or_video,     // 照片或视频
    custom,
    health_examination,

}
