package com.bm001.arena.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.os.EnvironmentCompat;

import com.bm001.arena.thread.ThreadManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the state of one pending camera or album request. Each start method overwrites the type,
 * callback and target uri, so only the latest request is tracked. The host activity must forward
 * its onActivityResult here.
 */
public class HandleMediaItem {

    private static final int REQUEST_CAMERA = 909; //调去相机
    private static final int REQUEST_SELECT_SYSTEM_MEDIA_IMAGE = 910; //选择相册

    private static final int TYPE_IMAGE = 1;        //标识为图片
    private static final int TYPE_VIDEO = 2;        //标识为视频

    private boolean isAndroidQ;

    private Uri mCameraUri;

    private int mMimeType;

    private IHandleMediaCallback mHandleMediaCallback;

    private boolean mNeedCompressImage = true;
    private String mCameraImagePath;

    public HandleMediaItem() {
        // On Q and above the capture target is a MediaStore uri. Below Q it is a file in the
        // public Pictures directory, whose path is kept for the result.
        isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 调起系统相机拍摄照片
     *
     * @param isCompressImg                 是否进行压缩
     */
    public void startOpenCamera(Activity activity, boolean isCompressImg, IHandleMediaCallback iHandleMediaCallback) {
        mMimeType = TYPE_IMAGE;
        mHandleMediaCallback = iHandleMediaCallback;
        mNeedCompressImage = isCompressImg;
        // mCameraUri is reassigned on every call. If no target can be created it stays null, the
        // camera is not started and no callback fires.
        createResultPath(activity, TYPE_IMAGE);
        if (mCameraUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            // Lets the camera app write into the uri this app created.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                activity.startActivityForResult(intent, REQUEST_CAMERA);
            } catch (Exception e) {
                Toast.makeText(activity, "请重新打开", Toast.LENGTH_LONG).show();
                // The host activity is closed before the callback is told of the failure.
                activity.finish();
                if (mHandleMediaCallback != null)
                    mHandleMediaCallback.error("打开相机失败！");
            }
        }
    }


    /**
     * 通过系统摄像机拍摄视频
     * @param time                  长度时间
     * @param iHandleMediaCallback  回调接口
     */
    public void startOpenCameraVideo(Activity activity, int time, IHandleMediaCallback iHandleMediaCallback) {
        mMimeType = TYPE_VIDEO;
        mHandleMediaCallback = iHandleMediaCallback;
        createResultPath(activity, TYPE_VIDEO);
        if (mCameraUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            // EXTRA_DURATION_LIMIT is measured in seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, time);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                activity.startActivityForResult(intent, REQUEST_CAMERA);
            } catch (Exception e) {
                Toast.makeText(activity, "请重新打开", Toast.LENGTH_LONG).show();
                activity.finish();
                if (mHandleMediaCallback != null)
                    mHandleMediaCallback.error("打开相机失败！");
            }
        }
    }

    /**
     * 创建图片地址uri,用于保存拍照后的照片
     * 适配androidq
     */
    private Uri createImageUri(int type) {
        String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String mimeType = type == TYPE_IMAGE ? "image/jpeg" : "video/mp4";
        // Above API 29 the entry goes under DCIM, and on API 29 under Pictures. Video files also
        // get the "IMG_" prefix.
        String path =  Build.VERSION.SDK_INT > Build.VERSION_CODES.Q?Environment.DIRECTORY_DCIM:Environment.DIRECTORY_PICTURES;

       return  MediaUtil.insertImageFileIntoMediaStore(fileName,mimeType,path);
    }

    /**
     * 创建保存文件的地址
     * 用于保存拍照后原始图片数据
     * @param mediaType   图片/视频
     * @param activity    activity 上下文
     */
    private void createResultPath(Activity activity, int mediaType) {
        File cameraFile = null;
        Uri uri = null;

        if (isAndroidQ) {
            uri = createImageUri(mediaType);
        } else {
            try {
                cameraFile = createImageFile(mediaType,activity); //通过文件路径保存拍照后图片
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (cameraFile != null) {
                mCameraImagePath = cameraFile.getAbsolutePath(); //相机照片路径
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = MediaUtil.compatUriFromFile(activity, cameraFile);
                } else {
                    uri = Uri.fromFile(cameraFile);
                }
            }

        }

        mCameraUri = uri;
    }

    private File createImageFile(int type,Activity activity) throws IOException {
        // Names have one-second resolution. Two captures within the same second of the same type
        // resolve to the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName;
        imageFileName = timeStamp + ".jpg";
        if(type != TYPE_IMAGE){
            imageFileName = timeStamp + ".mp4";
        }
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()){
            // mkdir creates only the last directory level, and its result is not checked.
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, imageFileName);
        // A null return here leaves mCameraUri null, so the capture is skipped.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }


    /**
     * 创建储存图片的路径
     */
    private Uri createImageUri(int type, Activity activity) {
        ContentResolver contentResolver = activity.getContentResolver();
        String path = Environment.getExternalStorageState();
        Uri uri = null;
        if (type == TYPE_IMAGE) {
            // Prefers the external volume when it is mounted and falls back to the internal one.
            // The inserted row starts with empty values.
            if (path.equals(Environment.MEDIA_MOUNTED)) { //如果有外部文件就优先选择外部路径保存图片
                uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } else {
                uri = contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
            }
        } else {
            if (path.equals(Environment.MEDIA_MOUNTED)) {
                uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } else {
                uri = contentResolver.insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, new ContentValues());
            }
        }
        return uri;
    }

    /**
     * 处理跳转图片或视频返回
     */
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        // Result codes other than OK and CANCELED produce no callback.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA){
                if (isAndroidQ) {
                    Uri finalTempUri = mCameraUri;
                    if (mMimeType == TYPE_VIDEO) {
                        // The video path is resolved on the calling thread. An image path is
                        // resolved on a pool thread and then posted back, so success always runs
                        // on the main thread.
                        String video_path = BasisToolFile.getRealPathFromURI(finalTempUri, activity);
                        if (mHandleMediaCallback != null)
                            mHandleMediaCallback.success(video_path);
                    } else {
                        ThreadManager.getShortPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                String local = BasisToolFile.getRealPathFromURI(finalTempUri, activity);
                                UIUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mHandleMediaCallback != null)
                                            mHandleMediaCallback.success(local);
                                    }
                                });
                            }
                        });

                    }
                } else {
                    // Below Q the file path recorded at launch is returned without checking the
                    // file.
                    if (mHandleMediaCallback != null)
                        mHandleMediaCallback.success(mCameraImagePath);
                }
            }else if (requestCode == REQUEST_SELECT_SYSTEM_MEDIA_IMAGE){
                Uri uri = data.getData();
                if (uri!=null){
                    BasisToolFile.copySystemFileToAppSandbox(activity, uri, mNeedCompressImage, new BasisToolFile.ICopySystemFileToAppSandboxCallback() {
                        @Override
                        public void copyFinish(List<BasisToolFile.AppSandboxFile> selected) {
                            // An empty or null selection is reported as success with an empty
                            // string, not as an error.
                            String realPathFromURI = selected!=null&& selected.size()>0?selected.get(0).path : "";
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (mHandleMediaCallback != null)
                                        mHandleMediaCallback.success(realPathFromURI);
                                }
                            });
                        }
                    });
                }else {
                    if (mHandleMediaCallback != null)
                        mHandleMediaCallback.error("选择图片失败");
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) { //用户取消
            String des = "用户取消操作";
            if (requestCode == REQUEST_CAMERA){
                des = "用户取消拍照操作";

            }
            if (mHandleMediaCallback != null) {
                mHandleMediaCallback.error(des);
            }
        }
    }


    /**
     * 打开系统相册选择照片
     *
     * @param isCompressImg                 是否需要对图片进行压缩 吊起打开相册
     */
    public void selectSystemMediaImage(Activity activity,boolean isCompressImg,IHandleMediaCallback iHandleMediaCallback) {
        // This flag takes effect when the picked file is copied into the app sandbox.
        mNeedCompressImage = isCompressImg;
        mHandleMediaCallback = iHandleMediaCallback;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_SELECT_SYSTEM_MEDIA_IMAGE);
    }
}
