// Stand-in for uCrop (PictureSelector fork, not served by Maven): only the members this app calls.
package com.yalantis.ucrop.callback;

import android.graphics.RectF;

public interface OverlayViewChangeListener {
    void onCropRectUpdated(RectF cropRect);
}
