package com.bm001.arena.debug;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bm001.arena.basis.PagerAdapter;
import com.bm001.arena.basis.R;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.debug.logcat.LogcatManager;
import com.bm001.arena.util.UIUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen popup with two tabbed debug pages: a logcat console and a network page.
 */
public class DebugConsolePopup extends FullScreenPopupView {

    protected List<BaseHolder> mListPages;
    protected PagerAdapter mAdapter;
    private ViewPager mVpPageContainer;
    private DebugLogcatHolder mDebugLogcatHolder;

    public DebugConsolePopup(Context context) {
        super(context);
    }


    private static void showDebugConsole(Activity activity, View view) {
        new XPopup.Builder(activity).isDestroyOnDismiss(false).maxWidth(UIUtils.getScreenWidth()).asCustom(new DebugConsolePopup(activity)).show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.holder_debug_console;
    }

    @Override
    protected int getMaxWidth() {
        return UIUtils.getScreenWidth();
    }

    @Override
    protected int getMaxHeight() {
        return UIUtils.getScreenHeight();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        SlidingTabLayout navigationLayout = findViewById(R.id.tl_nav);
        mVpPageContainer = findViewById(R.id.vp_page_container);


        // Page order must match the tab titles given to setViewPager below: index 0 is Console and
        // index 1 is Network.
        mListPages = new ArrayList<>(2);

        mDebugLogcatHolder = new DebugLogcatHolder();
        mListPages.add(mDebugLogcatHolder);
        mListPages.add(new DebugNetworkHolder());

        mAdapter = new PagerAdapter(mListPages);
        mVpPageContainer.setAdapter(mAdapter);

        navigationLayout.setViewPager(mVpPageContainer, new String[]{"Console", "Network"});

        findViewById(R.id.iv_log_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The logcat holder registers itself as the manager's callback. Clearing it here stops
        // logs from being posted to a console that is no longer shown.
        LogcatManager.getInstance().setsCallback(null);
    }


    public static void createQuickBtn(Activity activity) {
    }

}
