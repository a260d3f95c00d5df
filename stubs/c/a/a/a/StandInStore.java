package c.a.a.a;

import android.content.Context;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The small stand-in store behind the Play Billing stand-in (no store here): the tiers it sells,
 * the purchases it holds and its purchase flow. It is unpaid: it holds no purchase and its flow
 * answers "user cancelled", unless a test's own call adds a purchase or approves the flow.
 */
public final class StandInStore {
    private static final String[] PRODUCT_IDS = {"small", "medium", "large", "extra_large", "extra_extra_large"};
    private static final double[] PRICES = {0.99, 1.99, 4.99, 9.99, 19.99};

    private static final List<Map<String, Object>> purchases = new ArrayList<>();
    private static final List<d_2> clients = new ArrayList<>();
    private static boolean approving;

    /** For tests: no purchases, no connections, and a purchase flow that cancels. */
    public static synchronized void reset() {
        purchases.clear();
        clients.clear();
        approving = false;
    }

    /** For tests: the purchase flow approves from now on. */
    public static synchronized void approvePurchases() {
        approving = true;
    }

    /** For tests: the store holds a purchase of the product in this state (4 = pending). */
    public static synchronized void addPurchase(String productId, int purchaseState) {
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("productId", productId);
        purchase.put("purchaseToken", productId + "-" + (purchases.size() + 1));
        purchase.put("purchaseState", purchaseState);
        purchase.put("acknowledged", false);
        purchases.add(purchase);
    }

    /** For tests: every client's connection drops. */
    public static void dropConnections() {
        List<d_2> dropped;
        synchronized (StandInStore.class) {
            dropped = new ArrayList<>(clients);
            clients.clear();
        }
        for (d_2 client : dropped) {
            client.dropped();
        }
    }

    static synchronized void connect(d_2 client) {
        clients.add(client);
    }

    /** The details of the products asked for, titled as the store shows them. */
    static List<l> details(Context context, String type, List<String> productIds) {
        CharSequence appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager());
        List<l> details = new ArrayList<>();
        for (int tier = 0; tier < PRODUCT_IDS.length; tier++) {
            String productId = PRODUCT_IDS[tier];
            if ("inapp".equals(type) && productIds.contains(productId)) {
                Map<String, Object> product = new HashMap<>();
                product.put("productId", productId);
                product.put("type", type);
                product.put("title", Character.toUpperCase(productId.charAt(0))
                        + productId.substring(1).replace('_', ' ') + " tip (" + appLabel + ")");
                product.put("price", NumberFormat.getCurrencyInstance().format(PRICES[tier]));
                details.add(new l(new JSONObject(product)));
            }
        }
        return details;
    }

    static synchronized List<h> purchases(String type) {
        List<h> owned = new ArrayList<>();
        if ("inapp".equals(type)) {
            for (Map<String, Object> purchase : purchases) {
                owned.add(new h(new JSONObject(purchase)));
            }
        }
        return owned;
    }

    static synchronized List<i> history(String type) {
        List<i> records = new ArrayList<>();
        for (h purchase : purchases(type)) {
            records.add(new i(purchase.c));
        }
        return records;
    }

    /** The purchase that the flow makes, or null when it is cancelled. */
    static synchronized h purchase(String productId) {
        if (!approving) {
            return null;
        }
        addPurchase(productId, 0);
        return new h(new JSONObject(purchases.get(purchases.size() - 1)));
    }

    /** Marks the purchase with this token acknowledged; false when the store holds none. */
    static synchronized boolean acknowledge(String token) {
        for (Map<String, Object> purchase : purchases) {
            if (purchase.get("purchaseToken").equals(token)) {
                purchase.put("acknowledged", true);
                return true;
            }
        }
        return false;
    }
}
