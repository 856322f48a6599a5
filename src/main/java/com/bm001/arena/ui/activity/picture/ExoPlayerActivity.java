package com.bm001.arena.ui.activity.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm001.arena.R;
import com.bm001.arena.service.ExoPlayService;
import com.bm001.arena.util.log.LogUtils;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

/**
 * Full-screen video player for a local or network path passed as "video_path"; playback state
 * lives in ExoPlayService.
 */
public class ExoPlayerActivity extends Activity implements PlaybackPreparer {
    @BindView(R.id.player_view)
    PlayerView mExoPlayerView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private String mVideoPath = "";
    private ExoPlayService exoPlayService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The sensor orientation lets rotation recreate the activity, which is why the state is
        // saved and restored below.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.activity_exo_player);
        ButterKnife.bind(this);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mVideoPath = mBundle.getString("video_path");
        }
        mExoPlayerView.requestFocus();
        mExoPlayerView.setPlaybackPreparer(this);

        exoPlayService = new ExoPlayService(this);

        // After recreation the saved state is restored instead of starting from the path again.
        if (savedInstanceState != null) {
            exoPlayService.getSavedInstanceState(savedInstanceState);
        } else {
            exoPlayService.init(mVideoPath, true);
        }

        exoPlayService.setPlayStateChangeListener(new ExoPlayService.PlayStateChangeListener() {
            @Override
            public void onPlayStateChange(int playState) {
                switch (playState) {
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_BUFFERING:
                        mProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_READY:
                        mProgressBar.setVisibility(View.GONE);
                        // On READY the progress bar hides and the window's progress value is reset
                        // to 0.
                        setProgress(0);
                        break;
                    case Player.STATE_ENDED:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlayError(int errorType) {
                LogUtils.v("play error type:" + errorType);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player lives from onStart to onStop so it keeps showing in
        // multi-window; at 23 and below it lives from onResume to onPause.
        if (Util.SDK_INT > 23) {
            setMediaPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also starts the player if onStart did not leave it initialized.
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

    @OnClick(R.id.go_close)
    public void onBackClicked() {
        this.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Track selection and position are refreshed first so the saved bundle holds the current
        // playback point.
        exoPlayService.updateTrackSelectorParameters();
        exoPlayService.updateStartPosition();
        exoPlayService.saveInstanceState(outState);
    }

    /**
     * 加载本地或网络视频
     */
    private void setMediaPlayer() {
        exoPlayService.initializePlayer(mExoPlayerView);
    }

    @Override
    public void preparePlayback() {
        setMediaPlayer();
    }

    public static void actionStart(Context context, String videoPath) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra("video_path", videoPath);
        context.startActivity(intent);
    }
}
