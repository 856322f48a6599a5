// Stand-in for Qiniu PLDroid ShortVideo (not served by Maven): only the members this app calls.
package com.qiniu.pili.droid.shortvideo;

import android.media.MediaMetadataRetriever;

/** A video file's facts and frames, read with MediaMetadataRetriever. */
public class PLMediaFile {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public PLMediaFile(String path) {
        retriever.setDataSource(path);
    }

    private int meta(int key) {
        try {
            return Integer.parseInt(retriever.extractMetadata(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public long getDurationMs() {
        return meta(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public int getVideoBitrate() {
        return meta(MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    public int getVideoWidth() {
        return meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public int getVideoHeight() {
        return meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame) {
        return new PLVideoFrame(retriever.getFrameAtTime(timeMs * 1000,
                keyFrame ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST));
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
