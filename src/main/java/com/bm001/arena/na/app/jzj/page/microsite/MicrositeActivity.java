package com.bm001.arena.na.app.jzj.page.microsite;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bm001.arena.android.action.PublicBizManager;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.h5.activity.WebViewData;
import com.bm001.arena.h5.activity.WebViewHolder;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.UserPermissionData;
import com.bm001.arena.na.app.jzj.bean.UserPermissionListData;
import com.bm001.arena.na.app.jzj.h5.H5RouteHelper;
import com.bm001.arena.na.app.jzj.http.api.IUserApiService;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.IQueryUserDetailCallback;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.support.choose.share.IShareCustomHandle;
import com.bm001.arena.support.choose.share.ShareBtnData;
import com.bm001.arena.support.choose.share.ShareContentData;
import com.bm001.arena.support.choose.share.SharePopup;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.githang.statusbar.StatusBarCompat;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicrositeActivity extends ArenaBaseActivity implements View.OnClickListener {
  public static final String SAVE_MICROSITE_SETTING_FIRST = "saveMicrositeSettingFirst";
  public static final String SAVE_MICROSITE_SETTING_THREE = "saveMicrositeSettingThree";
  private boolean canEdit = false;
  /**
   * webview
   */
  private TbsBridgeWebView mWebView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    setContentView(R.layout.activity_microsite);

    WebViewHolder webViewHolder = new WebViewHolder(this);
    WebViewData webViewData = new WebViewData();
    mWebView = webViewHolder.mWebView;
    webViewData.isRemoteUrl = true;
    mIntentUri = H5RouteHelper.getInstance().getH5Route("micrositePre");
    // The loaded page carries isApp=1 before the hash route. The share URL kept in mIntentUri gets
    // the same parameters later, without isApp=1.
    webViewData.intentUri = mIntentUri + configUrlParam() + "&isApp=1#/pages/index/index";
    webViewData.activity = this;
    webViewData.intent = getIntent();
    FrameLayout webViewContainer = findViewById(com.bm001.arena.h5.R.id.fl_web_container);
    webViewContainer.addView(webViewHolder.getRootView());
    webViewHolder.setData(webViewData);

    findViewById(R.id.iftv_back).setOnClickListener(this);
    findViewById(R.id.iftv_share).setOnClickListener(this);
    findViewById(R.id.stv_share).setOnClickListener(this);
    findViewById(R.id.stv_edit).setOnClickListener(this);
    findViewById(R.id.stv_preview_my_site).setOnClickListener(this);
    findViewById(R.id.stv_visitor).setOnClickListener(this);
    View preview_my_site = findViewById(R.id.stv_preview_my_site);
    String packageName=  UIUtils.getContext().getPackageName();
    String mPackageName = ConfigConstant.getInstance().mDefaultPackageName;
    // The preview button is shown only when the app runs under the default package name.
    if(!mPackageName.equals(packageName)){
      preview_my_site.setVisibility(View.GONE);
    }

    mVisitorSize = findViewById(R.id.stv_visitor_size);
    // mIntentUri is completed and queryConfig runs only once shop info exists, so the shop fields
    // are present in the shared URL. If the proxy is null, neither happens and mIntentUri stays
    // the bare route.
    MainShop shopInfo = UserInfoServiceProxyImpl.getShopInfo();
    if (shopInfo == null) {
      UserInfoServiceProxyImpl proxy = UserInfoServiceProxyImpl.getInstance();
      if (proxy != null) {
        proxy.getUserMainShop(true, new Runnable() {
          @Override
          public void run() {
            mIntentUri += configUrlParam() + "#/pages/index/index";
            queryConfig();
          }
        });
      }
    } else {
      mIntentUri += configUrlParam() + "#/pages/index/index";
      queryConfig();
    }

    queryUserInfo();
  }

  /**
   * 查询微官网
   */
  private void queryConfig() {
    // Every request in here uses blocking postHttp, so it runs on the long pool. The badge update
    // goes back to the main thread.
    ThreadManager.getLongPool().execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Object> param = new HashMap<>();
        param.put("content", configUrlParam());
        param.put("type", 1);
        SimpleResponseData responseData = BizNetworkHelp.getInstance().postHttp("/core/contentmapping/add", param);
        if (responseData != null && responseData.data != null) {
          // This id names the mapped parameter string. The QR scene, the URL link query and the
          // mini-program path all refer to it as "id=...". If this request fails, no QR code or
          // link is requested and both fields stay null, but the share text and visitor count are
          // still queried.
          mContentMappingId = String.valueOf(((Map<?, ?>) responseData.data).get("id"));

          // 查询小程序二维码
          param.clear();
          param.put("appId", "YOUR_WECHAT_APP_ID");
          param.put("auto_color", false);
          param.put("is_hyaline", false);
          param.put("page", "pages/index/index");
          param.put("scene", "id=" + mContentMappingId);
          SimpleResponseData responseDataQR = BizNetworkHelp.getInstance().postHttp("/b/wechatminiwxa/getWxaCodeUnlimit",
              param);
          if (responseDataQR != null && responseDataQR.data != null) {
            mMiniProgramQRCode = (String) ((Map<?, ?>) responseDataQR.data).get("miniUrl");
          }

          // URL Link
          param.clear();
          param.put("appId", "YOUR_WECHAT_APP_ID");
          param.put("isExpire", true);
          param.put("expireInterval", 10);
          param.put("expireTime", 0);
          param.put("expireType", 1);
          param.put("query", "id=" + mContentMappingId);
          SimpleResponseData responseDataUrlLink = BizNetworkHelp.getInstance().postHttp("/core/wechatminiwxa/generateUrlLink",
              param);
          if (responseDataUrlLink != null && responseDataUrlLink.data != null) {
            mMiniProgramUrlLink = (String) ((Map<?, ?>) responseDataUrlLink.data).get("urlLink");
          }
        }

        queryShareText();

        // 查询访客
        SimpleResponseData responseDataVisitor = BizNetworkHelp.getInstance().postHttp("/b/microwebsitevisit/queryCount");
        if (responseDataVisitor != null && responseDataVisitor.data != null) {
          final int currentDayNum = (Integer)((Map<?, ?>) responseDataVisitor.data).get("currentDayNum");
          UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
              // A count of zero hides the badge with INVISIBLE, so it keeps its layout space.
              mVisitorSize.setVisibility(currentDayNum == 0 ? View.INVISIBLE : View.VISIBLE);
              mVisitorSize.setText(String.valueOf(currentDayNum));
            }
          });
        }
      }
    });
  }

  private TextView mVisitorSize;
  private String mShareWriting;
  private String mContentMappingId;
  private String mIntentUri;
  private String mMiniProgramUrlLink;
  private String mMiniProgramQRCode;
  private String mShareSpPreImage;

  /**
   * Builds the query string shared by the page URL, the content mapping and the landing link, with
   * no leading separator. For example, shop code A01, company 5, shop id 12, user 88 and shop name
   * Home give "shopCode=A01&company=5&shop=12&recommend=88&shopName=Home&userName=...". Without
   * shop info this is "shopCode=&company=5&recommend=88" plus userName.
   */
  public static String configUrlParam() {
    MainShop shopInfo = UserInfoServiceProxyImpl.getShopInfo();
    String urlParam = "shopCode=" + (shopInfo != null ? shopInfo.getShopCode() : "");
    urlParam += "&company=" + ConfigConstant.getInstance().mCompanyId;
    //门店id
    urlParam += (shopInfo != null ? "&shop=" + shopInfo.id : "");
    //推荐人id
    urlParam += "&recommend=" + UserInfoServiceProxyImpl.getUserId();
    // Any exception here, such as URLEncoder being given a null name, is swallowed and the string
    // built so far is returned, so shopName or userName can be missing.
    try {
      shopInfo = UserInfoServiceProxyImpl.getShopInfo();
      if (shopInfo != null) {
        urlParam += "&shopName=" + URLEncoder.encode(shopInfo.name, "UTF-8");
      }
      UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
      if (userInfoService != null) {
        JZJUserInfo userInfo = (JZJUserInfo) userInfoService.getUserInfo();
        if (userInfo != null) {
          // externalName wins over name whenever it is non-empty.
          urlParam += "&userName=" + URLEncoder.encode(!TextUtils.isEmpty(userInfo.externalName) ? userInfo.externalName : userInfo.name, "UTF-8");
        }
      }
    } catch (Exception e) {
    }
    return urlParam;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // After the first settings step is saved, the cached share picture is dropped so
    // queryShareSPPreImage generates a new one, and the page reloads.
    if (BusDataOperationHandler.getInstance().existDataModifgFlag(SAVE_MICROSITE_SETTING_FIRST)) {
      mShareSpPreImage = null;
      if(mWebView!=null){
           mWebView.reload();
      }
    }
    if(BusDataOperationHandler.getInstance().existDataModifgFlag(SAVE_MICROSITE_SETTING_THREE)){
      // queryShareText blocks on the network and must stay off the main thread.
      ThreadManager.getLongPool().execute(() -> queryShareText());
    }
  }

  /**
   * Blocking. Call it only from a worker thread. On a failed request the previous text is kept,
   * and share() falls back to a default introduction.
   */
  private void queryShareText() {
    SimpleResponseData simpleResponseData = BizNetworkHelp.getInstance().getHttp("/b/shop/queryPicInfo");
    if (simpleResponseData != null && simpleResponseData.data != null) {
      mShareWriting = (String)((Map<?, ?>) simpleResponseData.data).get("shareWriting");
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first walks the web history and consumes the key. Otherwise the activity finishes and
    // the key still goes to super.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (mWebView != null && mWebView.canGoBack()) {
        mWebView.goBack();
        return true;
      } else {
        finish();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onBackPressed() {
    // Same rule as the back key. The back icon also routes here.
    if (mWebView != null && mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    // Nulling the field makes the null checks in onResume and the back handlers skip the web view
    // after destroy.
    if (mWebView != null) {
      mWebView.stopLoading();
      mWebView = null;
    }
    super.onDestroy();
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iftv_back) {
      onBackPressed();
    } else if (id == R.id.iftv_share || id == R.id.stv_share) {
      queryShareSPPreImage();
    }else if(id == R.id.stv_edit){
      // canEdit is granted asynchronously by queryUserPermission, so taps made before that
      // finishes are refused.
      if(!canEdit){
        UIUtils.showToastShort("您无编辑权限");
        return;
      }
        // RN
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
          rnService.requestOpenPage("rn://MicrositeSetting", "微官网");
        }
    } else if (id == R.id.stv_visitor) {
        // RN
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
          rnService.requestOpenPage("rn://MicrositeVistor", "访客");
        }
    }else if(id == R.id.stv_preview_my_site){
      ConfigConstant configConstant = ConfigConstant.getInstance();
      IWXAPI api = WXAPIFactory.createWXAPI(this, BasisConfigConstant.mWxAppId);
      WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
      req.userName = "YOUR_MINI_PROGRAM_ID";
      // If queryConfig has not stored an id yet, string concatenation makes this path end in
      // "id=null".
      req.path = "pages/index/index?id="+mContentMappingId;
      req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
      api.sendReq(req);
    }
  }

  /**
   * Builds the nine share buttons in a fixed order and shows them in a popup. It returns silently
   * without shop info. Any exception is swallowed and no popup appears. Fields filled by
   * queryConfig may still be null when this runs.
   */
  private void share() {
    try {
      MainShop shopInfo = UserInfoServiceProxyImpl.getShopInfo();
      if (shopInfo == null) {
        return;
      }

      String title = !TextUtils.isEmpty(shopInfo.getShopName()) ? shopInfo.getShopName() : "微官网";
      String content = !TextUtils.isEmpty(mShareWriting) ? mShareWriting : "暂无公司简介";
      String picUrl = !TextUtils.isEmpty(shopInfo.getLogoUrl()) ? shopInfo.getLogoUrl() : "https://static.app.example/ehomeresource/appimage/default_app_logo.png";

      // 添加统计回掉
      Runnable shareCallBack = () -> PublicBizManager.recordUmengPoint(109);

      List<ShareBtnData> shareBtnDataList = new ArrayList<>(8);

      ShareBtnData shareBtnData = new ShareBtnData();
      shareBtnData.name = "分享网站到\n微信";
      shareBtnData.desc = "网站";
      shareBtnData.icon = "https://static.app.example/ehomeresource/appimage/weixin.png";
      shareBtnData.shareContentData = new ShareContentData();
      shareBtnData.shareContentData.platform = "WEIXIN";
      shareBtnData.shareContentData.shareType = 4;
      shareBtnData.shareContentData.title = title;
      shareBtnData.shareContentData.content = content;
      shareBtnData.shareContentData.image = picUrl;
      shareBtnData.shareContentData.url = mIntentUri;
      shareBtnData.shareContentData.shareClickCallback = shareCallBack;
      shareBtnDataList.add(shareBtnData);

      shareBtnData = new ShareBtnData();
      shareBtnData.name = "分享网站到\n朋友圈";
      shareBtnData.desc = "网站";
      shareBtnData.icon = "https://static.app.example/ehomeresource/appimage/pengyouquan.png";
      shareBtnData.shareContentData = new ShareContentData();
      shareBtnData.shareContentData.platform = "WEIXIN_CIRCLE";
      shareBtnData.shareContentData.shareType = 4;
      shareBtnData.shareContentData.title = title;
      shareBtnData.shareContentData.content = content;
      shareBtnData.shareContentData.image = picUrl;
      shareBtnData.shareContentData.url = mIntentUri;
      shareBtnData.shareContentData.shareClickCallback = shareCallBack;
      shareBtnDataList.add(shareBtnData);

      shareBtnData = new ShareBtnData();
      shareBtnData.name = "保存网站\n二维码";
      shareBtnData.desc = "网站";
      shareBtnData.icon = "https://static.app.example/ehomeresource/appimage/qrcode_blue.png";
      shareBtnData.shareContentData = new ShareContentData();
      shareBtnData.shareContentData.platform = "SAVE";
      shareBtnData.shareContentData.flag = "save_http_qrcode";
      // needCustomClick sends the tap to the IShareCustomHandle below, and the flag selects its
      // branch.
      shareBtnData.shareContentData.needCustomClick = true;
      shareBtnDataList.add(shareBtnData);

      shareBtnData = new ShareBtnData();
      shareBtnData.name = "复制网站\n链接";
      shareBtnData.desc = "网站";
      shareBtnData.icon = "https://static.app.example/ehomeresource/appimage/copy_link.png";
      shareBtnData.shareContentData = new ShareContentData();
      shareBtnData.shareContentData.platform = "HTML";
      shareBtnData.shareContentData.url = mIntentUri;
      shareBtnData.shareContentData.name = "微网站链接";
      shareBtnDataList.add(shareBtnData);

      shareBtnData = new ShareBtnData();
      shareBtnData.name = "分享小程序到\n微信";
      shareBtnData.desc = "小程序";
      shareBtnData.descBgColor = "#6467E2";
      shareBtnData.icon = "https://static.app.example/ehomeresource/appimage/weixin.png";
      shareBtnData.shareContentData = new ShareContentData();
      shareBtnData.shareContentData.platform = "WEIXIN";
      shareBtnData.shareContentData.shareType = 3;
      shareBtnData.shareContentData.url = mIntentUri;
      shareBtnData.shareContentData.title = title;
      shareBtnData.shareContentData.content = content;
      // Prefers the generated share picture, then the shop logo, then the default logo.
      shareBtnData.shareContentData.image = !TextUtils.isEmpty(mShareSpPreImage) ? mShareSpPreImage : picUrl;
      shareBtnData.shareContentData.path = "pages/index/index?id=" + mContentMappingId;
      shareBtnData.shareContentData.userName = "YOUR_MINI_PROGRAM_ID";
      shareBtnData.shareContentData.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
      shareBtnData.shareContentData.shareClickCallback = shareCallBack;
      shareBtnDataList.add(shareBtnData);

      ShareContentData spSkipParamShareContentData = new ShareContentData();
      // The same title, content and picture go into a second WeChat payload whose URL is the
      // landing page.
      shareBtnData.shareContentData.spSkipParam = spSkipParamShareContentData;
      spSkipParamShareContentData.platform = "WEIXIN";
      spSkipParamShareContentData.title = title;
      spSkipParamShareContentData.content = content;
      spSkipParamShareContentData.image = !TextUtils.isEmpty(mShareSpPreImage) ? mShareSpPreImage : picUrl;
      // The parameter string is encoded once more so its & and = stay inside param. For example:
      // "...?type=5&param=shopCode%3DA01%26company%3D5...&pageUrl=pages/microsite/index".
      spSkipParamShareContentData.url = String.format("https://static.app.example/static/ka/landing.html?type=%s&param=%s&pageUrl=%s", 5, URLEncoder.encode(configUrlParam(), "UTF-8"), "pages/microsite/index");

      shareBtnData = new ShareBtnData();
      shareBtnData.name = "保存小程序\n二维码";
      shareBtnData.desc = "小程序";
      shareBtnData.descBgColor = "#6467E2";
      shareBtnData.icon = "https://static.app.example/ehomeresource/appimage/qrcode_blue.png";
      shareBtnData.shareContentData = new ShareContentData();
      shareBtnData.shareContentData.platform = "SAVE";
      shareBtnData.shareContentData.image = mMiniProgramQRCode;
      shareBtnDataList.add(shareBtnData);

      shareBtnData = new ShareBtnData();
      shareBtnData.name = "复制小程序\n链接";
      shareBtnData.desc = "网站";
      shareBtnData.descBgColor = "#6467E2";
      shareBtnData.icon = "https://static.app.example/ehomeresource/appimage/copy_mini_program.png";
      shareBtnData.shareContentData = new ShareContentData();
      shareBtnData.shareContentData.platform = "HTML";
      shareBtnData.shareContentData.url = mMiniProgramUrlLink;
      shareBtnData.shareContentData.name = "小程序路径";
      shareBtnDataList.add(shareBtnData);

      shareBtnData = new ShareBtnData();
      shareBtnData.name = "分享小程序\n到朋友圈";
      shareBtnData.desc = "小程序";
      shareBtnData.descBgColor = "#6467E2";
      shareBtnData.icon = "https://static.app.example/ehomeresource/appimage/pengyouquan.png";
      shareBtnData.shareContentData = new ShareContentData();
      // Despite the SAVE platform, the custom handler opens an RN page for this flag and saves
      // nothing.
      shareBtnData.shareContentData.platform = "SAVE";
      shareBtnData.shareContentData.flag = "share_site_mini_program";
      shareBtnData.shareContentData.needCustomClick = true;
      shareBtnDataList.add(shareBtnData);

      String smsContent = "";
      if (shopInfo != null) {
        String address = shopInfo.getAddress();
        // Null address, phone or introduction appear as the text "null" through string
        // concatenation.
        smsContent = address + ",电话是" + shopInfo.getTel();
        smsContent += "," + shopInfo.introduction;
        smsContent += "," + mIntentUri;
      }

      shareBtnData = new ShareBtnData();
      shareBtnData.name = "短信\n";
      shareBtnData.icon = "https://static.app.example/ehomeresource/appimage/msm_icon.png";
      shareBtnData.shareContentData = new ShareContentData();
      shareBtnData.shareContentData.platform = "MSM";
      shareBtnData.shareContentData.url = "";
      shareBtnData.shareContentData.content = smsContent;
      shareBtnDataList.add(shareBtnData);

      if (shareBtnDataList.size() != 0) {
        UIUtils.runInMainThread(new Runnable() {
          @Override
          public void run() {
            Activity activity = getForegroundActivity();
            XPopup.Builder builder = new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false) //是否移动到软键盘上面
                .autoFocusEditText(false) //是否让弹窗内的EditText自动获取焦点
                .dismissOnTouchOutside(false)
                .enableDrag(false);

            builder.asCustom(new SharePopup(activity, shareBtnDataList, "取消", 4, null,
                new IShareCustomHandle() {
                  @Override
                  public void shareCustomHandle(String platform, ShareBtnData shareBtnData) {
                    if ("SAVE".equals(platform)) {
                      if ("save_http_qrcode".equals(shareBtnData.shareContentData.flag)) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("size", 825);
                        params.put("text", mIntentUri);
                        ThreadManager.getLongPool().execute(new Runnable() {
                          @Override
                          public void run() {
                            // Blocking request, so it runs on the long pool rather than in the UI
                            // callback. The server returns an image URL for a QR code of
                            // mIntentUri, and that image is saved to the album.
                            SimpleResponseData simpleResponseData = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + "/core/qrcode/getQrCodeUrl", params, String.class);
                            if (simpleResponseData != null && simpleResponseData.data != null) {
                              FileUtil.saveImageToAblum(getForegroundActivity(), (String) simpleResponseData.data, "jpg", new FileUtil.ISaveImageToAblumCallback() {
                                @Override
                                public void success(String savedFilePath) {
                                  UIUtils.showToastShort("保存成功");
                                }

                                @Override
                                public void error(String errorMsg) {
                                  UIUtils.showToastShort("保存失败");
                                }
                              });
                            }
                          }
                        });
                      } else if ("share_site_mini_program".equals(shareBtnData.shareContentData.flag)) {
                        // RN
                        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                        if (rnService != null) {
                          rnService.requestOpenPage("rn://ShareSiteMiniProgram", "微网站预览");
                        }
                      }
                    }
                  }
                })).show();
          }
        });
      }
    } catch (Exception e) {
    }
  }

  /**
   * The share picture is generated once and cached in mShareSpPreImage until onResume clears it.
   * Without shop info, generation is skipped and share() then returns at once.
   */
  private void queryShareSPPreImage() {
    MainShop shopInfo = UserInfoServiceProxyImpl.getShopInfo();
    if (shopInfo == null) {
      share();
    } else if (TextUtils.isEmpty(mShareSpPreImage)) {
      MessageManager.showProgressDialog("生成分享图片...");

      Map<String, Object> param = new HashMap<>(1);
      param.put("shopId", shopInfo.id);
      BizNetworkHelp.getInstance().postAsyncHttp("/core/oss/weiSiteAppletSharePic", param, new BizNetworkHelp.HttpCallBack() {
        @Override
        public void onSuccess(SimpleResponseData simpleResponseData) {
          if (simpleResponseData != null && simpleResponseData.data != null) {
            try {
              // Data that is not a String is ignored, which leaves the cache empty and falls back
              // to the logo.
              mShareSpPreImage = (String) simpleResponseData.data;
            } catch (Exception e) {
            }
          }
          runOnUiThread(() -> {
            MessageManager.closeProgressDialog();
            // Success and failure both close the dialog and still share. The popup is skipped when
            // the activity is already finishing.
            if (!isFinishing()) {
              share();
            }
          });
        }
        @Override
        public void onFailure() {
          runOnUiThread(() -> {
            MessageManager.closeProgressDialog();
            if (!isFinishing()) {
              share();
            }
          });
        }
      });
    } else {
      share();
    }
  }

  /**
   * 查询用户信息
   */
  private void queryUserInfo() {
    UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
    if (userInfoService != null) {
      userInfoService.queryUserDetail(new IQueryUserDetailCallback() {
        @Override
        public void callback(IUserInfoStandard standard) {
          queryUserPermission((JZJUserInfo) standard);
        }
      });
    }
  }

  /**
   * 查询用户权限
   */
  private void queryUserPermission(JZJUserInfo userInfo) {
      try {
          // An admin flag of 1 grants editing without a request. A null userInfo throws inside the
          // try and leaves canEdit false.
          if (userInfo.adminFlag == 1){
            canEdit = true;
          }else {
            Map<String, Object> params = new HashMap<>(3);
            params.put("employeeId", userInfo.getUserId());
            IUserApiService apiService = RetrofitServiceManager.getInstance().create(IUserApiService.class);
            apiService.queryUserPermission(RetrofitServiceManager.getInstance().getRequestBody(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<List<UserPermissionListData>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<List<UserPermissionListData>> t) {
                            // Results are observed on the main thread, the same thread onClick
                            // reads canEdit on. Only top-level nodes and their direct children are
                            // checked. A single match grants editing, and nothing here resets it.
                            if (t != null && t.data != null && !t.data.isEmpty()) {
                                List<UserPermissionData> userPermissionList = new ArrayList<>();
                                for (UserPermissionListData permissionListData : t.data) {
                                    userPermissionList.add(permissionListData.tree);
                                    if (permissionListData.children != null && !permissionListData.children.isEmpty()) {
                                        for (UserPermissionListData permissionListDataChild : permissionListData.children) {
                                            userPermissionList.add(permissionListDataChild.tree);
                                        }
                                    }
                                }
                                for (UserPermissionData data : userPermissionList) {
                                    if (data.powerId == 34 && data.state == 1){
                                      canEdit = true;
                                    }
                                }
                            }

                        }
                    });
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

}
