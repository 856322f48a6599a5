package com.bm001.arena.android.action.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bm001.arena.android.action.R;
import com.bm001.arena.util.UIUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centered popup showing an awarded point count, closed automatically after 3.5 seconds.
 */
public class IntegrateAwardPopup extends CenterPopupView {

    private ImageView mIvBg;
    private final IntegrateAwardData mIntegrateAwardData;

    public IntegrateAwardPopup(@NonNull Context context, IntegrateAwardData integrateAwardData) {
        super(context);
        this.mIntegrateAwardData = integrateAwardData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_integrate_award;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mIvBg = findViewById(R.id.iv_bg);
        TextView tvHint = findViewById(R.id.tv_hint);
        TextView tvIntegrate = findViewById(R.id.tv_integrate);

        //动态调整大小
        ViewGroup.LayoutParams layoutParams = mIvBg.getLayoutParams();
        // Scaled from a 375-wide design, keeping the 288:348 ratio. On a 1080 px screen: 1080/375
        // = 2.88, so width 829 and height 1002 after truncation.
        layoutParams.width = (int) (UIUtils.getScreenWidth() / 375f * 288);
        layoutParams.height = (int) (UIUtils.getScreenWidth() / 375f * 348);
        mIvBg.setLayoutParams(layoutParams);

        //背景图片
        Glide.with(UIUtils.getContext()).load("https://oss.company.example/ehomeresource/appimage/signInCenter/integrate_award_bg.png").into(mIvBg);

        tvHint.setText(mIntegrateAwardData.hint);
        // The int is concatenated as text, e.g. 10 becomes "10分".
        tvIntegrate.setText(mIntegrateAwardData.integrate + "分");

        //3.5秒后dismiss
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The popup may already have been closed by the user before the timer fires.
                if (!isDismiss()) {
                    dismiss();
                }
            }
        }, 3500);
    }
}
