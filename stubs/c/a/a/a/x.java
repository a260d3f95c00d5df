package c.a.a.a;

/** Stand-in for Play Billing's answer to an acknowledge call that timed out. */
public final class x implements Runnable {
    public final b_2 a;

    public x(b_2 a) {
        this.a = a;
    }

    @Override
    public void run() {
        a.a(t.n);
    }
}
