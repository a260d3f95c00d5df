package c.a.a.a;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's owned purchases query: asks the store. */
public final class g0 implements Callable<h.a_2> {
    public final d_2 a;
    public final String b;

    public g0(d_2 a, String b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public h.a_2 call() {
        return new h.a_2(t.l, StandInStore.purchases(b));
    }
}
