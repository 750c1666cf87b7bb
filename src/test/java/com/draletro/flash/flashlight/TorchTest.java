/*
 * Robolectric tests of MainActivity's torch, driven through the activity's own controls and system
 * events: the switch button, the strobe seek bar, accelerometer shakes, battery broadcasts,
 * lifecycle changes and the notification receivers. Each test starts the screen with launch(),
 * writes settings with set(key, value) before or between steps, moves time with idle() or
 * idleFor(ms), and checks torch(), the button's drawable, the vibrator, the media player state or
 * log lines. The battery tests also sleep in real time, because the check they wait for is timed
 * by the wall clock.
 */
package com.draletro.flash.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

public class TorchTest extends AppCase {

    /**
     * Returns the drawable resource the switch's background was created from, so a test can tell
     * the on image from the off image without comparing pixels.
     */
    private int button(MainActivity main) {
        return shadowOf(main.findViewById(R.id.btnSwitchOnOff).getBackground()).getCreatedFromResId();
    }

    /**
     * Three readings of 30 on x with gravity 9.8 on z form a jolt well above gravity, sent to
     * every registered listener; idle() then lets the activity act on them before the caller
     * asserts.
     */
    private void shake() {
        for (int i = 0; i < 3; i++) {
            shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {30f, 0f, 9.8f}).build());
        }
        idle();
    }

    @Test
    public void toggleButtonSwitchesTheTorchAndVibrates() {
        MainActivity main = launch().get();
        tap(main, R.id.btnSwitchOnOff);
        assertTrue(torch());
        assertEquals(R.drawable.new_turn_on, button(main));
        // The shadow vibrator records the duration of the last vibration, here 30 ms for the
        // toggle.
        assertEquals(30, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        tap(main, R.id.btnSwitchOnOff);
        assertFalse(torch());
        assertEquals(R.drawable.new_turn_off, button(main));
    }

    @Test
    public void toggleTicksOnlyWithSoundOn() {
        // A one-element array lets the lambda store the shadow; each new player overwrites it, so
        // it holds the most recently created one.
        ShadowMediaPlayer[] tick = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tick[0] = shadow);
        MainActivity main = launch().get();
        tap(main, R.id.btnSwitchOnOff);
        // With the sound setting at its default, the player is prepared but never started.
        idleFor(20);
        assertEquals(ShadowMediaPlayer.State.PREPARED, tick[0].getState());
        set("sound", "agree");
        // With sound agreed, the second tap, which turns the torch off, starts the tick.
        tap(main, R.id.btnSwitchOnOff);
        idleFor(20);
        assertEquals(ShadowMediaPlayer.State.STARTED, tick[0].getState());
    }

    @Test
    public void withoutFlashUnitTheLightStaysOff() {
        // Removing camera "0" before launch leaves the activity with no flash unit to switch.
        shadowOf(app.getSystemService(CameraManager.class)).removeCamera("0");
        MainActivity main = launch().get();
        tap(main, R.id.btnSwitchOnOff);
        assertFalse(main.isFlashOn());
        assertEquals(R.drawable.new_turn_off, button(main));
    }

    @Test
    public void interstitialShowsOnTheEighthTapForNonPurchasersOnly() {
        MainActivity main = launch().get();
        // Seven toggles end with the torch on and log no ad.
        for (int i = 1; i <= 7; i++) {
            tap(main, R.id.btnSwitchOnOff);
        }
        assertFalse(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.equals("Ad showed fullscreen content.")));
        // The eighth tap both turns the torch off and shows the ad, which the activity logs under
        // the tag MainActivity.
        tap(main, R.id.btnSwitchOnOff);
        assertFalse(torch());
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.equals("Ad showed fullscreen content.")));

        // Clearing the log means only the next eight taps count; with the purchase flag agreed,
        // none of them logs an ad.
        ShadowLog.clear();
        set("in_app_purchase_34", "agree");
        for (int i = 1; i <= 8; i++) {
            tap(main, R.id.btnSwitchOnOff);
        }
        assertFalse(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.equals("Ad showed fullscreen content.")));
    }

    @Test
    public void strobeBlinksAtItsSpeedAndZeroStopsIt() {
        MainActivity main = launch().get();
        SeekBar seekBar = main.findViewById(R.id.seekBar);
        // At speed 2 the light is on after 1 s, then alternates every 450 ms, so one blink lasts
        // 900 ms.
        seekBar.setProgress(2);
        idleFor(1000);
        assertTrue(torch());
        idleFor(450);
        assertFalse(torch());
        idleFor(450);
        assertTrue(torch());
        // Speed 0 stops the strobe; the torch is still off after a further 2 s.
        seekBar.setProgress(0);
        idleFor(1000);
        assertFalse(torch());
        idleFor(2000);
        assertFalse(torch());
    }

    @Test
    public void aFastDragBlinksOnlyAtTheLastSpeed() {
        MainActivity main = launch().get();
        int[] turnedOn = {0};
        // The callback counts only switches to on; registering reports the current state, so the
        // count is reset after idle() and before the drag.
        app.getSystemService(CameraManager.class).registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                turnedOn[0] += enabled ? 1 : 0;
            }
        }, new Handler(Looper.getMainLooper()));
        idle();
        turnedOn[0] = 0;
        SeekBar seekBar = main.findViewById(R.id.seekBar);
        // Speed 3 is replaced 100 ms later, before its first blink.
        seekBar.setProgress(3);
        idleFor(100);
        seekBar.setProgress(5);
        // Speed 5 alone turns on at 1.1 s and then every 360 ms.
        idleFor(2799);
        // Speed 5 lights at 1100, 1460, 1820, 2180 and 2540 ms; the next would come at 2900, after
        // 2799, so 5 means speed 3 added nothing.
        assertEquals(5, turnedOn[0]);
    }

    @Test
    public void aStrobeRestsWhileLeftWithoutStayOnAndEndsWhenTheScreenCloses() {
        // The controller, unlike the activity, lets the test pause, resume and destroy the screen.
        ActivityController<MainActivity> main = launch();
        set("stay_on_locking", "deny");
        ((SeekBar) main.get().findViewById(R.id.seekBar)).setProgress(2);
        idleFor(1000);
        // With stay-on denied, pausing rests the strobe, and 900 ms later the torch is off;
        // resuming lights it at once.
        main.pause();
        idleFor(900);
        assertFalse(torch());
        main.resume();
        assertTrue(torch());
        idleFor(450);
        set("stay_on_locking", "agree");
        // Even with stay-on agreed, closing the screen ends the strobe, and the torch is off 450
        // ms later.
        main.pause().stop().destroy();
        idleFor(450);
        assertFalse(torch());
    }

    @Test
    public void shakeTogglesOnlyWhileAllowed() {
        MainActivity main = launch().get();
        shake();
        assertTrue(torch());
        assertEquals(R.drawable.new_turn_on, button(main));
        set("shake_switch_on", "deny");
        idleFor(1500);
        shake();
        assertTrue(torch());
    }

    /**
     * Turns the torch on with a 20 % cut-off and the battery at the given level, and waits, in
     * real time, for the first battery check 3 s after resume; at or below the limit, until the
     * torch goes off.
     */
    private MainActivity torchOnWithBatteryAt(int level) throws Exception {
        set("power_control_1", "agree");
        set("power_control_2", "20");
        // The sticky broadcast is sent before launch, so the activity reads this level from the
        // start.
        Host.setBattery(app, level, BatteryManager.BATTERY_STATUS_DISCHARGING);
        MainActivity main = launch().get();
        tap(main, R.id.btnSwitchOnOff);
        // Sleeps 100 ms and idles at least 35 times (3.5 s, past the 3 s check). For a level at or
        // below 20, it goes on while the torch is still on. The loop stops after 100 rounds (10
        // s).
        for (int i = 0; i < 100 && (i < 35 || level <= 20 && torch()); i++) {
            Thread.sleep(100);
            idle();
        }
        return main;
    }

    @Test
    public void batteryAtTheLimitTurnsTheTorchOff() throws Exception {
        MainActivity main = torchOnWithBatteryAt(20);
        assertFalse(torch());
        assertEquals(R.drawable.new_turn_off, button(main));
    }

    @Test
    public void batteryPercentTruncatesAndAboveTheLimitKeepsTheTorchOn() throws Exception {
        // Level 2 of scale 3 is 66.67 %, which truncates to 66 rather than rounding to 67.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 2).putExtra(BatteryManager.EXTRA_SCALE, 3);
        app.sendStickyBroadcast(battery);
        assertEquals(66, MainActivity.getBatteryPercentage(app));
        // 21 is one above the 20 % limit, so the check keeps the torch on.
        torchOnWithBatteryAt(21);
        assertTrue(torch());
    }

    @Test
    public void autoOffTurnsTheTorchOffAfterItsPeriod() {
        set("period_time", "30");
        MainActivity main = launch().get();
        tap(main, R.id.btnSwitchOnOff);
        // With a 30 s period, the torch is still on at 29 s and off at 30 s.
        idleFor(29000);
        assertTrue(torch());
        idleFor(1000);
        assertFalse(torch());
        assertEquals(R.drawable.new_turn_off, button(main));
    }

    @Test
    public void autoOffZeroNeverTurnsTheTorchOff() {
        set("period_time", "0");
        MainActivity main = launch().get();
        tap(main, R.id.btnSwitchOnOff);
        // A full hour passes with period 0, and the torch stays on.
        idleFor(3600000);
        assertTrue(torch());
    }

    @Test
    public void startUpOnLightsTheTorchWhenTheAppOpens() {
        set("start_up_turn_on", "agree");
        MainActivity main = launch().get();
        // The start-up setting is written before launch, so the torch is on with no tap.
        assertTrue(torch());
        assertEquals(R.drawable.new_turn_on, button(main));
    }

    @Test
    public void leavingKeepsTheTorchOnlyWhenStayOnIsAgreed() {
        ActivityController<MainActivity> main = launch();
        tap(main.get(), R.id.btnSwitchOnOff);
        // By default, pausing keeps the torch on; once stay-on is denied, pausing turns it off.
        main.pause();
        assertTrue(torch());
        main.resume();
        set("stay_on_locking", "deny");
        main.pause();
        assertFalse(torch());
    }

    @Test
    public void notificationReceiversTurnTheTorchOnAndOff() {
        MainActivity main = launch().get();
        // Explicit broadcasts reach the activity's nested receiver classes directly.
        app.sendBroadcast(new Intent(app, MainActivity.TurnOnListener.class));
        idle();
        assertTrue(torch());
        assertEquals(R.drawable.new_turn_on, button(main));
        app.sendBroadcast(new Intent(app, MainActivity.TurnOffListener.class));
        idle();
        assertFalse(torch());
        assertEquals(R.drawable.new_turn_off, button(main));
    }
}
