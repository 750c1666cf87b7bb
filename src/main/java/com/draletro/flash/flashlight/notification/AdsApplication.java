/*
 * Runs once per process, before any activity or receiver starts. It registers the notification
 * channel that reminders post to and starts the Mobile Ads SDK.
 */
package com.draletro.flash.flashlight.notification;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.google.android.gms.ads.MobileAds;

/**
 * Creates the app's notification channel and initialises the ads SDK.
 */
public class AdsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Channels exist only from Android 8.0 (API 26). Creating a channel that already exists
        // again does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(StringUtils.FIRE_CHANNEL_ID,
                    StringUtils.FIRE_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(StringUtils.FIRE_CHANNEL_DESCRIPTION);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        MobileAds.initialize(this);
    }
}
