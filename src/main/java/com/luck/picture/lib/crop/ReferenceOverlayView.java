package com.luck.picture.lib.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.yalantis.ucrop.R;

/**
 * Draws a border image centred on the uCrop crop rectangle. Drawing happens on every onDraw with
 * a non-empty rect.
 */
public class ReferenceOverlayView extends View {
    /**
     * 设置边框图片的bitmap
     */
    private Bitmap mReferenceOverlayImageBitmap;
    private int mReferenceOverlayImage;
    private Paint mBitPaint;
    /**
     * Set after the first draw.
     */
    private boolean mDrawBitmapFlag;
    /**
     * 是否已经调整了图片大小(保证进行缩放操作不会循环调用）
     */
    private boolean mCheckScale;
    /**
     * 裁剪框的矩形区域
     */
    private RectF mCropViewRect = new RectF();

    public ReferenceOverlayView(Context context) {
        this(context, null);
    }

    public ReferenceOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReferenceOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 画笔的初始化
     */
    private void init() {
        // The bitmap always comes from ucrop_photo_border. init() must run before onDraw sees a
        // non-empty rect, or the bitmap is null.
        mBitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置边框图片的抖动和过滤处理
        mBitPaint.setFilterBitmap(true); // 无锯齿
        mBitPaint.setDither(true); // 防抖
        // 图片的初始化
        mReferenceOverlayImageBitmap = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.ucrop_photo_border)).getBitmap();
    }

    /**
     * 获取裁剪图片的矩形框的数据
     */
    public void setCropViewRect(RectF rect) {
        // The caller's RectF is kept by reference, not copied.
        mCropViewRect = rect;
        invalidate();
    }

    /**
     * 画布的绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 裁剪框的宽高
        float viewWidth = mCropViewRect.right - mCropViewRect.left;
        if (viewWidth == 0) {
            return;
        }
        // The height is truncated to whole pixels, while the width stays a float.
        int viewHeight = (int) (mCropViewRect.bottom - mCropViewRect.top);
        Bitmap newImg = mReferenceOverlayImageBitmap;

        float imgWidth = newImg.getWidth();
        int imgHeight = newImg.getHeight();

        if (!mCheckScale) {
            mCheckScale = true;
            float scaleW = imgWidth / viewWidth; // 缩放比
            // Example: a 300px image over a 400px crop gives scaleW 0.75, so scaleW0 = 0.6751592 -
            // 0.75 + 1 = 0.9251592, about 278px wide.
            float scaleW0 = 0.6751592F - scaleW + 1; // 实现自适应
            newImg = scaleBitmap(mReferenceOverlayImageBitmap, scaleW0);
            mReferenceOverlayImageBitmap = newImg;
            imgWidth = newImg.getWidth();
            imgHeight = newImg.getHeight();
        }

        // This centres the image in the crop rect. An image wider than the rect gets sX left of
        // rect.left.
        int sX = (int) (mCropViewRect.left + (viewWidth - imgWidth) / 2);
        int sY = (int) (mCropViewRect.top + (viewHeight - imgHeight) / 2);
        int eX = (int) (sX + imgWidth);
        int eY = sY + imgHeight;

        // Source and destination are the same size, so the bitmap is drawn unstretched.
        Rect mSrcRect = new Rect(0, 0, (int) imgWidth, imgHeight);// Bitmap 的原始区域
        Rect mDestRect = new Rect(sX, sY, eX, eY);// 要显示的Bitmap的区域

        canvas.drawBitmap(newImg, mSrcRect, mDestRect, null);
        mDrawBitmapFlag = true;
    }

    /**
     * This scales both axes by the same factor, keeping the aspect ratio. A null input returns
     * null.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scaleW0) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(scaleW0, scaleW0);
        Bitmap newImg = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        if (newImg.equals(bitmap)) {
            return newImg;
        }
        return newImg;
    }

    /**
     * 暴露公共方法调用设置显示的边框图片
     */
    public void setReferenceOverlayImage(int referenceOverlayImageResourceId) {
        // Only this id is stored. init() reloads the fixed border drawable.
        mReferenceOverlayImage = referenceOverlayImageResourceId;
        init();
    }

    public int getReferenceOverlayImage() {
        return mReferenceOverlayImage;
    }
}
