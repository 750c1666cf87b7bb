/*
 * Detects shakes from the accelerometer and reports each one to a listener. resume registers it
 * and pause unregisters it. Each reading is scaled to multiples of gravity, and strong readings
 * are counted while they keep arriving close together. The count and two timestamps are the only
 * state carried from one event to the next.
 */
package com.draletro.flash.flashlight.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Reports a shake: SHAKE_COUNT strong accelerations, each within SHAKE_GAP_MS of the one before.
 * After a shake, the next one is heard only once SHAKE_PAUSE_MS have passed.
 */
public class ShakeListener implements SensorEventListener {

    private static final float SHAKE_FORCE = 2.5f;
    private static final int SHAKE_COUNT = 3;
    private static final long SHAKE_GAP_MS = 500;
    private static final long SHAKE_PAUSE_MS = 1000;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private int forceCount;
    private long lastForceTime;
    /**
     * Starting at minus the pause lets the first reading pass the pause test, because now -
     * lastShakeTime is then at least 1000.
     */
    private long lastShakeTime = -SHAKE_PAUSE_MS;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void resume() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    public void pause() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Dividing by g makes a device at rest read about 1, since the accelerometer includes
        // gravity, so reaching 2.5 needs a hard jolt.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        long now = SystemClock.uptimeMillis();
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_FORCE || now - lastShakeTime < SHAKE_PAUSE_MS) {
            return;
        }
        // Strong readings at 0, 300 and 600 ms count 1, 2 and 3 and report a shake at 600. A gap
        // over 500 ms restarts the count at 1, and strong readings before 1600 are dropped without
        // being counted.
        forceCount = now - lastForceTime > SHAKE_GAP_MS ? 1 : forceCount + 1;
        lastForceTime = now;
        if (forceCount >= SHAKE_COUNT) {
            forceCount = 0;
            lastShakeTime = now;
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
