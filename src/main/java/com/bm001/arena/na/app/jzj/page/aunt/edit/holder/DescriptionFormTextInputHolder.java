package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormDataConfigHelper;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.AuntFormCommonOptionTypeItem;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.ISelectBoxCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.SelectBoxConfig;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 说明的输入框
 */
public class DescriptionFormTextInputHolder extends FormTextInputHolder {

    private LinearLayout mLlQuickInputContainer;
    private View vBottomSplit;
    private View tvHint;
    private TextView mTvDesc;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_form_text_input_des;
    }

    @Override
    protected void initViewConfig() {
        super.initViewConfig();
        // One listener serves both the paste and quick-input buttons, branching on the view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.stv_copy) {
                    ClipboardManager cmb = (ClipboardManager) UIUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null) {
                        final ClipData clipData = cmb.getPrimaryClip();
                        // Only the first clip item's text is used. Every path that finds no usable
                        // text falls through to the toast.
                        if (clipData != null && clipData.getItemCount() > 0) {
                            final ClipData.Item item = clipData.getItemAt(0);
                            if (item != null && item.getText() != null) {
                                String pasteText = item.getText().toString();
                                if (!TextUtils.isEmpty(pasteText)) {
                                    final String originText = mEtInput.getText().toString();
                                    // Pasted text is appended to what is already typed instead of
                                    // replacing it. The cursor then moves to the end.
                                    if (!TextUtils.isEmpty(originText)) {
                                        pasteText = originText + pasteText;
                                    }
                                    mEtInput.setText(pasteText);
                                    mEtInput.setSelection(pasteText.length());
                                    return;
                                }
                            }
                        }
                    }
                    UIUtils.showToastShort("粘贴板无内容");
                } else if (id == R.id.stv_quick_input) {
                    // The quick-input list comes from globally loaded option config. Without it
                    // the button silently does nothing.
                    if (AuntEditFormDataConfigHelper.mAuntFormCommonOptionType == null
                            || AuntEditFormDataConfigHelper.mAuntFormCommonOptionType.evalList == null) {
                        return;
                    }
                    final List<ChooseFilterItemData> datas = new ArrayList<>(AuntEditFormDataConfigHelper.mAuntFormCommonOptionType.evalList.size());
                    for (AuntFormCommonOptionTypeItem item : AuntEditFormDataConfigHelper.mAuntFormCommonOptionType.evalList) {
                        ChooseFilterItemData chooseFilterItemData = new ChooseFilterItemData(item.text, item.value);
                        chooseFilterItemData.needCheckedTick = true;
                        datas.add(chooseFilterItemData);
                    }
                    final SelectBoxConfig selectBoxConfig = new SelectBoxConfig();
                    selectBoxConfig.selectType = 0;
                    // Without an OK button the pick completes from the tap itself.
                    selectBoxConfig.needOkBtn = false;
                    ChooseSupportHelper.showPickerByBox(datas, selectBoxConfig, new ISelectBoxCallback() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void selectFinish(List<ChooseFilterItemData> selectList, List<ChooseFilterItemData> list) {
                            // An empty or null selection leaves the input untouched.
                            if (selectList == null || selectList.size() == 0) {
                                return;
                            }

                            final ChooseFilterItemData chooseFilterItemData = selectList.get(0);

                            final String originText = mEtInput.getText().toString();
                            String targetText;
                            // The first selected phrase is appended with a comma separator. For
                            // example, "A" plus "B" gives "A,B"; an empty input gives just "B".
                            if (!TextUtils.isEmpty(originText)) {
                                targetText = originText + "," + chooseFilterItemData.text;
                            } else {
                                targetText = chooseFilterItemData.text;
                            }
                            mEtInput.setText(targetText);
                            mEtInput.setSelection(targetText.length());
                        }
                    });
                }
            }
        };
        $(R.id.stv_copy).setOnClickListener(clickListener);
        $(R.id.stv_quick_input).setOnClickListener(clickListener);

        mLlQuickInputContainer = (LinearLayout) $(R.id.ll_quick_input_container);
        vBottomSplit = $(R.id.v_bottom_split);
        tvHint = $(R.id.tv_hint);
        mTvDesc = (TextView) $(R.id.tv_desc);
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Quick-input phrases are offered only for the "description" field. The hint appears only
        // for "innerRemark".
        mLlQuickInputContainer.setVisibility("description".equals(data.field) ? View.VISIBLE : View.GONE);
        tvHint.setVisibility("innerRemark".equals(data.field) ? View.VISIBLE : View.GONE);
        // A zero inputMinHeight keeps the layout's own minimum height.
        if (data.inputMinHeight != 0) {
            mEtInput.setMinHeight(data.inputMinHeight);
        }

        if (!TextUtils.isEmpty(data.desc)) {
            mTvDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText(data.desc);
        } else {
            mTvDesc.setVisibility(View.GONE);
        }
    }

    /**
     * This field never blocks form validation.
     */
    @Override
    public boolean checkDataValid() {
        return true;
    }
}
