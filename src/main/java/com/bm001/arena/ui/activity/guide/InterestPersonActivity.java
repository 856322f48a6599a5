package com.bm001.arena.ui.activity.guide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.Industry;
import com.bm001.arena.domain.reponse.IndustryListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.fragment.InterestFragment;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen of interest categories: a tab strip of RadioButtons built from the industry list, kept in
 * sync with a ViewPager holding one InterestFragment per industry at the same index.
 */
public class InterestPersonActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back_new)
    public IconFontTextView title_back_new;
    @BindView(R.id.hs_activity_tabbar)
    public HorizontalScrollView hs_activity_tabbar;
    @BindView(R.id.ll_activity_tabbar_content)
    public RelativeLayout ll_activity_tabbar_content;
    @BindView(R.id.undow_line)
    public ImageView undow_line;

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    private InterestPagerAdapter interestPagerAdapter;
    private ArrayList<InterestFragment> mFragments = new ArrayList<InterestFragment>();

    private float mCurrentCheckedRadioLeft;    //当前被选中的RadioButton距selecter布局左边的距离
    private List<Industry> industryListAll;
    private RadioGroup myRadioGroup;
    private int lastId;
    private int lastLeft = 0;
    private int marginLeftRight = 0;
    private int time = 10;
    private boolean viewPagerScrolled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_person);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);

        title_back_new.setOnClickListener(this);
        marginLeftRight = (int) SizeHelper.dp2px(this, 20);
        getIndustryList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_new://点击，返回
                finish();
                break;
        }
    }

    /**
     * 获取所有行业列表
     */
    private void getIndustryList() {
        String url = Constant.SERVER_FW_URL + "/user/queryIndustryList";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                IndustryListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), IndustryListResponse.class);
                industryListAll = res.getData().getDataList();

                initGroup(industryListAll);
                runOnUiThread(() -> initViewPager(industryListAll));
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * 业务：由于返回的数量不是确定的，应该知道数组下标为多少，然后生成多少固定的fragment，进行显示
     *
     * @param industryList
     */
    private void initGroup(List<Industry> industryList) {
        // Runs on the UI thread because it is called from the network callback; the RadioGroup is
        // created here, so myRadioGroup stays null until the list arrives.
        runOnUiThread(() -> {
            hs_activity_tabbar = findViewById(R.id.hs_activity_tabbar);
            ll_activity_tabbar_content = findViewById(R.id.ll_activity_tabbar_content);
            // addView里面生成的RadioButton
            myRadioGroup = new RadioGroup(InterestPersonActivity.this);
            myRadioGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) SizeHelper.dp2px(InterestPersonActivity.this, 43)));
            myRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
            ll_activity_tabbar_content.addView(myRadioGroup);
            // 动态生成RadioButton
            for (int i = 0; i < industryList.size(); i++) {
                Industry industry = industryList.get(i);
                String channel = industry.getName();
                RadioButton radio = new RadioButton(InterestPersonActivity.this);
                myRadioGroup.addView(radio);
                radio.setButtonDrawable(android.R.color.transparent);
                radio.setBackgroundResource(R.drawable.bg_interest_selector);
                ColorStateList csl = getResources().getColorStateList(R.color.radiobutton_textcolor);
                radio.setTextColor(csl);
                radio.setTextSize(15);
                radio.setGravity(Gravity.CENTER);
                radio.setText(channel);
                // The tag holds the list index, which is also the ViewPager page index for this
                // tab.
                radio.setTag(i);

                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 17);
                l.setMargins(marginLeftRight, 0, marginLeftRight, 0);
                radio.setLayoutParams(l);
            }
            // 设置监听事件切换
            myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // 获取选中RadioButton
                    int radioButtonId = group.getCheckedRadioButtonId();
                    final RadioButton rb = (RadioButton) findViewById(radioButtonId);
                    int id = rb.getId();
                    // Skips repeated callbacks for the tab already underlined, so the indicator
                    // only moves when the checked tab really changes.
                    if (lastId != id && rb.isChecked()) {
                        int width = rb.getWidth();
                        // Width is 0 before the first layout pass, so no underline is drawn until
                        // the button has been measured; the delayed first check exists to give
                        // layout that time.
                        if (width != 0) {
                            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                                    marginLeftRight * 2 + width, (int) SizeHelper.dp2px(InterestPersonActivity.this, 2));
                            l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            undow_line.setBackgroundColor(getResources().getColor(R.color.font_color_6));
                            undow_line.setLayoutParams(l);

                            // 获取当前被选中的RadioButton距离左侧的距离
                            mCurrentCheckedRadioLeft = rb.getLeft();

                            // lastLeft starts at 0, so on the first selection from is
                            // -marginLeftRight and the branch below only records the position
                            // without animating.
                            final int from = (lastLeft - marginLeftRight);
                            final float to = (mCurrentCheckedRadioLeft - marginLeftRight);
                            if (from > -1) {
                                TranslateAnimation animation = new TranslateAnimation(
                                        from, to, 0, 0);
                                animation.setFillAfter(true);
                                animation.setDuration(300);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The page switch happens after the slide ends, so the
                                        // pager lags the tab by the 300ms animation.
                                        lastLeft = (int) (mCurrentCheckedRadioLeft);
                                        int index = (int) rb.getTag();
                                        LogUtils.e("index::", Integer.toString(index));
                                        // viewPagerScrolled is set when a swipe settles; in that
                                        // case the pager is already on the right page, so the flag
                                        // is consumed instead of setting the page again.
                                        if (!viewPagerScrolled) {
                                            viewPager.setCurrentItem(index, false);
                                        } else {
                                            viewPagerScrolled = false;
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                undow_line.startAnimation(animation);
                            } else {
                                lastLeft = (int) mCurrentCheckedRadioLeft;
                            }
                            lastId = id;
                        }
                    }
                    // Scrolls the strip so the checked tab sits about 140dp from the left edge;
                    // negative targets are clamped by HorizontalScrollView.
                    int width = (int) SizeHelper.dp2px(InterestPersonActivity.this, 140);
                    hs_activity_tabbar.smoothScrollTo((int) (mCurrentCheckedRadioLeft - width), 0);
                }
            });
            // Reads the field, not the parameter; both are the same list when called from
            // getIndustryList. Nothing is checked when the list is empty.
            if (!industryListAll.isEmpty()) {
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        InterestPersonActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RadioButton radioButton = (RadioButton) myRadioGroup.getChildAt(0);
                                myRadioGroup.check(radioButton.getId());
                                timer.cancel();
                            }
                        });
                    }
                };
                // Checks the first tab after a 10ms delay so the buttons have been laid out and
                // have a width, which the listener needs to draw the underline.
                timer.schedule(task, time);
            }
        });
    }

    /**
     * 设置fragment
     *
     * @param industryList
     */
    private void initViewPager(List<Industry> industryList) {
        for (int i = 0; i < industryList.size(); i++) {
            Industry industry = industryList.get(i);
            InterestFragment interestFragment;
            // Only a first entry named "全部" uses the all-users endpoint; every other entry,
            // including a "全部" at a later index, is queried by industry.
            if (i == 0 && "全部".equals(industry.getName())) {
                interestFragment = InterestFragment.getInstance(industry, "/dynamic/queryWantsUserList");
            } else {
                interestFragment = InterestFragment.getInstance(industry, "/friend/queryWantsUserListByIndustry");
            }

            mFragments.add(interestFragment);
        }
        interestPagerAdapter = new InterestPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(interestPagerAdapter);
        viewPager.setCurrentItem(0);
        // 设置监听事件切换
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is SCROLL_STATE_IDLE: once a swipe settles, the matching tab is checked
                // so the strip follows the pager.
                if (state == 0) {
                    int currentItem = viewPager.getCurrentItem();
                    RadioButton radioButton = (RadioButton) myRadioGroup.getChildAt(currentItem);
                    viewPagerScrolled = radioButton.getId() != myRadioGroup.getCheckedRadioButtonId();
                    myRadioGroup.check(radioButton.getId());
                }
            }
        });
    }

    /**
     * 设置fragment
     */
    private class InterestPagerAdapter extends FragmentPagerAdapter {

        public InterestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 根据业务标签刷新信息
     *
     * @param selectTag
     */
    public void refreshAll(Industry selectTag) {
        for (InterestFragment interestFragment : mFragments) {
            if (selectTag != null && interestFragment.getIndustry() != null &&
                    selectTag.getIndustryId() != interestFragment.getIndustry().getIndustryId()) {
                interestFragment.refresh();
            }
        }
    }

    /**
     * 转换dp转换pix
     */
    public static class SizeHelper {
        /**
         * Multiplies by screen density, e.g. 20dp at density 3.0 gives 60px; callers cast the
         * result to int, so the fraction is dropped.
         */
        public static float dp2px(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (dpValue * scale);
        }

    }
}
