package com.kwad.components.ad.visibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewVisibilityManagerTest {
    private final List<String> called = new ArrayList<>();

    @Test
    public void viewNearestCentreIsToldOfMotion() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(sensor);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        ViewVisibilityManager.ScrollCallback top = track(activity, root, "top", 0, 2f);
        ViewVisibilityManager.ScrollCallback centre = track(activity, root, "centre", height / 2 - 40, 2f);
        track(activity, root, "bottom", height / 2 + 60, 2f);
        shadowOf(Looper.getMainLooper()).idle();

        shake(sensorManager, sensor);
        shake(sensorManager, sensor);
        assertEquals("[centre]", called.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewVisibilityManager.getInstance().unregister(centre);
        shake(sensorManager, sensor);
        assertEquals("[centre, bottom]", called.toString());
    }

    private ViewVisibilityManager.ScrollCallback track(Activity activity, FrameLayout root, final String name, int top, float threshold) {
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 60);
        params.topMargin = top;
        root.addView(view, params);
        ViewVisibilityManager.ScrollCallback callback = new ViewVisibilityManager.ScrollCallback() {
            @Override
            public void onScrolled(double offset) {
                called.add(name);
            }
        };
        ViewVisibilityManager.getInstance().register(threshold, view, callback);
        return callback;
    }

    private static void shake(SensorManager sensorManager, Sensor sensor) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{8f, 0f, SensorManager.GRAVITY_EARTH}).build());
    }
}
