package c.b.b.a.e.a;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for the Mobile Ads SDK's task that completes one listener with rt's status. */
public final class ot implements Runnable {
    public final rt a;
    public final OnInitializationCompleteListener b;

    public ot(rt a, OnInitializationCompleteListener b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        b.onInitializationComplete(a.g);
    }
}
