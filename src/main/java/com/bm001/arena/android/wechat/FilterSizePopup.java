/*
 * Centre popup for picking a count from 1 to maxSize. onCreate shows the total, puts maxSize in
 * the input and wires the step buttons, which read the text through readSize, step by one and
 * clamp before writing it back. Only the OK button checks the range; when the value passes, it
 * dismisses and then calls choose.
 */
package com.bm001.arena.android.wechat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Chooses the first n groups of the list (dialog_filter_size): n is typed or stepped with - and +,
 * from 1 to the number of groups shown.
 */
@SuppressLint("ViewConstructor")
public class FilterSizePopup extends CenterPopupView {

    public interface IChooseSizeCallback {
        void choose(int size);
    }

    private final int mMaxSize;
    private final IChooseSizeCallback mCallback;
    private EditText mEtInput;

    public FilterSizePopup(Context context, int maxSize, IChooseSizeCallback callback) {
        super(context);
        mMaxSize = maxSize;
        mCallback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_filter_size;
    }

    @Override
    protected int getMaxWidth() {
        // Allows the popup to be as wide as the screen.
        return UIUtils.getScreenWidth();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_hint)).setText("共" + mMaxSize + "个群，选择前几个群");
        mEtInput = findViewById(R.id.et_input);
        mEtInput.setText(String.valueOf(mMaxSize));
        // readSize gives 0 for empty or non-numeric text, so minus yields max(1, -1) = 1 and plus
        // yields min(maxSize, 1); both leave a number in range.
        findViewById(R.id.iv_minus).setOnClickListener(v -> mEtInput.setText(String.valueOf(Math.max(1, readSize() - 1))));
        findViewById(R.id.iv_add).setOnClickListener(v -> mEtInput.setText(String.valueOf(Math.min(mMaxSize, readSize() + 1))));
        findViewById(R.id.stv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.stv_ok).setOnClickListener(v -> {
            int size = readSize();
            // Typed text is never clamped, so with maxSize 5 an entry of 9 or 0 stops here with a
            // toast and the popup stays open; with maxSize 0 no value passes.
            if (size < 1 || size > mMaxSize) {
                UIUtils.showToastShort("请输入1到" + mMaxSize + "之间的数量");
                return;
            }
            dismiss();
            mCallback.choose(size);
        });
    }

    /**
     * Parses the trimmed text; non-numeric or overflowing input becomes 0, which the OK check
     * rejects.
     */
    private int readSize() {
        try {
            return Integer.parseInt(mEtInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
