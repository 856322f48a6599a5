package com.bm001.arena.multimedia.play;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * description ：播放器引擎类.
 */
public class ExoPlayService {

    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";
    private static final String KEY_AUTO_PLAY = "auto_play";

    /**
     * One cookie store shared by every instance. It only keeps cookies for the host that set them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * One bandwidth meter shared by all players in the process.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private Context mContext;
    private DataSource.Factory mediaDataSourceFactory;
    public SimpleExoPlayer mSimpleExoPlayer;
    private List<String> pathList;

    private boolean startAutoPlay;
    private int startWindow;
    private long startPosition;
    private TrackGroupArray lastSeenTrackGroupArray;
    private PlayStateChangeListener playStateChangeListener;

    private TrackSelector trackSelector;
    private MediaSource mediaSource;

    public ExoPlayService(Context context) {
        mContext = context;
    }

    /**
     * Single-URL form. C.INDEX_UNSET means no seek, so playback starts at the player's default
     * position.
     */
    public void init(String uri, boolean startAutoPlay) {
        List<String> urls = new ArrayList<>(1);
        urls.add(uri);
        init(urls, C.INDEX_UNSET, startAutoPlay);
    }

    /**
     * @param uris           播放的视频url地址.
     * @param startWindow    可以传 （C.INDEX_UNSET）
     * @param startAutoPlay  //是否自动播放.
     */
    public void init(List<String> uris, int startWindow, boolean startAutoPlay) {
        // Only stores settings and drops the old source; the player itself is built in initializePlayer. Resets
        // startPosition so an old position is not reused for the new list.
        pathList = uris;
        this.startWindow = startWindow;
        this.startAutoPlay = startAutoPlay;

        mediaDataSourceFactory = buildDataSourceFactory(true);
        // Sets the process-wide default cookie handler, skipping the call if it is already set.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        startPosition = C.TIME_UNSET;
        mediaSource = null;
    }

    public void initializePlayer() {
        initializePlayer(null);
    }


    /**
     * 初始化播放器.
     */
    public SimpleExoPlayer initializePlayer(PlayerView playerView) {
        // The player is built only once, and the media source once per init. Later calls, e.g. after an error or
        // from the activity lifecycle, reuse them and only set the source again and prepare.
        if (mSimpleExoPlayer == null) {
            lastSeenTrackGroupArray = null;

            mSimpleExoPlayer = new SimpleExoPlayer.Builder(mContext).build();
            trackSelector = mSimpleExoPlayer.getTrackSelector();

            mSimpleExoPlayer.addListener(new PlayerEventListener());
            mSimpleExoPlayer.setPlayWhenReady(startAutoPlay);

            if (playerView != null) {
                playerView.setPlayer(mSimpleExoPlayer);
            }
        }

        if (mediaSource == null) {

            // All URLs go into one playlist, one window per URL. A null list gives an empty
            // source.
            ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();
            if (pathList != null) {
                for (String uri : pathList) {
                    concatenatingMediaSource.addMediaSource(buildMediaSource(Uri.parse(uri)));
                }
            }
            mediaSource = concatenatingMediaSource;
        }

        // Seeking before setMediaSource, with resetPosition false, keeps the saved window and
        // position. Without a saved window the player starts at the default position.
        boolean isSeek = startWindow != C.INDEX_UNSET;
        if (isSeek) {
            mSimpleExoPlayer.seekTo(startWindow, startPosition);
        }
        mSimpleExoPlayer.setMediaSource(mediaSource, !isSeek);
        mSimpleExoPlayer.prepare();
        return mSimpleExoPlayer;
    }

    /**
     * Restores what saveInstanceState wrote; the bundle must not be null.
     */
    public void getSavedInstanceState(Bundle savedInstanceState) {
        startAutoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY);
        startWindow = savedInstanceState.getInt(KEY_WINDOW);
        startPosition = savedInstanceState.getLong(KEY_POSITION);
    }

    public void saveInstanceState(Bundle outState) {
        // Takes the live position first, so the saved values are current.
        updateStartPosition();
        outState.putBoolean(KEY_AUTO_PLAY, startAutoPlay);
        outState.putInt(KEY_WINDOW, startWindow);
        outState.putLong(KEY_POSITION, startPosition);
    }

    /**
     * The media kind is inferred from the URI alone; there is no extension override.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return buildMediaSource(uri, null);
    }


    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // Manifest-based sources (DASH, SmoothStreaming) load manifests without the bandwidth
        // meter; media chunks use the metered factory. Any other inferred type throws, and the
        // exception leaves initializePlayer.
        int type = Util.inferContentType(uri);
        switch (type) {
            case 0: // DASH
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false)).createMediaSource(uri);

            case 1: // SmoothStreaming
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false)).createMediaSource(uri);

            case 2: // HLS
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);

            case 4: // 普通文件
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);

            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }


    /**
     * Label used in the user agent. Returns null if the package cannot be found.
     */
    public String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The default factory also serves local, asset and content URIs; only network URIs go through
     * the HTTP factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        factory.setUserAgent(Util.getUserAgent(mContext, getAppName(mContext)));
        return new DefaultDataSourceFactory(mContext, useBandwidthMeter ? BANDWIDTH_METER : null,factory);
    }

    /**
     * Only source errors count. The whole cause chain is searched, because the live-window
     * exception may be wrapped.
     */
    private boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getCause();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Requires initializePlayer to have run; the player field is null before that and after
     * releasePlayer.
     */
    public void setPlayPause(boolean play) {
        mSimpleExoPlayer.setPlayWhenReady(play);
    }

    /**
     * 更新播放位置
     */
    public void updateStartPosition() {
        if (null != mSimpleExoPlayer) {
            startAutoPlay = mSimpleExoPlayer.getPlayWhenReady();
            startWindow = mSimpleExoPlayer.getCurrentWindowIndex();
            // Clamped at 0 so that a negative position is never saved.
            startPosition = Math.max(0, mSimpleExoPlayer.getContentPosition());
        }
    }


    public void releasePlayer() {
        if (mSimpleExoPlayer != null) {
            // Saves the position before release, so the next initializePlayer resumes from there.
            updateStartPosition();
            mSimpleExoPlayer.release();
            mSimpleExoPlayer = null;
            mediaSource = null;
            trackSelector = null;
        }
    }

    /**
     * Back to the start values: autoplay on, no seek, default position.
     */
    public void clearStartPosition() {
        startAutoPlay = true;
        startWindow = C.INDEX_UNSET;
        startPosition = C.TIME_UNSET;
    }


    public boolean initialized() {
        return mSimpleExoPlayer != null;
    }

    public boolean isRelease() {
        return null == mSimpleExoPlayer;
    }

    private class PlayerEventListener implements Player.Listener {

        @Override
        public void onPlaybackStateChanged(int state) {
            // At the end, pauses and rewinds the current window to 0. Pressing play then replays
            // it instead of staying in the ended state.
            if (state == Player.STATE_ENDED) {
                setPlayPause(false);
                mSimpleExoPlayer.seekTo(0);
            }
            if (playStateChangeListener != null) {
                playStateChangeListener.onPlayStateChange(state);
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
            Log.i("ExoPlayService", "onPlayerStateChanged: playWhenReady = " + playWhenReady + " playbackState = " + playbackState);
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            int index = mSimpleExoPlayer.getCurrentWindowIndex();
            Log.i("ExoPlayService", "当前播放视频索引" + index);
            if (playStateChangeListener != null) {
                playStateChangeListener.onPositionDiscontinuity(oldPosition, newPosition, reason);
            }
            // Saves the new window and position after every jump, e.g. when moving to the next
            // playlist item.
            updateStartPosition();
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {

            // When playback falls behind a live window, it restarts at the live default position
            // on the same player. For other errors it only records the position.
            if (isBehindLiveWindow(e)) {
                clearStartPosition();
                initializePlayer();
            } else {
                updateStartPosition();
            }
            if (playStateChangeListener != null) {
                playStateChangeListener.onPlayError(e.type);
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            if (trackGroups != lastSeenTrackGroupArray) {
                lastSeenTrackGroupArray = trackGroups;
            }
        }
    }

    public interface PlayStateChangeListener {
        void onPlayStateChange(int playbackState);

        void onPlayError(int type);

        void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                                     Player.PositionInfo newPosition, int reason);
    }

    public void setPlayStateChangeListener(PlayStateChangeListener playStateChangeListener) {
        this.playStateChangeListener = playStateChangeListener;
    }
}
