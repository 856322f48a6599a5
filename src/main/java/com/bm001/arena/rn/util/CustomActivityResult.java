package com.bm001.arena.rn.util;

import android.app.Activity;
import android.content.Intent;

/**
 * activity的返回方法回调
 **/
public interface CustomActivityResult {
	/**
	 * 启动的 Activity 的回调方法用于处理返回的数据
	 *
	 * @param activity    当前 Activity
	 * @param requestCode 请求码
	 * @param resultCode  结果码
	 * @param data        返回的 Intent 数据
	 **/
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
