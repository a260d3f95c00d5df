package c.a.a.a;

/** Stand-in for Play Billing's answer to a purchase history query that timed out. */
public final class c0 implements Runnable {
    public final j a;

    public c0(j a) {
        this.a = a;
    }

    @Override
    public void run() {
        a.a(t.n, null);
    }
}
