package com.allenliu.versionchecklib.v2.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allenliu.versionchecklib.R;
import com.allenliu.versionchecklib.utils.AppMarketUtils;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Built only in code with the data and callbacks, so there is no XML inflation constructor.
 */
@SuppressLint("ViewConstructor")
public class AppUpdatePopup extends CenterPopupView implements View.OnClickListener{

    private final UIData mUIData;
    private final Context mContent;
    private final Runnable mUpdateCallback;
    private final Runnable mCancleCallback;

    /**
     * uiData must be non-null because onCreate reads it unconditionally. Either callback may be
     * null.
     */
    public AppUpdatePopup(Context context, UIData uiData, Runnable updateCallback, Runnable cancleCallback) {
        super(context);
        this.mContent = context;
        this.mUIData = uiData;
        this.mUpdateCallback = updateCallback;
        this.mCancleCallback = cancleCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_app_update;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView title = findViewById(R.id.tv_title);
        TextView subTitle = findViewById(R.id.tv_subTitle);
        TextView content = findViewById(R.id.tv_content);

        String titleStr = mUIData.getTitle();
        // Empty or null title and subtitle fall back to built-in text. Empty content keeps
        // whatever the layout defines.
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        }else {
            title.setText("新版本已经准备好了");
        }

        String subTitleStr = mUIData.getSubTitle();
        if (!TextUtils.isEmpty(subTitleStr)) {
            subTitle.setText(subTitleStr);
        }else {
            subTitle.setText("升级一下新功能，也许能帮助到您");
        }
        String contentStr = mUIData.getContent();
        if (!TextUtils.isEmpty(contentStr)) {
            content.setText(contentStr);
        }

        View gotoAppMarket = findViewById(R.id.tv_goto_app_store);
        boolean appStoreUpdate = mUIData.getAppStoreUpdate();
        // The market button is shown and clickable only when store updates are enabled.
        gotoAppMarket.setVisibility(appStoreUpdate? View.VISIBLE : View.GONE);
        if (appStoreUpdate) {
            gotoAppMarket.setEnabled(true);
            gotoAppMarket.setOnClickListener(this);
        }

        TextView appDownload = findViewById(R.id.tv_download_update);
        appDownload.setOnClickListener(this);
        String okBtnName = mUIData.geOkBtnName();
        if (!TextUtils.isEmpty(okBtnName)) {
            appDownload.setText(okBtnName);
        }

        View closeBtn = findViewById(R.id.tv_close);
        // A forced update hides the close button and never wires it, so the popup can only be left
        // through download or the market.
        if (mUIData.isForceUpdate()) {
            closeBtn.setVisibility(View.GONE);
        }else {
            closeBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_goto_app_store) {
            // The popup is dismissed only if a market activity resolves. Otherwise it stays open
            // behind the toast.
            AppMarketUtils.gotoMarket(mContent, ()->dismiss());
        } else if (view.getId() == R.id.tv_download_update) {
            // Dismiss comes before the callback, so the callback never runs while the popup is
            // still showing.
            dismiss();
            if (mUpdateCallback != null) {
                mUpdateCallback.run();
            }
        } else if (view.getId() == R.id.tv_close) {
            dismiss();
            if (mCancleCallback != null) {
                mCancleCallback.run();
            }
        }
    }
}
