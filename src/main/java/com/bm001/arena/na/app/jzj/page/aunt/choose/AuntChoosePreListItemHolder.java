package com.bm001.arena.na.app.jzj.page.aunt.choose;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.home.aunt.AuntListItemHolder;
import com.bm001.arena.util.UIUtils;
import com.bumptech.glide.Glide;

/**
 * 预约阿姨选择列表 Item Holder
 */
public class AuntChoosePreListItemHolder extends RecyclerBaseViewHolder<AuntInfo> {
    private ImageView mIvHeadPhoto;

    public AuntChoosePreListItemHolder(ViewGroup parent) {
        super(parent);

    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_choose_pre_list_item;
    }

    @Override
    protected void initViewConfig() {
        // Runs after the item layout is inflated, so the view lookup can find the avatar.
        mIvHeadPhoto = (ImageView) $(R.id.iv_head_photo);
    }

    @Override
    protected void showView() {
        // Avatar URL goes through the home list holder's helper so both lists resolve avatars the
        // same way.
        Glide.with(UIUtils.getContext())
                .load(AuntListItemHolder.getAuntAvatar(data))
                .into(mIvHeadPhoto);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
