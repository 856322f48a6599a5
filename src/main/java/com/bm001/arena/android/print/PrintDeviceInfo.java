package com.bm001.arena.android.print;

import com.alibaba.fastjson.annotation.JSONField;
import com.clj.fastble.data.BleDevice;

/**
 * One printer entry; cache marks entries restored from storage, which show their WiFi and MAC
 * rows.
 */
public class PrintDeviceInfo {
	public boolean cache;
	public String name;
	public String mac;
	public String wifiName;
	public String wifiPwd;
	/**
	 * Runtime-only links are left out of fastjson output, so serialized entries keep only the
	 * plain fields.
	 */
	@JSONField(serialize = false)
	public BleDevice bleDevice;
	@JSONField(serialize = false)
	public PrintDeviceItemHolder mPrintDeviceItemHolder;
}
