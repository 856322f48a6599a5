package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.view.View;
import android.view.ViewGroup;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormSingleCheckboxClick;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.widget.text.SuperTextView;

/**
 *    <HEAD>
 *        funnc:表单多选框
 *     </HEAD>
 */
public class FormSingleCheckboxHolder extends BaseHolder<ChooseFilterItemData> {

    /**
     * One option cell. In normal mode a click can only select. In inverse mode a click toggles.
     */
    private View mIvTick;
    private SuperTextView mStvName;
    //反选
    private boolean mInverSelection;
    private final IFormSingleCheckboxClick mCheckboxClick;

    public FormSingleCheckboxHolder(ViewGroup parentView, IFormSingleCheckboxClick checkboxClick) {
        super(parentView);
        this.mCheckboxClick = checkboxClick;
    }

    private void triggerTick(){
        if(data.checked){
            // Visibility is written only when it changes. INVISIBLE keeps the tick's space so the
            // text does not shift.
            if(mIvTick.getVisibility() != View.VISIBLE){
                mIvTick.setVisibility(View.VISIBLE);
            }
        }else{
            if(mIvTick.getVisibility() != View.INVISIBLE){
                mIvTick.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_form_single_checkbox;
    }

    @Override
    protected void initViewConfig() {
        mIvTick = $(R.id.iv_tick);
        mStvName = (SuperTextView) $(R.id.stv_name);
        mStvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCheckboxClick != null){
                    // In inverse mode the callback gets null when the item becomes unchecked.
                    if(mInverSelection){
                        data.checked = !data.checked;
                        //反选
                        mCheckboxClick.checked(data.checked ? data : null);
                    }else{
                        // Clicking an already checked item in normal mode changes nothing and does
                        // not call back.
                        if(!data.checked){
                            data.checked = !data.checked;
                            //正选
                            mCheckboxClick.checked(data);
                        }

                    }
                    mStvName.setSelected(data.checked);
                    triggerTick();

                }

            }
        });
    }


    @Override
    public void refreshView() {
        mStvName.setText(data.text);
        mStvName.setSelected(data.checked);
        triggerTick();
    }

    /**
     * With checked true, value is compared to this item's value to set its state. With checked
     * false, value only replaces the displayed text.
     */
    public void refreshData(String value, boolean checked) {
        if(checked){
            data.checked = data.value.equals(value);
            refreshView();
        }else{
            mStvName.setText(value);
        }
    }

    public boolean isInverSelection() {
        return mInverSelection;
    }

    public void setInverSelection(boolean inverSelection) {
        this.mInverSelection = inverSelection;
    }
}
