package com.bm001.arena.support.choose.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.sdk.umeng.IUMShareCallback;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sdk.umeng.sharemsg.UMShareHandler;
import com.bm001.arena.support.choose.R;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.message.MessageManager;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

/**
 * Bottom share sheet that shows one button per ShareBtnData. On a tap it shares by platform and
 * shareType, then closes.
 */
public class SharePopup extends BottomPopupView implements IShareCallback, View.OnClickListener {
    private final int SHARE_TYPE_WECHAT = 1;   /* 微信 */
    private final int SHARE_TYPE_WXCIRCLE = 2;  /* 微信朋友圈 */
    private final int SHARE_TYPE_WECHAT_CARD = 3;   /* 微信名片 */
    private final int SHARE_TYPE_WXCIRCLE_CARD = 4;   /* 微信朋友圈名片 */
    private final int SHARE_TYPE_COPY_LINK = 5;   /* 复制链接 */
    private final int SHARE_TYPE_MSM = 6;   /* 短信 */

    private List<ShareBtnData> mShareBtnDataList;
    private String mCancelBtnText;
    /**
     * 0 means no line limit; initView picks the layout from this value.
     */
    private final int mLineLmitSize;
    private IUMShareCallback mShareCallback;
    private IShareCustomHandle mShareCustomHandle;

    private IconFontTextView mIftShowShopInfo;
    private LinearLayout mLlPreviewCardContainer;
    private FrameLayout mFlWebContainer;
    private FrameLayout mFlSimpleContainer;
    private boolean mSimpleCardFlag;

    public SharePopup(Context context, List<ShareBtnData> shareBtnDataList, String cancelBtnText, int lineLmitSize, IUMShareCallback shareCallback, IShareCustomHandle shareCustomHandle) {
        super(context);

        mShareBtnDataList = shareBtnDataList;
        mCancelBtnText = cancelBtnText;
        mLineLmitSize = lineLmitSize;
        mShareCallback = shareCallback;
        mShareCustomHandle = shareCustomHandle;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_share;
    }

    @Override
    protected int getMaxWidth() {
        // Lets the sheet span the full screen width.
        return UIUtils.getScreenWidth();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        findViewById(R.id.v_shadow).setOnClickListener(this);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvCancel.setText(mCancelBtnText);

        RecyclerView recyclerView = findViewById(R.id.rv_share_btn_list);
        /* 通过数量判断是按照列对齐，还是RecyclerView按列显示 */
        if (mShareBtnDataList.size() > 5 && mLineLmitSize == 0) {
            // More than five buttons with no line limit scroll in a single horizontal row;
            // otherwise a grid is used. The holder flag must be set before the adapter creates
            // holders.
            ShareBtnHolder.mIsGridLayout = false;
            /* 行对齐，数量多于5个按列显示 */
            recyclerView.setLayoutManager(new LinearLayoutManager(ArenaBaseActivity.getForegroundActivity(), RecyclerView.HORIZONTAL, false));
        } else {
            // The span is the line limit when set, else the button count. For example, 4 buttons
            // with limit 0 give 4 columns, and 7 buttons with limit 3 give 3 per row.
            ShareBtnHolder.mIsGridLayout = true;
            /* 列对齐 */
            recyclerView.setLayoutManager(new GridLayoutManager(ArenaBaseActivity.getForegroundActivity(), mLineLmitSize == 0 ? mShareBtnDataList.size() : mLineLmitSize));
        }
        recyclerView.setAdapter(new RecyclerViewAdapter(mShareBtnDataList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder<ShareBtnData> viewHolder = new ShareBtnHolder(parent, SharePopup.this);
                viewHolder.setListViewHolder(null);
                return viewHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }
        });
    }

    @Override
    public void share(ShareBtnData shareBtnData) {
        // shareClickCallback runs on every tap, before custom handling or any sharing.
        if(shareBtnData.shareContentData.shareClickCallback != null) {
            shareBtnData.shareContentData.shareClickCallback.run();
        }
        Runnable shareLaterCallback = shareBtnData.shareContentData.shareLaterCallback != null
                ? shareBtnData.shareContentData.shareLaterCallback : null;
        // Runs shareLaterCallback, then mShareCallback, once the share handler reports. Exceptions
        // from either are caught and ignored.
        IUMShareCallback iumShareCallback = (success) -> {
            try{
                if(shareLaterCallback != null) {
                    shareLaterCallback.run();
                }
                if(mShareCallback != null) {
                    mShareCallback.callback(success);
                }
            } catch (Exception e){

            }
        };
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        UMShareHandler shareHandler = new UMShareHandler(activity, iumShareCallback);

        ShareContentData shareContentData = shareBtnData.shareContentData;
        String platform = shareContentData.platform;
        // needCustomClick hands everything to mShareCustomHandle and skips the platform switch.
        // The popup still closes when no handler is set.
        if (shareContentData.needCustomClick) {
            if (mShareCustomHandle != null)
                mShareCustomHandle.shareCustomHandle(platform, shareBtnData);
            dismiss();
            return;
        }
        // platform is matched by SharePlatform constant name. MSM, HTML and SAVE are handled
        // locally; anything else goes by shareType.
        switch (platform) {
            case "MSM":
                // The content is copied to the clipboard and also put in the SMS body. A non-empty
                // url becomes the smsto: recipient.
                UIUtils.copy(shareContentData.content, shareBtnData.name + "内容已经复制到剪贴板");
                Uri smsUri = Uri.parse("smsto:");
                if (!TextUtils.isEmpty(shareContentData.url)) {
                    smsUri = Uri.parse("smsto:" + shareContentData.url);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
                intent.putExtra("sms_body", shareContentData.content);
                ArenaBaseActivity.getForegroundActivity().startActivity(intent);
                break;
            case "HTML":
                // Only the url is copied. The toast uses shareContentData.name, not the button
                // name.
                UIUtils.copy(shareContentData.url, shareContentData.name + "已复制，输入框长按粘贴");
                break;
            case "SAVE":
                // The progress dialog is closed in both the success and the error callback.
                MessageManager.showProgressDialog("保存中...");
                FileUtil.saveImageToAblum(activity, shareContentData.image, "jpg", true, new FileUtil.ISaveImageToAblumCallback() {
                    @Override
                    public void success(String imagePath) {
                        MessageManager.closeProgressDialog();
                        UIUtils.showToastShort("保存成功");
                    }

                    @Override
                    public void error(String msg) {
                        MessageManager.closeProgressDialog();
                        if (TextUtils.isEmpty(msg)) msg = "保存失败";
                        UIUtils.showToastShort(msg);
                    }
                });
                break;
            default:
                // Codes follow ShareType: 1 IMAGE, 2 TEXT, 3 SP, 4 WEB. Any other value shares
                // nothing, but the popup is still dismissed.
                switch (shareContentData.shareType) {
                    case 1:
                        shareHandler.sharedImageNoDisplay("", shareContentData.image, platform);
                        break;
                    case 2:
                        shareHandler.shareText(shareContentData.content, UMShareHandler.getShareMedia(platform));
                        break;
                    case 3:
                        // Mini-program sharing runs only in the app whose package name equals
                        // mDefaultPackageName. Other packages share spSkipParam as a web link with
                        // its own platform, or do nothing when it is null.
                        if (UIUtils.getContext().getPackageName().equals(ConfigConstant.getInstance().mDefaultPackageName)) {
                            shareHandler.sharedSp(shareContentData.url,
                                    shareContentData.title,
                                    shareContentData.content,
                                    shareContentData.image,
                                    shareContentData.path,
                                    shareContentData.userName,
                                    shareContentData.miniprogramType);
                        } else {
                            // 填充自营平台的兜底页数据
                            if (shareContentData.spSkipParam != null)
                                doShareH5(shareContentData.spSkipParam, shareContentData.spSkipParam.platform, shareHandler);
                        }
                        break;
                    case 4:
                        doShareH5(shareContentData, platform, shareHandler);
                        break;
                }
        }

        // The local branches also end here. Results from saving or sharing may arrive after this
        // dismiss.
        dismiss();
    }

    /**
     * Copies title, content, image and url into a ShareInfo and shares it as a link on the given
     * platform.
     */
    private void doShareH5(ShareContentData shareContentData, String platform, UMShareHandler shareHandler) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareContentData.title);
        shareInfo.setContent(shareContentData.content);
        shareInfo.setImage(shareContentData.image);
        shareInfo.setUrl(shareContentData.url);
        shareHandler.sharedURL(platform, shareInfo, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel and the shadow only close the sheet; mShareCallback is not told.
        if (id == R.id.tv_cancel || id == R.id.v_shadow) {
            dismiss();
        }
    }
}
