/*
 * The preview starts only once the camera is open (onResume) and the surface exists
 * (surfaceCreated), whichever happens last, and each start resets the view to the shutter state. A
 * shot hands its JPEG bytes to a callback that keeps them and swaps the shutter for the
 * retake/confirm bar. Retake restarts the preview, and confirm writes the bytes to a new cache
 * file and passes it to the listener. onPause and destroy both release the camera, and destroy
 * also drops the listener.
 */
package com.bm001.arena.widget.camera;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.widget.camera.listener.CaptureListener;
import com.bm001.arena.widget.camera.listener.TypeListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A camera preview with a shutter button. After a shot the preview freezes and the user
 * confirms (the JPEG is written to the cache folder and handed to the listener) or retakes.
 * The host calls onResume, onPause and destroy from its own lifecycle.
 */
public class BmCameraView extends FrameLayout implements SurfaceHolder.Callback, CaptureListener, TypeListener {

    public interface BmCameraListener {
        void confirmPicture(File file);
    }

    private final SurfaceView mSurfaceView;
    private final TextView mBtnCapture;
    private final LinearLayout mConfirmBar;
    private Camera mCamera;
    /**
     * Set by the surface callbacks and checked by startPreview, since setPreviewDisplay needs a
     * live surface.
     */
    private boolean mSurfaceReady;
    /**
     * Bytes of the last shot, kept until confirm and cleared by the next preview start.
     */
    private byte[] mPicture;
    private BmCameraListener mListener;

    public BmCameraView(Context context) {
        this(context, null);
    }

    public BmCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Converts 16 dp to pixels for the button padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mBtnCapture = button("拍照", pad);
        mBtnCapture.setOnClickListener(v -> takePicture());
        addView(mBtnCapture, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mConfirmBar = new LinearLayout(context);
        TextView cancel = button("重拍", pad);
        cancel.setOnClickListener(v -> onCancel());
        TextView confirm = button("确定", pad);
        confirm.setOnClickListener(v -> onConfirm());
        // Equal weights split the bar's width evenly between the retake and confirm buttons.
        mConfirmBar.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mConfirmBar.addView(confirm, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mConfirmBar.setVisibility(GONE);
        addView(mConfirmBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView button(String text, int pad) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void setBmCameraListener(BmCameraListener listener) {
        mListener = listener;
    }

    public void onResume() {
        if (mCamera == null) {
            try {
                // Opens the default camera. If that fails, mCamera stays null and every later
                // camera action returns early.
                mCamera = Camera.open();
            } catch (Exception e) {
                mCamera = null;
            }
        }
        startPreview();
    }

    public void onPause() {
        releaseCamera();
    }

    public void destroy() {
        releaseCamera();
        mListener = null;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.release();
            } catch (Exception ignored) {
            }
            mCamera = null;
        }
    }

    private void startPreview() {
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            // Rotates the preview by 90 degrees.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (Exception ignored) {
        }
        // Reached even when starting the preview threw, so the controls return to shutter mode
        // either way.
        mPicture = null;
        mBtnCapture.setVisibility(VISIBLE);
        mConfirmBar.setVisibility(GONE);
    }

    @Override
    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        try {
            // Only the JPEG callback is supplied; it runs after the capture and switches the
            // controls.
            mCamera.takePicture(null, null, (data, camera) -> {
                mPicture = data;
                mBtnCapture.setVisibility(GONE);
                mConfirmBar.setVisibility(VISIBLE);
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCancel() {
        startPreview();
    }

    @Override
    public void onConfirm() {
        File file = null;
        if (mPicture != null) {
            // The millisecond timestamp gives each confirm its own file name.
            file = new File(getContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(mPicture);
            } catch (Exception e) {
                // After a failed write the listener gets null, the same as when no shot was taken.
                file = null;
            }
        }
        if (mListener != null) {
            mListener.confirmPicture(file);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag; the preview restarts from the next surfaceCreated if the camera is
        // still open.
        mSurfaceReady = false;
    }
}
