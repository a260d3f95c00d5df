package c.a.a.a;

/** Stand-in for Play Billing's acknowledge listener. */
public interface b_2 {
    void a(g result);
}
