package com.bm001.arena.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;


import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 文件读写、下载、保存到相册
 */
public class FileUtil {
    /**
     * 图标字体文件目录
     */
    public static final String TTF_PATH = dir("ttf");

    public interface ISaveImageToAblumCallback {
        void success(String msg);

        void error(String msg);
    }

    private static Context ctx() {
        return AppContext.getInstance();
    }

    private static String dir(String name) {
        Context context = ctx();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, name).getAbsolutePath();
    }

    public static void closeIO(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable c : closeables) {
            if (c == null) continue;
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String getFileName(String path) {
        if (path == null) return "";
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 扩展名（不含点），没有时返回空串
     */
    public static String getFileExtName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static String getAudioFile(String name) {
        File dir = new File(dir("audio"));
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) for (File f : files) deleteFile(f);
        }
        return file.delete();
    }

    public static boolean copyFile(File src, File dest) {
        try (InputStream in = new FileInputStream(src)) {
            return copy(in, dest);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean copy(InputStream in, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        }
        return true;
    }

    public static String readFileContent(InputStream in) {
        if (in == null) return "";
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            closeIO(in);
        }
    }

    /**
     * 文本写入文件（覆盖）
     */
    public static boolean save(String path, String content) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((content == null ? "" : content).getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String getFileMD5(File file) {
        try {
            return getFileMD5(new FileInputStream(file));
        } catch (IOException e) {
            return "";
        }
    }

    public static String getFileMD5(InputStream in) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) md.update(buffer, 0, len);
            return MD5Util.toHex(md.digest());
        } catch (Exception e) {
            return "";
        } finally {
            closeIO(in);
        }
    }

    /**
     * 当前页面截图（去掉状态栏）
     */
    public static Bitmap shotActivityNoStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = Math.max(view.getWidth(), 1), height = Math.max(view.getHeight(), 1);
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(full));
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        int top = Math.max(0, Math.min(frame.top, height - 1));
        Bitmap result = Bitmap.createBitmap(full, 0, top, width, height - top);
        if (result != full) full.recycle();
        return result;
    }

    public static String saveImageFile(Bitmap bitmap, String fileName) {
        try {
            return saveImageFile(dir("image"), bitmap, fileName);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Bitmap 存到 dir/fileName，返回路径，失败返回 null
     */
    public static String saveImageFile(String dir, Bitmap bitmap, String fileName) throws IOException {
        if (bitmap == null) return null;
        File file = new File(dir, fileName);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean png = fileName.toLowerCase().endsWith(".png");
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        }
    }

    /**
     * 写入系统相册，返回是否成功
     */
    public static boolean saveImageToPictures(InputStream in, String mimeType) {
        if (in == null) return false;
        try {
            boolean video = mimeType != null && mimeType.startsWith("video");
            String ext = video ? ".mp4" : mimeType != null && mimeType.endsWith("png") ? ".png" : ".jpg";
            String name = System.currentTimeMillis() + ext;
            ContentResolver resolver = ctx().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType);
            Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
                File file = new File(dir, name);
                copy(in, file);
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                return resolver.insert(collection, values) != null;
            }
            Uri uri = resolver.insert(collection, values);
            if (uri == null) return false;
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) return false;
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeIO(in);
        }
    }

    /**
     * Bitmap 存到 Pictures 目录并写入相册，返回文件
     */
    public static File saveBitmapToAlbum(Bitmap bitmap, String fileName) {
        String path;
        try {
            path = saveImageFile(dir("album"), bitmap, fileName);
        } catch (IOException e) {
            return null;
        }
        if (path == null) return null;
        try {
            if (!saveImageToPictures(new FileInputStream(path), fileName.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg")) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return new File(path);
    }

    /**
     * 下载到本地（shareDir 为 true 时放在 cache/shareData 下），saveToAlbum 时再写入相册；回调在主线程
     */
    public static void doDownloadFileToSave(final String url, final String extName, final boolean saveToAlbum,
                                            final boolean shareDir, final ISaveImageToAblumCallback callback) {
        new Thread(() -> {
            try {
                File dir = shareDir ? new File(ctx().getCacheDir(), "shareData") : new File(ctx().getCacheDir(), "download");
                String ext = TextUtils.isEmpty(extName) ? "" : "." + extName;
                File file = new File(dir, MD5Util.hash(url) + ext);
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                try (InputStream in = conn.getInputStream()) {
                    copy(in, file);
                } finally {
                    conn.disconnect();
                }
                if (saveToAlbum) {
                    String mime = "mp4".equalsIgnoreCase(extName) ? "video/mp4" : "png".equalsIgnoreCase(extName) ? "image/png" : "image/jpeg";
                    if (!saveImageToPictures(new FileInputStream(file), mime)) {
                        throw new IOException("保存失败");
                    }
                }
                UIUtils.runInMainThread(() -> callback.success(file.getAbsolutePath()));
            } catch (final Exception e) {
                UIUtils.runInMainThread(() -> callback.error(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    public static void saveImageToAblum(Activity activity, Object image, String fileType, ISaveImageToAblumCallback callback) {
        saveImageToAblum(activity, image, fileType, false, callback);
    }

    /**
     * 图片（Bitmap、本地路径或网络地址）保存到相册
     */
    public static void saveImageToAblum(final Activity activity, final Object image, final String fileType,
                                        final boolean showTip, final ISaveImageToAblumCallback callback) {
        final String type = TextUtils.isEmpty(fileType) ? "jpg" : fileType;
        final String mime = "png".equalsIgnoreCase(type) ? "image/png" : "mp4".equalsIgnoreCase(type) ? "video/mp4" : "image/jpeg";
        final ISaveImageToAblumCallback cb = new ISaveImageToAblumCallback() {
            @Override
            public void success(String msg) {
                if (showTip) UIUtils.showToastShort("已保存到相册");
                if (callback != null) callback.success(msg);
            }

            @Override
            public void error(String msg) {
                if (showTip) UIUtils.showToastShort("保存失败");
                if (callback != null) callback.error(msg);
            }
        };
        if (image instanceof Bitmap) {
            File file = saveBitmapToAlbum((Bitmap) image, System.currentTimeMillis() + "." + type);
            if (file != null) cb.success(file.getAbsolutePath());
            else cb.error("保存失败");
            return;
        }
        final String path = image == null ? "" : image.toString();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            doDownloadFileToSave(path, type, true, false, cb);
            return;
        }
        try {
            if (saveImageToPictures(new FileInputStream(path), mime)) {
                cb.success(path);
            } else {
                cb.error("保存失败");
            }
        } catch (IOException e) {
            cb.error(String.valueOf(e.getMessage()));
        }
    }

    /**
     * 系统下载器下载到 Download 目录
     */
    public static void usedSystemDownload(Activity activity, String url, String fileName, Runnable success, Runnable fail) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            if (success != null) success.run();
        } catch (Exception e) {
            if (fail != null) fail.run();
        }
    }
}
