package com.bm001.arena.na.app.jzj.page;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.base.page.BasisTabSwitchModeHomeActivity;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.notification.AppRuntimeNotificationHelper;
import com.bm001.arena.na.app.jzj.page.home.aunt.AuntFragment;
import com.bm001.arena.na.app.jzj.page.home.aunt.AuntHolder;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningFragment;
import com.bm001.arena.na.app.jzj.page.home.clientclue.ClientClueFragment;
import com.bm001.arena.na.app.jzj.page.home.clientclue.ClientClueHolder;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePage;
import com.bm001.arena.na.app.jzj.page.home.workspace.WorkspaceFragment;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 家政家首页：工作台、家政员、客户线索、保洁、我的
 */
@Route(path = "/jzj/MainPage")
public class MainActivity extends BasisTabSwitchModeHomeActivity {
    public static final int TAB_WORKSPACE = 0;
    public static final int TAB_AUNT = 1;
    public static final int TAB_CLIENT_CLUE = 2;
    public static final int TAB_CLEANING = 3;
    /**
     * "我的"打开设置页，不切换页签
     */
    public static final int TAB_MINE = 4;

    private AuntHolder mAuntHolder;
    private ClientClueHolder mClientClueHolder;

    @Override
    protected void setContentViewByInit() {
        setContentView(R.layout.activity_jzj_main);
        mStlNav = findViewById(R.id.ctl_nav);
        mVpPageContainer = findViewById(R.id.vp_page_container);
    }

    @Override
    public BaseHolder getPageHolder(String holderName) {
        if (HomePage.aunt.name().equals(holderName)) {
            if (mAuntHolder == null) {
                mAuntHolder = new AuntHolder(this);
            }
            return mAuntHolder;
        }
        if (HomePage.clientClue.name().equals(holderName)) {
            if (mClientClueHolder == null) {
                mClientClueHolder = new ClientClueHolder(this);
            }
            return mClientClueHolder;
        }
        return null;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"工作台", UserInfoServiceProxyImpl.getAuntCallName(), "客户线索", "保洁", "我的"};
    }

    @Override
    protected int[] getIconSelectIds() {
        return new int[]{R.drawable.workspace_select, R.drawable.aunt_select, R.drawable.client_select,
                R.drawable.order_select, R.drawable.me_select};
    }

    @Override
    protected int[] getIconUnselectIds() {
        return new int[]{R.drawable.workspace_normal, R.drawable.aunt_normal, R.drawable.client_normal,
                R.drawable.order_normal, R.drawable.me_normal};
    }

    @Override
    protected Collection<? extends Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>(4);
        fragments.add(new WorkspaceFragment());
        fragments.add(new AuntFragment());
        fragments.add(new ClientClueFragment());
        fragments.add(new CleaningFragment());
        return fragments;
    }

    @Override
    protected boolean switchPage(int position) {
        if (position == TAB_MINE) {
            ARouter.getInstance().build("/jzj/Setting").navigation(this);
            return false;
        }
        return true;
    }

    @Override
    protected void onPageTabSelect(int position) {
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        // 常驻通知栏：helper 只记住首页，设置页再打开时传 null
        AppRuntimeNotificationHelper.getInstance().createAppRuntimeNotification(this);
    }

    /**
     * bmplus://?route=tab_xxx 切换到对应页签
     */
    @Override
    protected void switchPageByRoute(String route) {
        switch (route) {
            case "workspace":
                gotoTabPage(TAB_WORKSPACE);
                break;
            case "aunt":
                gotoTabPage(TAB_AUNT);
                break;
            case "clientClue":
            case "clue":
                gotoTabPage(TAB_CLIENT_CLUE);
                break;
            case "cleaning":
                gotoTabPage(TAB_CLEANING);
                break;
            case "mine":
                switchPage(TAB_MINE);
                break;
        }
    }

    public void gotoAuntPage() {
        gotoTabPage(TAB_AUNT);
    }
}
