package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.IdcardInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.PassportInfo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormGroupItemData;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.service.media.MediaSupportHelper;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.MediaUtil;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.photo.PhotoUtil;
import com.bm001.arena.widget.message.MessageManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gamerole.orcameralib.CameraActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One page of the identity banner. mIdCard picks id card mode or passport mode. A successful
 * recognition stores the result in the group data and pins the banner to this page.
 */
public class AuntEditIdentityItemHolder extends BaseHolder<FormGroupItemData> {

    private ImageView mIvPhoto;
    private TextView mTvHint;
    private boolean mIdCard;
    /**
     * Set by the switch holder that creates this page. It may be null, so every use checks it
     * first.
     */
    public AuntEditIdentitySwitchHolder mAuntEditIdentitySwitchHolder;


    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_edit_identity_item;
    }

    @Override
    protected void initViewConfig() {
        mIvPhoto = (ImageView) $(R.id.iv_photo);
        mTvHint = (TextView) $(R.id.tv_hint);

        // The tapped menu text is matched against these literal labels in the switch below, so a
        // label change must be made in both places.
        $(R.id.rl_add_photo).setOnClickListener((v -> {
            String[] items = {"拍照", "从相册选"};
            String imgUrl = null;
            // "打开" is offered only when otherValues holds a non-empty image URL for the current mode.
            String urlKey = mIdCard ? "imgUrl" : "passportImgUrl";
            if (data != null && data.otherValues != null && data.otherValues.containsKey(urlKey)) {
                imgUrl = data.otherValues.getString(urlKey);
                if (!TextUtils.isEmpty(imgUrl)) {
                    items = new String[]{"打开", "拍照", "从相册选"};
                }
            }
            // An effectively final copy, so the menu callback can use it.
            String finalImgUrl = imgUrl;
            ChooseSupportHelper.chooseMenu(items, new ChooseSupportHelper.IChooseMenuCallback() {
                @Override
                public void chooseMenu(String text) {
                    switch (text) {
                        case "拍照":
                            MediaUtil.checkPermission4Camera((ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity(),
                                    () -> {
                                        // In id card mode, the camera path goes through the
                                        // dedicated id card capture. In passport mode, it goes
                                        // through the general media picker.
                                        if (mIdCard) {
                                            // 身份证
                                            addIdCardPhoto();
                                        } else {
                                            // 护照
                                            MediaSupportHelper.selectImageOrPhoto(false, false, 0, new MediaSupportHelper.ISelectImageOrPhotoCallback() {
                                                @Override
                                                public void finish(List<String> imageUris) {
                                                    // Nothing is returned when nothing was picked. Only
                                                    // the first image is used.
                                                    if (imageUris == null || imageUris.size() == 0) {
                                                        return;
                                                    }

                                                    String path = imageUris.get(0);
                                                    readPassportInfo(path);
                                                }
                                            });
                                        }
                                    }, null);

                            break;
                        case "从相册选":
                            MediaUtil.checkPermission4PhotoAlbum((ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity(),
                                    () -> MediaSupportHelper.selectImageOrPhoto(true, false, 1, new MediaSupportHelper.ISelectImageOrPhotoCallback() {
                                        @Override
                                        public void finish(List<String> imageUris) {
                                            // Nothing is returned when nothing was picked. Only
                                            // the first image is sent for recognition.
                                            if (imageUris == null || imageUris.size() == 0) {
                                                return;
                                            }

                                            String path = imageUris.get(0);
                                            if (mIdCard) {
                                                readIdCardInfo(path);
                                            } else {
                                                readPassportInfo(path);
                                            }
                                        }
                                    }), null);

                            break;
                        case "打开":
                            // Shows the one existing image, starting at index 0.
                            List<String> imageList = new ArrayList<>(1);
                            imageList.add(finalImgUrl);
                            ImagePreview.getInstance()
                                    .setContext(ArenaBaseActivity.getForegroundActivity())
                                    .setImageList(imageList)
                                    .setEnableClickClose(false)
                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                    .setIndex(0)
                                    .start();
                            break;
                    }
                }
            });
        }));
    }

    @Override
    public void refreshView() {
        mTvHint.setText(mIdCard ? "添加身份证" : "添加护照");

        // Id card mode reads "imgUrl" and passport mode reads "passportImgUrl". A null otherValues
        // gives "". An empty URL loads nothing and leaves the current image in place.
        String imgUrl = data.otherValues != null ? (mIdCard ?
                data.otherValues.getString("imgUrl")
                : data.otherValues.getString("passportImgUrl")) : "";
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(UIUtils.getContext()).load(imgUrl).into(mIvPhoto);
        }
    }

    /**
     * The mode and data are set before refreshView, because refreshView reads both. data must be
     * non-null.
     */
    public void setIdCard(boolean idCard, FormGroupItemData data) {
        mIdCard = idCard;
        this.data = data;
        refreshView();
    }

    /**
     * 请求身份证拍照
     */
    private void addIdCardPhoto() {
        // The timestamp has one-second resolution. The file goes in the app's external cache
        // directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String name = "IMG_" + timeStamp + ".jpg";
        String absolutePath = new File(UIUtils.getContext().getExternalCacheDir(), name).getAbsolutePath();

        int blackStyle = PhotoUtil.PHOTO_REQUEST_IDCARD;

        ArenaBaseActivity foregroundActivity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
        // The result callback is registered before the camera starts, so the result can reach it.
        // Only RESULT_OK with PHOTO_REQUEST_IDCARD is handled, and the image path is read from the
        // "path" extra.
        foregroundActivity.setCustomActivityResult(new CustomActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == PhotoUtil.PHOTO_REQUEST_IDCARD) {
                        String path = data.getStringExtra("path");

                        readIdCardInfo(path);
                    }
                }
            }
        });
        // blackStyle is the same constant the result callback checks as the request code.
        CameraActivity.actionStart(foregroundActivity, "IDCardFront", absolutePath, "", blackStyle);
    }

    /**
     * Uploads the image for id card recognition. The progress dialog is shown first and closed on
     * the main thread whether or not recognition succeeds.
     */
    private void readIdCardInfo(String filePath) {
        MessageManager.showProgressDialog("识别中...");

        // The upload blocks, so it runs on the long pool. All view and data updates are posted
        // back to the main thread.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                List<String> list = new ArrayList<>(1);
                list.add(filePath);

                SimpleResponseData<IdcardInfo> idcardInfoSimpleResponseData =
                        BizNetworkHelp.getInstance().customUploadImageHttp(list, "/core/idcard/getIdCardFullInfo", "code", IdcardInfo.class);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.closeProgressDialog();

                        // Success needs a response, isSuccess, and non-null data. Otherwise the
                        // server msg is shown, or a fallback text when msg is empty.
                        if (idcardInfoSimpleResponseData != null && idcardInfoSimpleResponseData.isSuccess() && idcardInfoSimpleResponseData.data != null) {
                            IdcardInfo idcardInfo = idcardInfoSimpleResponseData.data;

                            Glide.with(UIUtils.getContext()).load(idcardInfo.imgUrl).into(mIvPhoto);

                            // The stored key is "IdCardInfo", while passports use "passportInfo".
                            // Readers must use these keys exactly, including case.
                            data.formGroupFullData.fullData("IdCardInfo", idcardInfo);

                            if (mAuntEditIdentitySwitchHolder != null) {
                                // Replaces the banner pages with this page alone, so the other
                                // document type can no longer be swiped to.
                                mAuntEditIdentitySwitchHolder.fixed(getRootView());
                            }
                        } else {
                            UIUtils.showToastShort(idcardInfoSimpleResponseData != null
                                    && !TextUtils.isEmpty(idcardInfoSimpleResponseData.msg)
                                    ? idcardInfoSimpleResponseData.msg : "识别身份失败，请重试");

                        }
                    }
                });
            }
        });
    }

    /**
     * The same flow as readIdCardInfo, using the passport endpoint and the "passportInfo" key.
     */
    private void readPassportInfo(String filePath) {
        MessageManager.showProgressDialog("识别中...");

        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                List<String> list = new ArrayList<>(1);
                list.add(filePath);

                SimpleResponseData<PassportInfo> passportInfoSimpleResponseData =
                        BizNetworkHelp.getInstance().customUploadImageHttp(list, "/core/passport/getPassportInfo", "code", PassportInfo.class);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.closeProgressDialog();

                        if (passportInfoSimpleResponseData != null && passportInfoSimpleResponseData.isSuccess() && passportInfoSimpleResponseData.data != null) {
                            PassportInfo passportInfo = passportInfoSimpleResponseData.data;

                            // The corner radius is getDip10 times 0.4, truncated to int. For
                            // example, 30 px gives 12 px.
                            RequestOptions options = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) (UIUtils.getDip10() * 0.4))));
                            Glide.with(UIUtils.getContext()).load(passportInfo.imgUrl).apply(options).into(mIvPhoto);

                            data.formGroupFullData.fullData("passportInfo", passportInfo);

                            if (mAuntEditIdentitySwitchHolder != null) {
                                mAuntEditIdentitySwitchHolder.fixed(getRootView());
                            }
                        } else {
                            UIUtils.showToastShort(passportInfoSimpleResponseData != null
                                    && !TextUtils.isEmpty(passportInfoSimpleResponseData.msg)
                                    ? passportInfoSimpleResponseData.msg : "识别护照失败，请重试");

                        }
                    }
                });
            }
        });
    }

}
