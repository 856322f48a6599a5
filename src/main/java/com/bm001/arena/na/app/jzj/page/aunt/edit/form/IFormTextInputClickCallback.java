package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

import android.widget.TextView;

/**
 * 点击输入框回调
 */
public interface IFormTextInputClickCallback {

    /**
     * @param data       相关联的FormItem表单数据
     * @param tvShowData 展示text控件
     * @param laterRefresh 通知表单更新
     */
    void click(FormItemData data, TextView tvShowData, IFormTextInputClickLaterRefresh laterRefresh);
}
