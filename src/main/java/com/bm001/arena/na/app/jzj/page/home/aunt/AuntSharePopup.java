package com.bm001.arena.na.app.jzj.page.home.aunt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.application.ApplicationActivityLifecycle;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.bean.DataObject;
import com.bm001.arena.na.app.jzj.bean.ShareBtnData;
import com.bm001.arena.na.app.jzj.h5.H5RouteHelper;
import com.bm001.arena.na.app.jzj.http.api.IAuntApiService;
import com.bm001.arena.na.app.jzj.page.aunt.AuntDetailActivity;
import com.bm001.arena.na.app.jzj.page.microsite.MicrositeActivity;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sdk.umeng.sharemsg.UMShareHandler;
import com.bm001.arena.service.layer.monitor.IPageLifecycleListener;
import com.bm001.arena.support.choose.share.ShareContentData;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.BasisToolFile;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.message.MessageManager;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

//分享阿姨小程序码、阿姨海报等
public class AuntSharePopup extends BottomPopupView implements IShareCallback, View.OnClickListener {

    /**
     * Button type ids are switched on in share() and getPlatform(), so each must be distinct.
     * SHARE_MINI_PROGRAM_WECHAT also goes into the landing-page type parameter.
     */
    private final int SHARE_TYPE_WECHAT = 1;  //分享微信消息
    private final int SHARE_TYPE_WXCIRCLE = 2;  //分享微信朋友圈
    private final int SHARE_TYPE_WECHAT_CARD = 3; //分享微信名片
    private final int SHARE_TYPE_WXCIRCLE_CARD = 4; //分享微信朋友圈名片
    private final int SHARE_TYPE_COPY_LINK = 5; //复制简历到链接
    private final int SHARE_TYPE_MSM = 6; //短信
    private final int SHARE_MINI_PROGRAM_WECHAT = 7; //小程序码 微信卡片 实际是卡片对应的跳转
    private final int SHARE_WXWORK_URL = 8; //分享企业微信url
    private final int SHARE_WXWORK_CARD = 9; //分享企业微信名片
    private final int DOWNLOAD_IMAGE = 10; //下载海报

    private IconFontTextView mIftShowShopInfo;
    private AuntInfo mAuntInfo;
    private int mShareType;
    private boolean mIsShowAuntFirstName;

    private PreviewAuntCardDetailHolder mPreviewAuntCardDetailHolder;
    private PreviewAuntCardSimpleHolder mPreviewAuntCardSimpleHolder;
    private LinearLayout mLlPreviewCardContainer;
    private FrameLayout mFlWebContainer,mFlSimpleContainer;

    private String mShareRecordId; //分享记录的id
    private RecyclerViewAdapter mShareUrlListAdapter;
    private UMShareHandler mUmShareHandler;
    private String mContentMappingId;
    private String mHeadBgImage,mThemeColor;

    private boolean mSimpleCardFlag;
    /**
     * 阿姨快照分享渠道
     */
    public static final int SHARE_TYPE_SNAPSHOT = 2;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_share_aunt;
    }

    @Override
    protected int getMaxWidth() {
        return UIUtils.getScreenWidth();
    }

    public AuntSharePopup(@NonNull Context context) {
        super(context);
    }

    /**
     * auntInfo must be non-null outside snapshot mode, because initView dereferences it. shareType
     * is only compared with SHARE_TYPE_SNAPSHOT.
     */
    public AuntSharePopup(@NonNull Context context, AuntInfo auntInfo, int shareType) {
        super(context);
        mAuntInfo = auntInfo;
        mShareType = shareType;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Snapshot mode skips initView, so the shop-info icon, the preview holders and their
        // containers stay null. Everything reached from this mode must not touch them:
        // getAuntCardHTMLUrl hard-codes showShopInfo=false, and configShareData leaves out the
        // mini program button.
        if (mShareType == SHARE_TYPE_SNAPSHOT) {
            findViewById(R.id.ll_share_snapshoot).setVisibility(View.GONE);
            findViewById(R.id.rl_share_tool).setVisibility(View.GONE);
            findViewById(R.id.rl_share_tool_2).setVisibility(View.GONE);
            findViewById(R.id.rv_share_image_list).setVisibility(View.GONE);
            TextView tvSnapshotHit = findViewById(R.id.tv_snapshot_hit);
            tvSnapshotHit.setVisibility(View.VISIBLE);
            tvSnapshotHit.setText("分享时，将自动隐藏" + UserInfoServiceProxyImpl.getAuntCallName() + "姓名，同时没有水印");
        }
        else {
            initView();
        }
        // The share buttons are bound before the share record exists. mShareRecordId arrives
        // asynchronously, and URLs are built at share time, so a share only carries the id if the
        // response has already come back.
        initShareItemList();
        //创建分享记录
        createAuntShareRecord();

        H5RouteHelper.getInstance().checkExistUrl("auntResume");

    }

    private void initView() {
        SegmentTabLayout tl_1 = findViewById(R.id.tl_1);

        tl_1.setTabData(new String[]{"详版简历", "简版简历"});
        tl_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // INVISIBLE rather than GONE keeps both cards laid out, so either one can be
                // captured and both layout listeners get a real height. The flag is set even
                // before the containers exist.
                mSimpleCardFlag=position==1;
                if(mFlWebContainer!=null){
                    if (position==0) {
                        mFlWebContainer.setVisibility(View.VISIBLE);
                        mFlSimpleContainer.setVisibility(View.INVISIBLE);
                    }else {
                        mFlWebContainer.setVisibility(View.INVISIBLE);
                        mFlSimpleContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tl_1.setCurrentTab(0);

        mIftShowShopInfo = findViewById(R.id.ift_show_shop_info);
        // Read back as a Boolean by the click handler and by both URL builders.
        mIftShowShopInfo.setTag(true);//默认显示门店信息

        // A present identity name is taken to mean full details were already passed in; otherwise
        // the details are fetched before the cards are built.
        if (mAuntInfo.identity != null && !TextUtils.isEmpty(mAuntInfo.identity.name)) {
            initPreviewCard();
        }
        else {
            //手动加载阿姨详情数据
            HashMap<String, Object> hashMap = new HashMap<>(2);
            hashMap.put("id", mAuntInfo.id);
            hashMap.put("waterState", 0); //默认有水印的属性
            MessageManager.showProgressDialog("加载中...");

            BizNetworkHelp.getInstance().postAsyncHttp("/b/aunt/queryAuntDetail", hashMap, AuntInfo.class, new BizNetworkHelp.HttpCallBack<AuntInfo>() {

                @Override
                public void onSuccess(SimpleResponseData<AuntInfo> o) {
                    MessageManager.closeProgressDialog();

                    if (null != o && null != o.data) {
                        // The fetched object replaces the passed-in one for all later URLs and
                        // share text.
                        mAuntInfo = o.data;
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                initPreviewCard();
                                // Applies header config that queryConfig may already have stored
                                // before the cards were built.
                                if (!TextUtils.isEmpty(mHeadBgImage)) {
                                    mPreviewAuntCardDetailHolder.setHeadBgImage(mHeadBgImage, mThemeColor);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure() {
                    MessageManager.closeProgressDialog();
                    UIUtils.showToastShort("查询家政员信息失败，请重试");
                }
            });
        }
        mLlPreviewCardContainer = findViewById(R.id.ll_preview_card_container);
        findViewById(R.id.ll_show_shop_info).setOnClickListener(this);

        findViewById(R.id.stv_share_snapshoot).setOnClickListener(this);
        TextView mTvPreviewCard = findViewById(R.id.tv_preview_card);
        mTvPreviewCard.setOnClickListener(this);

    }

    private void initShareItemList() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        RecyclerView rv_share_url_list = findViewById(R.id.rv_share_url_list);
        rv_share_url_list.setLayoutManager(new LinearLayoutManager(ArenaBaseActivity.getForegroundActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Each ShareBtnHolder gets this popup as its IShareCallback, so a button tap ends in
        // share().
        mShareUrlListAdapter = new RecyclerViewAdapter(new ArrayList(), false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                ShareBtnHolder shareBtnHolder = new ShareBtnHolder(parent, AuntSharePopup.this);
                BaseViewHolder<ShareBtnData> holder = shareBtnHolder;
                holder.setListViewHolder(null);
                return holder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }
        };

        configShareData(true,true, mShareUrlListAdapter);
        rv_share_url_list.setAdapter(mShareUrlListAdapter);


        if (mShareType != SHARE_TYPE_SNAPSHOT) {
            RecyclerView rv_share_image_list = findViewById(R.id.rv_share_image_list);
            rv_share_image_list.setLayoutManager(new LinearLayoutManager(ArenaBaseActivity.getForegroundActivity(), LinearLayoutManager.HORIZONTAL, false));

            RecyclerViewAdapter imageListAdapter = new RecyclerViewAdapter(new ArrayList<>(), false, null, 0, null) {
                @Override
                protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                    BaseViewHolder<ShareBtnData> holder = new ShareBtnHolder(parent, AuntSharePopup.this);
                    holder.setListViewHolder(null);
                    return holder.getViewHolder();
                }

                @Override
                protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                    return null;
                }
            };

            configShareData(true,false, imageListAdapter);
            rv_share_image_list.setAdapter(imageListAdapter);
        }
    }

    private void queryConfig(){

        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<>();
                String content = MicrositeActivity.configUrlParam();
                param.put("content", content);
                param.put("type", 1);
                SimpleResponseData responseDataMapping = BizNetworkHelp.getInstance().postHttp("/core/contentmapping/add", param);
                if (null != responseDataMapping && null != responseDataMapping.data) {
                    // The returned id is sent as mappingId in the mini program path. It stays null
                    // if the request fails.
                    mContentMappingId=String.valueOf(((Map)responseDataMapping.data).get("id"));
                }
                SimpleResponseData responseDataTemplate = BizNetworkHelp.getInstance().postHttp("/b/template/query");
                if (null != responseDataTemplate && null != responseDataTemplate.data) {
                    try {
                        // A missing businessCardUrl or themeColor throws, and the exception is
                        // swallowed. The fields keep their previous values, or stay null.
                        mHeadBgImage = ((Map) responseDataTemplate.data).get("businessCardUrl").toString();
                        mThemeColor = ((Map) responseDataTemplate.data).get("themeColor").toString();
                    } catch (Exception e) {

                    }
                    // The holders are views, so the header image and colour are applied on the
                    // main thread, and only to holders that already exist.
                    if (!TextUtils.isEmpty(mHeadBgImage)) {
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mPreviewAuntCardDetailHolder != null) {
                                    mPreviewAuntCardDetailHolder.setHeadBgImage(mHeadBgImage, mThemeColor);
                                }
                                if (mPreviewAuntCardSimpleHolder != null) {
                                    mPreviewAuntCardSimpleHolder.configThemeColor(mThemeColor);
                                }
                            }
                        });
                    }
                }

                // The map is reused. Clearing it keeps content and type out of the shop query. If
                // there is no shop info, or reading it throws, queryById is posted with an empty
                // map.
                param.clear();
                try {
                    MainShop shopInfo = UserInfoServiceProxyImpl.getShopInfo();
                    if (null != shopInfo) {
                        param.put("id", shopInfo.id);
                    }
                } catch (Exception e) {

                }
                SimpleResponseData shopInfoData = BizNetworkHelp.getInstance().postHttp("/b/shop/queryById", param);
                if (null != shopInfoData && null != shopInfoData.data) {
                    // auntShareResumeName 0 means only the first character of the aunt's name is
                    // shown. getAuntName applies that, for example "张三" becomes "张" plus the call
                    // name. A missing key throws here; the exception is not caught inside this
                    // runnable.
                    int auntShareResumeName = (int) ((Map) shopInfoData.data).get("auntShareResumeName");
                    mIsShowAuntFirstName = auntShareResumeName == 0;
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPreviewAuntCardDetailHolder != null) {
                                mPreviewAuntCardDetailHolder.configShowAuntFirstName(mIsShowAuntFirstName);
                            }
                            if (mPreviewAuntCardSimpleHolder != null) {
                                mPreviewAuntCardSimpleHolder.configShowAuntFirstName(mIsShowAuntFirstName);
                            }
                        }
                    });
                }
            }
        });
    }

    private void initPreviewCard() {
        mFlWebContainer = findViewById(R.id.fl_web_container);
        mPreviewAuntCardDetailHolder = new PreviewAuntCardDetailHolder();
        View rootView = mPreviewAuntCardDetailHolder.getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = rootView.getHeight();

                // Pulls the container up by offsetY. Note the integer division in height / 2.
                // Example: height 1000, getDip10() 30 gives 500 - 205 - 72 = 223, so topMargin
                // -223. The listener is never removed, so this runs again on every global layout.
                float offsetY=(float) (height / 2 - 0.41f * height / 2 - 2.4 * UIUtils.getDip10());
                RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) mFlWebContainer.getLayoutParams();
                if (lp.topMargin != (int) -offsetY) {
                    lp.topMargin=(int) -offsetY;
                    mFlWebContainer.setLayoutParams(lp);
                }
            }
        });

        mFlWebContainer.addView(rootView);
        mPreviewAuntCardDetailHolder.setCardH5Url(getAuntCardHTMLUrl());
        mPreviewAuntCardDetailHolder.setData(mAuntInfo);

        mFlSimpleContainer = findViewById(R.id.fl_simple_container);
        mPreviewAuntCardSimpleHolder = new PreviewAuntCardSimpleHolder();
        View rootViewSimple = mPreviewAuntCardSimpleHolder.getRootView();
        rootViewSimple.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = rootViewSimple.getHeight();

                // Same as the detail card but with factor 0.53. Height 1000 and getDip10() 30 give
                // 500 - 265 - 72 = 163, so topMargin -163.
                float offsetY=(float) (height / 2 - 0.53f * height / 2 - 2.4 * UIUtils.getDip10());
                RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) mFlSimpleContainer.getLayoutParams();
                if (lp.topMargin != (int) -offsetY) {
                    lp.topMargin=(int) -offsetY;
                    mFlSimpleContainer.setLayoutParams(lp);
                }
            }
        });

        mFlSimpleContainer.addView(rootViewSimple);
        mPreviewAuntCardSimpleHolder.setCardH5Url(getAuntCardHTMLUrl());
        mPreviewAuntCardSimpleHolder.setData(mAuntInfo);

        // Called only once both holders exist, so the main-thread callbacks in queryConfig find
        // them non-null.
        queryConfig();
    }

    //获取阿姨卡片H5地址
    private String getAuntCardHTMLUrl() {
        StringBuilder sb = new StringBuilder();
        // The route is joined directly to "source=app&", so it has to end with a query separator
        // already.
        sb.append(H5RouteHelper.getInstance().getH5Route("auntResume"));
        sb.append("source=app&");

        if (mShareType == SHARE_TYPE_SNAPSHOT) {
            sb.append("snapshotId=");
            sb.append(mAuntInfo.snapshotId);
        }
        else {
            sb.append("auntId=");
            sb.append(mAuntInfo.id);
        }
        sb.append("&companyId=");
        sb.append(ConfigConstant.getInstance().mCompanyId);

        sb.append("&shareUid=");
        sb.append(UserInfoServiceProxyImpl.getUserId());

        if (mShareType == SHARE_TYPE_SNAPSHOT) {
            sb.append("&showShopInfo=false");
        }
        else {
            sb.append("&showShopInfo=");
            // The tag is a Boolean set in initView. This branch is only reached outside snapshot
            // mode, where that tag exists.
            sb.append((Boolean)mIftShowShopInfo.getTag());
        }

        MainShop shopInfo = UserInfoServiceProxyImpl.getShopInfo();
        if (null != shopInfo) {
            sb.append("&shopCode=");
            sb.append(shopInfo.id);
        }

        sb.append("&shareRecordId=");
        sb.append(mShareRecordId);

        return sb.toString();

    }

    /**
     * @param listData true 为链接分享列表，false 为海报分享列表
     * @param adapter 要更新数据的列表适配器
     */
    private void configShareData(boolean refresh, boolean listData, RecyclerViewAdapter adapter) {

        // Capacity hint: the link list holds at most 6 buttons, or 3 in snapshot mode; the poster
        // list holds 4.
        List<ShareBtnData> dataArr = new ArrayList<>(listData ? 6 : 4);
        int defaultThemeColor = ConfigConstant.getInstance().mMainThemeColorValue;
        int defaultPosterThemeColor = UIUtils.getColor(com.bm001.arena.support.choose.R.color.share_desc_bg);

        if (listData) {
            //分享到方式
            dataArr.add(new ShareBtnData(R.drawable.wechat, "微信\n", SHARE_TYPE_WECHAT, "链接",false,defaultThemeColor));
            dataArr.add(new ShareBtnData(R.drawable.wxcircle, "微信朋友圈\n", SHARE_TYPE_WXCIRCLE, "链接",false,defaultThemeColor));
            if (mShareType != SHARE_TYPE_SNAPSHOT) {
                dataArr.add(new ShareBtnData(R.drawable.share_wxwork, "企业微信\n", SHARE_WXWORK_URL, "链接",true,defaultThemeColor));
                dataArr.add(new ShareBtnData(R.drawable.copy_link, "复制简历\n链接", SHARE_TYPE_COPY_LINK, "链接",false,defaultThemeColor));

                // The mini program button is only offered outside snapshot mode, because sharing
                // it reads the preview cards and the shop-info tag.
                dataArr.add(new ShareBtnData(R.drawable.wechat, "分享小程序\n到微信", SHARE_MINI_PROGRAM_WECHAT ,
                        "小程序",true, Color.parseColor("#6467E2")));
            }
            // SMS has no tag label and uses the default-colour constructor.
            dataArr.add(new ShareBtnData(R.drawable.msm_icon, "短信\n", SHARE_TYPE_MSM, null,false));
        } else {
            dataArr.add(new ShareBtnData(R.drawable.wechat, "微信\n", SHARE_TYPE_WECHAT_CARD, "海报",true,defaultPosterThemeColor));
            dataArr.add(new ShareBtnData(R.drawable.wxcircle, "朋友圈\n", SHARE_TYPE_WXCIRCLE_CARD, "海报",true,defaultPosterThemeColor));
            dataArr.add(new ShareBtnData(R.drawable.share_wxwork, "企业微信\n", SHARE_WXWORK_CARD, "海报",true,defaultPosterThemeColor));
            dataArr.add(new ShareBtnData(R.drawable.download_local, "下载海报\n", DOWNLOAD_IMAGE, "海报",false));
        }

        adapter.updateData(dataArr);
    }

    @Override
    public void share(ShareBtnData shareBtnData) {
        // Without aunt data there is nothing to build titles or URLs from; the popup stays open.
        if (mAuntInfo == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();

        // Created lazily with the activity in front at the first share, then reused.
        if (mUmShareHandler == null) {
            mUmShareHandler = new UMShareHandler(ArenaBaseActivity.getForegroundActivity(), true);
        }
        ShareInfo shareInfo = new ShareInfo();

        sb.append("[");
        sb.append(getAuntName());
        sb.append("]");
        // Title example with two job intentions: "[" + name + "]" + job1 + "|" + job2.
        if (null != mAuntInfo.jobIntensionsList && mAuntInfo.jobIntensionsList.size() != 0) {
            for (int k = 0; k < mAuntInfo.jobIntensionsList.size(); k++) {
                sb.append(mAuntInfo.jobIntensionsList.get(k));
                if (k < mAuntInfo.jobIntensionsList.size() - 1) {
                    sb.append("|");
                }
            }
        }
        String title = sb.toString();
        sb.setLength(0);

        sb.append(getAuntName());
        sb.append(",");
        // An age of "0" counts as unknown. The comma after the name is appended either way, so a
        // missing age gives "name,,有…".
        if (mAuntInfo.identity != null && !TextUtils.isEmpty(mAuntInfo.identity.age) && !"0".equals(mAuntInfo.identity.age)) {
            sb.append("今年");
            sb.append(mAuntInfo.identity.age);
            sb.append("岁");
        }

        sb.append(",");
        if (null != mAuntInfo.skills && !TextUtils.isEmpty(mAuntInfo.skills.workingLife)) {
            sb.append("有");
            sb.append(mAuntInfo.skills.workingLife);
            sb.append("年");
            if (null != mAuntInfo.jobIntensionsList && mAuntInfo.jobIntensionsList.size() != 0) {
                sb.append("的");
                for (int k = 0; k < mAuntInfo.jobIntensionsList.size(); k++) {
                    sb.append(mAuntInfo.jobIntensionsList.get(k));
                    if (k < mAuntInfo.jobIntensionsList.size() - 1) {
                        sb.append(",");
                    }
                }
                sb.append("工作经验");
            }
        }

        String content = sb.toString();
        sb.setLength(0);
        String image = AuntListItemHolder.getAuntAvatar(mAuntInfo);
        String url = getAuntCardHTMLUrl();

        switch (shareBtnData.type) {
            case SHARE_TYPE_WECHAT:  //分享链接到微信
            case SHARE_TYPE_WXCIRCLE: //分享链接到朋友圈
            case SHARE_WXWORK_URL:  //分享链接到企业微信
                shareInfo.setTitle(title);
                shareInfo.setContent(content);
                shareInfo.setImage(image);
                shareInfo.setUrl(url);
                // Moments link shares also copy the full profile text to the clipboard, so the
                // user can paste it as the post text.
                if (shareBtnData.type == SHARE_TYPE_WXCIRCLE) { //朋友圈配文
                    copyShareText(shareBtnData);
                }

                String platform = getPlatform(shareBtnData);
                mUmShareHandler.sharedURL(platform, shareInfo, false);
                break;
            case SHARE_TYPE_WECHAT_CARD: //分享海报卡片到微信
            case SHARE_TYPE_WXCIRCLE_CARD: //分享海报到朋友圈
            case SHARE_WXWORK_CARD: //分享海报到企业微信
                // Poster shares need the preview cards. They are created by initPreviewCard, which
                // only runs outside snapshot mode and, when details are fetched, only after the
                // fetch succeeds. Until then the tap does nothing except close the popup.
                if(mPreviewAuntCardSimpleHolder!=null){
                    copyShareText(shareBtnData);
                    // mSimpleCardFlag follows the selected tab, so the poster is whichever card
                    // the user is viewing.
                    View rootView=mSimpleCardFlag? mPreviewAuntCardSimpleHolder.getRootView() :mPreviewAuntCardDetailHolder.getRootView();
                    //将页面内容保存成图片
                    IShotImageCallback cb = new IShotImageCallback() {
                        @Override
                        public void callback(final String imagePath) {
                            Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
                            if (mUmShareHandler == null) {
                                mUmShareHandler = new UMShareHandler(foregroundActivity, true);
                            }

                            String platform = getPlatform(shareBtnData);

                            //分享海报到微信或企业微信，不做弹框的回调
                            mUmShareHandler.sharedImageNoDisplay("", imagePath, platform);
                            //调用接口，设置一次性回调，用于删除含头像路径的海报文件
                            ApplicationActivityLifecycle.callRegisterPageLifecycleListener(foregroundActivity, new IPageLifecycleListener() {
                                @Override
                                public void onActivityResumed(Activity activity) {
                                    MessageManager.closeProgressDialog();
                                    ApplicationActivityLifecycle.removeCallFullRegisterPageLifecycleListener(this); //仅回调一次
                                    try {
                                        new File(imagePath).delete(); //删除图片
                                    }catch (Exception e){

                                    }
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
                    };

                    shotImage(rootView,cb);
                }
                break;
            case SHARE_TYPE_COPY_LINK: //复制简历链接
                // The long card URL is shortened first; the copied text embeds the short link.
                H5RouteHelper.getInstance().createShortUrl(getAuntCardHTMLUrl(), shortUrl -> {
                    String mAuntSMSShareText = getMSMText(shortUrl);
                    UIUtils.copy(mAuntSMSShareText, UserInfoServiceProxyImpl.getAuntCallName() + "信息已复制，输入框长按粘贴");
                });
                break;
            case SHARE_TYPE_MSM: //发送短信
                H5RouteHelper.getInstance().createShortUrl(getAuntCardHTMLUrl(), shortUrl -> {
                    String mAuntSMSShareText = getMSMText(shortUrl);
                    sendMSMAction(mAuntSMSShareText);
                });
                break;
            case SHARE_MINI_PROGRAM_WECHAT:
            if(mPreviewAuntCardSimpleHolder!=null){
                // The captured card image path becomes the mini program thumbnail.
                View rootView=mSimpleCardFlag? mPreviewAuntCardSimpleHolder.getRootView() :mPreviewAuntCardDetailHolder.getRootView();
                //将页面内容保存成图片
                IShotImageCallback cb = new IShotImageCallback() {
                    @Override
                    public void callback(final String bitmap) {
                        shareMiniProgramToWX(title, content, bitmap);
                    }
                };

                shotImage(rootView,cb);
            }
                break;
            case DOWNLOAD_IMAGE: //下载海报
                if(mPreviewAuntCardSimpleHolder!=null){
                    View rootView=mSimpleCardFlag? mPreviewAuntCardSimpleHolder.getRootView() :mPreviewAuntCardDetailHolder.getRootView();
                    //将页面内容保存成图片
                    IShotImageCallback cb = new IShotImageCallback() {
                        @Override
                        public void callback(final String bitmap) {

                            FileUtil.saveImageToAblum(ArenaBaseActivity.getForegroundActivity(), bitmap, "jpg", false, new FileUtil.ISaveImageToAblumCallback() {
                                @Override
                                public void success(String filePath) {
                                    UIUtils.showToastShort("下载海报成功");
                                }

                                @Override
                                public void error(String msg) {
                                    UIUtils.showToastShort("下载海报失败");
                                }
                            });
                        }
                    };

                    shotImage(rootView,cb);
                }
                break;
        }

        // The popup closes as soon as the share is dispatched. Screenshot, short-URL and mini
        // program work keeps running afterwards on background threads and callbacks, and still
        // reads this popup's fields.
        dismiss();
    }

    private String getPlatform(ShareBtnData shareBtnData) {
        String platform ;
        // Link and poster variants map to the same platform. Any other type yields an empty
        // string.
        if (shareBtnData.type == SHARE_TYPE_WECHAT || shareBtnData.type == SHARE_TYPE_WECHAT_CARD) {
            platform = SHARE_MEDIA.WEIXIN.name();
        }
        else if (shareBtnData.type == SHARE_TYPE_WXCIRCLE || shareBtnData.type == SHARE_TYPE_WXCIRCLE_CARD) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE.name();
        }
        else if (shareBtnData.type == SHARE_WXWORK_URL || shareBtnData.type == SHARE_WXWORK_CARD) {
            platform = SHARE_MEDIA.WXWORK.name();
        }
        else {
            platform = "";
        }
        return platform;
    }


    private void shareMiniProgramToWX(String title, String content, String image) {
        MainShop shopInfo = UserInfoServiceProxyImpl.getShopInfo();
        //截取小程序码的路径 仅保留需要的参数
        String h5_route = H5RouteHelper.getInstance().getH5Route("auntResume");
        StringBuilder sb = new StringBuilder();
        sb.append(h5_route);
        sb.append("auntId=");
        sb.append(mAuntInfo.id);
        sb.append("&source=h5");

        sb.append("&shareUid=");
        sb.append(UserInfoServiceProxyImpl.getUserId());

        sb.append("&mappingId=");
        sb.append(mContentMappingId);

        sb.append("&companyId=");
        sb.append(ConfigConstant.getInstance().mCompanyId);

        sb.append("&shopCode=");
        sb.append(shopInfo != null ? shopInfo.getShopCode() : "");

        sb.append("&showShopInfo=");
        sb.append((Boolean)mIftShowShopInfo.getTag());

        sb.append("&color=");
        sb.append(mThemeColor);

        sb.append("&shareRecordId=");
        sb.append(mShareRecordId);

        String miniPath=sb.toString();

        ShareContentData shareContentData=new ShareContentData();
        shareContentData.platform="WEIXIN";
        shareContentData.shareType=3;
        shareContentData.url=h5_route;
        shareContentData.title=content;
        shareContentData.content=content;
        shareContentData.image=image;
        try {
            // miniPath is URL-encoded so that its own '&'-separated parameters stay inside the
            // single url parameter of the outward page.
            shareContentData.path="/pages/outward/outward?url="+ URLEncoder.encode(miniPath, "UTF-8");
        }catch (Exception e){

        }
        shareContentData.userName="YOUR_MINIPROGRAM_USERNAME";

        // The test environment selects mini program type 2; all other environments use 0.
        shareContentData.miniprogramType= BasisConfigConstant.isTestEnv()? 2 : 0;


        ShareContentData spData=new ShareContentData();
        // spData is attached before its fields are filled. It is the same object, so the values
        // set below are still what doShareH5 reads.
        shareContentData.spSkipParam=spData;

        spData.platform="WEIXIN";
        spData.title=title;
        spData.content=content;
        spData.image=image;

        try {
            spData.url=String.format("https://share.example/static/ka/landing.html?type=%s&param=%s&pageUrl=%s",SHARE_MINI_PROGRAM_WECHAT,URLEncoder.encode("url=" + miniPath, "UTF-8"),"pages/outward/outward");
        }catch (Exception e){

        }

        // Only the default package shares a real mini program card. Other packages share the
        // landing-page link held in spSkipParam as a normal web link. mUmShareHandler was already
        // created in share() before this is reached.
        if(UIUtils.getContext().getPackageName().equals(ConfigConstant.getInstance().mDefaultPackageName)){
            mUmShareHandler.sharedSp(shareContentData.url,shareContentData.title,shareContentData.content,shareContentData.image,shareContentData.path,shareContentData.userName,shareContentData.miniprogramType);
        }else if(shareContentData.spSkipParam!=null){
            doShareH5(shareContentData.spSkipParam,shareContentData.spSkipParam.platform);
        }
    }

    @NonNull
    private String getAuntName() {
        // The name is non-empty here, so substring(0, 1) is in range. With no name, only the call
        // name is returned.
        String name = (mAuntInfo != null && null != mAuntInfo.identity && !TextUtils.isEmpty(mAuntInfo.identity.name)) ? (mIsShowAuntFirstName ?
                mAuntInfo.identity.name.substring(0, 1) :
                mAuntInfo.identity.name) : "";

        name+= UserInfoServiceProxyImpl.getAuntCallName();

        return name;
    }

    //分享到H5页面，包含有小程序类型的
    private void doShareH5(ShareContentData data,String platform) {
        // A separate handler built with the one-argument constructor, not the shared field.
        UMShareHandler mUmShareHandler = new UMShareHandler(ArenaBaseActivity.getForegroundActivity());
        ShareInfo info = new ShareInfo();
        info.setTitle(data.title);
        info.setContent(data.content);
        info.setImage(data.image);
        info.setUrl(data.url);
        mUmShareHandler.sharedURL(platform, info, false);
    }

    private void sendMSMAction(String shareText) {
        // The text is copied first, so it stays available if no SMS app can handle the intent;
        // that failure is swallowed.
        UIUtils.copy(shareText, UserInfoServiceProxyImpl.getAuntCallName() + "信息已复制，输入框长按粘贴");

        Uri uri = Uri.parse("smsto:" + mAuntInfo.phone);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("sms_body", shareText);
        try {
            ArenaBaseActivity.getForegroundActivity().startActivity(intent);
        }
        catch (Exception e) {
        }
    }

    private String getMSMText(String shortUrl) {

        if (mAuntInfo == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        sb.append(getAuntName());
        if (mAuntInfo.identity != null && !TextUtils.isEmpty(mAuntInfo.identity.age) && !"0".equals(mAuntInfo.identity.age)) {
            sb.append(",今年");
            sb.append(mAuntInfo.identity.age);
            sb.append("岁");
        }

        if (null != mAuntInfo.skills && !TextUtils.isEmpty(mAuntInfo.skills.workingLife)) {
            sb.append(",有");
            sb.append(mAuntInfo.skills.workingLife);
            sb.append("年");
            if (null != mAuntInfo.jobIntensionsList && mAuntInfo.jobIntensionsList.size() != 0) {
                sb.append("的");
                for (int k = 0; k < mAuntInfo.jobIntensionsList.size(); k++) {
                    sb.append(mAuntInfo.jobIntensionsList.get(k));
                    if (k < mAuntInfo.jobIntensionsList.size() - 1) {
                        sb.append(",");
                    }
                }
            }

            sb.append("工作经验");
        }

        if (mAuntInfo.identity != null && !TextUtils.isEmpty(mAuntInfo.identity.nativePlaceProvince)) {
            sb.append(",籍贯");
            sb.append(mAuntInfo.identity.nativePlaceProvince);
        }

        if (mAuntInfo.description != null && !TextUtils.isEmpty(mAuntInfo.description.description)) {
            // Descriptions longer than 30 characters are cut to their first 30, for example 45
            // characters become 30, with no ellipsis.
            if (mAuntInfo.description.description.length() > 30) {
                sb.append(",");
                String descStr = mAuntInfo.description.description.substring(0, 30);
                sb.append(descStr);
            }
            else {
                sb.append(",");
                sb.append(mAuntInfo.description.description);
            }
        }

        sb.append("。这是电子简历，点击查看吧：链接");
        sb.append(shortUrl);
        return sb.toString();
    }

    private void copyShareText(ShareBtnData shareBtnData) {

        if (mAuntInfo == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.setLength(0);

        sb.append("姓名：");
        sb.append(getAuntName());
        sb.append("\n");

        if (mAuntInfo.identity != null) {
            sb.append("籍贯：");
            sb.append(mAuntInfo.identity.nativePlaceProvince);
            sb.append("\n");
            // An age of "0" is treated as unknown, as in the link text.
            if (!TextUtils.isEmpty(mAuntInfo.identity.age) && !"0".equals(mAuntInfo.identity.age)) {
                sb.append("年龄：");
                sb.append(mAuntInfo.identity.age);
                sb.append("岁");
                sb.append("\n");
            }
        }

        if (null != mAuntInfo.skills && !TextUtils.isEmpty(mAuntInfo.skills.workingLife)) {
            sb.append("有");
            sb.append(mAuntInfo.skills.workingLife);
            sb.append("年");
            if (null != mAuntInfo.jobIntensionsList && mAuntInfo.jobIntensionsList.size() != 0) {
                sb.append("的");
                for (int k = 0; k < mAuntInfo.jobIntensionsList.size(); k++) {
                    sb.append(mAuntInfo.jobIntensionsList.get(k));
                    if (k < mAuntInfo.jobIntensionsList.size() - 1) {
                        sb.append(",");
                    }
                }
            }
            sb.append("工作经验");
            sb.append("\n");

            if (null != mAuntInfo.skills.composite && mAuntInfo.skills.composite.size() != 0) {
                sb.append("掌握");
                for (int k = 0; k < mAuntInfo.skills.composite.size(); k++) {
                    sb.append(mAuntInfo.skills.composite.get(k));
                    if (k < mAuntInfo.skills.composite.size() - 1) {
                        sb.append(",");
                    }
                }

                sb.append("\n");
            }

            if (null != mAuntInfo.skills.auntCert && mAuntInfo.skills.auntCert.size() != 0) {
                sb.append("有");
                for (int k = 0; k < mAuntInfo.skills.auntCert.size(); k++) {
                    sb.append(mAuntInfo.skills.auntCert.get(k));
                    if (k < mAuntInfo.skills.auntCert.size() - 1) {
                        sb.append(",");
                    }
                }
                sb.append("\n");
            }

            // sittingMonthNum is shown as-is, inside the skills block, so it is only written when
            // workingLife is set.
            if (!TextUtils.isEmpty(mAuntInfo.skills.sittingMonthNum)) {
                sb.append("带过");
                sb.append(mAuntInfo.skills.sittingMonthNum);
                sb.append("个新生儿");
                sb.append("\n");
            }
        }

        if (mAuntInfo.description != null && !TextUtils.isEmpty(mAuntInfo.description.description)) {

                sb.append("自我介绍：");
                sb.append(mAuntInfo.description.description);
                sb.append("\n");

        }

        sb.append("客户好评不错哟。");
        sb.append("\n");

        String text = sb.toString();
        UIUtils.copy(text, UserInfoServiceProxyImpl.getAuntCallName() + "信息已复制，输入框长按粘贴");
    }

    /**
     * Receives the saved image path on the UI thread, and only after the file was written.
     */
    private interface IShotImageCallback {
        void callback(String imagePath);
    }

    /**
     * Captures the card on a short-pool thread. rootView must be a ScrollView, because of the
     * cast. The file is named by the time to the second ("yyyyMMddHHmmss.jpg"), so two shots in
     * the same second write the same file. Any exception, including a null external cache dir, is
     * swallowed, and then the callback never runs.
     */
    private void shotImage(View rootView,IShotImageCallback shotImageCallback) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //将页面内容保存成图片
                    Calendar calendar = new GregorianCalendar();
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String fileName = simpledateformat.format(calendar.getTime()) + ".jpg";

                    Bitmap bitmap = BasisToolFile.shotScrollView((ScrollView)rootView);
                    String fileDir = UIUtils.getContext().getExternalCacheDir().getAbsolutePath();
                    String path = FileUtil.saveImageFile(fileDir, bitmap, fileName);

                    // The callback is posted to the UI thread, so callers may touch views and
                    // share handlers directly.
                    UIUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(shotImageCallback!=null){
                                shotImageCallback.callback(path);
                            }
                        }
                    });
                }catch (Exception e){

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_show_shop_info) {

            boolean isShowShopInfo = (Boolean) mIftShowShopInfo.getTag();
            if (!isShowShopInfo) {
                mIftShowShopInfo.setTextImg2("e91a");
                mIftShowShopInfo.setTextColor(Color.parseColor(ConfigConstant.getInstance().mMainThemeColor));
            }
            else {
                mIftShowShopInfo.setTextImg2("e621");
                mIftShowShopInfo.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.color_dcdcdc));
            }

            if (mPreviewAuntCardSimpleHolder != null) {
                mPreviewAuntCardSimpleHolder.setShowShopInfo(!isShowShopInfo);
            }

            mIftShowShopInfo.setTag(!isShowShopInfo);

            // getAuntCardHTMLUrl reads the shop-info tag, so the tag must be flipped above before
            // the detail card's URL is rebuilt here. Otherwise the card would keep the old
            // showShopInfo value.
            if (mPreviewAuntCardDetailHolder != null) {
                mPreviewAuntCardDetailHolder.setShowShopInfo(!isShowShopInfo);
                mPreviewAuntCardDetailHolder.setCardH5Url(getAuntCardHTMLUrl());
            }

            // Rebuilds the link button list after the toggle.
            configShareData(!isShowShopInfo,true, mShareUrlListAdapter);
        }
        else if (id == R.id.tv_preview_card) {
            // INVISIBLE keeps the preview's space, so the layout does not jump when it is toggled.
            mLlPreviewCardContainer.setVisibility(mLlPreviewCardContainer.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
        else if(id == R.id.stv_share_snapshoot) {
            dismiss();
            // The popup closes before the snapshot flow starts for this aunt.
            AuntDetailActivity.handleAuntSnapshot(mAuntInfo.id);
        }
        else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * The result is delivered on the main thread. On failure, or if building the request throws,
     * mShareRecordId stays null.
     */
    private void createAuntShareRecord() {
        if (mAuntInfo == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", mAuntInfo.id);
            RetrofitServiceManager.getInstance().create(IAuntApiService.class).createAuntShareRecord(

                    RetrofitServiceManager.getInstance().getRequestBodyByJsonString(jsonObject.toJSONString())
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<DataObject>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<DataObject> dataObjectNetBaseResponse) {
                            if (null != dataObjectNetBaseResponse && null != dataObjectNetBaseResponse.data) {
                                mShareRecordId = dataObjectNetBaseResponse.data.id;
                            }
                        }
                    });
        }
        catch (Exception e) {
        }
    }

}
