package c.a.a.a;

/** Stand-in for Play Billing's answer to a product details query that timed out. */
public final class d0 implements Runnable {
    public final m a;

    public d0(m a) {
        this.a = a;
    }

    @Override
    public void run() {
        a.a(t.n, null);
    }
}
