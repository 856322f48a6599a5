package com.bm001.arena.sharemsg;

import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * Issues share actions through the UMeng share SDK for one Activity and reports success, failure
 * or cancel as a toast.
 */
public class UMShareContext {

    private Activity curActivity;

    public UMShareContext(Activity activity) {
        this.curActivity = activity;
    }

    /**
     * 分享文本
     *
     * @param shareText 分享内容
     * @param index     渠道索引
     */
    public void shareText(String shareText, int index) {
        SHARE_MEDIA share_plantForm = getShareMedia(index);
        new ShareAction(curActivity)
                .setPlatform(share_plantForm)
                .withText(shareText)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Maps a channel index to a platform: 2 is moments, 3 is favorites, 4 is QQ, 5 is Qzone and 13
     * is SMS. Index 14 and any unknown index fall back to WEIXIN.
     */
    public static SHARE_MEDIA getShareMedia(int index) {
        SHARE_MEDIA share_plantForm;
        switch (index) {
            case 2:
                share_plantForm = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                share_plantForm = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case 4:
                share_plantForm = SHARE_MEDIA.QQ;
                break;
            case 5:
                share_plantForm = SHARE_MEDIA.QZONE;
                break;
            case 13:
                share_plantForm = SHARE_MEDIA.SMS;
                break;
            case 14:
            default:
                share_plantForm = SHARE_MEDIA.WEIXIN;
                break;
        }
        return share_plantForm;
    }

    /**
     * Only WEIXIN_CIRCLE and QQ are recognized by name. Every other string, including "WEIXIN",
     * maps to WEIXIN. A null platform throws, because a switch on a String dereferences it.
     */
    public static SHARE_MEDIA getShareMedia(String platform) {
        SHARE_MEDIA share_plantForm;
        switch (platform) {
            case "WEIXIN_CIRCLE":
                share_plantForm = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "QQ":
                share_plantForm = SHARE_MEDIA.QQ;
                break;
            case "WEIXIN":
            default:
                share_plantForm = SHARE_MEDIA.WEIXIN;
                break;
        }
        return share_plantForm;
    }

    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(curActivity.getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(curActivity.getApplicationContext(), "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(curActivity.getApplicationContext(), "分享取消", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * @param shareInfo 分享信息
     */
    public void sharedURL(ShareInfo shareInfo) {
        sharedURL(shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImage());
    }

    /**
     * @param url    分享链接
     * @param title  分享标题
     * @param descr  分享描述
     * @param imgUrl 分享封面图地址
     */
    public void sharedURL(String url, String title, String descr, String imgUrl) {
        final UMImage image = new UMImage(curActivity, imgUrl);
        UMWeb web = new UMWeb(url, title, descr, image);
        new ShareAction(curActivity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .open();
    }

    /**
     * 截屏并分享
     */
    public void screenShotAndShare(String shareText) {

        UMImage image = new UMImage(curActivity, shotActivityNoStatusBar(curActivity));

        new ShareAction(curActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .withText(shareText)
                .withMedia(image)
                .share();
    }


    /**
     * 分享本地图片
     */
    public void sharedImage(String text, String filePath) {

        // decodeFile returns null when the file is missing or unreadable, and the null is passed
        // to UMImage as is.
        Bitmap shareImage = BitmapFactory.decodeFile(filePath);
        UMImage image = new UMImage(curActivity, shareImage);

        new ShareAction(curActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .withText(text)
                .withMedia(image)
                .share();
    }



    /**
     * 分享本地或网络图片，弹出分享面板
     */
    public void sharedImageWithPlatform(String text, String filePath) {

        UMImage image;
        // Any path starting with "http" is treated as a network image URL. Otherwise the file is
        // decoded locally, and decodeFile returns null if that fails.
        if(filePath.startsWith("http")) {
            image = new UMImage(curActivity, filePath);

        } else {
            Bitmap shareImage = BitmapFactory.decodeFile(filePath);
            image = new UMImage(curActivity, shareImage);
        }


        new ShareAction(curActivity)
                .withMedia(image)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .open();
    }

    /**
     * 分享本地或网络图片，不显示面板
    */
    public void sharedImageNoDisplay(String text, String filePath, String platform) {
        SHARE_MEDIA sharePlatform = getShareMedia(platform);
        UMImage image;
        if(filePath.startsWith("http")) {
            image = new UMImage(curActivity, filePath);
        } else {
            Bitmap shareImage = BitmapFactory.decodeFile(filePath);
            image = new UMImage(curActivity, shareImage);
        }
        new ShareAction(curActivity)
                .setPlatform(sharePlatform)
                .setCallback(shareListener)
                .withText(text)
                .withMedia(image)
                .share();
    }

    /**
     * 分享小程序
     */
    public void sharedSp(String url, String title, String description, String imgPath, String page, String ghid) {
        //创建微信小程序对象,传入目前不支持微信小程序的网页链接url的低版本兼容处理
        UMMin umMin = new UMMin(url);//兼容低版本的网页链接
        umMin.setThumb(new UMImage(curActivity, imgPath));//小程序消息封面图片
        umMin.setTitle(title);//小程序消息title
        umMin.setDescription(description);//小程序消息描述
        umMin.setPath(page);//小程序页面路径
        umMin.setUserName(ghid);//小程序原始id

        new ShareAction(curActivity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }


    /**
     * 分享本地图片,需要传入bitmap对象
     */
    public void sharedImage(String text, Bitmap shareImage) {

        UMImage image = new UMImage(curActivity, shareImage);

        new ShareAction(curActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .withText(text)
                .withMedia(image)
                .share();
    }


    /**
     * 截屏，去掉状态栏
     */
    public Bitmap shotActivityNoStatusBar(Activity activity) {
        //获取window的decorView
        View view = activity.getWindow().getDecorView();
        //生成绘图缓存
        view.buildDrawingCache();
        //去掉状态栏
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height and cropped off. For
        // example, with top 72 and a display height of 2000, a 1928-pixel-tall strip starting at y
        // = 72 is kept.
        int statusBarHeight = frame.top;
        //获取屏幕宽和高
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Uses the display size, so the drawing cache must be at least this large or createBitmap
        // throws.
        int width = display.getWidth();
        int height = display.getHeight();
        //设置允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);
        //去掉状态栏截图
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width, height - statusBarHeight);
        // Safe to destroy only because createBitmap has already produced a separate bitmap.
        view.destroyDrawingCache();
        return bmp;
    }

    /**
     * 根据图文shareInfo，分享给平台
     */
    public void shareUrlNoDispaly(int index, ShareInfo shareInfo) {
        // No callback is set, so the share result produces no toast for this path.
        final UMImage image = new UMImage(curActivity, shareInfo.getImage());
        UMWeb web = new UMWeb(shareInfo.getUrl());
        web.setTitle(shareInfo.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareInfo.getContent());//描述
        SHARE_MEDIA share_plantForm = getShareMedia(index);
        new ShareAction(curActivity)
                .setPlatform(share_plantForm)
                .withMedia(web)
                .share();
    }

    /**
     * 分享图文到微信
     */
    public void shareUrlNoDispalyWX(ShareInfo shareInfo) {
        // Index 14 selects WEIXIN.
        shareUrlNoDispaly(14, shareInfo);
    }


    /**
     * 分享本地图片到指定平台，不显示面板
     */
    public void shareLocalImageNoDispaly(int index, String text, String imagePath) {

        File localFile = new File(imagePath);
        UMImage image = new UMImage(curActivity, localFile);//本地文件
        new ShareAction(curActivity).setPlatform(getShareMedia(index))
                .setCallback(shareListener)
                .withText(text)
                .withMedia(image)
                .share();
    }


    /**
     * 分享网络图片到指定平台，不显示面板
     */
    public void shareNetworkImageNoDisplay(int index, String text, String imagePath) {

        UMImage image = new UMImage(curActivity, imagePath);//网络图片
        new ShareAction(curActivity).setPlatform(getShareMedia(index))
                .setCallback(shareListener)
                .withText(text)
                .withMedia(image)
                .share();
    }

    /**
     * Turns a name into the index that getShareMedia(int) expects: WEIXIN_CIRCLE becomes 2 and QQ
     * becomes 4. Anything else goes to 14, which is WEIXIN.
     */
    public void shareUrlNoDispaly(String platform, ShareInfo shareInfo) {
        int platformint = 14;
        if("WEIXIN_CIRCLE".equals(platform)) {
            platformint = 2;
        } else if("WEIXIN".equals(platform)) {
            platformint = 14;
        } else if("QQ".equals(platform)) {
            platformint = 4;
        }
        shareUrlNoDispaly(platformint, shareInfo);

    }
}
