// Stand-in for uCrop (PictureSelector fork, not served by Maven): only the members this app calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

/** Starts a crop screen for one picture; the cropped file comes back at the output uri (request 69). */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";

    private final Intent intent = new Intent();
    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public void start(Activity activity, Class<?> cropActivity) {
        intent.setClass(activity, cropActivity);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        public static final String EXTRA_COMPRESSION_FORMAT_NAME = "com.yalantis.ucrop.CompressionFormatName";
        public static final String EXTRA_COMPRESSION_QUALITY = "com.yalantis.ucrop.CompressionQuality";
        final Bundle bundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(EXTRA_COMPRESSION_FORMAT_NAME, format.name());
        }

        public void setCompressionQuality(int quality) {
            bundle.putInt(EXTRA_COMPRESSION_QUALITY, quality);
        }

        /**
         * UCropActivity here reads only the compression format and quality and the aspect ratio,
         * so this and the other look options below change nothing on screen, unlike uCrop, whose
         * activity applies them.
         */
        public void setCircleDimmedLayer(boolean value) {
            bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", value);
        }

        public void setFreeStyleCropEnabled(boolean value) {
            bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", value);
        }

        public void setShowCropGrid(boolean value) {
            bundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", value);
        }

        public void setShowCropFrame(boolean value) {
            bundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", value);
        }

        public void setHideBottomControls(boolean value) {
            bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", value);
        }

        public void setToolbarColor(int color) {
            bundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }
    }
}
