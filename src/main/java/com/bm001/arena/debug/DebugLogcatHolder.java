package com.bm001.arena.debug;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.R;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.basis.pullrefresh.SpaceItemDecoration;
import com.bm001.arena.debug.logcat.LogcatConfig;
import com.bm001.arena.debug.logcat.LogcatInfo;
import com.bm001.arena.debug.logcat.LogcatManager;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Console page for captured logcat lines. mLogDataWarp is the visible, filtered copy.
 * LogcatManager's mLogData stays the full source that the level and keyword filters rebuild from.
 */
public class DebugLogcatHolder extends BaseHolder implements TextWatcher, View.OnLongClickListener,
        View.OnClickListener, LogcatManager.Callback {
    public static final String FILE_TYPE = "Logcat";
    public static final String LOGCAT_TAG_FILTER_FILE = "logcat_tag_filter.txt";
    public static final String[] ARRAY_LOG_LEVEL = new String[]{
            "Verbose", "Debug", "Info", "Warn", "Error"};
    private ImageView mSwitchView;
    private View mSaveView;
    private TextView mLevelView;
    private EditText mSearchView;
    private View mEmptyView;
    private View mCleanView;
    private RecyclerView mListView;
    private View mDownView;
    //日志过滤级别; 初始为Verbose
    private String mLogLevel = "V";

    private RecyclerViewAdapter mRecyclerViewAdapter;
    private String mKeyword;
    private List<LogcatInfo> mLogDataWarp;

    /**
     * Tags read from the filter file. A log whose tag exactly equals one of these is dropped on
     * arrival.
     */
    private final List<String> mTagFilter = new ArrayList<>();


    protected int getViewLayout() {
        return R.layout.logcat_window_logcat;
    }


    protected void initViewConfig() {
        mSwitchView = (ImageView) findViewById(R.id.iv_log_switch);
        mSaveView = findViewById(R.id.iv_log_save);
        mLevelView = (TextView) findViewById(R.id.tv_log_level);
        mSearchView = (EditText) findViewById(R.id.et_log_search);
        mEmptyView = findViewById(R.id.iv_log_empty);
        mCleanView = findViewById(R.id.iv_log_clean);
        mListView = (RecyclerView) findViewById(R.id.lv_log_list);
        initList();
        mDownView = findViewById(R.id.ib_log_down);
        //日志捕获开关
        mSwitchView.setTag(true);
        // The tag records whether capture is running. It starts true, and each click flips it and
        // pauses or resumes the manager.
        mSwitchView.setOnClickListener(v -> {
            Object tag = mSwitchView.getTag();
            boolean tagBoolean = (Boolean) tag;
            if (tagBoolean) {
                toast(R.string.logcat_capture_pause);
                LogcatManager.getInstance().pause();
            } else {
                LogcatManager.getInstance().resume();
            }
            mSwitchView.setTag(!tagBoolean);
        });
        // The watcher is attached before the saved keyword is restored, so setText runs
        // afterTextChanged and the list opens already filtered.
        mSearchView.addTextChangedListener(this);
        mSearchView.setText(LogcatConfig.getLogcatText());
        setLogLevel(LogcatConfig.getLogcatLevel());
        mSaveView.setOnClickListener(this);
        mLevelView.setOnClickListener(this);
        mEmptyView.setOnClickListener(this);
        mCleanView.setOnClickListener(this);
        mDownView.setOnClickListener(this);
        mSaveView.setOnLongClickListener(this);
        mSwitchView.setOnLongClickListener(this);
        mLevelView.setOnLongClickListener(this);
        mCleanView.setOnLongClickListener(this);

        // From here on, new logs reach onReceiveLog. The popup clears this callback on dismiss.
        LogcatManager.getInstance().setsCallback(this);

        // Jumps to the newest entry one second after setup. It is skipped when the list is empty,
        // where size - 1 would be -1.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DebugLogcatHolder.this.mLogDataWarp.size() != 0) {
                    mListView.scrollToPosition(DebugLogcatHolder.this.mLogDataWarp.size() - 1);
                }
            }
        }, 1000);

        initFilter();
    }

    private void initList() {
        mListView.setLayoutManager(new LinearLayoutManager(ArenaBaseActivity.getForegroundActivity()));

        // Starts from a copy of everything the manager already holds, before any level or keyword
        // filter is applied.
        mLogDataWarp = new ArrayList<>(500);
        mLogDataWarp.addAll(LogcatManager.getInstance().mLogData);
        mRecyclerViewAdapter = new RecyclerViewAdapter(mLogDataWarp, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder baseViewHolder = new DebugLogcatItemHolder(parent, DebugLogcatHolder.this);
                baseViewHolder.setListViewHolder(null);
                return baseViewHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder viewHolder) {
                return null;
            }
        };
        mListView.addItemDecoration(new SpaceItemDecoration(UIUtils.getContext(), 1, -1, UIUtils.getDip10() / 10, 0, false));
        mListView.setAdapter(mRecyclerViewAdapter);
    }

    @Override
    public void onReceiveLog(final LogcatInfo log) {
        if (log == null) {
            return;
        }
        if (mTagFilter == null || mTagFilter.contains(log.getTag())) {
            return;
        }
        // The list change and the adapter refresh both run inside post, on the list view's UI
        // thread.
        mListView.post(() -> {
            //只添加符合级别的日志
            if (("V".equals(mLogLevel) || log.getLevel().equals(mLogLevel)) && matchesKeyword(log)) {
                mLogDataWarp.add(log);
                int size = mLogDataWarp.size();
                // Trimming runs in batches. The list grows to 351, then drops to the newest 300
                // (indices 51..350), so a copy happens once per 51 additions rather than on every
                // log.
                if (size > 350) {
                    // 只保留最新的 300 条
                    List<LogcatInfo> subList = new ArrayList<LogcatInfo>(300);
                    for (int i = size - 300; i < size; i++) {
                        subList.add(mLogDataWarp.get(i));
                    }
                    mLogDataWarp.clear();
                    mLogDataWarp.addAll(subList);
                }
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

    }




    @Override
    public boolean onLongClick(View v) {
        if (v == mSwitchView) {
            toast(R.string.logcat_capture);
        } else if (v == mSaveView) {
            toast(R.string.logcat_save);
        } else if (v == mLevelView) {
            toast(R.string.logcat_level);
        } else if (v == mCleanView) {
            toast(R.string.logcat_empty);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == mSaveView) {
            saveLogToFile();
        } else if (v == mLevelView) {
            new XPopup.Builder(ArenaBaseActivity.getForegroundActivity()).isDestroyOnDismiss(false).
                    asCenterList("请选日志级别", ARRAY_LOG_LEVEL, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            // Positions follow the ARRAY_LOG_LEVEL order, and each one maps to
                            // that level's first letter.
                            switch (position) {
                                case 0:
                                    setLogLevel("V");
                                    break;
                                case 1:
                                    setLogLevel("D");
                                    break;
                                case 2:
                                    setLogLevel("I");
                                    break;
                                case 3:
                                    setLogLevel("W");
                                    break;
                                case 4:
                                    setLogLevel("E");
                                    break;
                                default:
                            }
                        }
                    }).show();

        } else if (v == mEmptyView) {
            mSearchView.setText("");
        } else if (v == mCleanView) {
            // Clears both the manager's source list and the visible copy, so a later rebuild
            // cannot bring the old lines back.
            LogcatManager.getInstance().clear();
            mLogDataWarp.clear();
            mRecyclerViewAdapter.notifyDataSetChanged();
        } else if (v == mDownView && !(mLogDataWarp.size() == 0)) {
            mListView.smoothScrollToPosition(mLogDataWarp.size() - 1);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rebuilds the visible list from the manager's full data, so widening the keyword restores
        // hidden lines. An empty keyword matches everything. Otherwise the match is a
        // case-sensitive substring of the message or the tag.
        mKeyword = s.toString().trim();
        LogcatConfig.setLogcatText(mKeyword);
        mLogDataWarp.clear();
        List<LogcatInfo> logData = LogcatManager.getInstance().mLogData;
        for (LogcatInfo item : logData) {
            if (mTagFilter.contains(item.getTag())) {
                continue;
            }
            // 筛选
            if (!"V".equals(mLogLevel) && !item.getLevel().equals(mLogLevel)) {
                continue;
            }
            if (matchesKeyword(item)) {
                mLogDataWarp.add(item);
            }
        }

        mRecyclerViewAdapter.notifyDataSetChanged();
        mListView.scrollToPosition(mLogDataWarp.size() - 1);
        // The clear button is shown only while a keyword is present.
        if ("".equals(mKeyword)) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshView() {

    }

    /**
     * No keyword (or an empty one) matches everything; otherwise the keyword must be a
     * case-sensitive substring of the message or the tag.
     */
    private boolean matchesKeyword(LogcatInfo log) {
        return mKeyword == null || "".equals(mKeyword)
                || log.getLog().contains(mKeyword) || log.getTag().contains(mKeyword);
    }

    private void setLogLevel(String level) {
        // Choosing the same level does nothing. Otherwise the level is saved, the list is rebuilt,
        // and the label shows the level's initial.
        if (level.equals(mLogLevel)) {
            return;
        }
        mLogLevel = level;
        LogcatConfig.setLogcatLevel(level);
        afterTextChanged(mSearchView.getText());
        switch (mLogLevel) {
            case "V":
                mLevelView.setText(ARRAY_LOG_LEVEL[0].substring(0, 1).toUpperCase());
                break;
            case "D":
                mLevelView.setText(ARRAY_LOG_LEVEL[1].substring(0, 1).toUpperCase());
                break;
            case "I":
                mLevelView.setText(ARRAY_LOG_LEVEL[2].substring(0, 1).toUpperCase());
                break;
            case "W":
                mLevelView.setText(ARRAY_LOG_LEVEL[3].substring(0, 1).toUpperCase());
                break;
            case "E":
                mLevelView.setText(ARRAY_LOG_LEVEL[4].substring(0, 1).toUpperCase());
                break;
            default:
        }
        filterLogDataByLevel();

    }

    /**
     * Keeps only entries of exactly the chosen level, and "V" keeps all. Levels are not
     * cumulative, so "W" hides "E" entries.
     */
    private void filterLogDataByLevel() {
        List<LogcatInfo> warpLogs = new ArrayList<>();
        for (LogcatInfo logInfo : mLogDataWarp) {
            // Verbose 表示显示全部级别
            if ("V".equals(mLogLevel) || logInfo.getLevel().equals(mLogLevel)) {
                warpLogs.add(logInfo);
            }
        }
        mLogDataWarp.clear();
        mLogDataWarp.addAll(warpLogs);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * position indexes the filtered mLogDataWarp, not the manager's full data.
     */
    public void removeItem(int position) {
        mLogDataWarp.remove(position);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    public String getKeywork() {
        return mKeyword;
    }

    /**
     * 读取日志屏蔽全局文件
     */
    private void initFilter() {
        String logFilter = LOGCAT_TAG_FILTER_FILE;
        // One tag per line, taken as-is. A missing file leaves the filter empty, and a blank line
        // becomes an empty tag.
        File cacheFile = new File(UIUtils.getContext().getExternalFilesDir(FILE_TYPE), logFilter);
        if (!cacheFile.exists() || !cacheFile.isFile()) {
            return;
        }
        //1 读;  2 释放资源;  3 toast
        BufferedReader br = null;
        try {
            br = new BufferedReader(
                    new InputStreamReader(new FileInputStream(cacheFile), StandardCharsets.UTF_8));
            String line;
            while ((line = br.readLine()) != null) {
                mTagFilter.add(line);
            }
        } catch (IOException e) {
            toast(R.string.logcat_read_config_fail);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {

            }

        }

    }

    /**
     * 清空文件,添加新的屏蔽tag 到文件中,removeItem并refresh
     *
     * @param tagFilter
     */
    public void addFilter(String tagFilter) {
        // There is no duplicate check, so adding the same tag twice writes it twice. The whole
        // list is rewritten each time with CRLF line ends, which readLine strips when loading.
        mTagFilter.add(tagFilter);
        //1 把全部写入屏蔽文件
        BufferedWriter bw = null;
        try {
            File cacheFile = new File(UIUtils.getContext().getExternalFilesDir(FILE_TYPE), LOGCAT_TAG_FILTER_FILE);
            if (!cacheFile.isFile()) {
                //是文件夹删除
                cacheFile.delete();
            }
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cacheFile, false), StandardCharsets.UTF_8));
            for (String mTagFilterItem : mTagFilter) {
                mTagFilterItem = mTagFilterItem + "\r\n";
                bw.write(mTagFilterItem);
            }
            bw.flush();
            //2 从当前删除
            List<LogcatInfo> removeLogDatas = new ArrayList<>();
            // Matches are collected first and removed afterwards, because removing while iterating
            // the same list throws ConcurrentModificationException.
            for (LogcatInfo logItem : mLogDataWarp) {
                if (logItem.getTag().equals(tagFilter)) {
                    removeLogDatas.add(logItem);
                }
            }
            for (LogcatInfo logItem : removeLogDatas) {
                mLogDataWarp.remove(logItem);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
            toast(UIUtils.getContext().getResources().getString(R.string.logcat_shield_succeed) + cacheFile.getPath());
        } catch (IOException e) {
            toast(R.string.logcat_shield_fail);
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {

            }
        }

    }


    private void saveLogToFile() {
        //当前视图数据写入文件
        BufferedWriter bw = null;
        try {
            File mLogDir = UIUtils.getContext().getExternalFilesDir(FILE_TYPE);
            if (!mLogDir.isDirectory()) {
                mLogDir.delete();
            }
            if (!mLogDir.exists()) {
                mLogDir.mkdirs();
            }
            // Named by local time to the second, with kk giving the hour as 1-24. Two saves in the
            // same second share a name, and the later one overwrites the earlier because append is
            // false.
            String fileName = new SimpleDateFormat("yyyyMMdd_kkmmss", Locale.getDefault()).format(new Date())
                    + ".txt";
            File mLogFile = new File(mLogDir, fileName);
            if (!mLogFile.isFile()) {
                //非文件,设置为删除
                mLogFile.delete();
            }
            if (!mLogFile.exists()) {
                mLogFile.createNewFile();
            }
            bw = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(mLogFile, false), Charset.forName("UTF-8")));

            for (LogcatInfo item : mLogDataWarp) {
                String string = item.toString();
                // Line breaks inside an entry become CRLF, and a blank line separates entries.
                string = string.replace("\n", "\r\n") + "\r\n\r\n";
                bw.write(string);
            }

            bw.flush();
            toast(UIUtils.getContext().getResources().getString(R.string.logcat_save_succeed) + mLogFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            toast(UIUtils.getContext().getResources().getString(R.string.logcat_save_fail));
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
            }

        }
    }

    private void toast(int stringId) {
        String string = UIUtils.getContext().getResources().getString(stringId);
        toast(string);

    }

    private void toast(CharSequence msg) {
        UIUtils.showToastLong(msg.toString());
    }
}
