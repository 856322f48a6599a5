package com.bm001.arena.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.IdcardAuth;
import com.bm001.arena.map.MapLocation;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.callback.LocationCallback;
import com.bm001.arena.map.gd_map.ToastUtils;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.AuthSuccessActivity;
import com.bm001.arena.ui.activity.commonhome.PersonAuthActivity;
import com.bm001.arena.ui.activity.guide.GuideActivity;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Entry screen: fires the startup reports, handles the deep-link callback, then after a short
 * delay forwards to the guide, the main tabs or a stored target screen and finishes itself.
 */
public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防止冷启动打开多个activity
        final Uri uri= getIntent().getData();//获取启动页面传递的uri
        // A "bmplus" link (any letter case) or a zmcertificate link skips the root-task check, so
        // the splash still routes while another task stack is open. If the link carries no scheme,
        // getScheme() returns null and toLowerCase() throws.
        if(uri!=null&&("bmplus".equals(uri.getScheme().toLowerCase())||uri.toString().startsWith("bmplus://zmcertificate"))){//获取scheme字段值
            LogUtils.e("splashactivity",uri.toString());
            // The certificate callback only notifies the server and returns. No delayed routing
            // runs and the splash is not finished here.
            if(uri.toString().startsWith("bmplus://zmcertificate")){//芝麻认证回调
                zhimaNotify(uri);
                return;
            }
        }else if (!isTaskRoot()) {//判断是不是根页面
            finish();
            return ;
        }

        // The three reports below are sent only when a token is stored. They run in parallel with
        // the routing and nothing waits on their results.
        sendLaunchMsg();
        sendVersionMsg();
        //登录时记录登录天数
        dayLogin();
        //首页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // Routing order: guide not done leads to GuideActivity(toLogin=false). Guide done
                // without both tokens leads to GuideActivity(toLogin=true). Both tokens present
                // lead to the saved class or MainTabActivity.
                boolean isDidGuideOne = AppConfig.getGuideOne();
                String guideTwo = AppConfig.getGuideTwo();
                String token = AppConfig.getToken();
                String yxToken = AppConfig.getYxToken();
                if(isDidGuideOne) {
                    if(StrUtils.isNotNull(token)&&StrUtils.isNotNull(yxToken)) {
                        try {
                            // guideTwo holds a fully qualified class name. A blank value selects
                            // MainTabActivity, and a name that cannot be loaded falls into the
                            // catch below.
                            intent = new Intent(SplashActivity.this, StrUtils.isNull(guideTwo) ? MainTabActivity.class : Class.forName(guideTwo));
                            if(uri!=null)
                            intent.putExtra("url",uri.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            intent = new Intent(SplashActivity.this, MainTabActivity.class);
                            if(uri!=null)
                                intent.putExtra("url",uri.toString());
                        }
                    }else{
                        intent=new Intent(SplashActivity.this, GuideActivity.class);
                        intent.putExtra("toLogin",true);
                    }
                }else{
                    intent=new Intent(SplashActivity.this, GuideActivity.class);
                    intent.putExtra("toLogin",false);
                }
                startActivity(intent);
                // Turns off the window animation so the handoff from the splash does not flash a
                // transition.
                SplashActivity.this.overridePendingTransition(0,0);
                finish();
            }
        },100);
    }

    //屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming BACK keeps the user from leaving the splash before routing finishes.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for fine location, takes one fix and uploads the coordinates and area names. The upload
     * only happens when the permission is granted and a token is stored.
     */
    public static void sendLocationMsg(final Activity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request("android.permission.ACCESS_FINE_LOCATION")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (!aBoolean) {
                            // On denial the user is only told to re-enable the permission in
                            // settings. No retry is made.
                            ToastUtils.show(AppContext.getInstance(), "需要使用定位等权限，可以到“设置-应用-权限”重新打开");
                        } else {
                            MapLocation mapLocation = MapLocation.getInstance(AppContext.getInstance());
                            mapLocation.getLocation(new LocationCallback() {
                                @Override
                                public void executeCallback(ResponseBeanGetLocation geoLocation) {
                                    String token = AppConfig.getToken();
                                    if (StrUtils.isNotNull(token)) {
                                        String url = Constant.SERVER_FW_URL + "/guide/importUserLocation";
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("longitude", geoLocation.getLongitude());
                                        params.put("latitude", geoLocation.getLatitude());
                                        params.put("province", geoLocation.getProvince());
                                        params.put("city", geoLocation.getCity());
                                        params.put("district", geoLocation.getDistrict());
                                        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                                            @Override
                                            public void onSuccess(Object response) {
                                                BaseResponse baseResponse = GsonHelper.getInstance().fromJson(response.toString(), BaseResponse.class);
                                                if ("ok".equals(baseResponse.getResult())) {

                                                }
                                            }

                                            @Override
                                            public void onFailure(Object error) {
                                                String errorMsg = error.toString();
                                                LogUtils.e(errorMsg);
                                            }
                                        });
                                    }
                                }
                            }, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reports app launch to the task-message service. The response result is not acted on.
     */
    private void sendLaunchMsg() {
        String token = AppConfig.getToken();
        if (StrUtils.isNotNull(token)) {
            String url = Constant.SERVER_FW_URL + "/taskMessage/initalMsg";
            HashMap<String, Object> params = new HashMap<>();
            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object response) {
                    BaseResponse baseResponse = GsonHelper.getInstance().fromJson(response.toString(), BaseResponse.class);
                    if ("ok".equals(baseResponse.getResult())) {

                    }
                }

                @Override
                public void onFailure(Object error) {
                    String errorMsg = error.toString();
                    LogUtils.e(errorMsg);
                }
            });
        }
    }

    /**
     * Reports the installed version name for usage statistics.
     */
    private void sendVersionMsg() {
        //记录app版本使用信息
        String token = AppConfig.getToken();
        if (StrUtils.isNotNull(token)) {
            String url = Constant.SERVER_FW_URL + "/versionuse/put";
            HashMap<String, Object> params = new HashMap<>();
            params.put("version", AppUtils.getVersionName(AppContext.getInstance()));
            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object response) {
                    BaseResponse baseResponse = GsonHelper.getInstance().fromJson(response.toString(), BaseResponse.class);
                    if ("ok".equals(baseResponse.getResult())) {

                    }
                }

                @Override
                public void onFailure(Object error) {
                    String errorMsg = error.toString();
                    LogUtils.e(errorMsg);
                }
            });
        }
    }

    /**
     * Records the day's login. Success has no handling and failures are only logged.
     */
    private void dayLogin() {
        //记录每日登录
        String token = AppConfig.getToken();
        if (StrUtils.isNotNull(token)) {
            String url = Constant.SERVER_URL + "/prestige/behavior/dailyLogin";
            HashMap<String, Object> params = new HashMap<>();
            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object response) {
                }

                @Override
                public void onFailure(Object error) {
                    String errorMsg = error.toString();
                    LogUtils.e(errorMsg);
                }
            });
        }
    }

    private void zhimaNotify(Uri uri){
        //截取"bmplus://zmcertificate?"之后的参数
        String urlParams=uri.toString().substring(23);
        HashMap<String, String> params = parseQuery(urlParams);
        String url=Constant.SERVER_URL+"/beetle/notify/zhima";
        HashMap<String, String> httpParams = new HashMap<>();
        // The values are sent as the link carries them (getUrl encodes them). A missing "params"
        // or "sign" key puts null, which getUrl throws on.
        httpParams.put("params",params.get("params"));
        httpParams.put("sign",params.get("sign"));
        BizNetworkHelp.getInstance().getAsyncHttpToken(url,httpParams, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object response) {
                BaseResponse baseResponse = GsonHelper.getInstance().fromJson(response.toString(), BaseResponse.class);
                if ("ok".equals(baseResponse.getResult())) {
                    // A server "ok" only means the notification was accepted. The actual identity
                    // state is fetched next and decides the target screen.
                    PersonAuthActivity.getPersonAuthResult(new PersonAuthActivity.CallBack() {
                        @Override
                        public void onSuccess(IdcardAuth idcardAuth) {
                            // No record or a self-auth flag leads back to the auth screen. State
                            // 1, or any other state, leads to the success screen.
                            if(idcardAuth==null){
                                PersonAuthActivity.actionStart(SplashActivity.this,idcardAuth);
                            }else if(idcardAuth.state==1){
                                AuthSuccessActivity.actionStart(SplashActivity.this, AuthSuccessActivity.SuccessType.Person, idcardAuth);
                            }else if(idcardAuth.authSelfFlag==1){
                                PersonAuthActivity.actionStart(SplashActivity.this,idcardAuth);
                            }else{
                                AuthSuccessActivity.actionStart(SplashActivity.this, AuthSuccessActivity.SuccessType.Person, idcardAuth);
                            }
                        }

                        @Override
                        public void onFail() {
                            Intent toMain = new Intent(SplashActivity.this, MainTabActivity.class);
                            startActivity(toMain);
                        }
                    });
                }else {
                    // A non-"ok" reply sends the user to the main tabs. A network failure does
                    // the same after logging.
                    Intent toMain = new Intent(SplashActivity.this, MainTabActivity.class);
                    startActivity(toMain);
                }
            }

            @Override
            public void onFailure(Object error) {
                String errorMsg = error.toString();
                LogUtils.e(errorMsg);
                Intent toMain = new Intent(SplashActivity.this, MainTabActivity.class);
                startActivity(toMain);
            }
        });
    }

    /**
     * Splits "a=1&b=2" into {a:1, b:2}. A pair without "=" throws ArrayIndexOutOfBounds. Only
     * the first "=" separates key and value, so later "=" signs stay in the value, e.g.
     * "sign=ab==" yields "ab==". Duplicate keys keep the last value.
     */
    private HashMap parseQuery(String queryUrl) {
        String[] keyValues = queryUrl.split("&");
        HashMap<String, String> params = new HashMap<>();
        for (String keyValue : keyValues) {
            String[] tmp = keyValue.split("=", 2);
            params.put(tmp[0], tmp[1]);
        }
        return params;
    }


}
