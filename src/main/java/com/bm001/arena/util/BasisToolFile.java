package com.bm001.arena.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具：沙盒复制、位图读写、MIME 类型
 */
public class BasisToolFile {

    public static class AppSandboxFile {
        public String path;
        public String name;
        public String mimeType;
        /**
         * 是否为复制到应用缓存目录的副本（用完可删）
         */
        public boolean isAppCacheFile;

        public AppSandboxFile(String path, String name, String mimeType, boolean isAppCacheFile) {
            this.path = path;
            this.name = name;
            this.mimeType = mimeType;
            this.isAppCacheFile = isAppCacheFile;
        }
    }

    public interface ICopySystemFileToAppSandboxCallback {
        void copyFinish(List<AppSandboxFile> files);
    }

    public static String getFileName(String path) {
        return FileUtil.getFileName(path);
    }

    public static String getMimeType(String path) {
        String ext = FileUtil.getFileExtName(path).toLowerCase();
        String mime = TextUtils.isEmpty(ext) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            switch (ext) {
                case "jpg":
                case "jpeg":
                    return "image/jpeg";
                case "png":
                    return "image/png";
                case "gif":
                    return "image/gif";
                case "mp4":
                    return "video/mp4";
                case "pdf":
                    return "application/pdf";
                default:
                    return "*/*";
            }
        }
        return mime;
    }

    public static boolean deleteFile(File file) {
        return FileUtil.deleteFile(file);
    }

    public static String readFileText(InputStream in) {
        return FileUtil.readFileContent(in);
    }

    public static boolean copyFile(String targetPath, FileInputStream in) {
        try {
            File target = new File(targetPath);
            if (target.getParentFile() != null) target.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            FileUtil.closeIO(in);
        }
    }

    /**
     * 缓存目录下的新图片路径
     */
    public static String createImageCacheFilePath(String ext) {
        File dir = new File(UIUtils.getContext().getCacheDir(), "image");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "." + ext).getAbsolutePath();
    }

    /**
     * 保存到缓存目录，返回路径
     */
    public static String saveBitmapToFile(Bitmap bitmap, int quality, String fileName) {
        File dir = new File(UIUtils.getContext().getCacheDir(), "image");
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean png = fileName.toLowerCase().endsWith(".png");
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 等比缩放到不超过 maxWidth x maxHeight
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) return null;
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale >= 1f) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /**
     * 同步读取图片（网络地址或本地路径），须在子线程调用
     */
    public static Bitmap getBitmap(Activity activity, String image, int width, int height) throws Exception {
        if (!TextUtils.isEmpty(image) && !image.startsWith("http")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(image, options);
            if (bitmap != null) return compressBitmap(bitmap, width, height);
        }
        return Glide.with(activity.getApplicationContext()).asBitmap().load(image).submit(width, height).get();
    }

    /**
     * ScrollView 全部内容截图
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, scrollView.getWidth()), Math.max(1, height), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * content:// 或 file:// 转本地路径；取不到时返回 null
     */
    public static String getRealPathFromURI(Uri uri, Activity activity) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 把系统文件（相册/文件选择器返回的 uri）复制到应用缓存目录，needCompress 时图片按 1920 压缩；回调在子线程
     */
    public static void copySystemFileToAppSandbox(final Activity activity, final Uri uri, final boolean needCompress,
                                                  final ICopySystemFileToAppSandboxCallback callback) {
        new Thread(() -> {
            List<AppSandboxFile> result = new ArrayList<>();
            try {
                ContentResolver resolver = activity.getContentResolver();
                String name = null;
                try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
                } catch (Exception ignored) {
                }
                if (TextUtils.isEmpty(name)) name = System.currentTimeMillis() + "";
                String mime = resolver.getType(uri);
                if (mime == null) mime = getMimeType(name);
                File dir = new File(activity.getCacheDir(), "sandbox");
                dir.mkdirs();
                File target = new File(dir, System.currentTimeMillis() + "_" + name);
                try (InputStream in = resolver.openInputStream(uri);
                     FileOutputStream out = new FileOutputStream(target)) {
                    if (in == null) throw new IOException("open failed");
                    if (needCompress && mime.startsWith("image") && !mime.endsWith("gif")) {
                        Bitmap bitmap = compressBitmap(BitmapFactory.decodeStream(in), 1920, 1920);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    } else {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
                    }
                }
                result.add(new AppSandboxFile(target.getAbsolutePath(), name, mime, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) callback.copyFinish(result);
        }).start();
    }
}
