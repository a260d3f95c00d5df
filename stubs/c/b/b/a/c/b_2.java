package c.b.b.a.c;

/** Stand-in for a shrunk wrapper that hands an object across to the Mobile Ads SDK. */
public final class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
