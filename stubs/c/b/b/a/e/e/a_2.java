package c.b.b.a.e.e;

import android.util.Log;

/** Stand-in for Play Billing's shrunk logger. */
public final class a_2 {
    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
