/*
 * Runs a barometer test: readings from the default pressure sensor are sampled into a
 * DescriptiveStatistics and shown, and touches and pressure rises move the screen through
 * ResistanceState values that updateStatus displays. dispatchTouchEvent and onSensorChanged cancel
 * and repost delayed WaterCheckTask and NotResistantTask runnables on the static mainHandler, so
 * at most one such check is pending after each of those steps. Once _hasMeasuredBaseline and
 * _hasUserInteracted are both true, readings are compared with _baselinePressure. The state,
 * flags, baseline and samples survive recreation through the instance-state bundle, the sensor is
 * registered in onResume and released in onPause, and the banner ad is hidden once purchases are
 * loaded and any are found.
 */
package com.ray.waterresistancetest;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import app.torteren.NotResistantTask;
import app.torteren.WaterCheckTask;
import app.billing.BillingManager;
import app.status.ResistanceState;

import b.b.k.j;

import c.b.b.a.a.n;
import c.b.b.a.e.a.cv;
import c.b.b.a.e.a.eu;
import c.b.b.a.e.a.mf0;
import c.b.b.a.e.a.ot;
import c.b.b.a.e.a.p50;
import c.b.b.a.e.a.pt;
import c.b.b.a.e.a.qt;
import c.b.b.a.e.a.rt;
import c.b.b.a.e.a.t50;
import c.b.b.a.e.a.tu;
import c.b.b.a.e.a.xq;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ray.waterresistancetester.R;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

public class MainActivity extends AppCompatActivity implements SensorEventListener
{
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Both handlers run on the main thread and are static, so they are shared by every instance;
     * clearCallbacks empties only mainHandler, while postHandler is cleared only in onPause.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler postHandler = new Handler(Looper.getMainLooper());

    /**
     * Bundle keys shared by onSaveInstanceState and the restore branch of onCreate; each key must
     * match on both sides.
     */
    private static final String KEY_STATE = "key_state";
    private static final String KEY_HAS_MEASURED_BASELINE = "key_has_measured_baseline";
    private static final String KEY_HAS_USER_INTERACTED = "key_has_user_interacted";
    private static final String KEY_BASELINE_PRESSURE = "key_baseline_pressure";
    private static final String KEY_STATISTICS = "key_statistics";

    public AdView _adView;
    public TextView _stdDeviationView;
    public TextView _averagePressureView;
    public TextView _currentPressureView;
    public SensorManager sensorManager;
    public Sensor barometer;

    public TextView _statusView;
    public ViewFlipper _statusFlipper;

    public ResistanceState _state;
    /**
     * Starts as whether a pressure sensor exists; onResume also sets it to false when registration
     * fails, and once false it stays false.
     */
    public boolean _hasBarometer;
    /**
     * Separates the sampling phase, where readings go into _statistics, from the comparison phase
     * against _baselinePressure.
     */
    public boolean _hasMeasuredBaseline;
    /**
     * Set on a press after the baseline is known; the pressure thresholds are checked only once it
     * is true.
     */
    public boolean _hasUserInteracted;
    public double _baselinePressure;

    /**
     * Unbounded by default, so it keeps every reading taken while the baseline is unset; it is
     * saved as a Serializable together with those samples.
     */
    public DescriptiveStatistics _statistics;

    @Override public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // In these two states touches no longer affect the test; every other state, including
        // PHONE_IS_NOT_WATER_RESISTANT, still reacts below.
        switch(_state)
        {
            case PHONE_IS_WATER_RESISTANT:
            case MISSING_BAROMETER:
                return super.dispatchTouchEvent(ev);
        }

        // getAction is compared unmasked, so only the first finger down and the last finger up
        // match these cases; extra pointers fall through to super.
        switch(ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                // Any press cancels everything pending on mainHandler, so before the baseline a
                // held finger leaves no WaterCheckTask queued until the lift reposts one.
                clearCallbacks();

                // Only post this if we've already measured baseline pressure, otherwise this will be handled by the code specific to initial baseline measurement
                if(_hasMeasuredBaseline)
                {
                    NotResistantTask checkTask = new NotResistantTask(this);
                    // Each press restarts the 5000 ms wait: a press at t=0 s and another at t=3 s
                    // push the NotResistantTask to t=8 s.
                    mainHandler.postDelayed(checkTask, 5000L);
                    _hasUserInteracted = true;
                }

                Log.e(TAG, "Finger(s) detected on the screen.");
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                if(!_hasMeasuredBaseline)
                {
                    // Discard the samples gathered so far and restart the baseline measurement
                    _statistics.clear();
                    // Clearing before reposting leaves a single WaterCheckTask: a lift at t=1 s
                    // after onResume moves it from t=2 s to t=3 s.
                    clearCallbacks();
                    WaterCheckTask checkTask = new WaterCheckTask(this);
                    mainHandler.postDelayed(checkTask, 2000L);
                }

                Log.e(TAG, "Finger(s) lifted from the screen.");
                break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The listener only logs; it is handed to the ads startup block below.
        OnInitializationCompleteListener initListener = new OnInitializationCompleteListener()
        {
            @Override public void onInitializationComplete(InitializationStatus initializationStatus)
            {
                Log.v(TAG, "Initialization complete.");
            }
        };

        // Start the Mobile Ads SDK, or queue the listener if it is already starting
        rt adsManager = rt.a();
        synchronized(adsManager.b_4)
        {
            if(adsManager.d)
                rt.a().a.add(initListener);
            else if(adsManager.e_2)
                initListener.onInitializationComplete(adsManager.c());
            else
            {
                adsManager.d = true;
                rt.a().a.add(initListener);
                try
                {
                    if(p50.b == null)
                        p50.b = new p50();
                    p50.b.a(this, null);
                    adsManager.d(this);
                    adsManager.c_4.n1(new qt(adsManager));
                    adsManager.c_4.x4(new t50());
                    adsManager.c_4.b();
                    adsManager.c_4.z0(null, new c.b.b.a.c.b_2<>(null));
                    if(adsManager.f.a != -1 || adsManager.f.b != -1)
                    {
                        n requestConfig = adsManager.f;
                        try
                        {
                            adsManager.c_4.J0(new eu(requestConfig));
                        }
                        catch(RemoteException e)
                        {
                            j.e.L2("Unable to set request configuration parcel.", e);
                        }
                    }
                    cv.a(this);
                    tu<Boolean> initFlag = cv.j3;
                    if(!xq.d.c.a(initFlag).booleanValue() && !adsManager.b().endsWith("0"))
                    {
                        j.e.J2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsManager.g = new pt(adsManager);
                        mf0.b.post(new ot(adsManager, initListener));
                    }
                }
                catch(RemoteException e)
                {
                    // A RemoteException is logged, not thrown, so the rest of onCreate still sets
                    // up the screen.
                    j.e.S2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // A banner request is made on every creation; onResume hides the banner later for
        // purchasers.
        _adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        _adView.loadAd(new AdRequest(builder));

        TextView deviceInfo = findViewById(R.id.tv_device_model);
        deviceInfo.setText(getString(R.string.device_model_fmt, Build.MANUFACTURER, Build.MODEL));

        TextView osInfo = findViewById(R.id.tv_os_version);
        osInfo.setText(getString(R.string.os_version_fmt, Build.VERSION.RELEASE, Build.VERSION.SDK_INT));

        _currentPressureView = findViewById(R.id.tv_current_pressure);
        _averagePressureView = findViewById(R.id.tv_average_pressure);
        _stdDeviationView = findViewById(R.id.tv_std_deviation);

        _statusView = findViewById(R.id.tv_status);
        _statusFlipper = findViewById(R.id.status_flipper);

        View supportButton = findViewById(R.id.btn_support);
        supportButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                Intent supportRequest = new Intent(MainActivity.this, SupportActivity.class);
                startActivity(supportRequest);
            }
        });

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        barometer = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        // Without a default pressure sensor, onResume switches the screen to MISSING_BAROMETER.
        _hasBarometer = barometer != null;

        if(savedInstanceState != null)
        {
            // The state is rebuilt from its saved ordinal, which depends on the declaration order
            // of ResistanceState.
            _state = ResistanceState.values()[savedInstanceState.getInt(KEY_STATE)];
            _hasMeasuredBaseline = savedInstanceState.getBoolean(KEY_HAS_MEASURED_BASELINE);
            _hasUserInteracted = savedInstanceState.getBoolean(KEY_HAS_USER_INTERACTED);
            _baselinePressure = savedInstanceState.getDouble(KEY_BASELINE_PRESSURE);
            _statistics = (DescriptiveStatistics) savedInstanceState.getSerializable(KEY_STATISTICS);
        }
        else
        {
            // A fresh start begins with an empty sample set, and _baselinePressure keeps its
            // default of 0.0.
            _state = ResistanceState.MEASURING;
            _statistics = new DescriptiveStatistics();
            _hasMeasuredBaseline = false;
            _hasUserInteracted = false;
        }
        // Shows the initial or restored state before the sensor delivers any reading.
        updateStatus();
    }

    @Override public void onPause()
    {
        super.onPause();

        // Unregistering and cancelling mainHandler tasks happen only when a barometer was in use;
        // postHandler is cleared in every case, dropping a purchase check that has not run yet.
        if(_hasBarometer)
        {
            sensorManager.unregisterListener(this);
            clearCallbacks();
        }
        postHandler.removeCallbacksAndMessages(null);
    }

    @Override public void onResume()
    {
        super.onResume();
        // The non-short-circuit &= records the result, so _hasBarometer turns false when there is
        // no sensor or when registerListener returns false.
        if(_hasBarometer &= sensorManager.registerListener(this, barometer, SensorManager.SENSOR_DELAY_FASTEST))
        {
            // A baseline still unset gets a fresh 2000 ms WaterCheckTask on each resume, replacing
            // any pending one.
            if(!_hasMeasuredBaseline)
            {
                clearCallbacks();
                WaterCheckTask checkTask = new WaterCheckTask(this);
                mainHandler.postDelayed(checkTask, 2000L);
            }
        }
        else
        {
            // Covers both a device without a sensor and a failed registration.
            _state = ResistanceState.MISSING_BAROMETER;
            updateStatus();
        }

        // Purchases may load after the screen appears, so the check retries every 150 ms until
        // historyLoaded is true; retries go to mainHandler, where clearCallbacks also removes
        // them.
        postHandler.post(new Runnable()
        {
            @Override public void run()
            {
                if(!BillingManager.getInstance().historyLoaded)
                {
                    Log.e(TAG, "Purchases still unavailable. Post delay checks...");
                    mainHandler.postDelayed(this, 150);
                }
                else
                {
                    if(!BillingManager.getInstance().getPurchasedSkus().isEmpty())
                    {
                        Log.v(TAG, "Premium user detected. Hiding ads and enabling premium features.");
                        _adView.setVisibility(View.GONE);
                    }
                    else
                        Log.v(TAG, "Not a premium user.");
                }
            }
        });
    }

    // Handle device barometer callback
    @Override public void onSensorChanged(SensorEvent event)
    {
        // For a pressure sensor, values[0] is the reading in hPa.
        float pressure = event.values[0];

        // Collect samples for the baseline pressure while it has not been measured yet
        if(!_hasMeasuredBaseline)
        {
            // Every reading in this phase counts equally toward the mean and deviation shown
            // below.
            _statistics.addValue(pressure);
        }
        else
        {
            // Update the state and status based on incoming sensor data
            if(_hasUserInteracted && _state != ResistanceState.PHONE_IS_WATER_RESISTANT)
            {
                // The pressure rose far enough above the baseline
                if(pressure >= 0.93548651585 + _baselinePressure)
                {
                    // Reached when a reading is at least 0.93548651585 above the baseline: with a
                    // baseline of 1000.0, a reading of 1000.94 qualifies. The state then stops
                    // changing, and clearCallbacks drops any pending NotResistantTask.
                    _state = ResistanceState.PHONE_IS_WATER_RESISTANT;
                    updateStatus();
                    clearCallbacks();
                }
                // The pressure rose partway above the baseline
                else if(_state != ResistanceState.PHONE_IS_NOT_WATER_RESISTANT && pressure >= _baselinePressure + 0.3445113863032)
                {
                    // Needs at least 0.3445113863032 above the baseline (a baseline of 1000.0 and
                    // a reading of 1000.5 land here) and is skipped once
                    // PHONE_IS_NOT_WATER_RESISTANT is set, leaving only the full rise able to
                    // change that state.
                    _state = ResistanceState.ON_THE_RIGHT_TRACK;
                    updateStatus();
                    clearCallbacks();

                    // Each qualifying reading reposts the task, so it runs only after 5000 ms with
                    // no such reading and no press.
                    NotResistantTask checkTask = new NotResistantTask(this);
                    mainHandler.postDelayed(checkTask, 5000L);
                }
            }
        }

        // Runs on every reading in both phases; after sampling stops, the mean and deviation stay
        // fixed, and with no samples getMean gives NaN while one sample gives a deviation of 0.
        _averagePressureView.setText(getString(R.string.pressure_fmt, _statistics.getMean()));
        _stdDeviationView.setText(getString(R.string.pressure_fmt, _statistics.getStandardDeviation()));
        _currentPressureView.setText(getString(R.string.pressure_fmt, pressure));
    }

    // Unused library override
    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.action_items, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the help item is handled here; every other item goes to super.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.menu_help:
            {
                Intent helpIntent = new Intent(this, HelpActivity.class);
                startActivity(helpIntent);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes exactly the fields the restore branch of onCreate reads, including the whole sample
     * set.
     */
    @Override public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STATE, _state.ordinal());
        outState.putBoolean(KEY_HAS_MEASURED_BASELINE, _hasMeasuredBaseline);
        outState.putBoolean(KEY_HAS_USER_INTERACTED, _hasUserInteracted);
        outState.putDouble(KEY_BASELINE_PRESSURE, _baselinePressure);
        outState.putSerializable(KEY_STATISTICS, _statistics);
    }

    /**
     * Because mainHandler is static, this removes every pending runnable and message on it, not
     * only those this activity posted.
     */
    public final void clearCallbacks()
    {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * States that share a flipper child change only the text: WAITING_FOR_USER to
     * ON_THE_RIGHT_TRACK stays on child 1.
     */
    public final void updateStatus()
    {
        _statusView.setText(_state.messageRes);
        _statusFlipper.setDisplayedChild(_state.flipperIndex);
    }
}
