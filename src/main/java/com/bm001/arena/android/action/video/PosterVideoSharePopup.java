/*
 * Bottom sheet with three share targets, each mapped to a SharePlatform constant. Picking one
 * closes the sheet and passes the constant's name to the consumer given at construction. The
 * cancel text and the shaded area only close it.
 */
package com.bm001.arena.android.action.video;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.bm001.arena.android.action.R;
import com.bm001.arena.support.choose.share.SharePlatform;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 海报视频分享弹窗: WeChat friends, Moments or WeCom; hands the chosen platform's name
 * ({@link SharePlatform}, as UMShareHandler takes it) to the page and closes.
 */
public class PosterVideoSharePopup extends BottomPopupView {
    private final Consumer<String> mShareAction;

    public PosterVideoSharePopup(@NonNull Context context, Consumer<String> shareAction) {
        super(context);
        this.mShareAction = shareAction;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_poster_video_share;
    }

    @Override
    protected int getMaxWidth() {
        // Uses the full screen width so the sheet spans the bottom edge.
        return UIUtils.getScreenWidth();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.ll_share_weixin).setOnClickListener(v -> share(SharePlatform.WEIXIN));
        findViewById(R.id.ll_share_wxcircle).setOnClickListener(v -> share(SharePlatform.WEIXIN_CIRCLE));
        findViewById(R.id.ll_share_wxwrok).setOnClickListener(v -> share(SharePlatform.WXWORK));
        View.OnClickListener cancel = v -> dismiss();
        findViewById(R.id.tv_cancel).setOnClickListener(cancel);
        findViewById(R.id.v_shadow).setOnClickListener(cancel);
    }

    private void share(SharePlatform platform) {
        // Closes first, so the popup is gone before the page starts the share.
        dismiss();
        mShareAction.accept(platform.name());
    }
}
