package c.a.a.a;

import java.util.List;

/** Stand-in for Play Billing's purchase history listener. */
public interface j {
    void a(g result, List<i> records);
}
