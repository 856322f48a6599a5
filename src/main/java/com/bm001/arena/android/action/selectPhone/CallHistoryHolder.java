package com.bm001.arena.android.action.selectPhone;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bm001.arena.android.action.selectPhone.bean.CallHistory;
import com.bm001.arena.basis.R;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.LinerListHolder;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description 通话记录
 */
public class CallHistoryHolder extends LinerListHolder<CallHistory> {

    /**
     * Receives the chosen number and name. It may be null, in which case item clicks do nothing.
     */
    private SelectPhoneActivity.ISelectPhoneCallback mSelectPhoneCallback;

    public CallHistoryHolder(SelectPhoneActivity.ISelectPhoneCallback selectPhoneCallback) {
        mSelectPhoneCallback = selectPhoneCallback;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Only CallHistory rows forward a selection, and they pass number first, then name.
        Object o = getData().get(position);
        if (o instanceof CallHistory) {
            if (mSelectPhoneCallback != null) {
                CallHistory callHistory = (CallHistory) o;
                mSelectPhoneCallback.selectPhone(callHistory.number, callHistory.name);
            }
        }
    }

    @Override
    protected int getSpacingColor() {
        return Color.parseColor("#E0E0E0");
    }

    @Override
    protected int getSpacing() {
        // One dip halved with integer division. For example, getDip10() = 30 gives 30/10 = 3 and
        // 3/2 = 1 pixel. Below 20 it gives 0.
        return (UIUtils.getDip10() / 10) / 2;
    }

    /**
     * @Description 是否开启下拉刷新
     */
    @Override
    protected boolean isEnableDownPull() {
        // Pull-down refresh and pull-up loading are both off, so the list is loaded once.
        return false;
    }

    @Override
    protected boolean isEnableUpPush() {
        return false;
    }

    @Override
    protected BaseViewHolder getListItemHolder(ViewGroup parent) {
        return new CallHistoryItemHolder(parent);
    }

    @Override
    protected List doLoadMoreTask(int index) {
        List<CallHistory> callHistories = null;
        try {
            // Caps the list at 500 entries. Any exception while reading the log makes this return
            // null instead of a list.
            callHistories = getCallHistoryList(UIUtils.getContext(), 500);
        } catch (Exception e) {
        }
        return callHistories;
    }

    @Override
    protected int getListBGColor() {
        return UIUtils.getColor(R.color.page_bg);
    }

    /**
     * Returns at most count entries in the provider's default order. The list is empty when the
     * cursor is null or has no rows.
     */
    public List<CallHistory> getCallHistoryList(final Context context, final int count) {
        List<CallHistory> callHistories = new ArrayList<>(count);

        //1.获取内容解析者对象
        ContentResolver resolver = context.getContentResolver();
        //2.获取内容提供者地址     calllog.calls
        //3.获取查询路径
        Uri url = CallLog.Calls.CONTENT_URI;
        //4.查询数据
        Cursor cursor = resolver.query(url, new String[]{"name", "number", "type", "date", "duration"}, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
        //5.遍历cursor
        if (cursor != null && cursor.getCount() > 0) {
            Date date = new Date(System.currentTimeMillis());//获取当前时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currdate = sdf.format(date);
            cursor.moveToFirst();//将光标移动到第一个位置

            int i = 0;
            // i counts only entries actually added, so skipped rows do not use up the count.
            while (!cursor.isAfterLast() && i < count) {
                CallHistory callHistory = new CallHistory();
                //name作为数组下标可获得数据 index-->0,name-->位置
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                String dialtype = "";
                //获取通话类型 1.呼入 2.呼出 3.未接
                int type = Integer.parseInt((cursor.getString(2)));
                switch (type) {
                    case CallLog.Calls.INCOMING_TYPE:
                        dialtype = "呼入";
                        break;
                    case CallLog.Calls.OUTGOING_TYPE:
                        dialtype = "呼出";
                        break;
                    case CallLog.Calls.MISSED_TYPE:
                        dialtype = "未接";
                        break;
                    // Other call types are dropped. The cursor must advance before continue, or
                    // the loop would read the same row forever.
                    default:
                        cursor.moveToNext();
                        continue;
                }

                //获取通话时间
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date calldate = new Date(Long.parseLong(cursor.getString(3)));//通话时间，需要从Long转换成Date类型
                String time = DateUtil.DATE_FORMATER_DAY.format(calldate);//时间的显示格式
                //获取通话时长
                int minutes = 0;
                String duration = cursor.getString(4);
                int duration_i = Integer.parseInt(duration);//从cursor获取的时间为String类型
                String shi = "";
                String fen = "";
                // Seconds show only when not a whole minute. For example, 125 gives "2分5秒", 45
                // gives "45秒", and 120 or 0 give an empty string.
                if (duration_i % 60 > 0) {
                    int second = duration_i % 60;
                    shi = second + "秒";
                    minutes = duration_i / 60;
                    if (minutes > 0) {
                        fen = minutes + "分";
                    }
                }
                duration = fen + shi;//计算通话时长与显示格式

                callHistory.name = name;
                // Spaces are stripped. A null or empty number leaves the field unset.
                if (!TextUtils.isEmpty(number)) {
                    callHistory.number = number.replace(" ", "");
                }
                callHistory.type = dialtype;
                callHistory.date = time;
                callHistory.duration = duration;
                i++;
                callHistories.add(callHistory);

                cursor.moveToNext();
            }
        }

        return callHistories;
    }
}
