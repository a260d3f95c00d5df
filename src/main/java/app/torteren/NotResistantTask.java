package app.torteren;

import app.torteren.state.ResistanceState;

import com.ray.waterresistancetest.MainActivity;

public class NotResistantTask implements Runnable{
    public final MainActivity activity;
    public NotResistantTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.testState = ResistanceState.PHONE_IS_NOT_WATER_RESISTANT;
        this.activity.updateUi();
    }
}
