/*
 * Builds a centred XPopup dialog from an AlertPopupConfig. onCreate fills the inflated popup_alert
 * layout with the title, an optional image sized from its aspect ratio, either a text or an
 * inflated custom description, and up to two buttons. The static alert finds the foreground
 * activity and shows a new popup on the main thread. That popup can't be closed by touching
 * outside and is destroyed on dismiss.
 */
package com.bm001.arena.widget.message;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.R;
import com.bm001.arena.util.UIUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * A centred alert built from an {@link AlertPopupConfig}. A button closes the popup, then runs its
 * callback.
 */
public class AlertPopup extends CenterPopupView {

    private final AlertPopupConfig mConfig;

    public AlertPopup(Activity activity, AlertPopupConfig config) {
        super(activity);
        // A null config falls back to defaults: no texts or image, and both buttons shown with
        // their default labels and no callbacks.
        mConfig = config == null ? new AlertPopupConfig() : config;
    }

    /** Shows the alert over the foreground activity; does nothing without one. */
    public static void alert(AlertPopupConfig config) {
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        // A finishing activity is not used to host a new popup, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Building and showing are moved to the main thread, so alert can be called from any
        // thread.
        UIUtils.runInMainThread(() -> new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asCustom(new AlertPopup(activity, config))
                .show());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_alert;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        // Every lookup is null-checked, so a layout without one of these ids simply skips that
        // part.
        if (tvTitle != null) {
            // A null or empty title hides the view instead of leaving blank space.
            tvTitle.setVisibility(TextUtils.isEmpty(mConfig.title) ? View.GONE : View.VISIBLE);
            tvTitle.setText(mConfig.title);
        }
        ImageView ivImage = findViewById(R.id.iv_image);
        if (ivImage != null) {
            if (TextUtils.isEmpty(mConfig.imageUrl)) {
                ivImage.setVisibility(View.GONE);
            } else {
                ivImage.setVisibility(View.VISIBLE);
                // Only a positive ratio sets the image height; otherwise the layout's own height
                // is kept. Width is the popup's max width, or 80% of the screen when none is set.
                // An 800 px width at ratio 2.0 gives a 400 px tall image.
                if (mConfig.imageWHRatio > 0) {
                    int width = getMaxWidth() > 0 ? getMaxWidth() : (int) (UIUtils.getScreenWidth() * 0.8f);
                    ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
                    if (lp != null) {
                        lp.height = (int) (width / mConfig.imageWHRatio);
                        ivImage.setLayoutParams(lp);
                    }
                }
                Glide.with(getContext()).load(mConfig.imageUrl).into(ivImage);
            }
        }
        TextView tvDesc = findViewById(R.id.tv_desc);
        ViewGroup descContainer = findViewById(R.id.ll_desc_container);
        // A non-zero layout id replaces everything in the description container, and desc is then
        // ignored.
        if (mConfig.descCustomView != 0 && descContainer != null) {
            descContainer.removeAllViews();
            descContainer.addView(View.inflate(getContext(), mConfig.descCustomView, null));
        } else if (tvDesc != null) {
            tvDesc.setVisibility(TextUtils.isEmpty(mConfig.desc) ? View.GONE : View.VISIBLE);
            tvDesc.setText(mConfig.desc);
        }
        // The fixed fallback labels are used when okBtnName or cancelBtnName is null or empty.
        initButton(findViewById(R.id.stv_save), mConfig.needOkBtn, mConfig.okBtnName, "确定", mConfig.okCallback);
        initButton(findViewById(R.id.stv_cancel), mConfig.needCancelBtn, mConfig.cancelBtnName, "取消", mConfig.cancelCallback);
    }

    private void initButton(TextView button, boolean need, String name, String defaultName, Runnable callback) {
        if (button == null) {
            return;
        }
        button.setVisibility(need ? View.VISIBLE : View.GONE);
        button.setText(TextUtils.isEmpty(name) ? defaultName : name);
        button.setOnClickListener(v -> {
            // The popup is dismissed before the callback runs, so a callback that opens another
            // popup does so after this one has started closing.
            dismiss();
            if (callback != null) {
                callback.run();
            }
        });
    }
}
