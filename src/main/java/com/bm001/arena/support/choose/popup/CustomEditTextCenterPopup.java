package com.bm001.arena.support.choose.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bm001.arena.support.choose.R;
import com.bm001.arena.support.choose.config.CustomDataHandlerConfig;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centered popup with a title, an optional description and one text field. Save passes the field
 * text to CustomEditTextCallback. Cancel runs the config's cancelCallback instead.
 */
public class CustomEditTextCenterPopup extends CenterPopupView {

    private EditText mEtInput;
    private CustomEditTextCallback mCustomEditTextCallback;
    private final CustomDataHandlerConfig mCustomDataHandlerConfig;

    public interface CustomEditTextCallback {
        void inputFinish(String content);
    }

    public CustomEditTextCenterPopup(@NonNull Context context, CustomDataHandlerConfig dataHandlerConfig, CustomEditTextCallback editTextCallback) {
        super(context);
        mCustomDataHandlerConfig = dataHandlerConfig;
        mCustomEditTextCallback = editTextCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.holder_select_box_input_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mCustomDataHandlerConfig.title);
        // Only "left", "center" and "right" are recognised. Any other value keeps the layout's
        // gravity.
        if (!TextUtils.isEmpty(mCustomDataHandlerConfig.titleGravity)) {
            switch (mCustomDataHandlerConfig.titleGravity) {
                case "left":
                    tvTitle.setGravity(Gravity.LEFT);
                    break;
                case "center":
                    tvTitle.setGravity(Gravity.CENTER);
                    break;
                case "right":
                    tvTitle.setGravity(Gravity.RIGHT);
                    break;
            }
        }
        if (!TextUtils.isEmpty(mCustomDataHandlerConfig.titleColor)) {
            // Color.parseColor throws on an unrecognised colour string. The exception is
            // swallowed, so a bad titleColor keeps the layout colour.
            try {
                tvTitle.setTextColor(Color.parseColor(mCustomDataHandlerConfig.titleColor));
            } catch (Exception e) {
            }
        }
        // A titleSize of 0 means keep the layout size. Other values are applied in sp.
        if (mCustomDataHandlerConfig.titleSize != 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mCustomDataHandlerConfig.titleSize);
        }
        if (mCustomDataHandlerConfig.titleBold) {
            tvTitle.getPaint().setFakeBoldText(true);
        }

        TextView tvDesc = findViewById(R.id.tv_desc);
        // An empty desc hides the description. desc is also reused as the over-length toast text
        // below.
        if (!TextUtils.isEmpty(mCustomDataHandlerConfig.desc)) {
            tvDesc.setText(mCustomDataHandlerConfig.desc);
            if (!TextUtils.isEmpty(mCustomDataHandlerConfig.descGravity)) {
                switch (mCustomDataHandlerConfig.descGravity) {
                    case "left":
                        tvDesc.setGravity(Gravity.LEFT);
                        break;
                    case "center":
                        tvDesc.setGravity(Gravity.CENTER);
                        break;
                    case "right":
                        tvDesc.setGravity(Gravity.RIGHT);
                        break;
                }
            }
            if (!TextUtils.isEmpty(mCustomDataHandlerConfig.descColor)) {
                try {
                    tvDesc.setTextColor(Color.parseColor(mCustomDataHandlerConfig.descColor));
                } catch (Exception e) {
                }
            }
            if (mCustomDataHandlerConfig.descSize != 0) {
                tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, mCustomDataHandlerConfig.descSize);
            }
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        mEtInput = findViewById(R.id.et_input);
        if (!TextUtils.isEmpty(mCustomDataHandlerConfig.placeholder)) {
            mEtInput.setHint(mCustomDataHandlerConfig.placeholder);
        }
        if (!TextUtils.isEmpty(mCustomDataHandlerConfig.value)) {
            mEtInput.setText(mCustomDataHandlerConfig.value);
        }
        // A negative maxInputLength installs no watcher. A value of 0 installs one, but the maxLen
        // > 0 check never truncates, so 0 also means no limit.
        if (mCustomDataHandlerConfig.maxInputLength >= 0) {
            final int maxLen = mCustomDataHandlerConfig.maxInputLength;
            mEtInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    Editable editable = mEtInput.getText();
                    int len = editable.length();
                    // setText below re-enters this callback. On that pass len equals maxLen, so
                    // the branch is skipped and the recursion stops.
                    if (maxLen > 0 && len > maxLen) {

                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();

                        try {
                            // Only the first maxLen characters are kept, whatever was typed or
                            // pasted. For example, maxLen 5 and "abcdefg" become "abcde".
                            if (str != null && str.length() > maxLen) {
                                str = str.substring(0, maxLen);
                            }
                        } catch (Exception ignored) {
                        }

                        mEtInput.setText(str);
                        editable = mEtInput.getText();

                        //新字符串的长度
                        int newLen = editable.length();
                        // setText resets the caret, so the old selection end is restored. It is
                        // clamped to the new length: with a caret at 7 and maxLen 5, the caret
                        // goes to 5.
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);

                        // desc takes precedence over the default message. With maxInputLength 20
                        // and no desc, the toast reads "最多20个字哦".
                        UIUtils.showToastShort(!TextUtils.isEmpty(mCustomDataHandlerConfig.desc) ? mCustomDataHandlerConfig.desc : String.format("最多%d个字哦", mCustomDataHandlerConfig.maxInputLength));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }

        findViewById(R.id.stv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mCustomDataHandlerConfig != null && mCustomDataHandlerConfig.cancelCallback != null) {
                    mCustomDataHandlerConfig.cancelCallback.run();
                }
            }
        });
        findViewById(R.id.stv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mCustomEditTextCallback != null) {
                    // The text is passed as typed, untrimmed, and may be an empty string.
                    mCustomEditTextCallback.inputFinish(mEtInput.getText().toString());
                }
            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

}
