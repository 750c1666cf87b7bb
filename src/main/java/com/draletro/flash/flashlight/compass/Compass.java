/*
 * Turns accelerometer and magnetometer readings into a compass heading and pushes it to a
 * listener. start registers this object for both sensors at game rate, and each event copies its
 * values into the matching array. Once both arrays hold a reading, every later event recomputes
 * the rotation matrix and azimuth. stop unregisters both sensors.
 */
package com.draletro.flash.flashlight.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device heading from the accelerometer and the magnetic-field sensor, in degrees from 0 to
 * 360.
 */
public class Compass implements SensorEventListener {

    public interface CompassListener {
        void onNewAzimuth(float azimuth);
    }

    private final SensorManager sensorManager;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private CompassListener listener;

    public Compass(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    public void start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied because the framework may reuse the event's array.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        // getRotationMatrix returns false when the readings cannot give an orientation, such as in
        // free fall; that event then reports nothing.
        if (hasGravity && hasGeomagnetic && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotation, orientation);
            // orientation[0] is in radians from -π to π. After toDegrees, adding 360 and taking
            // the remainder maps -90 to 270 and leaves 45 as 45.
            float azimuth = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
            if (listener != null) {
                listener.onNewAzimuth(azimuth);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
