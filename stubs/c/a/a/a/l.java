package c.a.a.a;

import org.json.JSONObject;

/** Stand-in for Play Billing's product details, kept as the store's JSON. */
public final class l {
    public final JSONObject b;

    public l(JSONObject b) {
        this.b = b;
    }

    /** Price text. */
    public String a() {
        return b.optString("price");
    }

    /** Product id. */
    public String b() {
        return b.optString("productId");
    }
}
