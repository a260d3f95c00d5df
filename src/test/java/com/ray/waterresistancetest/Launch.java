/*
 * Runs the app from its launcher activity under Robolectric, with a registered barometer. It feeds
 * four readings that differ by 0.01 hPa, advances the main looper two seconds, and prints the
 * device, system, pressure, statistics and status readouts. Nothing is asserted; the printout is
 * the result.
 */
package com.ray.waterresistancetest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.ray.waterresistancetester.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Starts the app as Android does, from its launcher activity, on a phone with a barometer that
 * reads a steady pressure, and prints what the main screen shows two seconds later.
 * Run with `mvn test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        // The sensor is registered before the activity is built, so the activity finds a barometer
        // during setup.
        sensors.addSensor(barometer);

        // The launcher activity is looked up through the package manager rather than named.
        // setClassName then makes the intent explicit, as a launch from the home screen would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ActivityInfo main = context.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        launcher.setClassName(main.packageName, main.name);
        Activity activity = Robolectric.buildActivity(Class.forName(main.name).asSubclass(Activity.class), launcher).setup().get();

        for (float pressure : new float[] {1013.25f, 1013.26f, 1013.25f, 1013.24f}) {
            // Every event carries timestamp 1. Timing comes only from the looper clock.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(barometer)
                    .setValues(new float[] {pressure}).setTimestamp(1).build());
        }
        // Two seconds of looper time lets the delayed measuring work run, as the baseline tests
        // also rely on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        for (int id : new int[] {R.id.tv_device_model, R.id.tv_os_version, R.id.tv_current_pressure,
                R.id.tv_average_pressure, R.id.tv_std_deviation, R.id.tv_status}) {
            System.out.println(((TextView) activity.findViewById(id)).getText());
        }
    }
}
