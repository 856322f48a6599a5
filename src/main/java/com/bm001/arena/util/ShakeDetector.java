/*
 * Detects a shake from accelerometer samples. start registers this listener at game rate and stop
 * unregisters it; each sample counts as fast when its acceleration magnitude exceeds 13, and
 * samples are counted in windows that restart once more than 0.5 s has passed since the window
 * began. The listener is called when at least four samples have arrived and three quarters of them
 * are fast, after which the counts reset.
 */
package com.bm001.arena.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：加速度超过阈值的采样在 0.5 秒内占多数时回调
 */
public class ShakeDetector implements SensorEventListener {
    private static final float THRESHOLD = 13f;
    private static final long WINDOW_NS = 500_000_000L;

    public interface Listener {
        void hearShake();
    }

    private final Listener listener;
    private SensorManager sensorManager;
    private long windowStart;
    private int total, accelerating;

    public ShakeDetector(Listener listener) {
        this.listener = listener;
    }

    public boolean start(SensorManager sensorManager) {
        if (sensorManager == null) return false;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) return false;
        this.sensorManager = sensorManager;
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        boolean fast = Math.sqrt(x * x + y * y + z * z) > THRESHOLD;
        if (event.timestamp - windowStart > WINDOW_NS) {
            windowStart = event.timestamp;
            total = 0;
            accelerating = 0;
        }
        total++;
        if (fast) accelerating++;
        // Integer math: with 5 samples, 5 * 3 / 4 = 3, so 3 fast samples trigger.
        if (total >= 4 && accelerating >= total * 3 / 4) {
            total = 0;
            accelerating = 0;
            listener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
