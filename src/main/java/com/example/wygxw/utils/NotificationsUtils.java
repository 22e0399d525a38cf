/*
 * Asks NotificationManagerCompat whether notifications are enabled for the whole app; blocking
 * single channels does not change the answer.
 */
package com.example.wygxw.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification permission check.
 */
public class NotificationsUtils {

    /**
     * True when the user allows this app to post notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
