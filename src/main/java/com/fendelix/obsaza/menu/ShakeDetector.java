/*
 * Detects shakes from the accelerometer. The constructor registers at SENSOR_DELAY_GAME. Each
 * sample taken at least 70 ms after the last accepted one is compared with the previous reading,
 * and a fast enough change calls listener.onShake. A listener must be set before the first shake
 * is detected, and unregister stops the updates.
 */
package com.fendelix.obsaza.menu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

    private Context context;
    private ShakeListener listener;

    private SensorManager sensorManager;
    private Sensor sensor;

    private long lastTime;
    private float lastX, lastY, lastZ;

    public ShakeDetector(Context context) {
        this.context = context;
        register();
    }

    public void register() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // Without a sensor service or an accelerometer, nothing is registered and onShake never
        // fires.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currTime = System.currentTimeMillis();
        long timed = currTime - lastTime;

        // Samples closer than 70 ms are dropped without updating the stored values, so every delta
        // spans at least 70 ms.
        if (timed >= 70) {
            lastTime = currTime;
            float x, y, z;
            x = event.values[SensorManager.DATA_X];
            y = event.values[SensorManager.DATA_Y];
            z = event.values[SensorManager.DATA_Z];
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;
            lastX = x;
            lastY = y;
            lastZ = z;
            // The result is the magnitude of change per millisecond, times 10000. For example, a
            // change of (3, 4, 0) over 100 ms gives 5 / 100 × 10000 = 500, below the threshold,
            // while 14 over 70 ms reaches 2000. The first sample compares against zeros, but timed
            // counts from 0, so it is huge and the speed stays tiny.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timed * 10000;
            if (speed >= 2000) {
                listener.onShake();
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
