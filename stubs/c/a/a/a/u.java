package c.a.a.a;

/** Stand-in for Play Billing's product query entry: a is the product id. */
public final class u {
    public final String a;

    public u(String a) {
        this.a = a;
    }
}
