package com.bm001.arena.ui.activity.commonhome;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.ShareEvent;
import com.bm001.arena.domain.model.BehaviorShareBean;
import com.bm001.arena.domain.model.CompanyAuth;
import com.bm001.arena.domain.model.CompanyDetail;
import com.bm001.arena.domain.reponse.CompanyResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sharemsg.UMShareContext;
import com.bm001.arena.ui.activity.dynamic.DynamicImgShowActivity;
import com.bm001.arena.ui.activity.picture.ExoPlayerActivity;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.dialog.BaskPacketsDialog;
import com.bm001.arena.ui.dialog.BaskPacketsNoFristDialog;
import com.bm001.arena.ui.dialog.ShareDialog;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.KeyboardChangeListener;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.image.ImageLoader;
import com.bm001.arena.widget.CustomGridView;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyHomeActivity extends BaseActivity implements View.OnClickListener, KeyboardChangeListener.KeyBoardListener {

    @BindView(R.id.go_back)
    public IconFontTextView go_back;

    @BindView(R.id.auth_state)
    public TextView auth_state;

    @BindView(R.id.company_logo)
    public ImageView company_logo;

    @BindView(R.id.company_name)
    public TextView company_name;

    @BindView(R.id.edit_company)
    public TextView edit_company;

    @BindView(R.id.authenticate_logo)
    public IconFontTextView authenticate_logo;

    @BindView(R.id.profile)
    public EditText profile;

    @BindView(R.id.phone)
    public CustomTextView phone;

    @BindView(R.id.share)
    public TextView share;

    @BindView(R.id.company_video)
    public LinearLayout company_video;

    @BindView(R.id.bgVideo)
    public ImageView bgVideo;

    @BindView(R.id.mapIcon)
    public IconFontTextView mapIcon;

    @BindView(R.id.address)
    public TextView address;

    @BindView(R.id.playerVideo)
    public CustomTextView playerVideo;

    @BindView(R.id.environment_listView)
    public CustomGridView environment_listView;

    public SimpleAdapter envPicAdapter;

    @BindView(R.id.honor_listView)
    public CustomGridView honor_listView;

    public SimpleAdapter honorPicAdapter;

    @BindView(R.id.evaluation_listView)
    public CustomGridView evaluation_listView;

    public SimpleAdapter evalAdapter;

    @BindView(R.id.rootView)
    public RelativeLayout rootView;

    @BindView(R.id.company_honor)
    public LinearLayout company_honor;

    @BindView(R.id.company_evaluation)
    public LinearLayout company_evaluation;

    @BindView(R.id.company_environment)
    public LinearLayout company_environment;

    public CompanyDetail companyDetailInfo;

    private Context mContext;

    public String source;

    @BindView(R.id.bg_img)
    public ImageView bg_img;

    @BindView(R.id.tips)
    TextView tips;

    public BehaviorShareBean behaviorShareBean;

    //监听软键盘的变化
    private KeyboardChangeListener mKeyboardChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext is assigned before super.onCreate so it is already set for anything that runs
        // during BaseActivity's own creation. It is used later by Glide, SimpleAdapter and the
        // image viewer launches.
        this.mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_home);
        ButterKnife.bind(this);
        //设置状态栏背景颜色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        //获取传递过来的参数
        getCompanyInfo();
        //初始化控件
        init();
        // Registration is paired with the unregister in onDestroy. onShareSuccessEvent receives
        // ShareEvent posts only between these two calls.
        EventBus.getDefault().register(this);
    }

    private void init() {
        //初始化点击事件
        this.go_back.setOnClickListener(this);
        this.auth_state.setOnClickListener(this);
        this.edit_company.setOnClickListener(this);
        this.phone.setOnClickListener(this);

        //播放视频
        this.playerVideo.setOnClickListener(this);
        //分享点击事件
        this.share.setOnClickListener(this);
        //获取页面背景图
        Glide.with(mContext).load("https://static.example/img/frame/cpmpanybg.jpg").into(bg_img);
        //设置监听软键盘的变化
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
    }

    public void getCompanyInfo() {
        //获取传递过来的参数
        Intent intent = this.getIntent();
        // companyCode is stored on the instance because saveCompanyIntroduce sends it later when
        // the introduction is saved. It is refreshed on every fetch from the same
        // "targetCompanyCode" extra.
        this.companyCode = intent.getStringExtra("targetCompanyCode");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("companyCode", companyCode);

        //业务来源
        this.source = intent.getStringExtra("source");

        //获取网络请求
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(Constant.SERVER_FW_URL + "/company/queryCountDetail", params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onFailure(Object obj) {

            }

            @Override
            public void onSuccess(Object obj) {
                // The callback is not assumed to run on the main thread. All view work below is
                // wrapped in runOnUiThread.
                final CompanyResponse res = GsonHelper.getInstance().fromJson((String) obj, CompanyResponse.class);
                if (res.getRescode() == 200) {
                    final CompanyDetail companyDetail = res.getData();
                    //更新UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An editStatus of 1 switches the page to edit mode. It shows the edit
                            // and share buttons and looks up the share reward rules. With any
                            // other value those views keep their layout visibility.
                            if (companyDetail.getEditStatus() == 1) {
                                edit_company.setVisibility(View.VISIBLE);
                                share.setVisibility(View.VISIBLE);
                                //查询分享红包规则
                                queryShare(Constant.BehaviorShare.COMPANY, new CallBack() {
                                    @Override
                                    public void onSuccess(BehaviorShareBean behaviorShare) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The tip is shown only when a rule came back and
                                                // can still be done today. A first-time share also
                                                // shows the cash amount, for example "晒企业赚5元红包" when
                                                // cash is 5.
                                                if (behaviorShare != null && behaviorShare.doableToday){
                                                    if (behaviorShare.first){
                                                        tips.setText("晒企业赚" + behaviorShare.cash + "元红包");
                                                    }else {
                                                        tips.setText("晒企业赚红包");
                                                    }
                                                    tips.setVisibility(View.VISIBLE);
                                                }else {
                                                    tips.setVisibility(View.GONE);
                                                }
                                                // This bean is kept for two uses: the share dialog,
                                                // and the check in onShareSuccessEvent that decides
                                                // which reward dialog appears. It stays null until
                                                // this callback runs.
                                                behaviorShareBean = behaviorShare;
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String msg) {

                                    }
                                });
                            }
                            initCompanyInfo(companyDetail);
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the page refetches the company, which picks up edits made on other
        // screens. On first launch this request runs in addition to the one from onCreate.
        getCompanyInfo();
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = getIntent();
        final String currentUserCode = AppConfig.getUserId();
        final String targetUserCode = intent.getStringExtra("targetUserCode");
        final String targetCompanyCode = intent.getStringExtra("targetCompanyCode");

        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("targetCompanyCode", targetCompanyCode);
        params.put("currentUserCode", currentUserCode);
        params.put("targetUserCode", targetUserCode);
        switch (v.getId()) {
            case R.id.phone://点击拨打电话跳转至拨打电话
                // companyDetailInfo is set by initCompanyInfo, so this and the video case depend
                // on the fetch having finished. The call starts only if CALL_PHONE is already
                // granted. Otherwise the tap is silently ignored.
                if (this.companyDetailInfo != null && !StringUtil.isEmpty(this.companyDetailInfo.getTel())) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + companyDetailInfo.getTel()));
                        startActivity(callIntent);
                    }
                }
                break;
            case R.id.go_back://返回
                this.finish();
                break;
            case R.id.edit_company://编辑企业信息
                params.put("toAssignRoute", "CreateCompany");
                Dispatcher.getInstance().dispatcher(this, "CompanyHome", params, "编辑企业");
                break;
            case R.id.share:
                //分享弹窗
                final ShareDialog.Builder builder = new ShareDialog.Builder(this, behaviorShareBean);

                builder.showShareDialog().setWxListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the Moments share sets shareFlag to true. A WeChat friend share
                        // clears it, so onShareSuccessEvent claims a reward only after a Moments
                        // share.
                        shareFlag = false;
                        UMShareContext umShareContext = new UMShareContext(CompanyHomeActivity.this);
                        umShareContext.shareUrlNoDispaly(SHARE_MEDIA.WEIXIN.toString(), getShareInfo());
                    }
                }).setMomentListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareFlag = true;
                        UMShareContext umShareContext = new UMShareContext(CompanyHomeActivity.this);
                        umShareContext.shareUrlNoDispaly(SHARE_MEDIA.WEIXIN_CIRCLE.toString(), getShareInfo());
                    }
                }).setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                }).setOutListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                }).show();
                break;
            case R.id.auth_state://三中情况处理企业认证消息，认证中，认证成功，未认证
                CompanyAuthActivity.getAuthResult(targetCompanyCode, new CompanyAuthActivity.CallBack() {
                    @Override
                    public void onSuccess(CompanyAuth companyAuth) {
                        // A null result or state 0 means the company has no authentication yet, so
                        // the user is sent to the authentication form. Any other state opens the
                        // result screen with the returned record.
                        if (companyAuth == null || companyAuth.state == 0) {
                            CompanyAuthActivity.actionStart(CompanyHomeActivity.this, targetCompanyCode);
                        } else {
                            AuthSuccessActivity.actionStart(CompanyHomeActivity.this, AuthSuccessActivity.SuccessType.Company, companyAuth);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });

                break;
            case R.id.playerVideo://播放视频
                if (StrUtils.isNotNull(companyDetailInfo.getCompanyProVideo())) {
                    String url = this.companyDetailInfo.getCompanyProVideo();
                    ExoPlayerActivity.actionStart(mContext, url);
                }
                break;
        }
    }

    public void initCompanyInfo(final CompanyDetail companyDetail) {
        this.companyDetailInfo = companyDetail;
        final String companyName = StrUtils.replaceNull(companyDetail.getName());
        //当前登录用户code
        final Intent intent = getIntent();
        final String currentUserCode = AppConfig.getUserId();
        //企业主页所属用户code
        final String targetUserCode = intent.getStringExtra("targetUserCode");
        //根据企业名称的长度设置企业名称字体大小
        if (companyName.length() > 14) {
            this.company_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            this.auth_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            this.company_name.setText(companyName);
        } else if (companyName.length() > 12) {
            this.company_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            this.auth_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            this.company_name.setText(companyName);
        } else {
            this.company_name.setText(companyName);
        }
        //企业认证根据状态控制
        if (companyDetail.getAuthState() == 0) {
            //未认证
            if (currentUserCode.equals(targetUserCode)) {
                this.auth_state.setText("去认证");
                this.auth_state.setVisibility(View.VISIBLE);
            }
        } else if (companyDetail.getAuthState() == 1) {
            //认证成功
            this.auth_state.setVisibility(View.GONE);
            this.authenticate_logo.setVisibility(View.VISIBLE);
        } else if (companyDetail.getAuthState() == 2) {
            //认证中
            this.auth_state.setText("认证中");
            this.auth_state.setVisibility(View.VISIBLE);
        } else if (companyDetail.getAuthState() == 3) {
            //认证失败
            this.auth_state.setText("认证失败");
            this.auth_state.setVisibility(View.VISIBLE);
        }
        //企业视频封面
        if (StrUtils.isNotNull(companyDetail.getCompanyProVideo())) {
            this.company_video.setVisibility(View.VISIBLE);
            // The query appended to the video URL asks the storage service for a frame image. Here
            // that is a png at offset 1, sized 355×190, which is used as the cover in bgVideo.
            String url = companyDetail.getCompanyProVideo() + "?vframe/png/offset/1/w/355/h/190";
            ImageLoader.load(this, url, bgVideo);
        }
        // The saved remark takes priority. With no remark, the owner (editStatus 1) sees a writing
        // prompt and visitors see a fixed placeholder.
        if (StrUtils.isNotNull(companyDetailInfo.getRemark())) {
            this.profile.setText(companyDetailInfo.getRemark());
        } else if (companyDetail.getEditStatus() == 1) {
            this.profile.setHint("暂无企业简介。\n您可以在这里介绍下公司的主营业务，如专业月嫂、育儿嫂、家庭保姆、钟点工、家庭保洁、单位保洁、开荒保洁、家庭早教、家教、开锁、通下水道服务、搬家服务、专业空调维修服务等。");
        } else {
            this.profile.setText("这位老板很懒，没有填写企业介绍");
        }
        Map<String, Object> data;

        //从后台设置字段与布局中文件的对应关系
        final String[] from = new String[]{"picId"};
        //绑定布局
        final int[] to = new int[]{R.id.picId};
        //判断荣誉资质图片是否存在,存在则添加到GridView并显示
        final ArrayList<String> honorPicList = companyDetailInfo.getCompanyHonorPicList();
        // Each grid section stays hidden unless its list has at least one URL. An empty or null
        // list leaves the section and its adapter untouched.
        if (honorPicList != null && honorPicList.size() > 0) {
            List<Map<String, Object>> dataHonorList = new ArrayList<Map<String, Object>>();
            for (String picUrl : honorPicList) {
                data = new HashMap<String, Object>();
                data.put("picId", picUrl);
                dataHonorList.add(data);
            }
            this.honorPicAdapter = new SimpleAdapter(mContext, dataHonorList, R.layout.list_pic_item, from, to);
            this.honorPicAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(final View view, Object data, final String textRepresentation) {
                    if (view instanceof ImageView) {
                        final ImageView iv = (ImageView) view;
                        // The Glide load is posted instead of run inline, so it happens after the
                        // adapter finishes binding the row. Returning true tells SimpleAdapter the
                        // ImageView is already handled.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(mContext).load(textRepresentation).into(iv);
                            }
                        });
                        return true;
                    } else
                        return false;
                }
            });
            //点击显示荣誉，资质
            this.honor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // arg2 is the tapped position. It is passed so the viewer opens on the same
                    // picture within the full honor list.
                    DynamicImgShowActivity.actionStart(mContext, honorPicList, arg2, null);
                }
            });
            this.honor_listView.setAdapter(honorPicAdapter);
            this.company_honor.setVisibility(View.VISIBLE);
        }
        //判断服务评价图片是否存在,存在则添加到GridView并显示
        final ArrayList<String> evalPicList = companyDetailInfo.getCompanyEvalPicList();
        if (evalPicList != null && evalPicList.size() > 0) {
            List<Map<String, Object>> dataEvalList = new ArrayList<Map<String, Object>>();
            for (String picUrl : evalPicList) {
                data = new HashMap<String, Object>();
                data.put("picId", picUrl);
                dataEvalList.add(data);
            }
            this.evalAdapter = new SimpleAdapter(mContext, dataEvalList, R.layout.list_pic_item, from, to);
            this.evalAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(final View view, Object data, final String textRepresentation) {
                    if (view instanceof ImageView) {
                        final ImageView iv = (ImageView) view;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(mContext).load(textRepresentation).into(iv);
                            }
                        });
                        return true;
                    } else
                        return false;
                }
            });
            //点击显示评价
            this.evaluation_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    DynamicImgShowActivity.actionStart(mContext, evalPicList, arg2, null);
                }
            });
            this.evaluation_listView.setAdapter(evalAdapter);
            this.company_evaluation.setVisibility(View.VISIBLE);
        }
        //判断环境展示图片是否存在,存在则添加到GridView并显示
        final ArrayList<String> envPicList = companyDetailInfo.getCompanyEnvPicList();
        if (envPicList != null && envPicList.size() > 0) {
            List<Map<String, Object>> dataEnvList = new ArrayList<Map<String, Object>>();
            for (String picUrl : envPicList) {
                data = new HashMap<String, Object>();
                data.put("picId", picUrl);
                dataEnvList.add(data);
            }
            this.envPicAdapter = new SimpleAdapter(mContext, dataEnvList, R.layout.list_pic_item, from, to);
            this.envPicAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(final View view, Object data, final String textRepresentation) {
                    if (view instanceof ImageView) {
                        final ImageView iv = (ImageView) view;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(mContext).load(textRepresentation).into(iv);
                            }
                        });
                        return true;
                    } else
                        return false;
                }
            });

            //点击显示环境背景
            this.environment_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    DynamicImgShowActivity.actionStart(mContext, envPicList, arg2, null);
                }
            });
            this.environment_listView.setAdapter(envPicAdapter);
            this.company_environment.setVisibility(View.VISIBLE);
        }
        //设置圆形头像
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .dontAnimate()
                .circleCrop();
        // When the logo URL is empty, a default company image is shown instead. circleCrop makes
        // the logo round, and dontAnimate avoids a fade on refresh.
        Glide.with(this).load(StrUtils.replaceOssImgNullWith(companyDetail.getLogoUrl(), "https://static.example/img/frame/defaultqy.png")).apply(options).into(this.company_logo);
        //显示并设置公司的地址
        String addressall = StrUtils.replaceNull(companyDetail.getProvince()) +
                StrUtils.replaceNull(companyDetail.getCity()) +
                StrUtils.replaceNull(companyDetail.getDistrict()) +
                StrUtils.replaceNull(companyDetail.getAddress()) +
                StrUtils.replaceNull(companyDetail.getHouseNumber());
        this.address.setText(addressall);
        if (StrUtils.isNull(addressall)) {
            mapIcon.setVisibility(View.GONE);
        }
    }

    //分享成功后领取红包
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccessEvent(ShareEvent shareEvent) {
        // Rewards are claimed only for a Moments share, as marked by shareFlag.
        if (shareFlag)
            receiveByType(Constant.BehaviorShare.COMPANY, new CallBack() {
                @Override
                public void onSuccess(BehaviorShareBean behaviorShare) {
                    // This check reads the behaviorShareBean field from the earlier rule query,
                    // not the bean passed to this callback. A first-time share shows the cash
                    // dialog, and a repeat share shows the other dialog.
                    if (behaviorShareBean != null && behaviorShareBean.doableToday) {
                        if (behaviorShareBean.first) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BaskPacketsDialog baskPacketsDialog = new BaskPacketsDialog(CompanyHomeActivity.this, behaviorShareBean, source);
                                    baskPacketsDialog.show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BaskPacketsNoFristDialog baskPacketsNoFristDialog = new BaskPacketsNoFristDialog(CompanyHomeActivity.this, behaviorShareBean);
                                    baskPacketsNoFristDialog.show();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
    }

    private void saveCompanyIntroduce(String introduce) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("companyCode", this.companyCode);
        params.put("companyRemark", introduce);
        //企业介绍保存到服务器
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(Constant.SERVER_FW_URL + "/company/updateRemark", params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onFailure(Object obj) {

            }

            @Override
            public void onSuccess(Object obj) {
                LogUtils.v("obj==>" + obj);
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                // The response is ignored once the activity is finishing, so nothing touches views
                // after teardown.
                if (isActivityFinished()) {
                    return;
                }
                if ("ok".equals(res.getResult())) {
                }
            }
        });
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // The introduction is saved when the keyboard closes, not through an explicit save button.
        // It is sent only in edit mode and only if it is 1 to 200 characters long. Empty or longer
        // text only shows a toast.
        if (!isShow) {
            //键盘消失，清空输入框焦点
            profile.clearFocus();
            //获取文本
            String introduce = profile.getText().toString();
            //保存到服务器
            if (this.companyDetailInfo != null && this.companyDetailInfo.getEditStatus() == 1) {
                if (TextUtils.isEmpty(introduce)) {

                    ToastUtil.showShort(CompanyHomeActivity.this, "企业介绍不能为空");
                } else if (introduce.length() > 200) {

                    ToastUtil.showShort(CompanyHomeActivity.this, "企业介绍字数不能超过200");
                } else {

                    saveCompanyIntroduce(introduce);
                }
            }
        }
    }

    /**
     * On ACTION_UP, a tap outside the focused input hides the keyboard. The hide then triggers
     * onKeyboardChange and the save. The event still goes on to the normal dispatch.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, motionEvent)) {

                AppUtils.hideKeyBoard(this);
            }
        }

        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * 判定用户是否隐藏软键盘：焦点在输入框且点击位置在输入框外时隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent contentEvent) {
        // pressInner starts as true, so the keyboard is never hidden when the focused view is not
        // an EditText.
        boolean pressInner = true;
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // The bounds use strict comparisons, so a touch exactly on the input's edge counts as
            // outside.
            pressInner = contentEvent.getX() > left && contentEvent.getX() < right
                    && contentEvent.getY() > top && contentEvent.getY() < bottom;

        }

        return !pressInner;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public static void actionStart(Context context, String targetUserCode, String targetCompanyCode, String source) {
        Intent intent = new Intent(context, CompanyHomeActivity.class);
        intent.putExtra("targetUserCode", targetUserCode);
        intent.putExtra("targetCompanyCode", targetCompanyCode);
        intent.putExtra("source", source);
        // The page is opened only when a company code is given. With null, the intent is built but
        // the call does nothing.
        if (targetCompanyCode != null) {
            context.startActivity(intent);
        }
    }


    /**
     * This opens the image viewer, not this page. The context is cast to Activity for the
     * transition, so it must be an Activity.
     */
    public static void actionStart(Context context, ArrayList<String> imgUrls, int position) {
        Intent intent = new Intent(context, DynamicImgShowActivity.class);
        intent.putExtra("imgSource", imgUrls);
        intent.putExtra("current", position);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.a5, 0);
    }

    // 企业唯一标识
    private String companyCode;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // A result of 1005 with RESULT_OK reloads the company so that returned edits appear.
            // Other results are ignored.
            case ArenaBaseConstant.FINISH_FOR_RESULT:
                // 返回成功后重新加载企业信息
                if (resultCode == Activity.RESULT_OK) {
                    getCompanyInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The share text joins name, remark, phone and address with commas, each appended exactly as
     * stored. The link is built from the owner's user code, not the company code.
     */
    private ShareInfo getShareInfo() {
        StringBuilder content = new StringBuilder();
        content.append("推荐一家不错的家政公司,").append(companyDetailInfo.getName()).append(",").append(companyDetailInfo.getRemark())
                .append(",").append(companyDetailInfo.getTel()).append(",").append(companyDetailInfo.getAddress());

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(companyDetailInfo.name);
        shareInfo.setUrl(Constant.COMPANYHOME + companyDetailInfo.getUserCode());
        shareInfo.setImage(StrUtils.replaceOssImgNullWith(companyDetailInfo.getLogoUrl(), "https://static.example/img/frame/defaultqy.png"));
        shareInfo.setContent(content.toString());
        return shareInfo;
    }

    /**
     * This flag is set by the share dialog buttons and read in onShareSuccessEvent. It starts as
     * false, so no reward is claimed before a share is chosen.
     */
    private boolean shareFlag = false;

}
