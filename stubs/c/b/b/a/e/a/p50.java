package c.b.b.a.e.a;

import android.content.Context;

/** Stand-in for the Mobile Ads SDK's mediation adapter set-up: there are no adapters here. */
public final class p50 {
    public static p50 b;

    public void a(Context context, String appId) {
    }
}
