package com.bm001.arena.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bm001.arena.R;
import com.bm001.arena.adapter.MicroAppListAdapter;
import com.bm001.arena.adapter.SwitchStoreAdapter;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.db.UserManager;
import com.bm001.arena.domain.model.AuthState;
import com.bm001.arena.domain.model.CommerceDetail;
import com.bm001.arena.domain.model.CompanyAuth;
import com.bm001.arena.domain.model.CompanyDetail;
import com.bm001.arena.domain.model.IdcardAuth;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.domain.model.MicroAppBean;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.AuthStateResponse;
import com.bm001.arena.domain.reponse.CommerceResponse;
import com.bm001.arena.domain.reponse.CompanyListResponse;
import com.bm001.arena.domain.reponse.MainShopResponse;
import com.bm001.arena.domain.reponse.MicroAppResponse;
import com.bm001.arena.domain.reponse.ShopListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.AuthSuccessActivity;
import com.bm001.arena.ui.activity.commonhome.CompanyAuthActivity;
import com.bm001.arena.ui.activity.commonhome.PersonAuthActivity;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.util.DensityUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.MyClassicsHeader;
import com.bm001.arena.widget.ScrollGridLayoutManager;
import com.bm001.arena.widget.stepview.HorizontalStepView;
import com.bm001.arena.widget.stepview.bean.StepBean;
import com.bm001.corelibs.base.BaseLazyFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MyBusinessFragment extends BaseLazyFragment {

    @BindView(R.id.business_logo)
    ImageView businessLogo;
    @BindView(R.id.business_store_name)
    TextView bisStoreName;// 店铺名称
    @BindView(R.id.yday_transact)
    TextView ydayTransact; // 昨日成交
    @BindView(R.id.yday_new_cuser_num)
    TextView ydayNewCuserNum;// 客户数量
    @BindView(R.id.yday_new_aunt_num)
    TextView ydayNewAuntNum; // 阿姨
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.business_micro_app)
    RecyclerView businessMicroApp;
    @BindView(R.id.frame_bottom)
    RelativeLayout frameBottom;

    private MainShop mainShop = new MainShop();
    private List<MainShop> shotList = new ArrayList<>();
    private CommerceDetail commerceDetail;
    private UserInfo userInfo;

    private RecyclerView switchStoreRV;
    private SwitchStoreAdapter switchStoreAdapter;

    private MicroAppListAdapter microAppAdapter;
    Unbinder unbinder;
    private Dialog shopListDialog;
    @BindView(R.id.viewStub_auth)
    ViewStub viewStubAuth;

    private View stepViewContainer;
    private HorizontalStepView authStepView;
    private TextView btnAuthStatus;

    private AuthState authState;
    private float lastSlidingX;
    private AnimatorSet animatorSet;
    private boolean slidedTop;
    private boolean hasCompany;

    @BindView(R.id.iv_auth_logo)
    IconFontTextView ivCompanyAuth;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_business, container, false);
        // The retained instance keeps the fields, such as authState and lastSlidingX,
        // across configuration changes, while the views are re-bound.
        setRetainInstance(true);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setRefreshHeader(new MyClassicsHeader(getContext()));
        mRefreshLayout.setEnableLoadmore(false);// 是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                fetchData();
            }
        });
        initBusinessMicroApp();
    }

    @Override
    public void fetchData() {
        userInfo = AppConfig.getUserInfo();
        queryMainShop();// 查询主店铺信息
        queryCommerceInfo();// 查询统计
        getMicroAppsInfo();//查询微应用列表
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume after the first lazy load, so returning from auth or edit
        // screens shows the updated state.
        if (isDataInitiated) {
            fetchData();
        }
    }

    @OnClick(R.id.business_switch_store)
    void onSwitchStoreClick(View view) {
        queryShopList(view);
    }

    @OnClick(R.id.business_logo)
    void onBusinessLogoClick() {
        Dispatcher.getInstance().dispatcher(mActivity, "StoreManage", "店铺管理");
    }

    @OnClick(R.id.business_store_name)
    void onBusinessStoreClick() {
        Dispatcher.getInstance().dispatcher(mActivity, "StoreManage", "店铺管理");
    }

    @OnClick(R.id.layout_manage_aunt)
    public void onLayoutAuntClicked() {
        Dispatcher.getInstance().dispatcher(mActivity, "simple-aunt-manage", "管理阿姨");
    }

    @OnClick(R.id.layout_manage_customer)
    public void onLayoutCustomerClicked() {
        Dispatcher.getInstance().dispatcher(mActivity, "customerManageSimple", "管理客户");
    }

    private void initBusinessMicroApp() {
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(getContext(), 4);
        gridLayoutManager.setScrollEnabled(false);
        microAppAdapter = new MicroAppListAdapter();
        businessMicroApp.setLayoutManager(gridLayoutManager);
        businessMicroApp.setAdapter(microAppAdapter);
    }

    /**
     * Loads the main shop, then branches. If it has a company code, the company auth state is
     * queried. Otherwise all companies are checked so the auth button can choose between add and
     * relate.
     */
    public void queryMainShop() {// 查询主店铺信息
        String url = Constant.SERVER_FW_URL + "/commerce/queryShop";
        HashMap<String, Object> params = new HashMap<String, Object>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        MainShopResponse res = GsonHelper.getInstance().fromJson(obj.toString(), MainShopResponse.class);
                        if ("ok".equals(res.getResult())) {
                            // res.getData() may be null. showMainShop then only ends the refresh,
                            // and the branch below counts companies.
                            mainShop = res.getData();
                            UserManager.setUserMainShop(mainShop);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showMainShop();
                                    // Auth state needs a company code, so shops with no company
                                    // fall back to counting companies.
                                    if (mainShop != null && StrUtils.isNotNull(mainShop.getCompanyCode())) {
                                        getCompanyAuthState();
                                    } else {
                                        queryAllCompany();
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
                                    // A non-ok result means the user has no shop. This shows a
                                    // placeholder logo and name, and starts the auth flow at its
                                    // first step.
                                    Glide.with(mActivity).load("https://images.example/frame/defaultqy.png").apply(options).into(businessLogo);
                                    bisStoreName.setText("暂无店铺"); // 店铺名称
                                    // 获取0 == companyDataState进入
                                    initAuthStep(null);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        String error = obj.toString();
                        LogUtils.e(error);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshLayout.finishRefresh();
                            }
                        });
                    }
                }

        );
    }

    public void queryCommerceInfo() {// 查询统计
        String url = Constant.SERVER_FW_URL + "/commerce/queryDetail";
        HashMap<String, Object> params = new HashMap<String, Object>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        CommerceResponse res = GsonHelper.getInstance().fromJson(obj.toString(), CommerceResponse.class);
                        if ("ok".equals(res.getResult())) {
                            commerceDetail = res.getData();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCommerceDetail();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        String error = obj.toString();
                        LogUtils.e(error);
                    }
                }
        );
    }

    public void getMicroAppsInfo() {
        String url = Constant.SERVER_FW_URL + "/app/queryList";
        HashMap<String, Object> params = new HashMap<String, Object>();
        LogUtils.v("url====>" + url);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                LogUtils.v("obj====>" + obj);
                MicroAppResponse res = GsonHelper.getInstance().fromJson(obj.toString(), MicroAppResponse.class);
                if ("ok".equals(res.getResult())) {
                    List<MicroAppBean> microAppBeans = res.getData().getDataList();
                    // Copied so the list handed to the adapter is separate from the parsed
                    // response.
                    final ArrayList<MicroAppBean> microAppList = new ArrayList<MicroAppBean>(microAppBeans);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The refresh is finished here, in showMainShop, in
                            // showCommerceDetail and when the main shop query fails. Whichever
                            // response arrives first ends the spinner.
                            mRefreshLayout.finishRefresh();
                            // An empty list leaves the previous grid in place rather than clearing
                            // it.
                            if (microAppList.size() > 0) {
                                microAppAdapter.setGridData(microAppList);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * 查询全部公司
     */
    private void queryAllCompany() {
        String url = Constant.SERVER_FW_URL + "/company/queryList";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final CompanyListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), CompanyListResponse.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (res.getResult() != null && "ok".equals(res.getResult())) {
                            List<CompanyDetail> companyList = res.getData().getDataList();
                            // A null list counts the same as an empty one.
                            hasCompany = companyList != null && companyList.size() > 0;
                        } else {
                            hasCompany = false;
                        }
                        initAuthStep(null);
                    }
                });
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * Uses a GET on SERVER_URL, unlike the POSTs to SERVER_FW_URL. A non-ok result maps to an
     * empty AuthState, which is shown as the first step.
     */
    private void getCompanyAuthState() {
        String url = Constant.SERVER_URL + "/beetle/auth/queryCompanyAuthState";
        HashMap<String, String> params = new HashMap<>();
        params.put("shopCode", mainShop.getShopCode());
        params.put("companyCode", mainShop.getCompanyCode());
        params.put("userCode", userInfo.getUserId());
        BizNetworkHelp.getInstance().getAsyncHttpToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final AuthStateResponse res = GsonHelper.getInstance().fromJson(obj.toString(), AuthStateResponse.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null check guards against a missing result field before equals is
                        // called.
                        if (res.getResult() != null && res.getResult().equals("ok")) {
                            initAuthStep(res.getData());
                        } else {
                            initAuthStep(new AuthState());
                        }
                    }
                });

            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * After the server switches shops, the dialog is dismissed whatever the result. The fragment's
     * data is reloaded only on ok.
     */
    private void switchShopAndRefresh(MainShop shop) {
        String url = Constant.SERVER_URL + "/jwt/shop/switchShop";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("shopCode", shop.getShopCode());
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        ShopListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), ShopListResponse.class);
                        // The dismiss happens on the network callback thread, before any
                        // runOnUiThread hop.
                        if (shopListDialog != null) {
                            shopListDialog.dismiss();
                        }
                        if ("ok".equals(res.getResult())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    queryMainShop();// 查询店铺信息
                                    queryCommerceInfo();// 查询统计
                                    getMicroAppsInfo();//查询微应用列表
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        String error = obj.toString();
                        LogUtils.e(error);
                    }
                }
        );
    }

    public void queryShopList(final View objView) {// 查询店铺列表
        String url = Constant.SERVER_FW_URL + "/commerce/queryShopList";
        HashMap<String, Object> params = new HashMap<String, Object>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        ShopListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), ShopListResponse.class);
                        if ("ok".equals(res.getResult())) {
                            shotList = res.getData().getDataList();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 显示店铺列表选择
                                    showShopListDialog(objView, R.layout.dialog_switch_store, shotList);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        String error = obj.toString();
                        LogUtils.e(error);
                    }
                }
        );
    }

    /**
     * The logo falls back from the shop logo, to the parent shop logo, to the company logo, and
     * then to a default image when all are empty.
     */
    private void showMainShop() {
        if (mainShop == null) {
            mRefreshLayout.finishRefresh();
            return;
        }
        String destLogo = mainShop.getLogoUrl();
        if (StrUtils.isNull(destLogo)) {
            destLogo = mainShop.getSuperShopLogo();
        }
        if (StrUtils.isNull(destLogo)) {
            destLogo = mainShop.getCompanyLogo();
        }

        mRefreshLayout.finishRefresh();
        RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
        Glide.with(this).load(StrUtils.replaceOssImgNullWith(destLogo, "https://images.example/frame/defaultfirm.png")).apply(options).into(businessLogo);
        bisStoreName.setText(mainShop.getShopName()); // 店铺名称
    }

    private void showCommerceDetail() {
        ydayTransact.setText(convertNumber(commerceDetail.getTotalPrice())); // 昨日成交
        ydayNewAuntNum.setText(convertNumber(commerceDetail.getNewAuntCount()));// 阿姨
        ydayNewCuserNum.setText(convertNumber(commerceDetail.getNewCuserCount()));// 客户数
        BigDecimal tmp = new BigDecimal(10000);
        // Transactions above 10000 get a 24sp text size. Smaller values keep the size from the
        // layout, which is not reset on later refreshes.
        if (commerceDetail.getTotalPrice() != null && tmp.compareTo(commerceDetail.getTotalPrice()) < 0) {
            ydayTransact.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }

        mRefreshLayout.finishRefresh();
        if (commerceDetail.getAvePrice() != null && tmp.compareTo(commerceDetail.getAvePrice()) < 0) {
        }
    }

    /**
     * Shows the step view while authentication is incomplete. Once the last step is reached, it
     * collapses the step view into the auth icon. A null authState is treated as an empty
     * AuthState, so every step counts as not done.
     */
    private void initAuthStep(AuthState authState) {
        if (authState == null) authState = new AuthState();
        this.authState = authState;
        String[] arrayTexts = getResources().getStringArray(R.array.company_auth_array);
        List<StepBean> stepBeanList = authState.getAuthSteps(arrayTexts);
        int currentPosition = authState.getCompletePosition(stepBeanList);

        // The last array entry means fully complete. Any earlier position keeps the step view
        // shown, and its label is used as the button text.
        if (currentPosition < arrayTexts.length - 1) {
            // A ViewStub can only be inflated once, so the inflated container is kept and reused
            // on later calls.
            if (stepViewContainer == null) {
                stepViewContainer = viewStubAuth.inflate();
                authStepView = (HorizontalStepView) stepViewContainer.findViewById(R.id.step_view);
                btnAuthStatus = (TextView) stepViewContainer.findViewById(R.id.btn_auth_status);
                btnAuthStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAuthStateClick();
                    }
                });
            } else if (slidedTop) {
                stepViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation(stepViewContainer, lastSlidingX, bisStoreName.getY(), false);
                    }
                });
            }
            // authStepView and btnAuthStatus are non-null here because this branch runs only after
            // the stub has been inflated.
            ivCompanyAuth.setVisibility(View.GONE);
            authStepView.setStepViewTexts(stepBeanList);
            btnAuthStatus.setText(arrayTexts[currentPosition] + " >");
        } else {
            // 获取认证中状态时
            if (stepViewContainer != null && ivCompanyAuth.getVisibility() != View.VISIBLE) {

                // post() defers the work until after layout, so bisStoreName.getX() and getY()
                // return real positions.
                ivCompanyAuth.post(new Runnable() {
                    @Override
                    public void run() {
                        // The X is remembered so the reverse animation can return to the same
                        // place if authentication later becomes incomplete.
                        lastSlidingX = bisStoreName.getX();
                        startAnimation(stepViewContainer, lastSlidingX, bisStoreName.getY(), true);
                    }
                });
            } else {
                ivCompanyAuth.setVisibility(View.VISIBLE);
            }
        }
    }

    private void jumpToModifyCompany() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("targetCompanyCode", mainShop.getCompanyCode());
        params.put("currentUserCode", userInfo.getUserId());
        params.put("toAssignRoute", "CreateCompany");
        Dispatcher.getInstance().dispatcher(mActivity, "CompanyHome", params, "编辑企业");
    }

    private void jumpToAddCompany() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentUserCode", userInfo.getUserId());
        params.put("toAssignRoute", "CreateCompany");
        Dispatcher.getInstance().dispatcher(mActivity, "CompanyHome", params, "新增企业");
    }

    /**
     * 认证流程
     */
    private void onAuthStateClick() {
        // Checks run in a fixed order: company data first, then company auth, then personal
        // real-name auth. The first unfinished stage picks the screen to open. States 2 and 3 open
        // the result page instead of starting a new flow.
        if (authState.companyDataState == 0) {
            // 如果有店铺并且有绑定企业进入编辑
            if (mainShop != null && StrUtils.isNotNull(mainShop.getCompanyCode())) {
                jumpToModifyCompany();
                // 如果没有添加过企业
            } else if (!hasCompany) {
                jumpToAddCompany();
            } else {
                // 没有关联企业  获取0 == companyDataState进入
                // 有关联多家企业 有多店铺 没有关联店铺 获取0 == companyDataState进入
                HashMap<String, Object> params = new HashMap<>();
                params.put("currentUserCode", userInfo.getUserId());
                params.put("shopCode", mainShop.getShopCode());
                params.put("toAssignRoute", "RelateCompany");
                Dispatcher.getInstance().dispatcher(mActivity, "CompanyHome", params, "店铺管理");
            }
        } else if (authState.companyAuthState == 0) {
            CompanyAuthActivity.actionStart(mActivity, mainShop.getCompanyCode());
        } else if (authState.companyAuthState == 2 || authState.companyAuthState == 3) {
            CompanyAuthActivity.getAuthResult(mainShop.getCompanyCode(), new CompanyAuthActivity.CallBack() {
                @Override
                public void onSuccess(CompanyAuth companyAuth) {
                    AuthSuccessActivity.actionStart(mActivity, AuthSuccessActivity.SuccessType.Company, companyAuth);
                }

                @Override
                public void onFail() {

                }
            });
        } else if (authState.realAuthState == 0) {
            PersonAuthActivity.getPersonAuthResult(new PersonAuthActivity.CallBack() {
                @Override
                public void onSuccess(IdcardAuth idcardAuth) {
                    // 没有认证过或本人刷脸认证
                    if (idcardAuth == null) {
                        PersonAuthActivity.actionStart(mActivity, idcardAuth);
                    } else if (idcardAuth.state == 0 && idcardAuth.authSelfFlag == 1) {
                        PersonAuthActivity.actionStart(mActivity, idcardAuth);
                    } else {
                        AuthSuccessActivity.actionStart(mActivity, AuthSuccessActivity.SuccessType.Person, idcardAuth);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        } else if (authState.realAuthState == 2 || authState.realAuthState == 3) {
            PersonAuthActivity.getPersonAuthResult(new PersonAuthActivity.CallBack() {
                @Override
                public void onSuccess(IdcardAuth idcardAuth) {
                    AuthSuccessActivity.actionStart(mActivity, AuthSuccessActivity.SuccessType.Person, idcardAuth);
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * 显示店铺切换列表
     */
    private void showShopListDialog(View view, int layout, List<MainShop> shopList) {
        shopListDialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(mActivity).inflate(layout, null);
        switchStoreRV = (RecyclerView) inflate.findViewById(R.id.dialog_switch_store_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        switchStoreRV.setLayoutManager(layoutManager);

        // 排序
        Collections.sort(shopList, new Comparator<MainShop>() {
            @Override
            public int compare(MainShop o1, MainShop o2) {

                return o1.getShopType() - o2.getShopType();
            }
        });
        // The current mainShop is passed so the adapter can tell which shop is active.
        switchStoreAdapter = new SwitchStoreAdapter(mActivity, shopList, mainShop);
        switchStoreAdapter.setClickCallback(new SwitchStoreAdapter.ClickCallback() {
            @Override
            public void processSwitchShop(MainShop shop) {
                switchShopAndRefresh(shop);
            }
        });
        switchStoreRV.setAdapter(switchStoreAdapter);
        shopListDialog.setContentView(inflate);
        Window dialogWindow = shopListDialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The dialog's top is anchored at the clicked view's screen Y, and Gravity.TOP makes lp.y
        // an offset from the top.
        lp.y = location[1]; // 新位置Y坐标
        lp.height = ScreenUtils.dip2px(mActivity, 175);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        shopListDialog.show();
    }

    /**
     * Slides and scales the auth step container toward (endX, endY) together with the bottom
     * frame. complete = true shrinks the container into the store-name position (scale 1 to 0) and
     * lifts frameBottom by the container height plus 10dp. complete = false grows it back (scale 0
     * to 1) and moves it by the negated offset. frameBottom's end value is 0 in that case.
     */
    private void startAnimation(final View view, float endX, float endY, final boolean complete) {

        // The offset is measured from the view's current layout X and Y, not from its translation.
        // With endX = 40 and view.getX() = 100, offsetX is -60.
        float offsetX = endX - view.getX();
        float offsetY = endY - view.getY();
        LogUtils.v("endX==>" + endX + ";  endY==>" + endY + ";  view.getX()==>" + view.getX() + ";  view.getY()==>" + view.getY());
        // This is how far frameBottom rises to fill the space the step view leaves. With a 120px
        // container and 10dp at 3x density (30px), it is -150px.
        float bottomSlideY = stepViewContainer.getHeight() + DensityUtils.dp2px(mActivity, 10);

        float xStartVal = complete ? 0 : 0;
        float yStartVal = complete ? 0 : 0;
        // On the reverse run, the translation goes from 0 to the negated offset. It is not
        // animated back from the shrunken position.
        float xEndVal = complete ? offsetX : -offsetX;
        float yEndVal = complete ? offsetY : -offsetY;
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", xStartVal, xEndVal);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", yStartVal, yEndVal);
        ObjectAnimator bottomTranslationY = ObjectAnimator.ofFloat(frameBottom, "translationY", 0, complete ? -bottomSlideY : 0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", complete ? 1 : 0 , complete ? 0 : 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", complete ? 1 : 0, complete ? 0 : 1);


        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX,scaleY,translationX, translationY, bottomTranslationY);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // slidedTop is only updated when the animation ends. A call to initAuthStep while
                // the animation is still running sees the old value.
                slidedTop = complete;
                // INVISIBLE rather than GONE keeps the icon's layout slot during the reverse
                // slide. A later initAuthStep still reads it as not VISIBLE.
                ivCompanyAuth.setVisibility(complete ? View.VISIBLE : View.INVISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * String.valueOf(null) gives "null", and replaceNullWith is relied on to turn that into "0".
     */
    private String convertNumber(Number number) {
        return StrUtils.replaceNullWith(String.valueOf(number), "0");
    }

    /**
     * Posts to the UI thread only while the host activity exists and is not finishing. Otherwise
     * the callback is dropped silently.
     */
    private void runOnUiThread(Runnable runnable) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(runnable);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animation is cancelled before unbinding. Cancel still calls onAnimationEnd, which
        // touches ivCompanyAuth, so it must happen while the views are still bound.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        unbinder.unbind();
        stepViewContainer = null;
        authStepView = null;
        btnAuthStatus = null;
        slidedTop = false;
    }
}
