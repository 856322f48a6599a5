package com.bm001.arena.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.IOException;

/**
 * 视图内容转图片并保存
 */
public class ContentToPictureUtils {
    public interface PathCallBack {
        void onSucess(String path);
    }

    public static Bitmap getViewBitmap(View view) {
        int width = Math.max(1, view.getWidth()), height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 网页视图截图，存到应用目录后在主线程回调路径（失败为空串）
     */
    public static void getWebViewBitmap(Context context, View webView, Activity activity, PathCallBack callBack) {
        String path = "";
        try {
            path = saveBitmapToApp(context, getViewBitmap(webView), "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        final String result = path == null ? "" : path;
        if (activity != null) {
            activity.runOnUiThread(() -> callBack.onSucess(result));
        } else {
            callBack.onSucess(result);
        }
    }

    private static String name(String fileName) {
        return TextUtils.isEmpty(fileName) ? System.currentTimeMillis() + ".jpg" : fileName;
    }

    public static String saveBitmapToApp(Context context, Bitmap bitmap, String fileName) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "picture");
        try {
            return FileUtil.saveImageFile(dir.getAbsolutePath(), bitmap, name(fileName));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 保存并写入系统相册
     */
    public static String saveBitmapToCamera(Context context, Bitmap bitmap, String fileName) {
        File file = FileUtil.saveBitmapToAlbum(bitmap, name(fileName));
        return file == null ? "" : file.getAbsolutePath();
    }
}
