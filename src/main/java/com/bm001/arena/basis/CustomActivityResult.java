package com.bm001.arena.basis;

import android.content.Intent;

/**
 * Receives onActivityResult calls that the host page hands on.
 */
public interface CustomActivityResult {

	/**
	 * 当前主页面的onActivityResult
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
