/*
 * Helpers around photo and album features: three permission checks that delegate to PermissionTool
 * with different permission sets, a file-to-Uri conversion for handing files to other apps,
 * picking the best path from each selected LocalMedia, and creating a MediaStore row whose Uri can
 * receive a captured image or video. The MediaStore insert goes through AppContext's
 * ContentResolver rather than a passed context.
 */
package com.bm001.arena.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.bm001.arena.compress.bean.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照/相册相关：权限、文件 uri、选中结果转路径
 */
public class MediaUtil {

    public static void checkPermission(FragmentActivity activity, Runnable granted, Runnable denied) {
        PermissionTool.checkPermission(activity, "即将申请的权限是相册拍摄需要的", "本功能需要读写存储卡和相机权限",
                granted, denied, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void checkPermission4Camera(FragmentActivity activity, Runnable granted, Runnable denied) {
        PermissionTool.checkPermission(activity, "即将申请的权限是拍照需要的", "本功能需要相机权限",
                granted, denied, Manifest.permission.CAMERA);
    }

    public static void checkPermission4PhotoAlbum(FragmentActivity activity, Runnable granted, Runnable denied) {
        // From Android 13 (TIRAMISU) the granular media-read permissions replace the storage pair.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionTool.checkPermission(activity, "即将申请的权限是相册需要的", "本功能需要读取相册权限",
                granted, denied, permissions);
    }

    /**
     * 文件 uri（7.0 起走 FileProvider，authority 为 包名.fileprovider）
     */
    public static Uri compatUriFromFile(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared as the package name plus
            // ".fileprovider"; from Android N a plain file Uri handed to another app is refused by
            // the platform.
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 选中结果取路径：压缩 > 裁剪 > 原图
     */
    public static List<String> convertLocalMediaToPath(List<LocalMedia> list) {
        List<String> paths = new ArrayList<>();
        if (list == null) return paths;
        for (LocalMedia media : list) {
            // Preference is compress path, then cut path, then the original path, which is added
            // even when it is empty.
            if (!TextUtils.isEmpty(media.getCompressPath())) paths.add(media.getCompressPath());
            else if (!TextUtils.isEmpty(media.getCutPath())) paths.add(media.getCutPath());
            else paths.add(media.getPath());
        }
        return paths;
    }

    /**
     * 在相册里预建一条记录，返回其 uri（拍照输出用）
     */
    public static Uri insertImageFileIntoMediaStore(String fileName, String mimeType, String relativePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // Any MIME type starting with "video" selects the video collection and an .mp4 suffix;
        // everything else, including null, is treated as an image.
        boolean video = mimeType != null && mimeType.startsWith("video");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        } else {
            // Before Q the absolute path must go into DATA, so the public directory is created
            // first and the extension is appended to fileName.
            File dir = Environment.getExternalStoragePublicDirectory(relativePath);
            dir.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(dir, fileName + (video ? ".mp4" : ".jpg")).getAbsolutePath());
        }
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The ContentResolver returns null when the insert fails.
        return AppContext.getInstance().getContentResolver().insert(collection, values);
    }
}
