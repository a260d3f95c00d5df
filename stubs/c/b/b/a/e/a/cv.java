package c.b.b.a.e.a;

import android.content.Context;

/** Stand-in for the Mobile Ads SDK's flags: each keeps its default here. */
public final class cv {
    /** Whether the SDK's own start callback completes the listeners. */
    public static final tu<Boolean> j3 = new tu<>(true);

    /** No flags to load here. */
    public static void a(Context context) {
    }
}
