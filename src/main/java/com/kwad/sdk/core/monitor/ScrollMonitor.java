/*
 * Turns accelerometer samples into onScroll and onScrollEnd callbacks on a ScrollStateListener.
 * startMonitoring registers the monitor with the sensor service, and each sample's strength is
 * compared with the threshold. Two flags carry state between samples: reported latches after the
 * first onScroll, and moving marks that the last sample was above the threshold. setListener must
 * come before any sample arrives, because the callbacks are made without a null check.
 */
package com.kwad.sdk.core.monitor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

// Watches the accelerometer: a motion whose strength (beyond gravity) reaches the threshold
// is reported once, then nothing until resumeMonitoring().
public final class ScrollMonitor implements SensorEventListener {
    /**
     * In the same units as the sensor values (m/s²), measured away from gravity; it can be changed
     * live.
     */
    private float threshold;
    private ScrollStateListener listener;
    /**
     * Cleared only by resumeMonitoring.
     */
    private boolean reported;
    /**
     * Set while samples stay at or above the threshold, so onScrollEnd fires once for each drop
     * back below it.
     */
    private boolean moving;

    public ScrollMonitor(float threshold) {
        this.threshold = threshold;
    }

    public void setListener(ScrollStateListener listener) {
        this.listener = listener;
    }

    public void updateThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void startMonitoring(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // SENSOR_DELAY_UI sets the sample rate.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Only clears the latch; the sensor stays registered throughout.
     */
    public void resumeMonitoring() {
        reported = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        // Distance from gravity either way: a magnitude of 12.8 gives about 2.99, a device at rest
        // about 0, and free fall (magnitude 0) about 9.81.
        double strength = Math.abs(Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) - SensorManager.GRAVITY_EARTH);
        if (strength >= threshold) {
            moving = true;
            if (!reported) {
                reported = true;
                // Passes the strength, not a distance, as the offset.
                listener.onScroll(strength);
            }
        } else if (moving) {
            moving = false;
            listener.onScrollEnd();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
