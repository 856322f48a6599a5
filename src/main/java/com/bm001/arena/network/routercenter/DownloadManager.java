/*
 * Fetches a router's remote file and hands the stream to CacheManager.saveRouter. The callback
 * argument is not used directly. The result goes to whichever callback SerialExecutor holds for
 * the remote file address when the request ends. That entry is then removed, so a later request
 * for the same address can be queued again.
 */
package com.bm001.arena.network.routercenter;

import android.text.TextUtils;

import com.bm001.arena.network.v1.NetworkHelp;
import com.bm001.arena.network.bean.Router;

import java.io.IOException;
import java.io.InputStream;

public class DownloadManager {
    private static DownloadManager sDownloadManager = new DownloadManager();

    public static DownloadManager getInstance() {
        return sDownloadManager;
    }

    private DownloadManager() {

    }
    public interface DownloadRouterCallBack {
        void onSuccess(Router router);

        void onFailure(String msg);
    }
    public void downloadRouter(final Router router,
                               final DownloadRouterCallBack callBack) {

        String mUrl = router.getRemote_file();

        // With an empty address no request is made and no callback is invoked.
        if (!TextUtils.isEmpty(mUrl)) {
            NetworkHelp.getInstance().downloadAsyncHttp(mUrl,
                    new NetworkHelp.NetworkCallBack() {
                        @Override
                        public void onSuccess(Object obj) {

                            InputStream in = (InputStream) obj;
                            try {
                                CacheManager.getInstance().saveRouter(router, in);
                                // The callback is looked up only after the file is saved, so one
                                // swapped in by SerialExecutor.add during the download is the one
                                // notified.
                                DownloadRouterCallBack downloadRouterCallBack = SerialExecutor.getInstance().getCallBackByUri(router.getRemote_file());
                                if (downloadRouterCallBack != null) {
                                    downloadRouterCallBack.onSuccess(router);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                DownloadRouterCallBack downloadRouterCallBack = SerialExecutor.getInstance().getCallBackByUri(router.getRemote_file());
                                if (downloadRouterCallBack != null) {
                                    downloadRouterCallBack.onFailure("存储失败了");
                                }
                            } finally {
                                // Runs on both save outcomes and clears the entry after the
                                // callback has run.
                                SerialExecutor.getInstance().removeCallBackByUri(router.getRemote_file());
                            }
                        }

                        @Override
                        public void onFailure(Object obj) {
                            // Read before removal, because removal discards the entry.
                            DownloadRouterCallBack downloadRouterCallBack = SerialExecutor.getInstance().getCallBackByUri(router.getRemote_file());
                            SerialExecutor.getInstance().removeCallBackByUri(router.getRemote_file());
                            if (downloadRouterCallBack != null) {
                                downloadRouterCallBack.onFailure("失败了");
                            }
                        }
                    });
        }


    }

}
