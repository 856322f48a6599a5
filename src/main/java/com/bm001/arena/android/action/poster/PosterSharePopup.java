package com.bm001.arena.android.action.poster;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.action.INativeActionApiService;
import com.bm001.arena.android.action.R;
import com.bm001.arena.android.action.video.PosterVideoData;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.sdk.umeng.sharemsg.UMShareHandler;
import com.bm001.arena.support.choose.share.IShareCallback;
import com.bm001.arena.support.choose.share.ShareBtnData;
import com.bm001.arena.support.choose.share.ShareBtnHolder;
import com.bm001.arena.support.choose.share.ShareContentData;
import com.bm001.arena.support.choose.share.SharePlatform;
import com.bm001.arena.support.choose.share.ShareType;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.BasisToolFile;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.MediaUtil;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.BottomPopupView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 海报编辑分享弹窗
 */

public class PosterSharePopup extends BottomPopupView implements IShareCallback {
    private Activity mActivity;
    //海报ID
    private String posterId;
    public ArrayList<String> shareTextList;
    private EditText mEtShareText;
    private TextView mTvShareTextIndex;
    private int mShareTextIndex;
    private String shopName;
    private String userName;
    private String userPhone;
    private View mLlPhoneContainer;
    private String mShareImagePath;
    private String mFilePath;
    private String mFileName;

    private Runnable mShareCallback;

    public PosterSharePopup(Context context) {
        super(context);
    }

    public PosterSharePopup(Activity mActivity, String posterId, ArrayList<String> shareTextList, String shopName,
                            String userName, String userPhone, View mLlPhoneContainer,
                            String mShareImagePath, String mFilePath, String mFileName,
                            Runnable callback) {
        super(mActivity);
        this.mActivity = mActivity;
        this.posterId = posterId;
        this.shareTextList = shareTextList;
        this.shopName = shopName;
        this.userName = userName;
        this.userPhone = userPhone;
        this.mLlPhoneContainer = mLlPhoneContainer;
        this.mShareImagePath = mShareImagePath;
        this.mFilePath = mFilePath;
        this.mFileName = mFileName;
        // When only a path is given, the name is taken from the path's file name with everything
        // from the last dot dropped, so "docs/report.pdf" gives "report".
        if (!TextUtils.isEmpty(mFilePath) && TextUtils.isEmpty(this.mFileName)) {
            mFileName = com.bm001.arena.util.FileUtil.getFileName(this.mFilePath);
            this.mFileName = mFileName;
            this.mFileName = mFileName.lastIndexOf(".") < 0 ? mFileName : mFileName.substring(0,
                    mFileName.lastIndexOf("."));
        }
        this.mShareCallback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_poster_edit_share;
    }

    @Override
    protected int getMaxWidth() {
        return UIUtils.getScreenWidth();
    }

    View.OnClickListener mOnSubClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.ll_switch_share_text) {//转卡文案切换
                mShareTextIndex++;
                // Wraps back to the first text after the last one. With 3 texts, index 2 becomes 3
                // and then resets to 0.
                mShareTextIndex = mShareTextIndex == shareTextList.size() ? 0 : mShareTextIndex;
                // The label is 1-based, so index 0 of 3 texts reads "(1/3)".
                mTvShareTextIndex.setText("分享文案(" + (mShareTextIndex + 1) + "/" + shareTextList.size() + ")");
                showShareText(shareTextList.get(mShareTextIndex));
            } else {//其它的都当做取消
                dismiss();
            }
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();

        mEtShareText = findViewById(R.id.et_share_text);
        // With no share texts the text container is never made visible, and mTvShareTextIndex and
        // the switch listener stay unset.
        if (shareTextList == null || shareTextList.size() == 0) {
        } else {//分享文案
            findViewById(R.id.ll_share_text_container).setVisibility(VISIBLE);
            mEtShareText.clearFocus();//默认不获取焦点
            mTvShareTextIndex = findViewById(R.id.tv_share_text_index);
            mTvShareTextIndex.setText("分享文案(" + (mShareTextIndex + 1) + "/" + shareTextList.size() + ")");
            showShareText(shareTextList.get(mShareTextIndex));
            findViewById(R.id.ll_switch_share_text).setOnClickListener(mOnSubClickListener);
        }
        // Cancel and the shadow both fall through to the else branch of mOnSubClickListener, which
        // dismisses.
        findViewById(R.id.tv_cancel).setOnClickListener(mOnSubClickListener);
        findViewById(R.id.v_shadow).setOnClickListener(mOnSubClickListener);
    }

    private void initView() {
        List<ShareBtnData> data = new ArrayList<>();
        //微信好友
        ShareBtnData shareWeixin = new ShareBtnData();
        shareWeixin.name = SharePlatform.WEIXIN.getName();
        shareWeixin.icon = SharePlatform.WEIXIN.getIcon();
        shareWeixin.shareContentData = new ShareContentData();
        shareWeixin.shareContentData.platform = SharePlatform.WEIXIN.name();
        shareWeixin.shareContentData.shareType = ShareType.IMAGE.getType();
        shareWeixin.shareContentData.image = mShareImagePath;
        data.add(shareWeixin);
        //朋友圈
        ShareBtnData shareWeixinCircle = new ShareBtnData();
        shareWeixinCircle.name = SharePlatform.WEIXIN_CIRCLE.getName();
        shareWeixinCircle.icon = SharePlatform.WEIXIN_CIRCLE.getIcon();
        shareWeixinCircle.shareContentData = new ShareContentData();
        shareWeixinCircle.shareContentData.platform = SharePlatform.WEIXIN_CIRCLE.name();
        shareWeixinCircle.shareContentData.shareType = ShareType.IMAGE.getType();
        shareWeixinCircle.shareContentData.image = mShareImagePath;
        data.add(shareWeixinCircle);
        //企微好友
        ShareBtnData shareWxwork = new ShareBtnData();
        shareWxwork.name = SharePlatform.WXWORK.getName();
        shareWxwork.icon = SharePlatform.WXWORK.getIcon();
        shareWxwork.shareContentData = new ShareContentData();
        shareWxwork.shareContentData.platform = SharePlatform.WXWORK.name();
        shareWxwork.shareContentData.shareType = ShareType.IMAGE.getType();
        shareWxwork.shareContentData.image = mShareImagePath;
        data.add(shareWxwork);
        //保存至本地
        ShareBtnData shareSave = new ShareBtnData();
        shareSave.name = SharePlatform.SAVE.getName();
        shareSave.icon = SharePlatform.SAVE.getIcon();
        shareSave.shareContentData = new ShareContentData();
        shareSave.shareContentData.platform = SharePlatform.SAVE.name();
        shareSave.shareContentData.shareType = ShareType.IMAGE.getType();
        shareSave.shareContentData.image = mShareImagePath;
        data.add(shareSave);
        //发送pdf文件到微信
        if (!TextUtils.isEmpty(mFilePath)) {
            ShareBtnData sharePDF = new ShareBtnData();
            sharePDF.name = "发送高清PDF\n文件到微信";
            sharePDF.icon = SharePlatform.WEIXIN.getIcon();
            sharePDF.desc = "PDF文件";
            sharePDF.descBgColor = ConfigConstant.getInstance().mMainThemeColor;
            sharePDF.shareContentData = new ShareContentData();
            sharePDF.shareContentData.platform = SharePlatform.WEIXIN.name();
            sharePDF.shareContentData.shareType = ShareType.FILE.getType();
            sharePDF.shareContentData.image = mShareImagePath;
            data.add(sharePDF);
            //下载pdf文件到本地
            ShareBtnData shareSavePDF = new ShareBtnData();
            shareSavePDF.name = "下载高清PDF\n文件到本地";
            shareSavePDF.icon = SharePlatform.SAVE.getIcon();
            shareSavePDF.desc = "PDF文件";
            shareSavePDF.descBgColor = ConfigConstant.getInstance().mMainThemeColor;
            shareSavePDF.shareContentData = new ShareContentData();
            shareSavePDF.shareContentData.platform = SharePlatform.SAVE.name();
            shareSavePDF.shareContentData.shareType = ShareType.FILE.getType();
            shareSavePDF.shareContentData.image = mShareImagePath;
            data.add(shareSavePDF);
        }

        RecyclerView rvShare = findViewById(com.bm001.arena.support.choose.R.id.rv_share_btn_list);
        // With 4 columns, the four fixed buttons fill the first row and the PDF buttons start a
        // second row.
        GridLayoutManager manager = new GridLayoutManager(ArenaBaseActivity.getForegroundActivity(), 4);
        rvShare.setLayoutManager(manager);
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(data, false, null, 0,
                null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder<ShareBtnData> holder = new ShareBtnHolder(parent, PosterSharePopup.this);
                holder.setListViewHolder(null);
                return holder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder viewHolder) {
                return null;
            }
        };
        rvShare.setAdapter(adapter);
    }

    //需要时复制分享文案
    private void checkNeedCopyShareText() {
        //有配置分享文案 才自动复制
        if (shareTextList == null || shareTextList.size() == 0) {
            return;
        }

        // Copies what is currently in the edit box, so any edits the user made are included.
        String text = mEtShareText.getText().toString();
        UIUtils.copy(text, "文案已复制");
    }

    private void showShareText(String shareText) {
        StringBuilder sb = new StringBuilder();
        // The shop name and contact lines are added only while the phone container is visible. For
        // shop "A", text "T", user "B" and phone "1", the result is "A\nT\n联系人：B\n手机号：1".
        if (mLlPhoneContainer.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(shopName)) {
                sb.append(shopName).append("\n");
            }
        }
        sb.append(shareText);
        if (mLlPhoneContainer.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(userName)) {
                sb.append("\n联系人：").append(userName);
            }
            if (!TextUtils.isEmpty(userPhone)) {
                sb.append("\n手机号：").append(userPhone);
            }
        }
        mEtShareText.setText(sb.toString());
    }

    //分享
    private void shareImag(String path, String platform) {
        UMShareHandler shareHandler = new UMShareHandler(mActivity);
        shareHandler.sharedImageNoDisplay("", path, platform);
        // The callback runs as soon as the share call returns. This class does not wait for any
        // result from the share.
        if (mShareCallback != null) mShareCallback.run();
        return;
    }

    private void shareFile() {
        UMShareHandler shareHandler = new UMShareHandler(mActivity);
        // Uses mFileName, which may have had its extension stripped in the constructor.
        shareHandler.sharedFileNoDisplay(mFileName, mFilePath, SharePlatform.WEIXIN.name());
        if (mShareCallback != null) mShareCallback.run();
        return;
    }

    //海报分享 回调
    @Override
    public void share(ShareBtnData shareBtnData) {
        // The popup is dismissed before any platform is handled, whatever the outcome.
        dismiss();
        // valueOf throws IllegalArgumentException if the stored platform name matches no
        // SharePlatform constant.
        SharePlatform platform = SharePlatform.valueOf(shareBtnData.shareContentData.platform);
        ShareType shareType = ShareType.query(shareBtnData.shareContentData.shareType);
        switch (platform) {
            case WEIXIN://发送高清图片 or 文件到微信
                if (shareType == ShareType.IMAGE) {
                    // The share text is copied before an image share, but never before a file
                    // share.
                    checkNeedCopyShareText();
                    shareImag(mShareImagePath, platform.name());
                } else {
                    shareFile();
                }
                // The share count is reported for the WeChat and WeCom sends, but never for saves.
                addShareCount();
                break;
            case WEIXIN_CIRCLE://海报好友圈 高清
            case WXWORK: {//海报企微好友 高清
                checkNeedCopyShareText();
                shareImag(mShareImagePath, platform.name());
                addShareCount();
                break;
            }
            case SAVE: {
                // The cast requires the popup to have been built with a FragmentActivity. Saving
                // runs only from the permission callback.
                MediaUtil.checkPermission4PhotoAlbum((FragmentActivity) mActivity, () -> {
                    if (shareType == ShareType.IMAGE) {
                        saveImageToLocal(mShareImagePath);
                    } else {
                        if (TextUtils.isEmpty(mFilePath)) return;
                        String fileName = mFileName;
                        // The constructor may have removed the extension, so it is put back from
                        // the path. For example, "report" becomes "report.pdf".
                        if (!fileName.contains(".")) {
                            fileName = mFileName + "." + FileUtil.getFileExtName(mFilePath);
                        }
                        FileUtil.usedSystemDownload(mActivity, mFilePath, fileName, () -> UIUtils.showToastShort("保存成功"), () -> UIUtils.showToastShort("保存失败"));
                    }
                }, null);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The call is fire-and-forget. The response is not acted on, failures are ignored and any
     * exception is swallowed, so sharing is never interrupted by it.
     */
    private void addShareCount() {
        try {
            Map<String, Object> map = new HashMap<>(1);
            map.put("id", posterId);
            RetrofitServiceManager.getInstance().create(INativeActionApiService.class)
                    .addShareCount(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<PosterVideoData>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<PosterVideoData> listBaseResponse) {
                            if (listBaseResponse != null) {
                                listBaseResponse.isSuccess();
                            }
                        }

                        @Override
                        public void onFail(String errMsg) {
                        }
                    });
        } catch (Exception e) {

        }
    }

    //保存图片到相册
    private void saveImageToLocal(String finalResult) {
        // The file is read on a background pool thread, and only the toast goes back to the UI
        // thread.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                boolean saveResult;
                try {
                    InputStream inputStream = new FileInputStream(new File(finalResult));
                    // The MIME type is derived from the file's name.
                    saveResult = com.bm001.arena.util.FileUtil.saveImageToPictures(inputStream, BasisToolFile.getMimeType(com.bm001.arena.util.FileUtil.getFileName(finalResult)));
                } catch (Exception e) {
                    e.printStackTrace();
                    saveResult = false;
                }
                final boolean savePhotoSuccess = saveResult;

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (savePhotoSuccess) {
                            UIUtils.showToastShort("保存成功");
                        } else {
                            UIUtils.showToastShort("保存失败");
                        }
                    }
                });
            }
        });
    }
}
