package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemHolder;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemModeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormSingleCheckboxClick;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormTextInputClickLaterRefresh;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：TextView / EditText输入框
 *
 */
public class FormTextInputHolder extends FormItemHolder {
    /**
     * Rows shown when data.mode is input_single_check_box. The input row and the check-box row
     * share one layout, and only one of them is visible at a time.
     */
    private LinearLayout mLlItemContainer;
    private LinearLayout mLlOtherConfigContainer;
    private View mLlInputContainer;
    protected EditText mEtInput;
    /** 单位 */
    private TextView mTvUnit;
    private TextView mTvText;
    private IconFontTextView mRightArrow;

    /**
     * Holders are appended by refreshView in input_single_check_box mode. refreshFormData pushes
     * data.value to every holder in this list.
     */
    private List<FormSingleCheckboxHolder> mFormSingleCheckboxHolderList = new ArrayList<>();

    @Override
    protected int getViewLayout() {
        return R.layout.holder_form_text_input;
    }

    @Override
    protected void initViewConfig() {
        super.initViewConfig();

        mLlItemContainer = (LinearLayout) $(R.id.ll_item_container);
        mLlOtherConfigContainer = (LinearLayout) $(R.id.ll_other_config_container);
        mLlInputContainer = $(R.id.ll_input_container);
        mEtInput = (EditText) $(R.id.et_input);
        mTvUnit = (TextView) $(R.id.tv_uint);
        mTvText = (TextView) $(R.id.tv_text);
        mRightArrow = (IconFontTextView) $(R.id.iftv_arrow);
    }

    @Override
    protected View.OnClickListener getItemClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives whichever view is visible: the EditText when enableInput
                // is set, otherwise the TextView. The refresh hook passed here does nothing.
                data.formTextInputClickCallback.click(data, data.enableInput ? mEtInput : mTvText, new IFormTextInputClickLaterRefresh() {
                    @Override
                    public void refresh() {
                    }
                });
            }
        };
    }

    @Override
    public void refreshView() {
        super.refreshView();

        if (mTvUnit != null) {
            if (!TextUtils.isEmpty(data.unit)) {
                mTvUnit.setText(data.unit);
                mTvUnit.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the unit keeps its space and rows with and
                // without a unit stay aligned.
                mTvUnit.setVisibility(View.INVISIBLE);
            }
        }

        // The length filter, input type and hint below are applied to this view. The width is
        // applied to mEtInput in every case.
        TextView textView = data.enableInput ? mEtInput : mTvText;

        // 0 means no limit. setFilters replaces any filters already on the view.
        if (data.maxLength != 0) {
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(data.maxLength)});
        }

        // The value is used as a LayoutParams width, so it is in pixels. 0 keeps the width from
        // the layout.
        if (data.inputMaxWeidth != 0) {
            ViewGroup.LayoutParams layoutParams = mEtInput.getLayoutParams();
            layoutParams.width = data.inputMaxWeidth;
            mEtInput.setLayoutParams(layoutParams);
        }

        if (data.showInputType != 0) {
            textView.setInputType(data.showInputType);
        }

        // This also sets the hint in check-box mode, which never reaches the default branch.
        if (!data.enableInput) {
            if (!TextUtils.isEmpty(data.hint)) {
                textView.setHint(data.hint);
            }
        }

        switch (data.mode) {
            case input_single_check_box:
                mLlOtherConfigContainer.setVisibility(View.VISIBLE);
                mLlInputContainer.setVisibility(View.GONE);
                if (data.checkItems != null) {
                    for (ChooseFilterItemData checkItem : data.checkItems) {
                        // Picking a box stores its value, then refreshes the form so the other
                        // boxes can follow the new value.
                        FormSingleCheckboxHolder formSingleCheckboxHolder = new FormSingleCheckboxHolder(mLlOtherConfigContainer, new IFormSingleCheckboxClick() {
                            @Override
                            public void checked(ChooseFilterItemData checkBoxData) {
                                data.value = checkBoxData.value;
                                data.formItemRefreshData.refreshFormData();
                            }
                        });
                        mLlOtherConfigContainer.addView(formSingleCheckboxHolder.getRootView());

                        // An empty value keeps each item's own checked flag, so preset selections
                        // survive.
                        if (!TextUtils.isEmpty(data.value)) {
                            checkItem.checked = checkItem.value.equals(data.value);
                        }

                        formSingleCheckboxHolder.setData(checkItem);
                        mFormSingleCheckboxHolderList.add(formSingleCheckboxHolder);
                    }
                } else if (!TextUtils.isEmpty(data.value)) {
                    FormSingleCheckboxHolder formSingleCheckboxHolder = new FormSingleCheckboxHolder(mLlOtherConfigContainer, null);
                    data.formSingleCheckboxHolder = formSingleCheckboxHolder;
                    mLlOtherConfigContainer.addView(formSingleCheckboxHolder.getRootView());

                    ChooseFilterItemData chooseFilterItemData = new ChooseFilterItemData(data.value, data.value);
                    chooseFilterItemData.checked = true;
                    formSingleCheckboxHolder.setData(chooseFilterItemData);
                    mFormSingleCheckboxHolderList.add(formSingleCheckboxHolder);
                }
                break;
            default:
                if (data.enableInput) {
                    if (mTvText != null && mTvText.getVisibility() != View.GONE) {
                        mTvText.setVisibility(View.GONE);
                    }
                    if (mEtInput.getVisibility() != View.VISIBLE) {
                        mEtInput.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(data.hint)) {
                        mEtInput.setHint(data.hint);
                    }
                    // An empty value leaves the current text as it is.
                    if (!TextUtils.isEmpty(data.value)) {
                        mEtInput.setText(data.value);
                    }
                    data.inputTextView = mEtInput;
                    // The watcher reports the whole current text on each change, not just the
                    // inserted part.
                    if (data.formTextInputTextChangeCallback != null) {
                        mEtInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                data.formTextInputTextChangeCallback.onTextChanged(data, mEtInput, s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }
                } else {
                    if (mTvText != null && mTvText.getVisibility() != View.VISIBLE) {
                        mTvText.setVisibility(View.VISIBLE);
                    }
                    if (mEtInput.getVisibility() != View.GONE) {
                        mEtInput.setVisibility(View.GONE);
                    }
                    if (mTvText != null) {
                        if (!TextUtils.isEmpty(data.hint)) {
                            mTvText.setHint(data.hint);
                        }
                        if (!TextUtils.isEmpty(data.value)) {
                            mTvText.setText(data.value);
                        } else if (data.isSave && !TextUtils.isEmpty(data.defaultValue)) {
                            mTvText.setText(data.defaultValue);
                        }
                        data.inputTextView = mTvText;
                    }
                }
                break;
        }

        if (mRightArrow != null) {
            if (data.needRightIcon) {
                mRightArrow.setVisibility(View.VISIBLE);
                if (data.formTextInputSettingCallback != null) {
                    // The callback always gets mEtInput, even when the TextView is the visible
                    // one.
                    data.formTextInputSettingCallback.configRightIcon(mRightArrow, mEtInput);
                }
            } else {
                if (mRightArrow.getVisibility() != View.GONE) {
                    mRightArrow.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean checkDataValid() {
        // The value is read through data.formItemGetValue and cast to String. A custom validator,
        // when set, decides alone and require is ignored.
        String value = (String) data.formItemGetValue.getFormItemValue();
        if (data.formTextInputCheckDataValid != null) {
            return data.formTextInputCheckDataValid.checkDataValid(value);
        } else {
            if (!data.require) {
                return true;
            }
            if (TextUtils.isEmpty(value)) {
                // The hint is reused as the error text. Without a hint, the message is "请选择"
                // followed by the title.
                String errorMsg = data.hint;
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "请选择" + data.title;
                }
                UIUtils.showToastShort(errorMsg);
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public String getFormItemValue() {
        /** 如果不是主动替换掉原有数值 则取View上的值，并更新data原有个值*/
        if (data.usedValueFull) {
            return data.value;
        }

        // Reads the text of the visible view, matching the choice made in refreshView.
        String textViewValue = (data.enableInput ? mEtInput : mTvText).getText().toString();
        // In any mode other than none, the selection already held in data.value wins over the
        // view's text.
        if (data.mode != FormItemModeEnum.none) {
            textViewValue = data.value;
        }
        // 强制刷新data中的值
        data.value = textViewValue;
        return textViewValue;
    }

    @Override
    public void refreshFormData() {
        switch (data.mode) {
            case input_single_check_box:
                int size = mFormSingleCheckboxHolderList.size();
                for (FormSingleCheckboxHolder formSingleCheckboxHolder : mFormSingleCheckboxHolderList) {
                    // The flag is false only when exactly one holder exists, for example the
                    // single pre-checked entry.
                    formSingleCheckboxHolder.refreshData(data.value, size != 1);
                }
                break;
            default:
                String value = data.value;
                // An empty value falls back to defaultValue here, whatever the values of isSave
                // and enableInput.
                if (TextUtils.isEmpty(value)) {
                    value = data.defaultValue;
                }
                if (data.enableInput) {
                    mEtInput.setText(value);
                } else {
                    mTvText.setText(value);
                }
                break;
        }
    }
}
