package com.bm001.arena.na.app.jzj.page.clue;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.jzj.bean.BusinessAllianceInfo;
import com.bm001.arena.na.app.jzj.page.home.clientclue.ClientClueHolder;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomeFragment;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePage;
import com.bm001.arena.util.UIUtils;

@Deprecated
public class ClientClueListActivity extends ArenaBaseActivity {

    private ClientClueHolder mClientClueHolder;
    private BusinessAllianceInfo mBusinessAllianceInfo;
    private HomePage mHomePage = HomePage.clientClue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // value is a JSON string. When it is null or empty, mBusinessAllianceInfo stays null and
        // the holder is built with null.
        if (!TextUtils.isEmpty(value)) {
            mBusinessAllianceInfo = JSON.parseObject(value, BusinessAllianceInfo.class);
        }

        mClientClueHolder = new ClientClueHolder(this, mBusinessAllianceInfo);
        setContentView(mClientClueHolder.getRootView());

        // The first load waits 500ms. It is skipped if the activity is finishing by then.
        UIUtils.postDelayed(() -> {
            if (!isFinishing() && mClientClueHolder != null) {
                mClientClueHolder.lazy();
            }
        }, 500L);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before refreshing so the refresh runs once per request.
        // mPartialRefreshFlag is used for this refresh, then reset to true so later refreshes
        // default to partial.
        if (mClientClueHolder != null && HomeFragment.mPageOnResumeRefresh.containsKey(mHomePage)
                && HomeFragment.mPageOnResumeRefresh.get(mHomePage)) {
            HomeFragment.mPageOnResumeRefresh.put(mHomePage, new Boolean(false));
            mClientClueHolder.refrshCurrentList(HomeFragment.mPartialRefreshFlag, true);
            HomeFragment.mPartialRefreshFlag = true;
        }

    }


    @Autowired(name = "value")
    public String value;
}
