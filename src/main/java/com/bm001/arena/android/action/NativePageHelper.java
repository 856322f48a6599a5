/*
 * Helpers for the native action pages: saveBitmap writes a rendered bitmap to a PNG in the cache
 * folder, and uploadIfNeeded turns that path into the value a page returns, which is either the
 * path itself or the first uploaded address.
 */
package com.bm001.arena.android.action;

import android.content.Context;
import android.graphics.Bitmap;

import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.IUploadFileCallback;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Shared pieces of the native action pages: image saving and upload. */
public class NativePageHelper {

    public interface ResultCallback {
        void onResult(String value);
    }

    /** Saves a bitmap as PNG in the app's cache folder; null on failure. */
    public static String saveBitmap(Context context, Bitmap bitmap, String prefix) {
        // Files go in a "nativeAction" subfolder of the cache; if it is missing and cannot be
        // made, the caller gets null.
        File dir = new File(context.getCacheDir(), "nativeAction");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond time stamp after the prefix gives each save its own name, for example
        // poster_1700000000000.png.
        File file = new File(dir, prefix + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Uploads a file when upload is true and answers its address, else answers the local path. */
    public static void uploadIfNeeded(String path, boolean upload, ResultCallback callback) {
        // Without upload the callback runs at once on the calling thread, with no dialog shown.
        if (!upload) {
            callback.onResult(path);
            return;
        }
        MessageManager.showProgressDialog("上传中...");
        BizNetworkHelp.getInstance().uploadAsync(path, false, false, new IUploadFileCallback() {
            @Override
            public void success(List<String> paths) {
                // The upload callbacks are moved to the main thread, because they close the
                // dialog, show toasts and let the caller touch views.
                UIUtils.runInMainThread(() -> {
                    MessageManager.closeProgressDialog();
                    // Only the first returned address is used. An empty answer counts as a
                    // failure, and the callback is then never called.
                    if (paths != null && !paths.isEmpty()) {
                        callback.onResult(paths.get(0));
                    } else {
                        UIUtils.showToastShort("上传失败");
                    }
                });
            }

            @Override
            public void error(String msg) {
                // On error the callback is also never called, so a caller waiting for it stays on
                // its page.
                UIUtils.runInMainThread(() -> {
                    MessageManager.closeProgressDialog();
                    UIUtils.showToastShort("上传失败");
                });
            }
        });
    }
}
