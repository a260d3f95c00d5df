package app.torteren;

import app.torteren.state.ResistanceState;

import com.ray.waterresistancetest.MainActivity;

import d.a.a.a.c.h;

public class WaterCheckTask implements Runnable{
    public final MainActivity activity;
    public WaterCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        double speed = this.activity.sensorMonitor.f();
        // the reference value is only taken once the reading drops below 0.035,
        // otherwise the counters are reset and the check runs again in 2 seconds
        if (!(speed >= .035)) {
            this.activity.referenceValue = this.activity.sensorMonitor.c();
            this.activity.calibrated = true;
            this.activity.testState = ResistanceState.WAITING_FOR_USER;
            this.activity.updateUi();
        } else {
            h h = this.activity.sensorMonitor.d_4;
            synchronized(h) {
                h.g = 0;
                h.h_2 = 0;
            }
            MainActivity.handler.postDelayed(this, 2000L);
        }
    }
}
