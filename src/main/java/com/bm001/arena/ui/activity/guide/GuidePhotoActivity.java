package com.bm001.arena.ui.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.PictureSelectorConfig;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.util.image.FrescoUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

/**
 * 引导头像设置
 */

public class GuidePhotoActivity extends BaseActivity {
    @BindView(R.id.go_back)
    IconFontTextView goBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.sdv_blurView)
    SimpleDraweeView blurView;
    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        // Saves the next guide step before the layout is shown, so leaving here resumes at
        // FocusPeopleActivity.
        AppConfig.setGuideTwo(FocusPeopleActivity.class.getName());
        setContentView(R.layout.activity_guide_photo);
        ButterKnife.bind(this);
        initViewAndListener();
    }

    private void initViewAndListener() {
        goBack.setVisibility(View.GONE);
        textTitle.setText(getString(R.string.guide_welcome_to_arena));
        sdvAvatar.setImageURI(AppConfig.getUserAvatar());
        // The blurred backdrop uses the same avatar as the foreground image; initSelectPhoto
        // repeats this pairing for a picked photo.
        FrescoUtils.showUrlBlur(blurView, AppConfig.getUserAvatar(), 6, 20);

    }

    @OnClick(R.id.text_skip)
    void onMenuSkipClick() {
        MainTabActivity.actionStart(this);
        finish();
    }

    @OnClick(R.id.layout_upload)
    public void onLayoutUploadClicked() {
        PictureSelectorConfig.initSingleConfig(GuidePhotoActivity.this);
    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClicked() {
        // photoPath stays null until a photo is picked, so submitting without a selection only
        // shows the toast.
        if (TextUtils.isEmpty(photoPath)) {
            ToastUtil.showShort(AppContext.getInstance(), "您的照片过于模糊，请上传清晰照片");
        } else {
            uploadPhoto(photoPath);
        }
    }

    /**
     * 上传相册图片
     *
     * @param filePath
     */
    public void uploadPhoto(String filePath) {
        String url = Constant.SERVER_FW_URL + "/upload/img";
        // Every path out of both requests must dismiss this dialog.
        showLoadingDialog();
        BizNetworkHelp.getInstance().uploadAsyncHttp(url, "code", filePath, MediaType.parse(""), new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object data) {
                BaseResponse res = GsonHelper.getInstance().fromJson(data.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    String imageUrl = res.getData().toString();
                    // The prefix and suffix cut here depend on the shape of
                    // res.getData().toString(); a value of five chars or fewer falls through
                    // without dismissing the loading dialog.
                    if (imageUrl.length() > 5) {
                        // Drops the first five chars and the last one; e.g. a 20-char string
                        // becomes chars 5 to 18, 14 chars.
                        imageUrl = imageUrl.substring(5, imageUrl.length() - 1);

                        LogUtils.v("imageUrl:" + imageUrl);
                        sendModifyAvatar(imageUrl);
                    }
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(Object error) {
                dismissLoadingDialog();
                LogUtils.e(error.toString());
            }
        });

    }

    public void sendModifyAvatar(final String photoUrl) {
        String url = Constant.SERVER_FW_URL + "/user/updatePhoto";
        HashMap<String, Object> params = new HashMap<>();
        params.put("photo", photoUrl);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Dismissed before the finished check, so the dialog closes even when the screen
                // is gone.
                dismissLoadingDialog();
                final BaseResponse res = GsonHelper.getInstance().fromJson(data.toString(), BaseResponse.class);
                // Skips UI work once the activity has finished, since the callback may arrive
                // after the user left.
                if (!isActivityFinished()) {
                    // The network callback is not assumed to be on the UI thread, so toasts and
                    // navigation are posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("ok".equals(res.getResult())) {
                                // The local avatar is updated only after the server accepts the
                                // new photo URL.
                                AppConfig.setUserAvatar(photoUrl);
                                MainTabActivity.actionStart(GuidePhotoActivity.this);
                            } else {
                                ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(Object error) {
                dismissLoadingDialog();
                LogUtils.e(error.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave photoPath unchanged, so the previous selection is still the one
        // submitted.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> imagePicList = PictureSelector.obtainMultipleResult(data);
                    initSelectPhoto(imagePicList);
                    break;
                default:
                    break;
            }
        }
    }

    private void initSelectPhoto(List<LocalMedia> imagePicList) {
        if (Utils.listNotNull(imagePicList)) {
            LocalMedia localMedia = imagePicList.get(0);
            // The compressed file is uploaded, not the original; this relies on the picker config
            // producing a compress path.
            photoPath = localMedia.getCompressPath();
            sdvAvatar.setImageURI(Uri.fromFile(new File(photoPath)));
            FrescoUtils.showUrlBlur(blurView, photoPath, 6, 20);
        }
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, GuidePhotoActivity.class);
        context.startActivity(intent);
    }

}
