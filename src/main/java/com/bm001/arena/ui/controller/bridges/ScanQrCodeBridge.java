/*
 * Serves several JavaScript bridge calls from a page hosted in WebViewActivity, choosing the
 * action by the API name the instance was built with. Scan and photo calls register a listener on
 * the activity before or alongside starting the activity flow, so the JS callback fires later when
 * the activity hands back its result; photo results are turned into a JSON reply by
 * refreshAdapter. Download calls fetch an image asynchronously and either save it under the public
 * DCIM folder or pass it to a share dialog, answering through jsFunction. The remaining calls open
 * another web page or start a chat by account id, without replying.
 */
package com.bm001.arena.ui.controller.bridges;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bm001.arena.base.PictureSelectorConfig;
import com.bm001.arena.network.v1.NetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sharemsg.UMShareContext;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.controller.bean.CallBackResponseGenerator;
import com.bm001.arena.h5.bean.GoToRemoteUrl;
import com.bm001.arena.ui.controller.callback.PhotoResultLister;
import com.bm001.arena.ui.controller.callback.ScanCodeListener;
import com.bm001.arena.ui.controller.rn.scan.RNScanModule;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.ScanCodeUtil;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.YXUtil;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.corelibs.photo.util.ImgHelp;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanQrCodeBridge extends BaseBridge implements BridgeHandler {
    /**
     * These are the JS API names; handler only acts when the jsApiName given to the constructor
     * equals one of them, and any other name falls through the switch with no action and no reply.
     */
    final public static String SCAN_QRCODE = "arena.biz.util.scan";
    final public static String PHOTO = "arena.biz.util.photo";
    final public static String OPENLINK = "arena.biz.util.openLink";
    final public static String DOWNLOAD_IMG = "arena.biz.util.downloadImg";
    final public static String DOWNLOAD_IMG_SHARE = "arena.biz.util.downloadImgAndShare";
    final public static String START_IM = "arena.biz.util.startIm";//打开聊天界面
    /**
     * Re-read from the web view's context on every handler call, so the web view must live inside
     * a WebViewActivity or the cast throws ClassCastException.
     */
    private WebViewActivity mActivity;

    private CallBackFunction callBackFunction;

    public ScanQrCodeBridge(TbsBridgeWebView mWebView) {
        super(mWebView);
    }

    public ScanQrCodeBridge(TbsBridgeWebView mWebView, String jsApiName) {
        super(mWebView, jsApiName);
    }

    @Override
    public void handler(String data, final CallBackFunction jsFunction) {
        mActivity = (WebViewActivity) mWebView.getContext();
        switch (jsApiName) {
            case SCAN_QRCODE:
                // The listener captures this call's jsFunction and is set before ScanCodeUtil.scan
                // starts scanning, which is what lets the scanned text come back to the page as a
                // success payload.
                mActivity.setScanCodeListener(new ScanCodeListener() {
                    @Override
                    public void scan(String qrContent) {
                        if (jsFunction != null) {
                            jsFunction.onCallBack(CallBackResponseGenerator.getInstance()
                                    .getSuccess(qrContent));
                        }
                    }
                });
                ScanCodeUtil.scan(mActivity);
                break;
            case PHOTO:
                //去拍照或相册
                try {
                    // NewPhotoParams carries the picker options (photo type, clip, video limit,
                    // returnOriginal, returnType); the parsed object is captured by the listener
                    // below and reused when the result arrives.
                    final RNScanModule.NewPhotoParams newPhotoParams = GsonHelper.getInstance().fromJson(
                            data, RNScanModule.NewPhotoParams.class);
                    // clip defaults to true when not given
                    if (data.indexOf("\"clip\"")==-1) newPhotoParams.setClip(true);
                    // The default above comes from a plain substring search, so a "clip" key
                    // anywhere in data counts as given and the parsed value is kept as is.
                    boolean clip = newPhotoParams.isClip();
                    // A maximum video duration of 0 is treated as no limit given and replaced by
                    // 9999; any other value, e.g. 15, is passed through unchanged.
                    int videoDuration=newPhotoParams.getVideoMaximumDuration()==0?9999:
                            newPhotoParams.getVideoMaximumDuration();
                    PictureSelectorConfig.initPhotoVideoConfig(mActivity,
                            newPhotoParams.getPhotoType(), clip,videoDuration,false);
                    mActivity.setPhotoResultLister(new PhotoResultLister() {
                        @Override
                        public void result(int requestCode, int resultCode, Intent data, Activity act) {
                            // Only results with requestCode PictureConfig.CHOOSE_REQUEST are
                            // handled; any other request code is ignored and jsFunction is not
                            // called.
                            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                                if (jsFunction != null) {
                                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                                    refreshAdapter(medias, newPhotoParams, jsFunction);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Parse or configuration failures are only logged, so in that case the page
                    // never gets a reply.
                    e.printStackTrace();
                }
                break;
            case OPENLINK:
                //拓展web页面
                GoToRemoteUrl goToRemoteUrl = GsonHelper.getInstance().fromJson(
                        data, GoToRemoteUrl.class);
                // Opens a new WebViewActivity with the parsed url and title on top of the current
                // page; no reply is sent.
                WebViewActivity.actionStartUrl((Activity) mWebView.getContext(), goToRemoteUrl.getRemoteUrl(),
                        goToRemoteUrl.getRemoteName());
                break;
            case DOWNLOAD_IMG://保存图片
                try {
                    // data must carry an image URL in the ShareInfo image field; the download runs
                    // asynchronously and the reply comes from the callback below.
                    ShareInfo shareInfo = GsonHelper.getInstance().fromJson(
                            data, ShareInfo.class);
                    //下载
                    NetworkHelp.getInstance().downloadAsyncHttp(shareInfo.getImage(),
                            new NetworkHelp.NetworkCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    // The downloaded body arrives as an InputStream; the finally
                                    // block closes it whether the save succeeds or fails.
                                    InputStream inputStream = (InputStream) object;
                                    try {
                                        String path =
                                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() +
                                                        File.separator
                                                        + "bmplus";
                                        File des = new File(path);
                                        // mkdir creates only the last folder; if it cannot be
                                        // made, createNewFile below throws IOException and the
                                        // page receives the error reply.
                                        if (!des.exists())
                                            des.mkdir();
                                        // The file name is the current millisecond timestamp, e.g.
                                        // 1700000000000.jpg; two saves in the same millisecond
                                        // would share a name, so an existing file is deleted
                                        // before a fresh one is created.
                                        File finalFile = new File(path, System.currentTimeMillis() + ".jpg");
                                        if (finalFile.exists())
                                            finalFile.delete();
                                        finalFile.createNewFile();
                                        FileOutputStream fileOutputStream = new FileOutputStream(finalFile, false);
                                        BufferedOutputStream outputStream = new BufferedOutputStream(fileOutputStream);
                                        // Copies in 4 KB chunks; read returns -1 at end of stream,
                                        // and the > 0 test also ends the loop on a 0 read.
                                        byte[] bytes = new byte[1024 * 4];
                                        int index;
                                        while ((index = inputStream.read(bytes)) > 0) {
                                            outputStream.write(bytes, 0, index);
                                        }
                                        outputStream.close();
                                        // Adds the saved file to the media store and broadcasts a
                                        // media scan for its URI so gallery apps can list it.
                                        MediaStore.Images.Media.insertImage(mWebView.getContext().getContentResolver(), finalFile.getPath(), finalFile.getName(), null);
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri uri = Uri.fromFile(finalFile);
                                        intent.setData(uri);
                                        mWebView.getContext().sendBroadcast(intent);
                                        ((WebViewActivity) mWebView.getContext()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (jsFunction != null) {
                                                    jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("ok"));
                                                }
                                            }
                                        });
                                    } catch (IOException e) {
                                        // write failed; the stream is closed below
                                        e.printStackTrace();
                                        ((WebViewActivity) mWebView.getContext()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (jsFunction != null) {
                                                    jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getError("fail"));
                                                }
                                            }
                                        });
                                    } finally {
                                        try {
                                            inputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // A failed download sends the error reply "fail", also posted to
                                // the UI thread.
                                @Override
                                public void onFailure(Object object) {
                                    ((WebViewActivity) mWebView.getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (jsFunction != null) {
                                                jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getError("fail"));
                                            }
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    // Exceptions thrown while parsing data or starting the download are answered
                    // at once on the calling thread.
                    e.printStackTrace();
                    if (jsFunction != null) {
                        jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("fail"));
                    }
                }
                break;
            case DOWNLOAD_IMG_SHARE://分享图片
                try {
                    ShareInfo shareInfo = GsonHelper.getInstance().fromJson(
                            data, ShareInfo.class);
                    //下载
                    NetworkHelp.getInstance().downloadAsyncHttp(shareInfo.getImage(),
                            new NetworkHelp.NetworkCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    InputStream inputStream = (InputStream) object;
                                    // The whole stream is decoded into one Bitmap; decodeStream
                                    // returns null for data it cannot decode, and that null is
                                    // passed on to the share call.
                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                    // Unlike the save path, this callback calls the share context
                                    // and jsFunction directly, without runOnUiThread.
                                    new UMShareContext((Activity) mWebView.getContext())
                                            .sharedImage("", bitmap);
                                    if (jsFunction != null) {
                                        jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("ok"));
                                    }
                                }

                                @Override
                                public void onFailure(Object object) {
                                    // Failure here is reported through getSuccess with "fail", so
                                    // the page tells outcomes apart by the payload text rather
                                    // than by the response status.
                                    if (jsFunction != null) {
                                        jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("fail"));
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (jsFunction != null) {
                        jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("fail"));
                    }
                }
                break;
            case START_IM:
                // Only an "accid" entry is read from the parsed map, and toString lets non-string
                // values through as text.
                HashMap hashMap = GsonHelper.getInstance().fromJson(
                        data, HashMap.class);
                String sid = "";
                if (hashMap != null && hashMap.containsKey("accid")) {
                    sid = hashMap.get("accid").toString();
                }
                // The chat opens only when the id passes StrUtils.isNotNull; otherwise nothing
                // happens, and this case never calls jsFunction either way.
                if (StrUtils.isNotNull(sid)) {
                    YXUtil.startP2PIm(mActivity, sid);
                }
                break;
        }
    }

    /**
     * Builds the reply for a picker result from the first selected item only, with filePath,
     * base64 and type (the item's mime type value); nothing is sent when the list is empty,
     * newPhotoParams is null or a JSON put fails.
     */
    private void refreshAdapter(List<LocalMedia> medias, RNScanModule.NewPhotoParams newPhotoParams,
                                CallBackFunction jsFunction) {
        JSONObject jsonObject = new JSONObject();
        if (medias.size() > 0) {
            LocalMedia localMedia = medias.get(0);
            if (newPhotoParams != null) {
                try {
                    // returnOriginal chooses the original path, otherwise the compressed one is
                    // returned.
                    String filePath = newPhotoParams.isReturnOriginal() ? localMedia.getPath() :
                            localMedia.getCompressPath();
                    String base64 = "";
                    int type = localMedia.getMimeType();
                    // base64 is filled only when returnType is 1 and returnOriginal is false; e.g.
                    // returnType 1 with returnOriginal false gives the compressed path plus its
                    // base64, while returnType 1 with returnOriginal true gives the original path
                    // and an empty base64.
                    if (newPhotoParams.getReturnType() == 1) {//base64
                        if (!newPhotoParams.isReturnOriginal()) {
                            base64 = ImgHelp.imgToBase64(localMedia.getCompressPath());
                        }
                    }
                    jsonObject.put("filePath", filePath);
                    jsonObject.put("base64", base64);
                    jsonObject.put("type", type);
                    if (jsFunction != null) {
                        jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess(jsonObject.toString()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
