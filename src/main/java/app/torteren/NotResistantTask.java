/*
 * Runnable that sets the activity's state to PHONE_IS_NOT_WATER_RESISTANT and then calls
 * updateStatus so the screen reflects it.
 */
package app.torteren;

import app.status.ResistanceState;

import com.ray.waterresistancetest.MainActivity;

public class NotResistantTask implements Runnable{
    public final MainActivity activity;
    public NotResistantTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity._state = ResistanceState.PHONE_IS_NOT_WATER_RESISTANT;
        this.activity.updateStatus();
    }
}
