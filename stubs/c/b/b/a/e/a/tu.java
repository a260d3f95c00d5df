package c.b.b.a.e.a;

/** Stand-in for a Mobile Ads SDK flag with its default value. */
public final class tu<T> {
    public final T a;

    public tu(T a) {
        this.a = a;
    }
}
