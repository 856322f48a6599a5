package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfoFamilyMember;

public class FamilyMemberListItemHolder extends RecyclerBaseViewHolder<AuntInfoFamilyMember> {
    private TextView mTvInfo;

    public FamilyMemberListItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_family_member_list_item;
    }

    @Override
    protected void initViewConfig() {
        mTvInfo = (TextView) $(R.id.tv_info);
    }

    @Override
    protected void showView() {
        // The name always leads. Each non-empty field follows in fixed order after " | ", and age
        // gets "岁". For example: "Name | relation | 30岁".
        String info = data.name;
        if (!TextUtils.isEmpty(data.relation)) {
            info = info + " | " + data.relation;
        }
        if (!TextUtils.isEmpty(data.age)) {
            info = info + " | " + data.age + "岁";
        }
        if (!TextUtils.isEmpty(data.company)) {
            info = info + " | " + data.company;
        }
        if (!TextUtils.isEmpty(data.job)) {
            info = info + " | " + data.job;
        }
        if (!TextUtils.isEmpty(data.phone)) {
            info = info + " | " + data.phone;
        }
        mTvInfo.setText(info);
    }
}
