package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntWorkingExperiences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrainExperiencesListItemHolder extends RecyclerBaseViewHolder<AuntWorkingExperiences> {
    private TextView mTvInfo;

    public TrainExperiencesListItemHolder(ViewGroup parent) {
        super(parent);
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
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected void showView() {
        String startMonth = "";
        // startTime and endTime are epoch milliseconds stored as strings. For example, a March
        // 2020 start with isNowFlag 1 and description "A" gives "2020年03月-至今,A".
        SimpleDateFormat sif = new SimpleDateFormat("yyyy年MM月");
        if (!TextUtils.isEmpty(data.startTime)) {
            try {
                // A non-numeric start is ignored, leaving an empty start part.
                startMonth = sif.format(new Date(Long.parseLong(data.startTime)));
            } catch (NumberFormatException e) {
            }
        }
        // Only isNowFlag equal to 1 means ongoing. A null flag or any other value uses endTime,
        // and a missing endTime adds no dash.
        if (!(data.isNowFlag != null && data.isNowFlag == 1)) {
            if (!TextUtils.isEmpty(data.endTime)) {
                try {
                    startMonth = startMonth + "-" + sif.format(new Date(Long.parseLong(data.endTime)));
                } catch (NumberFormatException e) {
                }
            }
        } else {
            startMonth += "-至今";
        }
        if (!TextUtils.isEmpty(data.experienceDiscription)) {
            startMonth = startMonth + "," + data.experienceDiscription;
        }
        mTvInfo.setText(startMonth);
    }
}
