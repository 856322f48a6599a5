package com.bm001.arena.ui.activity.tabmain;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm001.arena.BmApplicationLike;
import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.MainBaseActivity;
import com.bm001.arena.broadcast.OpenBroadcastReceiver;
import com.bm001.arena.domain.event.AppInfoEvent;
import com.bm001.arena.domain.event.MainTabEvent;
import com.bm001.arena.domain.event.UnReadNumEvent;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.domain.strutEvent.RedPointEvent;
import com.bm001.arena.network.neteaseim.NiInitManager;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.dynamic.DynamicDetailActivity;
import com.bm001.arena.ui.activity.frame.MainActivity;
import com.bm001.arena.ui.activity.msg.PersonMsgActivity;
import com.bm001.arena.ui.activity.mycontact.SearchContactActivity;
import com.bm001.arena.ui.activity.topic.TopicMainActivity;
import com.bm001.arena.ui.controller.UpdateController;
import com.bm001.arena.ui.controller.callback.ScanCodeListener;
import com.bm001.arena.ui.fragment.MyContactFragment;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.tabbar.CommonTabLayout;
import com.bm001.arena.widget.tabbar.CustomTabEntity;
import com.bm001.arena.widget.tabbar.OnTabSelectListener;
import com.bm001.arena.widget.tabbar.TabEntity;
import com.githang.statusbar.StatusBarCompat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.netease.nim.uikit.common.framework.infra.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen with one tab bar. It registers with EventBus and, on API 26 and later, a broadcast
 * receiver in onCreate, and releases both in onDestroy.
 */
public class MainTabActivity extends MainBaseActivity {

    private static final int COUNTS = 3;// 点击次数
    private static final long DURATION = 1000;// 规定有效时间
    /**
     * Set to true once onCreate has run. It is never reset in this class, so it stays true for the
     * life of the process.
     */
    public static boolean isComeIn = false;

    @BindView(R.id.my_msg_icon)
    IconFontTextView myMsgIcon;
    @BindView(R.id.my_msg_hint)
    CustomTextView myMsgHint;
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.global_search)
    LinearLayout globalSearch;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private ScanCodeListener scanCodeListener;

    /**
     * Uptimes of the last COUNTS reselects of tab 0, oldest first. Only openDevelopmentModule
     * reads or writes it.
     */
    private long[] mHits = new long[COUNTS];
    //广播
    private OpenBroadcastReceiver openBroadcastReceiver;
    //使用H5打开的地址
    private String openFromH5Url;

    private Handler mHandler = new Handler();
    /**
     * Held in a field so onDestroy can remove the pending post and the router download does not
     * run after the screen is gone.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            BmApplicationLike.getInstance().startRequestRouter(Constant.DownloadMode.ALL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_main_tab);
        ButterKnife.bind(this);
        //设置是否已经进入此页面
        AppConfig.setGuideTwo(MainTabActivity.class.getName());
        isComeIn = true;
        checkNewVersion();
        initTabFragment();
        scanCodeListener = new ScanCodeListener() {
            @Override
            public void scan(String scanCode) {
                // A scanned link has the Constant.PERSONHOME prefix stripped and the rest is used
                // as the card key. Any other scanned text is passed through unchanged.
                if (scanCode.contains("http")) {
                    NameCardDetailActivity.actionStart(getContext(), scanCode.replace(Constant.PERSONHOME, ""));
                } else {
                    NameCardDetailActivity.actionStart(getContext(), scanCode);
                }
            }
        };
        // Registration must pair with the unregister in onDestroy. A second register of the same
        // subscriber makes EventBus throw.
        EventBus.getDefault().register(this);
        //下载路由
        initDownloadRouterAndFile();
        //获取存储的红点信息
        checkRedpointFromCache();
        // This receiver exists only on API 26 and later, so onDestroy null-checks it before
        // unregistering.
        if (Build.VERSION.SDK_INT >= 26) {
            IntentFilter mIntentFilter = new IntentFilter("module.wantto.deal.in.main.app");
            openBroadcastReceiver = new OpenBroadcastReceiver();
            //动态注册广播
            this.registerReceiver(openBroadcastReceiver, mIntentFilter);
        }
    }

    /**
     * 初始化下载路由
     */
    private void initDownloadRouterAndFile() {
        // Starts the full router download 20 seconds after launch, on the main looper.
        mHandler.postDelayed(delayRunnable, 20000);
    }


    /**
     * 初始化标签页
     */
    private void initTabFragment() {
        String[] mTitles = getResources().getStringArray(R.array.tab_array);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        // Only one fragment is added, whatever the length of tab_array. The tab layout receives as
        // many titles as the array holds.
        mFragments.add(new MyContactFragment());

        mTabLayout.setTabData(mTabEntities, this, R.id.contentFrame, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showHideGlobalSearch(position);

                if (position == 0) {
                    UMUtil.onEvent(getContext(), "myPeoplePage");
                } else if (position == 1) {
                    UMUtil.onEvent(getContext(), "myBusinessPage");
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Development entry point. It works only outside production, and only through
                // repeated taps on the already-selected first tab.
                if (position == 0 && !Constant.isProductionEnv) {
                    MainTabActivity.this.openDevelopmentModule();
                }
            }
        });

    }


    @OnClick(R.id.msg_container)
    void onMsgContainerClick() {
        Intent toPersonHome = new Intent(this, PersonMsgActivity.class);
        startActivity(toPersonHome);
    }

    @OnClick(R.id.global_search)
    void onOpenGlobalSearchActivity() {
        Intent toSearchContact = new Intent(this, SearchContactActivity.class);
        startActivity(toSearchContact);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only stores the url. It is acted on in onResume, which follows onNewIntent, so a reused
        // instance also handles links opened from H5.
        openFromH5Url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isGuide = AppConfig.getContactNewGuideEnd();
        if (isGuide) {
            LogUtils.e("contact", openFromH5Url);
            // Cleared before dealUri runs, so the same link opens once, not on every resume. It
            // waits until the contact guide has ended.
            if (openFromH5Url != null) {
                Uri uri = Uri.parse(openFromH5Url);
                openFromH5Url = null;
                //判断页面跳转
                dealUri(uri);
            }
        }
        //从后台切换回前台，未读消息展示
        new TaskExecutor("arena").execute(new Runnable() {
            @Override
            public void run() {
                NiInitManager.getInstance().queryImTotalUnreadNum();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnReadNumEvent event) {
        // A count of zero or less hides the badge. INVISIBLE keeps the badge's layout space.
        if (event.getNum() > 0) {
            myMsgHint.setVisibility(View.VISIBLE);
            myMsgHint.setText(StrUtils.showMsgNum(event.getNum()));
        } else {
            myMsgHint.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackToMainTabEvent(MainTabEvent innerEvent) {
        mTabLayout.setCurrentTab(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackToMainTabEvent(AppInfoEvent appInfoEvent) {
        mTabLayout.getTitleView(0).setText(appInfoEvent.getTitle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful results reach ZXing's parser, and only non-empty contents reach the scan
        // listener.
        if (resultCode == RESULT_OK && scanCodeListener != null) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null && !TextUtils.isEmpty(result.getContents())) {
                scanCodeListener.scan(result.getContents());
            }
        }
    }

    private void openDevelopmentModule() {
        // Shifts the window left and puts the newest tap last. With COUNTS 3, taps at 100, 400 and
        // 900 ms give mHits[0]=100 ≥ 900-1000, so three taps within one second open MainActivity.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION) && mHits.length >= COUNTS) {
            //打开开发中模块
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * h5调起后url地址解析
     */
    private void dealUri(Uri uri) {
        uri.getHost();
        String path = uri.getPath();
        String query = uri.getQuery();
        // A link with no query string is ignored. Each target page needs an id from the query.
        if (query == null || "".equals(query)) {
            return;
        }
        HashMap<String, String> params = parseQuery(query);
        // Removes every slash. For example "/personhome/" becomes "personhome", and the value is
        // matched exactly and case-sensitively.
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

    /**
     * 解析请求参数
     */
    private HashMap parseQuery(String query) {
        // Splits on '&' and then on '='. A key with no value maps to "", a repeated key keeps its
        // last value, and anything after a second '=' is dropped: "a=b=c" gives a→"b". No URL
        // decoding is done.
        String[] keyValues = query.split("&");
        HashMap<String, String> params = new HashMap<>();
        for (String s : keyValues) {
            String[] tmp = s.split("=");
            params.put(tmp[0], tmp.length > 1 ? tmp[1] : "");
        }
        return params;
    }

    private void checkNewVersion() {
        final String versionData = (String) SPUtils.get(AppContext.getInstance(), "BM_APP_LASTVERSION", "");
        // With no cached version info, a fresh check runs now. Otherwise the cached data is
        // handled 3 seconds later. This post is not cancelled in onDestroy.
        if ("".equals(versionData)) {
            UpdateController.getInstance(AppContext.getInstance()).newCheckNewVersion();
        } else {
            //当前线程延时后继续
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UpdateController.getInstance(AppContext.getInstance()).dealVersionInfo(versionData);
                }
            }, 3000);
        }
    }

    /**
     * 切换全局搜索
     */
    private void showHideGlobalSearch(int position) {
        if (position == 0) {
            if (globalSearch.getVisibility() == View.INVISIBLE) {
                globalSearch.setVisibility(View.VISIBLE);
            }
        } else {
            if (globalSearch.getVisibility() == View.VISIBLE) {
                globalSearch.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 检查未读消息缓存数据
     */
    private void checkRedpointFromCache() {
        // Restores the cached red points 3 seconds after creation. This post is not cancelled in
        // onDestroy.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RedPointEvent.swapAllStoreRedPointEvent();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (openBroadcastReceiver != null) {
            MainTabActivity.this.unregisterReceiver(openBroadcastReceiver);
        }
        mHandler.removeCallbacks(delayRunnable);
        EventBus.getDefault().unregister(this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        // Starts in a new task and clears any existing task, so this screen becomes the only
        // activity on the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
