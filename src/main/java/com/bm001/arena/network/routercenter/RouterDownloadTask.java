/*
 * Background task that fetches the route list as JSON with a GET request, stores it in
 * RouterManager and then queues file downloads for selected routes. doInBackground does the
 * network, parsing and preload work off the main thread. onPostExecute then reports to the
 * optional listener on the main thread. Which routes are preloaded depends on downloadMode. The
 * queued downloads go through SerialExecutor with no callback, so they only fill the cache unless
 * a caller attaches one later.
 */
package com.bm001.arena.network.routercenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bm001.arena.base.Constant;
import com.bm001.arena.network.bean.Router;
import com.bm001.arena.network.bean.RouterResponse;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class RouterDownloadTask extends AsyncTask<String, Integer, Boolean> {


	public interface OnRouteTaskListener {
		void onSuccess();

		void onFailed();
	}

	private OnRouteTaskListener listener = null;
	private boolean needPreload = true;

	public RouterDownloadTask(OnRouteTaskListener listener) {
		this.listener = listener;
	}

	public RouterDownloadTask(OnRouteTaskListener listener, Constant.DownloadMode downloadMode) {
		this.listener = listener;
		this.downloadMode = downloadMode;
	}

	public Constant.DownloadMode downloadMode = Constant.DownloadMode.PRIORITY;

	private SerialExecutor serialExecutor = SerialExecutor.getInstance();
	private String url;

	{
		// Runs for every instance before either constructor body, so the address is computed again
		// and written into Constant.RouteUrl each time a task is created.
		url = Constant.RouteUrl = Constant.routeUrl();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		LogUtils.d("进度");
	}

	@Override
	protected Boolean doInBackground(String... params) {

		InputStream is = null;
		try {
			URL mUrl = new URL(url);
			HttpURLConnection mHttpURLConnection = (HttpURLConnection) mUrl.openConnection();
			mHttpURLConnection.setConnectTimeout(15 * 1000);
			mHttpURLConnection.setReadTimeout(15 * 1000);
			mHttpURLConnection.setRequestMethod("GET");
			mHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			// 可读取信息
			mHttpURLConnection.setDoInput(true);
			// 禁止缓存
			mHttpURLConnection.setUseCaches(false);

			mHttpURLConnection.connect();

			int respondCode = mHttpURLConnection.getResponseCode();
			LogUtils.d("respondCode=" + respondCode);
			String type = mHttpURLConnection.getContentType();
			LogUtils.d("type=" + type);
			String encoding = mHttpURLConnection.getContentEncoding();
			LogUtils.d("encoding=" + encoding);
			int length = mHttpURLConnection.getContentLength();
			LogUtils.d("length=" + length);

			// Only HTTP 200 is read; any other status ends as a failure.
			if (respondCode == 200) {
				// response's body is JSON
				if (isCancelled()) {
					return false;
				}

				is = mHttpURLConnection.getInputStream();

				ByteArrayOutputStream message = new ByteArrayOutputStream();
				int len = 0;
				byte buffer[] = new byte[1024];
				while ((len = is.read(buffer)) != -1) {
					message.write(buffer, 0, len);
				}
				is.close();

				message.close();
				// Decoded with the platform default charset.
				String result = new String(message.toByteArray());

				// 下载过后就保存到RouterManager 中去 每次获取的时候会首先从RouterManager中获取
				RouterResponse response = GsonHelper.getInstance().fromJson(result, RouterResponse.class);
				// A non-positive status keeps the previous routes and skips preloading, yet the
				// task still returns true below, so listeners see success.
				if (response.getStatus() > 0) {
					if (response.getData() != null && response.getData().getRoutes() != null) {
						// setRouters ignores an empty array, so an empty route list leaves the old
						// routes in place.
						RouterManager.getInstance().setRouters(Arrays.asList(response.getData().getRoutes()));
					}
					if (needPreload) {
						preload();
					}
				}

				return true;
			}
			return false;

		} catch (Exception e) {
			// Any failure, including malformed JSON, becomes a false result rather than a thrown
			// exception.
			LogUtils.e("router下载失败，异常：" + e.getCause());
			return false;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				LogUtils.e("error");
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			if (listener != null) {
				listener.onSuccess();
			}
		} else {
			LogUtils.d("下载Routes失败");
			if (listener != null) {
				listener.onFailed();
			}
		}

	}

	private void preload() {
		LogUtils.d("router下载成功，开始预加载");
		List<Router> routerList = RouterManager.getInstance().getRouters();
		if (routerList == null || routerList.isEmpty()) {
			return;
		}

		// PRIORITY, and any mode other than ALL, preloads only routers whose properties mark them
		// as priority. ALL preloads every router that has a remote file.
		for (Router router : routerList) {
			if (downloadMode == Constant.DownloadMode.PRIORITY) {
				if (router != null && StrUtils.isNotNull(router.getRemote_file()) && router.getProperties() != null && router.getProperties().getPriority()) {
					startDownload(router);
				}
			} else if (downloadMode == Constant.DownloadMode.ALL) {
				if (router != null && StrUtils.isNotNull(router.getRemote_file())) {
					startDownload(router);
				}
			} else {
				if (router != null && StrUtils.isNotNull(router.getRemote_file()) && router.getProperties() != null && router.getProperties().getPriority()) {
					startDownload(router);
				}
			}
		}
		// Drains the whole queue on this background thread once all tasks are added.
		serialExecutor.scheduleNext();

	}

	private void startDownload(final Router router) {
		// url is the route-list address, not the file address.
		if (TextUtils.isEmpty(url) || StrUtils.isNull(router.getRemote_file())) {
			return;
		}

		// Cached files are skipped. A file already queued is not queued twice, because
		// SerialExecutor.add only replaces its callback.
		boolean hasRouter = CacheManager.getInstance().hasRouter(router);
		if (!hasRouter) {
			LogUtils.i("正在下载 --->>> " + router.getUri() +" --->>> " + router.getRemote_file());
			serialExecutor.add(router.getRemote_file(), null, new Runnable() {
				@Override
				public void run() {
					DownloadManager.getInstance().downloadRouter(router, null);
				}
			});
		} else {
			LogUtils.i("文件已经存在 " + url);
		}

	}


}
