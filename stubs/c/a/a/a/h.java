package c.a.a.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Stand-in for Play Billing's purchase, kept as the store's JSON. */
public final class h {
    public final JSONObject c;

    public h(JSONObject c) {
        this.c = c;
    }

    /** Product ids. */
    public ArrayList<String> a() {
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add(c.optString("productId"));
        return productIds;
    }

    /** Stand-in for Play Billing's owned purchases answer. */
    public static final class a_2 {
        public final List<h> a;
        public final g b;

        public a_2(g b, List<h> a) {
            this.b = b;
            this.a = a;
        }
    }
}
