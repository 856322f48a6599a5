/*
 * Shows a single-page message list for one sender. onCreate reads the MsgTypeBean passed in the
 * launching Intent under the key "msgTypeBean" and binds the views; initViews then puts the sender
 * name in the title and hosts one MsgFragment in a ViewPager. The pager adapter reads mFragments
 * and mTitles by the same index, so the two must keep the same length and order.
 */
package com.bm001.arena.ui.activity.msg;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.domain.model.MsgTypeBean;
import com.bm001.arena.ui.fragment.MsgFragment;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;

public class MsgListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.go_back)
    public TextView goBack;
    @BindView(R.id.msg_title)
    public TextView msgTitle;

    @BindView(R.id.my_msg_vp)
    public ViewPager viewPager;

    public MsgTypeBean msgTypeBean;
    /**
     * Backing list for MyPagerAdapter. It is filled in initViews before the adapter is attached,
     * so the pager sees one page from the start.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(); //添加的fragment链表
    /**
     * Page titles indexed in step with mFragments; the first entry is also handed to
     * MsgFragment.getInstance.
     */
    private final String[] mTitles = new String[]{
            "消息列表"
    };
    private MyPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_msg_list);

        msgTypeBean = (MsgTypeBean) getIntent().getSerializableExtra("msgTypeBean");
        // Binding has to follow setContentView so the annotated views exist, and precede
        // initViews, which dereferences them.
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {

        msgTitle.setText(msgTypeBean.getSenderName());

        MsgFragment msgFragment = MsgFragment.getInstance(mTitles[0]);
        mFragments.add(msgFragment);

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);

        goBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
        }

    }

    /**
     * ViewPager适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from mFragments, so every added fragment needs a matching mTitles
            // entry or getPageTitle would index past the array.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


}
