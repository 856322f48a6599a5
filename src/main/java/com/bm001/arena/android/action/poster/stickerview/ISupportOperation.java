package com.bm001.arena.android.action.poster.stickerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * Editable items implement these: scale, rotate and translate transforms, plus drawing and touch
 * handling.
 */
public interface ISupportOperation {


    void scale(float offsetWidth, float offsetHeight);


    void rotate(float angle);


    void translate(float dx, float dy);


    void onDraw(Canvas canvas, Paint paint);


    void onTouch(MotionEvent event);

}
