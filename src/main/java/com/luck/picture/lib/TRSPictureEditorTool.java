package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bm001.arena.compress.Luban;
import com.bm001.arena.compress.OnCompressListener;
import com.bm001.arena.compress.bean.LocalMedia;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.BasisToolFile;
import com.luck.picture.lib.config.PictureSelectionConfig;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.kareluo.imaging.TRSPictureEditor;

public class TRSPictureEditorTool {

    /**
     * An already edited item is reopened directly. Otherwise it is compressed first and the editor
     * opens on the compressed result. finishCallback runs on the UI thread only after the edited
     * bitmap is saved.
     */
    public static void edit(Activity activity, PictureSelectionConfig selectionConfig, LocalMedia localMedia, Runnable finishCallback) {
        String editPath = localMedia.editPath;
        String compressPath = localMedia.compressPath;
        if (!TextUtils.isEmpty(editPath)) {
            openEditPage(Arrays.asList(localMedia), activity, localMedia, finishCallback);
            return;
        }
        Luban.with(activity)
                .loadLocalMedia(Arrays.asList(localMedia))
                .ignoreBy(selectionConfig.minimumCompressSize)
                .setQuality(100)
                .setTargetDir(selectionConfig.compressSavePath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<LocalMedia> compressList) {
                        openEditPage(compressList, activity, localMedia, finishCallback);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    private static void openEditPage(List<LocalMedia> list, Activity activity, LocalMedia localMedia, Runnable finishCallback) {
        // Only the first entry is decoded. Both callers pass a list built from the single
        // localMedia, and the source is compressPath even when editPath is set.
        Bitmap bitmap = BitmapFactory.decodeFile(list.get(0).compressPath);

        // The flags combine by AND only, so their order does not matter. Bits outside 0x177 and
        // the ENABLE_ARRAY[0], [1] and [4] bits end up cleared.
        int enable = ~TRSPictureEditor.ENABLE_ARRAY[0];
        enable &= 0x177;
        enable &= ~TRSPictureEditor.ENABLE_ARRAY[1];
        enable &= ~TRSPictureEditor.ENABLE_ARRAY[4];
        TRSPictureEditor.setStyle(enable);
        TRSPictureEditor.edit(activity, bitmap, new TRSPictureEditor.EditAdapter() {
            @Override
            public void onComplete(Bitmap result) {
                // The new name keeps the suffix from the last '.' of the original path. A name
                // with no '.' gets no suffix.
                String fileName = BasisToolFile.getFileName(localMedia.getPath());
                ThreadManager.getShortPool().execute(() -> {
                    localMedia.editPath = BasisToolFile.saveBitmapToFile(result, 100, "edit_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + (fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."))));
                    // editPath is assigned before the callback is posted, so finishCallback sees
                    // the new path.
                    activity.runOnUiThread(() -> finishCallback.run());
                });
            }
        });
    }
}
