/*
 * A stateless receiver: each alarm's intent carries both the Notification and its id, under keys
 * that lorreVex defines and lorreVex.scheduleNotification must also use.
 */
package org.lorreVex;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that lorreVex.scheduleNotification sets and posts its notification under its id.
 */
public class vmgNotifycationPublisher extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(lorreVex.NOTIFICATION);
        // An intent without the id extra posts under 0, and a later notification with the same id
        // replaces the earlier one.
        int id = intent.getIntExtra(lorreVex.NOTIFICATION_ID, 0);
        notificationManager.notify(id, notification);
    }
}
