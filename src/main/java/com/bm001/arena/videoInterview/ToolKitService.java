/*
 * Started service with no work of its own; the static helpers start and stop it with an explicit
 * intent.
 */
package com.bm001.arena.videoInterview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 通话期间保持进程在后台存活的空服务
 */
public class ToolKitService extends Service {

    public static void start(Context context) {
        try {
            // startService can throw, for example while the app is in the background on API 26 and
            // above; the error is only logged.
            context.startService(new Intent(context, ToolKitService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, ToolKitService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate the service if its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
