package com.bm001.arena.rn.pg.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A {@link FrameLayout} that resizes itself to match a specified aspect ratio.
 */
public final class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Up to a 1% mismatch between the target ratio and the measured ratio is kept as measured, so
     * rounding never forces a second measure.
     */
    private final static float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

    private float videoAspectRatio;
    private int resizeMode = 0;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set the aspect ratio that this {@link AspectRatioFrameLayout} should enforce.
     *
     * @param widthHeightRatio The aspect ratio to enforce (width / height).
     */
    public void setAspectRatio(float widthHeightRatio) {
        // This is an exact float comparison. Only a real change triggers a relayout, and 0 turns
        // enforcement off.
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    /**
     * Modes: 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom. Any other value behaves as fit.
     */
    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (videoAspectRatio == 0) {
            // Aspect ratio not set.
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = width / (float) height;
        // Positive means the content is wider than the view. For example, a 16/9 ratio in a
        // 1080x1080 view gives 1.778/1 - 1 = 0.778.
        float aspectDeformation = videoAspectRatio / viewAspectRatio - 1;
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // We're within the allowed tolerance.
            return;
        }

        switch (resizeMode) {
            case 3: // fill: keep the measured size
                break;
            case 1: // fixed width
                height = (int) (width / videoAspectRatio);
                break;
            case 2: // fixed height
                width = (int) (height * videoAspectRatio);
                break;
            // Matches the height, then scales both sides up if the width fell short. For 1080x1920
            // at 1.778, the width becomes 3413 with no scaling, so the content overflows sideways.
            case 4: // zoom
                int initialWidth = width;
                width = (int) (height * videoAspectRatio);
                if (width < initialWidth) {
                    float scaleUpFactor = initialWidth / (float) width;
                    width = (int) (scaleUpFactor * width);
                    height = (int) (scaleUpFactor * height);
                }
                break;
            case 0: // fit
            default:
                // In the 1080x1080 example, height becomes 1080 / 1.778 = 607 and the width is
                // kept.
                if (aspectDeformation > 0) {
                    height = (int) (width / videoAspectRatio);
                } else {
                    width = (int) (height * videoAspectRatio);
                }
        }

        // Measures a second time with EXACTLY specs so the children are laid out at the adjusted
        // size.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    public float getAspectRatio() {
        return videoAspectRatio;
    }

    public int getResizeMode() {
        return resizeMode;
    }
}
