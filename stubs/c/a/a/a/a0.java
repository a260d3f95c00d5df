package c.a.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for Play Billing's product details query: asks the store, answers on the main thread. */
public final class a0 implements Callable<Void> {
    public final d_2 a;
    public final String b;
    public final List<u> c;
    public final m d;

    public a0(d_2 a, String b, List<u> c, m d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public Void call() {
        List<String> productIds = new ArrayList<>();
        for (u product : c) {
            productIds.add(product.a);
        }
        final List<l> details = StandInStore.details(a.context, b, productIds);
        a.c_4.post(() -> d.a(t.l, details));
        return null;
    }
}
