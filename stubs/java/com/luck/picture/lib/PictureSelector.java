// Stand-in for PictureSelector 2.2.x (not served by Maven): only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    static Context sContext;
    static PictureSelectionConfig sConfig = new PictureSelectionConfig();
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * Turns the gallery/camera answer into local files: each picked uri (or the camera's
     * thumbnail) is copied into the cache folder; images are also compressed when the pick asked
     * for it. The list is typed by the caller: the picks are LocalMedia of both names.
     */
    @SuppressWarnings("unchecked")
    public static <T extends com.bm001.arena.compress.bean.LocalMedia> List<T> obtainMultipleResult(Intent data) {
        // Unlike PictureSelector, which reads the finished LocalMedia list back out of the result
        // intent's extras, this stub builds the list itself by copying each returned uri, or the
        // camera's thumbnail bitmap, into the save folder.
        List<T> result = new ArrayList<>();
        if (data == null || sContext == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        ContentResolver resolver = sContext.getContentResolver();
        File dir = new File(sConfig.compressSavePath != null ? sConfig.compressSavePath : sContext.getCacheDir().getPath());
        dir.mkdirs();
        try {
            for (int i = 0; i < uris.size() && i < Math.max(1, sConfig.maxSelectNum); i++) {
                Uri uri = uris.get(i);
                String type = resolver.getType(uri);
                boolean video = type != null ? type.startsWith("video") : sConfig.mimeType == 2;
                File file = new File(dir, System.currentTimeMillis() + "_" + i + (video ? ".mp4" : ".jpg"));
                try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                result.add((T) media(file, video));
            }
            Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
            if (uris.isEmpty() && thumbnail instanceof Bitmap) {
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                result.add((T) media(file, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static LocalMedia media(File file, boolean video) throws Exception {
        LocalMedia media = new LocalMedia();
        media.path = file.getAbsolutePath();
        media.mimeType = video ? 2 : 1;
        // PictureSelector compresses with its bundled Luban compressor. Here an image is only
        // subsampled until its longer side is at most 1920 px, so 4000 px becomes 1000 px, and is
        // then saved at cropCompressQuality.
        if (!video && sConfig.isCompress && file.length() > sConfig.minimumCompressSize * 1024L) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(media.path, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1920) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(media.path, options);
            if (bitmap != null) {
                File out = new File(file.getParentFile(), "compress_" + file.getName());
                try (OutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, sConfig.cropCompressQuality, stream);
                }
                media.compressPath = out.getAbsolutePath();
                media.compressed = true;
            }
        } else if (!video && sConfig.isCompress) {
            media.compressPath = media.path;
            media.compressed = true;
        }
        return media;
    }
}
