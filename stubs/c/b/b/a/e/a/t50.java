package c.b.b.a.e.a;

/** Stand-in for the Mobile Ads SDK's adapter creator: there are no adapters here. */
public final class t50 {
}
