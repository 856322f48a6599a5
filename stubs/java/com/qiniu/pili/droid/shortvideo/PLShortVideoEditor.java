// Stand-in for Qiniu PLDroid ShortVideo (not served by Maven): only the members this app calls.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Lays watermarks over the preview. The video encoder is not available here, so saving the
 * edited video reports a failure.
 */
public class PLShortVideoEditor {
    /** The code save() reports: encoding is not supported on this device. */
    public static final int ERROR_UNSUPPORTED = -4;

    private final GLSurfaceView preview;
    private PLVideoEditSetting editSetting;
    private PLVideoSaveListener saveListener;

    public PLShortVideoEditor(GLSurfaceView preview) {
        this.preview = preview;
    }

    public void setVideoEditSetting(PLVideoEditSetting setting) {
        editSetting = setting;
    }

    public void setVideoEncodeSetting(PLVideoEncodeSetting setting) {
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        saveListener = listener;
    }

    public long getDurationMs() {
        if (editSetting == null || editSetting.getSourceFilepath() == null) {
            return 0;
        }
        PLMediaFile file = new PLMediaFile(editSetting.getSourceFilepath());
        long duration = file.getDurationMs();
        file.release();
        return duration;
    }

    /** Adds the view over the preview, in the preview's parent. */
    public void addTextView(PLTextView view) {
        ((ViewGroup) preview.getParent()).addView(view, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void removeView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setViewTimeline(View view, long startMs, long durationMs) {
    }

    public void save() {
        if (saveListener != null) {
            saveListener.onSaveVideoFailed(ERROR_UNSUPPORTED);
        }
    }
}
