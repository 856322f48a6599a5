package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.multimedia.play.ExoPlayService;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.util.UIUtils;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

/**
 * 说明：视频放大预览
 **/
public class AuntPreviewVideoHolder extends BaseHolder<List<String>> implements PlaybackPreparer {

    private ProgressBar mProgressBar;//视频播放loading
    private PlayerView mExoPlayerView;//视频播放控制
    private ExoPlayService exoPlayService;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_preview_video;
    }

    @Override
    protected void initViewConfig() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mExoPlayerView = (PlayerView) findViewById(R.id.player_view);
        mExoPlayerView.requestFocus();
        mExoPlayerView.setPlaybackPreparer(this);
        mExoPlayerView.hideController();
        findViewById(com.bm001.arena.basis.R.id.ll_time_bar).setVisibility(View.GONE);
    }

    @Override
    public void refreshView() {
        // The player service is created once, on the first non-empty data. Later refreshes do not
        // reload the video.
        if (exoPlayService == null && data != null && !data.isEmpty()) {
            exoPlayService = new ExoPlayService(UIUtils.getContext());
            initVideo();
            setMediaPlayer();
        }
    }

    /**
     * PlayerView calls this when playback needs preparing again, for example after the player went
     * idle. It re-attaches the player to the view.
     */
    @Override
    public void preparePlayback() {
        setMediaPlayer();
    }

    private void initVideo() {
        exoPlayService.init(data, 0, false);
        exoPlayService.setPlayStateChangeListener(new ExoPlayService.PlayStateChangeListener() {
            @Override
            public void onPlayStateChange(int playbackState) {
                // The loading bar shows while buffering and hides once ready. Other states leave
                // it as it is.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        mProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_READY:
                        Log.i("APP_LOG", "视频开始播放");
                        mProgressBar.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlayError(int errorType) {
                Log.v("APP_LOG", "play error type:" + errorType);
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

            }
        });
    }

    private void setMediaPlayer() {
        exoPlayService.initializePlayer(mExoPlayerView);
    }

    //region 页面生命周期
    public void onPause() {
        // On API 23 and below the player is released on pause. Above that it is released on stop,
        // so it keeps playing while visible in multi-window. Both need refreshView to have created
        // the service first.
        if (Util.SDK_INT <= 23) {
            exoPlayService.releasePlayer();
        }
    }

    public void onStop() {
        if (Util.SDK_INT > 23) {
            exoPlayService.releasePlayer();
        }
    }
}
