package c.a.a.a;

/** Stand-in for Play Billing's connection state listener. */
public interface e {
    /** Set-up finished with this result. */
    void e(g result);

    /** The billing service disconnected. */
    void d();
}
