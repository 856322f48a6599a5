/*
 * Holds the in-memory route list and resolves a key to a Router. Routes arrive from
 * RouterDownloadTask through setRouters. setRouters also persists them, so getRouter can restore
 * them from SPUtils before falling back to a fresh download. The result is delivered through the
 * callback, with a failure message when no route matches.
 */
package com.bm001.arena.network.routercenter;

import android.net.Uri;
import android.text.TextUtils;

import com.bm001.arena.network.bean.Router;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RouterManager {

    private static final String SHARE_ROUTER = "share_router";

    private static RouterManager sManager = new RouterManager();
    private List<Router> mRouters = new ArrayList<>();

    /**
     * The eager singleton starts a route download when the class is first used. Its result reaches
     * the list only through setRouters.
     */
    private RouterManager() {
        RouterDownloadTask task = new RouterDownloadTask(null);
        task.execute();
    }

    public static RouterManager getInstance() {
        return sManager;
    }

    public List<Router> getRouters() {
        return mRouters;
    }

    /**
     * Null or empty input is ignored, so once routes are loaded, this method never clears the
     * list.
     */
    public void setRouters(List<Router> routers) {
        if (routers == null || routers.size() == 0) {
            return;
        }
        this.mRouters = routers;
        SPUtils.put(AppContext.getInstance(), SHARE_ROUTER, GsonHelper.getInstance().toJsonTree(mRouters));
    }

    public void getRouter(final String key, final DownloadManager.DownloadRouterCallBack callBack) {
        if (mRouters == null || mRouters.size() == 0) {

            // When memory is empty, the persisted copy is tried first. Only when nothing was saved
            // is a download started, and the lookup then runs in its listener.
            Object object = SPUtils.get(AppContext.getInstance(), SHARE_ROUTER, "");
            if (object == null || TextUtils.isEmpty(object.toString())) {
                RouterDownloadTask task = new RouterDownloadTask(new RouterDownloadTask.OnRouteTaskListener() {
                    @Override
                    public void onSuccess() {
                        Router router = findRouter(key);
                        if (router == null) {
                            callBack.onFailure("此功能敬请期待");
                        } else {
                            callBack.onSuccess(router);
                        }
                    }

                    @Override
                    public void onFailed() {
                        callBack.onFailure("网络错误");
                    }
                });
                task.execute();
                return;
            }

            try {
                List<Router> list = GsonHelper.getInstance().fromJson(object.toString(), new TypeToken<List<Router>>() {
                }.getType());
                mRouters.addAll(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Router router = findRouter(key);
        if (router == null) {
            callBack.onFailure("此功能敬请期待");
        } else {
            callBack.onSuccess(router);
        }
    }

    private Router findRouter(String key) {
        Router rs = null;
        for (Router router : mRouters) {
            LogUtils.d("router uri =" + router.getUri() + " key=" + key);
            Uri uri = Uri.parse(router.getUri());
            if (!TextUtils.isEmpty(uri.getHost()) && uri.getHost().equals(key)) {
                rs = router;
                LogUtils.d("匹配成功");
                return rs;
            }
        }
        return rs;
    }

}
