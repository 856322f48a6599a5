/*
 * Holds a sticker's placement (centre, uniform scale, rotation in degrees) and turns the touch
 * events StickerView forwards into drags, pinch scaling and twist rotation. onDraw and contains
 * use the same transform, so the hit area matches what is drawn. Subclasses only report an
 * unscaled size and draw into it.
 */
package com.bm001.arena.android.action.poster.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * One item on the poster: content of width x height drawn around (centerX, centerY), scaled and
 * rotated about its centre. One finger drags it; two fingers scale and rotate it.
 */
public abstract class Sticker implements ISupportOperation {
    public float centerX, centerY;
    public float scale = 1f;
    public float rotation;

    private float mLastX, mLastY;
    private float mLastDistance, mLastAngle;

    /** Unscaled content size. */
    public abstract float getWidth();

    public abstract float getHeight();

    /** Draws the content with its top-left at (0, 0). */
    protected abstract void drawContent(Canvas canvas, Paint paint);

    @Override
    public void scale(float offsetWidth, float offsetHeight) {
        float width = getWidth() * scale;
        if (width > 0) {
            // Resizes by the ratio of the new scaled width to the old one, with a floor of 0.2;
            // offsetHeight is not used. For example, width 100 at scale 1 with offset 50 gives
            // scale 1.5.
            scale = Math.max(0.2f, scale * (width + offsetWidth) / width);
        }
    }

    @Override
    public void rotate(float angle) {
        rotation += angle;
    }

    @Override
    public void translate(float dx, float dy) {
        centerX += dx;
        centerY += dy;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        canvas.save();
        // The order matters: move to the centre, rotate, scale, then shift back by half the
        // unscaled size, so the content's middle lands on (centerX, centerY) and turns around it.
        canvas.translate(centerX, centerY);
        canvas.rotate(rotation);
        canvas.scale(scale, scale);
        canvas.translate(-getWidth() / 2, -getHeight() / 2);
        drawContent(canvas, paint);
        canvas.restore();
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    mLastDistance = distance(event);
                    mLastAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    float angle = angle(event);
                    if (mLastDistance > 0) {
                        // The offset is chosen so the new scale is scale * distance /
                        // lastDistance. Fingers going from 200 to 300 px apart turn scale 1 into
                        // 1.5.
                        scale(getWidth() * scale * (distance / mLastDistance - 1), 0);
                    }
                    rotate(angle - mLastAngle);
                    mLastDistance = distance;
                    mLastAngle = angle;
                } else {
                    // One finger drags by the move since the last event; getX() reads pointer
                    // index 0.
                    translate(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left on the screen goes on dragging from where it is
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(stay);
                mLastY = event.getY(stay);
                // Clearing the distance makes the next two-finger move only record a fresh spread,
                // instead of scaling against the old finger pair.
                mLastDistance = 0;
                break;
            default:
                break;
        }
    }

    /** Whether the point (in the sticker view) falls on this sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Undoes onDraw's transform in reverse order. This brings the point into unscaled sticker
        // space centred on the origin, where the test is a plain half-size box.
        inverse.postTranslate(-centerX, -centerY);
        inverse.postRotate(-rotation);
        inverse.postScale(1 / scale, 1 / scale);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return Math.abs(point[0]) <= getWidth() / 2 && Math.abs(point[1]) <= getHeight() / 2;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Gives the angle in degrees of the line from finger 0 to finger 1; differences between
        // successive calls drive rotate().
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
