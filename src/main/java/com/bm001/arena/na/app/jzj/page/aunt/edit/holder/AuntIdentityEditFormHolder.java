package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormHolder;

/**
 * An edit form that adds the identity switch banner to the head container. The selected page
 * chooses which group's items are shown.
 */
public class AuntIdentityEditFormHolder extends AuntEditFormHolder {

    private AuntEditIdentitySwitchHolder mAuntEditIdentitySwitchHolder;

    public AuntIdentityEditFormHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_edit_identity;
    }

    @Override
    protected void initViewConfig() {
        super.initViewConfig();

        LinearLayout llHeadContainer = (LinearLayout) $(R.id.ll_head_container);
        AuntEditIdentitySwitchHolder holder = new AuntEditIdentitySwitchHolder(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Banner positions start at 0 and group ids start at 1. Position 0 selects group 1
                // and position 1 selects group 2.
                int newGroupId = position + 1;
                data.usedGroupId = newGroupId;

                showFormItem(newGroupId);
            }
        });

        mAuntEditIdentitySwitchHolder = holder;
        llHeadContainer.addView(holder.getRootView());
    }

    @Override
    protected void showView() {
        // The banner gets the data before the base form renders the items.
        mAuntEditIdentitySwitchHolder.setData(data);
        super.showView();
    }

    @Override
    public void refreshView() {
        super.refreshView();

        // The field is assigned only in initViewConfig, so it is checked before use.
        if (mAuntEditIdentitySwitchHolder != null) {
            mAuntEditIdentitySwitchHolder.setData(data);
        }
    }
}
