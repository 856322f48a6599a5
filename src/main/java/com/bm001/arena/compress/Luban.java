/*
 * Compresses a batch of LocalMedia images with builder-style options. get() runs compress on each
 * item in order on the calling thread. launch() runs get() on a new thread and posts success or
 * error to the listener on the main looper. compress prefers the cut path, passes videos and small
 * files through, downsamples large images by powers of two and writes a JPEG to the target or
 * cache directory. The result path is written back into each LocalMedia.
 */
package com.bm001.arena.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bm001.arena.compress.bean.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩：小于 ignoreBy(KB) 的不压缩，其余按长边不超过 1920 采样后以 quality 存为 JPEG
 */
public class Luban {
    private static final int MAX_SIDE = 1920;
    private final Context context;
    private final List<LocalMedia> medias = new ArrayList<>();
    private int ignoreBy = 100;
    private int quality = 80;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        // Keeps the application context so a running background compress does not hold an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban loadLocalMedia(List<LocalMedia> list) {
        // Appends, so repeated calls accumulate items; a null list is ignored.
        if (list != null) medias.addAll(list);
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        ignoreBy = sizeKb;
        return this;
    }

    public Luban setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 同步压缩，返回结果文件
     */
    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (LocalMedia media : medias) {
            // The first IOException ends the loop, and files already written stay on disk.
            files.add(compress(media));
        }
        return files;
    }

    /**
     * 后台压缩，主线程回调
     */
    public void launch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        // onStart runs on the calling thread, before the worker thread starts.
        if (listener != null) listener.onStart();
        new Thread(() -> {
            try {
                get();
                handler.post(() -> {
                    // Reports the media list, whose compressPath fields now point at the results,
                    // not the File list that get returned.
                    if (listener != null) listener.onSuccess(medias);
                });
            } catch (final Throwable e) {
                handler.post(() -> {
                    if (listener != null) listener.onError(e);
                });
            }
        }).start();
    }

    private File compress(LocalMedia media) throws IOException {
        String source = !TextUtils.isEmpty(media.getCutPath()) ? media.getCutPath() : media.getPath();
        File src = new File(source);
        if (media.getMimeType() == 2 || src.length() <= ignoreBy * 1024L) {
            media.compressPath = source;
            return src;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        int sample = 1;
        // Doubles the sample while one more halving still leaves the long side at or above 1920.
        // For a 5000 px side, 5000/2 = 2500 gives sample 2, then 5000/4 = 1250 stops the loop, so
        // the decoded long side is 2500.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        // decodeFile returns null for files it cannot decode as images, and the source is then
        // used unchanged.
        if (bitmap == null) {
            media.compressPath = source;
            return src;
        }
        File dir = TextUtils.isEmpty(targetDir) ? new File(context.getCacheDir(), "luban_disk_cache") : new File(targetDir);
        dir.mkdirs();
        // The millisecond prefix keeps names apart across runs, and the regex strips only the last
        // extension, so photo.png becomes <millis>_photo.jpg.
        File out = new File(dir, System.currentTimeMillis() + "_" + src.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } finally {
            // Recycling in finally frees the bitmap's memory even when writing fails.
            bitmap.recycle();
        }
        media.compressPath = out.getAbsolutePath();
        media.compressed = true;
        return out;
    }
}
