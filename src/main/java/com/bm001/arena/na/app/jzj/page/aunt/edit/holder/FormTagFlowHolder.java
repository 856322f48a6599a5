package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.view.View;
import android.view.ViewGroup;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemHolder;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.flowlayout.FlowLayout;
import com.bm001.arena.widget.flowlayout.TagAdapter;
import com.bm001.arena.widget.flowlayout.TagFlowLayout;
import com.bm001.arena.widget.text.SuperTextView;

/**
 * Shows a "+title" tag for each item in data.tagList. Tapping a tag makes that form item visible.
 */
public class FormTagFlowHolder extends FormItemHolder {

    private TagFlowLayout mTflLab;
    private TagAdapter<FormItemData> mTagAdapter;

    @Override
    public boolean checkDataValid(){
        // Always valid. getFormItemValue returns null, so this holder adds no value of its own.
        return true;
    }

    @Override
    public String getFormItemValue() {
        return null;
    }

    @Override
    public void refreshFormData() {
        if(mTagAdapter != null){
            mTagAdapter.notifyDataChanged();
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_form_tag_flow;
    }

    @Override
    protected void initViewConfig() {
        mTflLab = (TagFlowLayout) $(R.id.tfl_jobs);

    }

    @Override
    public void refreshView() {

        // A new adapter is built on every refreshView, so tag views always reflect the current
        // tagList.
        mTagAdapter = new TagAdapter<FormItemData>(data.tagList) {

            @Override
            public View getView(FlowLayout parent, int position, FormItemData labBean) {
                SuperTextView view = (SuperTextView) UIUtils.inflate(R.layout.holder_form_tag_flow_lab);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // Right and bottom margins are 1.2 times getDip10(), truncated to int.
                params.setMargins(0, 0, (int)(UIUtils.getDip10() * 1.2), (int)(UIUtils.getDip10() * 1.2));
                view.setLayoutParams(params);
                view.setText("+"+labBean.title);
                // The visible flag is inverted here: a tag is hidden once its form item is shown.
                view.setVisibility(labBean.visible ? View.GONE : View.VISIBLE);
                return view;
            }

            @Override
            public void onSelected(int index, View view) {
                // Each tagged item's formItemRefreshData must already be set, as it is called
                // without a null check. notifyDataChanged then hides the tapped tag.
                FormItemData formItemData = data.tagList.get(index);
                //设置tag展示flag
                formItemData.visible = true;
                //刷新表单item展示
                if(formItemData.formGroupRefrshItemShow != null){
                    formItemData.formGroupRefrshItemShow.refreshItemShow();
                }
                //刷新表单内容
                formItemData.formItemRefreshData.refreshFormData();
                mTagAdapter.notifyDataChanged();
            }
        };
        mTflLab.setAdapter(mTagAdapter);
        //给data设置item刷新实时状态
        data.formItemRefreshData = this;
    }
}
