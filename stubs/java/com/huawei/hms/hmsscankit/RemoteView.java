// Stand-in for HMS ScanKit (not served by Maven): only the members this app calls.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The camera scan view; there is no camera preview here, so it stays empty and finds nothing. */
public class RemoteView extends FrameLayout {
    private boolean light;

    private RemoteView(Context context) {
        super(context);
    }

    /**
     * This stub drops the callback, so no scan result is ever delivered, unlike ScanKit's view,
     * which reports the codes the camera sees.
     */
    public void setOnResultCallback(OnResultCallback callback) {
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
    }

    public boolean getLightStatus() {
        return light;
    }

    /**
     * Only a flag flips here and no torch is switched, unlike ScanKit.
     */
    public void switchLight() {
        light = !light;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }
}
