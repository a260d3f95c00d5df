/*
 * Robolectric tests of the billing manager against StandInStore. Each test begins from reset
 * static state, then sets up store purchases, approval or dropped connections. It calls settle so
 * the billing client's background queries finish and their answers run. It then checks the
 * manager's purchased set, the preferences cache, ad visibility and the support screen's buttons.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.settings.AppPrefs;

import c.a.a.a.StandInStore;
import c.a.a.a.d_2;
import c.a.a.a.h;
import c.a.a.a.l;
import c.a.a.a.t;

import com.ray.waterresistancetest.HelpActivity;
import com.ray.waterresistancetest.MainActivity;
import com.ray.waterresistancetest.SupportActivity;
import com.ray.waterresistancetester.R;

import java.time.Duration;
import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * These preference keys are read and written directly, to inspect the manager's cached
     * purchase set and to fake its age.
     */
    private static final String CACHE = "KEY_PREFS_PURCHASED_SKUS_CACHE";
    private static final String CACHE_TIME = "KEY_PREFS_PURCHASES_LAST_UPDATED_TIME";

    @Before
    public void setUp() {
        resetBilling();
    }

    /** Each test starts with a new app: no billing manager, preferences or purchases left over. */
    public static void resetBilling() {
        // Clearing both singleton fields makes the next getInstance build fresh objects. Resetting
        // the store drops its purchases and clients and makes its flow cancel again.
        BillingManager.instance = null;
        AppPrefs.instance = null;
        StandInStore.reset();
    }

    /** Runs what the main thread has, waits for the billing client's background work, runs its answers. */
    public static void settle() throws Exception {
        // The first idle runs posted main-thread work, such as the connection result that starts
        // the queries.
        shadowOf(Looper.getMainLooper()).idle();
        ((d_2) BillingManager.getInstance().billingClient).executor.submit(() -> null).get();
        // The queries post their answers to the main looper, so it is idled again to deliver them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Set<String> cache() {
        return AppPrefs.getInstance().prefs.getStringSet(CACHE, null);
    }

    @Test
    public void restoresOwnedPurchasesAndAnswersFromAFreshCache() throws Exception {
        // State 0 is owned and state 4 is pending, so only "small" should be counted and cached.
        StandInStore.addPurchase("small", 0);
        StandInStore.addPurchase("medium", 4);
        BillingManager manager = BillingManager.getInstance();
        settle();

        assertTrue(manager.historyLoaded);
        assertEquals(manager.sizeTiers.size(), manager.skuDetailsById.size());
        assertEquals(Collections.singleton("small"), manager.purchasedSkus);
        assertEquals(Collections.singleton("small"), cache());

        SharedPreferences prefs = AppPrefs.getInstance().prefs;
        long now = System.currentTimeMillis();
        // A cache written 59 minutes ago is still used, even though it names "large", which the
        // store does not hold.
        prefs.edit().putStringSet(CACHE, Collections.singleton("large")).putLong(CACHE_TIME, now - 59 * 60_000).apply();
        assertEquals(Collections.singleton("large"), manager.getPurchasedSkus());
        // At 61 minutes old the cache is ignored and the manager answers from its loaded set. The
        // freshness limit therefore lies between 59 and 61 minutes.
        prefs.edit().putLong(CACHE_TIME, now - 61 * 60_000).apply();
        assertEquals(Collections.singleton("small"), manager.getPurchasedSkus());
    }

    @Test
    public void anOwnedTierHidesBothAds() throws Exception {
        StandInStore.addPurchase("large", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ad is still shown before the billing answers arrive.
        assertEquals(View.VISIBLE, main._adView.getVisibility());
        settle();
        // After the answers are delivered, the looper is advanced 150 ms more before the ad is
        // expected to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(View.GONE, main._adView.getVisibility());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // A HelpActivity created once the purchase is known hides its ad from the start.
        assertEquals(View.GONE, help.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void supportScreenListsTiersCheapestFirstAndBuysOnlyWhenApproved() throws Exception {
        BillingManager manager = BillingManager.getInstance();
        settle();
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        ViewGroup tiers = support.findViewById(R.id.tier_list);
        // The prices assume the default locale formats dollars. The titles are the product ids
        // with the app label removed, in the store's order from smallest to largest.
        String[] expected = {"Small tip: $0.99", "Medium tip: $1.99", "Large tip: $4.99", "Extra large tip: $9.99",
                "Extra extra large tip: $19.99"};
        assertEquals(expected.length, tiers.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((Button) tiers.getChildAt(i)).getText().toString());
        }

        // Child 2 is "large". The store is not approving yet, so the flow answers "user cancelled"
        // and nothing is recorded.
        tiers.getChildAt(2).performClick();
        settle();
        assertTrue(manager.getPurchasedSkus().isEmpty());

        StandInStore.approvePurchases();
        tiers.getChildAt(2).performClick();
        settle();
        // After approval the same tap makes the store add a purchase with state 0. The manager
        // then records it in memory and in the cache.
        assertEquals(Collections.singleton("large"), manager.purchasedSkus);
        assertEquals(Collections.singleton("large"), cache());
        assertEquals(Collections.singleton("large"), manager.getPurchasedSkus());
    }

    @Test
    public void reconnectsAndReloadsAfterTheServiceDisconnects() throws Exception {
        BillingManager manager = BillingManager.getInstance();
        settle();
        // "medium" is added after the first load, so only a reload can find it.
        StandInStore.addPurchase("medium", 0);
        StandInStore.dropConnections();

        // One millisecond before timeoutMillis nothing has been reloaded. The final millisecond
        // brings the reconnect, and settle then completes its queries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BillingManager.timeoutMillis - 1));
        assertTrue(manager.purchasedSkus.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        settle();
        assertEquals(Collections.singleton("medium"), manager.purchasedSkus);
    }

    @Test
    public void purchasesWithoutATokenOrAConnectionAreNotCounted() throws Exception {
        BillingManager manager = BillingManager.getInstance();
        settle();
        // A purchase with no purchaseToken is ignored even on a live connection.
        manager.f(t.l, Collections.singletonList(new h(new JSONObject("{\"productId\":\"small\"}"))));
        StandInStore.dropConnections();
        // This purchase has a token but arrives after the connection dropped, so it is not counted
        // either.
        manager.f(t.l, Collections.singletonList(
                new h(new JSONObject("{\"productId\":\"large\",\"purchaseToken\":\"large-1\"}"))));
        assertTrue(manager.purchasedSkus.isEmpty());
        // The cache is an empty set, not null, because the first load already wrote it.
        assertTrue(cache().isEmpty());
    }

    @Test
    public void titlesLoseTheirAppLabelAndUnparseablePricesSortAsText() throws Exception {
        // The " (Water resistance test)" suffix is stripped, and null details give an empty title.
        assertEquals("Large tip", SkuTitles.cleanTitle(new l(new JSONObject("{\"title\":\"Large tip (Water resistance test)\"}"))));
        assertEquals("", SkuTitles.cleanTitle(null));
        l free = new l(new JSONObject("{\"price\":\"Free\"}"));
        l dollar = new l(new JSONObject("{\"price\":\"$10.99\"}"));
        // A parseable "$10.99" against the unparseable "Free" is ordered the same way from both
        // sides. This checks that the comparator stays consistent for a mixed pair.
        assertTrue(new SkuPriceComparator().compare(dollar, free) < 0);
        assertTrue(new SkuPriceComparator().compare(free, dollar) > 0);
    }
}
