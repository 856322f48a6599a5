package com.bm001.arena.android.action.lelink.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.android.action.R;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.util.UIUtils;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * A row for one discovered cast device. It is highlighted when its uid matches the listener's
 * selected device.
 */
public class LeLinkDevicesListItemHolder extends RecyclerBaseViewHolder<LelinkServiceInfo> {

    private OnItemClickListener mItemClickListener;
    private TextView mTvDevicesInfo;
    private ImageView mIvLoading;

    public LeLinkDevicesListItemHolder(ViewGroup parentView) {
        super(parentView);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_lelink_devices_list_item;
    }

    @Override
    protected void initViewConfig() {
        mTvDevicesInfo = (TextView) $(R.id.tv_devices_info);
        mIvLoading = (ImageView) $(R.id.iv_loading);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }


    /**
     * 刷数据
     */
    @Override
    protected void showView() {
        // A row with no data keeps whatever the recycled view last showed.
        if (data == null) {
            return;
        }

        mTvDevicesInfo.setText(data.getName());
        boolean isSelected = false;
        if (mItemClickListener != null) {
            LelinkServiceInfo selectedDevices = mItemClickListener.getSelectedDevices();
            // Matching is by uid rather than by reference, so a rediscovered instance of the same
            // device still shows as selected.
            if (selectedDevices != null && selectedDevices.getUid().equals(data.getUid())) {
                isSelected = true;
            }
        }

        mTvDevicesInfo.setTextColor(isSelected ? Color.parseColor(ConfigConstant.getInstance().mMainThemeColor) : UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333));
        mIvLoading.setImageResource(isSelected ? R.drawable.lelink_selected_devices_icon : R.drawable.lelink_connect_devices_loading_icon);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the icon
        // shows.
        mIvLoading.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);


        // Rebound on every refresh so the click hands over the current data. Without a listener,
        // clicks do nothing and no row is selected.
        mHolderRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(data, mIvLoading);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Supplies the click handler and the device used to decide highlighting.
     */
    public interface OnItemClickListener {
        void onClick(LelinkServiceInfo devices, ImageView ivLoading);

        LelinkServiceInfo getSelectedDevices();
    }
}
