package com.bm001.arena.ui.activity.commonhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm001.arena.R;
import com.bm001.arena.adapter.CardPhotoAdapter;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.MainTabEvent;
import com.bm001.arena.domain.model.CardImage;
import com.bm001.arena.domain.reponse.CardImageListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.DensityUtils;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the card image over a chosen background, captures the combined view as a bitmap and saves
 * it to the album, and for SHARE_TO_INNER also uploads it and posts it to the dynamic feed.
 */
public class ShareCardActivity extends BaseActivity {

    /**
     * Source-retained IntDef: the allowed action values are checked only by lint at call sites,
     * not at runtime.
     */
    @IntDef({SHARE_TO_INNER, SAVE_TO_ALBUM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ACTION {
    }

    public static final int SHARE_TO_INNER = 0x10;
    public static final int SAVE_TO_ALBUM = 0x9;

    @ACTION
    private int action;

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.img_bg)
    SimpleDraweeView imgBg;
    @BindView(R.id.img_card)
    SimpleDraweeView imgCard;
    @BindView(R.id.frame_container)
    FrameLayout frameContainer;

    private CardPhotoAdapter mAdapter;
    private String filePath;
    private String usrId;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_share_card);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no action or card path to work with, so the screen closes
        // straight away.
        if (bundle == null) {
            finish();
            return;
        }

        // A missing "action" key reads as 0, which is neither constant; initView then shows the
        // share title, but completing only saves without uploading.
        action = bundle.getInt("action");
        filePath = bundle.getString("path");
        usrId = AppConfig.getUserId();

        initView();

        queryImageBgList();
    }

    private void initView() {
        String title;
        if (action == SAVE_TO_ALBUM) {
            title = getString(R.string.save_card_to_album);
        } else {
            title = getString(R.string.share_card);
        }

        textTitle.setText(title);
        textMenu.setText(getString(R.string.menu_complete));

        // The card preview is loaded from the local file path passed in by the caller, sized to
        // 246dp.
        FrescoUtils.setControllerListener(imgCard, filePath, DensityUtils.dp2px(this, 246));

        mAdapter = new CardPhotoAdapter();
        mAdapter.setImageCheckedListener(new CardPhotoAdapter.ImageCheckedListener() {
            @Override
            public void onChecked(CardImage cardImage) {
                imgBg.setImageURI(cardImage.bgUrl);
            }
        });
        rvPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPhoto.setAdapter(mAdapter);
    }

    /**
     * 查询所有底图列表
     */
    private void queryImageBgList() {
        String url = Constant.SERVER_FW_URL + "/personcard/queryAllTemplate";
        HashMap<String, Object> params = new HashMap<>();
        // A single page of up to 100 templates is requested; anything beyond that is not loaded.
        params.put("pageSize", 100);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object res) {
                final CardImageListResponse res_ = GsonHelper.getInstance().fromJson(res.toString(), CardImageListResponse.class);
                // The response is parsed off the UI thread, and the adapter is touched only if the
                // activity is still alive.
                if (isActivityFinished()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("ok".equals(res_.getResult())) {
                            List<CardImage> cardImages = res_.getData().getDataList();
                            if (cardImages != null && cardImages.size() > 0) {
                                mAdapter.addData(cardImages);
                                // The first template is preselected so a background is shown
                                // before the user picks one.
                                mAdapter.setCardImageChecked(cardImages.get(0));
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Object res) {
                String errMsg = res.toString();
                LogUtils.e(errMsg);
            }
        });
    }

    @OnClick(R.id.text_menu)
    public void onCompleteClicked() {
        boolean upload = false;
        if (action == SHARE_TO_INNER) {
            upload = true;
        }
        // Only SHARE_TO_INNER uploads; any other action value just saves to the album.
        saveCardToAlbum(upload);
    }

    @OnClick(R.id.go_back)
    public void onBackClicked() {
        finish();
    }

    /**
     * 保存照片到相册
     */
    private void saveCardToAlbum(boolean upload) {
        // The loading dialog is shown on the calling UI thread before work moves to the io
        // scheduler.
        compositeDisposable.add(Observable.just(upload)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean uploadTask) throws Exception {
                        showLoadingDialog();
                    }
                })
                .map(new Function<Boolean, Bitmap>() {
                    @Override
                    public Bitmap apply(@io.reactivex.annotations.NonNull Boolean haveReadPermission) throws Exception {
                        // 保存bitmap至相册
                        frameContainer.buildDrawingCache();
                        int width = frameContainer.getMeasuredWidth();
                        int height = frameContainer.getMeasuredHeight();
                        Bitmap bitmap = Bitmap.createBitmap(frameContainer.getDrawingCache(), 0, 0, width, height);
                        bitmap.setConfig(Bitmap.Config.ARGB_4444);
                        frameContainer.destroyDrawingCache();
                        return bitmap;
                    }
                })
                .observeOn(Schedulers.io()) // 切换到新的线程进行耗时操作
                .map(new Function<Bitmap, File>() {
                    @Override
                    public File apply(@io.reactivex.annotations.NonNull Bitmap bitmap) throws Exception {
                        //删除原有的Card
                        File file = new File(filePath);
                        // The source card file is only marked for deletion when the JVM exits, not
                        // deleted at once.
                        file.deleteOnExit();
                        // The file name is the user id, so each save replaces that user's earlier
                        // card image.
                        return FileUtil.saveBitmapToAlbum(bitmap, usrId + ".png");
                    }
                })
                .doOnNext(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        //上传图片
                        if (upload) {
                            // The upload starts on the io thread and runs asynchronously, so the
                            // loading dialog stays up until shareToDynamic finishes.
                            uploadCardPhoto(file.getPath());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // 通知相册更新
                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scannerIntent.setData(Uri.fromFile(file));
                        // The media scanner is told about the new file so it shows up in the
                        // gallery.
                        sendBroadcast(scannerIntent);
                        // In upload mode, the dialog is dismissed and the result shown by
                        // shareToDynamic instead of here.
                        if (!upload) {
                            dismissLoadingDialog();
                            ToastUtil.showLong(AppContext.getInstance(), getString(R.string.save_photo_to_album_success));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                        LogUtils.e(String.valueOf(throwable));
                    }
                }));
    }

    /**
     * 上传名片图片到服务器
     */
    private void uploadCardPhoto(final String filePath) {
        String url = Constant.SERVER_FW_URL + "/upload/img";
        BizNetworkHelp.getInstance().uploadAsyncHttp(url, "code", filePath, MediaType.parse(""), new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object res) {
                BaseResponse res_ = GsonHelper.getInstance().fromJson(res.toString(), BaseResponse.class);
                if ("ok".equals(res_.getResult())) {
                    String imageUrl = res_.getData().toString();
                    // The data value is trimmed to drop its first five characters and the last
                    // one; results of five characters or fewer are ignored and no share follows.
                    if (imageUrl.length() > 5) {
                        imageUrl = imageUrl.substring(5, imageUrl.length() - 1);
                        shareToDynamic(imageUrl);
                        return;
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Object res) {
                dismissLoadingDialog();
                String errMsg = res.toString();
                LogUtils.e(errMsg);
            }
        });
    }

    /**
     * 分享名片图片到动态
     */
    private void shareToDynamic(final String cardPhotoUrl) {
        List<String> picList = new ArrayList<>();
        picList.add(cardPhotoUrl);

        String url = Constant.SERVER_FW_URL + "/personcard/shareToDynamic";
        HashMap<String, Object> params = new HashMap<>();
        params.put("picList", picList);
        params.put("sendId", usrId);
        params.put("content", getString(R.string.share_card_to_arena_content));

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object res) {
                final BaseResponse res_ = GsonHelper.getInstance().fromJson(res.toString(), BaseResponse.class);
                // As with the template query, the result is handled on the UI thread only while
                // the activity is still alive.
                if (isActivityFinished()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if ("ok".equals(res_.getResult())) {
                            ToastUtil.showShort(AppContext.getInstance(), getString(R.string.share_card_to_arena_success));
                            finish();

                            //通知外部刷新相应的界面
                            EventBus.getDefault().post(new MainTabEvent());
                        }
                    }
                });
            }

            @Override
            public void onFailure(Object res) {
                dismissLoadingDialog();
                String errMsg = res.toString();
                LogUtils.e(errMsg);
            }
        });

    }

    /**
     * filepath must point to a local card image; it is shown as the preview and later marked for
     * deletion.
     */
    public static void actionStart(Activity context, @ACTION int action, String filepath) {
        Intent intent = new Intent(context, ShareCardActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("path", filepath);
        context.startActivity(intent);
    }

}
