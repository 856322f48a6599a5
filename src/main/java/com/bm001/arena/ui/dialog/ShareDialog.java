package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.BehaviorShareBean;

/**
 * 分享菜单弹框
 */
public class ShareDialog extends Dialog {
    @BindView(R.id.tips)
    TextView tips;

    @BindView(R.id.close_relative)
    RelativeLayout closeRelative;
    private View view;
    /**
     * Static, so every instance shares one bean: constructing a second dialog replaces the value
     * the first one reads in initView.
     */
    public static BehaviorShareBean behaviorShareBean;
    public Activity activity;

    /**
     * The context is cast to Activity, so passing any other Context type throws ClassCastException
     * here.
     */
    public ShareDialog(Context context, int layout, BehaviorShareBean behaviorShareBean) {
        super(context, R.style.CameraDialog);
        // The layout is inflated before onCreate so the Builder can attach click listeners to its
        // children before show() is called.
        view = getLayoutInflater().inflate(layout, null);
        activity = (Activity) context;
        this.behaviorShareBean = behaviorShareBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // Binding must follow setContentView, because the bound views exist only once the inflated
        // layout is set as content.
        ButterKnife.bind(this);
        // Widening the window to MATCH_PARENT has to happen after setContentView, when the window
        // attributes apply to the final content.
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow()
                .setAttributes(lp);
        initView();
    }

    private void initView() {
        // The tips view keeps its layout default unless the bean is non-null and doableToday is
        // true.
        if (null != behaviorShareBean && behaviorShareBean.doableToday) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String typeStr = "";
                    if (behaviorShareBean.typeId == Constant.BehaviorShare.CARD) {
                        typeStr = "名片";
                    } else if (behaviorShareBean.typeId == Constant.BehaviorShare.COMPANY) {
                        typeStr = "企业";
                    } else {
                        typeStr = "提现";
                    }
                    // Only the first share names the amount, e.g. cash 5 gives "晒名片赚5元红包"; later
                    // shares drop the number.
                    if (behaviorShareBean.first) {
                        tips.setText("晒" + typeStr + "赚" + behaviorShareBean.cash + "元红包");
                    } else {
                        tips.setText("晒" + typeStr + "赚红包");
                    }
                    tips.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Call showShareDialog first: every setter and show or dismiss reads shareDialog and throws
     * NullPointerException while it is null.
     */
    public static class Builder {
        private BehaviorShareBean behaviorShareBean;
        private Activity activity;
        private ShareDialog shareDialog;

        public Builder(Activity activity, BehaviorShareBean behaviorShareBean) {
            this.activity = activity;
            this.behaviorShareBean = behaviorShareBean;
        }

        public Builder showShareDialog() {
            shareDialog = new ShareDialog(activity, R.layout.share_dialog, behaviorShareBean);
            return this;
        }


        /**
         * 设置微信好友的点击事件
         *
         * @param onClickListener
         */
        public Builder setWxListener(View.OnClickListener onClickListener) {
            RelativeLayout ItemWx = shareDialog.view.findViewById(R.id.item_wx);
            ItemWx.setOnClickListener(onClickListener);
            return this;
        }

        /**
         * 设置微信朋友圈的点击事件
         *
         * @param onClickListener
         */
        public Builder setMomentListener(View.OnClickListener onClickListener) {
            RelativeLayout itemMoment = shareDialog.view.findViewById(R.id.item_moment);
            itemMoment.setOnClickListener(onClickListener);
            return this;
        }

        /**
         * 设置取消按钮的点击事件
         *
         * @param onClickListener
         */
        public Builder setCancelListener(View.OnClickListener onClickListener) {
            TextView cancelBtn = shareDialog.view.findViewById(R.id.close_dialog);
            cancelBtn.setOnClickListener(onClickListener);
            return this;
        }

        /**
         * 设置弹框外部区域的点击事件
         *
         * @param onClickListener
         */
        public Builder setOutListener(View.OnClickListener onClickListener) {
            // close_relative is the area around the panel, so this listener handles taps outside
            // the menu.
            RelativeLayout cancelBtn = shareDialog.view.findViewById(R.id.close_relative);
            cancelBtn.setOnClickListener(onClickListener);
            return this;
        }

        public void show() {

            shareDialog.show();

        }

        public void dismiss() {
            shareDialog.dismiss();
        }
    }


}
