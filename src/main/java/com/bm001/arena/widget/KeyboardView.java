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
 * Comment and reply input bar. Only the two-argument constructor inflates the layout and binds the
 * views, so the other constructors leave every view field null and any later call on them fails.
 */
public class KeyboardView extends LinearLayout {
    Context context;
    public  EditText commentET;
    public  View etContainer;
    public CustomTextView commentEtSend;
    Activity curActivity;
    public DynamicEvent dynamicEvent;
    DynamicAdapter adapter;

    public KeyboardView(Context context) {
        super(context);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The context must be an Activity; the cast throws for any other context. The activity is
        // later used for the input method service and the window token.
        curActivity = (Activity) this.context;
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.keyboard_view, this);
        commentET = (EditText) findViewById(R.id.comment_et);
        etContainer =  findViewById(R.id.comment_et_container);
        commentEtSend = (CustomTextView) findViewById(R.id.comment_et_send);
        // Runs after the three views are bound, because the listeners touch commentET and
        // commentEtSend.
        initCommentEt();
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initCommentEt() {
        commentET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The send button is only shown on gaining focus; losing focus does not hide it
                // again.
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
                // The colour follows whether there is text, blue when non-empty and gray when
                // empty. Both branches leave the button clickable, so an empty text can still be
                // sent.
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
                // dynamicEvent must be set through setDynamicEvent before the first click, or this
                // throws. Type 3 sends a comment with flag 1; type 4 sends a reply with flag 0;
                // other types send nothing but still hide the keyboard.
                int type = dynamicEvent.getType();
                if (type == 3) {// 评论
                    // An attached adapter takes precedence over the host activity. With neither,
                    // the text is dropped.
                    if (adapter != null) {
                        adapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(),dynamicEvent.getImageTextHolder(), commentET.getText().toString(), 1, "");
                    } else if (curActivity instanceof DynamicDetailActivity) {
                        ((DynamicDetailActivity) curActivity).callReplyKeyboard(dynamicEvent.getDynamicDetail(), commentET.getText().toString(), 1, "");
                    }
                } else if (type == 4) {// 回复
                    // The replied user's code is passed only when a current reply exists;
                    // otherwise an empty code is sent.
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
                // Hides the soft keyboard using the activity's decor view token, whichever branch
                // ran.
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
        // Starts in the empty-text gray state. Requires dynamicEvent to be set.
        commentEtSend.setSolidColor(getResources().getColor(R.color.gray_3));
        commentEtSend.setClickable(true);
        if (dynamicEvent.getCurDynamicReply() != null) {
            // The hint names the user being replied to, so the field shows whom the text goes to.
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
        // Forwarding starts blue, because an empty reason is treated as sendable here.
        commentEtSend.setSolidColor(getResources().getColor(R.color.main_bule));
        commentEtSend.setClickable(true);
        commentET.setHint("转发理由：");
        etContainer.setVisibility(View.VISIBLE);
        commentET.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) curActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(commentET, 0);
    }

    /**
     * Resets the bar after sending or cancelling and drops the current reply target so the next
     * send is a plain comment. Inside DynamicDetailActivity the bar stays visible; elsewhere it is
     * removed from the layout.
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
