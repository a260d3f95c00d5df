package c.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for Play Billing's purchase history query: asks the store, answers on the main thread. */
public final class n implements Callable<Void> {
    public final d_2 a;
    public final String b;
    public final j c;

    public n(d_2 a, String b, j c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public Void call() {
        final List<i> records = StandInStore.history(b);
        a.c_4.post(() -> c.a(t.l, records));
        return null;
    }
}
