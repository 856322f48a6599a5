/*
 * Paints the whole view as a saturation-value square for one hue. It is rebuilt on every draw from
 * two gradients multiplied together.
 */
package com.bm001.arena.support.choose.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 饱和度(横向)/明度(纵向)色板，色相由 setHue 决定
 */
public class ColorPlateView extends View {
    private final Paint paint = new Paint();
    /**
     * An HSV triple in which only the hue changes. Saturation and value stay 1, so HSVToColor
     * gives the pure hue; the hue starts at 0.
     */
    private final float[] color = {1.f, 1.f, 1.f};

    public ColorPlateView(Context context) {
        super(context);
    }

    public ColorPlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPlateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        // Nothing is drawn until the view has a measured size.
        if (w == 0 || h == 0) return;
        Shader value = new LinearGradient(0, 0, 0, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        int hueColor = Color.HSVToColor(color);
        Shader sat = new LinearGradient(0, 0, w, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
        // MULTIPLY gives white at the top-left, the pure hue at the top-right and black along the
        // bottom. At hue 0 the middle of the top row is about (255,128,128).
        paint.setShader(new ComposeShader(value, sat, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, w, h, paint);
    }

    public void setHue(float hue) {
        // The hue is in degrees, 0 to 360, as HSVToColor expects; invalidate redraws the square
        // with new shaders.
        color[0] = hue;
        invalidate();
    }
}
