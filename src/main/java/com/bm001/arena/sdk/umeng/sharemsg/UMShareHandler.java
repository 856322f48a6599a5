package com.bm001.arena.sdk.umeng.sharemsg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.application.ApplicationActivityLifecycle;
import com.bm001.arena.sdk.umeng.IUMShareCallback;
import com.bm001.arena.service.layer.monitor.IPageLifecycleListener;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.BasisToolFile;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.MD5Util;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.message.MessageParams;
import com.bm001.ehome.android.config.basis.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMessage;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWMediaText;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;

/**
 * Shares through Umeng, the WeChat Work SDK or the WeChat OpenSDK. It also receives share results
 * over a local broadcast.
 */
public class UMShareHandler extends BroadcastReceiver {

    public static boolean mUsedUMSharaAPIHander;

    /**
     * 上次分享文件的路径，每次需要删除上次分享的文件
     */
    private String mShareFileLastPath;
    /**
     * Set in checkShareState. Cleared by whichever of onStart and onReceive handles the progress
     * dialog first, so the dialog is closed once.
     */
    private boolean mNeedProgress;
    private Activity curActivity;
    private IWXAPI mWxApi;
    private boolean mNeedShareCallback;
    private IUMShareCallback mShareLaterCallback;
    /**
     * One listener serves every path, including the WeChat Work handler, which forwards its
     * results here.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The field is read into a local and then cleared, so the pause listener is registered
            // once per share even if onStart fires again.
            final boolean mNeedProgress = UMShareHandler.this.mNeedProgress;
            if (mNeedProgress) {
                UMShareHandler.this.mNeedProgress = false;
                // 离开当前页面时关闭进度框
                ApplicationActivityLifecycle.callFullRegisterPageLifecycleListener(new IPageLifecycleListener() {
                    @Override
                    public void onActivityPaused(Activity activity) {
                        MessageManager.closeProgressDialog();
                        ApplicationActivityLifecycle.removeCallFullRegisterPageLifecycleListener(this);

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }

                });
            }
            // Apart from a failed file download, this is the only place that clears mShareFlag.
            // Until then, checkShareState rejects every later share on this instance.
            mShareFlag = false;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            UIUtils.showToastLong("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            UIUtils.showToastLong("分享失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            UIUtils.showToastLong("分享取消");
        }
    };

    public UMShareHandler(Activity curActivity) {
        this.curActivity = curActivity;
    }

    /**
     * A non-null callback makes registerShareBroadcast register this receiver.
     */
    public UMShareHandler(Activity curActivity, IUMShareCallback shareCallback) {
        this.curActivity = curActivity;
        this.mShareLaterCallback = shareCallback;

        this.mNeedShareCallback = true;
    }

    /**
     * needShareCallback alone controls whether the result receiver is registered.
     */
    public UMShareHandler(Activity curActivity, boolean needShareCallback) {
        this.curActivity = curActivity;

        this.mNeedShareCallback = needShareCallback;
    }

    /**
     * Returns silently while another share is running. WXWORK goes through the WeChat Work SDK;
     * everything else goes through Umeng.
     */
    public void shareText(String text, SHARE_MEDIA share_media) {
        if (checkShareState(true)) return;

        if (share_media == SHARE_MEDIA.WXWORK) { // 企业微信使用企业微信SDK分享
            WXWordShare.shareText(text, curActivity, shareListener);
            return;
        }

        new ShareAction(curActivity)
                .setPlatform(share_media)
                .withText(text)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Unknown names fall back to WEIXIN. A null mediaName throws NullPointerException from the
     * string switch.
     */
    public static SHARE_MEDIA getShareMedia(String mediaName) {
        SHARE_MEDIA shareMedia;
        switch (mediaName) {
            case "WEIXIN_CIRCLE":
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "WXWORK":
                shareMedia = SHARE_MEDIA.WXWORK;
                break;
            case "WEIXIN":
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case "QQ":
                shareMedia = SHARE_MEDIA.QQ;
                break;
            default:
                shareMedia = SHARE_MEDIA.WEIXIN;
        }
        return shareMedia;
    }

    /**
     * 分享链接
     *
     * @param shareWhich 要要分享到那个平台
     * @param shareInfo  分享到微信好友的分享信息
     */
    public void sharedURL(String shareWhich, ShareInfo shareInfo) {
        sharedURL(shareWhich, shareInfo, true);
    }

    /**
     * 分享链接
     *
     * @param shareWhich      要要分享到那个平台
     * @param shareInfo       分享到微信好友的分享信息
     * @param displayDistinct 是否选择平台
     */
    public void sharedURL(String shareWhich, ShareInfo shareInfo, boolean displayDistinct) {
        // shareInfo must not be null.
        sharedURL(shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImage(), shareWhich, displayDistinct);
    }

    /**
     * 分享链接
     *
     * @param shareWhich      要要分享到那个平台
     * @param shareInfo       分享到微信好友的分享信息
     * @param displayDistinct 是否选择平台
     * @param needProgress    是否需要进度条
     */
    public void sharedURL(String shareWhich, ShareInfo shareInfo, boolean displayDistinct, boolean needProgress) {
        sharedURL(shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImage(), shareWhich, displayDistinct, needProgress);
    }

    /**
     * 分享链接
     *
     * @param shareUrl 分享的链接
     * @param title    标题 分享到微信好友的分享信息
     * @param des      描述
     * @param image    链接微信分享出来后的预览图
     * @param shareWhich  要要分享到那个平台
     */
    public void sharedURL(String shareUrl, String title, String des, String image, String shareWhich) {
        sharedURL(shareUrl, title, des, image, shareWhich, true);
    }

    /**
     * 分享链接
     *
     * @param shareUrl        分享的链接
     * @param title           标题 分享到微信好友的分享信息
     * @param des             描述
     * @param image           链接微信分享出来后的预览图
     * @param shareWhich      要要分享到那个平台
     * @param displayDistinct 是否弹出选择平台
     */
    public void sharedURL(String shareUrl, String title, String des, String image, String shareWhich, boolean displayDistinct) {
        sharedURL(shareUrl, title, des, image, shareWhich, displayDistinct, true);
    }

    /**
     * 分享链接
     *
     * @param shareUrl        分享的链接
     * @param title           标题 分享到微信好友的分享信息
     * @param des             描述
     * @param image           链接微信分享出来后的预览图
     * @param shareWhich      要要分享到那个平台
     * @param displayDistinct 是否弹出选择平台
     * @param needProgress    是否带有进度条
     */
    public void sharedURL(String shareUrl, String title, String des, String image, String shareWhich, boolean displayDistinct, boolean needProgress) {
        if (checkShareState(needProgress)) return;

        // SHARE_MEDIA.valueOf throws IllegalArgumentException for an unknown name, unlike
        // getShareMedia, which falls back to WEIXIN.
        SHARE_MEDIA shareMedia = SHARE_MEDIA.valueOf(shareWhich);
        if (shareMedia == SHARE_MEDIA.WXWORK) {
            // An empty image falls back to a fixed default picture URL here. The Umeng path below
            // uses the app logo resource instead.
            WXWordShare.shareURL(title, des, TextUtils.isEmpty(image) ? "http://assets.example/img/defaultShop.png" : image, shareUrl, curActivity, shareListener);
            return;
        }

        UMImage thumb;
        if (TextUtils.isEmpty(image)) {
            ConfigConstant instance = ConfigConstant.getInstance();
            int resId = instance.appLogoResId;
            thumb = new UMImage(curActivity, resId);
        } else {
            thumb = new UMImage(curActivity, image);
        }

        UMWeb web = new UMWeb(shareUrl, title, des, thumb);

        registerShareBroadcast();
        // The panel offers only WeChat friends and Moments. Apart from the WXWORK check,
        // shareWhich is ignored on this branch.
        if (displayDistinct) {
            new ShareAction(curActivity)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener)
                    .open();
        } else {
            new ShareAction(curActivity)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.valueOf(shareWhich))
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * 注册一个分享时调用 第三方应用完成后需要返回原来的应用 监听回调函数
     */
    private void registerShareBroadcast() {
        // Registration happens only when a result callback was asked for. Exceptions are
        // swallowed.
        if (mNeedShareCallback || mShareLaterCallback != null) {
            try {
                // This action string must match the one sent by WXWordShare.hint. That broadcast
                // is how WeChat Work results reach onReceive.
                LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(UMShareHandler.this, new IntentFilter("com.bm001.arena.rn.pg.bm.module.callbackReceiver"));
            } catch (Exception e) {
                // 注册失败时忽略
            }
        }
    }

    /**
     * 截图并分享到微信
     */
    public void screenShotAndShare(String content) {
        MessageManager.showProgressDialog("分享中...");

        // Reads the decor view, so this runs on the calling thread, which must be the main thread.
        Bitmap bitmap = shotActivityNoStatusBar(curActivity);

        // Every early exit closes the dialog opened above.
        if(bitmap == null || bitmap.isRecycled()){
            MessageManager.closeProgressDialog();
            return;
        }

        // Compression runs on the pool, and the share is posted back to the main thread.
        ThreadManager.getShortPool().execute(() -> {
            UMImage imagecontent = null;
            try {
                // The thumbnail is bounded to 300x300.
                Bitmap bitmapThumb = BasisToolFile.compressBitmap(bitmap, 300, 300);
                imagecontent = new UMImage(curActivity, bitmap);
                imagecontent.setThumb(new UMImage(curActivity, bitmapThumb));
            } catch (Exception e) {
                MessageManager.closeProgressDialog();
                return;
            }

            UMImage finalImagecontent = imagecontent;
            UIUtils.runInMainThread(() -> {
                MessageManager.closeProgressDialog();
                // The activity may have finished while the background work ran; in that case
                // nothing is shared.
                if (!curActivity.isFinishing()) {
                    new ShareAction(curActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .withText(content)
                            .withMedia(finalImagecontent)
                            .share();
                }
            });
        });
    }

    /**
     * There is no checkShareState here, so no busy guard, progress dialog or result receiver. The
     * target is always WEIXIN.
     */
    public void sharedImage(String text, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        UMImage image = new UMImage(curActivity, bitmap);//图片来源

        new ShareAction(curActivity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .withText(text)
                .withMedia(image)
                .share();
    }

    /**
     * 分享图片，弹出平台选择
     */
    public void sharedImageWithPlatform(String text, String path) {
        UMImage image;
        // The "http" prefix also covers https. Anything else is decoded as a local file.
        if (path.startsWith("http")) {
            image = new UMImage(curActivity, path);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            image = new UMImage(curActivity, bitmap);
        }

        new ShareAction(curActivity)
                .withMedia(image)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .open();
    }

    /**
     * 分享一个图片 不需要选择分享平台
     *
     * @param title     标题
     * @param filepath  文件路径
     * @param mediaName 分享渠道
     */
    public void sharedImageNoDisplay(String title, final String filepath, String mediaName) {
        if (checkShareState(true)) return;

        SHARE_MEDIA share_media = getShareMedia(mediaName);
        // The text of the progress message currently on screen is captured so the same text can be
        // shown again after the background step. It is null when no message view exists.
        MessageParams lastMessageParam = null;
        if (MessageManager.mLastMessageView != null) {
            lastMessageParam = MessageManager.mLastMessageView.mParams;
        }

        if (share_media == SHARE_MEDIA.WXWORK) {
            // Shows the progress dialog again with the earlier message text, if one was captured.
            if (lastMessageParam != null) MessageManager.showProgressDialog(lastMessageParam.getMessage());
            WXWordShare.shareImage(filepath, curActivity, shareListener);
            return;
        }

        MessageParams finalLastMessageParam = lastMessageParam;
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                //获取缩略图
                UMImage umImage;
                String finalFilepath = filepath;
                if (finalFilepath.startsWith("http")) {
                    umImage = new UMImage(curActivity, filepath);
                    // 缩略图使用压缩后的网络图片
                    if (finalFilepath.contains("?")) {
                        finalFilepath += "&x-image-process=image/resize,m_lfit,h_300,w_300";
                    } else {
                        finalFilepath += "?x-image-process=image/resize,m_lfit,h_300,w_300";
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(filepath);
                    umImage = new UMImage(curActivity, bitmap);//图片来源
                }

                // If the thumbnail fails to load, the share still goes out without one.
                try {
                    Bitmap image = BasisToolFile.getBitmap(curActivity, finalFilepath, 300, 300);
                    umImage.setThumb(new UMImage(curActivity, image));
                } catch (Throwable throwable) {
                    // 获取缩略图失败 不设置缩略图
                }

                UMImage finalUmImage = umImage;
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the saved progress text again on the main thread right before the
                        // share.
                        if (finalLastMessageParam != null) MessageManager.showProgressDialog(finalLastMessageParam.getMessage());
                        new ShareAction(curActivity)
                                .setPlatform(share_media)
                                .setCallback(shareListener)
                                .withText(title)
                                .withMedia(finalUmImage)
                                .share();
                    }
                });
            }
        });
    }


    private boolean mShareFlag;

    /**
     * Returns true when a share is already running, and the caller must return at once. Otherwise
     * it marks this instance busy, remembers needProgress for onStart and onReceive, shows the
     * dialog and registers the result receiver.
     */
    private boolean checkShareState(boolean needProgress) {
        if (mShareFlag) {
            return true;
        }

        mShareFlag = true;
        this.mNeedProgress = needProgress;
        if (needProgress) MessageManager.showProgressDialog("分享中...");

        registerShareBroadcast();
        return false;
    }

    /**
     * 小程序分享到微信
     *
     * @param env 0 代表正式版本； 1 代表开发版本； 2 代表体验版本。
     */
    public void sharedSp(String url, String title, String des, String image, String path, String userName, int env) {
        sharedSp(url, title, des, image, path, userName, env, SHARE_MEDIA.WEIXIN.name());
    }


    /**
     * 小程序分享
     *
     * @param url       兼容低版本微信的网页链接
     * @param title     标题 分享到微信好友的分享信息
     * @param des       描述
     * @param image     链接微信分享出来后的预览图
     * @param path      小程序页面路径
     * @param userName  小程序的用户名
     * @param env       0 代表正式版本； 1 代表开发版本； 2 代表体验版本。
     * @param mediaName 分享渠道
     */
    public void sharedSp(String url, String title, String des, String image, String path, String userName, int env, String mediaName) {
        if (checkShareState(true)) return;

        SHARE_MEDIA shareMedia = SHARE_MEDIA.valueOf(mediaName);
        if (shareMedia == SHARE_MEDIA.WXWORK) { // 企业微信使用企业微信SDK分享
            WXWordShare.shareMiniProgram(userName, des, path, image, title, curActivity, shareListener);
            return;
        }

        UMMin umMin = new UMMin(url);
        // image must not be null. An http(s) URL is used directly, and anything else is treated as
        // a local path.
        if (image.startsWith("http:") || image.startsWith("https:")) {
            umMin.setThumb(new UMImage(curActivity, image));
        } else {
            String imagePath = image;
            if (imagePath.startsWith("file://")) {
                imagePath = image.replace("file://", "");
            }
            // 支持file://格式的路径
            umMin.setThumb(new UMImage(curActivity, new File(imagePath)));
        }
        umMin.setTitle(title);
        umMin.setDescription(des);
        umMin.setPath(path);
        umMin.setUserName(userName);

        // 1 and 2 switch Config to the development and preview builds. Other values, 0 included, reset it to release.
        if (env == 1) {
            //小程序开发版本
            Config.setMiniTest();
        } else if (env == 2) {
            //小程序体验版本
            Config.setMiniPreView();
        }
        // 其他值回退为正式版
        else {
            // Other values set the static field "a" on Config to 0 through reflection. Failures
            // are only printed, and the share still proceeds.
            try {
                Field field = Config.class.getDeclaredField("a");
                field.setAccessible(true);
                field.set(null, 0);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Any mediaName other than WXWORK ends up shared to WEIXIN.
        new ShareAction(curActivity)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }

    public void sharedImage(String text, Bitmap bitmap) {
        UMImage image = new UMImage(curActivity, bitmap);//图片来源

        new ShareAction(curActivity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .withText(text)
                .withMedia(image)
                .share();
    }

    /**
     * 截图，返回不含状态栏的界面图像
     */
    public Bitmap shotActivityNoStatusBar(Activity activity) {
        //获取屏幕
        View dView = activity.getWindow().getDecorView();
        dView.buildDrawingCache();
        Bitmap bmp;

        Rect rect = new Rect();
        dView.getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is taken as the status bar height. With a 1080x2340 display
        // and rect.top 80, the result is 1080x2260 cut from y=80.
        int statusBarHeight = rect.top;

        Display display = activity.getWindowManager().getDefaultDisplay();
        // 获取屏幕宽和高
        int widths = display.getWidth();
        int heights = display.getHeight();

        dView.setDrawingCacheEnabled(true);
        // The decor view's drawing cache must be at least the display's width and height, or
        // createBitmap throws.
        bmp = Bitmap.createBitmap(dView.getDrawingCache(), 0,
                statusBarHeight, widths, heights - statusBarHeight);

        dView.destroyDrawingCache();
        return bmp;

    }


    /**
     * 不弹出平台选择，直接按mediaName分享ShareInfo中的链接信息
     */
    public void shareUrlNoDispaly(String mediaName, ShareInfo shareInfo) {
        if (checkShareState(true)) return;

        // The image from shareInfo is passed to UMImage even when empty. Only the WeChat Work
        // branch substitutes the default picture.
        UMImage umImage = new UMImage(curActivity, shareInfo.getImage());//网络图片
        UMWeb umWeb = new UMWeb(shareInfo.getUrl());
        umWeb.setTitle(shareInfo.getTitle());//标题
        umWeb.setThumb(umImage);  //缩略图
        umWeb.setDescription(shareInfo.getContent());//描述

        SHARE_MEDIA shareMedia = getShareMedia(mediaName);
        if (shareMedia == SHARE_MEDIA.WXWORK) {
            String picUrl = !TextUtils.isEmpty(shareInfo.getImage()) ? shareInfo.getImage() : "http://assets.example/img/defaultShop.png";
            WXWordShare.shareURL(shareInfo.getTitle(), shareInfo.getContent(), picUrl, shareInfo.getUrl(), curActivity, shareListener);
            return;
        }

        // No callback is attached on this path.
        new ShareAction(curActivity).setPlatform(shareMedia).withMedia(umWeb).share();
    }


    /**
     * 接收分享结果广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without extras are ignored.
        Bundle bundle = intent.getExtras();
        if (bundle == null || bundle.size() == 0) return;

        boolean success = bundle.getBoolean("success", false);
        String message = intent.getExtras().getString("message");
        Log.i("BM001_LOG", "CallbackReceiver:接受到结果：" + success + "--" + message);

        // The toast is posted 1000 ms later, after the result-handling runnable is queued.
        UIUtils.postDelayed(() -> UIUtils.showToastShort(message), 1000L);
        // The callback fires at most once and is then cleared. The receiver is unregistered after
        // every result, so the next share must register again, which checkShareState does.
        UIUtils.runInMainThread(() -> {
            try {
                if (mShareLaterCallback != null) {
                    mShareLaterCallback.callback(success);
                    mShareLaterCallback = null;
                }

                LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(UMShareHandler.this);
            } catch (Throwable throwable) {
                // If the callback throws or unregistering fails, the progress dialog is still
                // closed before returning.
                if (mNeedProgress) {
                    mNeedProgress = false;
                    MessageManager.closeProgressDialog();
                }
                return;
            }

            // When onStart has already taken over closing the dialog, mNeedProgress is false and
            // nothing more is done here.
            if (!mNeedProgress) {
                return;
            }

            mNeedProgress = false;
            MessageManager.closeProgressDialog();
        });


        // Only a path containing this app's package name is deleted. This keeps deletion to files
        // this app placed under its own directories, such as cache/shareData.
        try {
            if (!TextUtils.isEmpty(mShareFileLastPath) && mShareFileLastPath.contains(curActivity.getPackageName())) {
                File file = new File(mShareFileLastPath);
                if (file.exists())
                    file.delete();
            }
        } catch (Exception e) {
            // 删除文件失败 无视
        }
    }

    /**
     * Returns null when the file is null or missing. The caller then sends a file object with a
     * null path.
     */
    private String getFileUri(Context context, File file) {
        String uri = null;
        if (null != file && file.exists()) {
            // The authority is the package name plus ".fileprovider", and it must match the
            // provider declared for this app. Read access is granted to the WeChat package so it
            // can open the URI.
            Uri dataUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            context.grantUriPermission("com.tencent.mm", dataUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = dataUri.toString();
        }
        return uri;
    }

    /**
     * 分享文件
     *
     * @param title    标题
     * @param filePath 文件的本地路径或网络地址
     * @param mediaName 分享渠道
     */
    public void sharedFileNoDisplay(String title, String filePath, String mediaName) {
        if (checkShareState(true)) return;

        SHARE_MEDIA shareMedia = getShareMedia(mediaName);
        MessageParams lastMessageParam = MessageManager.mLastMessageView != null
                ? MessageManager.mLastMessageView.mParams : null;

        // There are three cases. An http(s) address is downloaded first. A path already under
        // cache/shareData is reused as is. Anything else is copied into cache/shareData.
        if (filePath.startsWith("http:") || filePath.startsWith("https:")) {
            FileUtil.doDownloadFileToSave(filePath, FileUtil.getFileExtName(filePath).toLowerCase(), false, true, new FileUtil.ISaveImageToAblumCallback() {
                @Override
                public void success(String msg) {
                    sharedFile(title, msg, shareMedia, lastMessageParam);
                }

                @Override
                public void error(String msg) {
                    UIUtils.showToastLong("下载分享文件失败，请重试");
                    mNeedProgress = false;
                    MessageManager.closeProgressDialog();
                    mShareFlag = false;
                }
            });
        } else if (filePath.startsWith(UIUtils.getContext().getCacheDir().getPath() + File.separator + "shareData")) { // 之前有处理过
            sharedFile(title, filePath, shareMedia, lastMessageParam);
        } else {
            ThreadManager.getShortPool().execute(() -> {
                // The copy is named by the MD5 of the source path plus its lower-cased extension,
                // so "/x/Report.PDF" maps to "<md5>.pdf". The same source path always reuses the
                // same cache file.
                String fileName = MD5Util.hash(filePath) + "." + FileUtil.getFileExtName(filePath).toLowerCase();
                String finalPath = UIUtils.getContext().getCacheDir().getPath() + File.separator + "shareData" + File.separator + fileName;
                FileUtil.copyFile(new File(filePath), new File(finalPath));
                UIUtils.runInMainThread(() -> sharedFile(title, finalPath, shareMedia, lastMessageParam));
            });
        }
    }

    /**
     * 创建一个用于请求的唯一标识
     *
     * @param flag 需要添加的统一标记
     */
    private String buildTransaction(final String flag) {
        // Produces the flag followed by the current millisecond count, for example "file" plus
        // those digits. Two calls in the same millisecond return the same value.
        String time = String.valueOf(System.currentTimeMillis());
        return flag == null ? time : flag + time;
    }

    /**
     * 分享一个文件
     *
     * @param title           title
     * @param filePath        文件本地路径
     * @param shareMedia      分享对象
     * @param lastMessageParam 分享的toast进度
     */
    private void sharedFile(String title, String filePath, SHARE_MEDIA shareMedia, MessageParams lastMessageParam) {
        try {
            // Remembered so that onReceive can delete this file once a result broadcast arrives.
            mShareFileLastPath = filePath;
            File file = new File(filePath);
            final String fileUri = getFileUri(curActivity, file);
            if (lastMessageParam != null) MessageManager.showProgressDialog(lastMessageParam.getMessage());

            // 初始化一个WXFileObject对象
            String extName = FileUtil.getFileExtName(filePath);
            WXFileObject fileObj = new WXFileObject();
            fileObj.filePath = fileUri;

            // 用WXFileObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            // Title and extension are joined with a dot, so "report" and "pdf" give "report.pdf".
            // Description uses the same value.
            msg.title = title + "." + extName;
            msg.description = title + "." + extName;
            msg.messageExt = FileUtil.getFileExtName(filePath);
            msg.mediaObject = fileObj;

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("file");
            req.message = msg;
            // 发送到好友会话
            req.scene = 0;

            // Created lazily with the configured app id and reused for later file shares on this
            // instance.
            if (mWxApi == null) {
                mWxApi = WXAPIFactory.createWXAPI(curActivity, BasisConfigConstant.mWxAppId);
            }

            int wxSdkVersion = mWxApi.getWXAppSupportAPI();
            // The message is sent only when getWXAppSupportAPI reports at least this value.
            // Otherwise the user is asked to upgrade and nothing is sent.
            if (wxSdkVersion >= 654314752) {
                mWxApi.sendReq(req);
            } else {
                // 发送带文件的消息要求微信版本在7.0.13以上
                UIUtils.showToastBySystem("请升级微信版本至7.0.13及以上");
            }
        } catch (Exception e) {
            UIUtils.showToastBySystem("分享失败");
        }
    }

    /**
     * Static helpers for WeChat Work. One IWWAPI is cached for the process, created from the first
     * context passed in.
     */
    public static class WXWordShare {

        private static IWWAPI iwwapi;

        public static IWWAPI getIWWAPI(Context context) {
            if (iwwapi == null) {
                iwwapi = WWAPIFactory.createWWAPI(context);
            }

            return iwwapi;
        }

        /**
         * Picked up by UMShareHandler.onReceive while a handler is registered for this action.
         */
        private static void hint(boolean successs, String message) {
            Intent intent = new Intent("com.bm001.arena.rn.pg.bm.module.callbackReceiver")
                    .putExtra("success", successs)
                    .putExtra("message", message);

            LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
        }

        private static IWWAPIEventHandler getIwwapiEventHandler(UMShareListener shareListener) {
            return new IWWAPIEventHandler() {
                @Override
                public void handleResp(BaseMessage baseMessage) {
                    // Only WWAuthMessage.Resp is handled. errCode 0, 1 and 2 map to success,
                    // cancel and failure; other codes and message types produce nothing.
                    if (baseMessage instanceof WWAuthMessage.Resp) {
                        WWAuthMessage.Resp resp = (WWAuthMessage.Resp) baseMessage;

                        if (resp.errCode == 1) {
                            hint(false, "分享取消");
                            if (shareListener != null)
                                shareListener.onCancel(SHARE_MEDIA.WXWORK);
                        } else if (resp.errCode == 2) {
                            hint(false, "分享失败");
                            if (shareListener != null)
                                shareListener.onError(SHARE_MEDIA.WXWORK, new Exception("登录失败"));
                        } else if (resp.errCode == 0) {
                            hint(true, "分享成功");
                            if (shareListener != null)
                                shareListener.onResult(SHARE_MEDIA.WXWORK);
                        }
                    }

                }
            };
        }

        public static void register() {
            try {
                // Registration failures are swallowed.
                getIWWAPI(UIUtils.getContext()).registerApp(BasisConfigConstant.weworkShareAppSchema);
            } catch (Exception e) {
                // 注册失败
            }
        }

        /**
         * Fills in the identity fields that every WeChat Work message carries.
         */
        private static void settingParam(WWMediaMessage.WWMediaObject light) {
            light.appPkg = UIUtils.getContext().getPackageName();
            light.appName = AppUtils.getAppName(UIUtils.getContext());
            light.appId = BasisConfigConstant.weworkShareWorkId;
            light.agentId = BasisConfigConstant.weworkShareAppAgentId;
        }

        private static void shareWXWorkFinish(Activity curActivity) {
            shareWXWorkFinish(curActivity, null);
        }

        /**
         * The listener removes itself on the first resume, pause or destroy it receives. Only a
         * resume closes the progress dialog and runs the runnable.
         */
        private static void shareWXWorkFinish(Activity curActivity, Runnable runnable) {
            ApplicationActivityLifecycle.callRegisterPageLifecycleListener(curActivity, new IPageLifecycleListener() {
                @Override
                public void onActivityResumed(Activity activity) {
                    MessageManager.closeProgressDialog();
                    ApplicationActivityLifecycle.removeCallFullRegisterPageLifecycleListener(this);

                    if (runnable != null) runnable.run();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    ApplicationActivityLifecycle.removeCallFullRegisterPageLifecycleListener(this);

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    ApplicationActivityLifecycle.removeCallFullRegisterPageLifecycleListener(this);
                }
            });
        }

        private static void shareText(String text, final Activity curActivity, final UMShareListener shareListener) {
            IWWAPI iwwapi = getIWWAPI(curActivity);

            // 创建文本消息对象
            WWMediaText light = new WWMediaText(text);
            settingParam(light);

            // 发送消息的请求
            iwwapi.sendMessage(light, getIwwapiEventHandler(shareListener));
            shareWXWorkFinish(curActivity);
        }

        private static void shareImage(String filePath, final Activity curActivity, UMShareListener shareListener) {
            IWWAPI iwwapi = getIWWAPI(curActivity);

            WWMediaImage image = new WWMediaImage();
            // The file name is always "image".
            image.fileName = "image";
            if (filePath.startsWith("http")) {
                // 网络图片先保存到本地再分享
                FileUtil.saveImageToAblum(curActivity, filePath, !filePath.contains("jpg") ? "png" : "jpg", false, new FileUtil.ISaveImageToAblumCallback() {
                    @Override
                    public void success(String msg) {
                        image.filePath = msg;
                        settingParam(image);
                        UIUtils.runInMainThread(() -> {
                            iwwapi.sendMessage(image, getIwwapiEventHandler(shareListener));
                            // The temporary copy is deleted once the page resumes after sending.
                            shareWXWorkFinish(curActivity, () -> {
                                // 删除临时保存文件
                                try {
                                    File file = new File(msg);
                                    file.delete();
                                } catch (Exception e) {
                                    // 删除失败忽略
                                }
                            });
                        });
                    }

                    @Override
                    public void error(String msg) {
                    }
                });
            } else {
                image.filePath = filePath;

                settingParam(image);

                iwwapi.sendMessage(image, getIwwapiEventHandler(shareListener));
                shareWXWorkFinish(curActivity);
            }
        }

        private static void shareURL(String title, String description, String pic_url, String shopUrl, Activity curActivity, UMShareListener shareListener) {
            IWWAPI iwwapi = getIWWAPI(curActivity);

            final WWMediaLink light = new WWMediaLink();
            light.thumbUrl = pic_url;
            light.webpageUrl = shopUrl;
            light.title = title;
            light.description = description;

            settingParam(light);

            iwwapi.sendMessage(light, getIwwapiEventHandler(shareListener));
            shareWXWorkFinish(curActivity);
        }

        public static void shareMiniProgram(String userName, String description, String path, String image, String title, Activity curActivity, UMShareListener shareListener) {
            IWWAPI iwwapi = getIWWAPI(curActivity);

            WWMediaMiniProgram miniProgram = new WWMediaMiniProgram();
            settingParam(miniProgram);
            miniProgram.schema = BasisConfigConstant.weworkShareAppSchema;
            miniProgram.username = userName;
            miniProgram.description = description;
            miniProgram.path = path;

            // The thumbnail is loaded off the main thread. If loading throws, the app logo is
            // used, which must be a BitmapDrawable.
            ThreadManager.getShortPool().execute(() -> {
                Bitmap iconBitmap;
                try {
                    Bitmap thumb = BasisToolFile.getBitmap(curActivity, image, 300, 300);
                    iconBitmap = thumb;
                } catch (Throwable t) {
                    Drawable drawable = curActivity.getDrawable(R.drawable.config_app_logo);
                    iconBitmap = ((BitmapDrawable) drawable).getBitmap();
                }

                if(iconBitmap != null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Quality 0 gives the smallest JPEG output.
                    iconBitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);
                    miniProgram.hdImageData = baos.toByteArray();  // 小程序卡片封面图
                }

                UIUtils.runInMainThread(() -> {
                    // The title is set on the main thread just before sending.
                    miniProgram.title = title;    // 小程序卡片的标题
                    iwwapi.sendMessage(miniProgram, getIwwapiEventHandler(shareListener));
                    shareWXWorkFinish(curActivity);
                });
            });
        }
    }
}
