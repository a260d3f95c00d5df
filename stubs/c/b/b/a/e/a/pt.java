package c.b.b.a.e.a;

import com.google.android.gms.ads.initialization.InitializationStatus;

/** Stand-in for the Mobile Ads SDK's status of rt's start. */
public final class pt implements InitializationStatus {
    public final rt a;

    public pt(rt a) {
        this.a = a;
    }
}
