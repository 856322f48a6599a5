package com.bm001.arena.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bm001.arena.R;
import com.bm001.arena.adapter.dynamic.DynamicAdapter;
import com.bm001.arena.domain.event.DynamicEvent;
import com.bm001.arena.ui.activity.dynamic.DynamicDetailActivity;

/**
 * Same behaviour as KeyboardView but inflates new_keyboard_view. Only the two-argument constructor
 * binds the views; the others leave them null.
 */
public class NewKeyboardView extends LinearLayout {
    Context context;
    public  EditText commentET;
    public  View etContainer;
    public CustomTextView commentEtSend;
    Activity curActivity;
    public DynamicEvent dynamicEvent;
    DynamicAdapter adapter;

    public NewKeyboardView(Context context) {
        super(context);
    }

    public NewKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Requires an Activity context; the cast throws otherwise.
        curActivity = (Activity) this.context;
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.new_keyboard_view, this);
        commentET = (EditText) findViewById(R.id.comment_et);
        etContainer =  findViewById(R.id.comment_et_container);
        commentEtSend = (CustomTextView) findViewById(R.id.comment_et_send);
        initCommentEt();
    }

    public NewKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initCommentEt() {
        commentET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    commentEtSend.setVisibility(VISIBLE);
                }
            }
        });

        commentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Gray when empty and blue otherwise, yet the button remains clickable either way,
                // so empty text can still be sent.
                if (s.toString().length() > 0) {
                    commentEtSend.setSolidColor(getResources().getColor(R.color.main_bule));
                    commentEtSend.setClickable(true);
                } else {
                    commentEtSend.setSolidColor(getResources().getColor(R.color.gray_3));
                    commentEtSend.setClickable(true);
                }
            }
        });
        commentEtSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs dynamicEvent to be set first. Type 3 means a comment, flag 1; type 4 means
                // a reply, flag 0; any other type only hides the keyboard.
                int type = dynamicEvent.getType();
                if (type == 3) {// 评论
                    // The adapter is preferred over DynamicDetailActivity. If neither applies, the
                    // input is discarded.
                    if (adapter != null) {
                        adapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(),dynamicEvent.getImageTextHolder(), commentET.getText().toString(), 1, "");
                    } else if (curActivity instanceof DynamicDetailActivity) {
                        ((DynamicDetailActivity) curActivity).callReplyKeyboard(dynamicEvent.getDynamicDetail(), commentET.getText().toString(), 1, "");
                    }
                } else if (type == 4) {// 回复
                    // Without a current reply target, the reply is sent with an empty user code.
                    if (dynamicEvent.getCurDynamicReply() != null) {
                        if (adapter != null) {
                            adapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(),dynamicEvent.getImageTextHolder(), commentET.getText().toString(), 0, dynamicEvent.getCurDynamicReply().getUserCode());
                        } else if (curActivity instanceof DynamicDetailActivity) {
                            ((DynamicDetailActivity) curActivity).callReplyKeyboard(dynamicEvent.getDynamicDetail(), commentET.getText().toString(), 0, dynamicEvent.getCurDynamicReply().getUserCode());
                        }
                    } else {
                        if (adapter != null) {
                            adapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(),dynamicEvent.getImageTextHolder(), commentET.getText().toString(), 0, "");
                        } else if (curActivity instanceof DynamicDetailActivity) {
                            ((DynamicDetailActivity) curActivity).callReplyKeyboard(dynamicEvent.getDynamicDetail(), commentET.getText().toString(), 0, "");
                        }
                    }
                }
                InputMethodManager imm = (InputMethodManager) curActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(curActivity.getWindow().getDecorView().getWindowToken(), 0);
            }
        });
    }

    public DynamicEvent getDynamicEvent() {
        return dynamicEvent;
    }

    public void setDynamicEvent(DynamicEvent dynamicEvent) {
        this.dynamicEvent = dynamicEvent;
    }

    public DynamicAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 点击回复事件
     */
    public void eventReply() {
        // Resets the button to gray for an empty field. A null dynamicEvent throws.
        commentEtSend.setSolidColor(getResources().getColor(R.color.gray_3));
        commentEtSend.setClickable(true);
        if (dynamicEvent.getCurDynamicReply() != null) {
            commentET.setHint("回复" + dynamicEvent.getCurDynamicReply().getUserName() + "：");
        } else {
            commentET.setHint("");
        }
        etContainer.setVisibility(View.VISIBLE);
        commentET.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) curActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(commentET, 0);
    }

    /**
     * 点击转发事件
     */
    public void eventForward() {
        // Blue from the start, so forwarding with no reason looks sendable.
        commentEtSend.setSolidColor(getResources().getColor(R.color.main_bule));
        commentEtSend.setClickable(true);
        commentET.setHint("转发理由：");
        etContainer.setVisibility(View.VISIBLE);
        commentET.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) curActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(commentET, 0);
    }

    /**
     * Clears the text and the reply target. The bar is hidden except inside DynamicDetailActivity,
     * where it stays visible.
     */
    public void clearUI() {
        commentET.setHint("");
        commentET.setText("");
        commentET.clearFocus();
        if (dynamicEvent != null) {
            dynamicEvent.setCurDynamicReply(null);
        }
        if (!(curActivity instanceof DynamicDetailActivity)) {
            etContainer.setVisibility(View.GONE);
        } else {
            etContainer.setVisibility(View.VISIBLE);
        }
    }
}
