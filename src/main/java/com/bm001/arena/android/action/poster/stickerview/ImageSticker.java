/*
 * Shows a bitmap as a poster sticker: Sticker handles placement and gestures, and this class only
 * fixes the unscaled box and paints the pixels into it.
 */
package com.bm001.arena.android.action.poster.stickerview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A picture on the poster (a sticker of the poster's sticker config), shown at width x height. */
public class ImageSticker extends Sticker {
    private final Bitmap mBitmap;
    private final float mWidth, mHeight;

    public ImageSticker(Bitmap bitmap, float width, float height) {
        mBitmap = bitmap;
        // A width or height of zero or less falls back to the bitmap's own pixel size, so (0, 80)
        // on a 200x100 bitmap gives a 200x80 box.
        mWidth = width > 0 ? width : bitmap.getWidth();
        mHeight = height > 0 ? height : bitmap.getHeight();
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    @Override
    protected void drawContent(Canvas canvas, Paint paint) {
        canvas.drawBitmap(mBitmap, null, new RectF(0, 0, mWidth, mHeight), paint);
    }
}
