package com.bm001.arena.android.action.lelink;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.action.lelink.manager.CastManager;
import com.bm001.arena.android.action.lelink.manager.DeviceManager;
import com.bm001.arena.android.action.lelink.manager.ICustomLelinkPlayerListener;
import com.bm001.arena.android.action.lelink.manager.PushManager;
import com.bm001.arena.android.action.lelink.util.Utils;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.basis.R;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.multimedia.play.ExoPlayService;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.message.MyRunnable;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页面
 */
public class LelinkActivity extends ArenaBaseActivity implements PlaybackPreparer, View.OnClickListener {
    /**
     * The generated injector fills this from the "videoJson" extra, and it is public so the
     * injector can assign it.
     */
    public String videoJson;
    public List<LelinkMediaInfo> mLelinkMediaInfoList;
    /**
     * This is the item index being cast. It moves with the local player and with auto-advance in
     * onCompletion.
     */
    public int playIndex;
    /**
     * 是否启动lelink
     */
    public boolean usedLelink;
    /**
     * 0 means not started, 1 means bound for scanning, and 2 means attached to a cast that already
     * existed. onResume re-attaches only while this is not 2.
     */
    private int mLelinkSourceSDKInitFlag;
    private List<LelinkServiceInfo> mDevicesList = new ArrayList<>();
    private long mStartScanDevicesTime;
    private Runnable mScanDevicesCallback;
    private boolean mScanDevicesFlag;
    private NetworkReceiver mNetworkReceiver;

    public boolean fullScreenPlay;

    private TextView mTvTitle;
    private TextView mTvVideoDesc;
    private ImageView mIvPageBack;
    private TextView mTvSwitchPlaySpeed;

    private View mIvFullScreenPlay;
    private View mIvFullPlay;
    private View mStartLelingBtn;
    private View mLlTitle;
    private LinearLayout mRlLelinkPushShadow;
    private TextView mTvWifInfo;
    ProgressBar mProgressBar;
    private ImageView mIvPlayBtn;
    private TextView mTvLelinkStateHint;
    private TextView mTvPosition;
    private TextView mTvDuration;
    private DefaultTimeBar mTimeBar;
    private boolean mFullScreenPlayFalg;
    private boolean mOpenDevicesFlag;
    private boolean mEnableLelink;
    /**
     * This is the local player's window index. It can lag behind playIndex while a cast
     * auto-advances.
     */
    private int mVideoCurrentPlayIndex;//保存视频播放的索引
    private long mCurrentLelinkPlayPosition;
    private LelinkMediaInfo mCurrentLelinkMediaInfo;
    public LelinkServiceInfo mSelectDevicesInfo;
    private boolean mVideoReday;//视频准备完毕
    private String[] mPlaySpeeds = {"0.5X", "0.75X", "1.0X", "1.25X", "1.5X", "1.75X", "2.0X"};
    PlayerView mExoPlayerView;
    private ExoPlayService exoPlayService;
    private boolean mCheckLastConnectDevicesFlag;
    private boolean mLelinkBtnShow;
    private int mStartPlayIndex;
    private String mLelinkAppId = "YOUR_LELINK_APP_ID";
    private String mLelinkAppSecret = "YOUR_LELINK_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bm001.arena.android.action.R.layout.activity_lelink);
        if (fullScreenPlay) {
            setFullScreen();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        //初始化播放的课程
        if (!TextUtils.isEmpty(videoJson)) {
            // Each entry's url becomes one playlist window, and list order gives the window index.
            mLelinkMediaInfoList = JSON.parseArray(videoJson, LelinkMediaInfo.class);
        }
        if (mLelinkMediaInfoList != null && mLelinkMediaInfoList.size() != 0) {
            // playIndex must be below the list size, or get throws.
            mCurrentLelinkMediaInfo = mLelinkMediaInfoList.get(playIndex);
            mStartPlayIndex = mVideoCurrentPlayIndex = playIndex;
        }
        if (mCurrentLelinkMediaInfo != null
                && !TextUtils.isEmpty(mCurrentLelinkMediaInfo.title)) {
            mTvTitle = findViewById(com.bm001.arena.android.action.R.id.tv_title);
        }
        mTvVideoDesc = findViewById(com.bm001.arena.android.action.R.id.tv_video_desc);
        if (mTvTitle != null) {
            showTitleInfo();
        }
        mLlTitle = findViewById(com.bm001.arena.android.action.R.id.ll_title);
        mProgressBar = findViewById(com.bm001.arena.android.action.R.id.progressBar);
        mExoPlayerView = findViewById(com.bm001.arena.android.action.R.id.player_view);
        mIvPageBack = findViewById(com.bm001.arena.android.action.R.id.iv_page_back);
        mTvSwitchPlaySpeed = findViewById(com.bm001.arena.android.action.R.id.tv_switch_play_speed);
        mIvPageBack.setOnClickListener(this);
        // Tag 2 selects "1.0X" in mPlaySpeeds, so the first tap switches to "1.25X".
        mTvSwitchPlaySpeed.setTag(2);
        mTvSwitchPlaySpeed.setOnClickListener(this);
        // mStartLelingBtn is not assigned yet. The branches that touch it depend on
        // mLelinkBtnShow, which stays false until playback is ready.
        fullScreenPlayConfig(fullScreenPlay);
        mIvFullScreenPlay = findViewById(R.id.iv_switch_full_play);
        mIvFullScreenPlay.setTag(fullScreenPlay);
        mIvFullScreenPlay.setOnClickListener(this);
        if (fullScreenPlay) {
            mIvFullScreenPlay.setVisibility(View.GONE);
        }
        mExoPlayerView.requestFocus();
        mExoPlayerView.setPlaybackPreparer(this);
        exoPlayService = new ExoPlayService(this);

        mEnableLelink = isEnableLelink();
        boolean isMobileNetwork = Utils.isMobileNetwork(this);
        // Autoplay requires a non-mobile network and no running cast. On mobile, the dialog below
        // lets the user start playback.
        boolean startAutoPlay = !isMobileNetwork && PushManager.getInstance().getPushDevicesInfo() == null;

        // An entry without a url takes the url currently being cast, so the local player and
        // startPlayMedia have an address.
        if (mCurrentLelinkMediaInfo != null &&
                TextUtils.isEmpty(mCurrentLelinkMediaInfo.url) && PushManager.getInstance().getPushDevicesInfo() != null) {
            mCurrentLelinkMediaInfo.url = PushManager.getInstance().getPushPlayUrl();
        }
        initVideo(savedInstanceState, mVideoCurrentPlayIndex, startAutoPlay);
        initView();
        mLelinkSourceSDKInitFlag = 0;
        initSDK(0);
        if (isMobileNetwork) {
            // "Continue" resumes only if not already playing. Exceptions from a released player
            // are swallowed.
            MessageManager.showDialog(0, "提示", "您当前正在使用移动网络，继续播放将消耗流量", new MyRunnable() {
                @Override
                public void run() {
                    try {
                        if (!exoPlayService.mSimpleExoPlayer.getPlayWhenReady()) {
                            exoPlayService.setPlayPause(true);
                        }
                    } catch (Exception e) {
                    }
                }
            }, "继续播放", true, new MyRunnable() {
                @Override
                public void run() {

                }
            }, "停止播放");
        }
    }

    /**
     * This returns false only while a cast is active and the cast list's entry at playIndex has a
     * different url from this page's entry, meaning the cast came from another list. It returns
     * true when nothing is casting or playIndex lies past the cast list.
     */
    private boolean checkCurrentVideoListValid() {
        List<LelinkMediaInfo> pushLelinkMediaInfoList = PushManager.getInstance().getLelinkMediaInfoList();

        if (PushManager.getInstance().getPushDevicesInfo() != null && pushLelinkMediaInfoList != null && playIndex < pushLelinkMediaInfoList.size()) {
            LelinkMediaInfo pushLelinkMediaInfo = pushLelinkMediaInfoList.get(playIndex);
            LelinkMediaInfo currentLelinkMediaInfo = mLelinkMediaInfoList.get(playIndex);
            if (!pushLelinkMediaInfo.url.equals(currentLelinkMediaInfo.url)) {
                return false;
            }
        }
        return true;
    }



    /**
     * Validity is checked before PushManager.finish(), so the comparison uses the cast state as it
     * was while casting. The local player is then moved to the cast's position.
     */
    private void pushPlayEnd() {
        boolean currentVideoListValid = checkCurrentVideoListValid();
        PushManager.getInstance().finish();
        mRlLelinkPushShadow.setVisibility(View.GONE);
        mStartLelingBtn.setVisibility(View.VISIBLE);
        if (currentVideoListValid && exoPlayService.mSimpleExoPlayer != null) {
            // With one item, only the position changes. With several, the local player also jumps
            // to the window the cast reached, and mVideoCurrentPlayIndex follows playIndex.
            if (mLelinkMediaInfoList.size() == 1) {
                exoPlayService.mSimpleExoPlayer.seekTo(mCurrentLelinkPlayPosition);
            } else {
                mVideoCurrentPlayIndex = playIndex;
                exoPlayService.mSimpleExoPlayer.seekTo(mVideoCurrentPlayIndex, mCurrentLelinkPlayPosition);
            }
        }
    }

    private void showTitleInfo() {
        if (mTvTitle != null) {
            mTvTitle.setText(!TextUtils.isEmpty(mCurrentLelinkMediaInfo.title) ? mCurrentLelinkMediaInfo.title : "预览视频");
        }
        if (!TextUtils.isEmpty(mCurrentLelinkMediaInfo.desc)) {
            mTvVideoDesc.setText(mCurrentLelinkMediaInfo.desc);
        }
    }

    /**
     * With saved state, the player restores from the bundle, and index and startAutoPlay are not
     * used.
     */
    private void initVideo(Bundle savedInstanceState, int index, boolean startAutoPlay) {
        if (savedInstanceState != null) {
            exoPlayService.getSavedInstanceState(savedInstanceState);
        } else {
            List<String> playList = new ArrayList<>(mLelinkMediaInfoList.size());
            for (LelinkMediaInfo lelinkMediaInfo : mLelinkMediaInfoList) {
                playList.add(lelinkMediaInfo.url);
            }
            exoPlayService.init(playList, index, startAutoPlay);
        }
        // Wi-Fi state is read once here. Later network changes show the button through
        // mUIListener.onNetChanged.
        boolean isWifi = Utils.isWifiNetwork(this);
        exoPlayService.setPlayStateChangeListener(new ExoPlayService.PlayStateChangeListener() {
            @Override
            public void onPlayStateChange(int playbackState) {
                switch (playbackState) {
                    case Player.STATE_ENDED:
                        UIUtils.showToastShort("播放结束，去看看其他内容吧~");
                        break;
                    case Player.STATE_READY:
                        Log.i("BM001_LOG", "视频开始播放");
                        mProgressBar.setVisibility(View.GONE);
                        refreshVideoPlayIndex();
                        setProgress(0);
                        mVideoReday = true;
                        // the controller stays visible when playback was paused for an ongoing cast
                        boolean hideController = true;
                        // While a cast runs, the local player is paused once ready so the two do
                        // not play together. The controller stays shown in that case.
                        if (mEnableLelink) {
                            if (PushManager.getInstance().getPushDevicesInfo() != null) {
                                try {
                                    if (exoPlayService.mSimpleExoPlayer.getPlayWhenReady()) {
                                        exoPlayService.setPlayPause(false);
                                        hideController = false;
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // The cast button appears only on Wi-Fi, when nothing is casting, and
                            // when it is not already visible. mLelinkBtnShow lets the full-screen
                            // toggle hide and restore it.
                            if (isWifi && mStartLelingBtn.getVisibility() != View.VISIBLE && PushManager.getInstance().getPushDevicesInfo() == null) {
                                mStartLelingBtn.setVisibility(View.VISIBLE);
                                mLelinkBtnShow = true;
                            }
                        }
                        if (startAutoPlay && hideController) {
                            mExoPlayerView.hideController();
                        }
                        break;
                    case Player.STATE_BUFFERING:
                        mProgressBar.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPlayError(int type) {
                Log.v("BM001_LOG", "play error type:" + type);
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                refreshVideoPlayIndex();
                // A toast appears only on a window change to a window other than the first or the
                // starting one. mCurrentLelinkMediaInfo was already moved to the new item by the
                // call above.
                if (oldPosition.windowIndex != newPosition.windowIndex && newPosition.windowIndex != 0 && newPosition.windowIndex != mStartPlayIndex) {
                    UIUtils.showToastShort("开始为您播放下一课：" + mCurrentLelinkMediaInfo.desc);
                }
            }
        });
    }

    private void refreshVideoPlayIndex() {
        this.mVideoCurrentPlayIndex = exoPlayService.mSimpleExoPlayer.getCurrentWindowIndex();

        // playIndex follows the local player, so a cast started after an auto-advance pushes the
        // item currently on screen.
        this.playIndex = mVideoCurrentPlayIndex;
        mCurrentLelinkMediaInfo = mLelinkMediaInfoList.get(mVideoCurrentPlayIndex);
        showTitleInfo();
        Log.i("BM001_LOG", "当前播放视频索引" + mVideoCurrentPlayIndex);
    }

    private void fullScreenPlayConfig(boolean fullScreen) {
        ViewGroup.LayoutParams playerViewLayoutParams = mExoPlayerView.getLayoutParams();
        if (fullScreen) {
            setFullScreen();
            mIvPageBack.setVisibility(View.VISIBLE);
            mTvSwitchPlaySpeed.setVisibility(View.VISIBLE);
            if (mLelinkBtnShow) {
                mStartLelingBtn.setVisibility(View.GONE);
            }
            mLlTitle.setVisibility(View.GONE);

            playerViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            quitFullScreen();
            mIvPageBack.setVisibility(View.GONE);
            mTvSwitchPlaySpeed.setVisibility(View.GONE);
            if (mLelinkBtnShow) {
                mStartLelingBtn.setVisibility(View.VISIBLE);
            }
            mLlTitle.setVisibility(View.VISIBLE);
            playerViewLayoutParams.width = UIUtils.getScreenWidth();
            // The height is 16:9 of the width with integer division: 1080 gives 607.
            playerViewLayoutParams.height = playerViewLayoutParams.width * 9 / 16;
        }
        mExoPlayerView.setLayoutParams(playerViewLayoutParams);
    }

    /**
     * This returns false whenever usedLelink was not set by the caller.
     */
    private boolean isEnableLelink() {
        if (!usedLelink) {
            return false;
        }
        boolean enableLelink = true;
        String packageName = UIUtils.getContext().getApplicationInfo().packageName;
        if ("com.bm001.ehome".equals(packageName) ||
                "com.bm001.arena".equals(packageName)) {
            enableLelink = true;
        }
        return enableLelink;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On API above 23 the player lives from onStart to onStop, and on API 23 or lower from
        // onResume to onPause. This follows the ExoPlayer lifecycle split.
        if (Util.SDK_INT > 23) {
            setMediaPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is also rebuilt when the service reports it is not initialized.
        if ((Util.SDK_INT <= 23 || !exoPlayService.initialized())) {
            setMediaPlayer();
        }
        mOpenDevicesFlag = false;
        // This re-attaches to a cast started elsewhere unless this page is already attached.
        if (PushManager.getInstance().getPushDevicesInfo() != null && mLelinkSourceSDKInitFlag != 2) {
            initSDK(1);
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
        // The start position is updated before saving, so a restored page resumes where it
        // stopped.
        exoPlayService.updateStartPosition();
        exoPlayService.saveInstanceState(outState);
    }

    private void setMediaPlayer() {
        exoPlayService.initializePlayer(mExoPlayerView);
    }

    /**
     * PlayerView calls this for a retry after a playback error. It rebuilds the player.
     */
    @Override
    public void preparePlayback() {
        setMediaPlayer();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_switch_full_play || v.getId() == com.bm001.arena.android.action.R.id.iv_full_play
                || v.getId() == com.bm001.arena.android.action.R.id.iv_page_back) {
            // The tag holds the state before this click, and is flipped at the end.
            boolean fullScreen = (Boolean) mIvFullScreenPlay.getTag();
            fullScreenPlayConfig(!fullScreen);
            // Going full screen hides the cast overlay. Leaving full screen shows it again while a
            // cast runs.
            if (!fullScreen) {
                if (PushManager.getInstance().getPushDevicesInfo() != null) {
                    mRlLelinkPushShadow.setVisibility(View.GONE);
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                if (PushManager.getInstance().getPushDevicesInfo() != null) {
                    mRlLelinkPushShadow.setVisibility(View.VISIBLE);
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mIvFullScreenPlay.setTag(!fullScreen);
            mIvFullScreenPlay.setSelected(!fullScreen);
            mIvFullPlay.setTag(false);
        } else if (v.getId() == com.bm001.arena.android.action.R.id.btn_start_lelink) {
            if (!Utils.isWifiNetwork(this)) {//无网络或移动网络都不能进行投屏
                UIUtils.showToastShort("当前网络不是WiFi，无法进行投屏");
                return;
            }
            mRlLelinkPushShadow.setVisibility(View.VISIBLE);
            mTvLelinkStateHint.setText("视频投屏中");
             {
                try {
                    if (exoPlayService.mSimpleExoPlayer.getPlayWhenReady()) {
                        exoPlayService.setPlayPause(false);
                    }
                } catch (Exception e) {
                }
            }
            // With a device already chosen, the cast starts directly. Otherwise the last used
            // device is tried before the device list.
            if (mSelectDevicesInfo != null) {
                startPlayMedia();
            } else {
                checkLastConnectDevices(true);
            }
        } else if (v.getId() == com.bm001.arena.android.action.R.id.btn_switch_devices) {
            openDevicesListPage();
        } else if (v.getId() == com.bm001.arena.android.action.R.id.btn_stop) {
            // stopPlay comes first. pushPlayEnd then returns the local player to the cast
            // position.
            LelinkSourceSDK.getInstance().stopPlay();
            pushPlayEnd();
        } else if (v.getId() == com.bm001.arena.android.action.R.id.iv_play) {
            // A null tag means no cast callback has arrived yet. It is treated as paused, so the
            // first tap resumes.
            Object tag = mIvPlayBtn.getTag();
            if (tag == null) {
                tag = new Boolean(false);
            }
            boolean isPlay = (Boolean) tag;
            if (isPlay) {
                mIvPlayBtn.setImageResource(R.drawable.video_play_icon);
                mIvPlayBtn.setTag(false);
                LelinkSourceSDK.getInstance().pause();
            } else {
                mIvPlayBtn.setImageResource(R.drawable.video_stop_icon);
                mIvPlayBtn.setTag(true);
                LelinkSourceSDK.getInstance().resume();
            }
        } else if (v.getId() == com.bm001.arena.android.action.R.id.tv_page_back) {
            finish();
        } else if (v.getId() == com.bm001.arena.android.action.R.id.tv_switch_play_speed) {
            try {
                if (exoPlayService.mSimpleExoPlayer != null) {
                    // The index wraps from 6 ("2.0X") back to 0 ("0.5X"). "1.25X" parses to 1.25,
                    // which is used for both speed and pitch.
                    int tagValue = (Integer) mTvSwitchPlaySpeed.getTag();
                    tagValue++;
                    tagValue = tagValue > mPlaySpeeds.length - 1 ? 0 : tagValue;
                    String text = mPlaySpeeds[tagValue];
                    mTvSwitchPlaySpeed.setTag(tagValue);
                    mTvSwitchPlaySpeed.setText(text);
                    text = text.replace("X", "");
                    float v1 = Float.parseFloat(text);
                    exoPlayService.mSimpleExoPlayer.setPlaybackParameters(new PlaybackParameters(v1, v1));
                }
            } catch (Exception e) {
            }
        }
    }

    private void stopLelinkPush() {
        LelinkSourceSDK.getInstance().stopPlay();
        PushManager.getInstance().finish();
        mRlLelinkPushShadow.setVisibility(View.GONE);
    }

    /**
     * The listener is detached first, so no further callbacks update this page. Then the overlay
     * is hidden and the cast button restored.
     */
    private void finishLelinkPush() {
        CastManager.getInstance().removeListener(mPushPlayListener);
        mRlLelinkPushShadow.setVisibility(View.GONE);
        PushManager.getInstance().finish();
        if (mStartLelingBtn.getVisibility() != View.VISIBLE) {
            mStartLelingBtn.setVisibility(View.VISIBLE);
        }
    }

    private void startPlayMedia() {
        if (mSelectDevicesInfo == null) {
            UIUtils.showToastShort("请选择接设备");
            return;
        }
        if (TextUtils.isEmpty(mCurrentLelinkMediaInfo.url)) {
            UIUtils.showToastShort("投屏地址不能为空");
            return;
        }

        CastManager.getInstance().addPlayerListener(mPushPlayListener);
        startPushPlay();
    }

    /**
     * Duration and start position are taken from the local player only when it shows the same item
     * as playIndex. Otherwise both stay 0 and the cast starts from the beginning.
     */
    private void startPushPlay() {
        long duration = 0;
        try {
            if (playIndex == mVideoCurrentPlayIndex && exoPlayService.mSimpleExoPlayer != null) {
                // getDuration returns milliseconds, or C.TIME_UNSET while the duration is unknown.
                // It is passed on unchanged.
                duration = exoPlayService.mSimpleExoPlayer.getDuration();
            }
        } catch (Exception e) {
        }
        int videoCurrentPlayPosition = 0;
        try {
            if (playIndex == mVideoCurrentPlayIndex) {
                long currentPosition = 0;
                if (exoPlayService.mSimpleExoPlayer != null) {
                    currentPosition = exoPlayService.mSimpleExoPlayer.getCurrentPosition();
                }
                if (currentPosition != 0) {
                    // The position is converted from milliseconds to whole seconds: 83450 ms
                    // becomes 83.
                    currentPosition = currentPosition / 1000;
                    videoCurrentPlayPosition = (int) currentPosition;
                }
            }
        } catch (Exception e) {
        }
        PushManager.getInstance().setPlayIndex(playIndex);
        PushManager.getInstance().pushPlayMedia(mCurrentLelinkMediaInfo, duration, videoCurrentPlayPosition);
    }

    /**
     * This hands the device, the whole list and the index to PushManager, so later pages can
     * compare their list against getLelinkMediaInfoList().
     */
    private void push() {
        if (mSelectDevicesInfo == null) {
            UIUtils.showToastShort("请先选择接收端设备");
            return;
        }
        DeviceManager.getInstance().setSelectInfo(mSelectDevicesInfo);

        PushManager.getInstance().setLelinkMediaInfoList(mLelinkMediaInfoList);
        PushManager.getInstance().setPlayIndex(playIndex);
        CastManager.getInstance().addPlayerListener(PushManager.getInstance().mPushListener);
        startPlayMedia();
    }

    private void openDevicesListPage() {
        // This guard stops the device page from opening twice. It is cleared in the result
        // callback and in onResume.
        if (mOpenDevicesFlag) {
            return;
        }
        mOpenDevicesFlag = true;
        setCustomActivityResult(new CustomActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                mOpenDevicesFlag = false;
                // On return, this page becomes DeviceManager's UI listener again.
                DeviceManager.getInstance().setUIListener(mUIListener);
                // 1015 matches the request code below. On cancel with no device chosen, the
                // overlay shown by the cast button is hidden.
                if (resultCode == RESULT_OK && requestCode == 1015) {
                    LelinkServiceInfo lelinkServiceInfo = data.getParcelableExtra("lelinkServiceInfo");
                    if (lelinkServiceInfo != null) {
                        mSelectDevicesInfo = lelinkServiceInfo;
                        push();
                    }
                } else if (mSelectDevicesInfo == null) {
                    mRlLelinkPushShadow.setVisibility(View.GONE);
                }
            }
        });
        Intent intent = new Intent(this, LelinkDevicesActivity.class);
        if (mSelectDevicesInfo != null) {
            // The current device uid is passed so the list page knows which device is in use.
            intent.putExtra("devicesId", mSelectDevicesInfo.getUid());
        }
        startActivityForResult(intent, 1015);
    }

    private void initView() {
        mStartLelingBtn = findViewById(com.bm001.arena.android.action.R.id.btn_start_lelink);
        mRlLelinkPushShadow = findViewById(com.bm001.arena.android.action.R.id.rl_lelink_push_shadow);
        ViewGroup.LayoutParams layoutParams = mRlLelinkPushShadow.getLayoutParams();
        layoutParams.width = UIUtils.getScreenWidth();
        // The overlay uses the same 16:9 size as the portrait player so it covers it.
        layoutParams.height = layoutParams.width * 9 / 16;
        mRlLelinkPushShadow.setLayoutParams(layoutParams);
        mTvWifInfo = findViewById(com.bm001.arena.android.action.R.id.tv_wifi_info);
        mIvPlayBtn = findViewById(com.bm001.arena.android.action.R.id.iv_play);
        mTvLelinkStateHint = findViewById(com.bm001.arena.android.action.R.id.tv_lelink_state_hint);
        mTvPosition = findViewById(com.bm001.arena.android.action.R.id.tv_position);
        mTvDuration = findViewById(com.bm001.arena.android.action.R.id.tv_duration);
        mTimeBar = findViewById(com.bm001.arena.android.action.R.id.dtb_progress);
        mTimeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                if (mSelectDevicesInfo != null) {
                    // The time bar is fed cast positions in seconds by onPositionUpdate, so the
                    // value passed to seekTo here is in seconds too. Seeking only happens while a
                    // device is selected.
                    LelinkSourceSDK.getInstance().seekTo((int) position);
                }
            }
        });
        mIvPlayBtn.setOnClickListener(this);
        mRlLelinkPushShadow.setOnClickListener(this);
        findViewById(R.id.iv_switch_full_play).setOnClickListener(this);
        mIvFullPlay = findViewById(com.bm001.arena.android.action.R.id.iv_full_play);
        mIvFullPlay.setTag(false);
        mIvFullPlay.setOnClickListener(this);
        findViewById(com.bm001.arena.android.action.R.id.btn_start_lelink).setOnClickListener(this);
        findViewById(com.bm001.arena.android.action.R.id.btn_switch_devices).setOnClickListener(this);
        findViewById(com.bm001.arena.android.action.R.id.btn_stop).setOnClickListener(this);
        findViewById(com.bm001.arena.android.action.R.id.tv_page_back).setOnClickListener(this);
    }

    /**
     * lelink sdk 初始化和启动
     *
     * @param type 0扫描设备，1后台已经创建
     */
    private void initSDK(int type) {
        // Type 0 binds the SDK with app credentials only when no cast is running. Every other call
        // reconnects to the cast device without binding, and both paths register the network
        // receiver.
        if (!mEnableLelink) {
            return;
        }
        if (type == 0 && PushManager.getInstance().getPushDevicesInfo() == null) {
            mLelinkSourceSDKInitFlag = 1;
            DeviceManager deviceManager = DeviceManager.getInstance();
            deviceManager.setUIListener(mUIListener);
            LelinkSourceSDK.getInstance().setBindSdkListener(deviceManager.getBindListener())
                    .setBrowseResultListener(deviceManager.getBrowseListener())
                    .setConnectListener(deviceManager.getConnectListener())
                    .setPlayListener(CastManager.getInstance().getLelinkPlayerListener())
                    .setSdkInitInfo(getApplicationContext(), mLelinkAppId, mLelinkAppSecret)
                    .bindSdk();
        } else {
            mLelinkSourceSDKInitFlag = 2;
            DeviceManager deviceManager = DeviceManager.getInstance();
            deviceManager.setUIListener(mUIListener);
            mRlLelinkPushShadow.setVisibility(View.VISIBLE);
            LelinkSourceSDK.getInstance().setBindSdkListener(deviceManager.getBindListener())
                    .setBrowseResultListener(deviceManager.getBrowseListener())
                    .setConnectListener(deviceManager.getConnectListener());
            mSelectDevicesInfo = PushManager.getInstance().getPushDevicesInfo();
            LelinkSourceSDK.getInstance().connect(mSelectDevicesInfo);
            CastManager.getInstance().addPlayerListener(mPushPlayListener);
        }
        initView();
        mNetworkReceiver = new NetworkReceiver();
        mNetworkReceiver.setUIListener(mUIListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetworkReceiver, filter);
    }

    /**
     * 连接上次的设备
     *
     * @param push true 推送； false 连接设备
     */
    private void checkLastConnectDevices(final boolean push) {
        // Only one last-device scan runs at a time. The flag clears when the scan callback runs,
        // or right away when no scan is started.
        if (mCheckLastConnectDevicesFlag) {
            return;
        }
        mCheckLastConnectDevicesFlag = true;
        mScanDevicesFlag = false;
        // This is the uid saved by mPushPlayListener.onLoading under the same key. When it is
        // empty, no scan is started.
        final String devicesUUID = CacheApplication.getInstance()
                .readSpCache("lelinkLastDevices", String.class, "");
        if (Utils.isWifiNetwork(this) && !TextUtils.isEmpty(devicesUUID)) {
            if (push) {
                MessageManager.showProgressDialog("搜索设备中...");
            }
            // This runs only from mUIListener.onUpdateDevices, after the timer below expires. It
            // stops browsing before looking up the saved uid, then does the UI work on the main
            // thread.
            mScanDevicesCallback = new Runnable() {
                @Override
                public void run() {
                    mCheckLastConnectDevicesFlag = false;
                    mScanDevicesFlag = true;
                    LelinkSourceSDK.getInstance().stopBrowse();
                    final LelinkServiceInfo lastDevices = getLastDevices(devicesUUID);
                    if (lastDevices != null) {
                        Log.i("BM001_LOG", "lastDevices-" + lastDevices.getUid() + lastDevices.getName());
                    }
                    // If the saved device is found, push mode casts to it and connect mode only
                    // connects. If it is not found, only push mode falls back to the device page.
                    runOnUiThread(() -> {
                        MessageManager.closeProgressDialog();
                        if (lastDevices != null) {
                            mSelectDevicesInfo = lastDevices;
                            if (push) {
                                push();
                            } else {
                                LelinkSourceSDK.getInstance().connect(mSelectDevicesInfo);
                            }
                        } else if (push) {
                            openDevicesListPage();
                        }
                    });
                }
            };
            DeviceManager deviceManager = DeviceManager.getInstance();
            deviceManager.setUIListener(mUIListener);
            // Browsing uses every discovery method the bean offers.
            BrowserConfigBean browserConfigBean = new BrowserConfigBean();
            browserConfigBean.useLelink = true;
            browserConfigBean.useDlna = true;
            browserConfigBean.useBLE = true;
            browserConfigBean.useSonic = true;
            LelinkSourceSDK.getInstance().startBrowse(browserConfigBean);
        } else {
            mCheckLastConnectDevicesFlag = false;
            if (push) {
                openDevicesListPage();
            }
        }
    }

    /**
     * This is a linear search by uid in the last reported device list. It returns null when the
     * device was not seen.
     */
    private LelinkServiceInfo getLastDevices(String devicesUUID) {
        if (mDevicesList != null) {
            for (LelinkServiceInfo info : mDevicesList) {
                if (info != null && devicesUUID.equals(info.getUid())) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If nothing is casting, playback stops and the SDK is unbound. While a cast runs, it is
        // left playing and only this page's listener is detached.
        if (isEnableLelink()) {
            LelinkSourceSDK.getInstance().stopBrowse();
            if (PushManager.getInstance().getPushDevicesInfo() == null) {
                LelinkSourceSDK.getInstance().stopPlay();
                LelinkSourceSDK.getInstance().unBindSdk();
            } else {
                CastManager.getInstance().removeListener(mPushPlayListener);
            }
            if (mNetworkReceiver != null) {
                unregisterReceiver(mNetworkReceiver);
                mNetworkReceiver = null;
            }
        }
    }

    /**
     * 全屏播放
     */
    private void setFullScreen() {
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN is cleared through the attributes, and FLAG_LAYOUT_NO_LIMITS is cleared
        // as well.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private final ILelinkPlayerListener mPushPlayListener = new ICustomLelinkPlayerListener() {

        @Override
        public String getFlag() {
            // This returns "LelinkActivity", identifying this listener to CastManager.
            return LelinkActivity.this.getClass().getSimpleName();
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            Log.i("BM001_LOG", "mPushListener onPositionUpdate:" + duration + "/" + position);
            runOnUiThread(() -> {
                if (mTimeBar != null) {
                    mTimeBar.setPosition(position);
                    mTimeBar.setDuration(duration);
                    // The cast SDK reports positions in seconds, and this field is kept in
                    // milliseconds for the local player's seekTo: 95 becomes 95000.
                    mCurrentLelinkPlayPosition = position * 1000;
                    mTvPosition.setText(DateUtil.getTime((int) (position)));
                    mTvDuration.setText(DateUtil.getTime((int) (duration)));
                    // If no onStart has arrived yet, the first update marks the cast as playing.
                    if (mIvPlayBtn.getTag() == null) {
                        mIvPlayBtn.setTag(true);
                    }
                    // The hint is filled only when empty. When the cast came from another list,
                    // the cast item's title is appended.
                    if (TextUtils.isEmpty(mTvLelinkStateHint.getText().toString()) && mSelectDevicesInfo != null) {
                        String text = "正在“" + mSelectDevicesInfo.getName() + "”上播放";
                        if (!checkCurrentVideoListValid()) {
                            LelinkMediaInfo info = PushManager.getInstance().getPushLelinkMediaInfo();
                            if (info != null) {
                                text += "\n" + info.title;
                            }
                        }
                        mTvLelinkStateHint.setText(text);
                    }
                }
            });
        }

        @Override
        public void onSeekComplete(int i) {

        }

        @Override
        public void onLoading() {
            Log.i("BM001_LOG", "mPushListener onLoading");
            UIUtils.showToastShort("开始加载");
            // This stores the uid that checkLastConnectDevices later looks for. mSelectDevicesInfo
            // must be non-null when loading starts.
            CacheApplication.getInstance().refreshSpCache("lelinkLastDevices",
                    String.class, mSelectDevicesInfo.getUid(),
                    false);
            runOnUiThread(() -> {
                // Only the first loading, while the overlay is hidden, shows it and pauses the
                // local player.
                if (!isFinishing() && mRlLelinkPushShadow.getVisibility() != View.VISIBLE) {
                    if (isFinishing()) {
                        return;
                    }
                    mRlLelinkPushShadow.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    setProgress(0);
                    try {
                        exoPlayService.setPlayPause(false);
                    } catch (Exception e) {
                    }
                }
            });
        }

        @Override
        public void onStart() {
            Log.i("BM001_LOG", "mPushListener onStart");
            UIUtils.showToastShort("开始播放");
            if (mSelectDevicesInfo != null) {
                // Recording the device makes getPushDevicesInfo() non-null, which many branches
                // here treat as "a cast is running".
                PushManager.getInstance().setPushDevicesInfo(mSelectDevicesInfo);
            }
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    PushManager.getInstance().setPlayIndex(playIndex);
                    mCurrentLelinkPlayPosition = 0;
                    if (mIvPlayBtn != null) {
                        mIvPlayBtn.setTag(true);
                        mIvPlayBtn.setImageResource(R.drawable.video_stop_icon);
                    }
                    if (mTvLelinkStateHint != null && mSelectDevicesInfo != null) {
                        mTvLelinkStateHint.setText("正在“" + mSelectDevicesInfo.getName() + "”上播放");
                    }
                }
            });
        }

        @Override
        public void onPause() {
            Log.i("BM001_LOG", "mPushListener onPause");
            UIUtils.showToastShort("暂停播放");
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    if (mIvPlayBtn != null) {
                        mIvPlayBtn.setImageResource(R.drawable.video_play_icon);
                        mIvPlayBtn.setTag(false);
                    }
                }
            });
        }

        @Override
        public void onInfo(int i, int i1) {
            Log.i("BM001_LOG", "mPushListener onInfo:" + i + "/" + i1);
        }

        @Override
        public void onInfo(int i, String s) {
            Log.i("BM001_LOG", "mPushListener onInfo:" + i + "/" + s);
            // Only info code 16 is surfaced. Its string is shown as the current rate.
            if (i == 16) {
                UIUtils.showToastShort("当前倍率是:" + s);
            }
        }

        @Override
        public void onVolumeChanged(float v) {

        }

        @Override
        public void onCompletion() {
            Log.i("BM001_LOG", "mPushListener onCompletion");
            UIUtils.showToastShort("播放完成");
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                    if (mTvPosition != null) {
                        mTvPosition.setText("00:00");
                    }
                    if (mTimeBar != null) {
                        mTimeBar.setPosition(0);
                    }
                    // Auto-advance happens only when this page's list matches the cast and holds
                    // more than one item. For example, with size 3 and playIndex 2, the index
                    // becomes 3 and the cast is finished.
                    boolean valid = checkCurrentVideoListValid();
                    if (!valid) {
                        LelinkMediaInfo info = PushManager.getInstance().getPushLelinkMediaInfo();
                        if (info != null) {
                            UIUtils.showToastShort(info.title + "-" + info.desc + "播放完成");
                        }
                    }
                    if (valid && mLelinkMediaInfoList.size() > 1) {
                        playIndex = playIndex + 1;
                        if (playIndex > mLelinkMediaInfoList.size() - 1) {
                            finishLelinkPush();
                        } else {
                            playIndex = playIndex > mLelinkMediaInfoList.size() - 1 ? 0 : playIndex;
                            mCurrentLelinkMediaInfo = mLelinkMediaInfoList.get(playIndex);
                            showTitleInfo();
                            Log.i("BM001_LOG", "自动推送下一个-" + playIndex);
                            UIUtils.showToastShort("自动投屏下个视频：" + mCurrentLelinkMediaInfo.desc);
                            startPushPlay();
                        }
                    } else {
                        finishLelinkPush();
                    }
        });
        }

        @Override
        public void onError(int i, int i1) {
            String msg = null;
            // The second code picks the message, and -2 and 0 share one.
            switch (i1) {
                case -2:
                case 0:
                    msg = "SDK认证失败";
                    break;
                case 210004:
                    msg = "接收端不在线";
                    break;
                case 210011:
                    msg = "网络通讯异常";
                    break;
                case 211026:
                    msg = "请输入密码";
                    break;
                default:
                    msg = "未知异常";
            }
            if (TextUtils.isEmpty(msg)) {
                msg = "推送 onError " + i + "/" + i1;
            }
            Log.i("BM001_LOG", "mPushListener onError:" + msg);
            UIUtils.showToastShort(msg);
            // The listener is detached before reopening the device page. startPlayMedia adds it
            // again on the next attempt.
            CastManager.getInstance().removeListener(mPushPlayListener);
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                openDevicesListPage();
                if (mTvLelinkStateHint != null) {
                    mTvLelinkStateHint.setText("投屏失败");
                }
            });
        }

        @Override
        public void onStop() {
            Log.i("BM001_LOG", "mPushListener onStop");
            UIUtils.showToastShort("播放停止");
            // When the cast stops, the listener is detached and the local player resumes from the
            // cast position.
            CastManager.getInstance().removeListener(mPushPlayListener);
            runOnUiThread(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        pushPlayEnd();
                    }
            );
        }
    };

    private final IUIUpdateListener mUIListener = new IUIUpdateListener() {
        @Override
        public void onUpdateDevices(List<LelinkServiceInfo> list) {
            // This is set on the first report and never reset, so any later scan on this
            // page is timed from that first report.
            if (mStartScanDevicesTime == 0) {
                mStartScanDevicesTime = SystemClock.uptimeMillis();
            }
            // Empty or null reports keep the previous device list.
            if (list != null && list.size() != 0) {
                mDevicesList.clear();
                mDevicesList.addAll(list);
            }
            // The callback runs once, after updates have spanned more than 5000 ms. It is cleared
            // before posting, so later updates cannot run it a second time.
            if (((SystemClock.uptimeMillis() - mStartScanDevicesTime) > 5000) && mScanDevicesCallback != null && !mScanDevicesFlag) {
                mScanDevicesFlag = true;
                final Runnable callback = mScanDevicesCallback;
                mScanDevicesCallback = null;
                runOnUiThread(callback);
            }
        }

        @Override
        public void onConnect(LelinkServiceInfo mConnectInfo) {

        }

        @Override
        public void onDisconnect(LelinkServiceInfo mConnectInfo) {

        }

        @Override
        public void onBindSuccess() {

        }

        @Override
        public void onNetChanged() {
            UIUtils.runInMainThread(() -> {
                String networkName = Utils.getNetWorkName(LelinkActivity.this.getApplicationContext());
                String wifiInfo = "WiFi:";
                wifiInfo += networkName;
                wifiInfo += "\n";
                wifiInfo += Utils.getIP(getApplicationContext());
                mTvWifInfo.setText(wifiInfo);
                // This shows the cast button again once the video is ready, the network passes
                // checkWifiNetwork, and nothing is casting.
                if (mEnableLelink && mVideoReday && Utils.checkWifiNetwork(networkName)
                        && mStartLelingBtn.getVisibility() != View.VISIBLE && PushManager.getInstance().getPushDevicesInfo() == null) {
                    mStartLelingBtn.setVisibility(View.VISIBLE);
                }
            });
        }
    };

}
