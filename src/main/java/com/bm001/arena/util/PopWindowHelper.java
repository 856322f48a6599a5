package com.bm001.arena.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bm001.arena.R;
import com.bm001.arena.widget.CustomTextView;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Bottom comment dialog, built once and reused; typed text survives dismissal until sent.
 */
public class PopWindowHelper {

    private Context context;

    public PopWindowHelper(Context context) {
        this.context = context;
    }

    public static PopWindowHelper getInstance(Context context) {
        return new PopWindowHelper(context);
    }

    public void showPopDialog() {
        showPopDialog("");
    }

    private CommentResult commentResult;
    private EditText commentET;
    private CustomTextView commentEtSend;
    private String inputStr;

    private View popFill;
    private boolean isSayHello = false;

    /**
     * The dialog is built only on the first call, so later calls ignore the argument; the saved
     * text is kept in the field instead.
     */
    public void showPopDialog(final String inputStr) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.EvalAnimDialog);
            dialog.setContentView(R.layout.comment_popupwindow);
            this.inputStr = inputStr;
            Window dialog_window = dialog.getWindow();
            dialog_window.setGravity(Gravity.BOTTOM);
            dialog_window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            commentET = dialog.findViewById(R.id.comment_et);
            commentEtSend = dialog.findViewById(R.id.comment_et_send);
            popFill = dialog.findViewById(R.id.pop_fill);
            initCommentEt();
            // Touching the filler area dismisses the dialog and consumes the touch.
            popFill.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dialog.dismiss();
                    return true;
                }
            });

            // The second call overwrites the first, so only ADJUST_RESIZE applies.
            dialog_window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            dialog_window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


            // On any dismiss, non-blank text goes to onSaveContentToLocal so a draft can be kept.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    hiddenKeyboard();
                    String inputStr = commentET.getText().toString().trim();
                    if (!StringUtil.isEmpty(inputStr)) {
                        if (commentResult != null) {
                            commentResult.onSaveContentToLocal(true, inputStr);
                        }
                    }
                    clearUI();
                }
            });

        }

        dialog.show();

        // The keyboard shows 200 ms after show(), once the dialog window has focus. The call runs
        // on the Timer thread and each call makes a new Timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showKeyboard(commentET);
            }
        }, 200);

    }

    /**
     * 显示软键盘
     *
     * @param edittext 输入框
     */
    private void showKeyboard(EditText edittext) {
        // 其中edittext为输入框，显示软键盘
        if (edittext != null) {
            ((InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edittext, 0);

        }
    }

    /**
     * 隐藏键盘
     */
    private void hiddenKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Context must be an Activity or this cast throws.
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 初始化底部input
     */
    private void initCommentEt() {
        if (StrUtils.isNotNull(inputStr)) {
            commentET.setText(inputStr);
        }
        commentET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // On focus, refresh the send button from the current text.
                    changeSendByEt(commentET.getText().toString());
                }
            }
        });
        commentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the field in step so a reopened dialog shows the latest text.
                inputStr = editable.toString();
                changeSendByEt(editable.toString());
            }
        });
        commentEtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputStr = commentET.getText().toString().trim();
                // Nothing is cleared or dismissed if no listener is set.
                if (commentResult != null) {
                    commentResult.onResult(true, inputStr);
                    // Clear before dismissal so the dismiss listener finds empty text and saves no
                    // draft.
                    PopWindowHelper.this.inputStr = "";
                    commentET.setText("");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    Dialog dialog;

    /**
     * @param replyName 设置到底部EditText
     */
    public void eventReply(String replyName) {
        if (StrUtils.isNotNull(replyName)) {
            // The commentET fields exist only after showPopDialog(); earlier event*() calls throw.
            commentET.setHint("回复" + replyName + "：");
        } else {
            commentET.setHint("");
        }
        commentET.requestFocus();
    }

    /**
     * @param helloStr 设置到底部EditText
     */
    public void eventHelloStr(String helloStr) {
        // Marks the text as a greeting, which clearUI() discards instead of keeping as a draft.
        isSayHello = true;
        if (StrUtils.isNotNull(helloStr)) {
            commentET.setText(helloStr);
        } else {
            commentET.setHint("");
        }
        commentET.requestFocus();
    }

    public void eventForward() {
        commentET.setHint("转发理由：");
        commentET.requestFocus();
    }


    public void eventForwardText(String forwardText) {
        if (!StringUtil.isEmpty(forwardText)) {
            commentET.setText(forwardText);
        }
        commentET.requestFocus();
    }

    /**
     * 置空UI
     */
    public void clearUI() {
        commentET.setHint("");
        commentET.clearFocus();
        // Only greeting text is discarded; other unsent text stays for the next showing.
        if (isSayHello) {
            inputStr = "";
        }
        isSayHello = false;
    }

    private boolean isShowHighLight;


    public void changeSendByEt(String etStr) {
        // The button is highlighted when text exists or highlight is forced; it stays clickable
        // either way.
        if (etStr.length() > 0 || isShowHighLight) {
            commentEtSend.setSolidColor(context.getResources().getColor(R.color.main_bule));
            commentEtSend.setClickable(true);
        } else {
            commentEtSend.setSolidColor(context.getResources().getColor(R.color.gray_3));
            commentEtSend.setClickable(true);
        }
    }

    public interface CommentResult {
        void onResult(boolean isSuccess, String commentString);

        default void onSaveContentToLocal(boolean isSuccess, String content) {
        }
    }

    public CommentResult getCommentResult() {
        return commentResult;
    }

    public void setCommentResult(CommentResult commentResult) {
        this.commentResult = commentResult;
    }

    public void setShowHighLight(boolean showHighLight) {
        isShowHighLight = showHighLight;
    }
}
