package com.bm001.arena.rn.pg.bm.module.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import cc.shinichi.library.util.ImageUtil;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.IUploadFileCallback;
import com.bm001.arena.rn.pg.bm.module.bean.DrawTextToImageItemData;
import com.bm001.arena.rn.pg.bm.module.bean.UsedOBSUploadFileParam;
import com.bm001.arena.support.choose.color.ColorPickerDialog;
import com.bm001.arena.support.choose.color.OnColorPickerListener;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.BasisToolFile;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.MD5Util;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.qrcode.QRCodeUtil;
import com.bm001.arena.widget.message.MessageManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.luck.picture.lib.config.PictureConfig;
import com.lxj.xpopup.XPopup;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.MonitorableProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.UploadFileRequest;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

public class BMUtilModuleImpl extends BaseBmModuleImpl {

    public BMUtilModuleImpl(ReactApplicationContext context) {
        super(context);
    }

    @Override
    protected void configApiMethod() {
        // Keys are the method names callable from JS. Renaming one breaks callers that dispatch by
        // that string.
        mMethodConfig.put("decodeQrCode", (Function<ModuleMethodParam, Void>) param -> {
            BMUtilModuleImpl.this.decodeQrCode(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("scan", (Function<ModuleMethodParam, Void>) param -> {
            BMUtilModuleImpl.this.scan(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("createQRCode", (Function<ModuleMethodParam, Void>) param -> {
            BMUtilModuleImpl.this.createQRCode(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("saveImageToAlbum", (Function<ModuleMethodParam, Void>) param -> {
            BMUtilModuleImpl.this.saveImageToAlbum(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("selectSystemFile", (Function<ModuleMethodParam, Void>) param -> {
            BMUtilModuleImpl.this.selectSystemFile(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("screenShot", (Function<ModuleMethodParam, Void>) param -> {
            BMUtilModuleImpl.this.screenShot(param.callback);
            return null;
        });
        mMethodConfig.put("drawTextToImage", (Function<ModuleMethodParam, Void>) param -> {
            BMUtilModuleImpl.this.drawTextToImage(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("colorPicker", (Function<ModuleMethodParam, Void>) param -> {
            BMUtilModuleImpl.this.colorPicker(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("usedOBSUploadFile", (Function<ModuleMethodParam, Void>) param -> {
            BMUtilModuleImpl.this.usedOBSUploadFile(param.data, param.callback);
            return null;
        });
    }

    public void decodeQrCode(ReadableMap data, Object callback) {
        final Activity activity = getCurrentActivity();
        // With no current activity the call returns without invoking the callback.
        if(activity == null) return;

        if (data.hasKey("url")) {
            String url = data.getString("url");
            MessageManager.showProgressDialog("识别中...");
            // The image is saved to a local file first because decoding works on a file path. The
            // progress dialog is closed in both branches before reporting.
            FileUtil.saveImageToAblum(activity, url, "png", false, new FileUtil.ISaveImageToAblumCallback() {
                @Override
                public void success(String fileName) {
                    MessageManager.closeProgressDialog();
                    if(!TextUtils.isEmpty(fileName)) {
                        try {
                            HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(activity, BitmapFactory.decodeFile(fileName),
                                    new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                                            .setPhotoMode(true)
                                            .create());

                            // Only the first detected code counts, and a code with an empty value
                            // is treated as failure. Decode exceptions fall through to the same
                            // failure message.
                            if(hmsScans != null && hmsScans.length > 0) {
                                HmsScan hmsScan = hmsScans[0];
                                if(hmsScan != null && !TextUtils.isEmpty(hmsScan.getOriginalValue())) {
                                    successCallback(callback, hmsScans[0].getOriginalValue());
                                    return;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    errorCallback(callback, "识别二维码失败");
                }

                @Override
                public void error(String error) {
                    MessageManager.closeProgressDialog();
                    errorCallback(callback, "识别二维码失败");
                }
            });
        } else {
            errorCallback(callback, "二维码图片地址为空");
        }
    }

    public void scan(ReadableMap data, Object callback) {
        final Activity activity = getCurrentActivity();
        if(activity == null) return;

        // The scan starts only after storage and camera permissions are granted. On denial, no
        // callback is made from here.
        PermissionTool.checkPermission((FragmentActivity) activity,
                "扫描二维码需要授权读写存储卡和相机权限",
                "扫描二维码需要授权读写存储卡和相机权限",  new Runnable() {
                    @Override
                    public void run() {
                        doScan(activity, callback);
                    }
                }, null, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    private void doScan(Activity activity, Object callback) {
        // The handler must be installed before startScan, because the scan screen's result is
        // routed through mCustomActivityResult. Request code 1 here must match the one passed to
        // ScanUtil.startScan below.
        mCustomActivityResult = (requestCode, resultCode, data) -> {
            if (requestCode == 1 && resultCode != Activity.RESULT_CANCELED){
                HmsScan obj = null;
                if (data != null) {
                    obj = data.getParcelableExtra("SCAN_RESULT");
                }
                if (obj != null) {
                    String scanCode = obj.getOriginalValue();
                    if(callback != null) {
                        try {
                            BMUtilModuleImpl.this.successCallback(callback, scanCode);
                        } catch (Throwable e) {
                            CrashReport.postCatchedException(e);
                        }
                    }
                }else {
                    errorCallback(callback, "扫码信息不存在");
                }
            } else if(resultCode == Activity.RESULT_CANCELED
                    || requestCode == PictureConfig.CHOOSE_REQUEST){
                // Cancellation reports an empty error message, so JS can tell it apart from
                // "扫码信息不存在".
                errorCallback(callback, "");
            }
        };

        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().create();
        ScanUtil.startScan(activity, 1, options);
    }

    public void createQRCode(ReadableMap data, Object callback) {
        Activity activity = getCurrentActivity();
        int type = HmsScan.QRCODE_SCAN_TYPE;
        // The output name is the current millisecond time in the external cache dir. The path is
        // fixed before any logo download, so the callback returns exactly this path.
        String filePath = UIUtils.getContext().getExternalCacheDir().getAbsolutePath()+ File.separator+ System.currentTimeMillis()+".jpg";
        String url = "";
        if(data.hasKey("url")) {
            url = data.getString("url");
        }

        // The 150 defaults are raw pixels, while caller-supplied width and height are in dp and
        // converted with dip2px. The margin is passed through unconverted.
        int width = 150;
        if(data.hasKey("width")) {
            width = UIUtils.dip2px(data.getInt("width"));
        }

        int height = 150;
        if(data.hasKey("height")){
            height = UIUtils.dip2px(data.getInt("height"));
        }

        String centerLogoUrl = "";
        if(data.hasKey("centerLogoUrl")){
            centerLogoUrl = data.getString("centerLogoUrl");
        }

        // An unparseable colour falls back to black for the foreground and white for the
        // background, rather than failing the call.
        int color = Color.BLACK;
        if(data.hasKey("color")){
            String colorValue = data.getString("color");

            try {
                color = Color.parseColor(colorValue);
            } catch (Exception e) {
                color = Color.BLACK;
            }
        }

        int bgColor = Color.WHITE;
        if(data.hasKey("bgColor")){
            String colorValue = data.getString("bgColor");

            try {
                bgColor = Color.parseColor(colorValue);
            } catch (Exception e) {
                bgColor = Color.WHITE;
            }
        }

        int margin = 1;
        if(data.hasKey("margin")) {
            margin = data.getInt("margin");
        }

        if(data.hasKey("type")) {
            type = data.getInt("type");
        }

        MessageManager.showProgressDialog("生成中...");

        // A logo that fails to download or decode does not fail the call. The QR code is then
        // generated without a centre logo.
        if(!TextUtils.isEmpty(centerLogoUrl)) {
            final int finalType = type;
            final String finalBg = centerLogoUrl;
            final int finalHeight = height;
            final int finalWidth = width;
            final int finalMargin = margin;
            final int finalColor = color;
            final int finalBgColor = bgColor;
            final String finalUrl = url;
            FileUtil.saveImageToAblum(activity, finalBg, "png", false, new FileUtil.ISaveImageToAblumCallback() {
                @Override
                public void success(String fileName) {
                    if(!TextUtils.isEmpty(fileName)) {
                        try {
                            doCreateQRCode(finalUrl, finalWidth, finalHeight, finalMargin, finalColor, finalBgColor, finalType, BitmapFactory.decodeFile(fileName), filePath, callback);
                            return;
                        } catch (Exception e) {

                        }
                    }
                    doCreateQRCode(finalUrl, finalWidth, finalHeight, finalMargin, finalColor, finalBgColor, finalType, null, filePath, callback);
                }

                @Override
                public void error(String error) {
                    doCreateQRCode(finalUrl, finalWidth, finalHeight, finalMargin, finalColor, finalBgColor, finalType, null, filePath, callback);
                }
            });
        }else {
            doCreateQRCode(url, width, height, margin, color, bgColor, type, null, filePath, callback);
        }
    }

    /**
     * Generation runs on the short pool. The progress dialog opened by createQRCode is closed, and
     * the result reported, back on the UI thread.
     */
    private void doCreateQRCode(String url, int width, int height, int margin, int color, int bgColor, int type, Bitmap centerLogo, String filePath, Object callback) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                boolean success = QRCodeUtil.createQRImage(url, width, height, margin, color, bgColor, type, centerLogo, filePath);

                UIUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.closeProgressDialog();
                        if(success){
                            successCallback(callback, filePath);
                        }else{
                            errorCallback(callback, "生成失败！");
                        }
                    }
                });
            }
        });
    }

    public void saveImageToAlbum(ReadableMap data, Object callback) {
        String image = null;
        String fileType = null;
        String fileName = null;

        if (data.hasKey("image")) {
            image = data.getString("image");
        }

        if (data.hasKey("fileType")) {
            fileType = data.getString("fileType");
        }

        if (data.hasKey("fileName")) {
            fileName = data.getString("fileName");
        }

        Activity activity = getCurrentActivity();

        // fileType "file" goes through the system downloader. If fileName is empty, the name comes
        // from the URL. Any other fileType is saved to the album as an image.
        boolean isFile = "file".equals(fileType);
        if (isFile) {
            FileUtil.usedSystemDownload(activity, image, TextUtils.isEmpty(fileName) ? FileUtil.getFileName(image) : fileName,
                    () -> successCallback(callback, "下载完成"),
                    () -> errorCallback(callback, "下载失败")
            );
        }else {
            FileUtil.saveImageToAblum(activity, image, fileType, new FileUtil.ISaveImageToAblumCallback() {
                @Override
                public void success(String fileName) {
                    successCallback(callback, "下载完成");
                }

                @Override
                public void error(String error) {
                    errorCallback(callback, "下载失败");
                }
            });
        }
    }

    public void selectSystemFile(ReadableMap data, Object callback) {
        if(data.hasKey("fileType")) {
            data.getString("fileType");
        }

        // 是否需要上传到服务器
        boolean needUpload = true;
        if(data.hasKey("needUpload")) {
            needUpload = data.getBoolean("needUpload");
        }

        // 上传到服务器时，是否需要OSS路径
        boolean needOSSUpload = false;
        if(data.hasKey("needOSSUpload")) {
            needOSSUpload = data.getBoolean("needOSSUpload");
        }

        final Activity currentActivity = getCurrentActivity();
        final boolean finalNeedUpload = needUpload;
        final boolean finalNeedOSSUpload = needOSSUpload;
        // This handler does not check requestCode and relies on being the current
        // mCustomActivityResult when the picker started with code 100 returns.
        mCustomActivityResult = (requestCode, resultCode, data1) -> {
            if(resultCode == Activity.RESULT_OK) {
                Uri uri = null;
                try {
                    uri = data1.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Without upload, the URI is resolved to a real path on a worker thread, and both
                // outcomes are posted back to the main thread before calling JS.
                if (!finalNeedUpload) {
                    Uri finalUri = uri;
                    ThreadManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            String filePath = BasisToolFile.getRealPathFromURI(finalUri, currentActivity);

                            if(!TextUtils.isEmpty(filePath)) {
                                Map<String, String> result = new HashMap<>(2);
                                result.put("fileName", filePath.substring(filePath.lastIndexOf(File.separator) + 1));
                                result.put("filePath", filePath);
                                UIUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        successCallback(callback, result);
                                    }
                                });
                            } else {
                                UIUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        errorCallback(callback, "选择文件失败");
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // With upload, the picked file is first copied into the app sandbox so the
                    // uploader gets a plain path. Only the first copied file is used.
                    BasisToolFile.copySystemFileToAppSandbox(currentActivity, uri, false, new BasisToolFile.ICopySystemFileToAppSandboxCallback() {
                        @Override
                        public void copyFinish(List<BasisToolFile.AppSandboxFile> appSandboxFilePath) {
                            if(appSandboxFilePath != null && appSandboxFilePath.size() != 0) {
                                String filePath = appSandboxFilePath.get(0).path;
                                Map<String, String> result = new HashMap<>(2);
                                result.put("fileName", filePath.substring(filePath.lastIndexOf(File.separator) + 1));

                                if (finalNeedUpload) {
                                    // The sandbox copy is deleted after the upload succeeds or
                                    // fails, but only when it is an app cache file. Files that
                                    // already lived elsewhere are left alone.
                                    boolean needDeleteFile = appSandboxFilePath.get(0).isAppCacheFile;
                                    MessageManager.showProgressDialog("上传中...");
                                    BizNetworkHelp.getInstance().uploadAsync(filePath, false, finalNeedOSSUpload, new IUploadFileCallback() {
                                        @Override
                                        public void success(List<String> paths) {
                                            MessageManager.closeProgressDialog();

                                            if(paths != null && paths.size() != 0) {
                                                // On success, filePath is the first path returned by
                                                // the server, not the local path. fileName stays the
                                                // local file's last path segment.
                                                result.put("filePath", paths.get(0));
                                                successCallback(callback, result);
                                            }else {
                                                errorCallback(callback, "上传文件失败");
                                            }

                                            if(needDeleteFile) {
                                                BasisToolFile.deleteFile(new File(filePath));
                                            }
                                        }

                                        @Override
                                        public void error(String message) {
                                            MessageManager.closeProgressDialog();
                                            errorCallback(callback, message);

                                            if(needDeleteFile) {
                                                BasisToolFile.deleteFile(new File(filePath));
                                            }
                                        }
                                    });
                                } else {
                                    result.put("filePath", filePath);
                                    successCallback(callback, result);
                                }
                            }
                        }
                    });
                }
            } else {
                errorCallback(callback, "取消选择或选择文件失败");
            }
        };

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        currentActivity.startActivityForResult(intent, 100);
    }

    public void screenShot(Object callback) {
        Activity activity = getCurrentActivity();

        // The capture reads the view hierarchy, so it runs on the main thread. Writing the PNG is
        // moved to the short pool.
        UIUtils.runInMainThread(() -> {
            try {
                /**创建当前时间的图像名字*/
                GregorianCalendar cal=new GregorianCalendar();
                // Names have second resolution (14 digits), so two screenshots in the same second
                // get the same name.
                SimpleDateFormat df=new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String currentTimeImageName=df.format(cal.getTime());
                String dirPath = UIUtils.getContext().getExternalCacheDir().getAbsolutePath()+ File.separator;

                Bitmap bmRootV = FileUtil.shotActivityNoStatusBar(activity);
                ThreadManager.getShortPool().execute(() -> {
                    // 保存截屏
                    String resultFileName = null;
                    try {
                        resultFileName = FileUtil.saveImageFile(dirPath, bmRootV, currentTimeImageName);
                    } catch (IOException e) {
                        errorCallback(callback, "error", "截屏失败请重试");
                        return;
                    }

                    String finalResultFileName = resultFileName;
                    UIUtils.runInMainThread(() -> successCallback(callback, finalResultFileName));
                });
            } catch (Exception e) {
                errorCallback(callback, "error", "截屏失败请重试");
            }
        });
    }

    public void drawTextToImage(ReadableMap data, Object callback) {
        String bgImage = getParamValue(data, ReadableType.String, "bgImage", "");
        // Without bgImage the canvas defaults to 750x1200. With bgImage the defaults are 0, which
        // keeps the downloaded image's own size. Scaling happens only when both width and height
        // are nonzero.
        int width = getParamValue(data, ReadableType.Number, "width", TextUtils.isEmpty(bgImage) ? 750 : 0).intValue();
        int height = getParamValue(data, ReadableType.Number, "height", TextUtils.isEmpty(bgImage) ? 1200 : 0).intValue();
        String bgColor = getParamValue(data, ReadableType.String, "bgColor", "#FFFFFF");
        // A missing "items" key is rejected before any download or drawing. An empty array passes
        // and yields just the background.
        List<DrawTextToImageItemData> items = data.hasKey("items") ? JSON.parseArray(convertData(JSONArray.class, data.getArray("items")).toString(), DrawTextToImageItemData.class) : null;

        if(items == null) {
            errorCallback(callback, "绘制内容不能为空");
            return;
        }

        try {
            // Download, decode, drawing and saving run on the io scheduler. Results are delivered
            // on the main thread, where the file is checked to exist before success is reported.
            Observable.create((ObservableOnSubscribe<String>) emitter -> {
                Bitmap bg = null;
                if (!TextUtils.isEmpty(bgImage)) {
                    InputStream is = BizNetworkHelp.getInstance().downloadHttp(bgImage);
                    if(is == null) {
                        emitter.onError(new Exception("下载图片异常"));
                        return;
                    }

                    Bitmap originBg = BitmapFactory.decodeStream(is);
                    if (width != 0 && height != 0) {
                        bg = ImageUtil.zoomBitmap(originBg, width, height);
                        originBg.recycle();
                    } else {
                        bg = originBg;
                    }
                } else {
                    bg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bg);
                    try {
                        canvas.drawColor(Color.parseColor(bgColor));
                    } catch (Exception e) {
                        canvas.drawColor(Color.WHITE);
                    }
                }

                Bitmap result = doDrawTextToImage(bg, items);
                String fileName = BasisToolFile.createImageCacheFilePath("png");
                ImageUtil.saveBitmap(fileName, result);
                emitter.onNext(fileName);

                // The bitmaps are recycled only after the file is written and its path emitted. A
                // failure here is ignored because the result has already been delivered.
                try {
                    bg.recycle();
                    result.recycle();
                } catch (Exception e) {}
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            if(!TextUtils.isEmpty(s)) {
                                File file = new File(s);
                                if(file.exists() && file.isFile()) {
                                    successCallback(callback, s);
                                    return;
                                }
                            }

                            errorCallback(callback, "绘制文字到图片失败");
                        }

                        @Override
                        public void onError(Throwable e) {
                            errorCallback(callback, "绘制文字到图片失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            errorCallback(callback, "绘制文字到图片失败");
        }
    }

    private Bitmap doDrawTextToImage(Bitmap bg, List<DrawTextToImageItemData> items) {
        int width = bg.getWidth();
        int height = bg.getHeight();

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(bg, 0, 0, null);

        for (DrawTextToImageItemData item : items) {
            // A nonzero percent overrides the absolute coordinate. With a 750-wide image, xPercent
            // 20 gives x = 150. A percent of 0 means "use item.x/item.y", so 0% cannot be written
            // as a percent.
            if(item.xPercent != 0) {
                item.x = (int)((float)width * ((float) item.xPercent / 100));
            }

            if(item.yPercent != 0) {
                item.y = (int)((float)height * ((float) item.yPercent / 100));
            }

            canvas.translate(0, 0);
            // Items are drawn in list order onto one canvas, so later items paint over earlier
            // ones. Types other than text, bg and image are skipped.
            switch (item.type) {
                case "text":
                    drawTextItem(bmp, item, canvas);
                    break;
                case "bg":
                    drawBgItem(bmp, item, canvas);
                    break;
                case "image":
                    drawImageItem(bmp, item, canvas);
                    break;
            }
        }

        canvas.save();
        canvas.restore();

        return bmp;
    }

    private void drawImageItem(Bitmap bmp, DrawTextToImageItemData item, Canvas canvas) {
        if(TextUtils.isEmpty(item.url)) {
            return;
        }

        InputStream is = BizNetworkHelp.getInstance().downloadHttp(item.url);
        if(is == null) {
            return;
        }

        Bitmap origin = BitmapFactory.decodeStream(is);
        // The image is scaled to the item's width and height and drawn with its top-left corner at
        // (x, y). An empty URL or a failed download skips the item silently.
        Bitmap result = ImageUtil.zoomBitmap(origin, item.width, item.height);
        origin.recycle();
        canvas.drawBitmap(result, item.x, item.y, null);
    }

    private void drawBgItem(Bitmap bmp, DrawTextToImageItemData item, Canvas canvas) {
        bmp.getWidth();
        int height = bmp.getHeight();
        int x = item.x;
        int y = item.y;
        int w2 = item.width;
        int h2 = item.height;

        Paint paint = new Paint();

        try {
            // An invalid item colour paints white here, while invalid text colour stays black in
            // drawTextItem.
            paint.setColor(Color.parseColor(item.color));
        } catch (Exception e) {
            paint.setColor(Color.WHITE);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + w2, y + h2, paint);
    }

    private void drawTextItem(Bitmap bmp, DrawTextToImageItemData item, Canvas canvas) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int dp2Px = UIUtils.dip2px(item.size);
        String text = item.text;
        int color = Color.BLACK;
        try {
            color = Color.parseColor(item.color);
        } catch (Exception e) {

        }

        TextPaint paint = new TextPaint();
        Rect rect = new Rect();
        paint.setTextSize(dp2Px);
        paint.setAntiAlias(true);
        paint.getTextBounds(text, 0, text.length(), rect);
        paint.setColor(color);

        boolean needAutoAlign = false;
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        // Auto centering applies only when align is "center" and both x and y are 0. Then the text
        // block is placed half the font size from the left, starting at half the image height.
        if("center".equals(item.align) && item.x == 0 && item.y == 0) {
            needAutoAlign = true;
        }

        if(!TextUtils.isEmpty(item.align)) {
            if("right".equals(item.align)) {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            }else if("center".equals(item.align)) {
                alignment = Layout.Alignment.ALIGN_CENTER;
            }
        }

        // The wrap width is the image width minus one font size in pixels. With a 750 px image and
        // a size that maps to 32 px, lines wrap at 718 px.
        StaticLayout leftSl = new StaticLayout(text, 0, text.length(),
                paint, width - dp2Px, alignment, 1f, 0f, true);

        int rotate = item.rotate;
        int rotateX = 0;
        int rotateY = 0;
        int translateX = 0;
        int translateY = 0;
        // Rotation pivots on the image centre when x and y are both 0. Otherwise it pivots on
        // (width/2, item.y), and it is undone afterwards around the same point.
        canvas.save();
        if(needAutoAlign) {
            if(rotate != 0) {
                rotateX = width / 2;
                rotateY = height / 2;

                canvas.rotate(item.rotate, rotateX, rotateY);
            }

            translateX = dp2Px / 2;
            translateY = height / 2;
            canvas.translate(translateX, translateY);

        }else if(item.x == 0 && item.y == 0) {
            if(rotate != 0) {
                rotateX = width / 2;
                rotateY = height / 2;

                canvas.rotate(item.rotate, rotateX, rotateY);
            }

            translateX = dp2Px / 2;
            translateY = dp2Px / 2;
            canvas.translate(translateX, translateY);

        }else {
            if(rotate != 0) {
                rotateX = width / 2;
                rotateY = item.y;

                canvas.rotate(item.rotate, rotateX, rotateY);
            }

            translateX = item.x;
            translateY = item.y;
            canvas.translate(translateX, translateY);
        }

        leftSl.draw(canvas);

        if(rotate != 0) {
            canvas.rotate(-rotate, rotateX - translateX, rotateY - translateY);
        }

        // The strip is drawn in the canvas's current translated coordinates: white, full image
        // width, dp2Px/2 tall, ending at y = height.
        if(item.needShadow) {
            canvas.translate(0, 0);
            Paint paint1 = new Paint();
            paint1.setColor(Color.WHITE);
            paint1.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, height - dp2Px / 2, width, height, paint1);
        }
        canvas.restore();
    }

    public void colorPicker(ReadableMap data, Object callback) {
        String color = getParamValue(data, ReadableType.String, "color", ConfigConstant.getInstance().mMainThemeColor);

        if (TextUtils.isEmpty(color))
            color = ConfigConstant.getInstance().mMainThemeColor;

        // A colour shorter than 7 characters, such as "#FFF", is replaced by the theme colour,
        // because the picker is fed a full "#RRGGBB" value.
        if (color.length() < 7)
            color = ConfigConstant.getInstance().mMainThemeColor;

        Activity activity = getCurrentActivity();
        try {
            int finalColor = Color.parseColor(color);
            activity.runOnUiThread(() -> {
                // Outside touch, back and drag dismissal are all disabled, so the callback is
                // driven only by cancel or confirm. Intermediate colour changes are not reported.
                new XPopup.Builder(activity)
                        .isDestroyOnDismiss(true)
                        .dismissOnTouchOutside(false)
                        .enableDrag(false)
                        .dismissOnBackPressed(false)
                        .asCustom(new ColorPickerDialog(activity, finalColor, new OnColorPickerListener() {
                            @Override
                            public void onColorChange(int color) {}

                            @Override
                            public void onColorCancel() {
                                errorCallback(callback, "取消颜色选择");
                            }

                            @Override
                            public void onColorConfirm(int color) {
                                successCallback(callback, "color", ColorPickerDialog.converColorToString(color));
                            }
                        })).show();
            });
        } catch (Exception e) {
            errorCallback(callback, "打开调色板失败，请重试");
        }
    }

    public void usedOBSUploadFile(ReadableMap data, Object callback) {
        UsedOBSUploadFileParam param = JSON.parseObject(convertData(JSONObject.class, data).toString(), UsedOBSUploadFileParam.class);
        // With an empty localFile the method returns without calling either callback. Error codes
        // sent later are: "1" no such regular file, "2" over limitFileSize, "3" setting up the
        // client or request threw, "4" retries exhausted.
        if (TextUtils.isEmpty(param.localFile)) return;

        WritableMap errorResult = Arguments.createMap();
        File file = new File(param.localFile);
        if (!file.exists() || file.isDirectory() || !file.isFile()) {
            errorResult.putString("code", "1");
            errorCallback(callback, errorResult);
            return;
        }

        // The size limit applies only when limitFileSize is positive. Zero or a negative value
        // means no limit.
        if (param.limitFileSize > 0) {
            if (file.length() > param.limitFileSize) {
                errorResult.putString("code", "2");
                errorCallback(callback, errorResult);
                return;
            }
        }

        String endPoint = param.server;
        String ak = param.accessKeyId;
        String sk = param.secretAccessKey;
        try {
            final ObsClient obsClient = new ObsClient(ak, sk, endPoint);

            final UploadFileRequest request = new UploadFileRequest(param.bucketName, param.objectName);
            // 要上传的文件
            request.setUploadFile(param.localFile);
            // 任务并发数
            request.setTaskNum(5);
            // 设置分段大小为10M
            request.setPartSize(10 * 1024 * 1024);
            // 开启断点续传模式
            request.setEnableCheckpoint(true);

            String md5 = MD5Util.hash(param.localFile);
            // The checkpoint path is keyed on MD5Util.hash(localFile) inside the app cache dir.
            // Uploading the same localFile again reuses the same checkpoint, so an interrupted
            // transfer resumes instead of restarting.
            String baseFileName = UIUtils.getContext().getCacheDir().getAbsolutePath() + File.separator + md5;
            String checkpointFile = baseFileName;
            request.setCheckpointFile(checkpointFile);

            String eventName = param.progressListenerName;
            request.setProgressListener(new MonitorableProgressListener() {
                private long time = 0;

                @Override
                public void progressChanged(ProgressStatus status) {
                    long sended = status.getTransferredBytes();
                    long total = status.getTotalBytes();

                    if (!TextUtils.isEmpty(eventName)) {
                        // Progress events are throttled. The first event is always sent, and after
                        // that at most one per 1000 ms of uptime, so a fast upload may skip its
                        // final partial progress event.
                        if (time == 0 || SystemClock.uptimeMillis() - time > 1000) {
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putString("sendBytes", String.valueOf(sended));
                            writableMap.putString("totalBytes", String.valueOf(total));
                            Log.i("BM001_LOG", String.valueOf(sended));
                            UIUtils.runInMainThread(() -> BMUtilModuleImpl.this.nativeCallRn(eventName, writableMap));
                            time = SystemClock.uptimeMillis();
                        }
                    }

                    // Completion is detected here, not after uploadFile returns: once transferred
                    // bytes reach the total, the success callback fires from the listener's thread
                    // and the ".uploadFile_record" file next to the checkpoint path is removed.
                    if (sended >= total) {
                        successCallback(callback, "文件上传完成");

                        try {
                            File recordFile = new File(baseFileName + ".uploadFile_record");
                            if(recordFile.exists()) {
                                recordFile.delete();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });

            // uploadFile blocks for the whole transfer, so it runs on the long pool rather than
            // the calling thread.
            ThreadManager.getLongPool().execute(() -> BMUtilModuleImpl.this.excuteOBSUploadFile(obsClient, request, param.errorRetrySize, callback));
        } catch (Exception e) {
            errorResult.putString("code", "3");
            errorCallback(callback, errorResult);
        }
    }

    /**
     * Retries on ObsException by recursing with the same request, and therefore the same
     * checkpoint, up to retryTime extra attempts. errorRetrySize 2 gives at most 3 attempts. Only
     * after the last one fails does JS get code "4" on the main thread.
     */
    private void excuteOBSUploadFile(ObsClient obsClient, UploadFileRequest request, int retryTime, Object callback) {
        try {
            obsClient.uploadFile(request);
        } catch (ObsException e) {
            if (retryTime > 0) {
                excuteOBSUploadFile(obsClient, request, retryTime - 1, callback);
            } else {
                UIUtils.runInMainThread(() -> {
                    WritableMap errorResult = Arguments.createMap();
                    errorResult.putString("code", "4");
                    errorCallback(callback, errorResult);
                });
            }
        }
    }
}
