package c.a.a.a;

import java.util.List;

/** Stand-in for Play Billing's listener for purchases made through the purchase flow. */
public interface k {
    void f(g result, List<h> purchases);
}
