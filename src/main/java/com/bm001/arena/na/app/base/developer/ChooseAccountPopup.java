package com.bm001.arena.na.app.base.developer;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.base.R;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号列表弹窗
 */
public class ChooseAccountPopup extends CenterPopupView implements IChooseAccountCallback {
    /**
     * May be null. chooseAccount checks it before forwarding.
     */
    private final IChooseAccountCallback mChooseAccountCallback;
    private RecyclerViewAdapter mRecyclerViewAdapter;

    /**
     * Key of the DB cache shared by this popup's list and refreshAccountData.
     */
    public static final String CACHE_KEY = "debug_account";

    private List<DebugAccountData> mAccountDataList;

    public ChooseAccountPopup(Context context, IChooseAccountCallback chooseAccountCallback) {
        super(context);
        mChooseAccountCallback = chooseAccountCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_choose_account;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView rv_account_list = findViewById(R.id.rv_account_list);
        rv_account_list.setLayoutManager(new LinearLayoutManager(ArenaBaseActivity.getForegroundActivity()));
        // The adapter starts empty. Accounts are loaded off the main thread and swapped in
        // afterwards.
        List<DebugAccountData> mockData = new ArrayList<>(5);
        rv_account_list.setAdapter(mRecyclerViewAdapter = new RecyclerViewAdapter<DebugAccountData>(mockData, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder<DebugAccountData> holder = new DebugAccountListImageHolder(parent, ChooseAccountPopup.this);
                holder.setListViewHolder(null);
                return holder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }
        });
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                //获取数据
                mAccountDataList = CacheApplication.getInstance().loadDBCache(CACHE_KEY, DebugAccountData.class);
                // No cached list yet: start an empty one so the built-in accounts can still be
                // added.
                if (mAccountDataList == null) {
                    mAccountDataList = new ArrayList<>(2);
                }

                // Each built-in account is inserted at index 0, so they appear in reverse order
                // ahead of the cached ones. For a partner app the top rows are demouser, 900, then
                // 13800000001.
                if (ConfigConstant.isPartnerApp()) {
                    mAccountDataList.add(0, new DebugAccountData("13800000001", "PASSWORD_A"));
                    mAccountDataList.add(0, new DebugAccountData("900", "PASSWORD_A"));
                    mAccountDataList.add(0, new DebugAccountData("demouser", "PASSWORD_B"));
                } else if (ConfigConstant.isBrandApp()) {
                    mAccountDataList.add(0, new DebugAccountData("testuser", "PASSWORD_B"));
                    mAccountDataList.add(0, new DebugAccountData("testuser", "PASSWORD_A"));
                    mAccountDataList.add(0, new DebugAccountData("13800000002", "PASSWORD_A"));
                } else {
                    mAccountDataList.add(0, new DebugAccountData("testuser", "PASSWORD_B"));
                    mAccountDataList.add(0, new DebugAccountData("testuser", "PASSWORD_A"));
                }
                if (mAccountDataList != null && mAccountDataList.size() != 0) {
                    // Adapter updates must run on the main thread, so the result is posted from
                    // the pool thread.
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerViewAdapter.updateData(mAccountDataList);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void chooseAccount(DebugAccountData data) {
        // The popup closes even when no callback was given.
        dismiss();
        if (mChooseAccountCallback != null) {
            mChooseAccountCallback.chooseAccount(data);
        }
    }

    /**
     * Does nothing until the background load has set the list. Removal matches by identity, since
     * DebugAccountData does not override equals. The UI refreshes at once, and the cache is
     * rewritten off the main thread.
     */
    public void deleteAccount(DebugAccountData data) {
        if (mAccountDataList != null) {
            mAccountDataList.remove(data);
            mRecyclerViewAdapter.notifyDataSetChanged();
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    CacheApplication.getInstance().refreshDBCache(CACHE_KEY, mAccountDataList);
                }
            });
        }
    }

    /**
     * 刷新用户数据
     *
     * @param account  账号
     * @param password 密码
     */
    public static void refreshAccountData(String account, String password) {
        // Runs on the pool and returns at once. It updates the password of the first entry whose
        // account equals the given one exactly, or appends a new entry, then saves the whole list.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                //获取数据
                List<DebugAccountData> debugAccountDataList = CacheApplication.getInstance().loadDBCache(CACHE_KEY, DebugAccountData.class);
                boolean contain = false;
                if (debugAccountDataList == null || debugAccountDataList.size() == 0) {
                    debugAccountDataList = new ArrayList<>(1);
                } else {
                    for (DebugAccountData debugAccountData : debugAccountDataList) {
                        if (debugAccountData.account.equals(account)) {
                            debugAccountData.password = password;
                            contain = true;
                            break;
                        }
                    }
                }
                if (!contain) {
                    DebugAccountData debugAccountData = new DebugAccountData();
                    debugAccountData.account = account;
                    debugAccountData.password = password;
                    debugAccountDataList.add(debugAccountData);
                }
                CacheApplication.getInstance().refreshDBCache(CACHE_KEY, debugAccountDataList);
            }
        });
    }
}
