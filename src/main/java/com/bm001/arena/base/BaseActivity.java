package com.bm001.arena.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.BehaviorShareBean;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.BehaviorShareResponse;
import com.bm001.arena.domain.reponse.UserInfoResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.service.FloatingManager;
import com.bm001.arena.ui.controller.DialogController;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.controller.callback.OpenUriCallback;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.floatview.FloatViewListener;
import com.bm001.corelibs.utils.ActivityManager;
import com.bm001.arena.util.screenshot.RxScreenshotDetector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity {

    public int curLaunchTimes = 0;

    //当前已显示浮窗
    private FloatingManager floatingManager;
    //监听截屏
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private ProgressDialog mLoadingDialog;
    /**
     * Replaces any loading dialog still showing, so at most one stays attached to this activity;
     * each call builds a fresh dialog.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
        mLoadingDialog = new ProgressDialog(BaseActivity.this);
        mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoadingDialog.setMessage("加载中");
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.show();
    }
    /**
     * Safe to call when no dialog exists; clearing the field lets the next show start over.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means the system is recreating this activity. A stored non-zero "pid"
        // that differs from the current process id marks that the process was killed, so the app
        // is relaunched from its launcher entry and this instance finishes.
        if (null != savedInstanceState) {
            //从被回收的状态恢复时重启APP
            int oldPid = StrUtils.toInt(SPUtils.get(this, "pid", 0));
            if (oldPid != 0 && oldPid != android.os.Process.myPid()) {
                restartApp();
                finish();
            }
        }
        // super.onCreate still runs on the restart path, so the rest of the setup below also
        // happens for the finishing instance.
        super.onCreate(savedInstanceState);
        String tag = getClass().getName();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设为竖屏
        // Registered here and removed in onDestroy so the shared activity list only holds live
        // activities.
        ActivityManager.getInstance().addActivity(this);

        screenshotObserve();
    }

    private void restartApp() {
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK with the launcher intent empties the current task, so the app restarts from
        // its entry activity instead of stacking on restored screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计页面
        UMUtil.onResume(this);
    }

    /**
     * 停止计时
     */
    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计页面
        UMUtil.onPause(this);
    }

    /**
     * True once finish() was called or the activity is destroyed; async callbacks should check
     * this before touching the UI.
     */
    public boolean isActivityFinished() {
        return isFinishing() || isDestroyed();
    }

    //每个Activity对应一个Context
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The dialog is cancelled before the window goes away so it is not left attached to a
        // destroyed activity.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }

        // Stops the screenshot subscription so later screenshots no longer reach this activity's
        // floating window.
        compositeDisposable.clear();
        floatingManager.dismissFloatWindow();
        super.onDestroy();

        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * 监听手机的截屏事件
     */
    private void screenshotObserve() {
        // Each activity owns its own floating window manager, created before the subscription that
        // uses it.
        floatingManager = new FloatingManager();
        compositeDisposable.add(RxScreenshotDetector
                .start(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String path) throws Exception {
                        floatingManager.showFloatWindow(BaseActivity.this, path);
                        // The click listener is attached anew for each screenshot, so it always
                        // carries the latest screenshot path.
                        floatingManager.getFloatView().setFloatListener(new FloatViewListener() {
                            @Override
                            public void onClick() {
                                // The file path is turned into a file URI because the feedback
                                // page receives images as URIs.
                                String[] imageArray = new String[]{"file://" + path};
                                HashMap hashMap = new HashMap<String, Object>();
                                hashMap.put("userCode", AppConfig.getUserId());
                                hashMap.put("toAssignRoute", "Feedback");
                                hashMap.put("feedBackImages", imageArray);
                                // The window is closed before navigating so it does not stay over
                                // the feedback page.
                                floatingManager.dismissFloatWindow();
                                Dispatcher.getInstance().dispatcher(getContext(), "setting", hashMap, "意见反馈");

                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Detection errors are only printed; an error ends the subscription, and
                        // no further screenshots are observed.
                        throwable.printStackTrace();
                    }
                })
        );
    }

    /**
     * 验证个人信息是否完善
     * @param mUserInfo
     * @param context
     */
    public boolean checkPersionInfo(UserInfo mUserInfo, Context context) {
        // A null user returns false without showing the dialog; only a present but incomplete
        // profile shows it.
        boolean isComplete = false;
        if (mUserInfo!=null) {
            isComplete = true;
            if (StrUtils.isNull(mUserInfo.getName())
                    || StrUtils.isNull(mUserInfo.getCompanyCode())
                    || StrUtils.isNull(mUserInfo.getPosition())
                    || mUserInfo.getIndustryList()==null
                    || mUserInfo.getIndustryList().size() == 0
                    || StrUtils.isNull(mUserInfo.getProvince())
                    || StrUtils.isNull(mUserInfo.getCity())
                    || StrUtils.isNull(mUserInfo.getDistrict())
            ) {
                isComplete = false;
                // The dialog is posted to the UI thread, so this check may be called from a
                // network callback thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogController.showPersionInfoOther(context);
                    }
                });
            }
        }

        return isComplete;
    }

    public interface CallBack {
        void onSuccess(BehaviorShareBean behaviorShareBean);
        void onFail(String msg);
    }

    /**
     * Static, so it does not tie the request to an activity. On a transport failure the error is
     * only logged and callBack gets neither onSuccess nor onFail.
     */
    public static void queryShare(Integer typeId, CallBack callBack) {
        String url = Constant.SERVER_URL + "/rewardmanage/behavior/share/query";
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("typeId", typeId);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, requestMap, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object o) {
                BehaviorShareResponse response = GsonHelper.getInstance().fromJson(o.toString(), BehaviorShareResponse.class);
                // Only a result of "ok" counts as success; any other result passes the server
                // message to onFail.
                if ("ok".equals(response.getResult())) {
                    BehaviorShareBean behaviorShareBean = response.getData();
                    callBack.onSuccess(behaviorShareBean);
                } else {
                    callBack.onFail(response.getMsg());
                }
            }

            @Override
            public void onFailure(Object o) {
                String response = o.toString();
                LogUtils.e(response);
            }
        });
    }

    /**
     * Both outcomes pass null: callers only learn whether the result was "ok". A transport failure
     * only logs and calls neither method.
     */
    protected void receiveByType(Integer typeId, CallBack callBack) {
        String url = Constant.SERVER_URL + "/rewardmanage/behavior/share/receiveByType";
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("typeId", typeId);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, requestMap, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object o) {
                BaseResponse response = GsonHelper.getInstance().fromJson(o.toString(), BaseResponse.class);
                if ("ok".equals(response.getResult())) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onFail(null);
                }
            }

            @Override
            public void onFailure(Object o) {
                String response = o.toString();
                LogUtils.e(response);
            }
        });
    }


    public void queryUserDetail(boolean isExpressAd) {
        String url = Constant.SERVER_FW_URL + "/dynamic/queryMineInfo";
        HashMap<String, Object> requestMap = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, requestMap, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Returns early once the activity is finishing or destroyed, so a late response
                // changes nothing.
                if (BaseActivity.this.isDestroyed() || BaseActivity.this.isFinishing()) return;
                UserInfoResponse response = GsonHelper.getInstance().fromJson(o.toString(), UserInfoResponse.class);
                if ("ok".equals(response.getResult())) {
                    UserInfo userInfo = response.getData();
                    // The user info is stored only on an "ok" result; other results are silently
                    // dropped.
                    AppConfig.setUserInfo(userInfo);
                }
            }

            @Override
            public void onFailure(Object o) {
                String response = o.toString();
                LogUtils.e(response);
            }
        });
    }

    public void queryUserDetail(OpenUriCallback openUriCallback) {
        String url = Constant.SERVER_FW_URL + "/dynamic/queryMineInfo";
        HashMap<String, Object> requestMap = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, requestMap, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (BaseActivity.this.isDestroyed() || BaseActivity.this.isFinishing()) return;
                UserInfoResponse response = GsonHelper.getInstance().fromJson(o.toString(), UserInfoResponse.class);
                if ("ok".equals(response.getResult())) {
                    UserInfo userInfo = response.getData();
                    AppConfig.setUserInfo(userInfo);
                    // The callback receives the raw response text, and only after the user info
                    // has been stored.
                    openUriCallback.executeCallback(o.toString());
                }
            }

            @Override
            public void onFailure(Object o) {
                String response = o.toString();
                LogUtils.e(response);
            }
        });
    }
}
