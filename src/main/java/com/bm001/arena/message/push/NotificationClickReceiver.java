package com.bm001.arena.message.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bm001.arena.ui.activity.push.MipushTestActivity;

/**
 * Click (ACTION 10) and dismiss (ACTION 11) of the notifications built by UmengNotificationService;
 * a click hands the message body ("MSG") to MipushTestActivity, which routes it.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;

    @Override
    public void onReceive(Context context, Intent intent) {
        int action = intent.getIntExtra("ACTION", -1);
        Log.i("NotificationClick", "action=" + action + " id=" + intent.getStringExtra("MESSAGE_ID"));
        if (action == ACTION_CLICK) {
            Intent open = new Intent(context, MipushTestActivity.class);
            open.putExtra("body", intent.getStringExtra("MSG"));
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        }
    }
}
