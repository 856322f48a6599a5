package com.bm001.arena.na.app.jzj.page.home.aunt;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.bean.AuntInfoIdentity;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.qrcode.QRCodeUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.message.MessageManager;
import com.bumptech.glide.Glide;

/**
 * Binds an AuntInfo to the simple preview card: photo, one name line, job intentions, description
 * and a QR code that setCardH5Url fills in later.
 */
public class PreviewAuntCardSimpleHolder extends BaseHolder<AuntInfo> {

    private ImageView mIvPhoto;
    private TextView mTvName;
    private View mJobContainer;
    private TextView mTvJob;
    private View mInfoContainer;
    private TextView mTvInfo;
    private View mLocationContainer;
    private TextView mTvLocation;
    private ImageView mIvQrcode;
    private TextView mTvMoreInfo;
    private boolean mShowShopInfo;
    private boolean mShowAuntFirstName;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_preview_aunt_card_simple;
    }

    @Override
    protected void initViewConfig() {
        mIvPhoto = (ImageView) $(R.id.iv_photo);
        mTvName = (TextView) $(R.id.tv_name);
        mJobContainer = $(R.id.ll_job_container);
        mTvJob = (TextView) $(R.id.tv_job);
        mInfoContainer = $(R.id.ll_info_container);
        mTvInfo = (TextView) $(R.id.tv_info);
        mLocationContainer = $(R.id.ll_location_container);
        mTvLocation = (TextView) $(R.id.tv_location);
        mTvMoreInfo = (TextView) $(R.id.tv_more_info);

        TextView tvScan = (TextView) $(R.id.tv_scan);
        tvScan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mIvQrcode = (ImageView) $(R.id.iv_qrcode);
    }

    @Override
    public void refreshView() {
        String auntAvatar = AuntListItemHolder.getAuntAvatar(data);
        String headCopyUrl;
        // Loads the photo without its image-processing query by cutting from the last
        // "?x-image-process" onward, so "a.jpg?x-image-process=x" becomes "a.jpg".
        if (auntAvatar.contains("?x-image-process")) {
            headCopyUrl =
                    auntAvatar.substring(0, auntAvatar.lastIndexOf("?x-image-process"));
        } else {
            headCopyUrl = auntAvatar;
        }
        Glide.with(UIUtils.getContext())
                .load(headCopyUrl)
                .into(mIvPhoto);

        // Uses the flags as they stand now; the setters below rebuild this line when a flag
        // changes after binding.
        showNameInfo(mShowShopInfo, mShowAuntFirstName);

        if (data.jobIntensionsList == null || data.jobIntensionsList.size() == 0) {
            mJobContainer.setVisibility(View.GONE);
        } else {
            // Joins with commas and no trailing comma, so ["A","B","C"] gives "A,B,C".
            String job = "";
            for (int i = 0; i < data.jobIntensionsList.size(); i++) {
                job += data.jobIntensionsList.get(i);
                if (i < data.jobIntensionsList.size() - 1) {
                    job += ",";
                }
            }
            mTvJob.setText(job);
        }

        if (data.description == null || TextUtils.isEmpty(data.description.description)) {
            mInfoContainer.setVisibility(View.GONE);
        } else {
            mTvInfo.setText(data.description.description);
        }

        // The label starts with getAuntCallName(), so it follows the configured call name.
        mTvMoreInfo.setText(UserInfoServiceProxyImpl.getAuntCallName() + "更多详细信息");
    }

    /**
     * Builds the single name line: name, native place, age and education, separated by spaces. The
     * shop row is hidden with INVISIBLE, not GONE, so it keeps its space in the layout.
     */
    private void showNameInfo(boolean showShopInfo, boolean showAuntFirstName) {
        StringBuilder sb = new StringBuilder();
        if (showShopInfo) {
            mLocationContainer.setVisibility(View.VISIBLE);
            MainShop shopInfo = UserInfoServiceProxyImpl.getShopInfo();
            // With no shop info the location text keeps whatever it showed before.
            if (shopInfo != null) {
                mTvLocation.setText(shopInfo.name);
            }
        } else {
            mLocationContainer.setVisibility(View.INVISIBLE);
        }

        // Without identity the name part is empty and the line starts with the separator space.
        String auntName = data.identity != null ? data.identity.name : "";
        // Short form is the first character of the name followed by the call name.
        if (data.identity != null && showAuntFirstName && !TextUtils.isEmpty(data.identity.name)) {
            String substring = data.identity.name.substring(0, 1);
            auntName = substring + UserInfoServiceProxyImpl.getAuntCallName();
        }
        sb.append(auntName);

        sb.append(" ");
        if (data.detail != null && data.detail.nativePlace != null
                && !TextUtils.isEmpty(data.detail.nativePlace)) {
            sb.append(data.detail.nativePlace);
            sb.append(" ");
        }
        // An age of "0" counts as unknown and is left out; otherwise it appears as, for example,
        // "35岁 ".
        if (data.identity != null && !TextUtils.isEmpty(data.identity.age)
                && !"0".equals(data.identity.age)) {
            sb.append(data.identity.age);
            sb.append("岁 ");
        }
        if (data.detail != null) {
            // The literal text "null" is treated like an empty education.
            String education = !TextUtils.isEmpty(data.detail.education) && !"null".equals(data.detail.education) ? data.detail.education : "";
            sb.append(education);
        }
        mTvName.setText(sb.toString());
    }

    /**
     * Draws the QR code on a pool thread, then goes back to the UI thread to close the progress
     * dialog and show the image. The image is square, 8 × getDip10() per side. The dialog closes
     * even when no bitmap was made.
     */
    public void setCardH5Url(String auntCardHTMLUrl) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap qrImage = QRCodeUtil.createQRImage(auntCardHTMLUrl, 8 * UIUtils.getDip10(), 8 * UIUtils.getDip10(), 2);
                UIUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.closeProgressDialog();
                        if (qrImage != null) {
                            Glide.with(UIUtils.getContext())
                                    .load(qrImage)
                                    .into(mIvQrcode);
                        }
                    }
                });
            }
        });
    }

    /**
     * 展示店铺信息
     */
    public void setShowShopInfo(boolean showShopInfo) {
        // Redraws the name line at once, so the change shows without a full refresh.
        mShowShopInfo = showShopInfo;
        showNameInfo(mShowShopInfo, mShowAuntFirstName);
    }

    /**
     * An empty theme leaves the icons as they are. A color that Color.parseColor cannot read is
     * dropped before any icon changes.
     */
    public void configThemeColor(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return;
        }
        try {
            int themeColor = Color.parseColor(theme);
            ((IconFontTextView) $(R.id.iftv_icon_1)).setTextColor(themeColor);
            ((IconFontTextView) $(R.id.iftv_icon_2)).setTextColor(themeColor);
            ((IconFontTextView) $(R.id.iftv_icon_3)).setTextColor(themeColor);
            ((IconFontTextView) $(R.id.iftv_icon_4)).setTextColor(themeColor);
        } catch (Exception e) {
        }
    }

    //设置阿姨信息不加姓(只显示名字第一个字)
    public void configShowAuntFirstName(boolean showAuntFirstName) {
        // Redraws the name line at once, so the change shows without a full refresh.
        mShowAuntFirstName = showAuntFirstName;
        showNameInfo(mShowShopInfo, mShowAuntFirstName);
    }
}
