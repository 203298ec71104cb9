/*
 * Stand-in for the Umeng push SDK's message handler. Custom messages are dropped unless a
 * subclass takes them; a notification message is posted as a system notification.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.a.a;

public class UmengMessageHandler {
    static final String CHANNEL = "push";

    public void dealWithCustomMessage(Context context, a message) {
    }

    public void dealWithNotificationMessage(Context context, a message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.title)
                .setContentText(message.text)
                .setAutoCancel(true);
        manager.notify(message.getRaw().toString().hashCode(), builder.build());
    }
}
