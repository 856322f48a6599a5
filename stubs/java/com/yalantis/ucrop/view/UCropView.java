// Stand-in for uCrop (PictureSelector fork, not served by Maven): only the members this app calls.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

/** The picture (fit to the view) under a centred crop frame of the asked aspect ratio. */
public class UCropView extends FrameLayout {
    private final ImageView imageView;
    private final RectF cropRect = new RectF();
    private OverlayViewChangeListener listener;
    private Bitmap bitmap;
    private float aspectRatio;

    /**
     * Nothing here handles touch, so the picture and the crop frame stay where they are put; in
     * uCrop itself the user can zoom, rotate and move the picture under the frame with gestures.
     */
    public UCropView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new View(context) {
            private final Paint dim = new Paint();
            private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                dim.setColor(0x8C000000);
                frame.setColor(Color.WHITE);
                frame.setStyle(Paint.Style.STROKE);
                frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
                Path outside = new Path();
                outside.setFillType(Path.FillType.EVEN_ODD);
                outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                outside.addRect(cropRect, Path.Direction.CW);
                canvas.drawPath(outside, dim);
                canvas.drawRect(cropRect, frame);
            }
        }, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        this.listener = listener;
        if (!cropRect.isEmpty() && listener != null) listener.onCropRectUpdated(cropRect);
    }

    /** aspectRatio is width / height, or 0 for a square-ish frame following the picture. */
    public void setImage(Bitmap bitmap, float aspectRatio) {
        this.bitmap = bitmap;
        this.aspectRatio = aspectRatio;
        imageView.setImageBitmap(bitmap);
        updateCropRect(getWidth(), getHeight());
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect(w, h);
    }

    private void updateCropRect(int w, int h) {
        if (w == 0 || h == 0) return;
        RectF image = imageBounds();
        float ratio = aspectRatio > 0 ? aspectRatio : image.width() / Math.max(1f, image.height());
        float width = image.width() * 0.9f;
        float height = width / ratio;
        if (height > image.height() * 0.9f) {
            height = image.height() * 0.9f;
            width = height * ratio;
        }
        cropRect.set(image.centerX() - width / 2, image.centerY() - height / 2, image.centerX() + width / 2, image.centerY() + height / 2);
        invalidate();
        getChildAt(1).invalidate();
        if (listener != null) listener.onCropRectUpdated(cropRect);
    }

    /** Where the picture is drawn inside this view. */
    private RectF imageBounds() {
        if (bitmap == null) return new RectF(0, 0, getWidth(), getHeight());
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
        return new RectF((getWidth() - bw) / 2, (getHeight() - bh) / 2, (getWidth() + bw) / 2, (getHeight() + bh) / 2);
    }

    /** The part of the picture under the crop frame. */
    public Bitmap crop() {
        if (bitmap == null) return null;
        if (cropRect.isEmpty()) return bitmap;
        RectF image = imageBounds();
        float scale = bitmap.getWidth() / image.width();
        Rect src = new Rect((int) ((cropRect.left - image.left) * scale), (int) ((cropRect.top - image.top) * scale),
                (int) ((cropRect.right - image.left) * scale), (int) ((cropRect.bottom - image.top) * scale));
        if (!src.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return bitmap;
        return Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
    }
}
