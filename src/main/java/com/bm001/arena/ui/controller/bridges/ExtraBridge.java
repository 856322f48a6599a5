/*
 * Serves JavaScript bridge calls from a web page for a fixed set of action names: opening a
 * module, returning a result, logout, closing the page, sharing, screenshots, picking and
 * uploading photos, and intercepting the back key. Each call goes through handler, which stores
 * the payload and JS callback and then checks storage permission before dealHandler runs the
 * action named by jsApiName. If permission is missing, the bridge is parked in the static
 * pendingBridge, and the host activity must pass the permission result to the static
 * onRequestPermissionsResult to resume it. Share actions keep their JS callback in the static
 * callBackFunctionAll until the share outcome arrives and one of the invoke methods answers it.
 * Photo uploads run concurrently and add URLs to one shared list, which answers JS only when the
 * list reaches the expected count.
 */
package com.bm001.arena.ui.controller.bridges;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bm001.arena.BmApplicationLike;
import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.PictureSelectorConfig;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.map.gd_map.ToastUtils;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sdk.umeng.sharemsg.ShotInfo;
import com.bm001.arena.sharemsg.UMShareContext;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.controller.bean.CallBackResponseGenerator;
import com.bm001.arena.h5.bean.GoToRequestBean;
import com.bm001.arena.ui.controller.bean.UiShareInfo;
import com.bm001.arena.ui.controller.callback.OpenUriCallback;
import com.bm001.arena.ui.controller.callback.PhotoResultLister;
import com.bm001.arena.ui.dialog.WeiboDialogUtils;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.ContentToPictureUtils;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance serves the single action name given to its constructor, and dealHandler switches on
 * that name. A name that matches none of the constants below falls to the default branch and does
 * nothing.
 */
public class ExtraBridge extends BaseBridge implements BridgeHandler {
    /**
     * The action names a page calls. Each one takes effect only through its case in dealHandler.
     */
    public static final String EXTRA_VERSION = "arena.extra.version";
    public static final String EXTRA_OPENURI = "arena.extra.openUri";
    public static final String EXTRA_SETRESULT = "arena.extra.setResult";
    public static final String EXTRA_LOGOUT = "arena.extra.logout";
    public static final String EXTRA_CLOSE = "arena.biz.micro.close";
    public static final String EXTRA_SHARE = "arena.extra.share";
    public static final String EXTRA_SCREENSHOT = "arena.extra.screenShot";
    public static final String EXTRA_SCREENSHOTANDSHARE = "arena.extra.screenShotAndShare";
    public static final String EXTRA_SHAREIMAGE = "arena.extra.shareImage";
    public static final String EXTRA_PHOTOANDUPLOAD = "arena.extra.photoAndUpload";
    public static final String EXTRA_SHARE_SP = "arena.extra.shareSP";
    public static final String EXTRA_SETBACKACTION = "arena.extra.setBackAction";
    //生成长截屏
    public static final String EXTRA_LONGSCREENSHOT = "arena.extra.longScreenShot";
    /**
     * The request code for the storage permission prompt. onRequestPermissionsResult acts only
     * when the incoming code equals it.
     */
    public static final int EXTRA_REQ_CODE = 116;

    /**
     * Holds the JS callback of the latest share, image-share or screenshot-and-share call until
     * the share outcome is known. A later call overwrites it, and the invoke methods clear it
     * after answering once.
     */
    public static CallBackFunction callBackFunctionAll;//全局场景

    /**
     * Set on every call by casting the web view's context. The hosting context must therefore be a
     * WebViewActivity, or the cast throws.
     */
    private WebViewActivity mActivity;
    private String data;
    private CallBackFunction callBackFunction;
    /**
     * Only one waiting call is kept. If a second call needs permission before the first is
     * answered, it replaces the first, and the first is then never run.
     */
    private static ExtraBridge pendingBridge;//等待权限结果的调用


    public ExtraBridge(TbsBridgeWebView mWebView) {
        super(mWebView);
    }

    public ExtraBridge(TbsBridgeWebView mWebView, String jsApiName) {
        super(mWebView, jsApiName);
    }

    @Override
    public void handler(String paramData, CallBackFunction jsFunction) {
        // Records the call on both this bridge and the activity. The activity can then hand the
        // callback back into onRequestPermissionsResult.
        mActivity = (WebViewActivity) mWebView.getContext();
        this.callBackFunction = jsFunction;
        this.data = paramData;
        mActivity.currentData = paramData;
        mActivity.currentCallback = jsFunction;
        // Every action, including those that never touch files, passes through the storage
        // permission check before it runs.
        requestLocationPermissions();
    }


    /**
     * Runs the action for jsApiName using data and callBackFunction. It depends on handler having
     * set mActivity first.
     */
    private void dealHandler() {
        switch (jsApiName) {


            case EXTRA_OPENURI:
                WebViewActivity webViewActivity = (WebViewActivity) mWebView.getContext();
                // Registers the return path before dispatching, so a result produced by the opened
                // page reaches this call's JS callback wrapped as a success.
                webViewActivity.setOpenUriCallback(new OpenUriCallback() {
                    @Override
                    public void executeCallback(String jsData) {
                        if (callBackFunction != null) {
                            String result = CallBackResponseGenerator.getInstance().getSuccess(jsData);
                            callBackFunction.onCallBack(result);
                        }
                    }
                });
                // The payload's key selects the target passed to Dispatcher, together with its
                // value. The same key is reported as moduleName in a moduleShow analytics event.
                GoToRequestBean goToRequestBean = GsonHelper.getInstance().fromJson(data, GoToRequestBean.class);

                Dispatcher.getInstance().dispatcher(mWebView.getContext(), goToRequestBean.getKey(), goToRequestBean.getValue(), "");
                // Analytics errors are swallowed so that they cannot affect navigation, which has
                // already been dispatched.
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("moduleName", goToRequestBean.getKey());
                    UMUtil.onEvent(webViewActivity, "moduleShow", params);
                } catch (Exception e) {

                }
                break;
            case EXTRA_SETRESULT:
                Context context = mWebView.getContext();
                if (context instanceof Activity) {
                    Intent intent = new Intent();
                    // Returns the raw JS payload to the calling activity under "localJSdata" with
                    // RESULT_OK, then closes the page. Nothing happens if the context is not an
                    // Activity.
                    intent.putExtra("localJSdata", data);
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                }
                break;
            case EXTRA_LOGOUT:
                // A null or empty payload logs out at once. Any other payload asks for
                // confirmation first through showCloseDialog.
                if (StrUtils.isNull(data)) {
                    BmApplicationLike.getInstance().logout();
                } else {
                    showCloseDialog();
                }
                break;

            case EXTRA_VERSION:
                // Replies with the app's version name wrapped as a success payload.
                callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess(AppUtils.getVersionName(mWebView.getContext())));
                break;

            case EXTRA_CLOSE:
                //关闭当前页面
                Activity currentActivity = (Activity) mWebView.getContext();
                if (null != currentActivity) {
                    currentActivity.finish();
                }
                break;

            case EXTRA_SHARE:
                try {
                    UiShareInfo shareInfo = GsonHelper.getInstance().fromJson(data, UiShareInfo.class);
                    // A missing boolean would deserialize as false, so the raw JSON is searched
                    // for the key instead. For example, {"platform":...} opens the native share
                    // panel, while {"needNativeUI":false,...} shares straight to the platform.
                    if (data.indexOf("\"needNativeUI\":") == -1) {
                        //原生自带转发需求,默认为true
                        shareInfo.setNeedNativeUI(true);
                    }
                    UMShareContext umShareContext = new UMShareContext((Activity) mWebView.getContext());
                    if (shareInfo.isNeedNativeUI()) {
                        umShareContext.sharedURL(shareInfo);
                    } else {
                        umShareContext.shareUrlNoDispaly(shareInfo.getPlatform(), shareInfo);
                    }

                    // This call is not answered here. The callback waits in callBackFunctionAll
                    // for invokeSuccessCallBackAll or invokeFailCallBackAll.
                    if (callBackFunction != null) {
                        callBackFunctionAll = callBackFunction;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure is sent through the success wrapper with the payload "fail", so the
                    // page must check the payload itself.
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("fail"));
                    }

                }
                break;

            case EXTRA_SHAREIMAGE:
                try {
                    UMShareContext umShareContext = new UMShareContext((Activity) mWebView.getContext());
                    ShotInfo shotInfo = GsonHelper.getInstance().fromJson(data, ShotInfo.class);
                    // Uses the same missing-key rule as the share action: without "needNativeUI"
                    // the native panel is shown, otherwise the image goes straight to the given
                    // platform.
                    if (data.indexOf("\"needNativeUI\":") == -1) {
                        //原生自带转发需求,默认为true
                        shotInfo.setNeedNativeUI(true);
                    }
                    if (shotInfo.isNeedNativeUI()) {
                        umShareContext.sharedImageWithPlatform(shotInfo.getTitle(), shotInfo.getFilePath());
                    } else {
                        umShareContext.sharedImageNoDisplay(shotInfo.getTitle(), shotInfo.getFilePath(), shotInfo.getPlatform());
                    }

                    if (callBackFunction != null) {
                        callBackFunctionAll = callBackFunction;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("fail"));
                    }
                }
                break;
            case EXTRA_SHARE_SP:
                try {
                    UMShareContext umShareContext = new UMShareContext((Activity) mWebView.getContext());
                    ShareInfo shareInfoSp = GsonHelper.getInstance().fromJson(data, ShareInfo.class);
                    // Unlike the other share actions, this one answers "ok" as soon as sharedSp
                    // returns, without waiting for a share outcome.
                    umShareContext.sharedSp(shareInfoSp.getUrl(), shareInfoSp.getTitle(), shareInfoSp.getContent(), shareInfoSp.getImage(), shareInfoSp.getSpPath(), shareInfoSp.getUserName());
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("ok"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("fail"));
                    }
                }
                break;
            case EXTRA_SCREENSHOTANDSHARE:
                try {
                    UMShareContext umShareContext = new UMShareContext((Activity) mWebView.getContext());
                    // Passes the raw JSON payload through unparsed. The callback waits for the
                    // share outcome, as with the share action.
                    umShareContext.screenShotAndShare(data);

                    if (callBackFunction != null) {
                        callBackFunctionAll = callBackFunction;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("fail"));
                    }
                }
                break;
            case EXTRA_SCREENSHOT:
                try {
                    Calendar now = new GregorianCalendar();
                    // The file name is the current local time down to the second, as 14 digits.
                    // Two shots taken in the same second get the same name.
                    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String fileName = simpleDate.format(now.getTime());
                    // Captures the activity without its status bar and saves it. The saved path
                    // becomes the success payload.
                    String path = FileUtil.saveImageFile(FileUtil.shotActivityNoStatusBar((Activity) mWebView.getContext()), fileName);

                    if (callBackFunction != null) {
                        //返回保存后的路径
                        callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess(path));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("fail"));
                    }
                }
                break;
            case EXTRA_LONGSCREENSHOT:
                        /*
                        "param": {
                            "needUpload": Boolean // 默认false
                          }
                       */
                boolean needUpload = false;//是否上传默认不上传
                if (StrUtils.isNotNull(data)) {
                    try {
                        // Gson maps JSON booleans to Boolean, so the cast below works for true or
                        // false. Any other value type throws, the catch swallows it, and
                        // needUpload stays false.
                        LinkedHashMap linkedHashMap = GsonHelper.getInstance().fromJson(data, LinkedHashMap.class);
                        if (linkedHashMap != null) {
                            if (linkedHashMap.get("needUpload") != null) {
                                needUpload = (boolean) linkedHashMap.get("needUpload");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An effectively final copy, so the anonymous callback below can capture it.
                boolean needUploadTemp=needUpload;
                // A loading dialog stays up while the long image is built. Every branch of the
                // callback dismisses it.
                final Dialog dialog = WeiboDialogUtils.createLoadingDialog(mWebView.getContext(), "努力生成图片中,请稍等");

                //生成长图
                ContentToPictureUtils.getWebViewBitmap(mWebView.getContext(), mWebView, mActivity, new ContentToPictureUtils.PathCallBack() {
                    @Override
                    public void onSucess(String path) {
                        if (StrUtils.isNotNull(path)) {
                            FilePath filePathBean = new FilePath();
                            if (needUploadTemp) {

                                // Uploads the single image with totalSize 1, so the first
                                // successful URL completes the list and JS receives an imageList
                                // with one entry.
                                upLoadImages(path, new ArrayList<String>(), callBackFunction, 1);
                                dialog.dismiss();
                            }else{
                                dialog.dismiss();
                                // Without upload, the local path is returned in a FilePath object.
                                filePathBean.setFilePath(path);
                                callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(filePathBean));
                            }
                        } else {
                            // An empty path counts as failure: JS gets "fail", and a toast asks
                            // the user to enable file storage permission.
                            dialog.dismiss();
                            if (callBackFunction != null) {
                                callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("fail"));
                            }
                            Toast.makeText(mWebView.getContext(), "生成屏幕截图失败，请到设置里面打开文件存储权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                break;

            case EXTRA_PHOTOANDUPLOAD:
                try {
                    MaxSize maxSize = GsonHelper.getInstance().fromJson(data, MaxSize.class);
                    // Clamps the selection count: 0 becomes 1, 12 becomes 9, and 5 stays 5.
                    // Negative values pass through unchanged.
                    if(maxSize.getMaxSize()==0){
                        maxSize.setMaxSize(1);
                    }else if(maxSize.getMaxSize()>9){
                        maxSize.setMaxSize(9);
                    }
                    //相册张数设置
                    PictureSelectorConfig.initMultiConfig(mActivity, maxSize.getMaxSize(), new ArrayList<>());
                    // The activity calls this listener with its activity results, and only the
                    // picker's CHOOSE_REQUEST is handled. A result other than RESULT_OK answers JS
                    // with an empty error.
                    mActivity.setPhotoResultLister(new PhotoResultLister() {
                        @Override
                        public void result(int requestCode, int resultCode, Intent data, Activity activity) {
                            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                                if (resultCode == Activity.RESULT_OK) {
                                    List<String> imageList = new ArrayList<>();
                                    // Synchronized because upload callbacks from several images
                                    // may add URLs to this list concurrently.
                                    imageList = Collections.synchronizedList(imageList);
                                    refreshAdapter(PictureSelector.obtainMultipleResult(data), imageList, callBackFunction);
                                } else {
                                    callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(""));
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case EXTRA_SETBACKACTION:
                try {
                    //打开也需要记录,关闭也要记录。写了个内部类，方便。
                    InterceptBack interceptBack = GsonHelper.getInstance().fromJson(data, InterceptBack.class);
                    // clearJSEvent true removes any installed interceptor. Otherwise this call's
                    // callback is stored inside the bean, so the activity can call the page when
                    // back is pressed. The consumeNativeEvent flag travels with it.
                    if(interceptBack.clearJSEvent){
                        if(mActivity instanceof WebViewActivity){
                            mActivity.setInterceptBack(null);
                        }
                    }else {
                        interceptBack.setBackFunction(callBackFunction);
                        mActivity.setInterceptBack(interceptBack);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void requestLocationPermissions() {
        // Both read and write storage are required. If either is missing, this bridge is parked
        // and both are requested together; otherwise the action runs at once.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (mActivity != null) {
                pendingBridge = this;
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTRA_REQ_CODE);
            }
        } else {
            dealHandler();
        }
    }

    /**
     * Static because the permission result arrives at the activity, which must forward it here.
     * Only the first grant result is checked, which is the read permission in the request order
     * above.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, String currentData, CallBackFunction callBackFunction) {
        switch (requestCode) {
            case EXTRA_REQ_CODE:
                ExtraBridge bridge = pendingBridge;
                // Takes the parked bridge and clears the slot, so one permission result resumes a
                // call at most once.
                pendingBridge = null;
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    //没有同意权限
                    ToastUtils.show(AppContext.getInstance(), "需要使用存储等权限，可以到“设置-应用-权限”重新打开");
                } else if (bridge != null) {
                    bridge.dealHandler();
                    break;
                }
                if (callBackFunction != null) {
                    callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getError("fail"));
                }
                break;
            default:
                break;
        }

    }

    /**
     * The Gson target for the photoAndUpload payload. A missing maxSize reads as 0, which
     * dealHandler turns into 1.
     */
    public static class MaxSize {
        /**
         * maxSize :   //最大选择图片数, 为0时取1, 上限9 (number)
         */

        private int maxSize;

        public int getMaxSize() {
            return maxSize;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }
    }

    //显示确定是否退出的dialog
    private void showCloseDialog() {
        // Builds a centered, full-width confirmation dialog from the common layout. Cancel only
        // dismisses it, and confirm logs out.
        final Dialog dialog = new Dialog(mWebView.getContext(), R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.CENTER);
        dialog_window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView content = dialog.findViewById(R.id.content);
        Button cancel = dialog.findViewById(R.id.dialog_cancel);
        Button confirm = dialog.findViewById(R.id.dialog_confirm);
        content.setText("你确定要退出吗?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BmApplicationLike.getInstance().logout();
            }
        });
        dialog.show();
    }

    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case -1:
                    BmApplicationLike.getInstance().logout();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uploads each picked image's compressed file and passes the pick count as the target. For
     * example, three picks start three uploads, and JS is answered when the third URL lands. An
     * empty pick list starts nothing and sends no reply.
     */
    private void refreshAdapter(List<LocalMedia> picList, List<String> imageList, CallBackFunction jsFunction) {
        if (picList.size() > 0) {
            for (LocalMedia localMedia : picList) {
                String filePath = localMedia.getCompressPath();
                upLoadImages(filePath, imageList, jsFunction, picList.size());
            }
        }
    }

    /**
     * The success payload shape for uploads, serialized as {"imageList":[urls]}.
     */
    public static class ImageList {
        /**
         * imageList :  // 上传的图片列表
         */

        private List<String> imageList;

        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }
    }

    /**
     * Sends one file in the form field "code" to Constant.UPLOAD_IMG. Calls that share the same
     * imageList and totalSize together build one reply.
     */
    public void upLoadImages(String filePath, final List<String> imageList, final CallBackFunction jsFunction, final int totalSize) {
        //上传图片
        BizNetworkHelp.getInstance().uploadAsyncHttp(Constant.UPLOAD_IMG,
                "code",
                filePath, MediaType.parse(""),
                new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                        // Only a response whose result is "ok" adds its data as a URL. Any other
                        // result answers JS with an error right away.
                        if ("ok".equals(res.getResult())) {
                            String imageUrl = res.getData().toString();
                            //图片上传成功
                            imageList.add(imageUrl);
                            // URLs are stored in the order the uploads finish, not the order the
                            // images were picked. The reply is posted to the UI thread because
                            // this callback may run off it.
                            if (imageList.size() == totalSize) {
                                //所有图片已经上传完成,给js回调
                                mActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("imageList", imageList);
                                            ImageList imageListBean=new ImageList();
                                            imageListBean.setImageList(imageList);
                                            jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(imageListBean));
                                        } catch (JSONException e) {
                                            jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getError("上传失败"));
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            // One rejected or failed upload leaves the list short of totalSize.
                            // The success reply then never comes, and the page sees only this
                            // error.
                            jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getError("上传失败"));
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        String error = obj.toString();
                        LogUtils.e(error);
                        jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getError("上传失败"));
                    }
                });
    }

    //第三方回调
    public static int invokeSuccessCallBackAll() {
        int i = 0;
        if (callBackFunctionAll != null) {
            callBackFunctionAll.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("ok"));
            callBackFunctionAll = null;
            i = 1;
        }
        return i;
    }


    //第三方回调
    public static void invokeFailCallBackAll() {
        if (callBackFunctionAll != null) {
            callBackFunctionAll.onCallBack(CallBackResponseGenerator.getInstance().getError("fail"));
            callBackFunctionAll = null;
        }
    }


    /**
     * The success payload for the long screenshot. filePath holds the local path of the saved
     * image.
     */
    public static class FilePath {
        /**
         * filePath : 已经保存到文件系统的路径
         */

        private String filePath;
        private String fileRemoteUrl;

        public String getFileRemoteUrl() {
            return fileRemoteUrl;
        }

        public void setFileRemoteUrl(String fileRemoteUrl) {
            this.fileRemoteUrl = fileRemoteUrl;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    /**
     * Parsed from the setBackAction payload. backFunction does not come from JSON; dealHandler
     * sets it after parsing.
     */
    public static class InterceptBack {
        /**
         *   arena.extra.setBackAction  //设置返回事件的拦截回调
         *   {
                 "consumeNativeEvent":true,
                 "clearJSEvent":false
         *   }
         */
        private CallBackFunction backFunction;
        private boolean consumeNativeEvent;
        private boolean clearJSEvent;

        public CallBackFunction getBackFunction() {
            return backFunction;
        }

        public void setBackFunction(CallBackFunction backFunction) {
            this.backFunction = backFunction;
        }

        public boolean isConsumeNativeEvent() {
            return consumeNativeEvent;
        }

        public void setConsumeNativeEvent(boolean consumeNativeEvent) {
            this.consumeNativeEvent = consumeNativeEvent;
        }

        public boolean isClearJSEvent() {
            return clearJSEvent;
        }

        public void setClearJSEvent(boolean clearJSEvent) {
            this.clearJSEvent = clearJSEvent;
        }
    }

    /**
     * These expose the state of the latest call and are null until handler has run.
     */
    public WebViewActivity getmActivity() {
        return mActivity;
    }

    public String getData() {
        return data;
    }

    public CallBackFunction getCallBackFunction() {
        return callBackFunction;
    }
}
