package com.bm001.arena.widget.message;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.dynamicanimation.animation.SpringAnimation;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.R;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.ProgressWheel;

/**
 * Overlay shown inside the foreground activity's decor view. Type 1 is a dialog, 2 a progress
 * wheel, and any other type a short single message. One container with id rl_system_msg_container
 * is reused across messages, so each show must reset what an earlier message left behind.
 */
public class MessageView {

    public MessageParams mParams;
    private Activity mActivity;
    private RelativeLayout mRlMessageContainer;
    private LinearLayout mRlDialog;
    private RelativeLayout mRlSingleMessage;
    private AnimationSet mSingleMessageAnimation;
    private RelativeLayout mRlProgress;
    private ProgressWheel mProgressWheel;
    private TextView mTvProgressValue;

    /**
     * 进度显示类型
     */
    public enum MessageProgressType {
        /**
         * None leaves the value text empty and ignores value updates; Percent shows the truncated
         * percentage.
         */
        None,
        Percent,
        Number     // 显示当前进度的绝对值
    }

    private MessageProgressType mProgressType = MessageProgressType.None;
    /**
     * 0x30 alpha is 48/255, about 19% black, dimming the screen behind a dialog or single message.
     */
    private int mBgColor = Color.parseColor("#30000000");

    private boolean mShow = false;

    public MessageView(MessageParams params) {
        this.mParams = params;
    }

    /**
     * Empty text gets defaults: a progress message (type 2) stays blank, others get the confirm
     * prompt; empty button labels fall back to the affirm and cancel strings.
     */
    public static MessageView newInstance(int type, int icon, String title, String message,
                                          boolean enablePositive, MyRunnable positiveAction, String positiveBtnValue,
                                          boolean enableNegative, MyRunnable negativeAction, String negativeBtnValue,
                                          boolean lockScreen, long limitTime, int textGravity) {
        MessageParams params = new MessageParams();
        params.setType(type);
        params.setIcon((icon == 0 ? 0 : icon));
        params.setTitle(title);

        if (TextUtils.isEmpty(message)) {
            if (type == 2) {
                message = "";
            } else {
                message = UIUtils.getString(R.string.opration_confirm);
            }
        }
        params.setMessage(message);
        params.setEnableOK(enablePositive);
        params.setOkAction(positiveAction);
        params.setOkBtnValue((TextUtils.isEmpty(positiveBtnValue) ? UIUtils.getString(R.string.affirm) : positiveBtnValue));
        params.setEnableCancle(enableNegative);
        params.setCancleAction(negativeAction);
        params.setCancleBtnValue((TextUtils.isEmpty(negativeBtnValue) ? UIUtils.getString(R.string.cancel) : negativeBtnValue));
        params.setLockScreen(lockScreen);
        params.setLimitTime(limitTime);
        params.setTextGravity(textGravity);
        return newInstance(params);
    }

    private static MessageView newInstance(MessageParams params) {
        return new MessageView(params);
    }

    public void show() {
        // With no foreground activity, or one that is finishing, nothing is shown and isShowing
        // stays false.
        mActivity = ArenaBaseActivity.getForegroundActivity();
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        try {
            FrameLayout contentView = (FrameLayout) mActivity.getWindow().getDecorView();
            View viewById = contentView.findViewById(R.id.rl_system_msg_container);
            boolean exist = false;
            // A container already in the decor view is reused instead of stacking a second
            // overlay.
            if (viewById != null && viewById instanceof RelativeLayout) {
                if (LogUtils.LOG_DEBUG) {
                    LogUtils.info("复用消息View");
                }
                exist = true;
                mRlMessageContainer = (RelativeLayout) viewById;
            } else {
                mRlMessageContainer = createView();
            }
            // If createView also yields null, the calls below throw and the catch falls back to a
            // toast.
            if (mRlMessageContainer == null) {
                mRlMessageContainer = createView();
            }
            if (exist && mRlMessageContainer != null) {
                // Tells initProgress that the wheel may be left over from an earlier message and
                // must be set spinning again.
                mExsit = true;
                // The reused container still has the previous message's panel visible, so only the
                // panel for this type is shown.
                initVisibility(mRlMessageContainer);
            } else {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mRlMessageContainer.setClipChildren(true);
                mRlMessageContainer.setLayoutParams(layoutParams);
                contentView.addView(mRlMessageContainer);
            }
            initViews(mRlMessageContainer);
            if (exist && mRlMessageContainer != null) {
                mRlMessageContainer.setVisibility(View.VISIBLE);
            }
            initShowAction();
            mShow = true;
        } catch (Throwable e) {
            if (LogUtils.LOG_DEBUG) {
                e.printStackTrace();
            }
            showToast(mParams.getMessage());
        }
    }

    private void initVisibility(RelativeLayout messageContainer) {
        View rlDialog, rlProgress, singleMessageView;
        rlDialog = messageContainer.findViewById(R.id.rl_dialog);
        rlProgress = messageContainer.findViewById(R.id.rl_progress);
        singleMessageView = messageContainer.findViewById(R.id.rl_single_message_container);
        rlDialog.setVisibility(mParams.getType() == 1 ? View.VISIBLE : View.GONE);
        rlProgress.setVisibility(mParams.getType() == 2 ? View.VISIBLE : View.GONE);
        singleMessageView.setVisibility(mParams.getType() == 1 ||
                mParams.getType() == 2 ?
                View.GONE : View.VISIBLE);
    }

    private void initShowAction() {
        ViewGroup actionChildView = null;
        if (mParams.getType() == 1) {
            actionChildView = mRlDialog;
            // Dialogs and single messages dim the screen; the progress overlay keeps it
            // transparent.
            mRlMessageContainer.setBackgroundColor(mBgColor);
        } else if (mParams.getType() == 2) {
            actionChildView = mRlProgress;
            mRlMessageContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        // Only type 3 gets the fade-and-grow animation: alpha 0.1 to 1 and scale 0 to 1 around the
        // centre over 1000 ms. FillAfter keeps the end state.
        if (mParams.getType() == 3) {
            mRlMessageContainer.setBackgroundColor(mBgColor);
            if (mSingleMessageAnimation != null) {
                mSingleMessageAnimation.cancel();
            } else {
                mSingleMessageAnimation = new AnimationSet(false);
                //渐变透明度动画效果
                Animation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                //缩放动画效果
                Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                mSingleMessageAnimation.addAnimation(alphaAnimation);
                mSingleMessageAnimation.addAnimation(scaleAnimation);
                mSingleMessageAnimation.setDuration(1000);
                mSingleMessageAnimation.setFillAfter(true);

            }
            mSingleMessageAnimation.start();
            // Type 3 always closes after limitTime; a limit of 0 closes on the next pass of the
            // main loop.
            doCloseSingleMessage();
        } else {
            // Other types close by themselves only for limits of 100 ms or more; 0 keeps a dialog
            // or progress until a button, back or tap closes it.
            if (mParams.getLimitTime() >= 100) {
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mShow) {
                            close();
                        }
                    }
                }, mParams.getLimitTime());
            }
        }
        // Only set for types 1 and 2. The container fades in over 300 ms while the panel springs
        // from 0.8 to full scale; damping 0.5 lets it overshoot slightly before settling.
        if (actionChildView != null) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(mRlMessageContainer, "alpha", 0f, 1f);
            oa.setDuration(300);
            oa.start();
            SpringAnimation springAnimationScaleX = new SpringAnimation(actionChildView, SpringAnimation.SCALE_X, 1f);
            SpringAnimation springAnimationScaleY = new SpringAnimation(actionChildView, SpringAnimation.SCALE_Y, 1f);
            springAnimationScaleX.getSpring().setStiffness(200);
            springAnimationScaleX.getSpring().setDampingRatio(0.5f);
            springAnimationScaleX.setStartValue(0.8f);

            springAnimationScaleY.getSpring().setStiffness(200);
            springAnimationScaleY.getSpring().setDampingRatio(0.5f);
            springAnimationScaleY.setStartValue(0.8f);

            springAnimationScaleX.start();
            springAnimationScaleY.start();

        }
    }

    private void doCloseSingleMessage() {
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mShow) {
                    close();
                }
            }
        }, mParams.getLimitTime());
    }


    /**
     * Inflates without a parent; show attaches the returned container to the decor view.
     */
    private RelativeLayout createView() {
        View root = View.inflate(UIUtils.getContext(), R.layout.basis_message_dialog, null);
        if (root != null) {
            return (RelativeLayout) root.findViewById(R.id.rl_system_msg_container);
        }
        return null;
    }

    /**
     * Only dialog and progress get back-key and touch handling; single messages close only on
     * their timer.
     */
    private void initViews(View root) throws Exception {
        if (mParams.getType() == 1) {
            mRlDialog = (LinearLayout) root.findViewById(R.id.rl_dialog);
            ininDialog();
            initLimitListener(root);

        } else if (mParams.getType() == 2) {
            mRlProgress = (RelativeLayout) root.findViewById(R.id.rl_progress);
            initProgress();
            initLimitListener(root);
        } else {

            mRlSingleMessage = (RelativeLayout) root.findViewById(R.id.rl_single_message_container);
            ininSingleMessage();
        }
    }

    /**
     * The back key is always consumed. When the screen is locked it does nothing and every touch
     * is swallowed. Otherwise back closes the overlay, and so does a tap on it.
     */
    private void initLimitListener(View root) {
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mParams.isLockScreen()) {
                        return true;
                    }
                    close();
                    return true;
                }
                return false;
            }
        });

        if (mParams.isLockScreen()) {
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap outside a progress overlay counts as cancelling and runs the cancel
                    // action. On a dialog it only closes, without running any action.
                    if (mParams.getType() == 2 && mParams.getCancleAction() != null) {
                        if (UIUtils.isRunInMainThread()) {
                            mParams.getCancleAction().run();
                        } else {
                            UIUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Read again on the main thread because the action is fetched
                                    // later than the check above.
                                    if (mParams.getCancleAction() != null) {
                                        mParams.getCancleAction().run();
                                    }
                                }
                            });
                        }
                    }
                    close();
                }
            });
        }
    }

    /**
     * 初始化提示信息
     */
    private void ininSingleMessage() {
        if (mRlSingleMessage.getVisibility() == View.INVISIBLE || mRlSingleMessage.getVisibility() == View.GONE) {
            mRlSingleMessage.setVisibility(View.VISIBLE);
        }
        TextView tvSingleMessage = (TextView) mRlSingleMessage.findViewById(R.id.tv_single_message);
        tvSingleMessage.setText(mParams.getMessage());
        if (mParams.getIcon() != 0) {

            ImageView ivMsgIcon = (ImageView) mRlMessageContainer.findViewById(R.id.iv_message_icon);
            try {
                // An untagged icon view is taken to still show the warning drawable. With that
                // icon and no tag, unboxing the null tag throws and the catch leaves the image as
                // it is. The tag prevents reloading an icon that is already shown.
                if ((ivMsgIcon.getTag() == null && mParams.getIcon() != R.drawable.basis_message_warning_tip)
                        ||
                        (Integer) ivMsgIcon.getTag() != mParams.getIcon()) {
                    ivMsgIcon.setImageResource(mParams.getIcon());
                    ivMsgIcon.setTag(mParams.getIcon());
                }
            } catch (Throwable e) {

            }
        }
        // Without a full-screen dialog or progress, the message is pushed down by 2.4 times
        // getDip10, truncated; 30 gives 72.
        if (!MessageManager.mFullScreenDialogOrProgress) {
            mRlMessageContainer.setPadding(0, (int) (UIUtils.getDip10() * 2.4), 0, 0);
        }
    }

    /**
     * True once show has reused an existing container.
     */
    private boolean mExsit = false;

    private void initProgress() {
        if (mRlProgress.getVisibility() == View.INVISIBLE || mRlProgress.getVisibility() == View.GONE) {
            mRlProgress.setVisibility(View.VISIBLE);
        }
        TextView tvSingleMessage = (TextView) mRlProgress.findViewById(R.id.tv_progress_message);
        mProgressWheel = (ProgressWheel) mRlProgress.findViewById(R.id.progress_wheel);
        mTvProgressValue = (TextView) mRlProgress.findViewById(R.id.tv_progress_value);
        // Clears a value left by an earlier progress message.
        mTvProgressValue.setText("");
        if (mExsit) {
            mProgressWheel.spin();
        }
        tvSingleMessage.setText(mParams.getMessage());
    }


    /**
     * Stops the indeterminate spin so the wheel can show real progress. Works only for a progress
     * message whose wheel show has already created.
     */
    public void bootProgress(MessageProgressType progressType) {
        if (mParams != null && mParams.getType() == 2 && mProgressWheel != null) {
            mProgressType = progressType;
            if (UIUtils.isRunInMainThread()) {
                mProgressWheel.stopSpinning();
            } else {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressWheel.stopSpinning();
                    }
                });
            }
        }
    }

    /**
     * Does nothing while the type is None or total is 0, so there is no division by zero. Values
     * at or below -1 become 0 and values above total become total. With total 200 and value 50,
     * Percent shows "25%" and Number shows "50".
     */
    public synchronized void updateProgressValue(float total, float progressValue) {

        if (mProgressType == MessageProgressType.None) {
            return;
        }

        if (mTvProgressValue != null && total != 0) {
            if (progressValue <= -1) {
                progressValue = 0;
            } else if (progressValue > total) {
                progressValue = total;
            }
            String text = null;

            if (mProgressType == MessageProgressType.Number) {
                text = String.valueOf((int) progressValue);
            } else {
                try {
                    text = String.valueOf((int) (progressValue / total * 100)) + "%";
                } catch (Exception e) {
                    if (LogUtils.LOG_DEBUG) {
                        e.printStackTrace();
                    }
                }
            }

            if (TextUtils.isEmpty(text)) {
                return;
            }

            // The text view may only be touched on the main thread, so calls from other threads
            // are posted there.
            if (UIUtils.isRunInMainThread()) {
                try {
                    if (mTvProgressValue != null) {
                        mTvProgressValue.setText(text);
                    }
                } catch (Throwable e) {
                    if (LogUtils.LOG_DEBUG) {
                        e.printStackTrace();
                    }
                }
            } else {
                final String finalText = text;
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mTvProgressValue != null) {
                                mTvProgressValue.setText(finalText);
                            }
                        } catch (Throwable e) {
                            if (LogUtils.LOG_DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Passes the wheel a fraction: 50 of 200 gives 0.25. A total of 0 is ignored.
     */
    public void updateProgress(float total, float progressValue) {
        if (mProgressWheel != null && total != 0) {
            if (progressValue <= -1) {
                progressValue = 0;
            } else if (progressValue > total) {
                progressValue = total;
            }
            try {
                mProgressWheel.setProgress(progressValue / total);
            } catch (Exception e) {
                if (LogUtils.LOG_DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化对话框
     */
    private void ininDialog() {
        if (mRlDialog.getVisibility() == View.INVISIBLE || mRlDialog.getVisibility() == View.GONE) {
            mRlDialog.setVisibility(View.VISIBLE);
        }
        TextView tv_username = (TextView) mRlDialog.findViewById(R.id.tv_username);
        String name = mParams.getTitle();
        if (TextUtils.isEmpty(name)) {
            tv_username.setVisibility(View.GONE);
        } else {
            tv_username.setVisibility(View.VISIBLE);
            tv_username.setText(name);
        }
        TextView tv_message = (TextView) mRlDialog.findViewById(R.id.tv_message);
        tv_message.setText(mParams.getMessage());

        TextView rv_finish = (TextView) mRlDialog.findViewById(R.id.rv_finish);
        if (mParams.isEnableOK()) {
            if (rv_finish.getVisibility() != View.VISIBLE) {
                rv_finish.setVisibility(View.VISIBLE);
            }
            rv_finish.setText(mParams.getOkBtnValue());
            rv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is fetched before closing and run afterwards, so it starts with
                    // the dialog already hidden.
                    MyRunnable okAction = mParams.getOkAction();
                    close();
                    if (okAction != null) {
                        okAction.run();
                    }
                }
            });
        } else {
            rv_finish.setVisibility(View.GONE);
        }

        TextView rv_cancel = (TextView) mRlDialog.findViewById(R.id.rv_cancel);
        if (mParams.isEnableCancle()) {
            if (rv_cancel.getVisibility() != View.VISIBLE) {
                rv_cancel.setVisibility(View.VISIBLE);
            }
            rv_cancel.setText(mParams.getCancleBtnValue());
            rv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyRunnable cancleAction = mParams.getCancleAction();
                    close();
                    if (cancleAction != null) {
                        cancleAction.run();
                    }
                }
            });
        } else {
            rv_cancel.setVisibility(View.GONE);
        }
    }

    public boolean lockScreen() {
        if (mParams != null) {
            return mParams.isLockScreen();
        } else {
            return false;
        }
    }

    /**
     * Hides the container rather than detaching it, so the next show can reuse it. A delayed close
     * scheduled by show does nothing once this message has been closed.
     */
    public void close() {
        mShow = false;
        mSingleMessageAnimation = null;
        if (UIUtils.isRunInMainThread()) {
            removeMessageView();
        } else {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    removeMessageView();
                }
            });
        }
    }

    private void removeMessageView() {
        if (mRlMessageContainer == null) {
            return;
        }
        doRemoveMessageView();
    }

    private void doRemoveMessageView() {
        try {
            // While the activity is finishing the view is left alone; in every case the manager's
            // last-message reference is cleared.
            if (mActivity != null && !mActivity.isFinishing()) {
                if (mRlMessageContainer != null) {
                    mRlMessageContainer.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            if (LogUtils.LOG_DEBUG) {
                e.printStackTrace();
            }
        } finally {
            MessageManager.mLastMessageView = null;
        }
    }


    private void showToast(String msg) {
        try {
            Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            if (LogUtils.LOG_DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True from a successful show until close.
     */
    public boolean isShowing() {
        return mShow;
    }
}
