/*
 * Schedules a repeating broadcast alarm and posts the notification that the broadcast's receiver
 * shows. setReminder and cancelReminder both build their PendingIntent through reminderIntent with
 * the same request code and target class, so cancel matches the alarm that setReminder set.
 * showNotification posts with notification id DAILY_REMINDER_REQUEST_CODE, so a new reminder
 * replaces one still shown.
 */
package com.draletro.flash.flashlight.common;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.draletro.flash.flashlight.R;
import com.draletro.flash.flashlight.notification.StringUtils;

/**
 * The repeating reminder alarm and the notification that its receiver posts.
 */
public class NotificationScheduler {

    public static final int DAILY_REMINDER_REQUEST_CODE = 1;

    /**
     * Fires the receiver every `days` days, the first time `days` days from now.
     */
    public static void setReminder(Context context, Class<?> cls, int days) {
        // With days = 1 the interval is 86,400,000 ms; setInexactRepeating lets the system shift
        // each delivery so it can batch alarms.
        long interval = AlarmManager.INTERVAL_DAY * days;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, reminderIntent(context, cls));
    }

    public static void cancelReminder(Context context, Class<?> cls) {
        PendingIntent pendingIntent = reminderIntent(context, cls);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        // Cancelling the PendingIntent as well as the alarm drops it from the system, so a later
        // getBroadcast builds a fresh one.
        pendingIntent.cancel();
    }

    private static PendingIntent reminderIntent(Context context, Class<?> cls) {
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and target.
        return PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, new Intent(context, cls),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Posts the reminder; tapping it opens the activity class given.
     */
    public static void showNotification(Context context, Class<?> cls, String title, String content) {
        Intent intent = new Intent(context, cls);
        // If the activity is already in the task, screens above it are closed and that existing
        // instance receives the intent instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, DAILY_REMINDER_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, StringUtils.FIRE_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        NotificationManagerCompat.from(context).notify(DAILY_REMINDER_REQUEST_CODE, notification);
    }
}
