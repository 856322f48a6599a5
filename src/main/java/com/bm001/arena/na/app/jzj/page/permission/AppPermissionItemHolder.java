package com.bm001.arena.na.app.jzj.page.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.util.UIUtils;

/**
 * Binds one AppPermissionData row. mAppPermissionManageActivity must be set before a click reaches
 * the request branch, or that branch throws.
 */
public class AppPermissionItemHolder extends RecyclerBaseViewHolder<AppPermissionData> {
    private TextView mTvName;
    private TextView mTvDesc;
    private TextView mTvHint;
    private TextView mTvAllow;
    public AppPermissionManageActivity mAppPermissionManageActivity;

    public AppPermissionItemHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_app_permission_item;
    }

    @Override
    protected void initViewConfig() {
        mTvName = (TextView) $(R.id.tv_name);
        mTvDesc = (TextView) $(R.id.tv_desc);
        mTvHint = (TextView) $(R.id.tv_hint);
        mTvAllow = (TextView) $(R.id.tv_allow);
        // The row's own click handler takes priority. Otherwise a granted permission opens the
        // app's system details page, since a new request cannot withdraw it, and an ungranted one
        // is requested through the activity.
        mHolderRootView.setOnClickListener(view -> {
            if(data.click!=null){
                data.click.run();
            }else{
                if(data.allow){
                    Activity currentActivity = ArenaBaseActivity.getForegroundActivity();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", currentActivity.getPackageName(), null);
                    intent.setData(uri);
                    currentActivity.startActivity(intent);
                }else{
                    mAppPermissionManageActivity.requestPermission(data);
                }
            }
        });
    }

    @Override
    protected void showView() {
        mTvName.setText(data.name);
        mTvDesc.setText(data.desc);
        if(!TextUtils.isEmpty(data.hint)){
            mTvHint.setVisibility(View.VISIBLE);
            mTvHint.setText(data.hint);
        }else{
            // INVISIBLE rather than GONE keeps the hint's space in the row layout.
            mTvHint.setVisibility(View.INVISIBLE);
        }

        mTvAllow.setText(data.allow?"允许":"未允许");
        mTvAllow.setTextColor(UIUtils.getColor(data.allow?com.bm001.arena.android.config.basis.R.color.font_success:R.color.color_red));
    }

}
