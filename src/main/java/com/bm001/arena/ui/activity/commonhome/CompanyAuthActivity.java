package com.bm001.arena.ui.activity.commonhome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.PictureSelectorConfig;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.CompanyAuth;
import com.bm001.arena.domain.reponse.CompanyAuthResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.activity.picture.AuthCameraActivity;
import com.bm001.arena.ui.dialog.CameraDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.GlideRoundTransform;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.framework.NimSingleThreadExecutor;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

/**
 * @Des 公司认证
 */
public class CompanyAuthActivity extends BaseActivity implements View.OnClickListener {


    public Context mContext;
    @BindView(R.id.go_back)
    public IconFontTextView goBack;

    @BindView(R.id.zz_img)
    public CustomTextView zzImg;

    @BindView(R.id.id_img)
    public CustomTextView idImg;

    @BindView(R.id.submit_auth)
    public CustomTextView submitAuth;
    @BindView(R.id.zz_pic)
    public ImageView zzPic;
    @BindView(R.id.id_pic)
    public ImageView idPic;
    @BindView(R.id.protocol)
    public TextView protocol;

    @BindView(R.id.cameraLicence)
    public IconFontTextView cameraLicence;

    @BindView(R.id.cameraCorporation)
    public IconFontTextView cameraCorporation;

    String licensePic   ;
    String masterIdcardFace   ;
    /**
     * Which slot the next picked image fills: 0 is the licence (zz views), 1 is the ID card (id
     * views). Set by onClick before the camera dialog opens and read later in imgViewUrl.
     */
    int    picFlag;

    ProgressDialog progressDialog; //上传图片中 dialog

    /**
     * Counts finished uploads in one submit; the auth info is sent once it reaches 2. Reset to 0
     * at the start of each submit.
     */
    int imgCount = 0; // 上传图片数量计数
    /**
     * Starts as "" but is replaced by the intent extra, so it is null when the activity was not
     * started through actionStart.
     */
    String targetCompanyCode = ""; //公司code码 用于添加认证信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);

        setContentView(R.layout.activity_company_auth);
        UMUtil.onEvent(CompanyAuthActivity.this.getContext(), "uploadEnterpriseQualification");
        progressDialog = new ProgressDialog(this);
        // Binding must happen before initViews, which sets listeners on the bound fields.
        ButterKnife.bind(this);
        mContext = this;

        // Sent as companyCode in both the add-info and auto-auth requests.
        targetCompanyCode = getIntent().getStringExtra("targetCompanyCode");

        initViews();
    }

    private void initViews() {
        goBack.setOnClickListener(this);
        submitAuth.setOnClickListener(this);
        zzImg.setOnClickListener(this);
        idImg.setOnClickListener(this);
        zzPic.setOnClickListener(this);
        idPic.setOnClickListener(this);
        cameraLicence.setOnClickListener(this);
        cameraCorporation.setOnClickListener(this);
        protocol.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.zz_img:
                picFlag = 0;
                // 147 and 146 are passed through as the card type for AuthCameraActivity; the
                // licence slot uses 147 and the ID slot uses 146.
                showDialogCamera(AuthCameraActivity.TYPE_LICENSE);
                break;
            case R.id.zz_pic:
                picFlag = 0;
                showDialogCamera(AuthCameraActivity.TYPE_LICENSE);
                break;
            case R.id.id_img:
                picFlag = 1;
                showDialogCamera(AuthCameraActivity.TYPE_ID_CARD);
                break;
            case R.id.id_pic:
                picFlag = 1;
                showDialogCamera(AuthCameraActivity.TYPE_ID_CARD);
                break;
            case R.id.protocol:
                //webview activity 协议
                WebViewActivity.actionStartUrl((Activity) mContext, "https://m.host.example/protocolauthenticate.html", "家政加入驻认证服务协议");
                break;
            case R.id.submit_auth:
                saveAuth();
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled pick leaves both image slots unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String url = "";
            //获取图片路径列表
            switch (requestCode) {
                // Request code 4 matches the one showDialogCamera passes to AuthCameraActivity,
                // which returns the file under the "path" extra.
                case 4: // 拍照
                    url = data.getStringExtra("path");
                    break;
                case 7: // 相册预览选择
                    List<PhotoInfo> photos = PickerContract.getPhotos(data);
                    // Only the first picked photo is used; an empty list throws here.
                    url = photos.get(0).getAbsolutePath();
                    break;
                // 188 is the result code for PictureSelector picks started from the album option.
                case PictureConfig.CHOOSE_REQUEST: // PictureSelector 选择
                    List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
                    url = picList.get(0).getPath();
                    break;
                default:
                    break;
            }
            if (StrUtils.isNotNull(url)) {
                // An empty flag makes imgViewUrl fall back to picFlag to choose the slot.
                imgViewUrl(url,"");
            }
        }
    }


    /**
     * Looks up the certification state of a company. Success calls onSuccess with the data when
     * the result is "ok" and onFail otherwise; a network failure is only logged and neither
     * callback runs.
     */
    public static void getAuthResult(String targetCompanyCode, final CallBack callBack) {
        String url = Constant.SERVER_URL + "/beetle/companyauth/queryCompanyAuthInfo";
        HashMap<String, Object> params = new HashMap<>();
        params.put("companyCode", targetCompanyCode);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                CompanyAuthResponse res = GsonHelper.getInstance().fromJson(obj.toString(), CompanyAuthResponse.class);
                if ("ok".equals(res.getResult())) {
                    CompanyAuth companyAuth = res.getData();
                    callBack.onSuccess(companyAuth);
                } else {
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }


    //--------上传-------
    /**
     * 显示相机相册
     */
    public void showDialogCamera(final int cardType) {
        CameraDialog.Builder builder = new CameraDialog.Builder(this);
        builder.showCameraDialog().setCameraListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuthCameraActivity.actionStart(CompanyAuthActivity.this, cardType, 4);
                        builder.dismiss();
                    }
                }).setStorelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureSelectorConfig.initPhotoVideoConfig(CompanyAuthActivity.this, 5, false, 0, false);
                        builder.dismiss();
                    }
                }).setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows the image in one slot and stores its path as that slot's value. An explicit flag "0"
     * or "1" takes priority over picFlag, and any other flag falls back to picFlag. Corner radius
     * 15 is passed to GlideRoundTransform.
     */
    public void imgViewUrl(String url,String flag) {
        RequestOptions myOptions = new RequestOptions().centerCrop()
                .transform(new GlideRoundTransform(mContext, 15));
        if ("0".equals(flag)){
            // Hiding the placeholder icon and text and showing the ImageView marks the slot as
            // filled.
            cameraLicence.setVisibility(View.INVISIBLE);
            zzImg.setVisibility(View.INVISIBLE);
            zzPic.setVisibility(View.VISIBLE);
            licensePic = url;
            Glide.with(mContext).load(url).apply(myOptions).into(zzPic);

        }else  if ("1".equals(flag)){
            cameraCorporation.setVisibility(View.INVISIBLE);
            idImg.setVisibility(View.INVISIBLE);
            idPic.setVisibility(View.VISIBLE);
            masterIdcardFace = url;
            Glide.with(mContext).load(url).apply(myOptions).into(idPic);
        }else if (picFlag == 1) {
            cameraCorporation.setVisibility(View.INVISIBLE);
            idImg.setVisibility(View.INVISIBLE);
            idPic.setVisibility(View.VISIBLE);
            masterIdcardFace = url;
            Glide.with(mContext).load(url).apply(myOptions).into(idPic);
        } else if (picFlag == 0) {
            cameraLicence.setVisibility(View.INVISIBLE);
            zzImg.setVisibility(View.INVISIBLE);
            zzPic.setVisibility(View.VISIBLE);
            licensePic = url;
            Glide.with(mContext).load(url).apply(myOptions).into(zzPic);

        }
    }

    //-------提交审核/认证------
    /**
     * 提交申请
     */
    public void saveAuth() {
        if (StrUtils.isNull(licensePic)) {
            ToastUtil.showShort(AppContext.getInstance(), "请上传营业执照");
        } else if (StrUtils.isNull(masterIdcardFace)) {
            ToastUtil.showShort(AppContext.getInstance(), "请上传法人身份证照片");
        }else {
            //如果全都上传了图片
            showAndUpload(licensePic, masterIdcardFace);
        }

    }

    /**
     * The parameters shadow the fields, and the uploads replace the fields with server URLs. The
     * final request reads the fields, not these parameters.
     */
    private void showAndUpload(final String licensePic, final String masterIdcardFace) {
        /**
         * 先上传图片，图片上传成功后，再上传其他信息。
         */
        imgCount = 0;

        progressDialog.setMessage("上传照片中，请稍等......");
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Both uploads go onto the same single-thread executor, so they start in order. Their
        // network callbacks can still finish in either order.
        NimSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                uploadImage(licensePic, 0);
            }
        });

        NimSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                uploadImage(masterIdcardFace, 1);
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadImage(String filePath, final int imgFlag) {

        // A value that already starts with "http" is treated as uploaded and counted without a
        // request, so resubmitting after a partial success only uploads local files.
        if (filePath.startsWith("http")) {
            imgCount ++;

            // The uploaded-URL branch uses >= 2 while the callback branch uses == 2; both fire
            // once when the second image is done.
            if (imgCount >= 2){
                addCompanyAuthInfo();
            }
        } else {
            BizNetworkHelp.getInstance().uploadAsyncHttp(Constant.UPLOAD_IMG, "code", filePath, MediaType.parse(""), new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                    if ("ok".equals(res.getResult())) {
                        // Replacing the local path with the returned URL lets a later retry skip
                        // this image through the "http" check.
                        String imageUrl = (String) res.getData();
                        if (imgFlag == 0) {
                            licensePic = imageUrl;
                        } else {
                            masterIdcardFace = imageUrl;
                        }
                        // The count is not reset on failure, but showAndUpload resets it before
                        // each new attempt.
                        imgCount ++;
                        if (imgCount == 2){
                            //开始添加认证信息
                            addCompanyAuthInfo();
                        }
                    } else {
                        //失败，关闭上传照片的加载dialog
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                ToastUtil.showShort(AppContext.getInstance(), StrUtils.isNotNull(res.getMsg()) ? res.getMsg() : "图片上传失败");
                            }
                        });

                    }

                }

                @Override
                public void onFailure(Object obj) {
                    // The dialog is touched only on the UI thread because network callbacks may
                    // arrive on another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    String error = obj.toString();
                    LogUtils.e(error);
                }
            });
        }
    }

    /**
     * 添加主公司提交资格审核
     */
    public void addCompanyAuthInfo() {


        String authUrl = Constant.SERVER_URL + "/beetle/companyauth/addCompanyAuthInfo";
        HashMap<String, Object> params = new HashMap<>();
        params.put("licensePic", licensePic);
        params.put("masterIdcardFace", masterIdcardFace);
        // companyType is sent as the string "1".
        params.put("companyType", 1 + "");
        params.put("companyCode", targetCompanyCode);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(authUrl, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    //添加认证信息成功，开始认证
                    autoAuthCompany();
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }


    /**
     * 自动认证公司
     */
    public void autoAuthCompany() {
        String authUrl = Constant.SERVER_URL + "/beetle/companyauth/autoAuthCompany";
        HashMap<String, Object> params = new HashMap<>();
        params.put("companyCode", targetCompanyCode);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(authUrl, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final CompanyAuthResponse res = GsonHelper.getInstance().fromJson(obj.toString(), CompanyAuthResponse.class);
                if ("ok".equals(res.getResult())) {
                    //认证成功，跳转认证结果页
                    AuthSuccessActivity.actionStart(CompanyAuthActivity.this, AuthSuccessActivity.SuccessType.Company, res.getData());
                    // Finishing here also removes this screen from the back stack, so Back from
                    // the result page does not return to the upload form.
                    finish();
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * Result callback for getAuthResult. onFail means the server answered with a result other than
     * "ok".
     */
    public interface CallBack {
        public void onSuccess(CompanyAuth companyAuth);
        public void onFail();
    }

    /**
     * Starts the screen with the company code stored under the "targetCompanyCode" extra, the key
     * onCreate reads.
     */
    public static void actionStart(Context activity, String companyCode) {
        Intent intent = new Intent(activity, CompanyAuthActivity.class);
        intent.putExtra("targetCompanyCode", companyCode);
        activity.startActivity(intent);
    }
}
