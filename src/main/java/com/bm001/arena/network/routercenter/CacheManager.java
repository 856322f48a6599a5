/*
 * Maps each Router to a file on disk and stores downloaded content there. The path is basePath,
 * then the scheme of the router's uri as a directory, then a hash of the remote file address with
 * that address's extension. saveRouter, getRouterLocalFile and hasRouter each build this path the
 * same way, so a change to one must be made in all three. getRouterLocalFile either returns a
 * cached file at once or queues a download through SerialExecutor and DownloadManager, whose
 * success path writes the file back through saveRouter.
 */
package com.bm001.arena.network.routercenter;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.bm001.arena.network.bean.Router;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.Utils;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheManager {
	private static CacheManager sCacheManager = new CacheManager();
	public static String BUNDLE = "bundle";
	public static String DOWNLOAD = "download";
	public static final String FILE_TEMP = ".temp";

	/**
	 * Prefers the app's external files directory named by DOWNLOAD when storage is mounted, and
	 * falls back to a download directory under internal files. basePath always ends with a
	 * separator, which the path building relies on.
	 */
	private CacheManager() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = AppContext.getInstance().getExternalFilesDir(DOWNLOAD);
			if (file != null) {
				basePath = file.getPath() + File.separator;
			}
		}
		if (StringUtil.isEmpty(basePath)) {
			basePath = AppContext.getInstance().getFilesDir().getPath() + File.separator + DOWNLOAD + File.separator;
		}

		LogUtils.d("baseFile:" + basePath);
	}

	public static CacheManager getInstance() {
		return sCacheManager;
	}

	private String basePath;

	public String getBasePath() {
		return basePath;
	}

	/**
	 * 存储router文件
	 * 
	 * @param router
	 * @param inputStream
	 * @throws IOException
	 */
	public void saveRouter(Router router, InputStream inputStream) throws IOException {

		String[] uriS = router.getUri().split("://");
		String localPath = basePath + uriS[0] + File.separator + Utils.hash(router.getRemote_file()) + "." + MimeTypeMap.getFileExtensionFromUrl(router.getRemote_file());
		// Content goes to a .temp sibling first and is renamed only at the end, so the other path
		// checks never see a half-written file under the final name.
		String localPathTemp = basePath + uriS[0] + File.separator + Utils.hash(router.getRemote_file()) + "." + MimeTypeMap.getFileExtensionFromUrl(router.getRemote_file()) + FILE_TEMP;

		File file = new File(localPath);
		File dir = file.getParentFile();
		if (!dir.exists()) {
			// 创建路由目录
			dir.mkdirs();
		}

		// When the final file already exists, nothing is read from the stream and the router's
		// local path is not set here.
		if (!file.exists()) {
			File fileTemp = new File(localPathTemp);
			if (fileTemp.exists()) {
				// 存在临时文件删除它
				fileTemp.delete();
			}
			// 写个新的临时文件
			fileTemp.createNewFile();
			FileOutputStream fos = new FileOutputStream(fileTemp, false);
			byte[] buffer = new byte[1024];
			int readSize;
			// For split routers the common asset is written first, so the saved file is the common
			// part followed by the downloaded part.
			if (router.getProperties() != null && router.getProperties().getSplit()) {
				// 先写入common公共bundle
				InputStream commonIn = AppContext.getInstance().getAssets().open("common.android.bundle");
				while ((readSize = commonIn.read(buffer)) != -1) {
					fos.write(buffer, 0, readSize);
				}
				commonIn.close();
			}

			// 再写入下载到的业务内容
			while ((readSize = inputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, readSize);
			}
			inputStream.close();

			fos.flush();
			fos.close();

			renameFile(localPathTemp);
			router.setLocal_remote_file(localPath);
		}

	}

	/**
	 * 删除目录下除指定文件以外的文件
	 * 
	 * @param file
	 * @param url
	 */
	private void deleteOutdateFile(File file, String url) {
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (!files[i].getAbsolutePath().equals(url)) {
				FileUtil.deleteFile(files[i]);
			}
		}
	}

	/**
	 * 由于下载时候会生成临时文件使用.temp后缀，当下载完成后需要将$.temp进行重命名，将.temp后缀去掉
	 * 
	 * @param path
	 * @throws IOException
	 */
	private void renameFile(String path) throws IOException {
		// Every exception here, including the rename failure thrown below, is replaced by one
		// IOException with a fixed message. A missing temp file is only logged and does not throw.
		try {
			File file = new File(path);
			if (file.exists()) {
				String fileUrl = path.replaceAll(FILE_TEMP, "");
				boolean isSuc = file.renameTo(new File(fileUrl));
				if (!isSuc) {
					throw new IOException("rename file fail");
				}
			} else {
				LogUtils.i("file", "file not exist");
			}
		} catch (Exception e) {
			throw new IOException("没有下载到临时文件");
		}
	}

	/**
	 * 获取本地下载到的文件 如果有直接返回 没有就会进行下载
	 * 
	 * @param router
	 * @param callBack
	 */
	public void getRouterLocalFile(Router router, DownloadManager.DownloadRouterCallBack callBack) {
		if (router == null) {
			callBack.onFailure("router == null");
			return;
		}
		String[] uriS = router.getUri().split("://");
		String localPath = basePath + uriS[0] + File.separator + Utils.hash(router.getRemote_file()) + "." + MimeTypeMap.getFileExtensionFromUrl(router.getRemote_file());

		// file如果存在直接返回
		File file = new File(localPath);
		// The path is set before the existence check, so the callback sees it on both the cached
		// route and the downloaded route.
		router.setLocal_remote_file(localPath);
		if (file.exists()) {
			if (callBack != null) {
				callBack.onSuccess(router);
			}
		} else {
			// 开始下载
			// 执行下载 下载完成以后调用callback
			SerialExecutor.getInstance().add(router.getRemote_file(), callBack, new Runnable() {
				@Override
				public void run() {
					DownloadManager.getInstance().downloadRouter(router, callBack);
				}
			});
			// Drains the queue on the calling thread. Each queued task only starts a download
			// request.
			SerialExecutor.getInstance().scheduleNext();


		}

	}

	/**
	 * 判断是否有router
	 * 
	 * @param router
	 * @return
	 */
	public boolean hasRouter(Router router) {
		String[] uriS = router.getUri().split("://");

		String localPath = basePath + uriS[0] + File.separator + Utils.hash(router.getRemote_file()) + "." + MimeTypeMap.getFileExtensionFromUrl(router.getRemote_file());
		File file = new File(localPath);

		return file.exists();
	}
}
