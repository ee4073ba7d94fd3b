/*
 * Turns a push broadcast into a notification: onReceive accepts only the message action, copies
 * the intent's extras into a NotificationMessage, and passes it to
 * RongNotificationInterface.sendNotification only when the message type is exempt from the user
 * check or its recipient matches the user id stored in the "Statistics" preferences.
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import io.rong.push.NotificationMessage;
import io.rong.push.RongPushInterface;
import io.rong.push.common.RLog;

/**
 * 接收 push 消息，生成 notification，并发送出来
 */
public class PushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        RLog.d(TAG, "onReceive intent = " + intent);
        // Broadcasts without an intent or action are ignored, and any other action falls through
        // the check below without effect.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals("io.rong.push.intent.action.message")) {
            Bundle bundle = intent.getExtras();
            // A missing conversationType extra also reads as 0 from Bundle.getInt, so untyped
            // messages stop here before any field is copied.
            if (bundle.getInt("conversationType") == 0) {
                RLog.e(TAG, "onReceive, conversationType is 0");
                return;
            }

            String userId = context.getSharedPreferences("Statistics", Context.MODE_PRIVATE).getString("userId", "");
            NotificationMessage msg = new NotificationMessage();

            // setValue may yield null for a code it does not map, and such messages still reach
            // sendNotification through the null test below.
            RongPushInterface.ConversationType conversationType = RongPushInterface.ConversationType.setValue(bundle.getInt("conversationType"));
            msg.setReceivedTime(bundle.getLong("receivedTime"));
            msg.setConversationType(conversationType);
            msg.setObjectName(bundle.getString("objectName"));
            msg.setSenderId(bundle.getString("senderId"));
            msg.setSenderName(bundle.getString("senderName"));
            // An empty or absent sender URI becomes null rather than being parsed.
            msg.setSenderPortrait(TextUtils.isEmpty(bundle.getString("senderUri")) ? null : Uri.parse(bundle.getString("senderUri")));
            msg.setTargetId(bundle.getString("targetId"));
            msg.setTargetUserName(bundle.getString("targetUserName"));
            msg.setPushContent(bundle.getString("pushContent"));
            msg.setPushTitle(bundle.getString("pushTitle"));
            msg.setPushData(bundle.getString("pushData"));
            msg.setPushId(bundle.getString("id"));
            msg.setExtra(bundle.getString("extra"));

            //若userId匹配或者接收到的push消息是公众号、系统提醒，则可以生成通知
            if (conversationType == null || conversationType.equals(RongPushInterface.ConversationType.PUSH_SERVICE) || conversationType.equals(RongPushInterface.ConversationType.SYSTEM)
                    || (!TextUtils.isEmpty(userId) && userId.equals(bundle.getString("toId")))) {
                // For example, toId "u1" with stored userId "u1" notifies, while a stored "" never
                // matches, so then only PUSH_SERVICE, SYSTEM or unmapped types notify.
                RongNotificationInterface.sendNotification(context, msg);
            } else {
                RLog.e(TAG, "The userId isn't matched. Return directly!!");
            }
        }
    }
}
