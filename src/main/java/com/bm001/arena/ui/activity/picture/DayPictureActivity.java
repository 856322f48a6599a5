package com.bm001.arena.ui.activity.picture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.SanInfo;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.QrcodeResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.NetworkHelp;
import com.bm001.arena.util.ContentToPictureUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.StrUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.githang.statusbar.StatusBarCompat;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 每天一图
 */
public class DayPictureActivity extends Activity {
    @BindView(R.id.head_image)
    public ImageView head_image;
    @BindView(R.id.image_background)
    public ImageView image_background;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.companyAndPosition)
    public TextView companyAndPosition;
    @BindView(R.id.scan_code)
    public ImageView scan_code;
    @BindView(R.id.container)
    public RelativeLayout container;
    public static final int WRITE_REQUEST_CODE = 9901;
    /**
     * Fixed request code used by actionStart; callers match the result against it.
     */
    public static int REQUEST_CODE = 10089;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.main_bule),true);
        setContentView(R.layout.activity_day_picture);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        UserInfo userInfo = AppConfig.getUserInfo();
        List<String> list = new ArrayList<>();
        // The name line joins the user name and company, showing a null company as an empty
        // string.
        name.setText(userInfo.getName() + " " + StrUtils.replaceNullWith(userInfo.getCompanyName(), ""));
        companyAndPosition.setText(StrUtils.replaceNullWith(userInfo.getPhone(), ""));
        Intent intent = getIntent();
        String backGroudUrl = intent.getStringExtra("backgroudImagUrl");
        String headImg = userInfo.getPhoto();
        String codeUrl = userInfo.getQrCode();
        // The base count is 2 for the background and the card code; the avatar adds 1, so 3 when a
        // photo URL exists.
        int totalImg = 2;
        if (StrUtils.isNotNull(headImg)) {
            totalImg++;
        }

        // Completions arrive from Glide and network callbacks, so the shared list is synchronized.
        List<String> listtmp = Collections.synchronizedList(list);
        // With no stored code URL, the URL is fetched from the server first and the code is loaded
        // afterwards.
        if (StrUtils.isNull(codeUrl)) {
            //调用接口获取名片码
            getQrcodeUrl(listtmp, totalImg);
        } else {
            loadCode(codeUrl, scan_code, listtmp, totalImg);

        }
        //设置海报背景图片
        RequestOptions options = new RequestOptions().dontAnimate().fitCenter();

        loadImage(options, backGroudUrl, image_background, listtmp, totalImg);
        //设置海报头像
        if (StrUtils.isNotNull(headImg)) {
            RequestOptions options1 = new RequestOptions().dontAnimate().circleCrop();
            loadImage(options1, headImg, head_image, listtmp, totalImg);
        }


    }

    /**
     * On failure nothing is added to the list, so the count never reaches total and no snapshot is
     * taken.
     */
    public void getQrcodeUrl(List<String> list, int total) {
        String url = Constant.SERVER_FW_URL + "/toQrCode";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                QrcodeResponse res = GsonHelper.getInstance().fromJson(obj.toString(), QrcodeResponse.class);
                SanInfo sanInfo = res.getData();
                if (sanInfo != null) {
                    String codeUrl = sanInfo.getQrCodeUrl();
                    loadCode(codeUrl, scan_code, list, total);
                }
            }

            @Override
            public void onFailure(Object obj) {
            }
        });
    }

    /**
     * 加载图片到控件
     *
     * @param imageView 加载到控件上
     * @param list      存储加载完成的图片到list容器中
     * @param total     所有需要加载的图片总数
     */
    private void loadImage(RequestOptions options, String url, ImageView imageView, List<String> list, int total) {
        Glide.with(this).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide show its own failure handling; a failed image is
                // never counted, so no snapshot follows.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Each loaded image records its URL; when the count reaches total, the poster is
                // ready for capture.
                list.add(url);
                CompareAndBeginSnotScreen(list, total);
                return false;
            }
        }).into(imageView);

    }

    /**
     * Downloads the code image as raw bytes and decodes it off the UI thread before showing it.
     */
    public void loadCode(String url, ImageView imageView, List<String> list, int total) {
        HashMap<String, String> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttp(url, params, new NetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                Response response = (Response) obj;
                ResponseBody body = response.body();
                InputStream inputStream = body.byteStream();
                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // The view update and the count change run on the UI thread, the same thread as
                // the Glide callbacks.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                        list.add(url);
                        CompareAndBeginSnotScreen(list, total);
                    }
                });

            }

            @Override
            public void onFailure(Object obj) {

            }
        });


    }

    private boolean flag = false;

    /**
     * 当 layout 布局加载完成添加监听
     */
    private void CompareAndBeginSnotScreen(final List<String> list, final int total) {

        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (flag) {
                    flag = true;
                    return;
                }
                // The list is cleared after the first match, so other listeners left registered do
                // not start a second capture.
                if (list.size() == total) {
                    checkPermiss(DayPictureActivity.this, WRITE_REQUEST_CODE);
                    list.clear();
                }
            }
        });

    }

    /**
     * Waits 500 ms so the last drawn images settle, then renders the container to a bitmap, saves
     * it, and returns its path.
     */
    private void beginSnotScreen() {
        Timer tExit = new Timer();
        tExit.schedule(new TimerTask() {
            @Override
            public void run() {
                Bitmap bitmap = ContentToPictureUtils.getViewBitmap(container);

                String filePath;

                Intent oldIntent = getIntent();
                // Saving defaults to the camera album when the extra is absent.
                if (oldIntent.getBooleanExtra("saveToAlbum", true))
                    filePath = ContentToPictureUtils.saveBitmapToCamera(DayPictureActivity.this, bitmap, "");
                else
                    filePath = ContentToPictureUtils.saveBitmapToApp(DayPictureActivity.this, bitmap, "");

                Intent intent = new Intent();
                intent.putExtra("filePath", filePath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }, 500L);
    }

    /**
     * Captures at once if storage write is already granted; otherwise asks and continues in
     * onRequestPermissionsResult.
     */
    private void checkPermiss(Activity activity, int requestCode) {
        boolean permissionsGrated = false;
        int hasWritePermission = ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWritePermission == PackageManager.PERMISSION_GRANTED) {
            permissionsGrated = true;
        } else {
            permissionsGrated = false;
        }
        if (!permissionsGrated) {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        } else {
            beginSnotScreen();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case WRITE_REQUEST_CODE:

                if (grantResults.length > 0) {
                    int count = 0;
                    //进行校验
                    for (int i = 0; i < grantResults.length; i++) {
                        count = count + grantResults[i];
                    }
                    if (count >= 0) {
                        beginSnotScreen();
                    } else {
                        showDialog(this);
                    }
                } else {
                    showDialog(this);
                }
                break;
            default:
                break;
        }
    }

    private void showDialog(Activity activity) {

        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("需要使用存储，否则会导致部分功能不可用。稍后可以到“设置-应用-权限”重新打开")
                .show();

        // finish is called right after show, so the activity closes behind the dialog.
        finish();


    }

    /**
     * @param backgroudImagUrl 海报背景的图片地址
     * @param saveToAlbum      是否保存到相册
     */
    public static void actionStart(Activity activity, String backgroudImagUrl, boolean saveToAlbum) {
        Intent intent = new Intent(activity, DayPictureActivity.class);
        intent.putExtra("backgroudImagUrl", backgroudImagUrl);
        intent.putExtra("saveToAlbum", saveToAlbum);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }


}
