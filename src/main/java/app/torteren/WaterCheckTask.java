package app.torteren;

import app.status.ResistanceState;

import com.ray.waterresistancetest.MainActivity;

import d.a.a.a.c.h;

public class WaterCheckTask implements Runnable{
    public final MainActivity activity;
    public WaterCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        double speed = this.activity._statistics.f();
        // the reference value is only taken once the reading drops below 0.035,
        // otherwise the counters are reset and the check runs again in 2 seconds
        if (!(speed >= .035)) {
            this.activity._baselinePressure = this.activity._statistics.c();
            this.activity._hasMeasuredBaseline = true;
            this.activity._state = ResistanceState.WAITING_FOR_USER;
            this.activity.updateStatus();
        } else {
            h h = this.activity._statistics.d_4;
            synchronized(h) {
                h.g = 0;
                h.h_2 = 0;
            }
            MainActivity.mainHandler.postDelayed(this, 2000L);
        }
    }
}
