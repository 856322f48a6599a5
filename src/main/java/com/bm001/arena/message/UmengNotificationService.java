/*
 * Receives raw push messages delivered by the Umeng SDK and shows them as the app's own
 * notification. The JSON under the "body" extra is parsed into a UMessage. A sound name is then
 * chosen, either from the extras (plain notifications) or from the custom payload (custom
 * messages). NotificationUtils posts notification 3, with click and dismiss PendingIntents aimed
 * at NotificationClickReceiver. For custom messages, handlerCustomMessage also rewrites the title
 * and text before they are shown.
 */
package com.bm001.arena.message;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.message.bean.CustomMessageData;
import com.bm001.arena.message.push.NotificationClickReceiver;
import com.bm001.arena.message.push.NotificationUtils;
import com.bm001.arena.util.GsonHelper;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

public class UmengNotificationService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        // 通过body取得消息体
        String message = intent.getStringExtra("body");

        // A missing or empty body posts nothing.
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                UMessage entity = new UMessage(jsonObject);
                String soundName = null;
                // One uptime-based id is shared by the click and dismiss intents, so the receiver
                // can tie both actions to the same shown message.
                String clickActionIdentification = String.valueOf(SystemClock.uptimeMillis());

                Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
                clickIntent.putExtra("MSG", message);
                // ACTION 10 goes on the click intent and 11 on the dismiss intent; both also carry
                // the raw message, the message id and notification id 3.
                clickIntent.putExtra("ACTION", 10);
                clickIntent.putExtra("MESSAGE_ID", entity.msg_id);
                clickIntent.putExtra("NOTIFICATION_ID", 3);
                clickIntent.putExtra("TASK_ID", clickActionIdentification);
                // Request codes 0 and 1 keep the two PendingIntents distinct, since Android
                // ignores extras when matching them. FLAG_CANCEL_CURRENT replaces any earlier
                // intent with the same code, so only the latest message's extras stay live.
                PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Intent dismissIntent = new Intent(context, NotificationClickReceiver.class);
                dismissIntent.putExtra("MSG", message);
                dismissIntent.putExtra("ACTION", 11);
                dismissIntent.putExtra("MESSAGE_ID", entity.msg_id);
                dismissIntent.putExtra("TASK_ID", clickActionIdentification);
                dismissIntent.putExtra("NOTIFICATION_ID", 3);
                PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, 1, dismissIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                //notification代表普通通知，custom代表自定义通知
                switch (entity.display_type) {
                    // Plain notifications take the sound from the "sounds" extra, and other
                    // display types leave soundName null. A null display_type throws in the string
                    // switch, and the catch below then shows nothing.
                    case "notification":
                        Map<String, String> extra = entity.extra;
                        if (extra != null && extra.size() != 0) {
                            if (extra.containsKey("sounds")) {
                                soundName = extra.get("sounds");
                            }
                        }
                        break;
                    case "custom":
                        soundName = handlerCustomMessage(entity);
                        break;
                }

                /*通知处理*/
                if (!TextUtils.isEmpty(soundName)) {
                    // Only the part before the first dot is kept, so "ba_new_order.mp3" becomes
                    // "ba_new_order"; a name with no dot is kept whole.
                    int indexOf = soundName.indexOf(".");
                    if (indexOf != -1) {
                        soundName = soundName.substring(0, indexOf);
                    }
                }

                // A new NotificationUtils is built for each message with "umeng_msg" and the
                // configured app logo; a null soundName is passed through as is.
                NotificationUtils notificationUtils = new NotificationUtils(context, soundName, "umeng_msg",
                        "推送消息", ConfigConstant.getInstance().appLogoResId);
                notificationUtils.sendNotification(3,
                        entity.title, entity.text, clickPendingIntent, dismissPendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the custom JSON and returns its sound name, or null when parsing fails or no sound is
     * given. Title and text are rewritten only when a sound is present.
     */
    private String handlerCustomMessage(UMessage entity) {
        CustomMessageData customMessageData = null;
        String soundName = null;
        try {
            customMessageData = GsonHelper.getInstance().fromJson(entity.custom, CustomMessageData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (customMessageData != null && !TextUtils.isEmpty(customMessageData.sounds)) {
            soundName = customMessageData.sounds;
            // Order matters here. An empty title first gets the default, then msg replaces the
            // text and a non-empty custom title replaces the title, so the custom title wins over
            // both the SDK title and the default.
            if (TextUtils.isEmpty(entity.title)) {//本地显示内容
                entity.title = "新订单";//默认文案
            }

            if (!TextUtils.isEmpty(customMessageData.msg)) {
                entity.text = customMessageData.msg;
            }

            if (!TextUtils.isEmpty(customMessageData.title)) {
                entity.title = customMessageData.title;
            }

            if (TextUtils.isEmpty(entity.title)) {
                if ("ba_new_order.mp3".equals(soundName)) {
                    entity.title = "您有新订单啦，请及时兑换！";
                } else if ("ba_new_order_follow.mp3".equals(soundName)) {
                    entity.title = "您有新订单啦，请及时跟进！";
                }
            }
        }
        return soundName;
    }
}
