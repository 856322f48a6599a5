package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

import android.widget.EditText;

import com.bm001.arena.widget.IconFontTextView;

/**
 * editText 设置右侧图标回调
 */
public interface IFormTextInputSettingCallback {

    /**
     * 自行配置右侧图标信息和editText特殊事项
     *
     * @param iconFontTextView
     * @param editText
     */
    void configRightIcon(IconFontTextView iconFontTextView, EditText editText);
}
