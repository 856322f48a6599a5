// Stand-in for PictureSelector 2.2.x (not served by Maven): only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;

import java.util.List;

/**
 * Collects the pick options; forResult(code) opens the system gallery (or camera) for the
 * activity, and PictureSelector.obtainMultipleResult reads the answer in onActivityResult.
 * Options about this library's own screens (grid, preview, sounds, crop frame) are accepted and
 * have no effect here.
 */
public class PictureSelectionModel {
    private final Activity activity;
    private final PictureSelectionConfig config = new PictureSelectionConfig();

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        config.mimeType = mimeType;
        config.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int value) { config.maxSelectNum = value; return this; }

    public PictureSelectionModel minSelectNum(int value) { return this; }

    public PictureSelectionModel imageSpanCount(int value) { return this; }

    public PictureSelectionModel selectionMode(int value) { config.selectionMode = value; return this; }

    public PictureSelectionModel previewImage(boolean value) { return this; }

    public PictureSelectionModel previewVideo(boolean value) { return this; }

    public PictureSelectionModel enablePreviewAudio(boolean value) { return this; }

    public PictureSelectionModel isCamera(boolean value) { return this; }

    public PictureSelectionModel glideOverride(int width, int height) { return this; }

    public PictureSelectionModel enableCrop(boolean value) { config.enableCrop = value; return this; }

    public PictureSelectionModel compress(boolean value) { config.isCompress = value; return this; }

    public PictureSelectionModel selectionMedia(List<? extends com.bm001.arena.compress.bean.LocalMedia> selected) { return this; }

    public PictureSelectionModel isGif(boolean value) { return this; }

    public PictureSelectionModel circleDimmedLayer(boolean value) { return this; }

    public PictureSelectionModel openClickSound(boolean value) { return this; }

    public PictureSelectionModel previewEggs(boolean value) { return this; }

    public PictureSelectionModel cropCompressQuality(int value) { config.cropCompressQuality = value; return this; }

    public PictureSelectionModel needCheckAffirm(boolean value) { return this; }

    public PictureSelectionModel needCheckToClip(boolean value) { return this; }

    public PictureSelectionModel withAspectRatio(float x, float y) { return this; }

    public PictureSelectionModel hideBottomControls(boolean value) { return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean value) { return this; }

    public PictureSelectionModel showCropFrame(boolean value) { return this; }

    public PictureSelectionModel showCropGrid(boolean value) { return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { config.minimumCompressSize = kb; return this; }

    public PictureSelectionModel scaleEnabled(boolean value) { return this; }

    public PictureSelectionModel rotateEnabled(boolean value) { return this; }

    public PictureSelectionModel videoQuality(int value) { return this; }

    public PictureSelectionModel recordVideoSecond(int seconds) { return this; }

    public PictureSelectionModel photoType(int value) { return this; }

    public PictureSelectionModel cropType(int value) { return this; }

    public PictureSelectionModel openFrontCamera(boolean value) { config.openFrontCamera = value; return this; }

    public void forResult(int requestCode) {
        boolean video = config.mimeType == PictureMimeType.ofVideo();
        Intent intent;
        if (config.camera) {
            // No EXTRA_OUTPUT is given, so the system camera returns at most a small thumbnail in
            // the result data, unlike PictureSelector, which saves the full photo.
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            if (config.openFrontCamera) intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(video ? "video/*" : config.mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
            if (config.mimeType == PictureMimeType.ofAll()) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // The system picker gets no upper limit, so a maxSelectNum above 1 only turns on
            // multiple choice, whereas PictureSelector itself stops at that number.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.selectionMode == PictureConfig.MULTIPLE && config.maxSelectNum > 1);
        }
        config.compressSavePath = com.luck.picture.lib.tools.PictureFileUtils.getCacheDir(activity).getAbsolutePath();
        PictureSelector.sContext = activity.getApplicationContext();
        PictureSelector.sConfig = config;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            android.widget.Toast.makeText(activity, "没有可用的相册或相机", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
