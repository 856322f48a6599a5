package com.bm001.arena.ui.activity.tabmain;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.library.Controller;
import com.app.hubert.library.HighLight;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.app.hubert.library.OnPageChangedListener;
import com.bm001.arena.CustomApplication;
import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.MainBaseActivity;
import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.broadcast.OpenBroadcastReceiver;
import com.bm001.arena.domain.event.MyInfoEvent;
import com.bm001.arena.domain.event.UnReadNumEvent;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.network.neteaseim.NiInitManager;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.dynamic.DynamicDetailActivity;
import com.bm001.arena.ui.activity.frame.MainActivity;
import com.bm001.arena.ui.activity.msg.PersonMsgActivity;
import com.bm001.arena.ui.activity.mybusiness.MyBusinessActivity;
import com.bm001.arena.ui.activity.topic.TopicMainActivity;
import com.bm001.arena.ui.controller.UpdateController;
import com.bm001.arena.ui.controller.callback.ScanCodeListener;
import com.bm001.arena.ui.dialog.QrCodeDialogFragment;
import com.bm001.arena.ui.fragment.simple.ContactFragment;
import com.bm001.arena.ui.fragment.simple.DynamicContainerFragment;
import com.bm001.arena.ui.fragment.simple.MyInfoFragment;
import com.bm001.arena.ui.fragment.simple.NewDynamicFragment;
import com.bm001.arena.ui.fragment.simple.TopicNewFragment;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.NoScrollViewPager;
import com.bm001.arena.widget.floatbtn.MoreWindow;
import com.bm001.arena.widget.tabbar.BottomBarItem;
import com.bm001.arena.widget.tabbar.BottomBarLayout;
import com.githang.statusbar.StatusBarCompat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TabContactActivity extends MainBaseActivity implements View.OnClickListener {

    static final int COUNTS = 8;
    static final long DURATION = 1000L;
    public static boolean isComeIn = false;

    @BindView(R.id.vp_contact)
    NoScrollViewPager vpContact;
    @BindView(R.id.bottom_tab_bar)
    BottomBarLayout bottomTabBar;
    @BindView(R.id.contact_tv)
    TextView contactTv;//标题头部—通讯录---------------------
    @BindView(R.id.my_msg_hint)
    CustomTextView myMsgHint;//右上角红色角标-------------------
    @BindView(R.id.my_msg_icon)
    IconFontTextView myMsgIcon;//消息--------------------------
    @BindView(R.id.msg_container)
    View msgContainer;
    @BindView(R.id.my_qrcode)
    IconFontTextView myQrcodeIcon;//二维码----------------------
    @BindView(R.id.my_business)
    ImageView myBusiness;//商务工作-----------------------
    @BindView(R.id.img_treasure_box)
    ImageView treasureBoxImg;//藏宝箱---------------------------------------
    ContactFragment friendFragment;
    DynamicContainerFragment dynamicContainerFragment;//动态
    TopicNewFragment topicNewFragment;//观点
    MyInfoFragment myInfoFragment;//我的
    private List<Fragment> fragments = new ArrayList<>();
    MoreWindow mMoreWindow;//悬浮按钮
    long[] mHits = new long[COUNTS];//连续点击标题的时间记录


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.setGuideTwo(TabContactActivity.class.getName());  //用于控制第一次引导蒙层是否显示
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_tab_contact);
        ButterKnife.bind(this);
        initViews();
        initListener();
        scanCodeListener = new ScanCodeListener() {
            @Override
            public void scan(String scanCode) {
                if (scanCode.contains("http")) {
                    NameCardDetailActivity.actionStart(TabContactActivity.this, scanCode.replace(Constant.PERSONHOME, ""));
                } else {
                    NameCardDetailActivity.actionStart(TabContactActivity.this, scanCode);
                }
            }
        };
        isComeIn = true;
        checkNewVersion();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter mIntentFilter = new IntentFilter("module.wantto.deal.in.main.app");
            openBroadcastReceiver = new OpenBroadcastReceiver();
            registerReceiver(openBroadcastReceiver, mIntentFilter);
        }
    }

    private void initViews() {

        if (mMoreWindow == null) {
            mMoreWindow = new MoreWindow(this);
            mMoreWindow.init();
        }

        dynamicContainerFragment = DynamicContainerFragment.getInstance();
        fragments.add(dynamicContainerFragment);

        topicNewFragment = TopicNewFragment.getInstance(this);
        fragments.add(topicNewFragment);

        friendFragment = ContactFragment.getInstance(this);
        fragments.add(friendFragment);

        myInfoFragment = MyInfoFragment.getInstance(this);
        fragments.add(myInfoFragment);


        bottomTabBar.setSmoothScroll(true);

        contactTv.setOnClickListener(this);

        boolean isGuide = AppConfig.getContactNewGuideEnd();
        if (!isGuide) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initNewGuideNew();
                }
            }, 5000);
        }
    }

    private void initNewGuideNew() {

        vpContact.setCurrentItem(0);

        List<HighLight> highLights1 = new ArrayList<>();
        HighLight highLight1To1 = new HighLight(msgContainer, HighLight.Type.RECTANGLE);
        highLights1.add(highLight1To1);

        List<HighLight> highLights2 = new ArrayList<HighLight>();
        if (dynamicContainerFragment.mFragments.size() > 1) {
            NewDynamicFragment newDynamicFragment = (NewDynamicFragment) dynamicContainerFragment.mFragments.get(1);
            View view = newDynamicFragment.dynamicRV.getChildAt(0);
            HighLight highLight2To1 = new HighLight(view, HighLight.Type.RECTANGLE);
            highLights2.add(highLight2To1);
        }
        HighLight highLight2To2 = new HighLight(bottomTabBar.getChildAt(0), HighLight.Type.RECTANGLE);
        highLights2.add(highLight2To2);

        AppConfig.setContactNewGuideEnd(true);
        NewbieGuide.with(TabContactActivity.this)
                .setLabel("TabContactActivity")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // 引导层成功显示
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // 引导层被移除
                        vpContact.setCurrentItem(1);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<HighLight> highLights3 = new ArrayList<HighLight>();
                                View view3to1 = topicNewFragment.imagePager;
                                HighLight highLight3To1 = new HighLight(view3to1, HighLight.Type.RECTANGLE);
                                HighLight highLight3To2 = new HighLight(bottomTabBar.getChildAt(1), HighLight.Type.RECTANGLE);
                                highLights3.add(highLight3To1);
                                highLights3.add(highLight3To2);

                                List<HighLight> highLights4 = new ArrayList<HighLight>();
                                HighLight highLight4To1 = new HighLight(bottomTabBar.getChildAt(2), HighLight.Type.RECTANGLE);
                                highLights4.add(highLight4To1);

                                List<HighLight> highLights5 = new ArrayList<HighLight>();
                                HighLight highLight5To1 = new HighLight(bottomTabBar.getChildAt(3), HighLight.Type.RECTANGLE);
                                highLights5.add(highLight5To1);

                                NewbieGuide.with(TabContactActivity.this)
                                        .setLabel("TabContactActivity-two")
                                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                                            @Override
                                            public void onShowed(Controller controller) {
                                                // 引导层成功显示
                                            }

                                            @Override
                                            public void onRemoved(Controller controller) {
                                                // 引导层被移除
                                                vpContact.setCurrentItem(3);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        List<HighLight> highLights6 = new ArrayList<HighLight>();
                                                        View view6to1 = myInfoFragment.auth_person;
                                                        HighLight highLight6To1 = new HighLight(view6to1, HighLight.Type.RECTANGLE);
                                                        HighLight highLight6To2 = new HighLight(bottomTabBar.getChildAt(4), HighLight.Type.RECTANGLE);
                                                        highLights6.add(highLight6To1);
                                                        highLights6.add(highLight6To2);

                                                        List<HighLight> highLights7 = new ArrayList<>();
                                                        View view7to1 = myInfoFragment.mPromoteToolsLayout;
                                                        HighLight highLight7to1 = new HighLight(view7to1, HighLight.Type.RECTANGLE);
                                                        highLights7.add(highLight7to1);

                                                        List<HighLight> highLightsMyCompany = new ArrayList<>();
                                                        View viewMyCompany = myInfoFragment.my_company;
                                                        HighLight highLightMyCompany = new HighLight(viewMyCompany, HighLight.Type.RECTANGLE);
                                                        highLightsMyCompany.add(highLightMyCompany);

                                                        myInfoFragment.fragment_my_scroll.scrollTo(0, ScreenUtils.getScreenHeight(TabContactActivity.this));

                                                        NewbieGuide.with(TabContactActivity.this)
                                                                .setLabel("TabContactActivity-mine")
                                                                .setOnGuideChangedListener(new OnGuideChangedListener() {
                                                                    @Override
                                                                    public void onShowed(Controller controller) {
                                                                        // 引导层成功显示
                                                                    }

                                                                    @Override
                                                                    public void onRemoved(Controller controller) {
                                                                        vpContact.setCurrentItem(0);
                                                                        // 引导层被移除
                                                                        dynamicContainerFragment.viewPager.setCurrentItem(1);
                                                                        new Handler().postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                guildToMyBusiness();
                                                                            }
                                                                        }, 200);                                                                    }
                                                                }).setOnPageChangedListener(new OnPageChangedListener() {
                                                            @Override
                                                            public void onPageChanged(int page) {
                                                            }
                                                        })
                                                                .alwaysShow(false)   //总是显示，调试时可以打开
                                                                .addHighLights(highLightsMyCompany)
                                                                .setLayoutRes(R.layout.view_tab_guide_my_company)
                                                                .fullScreen(true).asPage()
                                                                //最后调用此方法进行显示
                                                                .show();
                                                    }
                                                }, 200);

                                            }

                                        }).setOnPageChangedListener(new OnPageChangedListener() {
                                    @Override
                                    public void onPageChanged(int page) {
                                        if (page == 2) {
                                            vpContact.setCurrentItem(2);
                                        }
                                    }
                                })
                                        .alwaysShow(false)   //总是显示，调试时可以打开
                                        .addHighLights(highLights3)
                                        .setLayoutRes(R.layout.view_tab_guide3)
                                        .fullScreen(true).asPage()
                                        .addHighLights(highLights4)
                                        .setLayoutRes(R.layout.view_tab_guide4)
                                        .fullScreen(true).asPage()
                                        .addHighLights(highLights5)
                                        .setLayoutRes(R.layout.view_tab_guide5)
                                        .fullScreen(true).asPage()
                                        //最后调用此方法进行显示
                                        .show();
                            }
                        }, 200);
                    }

                }).setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(int page) {
            }
        })
                .alwaysShow(false)   //总是显示，调试时可以打开
                .addHighLights(highLights1)
                .setLayoutRes(R.layout.view_tab_guide1)
                .fullScreen(true).asPage()
                .addHighLights(highLights2)
                .setLayoutRes(R.layout.view_tab_guide2)
                .fullScreen(true).asPage()
                //最后调用此方法进行显示
                .show();
    }


    private void initListener() {
        vpContact.setAdapter(new MyAdapter(getSupportFragmentManager(), fragments));
        vpContact.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Fragment fragment = fragments.get(position);
                if (fragment instanceof MyInfoFragment) {
                    ((MyInfoFragment) fragment).refresh();
                    bottomTabBar.hideNotify(3);
                }
                if (fragment instanceof ContactFragment) {
                    ((ContactFragment) fragment).refresh();
                }
                if (fragment instanceof TopicNewFragment) {
                    ((TopicNewFragment) fragment).refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bottomTabBar.setViewPager(vpContact);//设置ViewPager
        bottomTabBar.setCurrentItem(0);
        bottomTabBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int position) {
                Log.i("MainActivity", "position: " + position);
            }
        });
        bottomTabBar.setOnSpecialClickListener(new BottomBarLayout.OnSpecialClickListener() {
            @Override
            public void onItemClick(View view) {
                showMoreWindow(view);
            }
        });
        vpContact.setOffscreenPageLimit(4);
        myMsgHint.setOnClickListener(this);
        myMsgIcon.setOnClickListener(this);
        myQrcodeIcon.setOnClickListener(this);
        myBusiness.setOnClickListener(this);
    }

    //显示发布框
    private void showMoreWindow(View v) {
        if (mMoreWindow == null) {
            mMoreWindow = new MoreWindow(this);
            mMoreWindow.init();
        }
        try {
            mMoreWindow.showMoreWindow(v, 0);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e.fillInStackTrace());
        }

    }

    @OnClick(R.id.img_treasure_box)
    void onTreasureBoxClick() {
        Intent intent = new Intent(this, MyBusinessActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in_two, R.anim.slide_left_out_two);
    }

    class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_tv:
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于DURATION，即连续点击
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION) && mHits.length >= COUNTS) {
                    Intent intent = new Intent(TabContactActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_business:
                Intent intent1 = new Intent(TabContactActivity.this, MyBusinessActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_right_in_two, R.anim.slide_left_out_two);
                break;
            case R.id.my_msg_icon:
            case R.id.my_msg_hint:
                Intent toPersonHome = new Intent(TabContactActivity.this, PersonMsgActivity.class);
                startActivity(toPersonHome);
                break;
            case R.id.my_qrcode:
                showQrCodeDialog();
                break;
        }
    }


    private void showQrCodeDialog() {
        qrCodeDialogFragment = QrCodeDialogFragment.newInstance();
        qrCodeDialogFragment.show(getSupportFragmentManager(), "qrcode");
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (openBroadcastReceiver != null) {
            unregisterReceiver(openBroadcastReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openFromH5Url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isGuide = AppConfig.getContactNewGuideEnd();
        if (isGuide) {
            LogUtils.e("tabcontactactivity", openFromH5Url);
            if (openFromH5Url != null) {
                Uri uri = Uri.parse(openFromH5Url);
                openFromH5Url = null;
                dealUri(uri);
            }
        }
        NiInitManager.getInstance().queryImTotalUnreadNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnReadNumEvent event) {
        int unReadNum = event.getNum();
        if (unReadNum > 0) {
            myMsgHint.setVisibility(View.VISIBLE);
            myMsgHint.setText(StrUtils.showMsgNum(unReadNum));
        } else {
            myMsgHint.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyInfoEvent event) {
        bottomTabBar.showNotify(3);
    }

    private QrCodeDialogFragment qrCodeDialogFragment;
    private ScanCodeListener scanCodeListener;
    private String openFromH5Url;
    private OpenBroadcastReceiver openBroadcastReceiver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case ArenaBaseConstant.FINISH_FOR_RESULT:
                if (resultCode == RESULT_OK) {
                    String jsData = intent.getStringExtra("localJSdata");
                    try {
                        JSONObject json = new JSONObject(jsData);
                        boolean refreshUserInfo = json.getBoolean("refreshUserInfo");
                        if (refreshUserInfo) {
                            queryUserDetail(false);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }
        if (resultCode == RESULT_OK && scanCodeListener != null) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null && !TextUtils.isEmpty(result.getContents())) {
                scanCodeListener.scan(result.getContents());
            }
            return;
        }

    }


    private void dealUri(Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getQuery();
        if (query == null || "".equals(query)) {
            return;
        }
        HashMap<String, String> params = parseQuery(query);
        path = path.replace("/", "");
        if ("personhome".equals(path)) {
            NameCardDetailActivity.actionStart(this, params.get("userCode"));
        } else if ("topichome".equals(path)) {
            TopicBean topicBean = new TopicBean();
            topicBean.setId(params.get("topicId"));
            TopicMainActivity.actionStart(this, "", topicBean, "");
        } else if ("dynamicdetail".equals(path)) {
            DynamicDetailActivity.actionStart(this, params.get("dynamicId"));
        }
    }

    private HashMap parseQuery(String query) {

        String[] keyValues = query.split("&");
        HashMap<String, String> params = new HashMap<>();
        for (String key_value : keyValues) {
            String[] tmp = key_value.split("=");
            // "key=" 或没有 "=" 时值为空
            params.put(tmp[0], tmp.length > 1 ? tmp[1] : "");
        }
        return params;
    }

    private void guildToMyBusiness() {
        List<HighLight> highLights1 = new ArrayList<HighLight>();
        HighLight highLight1To1 = new HighLight(myBusiness, HighLight.Type.RECTANGLE);
        highLights1.add(highLight1To1);
        NewbieGuide.with(this)
                .setLabel("TabContactActivity-toMyBusiness")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // 引导层成功显示
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // 引导层被移除
                    }
                }).setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(int page) {
            }
        })
                .alwaysShow(false)   //总是显示，调试时可以打开
                .addHighLights(highLights1)
                .setLayoutRes(R.layout.view_tab_guide7)
                .fullScreen(true).asPage()
                //最后调用此方法进行显示
                .show();
    }

    private void checkNewVersion() {
        final String versionData = (String) SPUtils.get(CustomApplication.getInstance(), "BM_APP_LASTVERSION", "");
        if ("".equals(versionData)) {
            UpdateController.getInstance(CustomApplication.getInstance()).newCheckNewVersion();
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateController.getInstance(CustomApplication.getInstance()).dealVersionInfo(versionData);
            }
        }, 2000);
    }
}
