package c.b.b.a.a;

/** Stand-in for a shrunk Mobile Ads request configuration: -1 leaves a setting unset. */
public final class n {
    public int a = -1;
    public int b = -1;
}
