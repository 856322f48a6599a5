package com.bm001.arena.android.action.selectPhone;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.android.action.R;
import com.bm001.arena.android.action.selectPhone.bean.CallHistory;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;

/**
 * @Description 通话记录显示
 */
public class CallHistoryItemHolder extends RecyclerBaseViewHolder<CallHistory> {
    private TextView tvDuration;
    private TextView tvTime;
    private TextView tvPhone;

    public CallHistoryItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void showView() {
        // date is already formatted as a day string when the list is read.
        tvTime.setText(data.date);
        tvPhone.setText(data.number);
        // The type label runs straight into the duration, as in "呼出2分5秒". An empty duration shows
        // only the label.
        tvDuration.setText(data.type + data.duration);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_select_phone_call_history_list_item;
    }

    @Override
    protected void initViewConfig() {
        // showView reads these fields, so this binding has to run before any data is shown.
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
    }
}
