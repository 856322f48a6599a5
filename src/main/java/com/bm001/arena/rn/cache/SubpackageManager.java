package com.bm001.arena.rn.cache;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.rn.CustomReactMarkerConstants;
import com.bm001.arena.rn.RNLifecycleMonitoring;
import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.rn.preload.RNPreLoaderManager;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * description: RN分包下载和管理
 *
 * ==============================
 * <p>
 * 时间线使用 time_line_rn_1 记录当前使用的bundle文件， time_line_rn_2 记录待删除的旧RN bundle文件
 *
 */
public class SubpackageManager {
    /**
     * Set once to the number of configs to download, while mSubpackageDownloadSize counts down
     * from the same value.
     */
    private int mTaskSize;

    //RN分包bundle文件名中的分隔标记
    public static final String BUNDLE_FILE_TAG_NAME = ".android.bundle";
    //RN分包bundle rar压缩文件后缀
    public static final String BUNDLE_FILE_RAR_EXT = ".android.bundle.rar";
    //RN分包bundle文件后缀类型
    public static final String BUNDLE_FILE_FILE_TYPE = ".rar";
    //RN分包patch文件后缀类型
    public static final String PATCH_FILE_FILE_TYPE = ".patch";
    //RN分包bundle下载完成后，存储时间线的缓存key
    public static final String TIME_LINE_RN_NEW = "time_line_rn_1";
    //待删除的旧RN分包bundle文件列表的缓存key
    private static final String TIME_LINE_RN_OLD = "time_line_rn_2";
    //存储缓存配置信息使用key
    public static String CACHE_KEY_RN_CUSTOM_CONFIG = "rn_custom_config";

    //下载RN分包bundle 资源管理
    private DownloadRNBundleTask mDownloadRNBundleTask;
    //需要下载的分包信息列表
    private List<DownloadSubpackageBundleFileTask> mDownloadSubpackageBundleFileTaskList;
    //云端更新配置转换后的分包配置
    private RNCustomConfig mUpdateCustomConfig;
    //云端更新配置的分包信息
    private String mUpdateConfigInfo;
    //更新RN bundle文件的时间基线
    private String mTimeBaseline;

    //剩余未下载完成的分包数量，每个分包下载完成后-1
    public volatile int mSubpackageDownloadSize;
    //是否下载全量bundle，本地没有可对比的缓存配置信息时进行设置
    private boolean mDownloadAllFlag = false;

    //rn分包任务下载进度监听
    private IDownloadProgressListener mDownloadProgressListener;

    public SubpackageManager(DownloadRNBundleTask task, IDownloadProgressListener listener) {
        this.mDownloadRNBundleTask = task;
        this.mDownloadProgressListener = listener;
    }

    /**
     * Leaves the download task and listener null. Of the entry points shown, only
     * downloadSubpackage works without them.
     */
    public SubpackageManager() {
    }

    /**
     * 启动检测更新RN bundle文件
     *
     * @param object 需要更新的RN bundle文件的信息
     */
    public boolean checkUpdate(JSONObject object) throws IOException {
        mUpdateConfigInfo = object.getString("customConfig");
        if (!TextUtils.isEmpty(mUpdateConfigInfo)) {
            //分析出待下载的bundle文件
            convertUpdateInfoToDownloadConfig();

            //1).获取需要下载的bundle信息
            List<SubpackageConfig> subpackageConfigList = getNeedDownloadBundle();
            //2).bundle分包信息分发到下载任务
            if (subpackageConfigList.size() == 0) {
                // The listener is told 100% so progress completes without any download.
                noneDownloadTask();
            } else {
                //开始执行分包下载
                configDownloadTaskByStart(subpackageConfigList);
            }
            // Returns true for any non-empty customConfig, even when nothing needs downloading. It
            // returns false only when customConfig is missing or empty.
            return true;
        }
        return false;
    }

    /**
     * 暂无最新微应用版本
     */
    private void noneDownloadTask() {
        if (mDownloadProgressListener != null) {
            //暂无最新版本：直接走到100%
            mDownloadProgressListener.progress(100);
        }
        final String noUpdate = "暂无最新微应用版本";
        RNLifecycleMonitoring.getInstance().envRecord(noUpdate);
        DownloadRNBundleTask.hint(DownloadRNBundleTask.TYPE_NOT_NEW_VERSION, noUpdate);
        RnApplication.logMarker(CustomReactMarkerConstants.DOWNLOAD_RN_NO_UPDATE, getClass().getSimpleName());
    }

    /**
     * 开始启动分包文件下载任务
     */
    private void configDownloadTaskByStart(List<SubpackageConfig> subpackageConfigList) {
        //需要启动下载的任务数量
        mTaskSize = mSubpackageDownloadSize = subpackageConfigList.size();
        //下载任务列表
        mDownloadSubpackageBundleFileTaskList = new ArrayList<>(mSubpackageDownloadSize);

        //获取本次RN bundle 文件的时间基线
        if (mUpdateCustomConfig != null && mUpdateCustomConfig.subpackageConfig != null) {
            // The baseline is the fourth underscore-separated field of the main module's path, so
            // it depends on the url and module-name formats built in
            // convertUpdateInfoToDownloadConfig. If several entries match, the last one wins. If
            // none match, mTimeBaseline keeps its earlier value, null on a fresh instance.
            for (SubpackageConfig config : mUpdateCustomConfig.subpackageConfig) {
                if (config.moduleName.equals(ConfigConstant.getInstance().mRNMainModuleName)) {
                    //时间基线
                    mTimeBaseline = config.path.split("_")[3];
                }
            }
        }

        //构造需要下载的任务实体
        for (SubpackageConfig subpackageConfig : subpackageConfigList) {
            //解析分包下载信息，回调中创建下载任务
            boolean interrupted = mDownloadRNBundleTask.parseAndDownloadBundleFile(subpackageConfig.path, subpackageConfig.moduleName,
                    new IDownloadBundleFileCallback() {
                        @Override
                        public void doDownloadBundleFile(String downloadUrl, String rnMd5, String tempFileUrl) {
                            // Tasks are created only inside this callback. The list can therefore
                            // end up shorter than mSubpackageDownloadSize when the callback is not
                            // invoked for some configs.
                            if (mDownloadSubpackageBundleFileTaskList != null) {
                                mDownloadSubpackageBundleFileTaskList.add(new DownloadSubpackageBundleFileTask(downloadUrl,
                                        rnMd5, tempFileUrl, mTimeBaseline, false, SubpackageManager.this, subpackageConfig, mDownloadProgressListener));
                            }
                        }
                    });
            // When parsing reports an interruption, no task is started from this call.
            // mSubpackageDownloadSize still holds the full count.
            if (interrupted) {
                return;
            }
        }

        //关联任务执行顺序，前一个任务执行完回调下一个任务
        int size = mDownloadSubpackageBundleFileTaskList.size();
        if (size != 0) {
            // Each task gets the following one as mNextTask and the last gets none. Running only
            // the first task then drives the whole chain in list order.
            for (int i = 0; i < size; i++) {
                DownloadSubpackageBundleFileTask task = mDownloadSubpackageBundleFileTaskList.get(i);
                if (i + 1 < size) {
                    task.mNextTask = mDownloadSubpackageBundleFileTaskList.get(i + 1);
                }
            }

            //本次下载前，先删除所有的临时.temp文件
            File tempFile = new File(UIUtils.getContext().getFilesDir().getPath());
            // Any "<module><baseline>.temp" that exists when all tasks finish is renamed into
            // place by configDownloadNewRNBundle. Clearing every .temp file first keeps leftovers
            // from an earlier, unfinished run from being treated as this run's download.
            if (tempFile.exists()) {
                File[] files = tempFile.listFiles();
                if (files != null && files.length != 0) {
                    for (File file : files) {
                        if (file.exists() && file.isFile() && file.getName().endsWith(".temp")) {
                            file.delete();
                        }
                    }
                }
            }

            //开始任务
            mDownloadSubpackageBundleFileTaskList.get(0).run();
        }
    }

    /**
     * 获取需要下载的分包
     *
     * @return 需要下载的分包配置列表
     */
    private List<SubpackageConfig> getNeedDownloadBundle() {
        RNCustomConfig cacheRNCustomConfig = CacheApplication.getInstance().loadSingleDBCache(CACHE_KEY_RN_CUSTOM_CONFIG, RNCustomConfig.class);
        List<SubpackageConfig> needDownload = new ArrayList<>(5);

        if (mUpdateCustomConfig.subpackageConfig != null && mUpdateCustomConfig.subpackageConfig.size() != 0) {
            //本地缓存config 为空或分包数量不一致时，需要下载全量bundle
            if (cacheRNCustomConfig != null && cacheRNCustomConfig.subpackageConfig != null && cacheRNCustomConfig.subpackageConfig.size() != 0 && cacheRNCustomConfig.subpackageConfig.size() == mUpdateCustomConfig.subpackageConfig.size()) {
                for (SubpackageConfig updateSubpackageConfig : mUpdateCustomConfig.subpackageConfig) {
                    for (SubpackageConfig cacheSubpackageConfig : cacheRNCustomConfig.subpackageConfig) {
                        //模块名相同且md5不同时，需要下载新的分包，并记录本地已有的md5和地址
                        if (updateSubpackageConfig.moduleName.equals(cacheSubpackageConfig.moduleName)
                                && !updateSubpackageConfig.md5.equals(cacheSubpackageConfig.md5)) {
                            //该分包需要下载
                            updateSubpackageConfig.localBundleMd5 = cacheSubpackageConfig.md5;
                            // Overwrites the empty localBundleMd5 set for patch entries with the
                            // cached md5. The cached path is kept as well.
                            updateSubpackageConfig.localBundleUrl = cacheSubpackageConfig.path;
                            needDownload.add(updateSubpackageConfig);
                            break;
                        }
                    }
                }
            } else {
                //需要下载全量RN分包bundle
                mDownloadAllFlag = true;
                // With the flag set, configDownloadNewRNBundle does not carry old timeline names
                // forward for modules that produced no new file.
                needDownload.addAll(mUpdateCustomConfig.subpackageConfig);
            }
        }
        return needDownload;
    }

    /**
     * 将云端配置的更新信息，转换为配置文件格式，为下载处理单元提供服务
     */
    private void convertUpdateInfoToDownloadConfig() {
        mUpdateCustomConfig = new RNCustomConfig();
        mUpdateCustomConfig.subpackageConfig = new ArrayList<>(5);
        JSONObject jsonObject = JSON.parseObject(mUpdateConfigInfo);
        String url = "";
        if (jsonObject.containsKey("u")) {
            url = jsonObject.getString("u");
        }
        //平台bundle 信息
        if (jsonObject.containsKey("b")) {
            JSONObject platform = jsonObject.getJSONObject("b");
            if (platform.containsKey("m")) {
                final String md5 = platform.getString("m");
                SubpackageConfig subpackageConfig = new SubpackageConfig();
                subpackageConfig.moduleName = "platform.android.bundle";
                subpackageConfig.md5 = md5;
                subpackageConfig.path = String.format("%s.%s%s", url, "platform.android.bundle", BUNDLE_FILE_FILE_TYPE);
                if (platform.containsKey("p")) {
                    //有补丁包
                    subpackageConfig.existPatch = platform.getBoolean("p");
                    subpackageConfig.patchOrgMd5 = platform.getString("p5");
                    //补丁下载连接
                    subpackageConfig.patchUrl = String.format("%s.%s%s", url, "platform.android.bundle", PATCH_FILE_FILE_TYPE);
                    subpackageConfig.localBundleMd5 = "";
                }
                mUpdateCustomConfig.subpackageConfig.add(subpackageConfig);
            }
        }
        //分包信息
        if (jsonObject.containsKey("v")) {
            JSONArray array = jsonObject.getJSONArray("v");
            if (array != null && array.size() != 0) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject versionConfig = array.getJSONObject(i);
                    if (versionConfig.containsKey("n")) {
                        String n = versionConfig.getString("n");
                        boolean isMatch = false;
                        if (!TextUtils.isEmpty(n)) {
                            // Only the first "v" entry whose n compares equal to "2.2.0" via
                            // AppUtils.compareVersion is used.
                            isMatch = AppUtils.compareVersion("2.2.0", n) == 0;
                        }
                        if (isMatch) {
                            if (versionConfig.containsKey("f")) {
                                JSONArray f = versionConfig.getJSONArray("f");
                                if (f == null || f.size() == 0) {
                                    // An empty or missing "f" in the matching entry ends the
                                    // search with no subpackages added.
                                    break;
                                }
                                for (int j = 0; j < f.size(); j++) {
                                    JSONObject iSubpackageConfig = f.getJSONObject(j);
                                    final String md5 = iSubpackageConfig.getString("m");
                                    String moduleName = iSubpackageConfig.getString("n");
                                    //转换为RN模块名称
                                    String jsModuleName;
                                    if ("main".equals(moduleName)) {
                                        jsModuleName = ConfigConstant.getInstance().mRNMainModuleName;
                                    } else {
                                        jsModuleName = "RN_" + moduleName;
                                    }
                                    //分包bundle下载地址
                                    String path = url + "_subpackage_" + jsModuleName.toLowerCase() + "_" + n + BUNDLE_FILE_RAR_EXT;

                                    SubpackageConfig subpackageConfig = new SubpackageConfig();
                                    subpackageConfig.moduleName = jsModuleName;
                                    subpackageConfig.md5 = md5;
                                    subpackageConfig.path = path;
                                    if (iSubpackageConfig.containsKey("p")) {
                                        //补丁信息
                                        subpackageConfig.existPatch = iSubpackageConfig.getBoolean("p");
                                        subpackageConfig.patchOrgMd5 = iSubpackageConfig.getString("p5");
                                        // Swaps ".rar" for ".patch", so the example path becomes
                                        // "X_subpackage_rn_home_2.2.0.android.bundle.patch".
                                        subpackageConfig.patchUrl = path.replace(BUNDLE_FILE_FILE_TYPE, PATCH_FILE_FILE_TYPE);
                                        subpackageConfig.localBundleMd5 = "";
                                    }

                                    mUpdateCustomConfig.subpackageConfig.add(subpackageConfig);
                                }
                            }
                            break;
                        }
                    }
                }
            }
            // The serialized config replaces the cloud string only inside the "v" branch. Without
            // "v", the raw cloud string is what downloadOneSubpackageFinish stores under
            // rn_custom_config.
            if (mUpdateCustomConfig.subpackageConfig.size() != 0) {
                //使用转换后的配置替换原配置信息
                mUpdateConfigInfo = JSON.toJSONString(mUpdateCustomConfig);
            }
        }
    }

    /**
     * 单个RN分包下载完成回调
     */
    public void downloadOneSubpackageFinish() {
        //-1，平台bundle文件也算一个
        mSubpackageDownloadSize--;

        //所有分包全部下载完成
        if (mSubpackageDownloadSize == 0) {
            //用于定位RN bundle文件下载完成
            try {
                // This runs only when the counter reaches exactly zero. Exceptions below are
                // swallowed, and the finish marker is logged either way.
                final String done = "所有分包下载完成";
                RNLifecycleMonitoring.getInstance().envRecord(done);
                DownloadRNBundleTask.hint(DownloadRNBundleTask.TYPE_OK, done);

                //缓存更新的RN分包配置信息
                CacheApplication.getInstance().refreshDBCache(CACHE_KEY_RN_CUSTOM_CONFIG, mUpdateConfigInfo);

                if (mUpdateCustomConfig != null && mUpdateCustomConfig.subpackageConfig != null) {
                    //存储本次下载完的分包bundle 文件名，带时间辍
                    List<String> downloadTimeLineRNFiles = new ArrayList<>(mUpdateCustomConfig.subpackageConfig.size());
                    //之前缓存的时间线中的bundle文件名
                    List<String> allTimeLineRNFiles = new ArrayList<>(mUpdateCustomConfig.subpackageConfig.size());
                    //本次下载成功的分包名称
                    List<String> allSubpackageName = new ArrayList<>(mUpdateCustomConfig.subpackageConfig.size());
                    //获取之前缓存的时间线
                    String timeLine1 = CacheApplication.getInstance().readSpCache(TIME_LINE_RN_NEW, String.class, "");

                    // With no stored timeline, the previous-file list stays empty, so no old files
                    // are marked for deletion.
                    if (!TextUtils.isEmpty(timeLine1)) {
                        allTimeLineRNFiles = JSON.parseArray(timeLine1, String.class);
                    }

                    //1).配置本次待下载的RN bundle文件，并更新新的时间基线
                    configDownloadNewRNBundle(downloadTimeLineRNFiles, allTimeLineRNFiles, allSubpackageName);

                    //缓存本次下载的分包版本
                    extractDownloadRNSubpackageVersion();

                    //2).删除本次更新已废弃的RN bundle文件
                    deleteOldRNBundle(downloadTimeLineRNFiles, allTimeLineRNFiles, allSubpackageName);

                    //3).RN bundle文件重新下载后，需要刷新正在使用的RN bundle文件
                    refreshCurrentUsedRNBundle(allSubpackageName, downloadTimeLineRNFiles);
                }
            } catch (Exception e) {
            } finally {
                RnApplication.logMarker(CustomReactMarkerConstants.DOWNLOAD_RN_FINISH,
                        getClass().getSimpleName());
            }
        }
    }

    /**
     * 在本次最新下载的分包中查询以指定名称开头的bundle文件
     * @param moduleName 分包名称
     * @param allTimeLineRNFiles 本次下载的bundle文件名称
     * @return 查询不到，返回空字符串，反之，则返回需要使用的分包
     */
    private String queryDownloadNewTimeLineRNFile(String moduleName, List<String> allTimeLineRNFiles){
        // Prefix match and the first hit wins. For example, "rn_home.android.bundle" matches
        // "rn_home.android.bundleB".
        for (String newTimeLineRnBundle : allTimeLineRNFiles) {
            if (newTimeLineRnBundle.startsWith(moduleName)) {
                return newTimeLineRnBundle;
            }
        }
        return "";
    }

    /**
     * RN bundle文件重新下载后，需要刷新正在使用的RN bundle文件
     *
     * @param allSubpackageName 本次下载成功的RN分包名称
     * @param allTimeLineRNFiles 本次下载完成后所有RN bundle名称
     */
    private void refreshCurrentUsedRNBundle(List<String> allSubpackageName, List<String> allTimeLineRNFiles){
        List<String> loadRNBundleFileList = RnApplication.getInstance().mLoadRNBundleFileList;
        if (loadRNBundleFileList != null && !loadRNBundleFileList.isEmpty()) {
            for (String rnName : allSubpackageName) {
                //更新了平台bundle或main bundle时，不刷新
                if (rnName.startsWith("platform.android.bundle") ||
                        rnName.startsWith(ConfigConstant.getInstance().mRNMainModuleName.toLowerCase())) {
                    return;
                }
            }
            //重新下载的分包已被预加载时，不刷新
            for (String rnName : allSubpackageName) {
                // Strips ".android.bundle" and everything after it so the name can be compared
                // case-insensitively with preloader keys. Any match leaves the whole list
                // unchanged.
                rnName = rnName.split(BUNDLE_FILE_TAG_NAME)[0];
                for (String s : RNPreLoaderManager.CACHE.keySet()) {
                    if (s.equalsIgnoreCase(rnName)) {
                        return;
                    }
                }
            }

            //刷新分包RN 使用最新名称
            for (String rnName : allSubpackageName) {
                String baseName = rnName.split(BUNDLE_FILE_TAG_NAME)[0];
                List<String> newUsedList = new ArrayList<>(loadRNBundleFileList.size());
                for (String usedRnName : loadRNBundleFileList) {
                    // Loaded names with the same base are swapped for the newest timeline file;
                    // all other names keep their position.
                    if(usedRnName.split(BUNDLE_FILE_TAG_NAME)[0].equalsIgnoreCase(baseName)){
                        boolean isPreLoad = false;
                        //是否为预加载的RN
                        for (String s : RNPreLoaderManager.CACHE.keySet()) {
                            if (s.equalsIgnoreCase(baseName)) {
                                //预加载中的分包继续使用旧名称
                                isPreLoad = true;
                                break;
                            }
                        }

                        if(!isPreLoad){
                            //未被预加载的分包使用最新下载的bundle文件
                            String newTimeLineRnBundle = queryDownloadNewTimeLineRNFile(rnName, allTimeLineRNFiles);
                            if (!TextUtils.isEmpty(newTimeLineRnBundle)) {
                                newUsedList.add(newTimeLineRnBundle);
                                continue;
                            }
                        }
                    }
                    newUsedList.add(usedRnName);
                }
                // The shared list is refilled in place rather than replaced, so anything holding a
                // reference to it sees the new names.
                loadRNBundleFileList.clear();
                loadRNBundleFileList.addAll(newUsedList);
            }
        }
    }

    /**
     * 删除本次更新已废弃的RN bundle文件
     * 1).从时间线中找出被本次下载替换的旧bundle文件，缓存为待删除列表
     * 2).删除上次缓存的待删除列表中，未被加载且不属于本次下载的bundle文件
     *
     * @param downloadTimeLineRNFiles 本次更新的RN文件
     * @param allTimeLineRNFiles     时间线缓存，所有bundle文件
     * @param allSubpackageName   本次下载成功的分包名称
     */
    private void deleteOldRNBundle(List<String> downloadTimeLineRNFiles, List<String> allTimeLineRNFiles, List<String> allSubpackageName) {
        List<String> shouldDeleteRnBundle = new ArrayList<>(mUpdateCustomConfig.subpackageConfig.size());
        //需要删除的RN bundle 文件
        for (SubpackageConfig subpackageConfig : mUpdateCustomConfig.subpackageConfig) {
            // Key used for prefix matching: "<module lowercased>.android.bundle" for subpackages,
            // or "platform.android.bundle" for the platform bundle.
            String moduleName = subpackageConfig.path.contains("_subpackage_") ?
                    subpackageConfig.moduleName.toLowerCase() + BUNDLE_FILE_TAG_NAME :
                    "platform.android.bundle";

            if (allSubpackageName == null || allSubpackageName.size() == 0) {
                continue;
            }

            if (allTimeLineRNFiles == null || allTimeLineRNFiles.size() == 0) {
                continue;
            }

            // Only the first timeline entry starting with the module key is considered. It is
            // marked for deletion only if it belongs to a module downloaded this time and is not
            // one of this update's timeline names.
            bk1:
            for (String timeLineRnBundle : allTimeLineRNFiles) {
                if (timeLineRnBundle.startsWith(moduleName)) {
                    //命中需要去对比的模块
                    for (String alRnName : allSubpackageName) {
                        if (timeLineRnBundle.startsWith(alRnName)) {
                            if (downloadTimeLineRNFiles == null || downloadTimeLineRNFiles.size() == 0) {
                                shouldDeleteRnBundle.add(timeLineRnBundle);
                                break;
                            }

                            //这次更新的分包，不在需要删除的列表中
                            for (String bundle : downloadTimeLineRNFiles) {
                                if (timeLineRnBundle.equals(bundle)) {
                                    break bk1;
                                }
                            }
                            shouldDeleteRnBundle.add(timeLineRnBundle);
                            break;
                        }
                    }
                    break;
                }
            }
        }

        // Deletion runs one update behind. Files replaced now are only recorded under
        // time_line_rn_2. The files actually deleted come from the list recorded by the previous
        // update, minus anything still in mLoadRNBundleFileList or named in this update's
        // timeline. So a replaced bundle survives one more update cycle. The recorded list is
        // overwritten only when this update marks something.
        if (shouldDeleteRnBundle.size() != 0) {
            List<String> removeRNBundle = new ArrayList<>(shouldDeleteRnBundle.size());
            //读取上次缓存的待删除bundle文件，确认需要删除后才执行文件删除
            String timeLine2 = CacheApplication.getInstance().readSpCache(TIME_LINE_RN_OLD, String.class, "");
            if (!TextUtils.isEmpty(timeLine2)) {
                List<String> allTimeLineRNFiles2 = JSON.parseArray(timeLine2, String.class);
                if (allTimeLineRNFiles2 != null && allTimeLineRNFiles2.size() != 0) {
                    bk2:
                    for (String oldRNName : allTimeLineRNFiles2) {

                        //旧的bundle文件不在已加载的bundle列表中，才删除
                        boolean notRefresh = false;
                        if (RnApplication.getInstance().mLoadRNBundleFileList != null && RnApplication.getInstance().mLoadRNBundleFileList.size() != 0) {
                            for (String s : RnApplication.getInstance().mLoadRNBundleFileList) {
                                if (s.equals(oldRNName)) {
                                    //该文件在已加载的bundle列表中
                                    notRefresh = true;
                                    break;
                                }
                            }
                        }

                        if (downloadTimeLineRNFiles != null && downloadTimeLineRNFiles.size() != 0) {
                            //这次更新的分包中包含该bundle，不需要删除
                            for (String bundle : downloadTimeLineRNFiles) {
                                if (bundle.equals(oldRNName)) {
                                    continue bk2;
                                }
                            }
                        }

                        if (!notRefresh) {
                            removeRNBundle.add(oldRNName);
                        }
                    }
                }
            }

            if (removeRNBundle.size() != 0) {
                for (String fileName : removeRNBundle) {
                    // Besides the file, the DB cache keyed by the file name is removed.
                    // downloadSubpackage reads its download url from that key.
                    File file = new File(UIUtils.getContext().getFilesDir().getPath() + File.separator + fileName);
                    if (file.exists() && file.isFile()) {
                        file.delete();
                        final String delete = "删除旧分包-" + fileName;
                        //记录删除旧分包
                        RNLifecycleMonitoring.getInstance().envRecord(delete);
                        //移除该分包缓存的下载地址
                        CacheApplication.getInstance().removewDBCache(fileName);
                    }
                }
            }
            //缓存本次待删除的bundle文件列表
            CacheApplication.getInstance().refreshSpCache(TIME_LINE_RN_OLD, String.class, JSON.toJSONString(shouldDeleteRnBundle), true);
        }
    }

    /**
     * 提取下载的RN分包版本号并缓存
     */
    private void extractDownloadRNSubpackageVersion() {
        for (SubpackageConfig config : mUpdateCustomConfig.subpackageConfig) {
            if (!config.path.contains("_subpackage_")) {
                continue;
            }

            if (config.path.contains(ConfigConstant.getInstance().mRNMainModuleName.toLowerCase())) {
                try {
                    // Field eight of the underscore split, with ".android.bundle.rar" stripped. A
                    // path with fewer fields throws, and the version is then left unchanged.
                    String version = config.path.split("_")[7].replace(BUNDLE_FILE_RAR_EXT, "");
                    CacheApplication.getInstance().refreshSpCache("downloadRNSubpackageVersion", String.class, version, false);
                } catch (Exception e) {
                }
            }
            // Only the first config whose path contains "_subpackage_" is examined. The loop ends
            // after it whether or not it is the main module.
            break;
        }
    }

    /**
     * 配置本次待下载的RN bundle文件
     * @param downloadTimeLineRNFiles 本次使用的bundle文件名，带时间基线
     * @param allTimeLineRNFiles 之前缓存的时间线中的bundle文件名
     * @param allSubpackageName 本次下载成功的分包名称
     */
    private void configDownloadNewRNBundle(List<String> downloadTimeLineRNFiles, List<String> allTimeLineRNFiles, List<String> allSubpackageName) {
        for (SubpackageConfig jsSubpackageConfig : mUpdateCustomConfig.subpackageConfig) {
            String moduleName = jsSubpackageConfig.path.contains("_subpackage_") ? jsSubpackageConfig.moduleName.toLowerCase() + BUNDLE_FILE_TAG_NAME : "platform.android.bundle";

            final String bundleFilePath = UIUtils.getContext().getFilesDir().getPath() + File.separator;
            //分包新的bundle文件存储位置
            String newBundlePath = bundleFilePath + moduleName + mTimeBaseline;
            //此次下载的bundle文件的临时文件
            String newTempPath = bundleFilePath + moduleName + mTimeBaseline + ".temp";
            File tempRNFile = new File(newTempPath);

            // Example: key "rn_home.android.bundle" with baseline B renames
            // "rn_home.android.bundleB.temp" to "rn_home.android.bundleB" in the files directory.
            if (tempRNFile.exists() && tempRNFile.isFile()) {
                File newRN = new File(newBundlePath);
                boolean isOk = tempRNFile.renameTo(newRN);
                // The retry's result is not checked. The existence test below decides whether the
                // module counts as downloaded.
                if (!isOk) {
                    //重命名失败时再重试一次
                    tempRNFile.renameTo(newRN);
                }else{
                    Log.i("BM001_LOG", "DownloadRNBundleTask---" + moduleName + "保存成功");
                }

                if (newRN.exists() && newRN.isFile()) {
                    //更新时间基线
                    downloadTimeLineRNFiles.add(moduleName + mTimeBaseline);
                    allSubpackageName.add(moduleName);
                }
            } else if (!mDownloadAllFlag && allTimeLineRNFiles != null && allTimeLineRNFiles.size() != 0) {
                for (String timeLineRnBundle : allTimeLineRNFiles) {
                    if (timeLineRnBundle.startsWith(moduleName)) {
                        downloadTimeLineRNFiles.add(timeLineRnBundle);
                        break;
                    }
                }
            }
        }

        //刷新时间基线
        CacheApplication.getInstance().refreshSpCache(TIME_LINE_RN_NEW, String.class, JSON.toJSONString(downloadTimeLineRNFiles), false);

        //缓存本次下载的RN版本
        String downloadRNVersion = mUpdateCustomConfig.subpackageConfig.get(0).path.split("_")[1];
        // The version is the second underscore-separated field of the first config's path. That
        // first entry is the platform bundle when "b" has "m", otherwise the first subpackage.
        CacheApplication.getInstance().refreshSpCache("downloadRNVersion", String.class, downloadRNVersion, false);
    }

    /**
     * 下载单个RN分包，下载地址从以文件名为key的缓存中读取
     *
     * @param rnModuleName   需要下载的RN模块
     * @param file           分包bundle文件名，也是下载地址的缓存key
     * @param finishCallback 下载任务完成后执行的回调
     */
    public void downloadSubpackage(String rnModuleName, String file, Runnable finishCallback) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the long-running pool. The url is cached under the bundle file name, and
                // when it is empty nothing is downloaded and finishCallback never runs.
                String url = CacheApplication.getInstance().loadSingleDBCache(file, String.class);
                if (!TextUtils.isEmpty(url)) {
                    // The baseline is the file name minus "<module>.android.bundle". For example,
                    // "rn_home.android.bundleB" gives "B".
                    DownloadSubpackageBundleFileTask downloadSubpackageBundleFileTask = new DownloadSubpackageBundleFileTask(
                            url, "", rnModuleName.toLowerCase(), file.replace(rnModuleName.toLowerCase() + BUNDLE_FILE_TAG_NAME, ""),
                            true, null, null, null);
                    // finishCallback is chained as the next task, so it runs where a following
                    // download would.
                    downloadSubpackageBundleFileTask.mNextTask = finishCallback;
                    downloadSubpackageBundleFileTask.run();
                }
            }
        });
    }

    /**
     * The count fixed when downloads start, not the number still remaining.
     */
    public int getTaskSize() {
        return mTaskSize;
    }
}
