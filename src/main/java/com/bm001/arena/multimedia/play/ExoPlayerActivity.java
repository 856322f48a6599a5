package com.bm001.arena.multimedia.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm001.arena.basis.R;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

/**
 * description ：用exoplayer作为网络或多媒体资源的播放器，支持全屏.
 */
@Deprecated
public class ExoPlayerActivity extends Activity implements PlaybackPreparer, View.OnClickListener {

    private String mVideoPath = "";

    ProgressBar mProgressBar; // 进度条的view
    PlayerView mExoPlayerView; // exoplayer的view

    private ExoPlayService exoPlayService;
    private boolean mFullScreen;

    /**
     * Playback speed steps. The index is kept as the view tag and starts at 2, which is "1.0X".
     */
    private String[] mPlaySpeeds = {"0.5X", "0.75X", "1.0X", "1.25X", "1.5X", "1.75X", "2.0X"};
    private TextView mTvSwitchPlaySpeed;
    private View mIvFullScreenPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mVideoPath = bundle.getString("video_path");
            mFullScreen = bundle.getBoolean("full_screen");
        }
        // Full-screen mode locks landscape; otherwise rotation follows the sensor.
        if (mFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        setContentView(R.layout.activity_exo_player);

        mProgressBar = findViewById(R.id.progressBar);
        mExoPlayerView = findViewById(R.id.player_view);
        mTvSwitchPlaySpeed = findViewById(R.id.tv_switch_play_speed);
        mTvSwitchPlaySpeed.setTag(2);//默认1X
        mTvSwitchPlaySpeed.setOnClickListener(this);
        findViewById(R.id.picture_left_back).setOnClickListener(this);

        mIvFullScreenPlay = findViewById(R.id.iv_switch_full_play);
        // The tag holds whether the view is in landscape. onConfigurationChanged and the toggle
        // click keep it up to date.
        mIvFullScreenPlay.setTag(false);
        mIvFullScreenPlay.setOnClickListener(this);

        mExoPlayerView.requestFocus();
        mExoPlayerView.setPlaybackPreparer(this);

        exoPlayService = new ExoPlayService(this);
        // After recreation, window, position and autoplay come from the bundle, and init is not
        // called.
        if (savedInstanceState != null) {
            exoPlayService.getSavedInstanceState(savedInstanceState);
        } else {
            exoPlayService.init(mVideoPath, true);
        }


        exoPlayService.setPlayStateChangeListener(new ExoPlayService.PlayStateChangeListener() {
            @Override
            public void onPlayStateChange(int playbackState) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        mProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_READY:
                        mProgressBar.setVisibility(View.GONE);
                        setProgress(0);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlayError(int type) {
                Log.v("ExoPlayerActivity", "play error type:" + type);
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                                                Player.PositionInfo newPosition, int reason) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23, the player is created in onStart and released in onStop, so it keeps
        // playing while visible in multi-window. At 23 and below this happens in onResume and
        // onPause.
        if (Util.SDK_INT > 23) {
            setMediaPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also creates the player if the one made in onStart is missing.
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
        exoPlayService.updateStartPosition();
        exoPlayService.saveInstanceState(outState);
    }

    private void setMediaPlayer() {
        exoPlayService.initializePlayer(mExoPlayerView);
    }

    @Override
    public void preparePlayback() {
        setMediaPlayer();
    }

    /**
     * 普通播放模式.
     */
    public static void actionStart(Context context, String path) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra("video_path", path);
        context.startActivity(intent);
    }

    /**
     * 强制横屏播放模式.
     */
    public static void actionStartByFullScreen(Context context, String path) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra("video_path", path);
        intent.putExtra("full_screen", true);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null == newConfig) {
            return;
        }
        // Keeps the toggle tag and its selected look in step with the actual orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIvFullScreenPlay.setTag(true);
            mIvFullScreenPlay.setSelected(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIvFullScreenPlay.setTag(false);
            mIvFullScreenPlay.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picture_left_back) {
            finish();
        } else if (v.getId() == R.id.tv_switch_play_speed) {
            if (null != exoPlayService.mSimpleExoPlayer) {
                //切换视频倍速播放
                try {
                    int index = (int) mTvSwitchPlaySpeed.getTag();
                    index++;
                    // Wraps after the last step. For example, tag 6 ("2.0X") goes to 7, which is
                    // past the end, so it returns to 0 ("0.5X").
                    index = index > (mPlaySpeeds.length - 1) ? 0 : index;
                    String playSpeedDesc = mPlaySpeeds[index];
                    mTvSwitchPlaySpeed.setTag(index);
                    mTvSwitchPlaySpeed.setText(playSpeedDesc);

                    // "1.25X" becomes 1.25f; the same value is passed as the second argument of
                    // PlaybackParameters.
                    float speedValue = Float.parseFloat(playSpeedDesc.replace("X", ""));
                    exoPlayService.mSimpleExoPlayer.setPlaybackParameters(
                            new PlaybackParameters(speedValue, speedValue));
                } catch (Exception e) {
                }
            }
        } else if (v.getId() == R.id.iv_switch_full_play) {
            // In forced full-screen mode the toggle closes the screen instead of rotating.
            if (mFullScreen) {
                finish();
                return;
            }
            //切换竖屏/全屏播放
            boolean isFull = (boolean) mIvFullScreenPlay.getTag();
            if (!isFull) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mIvFullScreenPlay.setTag(!isFull);
            mIvFullScreenPlay.setSelected(!isFull);
        }
    }
}
