package c.b.b.a.e.a;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for the Mobile Ads SDK's start callback: marks rt started and completes its listeners. */
public final class qt {
    public final rt b;

    public qt(rt b) {
        this.b = b;
    }

    public void a() {
        synchronized (b.b_4) {
            b.d = false;
            b.e_2 = true;
            for (OnInitializationCompleteListener listener : b.a) {
                listener.onInitializationComplete(b.c());
            }
            b.a.clear();
        }
    }
}
