/*
 * OneSignal calls notificationOpened when a push notification is tapped. The handler ignores the
 * payload and starts NotificationActivity from the application context.
 */
package com.app.granth.notification;

import android.content.Intent;

import com.app.granth.GranthApp;
import com.app.granth.dashboard.NotificationActivity;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

/**
 * Opens the notification list when the user opens a push notification.
 */
public class NotificationOpened implements OneSignal.NotificationOpenedHandler {

    @Override
    public void notificationOpened(OSNotificationOpenResult aResult) {
        Intent lIntent = new Intent(GranthApp.getAppInstance(), NotificationActivity.class);
        // Starting an activity from a non-activity context requires this flag, or Android throws
        // an exception.
        lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GranthApp.getAppInstance().startActivity(lIntent);
    }
}
