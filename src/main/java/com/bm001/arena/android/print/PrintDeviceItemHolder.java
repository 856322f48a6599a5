package com.bm001.arena.android.print;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.text.SuperTextView;

public class PrintDeviceItemHolder extends RecyclerBaseViewHolder<PrintDeviceInfo> {
	private TextView mTvName;
	private TextView mTvMac;
	private TextView mTvWiFi;
	private View mLlMacContainer;
	public SuperTextView mStvLinkBtn;
	public boolean mLinkSuccess;

	public PrintDeviceItemHolder(ViewGroup parent) {
		super(parent);
	}

	@Override
	protected boolean preventRefreshView() {
		return false;
	}

	@Override
	protected void initViewConfig() {
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvMac = (TextView) findViewById(R.id.tv_mac);
		mTvWiFi = (TextView) findViewById(R.id.tv_wifi);
		mStvLinkBtn = (SuperTextView) findViewById(R.id.tv_link);
		mLlMacContainer = findViewById(R.id.ll_mac_container);
	}

	@Override
	protected int getViewLayout() {
		return R.layout.holder_print_device_item;
	}

	@Override
	protected void showView() {
		// Cached entries register this holder on their data so linkSuccess and disconnect can
		// update it later; uncached ones show the MAC in the WiFi text view.
		mTvName.setText(data.name);
		if (data.cache) {
			mLlMacContainer.setVisibility(View.VISIBLE);
			mTvWiFi.setText("WIFI：" + data.wifiName);
			mTvMac.setText(data.mac);
			data.mPrintDeviceItemHolder = this;
		} else {
			mTvWiFi.setText(data.mac);
		}
	}

	/**
	 * Switches the button to the outlined "断开" look and shows the WiFi and MAC rows; mLinkSuccess
	 * mirrors this state.
	 */
	public void linkSuccess(String wifiName, String wifiPwd) {
		mLinkSuccess = true;
		mStvLinkBtn.setText("断开");
		int color = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color);
		mStvLinkBtn.setSolid(Color.WHITE);
		mStvLinkBtn.setStrokeColor(color);
		mStvLinkBtn.setStrokeWidth(UIUtils.dip2px(0.5f));
		mStvLinkBtn.setTextColor(color);
		mLlMacContainer.setVisibility(View.VISIBLE);
		mTvWiFi.setText("WIFI：" + wifiName);
		mTvMac.setText(data.mac);
	}

	/**
	 * Restores the filled "连接" button but leaves the WiFi and MAC rows visible.
	 */
	public void disconnect() {
		mLinkSuccess = false;
		mStvLinkBtn.setText("连接");
		int color = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color);
		mStvLinkBtn.setSolid(color);
		mStvLinkBtn.setStrokeWidth(UIUtils.dip2px(0.5f));
		mStvLinkBtn.setTextColor(Color.WHITE);
	}
}
