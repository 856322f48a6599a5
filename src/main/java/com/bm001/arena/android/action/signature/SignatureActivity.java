/*
 * Collects a handwritten signature. PaintView records finger strokes into one Path, and the OK
 * button turns that path into a bitmap on a white background. It saves the bitmap through
 * NativePageHelper and returns, as the "filePath" result, either the saved path or what
 * uploadIfNeeded hands back. The clear button resets the path and the empty flag together. An
 * empty pad or a failed save shows a toast and leaves the page open.
 */
package com.bm001.arena.android.action.signature;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bm001.arena.android.action.NativePageHelper;
import com.bm001.arena.android.action.R;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.util.UIUtils;

/**
 * Hand signature pad. Result: "filePath" = the PNG of the signature, or its uploaded address when
 * the "needUploadImage" extra is true.
 */
@Route(path = "/nativeAction/Signature")
public class SignatureActivity extends ArenaBaseActivity {

    private PaintView mPaintView;
    private boolean mNeedUploadImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNeedUploadImage = getIntent().getBooleanExtra("needUploadImage", false);
        setContentView(R.layout.activity_signature);
        configTitleAndBackBtn("签名");
        mPaintView = findViewById(R.id.paint_view);
        findViewById(R.id.stv_clear).setOnClickListener(v -> mPaintView.clear());
        findViewById(R.id.stv_ok).setOnClickListener(v -> finishSign());
    }

    private void finishSign() {
        // The pad counts as empty until a finger has moved, so a bare tap that drew nothing cannot
        // be saved.
        if (mPaintView.isEmpty()) {
            UIUtils.showToastShort("请先签名");
            return;
        }
        String path = NativePageHelper.saveBitmap(this, mPaintView.toBitmap(), "signature_");
        if (path == null) {
            UIUtils.showToastShort("保存签名失败");
            return;
        }
        // The result is set and the page finished only inside this callback, so the page stays
        // open until uploadIfNeeded reports a value.
        NativePageHelper.uploadIfNeeded(path, mNeedUploadImage, value -> {
            Intent intent = new Intent();
            intent.putExtra("filePath", value);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /** Draws the finger strokes in black on white. */
    public static class PaintView extends View {
        /**
         * All strokes go into this single path; each touch-down starts a new sub-path with moveTo,
         * so earlier strokes stay drawn.
         */
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean mEmpty = true;

        public PaintView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setBackgroundColor(Color.WHITE);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(8);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPath.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only a move draws a segment and marks the pad as used.
                    mPath.lineTo(event.getX(), event.getY());
                    mEmpty = false;
                    break;
                default:
                    break;
            }
            // Redraws after every event so the stroke follows the finger.
            invalidate();
            return true;
        }

        void clear() {
            mPath.reset();
            mEmpty = true;
            invalidate();
        }

        boolean isEmpty() {
            return mEmpty;
        }

        Bitmap toBitmap() {
            // Bitmap.createBitmap rejects a zero width or height, so an unmeasured view still
            // yields a 1 x 1 image. The white fill is needed because the view's background colour
            // is not part of this canvas.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(mPath, mPaint);
            return bitmap;
        }
    }
}
