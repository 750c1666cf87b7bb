/*
 * Turns each reminder alarm broadcast into a notification titled with the app name, through
 * NotificationScheduler.showNotification, so that tapping it brings up MainActivity.
 */
package com.draletro.flash.flashlight.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draletro.flash.flashlight.MainActivity;
import com.draletro.flash.flashlight.R;

/**
 * Receives the reminder alarm and posts the reminder, which opens MainActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationScheduler.showNotification(context, MainActivity.class,
                context.getString(R.string.app_name), "Your flashlight is ready when you need it.");
    }
}
