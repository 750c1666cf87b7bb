/*
 * Builds a NotificationChannel from an id, a display name and an importance level; callers must
 * already be on API 26 or later.
 */
package com.draletro.flash.flashlight;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

final class NotificationChannelHelper {
    private NotificationChannelHelper() {}

    @RequiresApi(api = Build.VERSION_CODES.O)
    static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
