package c.a.a.a;

import org.json.JSONObject;

/** Stand-in for Play Billing's purchase history record, kept as the store's JSON. */
public final class i {
    public final JSONObject c;

    public i(JSONObject c) {
        this.c = c;
    }
}
