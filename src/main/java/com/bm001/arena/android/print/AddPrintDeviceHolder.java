package com.bm001.arena.android.print;

import android.view.ViewGroup;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;

public class AddPrintDeviceHolder extends RecyclerBaseViewHolder {
	/**
	 * Set by the owner after construction; while null, tapping the add button does nothing.
	 */
	public PrintDeviceManageActivity mPrintDeviceManageActivity;

	public AddPrintDeviceHolder(ViewGroup parent) {
		super(parent);
	}

	@Override
	protected boolean preventRefreshView() {
		return false;
	}

	@Override
	protected void initViewConfig() {
		findViewById(R.id.tv_add_device).setOnClickListener(v -> {
			if (mPrintDeviceManageActivity != null) {
				mPrintDeviceManageActivity.scanPrintDevice(false);
			}
		});
	}

	@Override
	protected int getViewLayout() {
		return R.layout.holder_add_device;
	}

	@Override
	protected void showView() {

	}
}
