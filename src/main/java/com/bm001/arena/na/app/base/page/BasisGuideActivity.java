package com.bm001.arena.na.app.base.page;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.base.R;
import com.bm001.arena.util.UIUtils;

import java.util.List;

/**
 * 引导页
 */
public abstract class BasisGuideActivity extends ArenaBaseActivity {
    /**
     * Both views come from activity_guide and are looked up in initView, so initView must run
     * before setListener.
     */
    private BGABanner mForegroundBanner;
    private TextView mTvNextHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: setListener reads mForegroundBanner and mTvNextHint, and setData needs
        // the banner that initView looked up.
        initView();
        setListener();
        List<View> views = getGuideViews();
        mForegroundBanner.setData(views);
    }

    /**
     * 列出与不同App相关的引导图
     */
    protected abstract List<View> getGuideViews();

    private void initView() {
        setContentView(R.layout.activity_guide);
        mForegroundBanner = findViewById(R.id.banner_guide_foreground);
        mTvNextHint = findViewById(R.id.tv_next_hint);
    }

    private void setListener() {
        mForegroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                // Stores GUIDE_ONE as true before leaving, so the guide is recorded as seen
                // whether the user taps enter or skip.
                CacheApplication.getInstance().refreshSpCache("GUIDE_ONE", boolean.class, true, true);
                PageSwtichControl.getInstance().switchPage(BasisGuideActivity.this, PageSwtichControl.PAGE_LOGIN, PageSwtichControl.CLOSE_CURRENT);
            }
        });
        RelativeLayout.LayoutParams enterLayoutParams = (RelativeLayout.LayoutParams) mForegroundBanner.mEnterView.getLayoutParams();
        // Places the enter button at 630/734 of the screen height, e.g. a 1468 px screen gives a
        // top margin of 1260 px.
        int topMargin = enterLayoutParams.topMargin = (int) (UIUtils.getScreenHeight() * 630f / 734f);
        mForegroundBanner.mEnterView.setLayoutParams(enterLayoutParams);

        RelativeLayout.LayoutParams nextHintLayoutParams = (RelativeLayout.LayoutParams) mTvNextHint.getLayoutParams();
        // Uses the same top margin so the next-page hint sits level with the enter button.
        nextHintLayoutParams.topMargin = topMargin;
        mTvNextHint.setLayoutParams(nextHintLayoutParams);
        // 页面滑动监听器
        mForegroundBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The hint shows on every page but the last, e.g. with 3 views it is visible at
                // positions 0 and 1 and hidden at 2.
                if (position < mForegroundBanner.mViews.size() - 1) {
                    mTvNextHint.setVisibility(View.VISIBLE);
                } else {
                    mTvNextHint.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForegroundBanner.setBackgroundResource(android.R.color.white);
    }
}
