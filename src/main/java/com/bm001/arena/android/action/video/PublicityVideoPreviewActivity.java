package com.bm001.arena.android.action.video;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.bm001.arena.android.action.INativeActionApiService;
import com.bm001.arena.android.action.R;
import com.bm001.arena.android.action.lelink.util.Utils;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.multimedia.play.ExoPlayService;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.ProgressResponseListener;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.lxj.xpopup.XPopup;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLTextView;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Plays the video at url, then saves it to the gallery either as downloaded or with a text
 * watermark burned in by PLShortVideoEditor, and optionally opens WeChat afterwards. url, data and
 * hint are filled from intent extras by the ARouter injector.
 */
public class PublicityVideoPreviewActivity extends ArenaBaseActivity implements View.OnClickListener, PlaybackPreparer, PLVideoSaveListener {
    private PlayerView mExoPlayerView;
    private ExoPlayService exoPlayService;

    public String url; // 待播放视频地址
    public String data; // 数据源data
    public String hint; // 提示文字

    private View mLlShadow; // 视频播放/暂停遮罩
    private View mIvPlayIcon; // 遮罩上的播放按钮
    private View mLlShowOpne; // 显示网店水印开关
    private TextView mTvWatermark; // 门店名称+营销人名称+手机号
    private IconFontTextView mLlShowOpneIcon; // 显示网店水印开关图标
    private ProgressBar mProgressBar;
    private boolean mCancleDownload; // 取消下载
    private String mMp4path;
    private long mVideoDurationMs;
    private PLMediaFile mMediaFile;
    private boolean mNormalDownloadSuccess = false;
    private boolean mDownloadWatermarkSuccess;
    private ImageView mIvCover;
    private GLSurfaceView mPreviewView;
    private PLShortVideoEditor mShortVideoEditor;
    private PLTextView mWatermarkTextView;
    private long mMixDuration;
    private int mDefaultColor;
    private int mGrayColor;

    private CustomProgressDialog mProcessingDialog;

    private boolean mShowOpenFlag;
    private boolean mOpenWechat;
    private String mPhone;
    private String mUserName;
    private String mCompanyName;
    private String mVideoLocalPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicity_video_preview);

        mExoPlayerView = findViewById(R.id.player_view);

        ViewGroup.LayoutParams layoutParams1 = mExoPlayerView.getLayoutParams();
        // The width is the screen width less 63dp on each side, and the height keeps a 249:443
        // ratio. For example, a 1080px screen at density 3 gives 1080 - 2*189 = 702 wide and
        // 702*443/249 = 1248 high (integer division). The shadow, preview and cover use the same
        // size so they overlap exactly.
        layoutParams1.width = UIUtils.getScreenWidth() - UIUtils.dip2px(63) * 2;
        layoutParams1.height = layoutParams1.width * 443 / 249;
        mExoPlayerView.setLayoutParams(layoutParams1);
        mProgressBar = findViewById(R.id.progressBar);

        mLlShadow = findViewById(R.id.ll_shadow);
        layoutParams1 = mLlShadow.getLayoutParams();
        layoutParams1.width = UIUtils.getScreenWidth() - UIUtils.dip2px(63) * 2;
        layoutParams1.height = layoutParams1.width * 443 / 249;
        mLlShadow.setLayoutParams(layoutParams1);
        // onClick casts this tag to boolean, so it must be set before any click arrives.
        mLlShadow.setTag(false);
        mIvPlayIcon = findViewById(R.id.iv_play_icon);

        ((TextView) findViewById(R.id.tv_hint)).setText(hint);

        mPreviewView = findViewById(R.id.preview);
        mIvCover = findViewById(R.id.iv_cover);
        mTvWatermark = findViewById(R.id.tv_watermark);
        mLlShowOpneIcon = findViewById(R.id.ift_show_open_icon);
        mLlShowOpne = findViewById(R.id.ll_show_open);
        // The false tag matches mShowOpenFlag's initial false, so the watermark starts off.
        mLlShowOpne.setTag(false);

        mDefaultColor = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color);
        mGrayColor = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.color_dcdcdc);
        mLlShowOpne.setOnClickListener(this);
        findViewById(R.id.ll_share_weixin).setOnClickListener(this);
        findViewById(R.id.ll_download).setOnClickListener(this);
        findViewById(R.id.player_view).setOnClickListener(this);
        findViewById(R.id.ll_shadow).setOnClickListener(this);
        findViewById(R.id.iv_page_back).setOnClickListener(v -> {
            finish();
        });
        mExoPlayerView.setUseController(false);
        mExoPlayerView.requestFocus();
        mExoPlayerView.setPlaybackPreparer(this);
        exoPlayService = new ExoPlayService(this);
        // A saved state restores the player instead of reinitialising it from url.
        initVideo(savedInstanceState, url, false);

        // 营销人信息
        UserInfoService service = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        // Without a user service, mPhone, mUserName and mCompanyName stay null and the watermark
        // label keeps its layout text.
        if (service != null) {
            IUserInfoStandard userInfo = service.getUserInfo();
            mPhone = userInfo.getPhone(); // 营销人手机号
            mUserName = userInfo.getUserName(); // 营销人名称
            // shopInfo.shopName
            Object shopInfo = service.getUserInfoValue("shopInfo");
            // Round-tripping through JSON reads shopName whatever concrete type getUserInfoValue
            // returns.
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(shopInfo));
            mCompanyName = jsonObject == null ? null : (String) jsonObject.get("shopName");
            mTvWatermark.setText(mCompanyName + "\n（" + mUserName + "）" + mPhone);
        }
    }

    private void initVideo(Bundle savedInstanceState, String url, boolean forceReCreate) {
        if (savedInstanceState != null) {
            exoPlayService.getSavedInstanceState(savedInstanceState);
        } else {
            exoPlayService.init(url, forceReCreate);
        }

        Utils.isWifiNetwork(this);
        exoPlayService.setPlayStateChangeListener(new ExoPlayService.PlayStateChangeListener() {
            @Override
            public void onPlayStateChange(int state) {
                // Only READY and BUFFERING toggle the spinner; other states leave it as it is.
                switch (state) {
                    case Player.STATE_READY:
                        mProgressBar.setVisibility(View.GONE);
                        break;

                    case Player.STATE_BUFFERING:
                        mProgressBar.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPlayError(int playErrorType) {
                // 仅记录播放错误
                Log.v("APP_LOG", "play error type:" + playErrorType);
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPositionInfo, Player.PositionInfo newPositionInfo, int reason) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_shadow) {
            // The tag holds the state this click switches away from. false hides the icon and
            // clears the overlay; true shows the icon over a translucent dark background.
            boolean showPlayIcon = (boolean) mLlShadow.getTag();
            if (exoPlayService != null) {
                exoPlayService.setPlayPause(!showPlayIcon);
            }
            if (!showPlayIcon) {
                mIvPlayIcon.setVisibility(View.INVISIBLE);
                mLlShadow.setBackgroundColor(Color.TRANSPARENT);
            } else {
                mIvPlayIcon.setVisibility(View.VISIBLE);
                mLlShadow.setBackgroundColor(Color.parseColor("#80000000"));
            }
            mLlShadow.setTag(!showPlayIcon);
        } else if (id == R.id.ll_show_open) {
            // 处理显示网店水印开关逻辑
            // false->打开
            boolean showFlag = (boolean) mLlShowOpne.getTag();
            // download() and doDownload() read mShowOpenFlag, not the tag, so both must change
            // together.
            mShowOpenFlag = !showFlag;
            if (!showFlag) {
                mLlShowOpneIcon.setTextColor(mDefaultColor);
                mLlShowOpneIcon.setTextImg2("e91a");
                mTvWatermark.setVisibility(View.VISIBLE);
            } else {
                mLlShowOpneIcon.setTextColor(mGrayColor);
                mLlShowOpneIcon.setTextImg2("e621");
                mTvWatermark.setVisibility(View.GONE);
            }
            mLlShowOpne.setTag(mShowOpenFlag);
        } else if (v.getId() == R.id.ll_share_weixin) {
            // 微信分享
            mOpenWechat = true;
            download();
        } else if (v.getId() == R.id.ll_download) {
            // 下载
            mOpenWechat = false;
            download();
        }
    }

    private void openWechat() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("weixin://");
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Skips work when the requested variant is already saved: the plain video when the watermark
     * is off, or the watermarked one when it is on. Otherwise the count is reported and the
     * processing dialog starts the work.
     */
    private void download() {
        // 已下载过不带水印的视频
        if (mNormalDownloadSuccess) {
            // 不需要水印
            if (!mShowOpenFlag) {
                downloadHint();
                return;
            }
            // 已经带水印
            if (mDownloadWatermarkSuccess) {
                downloadHint();
                return;
            }
        } else {
            // 直接下载带水印的
            if (mShowOpenFlag) {
                if (mDownloadWatermarkSuccess) {
                    downloadHint();
                    return;
                }
            }
        }
        // This runs on every real processing attempt, including repeats after a failure.
        addPublicityVideoUsedCount();
        // The dialog's cancel action only raises mCancleDownload. Work starts in onShow so the
        // dialog exists before any progress update reaches it.
        mProcessingDialog = new CustomProgressDialog(PublicityVideoPreviewActivity.this, () -> mCancleDownload = true) {
            @Override
            protected void onShow() {
                super.onShow();
                doDownload();
            }
        };
        new XPopup.Builder(PublicityVideoPreviewActivity.this)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .moveUpToKeyboard(false) //是否移动到软键盘上面
                .autoFocusEditText(false) //是否让弹窗内的EditText自动获取焦点
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(mProcessingDialog)
                .show();
    }

    private void downloadHint() {
        UIUtils.showToastShort("当前视频已保存到系统相册");
        if (mOpenWechat) {
            openWechat();
        }
    }

    private void doDownload() {
        mProcessingDialog.setHint("下载视频中");
        mCancleDownload = false;
        // If a watermark is wanted and a file from an earlier download still exists, the network
        // is skipped. Editing cannot be stopped through mCancleDownload, so the cancel button is
        // hidden.
        if (mShowOpenFlag && !TextUtils.isEmpty(mVideoLocalPath)) {
            File file = new File(mVideoLocalPath);
            if (file.exists()) {
                mProcessingDialog.hideCancleBtn();
                mProcessingDialog.setHint("开始视频水印添加");
                initEnditVideo(mVideoLocalPath);
                return;
            }
        }
        ThreadManager.getLongPool().execute(() -> {
            String downLoadUrl = url;
            HttpParams httpParams = new HttpParams();
            InputStream inputStream = BizNetworkHelp.getInstance().downloadHttp(downLoadUrl, httpParams, new ProgressResponseListener() {
                @Override
                public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                    // Download progress as a percentage. With a watermark it fills only the first
                    // half, e.g. 5MB of 10MB gives 50, shown as 25. Editing then takes over from
                    // 51.
                    float progress = bytesRead * 1.0f / contentLength * 100f;
                    if (!mCancleDownload) {
                        // 需要加水印时下载只占一半进度
                        if (mShowOpenFlag) {
                            progress /= 2f;
                        }
                        mProcessingDialog.setProgress((int) progress);
                    }
                }
            });
            try {
                // Cancellation is checked only after downloadHttp returns; a cancelled stream is
                // never written.
                if (mCancleDownload || isFinishing()) {
                    runOnUiThread(() -> mProcessingDialog.dismiss());
                } else if (inputStream != null) {
                    // A fixed name in the external cache: each download overwrites it, and
                    // onDestroy deletes it.
                    mVideoLocalPath = UIUtils.getContext().getExternalCacheDir().getPath() + File.separator + "test.mp4";
                    Source source = Okio.source(inputStream); // 待读取的视频流
                    BufferedSink sink = Okio.buffer(Okio.sink(new File(mVideoLocalPath)));// 要写入的文件
                    sink.writeAll(source);
                    FileUtil.closeIO(sink);
                    // Without a watermark the raw file goes straight to the gallery. The success
                    // flag is set on the UI thread, where download() reads it.
                    if (!mShowOpenFlag) {
                        try {
                            File file = new File(mVideoLocalPath);
                            if (!FileUtil.saveImageToPictures(new FileInputStream(file), "video/mp4")) {
                                throw new IOException("保存失败");
                            }
                            runOnUiThread(() -> {
                                mProcessingDialog.dismiss();
                                UIUtils.showToastShort("视频已保存到系统相册");
                                mNormalDownloadSuccess = true;
                                if (mOpenWechat) {
                                    openWechat();
                                }
                            });
                        } catch (Exception e) {
                            runOnUiThread(() -> {
                                mProcessingDialog.dismiss();
                                UIUtils.showToastShort("下载视频异常，请重试！");
                                mNormalDownloadSuccess = false;
                            });
                        }
                    } else {
                        // initEnditVideo touches views and builds the editor, so it is posted to
                        // the UI thread.
                        runOnUiThread(() -> {
                            mProcessingDialog.hideCancleBtn();
                            mProcessingDialog.setHint("开始视频水印添加");
                            initEnditVideo(mVideoLocalPath);
                        });
                    }
                }
            } catch (IOException e) {
                new File(mVideoLocalPath).delete();
                runOnUiThread(() -> {
                    mProcessingDialog.dismiss();
                    UIUtils.showToastShort("下载视频异常，请重试！");
                });
            }
        });
    }

    /**
     * Prepares the editor, puts the frame at the current playback position over the preview as a
     * cover, overlays the text watermark bottom-left for the whole clip, and starts saving to
     * test1.mp4 after a delay.
     */
    private void initEnditVideo(String currentPlayVideoPath) {
        mProcessingDialog.setProgress(55);
        // 设置surfaceview宽高
        ViewGroup.LayoutParams layoutParams1 = mPreviewView.getLayoutParams();
        layoutParams1.width = UIUtils.getScreenWidth() - UIUtils.dip2px(63) * 2;
        layoutParams1.height = layoutParams1.width * 443 / 249;
        mPreviewView.setLayoutParams(layoutParams1);
        // 视频编辑
        mMp4path = currentPlayVideoPath;
        // 视频编辑
        mMediaFile = new PLMediaFile(mMp4path);
        mVideoDurationMs = mMediaFile.getDurationMs();
        // The cover uses the player's current position so it shows the frame the user was
        // watching.
        long timelineMs = exoPlayService.mSimpleExoPlayer.getCurrentPosition();
        PLVideoFrame plVideoFrame = mMediaFile.getVideoFrameByTime(timelineMs, true);
        layoutParams1 = mIvCover.getLayoutParams();
        layoutParams1.width = UIUtils.getScreenWidth() - UIUtils.dip2px(63) * 2;
        layoutParams1.height = layoutParams1.width * 443 / 249;
        mIvCover.setLayoutParams(layoutParams1);
        mIvCover.setImageBitmap(plVideoFrame.toBitmap());
        mIvCover.setVisibility(View.VISIBLE);
        //视频编辑参数
        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(mMp4path);
        setting.setDestFilepath(getExternalCacheDir().getPath() + File.separator + "test1.mp4");
        setting.setGifPreviewEnabled(false);
        //视频编码参数
        PLVideoEncodeSetting encodeSetting = new PLVideoEncodeSetting(this);
        // The output keeps the source bitrate and dimensions.
        encodeSetting.setEncodingBitrate(mMediaFile.getVideoBitrate());
        encodeSetting.setPreferredEncodingSize(mMediaFile.getVideoWidth(), mMediaFile.getVideoHeight());
        //短视频编辑对象
        mShortVideoEditor = new PLShortVideoEditor(mPreviewView);
        //配置相应参数
        mShortVideoEditor.setVideoEditSetting(setting);
        mShortVideoEditor.setVideoSaveListener(this);
        mShortVideoEditor.setVideoEncodeSetting(encodeSetting);
        mMixDuration = mShortVideoEditor.getDurationMs();
        // 添加水印
        mWatermarkTextView = new PLTextView(this);
        mWatermarkTextView.setText(mCompanyName + "\n（" + mUserName + "）" + mPhone);
        mWatermarkTextView.setTextSize(12);
        mWatermarkTextView.setTextColor(Color.BLACK);
        mShortVideoEditor.addTextView(mWatermarkTextView); //添加文字水印
        // Timeline 0..mMixDuration keeps the watermark visible for the whole video.
        mShortVideoEditor.setViewTimeline(mWatermarkTextView, 0, mMixDuration); //控制文字水印显示的时间段
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWatermarkTextView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.leftMargin = UIUtils.getDip10();
        layoutParams.bottomMargin = UIUtils.getDip10();
        mWatermarkTextView.setLayoutParams(layoutParams);
        // Saving starts 2000ms after setup, not at once.
        UIUtils.postDelayed(() -> mShortVideoEditor.save(), 2000);
        // All 20 updates are posted with the same 90ms delay, so they fire in order almost
        // together. They step through 51..70, where onProgressUpdate's range begins.
        for (int i = 0; i < 20; i++) {
            int progress = i + 51;
            UIUtils.postDelayed(() -> mProcessingDialog.setProgress(progress), 90);
        }
    }

    private void setMediaPlayer() {
        exoPlayService.initializePlayer(mExoPlayerView);
    }

    @Override
    public void preparePlayback() {
        setMediaPlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Below API 24 the player is created in onResume and released in onPause; from 24 on,
        // onStart and onStop are used.
        if (Util.SDK_INT > 23) {
            setMediaPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also re-creates the player when onStart did not leave it initialised.
        if (Util.SDK_INT <= 23 || !exoPlayService.initialized()) {
            setMediaPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            exoPlayService.releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            exoPlayService.releasePlayer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is captured before saving so a restored player resumes there.
        exoPlayService.updateStartPosition();
        exoPlayService.saveInstanceState(outState);
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        // 视频处理成功
        Log.i("APP_LOG", "save edit success filePath: " + filePath);
        // 98 marks editing done; 100 follows the gallery copy. onProgressUpdate never reaches 98.
        mProcessingDialog.setProgress(98);
        ThreadManager.getShortPool().execute(() -> {
            boolean isSuccess = false;
            try {
                FileInputStream inputStream = new FileInputStream(new File(filePath));
                isSuccess = FileUtil.saveImageToPictures(inputStream, "video/mp4");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mProcessingDialog.setProgress(100);
            boolean finalIsSuccess = isSuccess;
            UIUtils.runInMainThread(() -> {
                mProcessingDialog.dismiss();
                if (finalIsSuccess) {
                    // The edited file is deleted only after a successful gallery copy.
                    // mDownloadWatermarkSuccess then lets later taps skip straight to
                    // downloadHint.
                    new File(filePath).delete();
                    UIUtils.showToastShort("视频已保存到系统相册");
                    mShortVideoEditor.removeView(mWatermarkTextView);
                    mPreviewView.setVisibility(View.GONE);
                    mIvCover.setVisibility(View.INVISIBLE);
                    mDownloadWatermarkSuccess = true;
                    if (mOpenWechat) {
                        openWechat();
                    }
                }
            });
        });

    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        // The editor's callback thread is not assumed to be the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                UIUtils.showToastShort("添加视频水印异常：" + errorCode + "请重试");
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        mProcessingDialog.dismiss();
        if (mMediaFile != null) {
            try {
                mMediaFile.release();
            } catch (Exception e) {

            } finally {
                mMediaFile = null;
            }
        }
    }

    @Override
    public void onProgressUpdate(float percentage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 视频编辑进度
                int percent = (int) (percentage * 100 * 0.3) + 70;
                if (percent < 98) {
                    mProcessingDialog.setProgress(percent);
                }
            }
        });
    }

    /**
     * 投放视频使用次数+1
     */
    private void addPublicityVideoUsedCount() {
        // No data means no id, so nothing is reported.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            // Only "id" from data is sent. Parse errors and the server's answer are ignored, so
            // counting never blocks saving.
            Map<String, Object> paramsMap = new HashMap<>(1);
            JSONObject jsonObject = JSON.parseObject(data);
            Object id = jsonObject.get("id");
            paramsMap.put("id", id);
            RetrofitServiceManager.getInstance()
                    .create(INativeActionApiService.class)
                    .addPublicityVideoUsedCount(RetrofitServiceManager.getInstance().getRequestBody(paramsMap))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse response) {

                        }

                        @Override
                        public void onFail(String errMsg) {

                        }
                    });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 下载的视频删除
        if (!TextUtils.isEmpty(mVideoLocalPath)) {
            File file1 = new File(mVideoLocalPath);
            if (file1.exists()) {
                file1.delete();
            }
        }
        if (mMediaFile != null) {
            try {
                mMediaFile.release();
            } catch (Exception e) {

            } finally {
                mMediaFile = null;
            }
        }
    }
}
