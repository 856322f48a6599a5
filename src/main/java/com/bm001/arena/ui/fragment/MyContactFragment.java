package com.bm001.arena.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.library.Controller;
import com.app.hubert.library.HighLight;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.app.hubert.library.OnPageChangedListener;
import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.domain.event.AppInfoEvent;
import com.bm001.arena.domain.event.MainTabEvent;
import com.bm001.arena.domain.event.MyInfoEvent;
import com.bm001.arena.domain.strutEvent.RedPointEvent;
import com.bm001.arena.network.neteaseim.CustomNotificationContent;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.dialog.NewPersonDialog;
import com.bm001.arena.ui.fragment.simple.ContactFragment;
import com.bm001.arena.ui.fragment.simple.DynamicContainerFragment;
import com.bm001.arena.ui.fragment.simple.MyInfoFragment;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.widget.tabbar.BottomBarItem;
import com.bm001.arena.widget.tabbar.BottomBarLayout;
import com.bm001.arena.widget.tabbar.utils.FragmentChangeManager;
import com.netease.nim.uikit.common.framework.infra.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人主fragment
 */
public class MyContactFragment extends Fragment {
    /**
     * Bound by ButterKnife in onViewCreated; stays null before that, which is why the
     * RedPointEvent handler checks it for null.
     */
    @BindView(R.id.bottom_tab_bar)
    BottomBarLayout bottomTabBar;
    private Activity mActivity;
    private FragmentChangeManager fragmentChangeManager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MyInfoFragment myInfoFragment;
    private DynamicContainerFragment dynamicContainerFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_contact, container, false);
        // Retaining the instance keeps fields such as fragments and mActivity across configuration
        // changes, so initViewsAndFragment must not assume an empty list on every view creation.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered per view and unregistered in onDestroyView, so the pairing must stay
        // view-scoped; registering twice without unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
        initViewsAndFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The order of additions fixes tab positions: 0 dynamic, 1 grow, 2 business, 3 contacts, 4
     * mine. The click handler, red-point handlers and guide pages all index by these numbers.
     */
    private void initViewsAndFragment() {
        fragments.clear();
        dynamicContainerFragment = new DynamicContainerFragment();
        fragments.add(dynamicContainerFragment);
        //增长营
        fragments.add(WebViewFragment.newInstance("grow"));
        //我的生意
        fragments.add(new MyBusinessFragment());

        // mActivity is set in onAttach, which runs before onViewCreated, so it is non-null here.
        fragments.add(ContactFragment.getInstance(mActivity));
        myInfoFragment = MyInfoFragment.getInstance(mActivity);
        fragments.add(myInfoFragment);

        // The manager shows one child fragment at a time inside contentFrame, keyed by the list
        // index above.
        fragmentChangeManager = new FragmentChangeManager(getChildFragmentManager(), R.id.contentFrame, fragments);
        bottomTabBar.setSmoothScroll(true);

        bottomTabBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int position) {
                //友盟统计
                String eventId = "";
                // Analytics ids do not follow the fragment order: position 2 is logged as
                // tabContact and positions 3 and 4 both fall into tabMine.
                switch (position){
                    case 0: eventId = "tabDynamic"; break;
                    case 1: eventId = "tabGrowthCamp"; break;
                    case 2: eventId = "tabContact"; break;
                    default: eventId = "tabMine"; break;
                }
                UMUtil.onEvent(getContext(),eventId);

                // Each switching branch posts an AppInfoEvent so that whoever listens can update
                // its title to match the tab shown.
                if (position == 0) {//动态
                    fragmentChangeManager.setFragments(position);
                    AppInfoEvent appInfoEvent = new AppInfoEvent();
                    appInfoEvent.setTitle("动态");
                    EventBus.getDefault().post(appInfoEvent);
                } else if (position == 1) {//增长营
                    RedPointEvent.clearCountByKey("jzj_course");
                    bottomTabBar.setUnread(1, 0);
                    Dispatcher.getInstance().dispatcher(mActivity, "grow", "增长营");
                } else if (position == 2) {//我的生意
                    fragmentChangeManager.setFragments(position);
                    AppInfoEvent appInfoEvent = new AppInfoEvent();
                    appInfoEvent.setTitle("我的生意");
                    EventBus.getDefault().post(appInfoEvent);
                } else if (position == 3) {//联系人
                    fragmentChangeManager.setFragments(position);
                    AppInfoEvent appInfoEvent = new AppInfoEvent();
                    appInfoEvent.setTitle("联系人");
                    EventBus.getDefault().post(appInfoEvent);
                } else if (position == 4) {//我的
                    fragmentChangeManager.setFragments(position);
                    AppInfoEvent appInfoEvent = new AppInfoEvent();
                    appInfoEvent.setTitle("我的");
                    EventBus.getDefault().post(appInfoEvent);
                }
            }
        });

        // The guide is marked finished before initNewGuideNew could run, and that method is never
        // called here, so only the newcomer dialog is shown.
        AppConfig.setContactNewGuideEnd(true);
        showNewcomerDialog();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyInfoEvent event) {
        // The item-count check guards showNotify(3) against a bar with fewer than four tabs.
        if (bottomTabBar.getItemCount() > 3) {
            bottomTabBar.showNotify(3);
        }
    }

    /**
     * Sticky, so a red-point event posted before registration is still delivered on register. The
     * null check covers delivery before ButterKnife binding.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RedPointEvent event) {
        if (bottomTabBar != null) {
            String key = event.getKey();
            // Only MY_INFO has a clear path here; course and dynamic red points are cleared
            // elsewhere, for example on selecting tab 1.
            if (event.getAction() != RedPointEvent.Action.Clear) {
                if ("jzj_MY_INFO".equals(key)) {
                    if (bottomTabBar.getItemCount() > 3) {
                        bottomTabBar.showNotify(3);
                    }
                } else if ("jzj_course".equals(key)) {
                    // Requires at least three items before touching index 1, where the course
                    // badge count is placed.
                    if (bottomTabBar.getItemCount() > 2) {
                        int count = event.getCount();
                        bottomTabBar.setUnread(1, count);
                    }
                } else if ("jzj_dynamic".equals(key)) {
                    bottomTabBar.showNotify(0);
                }
            } else {
                if ("jzj_MY_INFO".equals(key)) {
                    bottomTabBar.hideNotify(3);
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context type throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    /**
     * 接收从好友或者群里回到联系人主fragment
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackToMainTabEvent(MainTabEvent innerEvent) {
        // innerEvent.index is used for the bottom tab, the fragment list and the inner ViewPager
        // alike, so it must be valid in all three.
        this.bottomTabBar.setItemChecked(innerEvent.index);
        this.fragmentChangeManager.setFragments(innerEvent.index);
        dynamicContainerFragment.viewPager.setCurrentItem(innerEvent.index);
    }



    /**
     * Two-stage walkthrough: first highlight msg_container on tab 0, then after removal and a 200
     * ms delay, highlight bottom items 2 and 3. Labels with alwaysShow(false) make each stage show
     * only once per label.
     */
    private void initNewGuideNew() {
        fragmentChangeManager.setFragments(0);
        List<HighLight> highLights1 = new ArrayList<>();
        HighLight highLight1To1 = new HighLight(mActivity.findViewById(R.id.msg_container)
                ,HighLight.Type.RECTANGLE);
        highLights1.add(highLight1To1);
        NewbieGuide.with(this).setLabel("MyContactFragment").setOnGuideChangedListener(
                new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // The 200 ms delay lets the first guide overlay detach before the second
                        // one attaches.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<HighLight> highLights4 = new ArrayList<>();
                                HighLight highLight4To1 = new HighLight(bottomTabBar.getChildAt(2)
                                        ,HighLight.Type.RECTANGLE);
                                highLights4.add(highLight4To1);

                                List<HighLight> highLights5 = new ArrayList<>();
                                HighLight highLight5To1 = new HighLight(bottomTabBar.getChildAt(3)
                                        ,HighLight.Type.RECTANGLE);
                                highLights5.add(highLight5To1);
                                NewbieGuide.with(mActivity).setLabel("MyContactFragment-two").setOnGuideChangedListener(
                                        new OnGuideChangedListener() {
                                            @Override
                                            public void onShowed(Controller controller) {
                                            }

                                            @Override
                                            public void onRemoved(Controller controller1) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        //新手引导结束
                                                        AppConfig.setContactNewGuideEnd(true);
                                                        fragmentChangeManager.setFragments(0);
                                                        dynamicContainerFragment.viewPager.setCurrentItem(1);
                                                        showNewcomerDialog();
                                                    }
                                                },200);
                                            }
                                        }).setOnPageChangedListener(new OnPageChangedListener() {
                                    @Override
                                    public void onPageChanged(int page) {
                                        // Moving to the second page of stage two switches the
                                        // content to tab 2 so the highlighted item matches what is
                                        // shown.
                                        if(page == 2){
                                            fragmentChangeManager.setFragments(2);
                                        }
                                    }
                                })
                                        .alwaysShow(false)
                                        .addHighLights(highLights4)
                                        .setLayoutRes(R.layout.view_tab_guide4).fullScreen(true).asPage()
                                        .addHighLights(highLights5)
                                        .setLayoutRes(R.layout.view_tab_guide5).fullScreen(true).asPage()
                                        .show();

                            }
                        },200);
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {

                    }
                })
                .alwaysShow(false)
                .addHighLights(highLights1)
                .setLayoutRes(R.layout.view_tab_guide1).fullScreen(true).asPage()
                .show();
    }

    /**
     * The Handler is created on the calling (main) thread, so ui.post returns work to the UI
     * thread after the stored list is read on the TaskExecutor thread.
     */
    private void showNewcomerDialog() {
        Handler ui = new Handler();
        new TaskExecutor("arena").execute(new Runnable() {
            @Override
            public void run() {
                final List<CustomNotificationContent> notificationList = (List<CustomNotificationContent>) SPUtils.getDataList(AppContext.getInstance(), "CUSTOM_NOTIFICATION_CONTENT_KEY");
                if (notificationList != null && notificationList.size() > 0) {
                    ui.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first stored notification decides whether to show the
                            // dialog; the full list goes to the dialog as well.
                            final CustomNotificationContent customNotificationContent = notificationList.get(0);
                            if ("registerRedPackage".equals(customNotificationContent.getType())) {
                                //新客弹窗
                                final NewPersonDialog newPersonDialog = new NewPersonDialog(mActivity, customNotificationContent, notificationList);
                                newPersonDialog.show();
                            }
                        }
                    });
                }
            }
        });
    }
}
