package com.bm001.arena.android.action.lelink;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.bm001.arena.android.config.ConfigConstant;

/**
 * Draws a dimmed mask outside the scan frame, a thin border, corner brackets and, while started,
 * an oval that sweeps down the frame.
 */
public final class ViewfinderView extends View {

    /**
     * Static, so every instance shares one sweep position, in pixels. Zero means unset, and onDraw
     * then seeds it from the frame.
     */
    public static int scannerStart = 0;

    public static int scannerEnd = 0;

    private Rect frame;

    private final int frameColor;
    private int laserColor;
    private int cornerColor;
    private final int maskColor;

    private final Paint paint;

    private boolean mStop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameColor = Color.parseColor("#90FFFFFF");
        maskColor = Color.parseColor("#60000000");
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Nothing is drawn until this is called. The laser and corner colours are read from the theme
     * at this point, so a later theme change only shows after the next call.
     */
    public void setFrame(Rect frame) {
        this.frame = frame;
        this.laserColor = Color.parseColor(ConfigConstant.getInstance().mMainThemeColor);
        this.cornerColor = laserColor;
        invalidate();
    }

    public void stop() {
        mStop = true;
        invalidate();
    }

    public void start() {
        mStop = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (frame == null) {
            return;
        }
        // A second view reuses the position left by the first, because these fields are static.
        // They are reseeded only while one of them is still 0.
        if (scannerStart == 0 || scannerEnd == 0) {
            scannerStart = frame.top;
            scannerEnd = frame.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        drawExterior(canvas, frame, width, height);
        drawFrame(canvas, frame);
        drawCorner(canvas, frame);
        if (!mStop) {
            drawLaserScanner(canvas, frame);
            // Only the frame area is redrawn, every 10 ms. Each pass moves the oval 5 px, so the
            // sweep runs at up to about 500 px/s.
            postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
        }


    }

    /**
     * Brackets are 8 px thick and 40 px long. Each corner gets one vertical bar and one horizontal
     * bar.
     */
    private void drawCorner(Canvas canvas, Rect frame) {
        paint.setColor(cornerColor);
        //左上角
        //左边
        canvas.drawRect(frame.left, frame.top, frame.left + 8, frame.top + 40, paint);
        //顶部
        canvas.drawRect(frame.left, frame.top, (frame.left + 40), frame.top + 8, paint);
        //右上角
        //右边
        canvas.drawRect(frame.right - 8, frame.top, frame.right, frame.top + 40, paint);
        //顶部
        canvas.drawRect(frame.right - 40, frame.top, frame.right, frame.top + 8, paint);
        //左下角
        //底部
        canvas.drawRect(frame.left, frame.bottom - 8, frame.left + 40, frame.bottom, paint);
        //左边
        canvas.drawRect(frame.left, frame.bottom - 40, frame.left + 8, frame.bottom, paint);
        //右下角
        //右边
        canvas.drawRect(frame.right - 8, frame.bottom - 40, frame.right, frame.bottom, paint);
        //底部
        canvas.drawRect(frame.right - 40, frame.bottom - 8, frame.right, frame.bottom, paint);
    }

    private void drawLaserScanner(Canvas canvas, Rect frame) {
        paint.setColor(laserColor);
        LinearGradient linearGradient = new LinearGradient(frame.left, scannerStart, frame.left, scannerStart + 10, shadeColor(laserColor), laserColor, Shader.TileMode.MIRROR);
        RadialGradient radialGradient = new RadialGradient(frame.left + frame.width() / 2, scannerStart + 5, 360, laserColor, shadeColor(laserColor), Shader.TileMode.MIRROR);
        SweepGradient sweepGradient = new SweepGradient(frame.left + frame.width() / 2, scannerStart + 10, shadeColor(laserColor), laserColor); // 中央値からのグラデーションの効果
        ComposeShader composeShader = new ComposeShader(radialGradient, linearGradient, PorterDuff.Mode.ADD); // 効果を重ねるように
        paint.setShader(radialGradient);
        // The oval is 10 px tall and inset 20 px on each side. Once it passes scannerEnd, one pass
        // draws no oval and jumps back to frame.top.
        if (scannerStart <= scannerEnd) {
            RectF rectF = new RectF(frame.left + 20, scannerStart, frame.right - 20, scannerStart + 10);
            canvas.drawOval(rectF, paint);
            scannerStart += 5;
        } else {
            scannerStart = frame.top;
        }
        // The paint is shared, so the shader must be cleared or the frame and mask would be drawn
        // with it.
        paint.setShader(null);
    }

    //透明色加持一个
    public int shadeColor(int color) {
        // Swaps the alpha byte for 0x20. For example, 0xFF3366CC becomes "ff3366cc" and then
        // "203366cc". A leading 0x20 keeps the value inside a positive int, so parsing succeeds.
        String hax = Integer.toHexString(color);
        String result = "20" + hax.substring(2);
        return Integer.valueOf(result, 16);
    }

    /**
     * Top and left edges are 2 px wide. The right and bottom edges reach 1 px past the frame.
     */
    private void drawFrame(Canvas canvas, Rect frame) {
        paint.setColor(frameColor);
        // Top
        canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
        // Left
        canvas.drawRect(frame.left, frame.top + 2, frame.left + 2,
                frame.bottom - 1, paint);
        // Right
        canvas.drawRect(frame.right - 1, frame.top, frame.right + 1,
                frame.bottom - 1, paint);
        // Bottom
        canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1,
                frame.bottom + 1, paint);
    }

    /**
     * The +1 offsets line up with the border's right+1 and bottom+1 extent, so mask and border
     * meet without a gap or an overlap.
     */
    private void drawExterior(Canvas canvas, Rect frame, int width, int height) {
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
    }

}
