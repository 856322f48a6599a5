package com.bm001.arena.android.print;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;

import java.util.List;

public class ConfigPrintDeviceWiFiActivity extends ArenaBaseActivity {
	private EditText mEtName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_print_device_wifi);
		configTitleAndBackBtn("局域网连接");
		mEtName = findViewById(R.id.et_name);

		// The SSID is filled in only once the permissions are granted; denial leaves the field
		// empty for manual entry.
		PermissionTool.checkPermission(this, "配置打印机网络需要授权以下权限", "配置打印机网络设备需要授权以下权限", () -> getWifiName(), () -> {
		}, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION);

		// Both fields are required; an empty one shows its hint as a toast. The result goes back
		// as the wifiName and wifiPwd extras.
		findViewById(R.id.tv_link).setOnClickListener(v -> {
			EditText etPwd = (EditText) findViewById(R.id.et_pwd);
			String name = mEtName.getText().toString();
			String pwd = etPwd.getText().toString();
			if (TextUtils.isEmpty(name)) {
				UIUtils.showToastShort(mEtName.getHint().toString());
				return;
			}
			if (TextUtils.isEmpty(pwd)) {
				UIUtils.showToastShort(etPwd.getHint().toString());
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("wifiName", name);
			intent.putExtra("wifiPwd", pwd);
			this.setResult(RESULT_OK, intent);
			finish();
		});
	}

	private void getWifiName() {
		if (mEtName != null) {
			String wifiName = getConnectWifiSsid();
			// Angle brackets were stripped, so "<unknown ssid>" arrives here as "unknown ssid"; in
			// that case it falls back to the configured networks.
			if (!wifiName.contains("unknown ssid")) {
				mEtName.setText(wifiName);
			} else {
				String wifiSsid = two();
				if (!TextUtils.isEmpty(wifiSsid) && !wifiSsid.contains("unknown ssid")) {
					mEtName.setText(wifiSsid);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the SSID each time the page returns, so the field follows network changes made
		// meanwhile.
		getWifiName();
	}

	private String getConnectWifiSsid() {
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String ssid = wifiInfo.getSSID();
		ssid = ssid.replace("\"", "");//去除ssid两边的双引号
		ssid = ssid.replace("<", "");//去除尖括号
		ssid = ssid.replace(">", "");//去除尖括号
		return ssid;
	}

	/**
	 * Returns null without fine location permission; the caller treats that like an empty name.
	 */
	public String two() {
		String ssid = null;
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		//从已配置的网络中查找当前网络的ssid，需要定位权限
		ssid = wifiInfo.getSSID();
		int networkid = wifiInfo.getNetworkId();
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return null;
		}
		List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
		if (wifiConfigurationList == null) {
			return ssid.replace("\"", "");
		}
		for (WifiConfiguration wifiConfiguration : wifiConfigurationList) {
			if (wifiConfiguration.networkId == networkid) {
				ssid = wifiConfiguration.SSID;
			}
		}
		ssid = ssid.replace("\"", "");//去除ssid两边的双引号
		return ssid;
	}
}
