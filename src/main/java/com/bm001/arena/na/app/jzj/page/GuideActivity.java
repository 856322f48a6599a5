package com.bm001.arena.na.app.jzj.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.na.app.base.page.BasisGuideActivity;
import com.bm001.arena.na.app.base.page.PageSwtichControl;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.guide.GuideViewData;
import com.bm001.arena.na.app.jzj.page.guide.GuideViewHolder;
import com.bm001.arena.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BasisGuideActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees this class during its own setup.
        PageSwtichControl.getInstance().mGuideClass = GuideActivity.class;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<View> getGuideViews() {

        GuideViewHolder view1 = new GuideViewHolder();
        view1.setData(new GuideViewData(R.drawable.guide_bg_1, "信用查询", "问题阿姨一键曝光，规避企业用人风险"));
        GuideViewHolder view2 = new GuideViewHolder();
        view2.setData(new GuideViewData(R.drawable.guide_bg_2, "家政保险", "保额高、保费低，降低企业意外风险"));
        GuideViewHolder view3 = new GuideViewHolder();

        // Only the main app build, not a custom shell, shows the app name on the last page.
        if (ConfigConstant.isBm001JZJApp() && !ConfigConstant.isJZJCustomShell()) {
            view3.setData(new GuideViewData(R.drawable.guide_bg_3_1, AppUtils.getAppName(this), "免费家政管理软件，助您“赢”家政"));
        } else {
            view3.setData(new GuideViewData(R.drawable.guide_bg_3_2, "更好用的家政系统", "全面实现家政互联网+，助您“赢”家政"));
        }

        // Pages appear in list order, so the flavor-dependent page is always last.
        List<View> views = new ArrayList<>(3);

        views.add(view1.getRootView());
        views.add(view2.getRootView());
        views.add(view3.getRootView());
        return views;
    }

    @Override
    protected int getStateBarColor() {
        return Color.WHITE;
    }
}
