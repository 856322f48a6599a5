/*
 * Builds its whole layout in code: a row of three equally wide tabs, each a title plus a hidden
 * red dot, above a ViewPager. The pager holds three NewDynamicFragment feeds created in the
 * constructor. A tab click moves the pager, and a page change recolors the titles and clears the
 * dot of the page reached. DynamicMsgEvent posts light the dot of any other page; they are
 * received on the main thread from onStart until onDestroy.
 */
package com.bm001.arena.ui.fragment.simple;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm001.arena.domain.event.DynamicMsgEvent;
import com.bm001.arena.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The 动态 tab: feeds 关注 (0), 推荐 (1) and 圈子 (2) in a pager under a tab strip. A feed push
 * (DynamicMsgEvent, same indexes) marks its tab with a red dot until the tab is opened.
 */
public class DynamicContainerFragment extends Fragment {

    private static final String[] TITLES = {"关注", "推荐", "圈子"};

    /**
     * Created once per instance in the constructor; the adapter returns these same objects, so
     * their order must match TITLES.
     */
    public List<Fragment> mFragments = new ArrayList<>();
    public ViewPager viewPager;
    /**
     * Both arrays are filled in onCreateView and indexed by page position in selectTab and the
     * event handler.
     */
    private final TextView[] tabs = new TextView[TITLES.length];
    private final View[] dots = new View[TITLES.length];

    public static DynamicContainerFragment getInstance() {
        return new DynamicContainerFragment();
    }

    public DynamicContainerFragment() {
        // The add order fixes the positions: Attention is 0, Recommend 1 and TopicALL 2, matching
        // TITLES and the event index.
        mFragments.add(NewDynamicFragment.getInstance(NewDynamicFragment.TabType.Attention));
        mFragments.add(NewDynamicFragment.getInstance(NewDynamicFragment.TabType.Recommend));
        mFragments.add(NewDynamicFragment.getInstance(NewDynamicFragment.TabType.TopicALL));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout strip = new LinearLayout(getContext());
        strip.setBackgroundColor(Color.WHITE);
        int pad = ScreenUtils.dip2px(getContext(), 10f);
        int dotSize = ScreenUtils.dip2px(getContext(), 6f);
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tabs[i] = new TextView(getContext());
            tabs[i].setText(TITLES[i]);
            tabs[i].setTextSize(16);
            tab.addView(tabs[i]);
            dots[i] = new View(getContext());
            dots[i].setBackgroundColor(Color.RED);
            dots[i].setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dotSize, dotSize);
            // With a 6dp dot, the margins put it 3dp right of the title and lift it by 12dp of
            // bottom margin, so it sits toward the top of the title.
            dotLp.setMargins(dotSize / 2, 0, 0, dotSize * 2);
            tab.addView(dots[i], dotLp);
            // The copy in index is needed because the lambda requires an effectively final value;
            // viewPager is read at click time and is assigned further down this method.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            // Zero width with weight 1 splits the strip into three equal parts.
            strip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(strip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        viewPager = new ViewPager(getContext());
        // FragmentPagerAdapter tags its fragments with the container id, so the pager needs an id;
        // a generated one is unique within the app.
        viewPager.setId(View.generateViewId());
        // A limit of 3 with three pages keeps every feed created while switching, so none is torn
        // down and rebuilt.
        viewPager.setOffscreenPageLimit(TITLES.length);
        // With this behavior, the adapter tells each feed whether it is the visible page through
        // setUserVisibleHint.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Starts on 推荐 (1) and colors the titles for it right away, before the user touches
        // anything.
        viewPager.setCurrentItem(1);
        selectTab(1);
        return root;
    }

    /**
     * Darkens the chosen title, greys the rest and hides that page's dot, since opening a page
     * clears its mark. position comes from the pager, so it is always 0 to 2 here.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == position ? "#333333" : "#999999"));
        }
        dots[position].setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment is shown again, while registration lasts until
        // onDestroy; the check avoids a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onStop lets dots keep updating while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicMsgEvent(DynamicMsgEvent event) {
        int index = event.getIndex();
        // Ignores events that come before the view exists, carry an index outside 0 to 2, or name
        // the page already shown. For example, index 2 while page 1 is showing lights the 圈子 dot,
        // and index 1 then changes nothing.
        if (viewPager != null && index >= 0 && index < dots.length && index != viewPager.getCurrentItem()) {
            dots[index].setVisibility(View.VISIBLE);
        }
    }
}
