/*
 * Carries out native actions that web pages request by API name: opening a link in a new web view,
 * dialing a phone number, scanning a QR code, picking a photo or video, and saving an image to the
 * album. The static config() maps every API name to this class, and handler() picks its branch
 * from jsApiName. Scan and photo requests register a one-shot CustomActivityResult on the host
 * WebViewActivity before launching their screen. That listener later returns the result to the
 * page through excuteCallBack; handlerPhotoList turns the first picked media item into a JSON
 * reply.
 */
package com.bm001.arena.h5.bridge.items;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.compress.bean.LocalMedia;
import com.bm001.arena.h5.activity.WebViewActivity;
import com.bm001.arena.h5.activity.WebViewHolder;
import com.bm001.arena.h5.bean.GoToRemoteUrl;
import com.bm001.arena.h5.bridge.BaseBridge;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.h5.bridge.H5BridgeHelper;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.multimedia.picture.PictureSelectorConfig;
import com.bm001.arena.pub.bean.NewPhotoParams;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.bm001.corelibs.photo.util.ImgHelp;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

import java.util.List;

import org.json.JSONObject;

public class UtilBridge extends BaseBridge implements BridgeHandler {
    public static final String OPENLINK = "arena.biz.util.openLink";
    public static final String CALL_PHONE = "arena.biz.telephone.call";
    public static final String SCAN_QRCODE = "arena.biz.util.scan";
    public static final String PHOTO = "arena.biz.util.photo";
    public static final String DOWNLOAD_IMG = "arena.biz.util.downloadImg";

    /**
     * Each name handled by the switch in handler() must also be registered here, because the map
     * from API name to class is the only link between them.
     */
    public static void config() {
        WebViewHolder.BRIDGE_CONFIG.put(OPENLINK, UtilBridge.class);
        WebViewHolder.BRIDGE_CONFIG.put(CALL_PHONE, UtilBridge.class);
        WebViewHolder.BRIDGE_CONFIG.put(SCAN_QRCODE, UtilBridge.class);
        WebViewHolder.BRIDGE_CONFIG.put(PHOTO, UtilBridge.class);
        WebViewHolder.BRIDGE_CONFIG.put(DOWNLOAD_IMG, UtilBridge.class);
    }

    /**
     * Reassigned at the start of every handler() call and read later inside the scan, photo and
     * download callbacks, so those callbacks use the activity that made the request.
     */
    private Activity mActivity;

    public UtilBridge(TbsBridgeWebView webView) {
        super(webView);
    }

    public UtilBridge(TbsBridgeWebView webView, String jsApiName) {
        super(webView, jsApiName);
    }

    @Override
    public void handler(String data, CallBackFunction jsFunction) {
        // The host activity must be a WebViewActivity for the scan and photo branches, which cast
        // it; SCAN_QRCODE also casts it to FragmentActivity.
        mActivity = H5BridgeHelper.getActivity(mWebView);
        String phoneNum;
        switch (jsApiName) {
            case OPENLINK:
                // The JSON is read into GoToRemoteUrl, and its URL, title and exit-button flag
                // become extras for the "/h5/webView" route. No reply is sent to the page.
                GoToRemoteUrl goToRemoteUrl = GsonHelper.getInstance().fromJson(data, GoToRemoteUrl.class);
                ARouter.getInstance().build("/h5/webView")
                        .withBoolean("isRemoteUrl", true)
                        .withString("intentUri", goToRemoteUrl.getRemoteUrl())
                        .withString("intentName", goToRemoteUrl.getRemoteName())
                        .withBoolean("mOpenExistBtn", goToRemoteUrl.isOpenExitBtn())
                        .navigation();
                break;
            case CALL_PHONE:
                try {
                    // The phone number comes from the "phone" field. Any parse or dialing
                    // exception is swallowed, and the page never gets a callback on either path.
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
                    phoneNum = json.getString("phone");
                    AppUtils.callPhone(mActivity, phoneNum);
                } catch (Exception r) {

                }
                break;
            case SCAN_QRCODE:
                PermissionTool.checkPermission((FragmentActivity) mActivity, "扫描二维码需要授权读写存储卡和相机权限", "扫描二维码需要授权读写存储卡和相机权限",
                        new Runnable() {
                            @Override
                            public void run() {
                                ((WebViewActivity) mActivity).setCustomActivityResult(new CustomActivityResult() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        // Request code 1 matches the code passed to startScan
                                        // below. A cancelled scan or a missing HmsScan sends no
                                        // callback at all.
                                        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                                            HmsScan obj = (HmsScan) data.getParcelableExtra("SCAN_RESULT");
                                            if (obj != null) {
                                                String phone = obj.getOriginalValue();
                                                excuteCallBack(jsFunction, true, phone);
                                            }
                                        }
                                    }
                                });

                                // The scan is launched on the main thread because the
                                // permission-granted Runnable may run elsewhere.
                                UIUtils.runInMainThread(()-> {
                                    ScanUtil.startScan(mActivity, 1, new HmsScanAnalyzerOptions.Creator().create());
                                });
                            }
                        }, null,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case PHOTO:
                try {
                    NewPhotoParams newPhotoParams = GsonHelper.getInstance().fromJson(data, NewPhotoParams.class);
                    // Gson leaves a missing boolean as false, so this checks the raw text for the
                    // key: {"photoType":1} turns clipping on, while an explicit "clip":false keeps
                    // it off.
                    if (data.indexOf("\"clip\"") == -1) {
                        newPhotoParams.setClip(true);
                    }
                    // A duration of 0 (absent or unset) becomes 9999; any other value, for example
                    // 15, is passed through unchanged.
                    int videoMaximumDuration = newPhotoParams.getVideoMaximumDuration() == 0 ? 9999 : newPhotoParams.getVideoMaximumDuration();
                    ((WebViewActivity) mActivity).setCustomActivityResult(new CustomActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // 188: picture selector request code
                            if (requestCode == PictureConfig.CHOOSE_REQUEST && jsFunction != null) {
                                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                                handlerPhotoList(selectList, newPhotoParams, jsFunction);
                            }
                        }
                    });
                    // The selector is opened only after the listener is set, and its result
                    // arrives through that listener. Exceptions from parsing or launching are only
                    // printed, and no reply is sent.
                    PictureSelectorConfig.initPhotoVideoConfig(mActivity, newPhotoParams.getPhotoType(), newPhotoParams.isClip(), videoMaximumDuration, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DOWNLOAD_IMG:
                try {
                    ShareInfo shareInfo = GsonHelper.getInstance().fromJson(data, ShareInfo.class);
                    String imgUrl = shareInfo.getImage();
                    String suffix = "png";
                    // The check is case-insensitive and matches anywhere in the URL. "a/b.PNG?x=1"
                    // is saved as png, while "a/b.webp" or "a/b.jpeg" are saved as jpg.
                    if (!imgUrl.toLowerCase().contains(".png")) {
                        suffix = "jpg";
                    }
                    FileUtil.saveImageToAblum(mActivity, imgUrl, suffix, new FileUtil.ISaveImageToAblumCallback() {
                        @Override
                        public void success(String filePath) {
                            excuteCallBack(jsFunction, true, "下载完成");
                        }

                        @Override
                        public void error(String msg) {
                            excuteCallBack(jsFunction, false, "下载失败");
                        }
                    });
                } catch (Exception e) {
                    // A null image URL or a parse failure lands here and gets the same failure
                    // reply as an error reported by the save callback.
                    excuteCallBack(jsFunction, false, "下载失败");
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Only the first item of the list is reported. An empty list or null params send no callback,
     * so the page waits with no answer.
     */
    private void handlerPhotoList(List<LocalMedia> localMedia, NewPhotoParams newPhotoParams,
                                  CallBackFunction jsFunction) {
        JSONObject obj = new JSONObject();
        if (localMedia.size() > 0) {
            LocalMedia localMedia1 = localMedia.get(0);
            if (newPhotoParams != null) {
                try {
                    String path;
                    int mediaType;
                    String base64 = "";
                    if (newPhotoParams.isReturnOriginal()) {   //获取原图
                        path = localMedia1.getPath();
                    } else {
                        path = localMedia1.getCompressPath(); //获取压缩后的图
                    }
                    mediaType = localMedia1.getMimeType();

                    // Base64 is only produced for returnType 1 with compressed output, and it is
                    // always encoded from the compressed path. In every other case the "base64"
                    // field is an empty string.
                    if (newPhotoParams.getReturnType() == 1 && !newPhotoParams.isReturnOriginal()) {//根据规则获取base64
                        base64 = ImgHelp.imgToBase64(localMedia1.getCompressPath()); //压缩后的图转base64
                    }
                    obj.put("filePath", path);
                    obj.put("base64", base64);
                    obj.put("type", mediaType);
                    excuteCallBack(jsFunction, true, obj.toString());
                } catch (Exception e) {
                    // A failure while building the reply, such as in the base64 conversion or a
                    // JSON put, is sent to the page as a failure with null data.
                    excuteCallBack(jsFunction, false, null);
                }
            }
        }
    }


}
