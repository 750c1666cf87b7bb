package com.draletro.flash.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;

import com.draletro.flash.flashlight.notification.PinStatusBarService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's part that a phone would do, for the start and the tests: a back camera with a flash
 * unit, media info for the app's sounds, 4096 MB of memory with 1536 MB free, a battery at 80 %, a
 * usage history of two apps (one of them Google's) used in the last hour, 180 MB each, that
 * killing frees, usage access not yet allowed, and the system's running of the
 * pinned-notification service: its binder for bindService, and onStartCommand for each
 * startService.
 */
public final class Host {
    private static ServiceController<PinStatusBarService> pinService;
    private static Intent battery;
    private static final Map<String, Long> running = new ConcurrentHashMap<>();

    private Host() {
    }

    public static void prepare(Application app, boolean withFlash) throws Exception {
        if (withFlash) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            ((ShadowCameraCharacteristics) Shadow.extract(characteristics)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
            shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
            app.getSystemService(CameraManager.class).setTorchMode("0", false);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60, 0));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4096L * 1048576L;
        memoryInfo.availMem = 1536L * 1048576L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
        setBattery(app, 80, BatteryManager.BATTERY_STATUS_DISCHARGING);
        setUsageAccess(app, AppOpsManager.MODE_DEFAULT);
        long now = System.currentTimeMillis();
        running.clear();
        for (String used : new String[] {"com.google.android.youtube", "com.example.notes"}) {
            shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(used)
                            .setFirstTimeStamp(now - 3600000).setLastTimeStamp(now - 60000).build());
            running.put(used, 180L * 1048576L);
        }
        pinService = Robolectric.buildService(PinStatusBarService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PinStatusBarService.class), pinService.get().onBind(null));
    }

    /**
     * Runs onStartCommand for each startService the app made since the last call. Robolectric
     * hands a new receiver the sticky battery broadcast inside registerReceiver, where a phone
     * posts it to the main thread; the battery is sent again afterwards, as a phone delivers it.
     */
    public static PinStatusBarService runStartedServices(Application app) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            pinService.withIntent(started).startCommand(0, 1);
            app.sendStickyBroadcast(battery);
        }
        return pinService.get();
    }

    public static void setBattery(Application app, int level, int status) {
        battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_STATUS, status);
        app.sendStickyBroadcast(battery);
    }

    /**
     * The system's ActivityManager, named in robolectric.properties: killing a background app of
     * the usage history frees its memory, once; any other package frees nothing.
     */
    @Implements(ActivityManager.class)
    public static class KillingActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            super.killBackgroundProcesses(packageName);
            Long size = running.remove(packageName);
            if (size != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                getMemoryInfo(memoryInfo);
                memoryInfo.availMem += size;
                setMemoryInfo(memoryInfo);
            }
        }
    }

    /**
     * The user's choice in the system's usage-access setting for this app.
     */
    public static void setUsageAccess(Application app, int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), mode);
    }

    public static boolean torchOn(Application app) {
        return shadowOf(app.getSystemService(CameraManager.class)).getTorchMode("0");
    }
}
