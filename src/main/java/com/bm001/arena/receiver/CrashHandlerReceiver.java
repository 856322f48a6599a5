package com.bm001.arena.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bm001.arena.BmApplicationLike;

public class CrashHandlerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		// Every broadcast received here ends the session by logging out, whatever the intent
		// carries.
		BmApplicationLike.getInstance().logout();
	}
	
}
