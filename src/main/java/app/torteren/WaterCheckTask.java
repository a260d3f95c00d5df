package app.torteren;

import app.status.ResistanceState;

import com.ray.waterresistancetest.MainActivity;

public class WaterCheckTask implements Runnable{
    public final MainActivity activity;
    public WaterCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        double stdDeviation = this.activity._statistics.getStandardDeviation();
        // the reference value is only taken once the reading drops below 0.035,
        // otherwise the counters are reset and the check runs again in 2 seconds
        if (!(stdDeviation >= .035)) {
            this.activity._baselinePressure = this.activity._statistics.getMean();
            this.activity._hasMeasuredBaseline = true;
            this.activity._state = ResistanceState.WAITING_FOR_USER;
            this.activity.updateStatus();
        } else {
            this.activity._statistics.clear();
            MainActivity.mainHandler.postDelayed(this, 2000L);
        }
    }
}
