/*
 * Robolectric tests of MainActivity's pressure test. Each test resets billing, optionally
 * registers a barometer, then builds the activity. Readings are sent through the shadow sensor
 * manager, time is advanced on the main looper, and touches are dispatched to the activity. Each
 * step checks the state, its message, the flipper page, the readouts and the statistics.
 */
package com.ray.waterresistancetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.billing.BillingManagerTest;
import app.status.ResistanceState;

import com.google.android.gms.ads.AdView;
import com.ray.waterresistancetester.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The controller is kept so a test can recreate the same activity.
     */
    private ActivityController<MainActivity> controller;
    private ShadowSensorManager sensors;
    /**
     * The barometer is set only by start(true); read uses it, so read is called only after a start
     * with a barometer.
     */
    private Sensor barometer;

    @Before
    public void setUp() {
        // Resetting billing gives each activity a new manager with no purchases, so ads are shown.
        BillingManagerTest.resetBilling();
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    private MainActivity start(boolean withBarometer) {
        if (withBarometer) {
            // The sensor must exist before setup, or the activity starts in MISSING_BAROMETER.
            barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
            sensors.addSensor(barometer);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Started, with a baseline of 1000 hPa measured. */
    private MainActivity measured() {
        MainActivity activity = start(true);
        // Three equal readings of 1000 followed by 2000 ms give a baseline of exactly 1000.
        read(1000f, 1000f, 1000f);
        after(2000);
        return activity;
    }

    private void read(float... pressures) {
        for (float pressure : pressures) {
            // The timestamp is fixed at 1, so only the looper clock decides timing.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(barometer)
                    .setValues(new float[] {pressure}).setTimestamp(1).build());
        }
    }

    private static void after(long millis) {
        // idleFor moves the clock forward and runs every task that falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(MainActivity activity, int action) {
        // The event is made at (10, 10) with down and event time 0, and is dispatched to the
        // activity as a whole.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void assertShows(MainActivity activity, ResistanceState state) {
        assertEquals(state, activity._state);
        // Each state carries its message resource and flipper page, so all three are checked to
        // agree.
        assertEquals(activity.getString(state.messageRes), text(activity._statusView));
        assertEquals(state.flipperIndex, activity._statusFlipper.getDisplayedChild());
    }

    @Test
    public void launchShowsDeviceSystemMeasuringStatusAndAd() throws Exception {
        MainActivity activity = start(true);
        assertEquals("Device: " + Build.MANUFACTURER + " " + Build.MODEL, text(activity.findViewById(R.id.tv_device_model)));
        assertEquals("Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")",
                text(activity.findViewById(R.id.tv_os_version)));
        assertShows(activity, ResistanceState.MEASURING);

        BillingManagerTest.settle();
        after(150);
        assertEquals(View.VISIBLE, activity._adView.getVisibility());
        assertEquals("Ad", text(activity._adView));
    }

    @Test
    public void steadyReadingsGiveTheBaselineNoisyOnesAndALiftedFingerRestartIt() {
        MainActivity activity = start(true);
        // A spread of 0.1 hPa is too noisy: after 2000 ms the screen still measures and the
        // samples are cleared (N is 0).
        read(1000f, 1000.1f);
        after(2000);
        assertShows(activity, ResistanceState.MEASURING);
        assertEquals(0, activity._statistics.getN());

        read(1000f, 1000.02f);
        after(1500);
        // Lifting a finger partway through clears the samples too, even though 1000 and 1000.02
        // are close.
        touch(activity, MotionEvent.ACTION_UP);
        assertEquals(0, activity._statistics.getN());
        read(1000.2f, 1000.2f);
        after(1000);
        // 1000 ms after the new readings the screen is still measuring; at 2000 ms it waits for
        // the user.
        assertShows(activity, ResistanceState.MEASURING);
        after(1000);
        assertShows(activity, ResistanceState.WAITING_FOR_USER);
        // The tolerance allows for 1000.2f not being exact as a float.
        assertEquals(1000.2, activity._baselinePressure, 1e-4);
    }

    @Test
    public void aFirmPressRaisesThePressureToResistantAndThatIsFinal() {
        MainActivity activity = measured();
        // A rise read before any touch does not change the state; a rise only counts while
        // pressed.
        read(1001f);
        assertShows(activity, ResistanceState.WAITING_FOR_USER);

        touch(activity, MotionEvent.ACTION_DOWN);
        read(1000.4f);
        // With the 1000 baseline, a rise of 0.4 gives ON_THE_RIGHT_TRACK and a rise of 1.0 gives
        // PHONE_IS_WATER_RESISTANT.
        assertShows(activity, ResistanceState.ON_THE_RIGHT_TRACK);
        read(1001f);
        assertShows(activity, ResistanceState.PHONE_IS_WATER_RESISTANT);
        // Later presses, a drop back to baseline and time passing leave the resistant result
        // unchanged.
        after(5000);
        touch(activity, MotionEvent.ACTION_DOWN);
        read(1000f);
        after(5000);
        assertShows(activity, ResistanceState.PHONE_IS_WATER_RESISTANT);
    }

    @Test
    public void noRiseInFiveSecondsIsNotResistantAndPressingAgainRetries() {
        MainActivity activity = measured();
        touch(activity, MotionEvent.ACTION_DOWN);
        // At 4999 ms after the press, a rise of 0.3 has not changed the state. At 5000 ms the test
        // reports not resistant.
        after(4999);
        read(1000.3f);
        assertShows(activity, ResistanceState.WAITING_FOR_USER);
        after(1);
        assertShows(activity, ResistanceState.PHONE_IS_NOT_WATER_RESISTANT);
        // A bigger reading without a new press leaves the result unchanged. A fresh press retries,
        // and 1001 then passes.
        read(1000.5f);
        assertShows(activity, ResistanceState.PHONE_IS_NOT_WATER_RESISTANT);

        touch(activity, MotionEvent.ACTION_DOWN);
        read(1001f);
        assertShows(activity, ResistanceState.PHONE_IS_WATER_RESISTANT);
    }

    @Test
    public void everyReadingUpdatesTheReadouts() {
        MainActivity activity = start(true);
        read(1000f, 1002f);
        // The mean of 1000 and 1002 is 1001. The sample deviation is sqrt((1² + 1²) / (2 − 1)) =
        // 1.414, where dividing by n would give 1.000. Values show three decimals.
        assertEquals("1002.000 hPa", text(activity._currentPressureView));
        assertEquals("1001.000 hPa", text(activity._averagePressureView));
        assertEquals("1.414 hPa", text(activity._stdDeviationView));
    }

    @Test
    public void withoutABarometerTheMissingStatusIsFinal() {
        MainActivity activity = start(false);
        assertShows(activity, ResistanceState.MISSING_BAROMETER);
        // Touches and time do not change the missing-barometer state.
        touch(activity, MotionEvent.ACTION_DOWN);
        touch(activity, MotionEvent.ACTION_UP);
        after(5000);
        assertShows(activity, ResistanceState.MISSING_BAROMETER);
    }

    @Test
    public void recreatingKeepsStateBaselineInteractionAndSamples() {
        MainActivity activity = measured();
        touch(activity, MotionEvent.ACTION_DOWN);
        read(1000.5f);
        controller.recreate();
        MainActivity recreated = controller.get();

        assertTrue(recreated != activity);
        assertShows(recreated, ResistanceState.ON_THE_RIGHT_TRACK);
        // The baseline is compared exactly, since 1000f is exact.
        assertEquals(1000.0, recreated._baselinePressure, 0);
        // 3 is the three baseline readings from measured(), so the reading taken while pressed is
        // not among the samples.
        assertEquals(3, recreated._statistics.getN());
        // The recreated activity still treats the press as active, so 1001 completes the test.
        read(1001f);
        assertShows(recreated, ResistanceState.PHONE_IS_WATER_RESISTANT);
    }

    @Test
    public void theHelpItemOpensHelpWithItsTextAndAd() {
        MainActivity activity = start(true);
        shadowOf(activity).clickMenuItem(R.id.menu_help);
        // Robolectric only records the started intent, so the test builds HelpActivity from that
        // intent itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        // Child 0 of the content frame is the layout root; its first child holds the help text.
        ViewGroup content = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getString(R.string.help_text), text(content.getChildAt(0)));
        AdView ad = help.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Ad", text(ad));
    }
}
