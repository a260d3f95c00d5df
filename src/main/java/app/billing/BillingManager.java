/*
 * Keeps the user's purchased SKUs in an in-memory set and in a SharedPreferences cache stamped
 * with a write time, and exposes this through a lazily created singleton. The constructor builds
 * billingClient with this manager as listener and calls a(this). When e receives result code 0 it
 * queries details for the five size tiers into skuDetailsById, then requests history; that
 * listener runs a blocking purchases query, adds SKUs to purchasedSkus, rewrites the cache and
 * sets historyLoaded. f acknowledges incoming purchases and records them on success, and d
 * schedules a PurchaseRefreshTask.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import c.a.a.a.a0;
import c.a.a.a.c0;
import c.a.a.a.d0;
import c.a.a.a.e;
import c.a.a.a.g;
import c.a.a.a.g0;
import c.a.a.a.h;
import c.a.a.a.i;
import c.a.a.a.j;
import c.a.a.a.k;
import c.a.a.a.l;
import c.a.a.a.m;
import c.a.a.a.n;
import c.a.a.a.t;
import c.a.a.a.u;
import c.a.a.a.x;
import c.a.a.a.y;

import app.settings.AppPrefs;

import com.ray.waterresistancetest.WRTApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * This class queries sku details, restores purchases on app start and acknowledges
 * new purchases.
 */
public final class BillingManager implements e, k {

    /**
     * Delay of 15,000 ms; it is read only by d() as the wait before a PurchaseRefreshTask runs.
     */
    public static final long timeoutMillis = TimeUnit.SECONDS.toMillis(15);

    /** Handler to execute runnables on the UI thread. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** We won't consider the cached purchase value to be valid past this time. */
    public static final long cacheTtlMillis = TimeUnit.HOURS.toMillis(1);

    /** Stores all sku details on the proverbial sale. */
    public Map<String, l> skuDetailsById;

    /** A list of all sku details, sorted by price. */
    public List<l> sortedSkuDetails;

    /** Skus that this user has purchased. */
    public Set<String> purchasedSkus;

    /** Is historical purchase retrieval complete? */
    public boolean historyLoaded = false;

    /**
     * Created as a d_2 in the constructor, and every query below casts it back to d_2, so any
     * other implementation would fail with a ClassCastException.
     */
    public c.a.a.a.c_2 billingClient;

    /**
     * Product ids sent in the details query in e(); every entry must be non-empty or that query
     * throws.
     */
    public List<String> sizeTiers;

    /** Log tag. */
    private final static String TAG = BillingManager.class.getSimpleName();

    /**
     * WRTApplication.context must already be set when getInstance() first runs, otherwise this
     * throws IllegalArgumentException and no instance is stored.
     */
    public BillingManager() {
        skuDetailsById = new HashMap<>();
        sortedSkuDetails = new ArrayList<>();
        purchasedSkus = new HashSet<>();
        sizeTiers = new ArrayList<>();
        sizeTiers.add("small");
        sizeTiers.add("medium");
        sizeTiers.add("large");
        sizeTiers.add("extra_large");
        sizeTiers.add("extra_extra_large");

        Context context = WRTApplication.context;
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = new c.a.a.a.d_2(null, true, context, this);
        billingClient.a(this);
    }

    /**
     * Example: a cache written 40 minutes ago gives 2,400,000 ms, under the one-hour TTL; with no
     * stored time the default 0 makes the age the full epoch time, so the cache counts as stale.
     */
    public static long getCacheAgeMillis() {
        return System.currentTimeMillis() - AppPrefs.getInstance().prefs.getLong("KEY_PREFS_PURCHASES_LAST_UPDATED_TIME", 0L);
    }

    /**
     * The fresh path returns the set stored in SharedPreferences, which Android says callers must
     * not modify; the stale path returns the live purchasedSkus field itself, so changes to it
     * alter this manager's state.
     */
    public Set<String> getPurchasedSkus() {
        long cacheAge = getCacheAgeMillis();
        boolean cacheValid = getCacheAgeMillis() < cacheTtlMillis;
        if (cacheValid) {
            Log.v(TAG, "Using purchases cache as time diff is " + cacheAge + ", which is less than TTL " + cacheTtlMillis);
            return AppPrefs.getInstance().prefs.getStringSet("KEY_PREFS_PURCHASED_SKUS_CACHE", Collections.emptySet());
        } else {
            Log.v(TAG, "Purchases cache is invalid, falling back to backend for purchases.");
            return purchasedSkus;
        }
    }

    @Override
    public void e(final g setupResult) {
        // Any non-zero code does nothing at all: no queries run and historyLoaded stays false.
        if (setupResult.a == 0) { // Setup successfully!
            Log.v(TAG, "setupFinished OK");

            // See what we can get for sale.
            List<String> skuList = new ArrayList<>(sizeTiers);
            m skuDetailsListener = new m() {
                @Override
                public void a(g result, List<l> list) {
                    // Each detail is keyed by b(), so a repeated id replaces the earlier entry;
                    // getSortedSkuDetails later reads this map.
                    if (result.a == 0 && list != null) {
                        Log.v(TAG, "Query skus result is " + result.a + ", details: " + list.size());

                        for (l skuDetails : list) {
                            String productId = skuDetails.b();
                            skuDetailsById.put(productId, skuDetails);
                        }
                    } else {
                        Log.e(TAG, "Failed to retrieve skuDetails");
                    }
                }
            };
            c.a.a.a.d_2 skuClient = (c.a.a.a.d_2) billingClient;
            g skuResult;
            // When b() is false the listener is called at once with t.m and a null list, which
            // only logs the failure.
            if (!skuClient.b()) {
                skuResult = t.m;
                skuDetailsListener.a(skuResult, null);
            } else if (TextUtils.isEmpty("inapp")) {
                c.b.b.a.e.e.a_2.g("BillingClient", "Please fix the input params. SKU type can't be empty.");
                skuResult = t.f;
                skuDetailsListener.a(skuResult, null);
            } else {
                List<u> skuParams = new ArrayList<>();
                for (String sku : skuList) {
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skuParams.add(new u(sku));
                }
                // a null future means the request could not be scheduled
                if (skuClient.f(new a0(skuClient, "inapp", skuParams, skuDetailsListener), 30000L, new d0(skuDetailsListener), skuClient.c()) == null) {
                    skuResult = skuClient.e();
                    skuDetailsListener.a(skuResult, null);
                }
            }

            // historyLoaded is set at the end of every path, so it marks that retrieval finished,
            // not that it succeeded.
            j historyListener = new j() {
                @Override
                public void a(g result, List<i> purchaseHistoryRecords) {
                    Log.v(TAG, "Purchase history async retrieved result " + result.a + " with list " + purchaseHistoryRecords);
                    if (result.a == 0) {
                        c.a.a.a.d_2 purchasesClient = (c.a.a.a.d_2) billingClient;
                        h.a_2 purchasesResult;
                        if (!purchasesClient.b()) {
                            purchasesResult = new h.a_2(t.m, null);
                        } else if (TextUtils.isEmpty("inapp")) {
                            c.b.b.a.e.e.a_2.g("BillingClient", "Please provide a valid SKU type.");
                            purchasesResult = new h.a_2(t.f, null);
                        } else {
                            // get blocks the calling thread for up to 5,000 ms; a timeout or
                            // cancellation becomes t.n and any other exception t.k, so a failed
                            // query falls through to the error log below instead of throwing.
                            Future future = purchasesClient.f(new g0(purchasesClient, "inapp"), 5000L, null, purchasesClient.c_4);
                            try {
                                purchasesResult = (h.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
                            } catch (TimeoutException | CancellationException ex) {
                                purchasesResult = new h.a_2(t.n, null);
                            } catch (Exception ex) {
                                purchasesResult = new h.a_2(t.k, null);
                            }
                        }

                        if (purchasesResult.b.a == 0) {
                            if (purchasesResult.a != null) {
                                Log.v(TAG, "Purchases list contains " + purchasesResult.a.size() + " items.");
                                for (h purchase : purchasesResult.a) {
                                    // purchaseState 4 maps to state 2, everything else to the purchased state 1
                                    int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                                    boolean validPurchaseState = purchaseState == 1;
                                    if (validPurchaseState) {
                                        // SKUs are only ever added here and in the acknowledge
                                        // callback, never removed, so a refresh cannot drop a
                                        // previously recorded purchase.
                                        purchasedSkus.addAll(purchase.a());
                                    } else {
                                        Log.e(TAG, "Found sku in history but state is invalid: skus=" + purchase.a() + ", state=" + purchaseState);
                                    }
                                }

                                // The set is stored before the timestamp; getPurchasedSkus trusts
                                // the cache solely by that timestamp, so both writes must stay
                                // together.
                                SharedPreferences.Editor skusEditor = AppPrefs.getInstance().prefs.edit();
                                skusEditor.putStringSet("KEY_PREFS_PURCHASED_SKUS_CACHE", purchasedSkus);
                                skusEditor.apply();
                                SharedPreferences.Editor timeEditor = AppPrefs.getInstance().prefs.edit();
                                timeEditor.putLong("KEY_PREFS_PURCHASES_LAST_UPDATED_TIME", System.currentTimeMillis());
                                timeEditor.apply();
                                Log.v(TAG, "Updated purchases cache from purchases query.");
                            } else {
                                Log.e(TAG, "Purchases list is null.");
                            }
                        } else {
                            Log.e(TAG, "Error occurred during purchase retrieval: " + purchasesResult.b.a);
                        }
                    } else {
                        Log.e(TAG, "Error occurred during history retrieval async: " + result.a);
                    }

                    historyLoaded = true;
                }
            };
            c.a.a.a.d_2 historyClient = (c.a.a.a.d_2) billingClient;
            g historyResult;
            // Without a ready client the listener still runs with t.m and a null list, which logs
            // the error and sets historyLoaded.
            if (!historyClient.b()) {
                historyResult = t.m;
            } else {
                if (historyClient.f(new n(historyClient, "inapp", historyListener), 30000L, new c0(historyListener), historyClient.c()) != null) {
                    // A scheduled request returns here so the direct listener call below is
                    // skipped.
                    return;
                }
                historyResult = historyClient.e();
            }
            historyListener.a(historyResult, null);
        }
    }

    /** The billing service disconnected: reconnect and reload after a while. */
    @Override
    public void d() {
        Log.e(TAG, "Billing service disconnected.");
        // Posted on the main looper, the task repeats the constructor's a(this) call on
        // billingClient.
        mainHandler.postDelayed(new PurchaseRefreshTask(this), timeoutMillis);
    }

    /**
     * Returns a list of all sku details, sorted by price, if available.
     */
    public List<l> getSortedSkuDetails() {
        // The list is rebuilt only when the map holds more entries than it; with 5 details mapped
        // and 3 sorted it re-sorts all 5, while equal sizes reuse the earlier order. Callers get a
        // copy, so changing it leaves the stored order untouched.
        if (sortedSkuDetails.size() < skuDetailsById.size()) {
            sortedSkuDetails.clear();
            sortedSkuDetails.addAll(skuDetailsById.values());

            Collections.sort(sortedSkuDetails, new SkuPriceComparator());
        }

        return new ArrayList<>(sortedSkuDetails);
    }

    @Override
    public void f(g result, List<h> purchases) {
        if (purchases != null) {
            for (final h purchase : purchases) {
                JSONObject purchaseJson = purchase.c;
                // Reads "token" first and falls back to "purchaseToken"; if neither is present
                // optString gives an empty string, which the empty-token branch below rejects.
                String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                c.a.a.a.a_2 acknowledgeParams = new c.a.a.a.a_2();
                acknowledgeParams.a = purchaseToken;

                c.a.a.a.b_2 acknowledgeListener = new c.a.a.a.b_2() {
                    @Override
                    public void a(g result) {
                        // Any non-zero code leaves purchasedSkus and the cache unchanged; on
                        // success the timestamp is refreshed, giving the cache another hour of
                        // validity.
                        if (result.a == 0) {
                            Log.v(TAG, "Purchase of " + purchase.a() + " successful.");
                            purchasedSkus.addAll(purchase.a());

                            SharedPreferences.Editor skusEditor = AppPrefs.getInstance().prefs.edit();
                            skusEditor.putStringSet("KEY_PREFS_PURCHASED_SKUS_CACHE", purchasedSkus);
                            skusEditor.apply();
                            SharedPreferences.Editor timeEditor = AppPrefs.getInstance().prefs.edit();
                            timeEditor.putLong("KEY_PREFS_PURCHASES_LAST_UPDATED_TIME", System.currentTimeMillis());
                            timeEditor.apply();
                            Log.v(TAG, "Updated purchases cache from purchases callback.");
                        }
                    }
                };
                c.a.a.a.d_2 client = (c.a.a.a.d_2) billingClient;
                g acknowledgeResult;
                if (!client.b()) {
                    acknowledgeResult = t.m;
                } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                    c.b.b.a.e.e.a_2.g("BillingClient", "Please provide a valid purchase token.");
                    acknowledgeResult = t.j;
                } else if (!client.l) {
                    acknowledgeResult = t.b;
                } else {
                    if (client.f(new y(client, acknowledgeParams, acknowledgeListener), 30000L, new x(acknowledgeListener), client.c()) != null) {
                        // Moves on to the next purchase so the direct listener call after this
                        // block is skipped.
                        continue;
                    }
                    acknowledgeResult = client.e();
                }
                acknowledgeListener.a(acknowledgeResult);
            }
        } else {
            Log.e(TAG, "Purchases list is null");
        }
    }

    public static BillingManager instance;

    /** Static instantiator. */
    public static synchronized BillingManager getInstance() {
        // synchronized ensures two threads calling at once cannot each construct a manager.
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }
}
