package com.bm001.arena.na.app.jzj.page.aunt.edit.form;

import android.widget.EditText;

public interface IFormTextInputTextChangeCallback {

    /**
     * changeValue is the new text; holderEditText is the field that changed.
     */
    void onTextChanged(FormItemData formItemData, EditText holderEditText, String changeValue);
}
