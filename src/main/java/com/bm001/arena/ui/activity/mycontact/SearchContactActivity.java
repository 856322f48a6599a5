package com.bm001.arena.ui.activity.mycontact;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.reponse.HotWordListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.fragment.findcontact.Refresh;
import com.bm001.arena.ui.fragment.findcontact.SearchDynamicFragment;
import com.bm001.arena.ui.fragment.findcontact.SearchUserFragment;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.flowlayout.FlowLayout;
import com.bm001.arena.widget.flowlayout.TagAdapter;
import com.bm001.arena.widget.flowlayout.TagFlowLayout;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Search screen that switches between history and hot-word tags, shown while the query is empty,
 * and a tabbed result pager, shown while a query is entered.
 */
public class SearchContactActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.id_viewpager)
    public ViewPager viewPager;
    @BindView(R.id.empty_text)
    public RelativeLayout empty_text;
    @BindView(R.id.cancal)
    public TextView cancal;
    @BindView(R.id.search_friend)
    public EditText search_friend;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    @BindView(R.id.id_tablayout)
    public TabLayout tabLayout;
    @BindView(R.id.history_search_container)
    public LinearLayout historySearchContainer;
    @BindView(R.id.hot_all_container)
    public LinearLayout hotAllContainer;
    @BindView(R.id.fragment_container)
    public LinearLayout fragmentContainer;
    @BindView(R.id.history_container)
    public TagFlowLayout historyContainer;
    @BindView(R.id.hot_search_container)
    public TagFlowLayout hotSearchContainer;
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_search_contact);
        ButterKnife.bind(this);
        initSearchEdit();
        initHistorySearch();
        getHotWord();
    }

    private void initSearchEdit() {
        /**
         * 取消逻辑
         */
        cancal.setOnClickListener(this);
        /**
         * 清空逻辑
         */
        empty_text.setOnClickListener(this);

        search_friend.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter key-up is consumed so the field does not act on it again; the search
                // itself is started from the editor action below.
                return keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP;
            }
        });

        search_friend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Only an explicit done or enter stores history. Debounced typing searches but
                    // never stores.
                    storeSearchHistory(search_friend.getText().toString());
                    flag = true;
                }
                return flag;
            }
        });
        // A 750 ms debounce means the result tabs are built or refreshed only after typing pauses.
        disposable.add(RxTextView.textChanges(search_friend)
                .debounce(750, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) {
                        String searchText = charSequence.toString();
                        empty_text.setVisibility(StrUtils.isNotNull(searchText) ? View.VISIBLE : View.INVISIBLE);
                        return searchText;
                    }
                }).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String searchData) {
                        if (StrUtils.isNotNull(searchData)) {
                            initFragment(searchData);
                        } else {
                            showSearchHideFragment();
                        }
                    }
                }));
        //生成Timer对象
        Timer timer = new Timer();
        //schedule方法 执行预定的任务 此处表示半秒钟之后执行,
        //一秒等于1000
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //开始之前
                        //1.调用editText的 setFocusable  (true);
                        //2.调用editText的 setFocusableInTouchMode  (true);
                        //3.调用editText的 requestFocus (). (就是获取焦点的意思)
                        //4.调用imm的  showSoftInput  方法
                        search_friend.setFocusable(true);
                        search_friend.setFocusableInTouchMode(true);
                        search_friend.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(search_friend, 0);
                    }
                });
            }
        }, 500);

    }


    private void initHistorySearch() {
        List<String> history = getSearchHistory();
        // History tags are set up only when there is saved history. An empty list leaves the
        // container as it is.
        if (history.size() > 0) {
            initTagView(historyContainer, history, historySearchContainer);
        }
    }

    private void initHotSearch(List<String> hotList) {
        initTagView(hotSearchContainer, hotList, hotAllContainer);
    }

    private void initTagView(TagFlowLayout tagFlowLayout, final List<String> data, LinearLayout container) {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Setting the text fires the debounced watcher, which runs the search for the
                // tapped tag.
                search_friend.setText(data.get(position));
                search_friend.setSelection(data.get(position).length());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return false;
            }
        });

        tagFlowLayout.setAdapter(new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflation uses tagFlowLayout for layout params and does not attach the view to
                // it.
                TextView tv = (TextView) mInflater.inflate(R.layout.contact_tv, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        // A container is never hidden here; callers hide it.
        if (data.size() > 0) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 通用状态下的 下面页面逻辑
     */
    private void initFragment(String searchWord) {
        historySearchContainer.setVisibility(View.GONE);
        hotAllContainer.setVisibility(View.GONE);
        if (fragmentContainer.getVisibility() == View.GONE) {
            fragmentContainer.setVisibility(View.VISIBLE);
        }
        // Fragments are created once, on the first non-empty query. Later queries refresh the
        // existing ones instead of rebuilding the pager.
        if (mFragments.size() == 0){
            SearchDynamicFragment searchAll = SearchDynamicFragment.getInstance(SearchDynamicFragment.TabType.All, searchWord);
            mFragments.add(searchAll);
            SearchDynamicFragment searchDynamic = SearchDynamicFragment.getInstance(SearchDynamicFragment.TabType.DYNAMIC, searchWord);
            mFragments.add(searchDynamic);
            SearchDynamicFragment searchQuestion = SearchDynamicFragment.getInstance(SearchDynamicFragment.TabType.QUESTION, searchWord);
            mFragments.add(searchQuestion);
            SearchDynamicFragment searchTopic = SearchDynamicFragment.getInstance(SearchDynamicFragment.TabType.ARTICLE, searchWord);
            mFragments.add(searchTopic);
            SearchUserFragment contactFragment = SearchUserFragment.getInstance(searchWord);
            mFragments.add(contactFragment);
            mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
            viewPager.setAdapter(mAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
        else {
            for (Fragment fragment: mFragments){
                // Only fragments implementing Refresh receive the new search word; any others keep
                // the word they were created with.
                if (fragment instanceof Refresh){
                    ((Refresh) fragment).refreshBySearchWord(searchWord);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_text: {
                // This click already runs on the main thread; clearing the text also starts the
                // debounced watcher, which hides the fragments a second time.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        search_friend.setText("");
                        showSearchHideFragment();
                    }
                });
                break;
            }
            case R.id.cancal: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    private void showSearchHideFragment() {
        // History is rebuilt from storage, but hot words are kept hidden here.
        initHistorySearch();
        hotAllContainer.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.GONE);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        /**
         * The five titles follow the order in which initFragment adds the fragments, so the two
         * must change together.
         */
        private String[] mTitles = new String[]{"全部", "动态", "问答", "文章", "用户"};

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Keeps at most 5 distinct entries. A repeated entry is neither added nor moved, and on
     * overflow the oldest (index 0) is dropped. For example, a sixth new word removes the first
     * one.
     */
    private void storeSearchHistory(String newHistory) {
        if (!StrUtils.isNull(newHistory)) {
            List<String> list = getSearchHistory();
            if (list == null) {
                list = new ArrayList<>();
            }
            if(!list.contains(newHistory)) {
                list.add(newHistory);
            }
            if (list.size() > 5) {
                list.remove(0);
            }
            String strJson = GsonHelper.getInstance().toJson(list);
            SPUtils.put(AppContext.getInstance(), "contact_history_list", strJson);
        }
    }

    private List<String> getSearchHistory() {
        // An empty stored value parses to null, which is replaced by an empty list below, so
        // callers never get null.
        String historyList = (String) SPUtils.get(AppContext.getInstance(), "contact_history_list", "");
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = GsonHelper.getInstance().fromJson(historyList, type);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @OnClick(R.id.btn_delete)
    public void removeStore() {
        Dialog dialog = new Dialog(this, R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.CENTER);
        dialog_window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView content = dialog.findViewById(R.id.content);
        Button cancel = dialog.findViewById(R.id.dialog_cancel);
        Button confirm = dialog.findViewById(R.id.dialog_confirm);
        content.setText("确定删除全部历史记录吗？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored key and the visible container are cleared. The tag adapter still
                // holds the old entries until the next rebuild.
                SPUtils.remove(AppContext.getInstance(), "contact_history_list");
                historySearchContainer.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getHotWord() {
        // The path includes a trailing space, which is sent as part of the URL.
        String url = Constant.SERVER_FW_URL + "/search/queryHotWords ";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                HotWordListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), HotWordListResponse.class);
                // Both branches post empty runnables, so hot words are never shown through
                // initHotSearch.
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }
}
