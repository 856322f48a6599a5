/*
 * Backs a React Native video component with Android's VideoView. Each prop setter on the manager
 * writes a field of the ReactVideoView and then calls applyPaused or applyVolume. Props can arrive
 * before the MediaPlayer is prepared, so the view keeps them as state and its prepared listener
 * applies looping, volume and paused once the player exists. Load, end, error and seek are
 * reported back to JS as direct events addressed by the view's id. The audio-noisy receiver is
 * registered only while the view is attached to a window.
 */
package com.bm001.arena.rn.pg.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

/**
 * "RCTVideo": a VideoView in an AspectRatioFrameLayout. Props src {uri}, paused, repeat, muted,
 * volume, seek (s), resizeMode (contain/cover/stretch); events onVideoLoadStart, onVideoLoad,
 * onVideoEnd, onVideoError, onVideoSeek. It pauses when audio becomes noisy.
 */
public class ReactVideoViewManager extends SimpleViewManager<ReactVideoViewManager.ReactVideoView> {
    /**
     * Each name is exported below as a direct event whose JS prop has the same name.
     */
    private static final String[] EVENTS = {"onVideoLoadStart", "onVideoLoad", "onVideoEnd", "onVideoError", "onVideoSeek"};

    @Override
    public String getName() {
        return "RCTVideo";
    }

    @Override
    protected ReactVideoView createViewInstance(ThemedReactContext reactContext) {
        return new ReactVideoView(reactContext);
    }

    @Override
    public void onDropViewInstance(ReactVideoView view) {
        super.onDropViewInstance(view);
        // Stops playback when React Native drops the view, so a removed video does not keep
        // playing.
        view.mVideoView.stopPlayback();
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (String event : EVENTS) {
            // For example, the native event "onVideoEnd" is delivered to the JS prop onVideoEnd.
            builder.put(event, MapBuilder.of("registrationName", event));
        }
        return builder.build();
    }

    @ReactProp(name = "src")
    public void setSrc(ReactVideoView view, ReadableMap src) {
        // A missing or empty uri is ignored, so the current source keeps playing and no load-start
        // event is sent.
        String uri = src != null && src.hasKey("uri") ? src.getString("uri") : null;
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        view.sendEvent("onVideoLoadStart", null);
        view.mVideoView.setVideoURI(Uri.parse(uri));
        // start() may be called here before the media is prepared; the prepared listener calls
        // applyPaused again once it is ready.
        view.applyPaused();
    }

    @ReactProp(name = "paused")
    public void setPaused(ReactVideoView view, boolean paused) {
        view.mPaused = paused;
        view.applyPaused();
    }

    @ReactProp(name = "repeat")
    public void setRepeat(ReactVideoView view, boolean repeat) {
        // Only stored: looping is applied in the prepared listener, so a change takes effect when
        // the next source is prepared.
        view.mRepeat = repeat;
    }

    @ReactProp(name = "muted")
    public void setMuted(ReactVideoView view, boolean muted) {
        view.mMuted = muted;
        // Has no effect before the first prepare, because mMediaPlayer is still null; the prepared
        // listener applies the stored value then.
        view.applyVolume();
    }

    @ReactProp(name = "volume", defaultFloat = 1f)
    public void setVolume(ReactVideoView view, float volume) {
        view.mVolume = volume;
        view.applyVolume();
    }

    @ReactProp(name = "seek")
    public void setSeek(ReactVideoView view, float seconds) {
        WritableMap map = Arguments.createMap();
        // The position is read before seekTo, so the event carries where playback was. For
        // example, at 12.5 s a seek to 30 sends currentTime 12.5 and seekTime 30.
        map.putDouble("currentTime", view.mVideoView.getCurrentPosition() / 1000.0);
        map.putDouble("seekTime", seconds);
        // Seconds are turned into whole milliseconds by truncation: 1.2345 s becomes 1234 ms.
        view.mVideoView.seekTo((int) (seconds * 1000));
        view.sendEvent("onVideoSeek", map);
    }

    /**
     * Null and unknown modes fall through to 0, the same as contain.
     */
    @ReactProp(name = "resizeMode")
    public void setResizeMode(ReactVideoView view, String resizeMode) {
        // contain = fit (0), stretch = fill (3), cover = zoom (4)
        view.mFrame.setResizeMode("cover".equals(resizeMode) ? 4 : "stretch".equals(resizeMode) ? 3 : 0);
    }

    /**
     * The root view handed to React Native is a FrameLayout holding an AspectRatioFrameLayout,
     * which wraps the VideoView. Its fields are package-visible so the manager's setters can write
     * them directly.
     */
    public static class ReactVideoView extends FrameLayout implements BecomingNoisyListener {
        final AspectRatioFrameLayout mFrame;
        final VideoView mVideoView;
        /**
         * Set only in the prepared listener, so it is null until the first source has been
         * prepared.
         */
        private MediaPlayer mMediaPlayer;
        boolean mPaused;
        boolean mRepeat;
        boolean mMuted;
        /**
         * Starts at full volume, matching the defaultFloat of the volume prop.
         */
        float mVolume = 1f;
        private final BroadcastReceiver mNoisyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onAudioBecomingNoisy();
            }
        };

        public ReactVideoView(ThemedReactContext context) {
            super(context);
            mFrame = new AspectRatioFrameLayout(context);
            mVideoView = new VideoView(context);
            mFrame.addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(mFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            // Runs each time a source finishes preparing. It stores the player, applies repeat and
            // volume as set so far, sizes the frame and reports onVideoLoad. Paused is applied
            // last, so playback starts only after JS has been told the video loaded.
            mVideoView.setOnPreparedListener(mp -> {
                mMediaPlayer = mp;
                mp.setLooping(mRepeat);
                applyVolume();
                // Guards against dividing by zero when the media has no video track; a 1920×1080
                // video gives a ratio of about 1.78.
                if (mp.getVideoHeight() > 0) {
                    mFrame.setAspectRatio((float) mp.getVideoWidth() / mp.getVideoHeight());
                }
                WritableMap naturalSize = Arguments.createMap();
                naturalSize.putInt("width", mp.getVideoWidth());
                naturalSize.putInt("height", mp.getVideoHeight());
                WritableMap map = Arguments.createMap();
                // MediaPlayer reports milliseconds; JS receives seconds, so 90500 becomes 90.5.
                map.putDouble("duration", mp.getDuration() / 1000.0);
                map.putDouble("currentTime", mp.getCurrentPosition() / 1000.0);
                map.putMap("naturalSize", naturalSize);
                sendEvent("onVideoLoad", map);
                applyPaused();
            });
            mVideoView.setOnCompletionListener(mp -> sendEvent("onVideoEnd", null));
            mVideoView.setOnErrorListener((mp, what, extra) -> {
                WritableMap error = Arguments.createMap();
                error.putInt("what", what);
                error.putInt("extra", extra);
                WritableMap map = Arguments.createMap();
                map.putMap("error", error);
                sendEvent("onVideoError", map);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            });
        }

        void applyPaused() {
            if (mPaused) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
        }

        void applyVolume() {
            if (mMediaPlayer != null) {
                // Muted wins over the volume prop: a volume of 0.6 while muted sets 0 on both
                // channels.
                float volume = mMuted ? 0f : mVolume;
                // setVolume throws IllegalStateException when the player is in an invalid state;
                // the call is dropped silently.
                try {
                    mMediaPlayer.setVolume(volume, volume);
                } catch (IllegalStateException e) {
                }
            }
        }

        /**
         * The cast holds because the view was built with a ThemedReactContext. The event goes to
         * this view's React-assigned id, and a null map becomes an empty one.
         */
        void sendEvent(String event, WritableMap map) {
            ((ReactContext) getContext()).getJSModule(RCTEventEmitter.class)
                    .receiveEvent(getId(), event, map == null ? Arguments.createMap() : map);
        }

        @Override
        public void onAudioBecomingNoisy() {
            // mPaused is set as well as pausing, so a later applyPaused, for example after a new
            // src, keeps the video paused.
            mPaused = true;
            mVideoView.pause();
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Registered on attach and removed on detach, so only views on screen react to
            // headphones being unplugged.
            getContext().registerReceiver(mNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is ignored.
            try {
                getContext().unregisterReceiver(mNoisyReceiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
