package com.bm001.arena.ui.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.model.ArticleCate;
import com.bm001.arena.domain.reponse.ArticleCateListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.fragment.simple.ArticleDynamicFragment;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows articles in one tab per hot category, with an extra "全部" tab placed first.
 */
public class ArticleListActivity extends BaseActivity {
    @BindView(R.id.id_tablayout)
    public TabLayout tabLayout;
    @BindView(R.id.id_viewpager)
    public ViewPager viewPager;
    @BindView(R.id.go_back)
    public IconFontTextView go_back;
    /**
     * Filled only once. The check in initFragment keeps a second load from adding duplicate pages.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);

        // The tabs and pages are built only after the category request returns. Until then the
        // pager has no adapter.
        getHotWord();
    }

    //init fragment
    private void initFragment(List<ArticleCate> mDatas) {
        // An empty or missing category list leaves the screen without tabs.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        ArrayList<String> mTitles = new ArrayList<>();
        ArticleCate allClassify = new ArticleCate();
        // Id 0 stands for "all categories". Because this is inserted into the caller's list, the
        // server data list itself grows by one.
        allClassify.setId(0);
        allClassify.setName("全部");
        mDatas.add(0, allClassify);

        if (mFragments.size() == 0) {
            // 初始化fragments/mTitles
                for (ArticleCate articleCate : mDatas) {
                    ArticleDynamicFragment fragment = ArticleDynamicFragment.getInstance(articleCate);
                    mTitles.add(articleCate.getName());
                    mFragments.add(fragment);
                }

            mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
            viewPager.setAdapter(mAdapter);
            //模式（菜单过多时可以左右滑动）
            if (mDatas.size() > 4) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            // Bound after the adapter is set, so the tab titles come from getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @OnClick(R.id.go_back)
    public void goBack() {
        finish();
    }

    /**
     * Keeps every page's fragment alive. The titles and fragments lists must stay index-aligned,
     * and both are filled in the same loop.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments; // 每个Fragment对应一个Page
        private List<String> mTitles = new ArrayList<>();       //page标题

        public MyPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, ArrayList mTitles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.mTitles = mTitles;
        }

        @Override
        public int getCount() {
            return fragments.size(); // 页面数量
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position); // 获得每个页面对应的Fragment
        }
    }

    //获取热门分类
    private void getHotWord() {
        String url = Constant.SERVER_FW_URL + "/article/queryHotCateList";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object response) {
                ArticleCateListResponse res = GsonHelper.getInstance().fromJson(response.toString(), ArticleCateListResponse.class);
                if ("ok".equals(res.getResult())) {
                    // The network callback may arrive off the main thread, so the view setup is
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseListModel<ArticleCate> baseListModel = res.getData();
                            initFragment(baseListModel.getDataList());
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
            public void onFailure(Object error) {
                String errorMsg = error.toString();
                LogUtils.e(errorMsg);
            }
        });
    }

    public static void actionStart(Activity cont) {
        Intent intent = new Intent(cont, ArticleListActivity.class);
        cont.startActivity(intent);
    }
}
