package com.bm001.corelibs.photo.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;

import com.bm001.corelibs.photo.PhotoResult;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 选择照片的工具类
 */
public class PhotoUtil {
    private final static int ACCESS_REQUEST_PHOTO = 13009;  // 拍照
    private final static int ACCESS_REQUEST_LIB = 13010;  // 相册

    protected PhotoParams photoParams;
    /**
     * Single shared instance, so photoParams and the capture file belong to the latest call only.
     */
    private static PhotoUtil photoUtil = new PhotoUtil();

    private PhotoUtil() {
    }

    public static PhotoUtil getInstance() {
        return photoUtil;
    }

    /**
     * 拍照 从相册选取
     */
    public void showDialog(final Activity activity, PhotoParams photoParams) {
        // Stored for saveOutImage, which reads it when the result arrives; a second showDialog
        // overwrites it.
        this.photoParams = photoParams;
        final Dialog dialog = UI.chooseDialog(activity, null, new UI.OnAction() {
            @Override
            public void onTakePhoto() {
                checkPermiss(activity, ACCESS_REQUEST_PHOTO);
            }

            @Override
            public void onUseLibrary() {
                checkPermiss(activity, ACCESS_REQUEST_LIB);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onCustomButton() {

            }
        });
        dialog.show();

    }

    /**
     * 检测权限 并且打开
     */
    private void checkPermiss(Activity activity, int openAcesssType) {
        boolean permissionsGrated = true;
        // Camera, and storage on older versions, are required even for the gallery path.
        boolean needWrite = Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
        int hasAccessPermission = needWrite
                ? ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                : PackageManager.PERMISSION_GRANTED;
        int hasCameraPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (hasAccessPermission != PackageManager.PERMISSION_GRANTED
                || hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            //没有写的权限，去申请写的权限，会弹出对话框

            permissionsGrated = false;
        }
        if (!permissionsGrated) {
            // The request code tells onRequestPermissionsResult which action to continue with.
            ActivityCompat.requestPermissions(activity, needWrite
                    ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                    : new String[]{Manifest.permission.CAMERA}, openAcesssType);
        } else {//有权限
            if (ACCESS_REQUEST_PHOTO == openAcesssType) {
                launchCamera(activity);
            } else {
                getPhoto(activity);
            }
        }

    }

    /**
     * 相册
     */
    protected void getPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  // 相册
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_LAUNCH_IMAGE_LIBRARY);
    }

    /**
     * 拍照
     */
    protected void launchCamera(Activity activity) {
        int requestCode = REQUEST_LAUNCH_IMAGE_CAPTURE;
        Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Camera writes into this file; createNewFile returns null on IOException, which would
        // fail here.
        originaFile = createNewFile(activity);
        cameraCaptureURI = RealPathUtil.compatUriFromFile(activity, originaFile);
        captureImage.putExtra(MediaStore.EXTRA_OUTPUT, cameraCaptureURI);
        activity.startActivityForResult(captureImage, requestCode);
    }

    //权限回调
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        switch (requestCode) {
            case ACCESS_REQUEST_PHOTO:
                // Empty grantResults means the request was cancelled; the explanation dialog is
                // shown.
                if (grantResults.length > 0) {
                    int result = 0;
                    for (int i = 0; i < grantResults.length; i++) {
                        result += grantResults[i];
                    }
                    //只有全屏写授权
                    if (result < 0) {
                        showDialog(activity);
                    } else {
                        launchCamera(activity);

                    }
                } else {

                    showDialog(activity);
                }
                break;
            case ACCESS_REQUEST_LIB:
                if (grantResults.length > 0) {
                    int result = 0;
                    for (int i = 0; i < grantResults.length; i++) {
                        result += grantResults[i];
                    }
                    //只有全屏写授权
                    if (result < 0) {
                        showDialog(activity);
                    } else {
                        getPhoto(activity);
                    }
                } else {
                    showDialog(activity);
                }
                break;
            default:
        }
    }

    /**
     * 弹出权限说明
     */
    private void showDialog(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("需要使用存储，拍照等权限，否则会导致部分功能不可用。" +
                "稍后可以到“设置-应用-权限”重新打开").show();
    }

    public interface PhotoListener {
        void callback(PhotoResult photoResult);
    }

    public static final int REQUEST_LAUNCH_IMAGE_CAPTURE = 13001;  //拍照
    public static final int REQUEST_LAUNCH_IMAGE_LIBRARY = 13002; //相册
    public static int PHOTO_REQUEST_IDCARD = 30000;
    public static int PHOTO_REQUEST_IDCARD_BACK = 30001;
    public static int PHOTO_REQUEST_LICENSE = 30002;


    public static final int MESSAGEOK = 0x19861227; //图片获得,通过回调
    public static final int MESSAGEFAIL = 0x19861228; //失败

    protected Uri cameraCaptureURI;
    protected File originaFile;

    /**
     * 接收返回结果
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data, final Activity activity, final Handler handler) {
        // Decoding and compressing run on a single worker thread, so results are handled one at a
        // time and in order.
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                if (resultCode == Activity.RESULT_OK) {// 返回成功
                    //拍照
                    if (requestCode == REQUEST_LAUNCH_IMAGE_CAPTURE) {
                        if (cameraCaptureURI != null) {
                            // Relies on originaFile kept from launchCamera on this same instance.
                            if (originaFile.exists()) {
                                //通过uri(路径)获取照片
                                saveOutImage(originaFile, activity, handler);
                            }
                        }
                    } else if (requestCode == REQUEST_LAUNCH_IMAGE_LIBRARY) {//相册
                        // data is null if no intent came back, which would throw here.
                        Uri uri = data.getData();
                        String abs_path = RealPathUtil.getRealPathFromURI(activity, uri);
                        File file = new File(abs_path);
                        // new File never yields null, so this test always passes.
                        if (file != null) {
                            if (file.exists()) {
                                String filepath = file.getAbsolutePath();
                                //有图片
                                boolean isImg = isImg(filepath);
                                if (isImg) {
                                    //获取照片成功
                                    saveOutImage(file, activity, handler);

                                } else {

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
            }
        });

    }

    /**
     * True only when the path ends in one of the listed extensions in all lower or all upper case;
     * e.g. "a.Jpg" fails.
     */
    private  boolean isImg(String filepath) {
        boolean isImg = isImg(filepath, "jpg", 3)
                || isImg(filepath, "png", 3)
                || isImg(filepath, "jpeg", 4)
                || isImg(filepath, "JPG", 3)
                || isImg(filepath, "PNG", 3)
                || isImg(filepath, "JPEG", 4);
        return isImg;
    }


    private  boolean isImg(String filepath, String last, int flength) {
        if (filepath.length() >= flength) {
            // lastIndexOf must land exactly at length minus flength, so the extension is at the
            // very end.
            if (filepath.lastIndexOf(last) == (filepath.length() - flength)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存u图片文件
     */
    private void saveOutImage(File file, final Activity activity, final Handler handler) {
        String originalPath = file.getAbsolutePath();
        // Original mode skips compression, sends the base64 whatever the return type, and reports
        // the same path twice.
        if (photoParams.isReturnOriginal()) {
            sendMessage(handler, originalPath, originalPath, ImgHelp.imgToBase64(originalPath));
            return;
        }
        //不返回原图
        File outImage = createNewFile(activity);

        // A failed compress or store is ignored; the message still reports the new, possibly empty
        // file.
        try {
            Bitmap bm = ImageFactory.compressUpImage(originalPath);
            ImageFactory.storeImage(bm, outImage.getAbsolutePath(), 100);
        } catch (IOException e) {
        }
        if (photoParams.getReturnType() == PhotoParams.BASE64_TYPE) {
            sendMessage(handler, outImage.getAbsolutePath(), originalPath, ImgHelp.imgToBase64(outImage.getAbsolutePath()));
        } else {
            // Path mode sends an empty base64 string.
            sendMessage(handler, outImage.getAbsolutePath(), originalPath, "");
        }
    }

    /**
     * 保存Bitmap图片
     */
    private void saveOutImage(Bitmap bitmap, final Activity activity, final Handler handler) {
        File outimage = createNewFile(activity);

        try {

            if (photoParams.isReturnOriginal()) {
                ImageFactory.storeImage(bitmap, outimage.getAbsolutePath(), 100);
            } else {

                //不压缩
                ImageFactory.storeImage(bitmap, outimage.getAbsolutePath(), 100);
            }
        } catch (IOException e) {
        }
        sendMessage(handler, outimage.getAbsolutePath(), "", "");
    }

    /**
     * 返回消息给调用者
     */
    private void sendMessage(Handler handler, String filePath, String originalPath, String base64) {
        // Results go back by Handler with what MESSAGEOK and keys filePath, originalPath, base64.
        Message message = new Message();
        message.what = MESSAGEOK;
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("originalPath", originalPath);
        bundle.putString("base64", base64);
        message.setData(bundle);
        handler.sendMessage(message);

    }

    /**
     * 生成一个文件
     */
    public File createNewFile(Activity activity) {

        // Random UUID keeps names unique across picks.
        String filename = "image-" + UUID.randomUUID().toString() + ".jpg";
        File fileDir;      //mkdir文件路径

        //回去文件路径
        String state = Environment.getExternalStorageState();
        // Uses the external cache when storage is mounted or built in, else the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {
            fileDir = activity.getApplicationContext().getExternalCacheDir();
        } else {
            //没有内存卡
            fileDir = activity.getCacheDir();
        }
        File file = new File(fileDir, filename);
        //文件路径不存在 创建对应路径的文件夹
        try {
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            //文件不存在,创建文件
            file.createNewFile();
        } catch (IOException e) {
            // On failure the caller receives null and must check it.
            file = null;
            e.printStackTrace();
        }
        return file;
    }


    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);

}
