package com.bm001.arena.na.app.jzj.page.home.cleaning.scheduling;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningSchedulingTimeData;
import com.bm001.arena.util.time.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One order row in the aunt popup: time range, product, customer and a shortened address.
 */
public class AuntSchedulingListItem extends RecyclerBaseViewHolder<CleaningSchedulingTimeData> {

    private TextView mTvTime;
    private TextView mTvProduct;
    private TextView mTvName;
    private TextView mTvAddress;
    private static SimpleDateFormat mSimpleDateFormat;
    private final Date mOffsetTime;

    public AuntSchedulingListItem(ViewGroup parent, Date offsetTime) {
        super(parent);
        mOffsetTime = offsetTime;
    }

    @Override
    protected void showView() {
        if(mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat("HH:mm");
        }
        try {
            long startTime = DateUtil.DATE_FORMATER_FULL.parse(data.startTime).getTime();
            // Both ends are formatted as HH:mm, with the popup's day start passed to DateUtil as
            // the reference date.
            String startTimeText = DateUtil.getNewChatTimeSketchy(startTime, false, true, "HH:mm", "", mOffsetTime);
            long endTime = DateUtil.DATE_FORMATER_FULL.parse(data.endTime).getTime();
            String endTimeText = DateUtil.getNewChatTimeSketchy(endTime, false, true, "HH:mm", "", mOffsetTime);
            mTvTime.setText(startTimeText + "-" + endTimeText);
        } catch (ParseException e) {
        }

        mTvProduct.setText(data.productName);
        mTvName.setText(data.customerName);
        // A null or empty address shows as empty text. An address longer than 8 characters is cut:
        // a 12-character address shows its first 8 characters plus "...".
        String address = TextUtils.isEmpty(data.address) ? "" : data.address;
        if(address.length() > 8) {
            address = address.substring(0, 8) + "...";
        }
        mTvAddress.setText(address);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_aunt_scheduling_item;
    }

    @Override
    protected void initViewConfig() {
        mTvTime = (TextView) $(R.id.tv_time);
        mTvProduct = (TextView) $(R.id.tv_product);
        mTvName = (TextView) $(R.id.tv_name);
        mTvAddress = (TextView) $(R.id.tv_address);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
