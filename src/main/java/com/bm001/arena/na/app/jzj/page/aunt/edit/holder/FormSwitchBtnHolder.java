package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemHolder;
import com.bm001.arena.util.UIUtils;

/**
 *    <HEAD>
 *        funnc:开启折叠按钮
 *     </HEAD>
 */
public class FormSwitchBtnHolder extends FormItemHolder{

    private TextView mTvDesc;
    private ImageView mIvSwitchBtn;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_form_switch_btn;
    }

    @Override
    protected void initViewConfig() {
        super.initViewConfig();
        mTvDesc = (TextView) $(R.id.tv_desc);
        mIvSwitchBtn = (ImageView) findViewById(R.id.iv_switch_btn);
        // The tag holds the switch state as a Boolean. It must be set before any click or read,
        // since those cast it.
        mIvSwitchBtn.setTag(false);
        mIvSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean switchState = !(boolean)mIvSwitchBtn.getTag();
                // The click writes data.value, and refreshView then derives the tag from it. Only
                // the exact string "true" counts as on.
                data.value = switchState ? "true" : "false";
                refreshView();
            }
        });
    }

    @Override
    public void refreshView() {
        super.refreshView();
        boolean buttonState = "true".equals(data.value);
        mIvSwitchBtn.setSelected(buttonState);
        mIvSwitchBtn.setTag(buttonState);
        if(!TextUtils.isEmpty(data.desc)){
            mTvDesc.setVisibility(View.VISIBLE);
            // When off, the description is shown prefixed with "不".
            mTvDesc.setText(buttonState ? data.desc : "不"+data.desc);
        }else{
            mTvDesc.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean checkDataValid() {
        // A required switch is valid only when it is on.
        if(data.require && !(boolean)mIvSwitchBtn.getTag()){
            String hint = data.hint;
            UIUtils.showToastShort(TextUtils.isEmpty(hint) ? "请选择"+data.title : hint);
            return false;
        }
        return true;
    }

    @Override
    public String getFormItemValue() {
        // Reading the value also writes the current tag state back into data.value as "true" or
        // "false".
        boolean buttonState = (boolean)mIvSwitchBtn.getTag();
        data.value = buttonState ? "true" : "false";
        return data.value;
    }

    @Override
    public void refreshFormData() {
        refreshView();
    }
}
