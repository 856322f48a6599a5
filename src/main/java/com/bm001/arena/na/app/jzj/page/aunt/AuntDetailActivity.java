package com.bm001.arena.na.app.jzj.page.aunt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.na.app.base.bean.home.HomeApp;
import com.bm001.arena.na.app.base.bean.home.HomeAppData;
import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntCertificateData;
import com.bm001.arena.na.app.jzj.bean.AuntCreditInfoData;
import com.bm001.arena.na.app.jzj.bean.AuntCreditReport;
import com.bm001.arena.na.app.jzj.bean.AuntCreditReportCommon;
import com.bm001.arena.na.app.jzj.bean.AuntEvaluateData;
import com.bm001.arena.na.app.jzj.bean.AuntHealthExaminationData;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.bean.AuntResumeTemplate;
import com.bm001.arena.na.app.jzj.bean.AuntSchedulingData;
import com.bm001.arena.na.app.jzj.bean.AuntSchedulingViewData;
import com.bm001.arena.na.app.jzj.bean.AuntSecurityAssuranceData;
import com.bm001.arena.na.app.jzj.bean.DictionaryDataItem;
import com.bm001.arena.na.app.jzj.bean.TestEvaluationRecordData;
import com.bm001.arena.na.app.jzj.h5.H5RouteHelper;
import com.bm001.arena.na.app.jzj.http.api.IAuntApiService;
import com.bm001.arena.na.app.jzj.manage.APPConfigManage;
import com.bm001.arena.na.app.jzj.manage.IQueryAuntResumeTemplateCallback;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntBasisInfoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailBodyInspectionPhotoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailBottomBtnHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailCertPhotoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailConceptionPhotoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailConfinementMealPhotoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailCookPhotoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailCustomerFeedbackPhotoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailFoodPhotoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailHeadHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailInnerPhotoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailInsurancePhotoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailItemHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailJobTypeHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailNavBarHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailSchedulingListHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailWorkExpHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntDetailWorkPhotoHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.AuntWorkAuthHolder;
import com.bm001.arena.na.app.jzj.page.aunt.detail.MyScrollView;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormDataConfigHelper;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.AuntFormCommonOptionType;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.AuntFormCommonOptionTypeItem;
import com.bm001.arena.na.app.jzj.page.home.aunt.AuntListItemHolder;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetBaseResponseData;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sdk.umeng.sharemsg.UMShareHandler;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.cache.CacheModuleEnum;
import com.bm001.arena.service.layer.cache.CacheTypeEnum;
import com.bm001.arena.service.layer.monitor.AppLifeMonitorService;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.IChooseSingleDataCallback;
import com.bm001.arena.support.choose.config.SelectMenuItemData;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.message.MyRunnable;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail page for one aunt's resume. The layout is a list of section holders picked by the resume
 * template. The list is rebuilt when the template id changes and refreshed in place when only the
 * data changes.
 */
public class AuntDetailActivity extends ArenaBaseActivity implements View.OnClickListener {
    /**
     * Id of the aunt shown. When pageParam has isMergeOrderOtherPeopleRecommendAunt set, it is
     * instead the resume id sent to the collaboration endpoint.
     */
    public String auntId;
    private LinearLayout mLlBottomBtnContainer;
    private LinearLayout mLlBodyContainer;
    private LinearLayout mLlNavBarContainer;
    private AuntDetailNavBarHolder mAuntDetailNavBarHolder;
    private IconFontTextView mMoreBtn;
    private TextView mTvAuntFollow;
    public int templateId;

    /**
     * Section holders in display order. They are ordered by Collections.sort, which is stable, so
     * holders of equal rank keep the order they were added in.
     */
    private List<AuntDetailItemHolder> mAuntDetailItemHolders = new ArrayList<>(8);
    private RelativeLayout mRlPageRoot;
    private AuntDetailHeadHolder mAuntDetailHeadHolder;
    private AuntDetailBottomBtnHolder mAuntDetailBottomBtnHolder;
    private TextView mTvAddAuntInfo;
    private AuntResumeTemplate mAuntResumeTemplate;
    private ImageView mIvPageBack;
    private View mLlTitleBar;
    private AuntCreditReport mAuntCreditReport;
    private AuntInfo mAuntInfo;
    private boolean mDeleteAuntRule = false;
    private AuntWorkAuthHolder mAuntWorkAuthHolder;
    public static final int DATA_SOURCE_AUNT = 1;
    public static final int DATA_SOURCE_MERGE_ORDER = 2;
    /**
     * DATA_SOURCE_MERGE_ORDER hides the more-menu, the credit query and the "added by" line, and
     * turns back presses into a feedback check.
     */
    public int dataSource = DATA_SOURCE_AUNT;
    private MyScrollView mMsvRootContainer;
    private AuntDetailWorkExpHolder mAuntDetailTeacherEvaluateHolder;
    private AuntDetailWorkExpHolder mAuntDetailTestEvaluationRecordHolder;
    private AuntDetailWorkExpHolder mAuntDetailClientEvaluateHolder;
    private AuntDetailWorkExpHolder mAuntCertificateHolder;
    private View mAuntFollowRoot;
    private AuntDetailSchedulingListHolder mSchedulingListHolder;
    private AuntDetailWorkExpHolder mAuntSecurityAssuranceHolder;
    private String mShareTempToken;
    /**
     * Read through getPageParamValue. It may be null, and every lookup then falls back to its
     * default.
     */
    public Map<String, Object> pageParam;
    /**
     * Compared case-insensitively with "VideoInterview". Being a field initialised to "", it is
     * never null unless assigned null.
     */
    public String requestPageRoute = "";
    /**
     * 体检报告
     */
    private AuntDetailWorkExpHolder mAuntHealthExaminationHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aunt_detail);
        initView();
        // Runs before initData because initPreview needs mAuntResumeTemplate for its template type
        // and theme colour.
        readResumeTemplate();
        // Reports the page view. The result is ignored.
        addAuntBrowserSta();
        H5RouteHelper.getInstance().checkExistUrl("auntResume");
    }

    /**
     * Resolves the template and then loads data. The query may return a template at once and also
     * deliver one later through the callback. A later delivery with the same id and the same
     * themeColor only re-applies colours and keeps the current holders. A delivery with a
     * different id, or with no template held, clears the body and builds every section again.
     */
    private void readResumeTemplate() {
        mAuntResumeTemplate = APPConfigManage.getInstance()
                .quernAuntResumeTheme(new IQueryAuntResumeTemplateCallback() {
                    @Override
                    public void callback(AuntResumeTemplate auntResumeTemplate) {
                        if (auntResumeTemplate != null) {
                            if (mAuntResumeTemplate != null && auntResumeTemplate.id == mAuntResumeTemplate.id) {
                                if (auntResumeTemplate.themeColor.equals(mAuntResumeTemplate.themeColor)) {
                                    mAuntResumeTemplate = auntResumeTemplate;
                                    changeTempId();
                                    setTitleBarColor();
                                    refreshThemeColor();
                                }
                            } else {
                                mAuntResumeTemplate = auntResumeTemplate;
                                changeTempId();
                                mLlBodyContainer.removeAllViews();
                                setTitleBarColor();
                                initPreview();
                            }
                        }
                    }
                });
        // With no template known, falls back to T_1 in the app's main theme colour so the page can
        // still be laid out.
        if (mAuntResumeTemplate == null) {
            mAuntResumeTemplate = new AuntResumeTemplate();
            mAuntResumeTemplate.setId(AuntTemplateTypeEnum.T_1.getId());
            mAuntResumeTemplate.themeColor = ConfigConstant.getInstance().mMainThemeColor;
        }
        // Must run before setTitleBarColor, because for T_7 it overwrites themeColor, which the
        // title bar then reads.
        changeTempId();
        setTitleBarColor();
        initData();
    }

    /**
     * Applies template-specific backgrounds. For T_7 the fixed colour is written into the template
     * itself, so every holder built afterwards inherits it.
     */
    private void changeTempId() {
        if (mAuntResumeTemplate.id == AuntTemplateTypeEnum.T_7.getId()) {
            //T_7 模板使用固定主题色
            mAuntResumeTemplate.themeColor = "#FB5F29";
            mMsvRootContainer.setBackgroundColor(Color.parseColor(mAuntResumeTemplate.themeColor));
        } else if (mAuntResumeTemplate.id == AuntTemplateTypeEnum.T_8.getId()) {
            mMsvRootContainer.setBackgroundColor(Color.parseColor("#0F2D1F"));
            ImageView ivAuntHeadBg = findViewById(R.id.iv_aunt_head_bg);
            ivAuntHeadBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the current theme colour into each holder before asking it to redraw. Holders keep
     * their own colour copy from construction.
     */
    private void refreshThemeColor() {
        if (mAuntDetailItemHolders != null) {
            for (AuntDetailItemHolder itemHolder : mAuntDetailItemHolders) {
                if (mAuntResumeTemplate != null) {
                    itemHolder.mShopThemeColor = mAuntResumeTemplate.themeColor;
                }
                itemHolder.refreshThemeColor();
            }
        }
    }

    /**
     * Refreshes existing holders with new data without rebuilding them.
     */
    private void refreshItemData() {
        // bizId and bizType must be on mAuntInfo before the holders receive it.
        configParam();
        if (mAuntDetailItemHolders != null) {
            // Re-sorts and re-attaches the views, since albumOrder may differ in the new data.
            sortPhotoIndex(true);
            for (AuntDetailItemHolder itemHolder : mAuntDetailItemHolders) {
                itemHolder.setData(mAuntInfo);
                // Visibility is decided after setData because checkPreShow depends on the data
                // just set.
                itemHolder.getRootView().setVisibility(itemHolder.checkPreShow() ? View.VISIBLE : View.GONE);
            }
        }
        showAuntAddInfo();
        if (mAuntDetailBottomBtnHolder != null) {
            if (mLlBottomBtnContainer.getVisibility() != View.VISIBLE) {
                mLlBottomBtnContainer.setVisibility(View.VISIBLE);
            }
            mAuntDetailBottomBtnHolder.setData(mAuntInfo);
        }
    }

    /**
     * albumOrder is a comma-separated list of photo-group sortIndex values. Its position gives the
     * rank (position+1)*10. For example, "2,1,4" ranks work photos 10, certificate photos 20 and
     * insurance photos 30. Entries are matched exactly with no trimming. Entries with no matching
     * holder are skipped, and holders not listed keep their current mIndex.
     */
    private void sortPhotoIndex(boolean needReOrder) {
        if (mAuntInfo != null && mAuntInfo.photoVideo != null && !TextUtils.isEmpty(mAuntInfo.photoVideo.albumOrder)) {
            String[] split = mAuntInfo.photoVideo.albumOrder.split(",");
            for (int i = 0; i < split.length; i++) {
                String sortIndex = split[i];
                for (AuntDetailItemHolder itemHolder : mAuntDetailItemHolders) {
                    if (sortIndex.equals(itemHolder.sortIndex)) {
                        itemHolder.mIndex = (i + 1) * 10;
                        break;
                    }
                }
            }
            // The holders' own ordering decides the result. The mIndex values set here and in
            // initPreview are what steer it.
            Collections.sort(mAuntDetailItemHolders);
            // initPreview passes false because it sorts and shows the list itself right after.
            if (needReOrder) {
                showItemList();
            }
        }
    }

    /**
     * Overwrites bizId and bizType on every call. An absent key gives "".
     */
    private void configParam() {
        if (mAuntInfo != null && pageParam != null) {
            mAuntInfo.bizId = getPageParamValue(pageParam, "bizId", "");
            mAuntInfo.bizType = getPageParamValue(pageParam, "bizType", "");
        }
    }

    /**
     * Colours the status bar and the title bar. T_4, and any theme equal to the app's main colour,
     * get a white bar with dark back and more icons. The whole body sits in a try because
     * Color.parseColor throws on a malformed themeColor, and the bars are then left as they were.
     */
    private void setTitleBarColor() {
        try {
            if (mAuntResumeTemplate != null) {
                int themeColorValue = Color.parseColor(mAuntResumeTemplate.themeColor);
                if (mAuntResumeTemplate.getType() == AuntTemplateTypeEnum.T_4) {
                    themeColorValue = Color.WHITE;
                }
                if (themeColorValue == ConfigConstant.getInstance().mMainThemeColorValue) {
                    themeColorValue = Color.WHITE;
                }
                if (themeColorValue == Color.WHITE) {
                    int fontColor = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333);
                    mIvPageBack.setColorFilter(fontColor);
                    mMoreBtn.setTextColor(fontColor);
                    mTvTitle.setTextColor(fontColor);
                }
                //主要设置状态栏背景色
                StatusBarCompat.setStatusBarColor(this,
                        themeColorValue, true);
                //主要设置标题栏背景色
                mLlTitleBar.setBackgroundColor(themeColorValue);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Reads requestPageRoute and dataSource as they are when onCreate runs. Changing them later
     * does not re-run these branches.
     */
    private void initView() {
        mLlTitleBar = findViewById(R.id.rl_title_bar);
        mTvTitle = findViewById(R.id.tv_page_title);
        mIvPageBack = findViewById(com.bm001.arena.basis.R.id.iv_page_back);
        mIvPageBack.setOnClickListener(this);
        mMoreBtn = findViewById(R.id.iftv_more);
        //视频面试时，屏蔽“更多”信息
        if (requestPageRoute.equalsIgnoreCase("VideoInterview")) {
            mMoreBtn.setVisibility(View.GONE);
            findViewById(R.id.iftv_test_evaluation).setVisibility(View.GONE);
        } else if (dataSource == DATA_SOURCE_MERGE_ORDER) {
            mMoreBtn.setVisibility(View.GONE);
        } else {
            mMoreBtn.setOnClickListener(this);
        }
        mAuntFollowRoot = findViewById(R.id.ll_aunt_follow_root);
        mTvAuntFollow = findViewById(R.id.tv_aunt_follow);
        findViewById(R.id.iftv_test_evaluation).setOnClickListener(this);
        findViewById(R.id.ll_aunt_follow_root).setOnClickListener(this);
        mRlPageRoot = findViewById(R.id.rl_page_root);
        mMsvRootContainer = findViewById(R.id.msv_root_container);
        mLlBodyContainer = findViewById(R.id.ll_body_container);
        mTvAddAuntInfo = findViewById(R.id.tv_add_aunt_info);
        mLlBottomBtnContainer = findViewById(R.id.ll_bottom_btn_group_container);
        mLlNavBarContainer = findViewById(R.id.ll_nav_bar_container);
        // Re-reads section positions after every layout while a nav bar holder exists, which
        // initPreview creates only for T_5. The first layout pass comes after onCreate returns,
        // when initPreview has already run. With no nav bar, the listener removes itself on that
        // first pass.
        mLlBodyContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mAuntDetailNavBarHolder != null) {
                    mAuntDetailNavBarHolder.readItemLocation();
                } else {
                    mLlBodyContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // In video interview mode two action buttons replace the more-menu. Both act on mAuntInfo,
        // so they need the detail to be loaded.
        if (requestPageRoute.equalsIgnoreCase("VideoInterview")) {
            findViewById(R.id.ll_custom_action_container).setVisibility(View.VISIBLE);
            TextView tvCustomAction1 = findViewById(R.id.tv_custom_action_1);
            tvCustomAction1.setText("编辑简历快照显示");
            tvCustomAction1.setOnClickListener(v -> {
                AuntChooseActivity.openAuntSnapshootPage(Arrays.asList(mAuntInfo), AuntDetailActivity.this, mAuntInfo.id);
            });
            TextView tvCustomAction2 = findViewById(R.id.tv_custom_action_2);
            tvCustomAction2.setText("直接展示选中的简历");
            // This listener is attached only to tv_custom_action_2, so the action put below is 1
            // here.
            tvCustomAction2.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("AuntList", JSON.toJSONString(Arrays.asList(mAuntInfo)));
                intent.putExtra("action", v.getId() == R.id.tv_custom_action_1 ? 2 : 1);
                AuntDetailActivity.this.setResult(Activity.RESULT_OK, intent);
                finish();
            });
        }
    }

    /**
     * Shows a session-cached copy first, if one was stored under "AuntDetail"+auntId and its id
     * matches. The network query then replaces it.
     */
    private void initData() {
        String jsonAuntInfo = ServiceLayerManager.getInstance().mCacheService.read(CacheTypeEnum.session, CacheModuleEnum.rn,
                "AuntDetail" + auntId, String.class, "");
        if (!TextUtils.isEmpty(jsonAuntInfo)) {
            AuntInfo auntInfo = JSON.parseObject(jsonAuntInfo, AuntInfo.class);
            if (auntInfo != null && auntInfo.id.equals(auntId)) {
                mAuntInfo = auntInfo;
            }
        }
        // Builds the sections straight away, from the cached copy or from no data, so the page is
        // not blank while the query runs.
        initPreview();
        queryAuntDetail(true, true);
        // Preloads the edit-form options that handleSelectState reads. Until they arrive, the
        // job-status menu item does nothing.
        AuntEditFormDataConfigHelper.readAuntEditConfigData(true);
    }

    @Override
    protected void onResume() {
        AppLifeMonitorService monitorService = (AppLifeMonitorService) ServiceLayerManager.getInstance()
                .queryService(ServiceTypeEnum.APP_LIFE_MONITOR);
        if (monitorService != null) {
            monitorService.appInAction();
        }
        super.onResume();
        // Runs on every resume, including the first. At that point a query is already in flight
        // from onCreate.
        checkDataModify();
    }

    /**
     * 检测数据是否有修改, 进行相应处理
     */
    private void checkDataModify() {

        // Edits made on other pages raise these flags. The page reloads without the follow-up
        // queries and raises "AuntManage" so list pages that check that flag reload too.
        if (BusDataOperationHandler.getInstance().existDataModifgFlag("/jzj/AuntEdit", "AuntDetail", "HealthExamination")) {
            queryAuntDetail(true, false);
            //标记"AuntManage"数据已修改
            BusDataOperationHandler.getInstance().addDataModifgFlag("AuntManage");
        }

        if (BusDataOperationHandler.getInstance().existDataModifgFlag("queryCredit")) {
            queryAuntCredit(true);
        }
        if (BusDataOperationHandler.getInstance().existDataModifgFlag("AuntFollowEvaluate")) {
            queryAuntDetail(true, false);
        }
    }

    /**
     * showError doubles as the redraw switch. With false, the new data is stored but no section is
     * redrawn and failures stay silent. handleAuntStarred uses that, so the next menu open sees
     * the new followFlag. isQueryExtraData also starts the evaluation, permission and feedback
     * queries.
     */
    public void queryAuntDetail(boolean showError, boolean isQueryExtraData) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("id", auntId);
        String requestUrl = "/b/aunt/queryAuntDetail";
        //对方推荐界面，传递id是简历表的 id
        if (getPageParamValue(pageParam, "isMergeOrderOtherPeopleRecommendAunt", false)) {
            param.clear();
            param.put("resumeUserId", auntId);
            requestUrl = "/b/collaorder/queryResumeDetail";
        }
        BizNetworkHelp.getInstance()
                .postAsyncHttp(requestUrl, param, AuntInfo.class, true, new BizNetworkHelp.HttpCallBack() {
                    @Override
                    public void onSuccess(SimpleResponseData data) {
                        if (data != null && data.data != null) {
                            mAuntInfo = (AuntInfo) data.data;
                            if (showError) {
                                // UI work is posted to the main thread because this callback is
                                // not relied on to run there.
                                UIUtils.runInMainThread(() -> {
                                    // No holders yet means initPreview never ran with a template,
                                    // so the sections are built instead of refreshed.
                                    if (mAuntDetailItemHolders.size() == 0) {
                                        initPreview();
                                    } else {
                                        refreshItemData();
                                    }
                                    List<AuntSecurityAssuranceData> auntSecurityAssuranceData = new ArrayList<>();
                                    if (!requestPageRoute.equalsIgnoreCase("VideoInterview")) {
                                        showAuntFollow();
                                    }
                                    queryAuntCredit(false);
                                    queryAuntSchedulingList();
                                    showAuntCertificate();
                                    showHealthExamination();
                                });
                            }
                        } else {
                            // Failure closes the page after 1 s so the toast can be read. The
                            // bottom buttons are hidden first so they cannot be used meanwhile.
                            if (showError) {
                                UIUtils.showToastShort(data == null || TextUtils.isEmpty(data.msg) ? "查询家政员信息失败，请重试" : data.msg);
                                UIUtils.runInMainThread(() -> mLlBottomBtnContainer.setVisibility(View.GONE));
                                //关闭页面
                                UIUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AuntDetailActivity.this.finish();
                                    }
                                }, 1000);
                            }
                        }
                        // Runs even when the response had no data. In that case mAuntInfo may
                        // still be the session-cached copy.
                        if (isQueryExtraData && mAuntInfo != null) {
                            queryOtherInfo();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (showError) {
                            UIUtils.showToastShort("查询家政员信息失败，请重试");
                        }
                    }
                });
    }

    /**
     * Follow-up queries that need mAuntInfo to exist, since their results are written into it.
     */
    private void queryOtherInfo() {
        queryAuntClientEvaluateList();
        queryAuntDeletePromission();
        //从撮合单进入，查询反馈内容
        if (dataSource == DATA_SOURCE_MERGE_ORDER) {
            queryMergeOrderFeedback();
        }
    }

    /**
     * 查询客户评论（客户跟进）
     */
    private void queryAuntClientEvaluateList() {
        try {
            Map<String, Object> map = new HashMap<>(3);
            map.put("auntId", auntId);
            map.put("pageSize", 10);
            map.put("commenterType", 1);
            RetrofitServiceManager.getInstance().create(IAuntApiService.class)
                    .queryAuntClientEvaluateList(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<NetBaseResponseData<AuntEvaluateData>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<NetBaseResponseData<AuntEvaluateData>> response) {
                            if (!isFinishing() && response != null && response.data != null && !response.data.isEmpty()) {
                                // Replaces the list on mAuntInfo. A later queryAuntDetail drops it
                                // again unless the extra queries are re-run.
                                mAuntInfo.clientEvaluateList = response.data.dataList;
                                if (mAuntDetailClientEvaluateHolder != null) {
                                    mAuntDetailClientEvaluateHolder.setData(mAuntInfo);
                                    if (mAuntDetailNavBarHolder != null) {
                                        mAuntDetailNavBarHolder.addNavItem("evaluate", mAuntDetailClientEvaluateHolder);
                                    }
                                    mAuntDetailClientEvaluateHolder.getRootView().setVisibility(mAuntDetailClientEvaluateHolder.checkPreShow() ? View.VISIBLE : View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            //查询老师的评价
                            queryAuntTeacherEvaluateList();
                            //查询测评记录
                            loadTestEvaluationRecordListData();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 老师评价列表
     */
    private void queryAuntTeacherEvaluateList() {
        try {
            Map<String, Object> map = new HashMap<>(3);
            map.put("auntId", auntId);
            map.put("pageSize", 10);
            map.put("commenterType", 3);
            RetrofitServiceManager.getInstance().create(IAuntApiService.class)
                    .queryAuntTeacherEvaluateList(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<NetBaseResponseData<AuntEvaluateData>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<NetBaseResponseData<AuntEvaluateData>> response) {
                            if (!isFinishing() && response != null && response.data != null && !response.data.isEmpty()) {
                                mAuntInfo.teacherEvaluateList = response.data.dataList;
                                if (mAuntDetailTeacherEvaluateHolder != null) {
                                    if (mAuntDetailNavBarHolder != null && !mAuntDetailNavBarHolder.mNavItemList.containsKey("evaluate")) {
                                        mAuntDetailNavBarHolder.addNavItem("evaluate", mAuntDetailTeacherEvaluateHolder);
                                    }
                                    mAuntDetailTeacherEvaluateHolder.setData(mAuntInfo);
                                    mAuntDetailTeacherEvaluateHolder.getRootView().setVisibility(mAuntDetailTeacherEvaluateHolder.checkPreShow() ? View.VISIBLE : View.GONE);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 测评记录列表
     */
    private void loadTestEvaluationRecordListData() {
        try {
            Map<String, Object> map = new HashMap<>(3);
            map.put("auntId", auntId);
            map.put("pageNum", 0);
            map.put("pageSize", 200);
            RetrofitServiceManager.getInstance().create(IAuntApiService.class)
                    .loadTestEvaluationRecordListData(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<NetBaseResponseData<TestEvaluationRecordData>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<NetBaseResponseData<TestEvaluationRecordData>> response) {
                            if (!isFinishing() && response != null && response.data != null && !response.data.isEmpty()) {
                                List<TestEvaluationRecordData> dataList = response.data.dataList;
                                List<TestEvaluationRecordData> newDataList = new ArrayList<>(dataList.size());
                                for (TestEvaluationRecordData recordData : dataList) {
                                    if (recordData.showFlag != null && recordData.showFlag == 1) {
                                        newDataList.add(recordData);
                                    }
                                }
                                // Assigned even when the filter leaves nothing, and the section
                                // then hides itself through checkPreShow.
                                mAuntInfo.testEvaluationRecordList = newDataList;
                                if (mAuntDetailTestEvaluationRecordHolder != null) {
                                    mAuntDetailTestEvaluationRecordHolder.setData(mAuntInfo);
                                    mAuntDetailTestEvaluationRecordHolder.getRootView().setVisibility(mAuntDetailTestEvaluationRecordHolder.checkPreShow() ? View.VISIBLE : View.GONE);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 撮合单反馈结果
     */
    private void queryMergeOrderFeedback() {
        try {
            Map<String, Object> map = new HashMap<>(3);
            map.put("type", "RESUME_FEEDBACK");
            RetrofitServiceManager.getInstance().create(IAuntApiService.class)
                    .queryMergeOrderFeedback(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<List<DictionaryDataItem>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<List<DictionaryDataItem>> response) {
                            if (!isFinishing() && response != null && response.data != null) {
                                if (mAuntDetailBottomBtnHolder != null) {
                                    mAuntDetailBottomBtnHolder.setFeedbackData(response.data);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 浏览家政员操作
     */
    private void addAuntBrowserSta() {
        try {
            Map<String, Object> map = new HashMap<>(3);
            map.put("module", 1);
            map.put("operateType", 1);
            JZJUserInfo userInfo = UserInfoServiceProxyImpl.getUserInfo();
            // shopId is left out when no user is logged in.
            if (userInfo != null) {
                map.put("shopId", userInfo.shopId);
            }
            RetrofitServiceManager.getInstance().create(IAuntApiService.class)
                    .addAuntBrowserSta(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse response) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 查询是否有删除家政员权限
     */
    private void queryAuntDeletePromission() {
        try {
            Map<String, Object> map = new HashMap<>(3);
            map.put("pid", 101);
            map.put("appType", 3);
            RetrofitServiceManager.getInstance().create(IAuntApiService.class)
                    .queryAuntPromission(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<HomeAppData>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<HomeAppData> response) {
                            if (!isFinishing() && response != null && response.data != null) {
                                for (HomeApp homeApp : response.data.treeContainer) {
                                    if ("删除家政员".equals(homeApp.tree.name)) {
                                        mDeleteAuntRule = true;
                                        break;
                                    }
                                    //查询是否有 二级目录
                                    if (homeApp.children != null) {
                                        for (HomeApp app : homeApp.children) {
                                            if ("删除家政员".equals(app.tree.name)) {
                                                mDeleteAuntRule = true;
                                                break;
                                            }
                                        }
                                        if (mDeleteAuntRule) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Verifies the aunt's credit by ID card number and fills the security-assurance section. It is
     * skipped in merge-order mode and when no ID card number is known. needRequest allows one
     * retry.
     */
    private void queryAuntCredit(boolean needRequest) {
        //更新界面, 从撮合单进入，屏蔽该操作
        if (dataSource == DATA_SOURCE_MERGE_ORDER) {
            return;
        }
        if (mAuntInfo != null && mAuntInfo.identity != null && !TextUtils.isEmpty(mAuntInfo.identity.idcard)) {
            Map<String, Object> param = new HashMap<>(2);
            param.put("idCard", mAuntInfo.identity.idcard);
            BizNetworkHelp.getInstance()
                    .getAsyncHttp("/b/report/queryCreditByIdCard", param, AuntCreditReport.class, new BizNetworkHelp.HttpCallBack<AuntCreditReport>() {
                        @Override
                        public void onSuccess(SimpleResponseData<AuntCreditReport> data) {
                            // Created outside the lambda and captured. It is filled only on the
                            // main thread.
                            List<AuntSecurityAssuranceData> auntSecurityAssuranceData = new ArrayList<>();
                            if (data != null && data.data != null) {
                                mAuntCreditReport = data.data;
                                UIUtils.runInMainThread(() -> {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    boolean hasError = false;
                                    boolean idVerificationSucess = false;
                                    List<AuntCreditInfoData> auntCreditInfoData = new ArrayList<>();
                                    if (mAuntCreditReport != null && mAuntCreditReport.apiBillPoList != null && mAuntCreditReport.apiBillPoList.size() != 0) {
                                        for (AuntCreditReportCommon auntCreditReportCommon : mAuntCreditReport.apiBillPoList) {
                                            // Any item whose checkResult is present and not 1
                                            // marks the whole report as failing. Items with no
                                            // commonBo or no checkResult do not count.
                                            if (auntCreditReportCommon.commonBo != null && auntCreditReportCommon.commonBo.checkResult != null) {
                                                if(auntCreditReportCommon.commonBo.checkResult != 1) {
                                                   hasError = true;
                                                }
                                             }
                                            // Item 9 decides identity verification. If several
                                            // item 9 entries exist, the last one wins.
                                            if (auntCreditReportCommon.itemId == 9 && auntCreditReportCommon.commonBo != null) {
                                                if(auntCreditReportCommon.commonBo.checkResult != null && auntCreditReportCommon.commonBo.checkResult == 1) {
                                                    idVerificationSucess = true;
                                                }else {
                                                    idVerificationSucess = false;
                                                }
                                            }
                                            // These rows are shown only inside the "信用未见异常" entry,
                                            // and that entry is added only when hasError stays
                                            // false.
                                            switch (auntCreditReportCommon.itemId) {
                                                case 4://不良记录验证
                                                    auntCreditInfoData.add(new AuntCreditInfoData("不良记录验证", "不良信息查询正常，无不良信息"));
                                                    break;
                                                case 5://涉诉验证
                                                    auntCreditInfoData.add(new AuntCreditInfoData("涉诉验证", "涉诉信息查询正常，无涉诉数据"));
                                                    break;
                                                case 6://老赖查询
                                                    auntCreditInfoData.add(new AuntCreditInfoData("老赖查询", "该用户信用正常，不是老赖"));
                                                    break;
                                                case 9://身份验证
                                                    auntCreditInfoData.add(new AuntCreditInfoData("身份证验证", "恭喜！身份证号码与姓名核对一致"));
                                                    break;
                                                case 11://法院被执行人查询
                                                    auntCreditInfoData.add(new AuntCreditInfoData("法院被执行人查询", "未见异常"));
                                                    break;
                                                case 12://限制消费人员查询
                                                    auntCreditInfoData.add(new AuntCreditInfoData("限制消费人员查询", "未见异常"));
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        if (!hasError) {
                                            AuntSecurityAssuranceData creditSecurityData = new AuntSecurityAssuranceData(1,
                                                    "信用未见异常",
                                                    true,
                                                    mAuntResumeTemplate == null ?
                                                            ConfigConstant.getInstance().mMainThemeColorValue : Color.parseColor(mAuntResumeTemplate.themeColor));
                                            creditSecurityData.auntCreditInfoDataList = auntCreditInfoData;
                                            auntSecurityAssuranceData.add(creditSecurityData);
                                        }
                                        // Retries once, 1 s later, with needRequest false, so the
                                        // report is requested at most twice per call.
                                        if (!idVerificationSucess && needRequest) {
                                            //第一次验证不通过，尝试重新请求
                                            UIUtils.postDelayed(() -> queryAuntCredit(false), 1000);
                                        }
                                        if (mAuntDetailBottomBtnHolder != null) {
                                            // 2 means at least one failing check and 1 means none.
                                            mAuntDetailBottomBtnHolder.setAuntCredit(hasError ? 2 : 1);
                                        }
                                        int idCardVerified = idVerificationSucess ? 1 : 2;
                                        AuntTemplateTypeEnum type = mAuntResumeTemplate.getType();
                                        // T_4 to T_8 show verification in the head. T_1 to T_3 are
                                        // the only templates for which initPreview creates
                                        // mAuntWorkAuthHolder.
                                        if (type == AuntTemplateTypeEnum.T_4 ||
                                                type == AuntTemplateTypeEnum.T_5 ||
                                                type == AuntTemplateTypeEnum.T_6 ||
                                                type == AuntTemplateTypeEnum.T_7 ||
                                                type == AuntTemplateTypeEnum.T_8
                                        ) {
                                            mAuntDetailHeadHolder.setAuntIdCardVerified(idCardVerified);
                                        } else {
                                            mAuntWorkAuthHolder.setAuntIdCardVerified(idCardVerified);
                                        }
                                        if (idCardVerified == 1) {
                                            auntSecurityAssuranceData.add(new AuntSecurityAssuranceData(2,
                                                    "身份实名",
                                                    true,
                                                    mAuntResumeTemplate == null ?
                                                            ConfigConstant.getInstance().mMainThemeColorValue : Color.parseColor(mAuntResumeTemplate.themeColor)));
                                        }
                                        if (mAuntInfo.bodyInspectionReportList != null && !mAuntInfo.bodyInspectionReportList.isEmpty()) {
                                            auntSecurityAssuranceData.add(new AuntSecurityAssuranceData(3,
                                                    "体检报告",
                                                    true,
                                                    mAuntResumeTemplate == null ?
                                                            ConfigConstant.getInstance().mMainThemeColorValue : Color.parseColor(mAuntResumeTemplate.themeColor)));
                                        }
                                        // Entry types 1, 2 and 3 are credit, identity and health
                                        // report. An empty list leaves the section as it was.
                                        if (!auntSecurityAssuranceData.isEmpty()) {
                                            mAuntInfo.auntSecurityAssuranceData = auntSecurityAssuranceData;
                                            if (mAuntSecurityAssuranceHolder != null) {
                                                mAuntSecurityAssuranceHolder.setData(mAuntInfo);
                                                mAuntSecurityAssuranceHolder.getRootView().setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
        }
    }

    /**
     * Sets the security list to the health-report entry alone. queryAuntCredit also writes this
     * list, so whichever of the two runs last decides what the section shows.
     */
    private void showHealthExaminationReport() {
        List<AuntSecurityAssuranceData> auntSecurityAssuranceData = new ArrayList<>();
        if (mAuntInfo.bodyInspectionReportList != null && !mAuntInfo.bodyInspectionReportList.isEmpty()) {
            auntSecurityAssuranceData.add(new AuntSecurityAssuranceData(3,
                    "体检报告",
                    true,
                    mAuntResumeTemplate == null ?
                            ConfigConstant.getInstance().mMainThemeColorValue : Color.parseColor(mAuntResumeTemplate.themeColor)));
            mAuntInfo.auntSecurityAssuranceData = auntSecurityAssuranceData;
            if (mAuntSecurityAssuranceHolder != null) {
                UIUtils.runInMainThread(() -> {
                    mAuntSecurityAssuranceHolder.getRootView().setVisibility(View.VISIBLE);
                    mAuntSecurityAssuranceHolder.setData(mAuntInfo);
                });
            }
        }
    }

    /**
     * 资格证照显示控制
     */
    private void showAuntCertificate() {
        if (mAuntCertificateHolder != null) {
            if (mAuntInfo.examineCertList != null && !mAuntInfo.examineCertList.isEmpty()) {
                int totalSize = mAuntInfo.examineCertList.size();
                for (int index = 0; index < totalSize; index++) {
                    AuntCertificateData auntCertificateData = mAuntInfo.examineCertList.get(index);
                    auntCertificateData.isLast = index == totalSize - 1;
                    auntCertificateData.total = totalSize;
                    auntCertificateData.themeColor = mAuntResumeTemplate.themeColor;
                }
                mAuntCertificateHolder.getRootView().setVisibility(View.VISIBLE);
                mAuntCertificateHolder.setData(mAuntInfo);
            }
        }
    }

    /**
     * Same stamping as for certificates, applied to the health examination reports.
     */
    private void showHealthExamination() {
        if (mAuntHealthExaminationHolder != null) {
            if (mAuntInfo.bodyInspectionReportList != null && !mAuntInfo.bodyInspectionReportList.isEmpty()) {
                int totalSize = mAuntInfo.bodyInspectionReportList.size();
                for (int index = 0; index < totalSize; index++) {
                    AuntHealthExaminationData auntCertificateData = mAuntInfo.bodyInspectionReportList.get(index);
                    auntCertificateData.isLast = index == totalSize - 1;
                    auntCertificateData.total = totalSize;
                    auntCertificateData.themeColor = mAuntResumeTemplate.themeColor;
                }
                mAuntHealthExaminationHolder.getRootView().setVisibility(View.VISIBLE);
                mAuntHealthExaminationHolder.setData(mAuntInfo);
            }
        }
    }

    /**
     * addTime is parsed as epoch milliseconds. If it is missing or unparsable, the exception is
     * swallowed and the follow row stays hidden.
     */
    private void showAuntFollow() {
        if (mAuntInfo.auntComment != null) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            try {
                mTvAuntFollow.setText("近7天跟进：" +
                        String.format("(%s)%s",
                                format.format(new Date(Long.parseLong(mAuntInfo.auntComment.addTime))),
                                mAuntInfo.auntComment.content));
                mAuntFollowRoot.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds all sections for the current template and attaches them. It runs again whenever the
     * template id changes.
     */
    private void initPreview() {
        configParam();
        // The list is emptied here, so the size check below always passes.
        mAuntDetailItemHolders.clear();
        if (mAuntDetailItemHolders.size() == 0) {
            AuntTemplateTypeEnum type = mAuntResumeTemplate.getType();
            if (type == AuntTemplateTypeEnum.T_4 || type == AuntTemplateTypeEnum.T_5) {
                mLlBodyContainer.setBackgroundColor(Color.WHITE);
            }
            mAuntDetailHeadHolder = new AuntDetailHeadHolder(type, mAuntResumeTemplate.themeColor, dataSource);
            mAuntDetailItemHolders.add(mAuntDetailHeadHolder);
            mAuntDetailHeadHolder.setData(mAuntInfo);

            // The last argument selects which section a shared AuntDetailWorkExpHolder renders.
            mAuntSecurityAssuranceHolder = new AuntDetailWorkExpHolder(type, mAuntResumeTemplate.themeColor, dataSource, AuntDetailWorkExpHolder.ITEM_TYPE_SECURITY_ASSURANCE);
            mAuntSecurityAssuranceHolder.mAuntDetailActivity = this;
            mAuntCertificateHolder = new AuntDetailWorkExpHolder(type, mAuntResumeTemplate.themeColor, dataSource, AuntDetailWorkExpHolder.ITEM_TYPE_CERTIFICATE);
            mAuntHealthExaminationHolder = new AuntDetailWorkExpHolder(type, mAuntResumeTemplate.themeColor, dataSource, AuntDetailWorkExpHolder.ITEM_TYPE_HEALTH_EXAMINATION);

            // T_2 places the security section after the job-type section instead of right after
            // the head.
            if (type != AuntTemplateTypeEnum.T_2) {
                mAuntDetailItemHolders.add(mAuntSecurityAssuranceHolder);
            }

            if (type == AuntTemplateTypeEnum.T_1 || type == AuntTemplateTypeEnum.T_2 || type == AuntTemplateTypeEnum.T_3) {
                mAuntWorkAuthHolder = new AuntWorkAuthHolder(type, mAuntResumeTemplate.themeColor, dataSource);
                mAuntDetailItemHolders.add(mAuntWorkAuthHolder);
                mAuntWorkAuthHolder.setData(mAuntInfo);
            }

            if (type == AuntTemplateTypeEnum.T_2) {
                AuntDetailJobTypeHolder auntDetailJobTypeHolder = new AuntDetailJobTypeHolder(type, mAuntResumeTemplate.themeColor, dataSource);
                mAuntDetailItemHolders.add(auntDetailJobTypeHolder);
                mAuntDetailItemHolders.add(mAuntSecurityAssuranceHolder);
            }

            AuntDetailInnerPhotoHolder auntDetailInnerPhotoHolder = new AuntDetailInnerPhotoHolder(type, mAuntResumeTemplate.themeColor, dataSource);
            mAuntDetailItemHolders.add(auntDetailInnerPhotoHolder);

            // T_5 has two nav bars. The shadow copy sits outside the scroll view and starts
            // hidden. The one in the body gets the scroll view and the shadow so it can switch
            // between them.
            if (type == AuntTemplateTypeEnum.T_5) {
                AuntDetailNavBarHolder shadowNavBar = new AuntDetailNavBarHolder(type, mAuntResumeTemplate.themeColor, dataSource);

                mLlNavBarContainer.removeAllViews();
                View view = shadowNavBar.getRootView();
                mLlNavBarContainer.addView(view);
                //默认不显示伪 navBar
                view.setVisibility(View.GONE);
                mAuntDetailNavBarHolder = new AuntDetailNavBarHolder(type, mAuntResumeTemplate.themeColor, dataSource);
                mAuntDetailNavBarHolder.setScrollView(mMsvRootContainer);
                mAuntDetailNavBarHolder.setShadowNavBar(shadowNavBar);
                mAuntDetailItemHolders.add(mAuntDetailNavBarHolder);
            }
            mSchedulingListHolder = new AuntDetailSchedulingListHolder(type, mAuntResumeTemplate.themeColor, dataSource);
            mAuntDetailItemHolders.add(mSchedulingListHolder);
            mAuntDetailItemHolders.add(mAuntCertificateHolder);
            mAuntDetailTestEvaluationRecordHolder = new AuntDetailWorkExpHolder(type, mAuntResumeTemplate.themeColor, dataSource, AuntDetailWorkExpHolder.ITEM_TYPE_TEST_EVALUATION);
            mAuntDetailItemHolders.add(mAuntDetailTestEvaluationRecordHolder);

            // These sortIndex strings are the values albumOrder lists.
            AuntDetailItemHolder workPhotoHolder = new AuntDetailWorkPhotoHolder(type, mAuntResumeTemplate.themeColor, dataSource);
            workPhotoHolder.sortIndex = "2";
            AuntDetailItemHolder certPhotoHolder = new AuntDetailCertPhotoHolder(type, mAuntResumeTemplate.themeColor, dataSource);
            certPhotoHolder.sortIndex = "1";
            AuntDetailItemHolder insurancePhotoHolder = new AuntDetailInsurancePhotoHolder(type, mAuntResumeTemplate.themeColor, dataSource);
            insurancePhotoHolder.sortIndex = "4";
            AuntDetailItemHolder bodyInspectionPhotoHolder = new AuntDetailBodyInspectionPhotoHolder(type, mAuntResumeTemplate.themeColor, dataSource);
            bodyInspectionPhotoHolder.sortIndex = "5";
            AuntDetailItemHolder confinementMealPhotoHolder = new AuntDetailConfinementMealPhotoHolder(type, mAuntResumeTemplate.themeColor, dataSource);
            confinementMealPhotoHolder.sortIndex = "6";
            AuntDetailItemHolder conceptionPhotoHolder = new AuntDetailConceptionPhotoHolder(type, mAuntResumeTemplate.themeColor, dataSource);
            conceptionPhotoHolder.sortIndex = "7";
            AuntDetailItemHolder foodPhotoHolder = new AuntDetailFoodPhotoHolder(type, mAuntResumeTemplate.themeColor, dataSource);
            foodPhotoHolder.sortIndex = "8";
            AuntDetailItemHolder cookPhotoHolder = new AuntDetailCookPhotoHolder(type, mAuntResumeTemplate.themeColor, dataSource);
            cookPhotoHolder.sortIndex = "9";
            AuntDetailItemHolder customerFeedbackPhotoHolder = new AuntDetailCustomerFeedbackPhotoHolder(type, mAuntResumeTemplate.themeColor, dataSource);
            customerFeedbackPhotoHolder.sortIndex = "10";

            //排序 保底序号 ----
            int photoBaseIndex = Integer.parseInt("1") * 10;
            int baseIndex = Integer.parseInt("6") * 10;

            AuntDetailItemHolder auntBasisInfoHolder = new AuntBasisInfoHolder(type, mAuntResumeTemplate.themeColor, dataSource);
            AuntDetailItemHolder workExpHolder = new AuntDetailWorkExpHolder(type, mAuntResumeTemplate.themeColor, dataSource, AuntDetailWorkExpHolder.ITEM_TYPE_WORK_EXP);
            AuntDetailItemHolder trainExpHolder = new AuntDetailWorkExpHolder(type, mAuntResumeTemplate.themeColor, dataSource, AuntDetailWorkExpHolder.ITEM_TYPE_TRAIN_EXP);
            AuntDetailItemHolder familyMemberHolder = new AuntDetailWorkExpHolder(type, mAuntResumeTemplate.themeColor, dataSource, AuntDetailWorkExpHolder.ITEM_TYPE_FAMILY_MEMBER);
            mAuntDetailClientEvaluateHolder = new AuntDetailWorkExpHolder(type, mAuntResumeTemplate.themeColor, dataSource, AuntDetailWorkExpHolder.ITEM_TYPE_CLIENT_EVALUATE);
            mAuntDetailTeacherEvaluateHolder = new AuntDetailWorkExpHolder(type, mAuntResumeTemplate.themeColor, dataSource, AuntDetailWorkExpHolder.ITEM_TYPE_TEACHER_EVALUATE);

            // T_7 and T_8 drop everything added so far except these five holders. The branch below
            // then appends the shared info, photo and evaluation sections.
            if (type == AuntTemplateTypeEnum.T_7 || type == AuntTemplateTypeEnum.T_8) {
                //T_7、T_8 模板只保留部分模块
                mAuntDetailItemHolders.clear();
                mAuntDetailItemHolders.add(mAuntDetailHeadHolder);
                mAuntDetailItemHolders.add(auntDetailInnerPhotoHolder);
                mAuntDetailItemHolders.add(mAuntSecurityAssuranceHolder);
                mAuntDetailItemHolders.add(mAuntCertificateHolder);
                mAuntDetailItemHolders.add(mSchedulingListHolder);
            }

            if (type == AuntTemplateTypeEnum.T_4 || type == AuntTemplateTypeEnum.T_5 ||
                    type == AuntTemplateTypeEnum.T_6 || type == AuntTemplateTypeEnum.T_7
                    || type == AuntTemplateTypeEnum.T_8) {
                //先展示资料信息，再展示相册
                if (mAuntDetailNavBarHolder != null) {
                    mAuntDetailNavBarHolder.addNavItem("basisInfo", auntBasisInfoHolder);
                }
                mAuntDetailItemHolders.add(auntBasisInfoHolder);
                mAuntDetailItemHolders.add(familyMemberHolder);
                mAuntDetailItemHolders.add(workExpHolder);
                mAuntDetailItemHolders.add(trainExpHolder);
                //测评记录移到资料信息之后
                mAuntDetailItemHolders.remove(mAuntDetailTestEvaluationRecordHolder);
                mAuntDetailItemHolders.add(mAuntDetailTestEvaluationRecordHolder);

                mAuntDetailItemHolders.add(workPhotoHolder);
                if (mAuntDetailNavBarHolder != null) {
                    mAuntDetailNavBarHolder.addNavItem("workPhoto", workPhotoHolder);
                }
                mAuntDetailItemHolders.add(certPhotoHolder);
                mAuntDetailItemHolders.add(insurancePhotoHolder);
                mAuntDetailItemHolders.add(bodyInspectionPhotoHolder);
                mAuntDetailItemHolders.add(confinementMealPhotoHolder);
                mAuntDetailItemHolders.add(conceptionPhotoHolder);
                mAuntDetailItemHolders.add(foodPhotoHolder);
                mAuntDetailItemHolders.add(cookPhotoHolder);
                mAuntDetailItemHolders.add(customerFeedbackPhotoHolder);
                // Ranks 61, 62 and 63 keep health, client and teacher sections in that order after
                // the photos placed by albumOrder.
                mAuntHealthExaminationHolder.mIndex = baseIndex + 1;
                mAuntDetailItemHolders.add(mAuntHealthExaminationHolder);
                mAuntDetailClientEvaluateHolder.mIndex = baseIndex + 2;
                mAuntDetailItemHolders.add(mAuntDetailClientEvaluateHolder);
                mAuntDetailTeacherEvaluateHolder.mIndex = baseIndex + 3;
                mAuntDetailItemHolders.add(mAuntDetailTeacherEvaluateHolder);
            } else {
                //默认方式排序
                mAuntDetailItemHolders.add(workPhotoHolder);
                mAuntDetailItemHolders.add(certPhotoHolder);
                mAuntDetailItemHolders.add(insurancePhotoHolder);
                mAuntDetailItemHolders.add(bodyInspectionPhotoHolder);
                mAuntDetailItemHolders.add(confinementMealPhotoHolder);
                mAuntDetailItemHolders.add(conceptionPhotoHolder);
                mAuntDetailItemHolders.add(foodPhotoHolder);
                mAuntDetailItemHolders.add(cookPhotoHolder);
                mAuntDetailItemHolders.add(customerFeedbackPhotoHolder);

                //后续模块的序号接在最后一个已排序模块之后
                int lastIndex = baseIndex + 1;
                mAuntHealthExaminationHolder.mIndex = lastIndex;
                mAuntDetailItemHolders.add(mAuntHealthExaminationHolder);
                if (type == AuntTemplateTypeEnum.T_2) {
                    auntBasisInfoHolder.mIndex = photoBaseIndex - 1;
                } else {
                    lastIndex = baseIndex + 2;
                    auntBasisInfoHolder.mIndex = lastIndex;
                }
                mAuntDetailItemHolders.add(auntBasisInfoHolder);
                workExpHolder.mIndex = lastIndex + 1;
                mAuntDetailItemHolders.add(workExpHolder);
                trainExpHolder.mIndex = lastIndex + 2;
                mAuntDetailItemHolders.add(trainExpHolder);
                familyMemberHolder.mIndex = lastIndex + 3;
                mAuntDetailItemHolders.add(familyMemberHolder);
                mAuntDetailClientEvaluateHolder.mIndex = lastIndex + 4;
                mAuntDetailItemHolders.add(mAuntDetailClientEvaluateHolder);
                mAuntDetailTeacherEvaluateHolder.mIndex = lastIndex + 5;
                mAuntDetailItemHolders.add(mAuntDetailTeacherEvaluateHolder);
            }
            // Applies albumOrder ranks before the final sort.
            sortPhotoIndex(false);
        }
        // Sorted here unconditionally because sortPhotoIndex only sorts when albumOrder is
        // present.
        Collections.sort(mAuntDetailItemHolders);
        showItemList();
        showAuntAddInfo();

        //非视频面试，显示底部按钮
        if (!requestPageRoute.equalsIgnoreCase("VideoInterview")) {
            // Created once per page and reused when the body is rebuilt, so it keeps the template
            // type and colour it was created with.
            if (mAuntDetailBottomBtnHolder == null) {
                if (mLlBottomBtnContainer.getVisibility() != View.VISIBLE) {
                    mLlBottomBtnContainer.setVisibility(View.VISIBLE);
                }
                mAuntDetailBottomBtnHolder = new AuntDetailBottomBtnHolder(mAuntResumeTemplate.getType(),
                        mAuntResumeTemplate.themeColor, dataSource, pageParam);
                mLlBottomBtnContainer.addView(mAuntDetailBottomBtnHolder.getRootView());
            }
            mAuntDetailBottomBtnHolder.setData(mAuntInfo);
        }
    }

    /**
     * Re-attaches every holder view in list order. Each view is detached from any old parent
     * first, because a view can only have one parent and holder views survive rebuilds.
     */
    private void showItemList() {
        mLlBodyContainer.removeAllViews();
        for (AuntDetailItemHolder itemHolder : mAuntDetailItemHolders) {
            View itemRootView = itemHolder.getRootView();
            UIUtils.removeSelfFromParent(itemRootView);
            mLlBodyContainer.addView(itemRootView);
            itemRootView.setVisibility(itemHolder.checkPreShow() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the "added on ... by shop's user" line. For example, shop "X", user "Y" with
     * addUserState 0 and sourceType "Z" give "date,由X的Y(已离职)录入", then a line break, then "来源Z". An
     * unformattable addTime leaves the date part empty.
     */
    private void showAuntAddInfo() {
        if (mAuntInfo != null) {
            //merge订单，不展示该信息
            if (dataSource == DATA_SOURCE_MERGE_ORDER) {
                return;
            }
            //他人推荐
            if (getPageParamValue(pageParam, "isMergeOrderOtherPeopleRecommendAunt", false)) {
                return;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            String addTime = "";
            try {
                addTime = format.format(new Date(mAuntInfo.addTime));
            } catch (Exception e) {
            }
            String add = addTime + "," +
                    "由" +
                    (TextUtils.isEmpty(mAuntInfo.shopName) ? "" : mAuntInfo.shopName);
            if (!TextUtils.isEmpty(mAuntInfo.addUserName)) {
                String userName = mAuntInfo.addUserName;
                if (mAuntInfo.addUserState != null && mAuntInfo.addUserState == 0) {
                    userName += "(已离职)";
                }
                add += "的" + userName;
            }
            add += "录入";

            if (!TextUtils.isEmpty(mAuntInfo.sourceType) || !TextUtils.isEmpty(mAuntInfo.recommender)) {
                add += "\n";
            }
            if (!TextUtils.isEmpty(mAuntInfo.sourceType)) {
                add += "来源" + mAuntInfo.sourceType;
            }
            if (!TextUtils.isEmpty(mAuntInfo.introductionStudentPhone)) {
                if (!TextUtils.isEmpty(mAuntInfo.sourceType)) {
                    add += "，";
                }
                add += "推荐人" + mAuntInfo.introductionStudentPhone;
            }
            mTvAddAuntInfo.setText(
                    add
            );
            if (mAuntResumeTemplate.getType() == AuntTemplateTypeEnum.T_3) {
                mTvAddAuntInfo.setTextColor(Color.parseColor(mAuntResumeTemplate.themeColor));
            } else if (mAuntResumeTemplate.getType() == AuntTemplateTypeEnum.T_1) {
                mTvAddAuntInfo.setBackgroundColor(Color.WHITE);
            } else if (mAuntResumeTemplate.getType() == AuntTemplateTypeEnum.T_7 || mAuntResumeTemplate.getType() == AuntTemplateTypeEnum.T_8) {
                mTvAddAuntInfo.setTextColor(Color.WHITE);
                mTvAddAuntInfo.setBackgroundColor(Color.TRANSPARENT);
            }
            if (mTvAddAuntInfo.getVisibility() != View.VISIBLE) {
                mTvAddAuntInfo.setVisibility(View.VISIBLE);
            }
            // Also resets the security section to the health-report entry (see
            // showHealthExaminationReport).
            showHealthExaminationReport();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.bm001.arena.basis.R.id.iv_page_back) {
            // In merge-order mode leaving needs feedback first. Otherwise the page closes with no
            // result.
            if (mAuntDetailBottomBtnHolder != null && dataSource == DATA_SOURCE_MERGE_ORDER) {
                mAuntDetailBottomBtnHolder.checkFeedback(this);
            } else {
                colsePage(null);
            }
        } else if (id == R.id.iftv_more) {
            showMoreMenu();
        } else if (id == R.id.iftv_test_evaluation) {
            Map<String, Object> param = new HashMap<>(2);
            param.put("auntId", auntId);
            if (mAuntInfo != null && mAuntInfo.identity != null) {
                param.put("auntName", mAuntInfo.identity.name);
            }
            RNService.open("TestEvaluationAunt", "测评", param);
        } else if (id == R.id.ll_aunt_follow_root) {
            // This row becomes visible only through showAuntFollow, which needs mAuntInfo, so it
            // is set here.
            gotoAuntFollowEvaluate(mAuntInfo, 0);
        }
    }

    /**
     * Opens the follow and evaluation page. tabIndex 0 is used for the follow row and 2 for
     * "简历修改记录". auntInfo must not be null. Empty fields are left out. Nothing opens if the RN
     * service is unavailable.
     */
    public static void gotoAuntFollowEvaluate(AuntInfo auntInfo, int index) {
        Map<String, Object> pageParam = new HashMap<>(5);
        if (!TextUtils.isEmpty(auntInfo.auntHeadPhoto)) {
            pageParam.put("auntHeadPhoto", auntInfo.auntHeadPhoto);
        }
        if (auntInfo.identity != null) {
            if (!TextUtils.isEmpty(auntInfo.identity.name)) {
                pageParam.put("name", auntInfo.identity.name);
            }
            if (!TextUtils.isEmpty(auntInfo.identity.sex)) {
                pageParam.put("sex", auntInfo.identity.sex);
            }
        }
        pageParam.put("auntId", auntInfo.id);
        if (!TextUtils.isEmpty(auntInfo.auntHeadPhoto)) {
            pageParam.put("auntHeadPhoto", auntInfo.auntHeadPhoto);
        }
        if (!TextUtils.isEmpty(auntInfo.phone)) {
            pageParam.put("auntPhone", auntInfo.phone);
        }
        if (!TextUtils.isEmpty(auntInfo.jobStatus)) {
            pageParam.put("jobStatus", auntInfo.jobStatus);
        }
        if (!TextUtils.isEmpty(auntInfo.bizId)) {
            pageParam.put("bizId", auntInfo.bizId);
        }
        if (!TextUtils.isEmpty(auntInfo.bizType)) {
            pageParam.put("bizType", auntInfo.bizType);
        }
        pageParam.put("tabIndex", index);
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            rnService.rouetNeedFirstOpenSkip("AuntFollowEvaluate");
            RNService.open("AuntFollowEvaluate", "跟进评价", pageParam);
        }
    }

    /**
     * Does nothing until the detail has loaded. followFlag 1 is treated as starred. The invitation
     * items fetch a share token first, so getShareUrl has one.
     */
    private void showMoreMenu() {
        if (mAuntInfo == null) {
            return;
        }
        String name = UserInfoServiceProxyImpl.getAuntCallName();
        List<SelectMenuItemData> menuItemDataList = new ArrayList<>(7);
        SelectMenuItemData starredMenuItem = new SelectMenuItemData(mAuntInfo.followFlag == 1 ? "取消收藏" : "收藏",
                mAuntInfo.followFlag == 1 ? "e911" : "e908",
                () -> {
                    handleAuntStarred();
                });
        starredMenuItem.iconColor = mAuntInfo.followFlag == 1 ? "#F74747" : "#FFFFFF";
        menuItemDataList.add(starredMenuItem);
        menuItemDataList.add(new SelectMenuItemData("分享简历快照",
                "e946",
                () -> {
                    handleAuntSnapshot(auntId);
                }));
        menuItemDataList.add(new SelectMenuItemData("简历修改记录",
                "e944",
                () -> {
                    gotoAuntFollowEvaluate(mAuntInfo, 2);
                }));
        menuItemDataList.add(new SelectMenuItemData("更改上户状态",
                "e945",
                () -> {
                    handleSelectState();
                }));
        //删除权限
        if (mDeleteAuntRule) {
            menuItemDataList.add(new SelectMenuItemData("删除" + name,
                    "e92b",
                    () -> {
                        handleAuntDelete();
                    }));
        }
        menuItemDataList.add(new SelectMenuItemData("微信邀请修改",
                "e67d",
                () -> {
                    createShareUrl(() -> {
                        handleWechatInvitation(name);
                    });
                }));

        menuItemDataList.add(new SelectMenuItemData("短信邀请修改",
                "e67a",
                () -> {
                    createShareUrl(() -> {
                        handleMessageInvitation(name);
                    });
                }));
        ChooseSupportHelper.showPopupMenu(menuItemDataList, 0, 30);
    }

    /**
     * Addresses the aunt by the first character of her name. The long URL is shortened before it
     * goes into the SMS body. A failure to start an SMS app is ignored.
     */
    private void handleMessageInvitation(String name) {
        UIUtils.showToastLong("链接有效期24小时，赶紧联系" + (mAuntInfo.identity != null &&
                !TextUtils.isEmpty(mAuntInfo.identity.name) ? mAuntInfo.identity.name.substring(0, 1) : "") + name + "抓紧修改吧");
        String shareContent = getShareContent();
        String shareUrl = getShareUrl();
        H5RouteHelper.getInstance().createShortUrl(shareUrl, shortUrl -> {
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
            intent.putExtra("sms_body", shareContent + shortUrl);
            try {
                ArenaBaseActivity.getForegroundActivity().startActivity(intent);
            } catch (Exception e) {
            }
        });
    }


    /**
     * The token is fetched once per page and reused. runnable is posted to the main thread after a
     * successful fetch.
     */
    private void createShareUrl(Runnable runnable) {
        if (!TextUtils.isEmpty(mShareTempToken)) {
            runnable.run();
        } else {
            Map<String, Object> param = new HashMap<>(2);
            param.put("id", auntId);
            BizNetworkHelp.getInstance().postAsyncHttp("/b/aunt/createShareToken", param, new BizNetworkHelp.HttpCallBack() {
                @Override
                public void onSuccess(SimpleResponseData data) {
                    if (data != null && data.isSuccess()) {
                        mShareTempToken = (String) data.data;
                        if (runnable != null) {
                            UIUtils.runInMainThread(runnable);
                        }
                    } else {
                        UIUtils.showToastShort(data.msg);
                    }
                }

                @Override
                public void onFailure() {
                    UIUtils.showToastShort("操作失败，请重试");
                }
            });
        }
    }

    /**
     * Builds the share URL right away and shares it to WeChat 500 ms after the toast. The share is
     * started from the foreground activity.
     */
    private void handleWechatInvitation(String name) {
        String auntName = mAuntInfo.identity != null &&
                !TextUtils.isEmpty(mAuntInfo.identity.name) ?
                mAuntInfo.identity.name.substring(0, 1) : "";
        UIUtils.showToastLong("链接有效期24小时，赶紧联系" + auntName + name + "抓紧修改吧");
        String shareUrl = getShareUrl();
        String auntAvatar = AuntListItemHolder.getAuntAvatar(mAuntInfo);
        UIUtils.postDelayed(() -> {
            String title = auntName + name + "完善你的简历，更快找到好工作";
            String shareContent = getShareContent();
            UMShareHandler UMShareHandler = new UMShareHandler(ArenaBaseActivity.getForegroundActivity());
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(title);
            shareInfo.setContent(shareContent);
            shareInfo.setImage(auntAvatar);
            shareInfo.setUrl(shareUrl);
            UMShareHandler.sharedURL(SHARE_MEDIA.WEIXIN.name(), shareInfo, false);
        }, 500);
    }

    /**
     * Falls back to the current shop's name when the aunt has no shopName.
     */
    private String getShareContent() {
        String shopName = mAuntInfo.shopName;
        MainShop shopInfo = UserInfoServiceProxyImpl.getShopInfo();
        if (TextUtils.isEmpty(shopName) && shopInfo != null) {
            shopName = shopInfo.name;
        }
        JZJUserInfo userInfo = UserInfoServiceProxyImpl.getUserInfo();
        return "我是" + shopName + (userInfo != null ? userInfo.name : "") + "，点击链接修改完善你的简历，快速帮你上户。";
    }

    /**
     * The H5 route is concatenated directly with "auntId=", so it must already end where a query
     * parameter can start. token is mShareTempToken, which callers fill through createShareUrl.
     */
    private String getShareUrl() {
        MainShop shopInfo = UserInfoServiceProxyImpl.getShopInfo();
        return H5RouteHelper.getInstance().getH5Route("auntResume") +
                "auntId=" + auntId +
                "&companyId=" + ConfigConstant.getInstance().mCompanyId +
                "&source=app" +
                "&shareUid=" + UserInfoServiceProxyImpl.getUserId() +
                "&showShopInfo=true" +
                "&shopCode=" + (shopInfo != null ? shopInfo.id : "") +
                "&token=" + mShareTempToken;
    }

    private void handleAuntDelete() {
        MessageManager.showDialog(0, "提示", "确定要删除此家政员数据吗？删除该数据后将无法恢复，并且会带来无法预知的风险", new MyRunnable() {
            @Override
            public void run() {
                deleteAunt();
            }
        }, "确定", true, null, "取消");
    }

    private void deleteAunt() {
        Map<String, Object> param = new HashMap<>(2);
        param.put("id", auntId);
        // Pairs this URL with the "/jzj/AuntEdit" key that checkDataModify tests on resume. It is
        // registered before the request is sent.
        BusDataOperationHandler.getInstance().addCheckDataModifyUrl("/jzj/AuntEdit", "/b/aunt/delAunt");
        BizNetworkHelp.getInstance().postAsyncHttp("/b/aunt/delAunt", param, new BizNetworkHelp.HttpCallBack() {
            @Override
            public void onSuccess(SimpleResponseData data) {
                if (data != null && data.isSuccess()) {
                    UIUtils.showToastShort("删除成功");
                    // Closes after 1 s so the success toast is seen.
                    UIUtils.postDelayed(() -> {
                        finish();
                    }, 1000);
                } else {
                    UIUtils.showToastShort(data.msg);
                }
            }

            @Override
            public void onFailure() {
                UIUtils.showToastShort("操作失败，请重试");
            }
        });
    }

    /**
     * The options come from the config preloaded in initData. The current jobStatus is
     * preselected.
     */
    private void handleSelectState() {
        AuntFormCommonOptionType auntFormCommonOptionType = AuntEditFormDataConfigHelper.mAuntFormCommonOptionType;
        if (auntFormCommonOptionType == null) {
            return;
        }
        List<String> jobStatusList = new ArrayList<>(auntFormCommonOptionType.jobStatusList.size());
        for (AuntFormCommonOptionTypeItem commonOptionTypeItem : auntFormCommonOptionType.jobStatusList) {
            jobStatusList.add(commonOptionTypeItem.text);
        }
        ChooseSupportHelper.showPickerBySingle("上户状态选择",
                mAuntInfo.jobStatus, jobStatusList.toArray(new String[jobStatusList.size()]), new IChooseSingleDataCallback() {

                    @Override
                    public void selected(String s) {
                        handleStateChange(s);
                    }
                });


    }

    private void handleStateChange(String value) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("id", auntId);
        param.put("jobStatus", value);
        BusDataOperationHandler.getInstance().addCheckDataModifyUrl("/jzj/AuntEdit", "/b/aunt/saveAuntSkills");
        BizNetworkHelp.getInstance().postAsyncHttp("/b/aunt/saveAuntSkills",
                param, new BizNetworkHelp.HttpCallBack() {
                    @Override
                    public void onSuccess(SimpleResponseData data) {
                        if (data != null && data.isSuccess()) {
                            // The local state changes only after the server accepts, and only the
                            // head section shows job status here.
                            mAuntInfo.jobStatus = value;
                            UIUtils.showToastShort("更新成功");
                            UIUtils.runInMainThread(() -> {
                                if (mAuntDetailHeadHolder != null) {
                                    mAuntDetailHeadHolder.setData(mAuntInfo);
                                }
                            });
                        } else {
                            UIUtils.showToastShort(data.msg);
                        }
                    }

                    @Override
                    public void onFailure() {
                        UIUtils.showToastShort("操作失败，请重试");
                    }
                });
    }

    public static void handleAuntSnapshot(String auntId) {
        MessageManager.showDialog(0, "温馨提示",
                "家政员快照分享，即每次分享时，都会以当时的家政员信息保存成一个简历，在软件中再次修改家政员信息后，该简历内容不会随之更新。",
                new MyRunnable() {
                    @Override
                    public void run() {
                        // 编辑家政员界面
                        ARouter.getInstance().build("/jzj/AuntEdit")
                                .withString("auntId", auntId)
                                .withInt("operationType", 3)
                                .navigation();
                    }
                },
                "我知道了", true, null, "取消");
    }

    private void handleAuntStarred() {
        Map<String, Object> param = new HashMap<>(2);
        param.put("id", auntId);
        // Toggles between 1 and 0. The toast below still reads the old flag, because mAuntInfo is
        // updated only by the re-query that follows.
        param.put("followFlag", (mAuntInfo.followFlag == 1 ? 0 : 1));
        BusDataOperationHandler.getInstance().addCheckDataModifyUrl("/jzj/AuntEdit", "/b/aunt/updateFollow");
        BizNetworkHelp.getInstance().postAsyncHttp("/b/aunt/updateFollow", param,
                new BizNetworkHelp.HttpCallBack() {
                    @Override
                    public void onSuccess(SimpleResponseData data) {
                        if (data != null && data.isSuccess()) {
                            UIUtils.showToastShort((mAuntInfo.followFlag == 1 ? "取消收藏成功" : "收藏成功"));
                            queryAuntDetail(false, false);
                        } else {
                            UIUtils.showToastShort(data.msg);
                        }
                    }

                    @Override
                    public void onFailure() {
                        UIUtils.showToastShort("操作失败，请重试");
                    }
                });
    }

    /**
     * Loads up to 1000 schedule entries for the current month. month is treated as zero-based and
     * formatted with a leading zero below 9: a value of 2 is sent as "03", while 10 is sent as 11.
     */
    private void queryAuntSchedulingList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("auntId", auntId);
            jsonObject.put("pageNum", 0);
            jsonObject.put("pageSize", 1000);
            Date date = new Date();
            jsonObject.put("year", DateUtil.getYear(date));
            int month = DateUtil.getMonth(date);
            jsonObject.put("month", month < 9 ? ("0" + (month + 1)) : (month + 1));
            RetrofitServiceManager.getInstance().create(IAuntApiService.class)
                    .queryAuntSchedulingList(RetrofitServiceManager.getInstance().getRequestBodyByJsonString(jsonObject.toJSONString()))
                    .subscribeOn(Schedulers.io())
                    .map(new Function<NetBaseResponse<NetBaseResponseData<AuntSchedulingData>>, List<AuntSchedulingViewData>>() {
                        @Override
                        public List<AuntSchedulingViewData> apply(NetBaseResponse<NetBaseResponseData<AuntSchedulingData>> response) throws Exception {
                            if (response != null && response.data != null &&
                                    response.data.dataList != null) {
                                if (mSchedulingListHolder != null) {
                                    mSchedulingListHolder.calculate(response.data.dataList);
                                }
                            }
                            return new ArrayList<>(0);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<AuntSchedulingViewData>>() {
                        @Override
                        public void accept(List<AuntSchedulingViewData> days) throws Exception {
                            if (mSchedulingListHolder != null) {
                                mSchedulingListHolder.show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in merge-order mode once data has loaded, even when no bottom holder
        // exists to run the feedback check.
        if (keyCode == KeyEvent.KEYCODE_BACK && dataSource == DATA_SOURCE_MERGE_ORDER && mAuntInfo != null) {
            if (mAuntDetailBottomBtnHolder != null) {
                mAuntDetailBottomBtnHolder.checkFeedback(this);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Acts only when the foreground activity is an AuntDetailActivity. A result is set only for a
     * non-empty requestParam.
     */
    public static void colsePage(String requestParam) {
        Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
        if (foregroundActivity instanceof AuntDetailActivity) {
            if (!TextUtils.isEmpty(requestParam)) {
                Intent intent = new Intent();
                intent.putExtra("requestParam", requestParam == null ? "" : requestParam);
                foregroundActivity.setResult(Activity.RESULT_OK, intent);
            }
            foregroundActivity.finish();
        }
    }

    /**
     * The cast is unchecked. A stored value of another type fails where the result is used, not
     * here. A present key mapped to null returns null, not the default.
     */
    public static <T> T getPageParamValue(Map<String, Object> pageParam, String key, T defaultValue) {
        Object value;
        if (pageParam != null && pageParam.containsKey(key)) {
            value = pageParam.get(key);
            return (T) value;
        }
        return defaultValue;
    }

    /**
     * Only "体检报告" is handled. A computed position of 0 means no scroll, including for a section at
     * the top of the container.
     */
    public void scrollTo(String index) {
        int scrollY = 0;
        if ("体检报告".equals(index)) {
            scrollY = mAuntHealthExaminationHolder.mHolderRootView.getTop();
        }
        if (scrollY != 0) {
            mMsvRootContainer.scrollTo(0, scrollY);
        }
    }

}
