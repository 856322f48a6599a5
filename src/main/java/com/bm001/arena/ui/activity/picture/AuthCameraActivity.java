package com.bm001.arena.ui.activity.picture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.IntDef;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.widget.camera.BmCameraView;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Camera screen for photographing an ID card front, its back, or a business license; returns the
 * saved file path as a result.
 */
public class AuthCameraActivity extends BaseActivity implements BmCameraView.BmCameraListener {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_idcard_tips)
    TextView textIdcardTips;
    @BindView(R.id.img_idCard)
    ImageView imgIdCard;
    @BindView(R.id.text_license_tips)
    TextView textLicenseTips;
    @BindView(R.id.img_license)
    ImageView imgLicense;
    @BindView(R.id.authCameraView)
    BmCameraView cameraPreview;
    /**
     * 身份证拍照
     */
    public static final int TYPE_ID_CARD = 146;
    /**
     * 营业执照拍照
     */
    public static final int TYPE_LICENSE = 147;

    /**
     * 身份证反面拍照
     */
    public static final int TYPE_ID_CARD_BACK = 148;
    /**
     * 拍照类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_ID_CARD, TYPE_LICENSE, TYPE_ID_CARD_BACK})
    public @interface TYPE {
    }

    /**
     * 返回结果中图片路径的参数名
     */
    public static final String RESULT_ARGS_PATH = "path";
    /**
     * 权限是否申请成功标识符
     */
    private boolean granted;
    /**
     * 页面类型标识符
     */
    private int mType;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule),true);
        setContentView(R.layout.activity_auth_camera);
        ButterKnife.bind(this);
        // Without extras mType stays 0, which matches no type, so initView leaves the layout as
        // inflated.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mType = extras.getInt("type");
        }

        // 摄像头权限，文件读写权限都需要申请成功，
        compositeDisposable.add(new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // granted gates every camera call below; if the answer arrives after onResume, the
                // preview is not started until the next resume.
                granted = aBoolean;
            }
        }));

        // The listener must be set before the camera can deliver confirmPicture.
        cameraPreview.setBmCameraListener(this);
        initView();
    }

    private void initView() {
        // The ID card front and back share the same views and differ only in image and tip text;
        // the license type hides them instead.
        if (mType == TYPE_ID_CARD) {
            textTitle.setText("身份证拍照");
            imgIdCard.setImageResource(R.drawable.photo_idcard_icon);
            textIdcardTips.setText(getString(R.string.photo_idcard_frame_tips));
        } else if (mType == TYPE_ID_CARD_BACK) {
            textTitle.setText("身份证拍照");
            imgIdCard.setImageResource(R.drawable.photo_idcard_back_icon);
            textIdcardTips.setText(getString(R.string.photo_idcard_back_frame_tips));
        } else if (mType == TYPE_LICENSE) {
            textTitle.setText("营业执照拍照");
            textLicenseTips.setVisibility(View.VISIBLE);
            imgLicense.setVisibility(View.VISIBLE);

            imgIdCard.setVisibility(View.GONE);
            textIdcardTips.setVisibility(View.GONE);
        }
    }

    /**
     * 拍照结束
     */
    @Override
    public void confirmPicture(File file) {
        // A null file leaves the activity open, so the user can retry.
        if (file != null) {
            /**
             * 手动更新图片到媒体库
             */
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);

            // The launching intent is reused as the result, so its "type" extra comes back
            // alongside the path.
            Intent intent1 = getIntent();
            intent1.putExtra(RESULT_ARGS_PATH, file.getAbsolutePath());

            setResult(RESULT_OK, intent1);
            finish();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (granted) {
            /**
             * 启动相机界面，初始化相机控件
             */
            cameraPreview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (granted) {
            cameraPreview.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes a pending permission request so its callback cannot touch a destroyed
        // activity.
        compositeDisposable.clear();
        // The camera was only started when granted, so it is only destroyed under the same
        // condition.
        if (granted) {
            cameraPreview.destroy();
        }
    }

    @OnClick(R.id.go_back)
    public void onBackClicked() {
        this.finish();
    }

    /**
     * @param activity    启动AuthCameraActivity的Activity
     * @param requestCode AuthCameraActivity的Activity启动的请求码
     * @param picType     TYPE_ID_CARD ：身份证 |TYPE_ID_CARD_BACK：身份证反面 |TYPE_LICENSE：营业执照
     */
    public static void actionStart(Activity activity, @TYPE int picType, int requestCode) {
        Intent intent = new Intent(activity, AuthCameraActivity.class);
        intent.putExtra("type", picType);
        activity.startActivityForResult(intent, requestCode);
    }

}
