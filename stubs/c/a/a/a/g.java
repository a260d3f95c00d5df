package c.a.a.a;

/** Stand-in for Play Billing's result: a is the response code, 0 = OK. */
public final class g {
    public final int a;

    public g(int a) {
        this.a = a;
    }
}
