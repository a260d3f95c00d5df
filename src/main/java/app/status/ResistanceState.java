/*
 * Lists the tester's outcomes, pairing each with a string resource for the status text and the
 * index of the ViewFlipper child that shows it.
 */
package app.status;

import com.ray.waterresistancetester.R;

/**
 * MainActivity saves a state by its ordinal, so reordering or inserting constants changes which
 * state a saved screen restores to.
 */
public enum ResistanceState {
    MEASURING(R.string.status_measuring_baseline, 0),
    /**
     * WAITING_FOR_USER and ON_THE_RIGHT_TRACK share child 1, just as PHONE_IS_NOT_WATER_RESISTANT
     * and MISSING_BAROMETER share child 3.
     */
    WAITING_FOR_USER(R.string.status_waiting_for_firm_press, 1),
    ON_THE_RIGHT_TRACK(R.string.status_on_the_right_track, 1),
    PHONE_IS_WATER_RESISTANT(R.string.status_phone_is_water_resistant, 2),
    PHONE_IS_NOT_WATER_RESISTANT(R.string.status_phone_is_not_water_resistant, 3),
    MISSING_BAROMETER(R.string.status_phone_is_missing_a_barometer, 3);

    public final int messageRes;
    public final int flipperIndex;

    ResistanceState(int messageRes, int flipperIndex) {
        this.messageRes = messageRes;
        this.flipperIndex = flipperIndex;
    }
}
