package b.b.k;

import android.util.Log;

/** Stand-in for a shrunk logger of the Mobile Ads SDK: e logs errors and warnings. */
public final class j {
    public static final j e = new j();

    private static final String TAG = "Ads";

    public void L2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public void J2(String message) {
        Log.w(TAG, message);
    }

    public void S2(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
