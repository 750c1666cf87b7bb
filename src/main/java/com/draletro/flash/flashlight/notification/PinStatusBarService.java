/*
 * Keeps an ongoing custom notification that shows the battery level, the charging state and a
 * flashlight toggle button, and reports toggles to a bound client. A client binds through
 * LocalBinder and calls registerClient. Tapping the toggle starts the service again with
 * ACTION_FLASHLIGHT_ON, and onStartCommand rebuilds the layout, flips isOn and calls the client. A
 * broadcast receiver takes ACTION_REGISTER broadcasts, which carry the state in the "is_on" extra,
 * and battery changes, which update the texts. showNotification builds a fresh RemoteViews,
 * handleNotification sets the icon on it, and updateNotification posts it under NOTIFICATION_ID.
 */
package com.draletro.flash.flashlight.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.draletro.flash.flashlight.MainActivity;
import com.draletro.flash.flashlight.R;

import java.util.Objects;

public class PinStatusBarService extends NotificationListenerService {
    /**
     * A fixed id, so each notify call replaces the one notification and onDestroy can cancel it.
     */
    public static final int NOTIFICATION_ID = 10001;
    public static String ACTION_REGISTER = PinStatusBarService.class.getSimpleName() + "_register";
    public static String ACTION_SEND_ACTIVITY = PinStatusBarService.class.getSimpleName() + "_send_activity";
    /**
     * handleNotification treats this action as a toggle: it flips isOn whatever its current value.
     */
    public static String ACTION_FLASHLIGHT_ON = PinStatusBarService.class.getSimpleName() + "flashlight_on";
    public static String ACTION_FLASHLIGHT_OFF = PinStatusBarService.class.getSimpleName() + "flashlight_off";
    public static String ACTION_OPEN_MAIN = PinStatusBarService.class.getSimpleName() + "open_main";
    private static final String TAG = PinStatusBarService.class.getSimpleName();
    private final IBinder mBinder = new LocalBinder();
    private Handler handler = new Handler();
    /**
     * Null until registerClient runs. While null, a toggle tap goes to showActivity instead of
     * flipping the state.
     */
    private Callbacks activity;
    private boolean isOn = false;
    /**
     * Null until the first showNotification, and replaced whole on each call to it, so changes
     * made to the old layout are lost.
     */
    private RemoteViews notificationLayout;
    // The last battery texts, for showNotification to put on each new layout.
    private String percentText, chargingText;
    private NotificationManagerCompat notificationManager;
    /**
     * The content intent that updateNotification attaches. It is set by showNotification and by
     * showActivity.
     */
    private PendingIntent pendingIntent;

    /**
     * A client bound in the same process gets the service instance from this binder so it can call
     * registerClient.
     */
    public class LocalBinder extends Binder {
        public PinStatusBarService getServiceInstance() {
            return PinStatusBarService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerClient(Activity activity) {
        // The cast throws ClassCastException if the activity does not implement Callbacks.
        this.activity = (Callbacks) activity;
    }

    public interface Callbacks {
        void updateClient(boolean isFlashOn);
    }

    BroadcastReceiver mActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(ACTION_REGISTER)) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                // A missing "is_on" extra counts as off.
                isOn = intent.getBooleanExtra("is_on", false);
                if (notificationLayout != null) {
                    notificationLayout.setImageViewResource(R.id.imgTurnOnOff, isOn ? R.drawable.ic_notification_flashlight_on : R.drawable.ic_notification_flashlight_off);
                    // The icon set above is lost when showNotification builds a new layout.
                    // handleNotification then sets the icon again from isOn and posts the
                    // notification.
                    showNotification();
                }
                handleNotification(intent);
            } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                // A missing status gives -1, which counts as not charging.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery counts as charging, so it shows "Charging".
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // level * 100 is integer math before the float division. For example, level 45 and
                // scale 100 give 45.0, so the text is "45.0%".
                float batteryPct = level * 100 / (float) scale;
                percentText = batteryPct + "%";
                chargingText = isCharging ? "Charging" : "Discharging";

                notificationLayout.setTextViewText(R.id.txtPercent, percentText);
                notificationLayout.setTextViewText(R.id.txtDischarge, chargingText);
                updateNotification();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Any failure while registering is caught, so the notification is still built and
            // posted.
            registerReceiver(mActivityReceiver, new IntentFilter(ACTION_REGISTER));
            registerReceiver(mActivityReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The layout is rebuilt before handleNotification so that the toggle changes the fresh
        // layout, which handleNotification then posts.
        showNotification();
        handleNotification(intent);

        // After the system kills the service it starts it again with a null intent.
        // handleNotification skips the null intent and only reposts.
        return START_STICKY;
    }

    /**
     * Every call ends in updateNotification, so even an intent that is null, has no action or is
     * not recognised reposts the current layout.
     */
    private void handleNotification(Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if (intent.getAction().equalsIgnoreCase(ACTION_FLASHLIGHT_ON)) {
                if (activity != null) {
                    // For example, when isOn is true the icon switches to off, isOn becomes false
                    // and the client gets updateClient(false). If the layout is null, isOn does
                    // not change and the client is not called.
                    if (isOn) {
                        if (notificationLayout != null) {
                            notificationLayout.setImageViewResource(R.id.imgTurnOnOff, R.drawable.ic_notification_flashlight_off);
                            isOn = false;
                            activity.updateClient(false);
                        }
                    } else {
                        if (notificationLayout != null) {
                            notificationLayout.setImageViewResource(R.id.imgTurnOnOff, R.drawable.ic_notification_flashlight_on);
                            isOn = true;
                            activity.updateClient(true);
                        }
                    }
                } else {
                    // isOn is left as it is. The toggle button now opens MainActivity until the
                    // next showNotification restores the service toggle.
                    showActivity();
                }
            } else if (intent.getAction().equalsIgnoreCase(ACTION_REGISTER)) {
                // Reached when the service is started with ACTION_REGISTER. It only redraws the
                // icon from isOn and does not call the client.
                if (isOn) {
                    if (notificationLayout != null) {
                        notificationLayout.setImageViewResource(R.id.imgTurnOnOff, R.drawable.ic_notification_flashlight_on);
                    }
                } else {
                    if (notificationLayout != null) {
                        notificationLayout.setImageViewResource(R.id.imgTurnOnOff, R.drawable.ic_notification_flashlight_off);
                    }
                }
            }
        }
        updateNotification();
    }

    @Override
    public void onDestroy() {
        try {
            // If the receiver was never registered, this throws, and the catch skips the cancel
            // and channel cleanup below. super.onDestroy still runs.
            unregisterReceiver(mActivityReceiver);
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFICATION_ID);
                notificationManager.cancelAll();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On O and later, getNotificationChannelId creates the channel again just
                    // before it is deleted. Below O, the compat delete does nothing.
                    notificationManager.deleteNotificationChannel(getNotificationChannelId());
                } else {
                    notificationManager.deleteNotificationChannel(TAG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Creates or updates the channel on O and later. The returned id equals TAG, so the pre-O
     * builder and onDestroy use the same id.
     */
    private String getNotificationChannelId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PinStatusBarService.class.getSimpleName(), TAG, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // Throws NullPointerException if the notification service is not available.
            NotificationManager notificationManager = Objects.requireNonNull((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
            notificationManager.createNotificationChannel(channel);
        }
        return PinStatusBarService.class.getSimpleName();
    }

    private void showActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(ACTION_OPEN_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Same request code, action and component as the content intent, so the pending intent
        // matches the one showNotification creates.
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        notificationLayout.setOnClickPendingIntent(R.id.imgTurnOnOff, pendingIntent);
    }

    /**
     * Builds the layout and intents but does not post them. The notification only changes after a
     * later updateNotification.
     */
    private void showNotification() {
        // A fresh layout discards the icon set earlier. The last battery texts are set again.
        notificationLayout = new RemoteViews(getPackageName(), R.layout.layout_notification_pin);
        notificationLayout.setTextViewText(R.id.txtPercent, percentText);
        notificationLayout.setTextViewText(R.id.txtDischarge, chargingText);

        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(ACTION_OPEN_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the body of the notification opens MainActivity and reuses an existing instance
        // at the top of the stack.
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);

        Intent onIntent = new Intent(this, PinStatusBarService.class);
        onIntent.setAction(ACTION_FLASHLIGHT_ON);
        // Tapping the toggle calls onStartCommand again with ACTION_FLASHLIGHT_ON.
        PendingIntent onPendingIntent = PendingIntent.getService(this, 0, onIntent, PendingIntent.FLAG_MUTABLE);

        notificationLayout.setOnClickPendingIntent(R.id.imgTurnOnOff, onPendingIntent);
    }

    /**
     * Posts the current layout and content intent under NOTIFICATION_ID, replacing the earlier
     * notification. On O and later the branch also makes sure the channel exists.
     */
    public void updateNotification() {
        Notification notification = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = new NotificationCompat.Builder(this.getApplicationContext(), getNotificationChannelId())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setCustomContentView(notificationLayout)
                        .setNotificationSilent()
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setOngoing(true)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(false)
                        .build();
            } else {
                notification = new NotificationCompat.Builder(this.getApplicationContext(), TAG)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setCustomContentView(notificationLayout)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setNotificationSilent()
                        .setOngoing(true)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(false)
                        .build();
            }
            // onDestroy cancels only after this assignment has run at least once.
            notificationManager = NotificationManagerCompat.from(this.getApplicationContext());
            notificationManager.notify(NOTIFICATION_ID, notification);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e("service:", e.toString());
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // No handling of its own; the call only goes to the superclass.
        super.onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }
}
