package com.bm001.arena.service;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.log.LogUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Wraps one SimpleExoPlayer. Call init before initializePlayer. releasePlayer keeps the playback
 * position and track parameters so a later initializePlayer resumes where playback stopped.
 */
public class ExoPlayService {

    private Context mContext;
    private SimpleExoPlayer mSimpleExoPlayer;

    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private TrackGroupArray lastSeenTrackGroupArray;

    private MediaSource mediaSource;
    private DataSource.Factory mediaDataSourceFactory;
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    private static final String KEY_AUTO_PLAY = "auto_play";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";
    private boolean startAutoPlay;
    private int startWindow;
    private long startPosition;

    private Uri mediaUri;
    private PlayStateChangeListener playStateChangeListener;

    static {
        // This cookie handler is shared by the whole process and accepts cookies only from the
        // server that set them.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public interface PlayStateChangeListener {
        void onPlayError(int errorType);
        void onPlayStateChange(int playState);
    }

    public ExoPlayService(Context mContext) {
        this.mContext = mContext;
    }

    public void init(String videoUri, boolean startPlay) {
        mediaUri = Uri.parse(videoUri);
        startAutoPlay = startPlay;
        mediaDataSourceFactory = buildDataSourceFactory(true);
        // Compared by reference, so the default handler is installed once and not replaced on
        // every init.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
        clearStartPosition();
        mediaSource = null;
    }

    public void initializePlayer() {
        initializePlayer(null);
    }

    /**
     * The player is built only on the first call; later calls reuse it and just seek and prepare
     * again. Returns the player, which is also attached to playerView when one is given.
     */
    public SimpleExoPlayer initializePlayer(PlayerView playerView) {
        if (mSimpleExoPlayer == null) {
            // 创建track选择器
            BandwidthMeter bandWidthMeter = new DefaultBandwidthMeter();
            ExoTrackSelection.Factory videoTackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mContext);

            trackSelector = new DefaultTrackSelector(videoTackSelectionFactory);
            trackSelector.setParameters(trackSelectorParameters);
            lastSeenTrackGroupArray = null;
            //创建player
            mSimpleExoPlayer = new SimpleExoPlayer.Builder(mContext, renderersFactory).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
            //添加播放事件监听器
            mSimpleExoPlayer.addListener(new PlayerEventListener());
            //是否自动播放
            mSimpleExoPlayer.setPlayWhenReady(startAutoPlay);
            //绑定UI
            if (playerView != null) {
                playerView.setPlayer(mSimpleExoPlayer);
            }
        }
        if (mediaSource == null) {
            // 通过url构建播放源
            mediaSource = buildMediaSource(mediaUri);
        }
        // startWindow is INDEX_UNSET after clearStartPosition, meaning start at the default
        // position; any other value resumes from the saved window and position.
        boolean haveStartPosition = startWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            mSimpleExoPlayer.seekTo(startWindow, startPosition);
        }
        //设置播放源，并准备播放资源
        mSimpleExoPlayer.prepare(mediaSource, !haveStartPosition, false);
        return this.mSimpleExoPlayer;
    }

    /**
     * Expects a Bundle written by saveInstanceState. Missing keys read as false, 0 and 0, which
     * means window 0, position 0, with autoplay off.
     */
    public void getSavedInstanceState(Bundle savedInstanceState) {
        startAutoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY);
        startWindow = savedInstanceState.getInt(KEY_WINDOW);
        startPosition = savedInstanceState.getLong(KEY_POSITION);
    }

    public void saveInstanceState(Bundle outState) {
        // Takes a snapshot from the live player first, so the saved values reflect the current
        // playback.
        updateTrackSelectorParameters();
        updateStartPosition();
        outState.putBoolean(KEY_AUTO_PLAY, startAutoPlay);
        outState.putInt(KEY_WINDOW, startWindow);
        outState.putLong(KEY_POSITION, startPosition);
    }

    private MediaSource buildMediaSource(Uri uri) {
        return buildMediaSource(uri, null);
    }

    public boolean initialized() {
        return mSimpleExoPlayer != null;
    }

    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        // The type is inferred from the URI; any type not listed below throws
        // IllegalStateException.
        @C.ContentType int type = Util.inferContentType(uri);
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_DASH:
                // The manifest loader uses a factory without the bandwidth meter, so manifest
                // requests are not counted in the bandwidth estimate.
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory), buildDataSourceFactory(false)).createMediaSource(uri);
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory), buildDataSourceFactory(false)).createMediaSource(uri);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        return mediaSource;
    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        String userAgent = Util.getUserAgent(mContext, AppUtils.getAppName(mContext));
        // Default connect and read timeouts are used; the final true allows redirects between http
        // and https.
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        return new DefaultDataSourceFactory(mContext, useBandwidthMeter ? BANDWIDTH_METER : null, httpDataSourceFactory);
    }

    //判断错误是否因播放位置落后于直播窗口
    private boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        // Walks the whole cause chain, because the live-window error may be wrapped in other
        // exceptions.
        for (Throwable cause = e.getSourceException(); cause != null; cause = cause.getCause()) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
        }
        return false;
    }

    /**
     * Precondition: initializePlayer has run and releasePlayer has not been called since;
     * otherwise mSimpleExoPlayer is null.
     */
    public void setPlayPause(boolean play) {
        this.mSimpleExoPlayer.setPlayWhenReady(play);
    }

    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            LogUtils.i("onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady) + " playbackState = " + playbackState);
            switch (playbackState) {
                case Player.STATE_ENDED:
                    // When playback ends, the player is paused and rewound to 0, so the next play
                    // starts from the beginning.
                    setPlayPause(false);
                    //播放结束后暂停并回到开头
                    mSimpleExoPlayer.seekTo(0);
                    break;
            }
            // The listener is notified only while playWhenReady is true; state changes while
            // paused are not reported.
            if(playStateChangeListener != null && playWhenReady){
                playStateChangeListener.onPlayStateChange(playbackState);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            updateStartPosition();
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // When playback falls behind the live window, the saved position is dropped and the
            // existing player is prepared again at the live default position.
            if (isBehindLiveWindow(e)) {
                clearStartPosition();
                initializePlayer();
            } else {
                updateStartPosition();
            }
            // The listener receives the error type in both cases, after the position has been
            // handled.
            if(playStateChangeListener != null){
                playStateChangeListener.onPlayError(e.type);
            }
        }

        @Override
        @SuppressWarnings("ReferenceEquality")
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            //track改变时的情形
            if (trackGroups != lastSeenTrackGroupArray) {
                lastSeenTrackGroupArray = trackGroups;
            }
        }

    }

    public void updateStartPosition() {
        if (mSimpleExoPlayer != null) {
            startAutoPlay = mSimpleExoPlayer.getPlayWhenReady();
            startWindow = mSimpleExoPlayer.getCurrentWindowIndex();
            // Clamps a negative content position to 0.
            startPosition = Math.max(0, mSimpleExoPlayer.getContentPosition());
        }
    }

    public void clearStartPosition() {
        // Resets to autoplay at the default start: INDEX_UNSET for the window and TIME_UNSET for
        // the position.
        startAutoPlay = true;
        startWindow = C.INDEX_UNSET;
        startPosition = C.TIME_UNSET;
    }

    public void releasePlayer() {
        if (mSimpleExoPlayer != null) {
            // Parameters and position must be captured before release, because the player
            // reference is set to null right after.
            updateTrackSelectorParameters();
            updateStartPosition();
            mSimpleExoPlayer.release();
            mSimpleExoPlayer = null;
            mediaSource = null;
            trackSelector = null;
        }
    }

    public void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    public void setPlayStateChangeListener(PlayStateChangeListener playStateChangeListener) {
        this.playStateChangeListener = playStateChangeListener;
    }
}
