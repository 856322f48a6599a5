package com.bm001.arena.na.app.jzj.page.home.cleaning;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.util.UIUtils;

/**
 * A search bar. The callback gets the text only when the search button is tapped, not on every
 * keystroke.
 */
public class CleaningSearchHolder extends BaseHolder {

    private LinearLayout mInputContainer;
    public EditText mEtSearch;
    private TextView mTvSearchBtn;
    private View mSplit;

    private IInputCallback mInputCallback;


    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_search;
    }

    @Override
    protected void initViewConfig() {
        mInputContainer = (LinearLayout) $(R.id.ll_input_container);
        mEtSearch = (EditText) $(R.id.et_search);
        mTvSearchBtn = (TextView) $(R.id.tv_search_btn);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text shows the button, but clearing the text never hides it here. If the text is
                // cleared after the button has appeared, the callback can receive an empty string.
                if (!TextUtils.isEmpty(mEtSearch.getText().toString()) && mTvSearchBtn.getVisibility() != View.VISIBLE) {
                    mTvSearchBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInputCallback != null) {
                    mInputCallback.input(mEtSearch.getText().toString());
                }
            }
        });
        mSplit = $(R.id.v_split);
    }

    @Override
    public void refreshView() {
        // do nothing
    }


    /**
     * Must run after initViewConfig has found the views. INVISIBLE keeps the divider's space in
     * the layout.
     */
    public void config(String hint, boolean useSplit, IInputCallback inputCallback) {
        mEtSearch.setHint(hint);
        mSplit.setVisibility(useSplit ? View.VISIBLE : View.INVISIBLE);
        mInputCallback = inputCallback;
    }

    public void hideIME() {
        try {
            // Focus moves to the container first. On its own, clearFocus can hand focus back to
            // the first focusable view, which may be the EditText again.
            mInputContainer.setFocusable(true);
            mInputContainer.setFocusableInTouchMode(true);
            mInputContainer.requestFocus();

            mEtSearch.clearFocus();
            UIUtils.hideIME(mEtSearch);
        } catch (Exception e) {
            // do nothing
        }
    }


    public interface IInputCallback {
        void input(String value);
    }

}
