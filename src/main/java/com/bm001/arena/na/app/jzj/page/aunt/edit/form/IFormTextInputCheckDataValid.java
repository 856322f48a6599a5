package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

/**
 * False means the input is invalid, matching FormItemHolder.checkDataValid.
 */
public interface IFormTextInputCheckDataValid {
    // 返回校验结果
    boolean checkDataValid(String inputValue);
}
