package com.bm001.arena.ui.activity.commonhome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.PictureSelectorConfig;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.CompanyAuth;
import com.bm001.arena.domain.model.IdcardAuth;
import com.bm001.arena.domain.reponse.IdcardAuthResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.ui.dialog.AuthDialog;
import com.bm001.arena.ui.dialog.CameraDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.YXUtil;
import com.bm001.arena.widget.CenterTextView;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.GlideRoundTransform;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

/**
 * 实名认证
 */
public class AuthSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Binding the views here depends on the layout set in onCreate containing every listed id;
     * ButterKnife.bind fills these fields, and the binding class nulls them again on unbind.
     */
    @BindView(R.id.go_back)
    public IconFontTextView goBack;
    @BindView(R.id.suc_mark)
    public CenterTextView sucMark;
    @BindView(R.id.card_name)
    public TextView cardName;
    @BindView(R.id.card_no)
    public TextView cardNo;
    @BindView(R.id.errorMark)
    public CenterTextView errorMark;
    @BindView(R.id.successIcon)
    public IconFontTextView successIcon;
    @BindView(R.id.failIcon)
    public IconFontTextView failIcon;
    @BindView(R.id.authResult)
    public TextView authResult;
    @BindView(R.id.idcard_info)
    public LinearLayout idcardInfo;
    @BindView(R.id.up_img)
    public RelativeLayout upImg;
    @BindView(R.id.cameraBtn)
    public IconFontTextView cameraBtn;
    @BindView(R.id.id_img)
    public CustomTextView idImg;
    @BindView(R.id.idCardImg)
    public ImageView idCardImg;
    @BindView(R.id.submitAuth)
    public TextView submitAuth;
    @BindView(R.id.start_im)
    public CustomTextView startIm;
    @BindView(R.id.person_result)
    public LinearLayout person_result;
    @BindView(R.id.title)
    public TextView title;
    /**
     * mContext is never assigned in this class, so it stays null unless set elsewhere.
     */
    public Context mContext;
    IdcardAuth idcardAuth;
    CompanyAuth companyAuth;
    String type;
    ProgressDialog progressDialog;
    String personUrl;
    /**
     * Boxed Boolean; goBack unboxes it, so it must be set in onCreate before any back navigation.
     */
    Boolean classFlag;

    /**
     * Reads the extras written by actionStart; the "type" value decides which of idcardAuth or
     * companyAuth is filled, and the other stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.auth_success);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        type = getIntent().getStringExtra("type");
        // Any type other than "1", including a missing extra, is treated as a company record.
        if ("1".equals(type)) {
            idcardAuth = (IdcardAuth) getIntent().getSerializableExtra("idcardAuth");
        } else {
            companyAuth = (CompanyAuth) getIntent().getSerializableExtra("companyAuth");
        }
        // When true, leaving this screen goes to MainTabActivity instead of just finishing.
        classFlag = getIntent().getBooleanExtra("classFlag", false);
        initViews();
    }

    /**
     * Rebuilds the screen from idcardAuth or companyAuth; it is also called again after a manual
     * review is submitted, so every branch must set visibilities itself rather than rely on the
     * layout defaults.
     */
    private void initViews() {
        goBack.setOnClickListener(this);
        upImg.setOnClickListener(this);
        submitAuth.setOnClickListener(this);
        startIm.setOnClickListener(this);
        // type must be non-null here; a missing "type" extra throws on equals.
        if (type.equals(SuccessType.Person.type)) {
            // Masks the ID number to its first 6 and last character, e.g. an 18-character number
            // 110101199001011234 shows as 110101************4. A number shorter than 6 characters
            // throws.
            String idcard = idcardAuth.idcard.substring(0, 6).concat("************").concat(idcardAuth.idcard.substring(idcardAuth.idcard.length() - 1, idcardAuth.idcard.length()));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // state 1 means success, 0 means no photo yet, 2 means under manual review,
                    // and 3 means failed; the code only handles these values.
                    if (idcardAuth.state == 1) {
                        authResult.setText("认证成功");
                        sucMark.setText("你提交的身份证已通过审核");
                        idcardInfo.setVisibility(View.VISIBLE);
                        upImg.setVisibility(View.GONE);
                        submitAuth.setVisibility(View.GONE);
                        cardName.setText(idcardAuth.name);
                        cardNo.setText("身份证号：" + idcard);
                        errorMark.setVisibility(View.GONE);
                        person_result.setVisibility(View.VISIBLE);
                        title.setText("");

                    } else {
                        // State 0 shows the upload area and the submit button so the user can take
                        // a head photo.
                        if (idcardAuth.state == 0) {
                            person_result.setVisibility(View.GONE);
                            upImg.setVisibility(View.VISIBLE);
                            idImg.setVisibility(View.VISIBLE);
                            cameraBtn.setVisibility(View.VISIBLE);
                            submitAuth.setVisibility(View.VISIBLE);
                            errorMark.setText("拍照上传你的头像照片");
                            title.setText("实名认证");
                        } else {
                            person_result.setVisibility(View.VISIBLE);
                            errorMark.setText("为了能加快认证，请上传你的头像照片，我们将进入\n人工客服认证");
                            submitAuth.setVisibility(View.GONE);
                            title.setText("");
                            upImg.setVisibility(View.GONE);
                        }
                        // From here on, every non-success state shows the fail icon; state 2 then
                        // puts the ID card info back.
                        successIcon.setVisibility(View.GONE);
                        failIcon.setVisibility(View.VISIBLE);
                        errorMark.setVisibility(View.VISIBLE);
                        idcardInfo.setVisibility(View.GONE);
                        if (idcardAuth.state == 2) {
                            authResult.setText("认证审核中");
                            errorMark.setText("");
                            idcardInfo.setVisibility(View.VISIBLE);
                            cardName.setText(idcardAuth.name);
                            cardNo.setText("身份证号：" + idcard);
                        } else {
                            authResult.setText("认证失败");
                        }
                        sucMark.setText("实名认证未成功，我们会进行人工审核，24小时内\n出结果，请耐心等待");
                        RequestOptions myOptions = new RequestOptions()
                                .centerCrop()
                                .transform(new GlideRoundTransform(AuthSuccessActivity.this, 15));
                        Glide.with(AuthSuccessActivity.this)
                                .load(idcardAuth.personUrl)
                                .apply(myOptions)
                                .into(idCardImg);
                        // Keeps the photo already on record, so submitting again without choosing
                        // a new one reuses this URL and skips the upload.
                        personUrl = idcardAuth.personUrl;
                        // On state 3 the dialog sends the user back to PersonAuthActivity and
                        // closes this screen.
                        if (idcardAuth.state == 3) {
                            AuthDialog authDialog = new AuthDialog(AuthSuccessActivity.this);
                            authDialog.content("实名认证失败，失败原因：\n" + idcardAuth.remark)
                                    .setOnBtnClickListener(new AuthDialog.OnBtnClickListener() {
                                        @Override
                                        public void onBtnClick() {
                                            Intent toMain = new Intent(AuthSuccessActivity.this, PersonAuthActivity.class);
                                            startActivity(toMain);
                                            finish();
                                        }
                                    }).show();
                        }
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Codes of 7 or fewer characters, or null ones, are shown unmasked; longer
                    // ones keep the first 6 and last character.
                    String creditCode = companyAuth.creditCode;
                    if (StrUtils.isNotNull(creditCode) && creditCode.length() > 7) {
                        creditCode = creditCode.substring(0, 6).concat("************").concat(creditCode.substring(creditCode.length() - 1, creditCode.length()));
                    }
                    cardName.setText(companyAuth.masterName);
                    cardNo.setText("组织代码：" + creditCode);
                    submitAuth.setVisibility(View.GONE);

                    // Company states mirror the person ones (1, 2, 3); any other value leaves the
                    // layout's default success views.
                    if (companyAuth.state == 1) {
                        authResult.setText("认证成功");
                        sucMark.setText("你提交的营业执照已通过审核");
                    } else if (companyAuth.state == 2) {
                        successIcon.setVisibility(View.GONE);
                        failIcon.setVisibility(View.VISIBLE);
                        errorMark.setVisibility(View.VISIBLE);
                        authResult.setText("人工客服认证");
                        sucMark.setText("我们将进行人工审核，24小时内出结果，请耐心等待");
                        errorMark.setText("失败原因：" + (StrUtils.isNull(companyAuth.reason) ? "" : companyAuth.reason));
                    } else if (companyAuth.state == 3) {
                        successIcon.setVisibility(View.GONE);
                        failIcon.setVisibility(View.VISIBLE);
                        errorMark.setVisibility(View.VISIBLE);
                        authResult.setText("认证失败");
                        sucMark.setText("企业认证失败，请重新认证");
                        errorMark.setText("失败原因：" + (StrUtils.isNull(companyAuth.reason) ? "" : companyAuth.reason));
                        AuthDialog authDialog = new AuthDialog(AuthSuccessActivity.this);
                        authDialog.content("企业认证失败，失败原因：\n" + companyAuth.reason)
                                .setOnBtnClickListener(new AuthDialog.OnBtnClickListener() {
                                    @Override
                                    public void onBtnClick() {
                                        // This screen is not finished here, unlike the person
                                        // failure path.
                                        CompanyAuthActivity.actionStart(AuthSuccessActivity.this, companyAuth.companyCode);
                                    }
                                }).show();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                goBack();
                break;
            // The upload area opens the picker straight away with request config 4;
            // showDialogCamera is not wired to any click in this class.
            case R.id.up_img:
                PictureSelectorConfig.initPhotoVideoConfig(this, 4, false, 0, true);
                break;
            case R.id.submitAuth:
                kfAuth();
                break;
            case R.id.start_im:
                YXUtil.startP2PIm(this, Constant.CUSTOM_SERVICE);
                break;
            default:
                break;
        }
    }

    /**
     * Lets the user choose between camera (config 4, last flag true) and gallery (config 5, last
     * flag false); each choice closes the dialog.
     */
    public void showDialogCamera() {
        CameraDialog.Builder builder = new CameraDialog.Builder(this);
        builder.showCameraDialog()
                .setCameraListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureSelectorConfig.initPhotoVideoConfig(AuthSuccessActivity.this, 4, false, 0, true);
                        builder.dismiss();
                    }
                })
                .setStorelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureSelectorConfig.initPhotoVideoConfig(AuthSuccessActivity.this, 5, false, 0, false);
                        builder.dismiss();
                    }
                })
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                }).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves personUrl and the preview unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        String url = "";
        // Request codes 4, 7 and 188 each carry the path in a different way; only the first item
        // is used, and an empty list would throw.
        switch (requestCode) {
            case 4:
                url = data.getStringExtra("path");
                break;
            case 7:
                List<PhotoInfo> photos = PickerContract.getPhotos(data);
                url = photos.get(0).getAbsolutePath();
                break;
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
                url = picList.get(0).getPath();
                break;
            default:
                break;
        }
        if (StrUtils.isNotNull(url)) {
            RequestOptions myOptions = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(AuthSuccessActivity.this, 15));
            // Hides the camera placeholder so the chosen photo shows through.
            cameraBtn.setVisibility(View.INVISIBLE);
            idImg.setVisibility(View.INVISIBLE);
            personUrl = url;
            Glide.with(this)
                    .load(url)
                    .apply(myOptions)
                    .into(idCardImg);
        }
    }

    /**
     * The submit flow is: check personUrl, show progress, upload if local, then save.
     */
    public void kfAuth() {
        if (StrUtils.isNull(personUrl)) {
            ToastUtil.showShort(AppContext.getInstance(), "请上传你的头像照片");
        } else {
            progressDialog.setMessage("上传照片中，请稍等......");
            progressDialog.setCancelable(true);
            progressDialog.show();
            uploadImage(personUrl);
        }
    }

    /**
     * 上传人脸证件照
     */
    public void uploadImage(String filePath) {
        // A value starting with "http" is treated as already on the server, so the upload is
        // skipped.
        if (filePath.startsWith("http")) {
            saveKfAuth();
        } else {
            BizNetworkHelp.getInstance().uploadAsyncHttp(Constant.UPLOAD_IMG, "code", filePath, MediaType.parse(""), new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // This callback may run off the UI thread, which is why the error branch posts
                    // to runOnUiThread.
                    BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                    if ("ok".equals(res.getResult())) {
                        String imageUrl = (String) res.getData();
                        // The server URL replaces the local path, so a retry after this point
                        // skips the upload.
                        personUrl = imageUrl;
                        saveKfAuth();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                            }
                        });
                    }

                }

                @Override
                public void onFailure(Object obj) {
                    progressDialog.dismiss();
                    String error = obj.toString();
                    LogUtils.e(error);
                }
            });
        }
    }

    /**
     * 人工实名认证
     */
    public void saveKfAuth() {
        // Sends personUrl for manual review; on success the returned record replaces idcardAuth
        // and the screen is redrawn.
        String url = Constant.SERVER_URL + "/beetle/auth/addRealPersonUrl";
        HashMap<String, Object> params = new HashMap<>();
        params.put("personUrl", personUrl);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                IdcardAuthResponse res = GsonHelper.getInstance().fromJson(obj.toString(), IdcardAuthResponse.class);
                // idcardAuth is replaced only on an ok reply.
                // On a non-ok reply or on failure the progress dialog is dismissed and a message shown.
                if ("ok".equals(res.getResult())) {
                    idcardAuth = res.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            initViews();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        ToastUtil.showShort(AppContext.getInstance(), "提交失败，请重试");
                    }
                });
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity; goBack may additionally start
        // MainTabActivity.
        goBack();
    }

    /**
     * The type comes from successType, but which record is stored depends on the runtime class of
     * authInfo; both must agree or onCreate reads a null record.
     */
    public static void actionStart(Activity activity, SuccessType successType, Object authInfo) {
        Intent intent = new Intent(activity, AuthSuccessActivity.class);
        intent.putExtra("type", successType.type);
        if (authInfo instanceof CompanyAuth) {
            intent.putExtra("companyAuth", (CompanyAuth) authInfo);
        } else {
            intent.putExtra("idcardAuth", (IdcardAuth) authInfo);
        }
        // classFlag is true only when the caller is PersonAuthActivity.
        intent.putExtra("classFlag", PersonAuthActivity.class.getName().equals(activity.getComponentName().getClassName()));
        activity.startActivity(intent);
    }

    public void goBack() {
        if (classFlag) {
            Intent toMain = new Intent(this, MainTabActivity.class);
            startActivity(toMain);
            finish();
        } else {
            finish();
        }
    }


    /**
     * The type string is the value written to the "type" extra; initViews compares it with
     * Person.type.
     */
    public enum SuccessType {

        Company("0", "company"),
        Person("1", "person");

        private String type = "";
        private String typeName = "";

        SuccessType(String type, String typeName) {
            this.type = type;
            this.typeName = typeName;
        }

        public String getType() {
            return type;
        }

    }
}
