package com.bm001.arena.util.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.bm001.arena.util.MediaUtil;
import com.bm001.corelibs.photo.PhotoResult;
import com.bm001.corelibs.photo.util.ImageFactory;
import com.bm001.corelibs.photo.util.ImgHelp;
import com.bm001.corelibs.photo.util.PhotoParams;
import com.bm001.corelibs.photo.util.RealPathUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p/>图片选取
 */
public class PhotoUtil {

    /**
     * One shared instance holds the capture file and Uri fields, so a second launchCamera call
     * replaces the pending capture target.
     */
    private static PhotoUtil photoUtil = new PhotoUtil();

    /**
     * The host Activity must forward results carrying these codes to onActivityResult.
     */
    public static final int REQUEST_LAUNCH_IMAGE_CAPTURE = 13001;
    public static final int REQUEST_LAUNCH_IMAGE_LIBRARY = 13002;

    /**
     * Permission request codes that onRequestPermissionsResult maps to launching the camera or the
     * gallery.
     */
    private static final int ACCESS_REQUEST_PHOTO = 13009;
    private static final int ACCESS_REQUEST_LIB = 13010;

    /**
     * Values of Message.what that let the handler tell success from failure.
     */
    public static final int MESSAGEOK = 428216871;
    public static final int MESSAGEFAIL = 428216872;

    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);

    protected PhotoParams photoParams;

    protected Uri cameraCaptureURI;
    //相机获取原图地址
    protected File originaFile;

    /**
     * 图片身份证正面
     */
    public static int PHOTO_REQUEST_IDCARD = 30000;
    /**
     * 图片身份证反面
     */
    public static int PHOTO_REQUEST_IDCARD_BACK = PHOTO_REQUEST_IDCARD + 1;
    /**
     * 图片营业执照
     */
    public static int PHOTO_REQUEST_LICENSE = PHOTO_REQUEST_IDCARD_BACK + 1;

    private PhotoUtil() {
    }

    /**
     * 启动拍照
     */
    protected void launchCamera(Activity host) {
        Intent intentImageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file and its Uri are kept in fields because the camera only writes to EXTRA_OUTPUT.
        // onActivityResult later needs them to find the picture.
        originaFile = this.createNewFile(host);
        cameraCaptureURI = MediaUtil.compatUriFromFile(host, originaFile);
        intentImageCapture.putExtra(MediaStore.EXTRA_OUTPUT, cameraCaptureURI);
        host.startActivityForResult(intentImageCapture, REQUEST_LAUNCH_IMAGE_CAPTURE);
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity host) {
        if (requestCode == ACCESS_REQUEST_PHOTO) {
            // An empty result array, as when the request is interrupted, is treated like a denial.
            if (grantResults.length > 0) {
                // 任一权限被拒绝时结果之和为负
                int isPassAll = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    isPassAll += grantResults[i];
                }
                if (isPassAll < 0) {
                    this.showDialog(host);
                } else {
                    launchCamera(host);
                }
            } else {
                this.showDialog(host);
            }
        } else if (requestCode == ACCESS_REQUEST_LIB) {
            if (grantResults.length > 0) {
                int isPassAll = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    isPassAll += grantResults[i];
                }
                if (isPassAll < 0) {
                    showDialog(host);
                } else {
                    getPhoto(host);
                }
            } else {
                this.showDialog(host);
            }
        }
    }

    private void showDialog(Activity host) {
        new AlertDialog.Builder(host)
                .setTitle("提示")
                .setMessage("需要使用存储，拍照等权限，否则会导致部分功能不可用。稍后可以到“设置-应用-权限”重新打开")
                .show();
    }

    /**
     * 从相册获取图片
     */
    protected void getPhoto(Activity host) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        host.startActivityForResult(intent, REQUEST_LAUNCH_IMAGE_LIBRARY);
    }


    /**
     * 创建一个文件
     */
    public File createNewFile(Activity ctx) {
        // A random UUID gives every capture and compressed copy its own name.
        String fileName = "image-" + UUID.randomUUID().toString() + ".jpg";
        File dir;
        // The external cache is used when storage is mounted or not removable. Otherwise the app's
        // internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            dir = ctx.getApplicationContext().getExternalCacheDir();
        } else {
            dir = ctx.getCacheDir();
        }
        File newFile = new File(dir, fileName);
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            newFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            // The caller receives null when the file cannot be created.
            newFile = null;
        }
        return newFile;
    }

    /**
     * 处理拍照或图库获取的图片
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data, final Activity host, final Handler handler) {
        // Results are handled on a single-thread pool, one at a time in arrival order and off the
        // caller's thread. The outcome is reported only through the handler.
        this.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // -1 is Activity.RESULT_OK. A cancelled or failed capture or pick sends no message
                // at all.
                if (resultCode == -1) {
                    if (requestCode == REQUEST_LAUNCH_IMAGE_CAPTURE) {
                        if (cameraCaptureURI != null) {
                            if (originaFile.exists()) {
                                saveOutImage(originaFile, host, handler);
                            }
                        }
                    } else if (requestCode == REQUEST_LAUNCH_IMAGE_LIBRARY) {
                        Uri uri = data.getData();
                        String imagePath = RealPathUtil.getRealPathFromURI(host, uri);
                        File imageFile = new File(imagePath);
                        if (imageFile.exists()) {
                            String path = imageFile.getAbsolutePath();
                            if (isImg(path)) {
                                saveOutImage(imageFile, host, handler);
                            } else {
                                // A picked file without an image suffix is reported with
                                // MESSAGEFAIL and the text under "msg". A file that does not exist
                                // sends nothing.
                                Message message = new Message();
                                message.what = MESSAGEFAIL;
                                Bundle bundle = new Bundle();
                                bundle.putString("msg", "只能选择图片,不能选择视频,文件");
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        }
                    }
                }
            }
        });

    }


    private boolean isImg(String path) {
        boolean isImg = isImg(path, "jpg", 3) || isImg(path, "png", 3) || isImg(path, "jpeg", 4) ||
                isImg(path, "JPG", 3) || isImg(path, "PNG", 3) || isImg(path, "JPEG", 4);
        return isImg;
    }

    /**
     * typeLen must equal imgType's length, or the suffix test compares the wrong position.
     */
    private boolean isImg(String path, String imgType, int typeLen) {
        if (path.length() < typeLen) {
            return false;
        }
        int start = path.lastIndexOf(imgType);
        // True only when the type ends the path. For example, "a.jpeg" has length 6 and "jpeg" is
        // found at 2 = 6 - 4. Only the listed all-lower and all-upper spellings match, so "Jpg"
        // fails.
        return start == path.length() - typeLen ? true : false;
    }

    /**
     * 保存图片
     */
    private void saveOutImage(File filePath, Activity ctx, Handler handler) {
        String filePath_temp = filePath.getAbsolutePath();
        // With returnOriginal set, the untouched file is reported as both paths, with its base64.
        // Otherwise a compressed copy is written to a new file, and the source path goes in
        // originalPath.
        if (this.photoParams.isReturnOriginal()) {
            String base64Str = ImgHelp.imgToBase64(filePath_temp);
            sendMessage(handler, filePath_temp, filePath_temp, base64Str);
        } else {
            File destFile = this.createNewFile(ctx);

            try {
                Bitmap bitmap = ImageFactory.compressUpImage(filePath_temp);
                ImageFactory.storeImage(bitmap, destFile.getAbsolutePath(), 100);
            } catch (IOException e) {
            }

            // A returnType of 1 adds the base64 of the compressed copy. Any other value sends an
            // empty base64 string.
            if (this.photoParams.getReturnType() == 1) {
                String base64Str2 = ImgHelp.imgToBase64(destFile.getAbsolutePath());
                sendMessage(handler, destFile.getAbsolutePath(), filePath_temp, base64Str2);
            } else {
                sendMessage(handler, destFile.getAbsolutePath(), filePath_temp, "");
            }
        }

    }


    private void saveOutImage(Bitmap bitmap, Activity ctx, Handler handler) {
        File destFile = this.createNewFile(ctx);

        try {
            if (this.photoParams.isReturnOriginal()) {
                ImageFactory.storeImage(bitmap, destFile.getAbsolutePath(), 100);
            } else {
                ImageFactory.storeImage(bitmap, destFile.getAbsolutePath(), 100);
            }
        } catch (IOException e) {
        }
        // A bitmap has no source file, so originalPath is sent empty.
        sendMessage(handler, destFile.getAbsolutePath(), "", "");
    }


    /**
     * Receivers read the keys filePath, originalPath and base64 under what MESSAGEOK. base64 may
     * be an empty string.
     */
    private void sendMessage(Handler handler, String path, String ori_path, String base64Str) {
        Message message = new Message();
        message.what = MESSAGEOK;
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        bundle.putString("originalPath", ori_path);
        bundle.putString("base64", base64Str);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * 从URI获取文件路径
     */
    public static String getRealPathFromURI(Uri contentUri, Context mContext) {
        String path = null;
        Cursor cursor = null;
        try {
            // Without a cursor, the Uri's own path is used. Otherwise the DATA column of the first
            // row is read. Any exception leaves the result null.
            cursor = mContext.getContentResolver().query(contentUri, null, null, null, null);
            if (cursor == null) {
                path = contentUri.getPath();
            } else {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    public interface PhotoListener {
        void callback(PhotoResult photoResult);
    }

    public static PhotoUtil getInstance() {
        return photoUtil;
    }

}
