package c.a.a.a;

import java.util.List;

/** Stand-in for Play Billing's product details listener. */
public interface m {
    void a(g result, List<l> details);
}
