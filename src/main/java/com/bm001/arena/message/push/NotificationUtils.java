package com.bm001.arena.message.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

/**
 * Posts a push notification on its own channel; with a sound name the channel plays
 * res/raw/&lt;soundName&gt; (one channel per sound, as a channel's sound is fixed once created).
 */
public class NotificationUtils {

    public static String CHANNEL_NAME = "消息通知";

    private final Context context;
    private final String soundName;
    private final String channelId;
    private final String channelDesc;
    private final int smallIcon;

    public NotificationUtils(Context context, String soundName, String channelId, String channelDesc, int smallIcon) {
        this.context = context.getApplicationContext();
        this.soundName = soundName;
        this.channelId = TextUtils.isEmpty(soundName) ? channelId : channelId + "_" + soundName;
        this.channelDesc = channelDesc;
        this.smallIcon = smallIcon;
    }

    private Uri getSoundUri() {
        if (TextUtils.isEmpty(soundName)) {
            return null;
        }
        int id = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());
        return id == 0 ? null : Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
    }

    public void sendNotification(int notifyId, String title, String content, PendingIntent clickIntent, PendingIntent deleteIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Uri sound = getSoundUri();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(channelDesc);
            if (sound != null) {
                channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            }
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon != 0 ? smallIcon : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(clickIntent)
                .setDeleteIntent(deleteIntent);
        if (sound != null) {
            builder.setSound(sound);
        } else {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        manager.notify(notifyId, builder.build());
    }
}
