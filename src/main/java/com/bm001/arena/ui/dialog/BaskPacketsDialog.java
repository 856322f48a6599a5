package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.BehaviorShareBean;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.controller.rn.BMExtraModule;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.yalantis.ucrop.util.FastBitmapDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Reward dialog that fills the screen. When source is non-empty, closing it via the main button or
 * BACK also finishes the host activity and runs the most recent BMExtraModule callback.
 */
public class BaskPacketsDialog extends Dialog {
    @BindView(R.id.recommend_btn)
    CustomTextView recommendBtn;
    @BindView(R.id.bg_img)
    ImageView bgImg;
    @BindView(R.id.invite_cash)
    TextView inviteCash;
    @BindView(R.id.cash_ts)
    TextView cashTs;
    @BindView(R.id.shai_name)
    TextView shaiName;
    @BindView(R.id.withdrawCash_btn)
    CustomTextView withdrawCashBtn;
    @BindView(R.id.close_dialog)
    IconFontTextView closeDialog;
    @BindView(R.id.close_relative)
    RelativeLayout closeRelative;
    public Activity activity;

    BehaviorShareBean behaviorShareBean;
    String source;


    public BaskPacketsDialog(Activity activity, BehaviorShareBean behaviorShareBean, String source) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;
        this.behaviorShareBean = behaviorShareBean;
        this.source = source;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packets);
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        initView();

    }

    private void initView() {
        String imgSrc = "https://cdn.example/img/redpack/intive_ssbg.png?t=1";
        Glide.with(activity).load(imgSrc).into(bgImg);
        imgSrc = "https://cdn.example/img/redpack/intive_redbtn.png";
        // The button background is downloaded on a worker thread, while the page background goes
        // through Glide.
        beginDownImage(imgSrc, recommendBtn);
        if (behaviorShareBean != null) {
            String text = behaviorShareBean.cash.setScale(1, BigDecimal.ROUND_DOWN).toPlainString();
            // Truncates to one decimal place, then drops a trailing ".0": 12.39 becomes "12.3" and
            // 5.0 becomes "5". Because replace removes every ".0", a value like "10.0" also
            // becomes "1" and "100.0" becomes "1".
            inviteCash.setText(text.endsWith(".0") ? text.replace(".0", "") : text);
            cashTs.setText((text.endsWith(".0") ? text.replace(".0", "") : text)+ "元");
            shaiName.setText(Constant.BehaviorShare.CARD == behaviorShareBean.typeId ?
                        "「晒名片」成功！" : (Constant.BehaviorShare.COMPANY == behaviorShareBean.typeId ? "「晒企业」成功！" : "「晒提现」成功！"));
        }

        withdrawCashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                Dispatcher.getInstance().dispatcher(activity, "redPackets", params, "我的红包");
            }
        });

        // A non-empty source picks the button that finishes the host activity and runs the
        // callback. A null or empty source gives a plain "确定" button that only dismisses the
        // dialog.
        if (!"".equals(source) && source != null) {
            recommendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    activity.finish();
                    // The callback list is used as a stack: the last entry is invoked and then
                    // removed, so each close consumes one callback.
                    if (BMExtraModule.mCallBack.size() > 0) {
                        BMExtraModule.mCallBack.get(BMExtraModule.mCallBack.size() - 1).invoke();
                        BMExtraModule.mCallBack.remove(BMExtraModule.mCallBack.size() - 1);
                    }
                }
            });
        } else {
            recommendBtn.setText("确定");
            recommendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void beginDownImage(String url, final CustomTextView customTextView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getImageBitmap(url);
                // The UI update is posted back to the activity's thread. The bitmap is null when
                // the download or decode fails.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customTextView.setBackground(new FastBitmapDrawable(bitmap));
                    }
                });
            }
        }).start();
    }

    /**
     * Blocking network call, so it must not run on the UI thread. It returns null on a bad URL or
     * I/O error, and the stream is left open when decoding throws.
     */
    public Bitmap getImageBitmap(String url) {
        URL imgUrl = null;
        Bitmap bitmap = null;
        try {
            imgUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when source is set does BACK do the same thing as the main button. Otherwise the
        // default dialog handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && (!"".equals(source) && source !=null)) {
            dismiss();
            activity.finish();
            if (BMExtraModule.mCallBack.size() > 0) {
                BMExtraModule.mCallBack.get(BMExtraModule.mCallBack.size() - 1).invoke();
                BMExtraModule.mCallBack.remove(BMExtraModule.mCallBack.size() - 1);
            }
            return true;
        } else {
           return super.onKeyDown(keyCode, event);
        }
    }
}
