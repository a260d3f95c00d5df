package c.b.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Mobile Ads SDK's handler on the main thread. */
public final class mf0 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
