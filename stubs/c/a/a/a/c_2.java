package c.a.a.a;

import android.app.Activity;

/** Stand-in for Play Billing's client. */
public abstract class c_2 {
    /** Connects, then tells the listener. */
    public abstract void a(e listener);

    /** Starts the purchase flow for a product; its outcome reaches the purchases listener. */
    public abstract g d(Activity activity, l details);
}
