/*
 * Checks that ViewVisibilityManager, on accelerometer readings, calls back only the registered
 * view whose middle lies nearest the vertical centre of the screen, passes over views that were
 * garbage-collected, and moves to the next nearest once that one is unregistered. Views are laid
 * out in a FrameLayout by top margin measured from the screen centre. Each callback appends its
 * name to the shared called list. Readings are pushed to listeners through Robolectric's shadow
 * SensorManager, after the main looper has run any pending work.
 */
package com.kwad.components.ad.visibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewVisibilityManagerTest {
    /**
     * Names of the callbacks that fired, in firing order; JUnit builds a new instance per test, so
     * it starts empty each time.
     */
    private final List<String> called = new ArrayList<>();

    @Test
    public void viewNearestCentreIsToldOfMotion() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // A fake accelerometer is added to the shadow SensorManager so that a sensor of that type
        // can be found and listened to.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(sensor);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // Runs pending main-thread work so root is laid out before its on-screen rectangle is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Rect rootRect = new Rect();
        root.getGlobalVisibleRect(rootRect);
        // Screen middle in root coordinates: with heightPixels 800 and a root top of 50, centreY
        // is 350. Views are 60 px tall, so the middles below fall at centreY-130, centreY+130 and
        // centreY-10.
        int centreY = activity.getResources().getDisplayMetrics().heightPixels / 2 - rootRect.top;
        // "above" and "below" tie; "centre", registered last, is nearest.
        track(activity, root, "above", centreY - 160);
        track(activity, root, "below", centreY + 100);
        ViewVisibilityManager.ScrollCallback centre = track(activity, root, "centre", centreY - 40);
        // A registered view that is collected without unregister is passed over.
        WeakReference<View> gone = new WeakReference<>(new View(activity));
        ViewVisibilityManager.getInstance().register(2f, gone.get(), offset -> called.add("gone"));
        // The loop ends only once nothing holds the view strongly, so the manager must keep
        // registered views weakly; a strong hold would hang the test here.
        while (gone.get() != null) {
            System.gc();
        }
        shadowOf(Looper.getMainLooper()).idle();

        shake(sensorManager, sensor);
        // Two readings in a row give a single callback, so a reading right after one that fired is
        // not passed on.
        shake(sensorManager, sensor);
        assertEquals("[centre]", called.toString());

        // Moving the main looper 500 ms ahead lets the next reading through again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewVisibilityManager.getInstance().unregister(centre);
        shake(sensorManager, sensor);
        // With centre gone, above and below are both 130 px off, and the expected result shows the
        // tie going to below.
        assertEquals("[centre, below]", called.toString());
    }

    /**
     * Adds a full-width, 60 px tall view at the given top margin and registers a callback that
     * records name; the callback is returned so it can later be unregistered.
     */
    private ViewVisibilityManager.ScrollCallback track(Activity activity, FrameLayout root, final String name, int top) {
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
        ViewVisibilityManager.getInstance().register(2f, view, callback);
        return callback;
    }

    /**
     * Delivers one reading of 8 on the x axis and standard gravity on z to every registered
     * listener.
     */
    private static void shake(SensorManager sensorManager, Sensor sensor) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{8f, 0f, SensorManager.GRAVITY_EARTH}).build());
    }
}
