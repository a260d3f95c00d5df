package c.b.b.a.e.a;

import c.b.b.a.a.n;

/** Stand-in for the Mobile Ads SDK's parcel of a request configuration. */
public final class eu {
    public final n a;

    public eu(n a) {
        this.a = a;
    }
}
