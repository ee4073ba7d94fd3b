// Stand-in for the Rong push SDK's notification poster, which is not in the project: posts a push
// message as a system notification (title: the push title, or the app's name; text: the push content).
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import io.rong.push.NotificationMessage;

public class RongNotificationInterface {
    private static final String CHANNEL_ID = "rong_push";
    private static int notificationId;

    public static void sendNotification(Context context, NotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(TextUtils.isEmpty(message.getPushTitle()) ? appName : message.getPushTitle())
                .setContentText(message.getPushContent())
                .setAutoCancel(true);
        manager.notify(++notificationId, builder.build());
    }
}
