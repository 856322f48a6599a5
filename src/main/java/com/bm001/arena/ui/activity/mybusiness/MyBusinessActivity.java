package com.bm001.arena.ui.activity.mybusiness;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.library.Controller;
import com.app.hubert.library.HighLight;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.app.hubert.library.OnPageChangedListener;
import com.bm001.arena.CustomApplication;
import com.bm001.arena.R;
import com.bm001.arena.adapter.MicroAppListAdapter;
import com.bm001.arena.adapter.SwitchRoleAdapter;
import com.bm001.arena.adapter.SwitchStoreAdapter;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.MainBaseActivity;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.bean.SwitchRoleBean;
import com.bm001.arena.domain.event.UnReadNumEvent;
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
import com.bm001.arena.network.neteaseim.NiInitManager;
import com.bm001.arena.ui.activity.commonhome.AuthSuccessActivity;
import com.bm001.arena.ui.activity.commonhome.CompanyAuthActivity;
import com.bm001.arena.ui.activity.commonhome.PersonAuthActivity;
import com.bm001.arena.ui.activity.msg.PersonMsgActivity;
import com.bm001.arena.ui.activity.mycontact.MyContactsActivity;
import com.bm001.arena.ui.activity.tabmain.TabContactActivity;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.util.DensityUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.ScrollGridLayoutManager;
import com.bm001.arena.widget.stepview.HorizontalStepView;
import com.bm001.arena.widget.stepview.bean.StepBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.internal.LinkedTreeMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBusinessActivity extends MainBaseActivity implements View.OnClickListener {

    @BindView(R.id.business_logo)
    ImageView businessLogo;
    @BindView(R.id.business_micro_app)
    RecyclerView businessMicroApp;
    @BindView(R.id.trade_num)//近一天成交单数
            TextView tradeNum;
    @BindView(R.id.business_scrollview)
    ScrollView bizScrollView;
    @BindView(R.id.yday_transact)
    TextView ydayTransact;
    @BindView(R.id.yday_new_aunt_num)
    TextView ydayNewAuntNum;
    @BindView(R.id.yday_new_cuser_num)
    TextView ydayNewCuserNum;
    @BindView(R.id.yday_unit_price)
    TextView ydayUnitPrice;
    @BindView(R.id.business_store_name)
    TextView bisStoreName;
    @BindView(R.id.business_to_contacts_img)
    ImageView bisToContactsImg;
    @BindView(R.id.info_container)
    LinearLayout info_container;
    @BindView(R.id.my_msg)
    View myMsg;
    @BindView(R.id.iv_auth_logo)
    IconFontTextView ivCompanyAuth;
    @BindView(R.id.my_msg_hint)
    CustomTextView myMsgHint;
    @BindView(R.id.frame_bottom)
    RelativeLayout frameBottom;
    @BindView(R.id.viewStub_auth)
    ViewStub viewStubAuth;
    View stepViewContainer;
    Button btnAuthStatus;
    HorizontalStepView authStepView;
    private boolean hasCompany;
    private boolean slidedTop;//是否闪现到了顶端
    private float lastSlidingX; //上一次滑动结束时的位置
    private AuthState authState;
    @BindView(R.id.switch_store_view)
    LinearLayout switchStoreView;
    UserInfo userInfo;
    CommerceDetail commerceDetail;
    MicroAppListAdapter microAppAdapter;
    SwitchStoreAdapter switchStoreAdapter;
    SwitchRoleAdapter switchRoleAdapter;
    MicroAppListAdapter mTreasureBoxAdapter;
    List<View> mViewPagerGridList = new ArrayList<>();
    RecyclerView switchStoreRV;
    RecyclerView switchRoleRV;
    List<SwitchRoleBean> roleBeans = new ArrayList<>();
    MainShop mainShop = new MainShop();
    Dialog shopListDialog;
    List<MainShop> shotList = new ArrayList<>();

    /**
     * Sets up the view bindings and click listeners, then reads the cached user. Network data is
     * loaded in onResume rather than here, so it is refreshed every time the page comes back to
     * the front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_my_business);
        // Binding must run before any listener is set, because every @BindView field is null until
        // this call.
        ButterKnife.bind(this);
        switchStoreView.setOnClickListener(this);
        bisToContactsImg.setOnClickListener(this);
        bisStoreName.setOnClickListener(this);
        myMsg.setOnClickListener(this);

        // userInfo is read once here. Several requests and jumps later use userInfo.getUserId(),
        // so they rely on this having run first.
        userInfo = AppConfig.getUserInfo();
        initMainShopView();
        initBusinessMicroApp();
        initTreasureBoxView();
    }

    /**
     * Shows a one-page guide that highlights info_container. With alwaysShow(false) and the label
     * "pageBusiness", the library shows it only once per label.
     */
    private void initNewGuideNew() {
        NewbieGuide.with(this)
                .setLabel("pageBusiness")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {

                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                        //第4页时向下滚动一屏高度
                        if (page == 3) {
                            bizScrollView.scrollTo(0, ScreenUtils.getScreenHeight(MyBusinessActivity.this));
                        }
                    }
                })
                .alwaysShow(false)
                .addHighLight(info_container)
                .setLayoutRes(R.layout.view_new_guide5_2)
                .fullScreen(true)
                .asPage()
                .show();
    }


    /**
     * Any open shop list dialog is closed first, so it cannot show data from before the refresh.
     * After that the shop, business figures, micro apps and IM unread count are all requested
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shopListDialog != null) {
            shopListDialog.dismiss();
        }
        // queryMainShop also drives the auth step view. Its success path leads to either
        // getCompanyAuthState or queryAllCompany, and both end in initAuthStep.
        queryMainShop();

        queryCommerceInfo();

        getMicroAppsInfo();

        NiInitManager.getInstance().queryImTotalUnreadNum();
    }

    private void initMainShopView() {
        businessLogo.setOnClickListener(this);
    }

    /**
     * The micro app grid uses 4 columns with its own scrolling turned off, so the outer ScrollView
     * handles all scrolling. The guide steps find items by child index in this grid: 0, 1, 2 and
     * 3, then 4.
     */
    private void initBusinessMicroApp() {
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(this, 4);
        gridLayoutManager.setScrollEnabled(false);
        microAppAdapter = new MicroAppListAdapter();
        businessMicroApp.setLayoutManager(gridLayoutManager);
        businessMicroApp.setAdapter(microAppAdapter);
    }

    /**
     * This builds a 3-column manager and a second adapter for the treasure box.
     */
    private void initTreasureBoxView() {
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(this, 3);
        gridLayoutManager.setScrollEnabled(false);
        mTreasureBoxAdapter = new MicroAppListAdapter();
    }

    /**
     * function : 获取小程序
     */
    public void getMicroAppsInfo() {
        String url = Constant.SERVER_FW_URL + "/app/queryList";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params,
            new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // The request is treated as successful only when result equals "ok". If any
                    // other result comes back, the grid keeps whatever it showed before.
                    MicroAppResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        MicroAppResponse.class);
                    if ("ok".equals(res.getResult())) {
                        List<MicroAppBean> microAppBeans = res.getData().getDataList();
                        ArrayList<MicroAppBean> microAppList = new ArrayList<>();
                        // The items are copied into a new list before the UI thread runs, so later
                        // changes to the response list cannot affect what the adapter receives.
                        microAppList.addAll(microAppBeans);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty list is never passed to the adapter. The grid therefore
                                // keeps the previous shop's apps when the server returns none.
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


    public void getUnreadMsgCount() {
        String url = Constant.SERVER_FW_URL + "/taskMessage/unreadMsgCount";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params,
            new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        BaseResponse.class);
                    if ("ok".equals(res.getResult())) {
                        // Gson reads untyped JSON numbers into a LinkedTreeMap as Double, which is
                        // why the value is cast to double and not to int. For example, a count of
                        // 3 arrives as 3.0.
                        double unReadCount = (double) ((LinkedTreeMap) res.getData()).get(
                            "msgUnReadNum");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The hint only becomes visible or invisible here. The count text
                                // itself is set only by onMessageEvent.
                                if (unReadCount > 0) {
                                    myMsgHint.setVisibility(View.VISIBLE);
                                } else {
                                    myMsgHint.setVisibility(View.INVISIBLE);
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

    @Override
    public void onClick(View objView) {
        // A single listener handles clicks for the bound views and for the auth button inflated
        // from the ViewStub. Each case is matched by view id.
        switch (objView.getId()) {
            case R.id.btn_auth_status:
                onAuthStateClick();
                break;
            //切换店铺
            case R.id.switch_store_view:
                //获取店铺列表
                queryShopList(objView);
                break;
            case R.id.business_to_contacts_img:
                // Opening contacts from the image plays a slide transition and then finishes this
                // activity, so back does not return here.
                Intent toContactImg = new Intent(MyBusinessActivity.this, TabContactActivity.class);
                startActivity(toContactImg);
                overridePendingTransition(R.anim.slide_right_in_two, R.anim.slide_left_out_two);
                finish();
                break;
            case R.id.my_msg:
                Intent toPersonHome = new Intent(MyBusinessActivity.this, PersonMsgActivity.class);
                startActivity(toPersonHome);
                break;
            case R.id.business_to_contacts:
                Intent toContact = new Intent(MyBusinessActivity.this, MyContactsActivity.class);
                startActivity(toContact);
                finish();
                break;
            case R.id.business_logo:
                Dispatcher.getInstance().dispatcher(this, "StoreManage", "店铺管理");
                break;
            case R.id.business_store_name:
                Dispatcher.getInstance().dispatcher(this, "StoreManage", "店铺管理");
                break;
            default:
                break;
        }
    }

    /**
     * Opens company editing for the current shop's company. It needs both mainShop and userInfo to
     * be set.
     */
    private void jumpToModifyCompany() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("targetCompanyCode", mainShop.getCompanyCode());
        params.put("currentUserCode", userInfo.getUserId());
        params.put("toAssignRoute", "CreateCompany");
        Dispatcher.getInstance().dispatcher(this, "CompanyHome", params, "编辑企业");
    }

    private void jumpToAddCompany() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentUserCode", userInfo.getUserId());
        params.put("toAssignRoute", "CreateCompany");
        Dispatcher.getInstance().dispatcher(this, "CompanyHome", params, "新增企业");
    }

    /**
     * function: 【点击认证入口】
     */
    private void onAuthStateClick() {
        //企业数据的录入
        if (authState.companyDataState == 0) {
            //有企业
            if (mainShop != null && StrUtils.isNotNull(mainShop.getCompanyCode())) {
                jumpToModifyCompany();
            } else if (!hasCompany) {//无企业
                jumpToAddCompany();
            } else {
                //关联企业
                HashMap<String, Object> params = new HashMap<>();
                params.put("currentUserCode", userInfo.getUserId());
                params.put("shopCode", mainShop.getShopCode());
                params.put("toAssignRoute", "RelateCompany");
                Dispatcher.getInstance().dispatcher(this, "CompanyHome", params, "店铺管理");
            }
        }
        //企业认证
        else if (authState.companyAuthState == 0) {//待认证
            CompanyAuthActivity.actionStart(this, mainShop.getCompanyCode());
        } else if (authState.companyAuthState == 2
            || authState.companyAuthState == 3) {//已认证或认证中
            CompanyAuthActivity.getAuthResult(mainShop.getCompanyCode(),
                new CompanyAuthActivity.CallBack() {
                    @Override
                    public void onSuccess(CompanyAuth companyAuth) {
                        //跳转成功页
                        AuthSuccessActivity.actionStart(MyBusinessActivity.this,
                            AuthSuccessActivity.SuccessType.Company, companyAuth);
                    }

                    @Override
                    public void onFail() {

                    }
                });
        } else if (authState.realAuthState == 0) {//待认证
            //查询个人认证状态
            PersonAuthActivity.getPersonAuthResult(new PersonAuthActivity.CallBack() {
                @Override
                public void onSuccess(IdcardAuth idcardAuth) {
                    // A null result and a result with state 0 and authSelfFlag 1 both open the
                    // personal auth form. Any other result goes to the success page.
                    if (idcardAuth == null) {
                        PersonAuthActivity.actionStart(MyBusinessActivity.this, idcardAuth);
                    } else if (idcardAuth.state == 0 && idcardAuth.authSelfFlag == 1) {
                        PersonAuthActivity.actionStart(MyBusinessActivity.this, idcardAuth);
                    } else {
                        AuthSuccessActivity.actionStart(MyBusinessActivity.this,
                            AuthSuccessActivity.SuccessType.Person, idcardAuth);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        } else if (authState.realAuthState == 2
            || authState.realAuthState == 3) {//已认证或认证中
            PersonAuthActivity.getPersonAuthResult(new PersonAuthActivity.CallBack() {
                @Override
                public void onSuccess(IdcardAuth idcardAuth) {
                    AuthSuccessActivity.actionStart(MyBusinessActivity.this,
                        AuthSuccessActivity.SuccessType.Person, idcardAuth);
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * This is called by SwitchStoreAdapter when the user picks a shop in the switch dialog.
     */
    public interface ClickCallback {

        void processSwitchShop(MainShop shop);
    }

    /**
     * function: 显示店铺列表Dialog
     */
    private void showShopListDialog(View view, int resource, List<MainShop> shopList,
                                    ClickCallback clickCallback) {
        shopListDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(resource, null);
        switchStoreRV = inflate.findViewById(R.id.dialog_switch_store_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
            false);
        switchStoreRV.setLayoutManager(layoutManager);
        // The list passed in is sorted in place by ascending shopType. Because the caller passes
        // shotList, the field is reordered as well. Subtraction is safe as a comparator only while
        // shopType values stay small enough not to overflow an int.
        Collections.sort(shopList, new Comparator<MainShop>() {
            @Override
            public int compare(MainShop o1, MainShop o2) {
                return o1.getShopType() - o2.getShopType();
            }
        });
        // The current mainShop is passed to the adapter, presumably so the adapter can mark which
        // shop is selected.
        switchStoreAdapter = new SwitchStoreAdapter(this, shopList, mainShop, clickCallback);
        switchStoreRV.setAdapter(switchStoreAdapter);

        shopListDialog.setContentView(inflate);
        Window dialogWindow = shopListDialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        int[] location = new int[2];
        // getLocationOnScreen fills location with [x, y]. Only location[1], the y value, is used,
        // and it becomes the window offset from the top gravity.
        view.getLocationOnScreen(location);
        lp.y = location[1];
        lp.height = ScreenUtils.dip2px(this, 175);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);
        shopListDialog.show();
    }

    /**
     * function: 显示角色选择Dialog
     */

    private void showStoreRoleDialog(View view, int resource) {
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(resource, null);

        switchRoleRV = inflate.findViewById(R.id.dialog_switch_role_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
            false);
        switchRoleRV.setLayoutManager(layoutManager);
        switchRoleAdapter = new SwitchRoleAdapter(this, roleBeans);
        switchRoleRV.setAdapter(switchRoleAdapter);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        lp.y = location[1];
        lp.height = ScreenUtils.dip2px(this, 175);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * function : 查询主店
     */
    public void queryMainShop() {
        String url = Constant.SERVER_FW_URL + "/commerce/queryShop";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params,
            new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    LogUtils.v("obj====>" + obj.toString());
                    MainShopResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        MainShopResponse.class);
                    // On success, the shop is stored both here and in CustomApplication so that
                    // other screens see the same shop.
                    if ("ok".equals(res.getResult())) {
                        mainShop = res.getData();
                        CustomApplication.getInstance().mainShop = mainShop;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMainShop();
                                // A shop that has a company code gets its company auth state
                                // checked. Otherwise the user's companies are listed, so the auth
                                // entry can offer either creating or linking a company.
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
                                RequestOptions options = new RequestOptions().dontAnimate()
                                    .circleCrop();
                                // Glide must not be given a destroyed activity, so the check
                                // protects against the response arriving after the page has
                                // closed.
                                if (!isDestroyed()) {
                                    Glide.with(MyBusinessActivity.this).load(
                                        "https://images.example/frame/defaultqy.png")
                                        .apply(options).into(businessLogo);
                                    bisStoreName.setText("暂无店铺");
                                    // With no shop, the auth steps are drawn from a blank
                                    // AuthState.
                                    initAuthStep(null);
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
     * The logo falls back in order: the shop logo, then the super shop logo, then the company
     * logo. If all three are empty, replaceOssImgNullWith supplies a default image.
     */
    private void showMainShop() {
        String destLogo = mainShop.getLogoUrl();
        if (StrUtils.isNull(destLogo)) {
            destLogo = mainShop.getSuperShopLogo();
        }
        //店铺没有Logo，获取所属公司Logo
        if (StrUtils.isNull(destLogo)) {
            destLogo = mainShop.getCompanyLogo();
        }
        if (!isDestroyed()) {
            RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
            Glide.with(this).load(StrUtils.replaceOssImgNullWith(destLogo,
                    "https://images.example/frame/defaultfirm.png"))
                .apply(options).into(businessLogo);
            bisStoreName.setText(mainShop.getShopName());
        }
    }

    /**
     * function : 查询生意数据
     */
    public void queryCommerceInfo() {
        String url = Constant.SERVER_FW_URL + "/commerce/queryDetail";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params,
            new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    CommerceResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        CommerceResponse.class);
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
            });
    }

    /**
     * function: 展示生意数据
     */
    private void showCommerceDetail() {
        // String.valueOf of a null field gives the text "null" and not a null reference. The
        // replaceNullWith fallback of "0" therefore depends on how StrUtils treats that text.
        ydayTransact.setText(
            StrUtils.replaceNullWith(String.valueOf(commerceDetail.getTotalPrice()), "0"));
        ydayNewAuntNum.setText(
            StrUtils.replaceNullWith(String.valueOf(commerceDetail.getNewAuntCount()), "0"));
        ydayNewCuserNum.setText(
            StrUtils.replaceNullWith(String.valueOf(commerceDetail.getNewCuserCount()), "0"));
        tradeNum.setText(
            StrUtils.replaceNullWith(String.valueOf(commerceDetail.getTotalTradeNum()), "0"));
        ydayUnitPrice.setText(
            StrUtils.replaceNullWith(String.valueOf(commerceDetail.getAvePrice()), "0"));
        // Amounts above 10000 get a 24sp font. For example, 12000 compared with 10000 gives a
        // result below 0, so the font is set to 24sp. Exactly 10000 keeps the size from the
        // layout. The size is never set back, so once a shop has used the smaller font it stays.
        BigDecimal tmp = new BigDecimal(10000);
        if (commerceDetail.getTotalPrice() != null
            && tmp.compareTo(commerceDetail.getTotalPrice()) < 0) {
            ydayTransact.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        if (commerceDetail.getAvePrice() != null
            && tmp.compareTo(commerceDetail.getAvePrice()) < 0) {
            ydayUnitPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
    }

    /**
     * function : 店铺列表
     */
    public void queryShopList(final View objView) {
        String url = Constant.SERVER_FW_URL + "/commerce/queryShopList";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params,
            new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    ShopListResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        ShopListResponse.class);
                    if ("ok".equals(res.getResult())) {
                        // The downloaded list replaces shotList, and the dialog then opens
                        // anchored to the view that was clicked.
                        shotList = res.getData().getDataList();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showShopListDialog(objView, R.layout.dialog_switch_store, shotList,
                                    new ClickCallback() {
                                        @Override
                                        public void processSwitchShop(MainShop shop) {
                                            switchShopAndRefresh(shop);
                                        }
                                    });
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
     * function: 切换店铺后刷新页面
     */

    private void switchShopAndRefresh(MainShop shop) {
        // This request goes to SERVER_URL, not SERVER_FW_URL. The dialog is closed whatever result
        // comes back. Only a result of "ok" reloads the shop, the figures and the micro apps for
        // the newly chosen shop.
        String url = Constant.SERVER_URL + "/jwt/shop/switchShop";
        HashMap<String, Object> params = new HashMap<>();
        params.put("shopCode", shop.getShopCode());
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params,
            new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    ShopListResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        ShopListResponse.class);
                    if (shopListDialog != null) {
                        shopListDialog.dismiss();
                    }
                    if ("ok".equals(res.getResult())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                queryMainShop();
                                queryCommerceInfo();
                                getMicroAppsInfo();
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
     * function : 查询名下所有企业
     */
    private void queryAllCompany() {
        String url = Constant.SERVER_FW_URL + "/company/queryList";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params,
            new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    LogUtils.v("obj====>" + obj.toString());
                    final CompanyListResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        CompanyListResponse.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // hasCompany becomes true only when an "ok" response contains at least
                            // one company. Any other response sets it to false. In both cases the
                            // auth steps are drawn again from a blank state.
                            if (res.getResult() != null && "ok".equals(res.getResult())) {
                                List<CompanyDetail> companyList = res.getData().getDataList();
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
     * function: 查询企业认证状态
     */
    private void getCompanyAuthState() {
        String url = Constant.SERVER_URL + "/beetle/auth/queryCompanyAuthState";
        // Unlike the other calls, this is a GET request. Its parameters are String values taken
        // from the current shop and user.
        HashMap<String, String> params = new HashMap<>();
        params.put("shopCode", mainShop.getShopCode());
        params.put("companyCode", mainShop.getCompanyCode());
        params.put("userCode", userInfo.getUserId());
        BizNetworkHelp.getInstance().getAsyncHttpToken(url, params,
            new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    LogUtils.v("obj====>" + obj.toString());

                    final AuthStateResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        AuthStateResponse.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (res.getResult() != null && res.getResult().equals("ok")) {
                                AuthState authState = res.getData();
                                initAuthStep(authState);
                            } else {
                                // A result other than "ok" falls back to a blank AuthState, so the
                                // step view still renders.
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
     * A null state is replaced with a blank AuthState and saved for onAuthStateClick. When the
     * completed position is below the last step, the step view is shown. Otherwise the step view
     * shrinks into the auth icon.
     */
    private void initAuthStep(AuthState authState) {
        if (authState == null) {
            authState = new AuthState();
        }
        this.authState = authState;
        String[] arrayTexts = getResources().getStringArray(R.array.company_auth_array);
        List<StepBean> stepBeanList = authState.getAuthSteps(arrayTexts);
        int currentPosition = authState.getCompletePosition(stepBeanList);
        if (currentPosition < arrayTexts.length - 1) {
            // The ViewStub can be inflated only once, so the inflated container and its children
            // are kept in fields and reused.
            if (stepViewContainer == null) {
                stepViewContainer = viewStubAuth.inflate();
                authStepView = stepViewContainer.findViewById(R.id.step_view);
                btnAuthStatus = stepViewContainer.findViewById(R.id.btn_auth_status);
                btnAuthStatus.setOnClickListener(this);
            } else if (slidedTop) {
                stepViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation(stepViewContainer, lastSlidingX, bisStoreName.getY(), false);
                    }
                });
            }
            ivCompanyAuth.setVisibility(View.GONE);
            authStepView.setStepViewTexts(stepBeanList);
            // The button label is the step text at the current position. For example, with a
            // four-item step array and position 1, it shows the second step's text.
            btnAuthStatus.setText(arrayTexts[currentPosition]);
        } else {
            // The shrinking animation runs only when the step view exists and the icon is not yet
            // visible. Otherwise the icon is simply shown. The store name's x is saved as
            // lastSlidingX so the reverse animation can use it.
            if (stepViewContainer != null && ivCompanyAuth.getVisibility() != View.VISIBLE) {
                ivCompanyAuth.post(new Runnable() {
                    @Override
                    public void run() {
                        lastSlidingX = bisStoreName.getX();
                        startAnimation(stepViewContainer, lastSlidingX, bisStoreName.getY(), true);
                    }
                });
            } else {
                ivCompanyAuth.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * function: 认证入口动画
     */
    public void startAnimation(View view, float endX, float endY, final boolean complete) {
        float offsetX = endX - view.getX();
        float offsetY = endY - view.getY();
        LogUtils.v(
            "endX==>" + endX + ";  endY==>" + endY + ";  view.getX()==>" + view.getX() + ";  view.getY()==>" + view.getY());

        // The height is read from stepViewContainer itself rather than from view, so this assumes
        // the animated view is that container.
        float bottomSlideY = stepViewContainer.getHeight() + DensityUtils.dp2px(this, 10);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "translationX", 0,
            complete ? offsetX : -offsetX);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(view, "translationY", 0,
            complete ? offsetY : -offsetY);
        ObjectAnimator translateBottom = ObjectAnimator.ofFloat(frameBottom, "translationY", 0,
            complete ? -bottomSlideY : 0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", complete ? 1 : 0,
            complete ? 0 : 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", complete ? 1 : 0,
            complete ? 0 : 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, translateX, translateY, translateBottom);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // slidedTop and the icon's visibility are updated only when the animation ends. A
                // call to initAuthStep made during the 1000ms animation still sees the old value.
                slidedTop = complete;
                ivCompanyAuth.setVisibility(complete ? View.VISIBLE : View.INVISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * function: 处理未读消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnReadNumEvent event) {
        if (event.getNum() > 0) {
            myMsgHint.setVisibility(View.VISIBLE);
            myMsgHint.setText(StrUtils.showMsgNum(event.getNum()));
        } else {
            myMsgHint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows onStart and onStop, so unread events are received only while the
        // page is visible. The count is requested again in onResume.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // finished activity.
        if (shopListDialog != null) {
            shopListDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * This is the first step of a guide chain. Removing each step starts the next one. If a grid
     * child is missing, the chain ends there and the guide is marked as finished. That child
     * exists only after the grid has been laid out with data.
     */
    private void guideShopManager(){
        //第一步：店铺管理
        View shopManagerView = businessMicroApp.getChildAt(0);
        if(shopManagerView != null){
            NewbieGuide.with(this)
                    .setLabel("guideShopManager")
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {

                        }

                        @Override
                        public void onRemoved(Controller controller) {

                            guideMinApp();
                        }
                    })
                    .setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {
                        }
                    })
                    .alwaysShow(false)
                    .addHighLight(shopManagerView)
                    .setLayoutRes(R.layout.view_new_guide10_2)
                    .fullScreen(true)
                    .asPage()
                    .show();
        }else{
            AppConfig.setBusinessNewGuideEnd(true);
        }
    }

    private void guideMinApp(){
        //第二步：小程序
        View minApp = businessMicroApp.getChildAt(1);
        if(minApp!=null){
            NewbieGuide.with(this)
                    .setLabel("guideMinApp")
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {

                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            guideMiasha();
                        }
                    })
                    .setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {
                        }
                    })
                    .alwaysShow(false)
                    .addHighLight(minApp)
                    .setLayoutRes(R.layout.view_new_guide11_2)
                    .fullScreen(true)
                    .asPage()

                    .show();
        }else{
            AppConfig.setBusinessNewGuideEnd(true);
        }
    }

    private void guideMiasha(){
        //第3步：秘殻
        View tmp1 = businessMicroApp.getChildAt(2);
        View tmp2 = businessMicroApp.getChildAt(3);
        List<HighLight> highLights2 = new ArrayList<>();
        HighLight highLight2To1 = new HighLight(tmp1, HighLight.Type.ROUND_RECTANGLE);
        HighLight highLight2To2 = new HighLight(tmp2, HighLight.Type.ROUND_RECTANGLE);
        highLights2.add(highLight2To1);
        highLights2.add(highLight2To2);
        // Both highlight objects are built before the null check, but the guide is shown only when
        // children 2 and 3 both exist.
        if(tmp1!=null && tmp2!=null){
            NewbieGuide.with(this)
                    .setLabel("guideMiasha")
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {

                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            guideMinAppTwo();
                        }
                    })
                    .setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {
                            if(page == 0){
                                LinearLayout layout = findViewById(R.id.lay_guide11);
                            }
                        }
                    })
                    .alwaysShow(false)
                    .addHighLights(highLights2)
                    .setLayoutRes(R.layout.view_new_guide12)
                    .fullScreen(true)
                    .asPage()

                    .show();

        }else{
            AppConfig.setBusinessNewGuideEnd(true);
        }
    }

    /**
     * The last step has two pages: micro app 4, then the switch store entry. When page 1 opens,
     * the scroll view goes back to the top so switchStoreView is on screen. Only removing this
     * guide, or a missing child anywhere in the chain, marks the guide as finished.
     */
    private void guideMinAppTwo(){
        //第四步：小程序
        View minApp = businessMicroApp.getChildAt(4);
        if(minApp != null){
            NewbieGuide.with(this)
                    .setLabel("guideMinAppTwo")
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {

                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            AppConfig.setBusinessNewGuideEnd(true);
                        }
                    })
                    .setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {
                            if(page == 1){
                                bizScrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        }
                    })
                    .alwaysShow(false)
                    .addHighLight(minApp)
                    .setLayoutRes(R.layout.view_new_guide13)
                    .fullScreen(true)
                    .asPage()
                    .addHighLight(switchStoreView)
                    .setLayoutRes(R.layout.view_new_guide7)
                    .fullScreen(true)
                    .asPage()

                    .show();
        }else{
            AppConfig.setBusinessNewGuideEnd(true);
        }
    }
}
