/*
 * Facade over the router lookup, cache and download singletons. A caller's key is matched by
 * RouterManager against router uri hosts. getRouterLocalFile(key) chains that lookup into
 * CacheManager, so the callback gets a router whose local file path is set. getAllRouters fetches
 * the route list over the network when none is held in memory.
 */
package com.bm001.arena.network.routercenter;

import com.bm001.arena.network.bean.Router;

import java.util.List;

public class Center {
    private static Center sCenter = new Center();

    /**
     * Touching RouterManager forces its eager instance, whose constructor starts a route download.
     */
    private Center() {
        RouterManager.getInstance();
    }

    public static Center getInstance() {
        return sCenter;
    }

    public void getRouter(String key, DownloadManager.DownloadRouterCallBack callBack) {
        RouterManager.getInstance().getRouter(key, callBack);
    }

    public void getRouterLocalFile(Router router,
                                   DownloadManager.DownloadRouterCallBack callBack) {
        CacheManager.getInstance().getRouterLocalFile(router, callBack);

    }

    /**
     * Lookup failures are forwarded unchanged. On success the call continues into the cache check
     * or a queued download.
     */
    public void getRouterLocalFile(final String key, final DownloadManager.DownloadRouterCallBack callBack) {
        RouterManager.getInstance().getRouter(key, new DownloadManager.DownloadRouterCallBack() {
            @Override
            public void onSuccess(Router router) {
                CacheManager.getInstance().getRouterLocalFile(router, callBack);
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }
        });

    }

    public interface AllRoutersCallback {
        void onSuccess(List<Router> routers);

        void onFailure(String msg);
    }

    public void getAllRouters(final AllRoutersCallback callback) {
        if (callback == null) {
            return;
        }
        List<Router> routers = RouterManager.getInstance().getRouters();
        if (routers == null || routers.size() == 0) {
            new RouterDownloadTask(new RouterDownloadTask.OnRouteTaskListener() {
                @Override
                public void onSuccess() {
                    // Reached whenever the route request returned HTTP 200, so the list passed on
                    // can still be empty.
                    callback.onSuccess(RouterManager.getInstance().getRouters());
                    return;
                }

                @Override
                public void onFailed() {
                    callback.onFailure("网络加载路由信息失败");
                }
            }).execute();
        } else {
            callback.onSuccess(RouterManager.getInstance().getRouters());
        }

    }
}
