package com.bm001.arena.basis;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.debug.DebugConsolePopup;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.service.FloatingManager;
import com.bm001.arena.widget.floatview.FloatViewListener;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.screenshot.RxScreenshotDetector;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.message.PushAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * <p>
 * 使用ARouter之后，请使用该基类页面
 */

public class ArenaBaseActivity extends FragmentActivity {

    public static final int PERMISSION_REQ_CODE = 10;

    /**
     * A soft reference, so the previous activity can still be collected.
     */
    public static SoftReference<Activity> mLastForegroundActivity;
    public static Class mLastForegroundActivityClass;
    /*获取前台Activity*/
    protected static Activity mForegroundActivity;
    /*主界面是否已经finish*/
    public static boolean mMainPageFinish;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private FloatingManager mFloatingManager;
    protected TextView mTvTitle;
    private CustomActivityResult mCustomActivityResult;

    /**
     * The previous activity is recorded only when a different activity takes over. Calling this
     * again with the same one (onCreate, then onResume) leaves the last-activity fields unchanged.
     */
    public static void setForegroundActivity(Activity activity) {
        if ((mForegroundActivity != null) && (mForegroundActivity != activity)) {
            mLastForegroundActivityClass = mForegroundActivity.getClass();
            mLastForegroundActivity = new SoftReference<>(mForegroundActivity);
        }
        mForegroundActivity = activity;
        BasisConfigConstant.setForegroundActivity(activity);
    }

    public static Activity getForegroundActivity() {
        return mForegroundActivity;
    }

    protected int getStateBarColor() {
        return Color.WHITE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources resets fontScale to 1 before super handles the change.
        if(newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Forces fontScale to 1 on every access, so layouts ignore the system font-size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null && res.getConfiguration().fontScale!=1) {//非默认值
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    private void init_Slide(){
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.slide);
        getWindow().setEnterTransition(transition);
        getWindow().setExitTransition(transition);
        getWindow().setReenterTransition(transition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Registered before super.onCreate, so lifecycle callbacks that run inside it already see
        // this activity.
        setForegroundActivity(this);

        // Window features must be requested before content is set, which is why this comes before
        // super.onCreate and any setContentView; a later request throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        init_Slide();

        super.onCreate(savedInstanceState);

        Log.e("ArenaBaseActivity", "关闭监控应用安装的服务ArenaBaseActivity");
        PushAgent.getInstance(UIUtils.getContext()).setPackageListenerEnable(false);

        // ARouter injection and status-bar failures are logged and swallowed so that onCreate
        // still completes.
        try{
            ARouter.getInstance().inject(this);
        }catch (Throwable e){
            e.printStackTrace();
        }

        try {
            StatusBarCompat.setStatusBarColor(this, getStateBarColor(), true);
        }catch (Throwable e){
            e.printStackTrace();
        }

        DebugConsolePopup.createQuickBtn(this);

    }

    /**
     * Requires a layout containing iv_page_back and tv_page_title; if either is absent,
     * findViewById returns null and the next call throws.
     */
    protected void configTitleAndBackBtn(String title) {
        View backView = findViewById(R.id.iv_page_back);
        backView.setOnClickListener(v -> {
            finish();
        });
        mTvTitle = (TextView) findViewById(R.id.tv_page_title);
        mTvTitle.setText(title);
    }

    @Override
    protected void onResume() {
        setForegroundActivity(this);
        super.onResume();
        try{
            UMUtil.onResume(this);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    private void screenshotObserve() {
        try{
            if (mFloatingManager != null) {
                mFloatingManager.dismissFloatWindow();
            }
            mFloatingManager = new FloatingManager();

            mCompositeDisposable.add(RxScreenshotDetector.start(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String path) throws Exception {
                            mFloatingManager.dismissFloatWindow();
                            // 显示悬浮窗
                            mFloatingManager.showFloatWindow(ArenaBaseActivity.this, path);

                            // 监听悬浮球状态
                            mFloatingManager.getFloatView().setFloatListener(new FloatViewListener() {
                                @Override
                                public void onClick() {
                                    try{
                                        ARouter.getInstance().build("/jzj/Feedback")
                                                .withString("outFile", path)
                                                .navigation();
                                    }catch (Exception e){
                                    }
                                }
                            });

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected boolean needScreenshotObserve() {
        return true;
    }

    /**
     * While a custom handler is set it receives every result, and super is skipped, so fragments
     * get none. The handler stays installed until it is replaced.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCustomActivityResult!=null){
            mCustomActivityResult.onActivityResult(requestCode,resultCode,data);
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try{
            UMUtil.onPause(this);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards each permission result to every attached fragment as well.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() != 0) {
            for (Fragment fragment : fragmentList) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        try{
            // Applied right after finish so the closing page slides out to the right; failures are
            // ignored.
            overridePendingTransition(R.anim.no_slide, R.anim.slide_out_right);
        }catch (Exception e){
        }
    }

    /**
     * Only one handler is held at a time; each call replaces the previous one, and nothing here
     * clears it.
     */
    public void setCustomActivityResult(CustomActivityResult customActivityResult){
        this.mCustomActivityResult = customActivityResult;
    }
}
