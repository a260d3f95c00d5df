package c.a.a.a;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's acknowledge call: asks the store, answers on the main thread. */
public final class y implements Callable<Void> {
    public final d_2 a;
    public final a_2 b;
    public final b_2 c;

    public y(d_2 a, a_2 b, b_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public Void call() {
        final g result = StandInStore.acknowledge(b.a) ? t.l : t.h;
        a.c_4.post(() -> c.a(result));
        return null;
    }
}
