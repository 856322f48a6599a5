package com.bm001.arena.android.print;

import android.app.Application;
import android.content.Context;

import com.bm001.arena.service.layer.action.PrintDeviceManageService;
import com.clj.fastble.BleManager;
import com.evbelor.cp4lib.CP4Helper;

public class PrintDeviceManageServiceImpl implements PrintDeviceManageService {

	@Override
	public void init(Context context) {
	}

	@Override
	public void initPrintDevice(Application application) {
		// Initialises CP4Helper and BleManager with the application; init(Context) does nothing.
		CP4Helper.init(application);
		BleManager.getInstance().init(application);
	}
}
