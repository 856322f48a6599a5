package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormGroupItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormItemRefreshData;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of identity pages. Page selection is forwarded to the listener passed in, which may be
 * null.
 */
public class AuntEditIdentitySwitchHolder extends BaseHolder<FormGroupItemData> implements IFormItemRefreshData {

    private BGABanner mBackgroundBanner;
    private ViewPager.SimpleOnPageChangeListener mOnPageChangeListener;


    public AuntEditIdentitySwitchHolder(ViewPager.SimpleOnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_edit_identity_switch;
    }

    @Override
    protected void initViewConfig() {
        mBackgroundBanner = (BGABanner) findViewById(R.id.banner_guide_background);
    }

    @Override
    public void refreshView() {
        List<View> views = new ArrayList<>(1);

        // New page holders are built on every refresh. Any pinned page or recognized image shown
        // earlier is replaced.
        AuntEditIdentityItemHolder idCardHolder = new AuntEditIdentityItemHolder();

        idCardHolder.mAuntEditIdentitySwitchHolder = this;
        idCardHolder.setIdCard(true, data);

        AuntEditIdentityItemHolder passportHolder = new AuntEditIdentityItemHolder();
        passportHolder.mAuntEditIdentitySwitchHolder = this;
        passportHolder.setIdCard(false, data);
        // When unsaved, only one page is shown: id card when usedGroupId is 1, otherwise passport.
        // When saved, both pages are shown, id card at position 0.
        if (!data.isSave) {
            if (data.usedGroupId == 1) {
                views.add(idCardHolder.getRootView());
            } else {
                views.add(passportHolder.getRootView());
            }
            mBackgroundBanner.setOffscreenPageLimit(1);
        } else {
            views.add(idCardHolder.getRootView());
            views.add(passportHolder.getRootView());
            // Two offscreen pages keep both pages alive while swiping.
            mBackgroundBanner.setOffscreenPageLimit(2);
        }

        mBackgroundBanner.setData(views);
        mBackgroundBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * Leaves only the given view as the banner's single page.
     */
    public void fixed(View view) {
        List<View> views = new ArrayList<>(1);
        views.add(view);
        mBackgroundBanner.setData(views);
    }

    @Override
    public void refreshFormData() {
        refreshView();
    }
}
