package com.bm001.arena.na.app.jzj.h5;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.h5.config.BaseH5RouteHelper;
import com.bm001.arena.h5.config.H5RouteConfig;
import com.bm001.arena.na.app.jzj.http.api.IAppConfigApiService;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * H5路由配置
 */
public class H5RouteHelper extends BaseH5RouteHelper {

    /**
     * Set while a route request is in flight so repeated init() calls send only one request. It is
     * cleared in onFinish so a later init() can ask again.
     */
    private boolean mInitFlag;

    /**
     * Created eagerly, so the default routes seeded in the constructor exist before any server
     * data arrives.
     */
    private static final H5RouteHelper mH5RouteHelper = new H5RouteHelper();

    /**
     * Default routes used until the server list is read. In a test environment "test" or "Test" is
     * added to the page name. Each value ends in "?" or "=" (except the download page) so callers
     * can append parameters directly.
     */
    private H5RouteHelper() {

        //合作入口
        mH5RouteConfig.put("micrositePre", "https://oss.vendor.example/static/ka/microsite" + (ConfigConstant.isTestEnv() ? "test" : "") + "/index.html?");
        //帮助中心
        mH5RouteConfig.put("helpCenter", "https://oss.vendor.example/static/ka/microsite" + (!ConfigConstant.isTestEnv() ? "" : "test") + "/index.html?browserFlag=1#/pages/helperCenter/list/list?t=");
        // 顾客评价
        mH5RouteConfig.put("customerEvaluationUrl", "https://oss.vendor.example/bmht/customerEvaluation" + (ConfigConstant.isTestEnv() ? "Test" : "") + ".html#/?");
        // 邀请好友
        mH5RouteConfig.put("inviteFriendsDownUrl", "https://oss.vendor.example/jzj/download/index.html");
        //运营管理报表
        mH5RouteConfig.put("manageReport","https://oss.vendor.example/bmht/operatingStatements"+(ConfigConstant.isTestEnv()?"Test":"")+".html?id=");
    }

    /**
     * This only starts a fetch, and the fetch is asynchronous. The key is still missing when this
     * returns, so a lookup made right afterwards still sees the old map.
     */
    public void checkExistUrl(String key) {
        if (mH5RouteConfig == null ||
                mH5RouteConfig.isEmpty() ||
                !mH5RouteConfig.containsKey(key)) {
            init();
        }
    }

    /**
     * 初始化路由数据
     */
    public void init() {
        try {
            if (mInitFlag) {
                return;
            }
            // Set before subscribing, so a call made during the request returns at the check
            // above.
            mInitFlag = true;

            RetrofitServiceManager.getInstance()
                    .create(IAppConfigApiService.class)
                    .queryH5RouteConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<List<H5RouteConfig>>>() {

                        @Override
                        public void onSuccess(NetBaseResponse<List<H5RouteConfig>> s) {
                            // A failed, unsuccessful or empty response leaves the current routes
                            // untouched.
                            if (s != null && s.isSuccess() && s.data != null) {
                                //读取数据
                                readH5RouteConfig(s.data);
                            }
                        }

                        @Override
                        public void onFinish() {
                            mInitFlag = false;
                        }

                    });
        } catch (Exception e) {
        }
    }

    /**
     * 创建短链接
     *
     * @param url      原始url
     * @param callback 结果回调
     */
    public void createShortUrl(String url, final ICreateShortUrlCallback callback) {
        HashMap<String, Object> paramCreate = new HashMap<>(1);
        paramCreate.put("url", url);

        //生成短链接
        MessageManager.showProgressDialog();

        BizNetworkHelp.getInstance().postAsyncHttp("/core/shorturl/create", paramCreate, new BizNetworkHelp.HttpCallBack() {

            @Override
            public void onSuccess(SimpleResponseData responseData) {
                MessageManager.closeProgressDialog();

                // On an unsuccessful response the callback is never invoked, so the caller gets no
                // result at all.
                if (responseData == null || !responseData.isSuccess()) {
                    return;
                }

                // Assumes the response data is a JSONObject with a "url" field. A missing field
                // passes null to the callback.
                final String targetUrl = ((JSONObject) responseData.data).getString("url");

                if (callback != null) {
                    // The callback always runs on the main thread.
                    UIUtils.runInMainThread(() -> {
                        if (callback != null) {
                            callback.finish(targetUrl);
                        }
                    });
                }
            }


            @Override
            public void onFailure() {
                MessageManager.closeProgressDialog();
            }
        });
    }

    /**
     * 创建短链接回调
     */
    public interface ICreateShortUrlCallback {

        /**
         * 短链接生成完成
         *
         * @param shortUrl 生成短链接地址
         */
        void finish(String shortUrl);
    }

    public static H5RouteHelper getInstance() {
        return mH5RouteHelper;
    }

}
