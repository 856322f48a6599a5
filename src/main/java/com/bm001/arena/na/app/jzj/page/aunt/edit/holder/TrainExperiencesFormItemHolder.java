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
import com.bm001.arena.na.app.jzj.bean.AuntWorkingExperiences;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.FormItemHolder;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists train experiences in a RecyclerView, reusing the family-member layouts. Adding or editing
 * opens the edit page, and the result updates data.dataObj and data.value.
 */
public class TrainExperiencesFormItemHolder extends FormItemHolder {

    private RecyclerViewAdapter mViewAdapter;
    private View mMoreHint;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_form_family_member;
    }

    @Override
    protected void initViewConfig() {
        super.initViewConfig();

        $(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null data means add. The index is unused on that path.
                toEdit(null, 0);
            }
        });
        RecyclerView rvDataList = (RecyclerView) $(R.id.rv_data_list);
        rvDataList.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        rvDataList.setAdapter(mViewAdapter = new RecyclerViewAdapter(new ArrayList<Object>(0), false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup) {
                TrainExperiencesListItemHolder trainExperiencesListItemHolder = new TrainExperiencesListItemHolder(viewGroup);
                trainExperiencesListItemHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the bound item and its position so an update can replace it in
                        // place.
                        toEdit((AuntWorkingExperiences) trainExperiencesListItemHolder.data, trainExperiencesListItemHolder.mItemIndex);
                    }
                });
                return trainExperiencesListItemHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup viewGroup, BaseViewHolder baseViewHolder) {
                return null;
            }
        });
        mMoreHint = findViewById(R.id.ll_more_hint);
    }

    private void toEdit(AuntWorkingExperiences data, int index) {
        // The result callback is set on the foreground activity before navigating, because that
        // activity receives the result. It must be an ArenaBaseActivity or the cast throws.
        ArenaBaseActivity foregroundActivity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
        foregroundActivity.setCustomActivityResult(new CustomActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                if (resultCode == Activity.RESULT_OK) {
                    // 1012 must match the request code passed to navigation below.
                    if (requestCode == 1012) {
                        String trainData = intent.getStringExtra("trainData");
                        if (!TextUtils.isEmpty(trainData)) {
                            AuntWorkingExperiences rewardPenaltyData = JSON.parseObject(trainData, AuntWorkingExperiences.class);
                            if (rewardPenaltyData != null) {
                                List<AuntWorkingExperiences> mDataList;
                                // The list is created on first use and stored back, so later
                                // results reach the same list.
                                if (TrainExperiencesFormItemHolder.this.data.dataObj != null) {
                                    mDataList = (List<AuntWorkingExperiences>) TrainExperiencesFormItemHolder.this.data.dataObj;
                                } else {
                                    mDataList = new ArrayList<>(1);
                                    TrainExperiencesFormItemHolder.this.data.dataObj = mDataList;
                                }
                                if (rewardPenaltyData.deleteFlag) {
                                    // The item is removed by identity with the one that was
                                    // opened, because the returned object is a fresh parse. The
                                    // list must be non-empty here: size - 1 as a capacity would
                                    // otherwise be negative and throw.
                                    List<AuntWorkingExperiences> needRefreshList = new ArrayList<>(mDataList.size() - 1);
                                    for (AuntWorkingExperiences obj : mDataList) {
                                        if (obj != data) {
                                            needRefreshList.add(obj);
                                        }
                                    }
                                    mDataList.clear();
                                    mDataList.addAll(needRefreshList);
                                } else if (rewardPenaltyData.updateFlag) {
                                    // Replaces at the index captured when the edit page was
                                    // opened.
                                    mDataList.remove(index);
                                    mDataList.add(index, rewardPenaltyData);
                                } else {
                                    mDataList.add(rewardPenaltyData);
                                }
                                mViewAdapter.updateData(mDataList);
                                // data.value holds the whole list as a JSON array, re-serialized
                                // after every change.
                                TrainExperiencesFormItemHolder.this.data.value = JSON.toJSONString(mDataList);
                            }
                        }
                    }
                }
            }
        });

        // An add sends an empty trainData. The title becomes "添加" or "编辑" plus the item title.
        ARouter.getInstance().build("/jzj/AuntTrainExperiencesEdit")
                .withString("trainData", data == null ? "" : JSON.toJSONString(data))
                .withString("title", (data == null ? "添加" : "编辑") + this.data.title)
                .navigation(foregroundActivity, 1012);
    }

    @Override
    public void refreshView() {
        super.refreshView();
        refreshFormData();
        mMoreHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshFormData() {
        if (data.dataObj != null) {
            List<AuntWorkingExperiences> list = (List<AuntWorkingExperiences>) data.dataObj;
            mViewAdapter.updateData(list);
        }
    }

    /**
     * No validation: an empty list is accepted.
     */
    @Override
    public boolean checkDataValid() {
        return true;
    }

    @Override
    public String getFormItemValue() {
        // Always returns null; the serialized list is kept in data.value.
        return null;
    }
}
