package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfoFamilyMember;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditHelper;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemData;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemHolder;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberFormItemHolder extends FormItemHolder {
    private RecyclerViewAdapter mViewAdapter;
    private View                mMoreHint;

    @Override
    public void refreshFormData() {
        // dataObj is expected to hold a List<AuntInfoFamilyMember>. When it is null the list keeps
        // its previous rows.
        if (data.dataObj != null) {
            final List<AuntInfoFamilyMember> list = (List<AuntInfoFamilyMember>) data.dataObj;
            mViewAdapter.updateData(list);
        }
    }

    @Override
    public String getFormItemValue() {
        // The members live in data.dataObj, so there is no single string value.
        return null;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_form_family_member;
    }

    @Override
    protected void initViewConfig() {
        super.initViewConfig();
        $(R.id.tv_add)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null member opens the editor empty, to add a new entry.
                        toEdit(null);
                    }
                });
        RecyclerView mRvDataList = (RecyclerView) $(R.id.rv_data_list);
        mRvDataList.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        mViewAdapter = new RecyclerViewAdapter(new ArrayList(0), false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                final FamilyMemberListItemHolder familyMemberListItemHolder = new FamilyMemberListItemHolder(parent);
                familyMemberListItemHolder.getRootView()
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 去编辑
                                        toEdit((AuntInfoFamilyMember) familyMemberListItemHolder.data);
                                    }
                                });
                return familyMemberListItemHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder mViewHolder) {
                return null;
            }
        };
        mRvDataList.setAdapter(mViewAdapter);
        mMoreHint = findViewById(R.id.ll_more_hint);
    }

    private void toEdit(AuntInfoFamilyMember item) {
        // The foreground activity must be an ArenaBaseActivity, or the cast throws. The result
        // handler is installed before navigating so the editor's result reaches it.
        final ArenaBaseActivity activity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
        activity.setCustomActivityResult(new CustomActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // 1012 must match the request code passed to navigation below. Results with any
                // other code or a non-OK status are ignored.
                if (resultCode == Activity.RESULT_OK && requestCode == 1012) {
                    final String familyData = data.getStringExtra("familyData");
                    // The editor returns the member as JSON under "familyData". A missing, empty
                    // or unparsable payload changes nothing.
                    if (!TextUtils.isEmpty(familyData)) {
                        final AuntInfoFamilyMember auntInfoFamilyMember = JSON.parseObject(familyData, AuntInfoFamilyMember.class);
                        if (auntInfoFamilyMember != null) {
                            AuntEditHelper.editListData(FamilyMemberFormItemHolder.this.data, auntInfoFamilyMember, false, mViewAdapter);
                        }
                    }
                }
            }
        });
        ARouter.getInstance().build("/jzj/AuntFamilyMemberEdit")
                .withString("familyData", item == null ? "" : JSON.toJSONString(item))
                .navigation(activity, 1012);
    }

    @Override
    public void refreshView() {
        super.refreshView();
        refreshFormData();
        // Only the "工作经历" title turns the more-hint on.
        if ("工作经历".equals(data.title)) {
            mMoreHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean checkDataValid() {
        return true;
    }
}
