package com.bm001.arena.ui.activity.commonhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.adapter.InfoCellAdapter;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.AttentionRefreshEvent;
import com.bm001.arena.domain.model.IdcardAuth;
import com.bm001.arena.domain.model.InfoCell;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.domain.reponse.UserInfoResponse;
import com.bm001.arena.domain.reponse.UserinfoWithTypetResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.dialog.FollowDialog;
import com.bm001.arena.ui.dialog.MyDialog;
import com.bm001.arena.ui.dialog.params.ReportParams;
import com.bm001.arena.ui.dialog.params.SavePictureParams;
import com.bm001.arena.ui.fragment.simple.NewDynamicFragment;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.util.YXUtil;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页
 */
public class PersonHomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.person_homepage_name)
    public TextView userName;
    @BindView(R.id.person_homepage_company_position)
    public TextView userCompanyPosition;
    @BindView(R.id.person_homepage_industry)
    public TextView userIndustry;

    @BindView(R.id.person_home_share)
    public IconFontTextView personShare;

    @BindView(R.id.person_homepage_phone)
    public TextView userPhone;
    @BindView(R.id.person_homepage_head)
    public ImageView userHead;
    @BindView(R.id.person_homepage_company_logo)
    public ImageView companyHead;

    @BindView(R.id.person_homepage_edit)
    public IconFontTextView personPageEdit;
    @BindView(R.id.go_back)
    public TextView goBack;

    @BindView(R.id.person_homepage_address)
    public TextView userAddress;
    @BindView(R.id.vip_icon)
    public ImageView vipIcon;


    @BindView(R.id.my_dynamic_vp)
    public ViewPager viewPager;


    @BindView(R.id.cell_attention)
    public LinearLayout cellAttention;
    @BindView(R.id.cell_dynamic)
    public LinearLayout cellDynamic;
    @BindView(R.id.cell_fans)
    public LinearLayout cellFans;

    @BindView(R.id.attention_ta)
    public CustomTextView attentionTa;
    @BindView(R.id.already_attention)
    public CustomTextView alreadyAttention;
    @BindView(R.id.start_im)
    public CustomTextView startIm;
    @BindView(R.id.attention_ta_container)
    public View attentionTaContainer;
    @BindView(R.id.show_area_num_container)
    public LinearLayout showAreaNumContainer;
    @BindView(R.id.auth_state)
    public CustomTextView auth_state;

    @BindView(R.id.authenticate_logo)
    public ImageView authenticate_logo;


    @BindView(R.id.info_cell_rv)
    public RecyclerView infoCellRv;//信息格子列表

    @BindView(R.id.customstateview)
    public CustomStateView customStateView;

    @BindView(R.id.card_container)
    public RelativeLayout cardContainer;

    private InfoCellAdapter adapter;

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private MyPagerAdapter mAdapter;

    private ArrayList<InfoCell> infoCellData = new ArrayList<>();



    private String targetUserCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_person_homepage);
        // This must be read before initViews(), because every isSelf() check compares against this
        // value.
        targetUserCode = getIntent().getStringExtra("targetUserCode");
        // 绑定
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind so the bound views are no longer null when visibility and
        // listeners are set.
        initViews(); //views初始化
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user detail is reloaded on every resume. This refreshes counts, follow state and the
        // card after returning from edit, follow-list or auth screens.
        queryTargetUserDetail();
    }

    /**
     * Both layouts share one screen. Your own page shows the info-cell list and the edit button.
     * Another user's page shows the count row, the dynamic pager and the follow bar. isSelf()
     * decides which, so targetUserCode must already be set when this runs.
     */
    private void initViews() {

        if (isSelf()) {
            showAreaNumContainer.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            attentionTaContainer.setVisibility(View.GONE);
            infoCellRv.setVisibility(View.VISIBLE);

            personPageEdit.setVisibility(View.VISIBLE);
            personPageEdit.setOnClickListener(this);
            userHead.setOnClickListener(this);
            RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(this, RecyclerView.VERTICAL, false);
            infoCellRv.setLayoutManager(layoutManager);
            auth_state.setOnClickListener(this);
        } else {

            if (isSelf()) {
                personPageEdit.setVisibility(View.VISIBLE);
                userHead.setOnClickListener(this);
             } else {
                personPageEdit.setVisibility(View.GONE);
            }

            showAreaNumContainer.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            infoCellRv.setVisibility(View.GONE);

            cellDynamic.setOnClickListener(this);
            cellAttention.setOnClickListener(this);
            cellFans.setOnClickListener(this);
            attentionTa.setOnClickListener(this);
            alreadyAttention.setOnClickListener(this);

            NewDynamicFragment dynamicFragment = NewDynamicFragment.getInstance(NewDynamicFragment.TabType.Attention);
            mFragments.add(dynamicFragment);

            mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);


            viewPager.setAdapter(mAdapter); //设置adapter

            viewPager.setCurrentItem(0);//默认显示第一个Fragment
        }
        if (isSelf()) {
            attentionTaContainer.setVisibility(View.GONE);
        } else {
            attentionTaContainer.setVisibility(View.VISIBLE);
            viewPager.setPadding(0,0,0, ScreenUtils.dip2px(AppContext.getInstance(),50.5f));
        }

        userPhone.setOnClickListener(this);
        companyHead.setOnClickListener(this);
        goBack.setOnClickListener(this);
        personShare.setOnClickListener(this);
        userCompanyPosition.setOnClickListener(this);
        startIm.setOnClickListener(this);
    }


    /**
     * 查询用户信息
     */
    public void queryTargetUserDetail() {
        // Your own page posts no parameters to queryInfoCount. Another user's page switches to
        // queryInfoCountById with that user's code.
        String url = Constant.SERVER_FW_URL + "/user/queryInfoCount";
        HashMap<String, Object> params = new HashMap<>();
        if (!isSelf()) {
            url = Constant.SERVER_FW_URL + "/user/queryInfoCountById";
            params.put("userCode", targetUserCode);
        }
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                UserInfoResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserInfoResponse.class);
                if ("ok".equals(res.getResult())) {
                    // The field is assigned before the UI update is posted, so setTargetUserInfo()
                    // and later clicks read this response.
                    targetUserInfo = res.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTargetUserInfo();
                        }
                    });

                    // A card view is reported only when viewing someone else. Its success body is
                    // ignored and a failure is only logged.
                    if (!isSelf()) {
                        String viewCardUrl = Constant.SERVER_URL + "/prestige/behavior/viewCard";
                        HashMap<String, Object> viewCardUrlParams = new HashMap<>();
                        viewCardUrlParams.put("userId", targetUserCode);
                        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(viewCardUrl, viewCardUrlParams, new BizNetworkHelp.NetworkCallBack() {
                            @Override
                            public void onSuccess(Object obj) {

                            }

                            @Override
                            public void onFailure(Object obj) {
                                String error = obj.toString();
                                LogUtils.e(error);
                            }
                        });
                    }

                } else {
                    // On a non-"ok" result only the default avatar and company images are shown.
                    // The earlier text is left as it was.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                RequestOptions options = new RequestOptions()
                                        .dontAnimate()
                                        .circleCrop();
                                Glide.with(PersonHomeActivity.this).load("https://cdn.example/images/frame/defaultuser.png").apply(options).into(userHead);
                                Glide.with(PersonHomeActivity.this).load("https://cdn.example/images/frame/defaultqy.png").apply(options).into(companyHead);
                            }
                        }
                    });
                }
            }

            // A network failure is only logged. Nothing on screen changes and targetUserInfo keeps
            // its previous value, which may be null.
            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    UserInfo targetUserInfo;

    /**
     * This runs from a posted Runnable after an async reply. The isDestroyed() check keeps it from
     * touching views or Glide once the activity has gone.
     */
    private void setTargetUserInfo() {
        if (!isDestroyed()) {
            userName.setText(StrUtils.replaceNull(targetUserInfo.getName()));
            userCompanyPosition.setText(
                    StrUtils.replaceNull(targetUserInfo.getCompanyName()) + " " + StrUtils.replaceNull(targetUserInfo.getPosition()));
            List<UserInfo.Industry> industries = targetUserInfo.getIndustryList();
            String industryStr = "";
            // Industry names are joined with " | " and no trailing separator. For example,
            // ["A","B","C"] gives "A | B | C". An empty or null list gives "".
            if (industries != null && industries.size() > 0) {
                for (int i = 0; i < industries.size(); i++) {
                    if (i != industries.size() - 1) {
                        industryStr += industries.get(i).getName() + " | ";
                    } else {
                        industryStr += industries.get(i).getName();
                    }
                }
            }
            userIndustry.setText(StrUtils.replaceNull(industryStr));

            // A known phone number is shown as plain, non-clickable text. Without a number, status
            // 1 means a request is pending and status 0 offers a clickable request. Any other
            // status leaves the previous text.
            if (StrUtils.isNotNull(targetUserInfo.getPhone())) {
                userPhone.setText(targetUserInfo.getPhone());
                userPhone.setTextColor(getResources().getColor(R.color.font_color_3));
                userPhone.setClickable(false);
            } else {
                if (targetUserInfo.getExchangePhoneStatus() == 1) {
                    userPhone.setText("已申请交换手机号");
                    userPhone.setTextColor(getResources().getColor(R.color.font_color_3));
                    userPhone.setClickable(false);
                } else if (targetUserInfo.getExchangePhoneStatus() == 0) {
                    userPhone.setText("申请交换手机号");
                    userPhone.setTextColor(getResources().getColor(R.color.main_bule));
                    userPhone.setClickable(true);
                }
            }

            userAddress.setText(
                    StrUtils.replaceNull(targetUserInfo.getProvince()) + StrUtils.replaceNull(targetUserInfo.getCity()) + StrUtils.replaceNull(targetUserInfo.getDistrict())
            );
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .circleCrop();
            Glide
                    .with(this)
                    .load(StrUtils.replaceOssImgNullWith(targetUserInfo.getPhoto(), "https://cdn.example/images/frame/defaultuser.png"))
                    .apply(options)
                    .into(userHead);

            Glide
                    .with(this)
                    .load(StrUtils.replaceOssImgNullWith(targetUserInfo.getCompanyLogo(), "https://cdn.example/images/frame/defaultqy.png"))
                    .apply(options)
                    .into(companyHead);
            if (isSelf()) {
                // The list is cleared first because this method runs after every resume and follow
                // event. Without the clear, the cells would pile up.
                infoCellData.clear();
                // The cells are added in display order. Dynamic, follow and fans carry counts;
                // invite and red packet carry none.
                InfoCell dynamicCell = new InfoCell("动态", String.valueOf(targetUserInfo.getDynamicCount()),
                        "e649", 1, "com.bm001.arena.ui.activity.commonhome.PersonDynamicActivity", "");
                InfoCell focusCell = new InfoCell("关注", String.valueOf(targetUserInfo.getFocusCount()),
                        "e649", 2, "PersonalRelation", "");
                InfoCell fansCell = new InfoCell("粉丝", String.valueOf(targetUserInfo.getFansCount()),
                        "e649", 2, "FansList", "");
                InfoCell invite = new InfoCell("邀请", "", "e649", 3, "shop-invitation", "");
                InfoCell redpack = new InfoCell("红包", "", "e649", 3, "redPackets", "");
                InfoCell shopCell = new InfoCell("店铺", String.valueOf(targetUserInfo.getShopCount()),
                        "e649", 2, "ShopList", "");
                InfoCell companyCell = new InfoCell("企业", String.valueOf(targetUserInfo.getCompanyCount()),
                        "e649", 2, "CompanyList", "");

                infoCellData.add(dynamicCell);
                infoCellData.add(focusCell);
                infoCellData.add(fansCell);
                infoCellData.add(invite);
                infoCellData.add(redpack);
                infoCellData.add(shopCell);
                infoCellData.add(companyCell);

                adapter = new InfoCellAdapter(this, infoCellData,targetUserInfo);
                infoCellRv.setAdapter(adapter);

                // Auth states: 0 shows "去认证", 2 shows "认证中" and 3 shows "认证失败". State 1 leaves
                // auth_state as the layout or an earlier pass set it.
                if (targetUserInfo.getAuthState() == 0) {
                    auth_state.setText("去认证");
                    auth_state.setVisibility(View.VISIBLE);
                } else if (targetUserInfo.getAuthState() == 1) {
                    // 已认证：认证状态不变

                } else if (targetUserInfo.getAuthState() == 2) {
                    auth_state.setVisibility(View.VISIBLE);
                    auth_state.setText("认证中");
                } else if (targetUserInfo.getAuthState() == 3) {
                    auth_state.setVisibility(View.VISIBLE);
                    auth_state.setText("认证失败");
                }

                customStateView.setStateVisble(targetUserInfo);

            } else {
                // isFocus 0 means not followed and shows the follow button. 1 shows "已关注" and any
                // other value shows "互相关注".
                int isFocus = targetUserInfo.getIsFocus();
                if (isFocus == 0) {
                    attentionTa.setVisibility(View.VISIBLE);
                    alreadyAttention.setVisibility(View.GONE);
                } else {
                    attentionTa.setVisibility(View.GONE);
                    alreadyAttention.setVisibility(View.VISIBLE);
                    alreadyAttention.setText(isFocus == 1 ? "已关注" : "互相关注");
                }

                ((TextView) cellDynamic.getChildAt(0)).setText(String.valueOf(targetUserInfo.getDynamicCount()));
                ((TextView) cellAttention.getChildAt(0)).setText(String.valueOf(targetUserInfo.getFocusCount()));
                ((TextView) cellFans.getChildAt(0)).setText(String.valueOf(targetUserInfo.getFansCount()));


                // The verified badge is only ever made visible here. It is not hidden again if a
                // later load reports another state.
                if (targetUserInfo.getAuthState() == 1) {
                    authenticate_logo.setVisibility(View.VISIBLE);
                }

            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.auth_state:
                Utils.positionSystemAnalyze(this);
                // A null auth result, or state 0 with authSelfFlag 1, opens the auth form. Every
                // other result opens the success page. A failure is ignored.
                PersonAuthActivity.getPersonAuthResult(new PersonAuthActivity.CallBack() {
                    @Override
                    public void onSuccess(IdcardAuth idcardAuth) {
                         if (idcardAuth == null) {
                             PersonAuthActivity.actionStart(PersonHomeActivity.this,idcardAuth);
                        } else if (idcardAuth.state == 0 && idcardAuth.authSelfFlag == 1) {
                             PersonAuthActivity.actionStart(PersonHomeActivity.this,idcardAuth);
                        } else {
                             AuthSuccessActivity.actionStart(PersonHomeActivity.this, AuthSuccessActivity.SuccessType.Person,idcardAuth);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.person_home_share:
                ShareInfo shareInfo = new ShareInfo();
                // Sharing needs the loaded profile. Before the first successful load, the click
                // does nothing.
                if (targetUserInfo != null) {
                    // Missing company or position values become empty text, so the labels still
                    // appear. For example, "公司：\n职位：".
                    String content = "公司：" + StrUtils.replaceNullWith(targetUserInfo.getCompanyName(), "") + "\n" + "职位：" + StrUtils.replaceNullWith(targetUserInfo.getPosition(), "");
                    shareInfo.setContent(content);
                    shareInfo.setImage(
                            StrUtils.replaceOssImgNullWith(targetUserInfo.getPhoto(), "https://cdn.example/images/frame/defaultuser.png")
                    );
                    shareInfo.setTitle(targetUserInfo.getName() + "的家政名片");
                    // The share link is PERSONHOME followed by the user id.
                    shareInfo.setUrl(Constant.PERSONHOME + targetUserInfo.getUserId());
                    showDialog(shareInfo);
                }

                break;
            // Both follow buttons go through here. The current isFocus picks the action, so a zero
            // value follows and any other value asks to unfollow.
            case R.id.already_attention:
            case R.id.attention_ta:
                if (targetUserInfo != null) {
                    int isFocus = targetUserInfo.getIsFocus();
                    if (isFocus == 0) {
                        focusTa();
                    } else {
                        cancelFocusTa();
                    }
                }
                break;
            case R.id.start_im:
                if (targetUserInfo != null) {
                    // A chat opens only when the profile has a YX id. Otherwise the tap is
                    // ignored.
                    if (StrUtils.isNotNull(targetUserInfo.getYxId())) {
                        YXUtil.startP2PIm(this, targetUserInfo.getYxId());
                    }
                }
                break;
            case R.id.cell_dynamic:
                if (targetUserInfo != null) {
                    Intent toPersonDynamic = new Intent(this, PersonDynamicActivity.class);
                    toPersonDynamic.putExtra("targetUserCode",targetUserInfo.getUserId());
                    toPersonDynamic.putExtra("targetUserName",targetUserInfo.getName());
                    startActivity(toPersonDynamic);
                }
                break;
            case R.id.cell_attention:
                if (targetUserInfo != null) {
                    HashMap<String, Object> paramsAttention = new HashMap<>();
                    paramsAttention.put("toAssignRoute", "PersonalRelation");
                    paramsAttention.put("currentUserCode", AppConfig.getUserId());
                    paramsAttention.put("targetUserCode", targetUserInfo.getUserId());
                    paramsAttention.put("targetUserName", targetUserInfo.getName());
                    // The followed-list is opened through the dispatcher route "PersonalRelation"
                    // for the viewed user.
                    Dispatcher.getInstance().dispatcher(this, "PersonalHome", paramsAttention, "我的关注");

                }

                break;
            case R.id.cell_fans:
                if (targetUserInfo != null) {
                    BusinessDispatcher.openFansList(this, targetUserInfo.getName(), targetUserInfo.getUserId());

                }
                break;

            case R.id.person_homepage_company_position:
            case R.id.person_homepage_company_logo:
                if (targetUserInfo != null) {
                    //公司店铺详情
                    CompanyHomeActivity.actionStart(this, targetUserInfo.getUserId(), targetUserInfo.getCompanyCode(), "");
                }
                break;
            // The avatar and edit button do the same thing. Both always target the signed-in
            // user's own data, whatever page is shown.
            case R.id.person_homepage_head:
                Utils.consummateUserInformationAnalyze(this);
                HashMap<String, Object> params = new HashMap<>();
                params.put("toAssignRoute", "PersonalData");
                params.put("currentUserCode", AppConfig.getUserId());
                params.put("targetUserCode", AppConfig.getUserId());
                Dispatcher.getInstance().dispatcher(this, "PersonalHome", params, "完善名片");
                break;
            case R.id.person_homepage_edit:
                Utils.consummateUserInformationAnalyze(this);
                HashMap<String, Object> paramsEdit = new HashMap<>();
                paramsEdit.put("toAssignRoute", "PersonalData");
                paramsEdit.put("currentUserCode", AppConfig.getUserId());
                paramsEdit.put("targetUserCode", AppConfig.getUserId());
                Dispatcher.getInstance().dispatcher(this, "PersonalHome", paramsEdit, "完善名片");
                break;
            case R.id.person_homepage_phone:
                // This repeats the condition under which setTargetUserInfo() made the phone view
                // clickable. It also guards against a tap before the first load.
                if (targetUserInfo != null && targetUserInfo.getExchangePhoneStatus() == 0 && StrUtils.isNull(targetUserInfo.getPhone())) {
                    //申请交换手机号
                    applyChangePhone();
                }

                break;
            default:
                break;
        }
    }

    /**
     * This reads targetUserInfo directly, so it must only be called after a successful load.
     */
    public void showDownPicDig(ShareInfo shareInfo) {
        final MyDialog.Builder builder = new MyDialog.Builder(this);
        HashMap<MyDialog.ActionType, MyDialog.CallBack> callBackHashMap = new HashMap<>();
        callBackHashMap.put(MyDialog.ActionType.DontLookHisDynamic, new MyDialog.CallBack() {
            @Override
            public void success(MyDialog.Result result) {
            }

            @Override
            public void fail(MyDialog.Result result) {
            }
        });
        SavePictureParams savePictureParams = new SavePictureParams(shareInfo.getImage());
        ReportParams reportParams = new ReportParams(targetUserInfo.getUserId(), "1", "test123");
        try {
            builder.buildDownShareDialog(shareInfo, savePictureParams, reportParams, null);
        } catch (MyDialog.Builder.NoparamsException e) {
            e.printStackTrace();
        }
    }

    private void showDialog(ShareInfo shareInfo) {

        final MyDialog.Builder builder = new MyDialog.Builder(this);
        ArrayList<MyDialog.ActionType> arrayList = new ArrayList<>();
        // Shield and report are offered only on another user's page.
        if (!isSelf()) {
            arrayList.add(MyDialog.ActionType.Shield);
            arrayList.add(MyDialog.ActionType.Report);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("shareInfo", shareInfo);
        if (targetUserInfo != null) {
            params.put("targetUserCode", targetUserInfo.getUserId());
        }
        // The report type sent with the dialog parameters is always "0" here.
        params.put("reportType", "0");

        HashMap<MyDialog.ActionType, MyDialog.CallBack> callBackHashMap = new HashMap<>();
        callBackHashMap.put(MyDialog.ActionType.DontLookHisDynamic, new MyDialog.CallBack() {
            @Override
            public void success(MyDialog.Result result) {

            }

            @Override
            public void fail(MyDialog.Result result) {

            }
        });


        try {
            builder.setShareActionType(MyDialog.ActionType.ShareUrl)
                    .setRowTwoActionType(arrayList)
                    .setParams(params)
                    .setCallBack(null)
                    .build()
                    .show();

        } catch (MyDialog.Builder.NoparamsException e) {
            e.printStackTrace();
        }


    }

    /**
     * There is one page title per fragment. getPageTitle indexes mTitles by position, so the
     * titles must grow together with mFragments.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments; //ViewPager中的Fragment
        // tabs数据
        private String[] mTitles = new String[]{"个人主页动态"};

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * 取消关注
     */
    private void cancelFocusTa() {
        // This asks for confirmation before unfollowing. Only the confirm button sends the
        // request.
        final Dialog dialog = new Dialog(this, R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();

        dialog_window.setGravity(Gravity.CENTER);
        // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height for the dialog
        // window.
        dialog_window.setLayout(-1, -2);

        TextView content = (TextView) dialog.findViewById(R.id.content);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

        Button confirm = (Button) dialog.findViewById(R.id.dialog_confirm);


        content.setText("确定不再关注此人?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dialog closes. The reply arrives
                // asynchronously whether or not the dialog is still shown.
                confirmCancelFocusTa();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    public String getTargetUserCode() {
        return targetUserCode;
    }

    /**
     * 确定取消关注
     */
    private void confirmCancelFocusTa() {
        // Both follow calls send the code from the intent, not an id from the loaded profile.
        String url = Constant.SERVER_FW_URL + "/friend/cancelCare";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", getTargetUserCode());
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    // This event also reaches this activity's own subscriber while it is started,
                    // so the page reloads and the button swaps state.
                    EventBus.getDefault().post(new AttentionRefreshEvent());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The toast uses the loaded profile's name, which an earlier load must
                            // have set.
                            ToastUtil.showShort(AppContext.getInstance(), "不再关注" + targetUserInfo.getName());
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), "取消关注失败");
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

    private void focusTa() {
        String url = Constant.SERVER_FW_URL + "/friend/care";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", getTargetUserCode());
        Utils.focusAnalyze(this);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                UserinfoWithTypetResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserinfoWithTypetResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            UserinfoWithType tmp = res.getData();
                            // When the follow does not succeed outright, the returned data is
                            // handed to FollowDialog instead of being shown as a toast.
                            if (tmp.isFocusSuccess()) {
                                EventBus.getDefault().post(new AttentionRefreshEvent());
                                ToastUtil.showShort(AppContext.getInstance(), "成功关注" + targetUserInfo.getName());
                            } else {
                                FollowDialog.showDialog(PersonHomeActivity.this, tmp);
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-"ok" reply shows the server's own message.
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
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

    private void applyChangePhone() {
        String url = Constant.SERVER_FW_URL + "/user/exchangePhoneApply";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", getTargetUserCode());
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the phone view is switched to the pending look locally,
                            // matching status 1. No reload is done here.
                            ToastUtil.showShort(AppContext.getInstance(), "申请交换手机号成功：请求发送成功，等待对方同意");
                            userPhone.setText("已申请交换手机号");
                            userPhone.setTextColor(getResources().getColor(R.color.font_color_3));
                            userPhone.setClickable(false);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), "申请失败");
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
     * This runs on the main thread. It reloads the detail after any follow change posted through
     * EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttentionRefreshEvent event) {
        queryTargetUserDetail();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscriber is registered between onStart and onStop only, so events posted while the
        // screen is stopped are missed. onResume reloads the detail anyway.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断当前主页是否是自己的主页
     */
    private boolean isSelf() {
        // This decides between your own page and another user's page across the activity. A null
        // targetUserCode compares as not equal, so a missing extra is treated as someone else's
        // page.
        return AppConfig.getUserId().equals(targetUserCode);
    }


    /**
     * This is the only shown way to open the screen with the "targetUserCode" extra that onCreate
     * reads.
     */
    public static void actionStart(Activity activity, String targetUserCode) {
        Intent intent = new Intent(activity, PersonHomeActivity.class);
        intent.putExtra("targetUserCode", targetUserCode);
        activity.startActivity(intent);
    }

}
