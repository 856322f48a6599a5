package com.bm001.arena.cache;

import android.text.TextUtils;

import com.bm001.arena.network.DownloadFileTask;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileAsstesManager {


    public static final FileAsstesManager mFileAsstesManager = new FileAsstesManager();
    public Map<String, String> mFontSizeFile;
    private boolean mLoading;
    private boolean mLoadFinish;

    /**
     * The four font keys are fixed. An empty string means no file path is known yet.
     */
    private FileAsstesManager() {
        mFontSizeFile = new HashMap<>(4);
        mFontSizeFile.put("fzcy", "");
        mFontSizeFile.put("hksl", "");
        mFontSizeFile.put("hkzh", "");
        mFontSizeFile.put("youyuan", "");
    }

    /**
     * Skipped once a load has finished or while one is in progress.
     */
    public void load() {
        if (mLoadFinish) {
            return;
        }
        if (mLoading) {
            return;
        }
        mLoading = true;
        ThreadManager.getLongPool().execute(() -> {
            for (String key : mFontSizeFile.keySet()) {
                String fileName = key + ".ttf";
                // run() is called directly, so downloads happen one after another on this pool
                // thread. Each callback records the local path for its key.
                new DownloadFileTask(fileName, "https://oss.arena.example/ehomeresource/file/font/" + fileName, (downloadFile) -> {
                    mFontSizeFile.put(key, downloadFile);
                }).run();
                mLoadFinish = true;
                mLoading = false;
            }

        });
    }

    /**
     * Lookup order is the memory map, then "<key>.ttf" in the app files dir. For example, "hksl"
     * becomes files/hksl.ttf. Returns null when neither has it.
     */
    public String getFontFile(String key) {
        //如果内存缓存有数据直接返回
        String fontFi = mFontSizeFile.get(key);
        if (!TextUtils.isEmpty(fontFi)) {
            return fontFi;
        }
        String fontFile = UIUtils.getContext().getFilesDir().getAbsolutePath() + File.separator + key + ".ttf";
        //如果本地存在,直接从本地取
        File localFile = new File(fontFile);
        if (localFile.exists() && localFile.isFile()) {
            mFontSizeFile.put(key, fontFile);
            return fontFile;
        }
        return null;
    }

    public static FileAsstesManager getInstance() {
        return mFileAsstesManager;

    }
}
